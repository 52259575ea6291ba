// Stand-in for the ad service's initialization status (no registry here serves the ad library).
package com.google.android.gms.ads.initialization;

/**
 * No methods here, unlike the real getAdapterStatusMap.
 */
public interface InitializationStatus {
}
