/*
 * Stand-in for the ad SDK's manager: a preload reports a loaded and ready ad at once to the
 * listener of that activity's interstitial; a show displays nothing, logs it and reports the
 * dismissal.
 */
package com.inappertising.ads;

import android.app.Activity;
import android.util.Log;

import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKManager {

    private static final String TAG = "SDKManager";
    private static final SDKManager INSTANCE = new SDKManager();

    public static SDKManager get() {
        return INSTANCE;
    }

    public void preloadFullscreenAd(Activity activity) {
        Log.i(TAG, "preload");
        Interstitial.InterstitialListener listener = Interstitial.listenerOf(activity);
        if (listener != null) {
            InterstitialAd ad = new InterstitialAd();
            listener.onAdLoaded(ad);
            listener.onAdReady(ad);
        }
    }

    public void showFullscreenAd(Activity activity) {
        Log.i(TAG, "show");
        Interstitial.InterstitialListener listener = Interstitial.listenerOf(activity);
        if (listener != null) {
            listener.onDismiss(new InterstitialAd());
        }
    }
}
