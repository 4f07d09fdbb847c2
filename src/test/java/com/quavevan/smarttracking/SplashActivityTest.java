/*
 * Checks, under Robolectric, which screen SplashActivity opens. Each case stores the
 * "rememberbooleankey" flag in the "login" preferences, builds the activity, advances the main
 * looper by 3100 ms and reads the next started intent.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private String screenAfterSplash(boolean remember) {
		// Uses commit rather than apply so the flag is written synchronously before the activity
		// is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", Activity.MODE_PRIVATE)
				.edit().putBoolean("rememberbooleankey", remember).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs main-looper tasks that were posted with delays of up to 3100 ms during setup.
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		// If nothing was started, next is null, so this line throws and the test fails.
		return next.getComponent().getClassName();
	}

	@Test
	public void rememberedLoginOpensMyFlights() {
		assertEquals(MyFlightsActivity.class.getName(), screenAfterSplash(true));
	}

	@Test
	public void otherwiseOpensLanding() {
		assertEquals(PagedViewActivity.class.getName(), screenAfterSplash(false));
	}

	@Test
	public void leftBeforeThreeSecondsOpensNothing() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The activity is destroyed before the clock moves, so this case expects no activity to
		// start once the delay has passed.
		splash.pause().stop().destroy();
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
	}
}
