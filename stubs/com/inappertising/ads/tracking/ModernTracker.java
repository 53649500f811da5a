/*
 * Stand-in for the ad SDK's tracker, which no registry serves: it sends nothing anywhere and
 * logs each event with its parameters under the tag ModernTracker.
 */
package com.inappertising.ads.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ModernTracker {

    private static final String TAG = "ModernTracker";
    private static final ModernTracker INSTANCE = new ModernTracker();

    public enum TrackEvent {
        INSTALL
    }

    public static ModernTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void sendEvent(TrackEvent event, Map<String, String> params) {
        sendEvent(event.name(), params);
    }

    public void sendEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
