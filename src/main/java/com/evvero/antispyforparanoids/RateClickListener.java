/*
 * Dialog button handler that opens this app's store listing through Prefs.createStoreIntent and
 * starts it from the settings activity.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;
import android.content.Intent;

class RateClickListener implements DialogInterface.OnClickListener {
	final Prefs prefs;

	RateClickListener(Prefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The intent is pinned to a store activity only when one resolves.
		Intent rateIntent = Prefs
				.createStoreIntent(
						prefs.getApplicationContext(),
						"https://play.google.com/store/apps/details?id=com.quillbyte.antispyforparanoids");
		prefs.startActivity(rateIntent);
	}

}
