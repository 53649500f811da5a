/*
 * These tests check which content WebActivity and VideoPlayerActivity show for given intent
 * extras. content() builds the activity with the intent and runs its full setup, then returns the
 * root view the activity set as its content. The tests cast that view to WebView or VideoView and
 * read what Robolectric's shadows recorded. An "html" extra loads a page from the asset folder by
 * URL, while the "private" type loads generated HTML that must name the app. A "videoLink" extra
 * becomes the video URI, and playback is expected to start without any user action.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.ralberel.girls.skins.jwp.girl.activities.VideoPlayerActivity;
import com.ralberel.girls.skins.jwp.girl.activities.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class WebAndVideoTest extends AppTest {

    /**
     * The application context is used only to build explicit intents aimed at each activity class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends Activity> View content(Class<T> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Taking child 0 assumes the activity set a single root view as its content. Any other
        // view there would make the caller's cast fail.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void webActivityLoadsTheAssetPageOrThePolicyUnderTheAppName() {
        WebView page = (WebView) content(WebActivity.class,
                new Intent(context, WebActivity.class).putExtra("html", "page.html"));
        // The bare file name from the extra is expected to be resolved against the app's asset
        // folder.
        assertEquals("file:///android_asset/page.html", shadowOf(page).getLastLoadedUrl());

        WebView policy = (WebView) content(WebActivity.class,
                new Intent(context, WebActivity.class).putExtra("type", "private"));
        // The policy is not loaded by URL but as data with a base URL, so the check reads the raw
        // HTML that was passed in.
        String html = shadowOf(policy).getLastLoadDataWithBaseURL().data;
        // The expected sentence is built from the app_name resource, so the assertion holds
        // whatever that string's value is.
        assertTrue(html.contains("how " + context.getString(R.string.app_name) + " Holdings, Inc."));
    }

    @Test
    public void videoPlayerPlaysTheLinkAtOnce() {
        VideoView video = (VideoView) content(VideoPlayerActivity.class,
                new Intent(context, VideoPlayerActivity.class).putExtra("videoLink", "http://videos.example/clip.mp4"));

        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://videos.example/clip.mp4", shadow.getVideoURIString());
        // START means the activity itself called start() during setup.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
