package com.quavevan.network;

import android.util.Log;

import com.quavevan.classes.Constants;
import com.quavevan.smarttracking.BaseActivity;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * GET counterpart of HttpPostData: the same progress dialog and the same hand-over of the body
 * (or "Response error") to the activity's parseJsonResponse.
 */
public class HttpGetMethod extends HttpPostData {

	private String _url;
	private final int HTTP_OK = 200;

	public HttpGetMethod(String url, BaseActivity baseactivity) {
		super(url, null, baseactivity);
		_url = url;
	}

	@Override
	protected String doInBackground(String... params) {

		HttpParams httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 30000);
		HttpConnectionParams.setSoTimeout(httpparams, 30000);
		HttpClient _httpclient = new DefaultHttpClient(httpparams);
		String response = "";
		try {
			HttpResponse _httpresponse = _httpclient.execute(new HttpGet(_url));
			if (_httpresponse.getStatusLine().getStatusCode() == HTTP_OK) {
				response = EntityUtils.toString(_httpresponse.getEntity());
			} else {
				response = Constants.RESPONSE_ERROR;
			}
		} catch (Exception e) {
			response = Constants.RESPONSE_ERROR;
			Log.d("--------------Get Method Exception-----------", getClass().toString() + ":" + e.toString());
		} finally {
			_httpclient.getConnectionManager().shutdown();
		}
		return response;
	}

}
