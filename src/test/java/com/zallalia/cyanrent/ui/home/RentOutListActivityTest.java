/*
 * Checks RentOutListActivity for the area set in MyApplication before each build. It covers the
 * first load, the price sort, a search word, and the filter chain from SelectActivity through
 * SelectCategoryActivity and back. Results move up that chain by answer(): first from the category
 * screen into select, then from select into the list. After each step the test waits until names()
 * reads the expected rows. area() sets both ids together; param() finds a parameter entry by its
 * text inside the nested list of one row.
 */
package com.zallalia.cyanrent.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.HomeTestCase;
import com.zallalia.cyanrent.ui.common.SelectActivity;
import com.zallalia.cyanrent.ui.common.SelectCategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rent-out list: the items of the area, its sort tabs, its search word, its filter screens
 * and its pages.
 */
public class RentOutListActivityTest extends HomeTestCase {

    private static void area(String provinceId, String cityId) {
        MyApplication.getInstance().provinceId = provinceId;
        MyApplication.getInstance().cityId = cityId;
    }

    /**
     * Looks inside the nested rv_param list of one outer row, laying out each entry with item(); a
     * missing name fails the test with that name.
     */
    static View param(RecyclerView rows, int row, String name) {
        RecyclerView params = item(rows, row).findViewById(R.id.rv_param);
        for (int i = 0; i < params.getAdapter().getItemCount(); i++) {
            TextView param = item(params, i).findViewById(R.id.tv_param);
            if (param.getText().toString().equals(name)) {
                return param;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void showsTheAreasItemsAndSortSearchAndFilterChangeThem() {
        startApp();
        area("520000", "520100");
        RentOutListActivity activity = Robolectric.buildActivity(RentOutListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> names(list).equals(Arrays.asList("中联重科QY25V汽车起重机", "柳工CLG856H装载机", "三一SY215C挖掘机", "徐工XE60DA小型挖掘机")));

        // The price tab reorders the same four items.
        activity.findViewById(R.id.tv_price).performClick();
        await(() -> names(list).equals(Arrays.asList("柳工CLG856H装载机", "三一SY215C挖掘机", "中联重科QY25V汽车起重机", "徐工XE60DA小型挖掘机")));

        // The search applies on top of the price order: the two excavators stay in the order they
        // had there.
        enter(activity, "挖掘机");
        await(() -> names(list).equals(Arrays.asList("三一SY215C挖掘机", "徐工XE60DA小型挖掘机")));

        activity.findViewById(R.id.tv_select).performClick();
        Intent selectIntent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, selectIntent).setup().get();
        select.findViewById(R.id.tv_category).performClick();
        SelectCategoryActivity category = Robolectric.buildActivity(SelectCategoryActivity.class,
                shadowOf(select).peekNextStartedActivityForResult().intent).setup().get();
        // Submitting with no category chosen shows a toast; idle() lets the toast be posted before
        // it is read.
        category.findViewById(R.id.tv_submit).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("未选择分类", ShadowToast.getTextOfLatestToast());
        RecyclerView categories = category.findViewById(R.id.recyclerView);
        // Tapping a parent's name shows its child list, whose row 0 is then chosen.
        item(categories, 0).findViewById(R.id.tv_name).performClick();
        item((RecyclerView) item(categories, 0).findViewById(R.id.rv_child), 0).performClick();
        click(category.findViewById(R.id.tv_submit));
        // Once the category result reaches select, its label reads parent>child.
        answer(select, category);
        assertEquals("工程机械>挖掘机", ((TextView) select.findViewById(R.id.tv_category)).getText().toString());
        // a reset while the category's lists are on their way drops them when they come
        select.findViewById(R.id.tv_right).performClick();
        // A one-second wait by the wall clock gives the requested lists time to arrive; they are
        // dropped, and the parameter list stays empty.
        long until = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > until);
        assertEquals(0, ((RecyclerView) select.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Answering the same category again starts a new load, and this time the parameter list
        // fills with two groups.
        answer(select, category);

        RecyclerView rows = select.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The two groups can come in either order, so the brand group is found by its title 产品品牌.
        int brands = ((TextView) item(rows, 0).findViewById(R.id.tv_title)).getText().toString().equals("产品品牌") ? 0 : 1;
        param(rows, brands, "三一").performClick();
        select.findViewById(R.id.tv_submit).performClick();
        answer(activity, select);
        await(() -> names(list).equals(Arrays.asList("三一SY215C挖掘机")));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // Empty ids set no area, and the first page holds ten items.
        area("", "");
        RentOutListActivity activity = Robolectric.buildActivity(RentOutListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the tenth row loads the next page, which appends one more item.
        list.scrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("徐工XCT25汽车起重机", names(list).get(10));
    }
}
