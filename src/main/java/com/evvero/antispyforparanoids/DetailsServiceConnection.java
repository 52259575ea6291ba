package com.evvero.antispyforparanoids;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The Class DetailsServiceConnection.
 */
class DetailsServiceConnection implements ServiceConnection {
	
	/** The activity. */
	final AntiSpyFpDetailsActivity activity;
	
	/**
	 * Instantiates a new DetailsServiceConnection.
	 *
	 * @param activity the activity
	 */
	DetailsServiceConnection(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast holds only for a ServiceBinder. Any other binder type throws
		// ClassCastException.
		ServiceBinder serviceBinder = (ServiceBinder) binder;
		activity.service = serviceBinder.service;
		activity.bound = true;
		// loadDetails runs only after service and bound are both set, so it sees a connected
		// service.
		activity.loadDetails();
	}

	/* (non-Javadoc)
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Only the flag changes and service stays assigned. Callers must check bound before using
		// it.
		activity.bound = false;
	}

}
