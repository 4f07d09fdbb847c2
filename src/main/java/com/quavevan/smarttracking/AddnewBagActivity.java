package com.quavevan.smarttracking;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.classes.WebServiceUrls;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Registers a new bag for the client. Opened from the bag list (closes back to it when saved) or
 * from ActivateBagActivity with the card extras and isReturntoActivateBag true (goes back there
 * with the same card when saved). With "isSidemenushow" (from an empty bag list) the header has the
 * side-menu button instead of Back, as in AddnewCardActivity.
 */
public class AddnewBagActivity extends BaseActivity implements Animation.AnimationListener {

	EditText edtBagName, edtBrand, edtColor, edtDescription;
	Button btnsavebag;

	boolean isReturntoActivateBag = false, isSidemenushow = false;
	View menu, app;
	public boolean menuOut = false;
	private boolean sideMenuAnimationStarted = false;
	/** The side-menu rows, their texts, and the screens they open (the last row opens the market link). */
	static final int[] SIDEMENU_ROWS = {R.id.sidemenu_activatesmarttracking, R.id.sidemenu_smartcards,
			R.id.sidemenu_flights, R.id.sidemenu_mybags, R.id.sidemenu_myprofile, R.id.sidemenu_wrapyourbag,
			R.id.sidemenu_wrapyourbag_new};
	static final int[] SIDEMENU_TEXTS = {R.id.sidemenu_activatesmarttracking_txt, R.id.sidemenu_smartcards_txt,
			R.id.sidemenu_flights_txt, R.id.sidemenu_mybags_txt, R.id.sidemenu_myprofile_txt,
			R.id.sidemenu_wrapyourbag_txt, R.id.sidemenu_wrapyourbag_txt_new};
	static final Class<?>[] SIDEMENU_SCREENS = {ActivateSmartTrackingActivity.class, SmartCardActivity.class,
			MyFlightsActivity.class, MyBagsActivity.class, ProfileActivity.class, WrappingServiceActivity.class};
	static final int SIDEMENU_MYBAGS = 3;
	String card_id, card_number, card_color, flightnumbers, cardstatus;

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == btnback.getId()) {
				finish();
			} else if (v.getId() == btnsavebag.getId()) {
				doRequest();
			} else if (v == menuButton) {
				// This screen belongs to the my-bags entry, so that entry is highlighted before the
				// menu toggles.
				highlightSidemenuRow(SIDEMENU_MYBAGS);
				triggerAnimation1();
			} else if (v == app || v == menu) {
				if (menuOut) {
					triggerAnimation1();
				}
			} else if (v.getId() == R.id.sidemenu_wrapyourbag_new) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wrappingappurl)));
				} catch (ActivityNotFoundException e) {
					// no app store on the device: the menu just closes
				}
				triggerAnimation1();
			} else {
				for (int row = 0; row < SIDEMENU_SCREENS.length; row++) {
					if (v.getId() == SIDEMENU_ROWS[row]) {
						highlightSidemenuRow(row);
						triggerAnimation1();
						Intent intent = new Intent(AddnewBagActivity.this, SIDEMENU_SCREENS[row]);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(),
									R.anim.animation, R.anim.animation1).toBundle());
						} else {
							startActivity(intent);
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentActivityView(R.layout.add_new_bag);
		globaltitle.setText(R.string.title_addnewbag);

		if (getIntent().getExtras() != null) {
			Intent intent = getIntent();
			isReturntoActivateBag = intent.getBooleanExtra("isReturntoActivateBag", false);
			isSidemenushow = intent.getBooleanExtra("isSidemenushow", false);
			card_id = intent.getStringExtra("card_id");
			card_number = intent.getStringExtra("card_number");
			card_color = intent.getStringExtra("card_color");
			flightnumbers = intent.getStringExtra("flightnumbers");
			cardstatus = intent.getStringExtra("cardstatus");
		}

		btnback.setOnClickListener(onClickListener);
		btnsavebag.setOnClickListener(onClickListener);

		if (isSidemenushow) {
			btnback.setVisibility(View.GONE);
			menuButton = (ImageView) findViewById(R.id.menu_button);
			menuButton.setVisibility(View.VISIBLE);
			menuButton.setOnClickListener(onClickListener);
			menu = findViewById(R.id.menu);
			app = findViewById(R.id.app);
			menu.setOnClickListener(onClickListener);
			app.setOnClickListener(onClickListener);
			for (int row : SIDEMENU_ROWS) {
				findViewById(row).setOnClickListener(onClickListener);
			}
		}
	}

	/** Marks one side-menu row as this screen's choice, the others plain. */
	void highlightSidemenuRow(int selected) {
		for (int row = 0; row < SIDEMENU_ROWS.length; row++) {
			findViewById(SIDEMENU_ROWS[row]).setBackgroundResource(
					row == selected ? R.color.list_background_pressednew : R.color.transparent);
			((TextView) findViewById(SIDEMENU_TEXTS[row])).setTextColor(
					row == selected ? Color.rgb(255, 255, 255) : Color.rgb(200, 200, 200));
		}
	}

	/** Slides the app view by the menu's width to show or hide the side menu. */
	public void triggerAnimation1() {
		if (sideMenuAnimationStarted) {
			return;
		}
		sideMenuAnimationStarted = true;
		int left = menu.getMeasuredWidth();
		if (!menuOut) {
			menu.setVisibility(View.VISIBLE);
		}
		Animation anim = new TranslateAnimation(0, menuOut ? -left : left, 0, 0);
		anim.setDuration(500);
		anim.setAnimationListener(this);
		anim.setFillAfter(true);
		app.startAnimation(anim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		sideMenuAnimationStarted = false;
		menuOut = !menuOut;
		if (!menuOut) {
			menu.setVisibility(View.INVISIBLE);
		}
		int left = menuOut ? menu.getMeasuredWidth() : 0;
		app.layout(left, 0, left + app.getMeasuredWidth(), app.getMeasuredHeight());
		app.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void setContentActivityView(int layoutview) {
		viewcontroller = inflater.inflate(layoutview, null);
		layoutcontroller.addView(viewcontroller);
		btnback = (Button) findViewById(R.id.btnback);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);
		edtBagName = (EditText) findViewById(R.id.edtBagName);
		edtBrand = (EditText) findViewById(R.id.edtBrand);
		edtColor = (EditText) findViewById(R.id.edtColor);
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		btnsavebag = (Button) findViewById(R.id.btnsavebag);
	}

	@Override
	public void doRequest() {
		postBag(WebServiceUrls.REGISTER_BAG, "idclient", loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, ""));
	}

	/** Posts the form's fields with the one key that tells the bag (new: the client, edit: the bag). */
	void postBag(String path, String key, String value) {
		if (isNetworkConnected()) {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair(key, value));
			parameters.add(new BasicNameValuePair("name", edtBagName.getText().toString().trim()));
			parameters.add(new BasicNameValuePair("brand", edtBrand.getText().toString().trim()));
			parameters.add(new BasicNameValuePair("color", edtColor.getText().toString().trim()));
			parameters.add(new BasicNameValuePair("description", edtDescription.getText().toString().trim()));

			postrequest = new HttpPostData(WebServiceUrls.BASE_URL + path, parameters, this);
			postrequest.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void parseJsonResponse(String response) {
		try {
			JSONObject resobj = new JSONObject(response);
			int status = resobj.optInt("status", 0);
			String message = resobj.optString("msg");
			if (status == 1) {
				if (isReturntoActivateBag) {
					Intent i = new Intent(AddnewBagActivity.this, ActivateBagActivity.class);
					i.putExtra("card_id", card_id);
					i.putExtra("card_number", card_number);
					i.putExtra("card_color", card_color);
					i.putExtra("flightnumbers", flightnumbers);
					i.putExtra("cardstatus", cardstatus);
					startActivity(i);
				}
				finish();
			} else {
				OpenDialogSingleButton("Alert", message, false);
			}
		} catch (Exception e) {
			OpenDialogSingleButton("Alert", response, false);
		}
	}
}
