/*
 * Shows an eight-page image slideshow with three page indicators and advances it every five
 * seconds, beside a side menu that the app view slides aside to reveal. onCreate wires the pager,
 * indicators, buttons and menu rows, then starts a background thread that sleeps and posts each
 * advance to the main-thread Handler; onDestroy stops that thread and drops its pending posts. One
 * click listener serves the menu, the app view, the menu button and every menu row, and each open
 * or close goes through triggerAnimation1, whose target bounds in animParams are applied by
 * layoutApp when onAnimationEnd fires. In this class menuOut changes only in onAnimationEnd, and
 * auto-advance ticks are dropped while it is true.
 */
package com.quavevan.smarttracking;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavevan.classes.Constants;

import greendroid.app.GDActivity;
import greendroid.widget.PageIndicator;
import greendroid.widget.PagedAdapter;
import greendroid.widget.PagedView;
import greendroid.widget.PagedView.OnPagedViewChangeListener;

/**
 * Listens to its own side-menu slide through AnimationListener; the SurfaceHolder.Callback methods
 * are empty.
 */
public class WrappingServiceActivity extends GDActivity implements AnimationListener,
	SurfaceHolder.Callback{

	
	/**
	 * Holds the help flag, read once in onCreate to choose between the register and activate
	 * buttons.
	 */
	SharedPreferences helppref;
	Button btnregistercard, btnactivatesmartracking;
	/**
	 * Created while the activity is constructed on the main thread, so runnables the slide thread
	 * posts here run on the main thread, where the pager may be touched.
	 */
	Handler mHandler = new Handler();
	/**
	 * Started by runAutoSlides and interrupted in onDestroy, which ends its loop.
	 */
	Thread slideThread;
	private PagedView pagedView;
	private PageIndicator mPageIndicatorNext;
	private PageIndicator mPageIndicatorPrev;
	private PageIndicator mPageIndicatorOther;
	private int slideIndex = 0;
	private int slideCount = 8;
	private boolean isIncrement = true;
	private static final int PAGE_COUNT = 8;
	/**
	 * Last valid page index, 7; it is also the dot count of the next and previous indicators.
	 */
	private static final int PAGE_MAX_INDEX = PAGE_COUNT-1;
	/**
	 * True from the start of a side-menu slide until onAnimationEnd, so further toggles are
	 * ignored during the 500 ms slide.
	 */
	private boolean sideMenuAnimationStarted = false;
	/**
	 * Resting state of the side menu; it flips only when a slide ends, so during a slide it still
	 * holds the state being left.
	 */
	public boolean menuOut = false;
	ImageView menuButton;
	View menu, app;
	/**
	 * Target bounds of the app view, written by triggerAnimation1 and applied by layoutApp once
	 * the slide ends.
	 */
	AnimParams animParams = new AnimParams();
	/**
	 * Store listing URI opened by the sidemenu_wrapyourbag_new row.
	 */
	String wrappingappurl;
	
	LinearLayout sidemenu_activatesmarttracking, sidemenu_smartcards, sidemenu_flights, sidemenu_mybags, 
				sidemenu_myprofile, sidemenu_wrapyourbag, sidemenu_wrapyourbag_new;
	TextView sidemenu_activatesmarttracking_txt, sidemenu_smartcards_txt, sidemenu_flights_txt, sidemenu_mybags_txt, 
				sidemenu_myprofile_txt, sidemenu_wrapyourbag_txt, sidemenu_wrapyourbag_txt_new;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarContentView(R.layout.activity_wrapping_service);
		
		helppref = getSharedPreferences(Constants.HELP_PREF, MODE_PRIVATE);
		
		
		wrappingappurl = "market://details?id=com.safebagapp.main";
		
		pagedView = (PagedView) findViewById(R.id.paged_view);
		pagedView.setOnPageChangeListener(mOnPagedViewChangedListener);
		// Pages come from PhotoSwipeAdapter; each page change the pager reports reaches
		// setActivePage through mOnPagedViewChangedListener.
		pagedView.setAdapter(new PhotoSwipeAdapter());
		
		// The GreenDroid action bar is hidden; the layout's own menu_button opens the side menu
		// instead.
		getGDActionBar().setVisibility(View.GONE);
		
		
		mPageIndicatorNext = (PageIndicator) findViewById(R.id.page_indicator_next);
		// Seven dots rather than eight for both arrow indicators; setActivePage fills them from
		// opposite ends.
		mPageIndicatorNext.setDotCount(PAGE_MAX_INDEX);
		// Tapping the next indicator scrolls one page forward; the previous indicator below
		// mirrors it backward.
		mPageIndicatorNext.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				pagedView.smoothScrollToNext();
			}
		});
		
		mPageIndicatorPrev = (PageIndicator) findViewById(R.id.page_indicator_prev);
		mPageIndicatorPrev.setDotCount(PAGE_MAX_INDEX);
		mPageIndicatorPrev.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pagedView.smoothScrollToPrevious();
			} 
		});

		btnregistercard = (Button) findViewById(R.id.btnregistercard);
		btnactivatesmartracking = (Button) findViewById(R.id.btnactivatesmartracking);
		
		// An absent key reads as false, so the register button shows until the help flag is stored
		// as true; exactly one of the two buttons is visible.
		if(helppref.getBoolean(Constants.HELP_BOOLEAN_KEY,false) == true)
		{
			btnregistercard.setVisibility(View.GONE);
			btnactivatesmartracking.setVisibility(View.VISIBLE);
		}
		else
		{
			btnregistercard.setVisibility(View.VISIBLE);
			btnactivatesmartracking.setVisibility(View.GONE);
		}
		
		btnregistercard.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The three extras go to AddnewCardActivity; finish() takes this screen off the
				// back stack, so leaving the card screen does not return here.
				Intent i = new Intent(WrappingServiceActivity.this, AddnewCardActivity.class);
				i.putExtra("isSidemenushow", true);
				i.putExtra("isReturntoActivateCard", false);
				i.putExtra("isReturntoHowItWorks", true);
				startActivity(i);
				finish();
			}
			
		});
		btnactivatesmartracking.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Unlike the register button, this one leaves the slideshow open beneath the new
				// screen.
				startActivity(new Intent(WrappingServiceActivity.this, ActivateSmartTrackingActivity.class));
			}
			
		});
		mPageIndicatorOther = (PageIndicator) findViewById(R.id.page_indicator_other);
		// This indicator has one dot per page, eight in all, spaced 5 apart.
		mPageIndicatorOther.setDotCount(PAGE_COUNT);
		mPageIndicatorOther.setDotSpacing(5);
		
		// Must run after all three indicators are found, since setActivePage writes to each; it
		// marks the pager's starting page.
		setActivePage(pagedView.getCurrentPage());
		
		menuButton = (ImageView) findViewById(R.id.menu_button);
		// One listener serves the menu button, the menu, the app view and each row below; it tells
		// them apart by view id.
		menuButton.setOnClickListener(clickListener);
		menu = findViewById(R.id.menu);
		app = findViewById(R.id.app);
		menu.setOnClickListener(clickListener);
		app.setOnClickListener(clickListener);
		
		sidemenu_activatesmarttracking = (LinearLayout) findViewById(R.id.sidemenu_activatesmarttracking);
		sidemenu_smartcards = (LinearLayout) findViewById(R.id.sidemenu_smartcards);
		sidemenu_flights = (LinearLayout) findViewById(R.id.sidemenu_flights);
		sidemenu_mybags = (LinearLayout) findViewById(R.id.sidemenu_mybags);
		sidemenu_myprofile = (LinearLayout) findViewById(R.id.sidemenu_myprofile);
		sidemenu_wrapyourbag = (LinearLayout) findViewById(R.id.sidemenu_wrapyourbag);
		
		sidemenu_activatesmarttracking.setOnClickListener(clickListener);
		sidemenu_smartcards.setOnClickListener(clickListener);
		sidemenu_flights.setOnClickListener(clickListener);
		sidemenu_mybags.setOnClickListener(clickListener);
		sidemenu_myprofile.setOnClickListener(clickListener);
		sidemenu_wrapyourbag.setOnClickListener(clickListener);
		
		sidemenu_activatesmarttracking_txt = (TextView) findViewById(R.id.sidemenu_activatesmarttracking_txt);
		sidemenu_smartcards_txt = (TextView) findViewById(R.id.sidemenu_smartcards_txt);
		sidemenu_flights_txt = (TextView) findViewById(R.id.sidemenu_flights_txt);
		sidemenu_mybags_txt = (TextView) findViewById(R.id.sidemenu_mybags_txt);
		sidemenu_myprofile_txt = (TextView) findViewById(R.id.sidemenu_myprofile_txt);
		sidemenu_wrapyourbag_txt = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt);
		
	
		sidemenu_wrapyourbag_new = (LinearLayout) findViewById(R.id.sidemenu_wrapyourbag_new);
		sidemenu_wrapyourbag_new.setOnClickListener(clickListener);
		sidemenu_wrapyourbag_txt_new = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt_new);

		

		getWindow().setFormat(PixelFormat.UNKNOWN);

		// Starts the five-second auto-advance only after the pager and menu state exist, since
		// each tick reads both.
		runAutoSlides();
	}
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the slide show with the screen, so no thread outlives it or posts to it.
		slideThread.interrupt();
		// Passing null clears every queued post, including an advance posted just before the
		// interrupt.
		mHandler.removeCallbacksAndMessages(null);
	}
	

	/*
	 * Advances the slide show every five seconds while the side menu is closed, until onDestroy
	 * interrupts it.
	 */
	public void runAutoSlides() {
		// Only the sleep runs on this background thread; the page change itself is posted to the
		// main thread.
		slideThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						// The sleep is the one blocking step, so this is where an interrupt from
						// onDestroy surfaces.
						Thread.sleep(5000);
						mHandler.post(new Runnable() {
							public void run() {
								// A tick that arrives while the menu is open is dropped, not
								// queued; the next comes five seconds later.
								if(!menuOut) {
								// The pager's own page decides, so swipes count too: each tick
								// moves on one page, and a tick on the last page returns to page 0.
								if (pagedView.getCurrentPage() < PAGE_MAX_INDEX && isIncrement) {
									// From page 6 this scrolls to 7; on page 7 the else branch
									// scrolls to 0, so one full cycle is eight ticks, 40 seconds.
									slideIndex++;
										pagedView.smoothScrollToNext();
										
									
								} else {
									slideIndex = 0;
									
									pagedView.smoothScrollToPage(0);

									isIncrement = true;

									if (slideIndex <= 0) {
										isIncrement = true;
									}
								}
								}
							}
						});
					} catch (Exception e) {
						// Returning ends run() and so the thread; an interrupt that lands while
						// posting leaves the flag set, and the next sleep throws at once.
						return;
					}
				}
			}
		});
		slideThread.start();
	}
	
	/**
	 * Supplies the eight slide pages; each page is a TextView that shows one drawable as its
	 * background.
	 */
	private class PhotoSwipeAdapter extends PagedAdapter {

		/**
		 * Must hold at least PAGE_COUNT entries, since getView indexes it by page position 0 to 7.
		 */
		private final Integer[] mImageIds = {
				R.drawable.slide1, R.drawable.slide2,
				R.drawable.slide3, R.drawable.slide4,
				R.drawable.slide5, R.drawable.slide6,
				R.drawable.slide7, R.drawable.slide8
				
		};

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no objects or ids; pages are told apart only by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled page view when the pager offers one and inflates paged_view_item
			// otherwise; the cast below relies on that layout's root being a TextView.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.paged_view_item, parent, false);
			}

			((TextView) convertView).setBackgroundResource(mImageIds[position]);
			return convertView;
		}
	}
	
	/**
	 * Only page changes matter here; the start and stop of drag tracking are ignored.
	 */
	private OnPagedViewChangeListener mOnPagedViewChangedListener = new OnPagedViewChangeListener() {
		@Override
		public void onStartTracking(PagedView pagedView) {
		}

		@Override
		public void onStopTracking(PagedView pagedView) {
		}

		@Override
		public void onPageChanged(PagedView pagedView, int previousPage,
				int newPage) {
			setActivePage(newPage);
		}
	};
	
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			// A tap on the menu view always toggles it, while a tap on the app view only closes a
			// menu that is already out.
			if (v.getId() == menu.getId()){
				triggerAnimation1();
			} else if (v.getId() == app.getId()){
				if (menuOut)
					triggerAnimation1();
			} 
			else if (v.getId() == menuButton.getId()){
				// Marks the wrapyourbag row, this screen's own entry, as current before the menu
				// opens: white 255 text for it and grey 200 for the other rows.
				sidemenu_wrapyourbag.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				
				triggerAnimation1();
			} 
			else if (v.getId() == sidemenu_activatesmarttracking.getId()){

				// Each row branch follows one pattern: clear the other row backgrounds, turn the
				// tapped row's text white, toggle the menu, then start that row's screen.
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_activatesmarttracking_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent i = new Intent(WrappingServiceActivity.this, ActivateSmartTrackingActivity.class);
				// ActivityOptions and startActivity(Intent, Bundle) exist from API 16, Jelly Bean;
				// older devices start the screen with the default transition.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							WrappingServiceActivity.this.getApplicationContext(),
							R.anim.animation, R.anim.animation1).toBundle();
					startActivity(i, bndlanimation);
				} else {
					startActivity(i);
				}
			}
			else if (v.getId() == sidemenu_smartcards.getId()){
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				// Same flow as the branch above, with SmartCardActivity as the target.
				Intent i = new Intent(WrappingServiceActivity.this, SmartCardActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							WrappingServiceActivity.this.getApplicationContext(),
							R.anim.animation, R.anim.animation1).toBundle();
					startActivity(i, bndlanimation);
				} else {
					startActivity(i);
				}
			}
			else if (v.getId() == sidemenu_flights.getId()){
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent i = new Intent(WrappingServiceActivity.this, MyFlightsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							WrappingServiceActivity.this.getApplicationContext(),
							R.anim.animation, R.anim.animation1).toBundle();
					startActivity(i, bndlanimation);
				} else {
					startActivity(i);
				}
			}
			else if (v.getId() == sidemenu_mybags.getId()){
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent i = new Intent(WrappingServiceActivity.this, MyBagsActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							WrappingServiceActivity.this.getApplicationContext(),
							R.anim.animation, R.anim.animation1).toBundle();
					startActivity(i, bndlanimation);
				} else {
					startActivity(i);
				}
			}
			else if (v.getId() == sidemenu_myprofile.getId()){
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
				Intent i = new Intent(WrappingServiceActivity.this, ProfileActivity.class);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Bundle bndlanimation = ActivityOptions.makeCustomAnimation(
							WrappingServiceActivity.this.getApplicationContext(),
							R.anim.animation, R.anim.animation1).toBundle();
					startActivity(i, bndlanimation);
				} else {
					startActivity(i);
				}
			}
			else if (v.getId() == sidemenu_wrapyourbag.getId()){

				// This row is the current screen, so it only updates the highlight and closes the
				// menu; no activity starts.
				sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
				sidemenu_smartcards.setBackgroundResource(R.color.transparent);
				sidemenu_flights.setBackgroundResource(R.color.transparent);
				sidemenu_mybags.setBackgroundResource(R.color.transparent);
				sidemenu_myprofile.setBackgroundResource(R.color.transparent);
				sidemenu_wrapyourbag.setBackgroundResource(R.color.list_background_pressednew);
				sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);
				
				sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
				sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(255, 255, 255));
				sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));
				triggerAnimation1();
			}
			else if (v.getId() == sidemenu_wrapyourbag_new.getId()){
				// ACTION_VIEW on the market URI hands the listing to whichever installed app
				// handles that scheme.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(wrappingappurl));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// no app store on the device: the menu just closes
				}
				// Toggles the menu whether or not a store app was found.
				triggerAnimation1();
			}
			
		}
	};
	
	/*
	 * Slides the app view sideways to open or close the side menu.
	 */
	public void triggerAnimation1() {
		// Ignored while a slide is running; onAnimationEnd clears the flag.
		if (!sideMenuAnimationStarted) {
            sideMenuAnimationStarted = true;
			
			int left = 0, top = 0;
			// Sizes come from the last measure pass; for example a menu 300 wide and an app 720 by
			// 1280 give an open target of [300,0,1020,1280] and a closed one of [0,0,720,1280].
			int menuWidth = menu.getMeasuredWidth();
			int menuHeight = menu.getMeasuredHeight();
			int appWidth = app.getMeasuredWidth();
			int appHeight = app.getMeasuredHeight();
			TranslateAnimation an;
			if (!menuOut) {
				// Opening moves the app from its laid-out spot right by the menu width; the menu
				// is made visible and clickable before the slide starts.
				an = new TranslateAnimation(0, menuWidth, 0, 0);
				left = menuWidth;
				menu.setVisibility(View.VISIBLE);
				menu.setOnClickListener(clickListener);
				animParams.init(left, top, left + appWidth, top + appHeight);
			}
			else {
				left = 0;
				// After an open, layoutApp has placed the app at left equal to menuWidth, so
				// moving it back by menuWidth lands it at 0.
				an = new TranslateAnimation(0, -menuWidth, 0, 0);
				animParams.init(left, top, left + appWidth, top + appHeight);
			}
			an.setDuration(500);
			an.setAnimationListener(this);
			// Keeps the app drawn at the end spot until layoutApp moves its real bounds there.
			an.setFillAfter(true);
			app.startAnimation(an);
		}
	}

	/**
	 * Empty SurfaceHolder callbacks; they only satisfy the interface the class declares.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	/**
	 * Moves the app view's real bounds to animParams, then drops the filled-after animation; in
	 * that order the view already sits at the new bounds when the animation offset is removed.
	 */
	void layoutApp(boolean menuOut) {
		System.out.println("layout [" + animParams.left + "," + animParams.top + "," + 
				animParams.right + "," + animParams.bottom + "]");
		app.layout(animParams.left, animParams.top, animParams.right,
				animParams.bottom);
		app.clearAnimation();
	}

	/**
	 * Plain holder for one rectangle, written by init in triggerAnimation1 and read by layoutApp.
	 */
	static class AnimParams {
		int left, top, right, bottom;

		void init(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}
	
	/**
	 * Runs at the end of each side-menu slide: the flag reset lets the next toggle start, menuOut
	 * flips to the new resting state, and a closed menu is hidden and stops taking clicks.
	 */
	public void onAnimationEnd(Animation animation) {
		sideMenuAnimationStarted = false;
		menuOut = !menuOut;
		
		if (!menuOut) {
			menu.setVisibility(View.INVISIBLE);
			menu.setOnClickListener(null);
		}
		layoutApp(menuOut);
	}

	public void onAnimationRepeat(Animation animation) {
		
	}

	public void onAnimationStart(Animation animation) {
		
	}
	/**
	 * Prev and Other mark the page itself while Next counts from the far end: on page 2, Other and
	 * Prev mark dot 2 and Next marks dot 5.
	 */
	private void setActivePage(int page) {
		mPageIndicatorOther.setActiveDot(page);
		mPageIndicatorNext.setActiveDot(PAGE_MAX_INDEX-page);
		mPageIndicatorPrev.setActiveDot(page);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches super.onKeyDown, so the activity's own back handling does not
		// start from this press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}
  
  
}
