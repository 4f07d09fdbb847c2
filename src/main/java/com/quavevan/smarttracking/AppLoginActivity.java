/*
 * Email and password login screen. It checks the fields and posts them to the login endpoint
 * through HttpPostData. On status 1, parseJsonResponse saves the client id, name, access token and
 * the "remember me" choice in loginpref. It then tries to open a Facebook session from that saved
 * token and moves on to MyFlightsActivity. The remember choice, ischeck, starts as true when the
 * views are bound and flips with each tap on the checkmark. Analytics tracking is started and
 * stopped in onStart and onStop.
 */
package com.quavevan.smarttracking;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.analytics.tracking.android.EasyTracker;
import com.quavevan.classes.Constants;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppLoginActivity extends BaseActivity {

	Button btnback, btnlogin;
	EditText edtemail, edtpassword;
	/**
	 * Trimmed values read on each login tap; getValues sends whatever they hold at that moment.
	 */
	String email = "", password = "";
	/**
	 * Mirrors whether the tick image is visible, and is saved as the remember flag on a successful
	 * login.
	 */
	boolean ischeck = false;
	FrameLayout layoutcheck;
	ImageView imagetick;
	LinearLayout layoutforgotpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds edtpassword and the other views, so it must come before the filter and listeners
		// are attached.
		setContentActivityView(R.layout.login_layout);
		// Limit the password to 20 characters
		InputFilter passfilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Keeps as much of the typed or pasted text as still fits
				int keep = 20 - (dest.length() - (dend - dstart));
				// The field is already full, for example 20 characters with nothing selected, so
				// the whole insertion is dropped.
				if (keep <= 0) {
					return "";
				}
				if (keep >= end - start) {
					// Returning null tells the framework to accept the source text unchanged.
					return null;
				}
				return source.subSequence(start, start + keep);
			}
		};
		// Setting this array replaces any input filters the layout set on the field.
		edtpassword.setFilters(new InputFilter[] { passfilter });

		globaltitle.setText(R.string.login_loginsmall);
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		btnlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				email = edtemail.getText().toString().trim();
				password = edtpassword.getText().toString().trim();
				// Checked in order: email empty, then password empty, then email format. Only the
				// first failure shows its dialog and focuses its field.
				if (email.isEmpty()) {
					OpenDialogSingleButton("Alert",
							"Please enter your username!", false);
					edtemail.requestFocus();
				} else if (password.isEmpty()) {
					OpenDialogSingleButton("Alert",
							"Please enter your password!", false);
					edtpassword.requestFocus();
				} else if (!emailValidation(email)) {
					OpenDialogSingleButton("Alert",
							"Please enter valid email!", false);
					edtemail.requestFocus();
				} else {
					// The request runs asynchronously, so the keyboard call below happens before
					// any response arrives; toggleSoftInput shows the keyboard if it is hidden and
					// hides it if it is shown.
					doRequest();
					
					    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}

			}
		});
		layoutcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ischeck) {
					ischeck = false;
					imagetick.setVisibility(View.GONE);
				} else {
					ischeck = true;
					imagetick.setVisibility(View.VISIBLE);
				}

			}
		});
		
		layoutforgotpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i =new Intent(AppLoginActivity.this, ForgotPswdActivity.class);
				startActivity(i);
			}
		});
	}

	@Override
	public void setContentActivityView(int layoutview) {

		viewcontroller = inflater.inflate(layoutview, null);
		layoutcontroller.addView(viewcontroller);
		btnback = (Button) findViewById(R.id.btnback);
		btnlogin = (Button) findViewById(R.id.btnlogin);
		edtemail = (EditText) findViewById(R.id.edtemail);
		edtpassword = (EditText) findViewById(R.id.edtpassword);
		layoutcheck = (FrameLayout) findViewById(R.id.layoutchekmark);
		imagetick = (ImageView) findViewById(R.id.imagecheckremember);
		// Remember-me starts checked each time the screen is built, with the tick shown to match.
		ischeck=true;
		imagetick.setVisibility(View.VISIBLE);
		layoutforgotpwd=(LinearLayout) findViewById(R.id.layoutforgotpwd);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);

	}

	@Override
	public void doRequest() {

		if (isNetworkConnected()) {
			String urlnew = "https://backend.example/ws/index4.php/login";
			postrequest = new HttpPostData(urlnew, getValues(),
					AppLoginActivity.this);
			postrequest.execute();

		} else
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_SHORT)
					.show();

	}

	public List<NameValuePair> getValues() {

		List<NameValuePair> postvalues = new ArrayList<NameValuePair>();
		postvalues.add(new BasicNameValuePair("email", email));
		postvalues.add(new BasicNameValuePair("password", password));

		return postvalues;
	}

	@Override
	public void parseJsonResponse(String responseData) {
		try {

			JSONObject resobj = new JSONObject(responseData);
			// With no default given, a missing or non-numeric status reads as 0, which takes the
			// alert branch.
			int status = resobj.optInt("status");
			String msg = resobj.optString("msg");

			if (status == 1) {
				// If "data" is absent, optJSONObject returns null, this call throws, and the catch
				// below shows the raw response.
				String clientid = resobj.optJSONObject("data").optString(
						"idclient");
				String name = resobj.optJSONObject("data").optString(
						"name");				
				String access_token = resobj.optJSONObject("data").optString(
						"access_token");	

				// Each value is committed separately, and all of them are written before
				// callFBShareState, which reads the access token back from loginpref.
				loginpref.edit().putBoolean(Constants.LOGIN_BOOLEAN_KEY, true).commit();
				loginpref.edit().putString(Constants.LOGIN_CLIENT_ID_KEY, clientid).commit();	
				loginpref.edit().putBoolean(Constants.LOGIN_REMEMBER_BOOLEAN_KEY, ischeck).commit();
				loginpref.edit().putString(Constants.LOGIN_NAME_KEY, name).commit();
				loginpref.edit().putString(Constants.LOGIN_ACCESS_TOKEN, access_token).commit();
				
				callFBShareState();
				
				startActivity(new Intent(AppLoginActivity.this,
						MyFlightsActivity.class));
				finish();

			} else {

				OpenDialogSingleButton("Alert", msg, false);
			}
		} catch (Exception e) {
			// Any parsing failure is logged and the raw server text is shown to the user.
			Log.d("---Exception Group---", this.getClass().toString() + ":"
					+ e.toString());
			OpenDialogSingleButton("Alert", responseData, false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The activityStart and activityStop calls are paired through the activity's start and
		// stop callbacks.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}


	private void callFBShareState() {
	
		String accessTokenString = loginpref.getString(Constants.LOGIN_ACCESS_TOKEN, "");
		
		Session session = Session.getActiveSession();
		Log.i("Login Activity : callFBShareState()", "stored access token read");
		
		// An empty stored token means no session is opened, and login carries on without one.
		if (!accessTokenString.equalsIgnoreCase("")) {
			
			Log.i("Login Activity : callFBShareState()", "access token present");
			
			// Only the token string is supplied; the remaining arguments are passed as null.
			AccessToken accessToken = AccessToken.createFromExistingAccessToken(accessTokenString, null, null, null, null);
			
			Log.i("Login Activity : callFBShareState()", "access token created");
			
			
			// Opens a session from the saved token; statusCallback only logs any exception it
			// receives.
			session = Session.openActiveSessionWithAccessToken(this, accessToken, statusCallback);
			
			
			Log.i("Login Activity : callFBShareState()newkey", "access token opened");
			Log.i("Login Activity : callFBShareState()newkey", "session opened");
		}
	}
	/**
	 * Created with the activity, so it exists before callFBShareState can pass it to the session.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			Log.d("---Face SessionStatusCallback---", "" + exception);
		}
	}
}
