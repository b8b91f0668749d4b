/*
 * Checks Launcher, the splash screen. A first run stores a mark ten days ahead in the default
 * preferences, clears "firstrun" and opens PagerMainActivity after more than 3 and at most 4
 * seconds. group1 becomes true only once the stored mark is in the past. Returning with GPS off
 * shows the GPS alert. Rotating or leaving during the splash still opens the main screen exactly
 * once.
 */
package com.free.truck.navigation.truck.gps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void firstRunStoresTenDayMarkThenOpensMainScreen() {
        // Now is rounded down to a whole second, because the stored mark is a multiple of 1000;
        // for example, 12345 ms becomes 12000.
        long before = System.currentTimeMillis() / 1000 * 1000;
        Launcher launcher = Screens.open(Launcher.class, null);
        long after = System.currentTimeMillis();

        // 864000000 ms is 10 × 86400 s × 1000, ten days. Subtracting it recovers the time of the
        // first run.
        long mark = defaults.getLong("10days", 0) - 864000000L;
        assertTrue(mark >= before && mark <= after && mark % 1000 == 0);
        assertFalse(app.getSharedPreferences("com.free.truck.navigation.truck.gps", Context.MODE_PRIVATE)
                .getBoolean("firstrun", true));
        assertFalse(PagerMainActivity.group1);

        // At 3 seconds nothing has started; one more second brings the main screen.
        Screens.idle(3);
        assertNull(Screens.next(launcher));
        Screens.idle(1);
        assertEquals(PagerMainActivity.class.getName(), Screens.next(launcher).getComponent().getClassName());
    }

    @Test
    public void screensReadGroup1OnlyOnceTheTenDayMarkHasPassed() {
        // With "firstrun" already false, Launcher keeps the "10days" value written below instead
        // of storing a new one.
        app.getSharedPreferences("com.free.truck.navigation.truck.gps", Context.MODE_PRIVATE)
                .edit().putBoolean("firstrun", false).commit();

        // A mark ten days in the future leaves group1 false. The mark one second in the past, set
        // next, sets it true.
        defaults.edit().putLong("10days", System.currentTimeMillis() + 864000000L).commit();
        Screens.open(Launcher.class, null);
        assertFalse(PagerMainActivity.group1);

        defaults.edit().putLong("10days", System.currentTimeMillis() - 1000).commit();
        Screens.open(Launcher.class, null);
        assertTrue(PagerMainActivity.group1);
    }

    @Test
    public void comingBackWithGpsOffShowsTheGpsAlert() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Screens.gps(false);
        // GPS is switched off after the first start, so only the return path sees it off. The 2
        // seconds idled let the alert appear before any splash step runs.
        controller.pause().stop().restart().resume();
        Screens.idle(2);

        assertEquals("Your Gps Must On For Better Result", Screens.alertMessage().toString());
        assertNull(Screens.next(controller.get()));
    }

    @Test
    public void turningThePhoneOrLeavingDuringTheSplashStillOpensTheMainScreenOnce() {
        Screens.gps(true);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Screens.idle(1);
        // The activity is recreated after 1 second, then left and resumed. After 10 seconds in
        // all, only one intent has been started, so the second read below is null.
        controller.recreate();
        Screens.idle(1);
        controller.pause().stop().restart().resume();
        Screens.idle(8);

        assertEquals(PagerMainActivity.class.getName(), Screens.next(controller.get()).getComponent().getClassName());
        assertNull(Screens.next(controller.get()));
    }
}
