/*
 * Dialog button handler that forwards each click to the details activity's optionTwo method, using
 * the activity it was given.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsOptionTwoListener implements DialogInterface.OnClickListener {

	final AntiSpyFpDetailsActivity activity;

	DetailsOptionTwoListener(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.optionTwo();
	}

}
