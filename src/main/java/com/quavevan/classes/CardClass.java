/*
 * Plain data holder for one card: its identifier, number, colour, flight numbers and status, all
 * held as strings that the getters and setters store and return unchanged.
 */
package com.quavevan.classes;

public class CardClass {

	/**
	 * Each field starts as an empty string, so an unset field reads back as "" instead of null.
	 */
	private String card_id = "";
	private String card_number = "";
	private String card_color = "";
	private String flightnumbers = "";
	private String cardstatus = "";
	
	public String getCard_id() {
		return card_id;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public String getCard_number() {
		return card_number;
	}
	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}
	public String getCard_color() {
		return card_color;
	}
	public void setCard_color(String card_color) {
		this.card_color = card_color;
	}
	
	public String getFlightnumbers() {
		return flightnumbers;
	}
	public void setFlightnumbers(String flightnumbers) {
		this.flightnumbers = flightnumbers;
	}
	public String getCardstatus() {
		return cardstatus;
	}
	public void setCardstatus(String cardstatus) {
		this.cardstatus = cardstatus;
	}
	
	
}
