/*
 * Settings dialog button handler that saves skip_rating_request as true, ending the
 * every-seventh-visit rate prompt in Prefs.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class SkipRatingClickListener implements DialogInterface.OnClickListener {
	final Prefs prefs;
	SkipRatingClickListener(Prefs prefs) {
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.saveSkipRatingRequest(prefs.getApplicationContext(), true);
	}

}
