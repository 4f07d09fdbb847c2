package com.quavevan.smarttracking;

import android.content.Intent;
import android.os.Bundle;

import com.quavevan.classes.WebServiceUrls;

/**
 * Edits a bag: the add-bag form filled from the extras BagsDetialActivity passes; saving posts the
 * fields with bag_id and closes on success.
 */
public class EditBagsActivity extends AddnewBagActivity {

	String bagId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globaltitle.setText(R.string.title_editbag);

		Intent intent = getIntent();
		bagId = intent.getStringExtra("bag_id");
		edtBagName.setText(intent.getStringExtra("name"));
		edtBrand.setText(intent.getStringExtra("brand"));
		edtColor.setText(intent.getStringExtra("color"));
		edtDescription.setText(intent.getStringExtra("description"));
	}

	@Override
	public void doRequest() {
		postBag(WebServiceUrls.UPDATE_BAG, "bag_id", bagId);
	}
}
