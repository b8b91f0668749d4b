// Stand-in for Facebook Audience Network, which is not served here: only the members this app calls.
// An empty banner of the asked height; a request is logged and never filled.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AbstractAdListener listener) {
    }

    public void loadAd() {
        Log.d("Ads", "Facebook banner requested: " + placementId);
    }
}
