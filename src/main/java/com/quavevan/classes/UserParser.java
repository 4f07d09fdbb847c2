/*
 * Builds a UserClass from JSON text by reading each known key from a single JSON object and
 * passing its value to the matching setter.
 */
package com.quavevan.classes;

import android.text.Html;

import com.quavevan.smarttracking.BaseActivity;

import org.json.JSONObject;

public class UserParser {

	/**
	 * Never returns null. A JSON syntax error, or any exception while setting fields, is
	 * swallowed. The fields set before the failure keep their values and the rest keep their
	 * defaults.
	 */
	public static UserClass ParseUser(String jsonString) {
		UserClass mUser = new UserClass();
		
		try {
			JSONObject userjsonobj = new JSONObject(jsonString);
		
		// optString gives an empty string for a missing key. Unlike the other fields, idclient is
		// stored without passing through NullChecker.
		mUser.setClientId(userjsonobj.optString("idclient"));
		mUser.setName(BaseActivity.NullChecker(userjsonobj.optString("name")));
		mUser.setSurname(BaseActivity.NullChecker(userjsonobj.optString("surname")));
		mUser.setAddress(BaseActivity.NullChecker(userjsonobj.optString("address")));
		mUser.setEmail(BaseActivity.NullChecker(userjsonobj.optString("email")));
		mUser.setCurrency(BaseActivity.NullChecker(userjsonobj.optString("currency")));
		// The symbol is decoded from HTML before it goes to setCurrenyCode, so an entity in the
		// response is stored as the character itself.
		mUser.setCurrenyCode(BaseActivity.NullChecker(Html.fromHtml(userjsonobj.optString("symbol")).toString()));
		mUser.setNationality(BaseActivity.NullChecker(userjsonobj.optString("nationality")));
		mUser.setCountry(BaseActivity.NullChecker(userjsonobj.optString("country")));
		mUser.setCity(BaseActivity.NullChecker(userjsonobj.optString("city")));
		mUser.setPhoneNumber(BaseActivity.NullChecker(userjsonobj.optString("phone")));
		mUser.setMobileNumber(BaseActivity.NullChecker(userjsonobj.optString("mobile")));
		mUser.setFaxNumber(BaseActivity.NullChecker(userjsonobj.optString("fax")));		
		// editable falls back to 1 when the key is absent or not numeric.
		mUser.setEditable(userjsonobj.optInt("editable",1));
		mUser.setZipCode(BaseActivity.NullChecker(userjsonobj.optString("zip")));
		mUser.setProvince(BaseActivity.NullChecker(userjsonobj.optString("province")));
		} catch (Exception e) {
			
		}

		
		
		return mUser;
	}

}
