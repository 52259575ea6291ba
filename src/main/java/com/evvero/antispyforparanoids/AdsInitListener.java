/*
 * Receives the ads SDK's initialization callback; the constructor ignores its activity and
 * onInitializationComplete does nothing, so completion has no effect.
 */
package com.evvero.antispyforparanoids;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitListener implements OnInitializationCompleteListener {

  AdsInitListener(AntiSpyFpStartActivity activity) {
  }
  
  @Override
  public void onInitializationComplete(InitializationStatus status) {
  }
  
}
