/*
 * Shows date and option pickers from the pickerview library. Every method hides the soft keyboard
 * first, then builds a non-cyclic picker whose submit, cancel and centre text use
 * R.color.color_main, and shows it at once. The caller gets the choice through the listener passed
 * in. Every method casts context to Activity, so a non-Activity context throws ClassCastException
 * before anything is shown.
 */
package com.zallalia.cyanrent.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import cdsp.android.util.DisplayUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zallalia.cyanrent.R;

import java.util.Calendar;
import java.util.List;

public class PickerDialogHelper {

    public static void showTimePicker(Context context, Calendar selectedDate,
                                      Calendar startDate, Calendar endDate, boolean isDialog,
                                      TimePickerView.OnTimeSelectListener listener) {
        DisplayUtils.hideSoftInputFromWindow((Activity) context);
        // The type array turns on year, month and day, in that order, and turns off hour, minute
        // and second, so only a date can be picked.
        TimePickerView timePickerView = new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .isCyclic(false)
                .setRangDate(startDate, endDate)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_main))
                .isDialog(isDialog)
                .build();
        timePickerView.show();
    }


    /**
     * Same date-only picker as above but with no range set, so the library's default bounds apply.
     */
    public static void showTimePicker(Context context, Calendar selectedDate,
                                      boolean isDialog, TimePickerView.OnTimeSelectListener listener) {
        DisplayUtils.hideSoftInputFromWindow((Activity) context);
        TimePickerView timePickerView = new TimePickerView.Builder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .isCyclic(false)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_main))
                .isDialog(isDialog)
                .build();
        timePickerView.show();
    }


    public static void showPickerOption(Context context, List<String> items, int selectedIndex, boolean isDialog,
                                        OptionsPickerView.OnOptionsSelectListener listener) {
        DisplayUtils.hideSoftInputFromWindow((Activity) context);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, listener)
                .setCyclic(false, false, false)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_main))
                .setSelectOptions(selectedIndex)
                .isDialog(isDialog)
                .build();
        // A single list gives a one-column picker, so the listener's first option index is the
        // chosen position in items.
        optionsPickerView.setPicker(items);
        optionsPickerView.show();
    }


    /**
     * The three lists must be aligned by index in the shape built by LocationPickUtil:
     * listCity.get(i) holds province i's cities, and listCounty.get(i).get(j) holds city j's
     * areas.
     */
    public static void showAddressPicker(Context context, int selectedIndex, boolean isDialog, List<String> listProvince,
                                        List<List<String>> listCity, List<List<List<String>>> listCounty,
                                        OptionsPickerView.OnOptionsSelectListener listener) {
        DisplayUtils.hideSoftInputFromWindow((Activity) context);
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, listener)
                .setCyclic(false, false, false)
                .setSubmitColor(ContextCompat.getColor(context, R.color.color_main))
                .setCancelColor(ContextCompat.getColor(context, R.color.color_main))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.color_main))
                .setSelectOptions(selectedIndex)
                .isDialog(isDialog)
                .build();

        // The three lists are linked, so moving the province wheel reloads the city and area
        // wheels from the matching sublists.
        optionsPickerView.setPicker(listProvince, listCity, listCounty);
        optionsPickerView.show();
    }
}
