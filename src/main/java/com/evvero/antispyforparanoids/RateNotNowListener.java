/*
 * Settings dialog button handler with an empty click body, so pressing it only closes the dialog.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class RateNotNowListener implements DialogInterface.OnClickListener {
	RateNotNowListener(Prefs prefs) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Exit dialog
	}

}
