/*
 * Shows the signed-in client's cards as a selectable list and passes the chosen card to
 * ActivateBagActivity. It also runs a slide-out side menu that leads to the app's other screens.
 * onCreate binds the views and starts a GET request for the cards. parseJsonResponse turns the
 * reply into CardClass objects and inflates one row per card; each row's view id is its index in
 * cardsList. The row handler onClick keeps at most one row checked and copies that card's fields
 * into the selection fields that the register button reads. triggerAnimation1 and onAnimationEnd
 * share menuOut and sideMenuAnimationStarted to slide the app panel by the menu's width and then
 * re-lay it out at the new position.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.CardClass;
import com.quavevan.classes.Constants;
import com.quavevan.network.HttpGetMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivateSmartTrackingActivity extends BaseActivity implements View.OnClickListener,
		Animation.AnimationListener,
		SurfaceHolder.Callback {




	/**
	 * Bound in setContentActivityView, not in onCreate, so they already exist when onCreate
	 * attaches listeners to them.
	 */
	TextView btnAdd;
	Button btnreg;
	LinearLayout listservices;
	/**
	 * Filled in server order by parseJsonResponse; a row's view id is its index here, so rows and
	 * entries must stay in step.
	 */
	private ArrayList<CardClass> cardsList;
	int position = 0;
	/**
	 * Empty means no card is selected; the register button refuses to continue while it is empty
	 * after trimming.
	 */
	String cardId = "";
	/**
	 * These stay null until a row is first clicked, then hold the most recently clicked card even
	 * if it was later unchecked.
	 */
	String cardNumber;
	String cardColor;
	String cardStatus;
	String flightsLeft;
	/**
	 * True while a slide is running, so taps during the 500 ms animation are ignored instead of
	 * stacking a second translation.
	 */
	private boolean sideMenuAnimationStarted = false;
	/**
	 * Flipped only in onAnimationEnd, so during a slide it still describes the state the menu is
	 * leaving.
	 */
	public boolean menuOut = false;
	/**
	 * Final bounds of the app panel for the slide in progress, written by triggerAnimation1 and
	 * applied by layoutApp.
	 */
	AnimParams animParams = new AnimParams();
	/**
	 * menu is the side panel; app is the content panel that slides right to uncover it.
	 */
	View menu;
	View app;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the listener calls below, because this override is what looks up
		// btnAdd, btnreg and listservices.
		setContentActivityView(R.layout.activity_activate_smart_tracking);
		// Starts the network fetch; the reply's rows are built later in parseJsonResponse and
		// appended to cardsList.
		doRequest();
		cardsList = new ArrayList<CardClass>();

		btnreg.setOnClickListener(clickListener);
		btnAdd.setOnClickListener(clickListener);
		


		// menuButton and the sidemenu_ fields are not declared here; this class only assigns them
		// and wires them to clickListener.
		menuButton = (ImageView)findViewById(R.id.menu_button);
		menuButton.setOnClickListener(clickListener);

		menu = findViewById(R.id.menu);
		app = findViewById(R.id.app);

		// Both panels share clickListener, which tells them apart by comparing view ids.
		menu.setOnClickListener(clickListener);
		app.setOnClickListener(clickListener);




		sidemenu_activatesmarttracking = (LinearLayout)findViewById(R.id.sidemenu_activatesmarttracking);
		sidemenu_smartcards  = (LinearLayout)findViewById(R.id.sidemenu_smartcards);
		sidemenu_flights  = (LinearLayout)findViewById(R.id.sidemenu_flights);
		sidemenu_mybags = (LinearLayout)findViewById(R.id.sidemenu_mybags);
		sidemenu_myprofile = (LinearLayout)findViewById(R.id.sidemenu_myprofile);
		globaltitle_menu = (TextView) findViewById(R.id.globaltitle_menu);
		sidemenu_wrapyourbag = (LinearLayout)findViewById(R.id.sidemenu_wrapyourbag);





		sidemenu_activatesmarttracking.setOnClickListener(clickListener);
		sidemenu_smartcards.setOnClickListener(clickListener);
		sidemenu_flights .setOnClickListener(clickListener);
		sidemenu_mybags.setOnClickListener(clickListener);
		sidemenu_myprofile.setOnClickListener(clickListener);
		sidemenu_wrapyourbag.setOnClickListener(clickListener);



		// The shared title bar shows the card-selection heading while this screen is active.
		globaltitle_menu.setText(R.string.title_selectcard);

		sidemenu_activatesmarttracking_txt  = (TextView) findViewById(R.id.sidemenu_activatesmarttracking_txt);
		sidemenu_smartcards_txt = (TextView) findViewById(R.id.sidemenu_smartcards_txt);
		sidemenu_flights_txt = (TextView) findViewById(R.id.sidemenu_flights_txt);
		sidemenu_mybags_txt = (TextView) findViewById(R.id.sidemenu_mybags_txt);
		sidemenu_myprofile_txt = (TextView) findViewById(R.id.sidemenu_myprofile_txt);
		sidemenu_wrapyourbag_txt = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt);



		// This entry opens an external link instead of another activity, so its click path differs
		// from the other menu items.
		sidemenu_wrapyourbag_new = (LinearLayout)findViewById(R.id.sidemenu_wrapyourbag_new);
		sidemenu_wrapyourbag_new.setOnClickListener(clickListener);

		sidemenu_wrapyourbag_txt_new = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt_new);


		// PixelFormat.UNKNOWN asks the window to use its default surface format.
		getWindow().setFormat(PixelFormat.UNKNOWN);
	}


	/**
	 * Inflates the screen layout into the inherited layoutcontroller container and binds this
	 * screen's own controls. onCreate relies on them being non-null once this returns.
	 */
	@Override
	public void setContentActivityView(int layout) {
		viewcontroller = inflater.inflate(layout, null);
		layoutcontroller.addView(viewcontroller);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);

		btnAdd = (TextView) findViewById(R.id.btnAdd);
		btnreg = (Button) findViewById(R.id.btnmanualreg);
		listservices = (LinearLayout) findViewById(R.id.listservices);

	}

	/**
	 * Requests the client's cards when a network is available; otherwise it only shows a toast and
	 * builds no list.
	 */
	@Override
	public void doRequest() {
		if (isNetworkConnected()) {
			// If no client id is stored, the default "" leaves the final path segment empty.
			String client_id = loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "");
			String url = "https://tracker.example/stws/public/index.php/api/v1/cards/" + client_id;
			// The request object is given this activity along with the URL.
			getrequest = new HttpGetMethod(url, this);
			getrequest.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Handles only replies whose "status" is 1. Any other status, or a missing status (optInt
	 * gives 0), leaves the list empty and shows nothing.
	 */
	@Override
	public void parseJsonResponse(String response) {

		try {
			// Any failure inside this try, including a reply that is not JSON, goes to the catch
			// below and the raw reply is shown in a dialog.
			JSONObject resobj = new JSONObject(response);
			int status = resobj.optInt("status", 0);
			if (status == 1) {
				JSONObject obj;
				// optJSONArray returns null when "cards" is absent; the length() call then throws,
				// and control passes to the catch block.
				JSONArray jsonarray = resobj.optJSONArray("cards");
				for (int i = 0; i < jsonarray.length(); i++) {
					obj = jsonarray.optJSONObject(i);
					
					String card_id = obj.optString("card_id");
					String card_number = obj.optString("card_number");
					String card_color = obj.optString("card_color");
					// optInt yields 0 for a missing or non-numeric value, so this is always a
					// digit string; for example, a missing field becomes "0". That keeps the
					// Integer.valueOf call below from failing.
					String flightnumbers = String.valueOf(obj.optInt("flightnumbers"));
					String cardstatus = obj.optString("cardstatus");
					Log.d("Hello there", card_id + ":" + card_number + ":" +  card_color + ":" + flightnumbers + ":" + cardstatus );
					CardClass card = new CardClass();
					card.setCard_id(card_id);
					card.setCard_number(card_number);
					card.setCard_color(card_color);
					card.setFlightnumbers(flightnumbers);
					card.setCardstatus(cardstatus);
					// Cards are appended, so calling this again adds to the entries already in the
					// list.
					cardsList.add(card);
				}
				View view;

				// i counts rows in step with the loop, so each row's id equals the index of its
				// card in cardsList.
				int i = 0;
				for (CardClass cc : cardsList) {
					
					view = inflater.inflate(R.layout.activate_smartcard_row, null);
					
					TextView cardcode     = (TextView) view.findViewById(R.id.cardcode);
					TextView txttrevelsleft     = (TextView) view.findViewById(R.id.txttrevelsleft);
					
					cardcode.setText(cc.getCard_number().toUpperCase());
					txttrevelsleft.setText(cc.getFlightnumbers());
					// A positive count is drawn green and zero is drawn red; for example, "3"
					// becomes green and "0" becomes red.
					if(Integer.valueOf(cc.getFlightnumbers()) > 0)
					{
						txttrevelsleft.setTextColor(Color.GREEN);
					}
					else
					{
						txttrevelsleft.setTextColor(Color.RED);
					}
					ImageView cardImage = (ImageView) view.findViewById(R.id.cardImage);

					// Codes "1" to "7" each pick their own drawable; any other value, including an
					// empty string, falls through to cardimgeight.
					if(cc.getCard_color().equalsIgnoreCase("1"))
					{
						cardImage.setImageResource(R.drawable.cardimgone);
					}
					else if(cc.getCard_color().equalsIgnoreCase("2"))
					{
						cardImage.setImageResource(R.drawable.cardimgtwo);
					}
					else if(cc.getCard_color().equalsIgnoreCase("3"))
					{
						cardImage.setImageResource(R.drawable.cardimgthree);

					}
					else if(cc.getCard_color().equalsIgnoreCase("4"))
					{
						cardImage.setImageResource(R.drawable.cardimgfour);

					}
					else if(cc.getCard_color().equalsIgnoreCase("5"))
					{
						cardImage.setImageResource(R.drawable.cardimgfive);

					}
					else if(cc.getCard_color().equalsIgnoreCase("6"))
					{
						cardImage.setImageResource(R.drawable.cardimgsix);

					}
					else if(cc.getCard_color().equalsIgnoreCase("7"))
					{
						cardImage.setImageResource(R.drawable.cardimgseven);

					}
					else
					{
						cardImage.setImageResource(R.drawable.cardimgeight);

					}



					// the row id is the index into cardsList, used by onClick
					view.setId(i);
					// Rows use the activity's own onClick, not clickListener, so row taps go to
					// the selection handler below.
					view.setOnClickListener(this);
					listservices.addView(view);
					i++;
				}


				// preselect the first card, if there is one
				if (listservices.getChildCount() > 0) {
					// performClick sends row 0 through onClick, which checks it and fills cardId,
					// so the register button works without a tap.
					listservices.getChildAt(0).performClick();
				}


			}


		} catch (Exception e) {

			// Parsing stops at the first error; rows already added stay on screen.
			Log.d("---Exception Group---", getClass().toString() + ":" + e.toString());
			OpenDialogSingleButton("Alert", response, false);
		}

	}

	/**
	 * Selection handler for card rows. It unchecks every other checked row, toggles the tapped
	 * one, then copies the tapped card's fields. The result is that at most one row is ever
	 * checked.
	 */
	@Override
	public void onClick(View v) {

		// The other rows are cleared first, so the toggle below decides the only possible checked
		// row.
		int childcount = listservices.getChildCount();
		for (int i = 0; i < childcount; i++) {
			View view = listservices.getChildAt(i);
			CheckBox cb = (CheckBox) view.findViewById(R.id.cbServiceDesc);
			// Skipping the tapped row here lets the toggle below see its real previous state.
			if (cb.isChecked() && view.getId() != v.getId()) {
				cb.setChecked(false);
				view.setBackgroundColor(getResources().getColor(android.R.color.white));
			}
		}
		Log.d("ID IN ONCLICK", String.valueOf(v.getId()));

		CheckBox cb = (CheckBox) v.findViewById(R.id.cbServiceDesc);
		// A second tap on an already checked row unchecks it and sets its background back to
		// white.
		if (!cb.isChecked()) {
			cb.setChecked(true);
			v.setBackgroundColor(getResources().getColor(R.color.serviceselection));
		} else {
			cb.setChecked(false);
			v.setBackgroundColor(getResources().getColor(android.R.color.white));
		}

		// Relies on the view id being the cardsList index set in parseJsonResponse; for example,
		// the third row has id 2 and maps to cardsList.get(2).
		CardClass card = cardsList.get(v.getId());
		// a deselected card leaves nothing selected for activation
		cardId   = cb.isChecked() ? card.getCard_id() : "";
		cardNumber = card.getCard_number();
		cardColor = card.getCard_color();
		flightsLeft = card.getFlightnumbers();
		cardStatus = card.getCardstatus();
		


	}

	/**
	 * Reverses the order of the first three dash-separated parts, so "x-y-z" becomes "z-y-x". With
	 * fewer than three parts, the index error is caught and the input is returned unchanged.
	 */
	private String setDateformat(String date) {

		String tmpdate[] = date.split("-");
		String tmpdate1 = date;
		try {
			tmpdate1 = tmpdate[2] + "-" + tmpdate[1] + "-" + tmpdate[0];
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return tmpdate1;
	}
	
	/**
	 * Handles every non-row click by comparing the clicked view's id with each known control in
	 * turn; the first match wins.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
			if(v.getId() == btnreg.getId())
			{
				
				
			// cardId is set only while a row is checked, so this branch also covers the case where
			// the user unchecked the preselected card.
			if(cardId.trim().toString().equalsIgnoreCase(""))
			{
				OpenDialogSingleButton("Alert","Before to activate the service, you need to register a card",false);
			}
			else
			{
				
				// Passes all five selected-card fields as string extras under the keys used by the
				// server reply.
				Intent intent = new Intent(ActivateSmartTrackingActivity.this, ActivateBagActivity.class);
				intent.putExtra("card_id",cardId);  
				intent.putExtra("card_number",cardNumber);  
				intent.putExtra("card_color",cardColor);
				intent.putExtra("flightnumbers",flightsLeft);
				intent.putExtra("cardstatus",cardStatus);  
				ActivateSmartTrackingActivity.this.startActivity(intent);  
			}	
				
			}
			else if(v.getId() == btnAdd.getId())
			{
				// The three flags are read by AddnewCardActivity; this screen sends only the
				// return-to-activate flag as true.
				Intent i = new Intent(ActivateSmartTrackingActivity.this,AddnewCardActivity.class);
				i.putExtra("isSidemenushow",false);
				i.putExtra("isReturntoActivateCard",true);
				i.putExtra("isReturntoHowItWorks", false);
				startActivity(i);
			}
			else if(v.getId() == menu.getId())
			{
				triggerAnimation1();
			}
			else if(v.getId() == app.getId())
			{
				// A tap on the content panel closes the menu only when it is open, so ordinary
				// taps on the content do nothing here.
				if (menuOut) {
					triggerAnimation1();
				}
			}
			else if(v.getId()==menuButton.getId())
			{
				// Greys every entry except the current screen's before opening the menu.
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,200,200));

				triggerAnimation1();
			}
			else if(v.getId()==sidemenu_activatesmarttracking.getId())
			{
				// Choosing the current screen only resets the highlights and closes the menu; no
				// activity is started.
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);				
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,200,200));




				triggerAnimation1();
			}
			else if(v.getId()==sidemenu_smartcards.getId())
			{
				
				// Each navigation branch below highlights its own entry, greys the rest, starts
				// closing the menu, then opens the target screen.
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);


				sidemenu_smartcards_txt.setTextColor(Color.rgb(255,255,255));
				sidemenu_flights_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,200,200));



				triggerAnimation1();
				
				Intent i = new Intent(ActivateSmartTrackingActivity.this,SmartCardActivity.class);
				// ActivityOptions.makeCustomAnimation exists only from API 16 (JELLY_BEAN), so
				// older devices get the default transition.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = 
							ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					
					startActivity(i, bndlanimation);
				}
				else
				{
					startActivity(i);
				}	
				
				
			}
			else if(v.getId()==sidemenu_flights.getId())
			{
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_flights_txt.setTextColor(Color.rgb(255,255,255));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,200,200));



				triggerAnimation1();
				
				Intent i = new Intent(ActivateSmartTrackingActivity.this,MyFlightsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = 
							ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					
					startActivity(i, bndlanimation);
				}
				else
				{
					startActivity(i);
				}	
			}
			else if(v.getId()==sidemenu_mybags.getId())
			{
				
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);


				sidemenu_smartcards_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(255,255,255));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,200,200));

				triggerAnimation1();
				
				Intent i = new Intent(ActivateSmartTrackingActivity.this,MyBagsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = 
							ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					
					startActivity(i, bndlanimation);
				}
				else
				{
					startActivity(i);
				}	
				
				
			}
			
			else if(v.getId()==sidemenu_myprofile.getId())
			{
				
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(255,255,255));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,200,200));

				triggerAnimation1();
				
				Intent i = new Intent(ActivateSmartTrackingActivity.this,ProfileActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = 
							ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					
					startActivity(i, bndlanimation);
				}
				else
				{
					startActivity(i);
				}
			}
			
			
			else if(v.getId()==sidemenu_wrapyourbag.getId())
			{
				
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);

				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200,200,200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(255,255,255));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200,200,200));


				triggerAnimation1();
				
				Intent i = new Intent(ActivateSmartTrackingActivity.this,WrappingServiceActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = 
							ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					
					startActivity(i, bndlanimation);
				}
				else
				{
					startActivity(i);
				}
			}
			
			else if(v.getId()==sidemenu_wrapyourbag_new.getId())
			{
				
				
				// wrappingappurl is inherited; ACTION_VIEW lets the system choose which app
				// handles it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wrappingappurl));
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					// no app store on the device: the menu just closes
				}
				triggerAnimation1();
				
				
								
			}
			
		}
	};

	
	/**
	 * Toggles the side menu by sliding the app panel right or left by the menu's measured width.
	 * While a slide is running it does nothing. The panel's real layout is changed only later, in
	 * onAnimationEnd.
	 */
	public void triggerAnimation1(){

		if (!sideMenuAnimationStarted) {

			sideMenuAnimationStarted = true;


			// Measured sizes are zero until the first layout pass, so a toggle before that slides
			// by zero.
			int aw = app.getMeasuredWidth();
			int ah = app.getMeasuredHeight();

			Animation anim;

			int left = menu.getMeasuredWidth();
			// Opening: with a menu width of 240 and an app of 720 by 1280, the panel moves 240 to
			// the right and ends at bounds [240,0,960,1280].
			if (!menuOut) {
				anim = new TranslateAnimation(0, left, 0, 0);
				// The menu is made visible before the slide so it is uncovered during the motion,
				// and it gets its listener back so a tap on it closes it again.
				menu.setVisibility(View.VISIBLE);
				menu.setOnClickListener(clickListener);
				animParams.init(left, 0, left+aw, ah);
			} else {
				// Closing moves the panel back by the menu width and restores its bounds to
				// [0,0,aw,ah].
				anim = new TranslateAnimation(0, -left, 0, 0);
				animParams.init(0, 0, aw, ah);
			}

			anim.setDuration(500);
			anim.setAnimationListener(this);
			// fillAfter holds the moved image until layoutApp moves the real view there and clears
			// the animation.
			anim.setFillAfter(true);
			app.startAnimation(anim);
		}

	}


	/**
	 * Runs after each slide: it releases the guard, flips menuOut, hides and detaches the menu
	 * once it is closed, and then applies the stored bounds.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		sideMenuAnimationStarted = false;
		// Flipped here rather than at the start, so the next triggerAnimation1 picks its direction
		// from the finished state.
		menuOut = !menuOut;
		if(!menuOut){
			menu.setVisibility(View.INVISIBLE);
			menu.setOnClickListener(null);
		}
		layoutApp(menuOut);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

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
	 * Plain holder for the left, top, right and bottom bounds that the app panel should take after
	 * a slide.
	 */
	static class AnimParams {
		int left;
		int top;
		int right;
		int bottom;
		void init(int l, int t, int r, int b) {
			left = l;
			top = t;
			right = r;
			bottom = b;
		}
	}


	/**
	 * Moves the app panel to the bounds saved in animParams, then removes the finished animation.
	 * It uses only animParams, not its boolean argument.
	 */
	void layoutApp(boolean menuOut) {
		 System.out.println("layout ["+animParams.left+","+animParams.top+","+animParams.right+","+animParams.bottom+"]");
		 // Laying out first and clearing afterwards keeps the panel from jumping back to its old
		 // place for a frame.
		 app.layout(animParams.left, animParams.top, animParams.right, animParams.bottom);
		 app.clearAnimation();
	}



	/**
	 * Intercepts the back key and passes every other key to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Returning false without calling super keeps the back key from reaching the
			// superclass's onKeyDown.
			return false;

		} else {

			return super.onKeyDown(keyCode, event);

		}
	}
	
	

}
