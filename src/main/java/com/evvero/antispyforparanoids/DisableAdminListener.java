/*
 * Dialog button handler that, when clicked, opens an info dialog on the details activity telling
 * the user how to deactivate a device administrator.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DisableAdminListener implements DialogInterface.OnClickListener {

	final AntiSpyFpDetailsActivity activity;

	DisableAdminListener(AntiSpyFpDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String title = "DISABLE ADMINISTRATOR";
		String message = "On the Security Settings Page;\n"
				+ "- Click on Device Administrators   and try to DEACTIVATE/UNTICK the Spy App that you "
				+ "(afterwards) want to Uninstall.\n"
				+ "- If that is impossible,   the App is Protected against Uninstallation.";
		// The text is shown through the activity's own info-dialog helper, after this dialog's
		// button was pressed.
		activity.showInfoDialog(title, message);
	}

}
