/*
 * Runs once per process before any activity and sets up two process-wide singletons: the database
 * helper kept in HelperFactory, and the ImageLoader that the gallery thumbnails are drawn with.
 */
package com.ralberel.girls.skins.jwp.girl;

import android.app.Application;

import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Opens the content database and sets up the image loader that both fragments use.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any activity starts, because activities call HelperFactory.getHelper()
        // and use the result without a null check.
        HelperFactory.setHelper(getApplicationContext());
        // A second init keeps the first configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }
}
