/*
 * Dialog button handler that, on click, persists the start activity's current tip index through
 * its static storeNextTipIndex helper.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class CloseTipListener implements DialogInterface.OnClickListener {

	final AntiSpyFpStartActivity activity;

	CloseTipListener(AntiSpyFpStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AntiSpyFpStartActivity.storeNextTipIndex(activity, activity.tipIndex);
	}

}
