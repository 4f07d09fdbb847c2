package com.quavevan.smarttracking;

import android.app.Activity;

// SKELETON: to be written to its issue's spec.
public class ForgotPswdActivity extends Activity {
	public void parseJsonResponse(String response) {
	}
}
