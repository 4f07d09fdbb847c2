/*
 * Drives the flight screens under Robolectric against the backend at TestSupport.API: the list of
 * paid trips, the detail screen whose pager swipe declares a bag not delivered or delivered again,
 * and the two ways to attach an airline tag, a camera photo or a typed code. Most tests begin with
 * paidTrip, which signs in one shared traveller and card the first time, then registers a fresh
 * bag and pays a trip for it, so each test works on its own bag id. Screens are chained by hand: a
 * click records the next intent, which the test passes to buildActivity to build the following
 * screen. Results are checked both on the UI and in the server's own myflights answer, which
 * serverFlight reads.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavevan.greendroidsupport.Pageview;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** My flights, flight detail with its status swipe, airline tag by photo or code. */
@RunWith(RobolectricTestRunner.class)
public class FlightsTest {

	// One client owns card SAFE10000007NP (4 flights): each test that needs a trip pays one.
	private static String traveller, travellerCard;

	/** Signs the traveller in (first time: registers it and its card), adds a bag and pays a trip. */
	private static String paidTrip() throws Exception {
		// Registration and addcard run only on the first call because both fields are static;
		// later calls reuse them. Four tests here call paidTrip, one trip each, which matches the
		// four flights noted on the field.
		if (traveller == null) {
			traveller = TestSupport.signIn();
			travellerCard = TestSupport.post(TestSupport.API + "addcard", "idclient", traveller,
					"card_number", "SAFE10000007NP").getString("card_id");
		}
		// Written on every call, not only the first, so the key names this traveller whatever an
		// earlier test left there; commit writes synchronously, before any screen is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Activity.MODE_PRIVATE).edit()
				.putString("clientidkey", traveller).commit();
		// A new bag every call gives each test its own row in myflights, so tests cannot see each
		// other's status changes.
		String bag = TestSupport.post(TestSupport.API + "registerbag", "idclient", traveller,
				"name", "Trolley", "brand", "Rimowa", "color", "Red", "description", "cabin").getString("bag_id");
		// Departure two days ahead, FCO to LHR via CDG, with scalo2 and scalo3 empty; the list
		// test relies on the empty scalo2 to expect the second stopover view hidden.
		JSONObject paid = TestSupport.post(TestSupport.API + "pay", "paytype", "cardcredit", "bag_id", bag,
				"idclient", traveller, "rechargecard_id", travellerCard, "depdate", LocalDate.now().plusDays(2).toString(),
				"depport", "FCO", "arrport", "LHR", "airline", "1", "scalo1", "CDG", "scalo2", "", "scalo3", "",
				"device", "test");
		// Status 1 means the payment went through; otherwise the server's msg becomes the
		// assertion message.
		assertEquals(paid.getString("msg"), 1, paid.getInt("status"));
		return bag;
	}

	/** My flights with its rows in; a click on this bag's row returns the detail screen's intent. */
	private static Intent openRow(MyFlightsActivity list, String bag) {
		// The list may still be empty right after setup, so this waits for at least one row before
		// scanning.
		TestSupport.waitUntil(() -> list.flightslist.size() > 0);
		for (int i = 0; i < list.flightslist.size(); i++) {
			if (list.flightslist.get(i).getIdbag().equals(bag)) {
				// Relies on flightslist order matching the list view's positions, so index i is
				// both the data index and the clicked position.
				list.listvochers.performItemClick(null, i, 0);
				// getNextStartedActivity consumes the recorded intent, so a second call would not
				// return it again.
				return Shadows.shadowOf(list).getNextStartedActivity();
			}
		}
		// Reached when no row carries this bag id, for example when the server did not list the
		// trip.
		throw new AssertionError("no row for bag " + bag);
	}

	private static FlightsDetailActivity openDetail(String bag) {
		Intent intent = openRow(Robolectric.buildActivity(MyFlightsActivity.class).setup().get(), bag);
		FlightsDetailActivity detail = Robolectric.buildActivity(FlightsDetailActivity.class, intent).setup().get();
		// Runs whatever the screen posted to the main looper during setup, so the pager has
		// settled before a test reads or swipes it.
		ShadowLooper.idleMainLooper();
		return detail;
	}

	private static JSONObject serverFlight(String bag) throws Exception {
		// Reads the server's myflights answer directly, bypassing the app, to check what was
		// actually stored for the bag.
		JSONObject answer = new JSONObject(new String(readBytes(TestSupport.API + "myflights/" + traveller), "UTF-8"));
		for (int i = 0; i < answer.getJSONArray("flights").length(); i++) {
			if (answer.getJSONArray("flights").getJSONObject(i).getString("idbag").equals(bag)) {
				return answer.getJSONArray("flights").getJSONObject(i);
			}
		}
		throw new AssertionError("no flight for bag " + bag);
	}

	private static byte[] readBytes(String url) throws Exception {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** A finger moving across most of the pager: to the right shows the previous page. */
	private static void swipe(Pageview pager, boolean toPrevious) {
		// The finger covers 80% of the width. With a width of 1000, toPrevious gives from 100 and
		// to 900, a rightward drag; otherwise from 900 to 100.
		float from = pager.getWidth() * (toPrevious ? 0.1f : 0.9f), to = pager.getWidth() - from;
		long t = SystemClock.uptimeMillis();
		// Down, a move halfway, a move to the end, then up at the same time and place as the last
		// move, all at y 10.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
	}

	/** Waits for an alert other than a web call's progress dialog and returns it. */
	private static AlertDialog alert() {
		// A ProgressDialog is itself an AlertDialog, so it is excluded explicitly. isShowing skips
		// an alert that ok already dismissed, which makes a call right after ok wait for the next
		// alert instead of returning the old one.
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog alert) {
		return Shadows.shadowOf(alert).getMessage().toString();
	}

	/** Presses the alert's positive button; its listener runs through the main looper. */
	private static void ok(AlertDialog alert) {
		// performClick runs the button's listener; work that listener posts runs only when the
		// looper is idled below.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity screen, View row, int id) {
		// With a null row the view is looked up in the activity; otherwise only inside the given
		// list row.
		return ((TextView) (row != null ? row.findViewById(id) : screen.findViewById(id))).getText().toString();
	}

	private static String nextScreen(Activity screen) {
		// peek does not consume the intent, so the get below still returns it.
		TestSupport.waitUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
		return Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void listShowsPaidTripAndOpensItsDetail() throws Exception {
		String bag = paidTrip();
		MyFlightsActivity list = Robolectric.buildActivity(MyFlightsActivity.class).setup().get();
		Intent intent = openRow(list, bag);
		// Finds this bag's flight in the list data so getView can rebuild its row, unattached,
		// purely to read its fields.
		int index = list.flightslist.indexOf(list.flightslist.stream().filter(f -> f.getIdbag().equals(bag)).findFirst().get());
		View row = list.listvochers.getAdapter().getView(index, null, list.listvochers);
		assertEquals("Rome Fiumicino FCO", text(list, row, R.id.txtdepair));
		assertEquals("Paris Charles De Gaulle CDG", text(list, row, R.id.txtpassthru1));
		// The second stopover is hidden because the trip was paid with an empty scalo2.
		assertEquals(View.GONE, row.findViewById(R.id.txtpassthru2).getVisibility());
		assertEquals("London Heathrow LHR", text(list, row, R.id.txtarrair));

		// The detail screen is built from the clicked row's intent, so the card code and airline
		// shown come from that row's extras.
		FlightsDetailActivity detail = Robolectric.buildActivity(FlightsDetailActivity.class, intent).setup().get();
		assertEquals("SAFE10000007NP", text(detail, null, R.id.cardcode));
		assertEquals("with: ITA Airways", text(detail, null, R.id.txtairlines));
	}

	@Test
	public void flightsReplyWithABadDateListsTheRowsBeforeIt() {
		// opened offline, the screen sends nothing itself: the reply is the one given here
		MyFlightsActivity list = TestSupport.offline(() -> Robolectric.buildActivity(MyFlightsActivity.class).setup().get());
		// Set by hand so parseJsonResponse treats the string as the flights reply.
		list.isGetflights = true;
		// The second flight's depdate is not a date; only the first row ends up listed, so parsing
		// keeps the rows before the bad one and drops it.
		list.parseJsonResponse("{\"status\":1,\"flights\":["
				+ "{\"idbag\":\"1\",\"depport\":\"ROME - FCO\",\"arrport\":\"OSLO - OSL\",\"depdate\":\"2026-12-20\"},"
				+ "{\"idbag\":\"2\",\"depport\":\"ROME - FCO\",\"arrport\":\"OSLO - OSL\",\"depdate\":\"soon\"}]}");
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.listvochers.getCount());
	}

	@Test
	public void noCardsOpensHowItWorks() throws Exception {
		// The client from signIn has no card here, which sends the list straight to the
		// how-it-works screen.
		TestSupport.signIn();
		MyFlightsActivity list = Robolectric.buildActivity(MyFlightsActivity.class).setup().get();
		assertEquals(WrappingServiceActivity.class.getName(), nextScreen(list));
	}

	@Test
	public void cardsButNoFlightsOpensActivation() throws Exception {
		String client = TestSupport.signIn();
		// One card but no paid trip, which sends the list to activation instead.
		TestSupport.post(TestSupport.API + "addcard", "idclient", client, "card_number", "SAFE10000006LM");
		MyFlightsActivity list = Robolectric.buildActivity(MyFlightsActivity.class).setup().get();
		assertEquals(ActivateSmartTrackingActivity.class.getName(), nextScreen(list));
	}

	@Test
	public void swipeToNotDeliveredAndBackThenSecondNotDeliveredRefused() throws Exception {
		String bag = paidTrip();
		// Uploads a tag image for the bag directly to addairlinetag, so the not-delivered swipe
		// goes ahead instead of first asking for a tag, as photoUploadStoresImageAndItsUrl shows.
		// The server's reply is not checked.
		MultipartEntity photo = new MultipartEntity();
		photo.addPart("idbag", new StringBody(bag));
		photo.addPart("tag_image", new ByteArrayBody(new byte[] { 1, 2, 3 }, "tag.jpg"));
		HttpPost upload = new HttpPost(TestSupport.API + "addairlinetag");
		upload.setEntity(photo);
		new DefaultHttpClient().execute(upload);

		Pageview pager = (Pageview) openDetail(bag).findViewById(R.id.paged_view);
		// An active trip opens on page 1; swiping right to page 0 asks to declare the bag not
		// delivered.
		assertEquals(1, pager.getCurrentPage());
		swipe(pager, true);
		assertEquals(0, pager.getCurrentPage());
		assertTrue(message(alert()).contains("NOT DELIVERED"));
		// The confirmation is accepted here; alert() then waits for the next alert, the outcome,
		// and the server records actlost.
		ok(alert());
		assertEquals("Your luggage has been declared not delivered", message(alert()));
		assertEquals("actlost", serverFlight(bag).getString("status"));

		// Reopened, an actlost trip starts on page 0, and a leftward swipe offers to set it back
		// to delivered.
		pager = (Pageview) openDetail(bag).findViewById(R.id.paged_view);
		assertEquals(0, pager.getCurrentPage());
		swipe(pager, false);
		assertTrue(message(alert()).contains("back to"));
		ok(alert());
		assertEquals("Your luggage has been set as delivered", message(alert()));
		assertEquals("act", serverFlight(bag).getString("status"));

		// not delivered a second time is refused and the page springs back
		pager = (Pageview) openDetail(bag).findViewById(R.id.paged_view);
		swipe(pager, true);
		assertTrue(message(alert()).contains("not possible to re-activate"));
		ok(alert());
		assertEquals(1, pager.getCurrentPage());
		assertEquals("act", serverFlight(bag).getString("status"));
	}

	@Test
	public void photoUploadStoresImageAndItsUrl() throws Exception {
		String bag = paidTrip();
		// without a tag image, not delivered first sends the user to add the tag
		FlightsDetailActivity detail = openDetail(bag);
		// With no tag image yet, confirming the not-delivered alert opens the add-tag screen
		// instead of changing the status.
		swipe((Pageview) detail.findViewById(R.id.paged_view), true);
		ok(alert());
		Intent addTag = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(AddnewArilineLuggcodeActivity.class.getName(), addTag.getComponent().getClassName());

		AddnewArilineLuggcodeActivity screen = Robolectric.buildActivity(AddnewArilineLuggcodeActivity.class, addTag).setup().get();
		// The manual button starts an image capture; the test answers it with a 16 by 8 bitmap in
		// the "data" extra, the way the camera returns a thumbnail.
		screen.findViewById(R.id.btnmanualreg).performClick();
		Intent camera = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap picture = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
		Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		// The upload happens before the screen opens the detail again, so the wait covers the web
		// call.
		TestSupport.waitUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);

		Intent back = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(FlightsDetailActivity.class.getName(), back.getComponent().getClassName());
		// The detail intent carries the uploaded image's URL, which must equal the URL the server
		// stored for the bag.
		String url = back.getStringExtra("tag_image");
		assertEquals(url, serverFlight(bag).getString("tag_image"));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// Compressing the same bitmap as JPEG at quality 75 gives the bytes the server is expected
		// to serve back at that URL.
		picture.compress(Bitmap.CompressFormat.JPEG, 75, jpeg);
		assertArrayEquals(jpeg.toByteArray(), readBytes(url));
		// the detail screen shows the uploaded tag through ImageLoader
		ImageView tag = Robolectric.buildActivity(FlightsDetailActivity.class, back).setup().get().findViewById(R.id.airlineImage);
		// the 16 px wide photo replaces the 48 px loader once fetched
		TestSupport.waitUntil(() -> ((BitmapDrawable) tag.getDrawable()).getBitmap().getWidth() == 16);
	}

	@Test
	public void failedPhotoUploadIsShownAndStays() throws Exception {
		TestSupport.startBackend();
		// a bag with no Smart Track, which the server refuses, and no bag at all, which is never sent
		String[] bags = { "0", null };
		String[] shown = { "No Smart Track for this bag", "Response error" };
		// bags[i] and shown[i] are paired: each bag id expects its own error text.
		for (int i = 0; i < bags.length; i++) {
			AddnewArilineLuggcodeActivity screen = Robolectric.buildActivity(AddnewArilineLuggcodeActivity.class,
					new Intent().putExtra("idbag", bags[i])).setup().get();
			screen.findViewById(R.id.btnmanualreg).performClick();
			// Answers the capture intent the manual button started, with a 4 by 4 bitmap.
			Shadows.shadowOf(screen).receiveResult(Shadows.shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
			AlertDialog alert = alert();
			assertEquals(shown[i], message(alert));
			// A failed upload starts no screen, so the user stays on the add-tag screen.
			assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
			// Dismissing the alert lets the next pass's alert() wait for a new one.
			ok(alert);
		}
	}

	@Test
	public void codeSaved() throws Exception {
		String bag = paidTrip();
		// nothing in the app opens this screen: it gets the trip's extras as the detail screen does
		Intent intent = openRow(Robolectric.buildActivity(MyFlightsActivity.class).setup().get(), bag)
				.setClass(RuntimeEnvironment.getApplication(), SaveAirlineLuggagecodeActivity.class).putExtra("cardcode", "AZ123456");
		SaveAirlineLuggagecodeActivity screen = Robolectric.buildActivity(SaveAirlineLuggagecodeActivity.class, intent).setup().get();
		assertEquals("AZ123456", text(screen, null, R.id.airlineluggagecodeTxt));
		// The finish button saves the code on the server and then opens the detail screen with it
		// as airlinetag.
		screen.findViewById(R.id.btnfinished).performClick();
		TestSupport.waitUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);

		Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals("AZ123456", detail.getStringExtra("airlinetag"));
		assertEquals("AZ123456", serverFlight(bag).getString("airlinetag"));
		// the detail screen it opens gets every extra it needs
		Robolectric.buildActivity(FlightsDetailActivity.class, detail).setup();
	}
}
