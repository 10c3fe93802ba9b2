/*
 * The static helpers work without an instance; only forceRTLIfSupported needs one, for the context
 * it reads the isRTL string from. The two banner methods differ only in the AdRequest they pass to
 * loadBanner.
 */
package com.example.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.belmedex.englishsubtitle.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network, formatting, layout direction and banner helpers shared by the screens.
 */
public class JsonUtils {

    public static boolean personalization_ad = false;
    private Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns the response body, or the literal "error" when the request fails.
     */
    public static String getJSONString(String url) {
        // HttpURLConnection's getInputStream throws for error statuses, so those, like I/O
        // failures, come back as "error"; callers must compare against that string because no
        // status is exposed.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "error";
        }
    }

    public void forceRTLIfSupported(Window window) {
        // setLayoutDirection exists from API 17 on, so older devices keep their default direction
        // even when isRTL is "true".
        if (context.getString(R.string.isRTL).equals("true") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Short view count: 999 -> "999", 1500 -> "1.5K", 2000000 -> "2M".
     */
    public static String Format(int n) {
        // Numbers below 1000, negatives included, come back as plain digits.
        if (n < 1000) return String.valueOf(n);
        String[] units = {"K", "M", "B"};
        double v = n;
        int i = -1;
        // Divides by 1000 at most three times, so units[i] never overruns. floor then truncates to
        // one decimal instead of rounding: 1999 -> 1.999 -> "1.9K", and 2500000 -> "2.5M".
        // Locale.US keeps the point as the decimal mark.
        while (v >= 1000 && i < 2) {
            v /= 1000;
            i++;
        }
        String s = String.format(java.util.Locale.US, "%.1f", Math.floor(v * 10) / 10);
        return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + units[i];
    }

    public static void showPersonalizedAds(LinearLayout layout, Activity activity) {
        loadBanner(layout, activity, new AdRequest.Builder().build());
    }

    public static void showNonPersonalizedAds(LinearLayout layout, Activity activity) {
        Bundle extras = new Bundle();
        // The "npa" extra set to "1" asks AdMob for non-personalized ads.
        extras.putString("npa", "1");
        loadBanner(layout, activity, new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    private static void loadBanner(LinearLayout layout, Activity activity, AdRequest request) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        // Each call adds a fresh banner to the layout, so calling twice shows two banners.
        layout.addView(adView);
        adView.loadAd(request);
    }
}
