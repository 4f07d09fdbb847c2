/*
 * Final activation screen: setContentActivityView adds the layout and finds the finish button, and
 * the click opens the flights list and closes this screen.
 */
package com.quavevan.smarttracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Last step of activation: confirms the trip is tracked and leads to the flights list.
 */
public class NiceTripActivity extends BaseActivity {

	Button btnfinished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before the listener is attached, because btnfinished is assigned only inside
		// setContentActivityView.
		setContentActivityView(R.layout.nice_trip_layout);
		btnfinished.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NiceTripActivity.this, MyFlightsActivity.class));
				// finish() takes this screen off the back stack, so Back from the flights list
				// does not reopen it.
				finish();
			}
		});
	}

	@Override
	public void setContentActivityView(int layoutview) {
		viewcontroller = inflater.inflate(layoutview, null);
		layoutcontroller.addView(viewcontroller);
		btnfinished = (Button) findViewById(R.id.btnfinished);
	}

	@Override
	public void doRequest() {
	}

	@Override
	public void parseJsonResponse(String response) {
	}
}
