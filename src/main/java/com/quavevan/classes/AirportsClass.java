package com.quavevan.classes;

/**
 * One airport of the airports answer (iddepport, depport, city, stato).
 */
public class AirportsClass {

	private String deportId = "";
	private String deportName = "";
	private String city = "";
	private String status = "";

	public void setDeportId(String deportId) {
		this.deportId = deportId;
	}

	public void setDeportName(String deportName) {
		this.deportName = deportName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
