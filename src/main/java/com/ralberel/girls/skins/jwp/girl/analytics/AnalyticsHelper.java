/*
 * Builds string maps of analytics parameters from the app's string resources, returning a fresh
 * HashMap on each call so callers can add or change entries without affecting other calls. The ad
 * variant starts from the base map and adds a placement entry. The app-wall variant builds the
 * same five resource keys on its own and adds a fixed request type.
 */
package com.ralberel.girls.skins.jwp.girl.analytics;

import android.content.Context;

import com.ralberel.girls.skins.jwp.girl.R;
import com.inappertising.ads.ad.AdParameters;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * Returns the five base keys plus "placement" from the ad parameters. HashMap accepts a null
     * value, so a null placement key is stored as null.
     */
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        Map<String, String> analyticsParams = constructParams(context);
        analyticsParams.put("placement", adParams.getPlacementKey());
        return analyticsParams;
    }

    public static Map<String, String> constructParams(Context context) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        return analyticsParams;
    }

    /**
     * Does not call constructParams, so any change to the five base keys has to be made in both
     * methods to keep the two maps matching. Adds request_type "appwall" on top of those keys.
     */
    public static Map<String, String> constructParamsAppWall(Context context) {
        Map<String, String> analyticsParams = new HashMap<String, String>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        analyticsParams.put("request_type", "appwall");
        return analyticsParams;
    }
    }
