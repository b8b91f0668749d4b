/*
 * Keeps one AdMob interstitial and one Facebook interstitial in static fields that every calling
 * screen shares. load_ads creates each ad and starts loading it on its first call. On later calls
 * it re-requests whichever ad is not loaded, or reveals the caller's ad button when an ad is
 * ready. show_ad shows the AdMob ad when loaded and otherwise the Facebook ad, then installs
 * listeners that reload and toggle the button. Both methods store their ImageView in adIcon first,
 * so callbacks act on the most recent caller's button, and show_ad does nothing until load_ads has
 * created both ads.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.free.truck.navigation.truck.gps.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class load_ad {
    /**
     * Facebook interstitial, null until the first load_ads call and shared by all screens
     * afterwards.
     */
    public static InterstitialAd interstitialAd;
    /**
     * AdMob interstitial, with the same lifecycle as interstitialAd.
     */
    public static com.google.android.gms.ads.InterstitialAd mInterstitial;

    /**
     * The ad button of the screen that called last. The listeners show or hide this one, so an ad
     * that loads after another screen has opened reveals that screen's button.
     */
    static ImageView adIcon;

    /**
     * The first call creates both ads; their listeners show or hide the imageView of the latest
     * call. Later calls only re-request an unloaded ad or reveal the button they were given when an
     * ad is already loaded.
     */
    public static void load_ads(final Context context, final ImageView imageView) {
        adIcon = imageView;
        if (mInterstitial == null) {
            // The button stays hidden until one of the onAdLoaded callbacks makes adIcon visible.
            imageView.setVisibility(View.INVISIBLE);
            mInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitial.setAdUnitId(context.getString(R.string.admob_adbutton));
            mInterstitial.loadAd(new AdRequest.Builder().build());
            mInterstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                }

                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A no-fill failure is not retried here and waits for the next load_ads call.
                    // Any other code reloads immediately, with no retry limit.
                    if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                        mInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    adIcon.setVisibility(View.VISIBLE);
                }
            });
        } else if (!mInterstitial.isLoaded()) {
            // Created but not loaded, for example after a no-fill failure, so a new request is
            // made and whichever listener is currently attached handles the result.
            mInterstitial.loadAd(new AdRequest.Builder().build());
        } else if (mInterstitial.isLoaded()) {
            imageView.setVisibility(View.VISIBLE);
        }
        // The Facebook ad follows the same three cases, but its onError reloads on every error
        // without looking at the error code.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_adbutton));
            interstitialAd.setAdListener(new AbstractAdListener() {
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    adIcon.setVisibility(View.VISIBLE);
                }

                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    interstitialAd.loadAd();
                }
            });
            interstitialAd.loadAd();
        } else if (!interstitialAd.isAdLoaded()) {
            try {
                // Any exception from this reload request is caught and dropped, so load_ads still
                // returns normally.
                interstitialAd.loadAd();
            } catch (Exception e) {
            }
        } else if (interstitialAd.isAdLoaded()) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * AdMob takes priority, and the Facebook ad is shown only when the AdMob ad is not loaded; if
     * neither is loaded, or load_ads has not yet created both ads, nothing is shown.
     */
    public static void show_ad(final ImageView imageView) {
        adIcon = imageView;
        if (mInterstitial != null && interstitialAd != null) {
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
                // The listener is replaced after show(). On close it hides the button with GONE
                // only when no Facebook ad is waiting, then requests the next AdMob ad.
                mInterstitial.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (!interstitialAd.isAdLoaded()) {
                            adIcon.setVisibility(View.GONE);
                        }
                        mInterstitial.loadAd(new AdRequest.Builder().build());
                    }

                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
                            mInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adIcon.setVisibility(View.VISIBLE);
                    }
                });
            } else if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                // On dismissal the button becomes INVISIBLE, keeping its layout space, unless an
                // AdMob ad is ready. No new Facebook ad is requested on dismissal, so the next
                // request comes from load_ads finding it unloaded.
                interstitialAd.setAdListener(new AbstractAdListener() {
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);
                        adIcon.setVisibility(View.VISIBLE);
                    }

                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        interstitialAd.loadAd();
                    }

                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        if (!mInterstitial.isLoaded()) {
                            adIcon.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
    }
}
