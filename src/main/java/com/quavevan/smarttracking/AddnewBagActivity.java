package com.quavevan.smarttracking;

// SKELETON: to be written to its issue's spec.
public class AddnewBagActivity extends BaseActivity {
	@Override
	public void setContentActivityView(int layoutview) {
	}

	@Override
	public void doRequest() {
	}

	@Override
	public void parseJsonResponse(String response) {
	}
}
