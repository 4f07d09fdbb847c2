/*
 * Shows the luggage code passed in by the previous screen and, once the user confirms, posts it
 * with the bag id to the addairlinetag endpoint. onCreate copies the incoming extras into fields,
 * and setContentActivityView binds the views those steps use. doRequest sends the POST built by
 * getCodeUpdatePostValues. parseJsonResponse reads the reply: on status 1 it forwards the bag and
 * flight fields to FlightsDetailActivity and closes this screen, otherwise it shows an alert.
 */
package com.quavevan.smarttracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SaveAirlineLuggagecodeActivity extends BaseActivity
{
	Button btnfinished;
	ImageView cardImage;
	TextView airlineluggagecodeTxt, btndeletecode;
	/**
	 * Copies of the intent extras, kept so they can be posted and forwarded after the request
	 * returns; they stay null when the activity starts without extras.
	 */
	private String airlineluggagecode, bagId, card_number, bagName,bagBrand,	bagColor,	
				bagDescription,	bagImage1,	bagImage2,	bagImage3,	actstatus, airlinetag, depairport,depairportcode, arrairport,arrairportcode, airline,
				passthrough1, passthrough2, passthrough3, passthroughcode1,passthroughcode2, passthroughcode3, depdate, airlinecode, paytype, payment_date, card_color, flag_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before anything else touches the views, because it assigns globaltitle, btnback
		// and the other widgets used on the following lines.
		setContentActivityView(R.layout.activity_save_airline_luggagecode);
		globaltitle.setText(R.string.title_registerairline);
		
		if(getIntent().getExtras()!= null)
		{
			Intent i= getIntent();
			// The code to save arrives under "cardcode", and this value, not the incoming
			// "airlinetag" extra, is what gets posted and later forwarded as "airlinetag".
			airlineluggagecode=	i.getStringExtra("cardcode");
			bagId = i.getStringExtra("idbag");
			card_number=i.getStringExtra("smartcardcode");
			bagName= i.getStringExtra("name");
			bagBrand= i.getStringExtra("brand");
			bagColor= i.getStringExtra("color");
			bagDescription= i.getStringExtra("description");
			bagImage1= i.getStringExtra("picture1");
			bagImage2= i.getStringExtra("picture2");
			bagImage3= i.getStringExtra("picture3");
			airlinetag =i.getStringExtra("airlinetag");
			actstatus =i.getStringExtra("actstatus");
	        depairport=i.getStringExtra("depport");
        	arrairport=i.getStringExtra("arrport");
        	airline= i.getStringExtra("airline");
        	passthrough1=i.getStringExtra("scalo1");
        	passthrough2=i.getStringExtra("scalo2");
        	passthrough3=i.getStringExtra("scalo3");
        	depdate= i.getStringExtra("depdate");
        	paytype =i.getStringExtra("paytype");
        	payment_date =i.getStringExtra("payment_date");
        	card_color =i.getStringExtra("card_color");
			flag_status =i.getStringExtra("flag_status");
			
		}
		
		airlineluggagecodeTxt.setText(airlineluggagecode);
		
		btndeletecode.setOnClickListener(onClickListener);
		btnfinished.setOnClickListener(onClickListener);
		btnback.setOnClickListener(onClickListener);
	}
	
	/**
	 * One listener serves all three controls, told apart by view id. Back and delete both just
	 * close this screen without any request, and only finished triggers the POST.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == btnback.getId())
			{
				finish();
			}else if(v.getId() == btnfinished.getId())
			{
				doRequest();
			}else if(v.getId() == btndeletecode.getId())
			{
				finish();
			}
			
		}
	};

	@Override
	public void setContentActivityView(int resource)
	{
		viewcontroller = inflater.inflate(resource, null);
		layoutcontroller.addView(viewcontroller);
		btnback = (Button) findViewById(R.id.btnback);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);
		cardImage = (ImageView) findViewById(R.id.cardImage);
		airlineluggagecodeTxt = (TextView) findViewById(R.id.airlineluggagecodeTxt);
		btndeletecode = (TextView) findViewById(R.id.btndeletecode);
		btnfinished = (Button) findViewById(R.id.btnfinished);
	}

	@Override
	public void doRequest() {
		// Without a connection nothing is sent, and the screen stays open with a short toast.
		if (isNetworkConnected()) {
			String url = "https://tracking.example/stws/public/index.php/api/v1/addairlinetag";

			postrequest = new HttpPostData(url,
					getCodeUpdatePostValues(), SaveAirlineLuggagecodeActivity.this);
			postrequest.execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void parseJsonResponse(String response){

		try {
			JSONObject resobj = new JSONObject(response);
			// A reply without "status" counts as 0, so it takes the failure branch and shows
			// "msg", which is empty when that key is absent.
			int Status = resobj.optInt("status", 0);
			String Message = resobj.optString("msg");
			if(Status ==1)
			{
					Intent i= new Intent(SaveAirlineLuggagecodeActivity.this, FlightsDetailActivity.class);
					// All incoming extras are copied first, so the explicit puts below overwrite
					// the same keys; for example, an incoming "airlinetag" holding an old value is
					// replaced by the newly saved cardcode.
					i.putExtras(getIntent());
					i.putExtra("idbag", bagId);
					i.putExtra("depport",depairport);
					i.putExtra("arrport",arrairport);
					i.putExtra("depdate",depdate);
					i.putExtra("scalo1",passthrough1);
					i.putExtra("scalo2",passthrough2);
					i.putExtra("scalo3",passthrough3);
					i.putExtra("airline",airline);
					i.putExtra("smartcardcode", card_number);
					i.putExtra("name", bagName);
					i.putExtra("brand", bagBrand);
					i.putExtra("color", bagColor);
					i.putExtra("description", bagDescription);
					i.putExtra("picture1", bagImage1);
					i.putExtra("picture2", bagImage2);
					i.putExtra("picture3", bagImage3);
					i.putExtra("airlinetag",airlineluggagecode);
					i.putExtra("actstatus",actstatus);
					i.putExtra("paytype",paytype);
					i.putExtra("payment_date",payment_date);
					i.putExtra("card_color",card_color);
					i.putExtra("flag_status",flag_status);
					
					startActivity(i);
					// Closing here keeps this screen out of the back stack once the code is saved.
					finish();
				
			}else
			{
				 OpenDialogSingleButton("Alert",Message, false);
			}
		
		 

		} catch (Exception e) {
			// Any parse failure, such as a reply that is not JSON, shows the raw response text in
			// the alert instead.
			OpenDialogSingleButton("Alert", response, false);
		}
	}
	
	
	public List<NameValuePair> getCodeUpdatePostValues() {
		// The capacity of 1 is only an initial size; the list grows to hold both pairs.
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
		nameValuePair.add(new BasicNameValuePair("idbag", bagId));
		nameValuePair.add(new BasicNameValuePair("airlinetag", airlineluggagecode));
		return nameValuePair;
	}
}
