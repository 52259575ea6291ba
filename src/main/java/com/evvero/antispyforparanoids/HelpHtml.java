/*
 * Help screen that loads a bundled HTML page from the app assets into a WebView with built-in zoom
 * controls. A banner ad below it is paused, resumed and destroyed along with the activity
 * lifecycle.
 */
package com.evvero.antispyforparanoids;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 *
 * Displays the Help Text in a WebKit stlye HTML view.
 *
 */
public class HelpHtml extends Activity {

	WebView helpView;

	
	@Override
	public void onCreate(Bundle icicle) {
		
		super.onCreate(icicle);
		setContentView(R.layout.helphtml);
		
		helpView = findViewById(R.id.html_help_text);
        helpView.loadUrl("file:///android_asset/AntiSpyForParanoidsHelpText.htm");
        helpView.getSettings().setBuiltInZoomControls(true);
		
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first steps through pages followed inside the help WebView. Only when its history
	    // is empty does the key reach the default handling, which closes the screen.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && helpView.canGoBack()) {
	        helpView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
	
	@Override
	public void onDestroy() {
		AdView adView = this.findViewById(R.id.adView);
		adView.destroy();
		super.onDestroy();
	}

	
	@Override
	public void onPause() {
		AdView adView = this.findViewById(R.id.adView);
		adView.pause();
		super.onPause();

	}// end onPause

	
	@Override
	public void onResume() {
		super.onResume();
		AdView adView = this.findViewById(R.id.adView);
		adView.resume();
	}// end onResume
	
}
