/*
 * Dialog button handler that removes the details activity's app from the whitelist through a
 * static helper, then confirms with a toast.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsUnwhitelistListener implements DialogInterface.OnClickListener {

	final AntiSpyFpDetailsActivity activity;

	DetailsUnwhitelistListener(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AntiSpyFpDetailsActivity.removeFromWhitelist(activity);
		activity.showToast("App Un-Whitelisted");
	}

}
