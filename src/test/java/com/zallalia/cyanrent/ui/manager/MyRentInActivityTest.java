/*
 * Drives the rent-wanted list screen under Robolectric against the test server. After a login,
 * open() starts the activity and waits for four laid-out rows, and row() finds a row by the start
 * of its joined text. Each test taps links inside rows, then checks toasts, row texts and the
 * intents started. The first test finishes the activity and starts a new one after changing
 * statuses and deleting a post, so the second launch proves the server kept those changes.
 */
package com.zallalia.cyanrent.ui.manager;

import android.view.View;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.ui.webview.BaseWebViewActivityStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My rent-wanted posts (the person 13900000001: the rental company has none): each row changes
 * its status, is deleted, edited on the H5 page or opened. The screen is tall enough for all rows.
 */
@Config(qualifiers = "h960dp")
public class MyRentInActivityTest extends ManagerTestCase {

    private MyRentInActivity activity;

    private void open() {
        activity = Robolectric.setupActivity(MyRentInActivity.class);
        // Waits on child views rather than adapter data, so the list must also have laid out its
        // rows; four is the number of posts the server returns for this login.
        await(() -> activity.recyclerView.getChildCount() == 4);
    }

    /**
     * Matches on the prefix of the row's joined text, so the first row whose text starts with the
     * title wins.
     */
    private View row(String title) {
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            if (texts(activity.recyclerView.getChildAt(i)).startsWith(title)) {
                return activity.recyclerView.getChildAt(i);
            }
        }
        // Null when no row matches, which the deletion wait relies on to see the row gone.
        return null;
    }

    @Test
    public void postsChangeTheirStatusAndAreDeleted() {
        loginAs("13900000001", 1, 0);
        open();
        assertEquals(Arrays.asList("求租小型挖掘机两台 求租中  2024-05-25 下架 编辑 删除",
                "求租25吨汽车起重机 求租中  2024-05-12 下架 编辑 删除",
                "求租混凝土泵车 求租中  2024-05-08 下架 编辑 删除",
                "求租施工升降机 已下架  2024-02-10 重新发布 编辑 删除"), rows(activity.recyclerView));

        // Tapping the status link on the offline post brings it back online; the wait polls
        // because the change only shows once the server has answered.
        row("求租施工升降机").findViewById(R.id.tv_change_status).performClick();
        await(() -> texts(row("求租施工升降机")).contains("求租中"));
        assertEquals("修改状态成功！", ShadowToast.getTextOfLatestToast());
        row("求租25吨汽车起重机").findViewById(R.id.tv_change_status).performClick();
        await(() -> texts(row("求租25吨汽车起重机")).equals("求租25吨汽车起重机 已下架  2024-05-12 重新发布 编辑 删除"));

        row("求租混凝土泵车").findViewById(R.id.tv_delete).performClick();
        await(() -> row("求租混凝土泵车") == null);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());

        // A new activity loads the list from the server again: three rows and the changed statuses
        // show that both the status changes and the deletion were stored.
        activity.finish();
        activity = Robolectric.setupActivity(MyRentInActivity.class);
        await(() -> activity.recyclerView.getChildCount() == 3);
        assertEquals(Arrays.asList("求租小型挖掘机两台 求租中  2024-05-25 下架 编辑 删除",
                "求租25吨汽车起重机 已下架  2024-05-12 重新发布 编辑 删除",
                "求租施工升降机 求租中  2024-02-10 下架 编辑 删除"), rows(activity.recyclerView));
    }

    @Test
    public void rowOpensThePostAndItsEditPage() {
        loginAs("13900000001", 1, 0);
        open();
        row("求租25吨汽车起重机").findViewById(R.id.tv_edit).performClick();
        // Both intents are compared through toUri(0), which serialises action, component and
        // extras into one string. The edit page is the H5 page for the post's id 4001.
        assertEquals(BaseWebViewActivityStarter.getIntent(activity, HostConfig.getHost2() + "rentWanted/releaseIndex.do?id=4001",
                "编辑求租信息").toUri(0), shadowOf(activity).getNextStartedActivity().toUri(0));
        // Runs pending main-looper work before the row itself is tapped.
        idle();
        row("求租25吨汽车起重机").performClick();
        String detail = shadowOf(activity).getNextStartedActivity().toUri(0);
        // The detail URL is checked only as a substring of the URI, where its slash, question mark
        // and equals signs appear percent-encoded.
        assertTrue(detail, detail.contains("rentWanted%2Fdetail.do%3Fid%3D4001"));
    }
}
