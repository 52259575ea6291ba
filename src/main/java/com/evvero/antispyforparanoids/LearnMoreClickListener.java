/*
 * Dialog button handler that opens a store page for another app, starting the intent from the
 * settings activity it holds.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;
import android.content.Intent;

class LearnMoreClickListener implements DialogInterface.OnClickListener {
	final Prefs prefs;

	LearnMoreClickListener(Prefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// createStoreIntent pins the intent to a matching store activity when one resolves,
		// otherwise leaves a plain view intent.
		Intent goToStoreIntent = Prefs
				.createStoreIntent(
						prefs.getApplicationContext(),
						"https://play.google.com/store/apps/details?id=com.quillbyte.avoidbeingspiedon");
		prefs.startActivity(goToStoreIntent);
	}

}
