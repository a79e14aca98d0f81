/*
 * Checks the management tab of MainActivity for different logged-in users. openCenter builds the
 * activity after loginAs, switches to the tab, takes the fragment's expandableList and waits until
 * it has rows. rows() reads the visible row texts in order, group headers included. Taps go
 * through performItemClick with the row index as both position and id. The certification check
 * answers after the list shows, so taps are repeated until a screen starts or a toast appears.
 */
package com.zallalia.cyanrent.ui.manager;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zallalia.cyanrent.AppTestCase;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.webview.BaseWebViewActivityStarter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The management center tab: its menu follows the user's type and role; publishing rent-out
 * information needs a certified rental company.
 */
public class ManagerFragmentTest extends AppTestCase {

    /**
     * Both fields are set by openCenter, which each test calls after loginAs and before reading
     * rows.
     */
    private MainActivity activity;
    private ExpandableListView list;

    private void openCenter() {
        // Location allowed: the home tab of MainActivity asks for nothing, so no screen is started.
        allowLocation();
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.rb_manager).performClick();
        idle();
        // The fragment is looked up by its TAG after idle(), once the tab click has added it.
        list = ((ManagerFragment) activity.getSupportFragmentManager().findFragmentByTag(ManagerFragment.TAG)).expandableList;
        await(() -> list.getChildCount() > 0);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Taps a row until the screen answers (the certification arrives in between). */
    private Intent tapUntilStarted(int row) {
        // started() is handed the tap to run on activity, and the Intent it returns is what the
        // row opened.
        return started(activity, () -> list.performItemClick(list.getChildAt(row), row, row));
    }

    @Test
    public void rentalCompanySeesBothGroupsAndPublishesOnceCertified() {
        loginAs("13800000001", 2, 5);
        openCenter();
        assertEquals(Arrays.asList("租赁信息管理", "我的租赁信息", "发布租赁信息",
                "求租信息管理", "我的求租信息", "发布求租信息"), rows());

        assertEquals(MyRentalOutActivity.class.getName(), tapUntilStarted(1).getComponent().getClassName());
        // The Intents are compared as toUri(0) strings, because Intent has no value equality; the
        // expected one is built with the same starter, path and title.
        assertEquals(BaseWebViewActivityStarter.getIntent(activity, HostConfig.getHost2() + "proInfo/addOrEdit.do",
                "发布租赁信息").toUri(0), tapUntilStarted(2).toUri(0));
        assertEquals(MyRentInActivity.class.getName(), tapUntilStarted(4).getComponent().getClassName());
    }

    @Test
    public void uncertifiedCompanyIsToldItCannotPublish() {
        loginAs("13800000004", 2, 5);
        openCenter();
        // The tap is repeated until a toast appears, because the certification state arrives after
        // the rows.
        await(() -> {
            list.performItemClick(list.getChildAt(2), 2, 2);
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("当前用户未认证不能发布租赁信息", ShadowToast.getTextOfLatestToast());
        // The refusal starts nothing, so the shadow holds no next Intent.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void personalUserSeesOnlyTheRentWantedGroup() {
        loginAs("13900000001", 1, 0);
        openCenter();
        // A user logged in with 1, 0 sees only the three rows of the rent-wanted group.
        assertEquals(Arrays.asList("求租信息管理", "我的求租信息", "发布求租信息"), rows());
        assertEquals(BaseWebViewActivityStarter.getIntent(activity, HostConfig.getHost2() + "rentWanted/releaseIndex.do",
                "发布求租信息").toUri(0), tapUntilStarted(2).toUri(0));
    }
}
