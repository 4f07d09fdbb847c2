package com.quavevan.smarttracking;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import com.quavevan.classes.Constants;

public class SplashActivity extends Activity{

	ImageView imagequestion;
	SharedPreferences loginpref;
	CountDownTimer splashtimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		loginpref = getSharedPreferences(Constants.LOGIN_PREF, Activity.MODE_PRIVATE);

		imagequestion = (ImageView) findViewById(R.id.imagequestionmark);

		// Waits 3000 ms; the 1000 ms ticks do nothing, and only onFinish acts. Leaving the splash
		// first cancels it in onDestroy, so no screen opens after the user has gone.
		splashtimer = new CountDownTimer(3000, 1000) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				Log.d("Loging activity : ", "booleankey rememberbooleankey");
				// Routing depends on "rememberbooleankey". Either branch finishes the splash so
				// back does not return here.
				if(loginpref.getBoolean(Constants.LOGIN_REMEMBER_BOOLEAN_KEY, false)) {
					Intent i= new Intent(SplashActivity.this,MyFlightsActivity.class );
					startActivity(i);
					finish();
				} else {
					Intent i= new Intent(SplashActivity.this,PagedViewActivity.class );
					startActivity(i);
					finish();
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashtimer.cancel();
	}
}
