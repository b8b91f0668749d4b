/*
 * Shows thirteen place-category tiles. Tapping one with GPS on opens MapsActivity with a category
 * string in the "TAG" extra; with GPS off, a dialog offers the location settings instead. Unless
 * ads are disabled, onCreate sets up either an AdMob or a Facebook banner and, through load_ads,
 * creates one interstitial from each network, which loads only when PagerMainActivity.group3 is
 * set and retries failed loads on handlers. onClick decides whether an interstitial should appear
 * and flips the add flag so successive taps try the Facebook and AdMob ads in turn. After a
 * one-second progress overlay, it hands the intent to showads, which starts the target screen once
 * the ad closes. onDestroy cancels the retries and delayed work still pending.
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The activity is itself the click listener for every category tile, so onClick tells the tiles
 * apart only by view id.
 */
public class EntertainmentActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The tiles are bound in initialize and registered in onclick, so initialize must run first or
     * setOnClickListener is called on null fields.
     */
    private LinearLayout iv_gas_station,iv_night_club,iv_bakery,iv_pet_store,iv_bar,iv_zoo,iv_museum,iv_shoping_mall,iv_parks,iv_groceries,iv_cafes,iv_restaurant,iv_movierental;
    private AdView mAdView;
    LocationManager locationManager;
    /**
     * This and mInterstitialAd are created only in load_ads, so they stay null when ads are
     * disabled; onClick reaches them only behind the adsDisabled check.
     */
    private InterstitialAd interstitial_entertainemnt;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * The static value is copied once when the activity object is constructed, so later changes to
     * it do not affect an open screen.
     */
    boolean adsDisabled = PagerMainActivity.adsDisabled;
    /**
     * These handlers and runnables stay null until the first load failure, which is why onDestroy
     * checks them before cancelling.
     */
    Handler adRetryHandler;
    Handler fbRetryHandler;
    Runnable adRetryRunnable;
    Runnable fbRetryRunnable;
    /**
     * Runs this screen's delayed ad icon and ad reloads; onDestroy drops those still pending.
     */
    Handler delayHandler = new Handler();
    /**
     * The overlay is shown during the one-second wait before an ad and hidden again in onStart.
     */
    FrameLayout progressView;
    /**
     * true means the next tap may pick the Facebook ad. Example: it starts true, so a first tap
     * with the Facebook ad loaded flips it to false and showads sees !add as true and shows that
     * ad. On the next tap only a loaded AdMob ad passes, the flag flips back to true, and showads
     * uses AdMob.
     */
    private boolean add=true;

    /**
     * Resolves each tile from the layout set in onCreate, so it must run after setContentView.
     */
    private void initialize(){
        iv_restaurant=findViewById(R.id.iv_restaurantsl);
        iv_cafes=findViewById(R.id.iv_cafesl);
        iv_bakery=findViewById(R.id.iv_bakeryl);
        iv_gas_station=findViewById(R.id.iv_gas_stationl);
        iv_groceries=findViewById(R.id.iv_groceriesl);
        iv_parks=findViewById(R.id.iv_parkl);
        iv_shoping_mall=findViewById(R.id.iv_shoping_malll);
        iv_zoo=findViewById(R.id.iv_zool);
        iv_bar=findViewById(R.id.iv_barl);
        iv_pet_store=findViewById(R.id.iv_pet_storel);
        iv_night_club=findViewById(R.id.iv_night_clubl);
        iv_museum=findViewById(R.id.iv_muesuml);
        iv_movierental = findViewById(R.id.iv_movie_rentall);

    }
    private void onclick(){
        iv_restaurant.setOnClickListener(this);
        iv_cafes.setOnClickListener(this);
        iv_gas_station.setOnClickListener(this);
        iv_groceries.setOnClickListener(this);
        iv_parks.setOnClickListener(this);
        iv_bakery.setOnClickListener(this);
        iv_shoping_mall.setOnClickListener(this);
        iv_zoo.setOnClickListener(this);
        iv_bar.setOnClickListener(this);
        iv_pet_store.setOnClickListener(this);
        iv_night_club.setOnClickListener(this);
        iv_museum.setOnClickListener(this);
        iv_movierental.setOnClickListener(this);

    }

    /**
     * It runs one second after the tap and checks the load state again, falling back to starting i
     * directly when neither ad is ready at that moment.
     */
    private void showads(final Intent i) {

        // The target screen opens only when the ad is dismissed, not right after show(). onClick
        // has already flipped add, so !add is its value at the tap; with that false, a loaded
        // AdMob ad is used instead.
        if (interstitial_entertainemnt.isAdLoaded() && !add) {
            interstitial_entertainemnt.show();
            // Setting this listener takes the place of the one from load_ads, so the onError retry
            // set there no longer applies to this ad once it has been shown.
            interstitial_entertainemnt.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    // Reloads 50000 ms (50 s) after dismissal, unless onDestroy drops it first.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial_entertainemnt.loadAd();
                        }
                    }, 50000);
                    // The intent is started from the dismissal callback, so the category screen
                    // appears behind the closed ad rather than under it.
                    EntertainmentActivity.this.startActivity(i);
                }
            });
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // This likewise takes the place of the load_ads listener; on close, a reload is queued
            // for 50 s later and the target screen opens.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    }, 50000);
                    EntertainmentActivity.this.startActivity(i);
                }
            });
        }
        else {
            // When no ad is shown, the overlay from onClick stays visible until onStart hides it
            // on return.
            startActivity(i);
        }

    }

    private void simpleAlertGps() {

        // The title is left empty, so only the message and the OK button are shown.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("");
        dialog.setMessage("Your Gps Must On For Better Result");
        // OK only opens the system location settings; the tapped category is not reopened, so the
        // user taps it again after turning GPS on.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog1, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog1.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * This is used instead of the AdMob banner when the launching intent passes admob as false:
     * the AdMob view is hidden and a 50-dp-high Facebook banner is added to banner_container.
     */
    public void facebook_banner(){
        com.google.android.gms.ads.AdView googlebanner = findViewById(R.id.adView);
        googlebanner.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_fb_entertainment), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Reads from the private "ads" preferences file and returns 0 when the key has never been
     * stored.
     */
    public int getSharedPrefvalue(String key) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ads", MODE_PRIVATE);

        return sharedPreferences.getInt(key, 0);

    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is not checked.
     */
    public void putSharedPrefvalue(String key, int val) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ads", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        mEditor.putInt(key, val).commit();

    }


    /**
     * Both interstitial objects are always created, so later isLoaded calls find them, but loading
     * starts only when group3 is set.
     */
    public void load_ads() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_entertainment));
        if(PagerMainActivity.group3){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Each failure builds a fresh handler and runnable, and a retry that fails
                    // again comes back here, so retries keep going until a load succeeds or
                    // onDestroy cancels them.
                    adRetryHandler = new Handler();
                    adRetryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    };
                    try {

                        adRetryHandler = new Handler();
                        adRetryRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        };
                        // No fill: wait much longer before retrying
                        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {

                            // 900000 ms is 15 minutes.
                            adRetryHandler.postDelayed(adRetryRunnable, 900000);

                        } else {

                            // Any other error is retried after 2000 ms (2 s).
                            adRetryHandler.postDelayed(adRetryRunnable, 2000);
                        }
                    }
                    catch (Exception e){

                    }

                }
            });
        }


        interstitial_entertainemnt = new InterstitialAd(this, getString(R.string.fb_entertainment));

        interstitial_entertainemnt.setAdListener(new AbstractAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                // Cancelling the waiting retry first keeps at most one pending Facebook reload on
                // this handler when errors repeat.
                if (fbRetryHandler != null) {
                    fbRetryHandler.removeCallbacksAndMessages(null);
                }
                fbRetryHandler = new Handler();
                fbRetryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        interstitial_entertainemnt.loadAd();
                    }
                };
                try {
                    // The retry runs 30000 ms (30 s) after the error.
                    fbRetryHandler.postDelayed(fbRetryRunnable, 30000);
                } catch (Exception e) {

                }
            }
        });
        // This uses the same group3 gate as the AdMob load, so without it neither interstitial
        // ever reports itself as loaded.
        if(PagerMainActivity.group3){
            interstitial_entertainemnt.loadAd();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_entertainment);
        progressView = findViewById(R.id.progress_view);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if(!adsDisabled) {
            // The "admob" extra defaults to true, so an intent without it gets the AdMob banner
            // and the Facebook container is hidden.
            if (getIntent().getBooleanExtra("admob", true)) {
                mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.setVisibility(View.GONE);
            } else {
                facebook_banner();
            }
            load_ads();

            RelativeLayout rl = findViewById(R.id.rl);
            Button btn = findViewById(R.id.btn);
            ImageView img = findViewById(R.id.img);
            // The icon animation starts after 8000 ms (8 s) and only when ads are enabled.
            delayHandler.postDelayed(() -> new AnimIcon(rl, btn, img, this).onButtonClicked(), 8000);
        }

        // The tiles are wired whether or not ads are enabled.
        initialize();
        onclick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the handlers created by earlier failures are cancelled here; the retry runnables
        // keep references to the ad objects until then.
        if (adRetryHandler != null) {
            adRetryHandler.removeCallbacksAndMessages(null);
        }
        if (fbRetryHandler != null) {
            fbRetryHandler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);

    }


    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onStart() {
        // onStart runs on the first show and again on return from MapsActivity, so the overlay set
        // visible in onClick is cleared when the user comes back.
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        super.onStart();
    }
    @Override
    public void onClick(View v) {
        // i stays null when GPS is off, and the code after the switch relies on that to stop.
        Intent i = null;
        String tag=null;


        switch (v.getId()){
            case R.id.iv_restaurantsl:
                // The GPS check is made on every tap, so turning GPS on in the settings takes
                // effect on the next tap without reopening the screen.
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag = "restaurant";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }

                break;

            case R.id.iv_cafesl:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="cafe";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }

                break;


            case R.id.iv_gas_stationl:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // MapsActivity receives only the tag string, not the view id; this tile sends
                    // "movie_theater".
                    tag="movie_theater";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }

                break;

            case R.id.iv_groceriesl:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="stadium";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();

                }
                break;

            case R.id.iv_parkl:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="park";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }

                break;

            case R.id.iv_bakeryl:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="bakery";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }

                break;

            case R.id.iv_shoping_malll:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="shopping_mall";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }
                break;

            case R.id.iv_zool:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="zoo";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_barl:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="bar";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_pet_storel:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="pet_store";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_night_clubl:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="night_club";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_muesuml:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="museum";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }
                break;

            case R.id.iv_movie_rentall:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    tag="movie_rental";
                    i = new Intent(EntertainmentActivity.this, MapsActivity.class);
                    i.putExtra("TAG", tag);
                } else {
                    simpleAlertGps();
                }
                break;
        }
        // Nothing to open (GPS off or unknown view)
        if (i == null) {
            return;
        }
        if (!adsDisabled) {
            // Because && binds tighter than ||, this reads as (Facebook loaded and add) or AdMob
            // loaded. Example: with add false and only the Facebook ad loaded, the condition is
            // false and i starts at once.
            if (interstitial_entertainemnt.isAdLoaded() && add|| mInterstitialAd.isLoaded()) {
                progressView.setVisibility(View.VISIBLE);
                final Intent finalI = i;

                // The one-second delay keeps the progress overlay on screen before showads runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showads(finalI);
                    }
                }, 1000);

            } else {
                startActivity(i);
            }
            // The flag flips on every tap that reaches this point, including taps that started i
            // directly without an ad.
            add = !add;

        }
        else {
            // With ads disabled no ad objects exist, so the intent starts at once.
            startActivity(i);
        }
    }
}
