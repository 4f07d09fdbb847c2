package com.quavevan.classes;

/**
 * Plain holder for one user's profile, filled by UserParser. Values start empty like the other
 * holders; editable starts at 1, the parser's default.
 */
public class UserClass {

	private String clientId = "";
	private String name = "";
	private String surname = "";
	private String address = "";
	private String email = "";
	private String currency = "";
	private String currenyCode = "";
	private String nationality = "";
	private String country = "";
	private String city = "";
	private String phoneNumber = "";
	private String mobileNumber = "";
	private String faxNumber = "";
	private String zipCode = "";
	private String province = "";
	private int editable = 1;

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getCurrenyCode() {
		return currenyCode;
	}
	public void setCurrenyCode(String currenyCode) {
		this.currenyCode = currenyCode;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setEditable(int editable) {
		this.editable = editable;
	}
}
