package com.quavevan.classes;

/**
 * One airline of assets/airlines.txt (idairline, code_airline, name_airline, country_airline).
 */
public class AirlineClass {

	private long id;
	private String code = "";
	private String name = "";
	private String country = "";

	public void setID(long id) {
		this.id = id;
	}

	public long getID() {
		return id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
