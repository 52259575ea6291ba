/*
 * Dialog button handler that forwards each click to the details activity's optionOne method, using
 * the activity it was given.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsOptionOneListener implements DialogInterface.OnClickListener {

	final AntiSpyFpDetailsActivity activity;

	DetailsOptionOneListener(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.optionOne();
	}

}
