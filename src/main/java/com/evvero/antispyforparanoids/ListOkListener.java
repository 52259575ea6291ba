package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

/**
 * The Class ListOkListener.
 */
class ListOkListener implements DialogInterface.OnClickListener {

	/**
	 * Instantiates a new ListOkListener.
	 * 
	 * @param activity
	 *            the activity
	 */
	ListOkListener(AntiSpyFpListActivity activity) {

	}

	/**
	 * Does nothing, so the explanation stays enabled and shows again on the next connect.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Exit Dialog
	}

}
