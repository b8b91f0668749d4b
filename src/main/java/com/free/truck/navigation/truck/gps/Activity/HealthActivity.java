/*
 * Shows six health place categories and, when a tile is tapped with the GPS provider on, builds an
 * intent for MapsActivity that carries the category word in the "TAG" extra; with GPS off it
 * offers to open location settings instead. Unless ads are hidden, onCreate loads a banner (AdMob
 * or Facebook, chosen by the "admob" extra), schedules the AnimIcon after 8 s and calls load_ads
 * to prepare one AdMob and one Facebook interstitial, each with its own retry timer. onClick then
 * either opens the map directly or shows a progress view, waits 1 s and lets showads play an
 * interstitial before the map starts. The ad retry timers, the ad reloads and the icon delay sit
 * on handlers that onDestroy clears.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class HealthActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tiles for the six categories; onClick tells them apart by view id.
     */
    private LinearLayout iv_docter, iv_dentist, iv_hospital, iv_pharmacies, iv_gym, iv_physiotherapist;
    LocationManager locationManager;
    private AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitial_health;
    /**
     * Starts true, so on the first tap it is already false when showads runs, and Facebook is
     * tried first. On the second tap AdMob is tried, on the third Facebook again, and so on, each
     * only if that network has an ad loaded.
     */
    private boolean add = true;
    /**
     * Full-screen progress view shown during the 1 s before an interstitial; onCreate and onStart
     * hide it.
     */
    FrameLayout progressView;

    private void initialize() {
        // Needs setContentView to have run first, which onCreate does.
        iv_docter = findViewById(R.id.iv_docterl);
        iv_dentist = findViewById(R.id.iv_dentistl);
        iv_hospital = findViewById(R.id.iv_hospitall);
        iv_pharmacies = findViewById(R.id.iv_pharmacyl);
        iv_gym = findViewById(R.id.iv_gyml);
        iv_physiotherapist = findViewById(R.id.iv_physiiothrapistl);
    }

    /**
     * Routes taps on all six tiles to this activity's onClick.
     */
    private void onclick() {
        iv_hospital.setOnClickListener(this);
        iv_dentist.setOnClickListener(this);
        iv_docter.setOnClickListener(this);
        iv_pharmacies.setOnClickListener(this);
        iv_physiotherapist.setOnClickListener(this);
        iv_gym.setOnClickListener(this);
    }

    /**
     * Tries the Facebook interstitial first, but only when `add` was true at the tap. onClick has
     * already flipped `add` when this runs, so Facebook gets every other tap. Otherwise it falls
     * back to AdMob, then to opening the target directly.
     */
    private void showads(final Intent target){
        if (interstitial_health.isAdLoaded() && !add) {
            interstitial_health.show();
            // The dismissed listener is set right after show(); it schedules a reload 50 s later
            // on delayHandler and then opens the map, so the map starts only once the ad is
            // closed.
            interstitial_health.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial_health.loadAd();
                        }
                    }, 50000);
                    startActivity(target);
                }
            });
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // Same pattern for AdMob: the 50 s reload goes on delayHandler, so onDestroy cancels
            // it if the screen is gone first.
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
                    startActivity(target);
                }
            });
        } else
            startActivity(target);
    }

    /**
     * Reached when a tap finds GPS off; OK opens the system location settings, and no map is
     * opened for that tap.
     */
    private void simpleAlertGps() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setTitle("");
        builder.setMessage("Your Gps Must On For Better Result");
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(in);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Used when the activity was started with "admob" set to false. The AdMob banner view is
     * hidden and a height-50 Facebook banner is added to banner_container; integration errors are
     * reported through callbacks, and the loaded callback does nothing.
     */
    public void facebook_banner() {
        findViewById(R.id.adView).setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_fb_health), AdSize.BANNER_HEIGHT_50);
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
     * Created on each AdMob load failure; onDestroy clears the latest one.
     */
    Handler adRetryHandler;
    Runnable adRetryTask;

    /**
     * Recreated on each Facebook error after the previous one is cleared, so at most one Facebook
     * retry is pending.
     */
    Handler fbRetryHandler;
    Runnable fbRetryTask;
    /**
     * Runs this screen's delayed ad icon and ad reloads; onDestroy drops those still pending.
     */
    Handler delayHandler = new Handler();
    /**
     * Called only from onCreate when ads are not hidden. Both interstitials are always constructed
     * so onClick and showads can query them, but requests go out only when
     * PagerMainActivity.group2 is true. Otherwise neither reports a loaded ad, and taps open the
     * map directly.
     */
    public void load_ads(){
        //admob health
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_health));
        if (PagerMainActivity.group2){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adRetryHandler = new Handler();
                    adRetryTask = new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    };
                    try {
                        adRetryHandler = new Handler();
                        adRetryTask = new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        };
                        // No fill waits 15 minutes (1000 × 60 × 15 = 900,000 ms) before retrying;
                        // any other error code retries after 2 s.
                        if(errorCode==AdRequest.ERROR_CODE_NO_FILL)
                            adRetryHandler.postDelayed(adRetryTask, 1000*60*15);
                        else
                            adRetryHandler.postDelayed(adRetryTask, 1000*2);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
        //facebook health
        interstitial_health = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_health));
        interstitial_health.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                if(fbRetryHandler!=null)
                    fbRetryHandler.removeCallbacksAndMessages(null);
                fbRetryHandler = new Handler();
                fbRetryTask = new Runnable() {
                    @Override
                    public void run() {
                        interstitial_health.loadAd();
                    }
                };
                try {
                    // Retries 30 s (30,000 ms) after each error.
                    fbRetryHandler.postDelayed(fbRetryTask, 1000*30);
                } catch (Exception ignored) {
                }
            }
        });
        if (PagerMainActivity.group2){
            interstitial_health.loadAd();
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Every case checks the GPS provider itself and puts a lowercase category word in the
        // "TAG" extra for MapsActivity.
        switch (v.getId()) {
            case R.id.iv_docterl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    String TAG= "doctor";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", TAG);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_dentistl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    String TAG= "dentist";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", TAG);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_hospitall:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    String TAG= "hospital";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", TAG);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_pharmacyl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    String TAG= "pharmacy";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", TAG);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_gyml:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    String TAG= "gym";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", TAG);
                } else {
                    simpleAlertGps();
                }
                break;
            case R.id.iv_physiiothrapistl:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    String TAG= "physiotherapist";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", TAG);
                } else {
                    simpleAlertGps();
                }
                break;
        }
        // GPS is off or the view is unknown: nothing to open
        if (intent == null) {
            return;
        }
        if(!adsHidden){
            // && binds before ||, so this reads (Facebook loaded and add) or AdMob loaded. That
            // matches the network showads picks once add has been flipped below.
            if (interstitial_health.isAdLoaded() && add || mInterstitialAd.isLoaded()) {
                progressView.setVisibility(View.VISIBLE);
                final Intent target = intent;
                // A fresh Handler, separate from delayHandler, holds the 1 s wait while the
                // progress view stays visible.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showads(target);
                    }
                }, 1000);
            } else {
                startActivity(intent);
            }
            // Flipped on every tap that opens a map while ads are shown, whether or not an ad
            // played.
            add = !add;
        }
        else{
            startActivity(intent);
        }
    }

    /**
     * Copied once when the instance is constructed; later changes to PagerMainActivity.adsDisabled
     * do not affect this activity.
     */
    boolean adsHidden = PagerMainActivity.adsDisabled;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        initialize();
        onclick();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);

        // When adsHidden is true nothing below runs, so both interstitials stay null; onClick's
        // else branch keeps taps from touching them.
        if (!adsHidden){
            // The extra defaults to true, so the AdMob banner is used unless the caller passed
            // false.
            if (getIntent().getBooleanExtra("admob", true)) {
                mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else {
                facebook_banner();
            }

            final RelativeLayout layout = findViewById(R.id.rl);
            final Button button=findViewById(R.id.btn);
            final ImageView img_button=findViewById(R.id.img);

            // Posted on delayHandler, so it is dropped if the activity is destroyed within 8 s.
            delayHandler.postDelayed(() -> new AnimIcon(layout, button, img_button, this).onButtonClicked(), 8000);

            load_ads();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending retries, reloads and the ad icon so they do not fire after the activity
        // is gone.
        if(adRetryHandler!=null)
            adRetryHandler.removeCallbacksAndMessages(null);
        if(fbRetryHandler!=null)
            fbRetryHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Hides the progress view again when the user comes back from the map, since showads
        // leaves it visible while the ad plays.
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        super.onStart();
    }
}
