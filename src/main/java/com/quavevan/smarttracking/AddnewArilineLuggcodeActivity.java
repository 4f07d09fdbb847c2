/*
 * Lets the user photograph a bag's airline tag, upload it with the bag id, and then open
 * FlightsDetailActivity with all the bag, flight and payment details passed on. onCreate copies
 * every intent extra into fields. The photo button starts the camera. onActivityResult turns the
 * returned bitmap into JPEG bytes in bab1 and starts UploadTagImage, which posts them as a
 * multipart request. On status 1 it forwards the same extras, with the returned img_url as
 * tag_image. A separate form-post path through doRequest and parseJsonResponse only acts while
 * isWebserviceCallForCodeAlreadyExist is true.
 */
package com.quavevan.smarttracking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AddnewArilineLuggcodeActivity extends BaseActivity {
	private String airlinecode;
	/**
	 * Selects the doRequest/parseJsonResponse path; while it is false, doRequest sends nothing and
	 * parseJsonResponse ignores any response.
	 */
	Boolean isWebserviceCallForCodeAlreadyExist = false;
	/**
	 * These fields and the bag and flight fields below are read from the starting intent and
	 * handed on unchanged to FlightsDetailActivity; any extra the intent lacks stays null and is
	 * forwarded as null.
	 */
	private String paytype;
	private String payment_date;
	private String card_color;
	private String flag_status;
	private String tag_image;
	private String date_expiration, numflights;

	private Button btnTakePhoto;

	String postairlineluggagecode = "";
	HttpEntity resEntity;
	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult, so
	 * results from other requests are ignored.
	 */
	public static final int CAPTURE_IMAGE_1 = 1;
	Bitmap bm1;
	private ProgressDialog pDialog;
	/**
	 * Holds the JPEG bytes of the latest photo; onActivityResult sets it before starting
	 * UploadTagImage, which sends it as the tag_image part.
	 */
	ByteArrayBody bab1;
	private String bagId, card_number, bagName, bagBrand, bagColor,
			bagDescription, bagImage1, bagImage2, bagImage3, airlinetag,
			actstatus;
	private String passthrough1, passthrough2, passthrough3;
	private String depdate;
	private String depairport, arrairport, depairportcode, arrairportcode,
			airline;
	private String passthroughcode1, passthroughcode2, passthroughcode3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the listeners are attached below, because it is what binds btnback,
		// globaltitle and btnTakePhoto.
		setContentActivityView(R.layout.activity_addnew_ariline_luggcode);
		// With no extras at all, every bag, flight and payment field stays null.
		if (getIntent().getExtras() != null) {
			Intent intent = getIntent();
			bagId = intent.getStringExtra("idbag");
			card_number = intent.getStringExtra("smartcardcode");
			bagName = intent.getStringExtra("name");
			bagBrand = intent.getStringExtra("brand");
			bagColor = intent.getStringExtra("color");
			bagDescription = intent.getStringExtra("description");
			bagImage1 = intent.getStringExtra("picture1");
			bagImage2 = intent.getStringExtra("picture2");
			bagImage3 = intent.getStringExtra("picture3");
			airlinetag = intent.getStringExtra("airlinetag");
			actstatus = intent.getStringExtra("actstatus");
			depairport = intent.getStringExtra("depport");
			arrairport = intent.getStringExtra("arrport");
			airline = intent.getStringExtra("airline");
			passthrough1 = intent.getStringExtra("scalo1");
			passthrough2 = intent.getStringExtra("scalo2");
			passthrough3 = intent.getStringExtra("scalo3");
			depdate = intent.getStringExtra("depdate");
			paytype = intent.getStringExtra("paytype");
			payment_date = intent.getStringExtra("payment_date");
			card_color = intent.getStringExtra("card_color");
			flag_status = intent.getStringExtra("flag_status");
			tag_image = intent.getStringExtra("tag_image");
			date_expiration = intent.getStringExtra("date_expiration");
			numflights = intent.getStringExtra("numflights");

		}
		globaltitle.setText(R.string.title_registerairline);
		btnback.setOnClickListener(onClickListener);
		btnTakePhoto.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == btnback.getId()) {
				finish();
			}

			else if (v.getId() == btnTakePhoto.getId()) {
				// Take a photo of the airline tag; the result is uploaded in onActivityResult
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(cameraIntent, CAPTURE_IMAGE_1);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAPTURE_IMAGE_1) {
			if (resultCode == RESULT_OK) {
				// Without an output URI, the capture intent returns only a small thumbnail Bitmap
				// under the "data" extra, which is what gets uploaded.
				bm1 = (Bitmap) data.getExtras().get("data");

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Quality 75 on a 0 to 100 scale trades size for detail; the bytes are wrapped as
				// a multipart body whose file name is image1.jpg.
				bm1.compress(Bitmap.CompressFormat.JPEG, 75, bos);
				byte[] bytedata = bos.toByteArray();
				bab1 = new ByteArrayBody(bytedata, "image1.jpg");

				// One upload per successful capture; a cancelled capture leaves bab1 unchanged and
				// uploads nothing.
				new UploadTagImage().execute();
			}
		}
	}

	@Override
	public void doRequest() {
		// With no network, only a toast is shown and no request is made.
		if (isNetworkConnected()) {

			if (isWebserviceCallForCodeAlreadyExist) {
				String urlnew = "https://backend.example/stws/public/index.php/api/v1/addairlinetag";

				postrequest = new HttpPostData(urlnew, getCodeUpdatePostValues(),
						AddnewArilineLuggcodeActivity.this);
				postrequest.execute();
			}

		} else
			Toast.makeText(getApplicationContext(),
					"Please check your internet connection", Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	public void parseJsonResponse(String responseData) {

		try {
			if (isWebserviceCallForCodeAlreadyExist) {
				JSONObject resobj = new JSONObject(responseData);
				// A missing or non-numeric status reads as 0, so only an explicit 1 counts as
				// success.
				int status = resobj.optInt("status", 0);
				String msg = resobj.optString("msg");
				if (status == 1) {

					Intent i = new Intent(AddnewArilineLuggcodeActivity.this,
							FlightsDetailActivity.class);
					i.putExtra("idbag", bagId);
					i.putExtra("depport", depairport);
					i.putExtra("arrport", arrairport);
					i.putExtra("depdate", depdate);
					i.putExtra("scalo1", passthrough1);
					i.putExtra("scalo2", passthrough2);
					i.putExtra("scalo3", passthrough3);
					i.putExtra("airline", airline);
					i.putExtra("smartcardcode", card_number);
					i.putExtra("name", bagName);
					i.putExtra("brand", bagBrand);
					i.putExtra("color", bagColor);
					i.putExtra("description", bagDescription);
					i.putExtra("picture1", bagImage1);
					i.putExtra("picture2", bagImage2);
					i.putExtra("picture3", bagImage3);
					// This path forwards the literal "123456" as airlinetag, while the upload path
					// forwards the airlinetag it received.
					i.putExtra("airlinetag", "123456");
					i.putExtra("tag_image", tag_image);
					i.putExtra("actstatus", actstatus);
					i.putExtra("paytype", paytype);
					i.putExtra("payment_date", payment_date);
					i.putExtra("card_color", card_color);
					i.putExtra("flag_status", flag_status);
					i.putExtra("date_expiration", date_expiration);
					i.putExtra("numflights", numflights);

					startActivity(i);
					// Finishing means Back from the flight details screen skips this screen.
					finish();

				} else {

					OpenDialogSingleButton("Alert", msg, false);
				}

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Builds the form body for doRequest: the bag id plus a fixed tag_image value. The photo is
	 * not part of this request.
	 */
	public List<NameValuePair> getCodeUpdatePostValues() {

		List<NameValuePair> postvalues = new ArrayList<NameValuePair>();
		postvalues.add(new BasicNameValuePair("idbag", bagId));
		postvalues.add(new BasicNameValuePair("tag_image", "123456"));

		return postvalues;
	}

	@Override
	public void setContentActivityView(int layoutview) {

		viewcontroller = inflater.inflate(layoutview, null);
		layoutcontroller.addView(viewcontroller);

		btnback = (Button) findViewById(R.id.btnback);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);
		btnTakePhoto = (Button) findViewById(R.id.btnmanualreg);

	}

	class UploadTagImage extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A modal, non-cancelable dialog blocks the screen until onPostExecute dismisses it.
			pDialog = new ProgressDialog(AddnewArilineLuggcodeActivity.this);
			pDialog.setMessage("Loading Page. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String url = "https://backend.example/stws/public/index.php/api/v1/addairlinetag";
			HttpClient httpclient = new DefaultHttpClient();
			try {

				HttpPost httppost = new HttpPost(url);
				MultipartEntity reqEntity = new MultipartEntity();
				// The bag id is trimmed before sending. If bagId is null, toString throws, the
				// catch below logs it, and the method returns Constants.RESPONSE_ERROR.
				reqEntity.addPart("idbag",
						new StringBody(bagId.toString().trim()));

				reqEntity.addPart("tag_image", bab1);

				httppost.setEntity(reqEntity);
				HttpResponse response = httpclient.execute(httppost);
				resEntity = response.getEntity();
				// read here, off the main thread, which may not touch the network
				return EntityUtils.toString(resEntity);
			} catch (Exception ex) {
				Log.e("Debug", "error: " + ex.getMessage(), ex);
			} finally {
				// Runs after success and after failure, releasing the client's connections; on
				// success the body has already been read into a string.
				httpclient.getConnectionManager().shutdown();
			}
			// Reached only when the request threw; onPostExecute handles this value like any other
			// response body.
			return Constants.RESPONSE_ERROR;
		}

		@Override
		protected void onPostExecute(String response) {
			// Dismissed first, so the dialog closes on every outcome, including the parse failure
			// handled below.
			pDialog.dismiss();
			try {
				// only an upload the server took goes on; else its message is shown
				JSONObject result = new JSONObject(response);
				if (result.optInt("status", 0) != 1) {
					OpenDialogSingleButton("Alert", result.optString("msg"), false);
				} else {
					Log.i("RESPONSE", response);
					// onPostExecute already runs on the UI thread, so runOnUiThread runs this
					// Runnable immediately.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Toast.makeText(getApplicationContext(),
									"Upload Completed.", Toast.LENGTH_LONG)
									.show();

							try {
								JSONObject resobj = new JSONObject(response);
								// Replaces the tag_image received from the caller; optString
								// yields an empty string when the server sends no img_url.
								tag_image = resobj.optString("img_url");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							Intent i = new Intent(
									AddnewArilineLuggcodeActivity.this,
									FlightsDetailActivity.class);
							i.putExtra("idbag", bagId);
							i.putExtra("depport", depairport);
							i.putExtra("arrport", arrairport);
							i.putExtra("depdate", depdate);
							i.putExtra("scalo1", passthrough1);
							i.putExtra("scalo2", passthrough2);
							i.putExtra("scalo3", passthrough3);
							i.putExtra("airline", airline);
							i.putExtra("smartcardcode", card_number);
							i.putExtra("name", bagName);
							i.putExtra("brand", bagBrand);
							i.putExtra("color", bagColor);
							i.putExtra("description", bagDescription);
							i.putExtra("picture1", bagImage1);
							i.putExtra("picture2", bagImage2);
							i.putExtra("picture3", bagImage3);
							i.putExtra("airlinetag", airlinetag);
							i.putExtra("tag_image", tag_image);
							i.putExtra("actstatus", actstatus);
							i.putExtra("paytype", paytype);
							i.putExtra("payment_date", payment_date);
							i.putExtra("card_color", card_color);
							i.putExtra("flag_status", flag_status);
							i.putExtra("date_expiration", date_expiration);
							i.putExtra("numflights", numflights);
							startActivity(i);
							finish();

						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A body that is not valid JSON, such as the error value from doInBackground, is
				// shown as it is.
				OpenDialogSingleButton("Alert", response, false);
			}
		}
	}
}
