package com.free.truck.navigation.truck.gps.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the MAIN/LAUNCHER activity of the manifest, under Robolectric.
 * Not a test; the README's start command runs it: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Screens.follow(launch);
        System.out.println("Started " + splash.getClass().getSimpleName() + " from the launcher");
        Screens.idle(4);
        Intent next = Screens.next(splash);
        Activity screen = next == null ? splash : Screens.follow(next);
        System.out.println("Screen reached after 4 s: " + screen.getClass().getSimpleName()
                + " (\"" + screen.getTitle() + "\")");
    }
}
