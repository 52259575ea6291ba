/*
 * Robolectric tests of the Prefs settings screen, its counter-driven prompts and the help page. A
 * test writes "settings_cntr" just before opening Prefs and then checks which alert is latest. 6,
 * 13 and 20 sit one below multiples of seven, and 4 sits one below five. Buttons are clicked
 * through TestApp, and each test checks the started intent or the loaded page.
 */
package com.evvero.antispyforparanoids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings with their prompts, and the help. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsOpenFromTheStartScreenWithEveryOption() {
		AntiSpyFpStartActivity start = TestApp.start();
		start.findViewById(R.id.settings).performClick();
		Intent opened = shadowOf(start).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), opened.getComponent().getClassName());

		Prefs prefs = Robolectric.buildActivity(Prefs.class, opened).setup().get();
		for (String key : new String[] { "include_system_apps", "relaxed_criteria",
				"look_for_off_spies", "show_marked_apps", "show_safe_apps", "show_yellow_apps",
				"help_text" }) {
			assertTrue(key, prefs.findPreference(key) != null);
		}
		// With the default counter, opening from the start screen shows no prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void everySeventhOpeningAsksForARatingUntilDnsta() {
		setCounter(6);
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		assertEquals("PLEASE RATE", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TestApp.click(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The positive button opens a view intent for the store listing.
		assertTrue(store.getDataString().endsWith("id=com.quillbyte.antispyforparanoids"));

		setCounter(13);
		Robolectric.buildActivity(Prefs.class).setup();
		// The neutral button at 13 stops the prompt. At 20 the latest dialog stays null, which the
		// reset makes meaningful.
		TestApp.click(DialogInterface.BUTTON_NEUTRAL);
		ShadowAlertDialog.reset();
		setCounter(20);
		Robolectric.buildActivity(Prefs.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void everyFifthOpeningInvitesToLearnMore() {
		setCounter(4);
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		assertEquals("DO YOU WANT TO LEARN MORE?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		TestApp.click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(prefs).getNextStartedActivity().getDataString()
				.endsWith("id=com.quillbyte.avoidbeingspiedon"));
	}

	@Test
	public void theHelpEntryOpensTheHelpPage() throws Exception {
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		Preference help = prefs.findPreference("help_text");
		// Calls the click listener directly instead of tapping the preference row.
		help.getOnPreferenceClickListener().onPreferenceClick(help);
		Intent opened = shadowOf(prefs).getNextStartedActivity();
		assertEquals(HelpHtml.class.getName(), opened.getComponent().getClassName());

		HelpHtml page = Robolectric.buildActivity(HelpHtml.class, opened).setup().get();
		WebView view = (WebView) page.findViewById(R.id.html_help_text);
		assertEquals("file:///android_asset/AntiSpyForParanoidsHelpText.htm",
				shadowOf(view).getLastLoadedUrl());
		// open throws if the asset is missing, so this proves the help file is packaged.
		page.getAssets().open("AntiSpyForParanoidsHelpText.htm").close();
	}

	private static void setCounter(int count) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("settings_cntr", count).commit();
	}
}
