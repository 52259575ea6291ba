/*
 * Details-screen dialog button handler with an empty click body; the constructor discards its
 * activity argument.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class DetailsCancelListener implements DialogInterface.OnClickListener {

	DetailsCancelListener(AntiSpyFpDetailsActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Will just dismiss dialog...
	}

}
