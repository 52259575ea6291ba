/*
 * Runs the launcher activity under Robolectric, with the service binder registered first by
 * TestApp.start. The first test checks the three buttons, that the activity both bound and started
 * AntiSpyFpService, and a launch counter preference. The second test walks the tips dialog through
 * both wraparounds and checks the tip index saved in Prefs. Every dialog check reads the title of
 * the AlertDialog shown last, so each click must have opened or refreshed that dialog first.
 */
package com.evvero.antispyforparanoids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start screen and the tips. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void startScreenShowsItsButtonsAndBindsTheService() {
		AntiSpyFpStartActivity activity = TestApp.start();

		assertEquals("Scan Now", ((Button) activity.findViewById(R.id.scan_now)).getText());
		assertEquals("Settings", ((Button) activity.findViewById(R.id.settings)).getText());
		assertEquals("Tips", ((Button) activity.findViewById(R.id.tips)).getText());
		// These fields are set only once the connection callback has run, which relies on the idle
		// call at the end of TestApp.start.
		assertTrue(activity.bound);
		assertTrue(activity.service != null);
		// A bound connection alone would not show up here, so the activity must also have started
		// the service explicitly.
		assertEquals(AntiSpyFpService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// The setting is absent before the test, so it would read 0. Reading 2 here means that a
		// single launch raises the counter from 0 to 2.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity)
				.getInt("start_activity_settings_cntr", 0));
	}

	@Test
	public void tipsWrapBothWaysAndTheNextIndexIsStored() {
		AntiSpyFpStartActivity activity = TestApp.start();
		// Titles count from 1, so index i is shown as "Tip no. (i+1)" and the last tip is "Tip no.
		// " + length.
		int last = activity.tips.length;

		activity.findViewById(R.id.tips).performClick();
		assertEquals("Tip no. 1", tipShown());
		TestApp.click(DialogInterface.BUTTON_NEUTRAL); // Prev Tip wraps to the last tip
		assertEquals("Tip no. " + last, tipShown());
		// The stored number is the index that opens next. Showing the last index, length-1, stores
		// (length-1+1) modulo length, which is 0.
		assertEquals(0, Prefs.getTipNumber(activity));
		TestApp.click(DialogInterface.BUTTON_POSITIVE); // Next Tip wraps to the first
		assertEquals("Tip no. 1", tipShown());
		TestApp.click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Tip no. 2", tipShown());
		TestApp.click(DialogInterface.BUTTON_NEGATIVE); // Close
		assertEquals(2, Prefs.getTipNumber(activity));

		// Closing on "Tip no. 2" (index 1) stored 2, so reopening starts at index 2, which is "Tip
		// no. 3".
		activity.findViewById(R.id.tips).performClick();
		assertEquals("Tip no. 3", tipShown());
	}

	private static String tipShown() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}
}
