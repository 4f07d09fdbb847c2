/*
 * Shows the signed-in client's bags in a list and hosts a sliding side menu that links to the
 * app's other screens. Each time the screen resumes, doRequest fetches the bag list for the stored
 * client id, and parseJsonResponse rebuilds bagList from the JSON reply and refreshes ListAdapter.
 * Tapping a row sends that bag's fields to a detail screen. The side menu works by sliding the app
 * view sideways: triggerAnimation1 starts the slide, onAnimationEnd flips menuOut, and layoutApp
 * then moves the view's real bounds to where the slide left it. bagList and the menu flags are
 * shared by the lifecycle methods, the listeners and the adapter.
 */
package com.quavevan.smarttracking;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.classes.BagClass;
import com.quavevan.classes.Constants;
import com.quavevan.network.HttpGetMethod;
import com.quavevan.supported.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBagsActivity extends BaseActivity implements Animation.AnimationListener,SurfaceHolder.Callback
{
	ListView listvochers;
	ListAdapter adapter;
	TextView txtcontent;
	Button btnmanualregister;
	int position = 0;
	
	/**
	 * Backing data for ListAdapter and for row clicks; list positions map one-to-one onto indexes
	 * here. It is emptied in onPause and again before each successful reply is loaded.
	 */
	ArrayList<BagClass> bagList=new ArrayList<BagClass>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentActivityView(R.layout.smart_card_layout);
		// Must come after setContentActivityView, which assigns listvochers and btnmanualregister;
		// calling setAdapter or setOnClickListener earlier would throw a NullPointerException.
		adapter = new ListAdapter();
		listvochers.setAdapter(adapter);
		
		menuButton=(ImageView)findViewById(R.id.menu_button);
		menuButton.setOnClickListener(clickListener);
		
		menu = findViewById(R.id.menu);
	    app = findViewById(R.id.app);
		
	    menu.setOnClickListener(clickListener);
	    app.setOnClickListener(clickListener);
	    
	    // The manual-register button is routed through the shared clickListener, which opens
	    // AddnewBagActivity without extras.
	    btnmanualregister.setOnClickListener(clickListener);
	    btnmanualregister.setText(R.string.bag_addbagmanualy);
	    
	    sidemenu_activatesmarttracking=(LinearLayout)findViewById(R.id.sidemenu_activatesmarttracking);
	    sidemenu_smartcards=(LinearLayout)findViewById(R.id.sidemenu_smartcards);
	    sidemenu_flights=(LinearLayout)findViewById(R.id.sidemenu_flights);
	    sidemenu_mybags=(LinearLayout)findViewById(R.id.sidemenu_mybags);
	    sidemenu_myprofile=(LinearLayout)findViewById(R.id.sidemenu_myprofile);
	    globaltitle_menu=(TextView)findViewById(R.id.globaltitle_menu);
	    sidemenu_wrapyourbag = (LinearLayout)findViewById(R.id.sidemenu_wrapyourbag);
	    
	    sidemenu_activatesmarttracking.setOnClickListener(clickListener);
	    sidemenu_smartcards.setOnClickListener(clickListener);
	    sidemenu_flights.setOnClickListener(clickListener);
	    sidemenu_mybags.setOnClickListener(clickListener);
	    sidemenu_myprofile.setOnClickListener(clickListener);
	    globaltitle_menu.setText(R.string.baselayout_mybags);
	    sidemenu_wrapyourbag.setOnClickListener(clickListener);
	    
	    sidemenu_activatesmarttracking_txt=(TextView)findViewById(R.id.sidemenu_activatesmarttracking_txt);
	    sidemenu_smartcards_txt=(TextView)findViewById(R.id.sidemenu_smartcards_txt);
	    sidemenu_flights_txt=(TextView)findViewById(R.id.sidemenu_flights_txt);
	    sidemenu_mybags_txt=(TextView)findViewById(R.id.sidemenu_mybags_txt);
	    sidemenu_myprofile_txt=(TextView)findViewById(R.id.sidemenu_myprofile_txt);
	    sidemenu_wrapyourbag_txt=(TextView)findViewById(R.id.sidemenu_wrapyourbag_txt);
	    sidemenu_wrapyourbag_new = (LinearLayout)findViewById(R.id.sidemenu_wrapyourbag_new);
	    sidemenu_wrapyourbag_new.setOnClickListener(clickListener);
	    sidemenu_wrapyourbag_txt_new=(TextView)findViewById(R.id.sidemenu_wrapyourbag_txt_new);
	    
	    getWindow().setFormat(PixelFormat.UNKNOWN);
	    
	    // The clicked position indexes bagList directly. This matches the row shown, because the
	    // adapter reads bagList at the same position.
	    listvochers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				Intent i = new Intent(MyBagsActivity.this,BagsDetialActivity.class);
				// Each bag field goes in as a separate extra, keyed by the same name as its JSON
				// field in the server reply.
				i.putExtra("bag_id", bagList.get(position).getBagId());
				i.putExtra("name", bagList.get(position).getBagName());
				i.putExtra("brand", bagList.get(position).getBagBrand());
				i.putExtra("color", bagList.get(position).getBagColor());
				i.putExtra("description", bagList.get(position).getBagDescription());
				i.putExtra("picture1", bagList.get(position).getBagImage1());
				i.putExtra("picture2", bagList.get(position).getBagImage2());
				i.putExtra("picture3", bagList.get(position).getBagImage3());
				startActivity(i);
				
			}
			 
		});

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes first so the list cleared in onPause shows as empty until the new reply
		// arrives.
		adapter.notifyDataSetChanged();
		doRequest();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clearing here means a returning user never sees stale bags. The list is rebuilt only by
		// parseJsonResponse.
		bagList.clear();
	}
	
	@Override
	public void setContentActivityView(int layout) {
		// Adds the inflated layout to the base layout's container, then looks up the title, the
		// register button (forced visible) and the list inside it; onCreate relies on these fields
		// being set here.
		viewcontroller = inflater.inflate(layout, null);
		layoutcontroller.addView(viewcontroller);
		globaltitle = ((TextView)findViewById(R.id.globaltitletext));
		btnmanualregister=(Button)findViewById(R.id.btnmanualreg);
		btnmanualregister.setVisibility(View.VISIBLE);
		listvochers = (ListView)findViewById(R.id.listvochers);
	}

	@Override
	public void doRequest() {
		
		// Without a connection only a toast is shown and bagList stays as it is, which after
		// onPause means empty.
		if(isNetworkConnected()){
			// The client id is read from login preferences with an empty default, then appended as
			// the last path segment of the request URL.
			String client_id=loginpref.getString(Constants.LOGIN_CLIENT_ID_KEY, "");
			String url ="https://luggage-service.example/stws/public/index.php/api/v1/bags/"+client_id;
			// This activity is handed to HttpGetMethod together with the URL, and execute starts
			// the request.
			getrequest = new HttpGetMethod(url, this);
			getrequest.execute();
		}else{
			Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void parseJsonResponse(String response) {
		try {
			// Any parse failure, including a reply that is not JSON, falls into the catch below
			// and shows the raw response in a dialog.
			JSONObject resobj =new JSONObject(response);
			int status =resobj.optInt("status",0);
			String message=resobj.optString("msg");
			JSONArray jsonarray;
			// A status other than 1, or a missing status (which defaults to 0), is treated as
			// having no bags and sends the user to add one.
			if(status==1)
			{
				// a reply to an earlier request may have filled the list already
				bagList.clear();
				// If status is 1 but there is no "bags" array, jsonarray is null and length()
				// throws; the catch then shows the response.
				jsonarray=resobj.optJSONArray("bags");
				for(int i=0;i<jsonarray.length();i++)
				{

					JSONObject obj=jsonarray.optJSONObject(i);
					// optString yields an empty string for an absent key, so every bag field is
					// non-null; the adapter relies on this when it checks picture1.
					String bagId=obj.optString("bag_id");
					String bagName=obj.optString("name");
					String bagBrand=obj.optString("brand");
					String bagColor=obj.optString("color");
					String bagDescription=obj.optString("description");
					String bagImage1=obj.optString("picture1");
					String bagImage2=obj.optString("picture2");
					String bagImage3=obj.optString("picture3");
					Log.d("Hello there", bagId+":"+bagName+":"+bagBrand+":"+bagColor+":"+bagDescription+":"+bagImage1+":"+bagImage2+":"+bagImage3);

					BagClass bagClass=new BagClass();
					bagClass.setBagId(bagId);
					bagClass.setBagName(bagName);
					bagClass.setBagBrand(bagBrand);
					bagClass.setBagColor(bagColor);
					bagClass.setBagDescription(bagDescription);
					bagClass.setBagImage1(bagImage1);
					bagClass.setBagImage2(bagImage2);
					bagClass.setBagImage3(bagImage3);
					bagList.add(bagClass);
				}
				// The adapter is refreshed only after the whole array is loaded, so the list
				// redraws once per reply.
				adapter.notifyDataSetChanged();
			}else{
				// The extras tell AddnewBagActivity to show its side menu and not to return to an
				// activate-bag flow.
				Intent i =new Intent(MyBagsActivity.this,AddnewBagActivity.class);
				i.putExtra("isSidemenushow", true);
				i.putExtra("isReturntoActivateBag", false);
				startActivity(i);
			}
		} catch (Exception e) {
			Log.d("---Exception Group---", getClass().toString()+":"+e.toString());
			OpenDialogSingleButton("Alert",response,false);
		}
	
	}

	// Bubble sort by departure date, newest first
	private void sortDateList(){
		
		// Worked case with departure times 1, 3, 2: the first pass swaps 1 with 3 and then 1 with
		// 2, giving 3, 2, 1. Each pass moves the earliest remaining date to the end, so n items
		// need n-1 passes.
		int length=bagList.size();

		for(int i=0;i<length-1;i++){
			for(int j=0;j<length-i-1;j++){
				
				Date date1=bagList.get(j).getDepartureDate();	
				Date date2=bagList.get(j+1).getDepartureDate();

				// Strict less-than means bags with equal times keep their order.
				if(date1.getTime() < date2.getTime()){
					BagClass bag=bagList.get(j);
					bagList.set(j, bagList.get(j+1));
					bagList.set(j+1, bag);
				}
			}
		}
	}

	/**
	 * Reverses the order of the three dash-separated parts, so "aa-bb-cc" becomes "cc-bb-aa". With
	 * fewer than three parts the index lookup throws, the error is logged, and the input is
	 * returned unchanged; with more than three, only the first three are used, so "a-b-c-d" gives
	 * "c-b-a".
	 */
	private String setDateformat(String date){
		String tmpdate1 = date;
		String[] tmpdate=date.split("-");
		try{
			tmpdate1=tmpdate[2]+"-"+tmpdate[1]+"-"+tmpdate[0];
		}catch (Exception e) {
			Log.e("Error",e.toString());
		}
		return tmpdate1;
	}



	
    /**
     * Reads straight from bagList, so any change to that list must be followed by
     * notifyDataSetChanged before the ListView redraws.
     */
    private class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return bagList.size();
		}

		@Override
		public Object getItem(int position) {
			return bagList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id argument in onItemClick carries no meaning; rows
			// are identified by position alone.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A fresh row is inflated on every call, convertView is not reused, and the result is
			// also stored in the shared viewcontroller field.
			viewcontroller=inflater.inflate(R.layout.bags_row, null);

			TextView bagname=(TextView)viewcontroller.findViewById(R.id.bagname);
			TextView bagcolor=(TextView)viewcontroller.findViewById(R.id.bagcolor);
			TextView bagbrand=(TextView)viewcontroller.findViewById(R.id.bagbrand);

			bagname.setText(bagList.get(position).getBagName());
			// Colour and brand pass through setFirstletterCaps, while the name is shown exactly as
			// received.
			bagcolor.setText(setFirstletterCaps(bagList.get(position).getBagColor()));
			bagbrand.setText(setFirstletterCaps(bagList.get(position).getBagBrand()));
			ImageView bagImage=(ImageView)viewcontroller.findViewById(R.id.bagImage);
			// Only picture1 is used for the thumbnail. An empty value shows the built-in default
			// bag image; otherwise ImageLoader fetches it, with a transparent placeholder shown
			// until it loads.
			if(!bagList.get(position).getBagImage1().toString().equalsIgnoreCase("")){
				 
				 int loader = R.drawable.transparent_bg;
				 ImageLoader imgLoader = new ImageLoader(getApplicationContext()); 
				 imgLoader.DisplayImage(bagList.get(position).getBagImage1().toString(), loader, bagImage);
			}else{
				bagImage.setImageResource(R.drawable.defaultbag);
			}

			return viewcontroller;
		}

    }
    
    
    /*---------------Animation code start-------------------*/    
    public boolean menuOut = false;
    /**
     * Holds the bounds the app view should take once the current slide finishes; triggerAnimation1
     * writes it and layoutApp applies it.
     */
    AnimParams animParams = new AnimParams();
    View menu;
    View app;

    /**
     * Set while a slide is running, so further taps cannot start a second animation on top of the
     * first.
     */
    private boolean sideMenuAnimationStarted=false;

    /**
     * A single listener shared by every clickable view, which dispatches by comparing view ids;
     * the first matching branch wins.
     */
    private View.OnClickListener clickListener=new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			// Tapping the menu panel toggles it, while tapping the app view only closes an open
			// menu and does nothing when it is already closed.
			if(v.getId()==menu.getId()){
				triggerAnimation1();
			}else if (v.getId()==app.getId()){
				if (menuOut){triggerAnimation1();}
			}else if(v.getId()==btnmanualregister.getId()){
				Intent i =new Intent(MyBagsActivity.this,AddnewBagActivity.class);
				startActivity(i);
			}else if(v.getId()==menuButton.getId()){
				//****************Background color Change************************//
				sidemenu_mybags.setBackgroundResource(R.color.list_background_pressednew);
				
				//****************Text color Change************************//
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				// White marks the current entry and grey (200, 200, 200) the others; each menu
				// branch sets this pattern for its own entry.
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				
				// The menu button highlights My Bags as the current screen before opening the
				// menu, without resetting the other backgrounds.
				triggerAnimation1();
			}
			else if(v.getId()==sidemenu_activatesmarttracking.getId()){
				
				//****************Background color Change************************//
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				//****************Text color Change************************//
				sidemenu_activatesmarttracking_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				
				triggerAnimation1();
				Intent intent =new Intent(MyBagsActivity.this,ActivateSmartTrackingActivity.class);
				// ActivityOptions.makeCustomAnimation exists only from API 16 (Jelly Bean), so
				// older devices start the screen with the default transition.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		        {
					Bundle bndlanimation =
					ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
		        }else{
		        	startActivity(intent);
		        }
			}
			else if(v.getId()==sidemenu_smartcards.getId()){

				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				//****************Text color Change************************//
				sidemenu_smartcards_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent =new Intent(MyBagsActivity.this,SmartCardActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		        {
					Bundle bndlanimation =
					ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
		        }else{
			       startActivity(intent);
		        }
			}else if (v.getId()==sidemenu_flights.getId()){
				
				
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				//****************Text color Change************************//
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent =new Intent(MyBagsActivity.this,MyFlightsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		        {
					Bundle bndlanimation =
					ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
		        }else{
		        	startActivity(intent);
		        }
			}
			else if(v.getId()==sidemenu_mybags.getId()){
				//****************Background color Change************************//
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				//****************Text color Change************************//
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				
				// My Bags is already showing, so this entry only updates the highlight and closes
				// the menu without starting an activity.
				triggerAnimation1();
			}
			else if (v.getId()==sidemenu_myprofile.getId()){
				
				
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				//****************Text color Change************************//
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent =new Intent(MyBagsActivity.this,ProfileActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		        {
					Bundle bndlanimation =
					ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
		        }else{
					startActivity(intent);
		        }
			}else if (v.getId()==sidemenu_wrapyourbag.getId()){
				
				
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

				//****************Text color Change************************//
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent intent =new Intent(MyBagsActivity.this,WrappingServiceActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		        {
					Bundle bndlanimation =
					ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation,R.anim.animation1).toBundle();
					startActivity(intent, bndlanimation);
		        }else{
					startActivity(intent);
		        }
			}else if(v.getId()==sidemenu_wrapyourbag_new.getId()){
				   // Opens wrappingappurl with whatever app handles ACTION_VIEW. The menu is
				   // closed afterwards whether or not the launch succeeded.
				   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wrappingappurl));
				   try {
					   startActivity(browserIntent);
				   } catch (ActivityNotFoundException e) {
					   // no app store on the device: the menu just closes
				   }
				   triggerAnimation1(); 
			}
		}
    	
    };  
    
	/**
	 * Plain left, top, right and bottom bounds in pixels for the app view.
	 */
	static class AnimParams{
	    int left;
        int top;
        int right;
        int bottom;
	    
        void init(int l, int t, int r, int b){
        	left = l;
        	top = t;
        	right = r;
        	bottom = b;
        }
	}
    /**
     * Slides the app view by the menu's measured width, opening or closing depending on menuOut,
     * over 500 ms. Calls made while a slide is running are ignored, and menuOut itself is changed
     * only later, in onAnimationEnd.
     */
    public void triggerAnimation1(){
    	
		if(!sideMenuAnimationStarted){
			sideMenuAnimationStarted=true;
			
	    	// mw, mh and ah are read here, but only aw and ah feed the target bounds.
	    	int mw = menu.getMeasuredWidth();
	    	int mh = menu.getMeasuredHeight();
	    	
	    	int aw = app.getMeasuredWidth();
	    	int ah = app.getMeasuredHeight();

	    	Animation anim;
	    	int left = menu.getMeasuredWidth();
	    	if (!menuOut)
	    	{
	    		// When opening, the menu is made visible and clickable before the slide starts.
	    		// Worked case with a 300 px menu and a 1080x1920 app view: the target bounds are
	    		// (300, 0, 1380, 1920).
	    		anim = new TranslateAnimation(0, left, 0, 0);
	    		menu.setVisibility(View.VISIBLE);
	    		menu.setOnClickListener(clickListener);
	    		animParams.init(left, 0, left + aw, ah);
	    	} 
	    	else
	    	{
	    		anim = new TranslateAnimation(0, -left, 0, 0);
	    		// When closing, the target is the view's resting place, (0, 0, 1080, 1920) in the
	    		// same example.
	    		animParams.init(0, 0, aw, ah);
	    	}
	    	
	    	anim.setDuration(500);
	    	anim.setAnimationListener(this);
	    	// Fill-after keeps the view drawn at its shifted position after the animation ends,
	    	// until layoutApp moves the real bounds and clears it.
	    	anim.setFillAfter(true);
	    	app.startAnimation(anim);
		}
    	
    }

	/**
	 * The SurfaceHolder.Callback methods are implemented with empty bodies, so surface events have
	 * no effect here.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}


    
	/**
	 * The menuOut argument is not read; the bounds come entirely from animParams as set by the
	 * last triggerAnimation1 call.
	 */
	void layoutApp(boolean menuOut)
	{
	    System.out.println("layout [" + animParams.left+","+
                                   animParams.top+","+
                                   animParams.right+","+
                                   animParams.bottom+"]");
		// Moving the real layout first and then clearing the fill-after animation keeps the view
		// from jumping back for a frame, and makes touch targets match what is drawn.
		app.layout(animParams.left, 
                   animParams.top,
                   animParams.right, 
                   animParams.bottom);
		app.clearAnimation();
	}

    /*---------------Animation code ends-------------------*/
	
	@Override
	public void onAnimationEnd(Animation animation) 
	{
		// Clearing the flag here is what lets the next tap start a new slide.
		sideMenuAnimationStarted=false;
		
		// This is the only place menuOut changes, so it always reflects the state after the most
		// recent completed slide.
		menuOut = !menuOut;
		  
		// After a close, the menu is hidden and loses its listener, so taps on it can no longer
		// toggle it.
		if (!menuOut){
			menu.setVisibility(View.INVISIBLE);
			menu.setOnClickListener(null);
		}
		layoutApp(menuOut);
	}

	@Override
	public void onAnimationRepeat(Animation animation) 
	{
	  
	}

	@Override
	public void onAnimationStart(Animation animation) 
	{
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns false without calling the superclass, so this activity does not
		// handle back presses itself; every other key goes to the default handling.
		switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
        		return false;
        default:
                return super.onKeyDown(keyCode, event); 
		}
	}
	
}
