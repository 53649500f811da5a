/*
 * Downloads one feed as text on a per-instance background thread and stores it in the static
 * result field. The resource integer sub_app picks the URL. execute submits load to a
 * single-thread executor and first cancels the previous run when isStarted shows a load in
 * progress. Callers read RequestTask.result once a load has finished.
 */
package com.ralberel.girls.skins.jwp.girl.utils;

import android.content.Context;
import android.net.Uri;

import com.ralberel.girls.skins.jwp.girl.R;
import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestTask {

    /**
     * Static, so every instance shares it. It stays null until a load succeeds, and a failed load
     * leaves the previous value in place.
     */
    public static String result;

    /**
     * Created once per instance and reused by each execute, so submissions run one after another.
     */
    private final ExecutorService threadPoolExecutor;
    private final Runnable longRunningTask;
    private final Context context;
    private Future longRunningTaskFuture;
    private boolean isStarted = false;

    public RequestTask(final Context context) {
        this.context = context;
        threadPoolExecutor = Executors.newSingleThreadExecutor();
        longRunningTask = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
    }

    /**
     * Needs an earlier execute, because the future is only assigned there; cancel(true) also
     * interrupts a load that is running.
     */
    public void cancel() {
        longRunningTaskFuture.cancel(true);
        isStarted = false;
    }

    public void execute() {
        // isStarted is true only between the start and end of load, so only an in-progress load is
        // cancelled.
        if (isStarted) {
            cancel();
        }
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    protected void load() {
        isStarted = true;
        Uri.Builder builder;
        final int subAppId = context.getResources().getInteger(R.integer.sub_app);
        // The feed to load depends on the sub_app resource value
        switch (subAppId) {
            case 1: {
                builder = Uri.parse("http://games.example/cb2/minecraft.json").buildUpon();
                break;
            }
            case 2: {
                builder = Uri.parse("http://games.example/cb2/gta.json").buildUpon();
                break;
            }
            default: {
                builder = Uri.parse("http://appwall.example:1628/appwall").buildUpon();
                // The builder appends both parameters, producing a query of type=app&incent=false.
                builder.appendQueryParameter("type", "app");
                builder.appendQueryParameter("incent","false");
                break;
            }
        }
        InputStream is = null;
        try {

            URL url = new URL(builder.build().toString());
            is = url.openStream();
            result = StreamUtils.streamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; is is still null when new URL or openStream
            // throws.
            Close.safeClose(is);
        }
        // The flag is cleared, so the next execute queues its load without cancelling. The shared
        // future may already be a load queued after this one, so it is not cancelled here.
        isStarted = false;
    }
}
