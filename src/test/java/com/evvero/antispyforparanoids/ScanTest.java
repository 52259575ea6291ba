/*
 * Robolectric tests of the scan, the coloured app list and the settings that filter it. Before
 * each test four apps are installed. With default settings they rate spy 3, tracker 2, maps 1 and
 * notes 0. The scan helper runs a scan, waits for it and maps each listed package to its level.
 * Tests change a setting, rescan and compare the listed set, which they sort because the map has
 * no order.
 */
package com.evvero.antispyforparanoids;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.RECEIVE_SMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scan and the app list, and the rating rules and settings the scan rests on. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Before
	public void installApps() {
		TestApp.install("com.example.maps", 0, false, TestApp.STORE, ACCESS_FINE_LOCATION, INTERNET);
		TestApp.install("com.example.tracker", 0, false, TestApp.STORE,
				ACCESS_FINE_LOCATION, INTERNET, RECEIVE_SMS);
		TestApp.install("com.example.spy", 0, true, null, ACCESS_FINE_LOCATION, INTERNET);
		// notes requests only INTERNET and so cannot read anything, which gives level 0.
		TestApp.install("com.example.notes", 0, false, TestApp.STORE, INTERNET);
	}

	@Test
	public void scanNowShowsScanningThenOpensTheList() throws Exception {
		AntiSpyFpStartActivity activity = TestApp.start();

		activity.findViewById(R.id.scan_now).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("SCANNING", shadowOf(progress).getTitle());
		// check is false while the scan runs.
		assertFalse(Prefs.getCheck(activity));
		TestApp.awaitScan(activity.service);

		assertFalse(progress.isShowing());
		assertEquals(AntiSpyFpListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// spy, tracker and maps are rated, so 3.
		assertEquals(3, activity.service.getPosition());
	}

	@Test
	public void listShowsColouredRowsAndTheExplanationNotes() throws Exception {
		scan(TestApp.bindService());
		AntiSpyFpListActivity list = openList();

		ListView listView = list.getListView();
		String[] labels = { "spy", "tracker", "maps", "notes" };
		// Colours follow the rows, highest level first. 0xFFFF7400 is the colour expected for the
		// orange row.
		int[] colours = { Color.RED, 0xFFFF7400, Color.YELLOW, Color.GREEN };
		for (int i = 0; i < labels.length; i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			assertEquals(labels[i], ((TextView) row.findViewById(R.id.label)).getText());
			assertEquals(colours[i], ((ColorDrawable) row.getBackground()).getColor());
		}
		// The yellow row at index 2 is expected to have black label text.
		assertEquals(Color.BLACK, ((TextView) listView.getAdapter().getView(2, null, listView)
				.findViewById(R.id.label)).getCurrentTextColor());

		assertTrue(shownMessage().startsWith("The POTENTIAL Spy Apps"));
		TestApp.click(DialogInterface.BUTTON_NEGATIVE); // DNSTA
		assertTrue(Prefs.getSkipExplanation(list));

		// Relaxed criteria shows a different explanation with its own skip key.
		PreferenceManager.getDefaultSharedPreferences(list).edit()
				.putBoolean("relaxed_criteria", true).commit();
		openList();
		assertTrue(shownMessage().startsWith("As you have enabled Scanning with \"Relaxed Criteria\""));
		TestApp.click(DialogInterface.BUTTON_NEGATIVE); // DNSTA
		assertTrue(PreferenceManager.getDefaultSharedPreferences(list)
				.getBoolean("skip_exp_on_relaxed_criteria", false));
		ShadowAlertDialog.reset();
		openList();
		// Both explanations are now skipped, so opening the list shows no dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void listWithoutScanResultsShowsTheErrorAndCloses() {
		// The service is bound but has never scanned, so the list has no rows and shows the error.
		TestApp.bindService();
		AntiSpyFpListActivity list = openList();

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("OOPS!"));
		assertTrue(list.isFinishing());
		assertFalse(list.bound);
	}

	@Test
	public void appsAreRatedByWhatTheyCanDo() throws Exception {
		TestApp.install("com.example.admin", 0, false, TestApp.STORE, ACCESS_FINE_LOCATION, INTERNET);
		TestApp.makeDeviceAdmin("com.example.admin");
		// Hidden, but installed from a listed store, so it does not rate 3.
		TestApp.install("com.example.hiddenfromstore", 0, true, TestApp.STORE,
				ACCESS_FINE_LOCATION, INTERNET);
		// CAMERA counts only with relaxed criteria, so here it rates 0.
		TestApp.install("com.example.camera", 0, false, TestApp.STORE, CAMERA, INTERNET);
		// Hidden and from an unknown source, but it has no way to send data, so it rates 0.
		TestApp.install("com.example.offline", 0, true, null, ACCESS_FINE_LOCATION);
		AntiSpyFpService service = TestApp.bindService();

		Map<String, Integer> levels = scan(service);
		assertEquals(3, (int) levels.get("com.example.spy"));
		assertEquals(2, (int) levels.get("com.example.tracker"));
		assertEquals(2, (int) levels.get("com.example.admin"));
		assertEquals(1, (int) levels.get("com.example.maps"));
		assertEquals(1, (int) levels.get("com.example.hiddenfromstore"));
		assertEquals(0, (int) levels.get("com.example.notes"));
		assertEquals(0, (int) levels.get("com.example.camera"));
		assertEquals(0, (int) levels.get("com.example.offline"));
		// Five rated rows: spy, tracker, admin, maps and hiddenfromstore.
		assertEquals(5, service.getPosition());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(service)
				.getString("potential_spy_apps", "").contains("com.example.spy;"));

		set("relaxed_criteria", true);
		assertEquals(1, (int) scan(service).get("com.example.camera"));
	}

	@Test
	public void settingsChooseWhichAppsAreListed() throws Exception {
		TestApp.install("com.example.system", ApplicationInfo.FLAG_SYSTEM, false, null,
				ACCESS_FINE_LOCATION, INTERNET, RECEIVE_SMS);
		TestApp.install("com.example.off", 0, false, TestApp.STORE, ACCESS_FINE_LOCATION, INTERNET);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.example.off").applicationInfo.enabled = false;
		AntiSpyFpService service = TestApp.bindService();
		Prefs.saveMarkedApps(service, "com.example.maps;");

		List<String> listed = Arrays.asList(scan(service).keySet().toArray(new String[0]));
		// By default the whitelisted maps, the system app and the disabled app are all left out.
		assertEquals(Arrays.asList("com.example.notes", "com.example.spy", "com.example.tracker"),
				sorted(listed));

		set("include_system_apps", true);
		set("look_for_off_spies", true);
		set("show_marked_apps", true);
		assertEquals(Arrays.asList("com.example.maps", "com.example.notes", "com.example.off",
				"com.example.spy", "com.example.system", "com.example.tracker"),
				sorted(scan(service).keySet()));

		set("show_safe_apps", false);
		set("show_yellow_apps", false);
		// Hiding levels 0 and 1 removes notes, maps and off. Rows at levels 2 and 3 always stay.
		assertEquals(Arrays.asList("com.example.spy", "com.example.system", "com.example.tracker"),
				sorted(scan(service).keySet()));
	}

	/** Runs a scan to its end; the listed packages with their levels. */
	private static Map<String, Integer> scan(AntiSpyFpService service) throws Exception {
		service.scan();
		TestApp.awaitScan(service);
		Map<String, Integer> levels = new HashMap<String, Integer>();
		// The arrays are read index by index, so the names and levels come from the same rows.
		for (int i = 0; i < service.getPackageNames().length; i++) {
			levels.put(service.getPackageNames()[i], service.getCounts()[i]);
		}
		return levels;
	}

	private static List<String> sorted(java.util.Collection<String> packages) {
		String[] array = packages.toArray(new String[0]);
		Arrays.sort(array);
		return Arrays.asList(array);
	}

	private static void set(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(key, value).commit();
	}

	private static AntiSpyFpListActivity openList() {
		AntiSpyFpListActivity list = Robolectric.buildActivity(AntiSpyFpListActivity.class)
				.setup().get();
		TestApp.idle();
		return list;
	}

	private static String shownMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
