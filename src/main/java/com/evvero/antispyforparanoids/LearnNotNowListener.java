/*
 * Settings dialog button handler with an empty click body, so pressing it only closes the dialog.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class LearnNotNowListener implements DialogInterface.OnClickListener {
	LearnNotNowListener(Prefs prefs) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Exit dialog
	}

}
