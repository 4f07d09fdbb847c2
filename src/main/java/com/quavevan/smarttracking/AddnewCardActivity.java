/*
 * Lets a signed-in user add a smart card, either by typing its code into a dialog or by scanning a
 * QR code through another activity, and then checks the card with the server. Both paths validate
 * the code, store it in postsafebagcode, set isWebserviceCallForCodeAlreadyExist and call
 * doRequest, which posts the client id and card number. parseJsonResponse acts only while that
 * same flag is set: it opens SaveSmartCardActivity with the returned card number and colour, or
 * shows an alert. An intent extra decides whether the header carries a sliding side menu or a
 * plain back button. The slide is run by clickListener, triggerAnimation1 and onAnimationEnd,
 * which share menuOut, sideMenuAnimationStarted and animParams: one call starts the slide and the
 * end callback commits the new layout.
 */
package com.quavevan.smarttracking;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements Animation.AnimationListener so that onAnimationEnd, not the click handler, commits
 * each side-menu slide. Most view fields used below, such as menuButton and the sidemenu_ rows,
 * are inherited from BaseActivity.
 */
public class AddnewCardActivity extends BaseActivity implements Animation.AnimationListener, SurfaceHolder.Callback {
	private Button btnManualEntry, btnQrScan;
	/**
	 * Card code last accepted by validateQuavevanCode, already trimmed; getCodeUpdatePostValues
	 * sends it as card_number.
	 */
	String postsafebagcode;

	View menu;
	View app;
	/**
	 * Set while a slide is running so that repeated taps cannot start a second one; cleared in
	 * onAnimationEnd.
	 */
	private boolean sideMenuAnimationStarted = false;
	/**
	 * True only after an opening slide has finished, because it is flipped in onAnimationEnd;
	 * during a slide it still holds the old state.
	 */
	public boolean menuOut = false;
	/**
	 * Target frame of the app view for the slide in progress, filled by triggerAnimation1 and
	 * applied by layoutApp.
	 */
	AnimParams animParams = new AnimParams();
	/**
	 * Gates both doRequest and parseJsonResponse; it is set to true before each card check, and
	 * nothing in this class sets it back to false.
	 */
	Boolean isWebserviceCallForCodeAlreadyExist = false;
	Boolean isTouched = false, isSidemenushow = false;
	/**
	 * Read from the launching intent and only passed on, unchanged, to SaveSmartCardActivity after
	 * a successful check.
	 */
	Boolean isReturntoActivateCard = false, isReturntoHowItWorks = false;

	private Button btnback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the two setOnClickListener calls, because it is where btnManualEntry and
		// btnQrScan get assigned; calling them first would throw a NullPointerException.
		setContentActivityView(R.layout.add_new_cards);
		btnManualEntry.setOnClickListener(onClickListener);
		btnQrScan.setOnClickListener(onClickListener);

		// Without extras all three flags stay false, so the screen opens in back-button mode.
		if (getIntent().getExtras() != null) {
			Intent intents = getIntent();
			isSidemenushow = intents.getBooleanExtra("isSidemenushow", false);
			isReturntoActivateCard = intents.getBooleanExtra(
					"isReturntoActivateCard", false);
			isReturntoHowItWorks = intents.getBooleanExtra(
					"isReturntoHowItWorks", false);
		}

		// Side-menu mode wires every menu row to clickListener; the row fields are only looked up
		// in this branch.
		if (isSidemenushow) {
			menuButton = (ImageView) findViewById(R.id.menu_button);
			 menuButton.setOnClickListener(clickListener);

			menu = findViewById(R.id.menu);
			app = findViewById(R.id.app);

			menu.setOnClickListener(clickListener);
			app.setOnClickListener(clickListener);

			sidemenu_activatesmarttracking = (LinearLayout) findViewById(R.id.sidemenu_activatesmarttracking);
			sidemenu_smartcards = (LinearLayout) findViewById(R.id.sidemenu_smartcards);
			sidemenu_flights = (LinearLayout) findViewById(R.id.sidemenu_flights);
			sidemenu_mybags = (LinearLayout) findViewById(R.id.sidemenu_mybags);
			sidemenu_myprofile = (LinearLayout) findViewById(R.id.sidemenu_myprofile);
			globaltitle_menu = (TextView) findViewById(R.id.globaltitle_menu);
			sidemenu_wrapyourbag = (LinearLayout) findViewById(R.id.sidemenu_wrapyourbag);

			sidemenu_activatesmarttracking
					.setOnClickListener(clickListener);
			sidemenu_smartcards.setOnClickListener(clickListener);
			sidemenu_flights.setOnClickListener(clickListener);
			sidemenu_mybags.setOnClickListener(clickListener);
			sidemenu_myprofile.setOnClickListener(clickListener);
			globaltitle_menu.setText(R.string.title_addnewcard);
			sidemenu_wrapyourbag.setOnClickListener(clickListener);

			sidemenu_activatesmarttracking_txt = (TextView) findViewById(R.id.sidemenu_activatesmarttracking_txt);
			sidemenu_smartcards_txt = (TextView) findViewById(R.id.sidemenu_smartcards_txt);
			sidemenu_flights_txt = (TextView) findViewById(R.id.sidemenu_flights_txt);
			sidemenu_mybags_txt = (TextView) findViewById(R.id.sidemenu_mybags_txt);
			sidemenu_myprofile_txt = (TextView) findViewById(R.id.sidemenu_myprofile_txt);
			sidemenu_wrapyourbag_txt = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt);
			sidemenu_wrapyourbag_new = (LinearLayout) findViewById(R.id.sidemenu_wrapyourbag_new);
			sidemenu_wrapyourbag_new.setOnClickListener(clickListener);
			sidemenu_wrapyourbag_txt_new = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt_new);

			getWindow().setFormat(PixelFormat.UNKNOWN);

		} else {

			// Back-button mode: the menu icon is swapped for a back image, and clickListener turns
			// a tap on it into finish().
			menuButton = (ImageView) findViewById(R.id.menu_button);
			menuButton.setImageResource(R.drawable.back);
			menuButton.setOnClickListener(clickListener);

			globaltitle_menu = (TextView) findViewById(R.id.globaltitle_menu);
			globaltitle_menu.setText(R.string.title_addnewcard);

			// menu and app are still looked up here, although they get no listener, because
			// clickListener compares against their ids before it reaches menuButton and would
			// throw on null fields.
			menu = findViewById(R.id.menu);
			app = findViewById(R.id.app);
		}
	}

	@Override
	public void doRequest() {

		// When offline, only a toast is shown and nothing is posted; the user has to submit the
		// code again.
		if (isNetworkConnected()) {

			if (isWebserviceCallForCodeAlreadyExist) {
				String url = "https://tracking.example/stws/public/index.php/api/v1/checkcard";
				// The form body is built from getCodeUpdatePostValues at this moment, so
				// postsafebagcode must already hold the new code.
				postrequest = new HttpPostData(url, getCodeUpdatePostValues(),
						this);
				postrequest.execute();
			}

		} else {
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * idclient comes from the stored login preferences and falls back to an empty string when no
	 * client id is saved. card_number is the trimmed code, so a typed " ab12 " is sent as "ab12".
	 */
	public List<NameValuePair> getCodeUpdatePostValues() {
		List<NameValuePair> values = new ArrayList<NameValuePair>();

		values.add(new BasicNameValuePair("idclient", loginpref.getString(
				Constants.LOGIN_CLIENT_ID_KEY, "")));
		values.add(new BasicNameValuePair("card_number", postsafebagcode));

		return values;
	}

	@Override
	public void parseJsonResponse(String response) {
		try {

			if (isWebserviceCallForCodeAlreadyExist) {

				JSONObject resobj = new JSONObject(response);
				// A missing status reads as 0 and takes the alert branch, the same as an explicit
				// failure.
				int status = resobj.optInt("status", 0);
				String msg = resobj.optString("msg");

				String card_number = "";
				String card_color = "";

				// Only status 1 counts as success; for example, {"status":2} shows the alert.
				if (status == 1) {

					JSONObject data = resobj.optJSONObject("data");

					// If data is absent, the card number and colour stay empty strings and
					// SaveSmartCardActivity is still opened with them.
					if (data != null) {

						card_number = data.optString("card_number");
						card_color = data.optString("card_color");

					}

					Intent intent = new Intent(AddnewCardActivity.this,
							SaveSmartCardActivity.class);

					intent.putExtra("cardcode", card_number);
					intent.putExtra("colorcode", card_color);

					intent.putExtra("isReturntoActivateCard",
							isReturntoActivateCard);
					intent.putExtra("isReturntoHowItWorks",
							isReturntoHowItWorks);

					startActivity(intent);

				} else {
					OpenDialogSingleButton("Alert",
							"Card already present! / Card Not Found!", false);
				}

			}

		} catch (Exception e) {
			// Reached when the reply is not valid JSON and new JSONObject throws; the raw response
			// text itself is then shown as the alert message.
			OpenDialogSingleButton("Alert", response, false);
		}

	}

	@Override
	public void setContentActivityView(int resource) {
		// Inflates the screen into layoutcontroller rather than calling setContentView. The
		// buttons can only be found after the inflated view has been attached.
		viewcontroller = inflater.inflate(resource, null);
		layoutcontroller.addView(viewcontroller);

		btnManualEntry = (Button) findViewById(R.id.btnmanualreg);
		btnQrScan = (Button) findViewById(R.id.btnscan);

	}

	private View.OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// btnManualEntry and btnQrScan are non-null here because setContentActivityView ran
			// before this listener was attached.
			if (v.getId() == btnManualEntry.getId()) {
				showQuavevanCodeDialog();
			}

			else if (v.getId() == btnQrScan.getId()) {

				// Asks whichever activity answers this action to scan a QR code; request code 0 is
				// the value onActivityResult checks.
				Intent intent = new Intent(
						"com.google.zxing.client.android.SAFE_SMART_SCAN");
				intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
				startActivityForResult(intent, 0);
			}
		}
	};

	/**
	 * Only request code 0 is handled. Any result code other than RESULT_OK, such as a cancelled
	 * scan, is ignored without a message.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");

				// The raw scan text is validated and then trimmed before it is stored; after that
				// it follows the same request path as the manual dialog.
				if (validateQuavevanCode(contents)) {

					postsafebagcode = contents.toString().trim();
					isWebserviceCallForCodeAlreadyExist = true;
					doRequest();

				}

				else {
					OpenDialogSingleButton("Alert", "Card Code Error", false);
				}

			}
		}
	}

	private void showQuavevanCodeDialog() {

		// The translucent theme lets the dialog layout draw over this screen, and setCancelable
		// lets the back key dismiss it.
		final Dialog dialog = new Dialog(AddnewCardActivity.this,
				android.R.style.Theme_Translucent);
		dialog.setCancelable(true);
		// requestWindowFeature must come before setContentView, since Android rejects window
		// features once content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_getbagcode);
		dialog.show();

		Button saveButton = (Button) dialog.findViewById(R.id.saveButton);

		LinearLayout closelayout = (LinearLayout) dialog
				.findViewById(R.id.closelayout);
		closelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		final EditText quavevanCode = (EditText) dialog
				.findViewById(R.id.txtQuavevanCode);

		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// An invalid code leaves the dialog open and stacks the alert on top, so the user
				// can correct the text.
				if (validateQuavevanCode(quavevanCode.getText().toString().trim())) {

					postsafebagcode = quavevanCode.getText().toString().trim();
					dialog.dismiss();
					// The flag must be set before doRequest, or the request is skipped.
					isWebserviceCallForCodeAlreadyExist = true;
					doRequest();
				} else {
					OpenDialogSingleButton("Alert", "Card Code Error", false);
				}

			}
		});
	}

	/**
	 * Plain holder for the app view's left, top, right and bottom edges after a slide; init
	 * overwrites all four at once.
	 */
	static class AnimParams {
		void init(int l, int t, int r, int b) {
			left = l;
			top = t;
			right = r;
			bottom = b;
		}

		int left, top, right, bottom;
	}

	private OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {
			// Checks run in this order for a reason. menu and app come first and exist in both
			// modes. In back-button mode menuButton is the only view wired here, so the sidemenu_
			// fields, which are null in that mode, are never reached.
			if (v.getId() == menu.getId()) {
				triggerAnimation1();
			} else if (v.getId() == app.getId()) {
				// Tapping the main content only closes an open menu; when the menu is closed the
				// tap does nothing.
				if (menuOut) {
					triggerAnimation1();
				}
			} else if (v.getId() == menuButton.getId()) {

				// In side-menu mode the smart-cards row is highlighted with white text and the
				// pressed background, and the other rows' text is greyed to 200,200,200, before
				// the menu opens.
				if (isSidemenushow) {

					sidemenu_smartcards
							.setBackgroundResource(R.color.list_background_pressednew);
					sidemenu_smartcards_txt.setTextColor(Color.rgb(255, 255,
							255));

					sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
					sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
					sidemenu_myprofile_txt
							.setTextColor(Color.rgb(200, 200, 200));
					sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200,
							200));
					sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,
							200, 200));
					triggerAnimation1();

				} else {
					finish();
				}

			} else if (v.getId() == sidemenu_activatesmarttracking.getId()) {
				// Each navigation row follows the same pattern. It clears every other row to a
				// transparent background with grey text, marks itself with the pressed colour and
				// white text, starts the close slide, and then opens its activity.
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag
						.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new
						.setBackgroundResource(R.color.transparent);
				sidemenu_activatesmarttracking_txt.setTextColor(Color.rgb(255,
						255, 255));
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,
						200));

				triggerAnimation1();

				final Intent intent = new Intent(AddnewCardActivity.this,
						ActivateSmartTrackingActivity.class);

				// ActivityOptions.makeCustomAnimation exists from API 16 (Jelly Bean), so older
				// devices start the activity with the default transition.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation,
							R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
				} else {
					startActivity(intent);
				}

			} else if (v.getId() == sidemenu_smartcards.getId()) {
				// The smart-cards row only recolours the rows and closes the menu; no activity is
				// started.
				sidemenu_activatesmarttracking
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards
						.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag
						.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(255, 255, 255));

				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,
						200));

				triggerAnimation1();

			} else if (v.getId() == sidemenu_flights.getId()) {
				sidemenu_activatesmarttracking
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights
						.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag
						.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,
						200));

				triggerAnimation1();
				final Intent intent = new Intent(AddnewCardActivity.this,
						MyFlightsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation,
							R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
				} else {
					startActivity(intent);
				}

			} else if (v.getId() == sidemenu_mybags.getId()) {
				sidemenu_activatesmarttracking
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags
						.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag
						.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,
						200));

				triggerAnimation1();
				final Intent intent = new Intent(AddnewCardActivity.this,
						MyBagsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation,
							R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
				} else {
					startActivity(intent);
				}

			} else if (v.getId() == sidemenu_myprofile.getId()) {
				sidemenu_activatesmarttracking
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile
						.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag
						.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,
						200));

				triggerAnimation1();
				final Intent intent = new Intent(AddnewCardActivity.this,
						ProfileActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation,
							R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
				} else {
					startActivity(intent);
				}

			} else if (v.getId() == sidemenu_wrapyourbag.getId()) {
				sidemenu_activatesmarttracking
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag
						.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag_new
						.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt
						.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,
						200));

				triggerAnimation1();
				final Intent intent = new Intent(AddnewCardActivity.this,
						WrappingServiceActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation,
							R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
				} else {
					startActivity(intent);
				}

			} else if (v.getId() == sidemenu_wrapyourbag_new.getId()) {

				// Opens wrappingappurl with whatever app handles ACTION_VIEW for it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(wrappingappurl));
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					// no app store on the device: the menu just closes
				}

				// The close slide runs whether or not an app was found.
				triggerAnimation1();

			}

		}
	};

	// Slides the app view sideways to show or hide the side menu
	public void triggerAnimation1() {
		// Ignores taps while a slide is in flight; without this guard a second TranslateAnimation
		// would replace the first one midway.
		if (sideMenuAnimationStarted)
			return;

		sideMenuAnimationStarted = true;

		int mw = menu.getMeasuredWidth();
		int mh = menu.getMeasuredHeight();

		int aw = app.getMeasuredWidth();
		int ah = app.getMeasuredHeight();

		Animation anim;

		// The slide distance is the menu's measured width, so the menu must already have been laid
		// out; a width of 0 would make the slide move nothing.
		int left = menu.getMeasuredWidth();
		if (!menuOut) {

			// Opening moves the app right by the menu width. With a 600 px menu and a 1080 x 1920
			// app, the target frame is (600, 0, 1680, 1920).
			anim = new TranslateAnimation(0, left, 0, 0);

			// Made visible and re-wired before the slide, so it shows under the moving app and
			// answers taps during the opening.
			menu.setVisibility(View.VISIBLE);
			menu.setOnClickListener(clickListener);

			animParams.init(left, 0, left + aw, ah);
		} else {

			// Closing: the translation is relative to the app's current layout, which layoutApp
			// has already moved to left 600. Sliding by -600 therefore brings it back to (0, 0,
			// 1080, 1920).
			anim = new TranslateAnimation(0, -left, 0, 0);

			animParams.init(0, 0, aw, ah);
		}

		anim.setDuration(500);
		anim.setAnimationListener(this);
		// fillAfter keeps the app drawn at the slide's end until layoutApp moves the real view, so
		// it does not jump back for a frame.
		anim.setFillAfter(true);
		app.startAnimation(anim);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Commits the slide: moves the app view to animParams, then clears the finished animation so
	 * its translation is not added on top of the new position. The println writes the bounds to
	 * standard output.
	 */
	void layoutApp(boolean menuOut) {
		System.out.println("layout [" + animParams.left + ","
				+ animParams.top + "," + animParams.right + ","
				+ animParams.bottom + "]");
		
		app.layout(animParams.left, animParams.top, animParams.right,
				animParams.bottom);

		app.clearAnimation();

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The guard is released and menuOut is flipped only here, so menuOut describes the
		// position the app has settled in.
		sideMenuAnimationStarted = false;
		menuOut = !menuOut;
		if (!menuOut) {
			menu.setVisibility(View.INVISIBLE);
			// Once the menu closes, taps on the menu view no longer reach clickListener until it
			// opens again.
			menu.setOnClickListener(null);
		}
		// Runs last, after visibility is settled, to move the app view to the frame that
		// triggerAnimation1 stored.
		layoutApp(menuOut);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
