/*
 * Drives one launch of the app. It idles the main looper past the splash delay, builds whichever
 * activity the splash started using that intent, and prints the visible texts of its view tree.
 * collectTexts walks the decor view depth first, adding each non-empty TextView's text on its own
 * indented line.
 */
package com.quavevan.smarttracking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the backend stand-in, launches SplashActivity on the
 * Robolectric host, lets the 3 s splash run out and prints the screen it opened with its texts.
 * Not part of the test run (its name matches no test pattern); run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() {
		TestSupport.startBackend();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 3100 ms is just past the 3 s splash, so its delayed start has already fired when the
		// started intent is read.
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Shadows.shadowOf(next).getIntentClass();
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
		// Idling lets work posted by the new screen run before its texts are read.
		ShadowLooper.idleMainLooper();
		StringBuilder out = new StringBuilder("Opened screen: " + screen.getClass().getSimpleName() + "\n");
		collectTexts(screen.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static void collectTexts(View view, StringBuilder out) {
		// A view that is INVISIBLE or GONE cuts off its whole subtree, even children that are
		// marked VISIBLE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
