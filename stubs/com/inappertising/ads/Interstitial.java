/*
 * Stand-in for the ad SDK's fullscreen ad slot: one per activity, holding the listener that
 * SDKManager reports to.
 */
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

import java.util.Map;
import java.util.WeakHashMap;

public class Interstitial {

    private static final Map<Context, Interstitial> interstitials = new WeakHashMap<Context, Interstitial>();

    private InterstitialListener listener;

    public enum ErrorCode {
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd interstitialAd);

        void onAdLoadFailed(ErrorCode errorCode);

        void onAdReady(InterstitialAd interstitialAd);

        void onAdReadyFailed(ErrorCode errorCode);

        void onAdClick(InterstitialAd interstitialAd);

        void onDismiss(InterstitialAd interstitialAd);
    }

    public static synchronized Interstitial get(Context context, AdParameters params) {
        Interstitial interstitial = interstitials.get(context);
        if (interstitial == null) {
            interstitial = new Interstitial();
            interstitials.put(context, interstitial);
        }
        return interstitial;
    }

    static synchronized InterstitialListener listenerOf(Context context) {
        Interstitial interstitial = interstitials.get(context);
        return interstitial == null ? null : interstitial.listener;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }
}
