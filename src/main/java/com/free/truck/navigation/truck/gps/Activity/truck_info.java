/*
 * Shows five truck measurements, each stored as a float in the "ads" SharedPreferences file, and
 * lets the user edit one by tapping its row. onCreate fills the label list and attaches
 * dataListAdapter, whose getView reads each value through getSharedPrefvalue and appends a unit. A
 * row tap passes the row index to settings, which opens a popup built by initPopUp. Saving parses
 * the entry, stores it under that index's key with putSharedPrefvalue and calls
 * notifyDataSetChanged so the row redraws. Unless ads were disabled when the screen was built,
 * onCreate also loads an AdMob or Facebook banner and schedules a delayed ad icon.
 */
package com.free.truck.navigation.truck.gps.Activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.free.truck.navigation.truck.gps.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class truck_info extends AppCompatActivity {
    dataListAdapter dataAdapter;
    ListView infoListView;
    /**
     * Row titles; each title's position is the index that settings and getView map to a preference
     * key.
     */
    ArrayList<String> labels;
    /**
     * Assigned only on the AdMob branch of onCreate, so it stays null when the Facebook banner is
     * used.
     */
    private AdView mAdView;
    public PopupWindow popupWindow;
    /**
     * Set by settings when the popup opens and cleared by the save handler; the cancel handler
     * dismisses the popup without changing it.
     */
    boolean popupShowing;
    boolean skipAds;
    /**
     * Runs this screen's delayed ad icon; onDestroy drops it while it is still pending.
     */
    Handler delayHandler = new Handler();

    /**
     * skipAds is read once, when the activity is constructed, so later changes to
     * PagerMainActivity.adsDisabled do not affect this instance.
     */
    public truck_info() {
        this.labels = new ArrayList<>();
        this.popupShowing = false;
        this.skipAds = PagerMainActivity.adsDisabled;
    }

    /**
     * Every call replaces this.popupWindow, so only the latest popup can be dismissed through the
     * field. WRAP_CONTENT sizes the popup to its inflated layout.
     */
    private View initPopUp(int layoutId, float f, float f2, float f3, float f4) {
        View popupView = ((LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.popupWindow.setOutsideTouchable(true);
        // Focus lets the popup's EditText receive keyboard input.
        this.popupWindow.setFocusable(true);
        return popupView;
    }

    /**
     * Hides the AdMob view and adds a Facebook banner of height 50 into banner_container; the
     * listener does nothing with the loaded ad.
     */
    public void facebook_banner() {
        findViewById(R.id.adView).setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.banner_fb_truckinfo), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        adView.setAdListener(new AbstractAdListener() {
            public void onAdLoaded(Ad ad) {
            }
        });
        adView.loadAd();
    }

    /**
     * Returns the stored float as text, or "0.0" when the key is absent. For example, 12.5 stored
     * under "length" gives "12.5".
     */
    public String getSharedPrefvalue(String key) {
        return "" + getApplicationContext().getSharedPreferences("ads", MODE_PRIVATE).getFloat(key, 0.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_acc);
        if (!this.skipAds) {
            // The "admob" intent extra selects the banner network. It defaults to true, so a
            // caller that sets nothing gets AdMob, and the unused banner_container is hidden.
            if (getIntent().getBooleanExtra("admob", true)) {
                this.mAdView = findViewById(R.id.adView);
                this.mAdView.loadAd(new AdRequest.Builder().build());
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else {
                facebook_banner();
            }
            RelativeLayout relativeLayout = findViewById(R.id.rl);
            Button button = findViewById(R.id.btn);
            ImageView imageView = findViewById(R.id.img);
            // After 8000 ms, AnimIcon is run on rl, btn and img, on the main thread, unless
            // onDestroy drops it first.
            delayHandler.postDelayed(() ->
                new AnimIcon(relativeLayout, button, imageView, this).onButtonClicked(), 8000);
        }

        this.infoListView = findViewById(R.id.list1);
        // The order here fixes row indexes 0 to 4, which settings and getView map to the keys
        // length, width, height, total_weight and axle_weight.
        this.labels.add("Total Length");
        this.labels.add("Width");
        this.labels.add("Height");
        this.labels.add("Total Weight");
        this.labels.add("Axle Weight");
        this.dataAdapter = new dataListAdapter(this.labels);
        this.infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                truck_info.this.settings(i);
            }
        });
        this.infoListView.setAdapter(this.dataAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, which cancels the 8-second AnimIcon post if
        // it has not run, so it never runs after the activity is destroyed.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Writes to the same "ads" file that getSharedPrefvalue reads; commit finishes before
     * returning, so the notifyDataSetChanged that follows redraws rows with the new value.
     */
    public void putSharedPrefvalue(String key, float value) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("ads", MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Opens the value popup for row i; the save handler uses i to pick the preference key, so i
     * must match the label order set in onCreate.
     */
    public void settings(final int i) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("Change Tone");
        arrayList.add("Change Background");
        arrayList.add("Rate us");
        arrayList.add("More Apps");
        View popupView = initPopUp(R.layout.value_box, 0.6f, 0.8f, 0.8f, 0.7f);
        Button button = popupView.findViewById(R.id.save);
        final EditText editText = popupView.findViewById(R.id.value);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (editText.getText().toString() != "") {
                    // A non-numeric entry makes parseFloat throw, and the catch drops it, so
                    // nothing is stored but the popup still closes below. For example, with i == 3
                    // and text "18.5", 18.5f is stored under total_weight and that row then shows
                    // "18.5 T".
                    try {
                        if (i == 0) {
                            System.out.println("saving value////////// for length///");
                            truck_info.this.putSharedPrefvalue("length", Float.parseFloat(editText.getText().toString()));
                            truck_info.this.dataAdapter.notifyDataSetChanged();
                        }
                        if (i == 1) {
                            truck_info.this.putSharedPrefvalue("width", Float.parseFloat(editText.getText().toString()));
                            truck_info.this.dataAdapter.notifyDataSetChanged();
                        }
                        if (i == 2) {
                            truck_info.this.putSharedPrefvalue("height", Float.parseFloat(editText.getText().toString()));
                            truck_info.this.dataAdapter.notifyDataSetChanged();
                        }
                        if (i == 3) {
                            truck_info.this.putSharedPrefvalue("total_weight", Float.parseFloat(editText.getText().toString()));
                            truck_info.this.dataAdapter.notifyDataSetChanged();
                        }
                        if (i == 4) {
                            truck_info.this.putSharedPrefvalue("axle_weight", Float.parseFloat(editText.getText().toString()));
                            truck_info.this.dataAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }
                }
                truck_info.this.popupShowing = false;
                truck_info.this.popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Cancel only closes the popup and stores nothing.
                truck_info.this.popupWindow.dismiss();
            }
        });
        // The popup is centred over the parent layout.
        this.popupWindow.showAtLocation((RelativeLayout) findViewById(R.id.parent), Gravity.CENTER, 0, 0);
        this.popupShowing = true;
    }

    /**
     * Adapter over the label list. Every getView call inflates a new row and reads its value from
     * preferences again, which is how notifyDataSetChanged makes a saved edit appear.
     */
    class dataListAdapter extends BaseAdapter {
        ViewGroup parentView;
        ArrayList<String> items;

        public void updateProgress() {
        }

        public dataListAdapter(ArrayList arrayList) {
            this.items = arrayList;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Picks the icon and preference key by position and appends "m" for the three sizes or "T"
         * for the two weights. For example, if no width has been saved, row 1 shows "0.0 m".
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater layoutInflater = truck_info.this.getLayoutInflater();
            this.parentView = viewGroup;
            View rowView = layoutInflater.inflate(R.layout.listview, viewGroup, false);
            TextView textView = rowView.findViewById(R.id.title);
            ImageView imageView = rowView.findViewById(R.id.icon);
            if (i == 0) {
                imageView.setImageResource(R.drawable.totallengthtruck);
            }
            if (i == 1) {
                imageView.setImageResource(R.drawable.widthtruck);
            }
            if (i == 2) {
                imageView.setImageResource(R.drawable.heighttruck);
            }
            if (i == 3) {
                imageView.setImageResource(R.drawable.totalweighttruck);
            }
            if (i == 4) {
                imageView.setImageResource(R.drawable.axleweight);
            }
            textView.setText(this.items.get(i));
            TextView valueView = rowView.findViewById(R.id.val);
            if (i == 0) {
                valueView.setText(truck_info.this.getSharedPrefvalue("length") + " m");
            }
            if (i == 1) {
                valueView.setText(truck_info.this.getSharedPrefvalue("width") + " m");
            }
            if (i == 2) {
                valueView.setText(truck_info.this.getSharedPrefvalue("height") + " m");
            }
            if (i == 3) {
                valueView.setText(truck_info.this.getSharedPrefvalue("total_weight") + " T");
            }
            if (i == 4) {
                valueView.setText(truck_info.this.getSharedPrefvalue("axle_weight") + " T");
            }
            return rowView;
        }
    }
}
