/*
 * Each test starts from TestHost.serve() and watches the app through Robolectric shadows: the
 * intents it starts, its toasts and its views. It polls with TestHost.idleUntil and asserts the
 * boolean result where the wait must succeed. Tests that need a failing or empty backend swap the
 * standin.port system property and put the old value back in finally, so later tests still reach
 * the usual server. Static state such as SplashActivity.mListItem and Constant.LATEST_IDD is read
 * directly to check what was parsed or chosen.
 */
package com.belmedex.englishsubtitle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.util.Constant;
import com.onesignal.OneSignal;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONObject;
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

import standin.StandInServer;

/** The splash, the main screen (paging, About us, row tap), a tapped notification. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestHost.serve();
    }

    @Test
    public void splashReadsCategoriesThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestHost.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The splash must both set CLEAR_TOP on the main intent and finish itself.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());
        assertEquals(3, SplashActivity.mListItem.size()); // categories.tsv holds 3
    }

    @Test
    public void splashErrorShowsToastAndStaysOpen() throws Exception {
        String port = System.getProperty("standin.port");
        // Binding port 0 takes a free port, and try-with-resources closes it at once, so the app
        // is pointed at a port where nothing listens and its request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("standin.port", String.valueOf(closed.getLocalPort()));
        }
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue(TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Plaese Connect 3G/4G", ShadowToast.getTextOfLatestToast());
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(SplashActivity.mListItem.isEmpty());
        } finally {
            System.setProperty("standin.port", port);
        }
    }

    /**
     * Waits until the adapter holds exactly rows items and at least one row is laid out, asserts
     * that this happened, then returns the list.
     */
    private static RecyclerView listOf(MainActivity main, int rows) {
        RecyclerView list = main.findViewById(R.id.rv_video);
        assertTrue(TestHost.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0));
        return list;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position and waits until no layout is pending; the result of
        // this wait is not checked, and callers confirm a new page through listOf.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestHost.idleUntil(() -> !list.isLayoutRequested());
    }

    @Test
    public void mainListPagesUntilNoMoreVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pages arrive ten at a time: 10, then 20, then the remaining 3 for a total of 23.
        RecyclerView list = listOf(main, 10);
        scrollToEnd(list);
        list = listOf(main, 20);
        scrollToEnd(list);
        list = listOf(main, 23); // videos.tsv holds 23
        // No toast at this point shows that the message below comes from scrolling past the last
        // page, not from loading it.
        assertNull(ShadowToast.getTextOfLatestToast());
        scrollToEnd(list);
        assertTrue(TestHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(main.getString(R.string.no_more_video), ShadowToast.getTextOfLatestToast());
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingMainScreenWhileAPageIsOnItsWay() {
        // PausedExecutorService holds the AsyncTask background work until runAll, so the first
        // page's request finishes only after the activity is gone.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView first = c.get().findViewById(R.id.rv_video);
        c.pause().stop().destroy(); // before the first page arrives
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The late result must not throw, and the old list must still be visible.
        assertEquals(View.VISIBLE, first.getVisibility());
        // Restores the default AsyncTask executor before the second activity is built.
        ShadowPausedAsyncTask.reset();

        ActivityController<MainActivity> d = Robolectric.buildActivity(MainActivity.class).setup();
        scrollToEnd(listOf(d.get(), 10)); // the next page is asked for 1200 ms later
        d.pause().stop().destroy();
        // Advancing the clock 1500 ms after destroy lets the delayed request fire on a destroyed
        // activity; the test passes when nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void aboutUsWithoutRecordShowsNoData() throws Exception {
        // Builds a data folder with copies of the category and video files from stubs/server/data,
        // but with an about.tsv that holds only its header line, so the about request finds no
        // record.
        Path data = Files.createTempDirectory("standin");
        for (String f : new String[]{"categories.tsv", "videos.tsv"})
            Files.copy(Paths.get("stubs/server/data", f), data.resolve(f));
        Files.write(data.resolve("about.tsv"), "#field\tvalue\n".getBytes());
        // standin.data is set only while StandInServer.start runs and is cleared right after, so
        // it does not reach later tests; port 0 lets the server pick a free port, read back
        // through port().
        System.setProperty("standin.data", data.toString());
        StandInServer empty = StandInServer.start(0);
        System.clearProperty("standin.data");
        String port = System.getProperty("standin.port");
        System.setProperty("standin.port", String.valueOf(empty.port()));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A RoboMenuItem is passed straight to onOptionsItemSelected, without the toolbar
            // menu.
            main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
            assertTrue(TestHost.idleUntil(() -> main.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            System.setProperty("standin.port", port);
            // The extra server is stopped after the port is restored, whether the test passed or
            // not.
            empty.stop();
        }
    }

    @Test
    public void aboutUsShowsRecordAndBackReturnsToTappableList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        listOf(main, 10);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Here the item comes from the toolbar's real menu, so the menu_about entry must exist
        // there.
        assertTrue(main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.menu_about)));
        assertTrue(TestHost.idleUntil(() -> main.findViewById(R.id.text_email) != null
                && ((TextView) main.findViewById(R.id.text_email)).length() > 0));
        assertEquals("English Subtitle", ((TextView) main.findViewById(R.id.text_app_name)).getText().toString());
        assertEquals("support@service.example", ((TextView) main.findViewById(R.id.text_email)).getText().toString());
        assertEquals("1.0", ((TextView) main.findViewById(R.id.text_version)).getText().toString());
        assertEquals("English Subtitle Team", ((TextView) main.findViewById(R.id.text_company)).getText().toString());

        // Back must remove the about views rather than close the activity, leaving the list shown
        // with its 10 rows and still clickable.
        main.onBackPressed();
        TestHost.idleUntil(() -> main.findViewById(R.id.text_app_name) == null);
        assertNull(main.findViewById(R.id.text_app_name));
        RecyclerView list = listOf(main, 10);
        assertTrue(list.isShown());
        // Third row: video id 3 of videos.tsv
        assertEquals("Greetings at Home", ((TextView) list.getChildAt(2).findViewById(R.id.text)).getText().toString());
        // The tap sets Constant.LATEST_IDD to that row's video id before the details activity
        // starts.
        list.getChildAt(2).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityBelmeDexVideoDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("3", Constant.LATEST_IDD);
    }

    @Test
    public void tappedNotificationOpensVideoLinkOrApp() throws Exception {
        // handleNotificationOpen is given the notification's data JSON. Each
        // getNextStartedActivity call consumes one intent, so every case below sees only its own.
        OneSignal.handleNotificationOpen(new JSONObject().put("video_id", "5"));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityBelmeDexVideoDetails.class.getName(), video.getComponent().getClassName());
        assertEquals("5", Constant.LATEST_IDD);
        assertTrue(video.getBooleanExtra("isNotification", false));

        // video_id "0" means no video: a real external_link is opened with ACTION_VIEW, while the
        // text "false" falls back to the splash.
        OneSignal.handleNotificationOpen(new JSONObject().put("video_id", "0").put("external_link", "http://service.example/news"));
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://service.example/news"), link.getData());

        OneSignal.handleNotificationOpen(new JSONObject().put("video_id", "0").put("external_link", "false"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Without video_id nothing starts, even when a link is present.
        OneSignal.handleNotificationOpen(new JSONObject().put("external_link", "http://service.example/news"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back from the details opened by the notification goes to the main screen.
        ActivityBelmeDexVideoDetails details = Robolectric.buildActivity(ActivityBelmeDexVideoDetails.class, video).setup().get();
        // The activity is built from the notification intent, so isNotification is true; back must
        // then start MainActivity with CLEAR_TOP and finish the details activity.
        details.onBackPressed();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(details.isFinishing());
    }
}
