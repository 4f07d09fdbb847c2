/*
 * Checks the how-it-works screen (WrappingServiceActivity), the welcome screen and the side menu
 * under Robolectric. Which start button shows depends on "booleankey" in the "help" preferences,
 * page changes move three PageIndicator views, a background slide-show thread advances pages and
 * must stop with the screen, and side menu rows open other screens. An indicator's state is read
 * by drawing it into a shadow canvas and finding the white circle. The slide-show thread is found
 * by comparing live threads against a snapshot taken before the screen starts.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import greendroid.widget.PageIndicator;
import greendroid.widget.PagedView;

@RunWith(RobolectricTestRunner.class)
public class HowItWorksTest {

	private static WrappingServiceActivity howItWorks(boolean help) {
		// The flag is written before the activity is built, so the screen sees it at creation;
		// mode 0 is MODE_PRIVATE.
		RuntimeEnvironment.getApplication().getSharedPreferences("help", 0).edit()
				.putBoolean("booleankey", help).commit();
		return Robolectric.buildActivity(WrappingServiceActivity.class).setup().get();
	}

	/** The dot an indicator draws lit, -1 for none. */
	private static int litDot(Activity activity, int id) {
		// ShadowCanvas records each drawn circle in order, so the index of the first white one is
		// the lit dot, provided the indicator draws one circle per dot from left to right.
		Canvas canvas = new Canvas();
		((PageIndicator) activity.findViewById(id)).draw(canvas);
		ShadowCanvas shadow = Shadows.shadowOf(canvas);
		for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++) {
			if (shadow.getDrawnCircle(i).paint.getColor() == Color.WHITE) {
				return i;
			}
		}
		return -1;
	}

	private static String nextStarted(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void helpFlagPicksButtonAndPageChangesMoveIndicators() {
		WrappingServiceActivity first = howItWorks(false);
		assertEquals(View.VISIBLE, first.findViewById(R.id.btnregistercard).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.btnactivatesmartracking).getVisibility());
		first.findViewById(R.id.btnregistercard).performClick();
		Intent card = Shadows.shadowOf(first).getNextStartedActivity();
		assertEquals(AddnewCardActivity.class.getName(), card.getComponent().getClassName());
		assertTrue(card.getBooleanExtra("isReturntoHowItWorks", false));
		// Registering a card from here finishes this screen, and the extra asks the add-card
		// screen to return to it.
		assertTrue(first.isFinishing());

		WrappingServiceActivity activity = howItWorks(true);
		assertEquals(View.GONE, activity.findViewById(R.id.btnregistercard).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnactivatesmartracking).getVisibility());
		activity.findViewById(R.id.btnactivatesmartracking).performClick();
		assertEquals(ActivateSmartTrackingActivity.class.getName(), nextStarted(activity));

		PagedView pager = (PagedView) activity.findViewById(R.id.paged_view);
		assertEquals(0, litDot(activity, R.id.page_indicator_other));
		// The next indicator moves the pager one page forward, and the prev indicator moves it
		// back.
		activity.findViewById(R.id.page_indicator_next).performClick();
		assertEquals(1, pager.getCurrentPage());
		assertEquals(1, litDot(activity, R.id.page_indicator_other));
		assertEquals(1, litDot(activity, R.id.page_indicator_prev));
		assertEquals(6, litDot(activity, R.id.page_indicator_next));
		activity.findViewById(R.id.page_indicator_prev).performClick();
		assertEquals(0, litDot(activity, R.id.page_indicator_other));
		// the slide show advances by itself every 5 s
		TestSupport.waitUntil(() -> pager.getCurrentPage() == 1);
		assertEquals(1, litDot(activity, R.id.page_indicator_other));
	}

	/** The slide show's thread: a thread not among the others, running the screen's code. */
	private static Thread slideShow(Set<Thread> others) {
		// Looks for any thread outside the snapshot whose current stack passes through
		// WrappingServiceActivity's code.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!others.contains(thread)
					&& Arrays.toString(thread.getStackTrace()).contains(WrappingServiceActivity.class.getName())) {
				return thread;
			}
		}
		return null;
	}

	@Test
	public void slideShowEndsWithTheScreen() throws InterruptedException {
		// Taken before setup, so the slide-show thread cannot be in this set.
		Set<Thread> others = Thread.getAllStackTraces().keySet();
		ActivityController<WrappingServiceActivity> screen = Robolectric.buildActivity(WrappingServiceActivity.class).setup();
		TestSupport.waitUntil(() -> slideShow(others) != null);
		Thread slides = slideShow(others);
		screen.pause().stop().destroy();
		// Waits at most 2 s for the thread to end after destroy; a thread still alive fails the
		// test.
		slides.join(2000);
		assertFalse(slides.isAlive());
	}

	@Test
	public void welcomeRegisterCardOpensAddCardWithSideMenu() {
		ActivateWelcomeActivity activity = Robolectric.buildActivity(ActivateWelcomeActivity.class).setup().get();
		activity.findViewById(R.id.btnregistercard).performClick();
		Intent card = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(AddnewCardActivity.class.getName(), card.getComponent().getClassName());
		assertTrue(card.getBooleanExtra("isSidemenushow", false));
	}

	@Test
	public void sideMenuSlidesOpenAndRowsOpenTheirScreens() {
		WrappingServiceActivity activity = howItWorks(false);
		View menu = activity.findViewById(R.id.menu);
		View app = activity.findViewById(R.id.app);
		activity.findViewById(R.id.menu_button).performClick();
		// 600 ms of looper time lets the slide animation finish; when open, the app view's left
		// edge equals the menu width.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertTrue(activity.menuOut);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(menu.getWidth() > 0);
		assertEquals(menu.getWidth(), app.getLeft());

		// A click on the app area closes the menu and moves the app back to x 0.
		app.performClick();
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertFalse(activity.menuOut);
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals(0, app.getLeft());

		// rows[i] must open screens[i]; the arrays are parallel.
		int[] rows = {R.id.sidemenu_activatesmarttracking, R.id.sidemenu_smartcards, R.id.sidemenu_flights,
				R.id.sidemenu_mybags, R.id.sidemenu_myprofile};
		Class<?>[] screens = {ActivateSmartTrackingActivity.class, SmartCardActivity.class,
				MyFlightsActivity.class, MyBagsActivity.class, ProfileActivity.class};
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
			assertEquals(screens[i].getName(), nextStarted(activity));
		}
		// The last row opens a store page through a market URI rather than an activity of this
		// app.
		activity.findViewById(R.id.sidemenu_wrapyourbag_new).performClick();
		Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.safebagapp.main", market.getDataString());
	}
}
