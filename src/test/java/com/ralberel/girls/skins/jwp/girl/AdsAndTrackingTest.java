/*
 * Robolectric tests of the ad and install-tracking helpers, checked through what they log and
 * return. The first runs the fullscreen ad cycle on a live MainActivity. The second compares the
 * request parameter maps with the app's string resources. The third sends package-added broadcasts
 * to the install receiver and checks both the tracker log and the stored install flags.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralberel.girls.skins.jwp.girl.activities.MainActivity;
import com.ralberel.girls.skins.jwp.girl.analytics.AnalyticsHelper;
import com.ralberel.girls.skins.jwp.girl.receivers.AppInstallingReceiver;
import com.ralberel.girls.skins.jwp.girl.sharedpreferences.SharedPrefs;
import com.ralberel.girls.skins.jwp.girl.utils.DeviceUtils;
import com.ralberel.girls.skins.jwp.girl.utils.SDKUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsAndTrackingTest extends AppTest {

    /**
     * ShadowLog keeps the messages logged under a tag in call order, so a test can compare the
     * whole sequence.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void fullscreenAdIsReadyAfterPreloadAndTheNextIsPreloadedAfterShow() {
        // setup() takes the activity through create, start and resume, so App and the database are
        // ready before the SDK calls.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        SDKUtils.preloadFullscreenAd(activity);
        assertTrue(SDKUtils.isReady());
        SDKUtils.showFullscreenAd();

        // Exactly one preload before the show and one right after it, with nothing else under that
        // tag; the second isReady confirms the refill.
        assertEquals(Arrays.asList("preload", "show", "preload"), logs("SDKManager"));
        assertTrue(SDKUtils.isReady());
    }

    @Test
    public void analyticsAndAdParametersCarryTheAccountStrings() {
        Context context = RuntimeEnvironment.getApplication();
        // Expected values are read from string resources rather than written out, so the test does
        // not pin the account values.
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("aff", context.getString(R.string.aff_id));
        expected.put("pub", context.getString(R.string.user_id));
        expected.put("app", context.getString(R.string.app_key));
        expected.put("market", context.getString(R.string.market));
        expected.put("created_date", context.getString(R.string.created_date));

        assertEquals(expected, AnalyticsHelper.constructParams(context));
        // Each variant is a copy of the base map plus one key: "placement" of "r_game" for
        // banners, "ir_game" for fullscreen, and "request_type" of "appwall" for the app wall.
        Map<String, String> banner = new HashMap<String, String>(expected);
        banner.put("placement", "r_game");
        assertEquals(banner, AnalyticsHelper.constructParams(context, DeviceUtils.getAdParams(context)));
        Map<String, String> fullscreen = new HashMap<String, String>(expected);
        fullscreen.put("placement", "ir_game");
        assertEquals(fullscreen, AnalyticsHelper.constructParams(context, DeviceUtils.getAdFullscreenParams(context)));
        Map<String, String> appWall = new HashMap<String, String>(expected);
        appWall.put("request_type", "appwall");
        assertEquals(appWall, AnalyticsHelper.constructParamsAppWall(context));
    }

    private static void packageAdded(Context context, String packageName) {
        // Robolectric drops the manifest filter's data scheme, so the broadcast names the manifest
        // receiver as the system's resolution would.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .setComponent(new ComponentName(context, AppInstallingReceiver.class)));
        // Broadcasts are delivered on the main looper, so idle() runs the receiver before the test
        // moves on.
        idle();
    }

    @Test
    public void installOfAFlaggedPackageIsTrackedOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs sharedPrefs = new SharedPrefs(context);
        // Flags one package in the app-wall list and one in the promo list; only flagged packages
        // are expected in the tracker log.
        sharedPrefs.setPackages4Install("com.wall.app", true);
        sharedPrefs.setPackages4InstallPromo("com.promo.app", true);

        packageAdded(context, "com.wall.app");
        // A repeated install must not be tracked a second time, and "com.other.app", in neither
        // list, must log nothing.
        packageAdded(context, "com.wall.app");
        packageAdded(context, "com.promo.app");
        packageAdded(context, "com.other.app");

        // Both expected log lines end with the app-wall parameter map in its toString form, so
        // they are built from the same call.
        String params = AnalyticsHelper.constructParamsAppWall(context).toString();
        assertEquals(Arrays.asList("INSTALL " + params, "PROMO_INSTALL " + params), logs("ModernTracker"));
        // The flags stay in the stored JSON set to false rather than being removed; getBoolean
        // would throw on a missing key.
        assertEquals(false, new JSONObject(sharedPrefs.getPackages4Install()).getBoolean("com.wall.app"));
        assertEquals(false, new JSONObject(sharedPrefs.getPackages4InstallPromo()).getBoolean("com.promo.app"));
    }
}
