package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsOptionOneListener implements DialogInterface.OnClickListener {

	final AntiSpyFpDetailsActivity activity;

	DetailsOptionOneListener(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Delegates to the activity. The dialog closes on its own after the click.
		activity.optionOne();
	}

}
