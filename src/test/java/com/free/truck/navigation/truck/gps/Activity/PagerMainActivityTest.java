/*
 * Follows the app from the splash to the main screen. It checks that the grid shows two tiles with
 * their titles and icons, and that tile 0 opens Details and tile 1 opens truck_info.
 */
package com.free.truck.navigation.truck.gps.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.truck.navigation.truck.gps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerMainActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void splashLeadsToTilesThatOpenTheirScreens() throws Exception {
        Launcher launcher = Screens.open(Launcher.class, null);
        // Four seconds is past the splash delay, so the main-screen intent has been started.
        Screens.idle(4);
        PagerMainActivity main = (PagerMainActivity) Screens.follow(Screens.next(launcher));

        GridView grid = main.findViewById(R.id.home_grid);
        // The two child views are the rows that homeAdapter built for the two HomeModel items.
        assertEquals(2, grid.getChildCount());
        assertEquals("Nearby Places", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Truck Information", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Checks which drawable resource each icon was created from, not just that an image is
        // present.
        assertEquals(R.drawable.nearby, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.truckinfo, shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // Position 0 goes to Details and any other position goes to truck_info, so both branches
        // are covered.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(Details.class.getName(), Screens.next(main).getComponent().getClassName());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(truck_info.class.getName(), Screens.next(main).getComponent().getClassName());
    }
}
