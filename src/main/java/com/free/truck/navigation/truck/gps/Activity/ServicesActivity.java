/*
 * Shows a grid of place categories and, when one is tapped, opens a map search for that type of
 * place, sometimes putting a Facebook or AdMob interstitial in front of it. onCreate inflates the
 * layout and binds the category rows through initialize. Unless ads are off, it then loads a
 * banner (AdMob or Facebook, chosen by the "admob" intent extra), starts both interstitials
 * through load_ads and schedules an animated icon. onClick turns the tapped row into an intent
 * after checking the GPS provider, then either opens it at once or passes it to showads after a
 * short delay. The add flag and the two interstitial objects are shared between onClick and
 * showads, and onDestroy cancels the callbacks that load_ads and onCreate posted.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.free.truck.navigation.truck.gps.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Implements View.OnClickListener itself, so every category row shares the single onClick
 * dispatcher, which tells the rows apart by view id.
 */
public class ServicesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * This copies the flag once, when the activity is constructed. Later changes to
     * PagerMainActivity.adsDisabled do not reach an open activity.
     */
    boolean skipAds = PagerMainActivity.adsDisabled;
    /**
     * handler is reassigned on each AdMob load failure. errorHandler has its pending posts cleared
     * before it is replaced on a Facebook failure. onDestroy cancels whatever each one still
     * holds.
     */
    Handler handler, errorHandler;
    /**
     * The runnables posted on those handlers; each one just calls loadAd again on its
     * interstitial.
     */
    Runnable retryRunnable, errorRunnable;
    /**
     * Runs this screen's delayed ad icon; onDestroy drops it while it is still pending.
     */
    Handler delayHandler = new Handler();
    /**
     * Overlay shown during the one-second pause before an interstitial appears. onCreate and
     * onStart both hide it, so it is cleared again when the user returns to this screen.
     */
    FrameLayout progressView;
    /**
     * One clickable row per place category, bound in initialize and registered in onclick; their
     * ids are the values onClick switches on.
     */
    private LinearLayout iv_laundry;
    private LinearLayout iv_casino;
    private LinearLayout iv_bank;
    private LinearLayout iv_school;
    private LinearLayout iv_petrol_pump;
    private LinearLayout iv_airport;
    private LinearLayout iv_atms;
    private LinearLayout iv_church;
    private LinearLayout iv_embassy;
    private LinearLayout iv_hindu_temples;
    private LinearLayout iv_mosques;
    private LinearLayout iv_shopping_stores;
    private LinearLayout iv_travelagency;
    private LinearLayout iv_subway_station;
    private LinearLayout iv_lodging;
    private LinearLayout iv_lawyer;
    private LinearLayout iv_gov_office;
    private LinearLayout iv_locksmith;
    private LinearLayout iv_university;
    private LinearLayout iv_fire_station;
    private LinearLayout iv_police_station;
    private LinearLayout iv_parking;
    private LinearLayout iv_bus_stop;
    private LinearLayout iv_train;
    private LinearLayout iv_transit;
    private LinearLayout iv_car_rent;
    private LinearLayout iv_car_repare;
    private LinearLayout iv_car_wash;
    private LinearLayout iv_service_station;
    private LinearLayout iv_taxi;
    private LinearLayout iv_insured;
    private LinearLayout iv_postoffice;
    /**
     * AdMob interstitial, created by load_ads but loaded only when PagerMainActivity.group3 is
     * set. onClick and showads call isLoaded on it whenever ads are on, so load_ads must have run
     * before any such tap.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * AdMob banner, used only when the launching intent's admob extra is true or absent.
     */
    private AdView mAdView;

    /**
     * Alternation flag that starts true. Trace: tap 1 tests true and flips add to false, so
     * showads sees !add as true and shows Facebook if it is loaded. Tap 2 tests false and flips
     * add back to true, so showads falls through to AdMob.
     */
    private boolean add = true;
    /**
     * Facebook interstitial. load_ads creates it whatever group3 is but loads it only when group3
     * is set; its error listener reloads it after 30 seconds.
     */
    private InterstitialAd interstitial_services;
    /**
     * Set in onCreate and queried by onClick for the GPS provider before any map search.
     */
    LocationManager locationManager;

    /**
     * Looks up each category row in activity_services by id. It must run after setContentView and
     * before onclick, because onclick calls setOnClickListener on every one of these fields and a
     * null row would throw there.
     */
    private void initialize() {
        iv_bank = findViewById(R.id.iv_banksl);
        iv_school = findViewById(R.id.iv_my_schooll);
        iv_petrol_pump = findViewById(R.id.iv_petrolpumpl);
        iv_airport = findViewById(R.id.iv_airportl);
        iv_atms = findViewById(R.id.iv_atmsl);
        iv_mosques = findViewById(R.id.iv_mosquel);
        iv_church = findViewById(R.id.iv_curchl);
        iv_casino = findViewById(R.id.iv_casinol);
        iv_embassy = findViewById(R.id.iv_embassyl);
        iv_hindu_temples = findViewById(R.id.iv_hindu_templel);
        iv_shopping_stores = findViewById(R.id.iv_shopping_storel);
        iv_insured = findViewById(R.id.iv_insurance_agencyl);
        iv_postoffice = findViewById(R.id.iv_post_officel);
        iv_laundry = findViewById(R.id.iv_laundryl);
        iv_lawyer = findViewById(R.id.iv_Lawyerl);
        iv_gov_office = findViewById(R.id.iv_gov_officel);
        iv_university = findViewById(R.id.iv_universityl);
        iv_fire_station = findViewById(R.id.iv_fire_stationl);
        iv_police_station = findViewById(R.id.iv_police_stationl);
        iv_service_station = findViewById(R.id.iv_service_stationl);
        iv_bus_stop = findViewById(R.id.iv_bus_stopl);
        iv_parking = findViewById(R.id.iv_parkingl);
        iv_lodging = findViewById(R.id.iv_Lodgingl);
        iv_taxi = findViewById(R.id.iv_taxi_Standl);
        iv_train = findViewById(R.id.iv_train_stationl);
        iv_transit = findViewById(R.id.iv_transit_stationl);
        iv_car_rent = findViewById(R.id.iv_car_rentall);
        iv_car_repare = findViewById(R.id.iv_car_repairl);
        iv_car_wash = findViewById(R.id.iv_car_washl);
        iv_locksmith = findViewById(R.id.iv_locksmithl);
        iv_travelagency = findViewById(R.id.iv_traver_agencyl);
        iv_subway_station = findViewById(R.id.iv_subway_stationl);


    }

    /**
     * Registers this activity as the click listener on each row bound by initialize, so every tap
     * on those rows arrives in onClick.
     */
    private void onclick() {

        iv_school.setOnClickListener(this);
        iv_bank.setOnClickListener(this);
        iv_petrol_pump.setOnClickListener(this);
        iv_airport.setOnClickListener(this);
        iv_atms.setOnClickListener(this);
        iv_mosques.setOnClickListener(this);
        iv_church.setOnClickListener(this);
        iv_casino.setOnClickListener(this);
        iv_embassy.setOnClickListener(this);
        iv_hindu_temples.setOnClickListener(this);
        iv_shopping_stores.setOnClickListener(this);
        iv_insured.setOnClickListener(this);
        iv_postoffice.setOnClickListener(this);
        iv_laundry.setOnClickListener(this);
        iv_lawyer.setOnClickListener(this);
        iv_gov_office.setOnClickListener(this);
        iv_fire_station.setOnClickListener(this);
        iv_police_station.setOnClickListener(this);
        iv_service_station.setOnClickListener(this);
        iv_bus_stop.setOnClickListener(this);
        iv_parking.setOnClickListener(this);
        iv_lodging.setOnClickListener(this);
        iv_taxi.setOnClickListener(this);
        iv_train.setOnClickListener(this);
        iv_transit.setOnClickListener(this);
        iv_car_rent.setOnClickListener(this);
        iv_car_repare.setOnClickListener(this);
        iv_car_wash.setOnClickListener(this);
        iv_locksmith.setOnClickListener(this);
        iv_travelagency.setOnClickListener(this);
        iv_subway_station.setOnClickListener(this);
        iv_university.setOnClickListener(this);


    }

    /**
     * Facebook is tried first, but only when add was true at the click (onClick has flipped it
     * before this runs, so that is !add here). Otherwise AdMob is used if it has loaded, and if
     * neither is ready the screen opens directly. In both ad branches the intent is started only
     * from the dismiss or close callback, so the next screen waits until the user closes the ad.
     */
    private void showads(final Intent intent) {
        // isAdLoaded is checked again here because a second has passed since onClick's own test,
        // and the ad state may have changed in that time.
        if (interstitial_services.isAdLoaded() && !add) {
            interstitial_services.show();
            // The listener is set just after show(). The dismissal callback is what resumes
            // navigation, and it requests a new Facebook ad before starting the screen so that a
            // fresh one can be ready for a later tap.
            interstitial_services.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    interstitial_services.loadAd();
                    startActivity(intent);

                }

            });
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // AdMob path: the next screen opens only from onAdClosed, and a new request is then
            // built so the following AdMob turn has an ad to show.
            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(intent);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }
            });

        } else {
            // Neither ad is ready by the time this delayed call runs, so the tap goes straight to
            // the screen. progressView is left visible here, and onStart hides it when the user
            // comes back.
            startActivity(intent);

        }
    }

    /**
     * Shown instead of opening the map when the GPS provider is off. Its only button opens the
     * system location settings screen and then dismisses the dialog. The tap that raised it is not
     * retried, so after enabling GPS the user has to tap the category again.
     */
    private void simpleAlertGps() {
        AlertDialog alertDialog = new AlertDialog.Builder(ServicesActivity.this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage("Your Gps Must On For Better Result");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                        startActivity(intent);

                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Used when the launching intent sets admob to false. It hides the AdMob banner view and adds
     * a 50dp-high Facebook banner to banner_container, the reverse of what onCreate does on the
     * AdMob path.
     */
    public void facebook_banner() {
        AdView adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        // The placement id comes from the banner_fb_service string resource. The banner is built
        // in code and added to the container rather than declared in the layout.
        com.facebook.ads.AdView facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.banner_fb_service), AdSize.BANNER_HEIGHT_50);

        ((LinearLayout) findViewById(R.id.banner_container)).addView(facebookAdView);

        // A static setting applied through AdSettings, so it covers the Facebook SDK as a whole
        // and not only this banner; it is set before loadAd.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);

        facebookAdView.setAdListener(new AbstractAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {

            }
        });
        facebookAdView.loadAd();
    }

    /**
     * Reads an int from the private "ads" preferences file and returns 0 when the key has never
     * been written. It shares that file with putSharedPrefvalue.
     */
    public int getSharedPrefvalue(String key) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                "ads", Context.MODE_PRIVATE);
        return sharedPref.getInt(key, 0);
    }

    /**
     * Creates both interstitials and starts loading them only when PagerMainActivity.group3 is
     * true. With group3 false both objects exist but never load, so onClick's isLoaded checks fail
     * and taps open screens without ads.
     */
    public void load_ads() {
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.admob_service));
        if (PagerMainActivity.group3) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Each failure stores a new Handler and Runnable in the fields that onDestroy
                    // cancels, overwriting those left by the previous failure.
                    handler = new Handler();
                    retryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                        }
                    };
                    // Choosing the delay and posting the retry sit inside a try whose catch
                    // ignores any exception; if the post throws, no retry is queued.
                    try {
                        handler = new Handler();
                        retryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            }
                        };
                        // On a "no fill", when nothing is available to serve,
                        // the retry waits 900000 ms (15 minutes); any other failure retries after
                        // 2000 ms (2 seconds).
                        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                            handler.postDelayed(retryRunnable, 900000);
                        } else {
                            handler.postDelayed(retryRunnable, 2000);
                        }


                    } catch (Exception e) {

                    }
                }
            });

        }

        // Created whatever group3 is. onClick and showads need the object, because they call
        // isAdLoaded on it whenever ads are on.
        interstitial_services = new InterstitialAd(this, getString(R.string.fb_service));
        interstitial_services.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                super.onError(ad, error);
                // Interstitial ad failed to load
                if (errorHandler != null) {
                    errorHandler.removeCallbacksAndMessages(null);
                }
                errorHandler = new Handler();
                errorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        interstitial_services.loadAd();
                    }
                };
                try {
                    // Retries after 30000 ms (30 seconds) for every error. Unlike the AdMob path,
                    // the delay does not depend on the error code.
                    errorHandler.postDelayed(errorRunnable, 30000);

                } catch (Exception e) {

                }


            }
        });

        // Only group3 triggers the first Facebook load. After that, each dismissal in showads
        // requests the next ad.
        if (PagerMainActivity.group3) {
            interstitial_services.loadAd();
        }
    }

    /**
     * Builds the intent for the tapped row, then decides how to open it. For every map case, if
     * LocationManager reports the GPS provider off, simpleAlertGps is shown and intent stays null,
     * which ends the method at the null check below.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Each map case puts a TAG extra naming the place type for MapsActivity, and some labels
        // differ from the field names. For example, the petrol pump row sends gas_station and the
        // service station row sends car_dealer.
        switch (view.getId()) {

            case R.id.iv_my_schooll:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "school");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_banksl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "bank");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_petrolpumpl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "gas_station");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_airportl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "airport");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_atmsl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "atm");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_mosquel:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "mosque");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_curchl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "church");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_casinol:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "casino");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_embassyl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "embassy");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_hindu_templel:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "hindu_temple");
                } else {
                    simpleAlertGps();
                }


                break;

            // The shopping row opens Stores with no GPS check and no TAG extra.
            case R.id.iv_shopping_storel:

                intent = new Intent(ServicesActivity.this, Stores.class);
                break;

            case R.id.iv_insurance_agencyl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "insurance_agency");
                } else {
                    simpleAlertGps();
                }


                break;

            case R.id.iv_post_officel:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "post_office");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_laundryl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "laundry");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_Lawyerl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "lawyer");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_gov_officel:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "local_government_office");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_universityl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "university");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_fire_stationl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "fire_station");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_police_stationl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "police");
                } else {
                    simpleAlertGps();
                }
                break;

            case R.id.iv_service_stationl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "car_dealer");
                } else {
                    simpleAlertGps();
                }

                break;
            case R.id.iv_bus_stopl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "bus_station");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_parkingl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "parking");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_Lodgingl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "lodging");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_taxi_Standl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "taxi_stand");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_train_stationl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "train_station");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_transit_stationl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "transit_station");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_car_rentall:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "car_rental");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_car_repairl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "car_repair");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_car_washl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "car_wash");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_locksmithl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "locksmith");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_traver_agencyl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "travel_agency");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_zool:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    intent = new Intent(ServicesActivity.this, MapsActivity.class);
                    intent.putExtra("TAG", "zoo");
                } else {
                    simpleAlertGps();
                }


                break;
            case R.id.iv_subway_stationl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    // Here this is the activity itself, the same as ServicesActivity.this in the
                    // other cases, because onClick is not inside an anonymous class.
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", "subway_station");
                } else {
                    simpleAlertGps();
                }


                break;


        }

        // nothing to open (GPS off or unknown view)
        if (intent == null) {
            return;
        }

        // With ads on, a delayed showads is arranged only when an ad it could pick is loaded:
        // Facebook on an add turn, or AdMob on any turn.
        if (!skipAds) {

            // Example: add is false and only the Facebook ad is loaded, so the test fails and the
            // screen opens at once. add then flips to true, which makes Facebook eligible on the
            // next tap.
            if ((interstitial_services.isAdLoaded() && add) || mInterstitialAd.isLoaded()) {

                // The overlay covers the screen for the 1000 ms (1 second) before showads runs.
                // The intent is copied into a final local because the runnable can only capture an
                // effectively final variable, and intent is reassigned above.
                progressView.setVisibility(View.VISIBLE);
                final Intent nextIntent = intent;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showads(nextIntent);
                    }
                }, 1000);
            } else {


                startActivity(intent);

            }
            // alternate between the Facebook and AdMob interstitials
            add = !add;
        } else {
            // When skipAds is set, no ad is checked and add is left unchanged.
            startActivity(intent);

        }
    }

    /**
     * Order matters here: setContentView comes before every findViewById, and initialize before
     * onclick. load_ads also runs before onclick, so the interstitial objects exist before any tap
     * reaches onClick with ads on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        initialize();
        if (!skipAds) {

            // The admob extra defaults to true, so an intent without it gets the AdMob banner;
            // only an explicit false switches to facebook_banner.
            if (getIntent().getBooleanExtra("admob", true)) {

                mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                // banner_container is where the Facebook banner goes, so it is hidden when the
                // AdMob banner is used.
                findViewById(R.id.banner_container).setVisibility(View.GONE);


            } else {

                facebook_banner();
            }
            load_ads();
            RelativeLayout relativeLayout = findViewById(R.id.rl);
            Button btn = findViewById(R.id.btn);
            ImageView btnPulse = findViewById(R.id.img);
            // After 8000 ms (8 seconds) an AnimIcon is built from the rl, btn and img views and
            // its onButtonClicked is called. This posted lambda is the callback that onDestroy
            // removes through delayHandler.
            delayHandler.postDelayed(() -> {
                new AnimIcon(relativeLayout, btn, btnPulse, this).onButtonClicked();
            }, 8000);
        }


        // Click listeners are attached only after the layout and any ad setup above are done.
        onclick();


    }

    @Override
    protected void onDestroy() {
        // Pending AdMob retries on the last stored handler, the Facebook retry and the ad icon are
        // removed here.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (errorHandler != null) {
            errorHandler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Hides the progress overlay each time the screen becomes visible, looking the view up again
     * first. This clears the overlay that onClick left up before opening the next screen.
     */
    @Override
    protected void onStart() {
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        super.onStart();

    }

    /**
     * Writes an int into the private "ads" preferences file with apply. apply updates the
     * in-memory copy at once and writes to disk in the background, so a getSharedPrefvalue call
     * right after returns the new value.
     */
    public void putSharedPrefvalue(String key, int value) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                "ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

}
