/*
 * Collects one flight for a card and a bag and hands it on. It shows the card and bag details from
 * the launching intent and lets the user pick departure, arrival, airline, date and up to three
 * passthrough airports, then validates them and starts ActivateReviewOrderActivity. In onCreate,
 * two bundled JSON assets fill the lists behind the autocomplete adapters. doRequest asks a server
 * for airports, and parseJsonResponse turns a reply into the city list that OpenAirportDialog
 * offers. The date picker writes the year, month and day fields, which updateDate formats into the
 * date labels; the register handler reads every field, both selection flags and the parallel
 * airline lists to build the next intent.
 */
package com.quavevan.smarttracking;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.quavevan.classes.AirlineClass;
import com.quavevan.classes.AirportsClass;
import com.quavevan.classes.AutoCompleteAdapter;
import com.quavevan.classes.Constants;
import com.quavevan.classes.MyAutoCompleteTextView;
import com.quavevan.network.HttpGetMethod;
import com.quavevan.supported.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivateFlightActivity extends BaseActivity{
	Button btnmanualregister;
	MyAutoCompleteTextView txtdepairportname,arrivalAirportText,airlinesText;
	FrameLayout layoutdepature,layouttodate,layoutcheck;
	private TextView cardcode,txttrevelsleft,txtBagName,txtColor,txtBrand;
	TextView txttodate,txttoday;
	private ImageView cardImage,bagImage;
	/**
	 * Card and bag details copied from the launching intent's extras and passed unchanged to the
	 * review screen, along with the flight fields.
	 */
	private String card_id,card_number,card_color,flightnumbers,cardstatus,bagId,bagName,bagColor,
	bagBrand,bagDescription,bagImage1,bagImage2,bagImage3;
	/**
	 * Date held for the picker, set to today in onCreate and replaced on each confirmed choice;
	 * month is zero-based as Calendar gives it, so updateDate adds one before formatting.
	 */
	private int year;
	private int month;
	private int day;

	ArrayAdapter<String> adapter;
	/**
	 * City names for the departure dialog, rebuilt by parseJsonResponse on each successful reply.
	 */
	ArrayList<String> depatureaiportslist = new ArrayList<String>();
	/**
	 * Airport entries from the passthrough asset; this one list backs both autocomplete adapters
	 * and is what the register handler checks the arrival and first passthrough against.
	 */
	ArrayList<String> arrivallist = new ArrayList<String>();
	/**
	 * Parallel to airlineNameList: index i in both lists refers to the same airline, which is how
	 * a chosen name is turned into its id.
	 */
	ArrayList<AirlineClass> airlineList = new ArrayList<AirlineClass>();
	ArrayList<String> airlineNameList = new ArrayList<String>();
	ArrayList<String> airportlist=new ArrayList<String>();
	AutoCompleteAdapter autoadapter,passthroughAdapter,airlinesAdapter;
	/**
	 * Set true when a suggestion is picked from the arrival or airline dropdown and never reset
	 * here, so the register handler also checks the field text against the lists.
	 */
	private boolean isArrivalAirportSelected=false,isAirlinesSelected=false;
	MyAutoCompleteTextView passthroughAirportText1,passthroughAirportText2,passthroughAirportText3;
	private ImageView imagetick;
	FrameLayout layoutPassthrough1,layoutPassthrough2,layoutPassthrough3;
	/**
	 * dateclick tells updateDate which label to fill; airlineCode holds the chosen airline's id as
	 * text.
	 */
	String depairport="",arrivairport="",depaturedate="",dateclick="",airlineCode="";
	/**
	 * True while the passthrough section is shown; only then are passthrough fields validated and
	 * their text sent.
	 */
	boolean ischeck=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds every view field, inherited ones included; each later line in onCreate depends on
		// it, so it must run first.
		setContentActivityView(R.layout.activity_activate_flight);
		// The card and bag fields are filled only when the intent carries extras; the lines below
		// read card_number, flightnumbers, card_color and bagImage1 directly.
		if (getIntent().getExtras() != null) {
			Intent intent = getIntent();
			card_id = intent.getStringExtra("card_id");
			card_number = intent.getStringExtra("card_number");
			card_color = intent.getStringExtra("card_color");
			flightnumbers = intent.getStringExtra("flightnumbers");
			cardstatus = intent.getStringExtra("cardstatus");
			bagId = intent.getStringExtra("bag_id");
			bagName=intent.getStringExtra("name");
			bagBrand=intent.getStringExtra("brand");
			bagColor=intent.getStringExtra("color");
			bagDescription=intent.getStringExtra("description");
			bagImage1=intent.getStringExtra("picture1");
			bagImage2=intent.getStringExtra("picture2");
			bagImage3=intent.getStringExtra("picture3");
		}
		globaltitle.setText(R.string.title_selectflight);
		cardcode.setText(card_number.toUpperCase());
		txttrevelsleft.setText(flightnumbers);
		// Integer.valueOf parses the remaining flight count, e.g. "3" turns the label green while
		// "0" or any negative count turns it red.
		if (Integer.valueOf(flightnumbers) > 0) {
			txttrevelsleft.setTextColor(Color.GREEN);
		} else {
			txttrevelsleft.setTextColor(Color.RED);
		}

		// Color codes "1" to "7" each select their own card image; any other value falls through
		// to the eighth.
		if(card_color.equalsIgnoreCase("1")){
			cardImage.setImageResource(R.drawable.cardimgone);	
		}
		else if(card_color.equalsIgnoreCase("2")){
			cardImage.setImageResource(R.drawable.cardimgtwo);	
		}
		else if(card_color.equalsIgnoreCase("3")){
			cardImage.setImageResource(R.drawable.cardimgthree);	
		}
		else if(card_color.equalsIgnoreCase("4")){
			cardImage.setImageResource(R.drawable.cardimgfour);	
		}
		else if(card_color.equalsIgnoreCase("5")){
			cardImage.setImageResource(R.drawable.cardimgfive);	
		}
		else if(card_color.equalsIgnoreCase("6")){
			cardImage.setImageResource(R.drawable.cardimgsix);	
		}
		else if(card_color.equalsIgnoreCase("7")){
			cardImage.setImageResource(R.drawable.cardimgseven);	
		}
		else{
			cardImage.setImageResource(R.drawable.cardimgeight);
		}

		txtBagName.setText(bagName);
		txtColor.setText(bagColor);
		txtBrand.setText(bagBrand);
		// A non-empty first picture URL goes to ImageLoader with the transparent drawable as its
		// loader image; an empty one shows the bundled default bag.
		if(!bagImage1.toString().equalsIgnoreCase("")){
			int loader = R.drawable.transparent_bg;
			ImageLoader imgLoader = new ImageLoader(getApplicationContext());
			imgLoader.DisplayImage(bagImage1, loader, bagImage);
		}
		else{
			bagImage.setImageResource(R.drawable.defaultbag);
		}

		// These views share onClickListener, which dispatches on the clicked view's id.
		btnback.setOnClickListener(onClickListener);
		btnmanualregister.setOnClickListener(onClickListener);
		step1.setOnClickListener(onClickListener);
		step2.setOnClickListener(onClickListener);

		// Seeds the picker fields with today's date so the first dialog opens on it.
		final Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		// Both lists must be filled before the adapters below are built on them; departure and
		// arrival share one adapter, and the three passthrough fields share another over the same
		// arrival list.
		fetchArrivalAirport();
		fetchAirlines();
		autoadapter=new AutoCompleteAdapter(this, R.layout.myspinner,arrivallist);
		txtdepairportname.setAdapter(autoadapter);
		arrivalAirportText.setAdapter(autoadapter);
		airlinesAdapter=new AutoCompleteAdapter(this, R.layout.myspinner, airlineNameList);
		airlinesText.setAdapter(airlinesAdapter);
		passthroughAdapter=new AutoCompleteAdapter(this, R.layout.myspinner,arrivallist);
		passthroughAirportText1.setAdapter(passthroughAdapter);
		passthroughAirportText2.setAdapter(passthroughAdapter);
		passthroughAirportText3.setAdapter(passthroughAdapter);

		layouttodate.setOnClickListener(onClickListener);

		// Toggles the passthrough section and its tick. Hiding it leaves any typed text in place,
		// but the register handler then sends empty passthrough values.
		layoutcheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ischeck){
					ischeck=false;
					imagetick.setVisibility(View.GONE);
					layoutPassthrough1.setVisibility(View.GONE);
					layoutPassthrough2.setVisibility(View.GONE);
					layoutPassthrough3.setVisibility(View.GONE);

				}
				else{
					ischeck=true;
					imagetick.setVisibility(View.VISIBLE);
					layoutPassthrough1.setVisibility(View.VISIBLE);
					layoutPassthrough2.setVisibility(View.VISIBLE);
					layoutPassthrough3.setVisibility(View.VISIBLE);

				}

			}
		});
		// Done hides the keyboard and consumes the action; any other action returns false and
		// keeps default handling. The same pattern repeats for each autocomplete field below.
		txtdepairportname.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(txtdepairportname.getWindowToken(), 0);
					result = true;
					break;
				}
				return result;
			}
		});

		// Picking a departure suggestion only hides the keyboard; no flag is kept, since the
		// register handler checks departure only by length.
		txtdepairportname.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtdepairportname.getWindowToken(), 0);


			}
		});

		arrivalAirportText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(arrivalAirportText.getWindowToken(), 0);
					result = true;
					break;
				}
				return result;
			}
		});
		// Marks the arrival as picked, which the register handler requires before any of its later
		// checks.
		arrivalAirportText.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arrivalAirportText.getWindowToken(), 0);
				isArrivalAirportSelected=true;

			}
		});
		airlinesText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(airlinesText.getWindowToken(), 0);
					result = true;
					break;
				}
				return result;
			}
		});
		// Resolves the picked name to its airline id through the parallel lists; this relies on
		// the dropdown row being a TextView whose text is exactly an entry of airlineNameList.
		airlinesText.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(airlinesText.getWindowToken(), 0);
				isAirlinesSelected=true;
				int idval=airlineNameList.indexOf(((TextView)view).getText().toString());
				airlineCode=String.valueOf(airlineList.get(idval).getID());

			}
		});

		passthroughAirportText1.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(passthroughAirportText1.getWindowToken(), 0);
					result = true;
					break;
				}
				return result;
			}
		});
		// Passthrough picks set no flag; their text is checked only at submit time, and only while
		// the section is shown.
		passthroughAirportText1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passthroughAirportText1.getWindowToken(), 0);

			}
		});
		passthroughAirportText2.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(passthroughAirportText2.getWindowToken(), 0);
					result = true;
					break;
				}
				return result;
			}
		});
		passthroughAirportText2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passthroughAirportText2.getWindowToken(), 0);


			}
		});
		passthroughAirportText3.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(passthroughAirportText3.getWindowToken(), 0);
					result = true;
					break;
				}
				return result;
			}
		});
		passthroughAirportText3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passthroughAirportText3.getWindowToken(), 0);

			}
		});
	}


	/**
	 * Builds the date dialog for DATE_DIALOG_ID, starting on the stored year, month and day; any
	 * other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog;
		switch (id) {
		case Constants.DATE_DIALOG_ID:
			dialog=new DatePickerDialog(this,dateListener,year,month,day);
			try {
				/* Reach the dialog's inner picker to keep past dates from being chosen */
				Field mDatePickerField = dialog.getClass().getDeclaredField("mDatePicker");
				mDatePickerField.setAccessible(true);
				DatePicker mDatePickerInstance = (DatePicker) mDatePickerField.get(dialog);
				// Re-initializing the inner picker installs a change listener that snaps any past
				// date back to today. If the field can't be reached, the catch prints the
				// exception and the dialog is still returned, just without that reset.
				mDatePickerInstance.init(year,month,day, new OnDateChangedListener(){
					@Override public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

						// Example: at 2 p.m., yesterday and today both count as before now,
						// because today's midnight is earlier than 2 p.m., and both reset to
						// today, which leaves today unchanged; tomorrow's midnight is later, so
						// tomorrow is kept.
						if(isDateBeforeNow(view)){
							/* Reset the picker to today's date */

							final Calendar mCalendar = Calendar.getInstance();
							// Passing this keeps the same listener on the picker after the reset.
							view.init(mCalendar.get(Calendar.YEAR),mCalendar.get(Calendar.MONTH),mCalendar.get(Calendar.DAY_OF_MONTH), this);
						}
					}

					/* Check if the selected date lies before now. */
					private boolean isDateBeforeNow(DatePicker tempView){
						final Calendar mCalendar = Calendar.getInstance();

						final Calendar tempCalendar = Calendar.getInstance();
						// The picked day is compared at its midnight; the milliseconds stay from
						// getInstance, which doesn't change the outcome against the current time.
						tempCalendar.set(tempView.getYear(), tempView.getMonth(), tempView.getDayOfMonth(), 0, 0, 0);
						return tempCalendar.before(mCalendar);
					}


				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Runs when the user confirms the dialog; it stores the choice in the shared date fields and
	 * refreshes the labels.
	 */
	private OnDateSetListener dateListener = new OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int yr, int monthOfYear,
				int dayOfMonth) {
			year = yr;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();

		}
	};
	private void updateDate() {
		// Builds an unpadded day-month-year string, with month+1 because Calendar months start at
		// zero, then parses and formats it with dd-MM-yyyy to pad it: day 5 with month index 2
		// gives "5-3-" plus the year, shown as "05-03-" plus the year.
		String dat=day+"-"+(month+1)+"-"+year;
		SimpleDateFormat f1=new SimpleDateFormat("dd-MM-yyyy");
		try {
			Date dat1=f1.parse(dat);
			String dat2=f1.format(dat1);
			// Labels change only when the date-row click set dateclick to TODAY_DATE before
			// opening the dialog.
			if(dateclick.equalsIgnoreCase(Constants.TODAY_DATE)){
				// getDate gives the day of month, padded to two digits for the separate day label,
				// e.g. 7 becomes "07".
				if(dat1.getDate()< 10){
					txttoday.setText("0"+String.valueOf(dat1.getDate()));	
				}
				else{
					txttoday.setText(String.valueOf(dat1.getDate()));	

				}	
				txttodate.setText(dat2);
			}


		} catch (Exception e) {
			// A parse failure is printed and leaves both labels as they were.
			e.printStackTrace();
		}

	}

	@Override
	public void doRequest() {
		// Starts an HTTP GET for the airport list through HttpGetMethod, kept in the inherited
		// getrequest field, only when a connection is reported; otherwise it shows a toast and
		// sends nothing.
		if (isNetworkConnected()) {
			String url = "http://service.example/ws/index4.php/airports";
			getrequest = new HttpGetMethod(url,this);
			getrequest.execute();
		} else {
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void parseJsonResponse(String response) {
		try {
			// A reply counts only when status is 1; it then rebuilds the departure city list from
			// the data array. Any other status raises an alert and keeps the previous list and
			// adapter.
			JSONObject resobj = new JSONObject(response);
			if (resobj.optInt("status") == 1) {
				// The list is cleared first, so a reply that fails later, for example one with no
				// data array, leaves it empty; the exception is only logged.
				depatureaiportslist.clear();
				JSONArray jsonarray = resobj.optJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject obj = jsonarray.optJSONObject(i);
					String deportid = obj.optString("iddepport");
					String deportname = obj.optString("depport");
					String city = obj.optString("city");
					String statusid = obj.optString("stato");
					AirportsClass airports = new AirportsClass();
					airports.setDeportId(deportid);
					airports.setDeportName(deportname);
					airports.setCity(city);
					airports.setStatus(statusid);
					// Only the city name goes into the list, so the dialog shows cities and the
					// departure field receives city text.
					depatureaiportslist.add(city);

				}
				// Built here rather than in onCreate, so the adapter field stays null until a
				// reply with status 1 arrives.
				adapter = new ArrayAdapter<String>(ActivateFlightActivity.this,
						android.R.layout.simple_spinner_dropdown_item,depatureaiportslist);

			} else {
				OpenDialogSingleButton("Alert", "Loading Airport Failed", false);
			}
		} catch (Exception e) {
			Log.d("---Exception Group---",getClass().toString()+":"+e.toString());
			Log.e("Error 3", e.toString());
		}
	}

	/**
	 * Shows the city list in a title-less dialog; a tap closes it and copies the city at that
	 * position into the departure field, which lines up because the adapter wraps
	 * depatureaiportslist.
	 */
	private void OpenAirportDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.airport_dialog_layout);
		
		ListView list = (ListView)dialog.findViewById(R.id.listairports);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				dialog.dismiss();
				txtdepairportname.setText(depatureaiportslist.get(position));
			}
		});
		dialog.show();
	}

	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each branch compares the clicked view's id with one bound view; the back button
			// simply closes the screen.
			if (v.getId() == btnback.getId()) {
				finish();
			}
			else if(v.getId() == btnmanualregister.getId()){
				// Checks run in a fixed order: departure, arrival, airline, date, then
				// passthroughs. Each failure shows one alert and focuses the field at fault. The
				// departure needs the three characters its code is cut from below.
				if(txtdepairportname.getText().toString().trim().length()<3){
					OpenDialogSingleButton("Alert", "Please select the Departure airport", false);
					txtdepairportname.requestFocus();
				}
				else if(isArrivalAirportSelected && !arrivalAirportText.getText().toString().trim().equals("")){
					// Departure and arrival are compared ignoring case and surrounding spaces.
					if(txtdepairportname.getText().toString().trim().equalsIgnoreCase(arrivalAirportText.getText().toString().trim())){
						OpenDialogSingleButton("Alert", "Arrival airport should not be same as Departure airport", false);
						arrivalAirportText.requestFocus();	
					}
					else if(!arrivallist.contains(arrivalAirportText.getText().toString().trim())){
						// Raised when the trimmed arrival text is not an exact, case-sensitive
						// entry of arrivallist.
						OpenDialogSingleButton("Alert", "Please select the Arrival airport from the list", false);
						arrivalAirportText.requestFocus();	
					}
					else if(isAirlinesSelected && !airlinesText.getText().toString().trim().equals("")){
						// Reached only after an airline pick and non-blank text; the name must
						// then match an entry of airlineNameList exactly, and those names are
						// stored in upper case.
						if(!airlineNameList.contains(airlinesText.getText().toString().trim())){
							OpenDialogSingleButton("Alert", "Please select the Airlines from the list", false);
							airlinesText.requestFocus();	
						}
						else if(txttodate.getText().toString().trim().equals("")){
							// The date label must hold text; updateDate writes it when a date is
							// confirmed.
							OpenDialogSingleButton("Alert", "Please select the date of departure", false);
							txttodate.requestFocus();	
						}
						else{
							// The id of the airline named in the field, which may have been typed
							// over an earlier pick.
							airlineCode=String.valueOf(airlineList.get(airlineNameList.indexOf(airlinesText.getText().toString().trim())).getID());
							// With the section shown, only the first passthrough must come from
							// the list; the second and third may be blank or free text but must
							// differ from the earlier ones. Example: a listed first entry with the
							// other two blank passes, since the second-against-third comparison is
							// skipped when the second is blank.
							if(ischeck){
								if(!arrivallist.contains(passthroughAirportText1.getText().toString().trim())){
									OpenDialogSingleButton("Alert", "Please select passthrough airport from the list", false);
									passthroughAirportText1.requestFocus();	
								}
								else if(passthroughAirportText1.getText().toString().trim().equalsIgnoreCase(passthroughAirportText2.getText().toString().trim())){
									OpenDialogSingleButton("Alert", "Passthrough_airport_2 should not be same as Passthrough_airport_1", false);
									passthroughAirportText2.requestFocus();	
								}
								else if(passthroughAirportText1.getText().toString().trim().equalsIgnoreCase(passthroughAirportText3.getText().toString().trim())){
									OpenDialogSingleButton("Alert", "Passthrough_airports should not be same as each other", false);
									passthroughAirportText3.requestFocus();	
								}
								else if((!passthroughAirportText2.getText().toString().trim().equalsIgnoreCase(""))&&(passthroughAirportText2.getText().toString().trim().equalsIgnoreCase(passthroughAirportText3.getText().toString().trim()))){
									OpenDialogSingleButton("Alert", "Passthrough_airports should not be same as each other", false);
									passthroughAirportText3.requestFocus();	
								}
								else{
									// The intent carries the flight choices plus every card and
									// bag extra received, so the review screen gets the same card
									// data this one did.
									Intent intent=new Intent(ActivateFlightActivity.this, ActivateReviewOrderActivity.class);
									intent.putExtra("depairport", txtdepairportname.getText().toString());
									// Takes the last three characters of the field as the airport
									// code, e.g. "ROME FCO" gives "FCO"; the checks above keep
									// the field that long. The same rule applies to the arrival
									// code on the next lines.
									intent.putExtra("depairportcode", txtdepairportname.getText().toString().substring(txtdepairportname.getText().length()-3));
									intent.putExtra("arrairport", arrivalAirportText.getText().toString());
									intent.putExtra("arrairportcode", arrivalAirportText.getText().toString().substring(arrivalAirportText.getText().length()-3));
									intent.putExtra("airline",airlinesText.getText().toString());
									intent.putExtra("airlinecode",airlineCode);
									intent.putExtra("card_id", card_id);
									intent.putExtra("card_number", card_number);
									intent.putExtra("card_color", card_color);
									intent.putExtra("flightnumbers", flightnumbers);
									intent.putExtra("cardstatus", cardstatus);
									intent.putExtra("bag_id", bagId);
									intent.putExtra("name", bagName);
									intent.putExtra("brand", bagBrand);
									intent.putExtra("color", bagColor);
									intent.putExtra("description", bagDescription);
									intent.putExtra("picture1", bagImage1);
									intent.putExtra("picture2", bagImage2);
									intent.putExtra("picture3", bagImage3);
									Log.d("Passthrough airport text1", ""+passthroughAirportText1.getText().toString());
									// Fields of three or more characters send their text and a
									// code made of their last three characters; shorter or blank
									// ones send empty strings for both.
									if(passthroughAirportText1.getText().toString().length()>2){
										intent.putExtra("passthrough1",passthroughAirportText1.getText().toString());
										intent.putExtra("passthroughcode1",passthroughAirportText1.getText().toString().substring(passthroughAirportText1.getText().length()-3));
									}
									else{
										intent.putExtra("passthrough1","");
										intent.putExtra("passthroughcode1","");
									}
									Log.d("Passthrough airport text2", ""+passthroughAirportText2.getText().toString());
									if(passthroughAirportText2.getText().toString().length()>2){
										intent.putExtra("passthrough2",passthroughAirportText2.getText().toString());
										intent.putExtra("passthroughcode2",passthroughAirportText2.getText().toString().substring(passthroughAirportText2.getText().length()-3));
									}
									else{
										intent.putExtra("passthrough2","");
										intent.putExtra("passthroughcode2","");
									}
									Log.d("Passthrough airport text3", ""+passthroughAirportText3.getText().toString());
									if(passthroughAirportText3.getText().toString().length()>2){
										intent.putExtra("passthrough3",passthroughAirportText3.getText().toString());
										intent.putExtra("passthroughcode3",passthroughAirportText3.getText().toString().substring(passthroughAirportText3.getText().length()-3));
									}
									else{
										intent.putExtra("passthrough3","");
										intent.putExtra("passthroughcode3","");
									}
									// The date goes out as the label text, in the dd-MM-yyyy form
									// that updateDate writes.
									intent.putExtra("depdate", txttodate.getText().toString());
									startActivity(intent);
								}
							}
							else{
								// With the section hidden, all three passthrough pairs are sent
								// empty, whatever the fields hold.
								Intent intent=new Intent(ActivateFlightActivity.this, ActivateReviewOrderActivity.class);
								intent.putExtra("depairport", txtdepairportname.getText().toString());
								intent.putExtra("depairportcode", txtdepairportname.getText().toString().substring(txtdepairportname.getText().length()-3));
								intent.putExtra("arrairport", arrivalAirportText.getText().toString());
								intent.putExtra("arrairportcode", arrivalAirportText.getText().toString().substring(arrivalAirportText.getText().length()-3));
								intent.putExtra("airline",airlinesText.getText().toString());
								intent.putExtra("airlinecode",airlineCode);
								Log.d("Passthrough airport text", ""+passthroughAirportText1.getText().toString());
								intent.putExtra("passthrough1","");
								intent.putExtra("passthroughcode1","");
								
								intent.putExtra("passthrough2","");
								intent.putExtra("passthroughcode2","");
								
								intent.putExtra("passthrough3","");
								intent.putExtra("passthroughcode3","");
								intent.putExtra("depdate", txttodate.getText().toString());
								intent.putExtra("card_id", card_id);
								intent.putExtra("card_number", card_number);
								intent.putExtra("card_color", card_color);
								intent.putExtra("flightnumbers", flightnumbers);
								intent.putExtra("cardstatus", cardstatus);
								intent.putExtra("bag_id", bagId);
								intent.putExtra("name", bagName);
								intent.putExtra("brand", bagBrand);
								intent.putExtra("color", bagColor);
								intent.putExtra("description", bagDescription);
								intent.putExtra("picture1", bagImage1);
								intent.putExtra("picture2", bagImage2);
								intent.putExtra("picture3", bagImage3);
								startActivity(intent);
							}
						}
					}
					else{
						OpenDialogSingleButton("Alert", "Please select the Airlines", false);
						airlinesText.requestFocus();	
					}
				}
				else{
					OpenDialogSingleButton("Alert", "Please select the Arrival airport", false);
					arrivalAirportText.requestFocus();
				}
				
			}
			else if (v.getId() == layoutdepature.getId()) {
				// Opens the departure dialog only when connected, showing whatever list
				// parseJsonResponse last built.
				if (isNetworkConnected()) {
					OpenAirportDialog();
				} else {
					Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();

				}
			}
			else if(v.getId()==layouttodate.getId()){
				// Keeps the label's current text and marks the today label as the target for
				// updateDate.
				depaturedate=txttodate.getText().toString();
				dateclick=Constants.TODAY_DATE;
				// DATE_DIALOG_ID matches the only case in onCreateDialog. The Activity creates that dialog
				// once and reuses it on later calls.
				showDialog(Constants.DATE_DIALOG_ID);
			}
			else if(v.getId()==step1.getId()){
				// The step indicators navigate: step one opens ActivateSmartTrackingActivity on
				// top of this screen, and step two just closes this one.
				Intent intent=new Intent(ActivateFlightActivity.this, ActivateSmartTrackingActivity.class);
				startActivity(intent);
			}
			else if(v.getId()==step2.getId()){
				finish();
			}

		}
	};
	/**
	 * Refills arrivallist from the passthrough.txt asset: the values of its data object, not the
	 * keys, become entries, in the order keys() yields them. A JSON error is printed and logged,
	 * keeping whatever entries were added before it.
	 */
	private void fetchArrivalAirport(){
		arrivallist.clear();
		String json=getResourceFromAsset("passthrough.txt");
		try {
			JSONObject dataArrivalJson = new JSONObject(json).getJSONObject("data");
			Iterator<?> keys = dataArrivalJson.keys();
			while( keys.hasNext() ){
				String key = keys.next().toString();
				arrivallist.add(dataArrivalJson.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("---Exception Group---",getClass().toString()+":"+e.toString());
		}
	}
	/**
	 * Appends one AirlineClass and its upper-cased name for each element of the airlines.txt data
	 * array; nothing is cleared first, so each call adds the whole set again.
	 */
	private void fetchAirlines(){
		String json=getResourceFromAsset("airlines.txt");
		try {
			JSONArray dataAirlinesJson = new JSONObject(json).getJSONArray("data");
			for(int i=0;i<dataAirlinesJson.length();i++){
				JSONObject obj=dataAirlinesJson.getJSONObject(i);
				AirlineClass airline=new AirlineClass();
				airline.setCode(obj.getString("code_airline"));
				airline.setCountry(obj.getString("country_airline"));
				// The id arrives as a string and is parsed to a long; the register handler later
				// turns it back into text for airlineCode.
				airline.setID(Long.valueOf(obj.getString("idairline")));
				airline.setName(obj.getString("name_airline").toUpperCase());
				// Both lists must grow together, one entry each per airline, or a lookup by the
				// name's index returns the wrong airline. A missing field throws before either add, so the
				// lists stay aligned.
				airlineNameList.add(obj.getString("name_airline").toUpperCase());
				airlineList.add(airline);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("---Exception Group---",getClass().toString()+":"+e.toString());

		}
	}
	/**
	 * Reads the asset into one buffer sized by available(), using a single read call, and decodes
	 * it as UTF-8; on an I/O error it logs and returns null.
	 */
	private String getResourceFromAsset(String resourceName){
		String json=null;

		try {

			InputStream is = getAssets().open(resourceName);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			Log.d("---Exception Group---",getClass().toString()+":"+ex.toString());
		}
		return json;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and stops in onStop, in step with the activity's visible
		// lifetime.
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	public void setContentActivityView(int layout) {
		// Adds the inflated layout to the inherited container, then binds both the inherited
		// fields (back button, title, steps) and this screen's own views.
		viewcontroller = inflater.inflate(layout, null);
		layoutcontroller.addView(viewcontroller);
		btnback = (Button) findViewById(R.id.btnback);
		globaltitle = (TextView) findViewById(R.id.globaltitletext);  
		btnmanualregister=(Button)findViewById(R.id.btnmanualreg);
		cardcode=(TextView)findViewById(R.id.cardcode);
		txttrevelsleft=(TextView)findViewById(R.id.txttrevelsleft);
		cardImage=(ImageView)findViewById(R.id.cardImage);
		txtBagName=(TextView)findViewById(R.id.bagname);
		txtColor=(TextView)findViewById(R.id.bagcolor);
		txtBrand=(TextView)findViewById(R.id.bagbrand);
		bagImage=(ImageView)findViewById(R.id.bagImage);
		layoutdepature=(FrameLayout)findViewById(R.id.layoutdepature);
		layouttodate=(FrameLayout)findViewById(R.id.layouttodate);
		txtdepairportname=(MyAutoCompleteTextView)findViewById(R.id.txtdeairportname);
		txttodate=(TextView)findViewById(R.id.txttodaydate);
		arrivalAirportText=(MyAutoCompleteTextView)findViewById(R.id.txtarrivalairportname);
		airlinesText=(MyAutoCompleteTextView)findViewById(R.id.txtairlinecompnay);
		passthroughAirportText1=(MyAutoCompleteTextView)findViewById(R.id.txtpassthrogh1);
		passthroughAirportText2=(MyAutoCompleteTextView)findViewById(R.id.txtpassthrogh2);
		passthroughAirportText3=(MyAutoCompleteTextView)findViewById(R.id.txtpassthrogh3);
		layoutcheck=(FrameLayout)findViewById(R.id.layoutchekmark);
		imagetick=(ImageView)findViewById(R.id.imagecheckremember);
		layoutPassthrough1=(FrameLayout)findViewById(R.id.layoutpassthrogh1);
		layoutPassthrough2=(FrameLayout)findViewById(R.id.layoutpassthrogh2);
		layoutPassthrough3=(FrameLayout)findViewById(R.id.layoutpassthrogh3);
		txttoday=(TextView)findViewById(R.id.txttoday);
		step1=(ImageView)findViewById(R.id.step1);
		step2=(ImageView)findViewById(R.id.step2);
		

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns false without calling the superclass, so Activity's own back
		// handling in onKeyDown is skipped; every other key goes to the superclass.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
