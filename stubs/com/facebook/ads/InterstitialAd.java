// Stand-in for Facebook Audience Network, which is not served here: only the members this app calls.
// A request is logged and never filled, so nothing is ever loaded and no listener is called.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener listener) {
    }

    public void loadAd() {
        Log.d("Ads", "Facebook interstitial requested: " + placementId);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
