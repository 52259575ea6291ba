/*
 * Preference click handler for the settings screen that starts the HelpHtml activity from the
 * settings activity.
 */
package com.evvero.antispyforparanoids;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

class HelpClickListener implements Preference.OnPreferenceClickListener {

	private final Prefs prefs;

	HelpClickListener(Prefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Context context = prefs.getApplicationContext();
		Intent intent = new Intent(context, HelpHtml.class);
		prefs.startActivity(intent);
		// Returning true tells the preference framework the click was handled.
		return true;
	}

}
