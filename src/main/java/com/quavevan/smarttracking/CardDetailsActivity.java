package com.quavevan.smarttracking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one smart card as SmartCardActivity hands it over: code, colour image, flights left and
 * status. Nothing is fetched.
 */
public class CardDetailsActivity extends BaseActivity {
	ImageView cardImage;
	TextView cardcode, txttrevelsleft, activeexpiredtxt;
	private String card_number = "", card_color = "", flightnumbers = "", cardstatus = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentActivityView(R.layout.activity_card_details);
		globaltitle.setText(R.string.title_carddetails);

		if (getIntent().getExtras() != null) {
			Intent i = getIntent();
			card_number = i.getStringExtra("card_number");
			card_color = i.getStringExtra("card_color");
			flightnumbers = i.getStringExtra("flightnumbers");
			cardstatus = i.getStringExtra("cardstatus");
		}

		cardcode.setText(card_number.toUpperCase());
		txttrevelsleft.setText(flightnumbers);
		if (Integer.valueOf(flightnumbers) > 0) {
			txttrevelsleft.setTextColor(Color.GREEN);
		} else {
			txttrevelsleft.setTextColor(Color.RED);
		}
		activeexpiredtxt.setText(cardstatus);

		if (card_color.equalsIgnoreCase("1")) {
			cardImage.setImageResource(R.drawable.cardimgone);
		} else if (card_color.equalsIgnoreCase("2")) {
			cardImage.setImageResource(R.drawable.cardimgtwo);
		} else if (card_color.equalsIgnoreCase("3")) {
			cardImage.setImageResource(R.drawable.cardimgthree);
		} else if (card_color.equalsIgnoreCase("4")) {
			cardImage.setImageResource(R.drawable.cardimgfour);
		} else if (card_color.equalsIgnoreCase("5")) {
			cardImage.setImageResource(R.drawable.cardimgfive);
		} else if (card_color.equalsIgnoreCase("6")) {
			cardImage.setImageResource(R.drawable.cardimgsix);
		} else if (card_color.equalsIgnoreCase("7")) {
			cardImage.setImageResource(R.drawable.cardimgseven);
		} else {
			cardImage.setImageResource(R.drawable.cardimgeight);
		}

		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContentActivityView(int resource) {
		viewcontroller = inflater.inflate(resource, null);
		layoutcontroller.addView(viewcontroller);
		btnback = (Button) findViewById(R.id.btnback);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);
		cardImage = (ImageView) findViewById(R.id.cardImage);
		cardcode = (TextView) findViewById(R.id.cardcode);
		txttrevelsleft = (TextView) findViewById(R.id.txttrevelsleft);
		activeexpiredtxt = (TextView) findViewById(R.id.activeexpiredtxt);
	}

	@Override
	public void doRequest() {
	}

	@Override
	public void parseJsonResponse(String response) {
	}
}
