// Stand-in for Google Mobile Ads (AdMob), which is not served here: only the members this app calls.
// An empty banner view for layouts; a request is logged and never filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "AdMob banner requested");
    }
}
