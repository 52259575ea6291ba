// Stand-in for the ad service's initialization callback (no registry here serves the ad library).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
	void onInitializationComplete(InitializationStatus status);
}
