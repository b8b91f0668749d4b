/*
 * Checks the ad icon's timing on category screens under Robolectric's paused main looper. Eight
 * seconds after a screen opens, one AdMob request and one Facebook interstitial request are
 * logged. The icon stays invisible while nothing has loaded, and tapping the button then starts
 * nothing. A screen destroyed before the eight seconds pass leaves load_ad untouched.
 */
package com.free.truck.navigation.truck.gps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.free.truck.navigation.truck.gps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimIconTest {

    @Before
    public void setUp() {
        // load_ad and the screen flags are static and would otherwise carry over from an earlier
        // test.
        Screens.reset();
    }

    @Test
    public void eightSecondsAfterAScreenOpensTheIconAsksForAdsAndStaysHiddenWhileNoneIsLoaded() {
        Details details = Screens.open(Details.class, null);
        // The log is cleared after opening, so only requests made during the wait are counted.
        ShadowLog.reset();
        // At 7 seconds nothing has been requested yet; the single second idled next reaches the
        // 8-second mark.
        Screens.idle(7);
        assertNull(load_ad.mInterstitial);

        Screens.idle(1);
        assertNotNull(load_ad.mInterstitial);
        assertNotNull(load_ad.interstitialAd);
        List<String> requests = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            requests.add(item.msg);
        }
        assertEquals(List.of("AdMob interstitial requested: " + details.getString(R.string.admob_adbutton),
                "Facebook interstitial requested: " + details.getString(R.string.fb_adbutton)), requests);
        assertEquals(View.INVISIBLE, details.findViewById(R.id.img).getVisibility());

        details.findViewById(R.id.btn).performClick();
        assertEquals(View.INVISIBLE, details.findViewById(R.id.img).getVisibility());
        // With no ad loaded, the tap starts no activity.
        assertNull(Screens.next(details));
    }

    @Test
    public void aScreenLeftWithinEightSecondsAsksForNoAds() {
        ActivityController<HealthActivity> controller = Robolectric.buildActivity(HealthActivity.class).setup();
        Screens.idle(1);
        // The screen is destroyed after 1 second, and the 8 seconds idled next pass the mark while
        // it is gone.
        controller.pause().stop().destroy();
        Screens.idle(8);

        assertNull(load_ad.mInterstitial);
    }
}
