/*
 * Dialog button handler that saves skip_explanation as true, so ListServiceConnection stops
 * showing its potential-spy-apps note.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class ListDnstaListener implements DialogInterface.OnClickListener {

	final AntiSpyFpListActivity activity;

	ListDnstaListener(AntiSpyFpListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Prefs.saveSkipExplanation(activity.getApplicationContext(),
				true);
	}

}
