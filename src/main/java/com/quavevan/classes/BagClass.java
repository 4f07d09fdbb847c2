/*
 * Plain data holder for one bag: its identifier, name, brand, colour, description, three image
 * references and a pair of dates, each with a getter and setter that do no checks or conversions.
 */
package com.quavevan.classes;

import java.util.Date;

public class BagClass {

	/**
	 * Every string starts as an empty string, so a getter returns "" rather than null until its
	 * setter runs; a setter passed null still stores null.
	 */
	private String bagId = "", bagName = "", bagBrand = "", bagColor = "", bagDescription = "", bagImage1 = "", bagImage2 = "", bagImage3="";
	/**
	 * No initial value, so both dates read back as null until set.
	 */
	private Date fromDate, toDate;
	
	public void setBagId(String bagId) {
		this.bagId = bagId;
	}

	public String getBagId() {
		return bagId;
	}

	public String getBagName() {
		return bagName;
	}

	public void setBagName(String bagName) {
		this.bagName = bagName;
	}

	public String getBagBrand() {
		return bagBrand;
	}

	public void setBagBrand(String bagBrand) {
		this.bagBrand = bagBrand;
	}

	public String getBagColor() {
		return bagColor;
	}

	public void setBagColor(String bagColor) {
		this.bagColor = bagColor;
	}

	public String getBagDescription() {
		return bagDescription;
	}

	public void setBagDescription(String bagDescription) {
		this.bagDescription = bagDescription;
	}

	public String getBagImage1() {
		return bagImage1;
	}

	public void setBagImage1(String bagImage1) {
		this.bagImage1 = bagImage1;
	}

	public String getBagImage2() {
		return bagImage2;
	}

	public void setBagImage2(String bagImage2) {
		this.bagImage2 = bagImage2;
	}

	public String getBagImage3() {
		return bagImage3;
	}

	public void setBagImage3(String bagImage3) {
		this.bagImage3 = bagImage3;
	}
	  /**
	   * Departure and arrival are stored in fromDate and toDate. The Date object passed in is kept
	   * as is, so if the caller later changes that object, the getter shows the change.
	   */
	  public void setDepartureDate(Date departureDate) 
	    {
	    	this.fromDate = departureDate;
	    }
	    
	    public Date getDepartureDate()
	    {
	    	return fromDate;
	    }
	    
	    public void setArrivalDate(Date arrivalDate) 
	    {
	    	this.toDate = arrivalDate;
	    }
	    
	    public Date getArrivalDate()
	    {
	    	return toDate;
	    }
}
