/*
 * Robolectric tests that walk the activation screens in order. Each screen is built from the
 * intent the previous one started: card list, bag list, flight form and review, then
 * NiceTripActivity either directly or through ActivatePaymentActivity. Server state is set up and
 * read back through TestSupport posts to the API. PaymentService's paid flag decides whether a
 * payment goes through, and it is reset after every test. The airport and airline fields are
 * autocomplete views, filled by typing and then picking the first suggestion.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import billing.PaymentService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Activation: card, bag, flight, review, payment, nice trip. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

	/**
	 * Ten days ahead keeps the departure in the future on any run date. The expected date strings
	 * are all derived from this value.
	 */
	private static final LocalDate DEPARTURE = LocalDate.now().plusDays(10);

	@After
	public void unpaid() {
		PaymentService.setPaid(false);
	}

	private static Intent next(Activity activity) {
		// The intent is consumed, and the result is null when nothing was started.
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return Shadows.shadowOf(alert).getMessage().toString();
	}

	/** Types into an autocomplete field and picks the first suggestion, as the user does. */
	private static void choose(Activity activity, int field, String typed) {
		AutoCompleteTextView view = (AutoCompleteTextView) activity.findViewById(field);
		view.requestFocus();
		view.setText(typed);
		// Suggestions arrive after typing, so the test waits until the first one contains the
		// typed text, ignoring case. For example, "fiumicino" matches a suggestion such as "ROME
		// FIUMICINO - FCO".
		TestSupport.waitUntil(() -> view.getAdapter().getItem(0).toString().toUpperCase().contains(typed.toUpperCase()));
		view.showDropDown();
		// The dropdown's rows are the content of the latest popup window. The looper is idled so
		// row 0 exists before it is clicked.
		ListView list = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(0), 0, 0);
	}

	/** A signed-in client with the card registered and one bag; returns the client id. */
	private static String cardAndBag(String card) throws Exception {
		String client = TestSupport.signIn();
		TestSupport.post(TestSupport.API + "addcard", "idclient", client, "card_number", card);
		TestSupport.post(TestSupport.API + "registerbag", "idclient", client, "name", "Blue trolley",
				"brand", "samsonite", "color", "blue", "description", "");
		return client;
	}

	/** From the card step to the review step: first card, first bag, Rome to London with Lufthansa. */
	private static ActivateReviewOrderActivity toReview() {
		// Each step waits until its list has rows and then presses btnmanualreg, and the next step
		// is built from the intent that press started.
		ActivateSmartTrackingActivity cards = Robolectric.buildActivity(ActivateSmartTrackingActivity.class).setup().get();
		ViewGroup cardRows = (ViewGroup) cards.findViewById(R.id.listservices);
		TestSupport.waitUntil(() -> cardRows.getChildCount() > 0);
		cards.findViewById(R.id.btnmanualreg).performClick();

		ActivateBagActivity bags = Robolectric.buildActivity(ActivateBagActivity.class, next(cards)).setup().get();
		ViewGroup bagRows = (ViewGroup) bags.findViewById(R.id.listservices);
		TestSupport.waitUntil(() -> bagRows.getChildCount() > 0);
		bags.findViewById(R.id.btnmanualreg).performClick();

		ActivateFlightActivity flight = Robolectric.buildActivity(ActivateFlightActivity.class, next(bags)).setup().get();
		choose(flight, R.id.txtdeairportname, "fiumicino");
		choose(flight, R.id.txtarrivalairportname, "LHR");
		choose(flight, R.id.txtairlinecompnay, "klm");
		// typed over the pick: the airline named in the field is the one sent
		((TextView) flight.findViewById(R.id.txtairlinecompnay)).setText("LUFTHANSA");
		flight.findViewById(R.id.layouttodate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, hence the minus one.
		date.updateDate(DEPARTURE.getYear(), DEPARTURE.getMonthValue() - 1, DEPARTURE.getDayOfMonth());
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		flight.findViewById(R.id.btnmanualreg).performClick();

		return Robolectric.buildActivity(ActivateReviewOrderActivity.class, next(flight)).setup().get();
	}

	private static JSONObject onlyFlight(String client) throws Exception {
		return TestSupport.post(TestSupport.API + "myflights/" + client).getJSONArray("flights").getJSONObject(0);
	}

	@Test
	public void cardWithFlightsEndsOnNiceTripAndTheFlightIsListed() throws Exception {
		String client = cardAndBag("SAFE10000005JK");
		ActivateReviewOrderActivity review = toReview();
		// The review shows the airport name recased with the code after it and no dash, and the
		// date in dd-MM-yyyy.
		assertEquals("Rome Fiumicino FCO", ((TextView) review.findViewById(R.id.txtdepair)).getText().toString());
		assertEquals(DEPARTURE.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
				((TextView) review.findViewById(R.id.txtdate)).getText().toString());
		review.findViewById(R.id.btnmanualreg).performClick();
		TestSupport.waitUntil(() -> Shadows.shadowOf(review).peekNextStartedActivity() != null);
		assertEquals(NiceTripActivity.class.getName(), next(review).getComponent().getClassName());

		JSONObject trip = onlyFlight(client);
		// The server keeps ports in upper case with " - " before the code, and the date in ISO
		// form. It recases the airline that was typed over the pick.
		assertEquals("ROME FIUMICINO - FCO", trip.getString("depport"));
		assertEquals("LONDON HEATHROW - LHR", trip.getString("arrport"));
		assertEquals(DEPARTURE.toString(), trip.getString("depdate"));
		assertEquals("Lufthansa", trip.getString("airline"));
		assertEquals("cardcredit", trip.getString("paytype"));
		// After this trip the card's flight count reads "1".
		assertEquals("1", TestSupport.post(TestSupport.API + "cards/" + client)
				.getJSONArray("cards").getJSONObject(0).getString("flightnumbers"));

		// a pay answer that is no JSON (HttpPostData's "Response error") is shown, not dropped
		review.parseJsonResponse("Response error");
		assertEquals("Response error", alertMessage());

		NiceTripActivity nice = Robolectric.buildActivity(NiceTripActivity.class).setup().get();
		nice.findViewById(R.id.btnfinished).performClick();
		assertEquals(MyFlightsActivity.class.getName(), next(nice).getComponent().getClassName());
	}

	@Test
	public void cardWithoutFlightsPaysThroughThePaymentService() throws Exception {
		String client = cardAndBag("SAFE10000003EF");
		Intent trip = toReview().getIntent();
		// opened offline, the review has no price yet: register asks for it before payment opens
		ActivateReviewOrderActivity review = TestSupport.offline(
				() -> Robolectric.buildActivity(ActivateReviewOrderActivity.class, trip).setup().get());
		// Opened offline, the first press starts nothing. The test waits for postrequest to
		// finish, and the second press then opens payment with the price it fetched.
		review.findViewById(R.id.btnmanualreg).performClick();
		assertNull(next(review));
		TestSupport.waitUntil(() -> review.postrequest.getStatus() == AsyncTask.Status.FINISHED);
		review.findViewById(R.id.btnmanualreg).performClick();
		ActivatePaymentActivity payment = Robolectric.buildActivity(ActivatePaymentActivity.class, next(review)).setup().get();
		assertEquals("\u20ac 4.99", ((TextView) payment.findViewById(R.id.txtprice)).getText().toString());

		payment.findViewById(R.id.btnproceedtopayment).performClick();
		// With paid still false, the payment gives this alert and starts nothing.
		assertEquals("The payment was not completed", alertMessage());
		assertNull(next(payment));

		PaymentService.setPaid(true);
		payment.findViewById(R.id.btnproceedtopayment).performClick();
		TestSupport.waitUntil(() -> Shadows.shadowOf(payment).peekNextStartedActivity() != null);
		assertEquals(NiceTripActivity.class.getName(), next(payment).getComponent().getClassName());
		// The trip paid through PaymentService records a different paytype from the "cardcredit"
		// of the card-only path.
		assertEquals("paypal", onlyFlight(client).getString("paytype"));
	}

	@Test
	public void flightChecksGiveTheirAlerts() {
		// These extras mirror what the bag step passes on, with an empty picture.
		Intent intent = new Intent().putExtra("card_number", "SAFE10000001AB").putExtra("card_color", "1")
				.putExtra("flightnumbers", "3").putExtra("picture1", "");
		ActivateFlightActivity flight = Robolectric.buildActivity(ActivateFlightActivity.class, intent).setup().get();
		TextView arrival = (TextView) flight.findViewById(R.id.txtarrivalairportname);

		flight.findViewById(R.id.btnmanualreg).performClick();
		assertEquals("Please select the Departure airport", alertMessage());
		((TextView) flight.findViewById(R.id.txtdeairportname)).setText("FC");
		// A partial "FC" typed without picking a suggestion is refused just like an empty field.
		flight.findViewById(R.id.btnmanualreg).performClick();
		assertEquals("Please select the Departure airport", alertMessage());

		choose(flight, R.id.txtdeairportname, "FCO");
		choose(flight, R.id.txtarrivalairportname, "fiumicino");
		flight.findViewById(R.id.btnmanualreg).performClick();
		// Picking the same airport for both ends is refused.
		assertEquals("Arrival airport should not be same as Departure airport", alertMessage());

		arrival.setText("LONDON CITY - LCY");
		// Text in the airport format that was not chosen from the list is still refused.
		flight.findViewById(R.id.btnmanualreg).performClick();
		assertEquals("Please select the Arrival airport from the list", alertMessage());

		choose(flight, R.id.txtarrivalairportname, "heathrow");
		choose(flight, R.id.txtairlinecompnay, "klm");
		flight.findViewById(R.id.btnmanualreg).performClick();
		// With everything else valid, only the date is missing, and across all these refusals no
		// screen was started.
		assertEquals("Please select the date of departure", alertMessage());
		assertNull(next(flight));
	}

	@Test
	public void bagStepWithAnEmptyBagListSelectsNothing() throws Exception {
		TestSupport.signIn();
		Intent card = new Intent().putExtra("card_number", "SAFE10000001AB").putExtra("card_color", "1")
				.putExtra("flightnumbers", "3");
		ActivateBagActivity bags = Robolectric.buildActivity(ActivateBagActivity.class, card).setup().get();
		// The test waits for the bag request to finish before noting the latest alert. That way,
		// the hand-fed empty list below can be shown to add no new alert.
		TestSupport.waitUntil(() -> bags.getrequest.getStatus() == AsyncTask.Status.FINISHED);
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		bags.parseJsonResponse("{\"status\":1,\"bags\":[]}");
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		bags.findViewById(R.id.btnmanualreg).performClick();
		// With no bag selected, the continue button refuses with this alert.
		assertEquals("Before you can proceed you have to register your bag", alertMessage());
	}
}
