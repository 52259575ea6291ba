/*
 * Dialog button handler that stores, via Prefs, a flag suppressing the relaxed-criteria
 * explanation.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class AltDnstaListener implements DialogInterface.OnClickListener {

	final AntiSpyFpListActivity activity;

	AltDnstaListener(AntiSpyFpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ListServiceConnection reads this key before showing that warning.
		Prefs.saveSkipExpOnRelaxedCriteria(
				activity.getApplicationContext(), true);

	}

}
