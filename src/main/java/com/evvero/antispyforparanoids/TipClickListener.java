/*
 * Responds to a tip dialog button by advancing the activity's shared tip index, showing that tip,
 * and saving the index through the activity.
 */
package com.evvero.antispyforparanoids;

import android.content.DialogInterface;

class TipClickListener implements DialogInterface.OnClickListener {
	final AntiSpyFpStartActivity activity;
	TipClickListener (AntiSpyFpStartActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick (DialogInterface dialog, int which) { // advance to the next tip, wrapping around after the last one
		activity.tipIndex++;
		if (activity.tipIndex > activity.lastTipIndex)
			activity.tipIndex=0;
		try {
			// Titles are one-based: index 0 shows as "Tip no. 1".
			activity.showTipDialog ("Tip no. "+Integer.toString(activity.tipIndex+1),
					activity.tips[activity.tipIndex]);
		}
		catch (Exception ex){
			
		}
		AntiSpyFpStartActivity.storeNextTipIndex(activity, activity.tipIndex);
	}
}
