/*
 * Shows a list screen with a banner ad and binds to AntiSpyFpService when it is created; the
 * binding is released either in onDestroy or through releaseResources. Both dialog helpers store
 * the dialog they show in the shared dialog field, so cleanup cancels only the most recently shown
 * one. The bound flag keeps unbindService from being called when no binding is recorded.
 */
package com.evvero.antispyforparanoids;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AntiSpyFpListActivity extends ListActivity {
	
	
	// Declare dialog here, so that it can be accessed when dismissing the dialog.
	AlertDialog dialog;
	
	int                 counts[];
	Drawable            icons[];
	String              labels[];
	String              packageNames[];
	int                 position=0;
	boolean             bound=false;
	ListView            listView;
	AntiSpyFpService    service;
	
	ServiceConnection connection = new ListServiceConnection(this);

	// Unbinds from the service and closes any open dialog.
	static void releaseResources(AntiSpyFpListActivity activity) {
		if(activity.bound){
			activity.unbindService(activity.connection);
			activity.bound=false;
		}

		// When no dialog has been shown, dialog is null and the resulting NullPointerException is
		// swallowed, as is any failure while cancelling.
		try {
			activity.dialog.cancel();
		} catch (Exception ex) {
		}
	}

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	
	public void onCreate(Bundle b) {
		
		super.onCreate(b);
		setContentView(R.layout.list_with_ad);
		
		Intent i = new Intent (AntiSpyFpListActivity.this,AntiSpyFpService.class);
		// BIND_AUTO_CREATE creates the service for this binding if it is not already running.
		bindService(i,connection,BIND_AUTO_CREATE);
		
	    listView=getListView();
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onPause() {
		AdView adView = this.findViewById(R.id.adView);
		adView.pause();
		super.onPause();
	}// onPause

	@Override
	public void onResume() {
		super.onResume();
		AdView adView = this.findViewById(R.id.adView);
		adView.resume();
	}// onResume

	

	/**
	 * Both buttons get listeners that receive this activity. The new dialog replaces whatever the
	 * dialog field held, so only the latest one is cancelled on cleanup.
	 */
	final void showInfoDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new ListOkListener(this));
		builder.setNegativeButton("DNSTA", new ListDnstaListener(this));
		dialog = builder.show();

	}// end showInfoDialog

	/**
	 * Built the same way as showInfoDialog but with its own pair of button listeners; DNSTA stands
	 * for "Do Not Show This Again".
	 */
	final void showWarningDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(true);
		builder.setPositiveButton("OK", new AltOkListener(this));
		builder.setNegativeButton("DNSTA", new AltDnstaListener(this));
		dialog = builder.show();
		
	}// end showWarningDialog

	public void onDestroy() {
		AdView adView = this.findViewById(R.id.adView);
		adView.destroy();
		super.onDestroy();
		
		// Mirrors releaseResources: unbinding only while bound, then clearing the flag, keeps the
		// same connection from being unbound twice.
		if(bound){
			unbindService(connection);
			bound=false;
		}

		// Do more safe cleanup.
		try {
			dialog.cancel();
		} catch (Exception ex) {
		}
	
	}// end onDestroy
	
	public void showToast(CharSequence text) {

		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	} // showToast
	
}
