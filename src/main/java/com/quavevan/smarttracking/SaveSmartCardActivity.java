/*
 * Confirms a new smart card whose code and colour number arrive as intent extras, showing the
 * upper-cased code, a matching card image and a fixed count of 1, then posts the card to the
 * addcard endpoint. onCreate binds views through setContentActivityView before reading them, and
 * the finished button calls doRequest. Once the server returns status 1, parseJsonResponse picks
 * the next screen from two boolean extras. The delete control asks for confirmation through
 * OpenDialogConfirmation and closes the screen only on Yes.
 */
package com.quavevan.smarttracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SaveSmartCardActivity extends BaseActivity
{
	Button btnfinished;
	ImageView cardImage;
	TextView cardcode, txttrevelsleft,btndeletecode;
	private String cardCode, card_color;
	
	/**
	 * Routing flags for a successful save; when both stay false, which is the default, the user
	 * goes to SmartCardActivity.
	 */
	Boolean isReturntoActivateCard= false;
	Boolean isReturntoHowItWorks= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentActivityView(R.layout.activity_save_smart_card);
		globaltitle.setText(R.string.title_addnewcard);
		
		if(getIntent().getExtras()!= null)
		{
			Intent i= getIntent();
			cardCode=	i.getStringExtra("cardcode");
			// Both "cardcode" and "colorcode" must be present, because the lines below call
			// methods on them without a null check.
			card_color = i.getStringExtra("colorcode");
			isReturntoActivateCard = i.getBooleanExtra("isReturntoActivateCard", false);
			isReturntoHowItWorks = i.getBooleanExtra("isReturntoHowItWorks", false);
			
		}
		
		cardcode.setText(cardCode.toUpperCase());
		// Always shows 1 in green; no value from the intent or the server feeds this count.
		txttrevelsleft.setText("1");
		txttrevelsleft.setTextColor(Color.GREEN);
		
		//Set image color according to card color
		if(card_color.equalsIgnoreCase("1"))
		{
			// Values "1" through "7" each pick their own drawable; anything else, such as "8", "0"
			// or "", reaches the final else and shows cardimgeight.
			cardImage.setImageResource(R.drawable.cardimgone);
		}else
		if(card_color.equalsIgnoreCase("2"))
		{
			cardImage.setImageResource(R.drawable.cardimgtwo);
		}else
		if(card_color.equalsIgnoreCase("3"))
		{
			cardImage.setImageResource(R.drawable.cardimgthree);
		}else
		if(card_color.equalsIgnoreCase("4"))
		{
			cardImage.setImageResource(R.drawable.cardimgfour);
		}else
		if(card_color.equalsIgnoreCase("5"))
		{
			cardImage.setImageResource(R.drawable.cardimgfive);
		}else
		if(card_color.equalsIgnoreCase("6"))
		{
			cardImage.setImageResource(R.drawable.cardimgsix);
		}else
		if(card_color.equalsIgnoreCase("7"))
		{
			cardImage.setImageResource(R.drawable.cardimgseven);
		}else 
		{
			cardImage.setImageResource(R.drawable.cardimgeight);
		}
		
		
		btndeletecode.setOnClickListener(onClickListener);
		btnfinished.setOnClickListener(onClickListener);
		btnback.setOnClickListener(onClickListener);
	}
	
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
				// Delete does not call the server; the dialog decides whether this screen closes.
				OpenDialogConfirmation("Alert","Are you sure?");
			}
			
		}
	};
	public void OpenDialogConfirmation(String title, String message)
	{
		AlertDialog.Builder alertDialog;
		// The themed Builder constructor exists only from API level 14, so older devices get the
		// default dialog style.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
		 alertDialog = new AlertDialog.Builder(SaveSmartCardActivity.this, R.style.CustomForDialog);
		}
		else 
		{
		 alertDialog = new AlertDialog.Builder(SaveSmartCardActivity.this);
		}
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) 
		{
		dialog.dismiss();
		// Yes drops the unsaved card by closing this screen, while No only dismisses the dialog
		// and leaves the screen open.
		finish();
		}
		});

		alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) 
		{
		dialog.dismiss();
		}
		});
		alertDialog.create();        
		alertDialog.show();
	}

	@Override
	public void setContentActivityView(int resource)
	{
		viewcontroller = inflater.inflate(resource, null);
		layoutcontroller.addView(viewcontroller);
		btnback = (Button) findViewById(R.id.btnback);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);
		cardImage = (ImageView) findViewById(R.id.cardImage);
		cardcode = (TextView) findViewById(R.id.cardcode);
		txttrevelsleft = (TextView) findViewById(R.id.txttrevelsleft);
		btndeletecode = (TextView) findViewById(R.id.btndeletecode);
		btnfinished = (Button) findViewById(R.id.btnfinished);
	}

	@Override
	public void doRequest() {
		if (isNetworkConnected()) {
			String url = "https://tracking.example/stws/public/index.php/api/v1/addcard";

			postrequest = new HttpPostData(url,
					getCodeUpdatePostValues(), SaveSmartCardActivity.this);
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
			int Status = resobj.optInt("status", 0);
			String Message = resobj.optString("msg");
			if(Status ==1)
			{
				// The flags are checked in order, so when both are true the activation screen
				// wins. Unlike the airline screen, this activity is not finished here and stays
				// under the new screen.
				if(isReturntoActivateCard)
				{
					Intent i= new Intent(SaveSmartCardActivity.this, ActivateSmartTrackingActivity.class);
					startActivity(i);
				}else if(isReturntoHowItWorks)
				{
					// commit writes the help flag synchronously, so it is stored before
					// WrappingServiceActivity starts.
					helppref.edit().putBoolean(Constants.HELP_BOOLEAN_KEY, true).commit();
					Intent i= new Intent(SaveSmartCardActivity.this, WrappingServiceActivity.class);
					startActivity(i);
				}else 
				{
					Intent i= new Intent(SaveSmartCardActivity.this, SmartCardActivity.class);
					startActivity(i);
				}
			}else
			{
				 // A missing "status" counts as 0 and lands here, showing "msg" or an empty text.
				 OpenDialogSingleButton("Alert",Message, false);
			}
		
		 

		} catch (Exception e) {
			// A reply that is not valid JSON is shown raw in the alert.
			OpenDialogSingleButton("Alert", response, false);
		}
	}
	
	
	public List<NameValuePair> getCodeUpdatePostValues() {
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(1);
		// Empty when no client id is stored under "clientidkey", so the backend refuses the card.
		nameValuePair.add(new BasicNameValuePair("idclient", loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "")));
		// Upper-cased the same way as the displayed code, so a card passed in as "ab12" is sent as
		// "AB12".
		nameValuePair.add(new BasicNameValuePair("card_number", cardCode.toUpperCase()));
		return nameValuePair;
	}
}
