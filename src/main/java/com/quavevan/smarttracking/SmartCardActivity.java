/*
 * Shows the signed-in user's cards in a list and hosts a slide-out side menu for moving between
 * the app's main screens. Each resume clears the rows and starts a GET for the card list through
 * doRequest, and parseJsonResponse turns the returned JSON into CardClass rows in cardsList.
 * onPause empties the list again, so the rows shown always come from the latest response.
 * cardsList is shared by the parser, the ListAdapter and the item click listener, which opens a
 * card's details. The menu works by sliding the content view: triggerAnimation1 starts the move,
 * onAnimationEnd flips menuOut, and layoutApp places the view at the bounds saved in animParams.
 */
package com.quavevan.smarttracking;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.CardClass;
import com.quavevan.classes.Constants;
import com.quavevan.network.HttpGetMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmartCardActivity extends BaseActivity implements Animation.AnimationListener, SurfaceHolder.Callback {

	ListView listvochers;
	int position = 0;

	/**
	 * Holds the rows in server order. parseJsonResponse only appends to it, so the clear in
	 * onPause is what keeps rows from being listed twice.
	 */
	private ArrayList<CardClass> cardsList;
	private ListAdapter adapter;

	/** SlideMenu Code */
	private boolean sideMenuAnimationStarted = false;
	View menu, app;

	/**
	 * Whether the menu is open. It flips only when an animation ends, not when one starts.
	 */
	public boolean menuOut = false;
	AnimParams animParams = new AnimParams();
	Button btnreg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// This call also sets btnreg and listvochers through the override below, so it must come
		// before any line that uses them.
		setContentActivityView(R.layout.smart_card_layout);

		cardsList = new ArrayList<CardClass>();

		adapter = new ListAdapter();
		listvochers.setAdapter(adapter);
		listvochers.setOnItemClickListener(onItemClickListener);

		btnreg.setOnClickListener(clickListener);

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
		sidemenu_activatesmarttracking.setOnClickListener(clickListener);
		sidemenu_smartcards.setOnClickListener(clickListener);
		sidemenu_flights.setOnClickListener(clickListener);
		sidemenu_mybags.setOnClickListener(clickListener);
		sidemenu_myprofile.setOnClickListener(clickListener);
		globaltitle_menu.setText(R.string.title_mycards);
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
		getWindow()
				.setFormat(PixelFormat.UNKNOWN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list was emptied in onPause, so this shows no rows until the new response has been
		// parsed.
		adapter.notifyDataSetChanged();
		doRequest();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Without this clear, each resume would append a second copy of every card.
		cardsList.clear();
	}

	@Override
	public void setContentActivityView(int view) {
		viewcontroller = inflater.inflate(view, null);
		layoutcontroller.addView(viewcontroller);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);
		btnreg = (Button) findViewById(R.id.btnmanualreg);
		listvochers = (ListView) findViewById(R.id.listvochers);

	}

	/**
	 * Picks the branch by comparing the tapped view's id with each known view in turn, and only
	 * the first match runs. Each menu entry highlights its own row, sets its label to white (255)
	 * and the other labels to grey (200), toggles the menu and, for other screens, starts that
	 * activity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Opens the form for adding a card without touching the menu.
			if (v.getId() == btnreg.getId()) {

				startActivity(new Intent(SmartCardActivity.this,
						AddnewCardActivity.class));

			} else if (v.getId() == menu.getId()) {

				triggerAnimation1();

			} else if (v.getId() == app.getId()) {

				// Taps on the content only close an open menu; with the menu closed they do
				// nothing.
				if (menuOut) {
					triggerAnimation1();
				}

			} else if (v.getId() == menuButton.getId()) {
				// The menu button marks this screen's entry as current before the menu slides in,
				// because this activity is the cards screen.
				sidemenu_smartcards
						.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new
						.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
			} else if (v.getId() == sidemenu_activatesmarttracking.getId()) {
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
				sidemenu_wrapyourbag_txt_new
						.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent = new Intent(SmartCardActivity.this,
						ActivateSmartTrackingActivity.class);
				// ActivityOptions.makeCustomAnimation exists only from API 16 (Jelly Bean), so
				// older devices start the screen with the default transition.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions
							.makeCustomAnimation(getApplicationContext(),
									R.anim.animation, R.anim.animation1)
							.toBundle();
					startActivity(intent, bndlanimation);
				} else {
					startActivity(intent);
				}
			} else if (v.getId() == sidemenu_smartcards.getId()) {
				// This is the current screen, so choosing it only updates the highlight and closes
				// the menu.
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
				sidemenu_wrapyourbag_txt_new
						.setTextColor(Color.rgb(200, 200, 200));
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
				sidemenu_wrapyourbag_txt_new
						.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent = new Intent(SmartCardActivity.this,
						MyFlightsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions
							.makeCustomAnimation(getApplicationContext(),
									R.anim.animation, R.anim.animation1)
							.toBundle();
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
				sidemenu_wrapyourbag_txt_new
						.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent = new Intent(SmartCardActivity.this,
						MyBagsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions
							.makeCustomAnimation(getApplicationContext(),
									R.anim.animation, R.anim.animation1)
							.toBundle();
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
				sidemenu_wrapyourbag_txt_new
						.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent = new Intent(SmartCardActivity.this,
						ProfileActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions
							.makeCustomAnimation(getApplicationContext(),
									R.anim.animation, R.anim.animation1)
							.toBundle();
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
				sidemenu_wrapyourbag_txt.setTextColor(Color
						.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt_new
						.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent = new Intent(SmartCardActivity.this,
						WrappingServiceActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions
							.makeCustomAnimation(getApplicationContext(),
									R.anim.animation, R.anim.animation1)
							.toBundle();
					startActivity(intent, bndlanimation);
				} else {
					startActivity(intent);
				}
			} else if (v.getId() == sidemenu_wrapyourbag_new.getId()) {
				// Unlike the other entries, this one opens an outside link with ACTION_VIEW
				// instead of a screen in this app.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(wrappingappurl));
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					// no app store on the device: the menu just closes
				}
				triggerAnimation1();
			}
		}
	};

	@Override
	public void doRequest() {

		// When offline the user gets a toast and no request is made, so the list stays empty until
		// a later resume.
		if (isNetworkConnected()) {
			// The id is empty when none is stored, and the backend refuses the call.
			String client_id = loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "");
			// The stored client id is appended as the last path segment of the cards endpoint.
			String url = "https://tracking.example/stws/public/index.php/api/v1/cards/" + client_id;

			// Starts the GET whose JSON reply this screen handles in parseJsonResponse.
			getrequest = new HttpGetMethod(url, this);
			getrequest.execute();

		} else {
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_SHORT)
					.show();
		}

	}

	@Override
	public void parseJsonResponse(String jsonObject) {
		try {
			JSONObject resobj = new JSONObject(jsonObject);
			// A missing status reads as 0, so only an explicit status of 1 is treated as a card
			// list.
			int status = resobj.optInt("status", 0);
			if (status == 1) {
				JSONArray jsonarray = resobj.optJSONArray("cards");

				CardClass cards;
				// Each entry becomes one CardClass. optString gives "" for a missing field, and
				// optInt turns a missing or non-numeric flightnumbers into 0, stored as the text
				// "0".
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.optJSONObject(i);
					String card_id = obj.optString("card_id");
					String card_number = obj.optString("card_number");

					String card_color = obj.optString("card_color");
					String flightnumbers = String.valueOf(obj.optInt("flightnumbers"));
					String cardstatus = obj.optString("cardstatus");
					Log.d("Hello there", card_id + ":" + card_number + ":"
							+ card_color + ":" + flightnumbers + ":"
							+ cardstatus);

					cards = new CardClass();
					cards.setCard_id(card_id);
					cards.setCard_number(card_number);
					cards.setCard_color(card_color);
					cards.setFlightnumbers(flightnumbers);
					cards.setCardstatus(cardstatus);
					cardsList.add(cards);
				}
				// One refresh after the loop redraws all the appended rows at once.
				adapter.notifyDataSetChanged();
			} else {
				// No cards yet: go straight to registering a new one
				Intent i=new Intent(this,AddnewCardActivity.class);
		    	  // These extras tell the add-card screen how to show itself and where to return;
		    	  // the keys must match what that screen reads.
		    	  i.putExtra("isSidemenushow", true);
		    	  i.putExtra("isReturntoActivateCard", false);
		    	  i.putExtra("isReturntoHowItWorks", false);
		    	  
		    	  startActivity(i);

			}
		} catch (Exception e) {
			// Any failure while reading the JSON ends up here, and the dialog shows the raw
			// response text as its message.
			Log.d("---Exception Group---", this.getClass().toString() + ":"
					+ e.toString());
			OpenDialogSingleButton("Alert", jsonObject, false);
		}
	}

	/**
	 * Draws one row per entry in cardsList, reading the list directly, so its size always matches
	 * the list.
	 */
	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cardsList.size();
		}

		@Override
		public Object getItem(int position) {
			return cardsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated for every call, and convertView is not reused.
			viewcontroller = inflater.inflate(R.layout.smartcards_row, null);
			TextView cardcode = (TextView) viewcontroller
					.findViewById(R.id.cardcode);
			TextView txttrevelsleft = (TextView) viewcontroller
					.findViewById(R.id.txttrevelsleft);
			// The card number is shown in upper case; the stored value keeps its original case.
			cardcode.setText(cardsList.get(position).getCard_number().toUpperCase());
			txttrevelsleft.setText(cardsList.get(position).getFlightnumbers());
			// flightnumbers is read as an int in parseJsonResponse (a missing count gives "0"); for
			// example "3" shows green and "0" shows red.
			if (Integer.valueOf(cardsList.get(position).getFlightnumbers())>0) {
				txttrevelsleft.setTextColor(Color.GREEN);
			}else{
				txttrevelsleft.setTextColor(Color.RED);
			}
			
			ImageView cardImage = (ImageView) viewcontroller
					.findViewById(R.id.cardImage);
			// card_color is matched against "1" to "7", each with its own card picture. Any other
			// value, including "" when the field was absent, shows the eighth picture; for example
			// "3" gives cardimgthree and "9" gives cardimgeight.
			if (cardsList.get(position).getCard_color().equalsIgnoreCase("1")) {
				cardImage.setImageResource(R.drawable.cardimgone);
			} else if (cardsList.get(position).getCard_color()
					.equalsIgnoreCase("2")) {
				cardImage.setImageResource(R.drawable.cardimgtwo);
			} else if (cardsList.get(position).getCard_color()
					.equalsIgnoreCase("3")) {
				cardImage.setImageResource(R.drawable.cardimgthree);
			} else if (cardsList.get(position).getCard_color()
					.equalsIgnoreCase("4")) {
				cardImage.setImageResource(R.drawable.cardimgfour);
			} else if (cardsList.get(position).getCard_color()
					.equalsIgnoreCase("5")) {
				cardImage.setImageResource(R.drawable.cardimgfive);
			} else if (cardsList.get(position).getCard_color()
					.equalsIgnoreCase("6")) {
				cardImage.setImageResource(R.drawable.cardimgsix);
			} else if (cardsList.get(position).getCard_color()
					.equalsIgnoreCase("7")) {
				cardImage.setImageResource(R.drawable.cardimgseven);
			} else {
				cardImage.setImageResource(R.drawable.cardimgeight);
			} 
			return viewcontroller;
		}

	}

	private String setDateformat(String orgdt) {
		String[] tmpdate = orgdt.split("-");
		String tmpdate1 = orgdt;
		try {
			tmpdate1 = tmpdate[2] + "-" + tmpdate[1] + "-" + tmpdate[0];

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return tmpdate1;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			
			// The clicked position indexes cardsList directly, because the list has no header
			// rows.
			CardClass card=cardsList.get(position);
			
			Intent intent=new Intent(SmartCardActivity.this,CardDetailsActivity.class);
			// All five card fields go to the details screen as string extras under their JSON
			// names.
			intent.putExtra("card_id", card.getCard_id());
			intent.putExtra("card_number", card.getCard_number());
			intent.putExtra("card_color", card.getCard_color());
			intent.putExtra("flightnumbers", card.getFlightnumbers());
			intent.putExtra("cardstatus", card.getCardstatus());
			
			startActivity(intent);

		}

	};

	/** SlideMenu Code */
	public void triggerAnimation1() {
		// Opening slides the content right by the menu's measured width. Closing slides it back by
		// the same amount from where layoutApp left it. Both use measured sizes, so before the
		// first layout pass the widths are 0 and nothing moves.
		if (!sideMenuAnimationStarted) {
			sideMenuAnimationStarted = true;
			int mw = menu.getMeasuredWidth();
			int mh = menu.getMeasuredHeight();
			int aw = app.getMeasuredWidth();
			int ah = app.getMeasuredHeight();
			TranslateAnimation anim;
			int left = menu.getMeasuredWidth();
			if (!menuOut) {
				anim = new TranslateAnimation(0, left, 0, 0);
				menu.setVisibility(View.VISIBLE);
				menu.setOnClickListener(clickListener);
				// Example: menu width 300, content 1080x1920. Opening translates by 300 and saves
				// final bounds [300,0,1380,1920]; closing translates by -300 and saves
				// [0,0,1080,1920].
				animParams.init(left, 0, left + aw, ah);
			} else {
				anim = new TranslateAnimation(0, -left, 0, 0);
				animParams.init(0, 0, aw, ah);
			}
			anim.setDuration(500);
			anim.setAnimationListener(this);
			// Keeps the content drawn at its translated spot after the 500 ms run, until layoutApp
			// moves the real view there.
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

	void layoutApp(boolean open) {

		// Logs the bounds being applied, in the order left, top, right, bottom.
		System.out.println("layout [" + animParams.left + ","
				+ animParams.top + "," + animParams.right + ","
				+ animParams.bottom + "]");
		// Moves the view to the bounds the animation ended at, then drops the animation. Doing it
		// in this order means the view's real position already matches what fill-after was
		// drawing.
		app.layout(animParams.left, animParams.top, animParams.right,
				animParams.bottom);
		app.clearAnimation();
	}

	/**
	 * Holds the final bounds of the content view. triggerAnimation1 computes them before a slide,
	 * and layoutApp applies them when it ends.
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

	@Override
	public void onAnimationEnd(Animation animation) {
		// Clearing the guard here, only after the slide ends, lets the next tap start a new
		// animation.
		sideMenuAnimationStarted = false;
		menuOut = !menuOut;
		if (!menuOut) {
			// When closed, the menu is hidden and its listener removed. triggerAnimation1 restores
			// both the next time the menu opens.
			menu.setVisibility(View.INVISIBLE);
			menu.setOnClickListener(null);
		}
		layoutApp(menuOut);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/** SlideMenu Code */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press is reported as unhandled here and never reaches the base class. Every
		// other key goes to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
