/*
 * Shows five store-category icons and, when one is tapped, opens MapsActivity with a "TAG" extra
 * naming that place type, but only while the GPS provider is enabled; otherwise a dialog offers
 * the location settings. Unless ads are disabled, onCreate shows an AdMob or a Facebook banner
 * depending on the "admob" intent extra, schedules an AnimIcon after eight seconds, and preloads
 * one AdMob and one Facebook interstitial whose failed loads schedule reloads on handlers. On a
 * tap, the add flag decides which loaded interstitial to try first, and navigation waits until
 * that ad is closed. onDestroy clears every pending handler callback.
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

public class Stores extends AppCompatActivity implements View.OnClickListener {
    LocationManager locationManager;
    Handler admobRetryHandler;
    Runnable admobRetryRunnable;
    Handler facebookRetryHandler;
    Runnable facebookRetryRunnable;
    /**
     * Runs this screen's delayed ad icon; onDestroy drops it while it is still pending.
     */
    Handler delayHandler = new Handler();
    private ImageView iv_departmentalStore,iv_convience,iv_house_goods,iv_liqour,iv_supermarket;
    /**
     * Copied once when the activity object is built, so a later change to
     * PagerMainActivity.adsDisabled does not affect an already-created screen.
     */
    boolean adsDisabled = PagerMainActivity.adsDisabled;
    private AdView mAdView;
    private InterstitialAd interstitial_stores;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Starts true, so the first ad-enabled tap prefers the Facebook interstitial; onClick flips it
     * after each such tap.
     */
    private boolean add;
    public Stores() {
        add = true;
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there.
     */
    private void initialize()
    {
        iv_departmentalStore=findViewById(R.id.iv_department_Store);
        iv_convience=findViewById(R.id.iv_convience_store);
        iv_house_goods=findViewById(R.id.iv_home_goods_Store);
        iv_liqour=findViewById(R.id.iv_liqour_Store);
        iv_supermarket=findViewById(R.id.iv_super_market);

    }
    /**
     * All five icons share this activity as their listener, so onClick tells them apart by view
     * id; initialize must have run first or these fields are null.
     */
    private void onclick()
    {
        iv_departmentalStore.setOnClickListener(this);
        iv_convience.setOnClickListener(this);
        iv_house_goods.setOnClickListener(this);
        iv_liqour.setOnClickListener(this);
        iv_supermarket.setOnClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        initialize();
        onclick();
        // Kept for onClick, which asks it on every tap whether the GPS provider is enabled.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!adsDisabled) {
            // A missing extra counts as true, so AdMob is the default banner; its branch hides the
            // Facebook container, and facebook_banner hides the AdMob view instead.
            if (getIntent().getBooleanExtra("admob", true)) {
                AdView mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                LinearLayout banner_container = findViewById(R.id.banner_container);
                banner_container.setVisibility(View.GONE);
            } else {
                facebook_banner();
            }

            RelativeLayout rl = findViewById(R.id.rl);
            Button btn = findViewById(R.id.btn);
            ImageView img = findViewById(R.id.img);
            // Fires 8000 ms after creation; onDestroy removes it if the screen closes first.
            delayHandler.postDelayed(() -> new AnimIcon(rl, btn, img, this).onButtonClicked(), 8000);
            // Only called when ads are enabled, so both interstitial fields stay null otherwise;
            // onClick touches them only inside its own ads-enabled branch.
            load_ads();
        }
    }
    private void simpleAlertGps() {
        // The positive button sends the user to the system location settings; the tap that raised
        // the dialog opens nothing.
        AlertDialog gpsAlert = new AlertDialog.Builder(Stores.this).create();
        gpsAlert.setTitle("");
        gpsAlert.setMessage("Your Gps Must On For Better Result");
        gpsAlert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        gpsAlert.show();
    }
    public  void facebook_banner()
    {
        AdView adView = this.findViewById(R.id.adView);
        // Hide the AdMob publisher banner
        adView.setVisibility(View.GONE);
        // Create a Facebook banner ad instance
        com.facebook.ads.AdView fblandingAdBanner = new com.facebook.ads.AdView(this,
                getString(R.string.banner_fb_stores), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fblandingAdBanner);
        // Makes SDK integration problems arrive through the ad callbacks rather than by other
        // means.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        fblandingAdBanner.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }
        });

        // Request an ad
        fblandingAdBanner.loadAd();
    }

    public void load_ads()
    {
        // Built fresh each time this runs; the listener below is the one that handles failed loads
        // until onClick replaces it.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobintertes_stores));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Retry when error is 3 in every 15minutes and other error in every 2 second until getting
                // correct response
                admobRetryHandler = new Handler();
                admobRetryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                };
                try {
                    admobRetryHandler = new Handler();
                    admobRetryRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    };

                    // Error code 3 waits 30*30*1000 = 900000 ms (15 minutes); any other code waits
                    // 2000 ms. Each failed retry calls this listener again, so attempts repeat
                    // until a load succeeds or the listener is replaced.
                    if (i == 3)
                        admobRetryHandler.postDelayed(admobRetryRunnable, (30 * 30 * 1000));
                    else
                        admobRetryHandler.postDelayed(admobRetryRunnable, 2000);
                } catch (Exception ignored) {

                }
            }



        });
        interstitial_stores = new InterstitialAd(this,getString(R.string.fb_stores));
        interstitial_stores.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                // Clears a reload still pending from an earlier error, so at most one Facebook
                // retry waits at a time.
                if (facebookRetryHandler != null) {
                    facebookRetryHandler.removeCallbacksAndMessages(null);

                }
                // Retry again no matter what error is
                // 30*1000 = 0.5 minute
                facebookRetryHandler = new Handler();
                facebookRetryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        interstitial_stores.loadAd();
                    }
                };
                try {
                    // 30 * 1000 = 30000 ms, half a minute, whatever the error was.
                    facebookRetryHandler.postDelayed(facebookRetryRunnable, 30 * 1000);
                } catch ( Exception ignore) {

                }
            }
        });
        // Starts the first Facebook load; the AdMob one was already requested above.
        interstitial_stores.loadAd();

    }

    @Override
    public void onClick(View v) {
        String type="";
        Intent intent = null;
        // Every case builds an intent only when GPS is on; the five cases differ only in the type
        // string passed as "TAG".
        switch (v.getId())
        {
            case R.id.iv_department_Store:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    type="department_store";
                    intent = new Intent(Stores.this,MapsActivity.class);
                    intent.putExtra("TAG",type);
                }else{
                    simpleAlertGps();
                }
                break;
            case R.id.iv_convience_store:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    type="convenience_store";
                    intent = new Intent(Stores.this,MapsActivity.class);
                    intent.putExtra("TAG",type);
                }else{
                    simpleAlertGps();
                }
                break;
            case R.id.iv_home_goods_Store:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    type="home_goods_store";
                    intent = new Intent(Stores.this,MapsActivity.class);
                    intent.putExtra("TAG",type);
                }else{
                    simpleAlertGps();
                }
                break;
            case R.id.iv_liqour_Store:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    type="liquor_store";
                    intent = new Intent(Stores.this,MapsActivity.class);
                    intent.putExtra("TAG",type);
                }else{
                    simpleAlertGps();
                }
                break;
            case R.id.iv_super_market:
                if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                    type="supermarket";
                    intent = new Intent(Stores.this,MapsActivity.class);
                    intent.putExtra("TAG",type);
                }else{
                    simpleAlertGps();
                }
                break;
        }

        // Nothing to open when GPS is off or the view is unknown
        if (intent == null) {
            return;
        }

        // A final copy, because intent is reassigned above and the anonymous listeners below must
        // capture an unchanging reference.
        final Intent finalIntent = intent;
        if (!adsDisabled) {
            // With add true and a Facebook ad ready, Facebook wins; otherwise AdMob is used if
            // loaded, else the map opens at once.
            if (interstitial_stores.isAdLoaded() && add) {
                interstitial_stores.show();
                // Replaces the error-retry listener from load_ads; on dismissal it requests a new
                // ad and only then starts MapsActivity.
                interstitial_stores.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        interstitial_stores.loadAd();
                        startActivity(finalIntent);
                    }
                });
            }
            else if (mInterstitialAd.isLoaded())
            {
                mInterstitialAd.show();
                // Replaces the retry listener from load_ads; closing the ad opens the map first
                // and then asks for the next AdMob ad.
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        startActivity(finalIntent);
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }




                });
            }
            else {
                startActivity(intent);
            }
            // Flips whether or not an ad was shown, so with both ads always loaded the taps
            // alternate: first Facebook, then AdMob, then Facebook again.
            add = !add;
        } else {
            startActivity(intent);
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

    }
    @Override
    protected void onDestroy() {
        // Handlers are cleared after super.onDestroy; each retry handler may still be null if no
        // load ever failed.
        super.onDestroy();
        // Drops pending reloads and the ad icon so they do not run after the activity is gone.
        if(admobRetryHandler!= null){
            admobRetryHandler.removeCallbacksAndMessages(null);
        }
        if(facebookRetryHandler!= null){
            facebookRetryHandler.removeCallbacksAndMessages(null);
        }
        // Always created with the activity, so it needs no null check, unlike the two retry
        // handlers.
        delayHandler.removeCallbacksAndMessages(null);
    }
}
