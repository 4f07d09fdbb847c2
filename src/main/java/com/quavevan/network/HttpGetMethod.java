package com.quavevan.network;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.quavevan.smarttracking.BaseActivity;
import com.quavevan.smarttracking.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpGetMethod extends AsyncTask<String, Void, String> {

	private String _url;
	private ProgressDialog _dialog;
	private BaseActivity _baseactivity;
	private final int HTTP_OK = 200;

	public HttpGetMethod(String url, BaseActivity baseactivity) {
		_url = url;
		_baseactivity = baseactivity;
		_dialog = new ProgressDialog(_baseactivity, R.style.CustomDialog);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		_dialog.setMessage("Please wait...");
		_dialog.setCancelable(false);
		_dialog.setCanceledOnTouchOutside(false);
		_dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		return GetMethod();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			_dialog.dismiss();
			_baseactivity.parseJsonResponse(result);
		} catch (Exception e) {
			Log.e("Exception post execute", e.toString());
		}
	}

	private String GetMethod() {

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpClient _httpclient = new DefaultHttpClient(params);
		String response = "";
		try {
			HttpResponse _httpresponse = _httpclient.execute(new HttpGet(_url));
			int _responsecode = _httpresponse.getStatusLine().getStatusCode();
			if (_responsecode == HTTP_OK) {
				response = EntityUtils.toString(_httpresponse.getEntity());
			} else {
				response = "Response error";
			}
		} catch (Exception e) {
			response = "Response error";
			Log.d("--------------Get Method Exception-----------", getClass().toString() + ":" + e.toString());
		}
		return response;
	}

}
