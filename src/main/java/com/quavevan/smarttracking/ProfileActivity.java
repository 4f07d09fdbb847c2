/*
 * Profile screen: onCreate binds the views, turns the menu button into a back button, sets logout
 * to open the confirmation dialog and then calls doRequest. doRequest fetches the profile for the
 * client id kept in the login preferences, and parseJsonResponse fills the text views from the
 * answer. Until that answer arrives, the fields keep whatever the layout gives them.
 */
package com.quavevan.smarttracking;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.classes.UserClass;
import com.quavevan.classes.UserParser;
import com.quavevan.classes.WebServiceUrls;
import com.quavevan.network.HttpGetMethod;

import org.json.JSONObject;

/**
 * Shows the signed-in client's profile from profile/ID and offers logout. Opened from the side
 * menu of the menu screens; its menu button goes back.
 */
public class ProfileActivity extends BaseActivity {

	TextView txtname, txtsurname, txtemail, txtaddr, txtcity, txtcountry, txtphonenumber,
			txtcurrency;
	Button btnnewlogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentActivityView(R.layout.profile_layout);

		// The icon is swapped and the click only finishes, so this screen acts as a child page
		// that returns to whatever opened it.
		menuButton.setImageResource(R.drawable.back);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		globaltitle_menu.setText(R.string.yourprofile);
		btnnewlogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenDialogLogout();
			}
		});

		// The request is sent last because parseJsonResponse writes into the text views that
		// setContentActivityView has just bound.
		doRequest();
	}

	@Override
	public void setContentActivityView(int layoutview) {
		viewcontroller = inflater.inflate(layoutview, null);
		layoutcontroller.addView(viewcontroller);
		menuButton = (ImageView) findViewById(R.id.menu_button);
		globaltitle_menu = (TextView) findViewById(R.id.globaltitle_menu);
		txtname = (TextView) findViewById(R.id.txtname);
		txtsurname = (TextView) findViewById(R.id.txtsurname);
		txtemail = (TextView) findViewById(R.id.txtemail);
		txtaddr = (TextView) findViewById(R.id.txtaddr);
		txtcity = (TextView) findViewById(R.id.txtcity);
		txtcountry = (TextView) findViewById(R.id.txtcountry);
		txtphonenumber = (TextView) findViewById(R.id.txtphonenumber);
		txtcurrency = (TextView) findViewById(R.id.txtcurrency);
		btnnewlogout = (Button) findViewById(R.id.btnnewlogout);
	}

	@Override
	public void doRequest() {
		if (isNetworkConnected()) {
			// The url is the base url, then the profile path, then the stored client id. A stored
			// id of "42" asks for BASE_URL + USER_PROFILE_URL + "42". With no id stored, the ""
			// default leaves the path without an id.
			getrequest = new HttpGetMethod(WebServiceUrls.BASE_URL + WebServiceUrls.USER_PROFILE_URL
					+ loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, ""), this);
			// HttpGetMethod is given this activity, and the fields are filled only in
			// parseJsonResponse. Offline, the toast below is the only result and the fields stay
			// unfilled.
			getrequest.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Please check your internet connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void parseJsonResponse(String response) {
		try {
			JSONObject resobj = new JSONObject(response);
			// Only a status of 1 counts as success. optInt gives 0 when the key is missing or is
			// not a number, so such a body goes to the alert. If "msg" is missing too, optString
			// makes that alert's text "".
			if (resobj.optInt("status") == 1) {
				UserClass user = UserParser.ParseUser(resobj.optJSONObject("data").toString());
				txtname.setText(user.getName());
				txtsurname.setText(user.getSurname());
				txtemail.setText(user.getEmail());
				txtaddr.setText(user.getAddress());
				txtcity.setText(user.getCity());
				txtcountry.setText(user.getCountry());
				txtphonenumber.setText(user.getPhoneNumber());
				// The currency name and its code are joined with one space. For example, a
				// currency "EUR" with code "€" is shown as "EUR €".
				txtcurrency.setText(user.getCurrency() + " " + user.getCurrenyCode());
			} else {
				OpenDialogSingleButton("Alert", resobj.optString("msg"), false);
			}
		} catch (Exception e) {
			Log.d("---Exception Group---", getClass().toString() + ":" + e.toString());
			OpenDialogSingleButton("Alert", response, false);
		}
	}
}
