package com.quavevan.smarttracking;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import billing.PaymentService;

import com.quavevan.classes.Constants;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Payment step of activation, for a card with no flights left: shows the trip and its price, has
 * the payment service take the price, and once paid activates the trip as the review step does.
 */
public class ActivatePaymentActivity extends BaseActivity {

	Button btnproceedtopayment;
	private TextView cardcode, txtBagName, txtprice, txtdate, txtdepair, txtarrair, txtairlines;
	private TextView[] txtpassthru = new TextView[3];
	private String price, currency, symbol, card_id, card_number, bagId, bagName, depairport, depairportcode,
			arrairport, arrairportcode, airline, airlinecode, depdate;
	private String[] passthrough = new String[3], passthroughcode = new String[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentActivityView(R.layout.activity_activate_payment);
		Intent i = getIntent();
		price          = i.getStringExtra("price");
		currency       = i.getStringExtra("currency");
		symbol         = i.getStringExtra("symbol");
		card_id        = i.getStringExtra("card_id");
		card_number    = i.getStringExtra("card_number");
		bagId          = i.getStringExtra("bag_id");
		bagName        = i.getStringExtra("name");
		depairport     = i.getStringExtra("depairport");
		depairportcode = i.getStringExtra("depairportcode");
		arrairport     = i.getStringExtra("arrairport");
		arrairportcode = i.getStringExtra("arrairportcode");
		airline        = i.getStringExtra("airline");
		airlinecode    = i.getStringExtra("airlinecode");
		depdate        = i.getStringExtra("depdate");
		for (int n = 0; n < 3; n++) {
			passthrough[n]     = i.getStringExtra("passthrough" + (n + 1));
			passthroughcode[n] = i.getStringExtra("passthroughcode" + (n + 1));
		}

		globaltitle.setText(R.string.confirmandpay);
		cardcode.setText(card_number.toUpperCase());
		txtBagName.setText(bagName);
		txtdepair.setText(depairport);
		txtarrair.setText(arrairport);
		for (int n = 0; n < 3; n++) {
			if (passthrough[n].trim().equals("")) {
				txtpassthru[n].setVisibility(View.GONE);
			} else {
				txtpassthru[n].setText(passthrough[n]);
			}
		}
		txtairlines.setText("with: " + airline);
		txtdate.setText(depdate);
		txtprice.setText(symbol + " " + price);

		btnback.setOnClickListener(onClickListener);
		btnproceedtopayment.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == btnback.getId()) {
				finish();
			} else if (v.getId() == btnproceedtopayment.getId()) {
				if (PaymentService.pay(price, currency)) {
					doRequest();
				} else {
					OpenDialogSingleButton("Alert", "The payment was not completed", false);
				}
			}
		}
	};

	@Override
	public void doRequest() {
		if (isNetworkConnected()) {
			String url = "https://api.example/stws/public/index.php/api/v1/pay";
			postrequest = new HttpPostData(url, getPayPostValues(), ActivatePaymentActivity.this);
			postrequest.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
		}
	}

	public List<NameValuePair> getPayPostValues() {
		List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
		nameValuePair.add(new BasicNameValuePair("paytype", PaymentService.PAYTYPE));
		nameValuePair.add(new BasicNameValuePair("bag_id", bagId));
		nameValuePair.add(new BasicNameValuePair("idclient", loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "")));
		nameValuePair.add(new BasicNameValuePair("rechargecard_id", card_id));
		nameValuePair.add(new BasicNameValuePair("depdate", dateReverseOrder(depdate)));
		nameValuePair.add(new BasicNameValuePair("depport", depairportcode));
		nameValuePair.add(new BasicNameValuePair("arrport", arrairportcode));
		nameValuePair.add(new BasicNameValuePair("airline", airlinecode));
		for (int n = 0; n < 3; n++) {
			nameValuePair.add(new BasicNameValuePair("scalo" + (n + 1), passthroughcode[n]));
		}
		String devicetype = ActivateReviewOrderActivity.isTablet(getApplicationContext()) ? "Tablet" : "Mobile";
		nameValuePair.add(new BasicNameValuePair("device", "Android " + Build.VERSION.RELEASE + "-" + devicetype));
		return nameValuePair;
	}

	@Override
	public void parseJsonResponse(String response) {
		try {
			JSONObject resobj = new JSONObject(response);
			if (resobj.optInt("status", 0) == 1) {
				startActivity(new Intent(ActivatePaymentActivity.this, NiceTripActivity.class));
			} else {
				OpenDialogSingleButton("Alert", resobj.optString("msg"), false);
			}
		} catch (Exception e) {
			OpenDialogSingleButton("Alert", response, false);
		}
	}

	@Override
	public void setContentActivityView(int layoutview) {
		viewcontroller = inflater.inflate(layoutview, null);
		layoutcontroller.addView(viewcontroller);

		btnback             = (Button) findViewById(R.id.btnback);
		globaltitle         = (TextView) findViewById(R.id.globaltitletext);
		btnproceedtopayment = (Button) findViewById(R.id.btnproceedtopayment);
		cardcode            = (TextView) findViewById(R.id.cardcode);
		txtBagName          = (TextView) findViewById(R.id.bagname);
		txtprice            = (TextView) findViewById(R.id.txtprice);
		txtdate             = (TextView) findViewById(R.id.txtdate);
		txtdepair           = (TextView) findViewById(R.id.txtdepair);
		txtarrair           = (TextView) findViewById(R.id.txtarrair);
		txtairlines         = (TextView) findViewById(R.id.txtairlines);
		txtpassthru[0]      = (TextView) findViewById(R.id.txtpassthru1);
		txtpassthru[1]      = (TextView) findViewById(R.id.txtpassthru2);
		txtpassthru[2]      = (TextView) findViewById(R.id.txtpassthru3);
	}
}
