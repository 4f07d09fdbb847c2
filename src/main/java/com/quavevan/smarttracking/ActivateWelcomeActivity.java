/*
 * Shows a welcome screen whose content view slides sideways to uncover a side menu, and routes
 * taps on that menu and on the screen's buttons to other screens. onCreate installs the layout
 * through the overridden setContentActivityView, then attaches one shared click listener to every
 * tappable view; that listener picks its action by comparing view ids. Opening or closing the menu
 * runs triggerAnimation1, then onAnimationEnd, then layoutApp, and these three share menuOut,
 * sideMenuAnimationStarted and animParams. The slide is only a drawn animation until it ends, when
 * the content view is laid out again at the bounds worked out when the slide began.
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
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Implements AnimationListener so the slide animation reports its end back to this activity; the
 * SurfaceHolder callbacks are all empty.
 */
public class ActivateWelcomeActivity extends BaseActivity implements Animation.AnimationListener, SurfaceHolder.Callback {

    /**
     * Both buttons are looked up in setContentActivityView, not in onCreate, so they are null
     * until that call has run.
     */
    Button btnregistercard, btnbuycardonline;
    /**
     * True from the moment triggerAnimation1 starts a slide until onAnimationEnd runs. While it is
     * true, further open or close requests are dropped, so a tap during the 500 ms slide cannot
     * start a second, overlapping animation.
     */
    private boolean sideMenuAnimationStarted = false;
    /**
     * app is the view that is translated and then re-laid-out; menu is the panel it uncovers, and
     * menu's measured width sets how far app moves.
     */
    View app;
    View menu;

    // OPEN / CLOSE: Stato del menù <<---------------------------------
    public boolean menuOut = false;

    /**
     * Target bounds for app. triggerAnimation1 writes them when a slide starts, and layoutApp
     * applies them when it ends.
     */
    AnimParams animParams = new AnimParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the listener calls on btnregistercard and btnbuycardonline below,
        // because this call is what assigns those two fields.
        setContentActivityView(R.layout.activity_activate_welcome);

        // Every view registered below shares clickListener, which tells them apart only by view
        // id.
        menuButton = (ImageView) this.findViewById(R.id.menu_button);
        menuButton.setOnClickListener(clickListener);

        menu = findViewById(R.id.menu);
        app = findViewById(R.id.app);

        // menu gets the listener here and again each time it opens, because onAnimationEnd removes
        // it when the menu closes.
        menu.setOnClickListener(clickListener);
        app.setOnClickListener(clickListener);
        btnregistercard.setOnClickListener(clickListener);
        btnbuycardonline.setOnClickListener(clickListener);

        sidemenu_activatesmarttracking = (LinearLayout) findViewById(R.id.sidemenu_activatesmarttracking);
        sidemenu_smartcards = (LinearLayout) findViewById(R.id.sidemenu_smartcards);
        sidemenu_flights = (LinearLayout) findViewById(R.id.sidemenu_flights);
        sidemenu_mybags = (LinearLayout) findViewById(R.id.sidemenu_mybags);
        sidemenu_myprofile = (LinearLayout) findViewById(R.id.sidemenu_myprofile);
        globaltitle_menu = (TextView) findViewById(R.id.globaltitle_menu);
        sidemenu_wrapyourbag = (LinearLayout) findViewById(R.id.sidemenu_wrapyourbag);


        sidemenu_activatesmarttracking.setOnClickListener(clickListener);
        sidemenu_smartcards.setOnClickListener(clickListener);
        sidemenu_flights.setOnClickListener(clickListener);
        sidemenu_mybags.setOnClickListener(clickListener);
        sidemenu_myprofile.setOnClickListener(clickListener);
        sidemenu_wrapyourbag.setOnClickListener(clickListener);

        globaltitle_menu.setText(R.string.title_welcome);

        sidemenu_activatesmarttracking_txt = (TextView) findViewById(R.id.sidemenu_activatesmarttracking_txt);
        sidemenu_smartcards_txt = (TextView) findViewById(R.id.sidemenu_smartcards_txt);
        sidemenu_flights_txt = (TextView) findViewById(R.id.sidemenu_flights_txt);
        sidemenu_mybags_txt = (TextView) findViewById(R.id.sidemenu_mybags_txt);
        sidemenu_myprofile_txt = (TextView) findViewById(R.id.sidemenu_myprofile_txt);
        sidemenu_wrapyourbag_txt = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt);

        sidemenu_wrapyourbag_new = (LinearLayout) findViewById(R.id.sidemenu_wrapyourbag_new);
        sidemenu_wrapyourbag_new.setOnClickListener(clickListener);
        sidemenu_wrapyourbag_txt_new = (TextView) findViewById(R.id.sidemenu_wrapyourbag_txt_new);

        // Passes PixelFormat.UNKNOWN as the window format, leaving the choice of format to the
        // system.
        getWindow().setFormat(PixelFormat.UNKNOWN);

    }

    /**
     * Branches are tested top to bottom, and only the first one whose id matches acts.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Unlike the menu rows, this neither closes the menu nor passes a transition bundle;
            // it only starts AddnewCardActivity with two boolean extras.
            if (v.getId() == btnregistercard.getId()) {

                Intent myIntent = new Intent(ActivateWelcomeActivity.this, AddnewCardActivity.class);
                myIntent.putExtra("isSidemenushow", true);
                myIntent.putExtra("isReturntoActivateCard", false);
                startActivity(myIntent);

            } else if (v.getId() == menu.getId()) {

                // Tapping the panel itself toggles it; since the panel only has a listener while
                // open, this closes it.
                triggerAnimation1();
            } else if (v.getId() == ActivateWelcomeActivity.this.app.getId()) {
                // Se è aperto e clicco esternamente al 'menu', chiudo.
                if (ActivateWelcomeActivity.this.menuOut) {
                    triggerAnimation1();
                }

            } else if (v.getId() == menuButton.getId()) {

                // Greys every row label except the activate-smart-tracking one, which is not reset
                // here, then toggles the menu open or closed.
                sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));

                triggerAnimation1();

            } else if (v.getId() == sidemenu_activatesmarttracking.getId()) {

                // Selecting the row for this same screen clears every highlight and greys the
                // other labels, then only closes the menu; no other screen is started.
                sidemenu_activatesmarttracking.setBackgroundResource(R.color.transparent);
                sidemenu_smartcards.setBackgroundResource(R.color.transparent);
                sidemenu_flights.setBackgroundResource(R.color.transparent);
                sidemenu_mybags.setBackgroundResource(R.color.transparent);
                sidemenu_myprofile.setBackgroundResource(R.color.transparent);
                sidemenu_wrapyourbag.setBackgroundResource(R.color.transparent);
                sidemenu_wrapyourbag_new.setBackgroundResource(R.color.transparent);

                sidemenu_smartcards_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_flights_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_mybags_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_myprofile_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_wrapyourbag_txt.setTextColor(Color.rgb(200, 200, 200));
                sidemenu_wrapyourbag_txt_new.setTextColor(Color.rgb(200, 200, 200));

                triggerAnimation1();

            } else if (v.getId() == sidemenu_smartcards.getId()) {

                // Each navigation row follows the same three steps: it gives its own row
                // list_background_pressednew and white text (255, 255, 255) while the rest become
                // transparent with grey text (200, 200, 200), it starts closing the menu, and then
                // it launches its screen. Adding or removing a row means editing every branch,
                // since each one lists all seven rows.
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

                // The closing slide starts before startActivity, so it plays while the next screen
                // is launching.
                triggerAnimation1();

                Intent intent_smartcards = new Intent(ActivateWelcomeActivity.this, SmartCardActivity.class);
                // ActivityOptions.makeCustomAnimation and startActivity(Intent, Bundle) exist only
                // from API 16 (Jelly Bean); older devices get the default transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation1).toBundle();
                    startActivity(intent_smartcards, bndlanimation);
                } else {
                    startActivity(intent_smartcards);
                }

            } else if (v.getId() == sidemenu_flights.getId()) {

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

                // Same steps as the smart-cards row, with MyFlightsActivity as the target.
                Intent intent_myflights = new Intent(ActivateWelcomeActivity.this, MyFlightsActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation1).toBundle();
                    startActivity(intent_myflights, bndlanimation);
                } else {
                    startActivity(intent_myflights);
                }

            } else if (v.getId() == sidemenu_mybags.getId()) {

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

                // Same steps, with MyBagsActivity as the target.
                Intent intent_mybags = new Intent(ActivateWelcomeActivity.this, MyBagsActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation1).toBundle();
                    startActivity(intent_mybags, bndlanimation);
                } else {
                    startActivity(intent_mybags);
                }
            } else if (v.getId() == sidemenu_myprofile.getId()) {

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

                // Same steps, with ProfileActivity as the target.
                Intent intent_myprofile = new Intent(ActivateWelcomeActivity.this, ProfileActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation1).toBundle();
                    startActivity(intent_myprofile, bndlanimation);
                } else {
                    startActivity(intent_myprofile);
                }
            } else if (v.getId() == sidemenu_wrapyourbag.getId()) {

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

                // Same steps, with WrappingServiceActivity as the target.
                Intent intent_wrapyourbag = new Intent(ActivateWelcomeActivity.this, WrappingServiceActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation, R.anim.animation1).toBundle();
                    startActivity(intent_wrapyourbag, bndlanimation);
                } else {
                    startActivity(intent_wrapyourbag);
                }
            } else if (v.getId() == sidemenu_wrapyourbag_new.getId()) {
                // Hands wrappingappurl to whatever app handles ACTION_VIEW for that URI; the row
                // highlights are left as they were.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wrappingappurl));
                try {
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    // no app store on the device: the menu just closes
                }
                // Runs whether or not an app was found, so the menu closes in both cases.
                triggerAnimation1();
            }

        }
    };

    /**
     * Required by BaseActivity; empty on this screen.
     */
    @Override
    public void doRequest() {

    }

    /**
     * Starts one slide of app by the menu's measured width, to the right to open and to the left
     * to close, or returns at once if a slide is already running. menuOut is flipped in
     * onAnimationEnd, not here, so while the slide runs it still holds the state from before the
     * tap.
     */
    public void triggerAnimation1() {

        if (!sideMenuAnimationStarted) {

            sideMenuAnimationStarted = true;

            int mw = menu.getMeasuredWidth();
            int mh = menu.getMeasuredHeight();
            int aw = app.getMeasuredWidth();
            int ah = app.getMeasuredHeight();

            // The measured width is 0 before the first layout pass; in that case the slide moves
            // nothing and the stored bounds equal app's width.
            final int left = menu.getMeasuredWidth();

            TranslateAnimation anim;

            // Example: menu 600 px wide, app 1080 by 1920. Opening translates app from 0 to +600
            // and stores (600, 0, 1680, 1920), and after layoutApp app really sits at left 600.
            // Closing then translates by -600 from that spot and stores (0, 0, 1080, 1920).
            if (!menuOut) {
                anim = new TranslateAnimation(0, left, 0, 0);

                // The menu is made visible before the slide so it shows as app moves off it, and
                // its listener is restored because closing removed it.
                menu.setVisibility(View.VISIBLE);
                menu.setOnClickListener(clickListener);

                animParams.init(left, 0, left + aw, ah);
            } else {
                anim = new TranslateAnimation(0, -left, 0, 0);

                animParams.init(0, 0, aw, ah);
            }

            anim.setDuration(500L);
            anim.setAnimationListener(this);

            // Keeps app drawn at the end offset once the animation finishes, so it does not jump
            // back for a frame before layoutApp moves it for real.
            anim.setFillAfter(true);

            app.startAnimation(anim);

        }

    }

    /**
     * This is the only place where menuOut changes and the guard flag is released, so both change
     * together when the slide has finished.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

        sideMenuAnimationStarted = false;
        menuOut = !menuOut;

        if (!menuOut) {
            // Once closed, the menu is hidden and loses its click listener until
            // triggerAnimation1 opens it again and sets the listener back.
            menu.setVisibility(View.INVISIBLE);
            menu.setOnClickListener(null);
        }

        // Applies the bounds stored when the slide began; the argument itself is not used for
        // positioning.
        layoutApp(menuOut);
    }

    /**
     * Moves app to the stored bounds with a direct layout call, then drops the finished animation.
     * Clearing is needed because the fill-after translation would otherwise be drawn on top of the
     * new position and double the offset, for example 1200 px instead of 600.
     */
    void layoutApp(boolean menuOut) {

        // Prints the bounds to standard output on each open or close.
        System.out.println("layout [" + animParams.left + "," + animParams.top + "," + animParams.right + "," + animParams.bottom + "]");
        // This position lasts until the parent next lays out its children, which computes app's
        // bounds again.
        app.layout(animParams.left, animParams.top, animParams.right, animParams.bottom);

        app.clearAnimation();

    }

    /**
     * Only the end of the slide is handled; repeat and start events are ignored.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Required override; any response string is ignored on this screen.
     */
    @Override
    public void parseJsonResponse(String respo) {

    }

    /**
     * The three SurfaceHolder callbacks are empty.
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
     * Called from onCreate in place of setContentView. It inflates the layout, adds it to
     * layoutcontroller, and then looks up the title and the two buttons; the lookups must come
     * after addView, because the views inflated with a null parent are not in the hierarchy
     * findViewById searches until then.
     */
    @Override
    public void setContentActivityView(int id) {
        this.viewcontroller = inflater.inflate(id, null);
        this.layoutcontroller.addView(this.viewcontroller);

        globaltitle = (TextView) findViewById(R.id.globaltitletext);
        btnregistercard = (Button) this.findViewById(R.id.btnregistercard);
        btnbuycardonline = (Button) this.findViewById(R.id.btnbuycardonline);
    }

    /**
     * Stores animation parameters
     */
    static
    class AnimParams {

        /**
         * Edges in pixels in the parent's coordinates, in the order View.layout takes them; the
         * class is static, so it holds no reference to the activity.
         */
        int left;
        int top;
        int right;
        int bottom;

        /**
         * Overwrites all four edges, so each slide replaces the previous target and no earlier
         * bounds are kept.
         */
        void init(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

    }

    /**
     * For Back, this method returns false without calling super.onKeyDown, so the superclass's
     * key-down handling does not run for that key; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
