package com.evvero.antispyforparanoids;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The Class StartServiceConnection.
 */
class StartServiceConnection implements ServiceConnection {

	/** The activity. */
	final AntiSpyFpStartActivity activity;

	/**
	 * Instantiates a new StartServiceConnection.
	 * 
	 * @param activity
	 *            the activity
	 */
	StartServiceConnection(AntiSpyFpStartActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ServiceConnection#onServiceConnected(android.content
	 * .ComponentName, android.os.IBinder)
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast holds only for a ServiceBinder. Any other binder type throws
		// ClassCastException.
		ServiceBinder serviceBinder = (ServiceBinder) binder;
		activity.service = serviceBinder.service;
		// Nothing else runs on connect. AttentionReceiver acts on the service later.
		activity.bound = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.
	 * content.ComponentName)
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// service stays assigned. AttentionReceiver checks bound before calling it.
		activity.bound = false;
	}

}
