/*
 * Splash screen that starts Crashlytics, the AdMob SDK and OneSignal, then decides whether this
 * install may see a splash interstitial. On the first run it stores the install time plus ten days
 * in default preferences. Every run compares the current time with that deadline, sets the static
 * group1 flag once it has passed, and only then loads the interstitial. After about 4 s it shows
 * the ad if loaded, behind a 1 s progress view, or goes straight to PagerMainActivity and
 * finishes. onRestart repeats the wait when GPS is on and otherwise asks for it.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.free.truck.navigation.truck.gps.CheckConnection;
import com.free.truck.navigation.truck.gps.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Launcher extends AppCompatActivity {
    private ProgressBar progreso;
    private ObjectAnimator progressAnimator;
    public InterstitialAd interstitialAdmain;
    AdRequest adRequest;
    FrameLayout progressLayout;
    /**
     * Static, so the values outlive the activity; everyRundate and dateaftertenDays are set on
     * every onCreate, dateofinstallationIM only on the first run.
     */
    public static long dateofinstallationIM, everyRundate, dateaftertenDays;
    public static boolean group1;
    SharedPreferences prefs = null;
    /**
     * Ten days in milliseconds: 10 × 24 × 60 × 60 × 1000 = 864,000,000.
     */
    long tenDaysMillis = 864000000;
    private String date;

    /**
     * Called only after isLoaded() was true. The close listener, attached after show(), is what
     * moves on to PagerMainActivity, so the launcher stays until the ad is closed.
     */
    private void showads() {
        progressLayout.setVisibility(View.GONE); // hide progress view
        interstitialAdmain.show();
        interstitialAdmain.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                startActivity(new Intent(Launcher.this, PagerMainActivity.class));
                finish();
            }
        });
    }

    /**
     * Built on every call but shown only while resumed is true, so a call from a delayed task
     * after onPause creates the dialog without displaying it.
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

        if (resumed) {
            builder.show();
        }
    }

    /**
     * Same pattern as the GPS prompt, but OK opens Wi-Fi settings and the dialog shows without
     * checking resumed.
     */
    private void simpleAlertInternet() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setTitle("");
        builder.setMessage("Please Connect To Internet");
        builder.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(in);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    LocationManager locationManager;
    CheckConnection connectionChecker;
    /**
     * Holds the splash and onRestart delays, so onRestart and onDestroy can drop those still pending.
     */
    Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        setContentView(R.layout.activity_launcher);
        // Always created so the splash chain can call isLoaded(); it gets a request only when
        // group1 is true.
        interstitialAdmain = new InterstitialAd(this);
        interstitialAdmain.setAdUnitId(getString(R.string.interstitial_splash_screen));
        adRequest = new AdRequest.Builder().build();

        // The firstrun flag lives in this named file, while the ten-day deadline goes to the
        // default preferences, so the two stores are read separately.
        prefs = getSharedPreferences("com.free.truck.navigation.truck.gps",
                MODE_PRIVATE);
        if (prefs.getBoolean("firstrun", true)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            Calendar c = Calendar.getInstance();
            // Formatting to whole seconds and parsing back drops the milliseconds. For example, a
            // time ending in .750 s becomes .000, so the deadline is the install time rounded down
            // to the second, plus 864,000,000 ms.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            date = sdf.format(c.getTime());
            System.out.println("it is date//////////////" + date);
            try {
                Date dInstall = sdf.parse(date);
                long milliInstall = dInstall.getTime();
                System.out.println("Date in milli ::////////// " + milliInstall);
                dateofinstallationIM = milliInstall;
                dateaftertenDays = dateofinstallationIM + tenDaysMillis;
                System.out.println("date after 10days/////" + dateaftertenDays);
                editor.putLong("10days", dateaftertenDays);
                editor.apply();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Cleared even if parsing threw, in which case no "10days" value was written.
            prefs.edit().putBoolean("firstrun", false).apply();
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        date = sdf.format(c.getTime());
        System.out.println("it is date//////////////" + date);
        try {
            Date dnewdate = sdf.parse(date);
            long newdatemili = dnewdate.getTime();
            System.out.println("Date in milli ::////////// " + newdatemili);
            everyRundate = newdatemili;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing "10days" value reads as 0, so any current time passes the check below and
        // group1 becomes true.
        dateaftertenDays = preferences.getLong("10days", 0);
        System.out.println("date after 10days/////each run///" + dateaftertenDays);
        // group1 is only ever set to true here and is static, so once true it stays true for the
        // process. The screens read it as PagerMainActivity.group1.
        if (everyRundate > dateaftertenDays) {
            group1 = PagerMainActivity.group1 = true;
        }
        // Loaded only for group1; otherwise isLoaded() stays false and the splash goes straight
        // on.
        if(group1)
            interstitialAdmain.loadAd(adRequest);

        connectionChecker = new CheckConnection();
        progressLayout = findViewById(R.id.progress_view); //inflated progress view
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Two nested 2000 ms delays put the ad check about 4 s after onCreate; a loaded ad adds 1
        // s of visible progress before showads, about 5 s in all.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                splashHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAdmain.isLoaded()) {
                            progressLayout.setVisibility(View.VISIBLE);
                            splashHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showads();
                                }
                            }, 1000);
                        } else {
                            Intent intent = new Intent(Launcher.this, PagerMainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, 2000);
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here as well as in onPause, so no GPS dialog is shown once the activity is
        // finishing.
        resumed = false;
        splashHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back, for example from the settings opened by the GPS prompt.
        // The GPS check waits 2 s, and if GPS is still off the prompt is offered again, showing
        // only while resumed.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // This chain replaces the one still pending from onCreate or an earlier return.
                    splashHandler.removeCallbacksAndMessages(null);
                    splashHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the onCreate path there is no progress view here; the close
                            // listener again leads on to PagerMainActivity.
                            if (interstitialAdmain.isLoaded()) {
                                interstitialAdmain.show();
                                interstitialAdmain.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startActivity(new Intent(Launcher.this, PagerMainActivity.class));
                                        finish();
                                    }
                                });
                            } else {
                                startActivity(new Intent(Launcher.this, PagerMainActivity.class));
                                finish();
                            }
                        }
                    }, 2000);
                } else {
                    simpleAlertGps();
                }
            }
        }, 2000);
    }

    /**
     * True between onResume and onPause; simpleAlertGps reads it before showing its dialog.
     */
    boolean resumed;
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

}
