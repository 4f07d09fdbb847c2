/*
 * Data holder for one bag-and-flight record: route fields, airline and card details, bag
 * description and pictures, payment and status fields, and one Date. Every value except the Date
 * is a string that is stored and returned unchanged, with no parsing or validation. Any format
 * rules therefore belong to the code that fills or reads these fields.
 */
package com.quavevan.classes;

import java.util.Date;

public class FlightsClass {
	
	/**
	 * All string fields start empty, so an unset field reads as "" rather than null. A setter
	 * passed null still stores null.
	 */
	private String idbag = "", depport = "", depdate = "", arrport = "", scalo1 = "", scalo2 = "", scalo3 = "", airline = "",
			smartcardcode = "", name = "", brand = "", color = "", description = "", picture1 = "", picture2 = "", picture3 = "",
			airlinetag = "", status = ""; 
	/**
	 * Payment and card fields are plain strings as well. payment_date and date_expiration are
	 * never parsed, so comparing them as dates needs the caller to convert them first.
	 */
	private String paytype = "", payment_date = "", card_color = "", flag_status = "", tag_image = "", date_expiration = "", 
					numflights = "";
	/**
	 * The only Date field. It stays null until setDepartureDate runs.
	 */
	private Date fromDate;

	/**
	 * The flight count is held as text. Doing arithmetic on it needs Integer.parseInt, which
	 * throws on the initial empty string.
	 */
	public String getNumflights() {
		return numflights;
	}

	public void setNumflights(String numflights) {
		this.numflights = numflights;
	}

	public String getDate_expiration() {
		return date_expiration;
	}

	public void setDate_expiration(String date_expiration) {
		this.date_expiration = date_expiration;
	}

	public String getTag_image() {
		return tag_image;
	}

	public void setTag_image(String tag_image) {
		this.tag_image = tag_image;
	}

	public String getFlag_status() {
		return flag_status;
	}

	public void setFlag_status(String flag_status) {
		this.flag_status = flag_status;
	}

	public String getCard_color() {
		return card_color;
	}

	public void setCard_color(String card_color) {
		this.card_color = card_color;
	}

	public String getPayment_date() {
		return payment_date;
	}

	public void setPayment_date(String payment_date) {
		this.payment_date = payment_date;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	/**
	 * Sets only fromDate. The string field depdate is separate and is not updated, so the two can
	 * disagree unless the caller sets both.
	 */
	public void setDepartureDate(Date departureDate) {
    	this.fromDate = departureDate;
    }
    
    public Date getDepartureDate()
    {
    	return fromDate;
    }
    
	public String getDepdate() {
		return depdate;
	}

	public void setDepdate(String depdate) {
		this.depdate = depdate;
	}

	public String getIdbag() {
		return idbag;
	}

	public void setIdbag(String idbag) {
		this.idbag = idbag;
	}

	public String getDepport() {
		return depport;
	}

	public void setDepport(String depport) {
		this.depport = depport;
	}

	public String getArrport() {
		return arrport;
	}

	public void setArrport(String arrport) {
		this.arrport = arrport;
	}

	/**
	 * scalo1 to scalo3 are three fixed slots, so at most three values fit. Unused slots stay empty
	 * strings.
	 */
	public String getScalo1() {
		return scalo1;
	}

	public void setScalo1(String scalo1) {
		this.scalo1 = scalo1;
	}

	public String getScalo2() {
		return scalo2;
	}

	public void setScalo2(String scalo2) {
		this.scalo2 = scalo2;
	}

	public String getScalo3() {
		return scalo3;
	}

	public void setScalo3(String scalo3) {
		this.scalo3 = scalo3;
	}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getSmartcardcode() {
		return smartcardcode;
	}

	public void setSmartcardcode(String smartcardcode) {
		this.smartcardcode = smartcardcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicture1() {
		return picture1;
	}

	public void setPicture1(String picture1) {
		this.picture1 = picture1;
	}

	public String getPicture2() {
		return picture2;
	}

	public void setPicture2(String picture2) {
		this.picture2 = picture2;
	}

	public String getPicture3() {
		return picture3;
	}

	public void setPicture3(String picture3) {
		this.picture3 = picture3;
	}

	public String getAirlinetag() {
		return airlinetag;
	}

	public void setAirlinetag(String airlinetag) {
		this.airlinetag = airlinetag;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
