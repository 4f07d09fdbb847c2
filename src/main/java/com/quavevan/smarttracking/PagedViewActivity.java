/*
 * Landing screen controller: onCreate adds the page through setContentActivityView, which finds
 * the two buttons, and then sets each button to open the login or register screen. Neither click
 * calls finish(), so Back from either screen returns here.
 */
package com.quavevan.smarttracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Landing screen: the intro slides (a ViewFlipper that turns them on its own) with the login and
 * register buttons. SplashActivity opens it when no login is remembered, and logout returns here.
 */
public class PagedViewActivity extends BaseActivity {

	Button btnlogin, btnregister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before the listeners are set, since btnlogin and btnregister are assigned
		// only in setContentActivityView.
		setContentActivityView(R.layout.paged_view);

		btnlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PagedViewActivity.this, AppLoginActivity.class));
			}
		});
		btnregister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PagedViewActivity.this, AppRegisterActivity.class));
			}
		});
	}

	@Override
	public void setContentActivityView(int layoutview) {
		viewcontroller = inflater.inflate(layoutview, null);
		// The page is added to layoutcontroller before the lookups, so that findViewById, which
		// searches the activity's views, can reach the buttons.
		layoutcontroller.addView(viewcontroller);
		btnlogin = (Button) findViewById(R.id.pagedviewlogin);
		btnregister = (Button) findViewById(R.id.pagedviewregister);
	}

	@Override
	public void doRequest() {
	}

	@Override
	public void parseJsonResponse(String response) {
	}
}
