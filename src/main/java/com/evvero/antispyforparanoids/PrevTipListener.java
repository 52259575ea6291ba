/*
 * Dialog button handler that steps the start activity back one tip, wrapping from the first to
 * lastTipIndex, shows it and saves the index.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class PrevTipListener implements DialogInterface.OnClickListener {

	final AntiSpyFpStartActivity activity;

	PrevTipListener(AntiSpyFpStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.tipIndex--;
		// Example: at index 0 the decrement gives -1, which wraps to lastTipIndex.
		if (activity.tipIndex < 0) {
			activity.tipIndex = activity.lastTipIndex;
		}
		try {
			// Titles are 1-based: index 0 shows as Tip no. 1.
			String title = "Tip no. " + Integer.toString(activity.tipIndex + 1);
			String message = activity.tips[activity.tipIndex];
			activity.showTipDialog(title, message);
		} catch (Exception ex) {
		}
		// Saved even if showing the tip failed.
		AntiSpyFpStartActivity.storeNextTipIndex(activity, activity.tipIndex);
	}

}
