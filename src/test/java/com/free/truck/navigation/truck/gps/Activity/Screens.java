package com.free.truck.navigation.truck.gps.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Opens screens as the app does, and resets the static state that outlives a test. */
class Screens {

    static void reset() {
        Launcher.group1 = false;
        PagerMainActivity.group1 = PagerMainActivity.group2 = PagerMainActivity.group3 = false;
        PagerMainActivity.servicesAdmob = PagerMainActivity.healthAdmob = true;
        PagerMainActivity.entertainmentAdmob = PagerMainActivity.personalCareAdmob = true;
        load_ad.mInterstitial = null;
        load_ad.interstitialAd = null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the given intent names, as the intent's sender started it. */
    @SuppressWarnings("unchecked")
    static Activity follow(Intent intent) throws ClassNotFoundException {
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void gps(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The message of the dialog shown last, or null when none is showing. */
    static CharSequence alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }
}
