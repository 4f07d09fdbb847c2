package com.quavevan.smarttracking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * with the same card when saved).
 */
public class AddnewBagActivity extends BaseActivity {

	EditText edtBagName, edtBrand, edtColor, edtDescription;
	Button btnsavebag;

	boolean isReturntoActivateBag = false;
	String card_id, card_number, card_color, flightnumbers, cardstatus;

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == btnback.getId()) {
				finish();
			} else if (v.getId() == btnsavebag.getId()) {
				doRequest();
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
			card_id = intent.getStringExtra("card_id");
			card_number = intent.getStringExtra("card_number");
			card_color = intent.getStringExtra("card_color");
			flightnumbers = intent.getStringExtra("flightnumbers");
			cardstatus = intent.getStringExtra("cardstatus");
		}

		btnback.setOnClickListener(onClickListener);
		btnsavebag.setOnClickListener(onClickListener);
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
		postBag(WebServiceUrls.REGISTER_BAG, "idclient", loginpref.getString("clientidkey", ""));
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
