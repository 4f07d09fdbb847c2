/*
 * Shows the selected card, with its number, travels left and color image, and loads the client's
 * bags from the server as a single-choice list, where the user picks one bag before going on to
 * flight activation. onCreate binds the views through setContentActivityView, reads the card
 * extras and starts doRequest. The server's answer arrives in parseJsonResponse, which fills
 * bagList, builds one row per bag and clicks the first row. onClick keeps at most one row checked
 * and copies the chosen bag into the bag fields. The proceed button passes the card and bag extras
 * to ActivateFlightActivity only while bagId is non-empty; otherwise the alert leads to
 * AddnewBagActivity.
 */
package com.quavevan.smarttracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.BagClass;
import com.quavevan.classes.Constants;
import com.quavevan.network.HttpGetMethod;
import com.quavevan.supported.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivateBagActivity extends BaseActivity implements View.OnClickListener{
	
	TextView btnAddBag;
	/**
	 * Rows are added in list order, and each row's view id is its index here, which onClick uses
	 * to look up the bag.
	 */
	ArrayList<BagClass> bagList;
	Button btnmanualregister;
	LinearLayout listservices;
	TextView cardcode;
	TextView txttrevelsleft;
	ImageView cardImage;
	
	String card_id,card_number,card_color,flightnumbers,cardstatus;
	
	/**
	 * Empty means no bag is selected; onClick sets it, and the proceed button checks it.
	 */
	private String bagId = "";
	private String bagName;
	private String bagBrand;
	private String bagColor;
	private String bagDescription;
	private String bagImage1;
	private String bagImage2;
	private String bagImage3;
	
	TextView txtcontent;
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == btnback.getId()){
				startActivity(new Intent(ActivateBagActivity.this, ActivateSmartTrackingActivity.class));
			}
			
			
			else if(v.getId() == btnmanualregister.getId()){
				
				// An empty bagId, when no rows exist or the only checked row was clicked again,
				// shows an alert whose OK leads to adding a bag instead of going on.
				if(bagId.trim().toString().equalsIgnoreCase("")){
					OpenDialogSingleButton("Alert", "Before you can proceed you have to register your bag");
				}
				
				else{
					Intent intent = new Intent(ActivateBagActivity.this, ActivateFlightActivity.class);
				
					intent.putExtra("card_id", card_id);
					intent.putExtra("card_number", card_number);
					intent.putExtra("card_color", card_color);
					intent.putExtra("flightnumbers", flightnumbers);
					intent.putExtra("cardstatus", cardstatus);
					
					intent.putExtra("bag_id", bagId);
					intent.putExtra("name", bagName);
					intent.putExtra("brand", bagBrand);
					intent.putExtra("color", bagColor);
					intent.putExtra("description", bagDescription);
					intent.putExtra("picture1", bagImage1);
					intent.putExtra("picture2", bagImage2);
					intent.putExtra("picture3", bagImage3);
					startActivity(intent);
				}
				
			}
			else if(v.getId() == btnAddBag.getId()){
				// isReturntoActivateBag and isSidemenushow are passed along with the card extras;
				// the alert's OK button sends the same extras.
				Intent i = new Intent(ActivateBagActivity.this, AddnewBagActivity.class);
				i.putExtra("isSidemenushow", false);
				i.putExtra("card_id", card_id);
				i.putExtra("card_number", card_number);
				i.putExtra("card_color", card_color);
				i.putExtra("flightnumbers", flightnumbers);
				i.putExtra("cardstatus", cardstatus);
				i.putExtra("isReturntoActivateBag", true);
				startActivity(i);
			}
			
			else if(v.getId() == step1.getId()){
				finish();
			}
		}
	};

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// We have to first set the content view with current view layout.
		setContentActivityView(R.layout.activity_activate_bag);
		
		if(getIntent().getExtras() != null){
			Intent intent = getIntent();
			card_id=intent.getStringExtra("card_id");
			card_number=intent.getStringExtra("card_number");
			card_color=intent.getStringExtra("card_color");
			flightnumbers=intent.getStringExtra("flightnumbers");
			cardstatus=intent.getStringExtra("cardstatus");
		}
		cardcode.setText(card_number.toUpperCase());
		txttrevelsleft.setText(flightnumbers);
		
		// For example, "3" shows green and "0" shows red.
		if(Integer.valueOf(flightnumbers) > 0){
			txttrevelsleft.setTextColor(Color.GREEN);
		}
		else{
			txttrevelsleft.setTextColor(Color.RED);
		}
		
		// Color codes "1" to "7" each have their own image, and any other value, including an
		// empty string, falls back to the eighth image.
		if(card_color.equalsIgnoreCase("1")){
			cardImage.setImageResource(R.drawable.cardimgone);
		}else if(card_color.equalsIgnoreCase("2")){
			cardImage.setImageResource(R.drawable.cardimgtwo);
		}else if(card_color.equalsIgnoreCase("3")){
			cardImage.setImageResource(R.drawable.cardimgthree);
		}else if(card_color.equalsIgnoreCase("4")){
			cardImage.setImageResource(R.drawable.cardimgfour);
		}else if(card_color.equalsIgnoreCase("5")){
			cardImage.setImageResource(R.drawable.cardimgfive);
		}else if(card_color.equalsIgnoreCase("6")){
			cardImage.setImageResource(R.drawable.cardimgsix);
		}else if(card_color.equalsIgnoreCase("7")){
			cardImage.setImageResource(R.drawable.cardimgseven);
		}else{
			cardImage.setImageResource(R.drawable.cardimgeight);
		}
		
		doRequest();

		// Sets the global title
		globaltitle.setText(R.string.title_selectbag);

		bagList = new ArrayList<BagClass> ();
		

		// Attach a View instance to its related event instance
		btnback.setOnClickListener(onClickListener);
		btnmanualregister.setOnClickListener(onClickListener);
		btnAddBag.setOnClickListener(onClickListener);
		step1.setOnClickListener(onClickListener);
	}
	
	public void OpenDialogSingleButton(String title,String message) { 

		AlertDialog.Builder dialog;
		// The CustomForDialog theme is applied only from Ice Cream Sandwich onward; older versions
		// use the default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			dialog = new AlertDialog.Builder(ActivateBagActivity.this,R.style.CustomForDialog);
		}else{
			dialog = new AlertDialog.Builder(ActivateBagActivity.this);
		}

		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				Intent i = new Intent(ActivateBagActivity.this, AddnewBagActivity.class);
				i.putExtra("isSidemenushow", false);
				i.putExtra("card_id", card_id);
				i.putExtra("card_number", card_number);
				i.putExtra("card_color", card_color);
				i.putExtra("flightnumbers", flightnumbers);
				i.putExtra("cardstatus", cardstatus);
				i.putExtra("isReturntoActivateBag", true);
				startActivity(i);
			}
		});

		dialog.create();
		dialog.show();

	}

	@Override 
	public void doRequest() {

		// With no connection, no request is sent and the list stays empty, so the proceed button
		// keeps showing the alert.
		if(isNetworkConnected())
		{
			// Defaults to an empty string when no client id is stored, which leaves the URL ending
			// in "bags/".
			String client_id = loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "");
			
			String url = "https://tracking.example/stws/public/index.php/api/v1/bags/"+client_id;

			getrequest = new HttpGetMethod(url, ActivateBagActivity.this);
			getrequest.execute();
		}else
		{
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
		}

	}

	@Override 
	public void parseJsonResponse(String response) {

		try {
			JSONObject resobj = new JSONObject(response);

			// A missing status defaults to 0, which is treated like a failure: no rows are built
			// and no message is shown.
			int status = resobj.optInt("status",0);

			if (status == 1) {

				JSONArray jsonarray = resobj.optJSONArray("bags");
				for (int i = 0; i < jsonarray.length(); i++) {

					JSONObject obj = jsonarray.optJSONObject(i);

					String bagId = obj.optString("bag_id");
					String bagName = obj.optString("name");
					String bagBrand = obj.optString("brand");
					String bagColor = obj.optString("color");
					String bagDescription = obj.optString("description");
					String bagImage1 = obj.optString("picture1");
					String bagImage2 = obj.optString("picture2");
					String bagImage3 = obj.optString("picture3");
					
					Log.d("Hello there", bagId+":"+bagName+":"+bagBrand+":"+bagColor+":"+bagDescription+":"+bagImage1+":"+bagImage2+":"+bagImage3);

					BagClass bagClass = new BagClass();

					bagClass.setBagId(bagId);
					bagClass.setBagName(bagName);
					bagClass.setBagBrand(bagBrand);
					bagClass.setBagColor(bagColor);
					bagClass.setBagDescription(bagDescription);
					bagClass.setBagImage1(bagImage1);
					bagClass.setBagImage2(bagImage2);
					bagClass.setBagImage3(bagImage3);

					bagList.add(bagClass);

				}
				// Counts rows so that each row's id matches its bag's index in bagList.
				int i = 0;
				for (BagClass bc : bagList) {

					View convertView = inflater.inflate(R.layout.activate_bag_row, null);

					TextView bagname = (TextView) convertView.findViewById(R.id.bagname);
					TextView bagcolor = (TextView) convertView.findViewById(R.id.bagcolor);
					TextView bagbrand = (TextView) convertView.findViewById(R.id.bagbrand);
					
					bagname.setText(bc.getBagName());
					bagcolor.setText(setFirstletterCaps(bc.getBagColor()));
					bagbrand.setText(setFirstletterCaps(bc.getBagBrand()));
					
					ImageView bagImage = (ImageView) convertView.findViewById(R.id.bagImage);
					// Bags with picture1 load it through ImageLoader with a transparent
					// placeholder; bags without it show the default bag image.
					if(!bc.getBagImage1().toString().equalsIgnoreCase("")){
						int loader = R.drawable.transparent_bg;
						ImageLoader imgLoader = new ImageLoader(getApplicationContext());
						imgLoader.DisplayImage(bc.getBagImage1().toString(), loader, bagImage);
					}else{
						bagImage.setImageResource(R.drawable.defaultbag);
					}

					// The row id is the index into bagList
					convertView.setId(i);

					convertView.setOnClickListener(this);

					listservices.addView(convertView);
					i++;
				}


				// Clicking the first row pre-selects the first bag, so bagId is set without user
				// action whenever at least one bag came back.
				if (listservices.getChildCount() > 0) {
					listservices.getChildAt(0).performClick();
				}



			}


		} catch (Exception e) {
			// Unparseable JSON or a missing "bags" array ends up here, and the raw response text
			// is shown in the alert.
			Log.d("---Exception Group---",getClass().toString() + ":" + e.toString());
			
			OpenDialogSingleButton("Alert", response, false);
		}


	}

	@Override
	public void onClick(View v) {

		// This pass unchecks every other row and turns it white, so at most one row stays checked.
		int childcount = listservices.getChildCount();

		for(int i=0;i<childcount;i++){
			View view = listservices.getChildAt(i);
			CheckBox cb = (CheckBox) view.findViewById(R.id.cbServiceDesc);

			// If this is not the selected one, make it unchecked
			if(cb.isChecked() && view.getId() != v.getId()){
				cb.setChecked(false);
				//set bg color white
				view.setBackgroundColor(getResources().getColor(android.R.color.white));
			}
		}

		Log.d("ID IN ONCLICK", String.valueOf(v.getId()));

		CheckBox cb = (CheckBox) v.findViewById(R.id.cbServiceDesc);

		// Clicking the checked row again unchecks it; for example, clicking row 2 twice first
		// selects bag 2 and then clears bagId.
		if(!cb.isChecked()){
			cb.setChecked(true);
			// highlight the selected row
			v.setBackgroundColor(getResources().getColor(R.color.serviceselection));
		}
		else{
			cb.setChecked(false);
			//set bg color white
			v.setBackgroundColor(getResources().getColor(android.R.color.white));
		}
		
		BagClass bag = bagList.get(v.getId());
		// a deselected bag leaves nothing selected to go on with
		bagId = cb.isChecked() ? bag.getBagId() : "";
		// These fields are copied even on deselection, but the proceed button checks only bagId,
		// so stale values are never sent.
		bagName=bag.getBagName();
		bagBrand=bag.getBagBrand();
		bagColor=bag.getBagColor();
		bagDescription = bag.getBagDescription();
		bagImage1=bag.getBagImage1();
		bagImage2=bag.getBagImage2();
		bagImage3=bag.getBagImage3();


	}

	// Embeds the layout into the view controller and binds its views
	@Override
	public void setContentActivityView(int resource) {

		// Inherited views such as btnback, globaltitle and step1 must be found here before
		// onCreate sets their text and listeners.
		viewcontroller = inflater.inflate(resource, null);
		layoutcontroller.addView(viewcontroller);

		btnback = (Button)  findViewById(R.id.btnback);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);

		btnmanualregister = (Button) findViewById(R.id.btnmanualreg);
		btnmanualregister.setVisibility(View.VISIBLE);

		listservices = (LinearLayout) findViewById(R.id.listservices);
		cardcode = (TextView) findViewById(R.id.cardcode);
		txttrevelsleft=(TextView) findViewById(R.id.txttrevelsleft);
		cardImage=(ImageView) findViewById(R.id.cardImage);
		btnAddBag = (TextView) findViewById(R.id.btnAddBag);
		step1 = (ImageView) findViewById(R.id.step1);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back behaviour; the screen is
		// left only through btnback, step1 or the buttons that start other screens.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// The back key is ignored on this screen
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
