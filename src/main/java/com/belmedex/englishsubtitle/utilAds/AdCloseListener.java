/*
 * Callback run when an interstitial ad closes or cannot show.
 */
package com.belmedex.englishsubtitle.utilAds;

public interface AdCloseListener {
    void onAdClosed();
}
