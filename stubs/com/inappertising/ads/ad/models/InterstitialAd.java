/*
 * Stand-in for the ad SDK's fullscreen ad: it has no content.
 */
package com.inappertising.ads.ad.models;

public class InterstitialAd {
}
