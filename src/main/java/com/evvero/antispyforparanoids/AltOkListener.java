/*
 * List-screen dialog button handler whose click does nothing, so the dialog simply closes.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class AltOkListener implements DialogInterface.OnClickListener {
	AltOkListener(AntiSpyFpListActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Exit Dialog
	}

}
