/*
 * Loads the embed page for the intent's "id" extra into a WebView with JavaScript on, which the
 * embedded player needs; a missing extra appends the text "null".
 */
package com.example.youtube;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.belmedex.englishsubtitle.R;

/**
 * Plays the YouTube video of extra "id" in the site's embedded player.
 */
public class YoutubeEnglishVideoPlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);
        WebView webView = findViewById(R.id.webViewYoutube);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("id"));
    }
}
