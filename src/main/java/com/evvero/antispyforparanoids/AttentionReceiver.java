package com.evvero.antispyforparanoids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Class AttentionReceiver. When the bound service reports state 1, the
 * progress dialog is dismissed and the app list is opened.
 */

class AttentionReceiver extends BroadcastReceiver {

	/** The activity. */
	final AntiSpyFpStartActivity activity;

	/**
	 * Instantiates a new AttentionReceiver.
	 * 
	 * @param activity
	 *            the activity
	 */

	AttentionReceiver(AntiSpyFpStartActivity activity) {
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
		// Both checks are needed: bound guards the service call, and any state other than 1 is
		// ignored.
		if (activity.bound && activity.service.getState() == 1) {
			try {
				// progressDialog may be null or already dismissed. The exception is swallowed so
				// the list still opens.
				activity.progressDialog.dismiss();
			} catch (Exception ex) {
			}
			// Runs on every qualifying broadcast, so a repeated state 1 opens the list again.
			activity.openAppList();
		}
	}

}
