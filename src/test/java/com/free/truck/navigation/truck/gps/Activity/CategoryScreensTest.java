/*
 * Checks how the category screens route taps and swap banners. Details flips each screen's admob
 * flag on every opening. Each place tile opens MapsActivity with its type when GPS is on, and
 * shows the GPS alert instead when it is off. The shopping stores tile opens Stores with no GPS
 * check. An "admob" extra of false replaces the AdMob banner with a Facebook one of the same
 * height.
 */
package com.free.truck.navigation.truck.gps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.free.truck.navigation.truck.gps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
    /** A tile of each screen that opens MapsActivity, and the type it passes. */
    private static final Object[][] TILES = {
            {ServicesActivity.class, R.id.iv_banksl, "bank"},
            {EntertainmentActivity.class, R.id.iv_gas_stationl, "movie_theater"},
            {HealthActivity.class, R.id.iv_hospitall, "hospital"},
            {PersonalCare.class, R.id.iv_spal, "spa"},
            {Stores.class, R.id.iv_super_market, "supermarket"},
    };

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * TILES stores classes as Object, so the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static Activity open(Object screen, Intent intent) {
        return Screens.open((Class<Activity>) screen, intent);
    }

    /** The height, after layout, of the screen's content beside the block that holds the banners. */
    private static int contentHeight(Activity screen) {
        // banner_container's parent is the block that holds both banners, and that block's parent
        // is the screen layout.
        View ads = (View) screen.findViewById(R.id.banner_container).getParent();
        ViewGroup layout = (ViewGroup) ads.getParent();
        // Takes whichever child is not the banner block. If the banner block is child 0, child 1
        // is measured, and the reverse.
        return layout.getChildAt(layout.getChildAt(0) == ads ? 1 : 0).getHeight();
    }

    @Test
    public void detailsTilesOpenTheFourScreensWithAlternatingAdmob() {
        Details details = Screens.open(Details.class, null);
        // The order of tiles matches the order of screens, pairing each tile with the screen it
        // should open.
        int[] tiles = {R.id.servicesl, R.id.entertainmentl, R.id.personalcarel, R.id.healthl};
        Class<?>[] screens = {ServicesActivity.class, EntertainmentActivity.class, PersonalCare.class, HealthActivity.class};
        // Each tile is tapped twice. After reset the flag is true, so the first intent carries
        // true and the second false.
        for (int i = 0; i < tiles.length; i++) {
            details.findViewById(tiles[i]).performClick();
            Intent first = Screens.next(details);
            assertEquals(screens[i].getName(), first.getComponent().getClassName());
            details.findViewById(tiles[i]).performClick();
            Intent second = Screens.next(details);
            assertTrue(first.getBooleanExtra("admob", false));
            assertFalse(second.getBooleanExtra("admob", true));
        }
    }

    @Test
    public void tilesOpenMapsWithTheirTypeWhenGpsIsOn() {
        // Only GPS being on matters here; the tiles do not need location permission to start
        // MapsActivity.
        Screens.gps(true);
        for (Object[] tile : TILES) {
            Activity screen = open(tile[0], null);
            screen.findViewById((Integer) tile[1]).performClick();
            Intent maps = Screens.next(screen);
            assertEquals(MapsActivity.class.getName(), maps.getComponent().getClassName());
            assertEquals(tile[2], maps.getStringExtra("TAG"));
        }
    }

    @Test
    public void tilesShowTheGpsAlertAndOpenNothingWhenGpsIsOff() {
        Screens.gps(false);
        for (Object[] tile : TILES) {
            // Clears earlier dialogs, so alertMessage sees only the dialog from this screen's tap.
            ShadowDialog.reset();
            Activity screen = open(tile[0], null);
            screen.findViewById((Integer) tile[1]).performClick();
            assertEquals("Your Gps Must On For Better Result", Screens.alertMessage().toString());
            assertNull(Screens.next(screen));
        }
    }

    /**
     * Stores opens even with GPS off, and no alert is shown.
     */
    @Test
    public void shoppingStoresOpensStoresEvenWithGpsOff() {
        Screens.gps(false);
        ServicesActivity services = Screens.open(ServicesActivity.class, null);
        services.findViewById(R.id.iv_shopping_storel).performClick();
        assertEquals(Stores.class.getName(), Screens.next(services).getComponent().getClassName());
        assertNull(Screens.alertMessage());
    }

    @Test
    public void admobFalseSwapsTheAdmobBannerForAFacebookOne() {
        Class<?>[] screens = {Details.class, ServicesActivity.class, EntertainmentActivity.class, HealthActivity.class,
                PersonalCare.class, Stores.class, truck_info.class};
        for (Class<?> screenClass : screens) {
            Activity screen = open(screenClass, new Intent().putExtra("admob", false));
            LinearLayout container = screen.findViewById(R.id.banner_container);
            assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
            assertEquals(View.VISIBLE, container.getVisibility());
            assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
            // The content and banner heights are recorded with the Facebook banner, to compare
            // with the AdMob layout below.
            int facebookContent = contentHeight(screen);
            int facebookBanner = container.getChildAt(0).getHeight();

            screen = open(screenClass, null);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.banner_container).getVisibility());
            // Equal banner heights and equal content heights mean swapping banners does not move
            // the content. The check that the content height is above zero confirms a layout
            // really ran.
            assertEquals(screen.findViewById(R.id.adView).getHeight(), facebookBanner);
            assertEquals(contentHeight(screen), facebookContent);
            assertTrue(facebookContent > 0);
        }
    }
}
