/*
 * Checks the rent-wanted list and the company list, each of which loads for the area held in
 * MyApplication's provinceId and cityId at build time. Each step changes one input, such as the
 * search word, the category filter or a sort tab. It then waits until names() reads the expected
 * rows in order, because the loads finish in the background. The category filter runs in
 * RentInSelectActivity, built from the Intent the list asked to start, and its result comes back
 * to the list through answer().
 */
package com.zallalia.cyanrent.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.ui.HomeTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rent-wanted list with its category filter, and the company list: the area's entries, sort,
 * search word and filter.
 */
public class RentInEnterpriseListTest extends HomeTestCase {

    @Test
    public void rentWantedListShowsTheAreasPostsAndSearchAndCategoryChangeThem() {
        startApp();
        // The ids are set after startApp, so the list uses 520000/520100 whatever area the launch
        // located.
        MyApplication.getInstance().provinceId = "520000";
        MyApplication.getInstance().cityId = "520100";
        RentInListActivity activity = Robolectric.buildActivity(RentInListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> names(list).equals(Arrays.asList("求租塔式起重机", "求租25吨汽车起重机", "求租小型挖掘机两台")));

        // The search word leaves only the two posts whose names contain 起重机.
        enter(activity, "起重机");
        await(() -> names(list).equals(Arrays.asList("求租塔式起重机", "求租25吨汽车起重机")));

        activity.findViewById(R.id.iv_search_cancel).performClick();
        await(() -> list.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.tv_screen).performClick();
        // peek leaves the request in place, so the same Intent can build a second select screen
        // later.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        RentInSelectActivity select = Robolectric.buildActivity(RentInSelectActivity.class, intent).setup().get();
        RecyclerView parents = select.findViewById(R.id.rl_cate_list);
        RecyclerView children = select.findViewById(R.id.rl_cate_child);
        // Parent 0 and its child 2 are chosen first; choosing parent 1 then makes the result carry
        // that parent's name and an empty child name.
        item(parents, 0).performClick();
        item(children, 2).performClick();
        // Another parent: the child chosen under the first one is no longer chosen.
        item(parents, 1).performClick();
        select.findViewById(R.id.tv_submit).performClick();
        CategoryResultEntity category = (CategoryResultEntity) shadowOf(select).getResultIntent().getSerializableExtra("cate_info");
        assertEquals("高空作业", category.getName());
        assertEquals("", category.getChildName());

        // A fresh select screen built from the same Intent: parent 0 with child 0, answered back
        // to the list, narrows it to one post.
        select = Robolectric.buildActivity(RentInSelectActivity.class, intent).setup().get();
        item((RecyclerView) select.findViewById(R.id.rl_cate_list), 0).performClick();
        item((RecyclerView) select.findViewById(R.id.rl_cate_child), 0).performClick();
        select.findViewById(R.id.tv_submit).performClick();
        answer(activity, select);
        await(() -> names(list).equals(Arrays.asList("求租小型挖掘机两台")));
    }

    @Test
    public void enterpriseListShowsTheAreasCompaniesAndSortAndSearchChangeThem() {
        // No startApp here, and cityId is empty, so only a province id is set; two companies show.
        MyApplication.getInstance().provinceId = "520000";
        MyApplication.getInstance().cityId = "";
        EnterpriseListActivity activity = Robolectric.buildActivity(EnterpriseListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> names(list).equals(Arrays.asList("贵阳青云机械租赁有限公司", "贵州黔程工程机械租赁有限公司")));

        // The tv_new sort tab puts the same two companies in the opposite order.
        activity.findViewById(R.id.tv_new).performClick();
        await(() -> names(list).equals(Arrays.asList("贵州黔程工程机械租赁有限公司", "贵阳青云机械租赁有限公司")));

        enter(activity, "青云");
        await(() -> names(list).equals(Arrays.asList("贵阳青云机械租赁有限公司")));
    }
}
