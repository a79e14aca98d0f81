/*
 * Exercises the province and city pickers. Results flow back by hand: each picker is built from
 * the Intent its caller asked to start for a result, and answer() copies the called screen's
 * result code and Intent into its caller. The chosen area ends up in MyApplication's provinceId
 * and cityId, and RentOutListActivity shows that area's items when it is built afterwards. row()
 * finds a named area row, and touch() sends raw touches to the letter side bar.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.HomeTestCase;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.home.RentOutListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The area pickers: a province, then a city, sets the area that the home tab shows and the lists
 * send; the search box, the side bar and the location row.
 */
public class PickerTest extends HomeTestCase {

    /**
     * Lays out every adapter position through item(); rows without a tv_city_name view give null
     * and are skipped. It returns the matching TextView itself, which the tests then click. An
     * unknown name fails the test with that name.
     */
    private static View row(PickerProvinceActivity picker, String name) {
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView city = item(rows, i).findViewById(R.id.tv_city_name);
            if (city != null && city.getText().toString().equals(name)) {
                return city;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Sends one touch of the given action at x 5 and the given height y, stamped with the current
     * uptime as both its down time and its event time.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0));
    }

    @Test
    public void aProvinceAndCityBecomeTheAreaThatTheListsSend() {
        MainActivity main = startApp();
        main.findViewById(R.id.tv_location).performClick();
        // getNextStartedActivityForResult takes the request off the shadow, so every later opening
        // of the picker needs a new tap on tv_location first.
        PickerProvinceActivity picker = Robolectric.buildActivity(PickerProvinceActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        row(picker, "四川").performClick();
        PickerCityActivity cities = Robolectric.buildActivity(PickerCityActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView rows = cities.findViewById(R.id.recyclerView);
        // Position 0 of the city list is the 全部 row, so the first named city sits at position 1.
        assertEquals("全部", ((TextView) item(rows, 0).findViewById(R.id.tv_city_name)).getText().toString());
        item(rows, 1).findViewById(R.id.tv_city_name).performClick();
        // The city screen's result goes to the province picker first; only then is the province
        // picker's result passed on to main.
        answer(picker, cities);
        answer(main, picker);

        assertEquals("成都", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("510000", MyApplication.getInstance().provinceId);
        assertEquals("510100", MyApplication.getInstance().cityId);
        // Built after the pick, the list shows the three items of area 510000/510100.
        RentOutListActivity list = Robolectric.buildActivity(RentOutListActivity.class).setup().get();
        RecyclerView items = list.findViewById(R.id.recyclerView);
        await(() -> names(items).equals(Arrays.asList("卡特彼勒320GC挖掘机", "三一SYM5230THB混凝土泵车", "浙江鼎力JCPT1412DC剪叉式升降机")));

        // A municipality is picked at once: it is the province, with no city.
        main.findViewById(R.id.tv_location).performClick();
        picker = Robolectric.buildActivity(PickerProvinceActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // No PickerCityActivity is built here: the province picker's own result goes straight to
        // main.
        row(picker, "北京").performClick();
        answer(main, picker);
        assertEquals("110000", MyApplication.getInstance().provinceId);
        assertEquals("", MyApplication.getInstance().cityId);
    }

    @Test
    public void searchBoxSideBarAndLocationRow() {
        startApp();
        // The controller is kept so that the first picker can later be taken through pause, stop
        // and destroy.
        ActivityController<PickerProvinceActivity> first = Robolectric.buildActivity(PickerProvinceActivity.class).setup();
        PickerProvinceActivity picker = first.get();
        View cancel = picker.findViewById(R.id.tv_search_cancel);
        // The word chengdu narrows the list to one row and shows the cancel button; cancel hides
        // the button again and brings back the full list.
        enter(picker, "chengdu");
        assertEquals(View.VISIBLE, cancel.getVisibility());
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        cancel.performClick();
        assertEquals(View.GONE, cancel.getVisibility());
        // a fix that comes while search hits show leaves them as they are
        item(rows, 1).findViewById(R.id.tv_refresh).performClick();
        // Row 1 is the location row, and its tv_refresh starts a new lookup; the same search is
        // entered again before that lookup returns.
        enter(picker, "chengdu");
        // idle() lets the location result arrive before the count is checked; the single search
        // hit is still the only row.
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        cancel.performClick();

        // The side bar's entries: 历史, 定位, B, C, G, S, T; G scrolls to 广东, the first area with G.
        View sideBar = picker.findViewById(R.id.cityLetterSideBar);
        // The bar has seven equal entries, so y = height × 4.5 / 7 is the middle of entry 4: 0 历史,
        // 1 定位, 2 B, 3 C, 4 G.
        float y = sideBar.getHeight() * 4.5f / 7;
        touch(sideBar, MotionEvent.ACTION_DOWN, y);
        touch(sideBar, MotionEvent.ACTION_UP, y);
        // A short list view, so that the area can come to its top.
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, rows.getWidth(), 100);
        // After the short layout, position 4, the row the G entry scrolled to, is the first one
        // visible.
        assertEquals(4, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());

        // A picker left while it showed search hits must not take later fixes.
        enter(picker, "chengdu");
        // The first picker is destroyed while it still shows hits for chengdu; a second picker is
        // built and asked to locate.
        first.pause().stop().destroy();
        PickerProvinceActivity second = Robolectric.buildActivity(PickerProvinceActivity.class).setup().get();
        item((RecyclerView) second.findViewById(R.id.recyclerView), 1).findViewById(R.id.tv_refresh).performClick();
        shadowOf(getMainLooper()).idle();
        // The second picker's location row reads 贵阳 once the lookup answers.
        assertEquals("贵阳", ((TextView) item((RecyclerView) second.findViewById(R.id.recyclerView), 1)
                .findViewById(R.id.tv_city)).getText().toString());
    }
}
