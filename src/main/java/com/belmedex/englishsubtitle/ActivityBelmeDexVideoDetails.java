/*
 * Shows one video's details for the id held in Constant.LATEST_IDD. onCreate starts an AsyncTask
 * that fetches JSON, and onPostExecute fills mVideoList with the main items and mVideoListRelated
 * with their related videos. setResultSlider then binds the first item to the views, records it in
 * the recent table and starts stream extraction. Extraction runs on the RxJava io scheduler and
 * delivers on the main thread, storing the StreamInfo, a sorted stream list with its default
 * index, the title and an English subtitle URL before it reveals the play button. The options menu
 * toggles a favourite row and shares the video, while the lifecycle callbacks dispose and restart
 * extraction.
 */
package com.belmedex.englishsubtitle;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belmedex.englishsubtitle.util.ExtractorHelper;
import com.belmedex.englishsubtitle.util.ListHelper;
import com.example.adapter.RelatedAdapter;
import com.example.favorite.DatabaseHelper;
import com.example.favorite.RecentDatabaseHelper;
import com.example.item.ItemMostView;
import com.example.util.Constant;
import com.example.util.ItemOffsetDecoration;
import com.example.util.JsonUtils;
import com.example.youtube.YoutubeEnglishVideoPlay;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

public class ActivityBelmeDexVideoDetails extends AppCompatActivity {


    ProgressBar progressBar, progressBarVideo;
    WebView webViewDesc;
    LinearLayout adLayout, linearLayoutMain;
    TextView textViewTitle, textViewView, text_time, text_cat;
    ImageView imageViewVideo, imageViewPlay;
    JsonUtils jsonUtils;
    RelatedAdapter relatedAdapter;
    Toolbar toolbar;
    Menu menu;
    DatabaseHelper databaseHelper;
    RecentDatabaseHelper recentDatabaseHelper;
    RecyclerView recyclerViewRelatedVideo;
    /**
     * mVideoList receives every element of the HD_VIDEO array, but only index 0 is displayed.
     * mVideoListRelated collects the related entries of all elements and is handed to
     * RelatedAdapter.
     */
    ArrayList<ItemMostView> mVideoList, mVideoListRelated;
    /**
     * Stays null until setResultSlider runs with a non-empty list. onResume and both menu actions
     * check it before using it.
     */
    ItemMostView itemVideo;
    /**
     * Read once from the launching intent. When true, it suppresses the ad banner and sends back
     * navigation to MainActivity.
     */
    boolean isNotification;

    /**
     * Cleared at the start of each extraction and set only on success. The play click handler
     * treats null as "no extracted stream" and falls back to the YouTube player.
     */
    private StreamInfo currentInfo;
    /**
     * Subscription of the running extraction. It is disposed before a new one starts, on pause and
     * on destroy, so only the latest request can touch the views.
     */
    private Disposable currentWorker;
    private List<VideoStream> sortedVideoStreams;
    /**
     * Stays -1 until setupActionBar runs. getSelectedVideoStream only uses it when
     * sortedVideoStreams is non-empty.
     */
    private int selectedVideoStreamIndex = -1;
    /**
     * Keeps its empty default when the extracted video has no subtitle tagged "en", and is then
     * passed as an empty extra to the player.
     */
    String urlSub="";
    public String TAG = "";

    private void openNormalPlayer() {
    }
    /**
     * Filled from the extracted StreamInfo name and passed to the player as the "title" extra. It
     * is not taken from the JSON item.
     */
    String title="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        jsonUtils = new JsonUtils(this);
        jsonUtils.forceRTLIfSupported(getWindow());

        mVideoList = new ArrayList<>();
        mVideoListRelated = new ArrayList<>();

        databaseHelper = new DatabaseHelper(this);
        recentDatabaseHelper = new RecentDatabaseHelper(this);

        webViewDesc = findViewById(R.id.web_desc);
        textViewTitle = findViewById(R.id.text);
        textViewView = findViewById(R.id.text_view);
        imageViewPlay = findViewById(R.id.image_play);
        imageViewVideo = findViewById(R.id.image);
        linearLayoutMain = findViewById(R.id.lay_main);

        text_time = findViewById(R.id.text_time);
        text_cat = findViewById(R.id.text_cat_name);
        progressBar = findViewById(R.id.progressBar);
        progressBarVideo = findViewById(R.id.progressBarVideo);
        adLayout = findViewById(R.id.ad_view);

        recyclerViewRelatedVideo = findViewById(R.id.rv_most_video);
        recyclerViewRelatedVideo.setHasFixedSize(false);
        recyclerViewRelatedVideo.setNestedScrollingEnabled(false);
        // Related videos scroll horizontally. Nested scrolling is disabled so the list does not
        // compete with the page's outer scroll.
        recyclerViewRelatedVideo.setLayoutManager(new LinearLayoutManager(ActivityBelmeDexVideoDetails.this, LinearLayoutManager.HORIZONTAL, false));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.item_offset);
        recyclerViewRelatedVideo.addItemDecoration(itemDecoration);

        // The play button stays hidden and unclickable until extraction ends, whether it succeeds
        // or fails.
        imageViewPlay.setVisibility(View.GONE);
        imageViewPlay.setClickable(false);

        isNotification = getIntent().getBooleanExtra("isNotification", false);

        // Ads are shown only when the screen was not opened from a notification. The static
        // personalization_ad flag chooses between the personalized and non-personalized banner.
        if (!isNotification) {
            if (JsonUtils.personalization_ad) {
                JsonUtils.showPersonalizedAds(adLayout, ActivityBelmeDexVideoDetails.this);
            } else {
                JsonUtils.showNonPersonalizedAds(adLayout, ActivityBelmeDexVideoDetails.this);
            }
        }

        // The isRTL string resource is compared to the literal "true" to choose which side the
        // duration badge's background drawable points to.
        if (getResources().getString(R.string.isRTL).equals("true")) {
            text_time.setBackgroundResource(R.drawable.time_button_right_detail);
        } else {
            text_time.setBackgroundResource(R.drawable.time_button_left_detail);
        }

        // With no network, no request is made, so itemVideo stays null and the favourite-add and
        // share actions return without doing anything.
        if (JsonUtils.isNetworkAvailable(ActivityBelmeDexVideoDetails.this)) {
            new getVideoDetail().execute("https://api.example/api_belmedex/api.php?video_id=" + Constant.LATEST_IDD);
        }
    }


    /**
     * Builds a YouTube watch URL from the video id. The success and error callbacks both show and
     * enable the play button. After an error currentInfo stays null, so a click opens the YouTube
     * player instead of the in-app player.
     */
    private void getLinkvideo(String videoId) {
        if (JsonUtils.isNetworkAvailable(ActivityBelmeDexVideoDetails.this)) {
            currentInfo = null;
            if (currentWorker != null) currentWorker.dispose();
            // subscribeOn(io) keeps extraction off the UI thread, and observeOn(mainThread) lets
            // both callbacks change views directly.
            currentWorker = ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + videoId, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((@io.reactivex.annotations.NonNull StreamInfo result) -> {
                                currentInfo = result;
                                // setupActionBar must run before the button is enabled below,
                                // because the click path reads sortedVideoStreams through
                                // getSelectedVideoStream.
                                setupActionBar(result);
                                title=result.getName();

                                Log.d("getLinkvideo", "setupActionBarHandler() called with: info = [" + result + "] "+currentInfo.getVideoStreams());


                                // The first subtitle whose tag equals exactly "en" wins. For tags
                                // ["de", "en", "en-GB"], index 1's URL is taken and the loop
                                // breaks; "en-GB" alone would not match.
                                for (int i = 0; i < result.getSubtitles().size(); i++) {
                                    if (result.getSubtitles().get(i).getLanguageTag().equals("en")) {
                                        urlSub = result.getSubtitles().get(i).getUrl();
                                        break;
                                    }
                                }
                                imageViewPlay.setVisibility(View.VISIBLE);
                                imageViewPlay.setClickable(true);
                                progressBarVideo.setVisibility(View.GONE);

                            }
                            ,
                            (@io.reactivex.annotations.NonNull Throwable error) -> {
                                Log.d("getLinkvideo", "onError"+error.getMessage());

                                onError(error);
                                imageViewPlay.setVisibility(View.VISIBLE);
                                imageViewPlay.setClickable(true);
                                progressBarVideo.setVisibility(View.GONE);
                            }
                    );

        }

        // Swallow errors that reach the global handler instead of crashing
        RxJavaPlugins.setErrorHandler(throwable -> {
            // An UndeliverableException is unwrapped to its cause before the type checks. Every
            // branch, including the last, returns without rethrowing, so all errors reaching this
            // process-wide handler are dropped. It is installed on every call, even without
            // network, and replaces any handler set earlier.
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }
            if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
                return;
            }
            if (throwable instanceof InterruptedException) {
                return;
            }
            if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
                return;
            }
            if (throwable instanceof IllegalStateException) {
                return;
            }

            return;
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // Disposing here drops an unfinished extraction; onResume starts it again.
        if (currentWorker != null) currentWorker.dispose();
    }

    /**
     * On the first resume itemVideo is still null, so the first extraction comes from
     * setResultSlider rather than from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The play button stays hidden until an extraction ends, so one dropped in onPause runs again.
        if (itemVideo != null && imageViewPlay.getVisibility() != View.VISIBLE) getLinkvideo(itemVideo.getVideoId());
    }

    /**
     * Nulling the field after disposing keeps a later onPause from disposing a stale subscription
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentWorker != null) currentWorker.dispose();
        currentWorker = null;
    }


    protected boolean onError(Throwable e) {
        if (e instanceof ReCaptchaException) {
            return true;

        } else if (e instanceof IOException) {
            return true;

        } else if (e instanceof ContentNotAvailableException) {
            return true;

        }
        return true;
    }

    YoutubeStreamExtractor extractor = null;

    @Nullable
    private VideoStream getSelectedVideoStream() {
        // Returns null until setupActionBar has run, and when the video has no video streams. The
        // index is chosen over this same sorted list, so the two fields must always be replaced
        // together.
        return sortedVideoStreams != null && !sortedVideoStreams.isEmpty() ? sortedVideoStreams.get(selectedVideoStreamIndex) : null;
    }

    /**
     * Replaces sortedVideoStreams and selectedVideoStreamIndex together from one StreamInfo.
     * ListHelper merges the regular and video-only streams into one sorted list and picks the
     * default resolution index from that same list.
     */
    private void setupActionBar(StreamInfo info) {
        final boolean isExternalPlayerEnabled = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.use_external_video_player_key), false);


        sortedVideoStreams = ListHelper.getSortedStreamVideosList(this, info.getVideoStreams(), info.getVideoOnlyStreams(), false);
        selectedVideoStreamIndex = ListHelper.getDefaultResolutionIndex(this, sortedVideoStreams);
    }

    private void openVideoPlayer() {

        // Reached only when currentInfo is non-null and a video stream was selected.
        VideoStream selectedVideoStream = getSelectedVideoStream();
        Log.d("openVideoPlayer",selectedVideoStream.getResolution()+" "+selectedVideoStream.getUrl()+" "+urlSub);
        // The player receives the chosen stream URL, the subtitle URL (empty if none was found)
        // and the extracted title as the "url", "urlSub" and "title" extras.
        Intent intent = new Intent(this, OpenBelmeDexPlayerActivity.class);

        intent.putExtra("url", selectedVideoStream.getUrl());
        intent.putExtra("urlSub", urlSub);
        intent.putExtra("title", title);

        startActivity(intent);
    }

    /**
     * With an empty list it returns at once, leaving itemVideo null and the play button hidden.
     * Otherwise only the first item is used, and extraction is started for it whatever its type.
     */
    private void setResultSlider() {
        if (mVideoList.size() == 0) {
            return;
        }
        itemVideo = mVideoList.get(0);

        getLinkvideo(itemVideo.getVideoId());

        Log.d("mVideoList", mVideoList.size() + "");
        textViewTitle.setText(itemVideo.getVideoName());

        // getViewC is parsed with Integer.parseInt, so a non-numeric view count throws
        // NumberFormatException here.
        textViewView.setText(JsonUtils.Format(Integer.parseInt(itemVideo.getViewC())) + " (" + getResources().getString(R.string.views_text) + ")");

        // Transparent, so the layout background shows behind the description.
        webViewDesc.setBackgroundColor(Color.TRANSPARENT);
        webViewDesc.setFocusableInTouchMode(false);
        webViewDesc.setFocusable(false);
        webViewDesc.getSettings().setDefaultFontSize(14);
        webViewDesc.getSettings().setDefaultTextEncodingName("UTF-8");
        String mimeType = "text/html;charset=UTF-8";
        String encoding = "utf-8";
        // The description is inserted as HTML into a body styled with the bundled Poppins font
        // from assets, grey text and a 1.4 line height.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/myfonts/Poppins-Regular_0.ttf\")}body{font-family: MyFont;color: #666666;line-height:1.4}"
                + "</style></head>"
                + "<body>"
                + itemVideo.getDescription()
                + "</body></html>";
        webViewDesc.loadDataWithBaseURL(null, text, mimeType, encoding, null);

        text_cat.setText(itemVideo.getCategoryName());
        text_time.setText(itemVideo.getDuration());

        // YouTube items build the thumbnail URL from the video id. server_url and local items load
        // getImageUrl, and any other type leaves the image unset.
        switch (itemVideo.getType()) {
            case "youtube":
                Picasso.with(ActivityBelmeDexVideoDetails.this).load("http://img.youtube.com/vi/" + itemVideo.getVideoId() + "/hqdefault.jpg").into(imageViewVideo);
                break;
            case "server_url":
                Picasso.with(ActivityBelmeDexVideoDetails.this).load(itemVideo.getImageUrl()).into(imageViewVideo);
                break;
            case "local":
                Picasso.with(ActivityBelmeDexVideoDetails.this).load(itemVideo.getImageUrl()).into(imageViewVideo);
                break;
            default:
                break;
        }

        // itemVideo and currentInfo are read at click time, so the branch taken depends on whether
        // extraction has finished by then; a video without video streams opens the YouTube player.
        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (itemVideo.getType()) {
                    case "youtube": {
                        if (currentInfo == null || getSelectedVideoStream() == null) {
                            Intent intent = new Intent(ActivityBelmeDexVideoDetails.this, YoutubeEnglishVideoPlay.class);
                            intent.putExtra("id", itemVideo.getVideoId());
                            startActivity(intent);
                        } else {
                            openVideoPlayer();
                        }
                        break;
                    }
                    case "server_url": {
                        // The server_url and local branches are identical. Both pass the video URL
                        // under the "id" key to the server video activity.
                        Intent intent = new Intent(ActivityBelmeDexVideoDetails.this, ActivityBelmeDexServerVideo.class);
                        intent.putExtra("id", itemVideo.getVideoUrl());
                        intent.putExtra("title", itemVideo.getVideoName());
                        startActivity(intent);
                        break;
                    }
                    case "local": {
                        Intent intent = new Intent(ActivityBelmeDexVideoDetails.this, ActivityBelmeDexServerVideo.class);
                        intent.putExtra("id", itemVideo.getVideoUrl());
                        intent.putExtra("title", itemVideo.getVideoName());
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // A recent row is added only when none exists for Constant.LATEST_IDD, so revisits add no
        // duplicates. The row is keyed by that id rather than the item's own id, using the same
        // columns as the favourite table.
        ContentValues values = new ContentValues();
        if (!recentDatabaseHelper.getFavouriteByIdRecent(Constant.LATEST_IDD)) {
            values.put("id", Constant.LATEST_IDD);
            values.put("title", itemVideo.getVideoName());
            values.put("image", itemVideo.getImageUrl());
            values.put("rate", itemVideo.getViewC());
            values.put("type", itemVideo.getType());
            values.put("playid", itemVideo.getVideoId());
            values.put("time", itemVideo.getDuration());
            values.put("cname", itemVideo.getCategoryName());
            recentDatabaseHelper.addFavouriteRecent("recentfavourite", values, null);
        }

        // The adapter is created only after parsing ends, so it receives the whole related list at
        // once.
        relatedAdapter = new RelatedAdapter(ActivityBelmeDexVideoDetails.this, mVideoListRelated);
        recyclerViewRelatedVideo.setAdapter(relatedAdapter);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    // Create options menu(right side)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is stored because isFavourite and the favourite toggle change the icon of
        // menu.getItem(0), which must stay the favourite item in the menuvideo resource.
        getMenuInflater().inflate(R.menu.menuvideo, menu);
        this.menu = menu;
        isFavourite();
        return true;
    }

    // Menu Item Selected
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Toggles favourite state. Adding requires the loaded itemVideo, while removing needs
            // only Constant.LATEST_IDD, so a stored favourite can be removed before the detail
            // request finishes.
            case R.id.menu_fav:
                ContentValues values = new ContentValues();
                if (!databaseHelper.getFavouriteById(Constant.LATEST_IDD)) {
                    if (itemVideo == null) {
                        return true;
                    } else {
                        values.put("id", Constant.LATEST_IDD);
                        values.put("title", itemVideo.getVideoName());
                        values.put("image", itemVideo.getImageUrl());
                        values.put("rate", itemVideo.getViewC());
                        values.put("type", itemVideo.getType());
                        values.put("playid", itemVideo.getVideoId());
                        values.put("time", itemVideo.getDuration());
                        values.put("cname", itemVideo.getCategoryName());
                        databaseHelper.addFavourite("favourite", values, null);
                        menu.getItem(0).setIcon(R.drawable.ic_fav_hov);
                        Toast.makeText(ActivityBelmeDexVideoDetails.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    databaseHelper.removeFavouriteById(Constant.LATEST_IDD);
                    menu.getItem(0).setIcon(R.drawable.ic_fav);
                    Toast.makeText(ActivityBelmeDexVideoDetails.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.menu_share:
                // Nothing to share until the detail request completes.
                if (itemVideo == null) return true;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The shared text is three lines: the video name, the video URL, and the share_msg
                // string followed directly by the package name.
                share.putExtra(Intent.EXTRA_TEXT, itemVideo.getVideoName() + "\n" + itemVideo.getVideoUrl() + "\n" + getResources().getString(R.string.share_msg) + getPackageName());
                share.setType("text/plain");
                startActivity(share);
                // break falls through to the final return true, just like the early returns in the
                // other cases.
                break;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }

        return true;
    }

    /**
     * Runs a single GET of the detail JSON. onPreExecute shows the spinner and hides the main
     * layout, and onPostExecute reverses both before it parses.
     */
    private class getVideoDetail extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            linearLayoutMain.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressBar.setVisibility(View.GONE);
            linearLayoutMain.setVisibility(View.VISIBLE);
            // A result equal to "error" skips everything, with no toast. An empty result shows the
            // no_data toast and never calls setResultSlider.
            if (!s.equals("error")) {
                if (s != null && s.length() != 0) {
                    try {

                        JSONObject mainJson = new JSONObject(s);

                        // Each field is read with getString, which throws JSONException when a key
                        // is missing. The catch below ends parsing but keeps the items already
                        // added. Example: if the first element lacks "related", it is still in
                        // mVideoList, because it is added before that array is read.
                        JSONArray jsonArray = mainJson.getJSONArray("HD_VIDEO");
                        JSONObject objJson = null;

                        for (int i = 0; i < jsonArray.length(); i++) {

                            objJson = jsonArray.getJSONObject(i);

                            ItemMostView objItem = new ItemMostView();

                            objItem.setId(objJson.getString("id"));
                            objItem.setCategoryId(objJson.getString("cat_id"));
                            objItem.setCategoryName(objJson.getString("category_name"));
                            objItem.setVideoUrl(objJson.getString("video_url"));
                            objItem.setVideoId(objJson.getString("video_id"));
                            objItem.setVideoName(objJson.getString("video_title"));
                            objItem.setDuration(objJson.getString("video_duration"));
                            objItem.setDescription(objJson.getString("video_description"));
                            objItem.setImageUrl(objJson.getString("video_thumbnail_b"));
                            objItem.setType(objJson.getString("video_type"));
                            objItem.setViewC(objJson.getString("total_views"));
                            mVideoList.add(objItem);

                            // The related entries of every HD_VIDEO element are appended to the
                            // same list.
                            JSONArray jsonArrayVideo = objJson.getJSONArray("related");
                            if (jsonArrayVideo.length() != 0) {
                                for (int j = 0; j < jsonArrayVideo.length(); j++) {
                                    JSONObject objJsonVideo = jsonArrayVideo.getJSONObject(j);
                                    ItemMostView objItemVideo = new ItemMostView();

                                    // Related entries take their id from rel_vid and carry no
                                    // category id or description.
                                    objItemVideo.setId(objJsonVideo.getString("rel_vid"));
                                    objItemVideo.setCategoryName(objJsonVideo.getString("category_name"));
                                    objItemVideo.setVideoUrl(objJsonVideo.getString("video_url"));
                                    objItemVideo.setVideoId(objJsonVideo.getString("video_id"));
                                    objItemVideo.setVideoName(objJsonVideo.getString("video_title"));
                                    objItemVideo.setDuration(objJsonVideo.getString("video_duration"));
                                    objItemVideo.setImageUrl(objJsonVideo.getString("video_thumbnail_b"));
                                    objItemVideo.setType(objJsonVideo.getString("video_type"));
                                    objItemVideo.setViewC(objJsonVideo.getString("total_views"));

                                    mVideoListRelated.add(objItemVideo);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a JSONException, binding whatever was parsed. When nothing
                    // was parsed, its empty-list check returns at once.
                    setResultSlider();
                } else {
                    showToast(ActivityBelmeDexVideoDetails.this.getString(R.string.no_data));
                }
            }
        }
    }

    // Checking Database to know whether the video is in Favourite or not
    private void isFavourite() {
        if (databaseHelper.getFavouriteById(Constant.LATEST_IDD)) {
            menu.getItem(0).setIcon(R.drawable.ic_fav_hov);
        } else {
            menu.getItem(0).setIcon(R.drawable.ic_fav);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isNotification) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(ActivityBelmeDexVideoDetails.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
