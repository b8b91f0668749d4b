/*
 * Presents five place categories; a tap checks that the GPS provider is on, then opens
 * MapsActivity with a category string under the "TAG" extra, or else asks the user to open
 * location settings. Unless ads are disabled, onCreate shows an AdMob or a Facebook banner
 * depending on the "admob" extra, builds one interstitial from each network in load_ads, and
 * schedules the AnimIcon call. onClick checks whether either interstitial is ready, shows a
 * progress overlay for one second, and passes the intent to showads. showads tries Facebook first,
 * then AdMob, and starts the map once the ad is dismissed, or at once when neither ad is ready.
 * Reloads and retries wait on handlers that onDestroy clears.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.app.AlertDialog;
import android.content.Context;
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

public class PersonalCare extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout iv_clothing_store, iv_beauty_salon, iv_jewelry_store, iv_shoe_store, iv_spa;
    private AdView mAdView;
    LocationManager locationManager;

    private boolean add1 = false;
    /**
     * Read once, when the activity instance is constructed; a later change to
     * PagerMainActivity.adsDisabled does not reach a screen that already exists.
     */
    boolean adsDisabled = PagerMainActivity.adsDisabled;
    /**
     * Only ever assigned here, so the Facebook check in onClick and showads comes down to
     * isAdLoaded alone.
     */
    private boolean add = true;
    /**
     * Created in load_ads; onClick reads it only when adsDisabled is false, because the &&
     * short-circuits before the isLoaded call.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Stays null until the first failed AdMob load, which is why onDestroy checks it before
     * clearing.
     */
    Handler reloadHandler;
    Runnable reloadRunnable;
    private InterstitialAd interstitial_personal;
    /**
     * Replaced on each Facebook load error, after the previous handler's pending retry has been
     * removed.
     */
    Handler retryHandler;
    Runnable retryRunnable;
    /**
     * Runs this screen's delayed ad icon and ad reloads; onDestroy drops those still pending.
     */
    Handler delayHandler = new Handler();
    /**
     * Shown during the one-second wait before an interstitial; hidden again by showads and by
     * onStart.
     */
    FrameLayout progressView;


    /**
     * Must run after setContentView and before onclick, which would otherwise register listeners
     * on null views.
     */
    private void initialize() {

        iv_clothing_store = findViewById(R.id.iv_clothing_storel);
        iv_beauty_salon = findViewById(R.id.iv_beauty_salonl);
        iv_jewelry_store = findViewById(R.id.iv_jewelry_storel);
        iv_spa = findViewById(R.id.iv_spal);
        iv_shoe_store = findViewById(R.id.iv_shoe_storel);
    }

    private void onclick() {
        iv_clothing_store.setOnClickListener(this);
        iv_beauty_salon.setOnClickListener(this);
        iv_jewelry_store.setOnClickListener(this);
        iv_shoe_store.setOnClickListener(this);
        iv_spa.setOnClickListener(this);
    }

    /**
     * Checks readiness again because it can change during onClick's one-second delay. nextIntent
     * starts only inside the close callback, so the map opens after the ad rather than underneath
     * it.
     */
    private void showads(final Intent nextIntent) {
        progressView.setVisibility(View.GONE);
        if (interstitial_personal.isAdLoaded() && add == true) {
            interstitial_personal.show();
            interstitial_personal.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    // Schedules the next Facebook load 50000 ms (50 s) after dismissal, unless
                    // onDestroy() drops it first.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial_personal.loadAd();
                        }
                    }, 50000);
                    startActivity(nextIntent);
                }
            });
        } else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Same pattern as the Facebook branch: the reload goes on delayHandler so
                        // onDestroy can cancel it, and the map opens after the ad closes.
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }, 50000);
                        startActivity(nextIntent);
                    }
                });
            } else {
                // Reached when the ad that passed onClick's check is no longer ready; the tap
                // still opens the map.
                startActivity(nextIntent);
            }
        }

    }

    /**
     * OK only opens the system location settings; the tapped category is not kept, so the user
     * taps it again once GPS is on.
     */
    private void simpleAlertGps() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("");
        alertDialog.setMessage("Your Gps Must On For Better Result");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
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
     * Hides the AdMob view and adds a 50 dp high Facebook banner to banner_container, whose
     * visibility stays as the layout sets it.
     */
    public void facebook_banner() {
        findViewById(R.id.adView).setVisibility(View.GONE);
        com.facebook.ads.AdView fbadView = new com.facebook.ads.AdView(PersonalCare.this, getString(R.string.banner_fb_personalcare), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbadView);
        // Asks the Facebook SDK to report integration errors through the listener's error
        // callback.
        com.facebook.ads.AdSettings.setIntegrationErrorMode(com.facebook.ads.AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        fbadView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }
        });
        fbadView.loadAd();
    }

    /**
     * Both interstitials are always created, but they load only when PagerMainActivity.group1 is
     * true; otherwise neither becomes ready and onClick starts the intent directly.
     */
    public void load_ads() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_personalcare));
        if (PagerMainActivity.group1) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    reloadHandler = new Handler();
                    reloadRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    };
                    try {
                        reloadHandler = new Handler();
                        reloadRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        };
                        // Example: ERROR_CODE_NO_FILL schedules the reload 900000 ms (15 min)
                        // later; any other error code retries after 2000 ms (2 s). Only the second
                        // runnable built above is posted.
                        if (errorCode == com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL) {
                            reloadHandler.postDelayed(reloadRunnable, 900000);
                        } else {
                            reloadHandler.postDelayed(reloadRunnable, 2000);
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
        }

        interstitial_personal = new InterstitialAd(this, getString(R.string.fb_personalcare));
        interstitial_personal.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                // Clearing the retry still waiting keeps repeated errors from stacking, so at most
                // one Facebook reload sits 30000 ms (30 s) ahead.
                if (retryHandler != null) {
                    retryHandler.removeCallbacksAndMessages(null);
                }
                retryHandler = new Handler();
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        interstitial_personal.loadAd();
                    }
                };
                try {
                    retryHandler.postDelayed(retryRunnable, 30000);
                } catch (Exception ignored) {

                }
            }
        });
        if (PagerMainActivity.group1)
            interstitial_personal.loadAd();
    }

    /**
     * Every branch builds the same MapsActivity intent with a different TAG. When GPS is off,
     * intent stays null and the method returns once the dialog is shown.
     */
    @Override
    public void onClick(View view) {
        String tag;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_clothing_storel:
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    simpleAlertGps();
                } else {
                    tag = "clothing_store";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", tag);
                }
                break;

            case R.id.iv_beauty_salonl:
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    simpleAlertGps();
                } else {
                    tag = "beauty_salon";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", tag);
                }
                break;

            case R.id.iv_jewelry_storel:
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    simpleAlertGps();
                } else {
                    intent = new Intent(this, MapsActivity.class);
                    tag = "jewelry_store";
                    intent.putExtra("TAG", tag);
                }
                break;

            case R.id.iv_shoe_storel:
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    simpleAlertGps();
                } else {
                    tag = "shoe_store";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", tag);
                }
                break;
            case R.id.iv_spal:
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    simpleAlertGps();
                } else {
                    tag = "spa";
                    intent = new Intent(this, MapsActivity.class);
                    intent.putExtra("TAG", tag);
                }
                break;
        }
        if (intent == null) {
            return;
        } else {
            // Waits for an ad only when ads are enabled and at least one network reports a loaded
            // ad. Example: Facebook not loaded and AdMob loaded gives true, so progressView
            // appears and showads runs 1000 ms (1 s) later.
            if (!adsDisabled && (((interstitial_personal.isAdLoaded() && add == true) || (mInterstitialAd.isLoaded())))) {
                progressView.setVisibility(View.VISIBLE);
                final Intent nextIntent = intent;
                // Posted on a fresh Handler, not delayHandler, so onDestroy does not remove this
                // one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showads(nextIntent);
                    }
                }, 1000);
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_care);
        progressView = findViewById(R.id.progress_view);
        if (!adsDisabled) {
            // Defaults to true, so without the "admob" extra the AdMob banner loads and the
            // Facebook container is hidden; false switches to facebook_banner.
            if (getIntent().getBooleanExtra("admob",true)) {
                AdView bannerView = findViewById(R.id.adView);
                bannerView.loadAd(new AdRequest.Builder().build());
                LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.setVisibility(View.GONE);
            } else {
                facebook_banner();
            }
            load_ads();
            final RelativeLayout rl = findViewById(R.id.rl);
            final Button btn = findViewById(R.id.btn);
            final ImageView img = findViewById(R.id.img);
            // Runs 8000 ms (8 s) after creation; posting on delayHandler lets onDestroy cancel it
            // if the screen closes first.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AnimIcon(rl, btn, img, PersonalCare.this).onButtonClicked();
                }
            }, 8000);
        }
        // Fetched before onclick attaches the listeners, since every category tap reads it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        adRequest = new AdRequest.Builder().build();

        initialize();
        onclick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending reloads, retries and the ad icon so they do not fire after the activity
        // is gone.
        if (reloadHandler != null) {
            reloadHandler.removeCallbacksAndMessages(null);
        }
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the overlay each time the activity becomes visible again, for example on return from
     * MapsActivity after the ad wait.
     */
    @Override
    protected void onStart() {
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        super.onStart();
    }
}
