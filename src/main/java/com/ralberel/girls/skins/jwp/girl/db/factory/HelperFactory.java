/*
 * Process-wide holder for the ORMLite helper. App fills it once in onCreate, and all other code
 * reaches the DAOs through getHelper(), which returns null before that.
 */
package com.ralberel.girls.skins.jwp.girl.db.factory;

import android.content.Context;

import com.ralberel.girls.skins.jwp.girl.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Holds the app's one DatabaseHelper, set by the Application when the app starts.
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        // OpenHelperManager counts each getHelper call; a matching releaseHelper, as the tests
        // make after every test, lets the helper close.
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
}
