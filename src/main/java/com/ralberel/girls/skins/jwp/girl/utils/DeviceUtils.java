/*
 * Builds ad-request parameters for the inappertising library from app string resources. Both
 * methods fill the same app key, affiliate, publisher, market and created-date values, with
 * scale-to-fit and SMART_BANNER size. They differ only in placement key.
 */
package com.ralberel.girls.skins.jwp.girl.utils;

import android.content.Context;

import com.ralberel.girls.skins.jwp.girl.R;
import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

public class DeviceUtils {


    public static AdParameters getAdParams(Context context){

        // Each call reads the string resources again and builds a new AdParameters object.
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }

    /**
     * Same fields as getAdParams except the placement key, so editing the shared fields means
     * editing both methods.
     */
    public static AdParameters getAdFullscreenParams(Context context){
        return new AdParametersBuilder()
                .setAppKey(context.getString(R.string.app_key))
                .setAffId(context.getString(R.string.aff_id))
                .setPlacementKey("ir_game")
                .setPublisherId(context.getString(R.string.user_id))
                .setMarket(context.getString(R.string.market))
                .setCreatedDate(context.getString(R.string.created_date))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }
}
