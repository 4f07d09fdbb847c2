/*
 * Shared helpers for the Robolectric tests. They start the local backend, drive the main looper
 * while replies arrive on other threads, report no network for a step, and send raw form POSTs.
 * signIn combines these: it starts the backend, registers a fresh user through post, and writes
 * that user's id and flags into the "login" preferences. The splash test reads the same
 * preferences. Tests that need a user call signIn first and then waitUntil for the screen's reply.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Shared test steps: the backend stand-in, waiting for replies, and a signed-in client. */
public class TestSupport {

	public static final String API = "https://tracker-service.example/stws/public/index.php/api/v1/";
	/**
	 * Appended to each generated email together with nanoTime, so two sign-ins in one JVM never
	 * send the same address.
	 */
	private static final AtomicInteger users = new AtomicInteger();

	public static void startBackend() {
		backend.BackendServer.start();
	}

	/** Runs the main looper until the condition holds; the web calls answer on their own thread. */
	public static void waitUntil(BooleanSupplier condition) {
		// The deadline is 15 s from the first check. fail throws AssertionError, which is the only
		// way out of the loop while the condition is false.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// Delivers whatever the network threads have posted to the main looper. The 20 ms
			// sleep then gives those threads time to answer.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more pass after the condition holds, so tasks posted together with the reply run
		// before the test asserts.
		ShadowLooper.idleMainLooper();
	}

	/** Runs the step with no network reported, as on a device that is offline. */
	public static <T> T offline(Supplier<T> step) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the finally block can restore the real network, even when the step throws.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
		try {
			return step.get();
		} finally {
			Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
		}
	}

	/** POSTs a form to the backend stand-in (test set-up only) and returns its JSON answer. */
	public static JSONObject post(String url, String... keysAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		// Arguments alternate key, value. Only values are URL-encoded, so ("email", "a b") gives
		// "email=a+b". An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// For error codes such as 404 or 500, getInputStream throws IOException, so a failed call
		// fails the test instead of returning JSON.
		try (InputStream in = connection.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Registers a new user with the backend and stores its login as the app does; returns its id. */
	public static String signIn() throws Exception {
		startBackend();
		// Produces, for example, "user" + nanoTime + "1" + "@mail.example".
		String email = "user" + System.nanoTime() + users.incrementAndGet() + "@mail.example";
		String clientId = post("http://tracker.example/ws/index4.php/register", "email", email,
				"name", "Anna", "surname", "Rossi", "password", "secret12", "confirm_password", "secret12")
				.getString("client_id");
		SharedPreferences login = RuntimeEnvironment.getApplication()
				.getSharedPreferences("login", Activity.MODE_PRIVATE);
		// Written with commit, so the values are stored before signIn returns.
		login.edit().putBoolean("booleankey", true).putString("clientidkey", clientId)
				.putBoolean("rememberbooleankey", true).putString("name", "Anna").commit();
		return clientId;
	}
}
