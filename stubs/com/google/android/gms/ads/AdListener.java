// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members this app calls.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
