package com.quavevan.classes;

// SKELETON: to be written to its issue's spec.
public class AirlineClass {
	private long id;
	public void setCode(String v) {}
	public void setCountry(String v) {}
	public void setName(String v) {}
	public void setID(long v) { id = v; }
	public long getID() { return id; }
}
