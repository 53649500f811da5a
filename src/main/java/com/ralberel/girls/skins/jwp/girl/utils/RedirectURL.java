package com.ralberel.girls.skins.jwp.girl.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RedirectURL {

    /**
     * Null until exec runs; after that it holds the last URL reached, even when a later hop
     * throws.
     */
    private String resultUrl=null;
    private Future longRunningTaskFuture;

    public void exec(final Context context, final String strUrl) {

        final ExecutorService threadPoolExecutor =
                Executors.newSingleThreadExecutor();

        final Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                // Seeded with the input so that a URL with no redirect resolves to itself.
                resultUrl = strUrl;
                try {
                    URL url = new URL(strUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Redirects are turned off so that each Location header can be read here
                    // rather than followed silently.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.connect();
                    // Follow redirects by hand until there is no Location header or a market:// link is reached
                    while (urlConnection != null && urlConnection.getHeaderField("Location") != null) {
                        String rightUrl = urlConnection.getHeaderField("Location");
                        urlConnection.disconnect();
                        resultUrl = rightUrl;
                        if (!rightUrl.contains("market://")) {
                            url = new URL(rightUrl);
                            urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setInstanceFollowRedirects(false);
                            urlConnection.connect();
                        } else {
                            urlConnection = null;
                        }
                    }
                    // Closes the last connection, the one that answered without a Location header.
                    if (urlConnection != null) urlConnection.disconnect();
                } catch (final Exception e) {
                    Log.getStackTraceString(e);
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        longRunningTaskFuture.cancel(true);
                    }
                });
            }
        };

        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
        // shutdown still runs the already submitted task, then lets the thread end; each exec call
        // builds its own executor.
        threadPoolExecutor.shutdown();

    }

    public void setResultUrl(String url){
        this.resultUrl = url;
    }

    public String getResultUrl(){
        return resultUrl;
    }

    public void destroyThread(){
        longRunningTaskFuture.cancel(true);
    }
}
