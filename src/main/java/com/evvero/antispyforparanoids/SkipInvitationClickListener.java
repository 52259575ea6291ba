/*
 * Settings dialog button handler that saves skip_invitation_to_block_mic as true, so
 * Prefs.onCreate stops showing the learn-more prompt.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class SkipInvitationClickListener implements DialogInterface.OnClickListener {
  
  final Prefs prefs;
  
  SkipInvitationClickListener(Prefs prefs) {
    this.prefs = prefs;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    Prefs.saveSkipInvitationToBlockMic(prefs.getApplicationContext(), true);
  }
}
