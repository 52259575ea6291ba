/*
 * Settings screen plus static accessors for the app's default shared preferences. onCreate loads
 * the settings layout, hooks the help entry to HelpClickListener and counts visits in
 * settings_cntr; every seventh visit it may show a rate prompt and every fifth a learn-more
 * prompt, each suppressed by a flag its DNSTA button stores. The two dialog fields let onPause and
 * onDestroy cancel open prompts, and onResume resets the help_text checkbox. The static methods
 * read or commit single keys with fixed defaults, and createStoreIntent builds a view intent
 * pinned to a store activity when one resolves.
 */
package com.evvero.antispyforparanoids;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.List;

/**
 * The Class Prefs.
 */
public class Prefs extends PreferenceActivity {

	/** The dialog. */
	private AlertDialog dialog;

	/** The rate prompt, kept when the learn-more prompt takes its place in dialog. */
	private AlertDialog rateDialog;

	/**
	 * Created in the constructor so it exists before onCreate attaches it.
	 */
	private Preference.OnPreferenceClickListener helpClickListener;

	private Preference helpPreference;

	private CheckBoxPreference helpCheckBox;

	public Prefs() {
		helpClickListener = new HelpClickListener(this);
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findPreference, which finds nothing until the preferences are loaded.
		addPreferencesFromResource(R.layout.settings);
		helpPreference = findPreference("help_text");
		helpPreference.setOnPreferenceClickListener(helpClickListener);
		// Same key as helpPreference, so one preference is both a click target and a checkbox; the
		// cast requires it to be a CheckBoxPreference, and onResume uses this field.
		helpCheckBox = (CheckBoxPreference) findPreference("help_text");

		// Get appcounter preference
		int cntr = PreferenceManager.getDefaultSharedPreferences(
				this.getApplicationContext()).getInt("settings_cntr", 0);

		// Increment appcounter and store result in preferences.
		cntr++;
		Editor edits = PreferenceManager.getDefaultSharedPreferences(
				this.getApplicationContext()).edit();
		edits.putInt("settings_cntr", cntr);
		// commit writes synchronously, so the new count is stored before any prompt appears.
		edits.commit();

		// Show dnsta alertDialog every 7. time Settings is opened, if request
		// is not skipped.
		if (cntr % 7 == 0) {
			// SkipRatingClickListener sets this flag, after which the rate prompt no longer shows.
			if (!PreferenceManager.getDefaultSharedPreferences(
					this.getApplicationContext()).getBoolean(
					"skip_rating_request", false)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String message = "If you like this App, PLEASE give it a Rating. A Good Review "
						+ "will encourage us to continue improving this product." + "\n\n"
						+ "Best wishes from \"Quillbyte.\"";
				builder.setMessage(message);
				String title = "PLEASE RATE";
				builder.setTitle(title);
				// Cancelable lets the back key close the prompt without any button listener
				// running.
				builder.setCancelable(true);
				builder.setPositiveButton("Rate", new RateClickListener(this));
				builder.setNegativeButton("Not Now", new RateNotNowListener(this));
				builder.setNeutralButton("DNSTA", new SkipRatingClickListener(
						this));
				// The shown dialog is kept so onPause and onDestroy can cancel it.
				dialog = builder.show();
			}
		}

		// Show dnsta alertDialog every 5. time Settings is opened, if request
		// is not skipped.
		if (cntr % 5 == 0) {
			// Runs on counts 5, 10, 15 and so on. At 35 both prompts are shown: dialog then keeps
			// this one, and rateDialog the rate prompt so that onDestroy cancels it too.
			if (!PreferenceManager.getDefaultSharedPreferences(
					this.getApplicationContext()).getBoolean(
					"skip_invitation_to_block_mic", false)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				String message = "If you would like to learn more about How to Protect yourself "
						+ "- you may want to have a look at another one of our FREE apps, "
						+ "\"How To Avoid Being Spied On\".";
				builder.setMessage(message);
				String title = "DO YOU WANT TO LEARN MORE?";
				builder.setTitle(title);
				builder.setCancelable(true);
				builder.setPositiveButton("OK", new LearnMoreClickListener(this));
				builder.setNegativeButton("Not Now", new LearnNotNowListener(this));
				builder.setNeutralButton("DNSTA", new SkipInvitationClickListener(
						this));
				rateDialog = dialog;
				dialog = builder.show();
			}
		}
	}

	/**
	 * Defaults to false when the check key is unset.
	 */
	public static boolean getCheck(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"check", false);
	}

	public static boolean getIncludeSystemApps(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"include_system_apps", false);
	}

	/**
	 * Returns an empty string when nothing is stored.
	 */
	public static String getMarkedApps(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"marked_apps", "");
	}

	public static boolean getLookForOffSpies(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"look_for_off_spies", false);
	}

	/**
	 * Defaults to 0 when unset; ListItemClickListener writes this key.
	 */
	public static int getPosition(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				"position", 0);
	}
	public static boolean getRelaxedCriteria(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"relaxed_criteria", false);
	}
	public static boolean getShowMarkedApps(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"show_marked_apps", false);
	}
	/**
	 * Defaults to true, unlike most flags here, so safe apps show until turned off.
	 */
	public static boolean getShowSafeApps(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"show_safe_apps", true);
	}

	/**
	 * Also defaults to true when unset.
	 */
	public static boolean getShowYellowApps(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"show_yellow_apps", true);
	}

	public static boolean getSkipExplanation(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				"skip_explanation", false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// dialog stays null when no prompt was shown, and rateDialog unless both were. The catch
			// absorbs that exception as well as a cancel on a gone window.
			dialog.cancel();
			rateDialog.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Only dialog is cancelled here; a rate prompt kept in rateDialog stays open until
			// onDestroy.
			dialog.cancel();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// Clears the stored help_text value before super.onResume, so the stored state is
		// unchecked on every return to settings.
		Editor edits = PreferenceManager.getDefaultSharedPreferences(this)
				.edit();
		edits.putBoolean("help_text", false);
		edits.commit();
		super.onResume();
		// Sets the in-memory preference to match the cleared stored value.
		helpCheckBox.setChecked(false);
	}

	/**
	 * Pairs with getCheck on the check key; commit writes synchronously.
	 */
	public static void saveCheck(Context context, boolean check) {
		Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		edits.putBoolean("check", check);
		edits.commit();
	}

	/**
	 * Pairs with getMarkedApps; the string replaces any previous value.
	 */
	public static void saveMarkedApps(Context context, String apps) {
		Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		edits.putString("marked_apps", apps);
		edits.commit();
	}

	/**
	 * Overwrites the whole stored string on each call.
	 */
	public static void savePotentialSpyApps(Context context, String apps) {
		Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		edits.putString("potential_spy_apps", apps);
		edits.commit();
	}

	/**
	 * Each call commits synchronously; getPosition reads the value back.
	 */
	public static void savePosition(Context context, int position) {
		Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		edits.putInt("position", position);
		edits.commit();
	}
	/**
	 * Stores the flag that ListServiceConnection checks before its relaxed-criteria warning.
	 */
	public static void saveSkipExpOnRelaxedCriteria(Context context,
			boolean skip_request) {
		Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		edits.putBoolean("skip_exp_on_relaxed_criteria", skip_request);
		edits.commit();
	}

	/**
	 * Stores the flag ListServiceConnection checks before its explanation note.
	 */
	public static void saveSkipExplanation(Context context, boolean b) {
		Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
		.edit();
		edits.putBoolean("skip_explanation", b);
		edits.commit();
	}
  
  /**
   * Called by SkipInvitationClickListener; true stops the learn-more prompt in onCreate.
   */
  public static void saveSkipInvitationToBlockMic(Context context, boolean b) {
    Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
        .edit();
    edits.putBoolean("skip_invitation_to_block_mic", b);
    edits.commit();
  }


  /**
   * Called by SkipRatingClickListener; true stops the rate prompt in onCreate.
   */
  public static void saveSkipRatingRequest(Context context, boolean skip_request) {
		Editor edits = PreferenceManager.getDefaultSharedPreferences(context)
		.edit();
		edits.putBoolean("skip_rating_request", skip_request);
		edits.commit();
	}

	/**
	 * Builds an ACTION_VIEW intent for the URL and, if a resolving activity's class name contains
	 * google.android.finsky, pins the intent to it; the first match wins. With no match the intent
	 * stays implicit, so the system picks the handler.
	 */
	public static Intent createStoreIntent(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		int index;

		for (index = 0; index < activities.size(); index++) {
			ResolveInfo app = activities.get(index);
			if (app.activityInfo.name.contains("google.android.finsky")) {
				intent.setClassName(app.activityInfo.packageName,
						app.activityInfo.name);
				break;
			}
		}
		return intent;
	}

	/**
	 * Defaults to 1, not 0, when the key is unset.
	 */
	public static int getStartActivitySettingsCount(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt("start_activity_settings_cntr", 1);
	}

	/**
	 * Defaults to 0 when unset.
	 */
	public static int getTipNumber(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				"tip_no", 0);
	}

}
