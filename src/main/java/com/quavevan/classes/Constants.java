/*
 * Shared constants: two role labels, key names that the code groups as login, Facebook and help
 * preference entries, INTENT_ keys, alert and date titles, and two integer dialog identifiers.
 * Keeping them in one place means the code that stores a value and the code that reads it use the
 * same key. A key spelled any other way finds nothing.
 */
package com.quavevan.classes;

public class Constants{

	/**
	 * Two role labels. As plain Strings, they equal another value only on an exact, case-sensitive
	 * match.
	 */
	public static final String AGENT = "Agent";
	public static final String CUSTOMER = "Customer";
	public static final String LOGIN_EMAIL_KEY = "emailkey";
	public static final String LOGIN_PASSWORD_KEY = "passwordkey";
	/**
	 * LOGIN_BOOLEAN_KEY and HELP_BOOLEAN_KEY both hold "booleankey". They name different values
	 * only when they are kept in separate stores, such as those named by LOGIN_PREF and HELP_PREF.
	 */
	public static final String LOGIN_BOOLEAN_KEY = "booleankey";
	public static final String LOGIN_ACCESS_TOKEN = "accesstokenkey";
	public static final String LOGIN_RESPONSE_KEY = "loginresponse";
	public static final String LOGIN_CLIENT_ID_KEY = "clientidkey";
	public static final String LOGIN_REMEMBER_BOOLEAN_KEY = "rememberbooleankey";
	public static final String LOGIN_EXPIRATION_DATE = "expirationdate";
	public static final String LOGIN_NAME_KEY = "name";
	public static final String LOGIN_PREF = "login";
	public static final String FACEBOOK_PREF="facebook";
	public static final String FACEBOOK_FNAME_KEY="fbfirstnamekey";
	public static final String FACEBOOK_LNAME_KEY="fblastnamekey";
	public static final String HELP_PREF = "help";
	public static final String HELP_BOOLEAN_KEY = "booleankey";
	public static final String RESPONSE_ERROR = "Response error";
	/**
	 * INTENT_ constants are key names only. A reader must use the same constant as the writer, and
	 * each outbound key has a separate return counterpart so that both legs can be carried at
	 * once.
	 */
	public static final String INTENT_TOTAL_PRICE_OUTBOND="totalpriceoutbound";
	public static final String INTENT_TOTAL_PRICE_RETURN="totalpricereturn";
	public static final String INTENT_TOTAL_DISCOUNTPRICE_OUTBOND="totaldicountpriceoutbound";
	public static final String INTENT_TOTAL_DISCOUNTPRICE_RETURN="totaldicountpricereturn";
	public static final String INTENT_OUTBOUND_PRODUCT_CODE="outboundproductcode";
	public static final String INTENT_RETURN_PRODUCT_CODE="returnproductcode";
	

	public static  final String INTENT_ARRIVAL_AIRPORT="arrivalairport";
	public static  final String INTENT_DEPATURE_AIRPORT="depatureairport";
	public static  final String INTENT_PRICE="price";
	public static final String INTENT_ARRIVAL_DATE="arrivaldate";
	public static  final String INTENT_IS_OUTBOUND="outbound";
	public static  final String INTENT_IS_RETURN="return";
	public static  final String INTENT_CURRENCY_CODE="currencycode";
	public static  final String INTENT_CURRENCY_SYMBOL="currencysymbol";
	public static  final String INTENT_IS_SERVICE_AVAILABLE="serviceavailable";
	public static  final String INTENT_DEPARTUREAIRPORT_CODE="departureairportcode";
	public static final String INTENT_DEPATURE_DATE="depaturedate";
	public static final String INTENT_ARRIVALAIRPORT_CODE="arrivalairportcode";
	
	/**
	 * Outbound and return bag counts have their own keys, so setting one never overwrites the
	 * other.
	 */
	public static final String INTENT_NUMBER_OF_BAGS_OUTBOUND="numofbagsoutbound";
	public static final String INTENT_NUMBER_OF_BAGS_RETURN="numofbagsreturn";
	
	public static final String ALERT="Alert";
	public static final String WARNING="Warning"; 
	public static final String TODAY_DATE="Today's Date"; 
	public static final String RETURN_DATE="Return Date"; 
	public static final String INTENT_OUTBOUND_PRODUCT_DESCRIPTION="outbounddescription";
	public static final String INTENT_RETURN_PRODUCT_DESCRIPTION="returndescription";
	public static final String INTENT_DISCOUNT_PRICE = "discount";
	public static final String INTENT_RETURN_DISCOUNT_PRICE="retdiscount";
	public static final String INTENT_RETURN_PRICE="retprice";
	public static final String VOCHER_ID="vocherid";
	/**
	 * Dialog identifiers 1 and 2 keep the two date dialogs apart. Any added dialog needs a value
	 * not already taken.
	 */
	public static final int  	DATE_DIALOG_ID = 1;
	public static final int  	DATE_DIALOG_ID2= 2;
	public static final String INTENT_PRODUCT_PARSER = "productclass";
	public static final String INTENT_OUTBOUND_PRODUCT_ID="outboundproductid";
	public static final String INTENT_RETURN_PRODUCT_ID="returnproductid";
	
}
