package com.evvero.antispyforparanoids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Class DetailsStatusReceiver. Refreshes the activity when the bound
 * service reports state 1.
 */
class DetailsStatusReceiver extends BroadcastReceiver {
	final AntiSpyFpDetailsActivity activity;

	/**
	 * Instantiates a new DetailsStatusReceiver.
	 * 
	 * @param activity
	 *            the activity
	 */
	DetailsStatusReceiver(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// bound is checked first so service is not called after a disconnect. Any state other than
		// 1 is ignored.
		if (activity.bound && activity.service.getState() == 1) {
			try {
				// dialog may be null or already gone. The failure is swallowed so refresh still
				// runs.
				activity.dialog.dismiss();
			} catch (Exception ex) {
			}
			activity.refresh();
		}
	}
}
