/*
 * Shows a review screen for a card, a bag and a flight route, all taken from the launching
 * intent's extras, and then either pays one trip with the card's credit or moves on to a payment
 * screen. onCreate reads the extras into fields, fills the views that setContentActivityView
 * looked up, and, if the card has no flights left, sends a price request at once. Two flags pick
 * which POST doRequest sends and which branch parseJsonResponse takes, and the register button
 * sets them before sending. Trip, card and bag data are passed on to the next screens under the
 * same extra keys they arrived with.
 */
package com.quavevan.smarttracking;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.network.HttpPostData;
import com.quavevan.supported.ImageLoader;
import com.quavevan.supported.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivateReviewOrderActivity extends BaseActivity {
	
	/**
	 * Register button: pays with card credit, or leads to payment once a price is known.
	 */
	Button btnmanualregister;
	/**
	 * Shows the card number in upper case and the count of flights left, coloured by whether any
	 * remain.
	 */
	private TextView cardcode,txttrevelsleft;
	private ImageView cardImage,imagetick;
	private TextView txtBagName,txtColor,txtBrand;
	private ImageView bagImage;
	private TextView txtdate,txtdepair,txtarrair,txtpassthru1,txtpassthru2,txtpassthru3,txtairlines;
	/**
	 * Filled from the intent extras in onCreate and passed on unchanged to the next screens.
	 */
	private String card_number, card_color, flightnumbers,card_id,cardstatus,bagId,bagName,bagDescription,bagBrand,bagColor,bagImage1,
	        bagImage2,bagImage3,depairport,depairportcode,arrairport,arrairportcode,airline,airlinecode,passthrough1,passthroughcode1,passthrough2,passthroughcode2,
	        passthrough3,passthroughcode3,depdate;
	/**
	 * modifiedString and modifiedCode are scratch values reused for each airport line. The price
	 * fields stay null until a price reply with a "prices" object arrives.
	 */
	String  symbol,devicetype,modifiedString, modifiedCode,price,currency,actual_price,actual_currency;
	/**
	 * Exactly one flag is true while a request is in flight; parseJsonResponse reads the reply by
	 * the same flag.
	 */
	Boolean   isServiceforGetPrice=false,isServiceforCardCredit=false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  		// Must run first, because every view field used below is looked up inside this call.
  		setContentActivityView(R.layout.activity_activate_review_order);
		// All later steps read these fields, so each extra is needed; stop names must be present,
		// as an empty string when there is no stop.
		if(getIntent().getExtras() != null) {
			Intent i=getIntent();
			 card_id     =  i.getStringExtra("card_id");
			 card_number =  i.getStringExtra("card_number");
			 card_color  =  i.getStringExtra("card_color");
			 flightnumbers = i.getStringExtra("flightnumbers");
			 cardstatus    = i.getStringExtra("cardstatus");
			 bagId         = i.getStringExtra("bag_id");
			 bagName       = i.getStringExtra("name");
			 bagBrand      = i.getStringExtra("brand");
			 bagColor      = i.getStringExtra("color");
			 bagDescription= i.getStringExtra("description");
			 bagImage1     = i.getStringExtra("picture1");
			 bagImage2     = i.getStringExtra("picture2");
			 bagImage3     = i.getStringExtra("picture3");
			 depairport    = i.getStringExtra("depairport");
			 depairportcode= i.getStringExtra("depairportcode");
			 arrairport    = i.getStringExtra("arrairport");
			 arrairportcode= i.getStringExtra("arrairportcode");
			 airline       = i.getStringExtra("airline");
			 airlinecode   = i.getStringExtra("airlinecode");
			 passthrough1  = i.getStringExtra("passthrough1");
			 passthroughcode1= i.getStringExtra("passthroughcode1");
			 passthrough2  = i.getStringExtra("passthrough2");
			 passthroughcode2= i.getStringExtra("passthroughcode2");
			 passthrough3  = i.getStringExtra("passthrough3");
			 passthroughcode3= i.getStringExtra("passthroughcode3");
			 depdate       = i.getStringExtra("depdate");
		}

		// The device type goes into the payment request's "device" value.
		if(isTablet(getApplicationContext()))
			devicetype="Tablet";
		else
			devicetype="Mobile";
        globaltitle.setText(R.string.title_revieworder);
         
        cardcode.setText(card_number.toUpperCase());
		txttrevelsleft.setText(flightnumbers);
		// flightnumbers must be a decimal integer, or Integer.valueOf throws
		// NumberFormatException. For example "0" turns the text red and "3" turns it green.
		if(Integer.valueOf(flightnumbers)>0)
			txttrevelsleft.setTextColor(Color.GREEN);
		else
			txttrevelsleft.setTextColor(Color.RED);

        // Colour codes "1" to "7" each pick their own card image; any other value, such as "9",
        // falls through to the eighth image.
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

		txtBagName.setText(bagName);
		txtColor.setText(bagColor);
		txtBrand.setText(bagBrand);
		// An empty first picture shows the default bag image. Otherwise a new ImageLoader gets the
		// picture URL, the transparent drawable and the target view.
		if(!(bagImage1.toString().equalsIgnoreCase(""))){
            int loader = R.drawable.transparent_bg;
            ImageLoader imgLoader;
            imgLoader=new ImageLoader(getApplicationContext());
            imgLoader.DisplayImage(bagImage1, loader, bagImage);
        }else {
            bagImage.setImageResource(R.drawable.defaultbag);
        }
        // One listener serves all five buttons and branches on the clicked view's id.
        btnback.setOnClickListener(onClickListener);
        btnmanualregister.setOnClickListener(onClickListener);
         step1.setOnClickListener(onClickListener);
         step2.setOnClickListener(onClickListener);
         step3.setOnClickListener(onClickListener);

		// A card with no flights left needs a price before payment, so it is asked for now,
		// letting the register button go straight to payment once it arrives.
		if(Integer.valueOf(flightnumbers)<1){
			isServiceforGetPrice=true;
			isServiceforCardCredit=false;
			doRequest();
		}

         txtdate.setText(depdate);
         
         // Airport text is expected as "name - code". The part before the last hyphen is the name
         // and the part after it is the code. For example "ROME - FCO" splits into "ROME " and "
         // FCO", which are trimmed and joined with one space. Text with no hyphen throws
         // ArrayIndexOutOfBoundsException.
         String[] dep=depairport.split("-(?=[^-]*$)");
	     modifiedString=Utils.captilizeFirstletter(dep[0].toString().trim());
		 modifiedCode=dep[1].toString().trim();
	     txtdepair.setText(modifiedString+" "+modifiedCode);
	     
		 // Same last-hyphen split as the departure airport; a name that itself holds hyphens keeps
		 // them, since only the last one splits.
		 String[] arr=arrairport.split("-(?=[^-]*$)");
	      modifiedString=Utils.captilizeFirstletter(arr[0].toString().trim());
	      modifiedCode=arr[1].toString().trim();
	     txtarrair.setText(modifiedString+" "+modifiedCode);
	     
	     txtairlines.setText("with: "+airline);
	     
	     // A blank stop hides its row; otherwise it is split and shown like the airports.
	     if(passthrough1.trim().equals("")){
	    	 txtpassthru1.setVisibility(View.GONE);
	     }else{
	    	 String[] pass=passthrough1.split("-(?=[^-]*$)");
	    	 modifiedString=Utils.captilizeFirstletter(pass[0].toString().trim());
		     modifiedCode=pass[1].toString().trim();
		     txtpassthru1.setText(modifiedString+" "+modifiedCode);
	     }
		 if(passthrough2.trim().equals("")){
			 txtpassthru2.setVisibility(View.GONE);
		 }else{
			 String[] pass=passthrough2.split("-(?=[^-]*$)");
			 modifiedString=Utils.captilizeFirstletter(pass[0].toString().trim());
			 modifiedCode=pass[1].toString().trim();
			 txtpassthru2.setText(modifiedString+" "+modifiedCode);
		 }
		 if(passthrough3.trim().equals("")){
			 txtpassthru3.setVisibility(View.GONE);
		 }else{
			 String[] pass=passthrough3.split("-(?=[^-]*$)");
			 modifiedString=Utils.captilizeFirstletter(pass[0].toString().trim());
			 modifiedCode=pass[1].toString().trim();
			 txtpassthru3.setText(modifiedString+" "+modifiedCode);
		 }


	}

	/**
	 * Masks out the screen-size class and counts large and extra-large screens as tablets. For
	 * example a normal-size phone gives SCREENLAYOUT_SIZE_NORMAL (2), which is below
	 * SCREENLAYOUT_SIZE_LARGE (3), so it returns false.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	 
	@Override
	public void doRequest() {
		// With no network only a toast is shown and neither flag changes, so the next tap sends
		// the same request again.
		if(isNetworkConnected()){
			// The price request wins if both flags were set. If neither is set, nothing is sent.
			if(isServiceforGetPrice){
				String url1="https://api.example/stws/public/index.php/api/v1/prices";
				postrequest=new HttpPostData(url1,getPricePostValues(),ActivateReviewOrderActivity.this);
				postrequest.execute();
			}else if(isServiceforCardCredit){
				String url2="https://api.example/stws/public/index.php/api/v1/pay";
				postrequest=new HttpPostData(url2,getCardCreditPostValues(),ActivateReviewOrderActivity.this);
				postrequest.execute();
			}
		}else
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Builds the price request from the client id stored at login, or an empty string if none is
	 * stored, and the airport and stop codes. A missing stop sends its code as whatever the extra
	 * held, often empty.
	 */
	public List<NameValuePair> getPricePostValues() {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("idclient", loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "")));
        nameValuePair.add(new BasicNameValuePair("depport", depairportcode));
        nameValuePair.add(new BasicNameValuePair("arrport", arrairportcode));
        nameValuePair.add(new BasicNameValuePair("scalo1", passthroughcode1));
        nameValuePair.add(new BasicNameValuePair("scalo2", passthroughcode2));
        nameValuePair.add(new BasicNameValuePair("scalo3", passthroughcode3));
        return nameValuePair;
    }

	/**
	 * Builds the card-credit payment for one trip: the bag, client and card ids, the departure
	 * date reformatted by dateReverseOrder, the route codes, and a device string made of "Android
	 * ", the platform release, a hyphen and the device type.
	 */
	public List<NameValuePair> getCardCreditPostValues() {
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
        nameValuePair.add(new BasicNameValuePair("paytype", "cardcredit"));
        nameValuePair.add(new BasicNameValuePair("bag_id", bagId));
        nameValuePair.add(new BasicNameValuePair("idclient", loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "")));
        nameValuePair.add(new BasicNameValuePair("rechargecard_id", card_id));
        nameValuePair.add(new BasicNameValuePair("depdate", dateReverseOrder(depdate)));
        nameValuePair.add(new BasicNameValuePair("depport", depairportcode));
        nameValuePair.add(new BasicNameValuePair("arrport", arrairportcode));
        nameValuePair.add(new BasicNameValuePair("airline",airlinecode));
        nameValuePair.add(new BasicNameValuePair("scalo1", passthroughcode1));
        nameValuePair.add(new BasicNameValuePair("scalo2", passthroughcode2));
        nameValuePair.add(new BasicNameValuePair("scalo3", passthroughcode3));
        nameValuePair.add(new BasicNameValuePair("device", "Android "+Build.VERSION.RELEASE+"-"+devicetype));

        return nameValuePair;
    }

	@Override
	public void parseJsonResponse(String response) {

		// Both branches treat a missing or non-numeric "status" as 0, so the reply counts as a
		// failure and its "msg" is shown.
		if(isServiceforGetPrice){
			try {
				JSONObject resobj= new JSONObject(response);
				int status       = resobj.optInt("status", 0);
				String message   = resobj.optString("msg");

				if(status==1){
					JSONObject pricesobj  = resobj.optJSONObject("prices");
	   	        	// If "prices" is absent, the price fields stay null and the register button
	   	        	// asks for the price again.
	   	        	if(pricesobj!=null) {
						actual_price    = pricesobj.optString("actual_price");
						actual_currency = pricesobj.optString("actual_currency");
						price           = pricesobj.optString("price");
						currency        = pricesobj.optString("currency");
						// The symbol may arrive as an HTML entity. fromHtml turns it into plain
						// text, for example "&euro;" into "€".
						symbol          = Html.fromHtml(pricesobj.optString("symbol")).toString();
						     }
				}else
	 	        	OpenDialogSingleButton("Alert", message, false);
  	        		
			} catch (Exception e) {
				System.out.println(e.toString());
				OpenDialogSingleButton("Alert", response, false);
			}
		}
		else if(isServiceforCardCredit){
			try {
				JSONObject resobj= new JSONObject(response);
				int status       = resobj.optInt("status", 0);
				String message   = resobj.optString("msg");

				// On success the trip screen starts on top of this one, which stays in the back
				// stack.
				if(status==1){
					startActivity(new Intent(ActivateReviewOrderActivity.this,NiceTripActivity.class));
				}else
					OpenDialogSingleButton("Alert", message, false);

			} catch (Exception e) {
				OpenDialogSingleButton("Alert", response, false);
			}
		}
	}
	@Override
	public void setContentActivityView(int layoutResID) {
		viewcontroller = inflater.inflate(layoutResID, null);
		layoutcontroller.addView(viewcontroller);
		
		btnback            = (Button) findViewById(R.id.btnback);
        globaltitle        = (TextView) findViewById(R.id.globaltitletext);
        btnmanualregister  = (Button) findViewById(R.id.btnmanualreg);
        cardcode     	   = (TextView) findViewById(R.id.cardcode);
		txttrevelsleft     = (TextView) findViewById(R.id.txttrevelsleft);
        cardImage          = (ImageView) findViewById(R.id.cardImage);
        txtBagName         = (TextView) findViewById(R.id.bagname);
        txtColor           = (TextView) findViewById(R.id.bagcolor);
        txtBrand           = (TextView) findViewById(R.id.bagbrand);
        bagImage           = (ImageView)findViewById(R.id.bagImage);
        txtdate            = (TextView) findViewById(R.id.txtdate);
        txtdepair          = (TextView) findViewById(R.id.txtdepair);
        txtarrair          = (TextView) findViewById(R.id.txtarrair);
        txtpassthru1       = (TextView) findViewById(R.id.txtpassthru1);
		txtpassthru2       = (TextView) findViewById(R.id.txtpassthru2);
		txtpassthru3       = (TextView) findViewById(R.id.txtpassthru3);
        txtairlines        = (TextView) findViewById(R.id.txtairlines);
        step1              = (ImageView) findViewById(R.id.step1);
        step2              = (ImageView) findViewById(R.id.step2);
        step3              = (ImageView) findViewById(R.id.step3);

	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            
            // Returning false without calling super skips the base handling for this key; every
            // other key still goes to super.
            return false;
        }
        
        return super.onKeyDown(keyCode, event);
    }
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
	// The back button and the third step indicator both just close this screen.
	if (v.getId() == btnback.getId()) {
              finish();
            }else if (v.getId() == btnmanualregister.getId()) {
				// With at least one flight left, the card credit is charged. Otherwise the full
				// trip, card and bag data goes to payment along with the price from the earlier
				// request, for exactly one flight and no package. While that request has not
				// returned or has failed, the price is asked for again instead.
				if(Integer.valueOf(flightnumbers)>=1){
					isServiceforGetPrice=false;
					isServiceforCardCredit=true;
					doRequest();
				}else if(price==null){
					doRequest();
				}else{
					Intent i = new Intent(ActivateReviewOrderActivity.this, ActivatePaymentActivity.class);
					i.putExtra("price", price);
					i.putExtra("currency", currency);
					i.putExtra("symbol", symbol);
					// Payment is always for one flight with no package; package_id is sent empty.
					i.putExtra("numflights", "1");
					i.putExtra("package_id", "");
					i.putExtra("actual_price", actual_price);
					i.putExtra("actual_currency", actual_currency);
					i.putExtra("depairport", depairport);
					i.putExtra("depairportcode", depairportcode);
					i.putExtra("arrairport", arrairport);
					i.putExtra("arrairportcode", arrairportcode);
					i.putExtra("airline", airline);
					i.putExtra("airlinecode", airlinecode);
					i.putExtra("passthrough1", passthrough1);
					i.putExtra("passthroughcode1", passthroughcode1);
					i.putExtra("passthrough2", passthrough2);
					i.putExtra("passthroughcode2", passthroughcode2);
					i.putExtra("passthrough3", passthrough3);
					i.putExtra("passthroughcode3", passthroughcode3);
					i.putExtra("depdate", depdate);
					i.putExtra("card_id", card_id);
					i.putExtra("card_number", card_number);
					i.putExtra("card_color", card_color);
					i.putExtra("flightnumbers", flightnumbers);
					i.putExtra("cardstatus", cardstatus);
					i.putExtra("bag_id", bagId);
					i.putExtra("name", bagName);
					i.putExtra("brand", bagBrand);
					i.putExtra("color", bagColor);
					i.putExtra("description", bagDescription);
					i.putExtra("picture1", bagImage1);
					i.putExtra("picture2", bagImage2);
					i.putExtra("picture3", bagImage3);
					startActivity(i);
				}
            }else if (v.getId() == step1.getId()) {
				startActivity(new Intent(ActivateReviewOrderActivity.this,ActivateSmartTrackingActivity.class));
			}else if (v.getId() == step2.getId()) {
				Intent i = new Intent(ActivateReviewOrderActivity.this, ActivateBagActivity.class);
				i.putExtra("card_id", card_id);
				i.putExtra("card_number", card_number);
				i.putExtra("card_color", card_color);
				i.putExtra("flightnumbers", flightnumbers);
				i.putExtra("cardstatus", cardstatus);
				startActivity(i);
			}else if (v.getId() == step3.getId()) {
				finish();
			}
		}
	};
}
