/*
 * Robolectric tests of the bag screens: the list, the detail view, and the add and edit forms.
 * Each test signs in a new client through TestSupport, seeds bags by posting to registerbag and
 * drives the screens through their views. It then reads the bag names back from the server to
 * check what was stored. Alerts, list rows and finishing depend on requests, so they are awaited
 * with TestSupport.waitUntil.
 */
package com.quavevan.smarttracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavevan.classes.WebServiceUrls;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BagsTest {

	private static String addBag(String client, String name) throws Exception {
		// Returns the bag_id from the server's answer, so tests can match it against the extra the
		// list passes on.
		return TestSupport.post(WebServiceUrls.BASE_URL + "registerbag", "idclient", client, "name", name,
				"brand", "samsonite", "color", "blue", "description", "hard shell").getString("bag_id");
	}

	private static String bagNames(String client) throws Exception {
		JSONArray bags = TestSupport.post(TestSupport.API + "bags/" + client).optJSONArray("bags");
		StringBuilder names = new StringBuilder();
		// A missing "bags" array gives an empty string, the same as an empty list. Names are
		// joined with commas in the server's order, so Trolley then Duffel gives "Trolley,Duffel".
		for (int i = 0; bags != null && i < bags.length(); i++) {
			names.append(i == 0 ? "" : ",").append(bags.getJSONObject(i).getString("name"));
		}
		return names.toString();
	}

	/** Waits for an alert shown after the given one that is not a request's progress dialog. */
	private static AlertDialog alertAfter(Dialog previous) {
		TestSupport.waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// With a null previous, any non-progress alert is accepted. With a dialog given, the
			// identity check skips that confirmation while it is still the latest dialog.
			return d != null && d != previous && !(d instanceof ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return Shadows.shadowOf(dialog).getMessage().toString();
	}

	private static void fill(Activity a, String name, String brand, String color, String description) {
		((EditText) a.findViewById(R.id.edtBagName)).setText(name);
		((EditText) a.findViewById(R.id.edtBrand)).setText(brand);
		((EditText) a.findViewById(R.id.edtColor)).setText(color);
		((EditText) a.findViewById(R.id.edtDescription)).setText(description);
	}

	/** The list's first row as the list's own adapter draws it. */
	private static View firstRow(MyBagsActivity list) {
		ListView rows = list.findViewById(R.id.listvochers);
		TestSupport.waitUntil(() -> rows.getAdapter().getCount() > 0);
		// The row is drawn with a null convertView, so the adapter builds and binds a new row.
		// That tests its binding, such as a brand "samsonite" shown as "Samsonite".
		return rows.getAdapter().getView(0, null, rows);
	}

	@Test
	public void listOpensDetailsAndDeleteRemovesTheBag() throws Exception {
		String client = TestSupport.signIn();
		String bagId = addBag(client, "Trolley");
		MyBagsActivity list = Robolectric.buildActivity(MyBagsActivity.class).setup().get();
		View row = firstRow(list);
		assertEquals("Trolley", ((TextView) row.findViewById(R.id.bagname)).getText().toString());
		assertEquals("Samsonite", ((TextView) row.findViewById(R.id.bagbrand)).getText().toString());

		ListView rows = list.findViewById(R.id.listvochers);
		// Clicking the row opens the detail screen with the bag's id as the "bag_id" extra.
		rows.performItemClick(row, 0, 0);
		Intent open = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(BagsDetialActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(bagId, open.getStringExtra("bag_id"));

		BagsDetialActivity detail = Robolectric.buildActivity(BagsDetialActivity.class, open).setup().get();
		assertEquals("Trolley", ((TextView) detail.findViewById(R.id.txtBagName)).getText().toString());
		detail.findViewById(R.id.btndeletebag).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming starts the delete. The test waits for the "Bag deleted" alert, whose OK
		// finishes the detail screen, and the server then lists no bags.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog done = alertAfter(confirm);
		assertEquals("Bag deleted", message(done));
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(detail::isFinishing);
		assertEquals("", bagNames(client));
	}

	@Test
	public void noBagsOpensAddBagWithSideMenu() throws Exception {
		TestSupport.signIn();
		MyBagsActivity list = Robolectric.buildActivity(MyBagsActivity.class).setup().get();
		// With no bags, the list itself starts the add screen once its answer arrives.
		TestSupport.waitUntil(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
		Intent open = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(AddnewBagActivity.class.getName(), open.getComponent().getClassName());

		AddnewBagActivity add = Robolectric.buildActivity(AddnewBagActivity.class, open).setup().get();
		// When opened from the list with no extras, the add screen hides its back button and
		// offers the side menu.
		assertEquals(View.GONE, add.findViewById(R.id.btnback).getVisibility());
		add.findViewById(R.id.menu_button).performClick();
		// 600 ms of main-looper time passes before menuOut is read, both after opening the menu
		// and after choosing an entry.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertTrue(add.menuOut);
		assertEquals(View.VISIBLE, add.findViewById(R.id.menu).getVisibility());
		add.findViewById(R.id.sidemenu_flights).performClick();
		assertEquals(MyFlightsActivity.class.getName(),
				Shadows.shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertFalse(add.menuOut);
	}

	@Test
	public void addBagSavesAndGoesBackWhereTheExtrasSay() throws Exception {
		String client = TestSupport.signIn();
		// With no extras, saving finishes the screen and starts nothing, which returns to whatever
		// opened it.
		AddnewBagActivity fromList = Robolectric.buildActivity(AddnewBagActivity.class).setup().get();
		fill(fromList, "Trolley", "samsonite", "blue", "");
		fromList.findViewById(R.id.btnsavebag).performClick();
		TestSupport.waitUntil(fromList::isFinishing);
		assertNull(Shadows.shadowOf(fromList).getNextStartedActivity());

		// These extras mark the activation path. The back button shows, and saving starts
		// ActivateBagActivity with the card's extras passed on.
		Intent fromActivation = new Intent().putExtra("isSidemenushow", false).putExtra("card_id", "7")
				.putExtra("card_number", "SAFE12345678AB").putExtra("card_color", "2")
				.putExtra("flightnumbers", "1").putExtra("cardstatus", "1").putExtra("isReturntoActivateBag", true);
		AddnewBagActivity add = Robolectric.buildActivity(AddnewBagActivity.class, fromActivation).setup().get();
		assertEquals(View.VISIBLE, add.findViewById(R.id.btnback).getVisibility());
		fill(add, "Duffel", "eastpak", "red", "soft");
		add.findViewById(R.id.btnsavebag).performClick();
		TestSupport.waitUntil(add::isFinishing);
		Intent back = Shadows.shadowOf(add).getNextStartedActivity();
		assertEquals(ActivateBagActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("SAFE12345678AB", back.getStringExtra("card_number"));
		assertEquals("1", back.getStringExtra("flightnumbers"));
		assertEquals("Trolley,Duffel", bagNames(client));
	}

	@Test
	public void addBagRefusesEmptyNameAndListsABagWithNameOnly() throws Exception {
		String client = TestSupport.signIn();
		AddnewBagActivity add = Robolectric.buildActivity(AddnewBagActivity.class).setup().get();
		// A name of one space is refused like an empty one, and no bag is stored.
		fill(add, " ", "samsonite", "blue", "");
		add.findViewById(R.id.btnsavebag).performClick();
		assertEquals("Please enter the bag name", message(alertAfter(null)));
		assertFalse(add.isFinishing());
		assertEquals("", bagNames(client));

		// Only the name is required. A bag with an empty brand is listed with an empty brand text.
		fill(add, "Trolley", "", "", "");
		add.findViewById(R.id.btnsavebag).performClick();
		TestSupport.waitUntil(add::isFinishing);
		View row = firstRow(Robolectric.buildActivity(MyBagsActivity.class).setup().get());
		assertEquals("Trolley", ((TextView) row.findViewById(R.id.bagname)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.bagbrand)).getText().toString());
	}

	@Test
	public void editChangesWhatTheListShows() throws Exception {
		String client = TestSupport.signIn();
		String bagId = addBag(client, "Trolley");
		// The detail screen is built from these extras alone. Its edit button opens
		// EditBagsActivity prefilled from them.
		Intent show = new Intent().putExtra("bag_id", bagId).putExtra("name", "Trolley").putExtra("brand", "samsonite")
				.putExtra("color", "blue").putExtra("description", "hard shell")
				.putExtra("picture1", "").putExtra("picture2", "").putExtra("picture3", "");
		BagsDetialActivity detail = Robolectric.buildActivity(BagsDetialActivity.class, show).setup().get();
		detail.findViewById(R.id.btneditdetails).performClick();
		Intent open = Shadows.shadowOf(detail).getNextStartedActivity();

		EditBagsActivity edit = Robolectric.buildActivity(EditBagsActivity.class, open).setup().get();
		EditText name = edit.findViewById(R.id.edtBagName);
		assertEquals("Trolley", name.getText().toString());
		name.setText("Cabin case");
		edit.findViewById(R.id.btnsavebag).performClick();
		// After the edit is saved, a newly opened list shows the new name, which confirms the
		// server stored it.
		TestSupport.waitUntil(edit::isFinishing);

		MyBagsActivity list = Robolectric.buildActivity(MyBagsActivity.class).setup().get();
		assertEquals("Cabin case", ((TextView) firstRow(list).findViewById(R.id.bagname)).getText().toString());
	}
}
