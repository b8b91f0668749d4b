package com.free.truck.navigation.truck.gps.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.truck.navigation.truck.gps.R;

import java.util.ArrayList;

/**
 * Main screen: one tile opens the category menu (Details), the other the truck information.
 * Holds the static flags that the other screens read.
 */
public class PagerMainActivity extends AppCompatActivity {
    /**
     * Ad groups; group1 is set by Launcher once the ten-day mark has passed.
     */
    public static boolean group1, group2, group3;
    /**
     * The "admob" extra that Details passes to each category screen; it flips on every opening.
     */
    public static boolean servicesAdmob = true, healthAdmob = true, entertainmentAdmob = true, personalCareAdmob = true;
    public static boolean adsDisabled;
    ArrayList<HomeModel> homeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager_main);
        homeItems.add(new HomeModel(R.drawable.nearby, "Nearby Places"));
        homeItems.add(new HomeModel(R.drawable.truckinfo, "Truck Information"));
        GridView homeGrid = findViewById(R.id.home_grid);
        homeGrid.setAdapter(new homeAdapter());
        homeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                if (i == 0) {
                    startActivity(new Intent(PagerMainActivity.this, Details.class));
                } else {
                    startActivity(new Intent(PagerMainActivity.this, truck_info.class));
                }
            }
        });
    }

    class homeAdapter extends BaseAdapter {

        public int getCount() {
            return homeItems.size();
        }

        public Object getItem(int i) {
            return homeItems.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView = getLayoutInflater().inflate(R.layout.listview, viewGroup, false);
            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(homeItems.get(i).getImage());
            ((TextView) rowView.findViewById(R.id.title)).setText(homeItems.get(i).getName());
            return rowView;
        }
    }
}
