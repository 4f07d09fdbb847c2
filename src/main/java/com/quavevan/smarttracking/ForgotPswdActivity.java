package com.quavevan.smarttracking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavevan.classes.WebServiceUrls;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the backend to send a new password to the typed email. Not a BaseActivity: HttpPostData
 * has its own constructor for it and hands the answer to parseJsonResponse.
 */
public class ForgotPswdActivity extends Activity {

	EditText edtforgotpswd;
	Button btnsendforgot, btnforgetpassback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_pswd_layout);
		edtforgotpswd = (EditText) findViewById(R.id.edtforgotpswd);
		btnsendforgot = (Button) findViewById(R.id.btnsendforgot);
		btnforgetpassback = (Button) findViewById(R.id.btnforgetpassback);

		btnforgetpassback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnsendforgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = edtforgotpswd.getText().toString().trim();
				List<NameValuePair> values = new ArrayList<NameValuePair>();
				values.add(new BasicNameValuePair("email", email));
				new HttpPostData(WebServiceUrls.BASE_URL + WebServiceUrls.FORGET_PASSWORD,
						values, ForgotPswdActivity.this).execute();
			}
		});
	}

	public void parseJsonResponse(String response) {
		try {
			JSONObject resobj = new JSONObject(response);
			OpenDialogSingleButton(resobj.optString("msg"), resobj.optInt("status") == 1);
		} catch (Exception e) {
			Log.d("---Exception Group---", getClass().toString() + ":" + e.toString());
			OpenDialogSingleButton(response, false);
		}
	}

	private void OpenDialogSingleButton(String body, final boolean isFinish) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomForDialog);
		dialog.setTitle("Alert");
		dialog.setMessage(body);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				if (isFinish) {
					finish();
				}
			}
		});
		dialog.show();
	}
}
