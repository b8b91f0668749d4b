/*
 * Finds nearby places of the type passed in the "TAG" extra and lists them. The flow is onCreate,
 * then the location permission, then a GPS fix, then a web query, then a list. onCreate stores the
 * location manager, list view and type in fields that the later steps read. findLocation runs only
 * once fine-location permission is held, either straight from onCreate or from the permission
 * callback. nearbyPlaces downloads and parses on a worker thread and hands the rows back to the UI
 * thread.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.free.truck.navigation.truck.gps.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the places of the "TAG" type near the phone's GPS location, from the Places nearby-search
 * web service. Its base URL is the places_url string, unless "places_url" is set in the default
 * preferences.
 */
public class MapsActivity extends AppCompatActivity {
    LocationManager locationManager;
    ListView placesList;
    String type;
    /**
     * Appended unchanged as the query's radius parameter, so the URL carries "&radius=5000".
     */
    int radius = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        placesList = findViewById(R.id.places_list);
        // Read once here and used twice: as the screen title and as the type parameter of every
        // query this screen sends.
        type = getIntent().getStringExtra("TAG");
        setTitle(type);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Without the permission, nothing else happens here; the answer arrives in
        // onRequestPermissionsResult under request code 1.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            findLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. A cancelled
        // request gives an empty array, and a denial leaves the list without an adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        }
    }

    /**
     * Takes the last known GPS fix, or waits for the next one when there is none.
     */
    @SuppressLint("MissingPermission")
    private void findLocation() {
        // Returns null when the GPS provider has no cached fix, for example on a device that has
        // not had one yet.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            nearbyPlaces(location);
            // Returning here keeps a listener from also being registered, which would start a
            // second search.
            return;
        }
        // A minimum time and distance of 0 ask for the first update as soon as the provider has
        // one.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener removes itself before searching, so only the first fix starts a
                // download; otherwise each later update would start another thread and replace the
                // list.
                locationManager.removeUpdates(this);
                nearbyPlaces(location);
            }
        });
    }

    /**
     * Fetches the places off the main thread and lists them by name and address. An empty or
     * failed answer gives an empty list.
     */
    private void nearbyPlaces(Location location) {
        // The base URL must already end in "?" or "&", because the parameters are appended
        // directly. For example, latitude 1.5 and longitude -2.0 with type bank give
        // "...location=1.5,-2.0&radius=5000&type=bank&key=...".
        final String url = PreferenceManager.getDefaultSharedPreferences(this).getString("places_url", getString(R.string.places_url))
                + "location=" + location.getLatitude() + "," + location.getLongitude()
                + "&radius=" + radius + "&type=" + type + "&key=" + getString(R.string.places_key);
        // Android does not allow network reads on the main thread, so the download runs on a new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared final so the UI runnable can capture it. If parsing fails partway, the
                // rows already added stay and are still shown.
                final ArrayList<HashMap<String, String>> places = new ArrayList<>();
                try {
                    // A body that is not JSON, or that has no "results" array, throws here and is
                    // caught below.
                    JSONArray results = new JSONObject(new DownloadUrl().readUrl(url)).getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        HashMap<String, String> place = new HashMap<>();
                        // A result without "name" throws and ends the loop. A missing "vicinity"
                        // becomes an empty string instead.
                        place.put("name", result.getString("name"));
                        place.put("vicinity", result.optString("vicinity"));
                        places.add(place);
                    }
                } catch (Exception e) {
                    // The failure is only logged under the tag "MapsActivity"; the user sees no
                    // message.
                    Log.d("MapsActivity", e.toString());
                }
                // This runs after both success and failure, so the list always gets an adapter,
                // possibly an empty one. Views may only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each row's "name" goes to the first text line and its "vicinity" to the
                        // second.
                        placesList.setAdapter(new SimpleAdapter(MapsActivity.this, places, android.R.layout.simple_list_item_2,
                                new String[]{"name", "vicinity"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    }
                });
            }
        }).start();
    }
}
