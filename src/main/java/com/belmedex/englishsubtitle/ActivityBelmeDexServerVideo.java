/*
 * Shows a video from the url in the launching intent, with the given title above it and standard
 * playback controls.
 */
package com.belmedex.englishsubtitle;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the video at the url of extra "id" under the title of extra "title".
 */
public class ActivityBelmeDexServerVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_video);
        TextView textTitle = findViewById(R.id.textVideoTitle);
        textTitle.setText(getIntent().getStringExtra("title"));
        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // The controller is anchored to the video view so its bar appears over the video; without
        // setMediaController the view would show no controls.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("id")));
        // start is called before the video has prepared; the view begins playback once it is
        // ready.
        videoView.start();
    }
}
