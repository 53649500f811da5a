/*
 * Stand-in for the ad SDK's ad parameters: it keeps only the placement, the one value that the
 * app reads back.
 */
package com.inappertising.ads.ad;

public class AdParameters {

    private final String placementKey;

    AdParameters(String placementKey) {
        this.placementKey = placementKey;
    }

    public String getPlacementKey() {
        return placementKey;
    }
}
