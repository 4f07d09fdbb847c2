/*
 * Shows the details of one bag passed in as intent extras, and lets the user swap the large image
 * among up to three thumbnails, open the edit screen with the same data, or delete the bag.
 * onCreate must first call setContentActivityView, which inflates this screen into the base
 * container and binds every view; only then are extras read and shown. One shared click listener
 * routes each tap by view id. Deletion runs as confirmation dialog, then doRequest posting bag_id,
 * then parseJsonResponse showing the reply and finishing the screen on success.
 */
package com.quavevan.smarttracking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavevan.network.HttpPostData;
import com.quavevan.supported.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BagsDetialActivity extends BaseActivity {
    private TextView txtBagName;
    private TextView txtColor;
    private TextView txtBrand;
    private TextView txtDescription;
    private TextView btndeletebag;
    private Button btneditdetails;

    private ImageView bagImg1;
    private ImageView bagImg2;
    private ImageView bagImg3;
    private ImageView bagImgMain;
    /**
     * Bag values are copied from the starting intent in onCreate and passed on unchanged to the
     * edit screen, so they match what this screen displays.
     */
    private String bagId;
    private String bagName;
    private String bagBrand;
    private String bagColor;
    private String bagDescription;
    /**
     * Picture values where an empty string means "no picture": the matching thumbnail is then only
     * made visible when non-empty, and taps on it do nothing.
     */
    private String bagImage1;
    private String bagImage2;
    private String bagImage3;

    /**
     * Views are matched by comparing ids, so each registered view needs a distinct id in the
     * layout for its branch to be reached.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == btnback.getId()) {
                finish();
            } else if (v.getId() == btndeletebag.getId()) {
                // Deletion never starts directly; only the Yes button of this dialog calls
                // doRequest.
                OpenDialogConfirmation("Alert", "Are you sure?");
            } else if (v.getId() == btneditdetails.getId()) {
                // Extras go out under the same eight keys onCreate reads, so the edit screen
                // receives exactly the data shown here.
                Intent i = new Intent(BagsDetialActivity.this, EditBagsActivity.class);
                i.putExtra("bag_id", bagId);
                i.putExtra("name", bagName);
                i.putExtra("brand", bagBrand);
                i.putExtra("color", bagColor);
                i.putExtra("description", bagDescription);
                i.putExtra("picture1", bagImage1);
                i.putExtra("picture2", bagImage2);
                i.putExtra("picture3", bagImage3);


                startActivity(i);
            } else if (v.getId() == bagImg1.getId()) {
                // A thumbnail tap loads that picture into the large view, with the transparent
                // drawable shown until it arrives; with no picture the large view keeps its
                // current image.
                if (!bagImage1.equalsIgnoreCase("")) {

                    int loader = R.drawable.transparent_bg;

                    ImageLoader imgLoader1 = new ImageLoader(getApplicationContext());

                    imgLoader1.DisplayImage(bagImage1, loader, bagImgMain);
                }
            } else if (v.getId() == bagImg2.getId()) {
                if (!bagImage2.equalsIgnoreCase("")) {

                    int loader = R.drawable.transparent_bg;

                    ImageLoader imgLoader1 = new ImageLoader(getApplicationContext());

                    imgLoader1.DisplayImage(bagImage2, loader, bagImgMain);
                }
            } else if (v.getId() == bagImg3.getId()) {
                if (!bagImage3.equalsIgnoreCase("")) {

                    int loader = R.drawable.transparent_bg;

                    ImageLoader imgLoader1 = new ImageLoader(getApplicationContext());

                    imgLoader1.DisplayImage(bagImage3, loader, bagImgMain);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before globaltitle is used below, because globaltitle and every other view
        // field are bound inside setContentActivityView.
        setContentActivityView(R.layout.activity_bags_detial);

        globaltitle.setText(R.string.title_mybagdetails);

        // Extras are read only when the intent carries any; the bag fields stay null otherwise.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            bagId = intent.getStringExtra("bag_id");
            bagName = intent.getStringExtra("name");
            bagBrand = intent.getStringExtra("brand");
            bagColor = intent.getStringExtra("color");
            bagDescription = intent.getStringExtra("description");
            bagImage1 = intent.getStringExtra("picture1");
            bagImage2 = intent.getStringExtra("picture2");
            bagImage3 = intent.getStringExtra("picture3");

        }

        txtBagName.setText(bagName);
        txtColor.setText(bagColor);
        txtBrand.setText(bagBrand);
        txtDescription.setText(bagDescription);
        // Transparent placeholder shown by ImageLoader while each picture is fetched.
        int loader = R.drawable.transparent_bg;

        // Only the first picture seeds the large view, and also fills its own thumbnail; without
        // it the large view shows the default bag drawable, even when pictures two or three exist.
        if (!bagImage1.equalsIgnoreCase("")) {
            bagImg1.setVisibility(View.VISIBLE);
            ImageLoader imgLoader1 = new ImageLoader(getApplicationContext());

            imgLoader1.DisplayImage(bagImage1, loader, bagImgMain);
            imgLoader1.DisplayImage(bagImage1, loader, bagImg1);
        } else {
            bagImgMain.setImageResource(R.drawable.defaultbag);
        }



        // Pictures two and three only fill their thumbnails; they reach the large view only when
        // tapped.
        if (!bagImage2.equalsIgnoreCase("")) {
            bagImg2.setVisibility(View.VISIBLE);
            ImageLoader imgLoader2 = new ImageLoader(getApplicationContext());

            imgLoader2.DisplayImage(bagImage2, loader, bagImg2);
        }
        if (!bagImage3.equalsIgnoreCase("")) {
            bagImg3.setVisibility(View.VISIBLE);
            ImageLoader imgLoader3 = new ImageLoader(getApplicationContext());

            imgLoader3.DisplayImage(bagImage3, loader, bagImg3);
        }


        // Listeners are attached after all views are bound, so none of these fields is null here.
        btnback.setOnClickListener(onClickListener);
        btndeletebag.setOnClickListener(onClickListener);
        btneditdetails.setOnClickListener(onClickListener);
        bagImg1.setOnClickListener(onClickListener);
        bagImg2.setOnClickListener(onClickListener);
        bagImg3.setOnClickListener(onClickListener);
    }

    @Override
    public void setContentActivityView(int layoutResID) {

        // The screen's layout is added into the base activity's frame container rather than set as
        // the whole content view.
        viewcontroller = inflater.inflate(layoutResID, null);
        layoutcontroller.addView(viewcontroller);

        // findViewById searches the whole window, so it finds views from the added screen as well
        // as the rest of the window.
        btnback = (Button) findViewById(R.id.btnback);
        globaltitle = (TextView) findViewById(R.id.globaltitletext);

        txtBagName = (TextView) findViewById(R.id.txtBagName);
        txtColor = (TextView) findViewById(R.id.txtColor);
        txtBrand = (TextView) findViewById(R.id.txtBrand);
        txtDescription = (TextView) findViewById(R.id.txtDescription);

        // The delete control is held as a TextView, so the layout view with this id must be a
        // TextView or a subclass of it.
        btndeletebag = (TextView) findViewById(R.id.btndeletebag);

        bagImg1 = (ImageView) findViewById(R.id.bagImg1);
        bagImg2 = (ImageView) findViewById(R.id.bagImg2);
        bagImg3 = (ImageView) findViewById(R.id.bagImg3);
        bagImgMain = (ImageView) findViewById(R.id.bagImgMain);

        btneditdetails = (Button) findViewById(R.id.btneditdetails);
    }

    /**
     * Two-button confirmation: Yes closes the dialog and sends the delete request, No only closes
     * it.
     */
    public void OpenDialogConfirmation(String title, String body) {
        AlertDialog.Builder dialog;
        // On Ice Cream Sandwich and later the builder gets the app's dialog style; older versions
        // use the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new AlertDialog.Builder(this, R.style.CustomForDialog);
        } else {
            dialog = new AlertDialog.Builder(this);
        }
        dialog.setTitle(title);
        dialog.setMessage(body);
        dialog.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
                doRequest();

            }
        });
        dialog.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
            }
        });

        dialog.create();
        dialog.show();
    }

    @Override
    public void doRequest() {
        // When offline, a toast is shown and no request is made, so parseJsonResponse is not
        // reached from this path.
        if (isNetworkConnected() == true) {
            String posturl = "https://backend.example/stws/public/index.php/api/v1/deletebag";

            // The request is kept in the base class's shared postrequest field and receives this
            // activity, which implements IPostResponse, as its callback.
            postrequest = new HttpPostData(posturl, getCodeUpdatePostValues(), this);
            postrequest.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Please check your internet connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A missing status counts as 0, which is failure. On status 1, pressing OK finishes this
     * screen, because the bag no longer exists; on any other status the screen stays open. A reply
     * that cannot be parsed is shown as it is.
     */
    @Override
    public void parseJsonResponse(String response) {
        try {
            JSONObject resobj = new JSONObject(response);

            int status = resobj.optInt("status", 0);
            // optString gives an empty string when "msg" is absent, so the dialog then has an
            // empty body rather than failing.
            String message = resobj.optString("msg");

            if (status == 1) {
                OpenDialogSingleButton("Alert", message, true);
            } else {
                OpenDialogSingleButton("Alert", message, false);
            }
        } catch (Exception e) {
            OpenDialogSingleButton("Alert", response, false);
        }

    }

    public List<NameValuePair> getCodeUpdatePostValues() {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        // The delete request carries a single pair, the bag_id read from the intent.
        parameters.add(new BasicNameValuePair("bag_id", bagId));

        return parameters;
    }
}
