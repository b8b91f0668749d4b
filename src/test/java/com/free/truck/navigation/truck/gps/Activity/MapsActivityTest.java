/*
 * Runs MapsActivity against a local PlacesServer whose URL is written to the "places_url"
 * preference. Screens are opened from Services tiles, as the app does, so the "TAG" extra is real.
 * One test grants the permission through the callback and then feeds a fix. The other sets the
 * permission and the fix up front, and checks an empty answer and an unreachable server.
 */
package com.free.truck.navigation.truck.gps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.free.truck.navigation.truck.gps.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import places.PlacesServer;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.gps(true);
        // Port 0 lets the system choose a free port, which is read back when the URL is built.
        server = PlacesServer.start(0, "stubs/places.tsv");
        // The base ends in "?" because MapsActivity appends "location=..." directly after it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("places_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/place/nearbysearch/json?").commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The time is set along with the coordinates, so the fix is a complete GPS location for the
     * location manager.
     */
    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5007);
        fix.setLongitude(-0.1246);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Opens MapsActivity from the given tile of Services, as the app does. */
    private static MapsActivity openFrom(int tile) throws Exception {
        ServicesActivity services = Screens.open(ServicesActivity.class, null);
        services.findViewById(tile).performClick();
        // The intent that Services sent is followed, so MapsActivity gets that tile's "TAG" extra.
        return (MapsActivity) Screens.follow(Screens.next(services));
    }

    /** The names listed once the answer has arrived. */
    private static List<String> listed(MapsActivity maps) throws InterruptedException {
        ListView list = maps.findViewById(R.id.places_list);
        // The download runs on a worker thread, so this waits up to 500 × 10 ms = 5 s. Idling the
        // main looper runs the posted adapter update.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rendered as "name / vicinity", matching the two keys MapsActivity
            // stores.
            names.add(((Map<?, ?>) adapter.getItem(i)).get("name") + " / " + ((Map<?, ?>) adapter.getItem(i)).get("vicinity"));
        }
        return names;
    }

    @Test
    public void bankTileAsksForLocationThenListsTheBanksNearTheNextFix() throws Exception {
        MapsActivity maps = openFrom(R.id.iv_banksl);
        // No permission is held at the start, so onCreate requested it instead of searching.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(maps).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calling the callback directly with a grant makes MapsActivity run findLocation.
        maps.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The simulated fix reaches the listener that findLocation registered, which starts the
        // search.
        shadowOf(locationManager).simulateLocation(fix());

        // The rows appear in the order of the server's results.
        assertEquals(List.of("Harbour Savings Bank / 12 Quay Street, Portside", "Union Trust Bank / 48 Mill Road, Portside"),
                listed(maps));
    }

    @Test
    public void noPlaceNearOrNoServiceGivesAnEmptyList() throws Exception {
        // With the permission and a last known fix in place before opening, onCreate searches
        // right away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).simulateLocation(fix());
        // The server has no airport near the fix, so the list is empty.
        assertEquals(List.of(), listed(openFrom(R.id.iv_airportl)));

        // A stopped server makes the download fail. The exception is caught, the list is empty,
        // and the screen stays open.
        server.stop(0);
        MapsActivity maps = openFrom(R.id.iv_banksl);
        assertEquals(List.of(), listed(maps));
        assertFalse(maps.isFinishing());
    }
}
