/*
 * Needs no layout file: a VideoView created in code is the whole content view. start() is called
 * before the view is laid out; the VideoView waits until the stream is prepared before it plays.
 */
package com.ralberel.girls.skins.jwp.girl.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the extra "videoLink" at once, with the platform's media controls.
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController mediaController = new MediaController(this);
        // The controller bar is placed over the video view it is anchored to.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The extra is required, because Uri.parse does not accept null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoLink")));
        videoView.start();
    }
}
