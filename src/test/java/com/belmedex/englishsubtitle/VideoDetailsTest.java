/*
 * Robolectric tests for the video-details screen, run against the local server that TestHost.serve
 * maps the app's hosts to. The id to show travels through the static Constant.LATEST_IDD, which is
 * set before each activity is built. The helper open waits until the related list has rows before
 * any check runs. The tests then read back the text views, the favourite and recent databases, the
 * latest toast, and the intents the screen starts. Player choice is tested through play, which
 * waits for the play button, clicks it and returns the intent that was launched. One test holds
 * all background work in a PausedExecutorService to test pause and resume, and the last one calls
 * ListHelper directly.
 */
package com.belmedex.englishsubtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.database.DatabaseUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belmedex.englishsubtitle.util.ListHelper;
import com.example.favorite.DatabaseHelper;
import com.example.favorite.RecentDatabaseHelper;
import com.example.item.ItemMostView;
import com.example.util.Constant;
import com.example.youtube.YoutubeEnglishVideoPlay;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.stream.VideoStream;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    /**
     * The helper databases are opened on this same application, so they see the rows the activity
     * writes within a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each activity built below reaches the local server and not
        // the real hosts.
        TestHost.serve();
    }

    /** Opens the details of backend id and waits until its response has filled the screen. */
    private ActivityBelmeDexVideoDetails open(String id) {
        // Must be set before buildActivity, because the screen takes the id from this static
        // rather than from an intent.
        Constant.LATEST_IDD = id;
        // setup() takes the activity through create, start and resume, so the details request is
        // already under way when this returns.
        ActivityBelmeDexVideoDetails a = Robolectric.buildActivity(ActivityBelmeDexVideoDetails.class).setup().get();
        RecyclerView related = a.findViewById(R.id.rv_most_video);
        // The related list having children is the sign that the response was applied. idleUntil
        // gives up after 500 rounds of 20 ms looper time plus 20 ms real sleep, and the assertion
        // then fails.
        assertTrue(TestHost.idleUntil(() -> related.getAdapter() != null && related.getChildCount() > 0));
        return a;
    }

    private static String text(ActivityBelmeDexVideoDetails a, int id) {
        // The cast assumes the view with that id is a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the play button (shown once extraction ends), clicks it and returns the started intent. */
    private static Intent play(ActivityBelmeDexVideoDetails a) {
        View play = a.findViewById(R.id.image_play);
        assertTrue(TestHost.idleUntil(() -> play.getVisibility() == View.VISIBLE));
        play.performClick();
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one or null.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void detailsShowVideoAndRelatedAndRecordRecentOnce() {
        // The expected strings are the server's record for id 3 as the screen formats it.
        ActivityBelmeDexVideoDetails a = open("3");
        assertEquals("Greetings at Home", text(a, R.id.text));
        assertEquals("23.1K (Views)", text(a, R.id.text_view));
        assertEquals("Daily English", text(a, R.id.text_cat_name));
        assertEquals("02:55", text(a, R.id.text_time));
        RecyclerView related = a.findViewById(R.id.rv_most_video);
        assertEquals(7, related.getAdapter().getItemCount());

        RecentDatabaseHelper recent = new RecentDatabaseHelper(app);
        assertTrue(recent.getFavouriteByIdRecent("3"));
        // Opening the same id a second time must not add a second row, and the count on
        // recentfavourite checks exactly that.
        open("3");
        assertEquals(1, DatabaseUtils.queryNumEntries(recent.getReadableDatabase(), "recentfavourite"));

        // A related row opens that video's details.
        related.getChildAt(0).performClick();
        // Clicking a related row rewrites the static id to that row's id, "1", and starts this
        // same activity class again.
        assertEquals("1", Constant.LATEST_IDD);
        assertEquals(ActivityBelmeDexVideoDetails.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteAddThenRemoveAndShare() {
        ActivityBelmeDexVideoDetails a = open("3");
        DatabaseHelper db = new DatabaseHelper(app);
        MenuItem fav = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_fav);
        // getCreatedFromResId gives the drawable resource the icon was built from, which is the
        // outline ic_fav while the video is not a favourite.
        assertEquals(R.drawable.ic_fav, shadowOf(fav.getIcon()).getCreatedFromResId());

        // The handler is called directly with the real toolbar item. Each call toggles the state:
        // the first adds the favourite and the second removes it.
        a.onOptionsItemSelected(fav);
        assertTrue(db.getFavouriteById("3"));
        assertEquals(R.drawable.ic_fav_hov, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals(app.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());

        a.onOptionsItemSelected(fav);
        assertFalse(db.getFavouriteById("3"));
        assertEquals(R.drawable.ic_fav, shadowOf(fav.getIcon()).getCreatedFromResId());
        assertEquals(app.getString(R.string.favourite_remove), ShadowToast.getTextOfLatestToast());

        a.onOptionsItemSelected(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_share));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the title, a newline, the watch URL built from the video id, a
        // newline, then share_msg joined to the package name with no separator.
        assertEquals("Greetings at Home\nhttps://www.youtube.com/watch?v=gCfrL1spNxn\n"
                + app.getString(R.string.share_msg) + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Offline the details never arrive: share does nothing
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the active network set to null, the details never load.
        ActivityBelmeDexVideoDetails offline = Robolectric.buildActivity(ActivityBelmeDexVideoDetails.class).setup().get();
        // A bare RoboMenuItem with only the share id is enough. The handler still reports the item
        // as handled (true) but starts nothing.
        assertTrue(offline.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share)));
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void getFavouriteReturnsWhatWasAdded() {
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(db.getFavourite().isEmpty());
        // Rows are inserted directly with addFavourite. For "22", time is "01:0" plus its first
        // char, giving "01:02", and rate is "522".
        for (String id : new String[]{"22", "3"}) {
            ContentValues v = new ContentValues();
            v.put("id", id);
            v.put("title", "T" + id);
            v.put("image", "I" + id);
            v.put("rate", "5" + id);
            v.put("type", "server_url");
            v.put("playid", "P" + id);
            v.put("time", "01:0" + id.charAt(0));
            v.put("cname", "Science");
            db.addFavourite("favourite", v, null);
        }
        List<ItemMostView> all = db.getFavourite();
        assertEquals(2, all.size());
        ItemMostView f = all.get(0);
        // The column-to-getter mapping is checked here: rate to getViewC, playid to getVideoId,
        // time to getDuration and cname to getCategoryName.
        assertEquals(Arrays.asList("22", "T22", "I22", "522", "server_url", "P22", "01:02", "Science"),
                Arrays.asList(f.getId(), f.getVideoName(), f.getImageUrl(), f.getViewC(), f.getType(),
                        f.getVideoId(), f.getDuration(), f.getCategoryName()));
        // "22" comes back first even though 3 is numerically smaller, so the rows return in
        // insertion order.
        assertEquals("3", all.get(1).getId());
    }

    @Test
    public void playOpensPlayerWithExtractedDefaultStreamAndEnglishSubtitle() {
        Intent i = play(open("3"));
        assertEquals(OpenBelmeDexPlayerActivity.class.getName(), i.getComponent().getClassName());
        // For id 3 the server yields a 360p stream and an English timedtext URL, passed as the
        // "url" and "urlSub" extras.
        assertEquals("https://www.youtube.com/videoplayback?v=gCfrL1spNxn&q=360p", i.getStringExtra("url"));
        assertEquals("https://www.youtube.com/api/timedtext?v=gCfrL1spNxn&lang=en", i.getStringExtra("urlSub"));
        assertEquals("Greetings at Home", i.getStringExtra("title"));
    }

    @Test
    public void extractionDroppedWhenScreenPausesRunsAgainOnResume() {
        // the details request and the extraction wait in background until it is run
        PausedExecutorService background = new PausedExecutorService();
        // Both AsyncTask and the Rx io scheduler are routed to one paused executor, so nothing
        // runs in the background until runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(background);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(background));
        try {
            Constant.LATEST_IDD = "3";
            ActivityController<ActivityBelmeDexVideoDetails> c = Robolectric.buildActivity(ActivityBelmeDexVideoDetails.class).setup();
            // This first runAll runs the queued details request, and idle() then delivers its
            // result on the main thread.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // Pausing drops the running extraction, and resuming starts it again. The second
            // runAll executes the restarted job, which must still lead to the player.
            c.pause().resume();
            background.runAll();
            assertEquals(OpenBelmeDexPlayerActivity.class.getName(), play(c.get()).getComponent().getClassName());
        } finally {
            // Resetting the handler stops later tests from inheriting the paused io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void playFallsBackForUnavailableYoutubeAndServerVideos() {
        // Id 7's YouTube video is unavailable to extraction, so the app falls back to the YouTube
        // player with the raw video id in the "id" extra.
        Intent i = play(open("7"));
        assertEquals(YoutubeEnglishVideoPlay.class.getName(), i.getComponent().getClassName());
        assertEquals("QlY7Zkuvqdt", i.getStringExtra("id"));

        i = play(open("22"));
        // A server video skips YouTube extraction and goes to the server player, with its file URL
        // sent as "id".
        assertEquals(ActivityBelmeDexServerVideo.class.getName(), i.getComponent().getClassName());
        assertEquals("http://service.example/videos/clip1.mp4", i.getStringExtra("id"));
        assertEquals("Ocean Life Clip", i.getStringExtra("title"));

        // extracted, but without any video stream
        i = play(open("15"));
        // Id 15 extracts, but with no video stream the app takes the same YouTube fallback.
        assertEquals(YoutubeEnglishVideoPlay.class.getName(), i.getComponent().getClassName());
        assertEquals("atmUdjAWtGS", i.getStringExtra("id"));
    }

    /** The details path only meets an exact 360p; merge, order, nearest-lower and fallback are checked here. */
    @Test
    public void listHelperMergesSortsAndPicksDefaultOrNearestLower() {
        List<VideoStream> muxed = new ArrayList<>(), only = new ArrayList<>();
        for (String r : new String[]{"240p", "720p"}) muxed.add(new VideoStream("m" + r, r));
        for (String r : new String[]{"1080p", "480p60"}) only.add(new VideoStream("o" + r, r));

        // The last argument false gives descending order. Muxed 240p and 720p merge with
        // video-only 1080p and 480p60 into 1080p, 720p, 480p60, 240p.
        List<VideoStream> desc = ListHelper.getSortedStreamVideosList(app, muxed, only, false);
        List<String> res = new ArrayList<>();
        for (VideoStream s : desc) res.add(s.getResolution());
        assertEquals(Arrays.asList("1080p", "720p", "480p60", "240p"), res);
        // The list has no 360p, so the nearest lower resolution is chosen: 240p at index 3.
        assertEquals(3, ListHelper.getDefaultResolutionIndex(app, desc));
        // Passing true sorts ascending, so the muxed 240p stream (URL "m240p") comes first.
        assertEquals("m240p", ListHelper.getSortedStreamVideosList(app, muxed, only, true).get(0).getUrl());
        // Without 240p, nothing is lower than 360p, and the default index falls back to 0.
        assertEquals(0, ListHelper.getDefaultResolutionIndex(app, desc.subList(0, 3)));
    }
}
