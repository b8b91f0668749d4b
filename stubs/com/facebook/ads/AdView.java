// Stand-in for Facebook Audience Network, which is not served here: only the members this app calls.
// An empty banner, the full width and the height of its AdSize; a request is logged and never filled.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private final String placementId;
    private final int height;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        height = (int) (adSize.height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    public void setAdListener(AbstractAdListener listener) {
    }

    public void loadAd() {
        Log.d("Ads", "Facebook banner requested: " + placementId);
    }
}
