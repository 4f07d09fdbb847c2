/*
 * Shared base for the app's screens: it owns the frame container that each subclass fills through
 * setContentActivityView, the preference stores, and the request fields subclasses use when acting
 * as IPostResponse callbacks. onCreate sets the base layout, the inflater and the restricted-word
 * list, so subclasses must call super.onCreate before inflating their own screen. Helpers cover
 * single-button and logout dialogs, a date picker dialog that stores its result in todaysdate or
 * returnsdate, checks for names, e-mail addresses, bag codes and connectivity, and a few string
 * conversions. Logout clears the stored login values, closes any Facebook session and returns to
 * PagedViewActivity.
 */
package com.quavevan.smarttracking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.quavevan.classes.Constants;
import com.quavevan.network.HttpGetMethod;
import com.quavevan.network.HttpPostData;
import com.quavevan.network.IPostResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Base class: All Activity must be inherit this class
 */
public abstract class BaseActivity extends Activity implements IPostResponse {
    /**
     * Set only by the Confirm button of OpenDateDilog; which of the two is written depends on the
     * dialog title.
     */
    Date todaysdate;
    Date returnsdate;
    String languageos;
    String nationalityos;
    /**
     * viewcontroller is the subclass screen last inflated and added into layoutcontroller, the
     * frame found in the base layout; inflater is set in onCreate and is used for both.
     */
    View viewcontroller;
    FrameLayout layoutcontroller;
    LayoutInflater inflater;
    /**
     * Regular expression, a character class followed by +, that the whole inserted text must match
     * for nameFilter to keep it.
     */
    String accentschar = "[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u0101\u0103\u0105\u00e7\u0107\u010d\u010f\u0111\u00e8\u00e9\u00ea\u00eb\u0113\u0117\u0119\u011b\u0115\u0259\u011f\u011f\u00ec\u00ed\u00ed\u00ef\u012b\u012b\u012f\u0137\u013a\u013c\u013e\u0142\u00f1\u0144\u0146\u0148\u00f6\u00f8\u0151\u0153\u00f5\u00f4\u00f3\u00f2\u0155\u0159\u00df\u015b\u0161\u015f\u0165\u021b\u0163\u00fe\u016b\u016f\u0171\u0173\u00f9\u00fa\u00fb\u00fc\u00fd\u017a\u017c\u017e\u00c5\u00c6\u0100\u0102\u0104\u00c0\u00c1\u00c2\u00c3\u00c4\u00c7\u0106\u010c\u010e\u0110\u0116\u0118\u011a\u0114\u018f\u00c8\u00c9\u00ca\u00cb\u0112\u0122\u011eI\u012e\u012a\u00cf\u00ce\u00cc\u00cc\u0136\u0141\u013d\u013b\u0139\u0145\u0143\u00d1\u0147\u0152\u0150\u00d8\u00d6\u00d5\u00d3\u00d2\u00d4\u0154\u0158\u00df\u015a\u0160\u015e\u00de\u0164\u021a\u0162\u0172\u0170\u016e\u016a\u00dc\u00da\u00db\u00d9\u00dd\u0179\u017b\u017d ']+";
    SharedPreferences loginpref;
    SharedPreferences helppref;
    SharedPreferences facebookpref;
    String privacypolicyurl;
    String termsandconditionurl;
    String wrappingappurl;
    /**
     * Request objects shared with subclasses, which assign them when sending and keep the latest
     * one here.
     */
    HttpPostData postrequest;
    HttpGetMethod getrequest;
    /**
     * Replaced in onCreate by the words from the restricted array resource; isNameValid checks
     * against it.
     */
    ArrayList<String> restrictedlist = new ArrayList<String>();
    public static final String PERMISSIONS = "publish_actions";
    public static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
    protected boolean pendingPublishReauthorization = false;
    ImageView menuButton;
    Button btnback;
    TextView globaltitle;
    TextView globaltitle_menu;

    LinearLayout sidemenu_myprofile;
    LinearLayout sidemenu_smartcards;
    LinearLayout sidemenu_flights;
    LinearLayout sidemenu_mybags;
    LinearLayout sidemenu_wrapyourbag;
    LinearLayout sidemenu_wrapyourbag_new;
    LinearLayout sidemenu_activatesmarttracking;

    ImageView step1;
    ImageView step2;
    ImageView step3;
    ImageView step4;

    TextView sidemenu_myprofile_txt;
    TextView sidemenu_smartcards_txt;
    TextView sidemenu_flights_txt;
    TextView sidemenu_mybags_txt;
    TextView sidemenu_wrapyourbag_txt;
    TextView sidemenu_wrapyourbag_txt_new;
    TextView sidemenu_activatesmarttracking_txt;



    /**
     * This filter will allow user to input only letters (including accented ones), spaces and apostrophes
     */
    public InputFilter[] nameFilter = new InputFilter[]{new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // A non-matching insert is dropped whole: returning "" keeps none of it, so pasted
            // text with one disallowed character is lost entirely. Deletions pass an empty source
            // and are kept.
            if (!source.equals("") && !source.toString().matches(accentschar)) {
                Log.d("my char", source + "");
                return "";
            }

            // Returning the source unchanged keeps the insert as typed.
            return source;
        }
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before layoutcontroller is looked up below, and before any
        // subclass adds its own screen into that container.
        setContentView(R.layout.base_layout);
        inflater = getLayoutInflater();
        loginpref = getSharedPreferences(Constants.LOGIN_PREF, Context.MODE_PRIVATE);
        helppref = getSharedPreferences(Constants.HELP_PREF, Context.MODE_PRIVATE);
        privacypolicyurl = "http://tracker.example/privacy-policy.html";
        termsandconditionurl = "http://tracker.example/terms-of-services.html";
        wrappingappurl = "market://details?id=com.safebagapp.main";
        layoutcontroller = (FrameLayout) findViewById(R.id.layoutmain);

        // Filled once per activity from resources; isNameValid lowercases the name but compares it
        // to these entries as stored.
        String[] restrictedwords = getResources().getStringArray(R.array.restricted);
        restrictedlist = new ArrayList<String>(Arrays.asList(restrictedwords));


        facebookpref = getSharedPreferences(Constants.FACEBOOK_PREF, Context.MODE_PRIVATE);
    }

    /**
     * This method will use to open a dialog box with Single Button
     */
    public void OpenDialogSingleButton(String title, String body, boolean isFinish) {
        // Copied to a final local so the anonymous listener can read it.
        final boolean isFinishRequest = isFinish;
        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new AlertDialog.Builder(this, R.style.CustomForDialog);
        } else {
            dialog = new AlertDialog.Builder(this);
        }

        // Set a title
        dialog.setTitle(title);
        // Set a message
        dialog.setMessage(body);
        // Set a button listener
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
                // With isFinish true, pressing OK closes the dialog and then finishes the activity
                // that opened it.
                if (isFinishRequest) {
                    finish();
                }
            }
        });
        // Create the AlertDialog
        dialog.create();
        dialog.show();
    }

    /**
     * This method will use to convert the first character to uppercase
     */
    public static String setFirstletterCaps(String stringname) {
        // An empty string is returned unchanged, because there is no first character to change.
        if (stringname.isEmpty()) {
            return stringname;
        }
        StringBuilder sb = new StringBuilder(stringname);
        // Only the first character changes; for "new bag" the result is "New bag".
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    /**
     * This method will open a dialog box with Two Button(Yes or No)
     */
    public void OpenDialogLogout() {
        AlertDialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new AlertDialog.Builder(this, R.style.CustomForDialog).create();
        } else {
            dialog = new AlertDialog.Builder(this).create();
        }
        dialog.setTitle("Alert");
        dialog.setMessage("Are you sure you want to logout?");
        // Yes clears the login state, ends the Facebook session and returns to the start screen.
        dialog.setButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Each value is written in its own edit and commit, so each write is saved
                        // synchronously before the next begins.
                        loginpref.edit().putBoolean(Constants.LOGIN_BOOLEAN_KEY, false).commit();
                        loginpref.edit().putString(Constants.LOGIN_CLIENT_ID_KEY, "").commit();
                        loginpref.edit().putBoolean(Constants.LOGIN_REMEMBER_BOOLEAN_KEY, false).commit();
                        loginpref.edit().putString(Constants.LOGIN_ACCESS_TOKEN, "").commit();
                        loginpref.edit().putString(Constants.LOGIN_NAME_KEY, "").commit();

                        callFacebookLogout(getApplicationContext());
                        Intent mainintent = new Intent(BaseActivity.this, PagedViewActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                        // PagedViewActivity in the task, so Back does not lead into logged-in
                        // screens.
                        mainintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainintent);
                    }
                }
        );
        dialog.setButton2("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();

    }

    /**
     * This method will handle check exist session of facebook then it will clear credential
     */
    public static void callFacebookLogout(Context context) {
        // An open active session is closed and its cached token cleared. With no active session, a
        // new one is created and made active only so that closeAndClearTokenInformation can clear
        // any token cached from an earlier run.
        Session session = Session.getActiveSession();
        if (session != null) {

            if (!session.isClosed()) {
                session.closeAndClearTokenInformation();
            }
        } else {

            session = new Session(context);
            Session.setActiveSession(session);

            session.closeAndClearTokenInformation();

        }

    }

    public static String NullChecker(String stringname) {
        // Turns the literal text "null", as it can arrive from JSON, into an empty string; any
        // other value is returned as is.
        if (stringname.equals("null")) {
            stringname = "";
        }
        return stringname;
    }

    /**
     * This method will open a dialog box where user can select date
     */
    public void OpenDateDilog(final String title, final TextView txtdate, final TextView txtday) {

        // The picker view comes from its own layout each time, so every dialog starts from a fresh
        // picker.
        View view = inflater.inflate(R.layout.datetime, null);

        final DatePicker datePick = (DatePicker) view.findViewById(R.id.DatePicker01);

        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new AlertDialog.Builder(this, R.style.CustomForDialog);
        } else {
            dialog = new AlertDialog.Builder(this);
        }

        dialog.setView(view);
        // Set a title
        dialog.setTitle(title);
        // Set a button listener
        dialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // After dismissing, the date text is written as year-month-day without zero
                // padding, adding 1 because DatePicker months start at 0; month index 2 and day 5
                // give "...-3-5", and the day text gets only "5".
                dialog.dismiss();
                // Update UI
                txtdate.setText(new StringBuilder().append(datePick.getYear()).append("-")
                        .append((datePick.getMonth() + 1)).append("-")
                        .append(datePick.getDayOfMonth()));
                txtday.setText(new StringBuilder().append(datePick.getDayOfMonth()));

                // The dialog title selects which stored date is updated. Any title other than
                // "Today's Date", compared case-insensitively, writes returnsdate. Date counts years
                // from 1900.
                if (title.equalsIgnoreCase(Constants.TODAY_DATE)) {
                    todaysdate = new Date(datePick.getYear() - 1900, datePick.getMonth(),
                            datePick.getDayOfMonth());
                } else {
                    returnsdate = new Date(datePick.getYear() - 1900, datePick.getMonth(),
                            datePick.getDayOfMonth());
                }
            }
        });

        // Set a button listener
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int whichButton) {
                dialogInterface.dismiss();
            }
        });

        // The picker is set to the current date before the dialog appears, so Confirm without
        // changes stores today.
        Calendar now = Calendar.getInstance();
        datePick.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        // Create the AlertDialog
        dialog.create();
        // Show the settings dialog
        dialog.show();

    }

    /**
     * This method will return (true or false) for a email validation
     */
    public boolean emailValidation(String email) {

        boolean isValidaEmail = false;
        // Null or empty input is rejected before any index work.
        if ((email == null) || (email.length() == 0)) {
            isValidaEmail = false;
            return isValidaEmail;
        }
        int emailLastIdx = email.length();

        // Reject addresses with no '@' or with any space.
        if (email.indexOf("@") == -1)
            return isValidaEmail;
        if (email.indexOf(" ") != -1) // Whitespace not permitted
            return isValidaEmail;

        int atIdx = email.indexOf("@");
        String befAt = email.substring(0, atIdx);
        String aftAt = email.substring(atIdx + 1, emailLastIdx);
        // Both sides being non-empty also guarantees atIdx - 1 and atIdx + 1 are valid indexes for
        // the two checks that follow.
        if ((befAt.length() == 0) || (aftAt.length() == 0)) {
            isValidaEmail = false;
            return isValidaEmail;
        }
        // '@' cannot be adjacent to '.'
        if (email.charAt(atIdx - 1) == '.') {
            isValidaEmail = false;
            return isValidaEmail;
        }
        if (email.charAt(atIdx + 1) == '.') {
            isValidaEmail = false;
            return isValidaEmail;
        }

        // the string after '@' must contain at least one '.'
        if (aftAt.indexOf(".") == -1) {
            isValidaEmail = false;
            return isValidaEmail;
        }

        // Any two '.'s must not be adjacent.
        char prevCh = 0;
        char newCh = 0;
        // prevCh starts at 0, so the first character never counts as a repeated dot.
        for (int i = 0; i < aftAt.length(); i++) {
            newCh = aftAt.charAt(i);
            if ((newCh == '.') && (newCh == prevCh)) {
                isValidaEmail = false;
                return isValidaEmail;
            }
            prevCh = newCh;
        }

        // Must not have more than one '@'
        if (aftAt.indexOf("@") != -1) {
            isValidaEmail = false;
            return isValidaEmail;
        }

        // Find last '.'
        int lastDotIdx = 0;
        // Steps from dot to dot until indexOf finds none, leaving lastDotIdx at the last dot;
        // aftAt never starts with '.', so starting the search at index 1 misses nothing. For
        // "mail.co.uk" it finds 4, then 7, then stops.
        while (true) {
            int idx = aftAt.indexOf(".", lastDotIdx + 1);
            if ((idx == lastDotIdx) || (idx == -1))
                break;
            lastDotIdx = idx;
        }
        // Characters after the last dot: "uk" gives 2 and passes, while "b.c" gives 1 and is
        // rejected.
        int aftDotNum = aftAt.substring(lastDotIdx + 1).length();
        // Must have 2-5 characters after '.'
        if ((aftDotNum <= 1) || (aftDotNum >= 6)) {
            isValidaEmail = false;
            return isValidaEmail;
        }
        // Before '@':
        // 1. Consisting of A-Z, a-z, 0-9, '-', '_', '.'
        // 2. '.'s cannot be adjacent.
        char gotPrevCh = 0;
        char gotChar = 0;
        for (int i = 0; i < befAt.length(); i++) {
            gotChar = befAt.charAt(i);
            if ((gotChar < '0') || (gotChar > '9')) {
                if ((gotChar < 'A') || (gotChar > 'Z')) {
                    if ((gotChar < 'a') || (gotChar > 'z')) {
                        if (gotChar != '.') {
                            if (gotChar != '-') {
                                if (gotChar != '_') {
                                    isValidaEmail = false;
                                    return isValidaEmail;
                                }
                            }
                        }
                    }
                }
            }
            if ((gotChar == '.') && (gotChar == gotPrevCh)) {
                isValidaEmail = false;
                return isValidaEmail;
            }
            gotPrevCh = gotChar;
        }
        isValidaEmail = true;
        return isValidaEmail;
    }

    /**
     * This method will return true or false, after validating safebagcode
     */
    public boolean validateQuavevanCode(String safebagcode) {
        boolean isValid = false;

        // A valid code is 14 characters split as 4 + 8 + 2; for example "SAFE12345678AB" passes.
        if (safebagcode.trim().length() == 14) {
            String firstpart = safebagcode.substring(0, 4);
            String middlepart = safebagcode.substring(4, safebagcode.length() - 2);
            String lastpart = safebagcode.substring(safebagcode.length() - 2);

            // The first four characters must be exactly "SAFE", in upper case.
            if (firstpart.equals("SAFE")) {
                // Deleting every digit must leave nothing, so the eight middle characters must all
                // be digits.
                String replacestring = middlepart.replaceAll("[0-9]", "");
                if (replacestring.length() > 0) {

                } else {
                    // The last two characters must both be upper-case letters A to Z; any digit or
                    // lower-case letter leaves a remainder and the code fails.
                    String replacenumber = lastpart.replaceAll("[A-Z]", "");
                    if (replacenumber.length() > 0) {

                    } else {
                        isValid = true;
                    }
                }
            } else {

            }

        }

        return isValid;

    }

    /**
     * This method will return true or false, after checking network connection
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * This method is used for date format conversion
     *
     * @param cDate
     * @return String
     */
    public String dateReverseOrder(String cDate) {
        String myDate = cDate;//yyyy-mm-dd
        try {

            // Reverses the order of the dash-separated parts, so a year-month-day string becomes
            // day-month-year.
            String[] tDate = myDate.split("-");
            // Input with fewer than three parts throws here; the error is logged and the input is
            // returned unchanged, so "abc" stays "abc".
            myDate = tDate[2] + "-" + tDate[1] + "-" + tDate[0];
        } catch (Exception e) {

            Log.e("Error", e.toString());
        }
        return myDate;
    }

    /**
     * To check name is valid or not
     *
     * @param name
     * @return boolean
     */
    public boolean isNameValid(String name) {
        // Only an exact match of the whole lowercased name counts; a restricted word inside a
        // longer name is still valid.
        if (restrictedlist.contains(name.toLowerCase())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each subclass inflates its layout into layoutcontroller and binds its views here; it needs
     * inflater and layoutcontroller, so it must run after this class's onCreate.
     */
    public abstract void setContentActivityView(int layoutview);

}
