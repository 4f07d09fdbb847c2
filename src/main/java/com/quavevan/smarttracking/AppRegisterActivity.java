/*
 * Runs the registration screen: the user fills in email, name, surname and a password twice, and
 * taps three on/off buttons for remember-password, terms and privacy. The register button copies
 * the trimmed field values into the shared String fields and checks them in a fixed order, showing
 * only the first failure in a dialog. When every check passes, doRequest posts getValues() built
 * from those same fields. parseJsonResponse then either stores the login state and opens
 * WrappingServiceActivity, or shows the server message.
 */
package com.quavevan.smarttracking;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.Constants;
import com.quavevan.network.HttpPostData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppRegisterActivity extends BaseActivity {

	EditText edtemail,edtname,edtsurname,edtpassword,edtconfirmpassword;
	Button btnrempass,btntandc,btnpandp,btnregister,btnback;
	TextView txtTandC,txtPandP;
	boolean isrememberpass=true,istandc=false,ispandp=false;
	String email="",surname="",name="",password="",confirmpass="";
	String devicetype="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentActivityView(R.layout.register_layout);
		
		//get language and nationality os
		String[] temp=getResources().getConfiguration().locale.toString().split("_");
		// The locale string is split on underscores, so "it_IT" gives language "it" and
		// nationality "IT", while a bare "en" gives "en" and an empty nationality.
		languageos=temp[0];
		nationalityos=temp.length>1?temp[1]:"";
		
		//set title register
		globaltitle.setText(R.string.loginreg_register);
		
		// devicetype only ends up in the "os" request value, as "Android <release>-Tablet" or
		// "Android <release>-Mobile".
		if(isTablet(getApplicationContext())){
			devicetype="Tablet";
		}
		else{
			devicetype="Mobile";
		}
		
		
		// rejects input past 32 characters and characters not matching accentschar
		InputFilter namefilter = new InputFilter() {
		    @Override
		    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
		        // The test reduces to: reject when dstart is 32 or more, or when non-empty src
		        // fails accentschar. Because matches() needs the whole src to match, a
		        // multi-character paste is kept or dropped as one unit. Returning src unchanged
		        // accepts the insertion.
		        if((!src.equals("")||dstart>=32)&&(!src.toString().matches(accentschar)||dstart>=32)){
		            Log.d("my char", ""+src);
		            src = "";
		        }
		        return src;
		    }
		};
		
		InputFilter passfilter = new InputFilter(){

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// In the InputFilter contract, null keeps the input as typed and "" drops it.
				// Typing into a password that already has 20 characters (dstart 20) is refused,
				// which matches the 20-character limit checked on register.
				if(dstart<20){
					return null;
				}
				return "";
			}
			
		};
		
		edtname.setFilters(new InputFilter[] { namefilter });
		edtsurname.setFilters(new InputFilter[]{namefilter});
		edtpassword.setFilters(new InputFilter[]{passfilter});
		edtconfirmpassword.setFilters(new InputFilter[]{passfilter});
		btnback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnrempass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isrememberpass starts true, so the first tap turns it off; its final value is
				// saved on success in parseJsonResponse.
				if(isrememberpass){
					btnrempass.setBackgroundResource(R.drawable.offbutton);
					isrememberpass=false;
				}
				else{
					btnrempass.setBackgroundResource(R.drawable.onbutton);
					isrememberpass=true;
				}
				
			}
		});
		txtPandP.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OpenPolicyPage opens the privacy policy for "true" and the terms page for
				// anything else.
				OpenPolicyPage("true");
			}
		});
		
		txtTandC.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenPolicyPage("false");
			}
		});
		
		btntandc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(istandc){
					btntandc.setBackgroundResource(R.drawable.offbutton);
					istandc=false;
				}
				else{
					btntandc.setBackgroundResource(R.drawable.onbutton);
					istandc=true;
				}
				
			}
		});
		
		btnpandp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ispandp){
					btnpandp.setBackgroundResource(R.drawable.offbutton);
					ispandp=false;
				}
				else{
					btnpandp.setBackgroundResource(R.drawable.onbutton);
					ispandp=true;
				}
			}
		});
		
		btnregister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These fields must be set before doRequest, because getValues and
				// parseJsonResponse read them rather than the EditTexts.
				name=edtname.getText().toString().trim();
				surname=edtsurname.getText().toString().trim();
				email=edtemail.getText().toString().trim();
				password=edtpassword.getText().toString().trim();
				confirmpass=edtconfirmpassword.getText().toString().trim();


				// Checks run top to bottom and stop at the first failure. For example, the name
				// "A" passes the empty and isNameValid checks only to fail the 2-character
				// minimum. Surname length over 32 is tested before surname emptiness.
				if (email.isEmpty()) {

		            OpenDialogSingleButton("Alert", "Please enter your email!", false);
					edtemail.requestFocus();

				} else if (!emailValidation(email)) {


					OpenDialogSingleButton("Alert", "Please enter valid email!", false);

					edtemail.requestFocus();

				} else if (name.isEmpty()) {

					OpenDialogSingleButton("Alert", "Please enter your name!", false);

					edtname.requestFocus();
				} else if (!isNameValid(name)) {
					OpenDialogSingleButton("Alert", "Invalid name! This name is restricted!", false);

					edtname.requestFocus();
				} else if(name.length()<2){
					OpenDialogSingleButton("Alert", "Name should be minimum 2 characters!", false);

					edtname.requestFocus();
				} else if (name.length() > 32) {

					OpenDialogSingleButton("Alert", "Name should not exceed 32 characters!", false);

					edtname.requestFocus();
				} else if (surname.length() > 32) {

					OpenDialogSingleButton("Alert", "Surname should not exceed 32 characters", false);

					edtsurname.requestFocus();
				}  else if (surname.isEmpty()) {

					OpenDialogSingleButton("Alert", "Please enter your surname!", false);

					edtsurname.requestFocus();
				} else if (!isNameValid(surname)) {
					OpenDialogSingleButton("Alert", "Invalid surname! This surname is restricted!", false);

					edtsurname.requestFocus();
				} else if(surname.length()<2){
					OpenDialogSingleButton("Alert", "Surname should be minimum 2 characters", false);

					edtsurname.requestFocus();
				} else if (password.isEmpty()) {

					OpenDialogSingleButton("Alert", "Please enter your password!", false);

					edtpassword.requestFocus();

					
				} else if (password.length()<8) {

					OpenDialogSingleButton("Alert", "Password should be minimum 8 characters!", false);

					edtpassword.requestFocus();
				}  else if (password.length()>20) {

					OpenDialogSingleButton("Alert", "Password should not exceed 20 characters!", false);

					edtpassword.requestFocus();
				}  else if (confirmpass.isEmpty()) {

					OpenDialogSingleButton("Alert", "Please confirm your password!", false);

					edtconfirmpassword.requestFocus();
				}
				else if(!confirmpass.equals(password)){

					OpenDialogSingleButton("Alert", "Password is mismatched", false);
					edtconfirmpassword.requestFocus();
				}else if(!istandc){
					OpenDialogSingleButton("Alert", "Please accept privacy policy and terms and conditions!", false);
				}else if(!ispandp){
					OpenDialogSingleButton("Alert", "Please accept privacy policy and terms and conditions!", false);
				}
				else{
					doRequest();
					InputMethodManager imm = (InputMethodManager)getSystemService(
					      INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			     }
			}
		});
	}
	public static boolean isTablet(Context context) {
	    // Masking keeps only the size bits; LARGE and XLARGE are the highest size constants, so
	    // both count as a tablet.
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void setContentActivityView(int view) {
		// onCreate calls this right after super.onCreate, and it must come before anything in
		// onCreate touches the view fields, since it is where they are assigned.
		viewcontroller = inflater.inflate(view, null);
		layoutcontroller.addView(viewcontroller);
		edtemail=(EditText) findViewById(R.id.edtemailregister);

		edtname=(EditText) findViewById(R.id.edtnameregister);
		int maxLength = 32;
		InputFilter[] fArray = new InputFilter[1];
		// setFilters replaces the whole array, so this 32-character LengthFilter is replaced at
		// 288 by nameFilter, which onCreate later replaces with namefilter.
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		edtname.setFilters(fArray);

		edtsurname=(EditText) findViewById(R.id.edtsurnameregister);

		edtpassword=(EditText) findViewById(R.id.edtpasswordregister);
		edtconfirmpassword=(EditText) findViewById(R.id.edtconfirmpasswordregister);
		btnrempass=(Button) findViewById(R.id.btnremidpass);
		btntandc=(Button) findViewById(R.id.btntandc);
		btnpandp=(Button) findViewById(R.id.btnprivacy);
		btnregister=(Button) findViewById(R.id.btnregister);
		btnback=(Button) findViewById(R.id.btnback);
		txtTandC=(TextView) findViewById(R.id.txtTandC);
		txtPandP=(TextView) findViewById(R.id.txtPandP);
		globaltitle=(TextView) findViewById(R.id.globaltitletext);

		edtname.setFilters(nameFilter);
		edtsurname.setFilters(nameFilter);
	}

	@Override
	public void doRequest() {
		// When offline, only a toast is shown and nothing is sent; the activity itself is passed
		// to HttpPostData.
		if(isNetworkConnected()){
			String url="https://tracker.example/ws/index4.php/register";
			postrequest=new HttpPostData(url,getValues(),this);
			postrequest.execute();
		}
		else{
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
		}
	}

	public List<NameValuePair> getValues(){
		// Both password and confirmation are sent. languageos goes out under two keys, and
		// "version" is fixed at "2.0".
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("email",email));
		values.add(new BasicNameValuePair("name",name));
		values.add(new BasicNameValuePair("surname",surname));
		values.add(new BasicNameValuePair("password",password));
		values.add(new BasicNameValuePair("confirm_password",confirmpass));
		values.add(new BasicNameValuePair("nationality",nationalityos));
		values.add(new BasicNameValuePair("lingua_registrazione",languageos));
		values.add(new BasicNameValuePair("version","2.0"));
		values.add(new BasicNameValuePair("os","Android "+Build.VERSION.RELEASE+"-"+devicetype));
		values.add(new BasicNameValuePair("language_os",languageos));
		return values;
	}

	@Override
	public void parseJsonResponse(String resTxt) {
		try
		{
			// optInt yields 0 and optString yields "" for missing keys, so a reply without
			// "status" takes the failure branch and shows an empty message.
			JSONObject resobj = new JSONObject(resTxt);
			int status=resobj.optInt("status");
			String message=resobj.optString("msg");
			String clientid=resobj.optString("client_id");
			if(status==1){
				// Each edit() is committed on its own, so each value is written synchronously
				// before the next one. Clearing the help flag and calling finish() mean Back does
				// not return to this screen.
				loginpref.edit().putBoolean(Constants.LOGIN_BOOLEAN_KEY,true).commit();
				loginpref.edit().putString(Constants.LOGIN_CLIENT_ID_KEY,clientid).commit();
				loginpref.edit().putBoolean(Constants.LOGIN_REMEMBER_BOOLEAN_KEY,isrememberpass).commit();
				loginpref.edit().putString(Constants.LOGIN_NAME_KEY,name).commit();
				helppref.edit().putBoolean(Constants.HELP_BOOLEAN_KEY,false).commit();
				startActivity(new Intent(this,WrappingServiceActivity.class));
				finish();

			}
			else{
				OpenDialogSingleButton("Alert", message, false);
			}
	    } catch (Exception e) 
	    {
	    	// Text that is not valid JSON lands here, and the raw response is shown to the user.
	    	Log.d("---Exception Group---",getClass().toString()+":"+e.toString());
	    	OpenDialogSingleButton("Alert", resTxt, false);
	    }
	}

	private void OpenPolicyPage(String textcontent) {
		// The comparison ignores case, and every value other than "true" leads to the terms URL.
		if(textcontent.equalsIgnoreCase("true")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacypolicyurl));
	    	startActivity(browserIntent);
		}
		else{
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsandconditionurl));
	    	startActivity(browserIntent);
		}
	}
}
