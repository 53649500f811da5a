/*
 * Stand-in for the ad SDK's close helper: closes quietly, ignoring a null and any error.
 */
package com.inappertising.ads.utils;

import java.io.Closeable;

public class Close {

    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
