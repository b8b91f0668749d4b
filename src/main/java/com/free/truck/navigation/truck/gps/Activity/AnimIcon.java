package com.free.truck.navigation.truck.gps.Activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Ties a screen's ad icon to load_ad: the icon shows once an interstitial is loaded, a tap on the
 * button shows that ad, and the icon pulses.
 */
public class AnimIcon {
    private Button btn;
    private ImageView img;
    private Activity activity;

    public AnimIcon(RelativeLayout rl, Button btn, ImageView img, Activity activity) {
        this.btn = btn;
        this.img = img;
        this.activity = activity;
    }

    public void onButtonClicked() {
        load_ad.load_ads(activity, img);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load_ad.show_ad(img);
            }
        });
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(img,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f));
        pulse.setDuration(600);
        pulse.setRepeatCount(ObjectAnimator.INFINITE);
        pulse.setRepeatMode(ObjectAnimator.REVERSE);
        pulse.start();
    }
}
