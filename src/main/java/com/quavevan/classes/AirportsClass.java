package com.quavevan.classes;

// SKELETON: to be written to its issue's spec.
public class AirportsClass {
	public void setDeportId(String v) {}
	public void setDeportName(String v) {}
	public void setCity(String v) {}
	public void setStatus(String v) {}
}
