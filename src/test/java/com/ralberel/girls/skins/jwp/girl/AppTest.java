/*
 * Base class for the Robolectric tests that gives them database access and a way to drain the main
 * looper.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralberel.girls.skins.jwp.girl.db.DatabaseHelper;
import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test in the app as Robolectric starts it; the database that App opened is released
 * afterwards, so the next test's App opens its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void releaseDatabase() {
        // Balances the getHelper call App made in onCreate, so the helper's count drops back
        // before the next test's App opens its own.
        OpenHelperManager.releaseHelper();
    }

    protected static DatabaseHelper db() {
        // The helper App created for the current test.
        return HelperFactory.getHelper();
    }

    protected static void idle() {
        // Runs every task queued on the main looper, such as pending fragment commits and
        // broadcast deliveries.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
