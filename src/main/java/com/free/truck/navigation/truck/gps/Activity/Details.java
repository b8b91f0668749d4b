/*
 * Shows a menu of four place categories and, when ads are enabled, puts an interstitial ad in
 * front of each category screen before starting it. onCreate picks a banner (AdMob or Facebook,
 * chosen by the incoming "admob" extra), loads both sets of interstitials, then wires the four
 * tiles through initialize. A tile click in onClick builds the target Intent, sets switchIndex and
 * hands over to switch_acc. switch_acc either starts the screen at once or shows the progress
 * overlay and, one second later, calls the matching show method. Each show method tries the
 * Facebook ad first, then the AdMob one, starts the screen once the ad closes and queues a reload
 * 50 s later; onDestroy clears every retry handler and delayHandler.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.free.truck.navigation.truck.gps.R;
import com.google.android.gms.ads.AdView;

/**
 * Acts as its own click listener for the four category tiles registered in initialize.
 */
public class Details extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_beauty_saloon,tv_clothing_store,tv_jewelry_store,tv_shoe_store;
    private ImageView more, share, iv_clothing_store, rate;
    private LinearLayout servicesl, healthl, entertainmentl, personalcarel;
    /**
     * AdMob banner view from R.id.adView; onCreate loads it when the admob extra is true, and
     * facebook_banner hides it otherwise.
     */
    private com.google.android.gms.ads.AdView mAdView;
    private AdView adViewNeraby, adViewNearbyTwo, adviewPersonalCare;
    /**
     * Static, so the value outlives this activity and is shared by every Details instance;
     * switch_acc and the show methods set it and flip it on each personal care tap.
     */
    private static boolean personalCareShown = true;
    /**
     * Static per-category flags with the same lifetime; only entertainmentShown changes which ad
     * switch_acc allows, the others are set and toggled without being read there.
     */
    private static boolean entertainmentShown = true, healthShown = true, servicesShown = true;

    /**
     * One Handler per interstitial for load retries; each is created inside that ad's failure
     * callback, so it stays null until a load fails, which is why onDestroy checks for null.
     */
    Handler personalAdHandler, entertainmentAdHandler, healthAdHandler, servicesAdHandler, personalFbHandler, entertainmentFbHandler, healthFbHandler, servicesFbHandler;
    /**
     * The retry task last posted to the matching handler; running it calls loadAd again on the
     * same ad.
     */
    Runnable personalAdRetry, entertainmentAdRetry, healthAdRetry, servicesAdRetry, personalFbRetry, entertainmentFbRetry, healthFbRetry, servicesFbRetry;
    /**
     * Runs this screen's delayed ad icon and ad reloads; onDestroy drops those still pending.
     */
    Handler delayHandler = new Handler();
    /**
     * AdMob interstitials, created in load_ads and used as the fallback when the matching Facebook
     * ad is not loaded.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitial_personal,mInterstitial_entertainemnt,mInterstitial_health,mInterstitial_services;
    /**
     * Full-screen overlay shown during the one-second wait before an ad; it is hidden again in
     * onCreate, onStart, showads and showPersonalads.
     */
    FrameLayout progressView;
    /**
     * Facebook interstitials from load_fb_ads, tried before the AdMob ones; they are built only
     * when ads are enabled, so switch_acc checks noAds before touching them.
     */
    private InterstitialAd interstitial_personal, interstitial_entertainemnt,interstitial_health,interstitial_services;
    /**
     * Copied once when the instance is built. A later change to PagerMainActivity.adsDisabled does not
     * reach an instance that already exists.
     */
    boolean noAds = PagerMainActivity.adsDisabled;
    boolean adFlag = false;
    LocationManager locationManager;

    /**
     * Looks up the four category tiles and routes their clicks to onClick; it needs the layout
     * from setContentView first, otherwise findViewById returns null and setOnClickListener
     * throws.
     */
    private void initialize() {

        healthl = findViewById(R.id.healthl);
        entertainmentl = findViewById(R.id.entertainmentl);
        personalcarel = findViewById(R.id.personalcarel);
        servicesl = findViewById(R.id.servicesl);

        healthl.setOnClickListener(this);
        entertainmentl.setOnClickListener(this);
        personalcarel.setOnClickListener(this);
        servicesl.setOnClickListener(this);

    }
    /**
     * Category chosen by the last tile click: 1 services, 2 entertainment, 3 personal care, 4
     * health; it starts at 0, which switch_acc treats as the default case and returns.
     */
    int switchIndex=0;

    /**
     * Decides, per category i, whether to start intent at once or to show the progress overlay and
     * open an ad one second later. With noAds set, each case breaks out of the switch and the
     * screen starts at the end; any i outside 1 to 4 returns without starting anything.
     */
    public void switch_acc( int i,Intent intent) {

        switch (i) {

            // An ad is planned when either the Facebook or the AdMob services interstitial is
            // loaded; with neither loaded the screen starts now and the flag is flipped.
            case 1:{

                if (!noAds) {
                    if (interstitial_services.isAdLoaded())
                    {
                        // A loaded Facebook ad resets the flag to true, so the toggle after the
                        // post leaves it false.
                        servicesShown = true;
                    }
                    else if (mInterstitial_services.isLoaded())
                    {

                    }
                    else
                    {
                        startActivity(intent);
                        servicesShown = !servicesShown;
                        return;
                    }



                    // The overlay covers the one-second wait; showServices then picks whichever ad
                    // is loaded at that moment.
                    progressView.setVisibility(View.VISIBLE);
                    // This Handler is new on every call and is not delayHandler, so onDestroy does
                    // not cancel this post.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showServices(intent);
                        }
                    }, 1000);                    servicesShown = !servicesShown;
                    return;
                }
                break;
            }
            // Unlike the other cases, the Facebook ad counts only while entertainmentShown is
            // true, and the flag flips on every path. Example: with only the Facebook ad loaded
            // and the flag false, the tap starts the screen at once and sets the flag true; with
            // the flag true it posts showads and sets the flag false, which showads sets back to
            // true when it shows the Facebook ad a second later.
            case 2:{
                if (!noAds) {
                    if ((interstitial_entertainemnt.isAdLoaded() && entertainmentShown) ||mInterstitial_entertainemnt.isLoaded())
                    {
                        progressView.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showads(intent);
                            }
                        }, 1000);
                    } else {
                        startActivity(intent);
                    }
                    entertainmentShown = !entertainmentShown;
                    return;
                }
                break;
            }

            // Same pattern as services: a loaded Facebook ad forces the flag to true before the
            // toggle, and with neither ad loaded the screen opens at once.
            case 3:{
                if (!noAds) {
                    if (interstitial_personal.isAdLoaded()) {
                        personalCareShown = true;
                    }
                    else if (mInterstitial_personal.isLoaded())
                    {

                    }

                    else {
                        startActivity(intent);
                        personalCareShown = !personalCareShown;
                        return;
                    }

                    progressView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPersonalads(intent);
                        }
                    }, 1000);
                    personalCareShown = !personalCareShown;
                    return;
                }
                break;
            }
            // Same pattern for health, ending in showHealth after the one-second wait.
            case 4:{
                if (!noAds) {
                    if (interstitial_health.isAdLoaded()) {
                        healthShown = true;
                    }
                    else if (mInterstitial_health.isLoaded())
                    {}
                    else {
                        startActivity(intent);
                        healthShown = !healthShown;
                        return;
                    }

                    progressView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHealth(intent);
                        }
                    }, 1000);
                    healthShown = !healthShown;
                    return;
                }
                break;
            }

            default:
                return;
        }



        // Reached only through a break, that is for cases 1 to 4 when noAds is set.
        startActivity(intent);

    }
    /**
     * Runs one second after case 4 of switch_acc. Shows the Facebook ad if loaded, else the AdMob
     * one, else starts the screen directly; the overlay is left as it is here and onStart hides it
     * when this activity comes back.
     */
    private void showHealth(final Intent intent) {

        if (interstitial_health.isAdLoaded())
        {
            healthShown = true;
            interstitial_health.show();
            // Set after show(); from then on this listener, not the retrying one from load_fb_ads,
            // receives this ad's callbacks.
            interstitial_health.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    // Reload after 50000 ms (50 s), posted on delayHandler so onDestroy cancels it
                    // if it has not yet run.
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial_health.loadAd();
                        }
                    }, 50000L);
                    // The category screen opens only after the ad is dismissed, never while it is
                    // on screen.
                    startActivity(intent);
                }
            });
        }

        else if (mInterstitial_health.isLoaded())
        {
            mInterstitial_health.show();
            // AdMob keeps one listener per ad, so this replaces the one from load_ads that
            // scheduled retries after failed loads.
            mInterstitial_health.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitial_health.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }, 50000L);
                    startActivity(intent);
                }
            });
        }

        else
        {
            startActivity(intent);

        }

    }
    /**
     * Hides the overlay, then shows the Facebook personal care ad or, failing that, the AdMob one;
     * closing either starts the screen and queues a reload 50 s later.
     */
    private void showPersonalads(final Intent intent) {

        progressView.setVisibility(View.GONE);
        if (interstitial_personal.isAdLoaded())
        {
            personalCareShown = true;
            interstitial_personal.show();
            interstitial_personal.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial_personal.loadAd();
                        }
                    }, 50000L);
                    startActivity(intent);
                }
            });
        }

        else if (mInterstitial_personal.isLoaded())
        {
            mInterstitial_personal.show();
            mInterstitial_personal.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Closing the AdMob ad reloads both personal care interstitials,
                            // Facebook and AdMob.
                            interstitial_personal.loadAd();
                            mInterstitial_personal.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }, 50000L);
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * Same order as showHealth: Facebook ad, then AdMob, then a direct start; the overlay is not
     * hidden here either.
     */
    private void showServices(final Intent intent) {
        if (interstitial_services.isAdLoaded())
        {
            servicesShown = true;
            interstitial_services.show();
            interstitial_services.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial_services.loadAd();
                        }
                    }, 50000L);
                    startActivity(intent);
                }
            });
        }

        else if (mInterstitial_services.isLoaded())
        {
            mInterstitial_services.show();
            mInterstitial_services.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only the AdMob services ad is reloaded on this path; the Facebook
                            // one reloads only after it is itself dismissed.
                            mInterstitial_services.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }, 50000L);
                    startActivity(intent);
                }
            });
        }

        else
        {
            startActivity(intent);
        }


    }
    /**
     * Entertainment counterpart; hides the overlay first and marks entertainmentShown true when
     * the Facebook ad is used, so the toggle done earlier in switch_acc ends up true again.
     */
    private void showads(final Intent intent) {

        progressView.setVisibility(View.GONE);

        if (interstitial_entertainemnt.isAdLoaded() )
        {
            entertainmentShown = true;
            interstitial_entertainemnt.show();
            interstitial_entertainemnt.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitial_entertainemnt.loadAd();
                        }
                    }, 50000L);
                    startActivity(intent);
                }
            });
        }

        else if ( mInterstitial_entertainemnt.isLoaded())
        {
            mInterstitial_entertainemnt.show();
            mInterstitial_entertainemnt.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitial_entertainemnt.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }, 50000L);
                    startActivity(intent);
                }
            });
        }

        else
        {
            startActivity(intent);
        }
    }

    /**
     * Used when the incoming admob extra is false: hides the AdMob banner view, adds a 50-dp-high
     * Facebook banner to banner_container and loads it.
     */
    public void facebook_banner() {

        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_fb_nearby), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Tells the Facebook SDK to report integration errors through the ad listener callbacks.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
            }
        });
        adView.loadAd();

    }

    /**
     * Creates all four AdMob interstitials; each one loads only when its PagerMainActivity group
     * flag is set (group1 for health and services, group2 for entertainment, group3 for personal
     * care), yet the objects always exist, so switch_acc and the show methods can call isLoaded on
     * them. Health and services share the admob_nearby1 unit, entertainment and personal care
     * share admob_nearby2.
     */
    public void load_ads(){

        {
            mInterstitial_health = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitial_health.setAdUnitId(getString(R.string.admob_nearby1));
            if(PagerMainActivity.group1){
                mInterstitial_health.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                // The listener only handles failures, posting the retry on healthAdHandler so that
                // onDestroy can cancel it.
                mInterstitial_health.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        healthAdHandler = new Handler();
                        healthAdRetry = new Runnable() {
                            public void run() {
                                mInterstitial_health.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                            }
                        };
                        try {
                            healthAdHandler = new Handler();
                            healthAdRetry = new Runnable() {
                                public void run() {
                                    mInterstitial_health.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                }
                            };
                            // A no-fill error waits 15 * 60 * 1000 = 900000 ms (15 minutes) before
                            // the next try; any other error code retries after 2000 ms.
                            if (errorCode == com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL)
                                healthAdHandler.postDelayed(healthAdRetry, 15 * 60 * 1000);
                            else
                                healthAdHandler.postDelayed(healthAdRetry, 2000);
                        } catch (Exception e) {
                        }
                    }
                });

            }
        }
        {
            mInterstitial_personal = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitial_personal.setAdUnitId(getString(R.string.admob_nearby2));

            if(PagerMainActivity.group3){
                mInterstitial_personal.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                mInterstitial_personal.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        personalAdHandler = new Handler();
                        personalAdRetry = new Runnable() {
                            public void run() {
                                mInterstitial_personal.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                            }
                        };
                        try {
                            personalAdHandler = new Handler();
                            personalAdRetry = new Runnable() {
                                public void run() {
                                    mInterstitial_personal.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                }
                            };
                            // Same back-off as health: 15 minutes on no fill, 2 s for other
                            // errors.
                            if (errorCode == com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL)
                                personalAdHandler.postDelayed(personalAdRetry, 15 * 60 * 1000);
                            else
                                personalAdHandler.postDelayed(personalAdRetry, 2000);
                        } catch (Exception e) {
                        }
                    }
                });

            }
        }
        {
            mInterstitial_entertainemnt = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitial_entertainemnt.setAdUnitId(getString(R.string.admob_nearby2));
            if(PagerMainActivity.group2){
                mInterstitial_entertainemnt.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                mInterstitial_entertainemnt.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        entertainmentAdHandler = new Handler();
                        entertainmentAdRetry = new Runnable() {
                            public void run() {
                                mInterstitial_entertainemnt.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                            }
                        };

                        try {
                            entertainmentAdHandler = new Handler();
                            entertainmentAdRetry = new Runnable() {
                                public void run() {
                                    mInterstitial_entertainemnt.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                }
                            };
                            // Same back-off for entertainment, on its own handler so its retries
                            // are cancelled separately.
                            if (errorCode == com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL)
                                entertainmentAdHandler.postDelayed(entertainmentAdRetry, 15 * 60 * 1000);
                            else
                                entertainmentAdHandler.postDelayed(entertainmentAdRetry, 2000);
                        } catch (Exception e) {
                        }
                    }
                });

            }
        }
        {
            mInterstitial_services = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitial_services.setAdUnitId(getString(R.string.admob_nearby1));
            if(PagerMainActivity.group1){
                mInterstitial_services.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                mInterstitial_services.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        servicesAdHandler = new Handler();
                        servicesAdRetry = new Runnable() {
                            public void run() {
                                mInterstitial_services.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                            }
                        };
                        try {
                            servicesAdHandler = new Handler();
                            servicesAdRetry = new Runnable() {
                                public void run() {
                                    mInterstitial_services.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                }
                            };
                            // Same back-off for services; its AdMob unit is shared with health,
                            // but the two retry independently.
                            if (errorCode == com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL)
                                servicesAdHandler.postDelayed(servicesAdRetry, 15 * 60 * 1000);
                            else
                                servicesAdHandler.postDelayed(servicesAdRetry, 2000);
                        } catch (Exception e) {
                        }
                    }
                });

            }
        }


    }
    /**
     * Builds the four Facebook interstitials and attaches each listener before loading, so even a
     * failed first load triggers the retry. Each error cancels any retry still pending for that ad
     * and posts a new one after 30000 ms (30 s); loading is gated by the same group flags as
     * load_ads. Health and services use fb_intertes_nearby1, entertainment and personal care use
     * fb_intertes_nearby2.
     */
    public void load_fb_ads(){
        {
            interstitial_health = new InterstitialAd(this, getString(R.string.fb_intertes_nearby1));
            interstitial_health.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    // Clearing the previous handler first keeps at most one retry pending for this
                    // ad even when errors repeat.
                    if (healthFbHandler != null) {
                        healthFbHandler.removeCallbacksAndMessages(null);
                    }

                    healthFbHandler = new Handler();

                    healthFbRetry = new Runnable() {
                        public void run() {
                            interstitial_health.loadAd();
                        }
                    };

                    try {
                        healthFbHandler.postDelayed(healthFbRetry, 30000);
                    } catch (Exception e) {
                    }

                }
            });

            if(PagerMainActivity.group1){
                // Without group1 the ad object exists but stays unloaded, so isAdLoaded is false
                // and the AdMob path or a direct start is used.
                interstitial_health.loadAd();
            }


        }
        {

            interstitial_entertainemnt = new InterstitialAd(this, getString(R.string.fb_intertes_nearby2));
            interstitial_entertainemnt.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    if (entertainmentFbHandler != null) {
                        entertainmentFbHandler.removeCallbacksAndMessages(null);
                    }

                    entertainmentFbHandler = new Handler();

                    entertainmentFbRetry = new Runnable() {
                        public void run() {
                            interstitial_entertainemnt.loadAd();
                        }
                    };

                    try {
                        entertainmentFbHandler.postDelayed(entertainmentFbRetry, 30000);
                    } catch (Exception e) {
                    }

                }
            });

            if(PagerMainActivity.group2){
                interstitial_entertainemnt.loadAd();
            }
        }
        {

            interstitial_personal = new InterstitialAd(this, getString(R.string.fb_intertes_nearby2));
            interstitial_personal.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    // Same single-pending-retry rule for personal care.
                    if (personalFbHandler != null) {
                        personalFbHandler.removeCallbacksAndMessages(null);
                    }

                    personalFbHandler = new Handler();

                    personalFbRetry = new Runnable() {
                        public void run() {
                            interstitial_personal.loadAd();
                        }
                    };

                    try {
                        personalFbHandler.postDelayed(personalFbRetry, 30000);
                    } catch (Exception e) {
                    }

                }
            });
            if(PagerMainActivity.group3){
                interstitial_personal.loadAd();
            }
        }
        {

            interstitial_services = new InterstitialAd(this, getString(R.string.fb_intertes_nearby1));
            interstitial_services.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    // Same single-pending-retry rule for services.
                    if (servicesFbHandler != null) {
                        servicesFbHandler.removeCallbacksAndMessages(null);
                    }

                    servicesFbHandler = new Handler();

                    servicesFbRetry = new Runnable() {
                        public void run() {

                            interstitial_services.loadAd();
                        }
                    };

                    try {
                        servicesFbHandler.postDelayed(servicesFbRetry, 30000);
                    } catch (Exception e) {
                    }

                }
            });

            if(PagerMainActivity.group1) {
                interstitial_services.loadAd();
            }
        }






    }

    /**
     * Builds the Intent for the tapped tile and passes along the current static admob flag that
     * PagerMainActivity keeps for that category, then flips it, so successive opens of one
     * category alternate true, false, true. Example: servicesAdmob true sends admob=true and
     * leaves false for the next tap.
     */
    @Override
    public void onClick(View view) {
        Intent intent= null;
        switch (view.getId()) {
            case R.id.servicesl:
                intent = new Intent(getApplicationContext(), ServicesActivity.class);
                intent.putExtra("admob", PagerMainActivity.servicesAdmob);
                PagerMainActivity.servicesAdmob = !PagerMainActivity.servicesAdmob;
                switchIndex=1;
                break;
            case R.id.healthl:
                intent = new Intent(getApplicationContext(), HealthActivity.class);
                intent.putExtra("admob", PagerMainActivity.healthAdmob);
                PagerMainActivity.healthAdmob = !PagerMainActivity.healthAdmob;
                switchIndex=4;
                break;
            case R.id.entertainmentl:
                intent = new Intent(getApplicationContext(), EntertainmentActivity.class);
                intent.putExtra("admob", PagerMainActivity.entertainmentAdmob);
                PagerMainActivity.entertainmentAdmob = !PagerMainActivity.entertainmentAdmob;
                switchIndex=2;
                break;
            case R.id.personalcarel:
                intent = new Intent(getApplicationContext(), PersonalCare.class);
                intent.putExtra("admob", (PagerMainActivity.personalCareAdmob));
                PagerMainActivity.personalCareAdmob = !PagerMainActivity.personalCareAdmob;
                switchIndex=3;
                break;

        }
        switch_acc(switchIndex,intent);
    }
    /**
     * The layout must be set before any findViewById here; initialize runs last for the same
     * reason.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        progressView = findViewById(R.id.progress_view);
        // Starts hidden; switch_acc shows it only while an ad is pending.
        progressView.setVisibility(View.GONE);

        if (!noAds) {
            // The admob extra, true when missing, picks the banner: the AdMob banner with the
            // Facebook container hidden, or the Facebook banner via facebook_banner.
            if (getIntent().getBooleanExtra("admob", true)) {
                mAdView = findViewById(R.id.adView);
                mAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                LinearLayout adContainer = findViewById(R.id.banner_container);
                adContainer.setVisibility(View.GONE);
            } else {
                facebook_banner();
            }
            // Both loaders run only when ads are enabled, which is what lets switch_acc touch the
            // interstitials only after checking noAds.
            load_ads();
            load_fb_ads();

            final RelativeLayout relativeLayout = findViewById(R.id.rl);
            final Button gestureButton = findViewById(R.id.btn);
            final ImageView borderImage = findViewById(R.id.img);

            // After 8000 ms (8 s) AnimIcon runs on the three views; it is posted on delayHandler
            // so onDestroy cancels it if the screen closes sooner.
            delayHandler.postDelayed(() -> new AnimIcon(relativeLayout, gestureButton, borderImage, this).onButtonClicked(), 8000);
        }
        locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);


        locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        initialize();
    }

    /**
     * Cancels every pending retry and delayed reload so none of them runs against a destroyed
     * activity; the retry handlers exist only after a load failure, hence the null checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (entertainmentAdHandler != null) {
            entertainmentAdHandler.removeCallbacksAndMessages(null);
        }

        if (healthAdHandler != null) {
            healthAdHandler.removeCallbacksAndMessages(null);
        }
        if (personalAdHandler != null) {
            personalAdHandler.removeCallbacksAndMessages(null);
        }
        if (servicesAdHandler != null) {
            servicesAdHandler.removeCallbacksAndMessages(null);
        }

        if (entertainmentFbHandler != null) {
            entertainmentFbHandler.removeCallbacksAndMessages(null);
        }

        if (healthFbHandler != null) {
            healthFbHandler.removeCallbacksAndMessages(null);
        }
        if (personalFbHandler != null) {
            personalFbHandler.removeCallbacksAndMessages(null);
        }
        if (servicesFbHandler != null) {
            servicesFbHandler.removeCallbacksAndMessages(null);
        }
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides the overlay each time the screen becomes visible again, such as on return from a
     * category screen opened through showHealth or showServices, which leave it shown.
     */
    @Override
    protected void onStart() {
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        super.onStart();

    }

}
