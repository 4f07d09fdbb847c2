/*
 * Shows one bag's flight details, read from intent extras, and lets the user switch the bag
 * between delivered and not delivered by swiping a two-page pager. onCreate fills the views that
 * setContentActivityView looks up, picks the card image and starting page from the extras, and
 * registers the page listener last. A swipe makes onPageChanged open one dialog. Confirming calls
 * doRequest, which posts the opposite status built by getStatusPostValues, and parseJsonResponse
 * flips the local actstatus only when the reply reports success. Declining, a failed reply or no
 * connection scrolls the pager back, and isFirstTimeAlertShown absorbs the page change that this
 * scroll causes.
 */
package com.quavevan.smarttracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.greendroidsupport.Pageview;
import com.quavevan.network.HttpPostData;
import com.quavevan.supported.ImageLoader;
import com.quavevan.supported.Utils;

import greendroid.widget.PagedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Fields keep the extras as text and parse them where they are used, so flag_status and numflights
 * must hold integer text whenever they are compared.
 */
public class FlightsDetailActivity extends BaseActivity {
    private String card_number;
    private String bagId, bagName, bagBrand, bagColor, bagDescription, bagImage1, bagImage2,
            bagImage3, airlinetag;
    private String actstatus;
    private String depairport;
    private String arrairport;
    private String airline;
    private String passthrough1;
    private String passthrough2;
    private String passthrough3;
    private String depdate;

    private String paytype;
    private String payment_date;
    private String card_color;
    /**
     * onCreate overwrites this from the extras. It is parsed only when actstatus is "act", because
     * each && tests actstatus first.
     */
    private String flag_status = "";
    private String tag_image;
    private String date_expiration;
    /**
     * Travels left as text, for example "3". It must parse as an integer, or onCreate throws
     * NumberFormatException.
     */
    private String numflights;

    private String passthroughcode1;
    private String passthroughcode2;
    private String passthroughcode3;

    private String depairportcode;
    private String arrairportcode;
    private String airlinecode;

    private TextView txtBagName, txtColor, txtBrand, txtdate, txtdepair, txtarrair, txtpassthru1,
            txtpassthru2, txtpassthru3, txtairlines, txttrevelsleft, airlineCode, txtexpiredlabel;

    private TextView cardcode;
    private ImageView cardImage;
    private ImageView bagImage, airlineImage, imagetick;
    private TextView btnAddluggageReceipt, btnChange;
    LinearLayout airlinelayout, airlineCodelayout;
    private TextView activeexpiredtxt;
    /**
     * Compared with the parsed flag_status while actstatus is "act". With 0, a swipe asks to
     * declare the bag not delivered; with 1, it only shows a refusal notice.
     */
    private static final int LUGGAGE_LOST = 0;
    private static final int LUGGAGE_ACTIVE = 1;
    /**
     * The pager has two pages. Index 0 shows the lost drawable and index 1 the delivered one, so
     * PAGE_MAX_INDEX is 1.
     */
    private static final int PAGE_COUNT = 2;
    Pageview pagedView;
    private static final int PAGE_MAX_INDEX = PAGE_COUNT - 1;

    /**
     * modifiedString and modifiedCode are scratch values reused by every airport and stopover
     * split in onCreate. Each split overwrites them before its setText.
     */
    String price, modifiedCode, currency, modifiedString, symbol;
    Boolean isServiceforCardCredit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come first, because it is where every view field used below gets
        // assigned.
        setContentActivityView(R.layout.activity_flights_detail);
        // Without extras every string field stays null (flag_status keeps ""), and the first call
        // on one, card_number.toUpperCase(), throws NullPointerException. Callers are expected to
        // pass every key.
        if (getIntent().getExtras() != null) {
            Intent in = getIntent();
            card_number = in.getStringExtra("smartcardcode");
            bagId = in.getStringExtra("idbag");
            bagName = in.getStringExtra("name");
            bagBrand = in.getStringExtra("brand");
            bagColor = in.getStringExtra("color");
            bagDescription = in.getStringExtra("description");
            bagImage1 = in.getStringExtra("picture1");
            bagImage2 = in.getStringExtra("picture2");
            bagImage3 = in.getStringExtra("picture3");
            airlinetag = in.getStringExtra("airlinetag");
            actstatus = in.getStringExtra("actstatus");
            depairport = in.getStringExtra("depport");
            arrairport = in.getStringExtra("arrport");
            airline = in.getStringExtra("airline");
            passthrough1 = in.getStringExtra("scalo1");
            passthrough2 = in.getStringExtra("scalo2");
            passthrough3 = in.getStringExtra("scalo3");
            depdate = in.getStringExtra("depdate");
            paytype = in.getStringExtra("paytype");
            payment_date = in.getStringExtra("payment_date");
            card_color = in.getStringExtra("card_color");
            flag_status = in.getStringExtra("flag_status");
            tag_image = in.getStringExtra("tag_image");
            date_expiration = in.getStringExtra("date_expiration");
            numflights = in.getStringExtra("numflights");
        }
        globaltitle.setText(R.string.flightdet_title);
        cardcode.setText(card_number.toUpperCase());
        txttrevelsleft.setText(numflights);
        // Example: "2" is above 0 and turns the count green, while "0" or a negative count turns
        // it red.
        if (Integer.valueOf(numflights) > 0) {
            txttrevelsleft.setTextColor(Color.GREEN);
        } else {
            txttrevelsleft.setTextColor(Color.RED);
        }
        // card_color picks one of eight card images. "1" to "7" map in order, and any other text,
        // such as "9", takes the eighth.
        if (card_color.equalsIgnoreCase("1")) {
            cardImage.setImageResource(R.drawable.cardimgone);
        } else if (card_color.equalsIgnoreCase("2")) {
            cardImage.setImageResource(R.drawable.cardimgtwo);
        } else if (card_color.equalsIgnoreCase("3")) {
            cardImage.setImageResource(R.drawable.cardimgthree);
        } else if (card_color.equalsIgnoreCase("4")) {
            cardImage.setImageResource(R.drawable.cardimgfour);
        } else if (card_color.equalsIgnoreCase("5")) {
            cardImage.setImageResource(R.drawable.cardimgfive);
        } else if (card_color.equalsIgnoreCase("6")) {
            cardImage.setImageResource(R.drawable.cardimgsix);
        } else if (card_color.equalsIgnoreCase("7")) {
            cardImage.setImageResource(R.drawable.cardimgseven);
        } else {
            cardImage.setImageResource(R.drawable.cardimgeight);
        }
        txtBagName.setText(bagName);
        txtColor.setText(bagColor);
        txtBrand.setText(bagBrand);
        // An empty picture1 shows the bundled default bag. Otherwise ImageLoader loads it into
        // bagImage, with transparent_bg passed as the loader drawable.
        if (!bagImage1.toString().equalsIgnoreCase("")) {
            int loader = R.drawable.transparent_bg;
            ImageLoader imgLoader = new ImageLoader(getApplicationContext());
            imgLoader.DisplayImage(bagImage1, loader, bagImage);
        } else {
            bagImage.setImageResource(R.drawable.defaultbag);
        }
        // Back and both edit buttons share onClickListener, which branches on the clicked view's
        // id.
        btnback.setOnClickListener(onClickListener);
        btnAddluggageReceipt.setOnClickListener(onClickListener);
        btnChange.setOnClickListener(onClickListener);

        txtdate.setText(depdate);

        // Airport strings are expected as "name - CODE". For example, "rome - FCO" splits into
        // "rome " and " FCO", trimmed to "rome" and "FCO". Without a dash, index 1 throws. Only
        // the last dash splits, so a name that itself contains a dash keeps it.
        String[] dep = depairport.split("-(?=[^-]*$)");
        modifiedString = Utils.captilizeFirstletter(dep[0].toString().trim());
        modifiedCode = dep[1].toString().trim();
        txtdepair.setText(modifiedString + " " + modifiedCode);
        String[] arr = arrairport.split("-(?=[^-]*$)");
        modifiedString = Utils.captilizeFirstletter(arr[0].toString().trim());
        modifiedCode = arr[1].toString().trim();
        txtarrair.setText(modifiedString + " " + modifiedCode);
        txtairlines.setText("with: " + airline);

        // The adapter is set before any scrollToPage call, so the pager already has its two pages
        // to scroll to.
        pagedView.setAdapter(new PhotoSwipeAdapter());
        // The starting page follows the status: "act" with either flag opens on delivered page 1,
        // and "actlost" opens on lost page 0. Expired cards hide the pager and show a grey label
        // instead, so no swipe is possible. Any other status, or "act" with another flag, leaves
        // the text and page untouched. Dashes in the date become slashes, for example "a-b-c"
        // becomes "a/b/c".
        if (actstatus.equalsIgnoreCase("act") && Integer.valueOf(flag_status) == LUGGAGE_LOST) {
            activeexpiredtxt.setText("Smart Track expires " + date_expiration.replace("-", "/"));
            pagedView.scrollToPage(1);
        } else if (actstatus.equalsIgnoreCase("act")
                && Integer.valueOf(flag_status) == LUGGAGE_ACTIVE) {
            activeexpiredtxt.setText("Smart Track expires " + date_expiration.replace("-", "/"));
            pagedView.scrollToPage(1);
        } else if (actstatus.equalsIgnoreCase("exp")) {
            activeexpiredtxt.setText("Smart Track expired " + date_expiration.replace("-", "/"));
            pagedView.setVisibility(View.GONE);
            txtexpiredlabel.setVisibility(View.VISIBLE);
            txtexpiredlabel.setBackgroundResource(R.drawable.luggagedeliveredgrey);
        } else if (actstatus.equalsIgnoreCase("actlost")) {

            activeexpiredtxt.setText("Smart Track expires " + date_expiration.replace("-", "/"));
            pagedView.scrollToPage(0);
        } else if (actstatus.equalsIgnoreCase("explost")) {
            activeexpiredtxt.setText("Smart Track expired " + date_expiration.replace("-", "/"));
            pagedView.setVisibility(View.GONE);
            txtexpiredlabel.setVisibility(View.VISIBLE);
            txtexpiredlabel.setBackgroundResource(R.drawable.luggagelostgrey);
        }
        // With no tag image, the image row is hidden and the code row is shown. With a tag image,
        // the image is loaded and the code row is hidden. A blank airlinetag falls back to the
        // label "AIRLINE TAG".
        if (tag_image.equalsIgnoreCase("")) {
            airlinelayout.setVisibility(View.GONE);
            airlineCodelayout.setVisibility(View.VISIBLE);

        } else {
            if (airlinetag.equalsIgnoreCase("")) {
                airlineCode.setText("Airline tag".toUpperCase());
            } else {
                airlineCode.setText(airlinetag);
            }
            int loader = R.drawable.transparent_bg;
            ImageLoader imgLoader = new ImageLoader(getApplicationContext());
            imgLoader.DisplayImage(tag_image, loader, airlineImage);

            airlineCodelayout.setVisibility(View.GONE);
        }

        // Each stopover view is hidden when its text is blank after trimming, for example "  ". A
        // non-blank value is split like the airports, so it must contain a dash.
        if (passthrough1.trim().equals("")) {
            txtpassthru1.setVisibility(View.GONE);
        } else {
            String[] pass = passthrough1.split("-(?=[^-]*$)");
            modifiedString = Utils.captilizeFirstletter(pass[0].toString().trim());
            modifiedCode = pass[1].toString().trim();
            txtpassthru1.setText(modifiedString + " " + modifiedCode);
        }
        if (passthrough2.trim().equals("")) {
            txtpassthru2.setVisibility(View.GONE);
        } else {
            String[] pass = passthrough2.split("-(?=[^-]*$)");
            modifiedString = Utils.captilizeFirstletter(pass[0].toString().trim());
            modifiedCode = pass[1].toString().trim();
            txtpassthru2.setText(modifiedString + " " + modifiedCode);
        }
        if (passthrough3.trim().equals("")) {
            txtpassthru3.setVisibility(View.GONE);
        } else {
            String[] pass = passthrough3.split("-(?=[^-]*$)");
            modifiedString = Utils.captilizeFirstletter(pass[0].toString().trim());
            modifiedCode = pass[1].toString().trim();
            txtpassthru3.setText(modifiedString + " " + modifiedCode);
        }

        // Registered after the initial scrollToPage calls above, so those positioning scrolls
        // cannot reach this listener.
        pagedView.setOnPageChangeListener(mOnPageviewChangedListener);
    }

    private void setActivePage(final int page) {
    }

    // Alternates on each page change, so the change that follows a shown alert does not alert again
    private boolean isFirstTimeAlertShown = true;

    /**
     * Drives the status change. A swipe to the other page opens one dialog chosen by actstatus and
     * flag_status, and each button of those dialogs either posts the change through doRequest or
     * scrolls the pager back.
     */
    private Pageview.OnPageviewChangeListener mOnPageviewChangedListener = new Pageview.OnPageviewChangeListener() {
        @Override
        public void onStartTracking(final Pageview pagedView) {
        }

        @Override
        public void onStopTracking(final Pageview pagedView) {
        }

        @Override
        public void onPageChanged(final Pageview pagedView, final int previousPage, final int newPage) {
            setActivePage(newPage);
            Log.d("Current Page", "" + newPage);
            // No dialog opens for "exp" or any other status, so the flag stays true for those.
            if (isFirstTimeAlertShown) {
                // A not-delivered declaration needs a tag image. Without one, the user is sent to
                // add it instead of being asked to confirm.
                if (actstatus.equalsIgnoreCase("act") && Integer.valueOf(flag_status) == LUGGAGE_LOST) {
                    if (!tag_image.equalsIgnoreCase("")) {
                        isFirstTimeAlertShown = false;
                        OpenDialogConfirmation(
                                "Alert",
                                "Are you sure you want to declare the luggage as \ufffdNOT DELIVERED\ufffd?. Once done you will be able to revert your choice and set the value back to delivered, but you will not be able to set not delivered status a second time.",
                                true);
                    } else {
                        isFirstTimeAlertShown = false;
                        OpenDialogConfirmationForAirlineTag(
                                "Alert",
                                "You must add the Airline Tag before you can change the bag status to not delivered");
                    }
                } else if (actstatus.equalsIgnoreCase("act")
                        && Integer.valueOf(flag_status) == LUGGAGE_ACTIVE) {
                    isFirstTimeAlertShown = false;
                    OpenDialogSingleButtonCustom(
                            "Alert",
                            "We are sorry, but it's not possible to re-activate the status not delivered for a second time. Please contact Customer Care by sending an email to customer.care@service.example stating your Smart Track Card number.",
                            true);
                } else if (actstatus.equalsIgnoreCase("actlost")) {
                    isFirstTimeAlertShown = false;
                    OpenDialogConfirmation(
                            "Alert",
                            "Are you sure you want to set the status back to \ufffdDELIVERED\ufffd?. This action is irreversible and you won't be able to set your luggage not delivered again.",
                            false);

                } else if (actstatus.equalsIgnoreCase("exp")) {

                } else {

                }
                Log.d("isFirstTimeAlertShown", "" + isFirstTimeAlertShown);
            } else {
                // The flag was false, so this change is taken as the scroll back after a dialog.
                // It only re-arms the next alert.
                isFirstTimeAlertShown = true;
                Log.d("isFirstTimeAlertShown", "" + isFirstTimeAlertShown);
            }
            Log.d("Inside page transform", "YES");
        }
    };


    /**
     * Compares the clicked view's id with the three buttons in turn. An id that matches none of
     * them does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == btnback.getId()) {
                finish();

            } else if (v.getId() == btnAddluggageReceipt.getId()) {
                // Sends the same keys that onCreate reads, with actstatus as it stands now (it may
                // have been flipped by a successful request). finish then removes this screen from
                // the back stack.
                Intent in = new Intent(FlightsDetailActivity.this,
                        AddnewArilineLuggcodeActivity.class);
                in.putExtra("idbag", bagId);
                in.putExtra("depport", depairport);
                in.putExtra("arrport", arrairport);
                in.putExtra("depdate", depdate);
                in.putExtra("scalo1", passthrough1);
                in.putExtra("scalo2", passthrough2);
                in.putExtra("scalo3", passthrough3);
                in.putExtra("airline", airline);
                in.putExtra("smartcardcode", card_number);
                in.putExtra("name", bagName);
                in.putExtra("brand", bagBrand);
                in.putExtra("color", bagColor);
                in.putExtra("description", bagDescription);
                in.putExtra("picture1", bagImage1);
                in.putExtra("picture2", bagImage2);
                in.putExtra("picture3", bagImage3);
                in.putExtra("airlinetag", airlinetag);
                in.putExtra("actstatus", actstatus);

                in.putExtra("paytype", paytype);
                in.putExtra("payment_date", payment_date);
                in.putExtra("card_color", card_color);
                in.putExtra("flag_status", flag_status);
                in.putExtra("tag_image", tag_image);
                in.putExtra("date_expiration", date_expiration);
                in.putExtra("numflights", numflights);

                startActivity(in);
                finish();
            } else if (v.getId() == btnChange.getId()) {
                // Builds the same intent and extras as the receipt button above.
                Intent in = new Intent(FlightsDetailActivity.this,
                        AddnewArilineLuggcodeActivity.class);
                in.putExtra("idbag", bagId);
                in.putExtra("depport", depairport);
                in.putExtra("arrport", arrairport);
                in.putExtra("depdate", depdate);
                in.putExtra("scalo1", passthrough1);
                in.putExtra("scalo2", passthrough2);
                in.putExtra("scalo3", passthrough3);
                in.putExtra("airline", airline);
                in.putExtra("smartcardcode", card_number);
                in.putExtra("name", bagName);
                in.putExtra("brand", bagBrand);
                in.putExtra("color", bagColor);
                in.putExtra("description", bagDescription);
                in.putExtra("picture1", bagImage1);
                in.putExtra("picture2", bagImage2);
                in.putExtra("picture3", bagImage3);
                in.putExtra("airlinetag", airlinetag);
                in.putExtra("actstatus", actstatus);

                in.putExtra("paytype", paytype);
                in.putExtra("payment_date", payment_date);
                in.putExtra("card_color", card_color);
                in.putExtra("flag_status", flag_status);
                in.putExtra("tag_image", tag_image);
                in.putExtra("date_expiration", date_expiration);
                in.putExtra("numflights", numflights);
                startActivity(in);
                finish();
            }

        }
    };

    /**
     * One-button notice. With isScrollBack, OK scrolls back to the delivered page to undo the
     * swipe that raised it.
     */
    public void OpenDialogSingleButtonCustom(final String title, final String message,
            final boolean isScrollBack) {
        AlertDialog.Builder dialog;
        // Uses the dialog theme from ICE_CREAM_SANDWICH on and the plain builder before it. The
        // other two dialog methods make the same choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new AlertDialog.Builder(this, R.style.CustomForDialog);
        } else {
            dialog = new AlertDialog.Builder(this);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Not cancelable, so OK is the only way out and the back key cannot skip the scroll back.
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                if (isScrollBack) {
                    pagedView.scrollToPage(1);
                }
            }
        });
        dialog.create();
        dialog.show();
    }

    @Override
    public void doRequest() {
        String url = null;

        // The status request is only posted while a network connection is reported. Otherwise a
        // toast is shown, nothing is sent and the pager goes back to the bag's page, as after a
        // failed request.
        if (isNetworkConnected()) {
            url = "https://api.example/stws/public/index.php/api/v1/changestatus";

            // Posts idbag and the new status built by getStatusPostValues. This activity is passed
            // to HttpPostData along with the values.
            postrequest = new HttpPostData(url, getStatusPostValues(), this);
            postrequest.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
            // Example: actstatus "act" returns to page 1 and "actlost" returns to page 0.
            pagedView.scrollToPage(actstatus.equalsIgnoreCase("act") ? 1 : 0);
        }
    }

    /**
     * Builds the form body: idbag plus the opposite status, matched case-insensitively. Example:
     * "act" sends status "actlost" and "ACTLOST" sends "act". Any other status sends idbag alone.
     */
    public List<NameValuePair> getStatusPostValues() {

        List<NameValuePair> values = new ArrayList<NameValuePair>();

        values.add(new BasicNameValuePair("idbag", bagId));
        if (actstatus.equalsIgnoreCase("act")) {
            values.add(new BasicNameValuePair("status", "actlost"));

        } else if (actstatus.equalsIgnoreCase("actlost")) {
            values.add(new BasicNameValuePair("status", "act"));
        }

        return values;
    }

    @Override
    public void parseJsonResponse(final String response) {
        try {
            JSONObject resobj = new JSONObject(response);
            // optInt defaults to 0, so a reply without status is handled as a failure. optString
            // gives an empty message when msg is absent.
            int status = resobj.optInt("status", 0);
            String message = resobj.optString("msg");

            if (status == 1) {
                // The local status is flipped only on status 1, mirroring getStatusPostValues, so
                // a second swipe requests the opposite change.
                if (actstatus.equalsIgnoreCase("act")) {
                    actstatus = "actlost";
                } else if (actstatus.equalsIgnoreCase("actlost")) {
                    actstatus = "act";
                }
                // On success the pager is left on the page the user swiped to, which now matches
                // the flipped status.
                OpenDialogSingleButton("Alert", message, true);
            } else {
                // On failure, scrolls back using the unchanged actstatus, for example "act" to
                // page 1.
                pagedView.scrollToPage(actstatus.equalsIgnoreCase("act") ? 1 : 0);
                OpenDialogSingleButton("Alert", message, false);
            }
        } catch (Exception e) {
            pagedView.scrollToPage(actstatus.equalsIgnoreCase("act") ? 1 : 0);
            OpenDialogSingleButton("Alert", response, false);
        }
    }

    /**
     * Yes posts the status change. No scrolls back to the page the bag was on: page 1 when
     * isDeliveredPage, page 0 otherwise.
     */
    public void OpenDialogConfirmation(final String title, final String message,
            final boolean isDeliveredPage) {
        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new AlertDialog.Builder(this, R.style.CustomForDialog);
        } else {
            dialog = new AlertDialog.Builder(this);
        }

        dialog.setTitle(title);
        dialog.setMessage(message);
        // The user must pick Yes or No, so the swipe always ends in a request or a scroll back.
        dialog.setCancelable(false);
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                // The dialog is dismissed before doRequest, so a no-connection toast and its
                // scroll back appear with the dialog already gone.
                doRequest();

            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                if (isDeliveredPage) {
                    pagedView.scrollToPage(1);
                } else {
                    pagedView.scrollToPage(0);
                }
                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Shown when a not-delivered declaration is tried without a tag image. Both buttons put the
     * pager back on delivered page 1.
     */
    public void OpenDialogConfirmationForAirlineTag(final String title, final String message) {
        AlertDialog.Builder dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new AlertDialog.Builder(this, R.style.CustomForDialog);
        } else {
            dialog = new AlertDialog.Builder(this);
        }

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                // OK also opens AddnewArilineLuggcodeActivity with the same full set of extras the
                // edit buttons send, then finishes this screen.
                pagedView.scrollToPage(1);
                Intent in = new Intent(FlightsDetailActivity.this,
                        AddnewArilineLuggcodeActivity.class);
                in.putExtra("idbag", bagId);
                in.putExtra("depport", depairport);
                in.putExtra("arrport", arrairport);
                in.putExtra("depdate", depdate);
                in.putExtra("scalo1", passthrough1);
                in.putExtra("scalo2", passthrough2);
                in.putExtra("scalo3", passthrough3);
                in.putExtra("airline", airline);
                in.putExtra("smartcardcode", card_number);
                in.putExtra("name", bagName);
                in.putExtra("brand", bagBrand);
                in.putExtra("color", bagColor);
                in.putExtra("description", bagDescription);
                in.putExtra("picture1", bagImage1);
                in.putExtra("picture2", bagImage2);
                in.putExtra("picture3", bagImage3);
                in.putExtra("airlinetag", airlinetag);
                in.putExtra("actstatus", actstatus);
                in.putExtra("paytype", paytype);
                in.putExtra("payment_date", payment_date);
                in.putExtra("card_color", card_color);
                in.putExtra("flag_status", flag_status);
                in.putExtra("tag_image", tag_image);
                in.putExtra("date_expiration", date_expiration);
                in.putExtra("numflights", numflights);
                startActivity(in);
                finish();
            }
        });
        dialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
                pagedView.scrollToPage(1);
            }
        });
        dialog.create();
        dialog.show();
    }

    @Override
    public void setContentActivityView(final int view) {
        // Inflates the layout into the inherited layoutcontroller, then looks up every view field
        // this activity uses, including the inherited btnback and globaltitle.
        viewcontroller = inflater.inflate(view, null);
        layoutcontroller.addView(viewcontroller);
        btnback = (Button) findViewById(R.id.btnback);
        globaltitle = (TextView) findViewById(R.id.globaltitletext);
        cardcode = (TextView) findViewById(R.id.cardcode);
        cardImage = (ImageView) findViewById(R.id.cardImage);
        txtBagName = (TextView) findViewById(R.id.bagname);
        txtColor = (TextView) findViewById(R.id.bagcolor);
        txtBrand = (TextView) findViewById(R.id.bagbrand);
        bagImage = (ImageView) findViewById(R.id.bagImage);

        txtdate = (TextView) findViewById(R.id.txtdate);
        txtdepair = (TextView) findViewById(R.id.txtdepair);
        txtarrair = (TextView) findViewById(R.id.txtarrair);
        txtpassthru1 = (TextView) findViewById(R.id.txtpassthru1);
        txtpassthru2 = (TextView) findViewById(R.id.txtpassthru2);
        txtpassthru3 = (TextView) findViewById(R.id.txtpassthru3);
        txtairlines = (TextView) findViewById(R.id.txtairlines);
        txttrevelsleft = (TextView) findViewById(R.id.txttrevelsleft);
        airlineCode = (TextView) findViewById(R.id.airlineCode);
        activeexpiredtxt = (TextView) findViewById(R.id.activeexpiredtxt);

        airlineImage = (ImageView) findViewById(R.id.airlineImage);

        btnAddluggageReceipt = (TextView) findViewById(R.id.btnAddluggageReceipt);
        btnChange = (TextView) findViewById(R.id.btnChange);
        airlineCodelayout = (LinearLayout) findViewById(R.id.airlineCodelayout);
        airlinelayout = (LinearLayout) findViewById(R.id.airlinelayout);
        txtexpiredlabel = (TextView) findViewById(R.id.txtexpiredlabel);
        // onCreate, the page listener and every dialog scroll this pager, so it must be assigned
        // here.
        pagedView = (Pageview) findViewById(R.id.paged_view);
    }

    /**
     * Pages are identified by position alone: getItem returns null and getItemId returns 0 for
     * both.
     */
    private class PhotoSwipeAdapter extends PagedAdapter {
        /**
         * Indexes match the page numbers used elsewhere: 0 is the lost drawable and 1 the
         * delivered one.
         */
        private final Integer[] mImageIds = {R.drawable.luggagelost, R.drawable.luggagedeleiver};

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A recycled view is reused as it is. A new one is inflated from paged_view_item
            // without being attached to parent, leaving that to the pager.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.paged_view_item, parent,
                        false);
            }
            // The item layout's root is cast to TextView and given the page's drawable as its
            // background. A failing cast or index is printed, and the view is returned without a
            // background.
            try {
                ((TextView) convertView).setBackgroundResource(mImageIds[position]);

            } catch (Exception e) {
                System.out.println("" + e.toString());

            }
            return convertView;
        }
    }

}
