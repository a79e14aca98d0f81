/*
 * Tests the rent-out list screen, a pager of two MyRentalOutFragment pages told apart by their
 * "position" argument, after a company login. open() logs in, starts the activity and waits until
 * both pages have rows. row() scrolls a page's list to an item's adapter position so that a view
 * holder exists, and menu() and status() read from that row. Each change is checked twice: on the
 * current screen through toasts and texts, then after open() again, when a new activity reloads
 * both pages from the server.
 */
package com.zallalia.cyanrent.ui.manager;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.RentOutListItemInfo;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.ui.webview.BaseWebViewActivityStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My rent-out items: two pages by rent status; each row goes offline or online, is deleted after
 * the confirm, is edited on the H5 page or opens its detail.
 */
public class MyRentalOutTest extends ManagerTestCase {

    private MyRentalOutActivity activity;

    /**
     * Returns null until the fragment manager holds the page, which is why the wait in open()
     * checks for null before touching recyclerView.
     */
    private MyRentalOutFragment page(int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("position") == position) {
                return (MyRentalOutFragment) fragment;
            }
        }
        return null;
    }

    private void open() {
        loginAs("13800000001", 2, 5);
        activity = Robolectric.setupActivity(MyRentalOutActivity.class);
        // The two pages load independently, so the wait covers both being attached and both lists
        // having laid-out rows.
        await(() -> page(0) != null && page(1) != null
                && page(0).recyclerView.getChildCount() > 0 && page(1).recyclerView.getChildCount() > 0);
    }

    /**
     * Ids in adapter order, used both for membership checks and to turn an id into its adapter
     * position.
     */
    private static List<String> ids(MyRentalOutFragment page) {
        List<String> ids = new ArrayList<>();
        for (RentOutListItemInfo item : page.adapter.getData()) {
            ids.add(item.getId());
        }
        return ids;
    }

    private static View row(MyRentalOutFragment page, String id) {
        RecyclerView list = page.recyclerView;
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position with
        // no bound view; idle() lets the scroll lay the row out.
        list.scrollToPosition(ids(page).indexOf(id));
        idle();
        return list.findViewHolderForAdapterPosition(ids(page).indexOf(id)).itemView;
    }

    /** The row's menu entry: 0 编辑, 1 明细, 2 下线/上线, 3 删除. */
    private static View menu(MyRentalOutFragment page, String id, int entry) {
        // Entries are picked by child index inside the row's operation layout, so reordering that
        // layout changes which entry each number reaches.
        return ((ViewGroup) row(page, id).findViewById(R.id.ll_operation)).getChildAt(entry);
    }

    private static String status(MyRentalOutFragment page, String id) {
        return texts(row(page, id).findViewById(R.id.tv_status));
    }

    @Test
    public void itemsListByStatusGoOfflineAndOnlineAndAreDeletedAfterTheConfirm() {
        open();
        MyRentalOutFragment waiting = page(0);
        // The waiting page's order is not asserted, hence the comparison as sets.
        assertEquals(new HashSet<>(Arrays.asList("3001", "3002", "3004", "3005", "3011")), new HashSet<>(ids(waiting)));
        assertEquals(Arrays.asList("3003"), ids(page(1)));
        assertEquals("中联重科QY25V汽车起重机 ￥2500/台班 出租中  已上线 编辑 明细 下线 删除", texts(row(page(1), "3003")));

        assertEquals("未出租  已上线", status(waiting, "3001"));
        // Entry 2 toggles the online state; once the item is offline, the same entry reads 上线.
        menu(waiting, "3001", 2).performClick();
        await(() -> status(waiting, "3001").endsWith("已下线"));
        assertEquals("修改状态成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("上线", texts(menu(waiting, "3001", 2)));
        // open() builds a new activity, so the following steps call page(0) afresh instead of
        // reusing the earlier fragment.
        open();
        assertEquals("未出租  已下线", status(page(0), "3001"));
        menu(page(0), "3001", 2).performClick();
        await(() -> status(page(0), "3001").endsWith("已上线"));

        MyRentalOutFragment list = page(0);
        menu(list, "3002", 3).performClick();
        // Delete asks first: cancel closes the dialog and keeps the item, and only the ok button
        // removes it.
        assertEquals("确定删除？", texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tips)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ids(list).contains("3002"));
        menu(list, "3002", 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // Waits on the adapter data, which changes only after the server has answered the delete.
        await(() -> !ids(list).contains("3002"));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        open();
        assertFalse(ids(page(0)).contains("3002"));
    }

    @Test
    public void rowOpensTheEditPageAndTheDetail() {
        open();
        menu(page(0), "3001", 0).performClick();
        // The edit URL carries both a product id and the rent id 3001.
        assertEquals(BaseWebViewActivityStarter.getIntent(activity, HostConfig.getHost2()
                        + "proInfo/addOrEdit.do?id=2001&rentId=3001", "编辑租赁信息").toUri(0),
                shadowOf(activity).getNextStartedActivity().toUri(0));

        // The detail is a native screen, started by its starter with only the rent id.
        menu(page(1), "3003", 1).performClick();
        assertEquals(MyRentOutDetailActivityStarter.getIntent(activity, "3003").toUri(0),
                shadowOf(activity).getNextStartedActivity().toUri(0));
    }
}
