/*
 * Endpoint path constants, in two groups, each paired with its own base URL. Both base URLs end
 * with a slash and none of the paths starts with one, so concatenating a base and a path gives a
 * single well-formed address. These are relative names only; HTTP methods and parameters are not
 * set here.
 */
package com.quavevan.classes;

public class WebServiceUrls {

	// base url
	public static final String BASE_URL = "https://tracker-service.example/ws/index4.php/";

	// OTHER URLS
	public static final String AIRPORTS_LIST_URL = "airports";
	/**
	 * Names without a trailing slash are complete endpoint names. Names ending in "/", such as
	 * VOCHER_LIST_URL, leave room for a further path segment after them.
	 */
	public static final String LOGIN_URL = "login";
	public static final String REGISTER_URL = "register";
	public static final String FB_REGISTER = "fbregister";
	public static final String VOCHER_LIST_URL = "voucher/";
	public static final String VOCHER_LIST_URL_15 = "voucher15/";
	public static final String VOCHER_DETAILS_URL = "singlevoucher/";
	public static final String SERVICES = "services/";
	public static final String PRICE = "price/";
	public static final String PRODUCTS = "products/";
	public static final String UPDATE_PASSWORD = "updatepassword";
	public static final String EMAIL_VOCHER = "sendvoucher/";
	public static final String FORGET_PASSWORD = "forgetpassword";
	public static final String ADD_VOCHER_URL = "addvoucher";
	public static final String USER_PROFILE_URL = "profile/";
	public static final String USER_PROFILE_UPDATE_URL = "update";
	public static final String UPDATE_ACCESS_TOKEN = "update_access_token";

	/**
	 * Urls of smartTrack
	 * */

	public static final String GET_BAG_URL = "bags";
	/**
	 * DELETE_BAGCODE holds the same text as SMARTTRACK_DELETE_BAG, so which service is reached
	 * depends only on the base URL it is joined to.
	 */
	public static final String DELETE_BAGCODE = "deletebag";
	public static final String SAFE_BAGCODE = "safecode";
	public static final String PAYMENT_CONTROL= "payment_control";
	
	
	public static final String BAGS_LIST = "allbags/";
	public static final String GET_BAGS_GROUP_URL = "bagsgroup";
	public static final String REGISTER_BAG = "registerbag";
	public static final String UPDATE_BAG = "updatebag";
	public static final String UPDATE_BAGCODE = "updatebag_code";
	public static final String UPDATE_BAGFLIGHT = "updatebag_flight";

	//*************************************************** Smartcard urls *****************************************************/
	
	public static final String AIRPORTS = "airports";
	public static final String SMARTTRACK_PRICE = "prices";
	public static final String SMARTTRACK_BRANDS = "brands";
	public static final String SMARTTRACK_PAKAGES= "packages/";
	/**
	 * Concatenating this base with SMARTTRACK_CARDS_LIST gives a path ending in api/v1/cards/.
	 */
	public static final String SMARTTRACK_BASE_URL = "https://tracker-service.example/stws/public/index.php/api/v1/";

	public static final String SMARTTRACK_FLIGHTS_LIST = "myflights/";
	public static final String SMARTTRACK_BAGS_LIST = "bags/";
	public static final String SMARTTRACK_CARDS_LIST = "cards/";
	public static final String SMARTTRACK_ADD_CARDS = "addcard";
	public static final String SMARTTRACK_DELETE_CARDS = "deletecard";
	public static final String SMARTTRACK_CHECKCARD = "checkcard";
	public static final String SMARTTRACK_CHANGE_STATUS = "changestatus";
	public static final String SMARTTRACK_PAY_TYPE = "pay";
	public static final String SMARTTRACK_DELETE_BAG = "deletebag";
	public static final String SMARTTRACK_ADD_AIRLINETAG = "addairlinetag";
}
