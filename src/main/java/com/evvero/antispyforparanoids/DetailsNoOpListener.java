/*
 * Details-screen dialog button handler that ignores its activity and does nothing when clicked.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsNoOpListener implements DialogInterface.OnClickListener {

	DetailsNoOpListener(AntiSpyFpDetailsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
