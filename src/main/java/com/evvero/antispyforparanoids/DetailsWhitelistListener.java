/*
 * Dialog button handler that adds the details activity's app to the whitelist through a static
 * helper, then confirms with a toast.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsWhitelistListener implements DialogInterface.OnClickListener {

	final AntiSpyFpDetailsActivity activity;

	DetailsWhitelistListener(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AntiSpyFpDetailsActivity.addToWhitelist(activity);
		activity.showToast("App Whitelisted");
	}

}
