/*
 * Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads). No ad server is
 * here, so nothing is ever loaded; each loadAd and show is logged under the tag "Ads".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial loadAd " + adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("Ads", "interstitial show " + adUnitId);
    }
}
