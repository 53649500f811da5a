/*
 * Reacts to package-added or package-install broadcasts by looking up the new package in two JSON
 * maps kept in SharedPrefs. A package marked true in a map is flipped to false, and then an
 * install event is sent through ModernTracker. The regular map sends INSTALL and the promo map
 * sends PROMO_INSTALL, so a package is reported once per map.
 */
package com.ralberel.girls.skins.jwp.girl.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralberel.girls.skins.jwp.girl.analytics.AnalyticsHelper;
import com.ralberel.girls.skins.jwp.girl.sharedpreferences.SharedPrefs;
import com.inappertising.ads.tracking.ModernTracker;

import org.json.JSONObject;

public class AppInstallingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")||intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {

            SharedPrefs sharedPrefs = new SharedPrefs(context);
            try {
                // Data such as "package:com.example.app" split on ":" gives the package name at
                // index 1; without a colon the index throws and the catch below skips tracking.
                String packageName=intent.getDataString().split(":",-1)[1];

                JSONObject jsonObject = new JSONObject(sharedPrefs.getPackages4Install());
                // getBoolean throws when the package is absent, so untracked packages end in the
                // empty catch with no event sent.
                if (jsonObject.getBoolean(packageName)) {
                    // Clearing the flag before sending means a repeated broadcast for the same
                    // package finds false and sends nothing again.
                    sharedPrefs.setPackages4Install(packageName, false);
                    ModernTracker.getInstance(context).sendEvent(ModernTracker.TrackEvent.INSTALL, AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception ignored) {
            }

            // A separate try lets the promo check run even when the first map lookup threw.
            try {
                String packageName=intent.getDataString().split(":",-1)[1];

                JSONObject jsonObject = new JSONObject(sharedPrefs.getPackages4InstallPromo());
                if (jsonObject.getBoolean(packageName)) {
                    sharedPrefs.setPackages4InstallPromo(packageName, false);
                    ModernTracker.getInstance(context).sendEvent("PROMO_INSTALL", AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception ignored) {
            }

        }
    }
}
