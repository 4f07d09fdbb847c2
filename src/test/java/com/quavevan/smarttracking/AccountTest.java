/*
 * Robolectric tests of the account screens. Each test drives activities through their views and
 * checks the results in three places: the "login" shared preferences, the intents that were
 * started, and the latest alert dialog. Tests that need server answers start the backend through
 * TestSupport and register a user first. Results that depend on a request are awaited with
 * TestSupport.waitUntil. Dialog buttons are pressed and the main looper is idled so their
 * listeners' posted work runs.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.facebook.Session;
import com.quavevan.classes.UserClass;
import com.quavevan.classes.UserParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Landing, login, forgot password, register, profile with logout, and UserParser. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The same value is used to register and to log in, so a login with it matches the account
	 * registerUser made.
	 */
	private static final String PASSWORD = "password1";

	/** Registers a new user with the backend (set-up only) and returns its email. */
	private static String registerUser() throws Exception {
		TestSupport.startBackend();
		// nanoTime in the address gives every registration a new email, so several tests
		// registering against one backend never reuse an address.
		String email = "acc" + System.nanoTime() + "@mail.test";
		TestSupport.post("http://tracker.example/ws/index4.php/register", "email", email, "name", "Anna",
				"surname", "Rossi", "password", PASSWORD, "confirm_password", PASSWORD);
		return email;
	}

	private static SharedPreferences login() {
		// The tests both read and seed this file; the keys checked are "booleankey",
		// "clientidkey", "rememberbooleankey" and "name".
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", Activity.MODE_PRIVATE);
	}

	/** The message of the latest alert shown (not the progress dialog), or null. */
	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A progress dialog or a dismissed alert counts as no alert. This keeps a waitUntil
		// polling while a request runs, and stops an older message from being taken for the new
		// one.
		if (dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing()) {
			return null;
		}
		return String.valueOf(Shadows.shadowOf(dialog).getMessage());
	}

	/** Presses OK (or Yes) on the latest alert and lets its listener run. */
	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static Intent started(Activity activity) {
		// peek leaves the intent queued and getNext then removes it, so a second call waits for a
		// later start. That is how the landing test sees login first and then register.
		TestSupport.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void landingButtonsOpenLoginAndRegister() {
		Activity landing = Robolectric.buildActivity(PagedViewActivity.class).setup().get();
		landing.findViewById(R.id.pagedviewlogin).performClick();
		assertEquals(AppLoginActivity.class.getName(), started(landing).getComponent().getClassName());
		landing.findViewById(R.id.pagedviewregister).performClick();
		assertEquals(AppRegisterActivity.class.getName(), started(landing).getComponent().getClassName());
	}

	@Test
	public void loginStoresClientAndOpensFlights() throws Exception {
		String email = registerUser();
		Activity screen = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		type(screen, R.id.edtemail, email);
		type(screen, R.id.edtpassword, PASSWORD);
		// The check box is clicked once from its initial state, and the test below expects
		// rememberbooleankey to be false afterwards.
		screen.findViewById(R.id.layoutchekmark).performClick(); // remember me off
		screen.findViewById(R.id.btnlogin).performClick();
		assertEquals(MyFlightsActivity.class.getName(), started(screen).getComponent().getClassName());
		// A successful login leaves the logged-in flag set, a non-empty client id and an open
		// Session.
		assertTrue(login().getBoolean("booleankey", false));
		assertFalse(login().getString("clientidkey", "").isEmpty());
		assertFalse(login().getBoolean("rememberbooleankey", true));
		assertFalse(Session.getActiveSession().isClosed());
	}

	@Test
	public void loginRefusesEmptyFieldAndWrongPassword() throws Exception {
		String email = registerUser();
		Activity screen = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		type(screen, R.id.edtpassword, PASSWORD);
		screen.findViewById(R.id.btnlogin).performClick();
		// This alert is read without waiting, so the empty-email check must refuse before any
		// request is sent.
		assertEquals("Please enter your username!", alert());
		type(screen, R.id.edtemail, email);
		type(screen, R.id.edtpassword, "wrongpass1");
		screen.findViewById(R.id.btnlogin).performClick();
		// A wrong password needs the server's answer, so it is awaited. Afterwards the flag stays
		// false and no screen was started.
		TestSupport.waitUntil(() -> "Invalid email or password".equals(alert()));
		assertFalse(login().getBoolean("booleankey", false));
		assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordFromLoginAnswersEmptyThenKnownEmail() throws Exception {
		String email = registerUser();
		Activity loginScreen = Robolectric.buildActivity(AppLoginActivity.class).setup().get();
		loginScreen.findViewById(R.id.layoutforgotpwd).performClick();
		Intent intent = started(loginScreen);
		assertEquals(ForgotPswdActivity.class.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(ForgotPswdActivity.class, intent).setup().get();

		// An empty address also gets an alert. OK on it leaves the screen open, while OK after a
		// real send (the second alert below) finishes it.
		screen.findViewById(R.id.btnsendforgot).performClick();
		TestSupport.waitUntil(() -> "Please enter a valid email".equals(alert()));
		ok();
		assertFalse(screen.isFinishing());

		type(screen, R.id.edtforgotpswd, email);
		screen.findViewById(R.id.btnsendforgot).performClick();
		TestSupport.waitUntil(() -> alert() != null && alert().endsWith("sent to " + email));
		ok();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void registerStoresClientAndOpensHowItWorks() {
		TestSupport.startBackend();
		Activity screen = Robolectric.buildActivity(AppRegisterActivity.class).setup().get();
		screen.findViewById(R.id.txtPandP).performClick();
		// The privacy link starts an intent whose data string is the policy page's address.
		assertEquals("http://tracker.example/privacy-policy.html", started(screen).getDataString());
		type(screen, R.id.edtemailregister, "new" + System.nanoTime() + "@mail.test");
		type(screen, R.id.edtnameregister, "Marco");
		type(screen, R.id.edtsurnameregister, "Bianchi");
		type(screen, R.id.edtpasswordregister, PASSWORD);
		type(screen, R.id.edtconfirmpasswordregister, PASSWORD);
		// Both consent buttons are pressed before register, so the only condition left to meet is
		// the server's answer.
		screen.findViewById(R.id.btntandc).performClick();
		screen.findViewById(R.id.btnprivacy).performClick();
		screen.findViewById(R.id.btnregister).performClick();
		// A new account goes on to WrappingServiceActivity and stores both the client id and the
		// typed first name.
		assertEquals(WrappingServiceActivity.class.getName(), started(screen).getComponent().getClassName());
		assertFalse(login().getString("clientidkey", "").isEmpty());
		assertEquals("Marco", login().getString("name", ""));
	}

	@Test
	public void registerRefusesRestrictedNameAndMismatchedPassword() {
		Activity screen = Robolectric.buildActivity(AppRegisterActivity.class).setup().get();
		type(screen, R.id.edtemailregister, "new@mail.test");
		type(screen, R.id.edtnameregister, "Admin");
		screen.findViewById(R.id.btnregister).performClick();
		assertEquals("Invalid name! This name is restricted!", alert());

		type(screen, R.id.edtnameregister, "Marco");
		type(screen, R.id.edtsurnameregister, "Bianchi");
		type(screen, R.id.edtpasswordregister, PASSWORD);
		type(screen, R.id.edtconfirmpasswordregister, "password2");
		screen.findViewById(R.id.btnregister).performClick();
		assertEquals("Password is mismatched", alert());
		assertEquals(null, Shadows.shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void profileShowsUserAndLogoutClearsLogin() throws Exception {
		String email = registerUser();
		// The id comes from a direct login call. The preferences are then seeded as a remembered,
		// logged-in user, so ProfileActivity's request asks for this client.
		String id = TestSupport.post("https://backend.example/ws/index4.php/login", "email", email,
				"password", PASSWORD).getJSONObject("data").getString("idclient");
		login().edit().putBoolean("booleankey", true).putString("clientidkey", id)
				.putBoolean("rememberbooleankey", true).putString("name", "Anna").commit();

		Activity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		// The fields fill only after the profile answer arrives, so the test waits for the email
		// before comparing name and surname.
		TestSupport.waitUntil(() -> email.equals(((TextView) screen.findViewById(R.id.txtemail)).getText().toString()));
		assertEquals("Anna", ((TextView) screen.findViewById(R.id.txtname)).getText().toString());
		assertEquals("Rossi", ((TextView) screen.findViewById(R.id.txtsurname)).getText().toString());

		screen.findViewById(R.id.btnnewlogout).performClick();
		assertEquals("Are you sure you want to logout?", alert());
		// Confirming the logout empties the client id to "", turns remember off, closes the
		// Session and opens the landing screen.
		ok();
		assertEquals("", login().getString("clientidkey", "x"));
		assertFalse(login().getBoolean("rememberbooleankey", true));
		assertTrue(Session.getActiveSession().isClosed());
		assertEquals(PagedViewActivity.class.getName(), started(screen).getComponent().getClassName());

		// The menu button shows the back icon here, and its click only finishes the screen.
		screen.findViewById(R.id.menu_button).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void parseUserReadsKeysAndSurvivesBrokenText() {
		UserClass user = UserParser.ParseUser("{\"name\":\"Anna\",\"surname\":\"Rossi\","
				+ "\"email\":\"a@mail.test\",\"symbol\":\"&euro;\",\"phone\":\"null\"}");
		assertEquals("Anna", user.getName());
		assertEquals("a@mail.test", user.getEmail());
		assertEquals("\u20ac", user.getCurrenyCode());
		assertEquals("", user.getPhoneNumber());

		// Text that is not JSON yields a user with empty fields rather than an exception.
		UserClass broken = UserParser.ParseUser("<html>Response error");
		assertEquals("", broken.getName());
	}
}
