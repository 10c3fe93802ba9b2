/*
 * Keeps one process-wide instance that builds a Google Analytics tracker per Target on first
 * request and returns that same tracker afterwards. initialize must run before getInstance, which
 * otherwise returns null; later initialize calls are ignored.
 */
package com.example.util;

import android.content.Context;

import com.belmedex.englishsubtitle.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one analytics tracker per target, made on first use.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;
    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    /**
     * Keeps the application context so the static instance does not hold on to the activity that
     * passed it in.
     */
    private AnalyticsTrackers(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            // Every target gets a tracker for the same ga_trackingId resource.
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker(mContext.getString(R.string.ga_trackingId)));
        }
        return mTrackers.get(target);
    }
}
