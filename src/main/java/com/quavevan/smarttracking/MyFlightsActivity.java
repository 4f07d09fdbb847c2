/*
 * Shows the signed-in client's flights in a list behind a slide-out side menu. Each time the
 * screen resumes, it first asks the backend for the client's cards. Only a reply with status 1
 * leads to the flights request; any other status sends the user to the wrapping screen. Both
 * replies go through parseJsonResponse, which uses the isGetcards and isGetflights flags to tell
 * them apart, appends to flightslist and refreshes the ListAdapter that draws one row per flight.
 * The side menu slides the app view sideways through triggerAnimation1 and onAnimationEnd, which
 * share menuOut, sideMenuAnimationStarted and animParams.
 */
package com.quavevan.smarttracking;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.classes.FlightsClass;
import com.quavevan.network.HttpGetMethod;
import com.quavevan.supported.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SurfaceHolder callbacks below have empty bodies; the AnimationListener role is what finishes
 * each side-menu slide in onAnimationEnd.
 */
public class MyFlightsActivity extends BaseActivity implements
		SurfaceHolder.Callback, Animation.AnimationListener {
	/**
	 * Reads flightslist directly rather than a copy, so every change to that list must be followed
	 * by notifyDataSetChanged before the ListView draws again.
	 */
	ListAdapter adapter;
	TextView txtcontent;
	int position = 0;
	ListView listvochers;
	/**
	 * Scratch values that getView overwrites for each port it formats, so between calls they hold
	 * only the last port drawn.
	 */
	String modifiedString, modifiedCode;
	/**
	 * Row order on screen is the order of this list, and the row click listener indexes it by the
	 * same position the adapter uses. parseJsonResponse only appends and onPause empties it.
	 */
	ArrayList<FlightsClass> flightslist = new ArrayList<FlightsClass>();
	/**
	 * At most one of the two flags is true when a reply is parsed: onResume starts with cards, and
	 * a successful cards reply switches to flights.
	 */
	boolean isGetflights = false;
	boolean isGetcards = false;

	/**
	 * Holds the rectangle the app view is given once a slide ends. A TranslateAnimation moves only
	 * where the view is drawn, so layoutApp applies this rectangle with layout() to move the
	 * view's real bounds and its touch area along with it.
	 */
	static class AnimParams {
		int left;
		int top;
		int right;
		int bottom;

		void init(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}

	}

	/**
	 * Written by triggerAnimation1 before each slide and read by layoutApp after it.
	 */
	AnimParams animParams = new AnimParams();
	View menu, app;
	/**
	 * True while the menu is open. It changes only in onAnimationEnd, so during a slide it still
	 * describes the state before the slide.
	 */
	public boolean menuOut = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The override below also looks up listvochers, so this call must come before the adapter
		// is attached on the next lines.
		setContentActivityView(R.layout.activity_myflights);

		adapter = new ListAdapter();
		listvochers.setAdapter(adapter);

		// These menu fields are not declared in this class; they are inherited, and here they are
		// bound to this layout's views and share clickListener.
		menuButton = (ImageView) this.findViewById(R.id.menu_button);
		menuButton.setOnClickListener(clickListener);
		menu = findViewById(R.id.menu);
		app = findViewById(R.id.app);
		// The menu and app views both go to clickListener: a tap on the menu toggles it, and a tap
		// on the app closes the menu only while it is out.
		menu.setOnClickListener(clickListener);
		app.setOnClickListener(clickListener);
		sidemenu_activatesmarttracking = (LinearLayout) findViewById(R.id.sidemenu_activatesmarttracking);
		sidemenu_smartcards = (LinearLayout) findViewById(R.id.sidemenu_smartcards);
		sidemenu_flights = (LinearLayout) findViewById(R.id.sidemenu_flights);
		sidemenu_mybags = (LinearLayout) findViewById(R.id.sidemenu_mybags);
		sidemenu_myprofile = (LinearLayout) findViewById(R.id.sidemenu_myprofile);
		globaltitle_menu = (TextView) findViewById(R.id.globaltitle_menu);
		sidemenu_wrapyourbag = (LinearLayout) findViewById(R.id.sidemenu_wrapyourbag);

		sidemenu_activatesmarttracking.setOnClickListener(clickListener);
		sidemenu_smartcards.setOnClickListener(clickListener);
		sidemenu_flights.setOnClickListener(clickListener);
		sidemenu_mybags.setOnClickListener(clickListener);
		sidemenu_myprofile.setOnClickListener(clickListener);
		globaltitle_menu.setText(R.string.title_myflights);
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

		// The position given here indexes flightslist directly, which matches the adapter because
		// getItem reads the same list.
		listvochers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// Every field of the tapped flight travels as a separate extra keyed by a plain
				// name. The parsed departure Date is not sent; only the raw depdate string is.
				final Intent i = new Intent(MyFlightsActivity.this,	FlightsDetailActivity.class);
				final FlightsClass flights = flightslist.get(position);

				i.putExtra("idbag", flights.getIdbag());
				i.putExtra("depport", flights.getDepport());
				i.putExtra("arrport", flights.getArrport());
				i.putExtra("depdate", flights.getDepdate());
				i.putExtra("scalo1", flights.getScalo1());
				i.putExtra("scalo2", flights.getScalo2());
				i.putExtra("scalo3", flights.getScalo3());
				i.putExtra("airline", flights.getAirline());
				i.putExtra("smartcardcode", flights.getSmartcardcode());
				i.putExtra("name", flights.getName());
				i.putExtra("brand", flights.getBrand());
				i.putExtra("color", flights.getColor());
				i.putExtra("description", flights.getDescription());
				i.putExtra("picture1", flights.getPicture1());
				i.putExtra("picture2", flights.getPicture2());
				i.putExtra("picture3", flights.getPicture3());
				i.putExtra("airlinetag", flights.getAirlinetag());
				// The flight's status goes under the key "actstatus", not "status".
				i.putExtra("actstatus", flights.getStatus());
				i.putExtra("paytype", flights.getPaytype());
				i.putExtra("payment_date", flights.getPayment_date());
				i.putExtra("card_color", flights.getCard_color());
				i.putExtra("flag_status", flights.getFlag_status());
				i.putExtra("tag_image",flights.getTag_image());
				i.putExtra("date_expiration",flights.getDate_expiration());
				i.putExtra("numflights", flights.getNumflights());
				Log.d("Discount Price ", "");
				startActivity(i);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause emptied the list, so this redraws an empty list until the new reply arrives.
		adapter.notifyDataSetChanged();
		// The cards check always runs first; the flights request is only made from the cards
		// reply.
		isGetflights = false;
		isGetcards = true;
		doRequest();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// parseJsonResponse appends without clearing, so emptying the list here keeps the request
		// made on the next resume from adding a second copy of every flight.
		flightslist.clear();
	}

	@Override
	public void setContentActivityView(int layout) {
		// Inflates the screen into the inherited container view instead of calling setContentView.
		// The list is looked up here so that onCreate can attach the adapter right after.
		viewcontroller = inflater.inflate(layout, null);
		layoutcontroller.addView(viewcontroller);

		globaltitle = (TextView) findViewById(R.id.globaltitletext);
		listvochers = (ListView) findViewById(R.id.listvochers);

	}

	// ---------------------------------------------------------------------------
	// --------------------------All Network
	// request--------------------
	// ---------------------------------------------------------------------------
	@Override
	public void doRequest() {
		// If neither flag is set, no request is made. parseJsonResponse reads the same flags to
		// choose how to treat a reply, so they must not change while a request is in flight.
		if (isNetworkConnected()) {
			if (isGetflights) {
				// With no "clientidkey" stored the id is empty, and the backend refuses the call.
				String client_id = loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "");
				String url = "https://tracking.example/stws/public/index.php/api/v1/myflights/" + client_id;
				getrequest = new HttpGetMethod(url, this);
				getrequest.execute();
			} else if (isGetcards) {
				// Uses the same stored client id as the flights request.
				String client_id = loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "");
				String url = "https://tracking.example/stws/public/index.php/api/v1/cards/" + client_id;
				getrequest = new HttpGetMethod(url, this);
				getrequest.execute();
			}
		} else {
			// The flags stay as they were, so the next onResume tries the cards request again.
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection",
					Toast.LENGTH_SHORT).show();
		}
	}

	// ---------------------------------------------------------------------------
	// --------------------------Parsing all jsonResponse-------------------
	// ---------------------------------------------------------------------------
	@Override
	public void parseJsonResponse(String response) {
		if (isGetflights) {
			try {
				JSONObject resobj = new JSONObject(response);
				// A missing or non-numeric status reads as 0 and goes down the failure branch,
				// just like an explicit failure.
				int status = resobj.optInt("status", 0);
				if (status == 1) {
					JSONArray jsonarray = resobj.optJSONArray("flights");
					// If "flights" is absent, jsonarray is null and the loop throws. The catch
					// below then shows the reply and refreshes the list with what it holds.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject obj = jsonarray.optJSONObject(i);
						String idbag = obj.optString("idbag");
						// Port, stopover and airline names go through Html.fromHtml, so HTML
						// entities are decoded (for example "&amp;" becomes "&") and toString
						// drops any markup before the text is split in getView.
						String depport = Html.fromHtml(obj.optString("depport"))
								.toString();
						String arrport = Html.fromHtml(obj.optString("arrport"))
								.toString();
						// The raw string is kept for display and for the detail screen; the parsed
						// Date below is kept only for ordering.
						String depdate = obj.optString("depdate");
						String scalo1 = Html.fromHtml(obj.optString("scalo1"))
								.toString();
						String scalo2 = Html.fromHtml(obj.optString("scalo2"))
								.toString();
						String scalo3 = Html.fromHtml(obj.optString("scalo3"))
								.toString();
						String airline = Html.fromHtml(obj.optString("airline"))
								.toString();
						String smartcardcode = obj.optString("smartcardcode");
						String name = obj.optString("name");
						String brand = obj.optString("brand");
						String color = obj.optString("color");
						String description = obj.optString("description");
						String picture1 = obj.optString("picture1");
						String picture2 = obj.optString("picture2");
						String picture3 = obj.optString("picture3");
						String airlinetag = obj.optString("airlinetag");
						// This is the per-flight "status", separate from the reply's top-level
						// status. getView matches it against act, exp, actlost and explost.
						String actstatus = obj.optString("status");
						String paytype = obj.optString("paytype");
						String payment_date = obj.optString("payment_date");
						String card_color = obj.optString("card_color");
						String flag_status = obj.optString("flag_status");
						String tag_image = obj.optString("tag_image");
						String date_expiration = obj.optString("date_expiration");
						String numflights = obj.optString("numflights");
						Log.d("Discount Price ", "");
						FlightsClass flights = new FlightsClass();
						flights.setIdbag(idbag);
						flights.setDepport(depport);
						flights.setArrport(arrport);

						// parse the departure date (yyyy-MM-dd) into a Date
						DateFormat myDateFormat;
						// The pattern is "yyyy-MM-dd". A depdate in another form makes parse
						// throw, which ends the whole loop in the catch. Rows added before that
						// one stay in flightslist, and the catch tells the adapter.
						myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date depDates = myDateFormat.parse(obj
								.optString("depdate"));

						flights.setDepdate(depdate);
						// sortDateList compares by this Date, which is set for every row that
						// reaches flightslist because parse either succeeds or leaves the loop.
						flights.setDepartureDate(depDates);
						flights.setScalo1(scalo1);
						flights.setScalo2(scalo2);
						flights.setScalo3(scalo3);
						flights.setAirline(airline);
						flights.setSmartcardcode(smartcardcode);
						flights.setName(name);
						flights.setBrand(brand);
						flights.setColor(color);
						flights.setDescription(description);
						flights.setPicture1(picture1);
						flights.setPicture2(picture2);
						flights.setPicture3(picture3);
						flights.setAirlinetag(airlinetag);
						flights.setStatus(actstatus);
						flights.setPaytype(paytype);
						flights.setPayment_date(payment_date);
						flights.setCard_color(card_color);
						flights.setFlag_status(flag_status);
						flights.setTag_image(tag_image);
						flights.setDate_expiration(date_expiration);
						flights.setNumflights(numflights);
						// Rows are appended in the order the reply lists them; nothing here sorts
						// them.
						flightslist.add(flights);
					}
					// The adapter is told about all the rows at once, after the loop, not once per
					// row.
					adapter.notifyDataSetChanged();
				} else {
					// When status is not 1, the activation screen opens on top of this one, and
					// flightslist keeps whatever it held.
					Intent i = new Intent(MyFlightsActivity.this,
							ActivateSmartTrackingActivity.class);
					startActivity(i);
				}
			} catch (Exception e) {
				Log.d("---Exception Group---",
						this.getClass().toString() + ":" + e.toString());
				adapter.notifyDataSetChanged();
				OpenDialogSingleButton("Alert", response, false);
			}

		} else if (isGetcards) {
			try {

				JSONObject resobj = new JSONObject(response);
				int status = resobj.optInt("status", 0);
				if (status == 1) {
					// The flags are switched before doRequest so that the reply to the next
					// request is parsed as flights.
					isGetflights = true;
					isGetcards = false;
					// Records whether the client has cards, true here and false in the else
					// branch. commit writes the preference before returning.
					helppref.edit().putBoolean(Constants.HELP_BOOLEAN_KEY, true).commit();
					doRequest();
				} else {
					helppref.edit().putBoolean(Constants.HELP_BOOLEAN_KEY, false).commit();
					Intent i = new Intent(MyFlightsActivity.this,
							WrappingServiceActivity.class);
					startActivity(i);
				}
			} catch (Exception e) {
				Log.d("---Exception Group---",
						this.getClass().toString() + ":" + e.toString());
				// The flags remain on cards, so no flights request follows until the next
				// onResume.
				OpenDialogSingleButton("Alert", response, false);
			}
		}
	}

	// -----------------Listview Adapter-------------------------------------------
	private class ListAdapter extends BaseAdapter {
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

		@Override
		public int getCount() {
			return flightslist.size();
		}

		@Override
		public Object getItem(int position) {
			return flightslist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;

		}

		public View getView(int pos, View view, ViewGroup parent) {

			// A new row is inflated on every call and the passed-in view is not used, so
			// visibility and colours set below for one flight never carry over to another row.
			viewcontroller = inflater.inflate(R.layout.flights_rows, null);

			TextView txtdate = (TextView) viewcontroller
					.findViewById(R.id.txtdate);
			TextView txtdepair = (TextView) viewcontroller
					.findViewById(R.id.txtdepair);
			TextView txtarrair = (TextView) viewcontroller
					.findViewById(R.id.txtarrair);
			TextView txtpassthru1 = (TextView) viewcontroller
					.findViewById(R.id.txtpassthru1);
			TextView txtpassthru2 = (TextView) viewcontroller
					.findViewById(R.id.txtpassthru2);
			TextView txtpassthru3 = (TextView) viewcontroller
					.findViewById(R.id.txtpassthru3);

			// Only the separators change, so a "yyyy-MM-dd" string shows as "yyyy/MM/dd" with the
			// same order.
			txtdate.setText(flightslist.get(pos).getDepdate().replace("-", "/"));

			// Port strings must hold a '-': the text before the last one becomes the name, passed
			// through Utils.captilizeFirstletter, and the text after it becomes the code. A string
			// with no '-' has no dep[1] and throws here.
			String[] dep = flightslist.get(pos).getDepport().toString()
					.split("-(?=[^-]*$)");
			modifiedString = Utils.captilizeFirstletter(dep[0].toString()
					.trim());
			modifiedCode = dep[1].toString().trim();
			txtdepair.setText(modifiedString + " " + modifiedCode);
			// The regex matches only the last hyphen, so "Rio-Galeao-GIG" splits into "Rio-Galeao"
			// and "GIG", and the row shows the capitalized name followed by the code.
			String[] arr = flightslist.get(pos).getArrport().toString()
					.split("-(?=[^-]*$)");
			modifiedString = Utils
					.captilizeFirstletter(arr[0].toString().trim());
			modifiedCode = arr[1].toString().trim();
			txtarrair.setText(modifiedString + " " + modifiedCode);
			// A stopover that is empty after trimming hides its text view. A missing JSON key
			// gives optString's empty string, so it is hidden too.
			if (flightslist.get(pos).getScalo1().toString().trim().equals("")) {
				txtpassthru1.setVisibility(View.GONE);
			} else {
				String[] pass1 = flightslist.get(pos).getScalo1().toString()
						.split("-(?=[^-]*$)");
				modifiedString = Utils.captilizeFirstletter(pass1[0].toString()
						.trim());
				modifiedCode = pass1[1].toString().trim();
				txtpassthru1.setText(modifiedString + " " + modifiedCode);
			}
			if (flightslist.get(pos).getScalo2().trim().toString().equals("")) {
				txtpassthru2.setVisibility(View.GONE);
			} else {
				String[] pass1 = flightslist.get(pos).getScalo2().toString()
						.split("-(?=[^-]*$)");
				modifiedString = Utils.captilizeFirstletter(pass1[0].toString()
						.trim());
				modifiedCode = pass1[1].toString().trim();
				txtpassthru2.setText(modifiedString + " " + modifiedCode);
			}
			if (flightslist.get(pos).getScalo3().toString().trim().equals("")) {
				txtpassthru3.setVisibility(View.GONE);
			} else {
				String[] pass1 = flightslist.get(pos).getScalo3().toString()
						.split("-(?=[^-]*$)");
				modifiedString = Utils.captilizeFirstletter(pass1[0].toString()
						.trim());
				modifiedCode = pass1[1].toString().trim();
				txtpassthru3.setText(modifiedString + " " + modifiedCode);
			}
			// Every row gets the same back-arrow image, whatever the flight.
			ImageView imgedit = (ImageView) viewcontroller.findViewById(R.id.imgedit);
			imgedit.setImageResource(R.drawable.backarrow);

			ImageView btnLost = (ImageView) viewcontroller.findViewById(R.id.btnLost);
			TextView activeexpiredtxt = (TextView) viewcontroller.findViewById(R.id.activeexpiredtxt);

			// The status check ignores case. "act" and "actlost" show the coming expiry, "exp" and
			// "explost" show a past expiry in gray, and only the two lost states show btnLost. Any
			// other value leaves both views as the layout defines them.
			if (flightslist.get(pos).getStatus().equalsIgnoreCase("act")) {
				activeexpiredtxt.setText("Smart Track expires "+ flightslist.get(pos).getDate_expiration().replace("-", "/"));
				btnLost.setVisibility(View.INVISIBLE);
			} else if (flightslist.get(pos).getStatus().equalsIgnoreCase("exp")) {
				activeexpiredtxt.setText("Smart Track expired "+ flightslist.get(pos).getDate_expiration().replace("-", "/"));
				activeexpiredtxt.setTextColor(Color.GRAY);
				btnLost.setVisibility(View.INVISIBLE);
			} else if (flightslist.get(pos).getStatus().equalsIgnoreCase("actlost")) {
				activeexpiredtxt.setText("Smart Track expires "+ flightslist.get(pos).getDate_expiration().replace("-", "/"));
				btnLost.setVisibility(View.VISIBLE);
			} else if (flightslist.get(pos).getStatus().equalsIgnoreCase("explost")) {
				activeexpiredtxt.setText("Smart Track expired "+ flightslist.get(pos).getDate_expiration().replace("-", "/"));
				activeexpiredtxt.setTextColor(Color.GRAY);
				btnLost.setVisibility(View.VISIBLE);
			}

			return viewcontroller;
		}
	}

	// ------------------Sort Date List Method-----------------------------------------
	private void sortDateList() {
		for (int i = 0, length = flightslist.size(); i < length - 1; i++) {
			for (int j = 0; j < length - i - 1; j++) {
				if (flightslist.get(j).getDepartureDate().getTime() > flightslist
						.get(j + 1).getDepartureDate().getTime()) {
					FlightsClass flights = flightslist.get(j);
					flightslist.set(j, flightslist.get(j + 1));
					flightslist.set(j + 1, flights);
				}

			}
		}
	}

	// ------------------Set Date Format-----------------------------------------
	private String setDateformat(String date) {
		// Reverses the first three dash-separated parts, so "a-b-c" becomes "c-b-a" and any parts
		// after the third are dropped. Input with fewer than three parts makes the index fail, and
		// the input is returned unchanged.
		String tmpdate1;
		String[] tmpdate = date.split("-");
		try {
			tmpdate1 = tmpdate[2] + "-" + tmpdate[1] + "-" + tmpdate[0];

		} catch (Exception e) {
			tmpdate1 = date;
			Log.e("Error", e.toString());
		}
		return tmpdate1;
	}

	// ---------------OnClick
	// Listener---------------------------------------------------------
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == menu.getId()) {
				triggerAnimation1();
			} else if (v.getId() == app.getId()) {
				if (menuOut) {
					triggerAnimation1();
				}
			} else if (v.getId() == menuButton.getId()) {
				// The menu button marks the Flights entry as current, since this is the flights
				// screen, and then toggles the menu. It does not reset the other entries'
				// backgrounds.
				sidemenu_flights.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,200));
				triggerAnimation1();
			} else if (v.getId() == sidemenu_activatesmarttracking.getId()) {
				// Each navigation entry follows the same steps: give only itself the pressed
				// background, dim the other labels to gray, slide the menu, then start its screen.
				// On API 16 (JELLY_BEAN) and later, ActivityOptions.makeCustomAnimation supplies
				// the enter and exit animations.
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				sidemenu_activatesmarttracking_txt.setTextColor(Color.rgb(255,255, 255));
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));

				triggerAnimation1();
				Intent intent1 = new Intent(MyFlightsActivity.this,ActivateSmartTrackingActivity.class);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							getApplicationContext(), R.anim.animation,
							R.anim.animation1).toBundle();
					startActivity(intent1, bndlanimation);
				} else {
					startActivity(intent1);
				}

			} else if (v.getId() == sidemenu_smartcards.getId()) {
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				
				triggerAnimation1();
				Intent intent1 = new Intent(MyFlightsActivity.this,SmartCardActivity.class);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation2 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent1, bndlanimation2);
				} else {
					startActivity(intent1);
				}
			} else if (v.getId() == sidemenu_flights.getId()) {
				// Flights is the current screen, so this entry only updates the highlight and
				// toggles the menu, with no new activity.
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,200));

				triggerAnimation1();
			} else if (v.getId() == sidemenu_mybags.getId()) {
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				
				triggerAnimation1();
				Intent intent1 = new Intent(MyFlightsActivity.this,	MyBagsActivity.class);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation3 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent1, bndlanimation3);
				} else {
					startActivity(intent1);
				}
			} else if (v.getId() == sidemenu_myprofile.getId()) {
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200,200));

				triggerAnimation1();
				Intent intent1 = new Intent(MyFlightsActivity.this,	ProfileActivity.class);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation4 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent1, bndlanimation4);
				} else {
					startActivity(intent1);
				}
			} else if (v.getId() == sidemenu_wrapyourbag.getId()) {
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				
				triggerAnimation1();
				Intent intent1 = new Intent(MyFlightsActivity.this,	WrappingServiceActivity.class);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation5 = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent1, bndlanimation5);
				} else {
					startActivity(intent1);
				}
			}

			else if (v.getId() == sidemenu_wrapyourbag_new.getId()) {
				// Opens the inherited wrappingappurl with ACTION_VIEW, so any app registered for
				// that URI handles it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(wrappingappurl));
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					// no app store on the device: the menu just closes
				}
				triggerAnimation1();
			}

		}
	};

	// ---------------------------------Animations
	// Start------------------------------------------------------

	public void triggerAnimation1() {
		if (!sideMenuAnimationStarted) {
			sideMenuAnimationStarted = true;
			int aw = app.getMeasuredWidth();
			int ah = app.getMeasuredHeight();

			int dx = menu.getMeasuredWidth();

			Animation anim;
			if (!menuOut) {
				// Opening example: with a menu 600 wide and an app 1080x1920, the app slides 600
				// to the right and is then laid out at left 600, right 1680.
				anim = new TranslateAnimation(0, dx, 0, 0);
				menu.setVisibility(View.VISIBLE);
				menu.setOnClickListener(clickListener);
				animParams.init(dx, 0, dx + aw, ah);
			} else {
				// Closing slides the app back by the same width and returns it to its own full
				// rectangle, starting at 0.
				anim = new TranslateAnimation(0, -dx, 0, 0);
				animParams.init(0, 0, aw, ah);
			}
			anim.setDuration(500);
			anim.setAnimationListener(this);
			// fill-after keeps the app drawn at its end point until layoutApp moves its real
			// bounds and clears the animation.
			anim.setFillAfter(true);
			app.startAnimation(anim);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * Moves the app to the rectangle stored in animParams, then clears the fill-after transform so
	 * the view is not shifted a second time on top of its new bounds.
	 */
	void layoutApp(boolean menuout) {
		System.out.println("layout [" + animParams.left + ","
				+ animParams.top + "," + animParams.right + ","
				+ animParams.bottom + "]");
		app.layout(animParams.left, animParams.top, animParams.right,
				animParams.bottom);
		app.clearAnimation();
	}

	/**
	 * Set when a slide starts in triggerAnimation1 and cleared only in onAnimationEnd.
	 */
	private boolean sideMenuAnimationStarted = false;

	@Override
	public void onAnimationEnd(Animation a) {
		// The guard is cleared and menuOut flipped before the layout, so the flag already
		// describes the new state when the menu is hidden below.
		sideMenuAnimationStarted = false;
		menuOut = !menuOut;
		if (!menuOut){
			// When the menu closes, it is hidden and its click listener removed; triggerAnimation1
			// sets it again when the menu opens.
			menu.setVisibility(View.INVISIBLE);
			menu.setOnClickListener(null);
		}
		layoutApp(menuOut);
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// the back key is swallowed on this screen
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			return false;
		}
		// Every key other than back gets the default handling.
		return super.onKeyDown(keycode, e);
	}

}
