// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
