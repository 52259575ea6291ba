/*
 * Dialog button handler that forwards each click to the details activity's optionThree method,
 * using the activity it was given.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsOptionThreeListener implements DialogInterface.OnClickListener {

	final AntiSpyFpDetailsActivity activity;

	DetailsOptionThreeListener(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.optionThree();
	}

}
