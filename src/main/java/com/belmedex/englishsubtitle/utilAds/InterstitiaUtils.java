/*
 * Keeps one interstitial ad, created on the first getInstance, which loads it at once and reloads
 * it after each close. showInterstitialAd either shows a loaded ad and hands its close to the
 * given listener, or calls the listener straight away. The caller's next step therefore goes in
 * the listener in both cases.
 */
package com.belmedex.englishsubtitle.utilAds;

import com.belmedex.englishsubtitle.MyApplication;
import com.belmedex.englishsubtitle.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial ad for the whole app. Showing it when it is not loaded closes at once.
 */
public class InterstitiaUtils {

    private static InterstitiaUtils instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener adCloseListener;

    private InterstitiaUtils() {
        interstitialAd = new InterstitialAd(MyApplication.getInstance());
        interstitialAd.setAdUnitId(MyApplication.getInstance().getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Runs the listener stored by the latest showInterstitialAd call, then requests
                // the next ad.
                adCloseListener.onAdClosed();
                loadAd();
            }
        });
        loadAd();
    }

    public static InterstitiaUtils getInstance() {
        if (instance == null) {
            instance = new InterstitiaUtils();
        }
        return instance;
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(AdCloseListener adCloseListener) {
        if (interstitialAd.isLoaded()) {
            // Stored only when the ad is shown, because the ad listener reads it on close.
            this.adCloseListener = adCloseListener;
            interstitialAd.show();
        } else {
            adCloseListener.onAdClosed();
        }
    }
}
