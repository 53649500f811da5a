/*
 * Wraps one interstitial ad loader behind static methods. preloadFullscreenAd(context) stores the
 * context and asks the ad SDK to preload. The listener callback onAdReady sets a shared ready
 * flag, and showFullscreenAd shows an ad only while that flag is set, then starts the next preload
 * at once. When the ad is not ready, a retry is scheduled 30 seconds later. The context is cast to
 * Activity, so it must be one, and preloadFullscreenAd must run first or show does nothing.
 */
package com.ralberel.girls.skins.jwp.girl.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKUtils {

    private static FullscreenLoader loader = new FullscreenLoader();
    /**
     * Static and replaced on each preloadFullscreenAd(context) call; delayed retries use whichever
     * context was stored last.
     */
    private static Context mContext;

    private static class FullscreenLoader implements Interstitial.InterstitialListener {

        /**
         * Static, so it is shared; each preload resets it to false until onAdReady fires.
         */
        private static boolean isReady = false;

        public boolean isReady() {
            return isReady;
        }

        public void preloadFullscreenAd() {
            isReady = false;
            Interstitial interstitial = Interstitial.get(mContext, DeviceUtils.getAdFullscreenParams(mContext));
            // The listener is registered before the preload request so that its ready callbacks
            // reach this loader.
            interstitial.setListener(this);
            SDKManager.get().preloadFullscreenAd((Activity) mContext);
        }

        public void showFullscreenAd() {
            if (isReady) {
                SDKManager.get().showFullscreenAd((Activity) mContext);
                // The new preload clears isReady, so a second show call right away shows nothing
                // until the next ad is ready.
                preloadFullscreenAd();
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {

        }

        @Override
        public void onAdLoadFailed(Interstitial.ErrorCode errorCode) {

        }

        @Override
        public void onAdReady(InterstitialAd interstitialAd) {
            isReady = true;
        }

        @Override
        public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    preloadFullscreenAd();
                }
            };
            // The Handler binds to the calling thread's Looper, and 30000 ms is 30 seconds before
            // the retry.
            new Handler().postDelayed(runnable, 30000);
        }

        @Override
        public void onAdClick(InterstitialAd interstitialAd) {

        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {

        }
    }

    public static void preloadFullscreenAd(Context context) {
        mContext = context;
        loader.preloadFullscreenAd();
    }

    public static boolean isReady() {
        return loader.isReady();
    }

    public static void showFullscreenAd() {
        loader.showFullscreenAd();
    }
}
