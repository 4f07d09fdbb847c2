/*
 * Exercises the smart-card screens under Robolectric against the test backend: the card list, the
 * details screen fed only by extras, and adding a card either by a code typed in a dialog or by a
 * scan result, then saving it. typeCode and alertMessage are the shared steps. The first opens the
 * code dialog and submits a code; the second waits for the first alert that is not a progress
 * dialog and returns its text. Images are checked by the resource id the shadow recorded when the
 * drawable was loaded.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Smart cards: list, details, adding by typed code or scan, saving. */
@RunWith(RobolectricTestRunner.class)
public class SmartCardsTest {

	/** Waits for an alert other than the progress dialog of the web call and returns its message. */
	private static String alertMessage() {
		// Unlike the flight tests, this does not check isShowing; each test here reads only one
		// alert, so the latest one is the alert it triggered.
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return Shadows.shadowOf(alert).getMessage().toString();
	}

	private static int imageRes(ImageView image) {
		// getCreatedFromResId returns the drawable resource the image was loaded from.
		return Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static AddnewCardActivity typeCode(String code) {
		AddnewCardActivity add = Robolectric.buildActivity(AddnewCardActivity.class).setup().get();
		add.findViewById(R.id.btnmanualreg).performClick();
		// The manual button opens the code-entry dialog, so the latest dialog is the one to fill
		// in.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txtQuavevanCode)).setText(code);
		dialog.findViewById(R.id.saveButton).performClick();
		return add;
	}

	@Test
	public void noCardsOpensAddCardWithSideMenu() throws Exception {
		TestSupport.signIn();
		SmartCardActivity list = Robolectric.buildActivity(SmartCardActivity.class).setup().get();
		TestSupport.waitUntil(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(AddnewCardActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isSidemenushow", false));
	}

	@Test
	public void detailsShowTheCardGiven() {
		// A lowercase code is shown uppercased; color "4" picks cardimgfour, and 5 flights left
		// are shown in green.
		Intent intent = new Intent().putExtra("card_number", "safe10000004gh").putExtra("card_color", "4")
				.putExtra("flightnumbers", "5").putExtra("cardstatus", "1");
		CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class, intent).setup().get();
		assertEquals("SAFE10000004GH", ((TextView) details.findViewById(R.id.cardcode)).getText().toString());
		assertEquals(R.drawable.cardimgfour, imageRes((ImageView) details.findViewById(R.id.cardImage)));
		TextView left = (TextView) details.findViewById(R.id.txttrevelsleft);
		assertEquals("5", left.getText().toString());
		assertEquals(Color.GREEN, left.getCurrentTextColor());
		assertEquals("1", ((TextView) details.findViewById(R.id.activeexpiredtxt)).getText().toString());
		details.findViewById(R.id.btnback).performClick();
		assertTrue(details.isFinishing());

		// putExtra overwrites both extras on the same intent: color "9" shows cardimgeight, and 0
		// flights left turn the count red.
		intent.putExtra("card_color", "9").putExtra("flightnumbers", "0");
		details = Robolectric.buildActivity(CardDetailsActivity.class, intent).setup().get();
		assertEquals(R.drawable.cardimgeight, imageRes((ImageView) details.findViewById(R.id.cardImage)));
		assertEquals(Color.RED, ((TextView) details.findViewById(R.id.txttrevelsleft)).getCurrentTextColor());
	}

	@Test
	public void typedFreeCardOpensSaveScreen() throws Exception {
		TestSupport.signIn();
		AddnewCardActivity add = typeCode("SAFE10000002CD");
		TestSupport.waitUntil(() -> Shadows.shadowOf(add).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(add).getNextStartedActivity();
		assertEquals(SaveSmartCardActivity.class.getName(), next.getComponent().getClassName());
		// The save screen receives the code and its color code as extras.
		assertEquals("SAFE10000002CD", next.getStringExtra("cardcode"));
		assertEquals("2", next.getStringExtra("colorcode"));
	}

	@Test
	public void malformedTypedCodeIsRefused() {
		// A code of this shape is refused with "Card Code Error".
		typeCode("SAFE1234AB");
		assertEquals("Card Code Error", alertMessage());
	}

	@Test
	public void scannedUnknownCardIsRefused() throws Exception {
		TestSupport.signIn();
		AddnewCardActivity add = Robolectric.buildActivity(AddnewCardActivity.class).setup().get();
		add.findViewById(R.id.btnscan).performClick();
		// The scan is started for a result, so its intent is read from the for-result record; the
		// reply carries the code under SCAN_RESULT.
		Intent scan = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "SAFE99999999ZZ"));
		// An unknown card gets the same combined message as a card that is already present.
		assertEquals("Card already present! / Card Not Found!", alertMessage());
	}

	@Test
	public void savedCardShowsInTheListAndOpensDetails() throws Exception {
		TestSupport.signIn();
		Intent intent = new Intent().putExtra("cardcode", "SAFE10000008QR").putExtra("colorcode", "8");
		SaveSmartCardActivity save = Robolectric.buildActivity(SaveSmartCardActivity.class, intent).setup().get();
		// Saving calls the server and then opens the card list.
		save.findViewById(R.id.btnfinished).performClick();
		TestSupport.waitUntil(() -> Shadows.shadowOf(save).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(save).getNextStartedActivity();
		assertEquals(SmartCardActivity.class.getName(), next.getComponent().getClassName());
		// an answer that is no JSON (HttpPostData's "Response error") is shown, not dropped
		save.parseJsonResponse("Response error");
		assertEquals("Response error", alertMessage());

		SmartCardActivity list = Robolectric.buildActivity(SmartCardActivity.class, next).setup().get();
		ListView cards = (ListView) list.findViewById(R.id.listvochers);
		TestSupport.waitUntil(() -> cards.getAdapter().getCount() > 0);
		assertEquals(1, cards.getAdapter().getCount());
		View row = cards.getAdapter().getView(0, null, cards);
		assertEquals("SAFE10000008QR", ((TextView) row.findViewById(R.id.cardcode)).getText().toString());
		// The newly saved card lists with 1 flight left.
		assertEquals("1", ((TextView) row.findViewById(R.id.txttrevelsleft)).getText().toString());
		assertEquals(R.drawable.cardimgeight, imageRes((ImageView) row.findViewById(R.id.cardImage)));
		// a card whose flight count the server leaves out lists with 0 left
		list.parseJsonResponse("{\"status\":1,\"cards\":[{\"card_number\":\"SAFE10000009ST\",\"card_color\":\"1\"}]}");
		View uncounted = cards.getAdapter().getView(1, null, cards);
		assertEquals("0", ((TextView) uncounted.findViewById(R.id.txttrevelsleft)).getText().toString());

		// A row click passes the card's number and flight count to the details screen as extras.
		cards.performItemClick(row, 0, 0);
		Intent details = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(CardDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("SAFE10000008QR", details.getStringExtra("card_number"));
		assertEquals("1", details.getStringExtra("flightnumbers"));
	}
}
