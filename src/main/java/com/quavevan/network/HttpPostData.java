/*
 * Sends a URL-encoded form POST on a background thread while a non-cancelable progress dialog is
 * shown, then hands the response text back to the calling screen on the UI thread. The two
 * constructors record either a BaseActivity or a ForgotPswdActivity, and that choice decides which
 * parseJsonResponse receives the result. onPreExecute shows the dialog, doInBackground runs
 * PostMethod, and onPostExecute dismisses the dialog before delivering the response. Any status
 * other than 200, and any exception during the request, reaches the screen as
 * Constants.RESPONSE_ERROR instead of a response body.
 */
package com.quavevan.network;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.quavevan.classes.Constants;
import com.quavevan.smarttracking.BaseActivity;
import com.quavevan.smarttracking.ForgotPswdActivity;
import com.quavevan.smarttracking.R;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPostData extends AsyncTask<String, Void, String> {

	private String _url;
	private List<NameValuePair> _values;
	/**
	 * Created in the constructor, shown in onPreExecute and dismissed in onPostExecute, so it
	 * stays up for the whole request.
	 */
	private ProgressDialog _dialog;
	private BaseActivity _baseactivity;
	private final int HTTP_OK = 200;
	/**
	 * Each constructor sets only one of the two activity fields; a non-null value here sends the
	 * result to this screen instead of _baseactivity.
	 */
	private ForgotPswdActivity _forgotPasswordActivity = null;
	
	public HttpPostData(String url,List<NameValuePair> values,BaseActivity baseactivity) {
		_url = url;
		_values = values;
		_baseactivity = baseactivity;
		_dialog = new ProgressDialog(_baseactivity,R.style.CustomDialog);
	}
	
	public HttpPostData(String url,List<NameValuePair> values,ForgotPswdActivity forgotPswdActivity) {
		_url = url;
		_values = values;
		_forgotPasswordActivity = forgotPswdActivity;
		_dialog = new ProgressDialog(_forgotPasswordActivity,R.style.CustomDialog);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		_dialog.setMessage("Please wait...");
		// Not cancelable by back key or outside touch, so the user cannot leave the dialog while
		// the request is still running.
		_dialog.setCancelable(false);
		_dialog.setCanceledOnTouchOutside(false);
		_dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		// Stays empty only if PostMethod throws past its own catch, which handles all request
		// failures itself.
		String response = "";
		try {
			
			response = PostMethod();
		
		} catch (Exception e) {
			Log.e("Exception  do in bg", e.toString());

		}

		return response;
		
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try{
			_dialog.dismiss();
			// The forgot-password screen takes precedence; otherwise _baseactivity, set by the
			// other constructor, receives the result.
			if(_forgotPasswordActivity != null) {
				_forgotPasswordActivity.parseJsonResponse(result);
			} else {
				_baseactivity.parseJsonResponse(result);
			}
			
		} catch (Exception e) {
			Log.e("Exception post execute", e.toString());
		}
	}


	private String PostMethod() {

		HttpParams params = new BasicHttpParams();
		// Both timeouts are in milliseconds: 30000 gives 30 seconds to connect and 30 seconds
		// between reads.
		int timeoutconnection = 30000; 
		HttpConnectionParams.setConnectionTimeout(params, timeoutconnection); 
		int sockettimeout = 30000; 
		HttpConnectionParams.setSoTimeout(params, sockettimeout); 
		Log.d("--------------Post Method-----------", "-------------Post Method----------");
		HttpClient _httpclient = new DefaultHttpClient(params);
		Log.d("--------------Post Method-----------", "-------------Post Method----------");
		HttpPost _httppost = new HttpPost(_url);

		// set the parameters
		_httppost.setParams(params);
		Log.d("--------------Post Method-----------", "-------------Post Method----------");
		String response="";
		try {
			_httppost.setEntity(new UrlEncodedFormEntity(_values, "UTF-8"));
			Log.d("--------------Post Method1-----------", "-------------Post Method1----------");
			// Blocks this background thread until the server answers or a timeout raises an
			// exception, which the catch below turns into the error marker.
			HttpResponse _httpresponse = _httpclient.execute(_httppost);
			Log.d("--------------Post Method2-----------", "-------------Post Method2----------");
			int _responsecode = _httpresponse.getStatusLine().getStatusCode();
			Log.d("--------------Post Method Response Code-----------", ":"+_responsecode);
			// Only 200 yields the body; for example, a 404 or 500 returns Constants.RESPONSE_ERROR
			// and discards whatever the server sent.
			if (_responsecode == HTTP_OK) {
				response = EntityUtils.toString(_httpresponse.getEntity());
			} else {
				response = Constants.RESPONSE_ERROR;
			}
			Log.d("--------------Post Method Response -----------", ":"+response);
		} catch (Exception e) {
			response = Constants.RESPONSE_ERROR;
			Log.d("--------------Post Method Exception-----------", getClass().toString()+":"+e.toString());		
		} finally {
			// releases the connection, also one whose answer was not read
			_httpclient.getConnectionManager().shutdown();
		}

		return response;
	}

}
