/*
 * Checks the truck information list and its edit popup. The five rows start at 0.0 with the unit m
 * or T. A numeric entry saved through the popup updates the row and the "ads" preferences. Text
 * that is not a number leaves the stored value, and cancel changes nothing.
 */
package com.free.truck.navigation.truck.gps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.free.truck.navigation.truck.gps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TruckInfoTest {

    private static String row(ListView list, int i) {
        // Runs pending main-thread work first, so the row reflects the last save before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView row = list.getChildAt(i).findViewById(R.id.title);
        TextView value = list.getChildAt(i).findViewById(R.id.val);
        return row.getText() + ": " + value.getText();
    }

    /**
     * Taps row i, checks the popup opened, types the text and presses the given button, either
     * save or cancel.
     */
    private static void enter(truck_info info, ListView list, int i, String text, int button) {
        shadowOf(list).performItemClick(i);
        assertTrue(info.popupWindow.isShowing());
        ((EditText) info.popupWindow.getContentView().findViewById(R.id.value)).setText(text);
        info.popupWindow.getContentView().findViewById(button).performClick();
    }

    @Test
    public void rowsShowStoredValuesAndThePopupSavesOnlyNumbers() {
        truck_info info = Screens.open(truck_info.class, null);
        ListView list = info.findViewById(R.id.list1);
        // Nothing has been stored yet, so every value starts at 0.0.
        assertEquals("Total Length: 0.0 m", row(list, 0));
        assertEquals("Width: 0.0 m", row(list, 1));
        assertEquals("Height: 0.0 m", row(list, 2));
        assertEquals("Total Weight: 0.0 T", row(list, 3));
        assertEquals("Axle Weight: 0.0 T", row(list, 4));

        enter(info, list, 0, "12.5", R.id.save);
        assertFalse(info.popupWindow.isShowing());
        assertEquals("Total Length: 12.5 m", row(list, 0));
        // The length is stored as a float under "length" in the "ads" preferences.
        assertEquals(12.5f, info.getSharedPreferences("ads", Context.MODE_PRIVATE).getFloat("length", 0), 0);

        // "abc" does not parse as a number, so the row keeps 12.5.
        enter(info, list, 0, "abc", R.id.save);
        assertEquals("Total Length: 12.5 m", row(list, 0));

        // Cancel closes the popup without storing the 7.
        enter(info, list, 4, "7", R.id.cancel);
        assertFalse(info.popupWindow.isShowing());
        assertEquals("Axle Weight: 0.0 T", row(list, 4));
    }
}
