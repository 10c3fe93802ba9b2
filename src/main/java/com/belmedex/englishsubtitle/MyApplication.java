/*
 * Sets up process-wide services when the app starts and supplies the ExoPlayer data sources used
 * later. onCreate initializes OneSignal push handling, analytics, the user agent string and the
 * NewPipe extractor, and that user agent goes into every HTTP data source built afterwards.
 * buildDataSourceFactory puts a read-only cache over network and local sources. The cache and its
 * folder are created on first use and then reused. The inner handler turns the payload of a tapped
 * notification into an activity launch.
 */
package com.belmedex.englishsubtitle;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.belmedex.englishsubtitle.util.DownloaderImpl;
import com.example.util.AnalyticsTrackers;
import com.example.util.Constant;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.io.File;

import org.json.JSONObject;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.Localization;

public class MyApplication extends Application {

    /**
     * Created on first use by getDownloadCache and kept for the life of the process.
     */
    private Cache downloadCache;
    private File downloadDirectory;

    private static MyApplication mInstance;
    protected String userAgent;
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";


    /**
     * Setting the instance here lets getInstance return this object even to code that runs before
     * onCreate.
     */
    public MyApplication() {
        mInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // OneSignal Initialization
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).init();
        mInstance = this;
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        // Must be set before any buildHttpDataSourceFactory call, because that method passes it to
        // every HTTP request it builds.
        userAgent = Util.getUserAgent(this, "belmedex");
        // NewPipe needs a downloader and a localization before any extraction, and here the
        // localization is fixed to English in the US region.
        NewPipe.init(getDownloader(), new Localization("en", "US"));
    }

    protected Downloader getDownloader() {
        return DownloaderImpl.init(null);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Requests go to the cache first. Misses go to DefaultDataSourceFactory, which reads local and
     * content URIs itself and hands http(s) URIs to the factory built by
     * buildHttpDataSourceFactory.
     */
    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(this, listener, buildHttpDataSourceFactory(listener));
        return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }

    public boolean useExtensionRenderers() {
        return "withExtensions".equals("");
    }

    /**
     * Synchronized so that concurrent callers cannot open two SimpleCache instances on the same
     * folder. NoOpCacheEvictor never removes entries, so the folder keeps every cached file until
     * something else deletes it.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    /**
     * Uses app-specific external storage and falls back to internal storage when
     * getExternalFilesDir returns null, for example when external storage is unavailable.
     */
    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }

    /**
     * A null write sink makes the cache read-only, so content fetched from upstream is not stored.
     * Cached data is read through FileDataSource, and FLAG_IGNORE_CACHE_ON_ERROR switches to
     * upstream when reading the cache fails.
     */
    private static CacheDataSourceFactory buildReadOnlyCacheDataSource(DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSourceFactory(), null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

    /**
     * Handles taps on notifications: opens the video details, an external link
     * or the splash screen depending on the payload.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {


        /**
         * Callback method to handle in app Payload
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Retrieve the custom data attached to the notification
            JSONObject data = result.notification.payload.additionalData;

            // Start new intent if JSONObject data exists.
            if (data != null) {
                // optString with a null default returns null when the key is absent, and the
                // checks below rely on that.
                String videoId = data.optString("video_id", null);
                String externalLink = data.optString("external_link", null);

                // When the payload has no video_id key, tapping the notification opens nothing.
                if (videoId != null) {
                    // A video_id of "0" skips the video screen and tries the external link, then
                    // the splash screen.
                    if (!videoId.equals("0")) {
                        Intent intentVideoAct = new Intent(MyApplication.this, ActivityBelmeDexVideoDetails.class);
                        // The id is also stored in the shared Constant field, so other screens can
                        // read the most recently notified video.
                        Constant.LATEST_IDD = videoId;
                        intentVideoAct.putExtra("Id", Constant.LATEST_IDD);
                        intentVideoAct.putExtra("isNotification", true);
                        // Required because the activity is started from the Application context
                        // and not from an activity.
                        intentVideoAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentVideoAct);
                    } else {

                        // The literal "false" is treated the same as a missing link.
                        if (externalLink != null && !externalLink.equals("false")) {
                            Intent update = new Intent(Intent.ACTION_VIEW, Uri.parse(externalLink));
                            update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(update);
                        } else {
                            Intent intentSplashAct = new Intent(MyApplication.this, SplashActivity.class);
                            intentSplashAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentSplashAct);
                        }
                    }
                }
            }
        }
    }

}
