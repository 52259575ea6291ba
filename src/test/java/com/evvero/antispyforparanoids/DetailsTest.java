/*
 * Robolectric tests of the details screen and its actions on one scanned app. Before each test
 * three apps are installed and a scan is awaited. The list is then spy (level 3), tracker (2) and
 * maps (1) at positions 0, 1 and 2. The tests open the screen at a saved position, click dialog
 * buttons through TestApp, and check the started intents, the dialog titles, the whitelist string
 * and whether the screen closed.
 */
package com.evvero.antispyforparanoids;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.RECEIVE_SMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An app's details and what to do with it. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	AntiSpyFpService service;

	@Before
	public void scan() throws Exception {
		TestApp.install("com.example.maps", 0, false, TestApp.STORE, ACCESS_FINE_LOCATION, INTERNET);
		TestApp.install("com.example.tracker", 0, false, TestApp.STORE,
				ACCESS_FINE_LOCATION, INTERNET, RECEIVE_SMS);
		TestApp.install("com.example.spy", 0, true, null, ACCESS_FINE_LOCATION, INTERNET);
		service = TestApp.bindService();
		service.scan();
		TestApp.awaitScan(service);
	}

	@Test
	public void tappingARowOpensThatAppsDetails() {
		AntiSpyFpListActivity list = Robolectric.buildActivity(AntiSpyFpListActivity.class)
				.setup().get();
		TestApp.idle();
		ListView listView = list.getListView();
		// Row 1 is tracker, the level-2 app.
		listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 1);

		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(AntiSpyFpDetailsActivity.class.getName(), opened.getComponent().getClassName());
		AntiSpyFpDetailsActivity details = Robolectric
				.buildActivity(AntiSpyFpDetailsActivity.class, opened).setup().get();
		String text = ((TextView) details.findViewById(R.id.label)).getText().toString();
		// ORANGE because tracker also requests RECEIVE_SMS. That permission ends the text because
		// loadDetails adds it after the spy permissions.
		assertTrue(text, text.startsWith("tracker\ncom.example.tracker\n\nORANGE"));
		assertTrue(text, text.contains("Installed from: com.android.vending\nHidden: No\n"
				+ "Device Administrator: No"));
		assertTrue(text, text.endsWith("Permissions:\n" + ACCESS_FINE_LOCATION + "\n" + INTERNET
				+ "\n" + RECEIVE_SMS));
		assertEquals("tracker", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void whitelistingHidesTheAppAndUnwhitelistingBringsItBack() throws Exception {
		// Row 2 is maps, the level-1 app.
		AntiSpyFpDetailsActivity details = openDetails(2); // maps
		TestApp.click(DialogInterface.BUTTON_NEUTRAL); // Whitelist
		assertEquals("WHITELIST", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TestApp.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("com.example.maps;", Prefs.getMarkedApps(details));
		assertEquals("App Whitelisted", ShadowToast.getTextOfLatestToast());
		// Whitelisting rescans the bound, idle service. With show_marked_apps off, maps leaves the
		// list, so refresh closes the screen.
		TestApp.awaitScan(service);
		assertTrue(details.isFinishing());
		assertFalse(java.util.Arrays.asList(service.getPackageNames()).contains("com.example.maps"));

		// With marked apps shown, maps is listed again at position 2 and its button reads
		// Un-Whitelist.
		PreferenceManager.getDefaultSharedPreferences(details).edit()
				.putBoolean("show_marked_apps", true).commit();
		service.scan();
		TestApp.awaitScan(service);
		details = openDetails(2);
		TestApp.click(DialogInterface.BUTTON_NEUTRAL); // Un-Whitelist
		assertEquals("UN-WHITELIST", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TestApp.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", Prefs.getMarkedApps(details));
		TestApp.awaitScan(service);
		// After un-whitelisting, the app is still listed, so refresh reloads the details instead
		// of closing and the button reads Whitelist again.
		assertFalse(details.isFinishing());
		assertEquals("Whitelist", ShadowAlertDialog.getLatestAlertDialog()
				.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
	}

	@Test
	public void uninstallAndAppInfoOpenTheSystemPagesAndAdminsGetAWarning() {
		// Row 0 is spy, the level-3 app.
		AntiSpyFpDetailsActivity details = openDetails(0); // spy
		TestApp.click(DialogInterface.BUTTON_POSITIVE); // Uninstall
		Intent uninstall = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.spy", uninstall.getDataString());

		details = openDetails(0);
		TestApp.click(DialogInterface.BUTTON_NEGATIVE); // App Info
		Intent info = shadowOf(details).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
		assertEquals("package:com.example.spy", info.getDataString());

		TestApp.makeDeviceAdmin("com.example.spy");
		details = openDetails(0);
		TestApp.click(DialogInterface.BUTTON_POSITIVE); // Uninstall
		// For an active administrator, Uninstall starts nothing and shows the warning dialog
		// instead.
		assertNull(shadowOf(details).getNextStartedActivity());
		assertEquals("DEVICE ADMINISTRATOR", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TestApp.click(DialogInterface.BUTTON_POSITIVE); // the guidance
		assertEquals("DISABLE ADMINISTRATOR", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	private static AntiSpyFpDetailsActivity openDetails(int position) {
		// The position is saved first because loadDetails reads it from Prefs. The activity is
		// built without an intent.
		Prefs.savePosition(RuntimeEnvironment.getApplication(), position);
		return Robolectric.buildActivity(AntiSpyFpDetailsActivity.class).setup().get();
	}
}
