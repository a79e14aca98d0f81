/*
 * Checks SearchActivity for a logged-in user: the empty-word check, the three sections of hits,
 * the more link, the history tags and clearing the history. Search, history loading and clearing
 * each answer in the background, so the test waits on views before reading them. text() reads a
 * TextView's text by id anywhere under the given view.
 */
package com.zallalia.cyanrent.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.HomeTestCase;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: the three sections of hits, the logged-in user's history, and the checks before a
 * search or a clear.
 */
public class SearchActivityTest extends HomeTestCase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheThreeSectionsAndKeepsTheHistoryOfALoggedInUser() {
        // The login comes before the build, so this user's history is what loads; with no searches
        // yet, ll_no_data shows.
        loginAs("13900000001", 1, 0);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        View noHistory = activity.findViewById(R.id.ll_no_data);
        await(() -> noHistory.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        enter(activity, "挖掘机");
        RecyclerView sections = activity.findViewById(R.id.recyclerView);
        await(() -> sections.getAdapter() != null);
        // The header count and the child rows differ: the header says 3, but the child list shows
        // two rows.
        assertEquals("租赁产品（3）", text(item(sections, 0), R.id.tv_section));
        assertEquals(2, names((RecyclerView) item(sections, 0).findViewById(R.id.rv_child)).size());
        assertEquals("求租信息（1）", text(item(sections, 1), R.id.tv_section));
        assertEquals("求租小型挖掘机两台", names((RecyclerView) item(sections, 1).findViewById(R.id.rv_child)).get(0));
        assertEquals("租赁企业（2）", text(item(sections, 2), R.id.tv_section));
        // The more link passes the search word to RentOutListActivity under the extra
        // com.zallalia.cyanrent.ui.home.keywordStarterKey.
        item(sections, 0).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(RentOutListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("挖掘机", more.getStringExtra("com.zallalia.cyanrent.ui.home.keywordStarterKey"));

        // Cancelling goes back to the history, which now holds the one word that was searched.
        activity.findViewById(R.id.iv_search_cancel).performClick();
        TagFlowLayout history = activity.findViewById(R.id.tabLayout_history);
        await(() -> history.getVisibility() == View.VISIBLE && history.getChildCount() == 1);
        // Tapping the history tag searches that word again and puts it back in the search box.
        history.getChildAt(0).performClick();
        await(() -> sections.getVisibility() == View.VISIBLE);
        assertEquals("挖掘机", text(activity.getWindow().getDecorView(), R.id.edit_search));

        controller.pause().resume();
        activity.findViewById(R.id.iv_history_clean).performClick();
        // the reload that resuming started may answer before or after the clear
        await(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> noHistory.getVisibility() == View.VISIBLE);
    }

    @Test
    public void clearingAHistoryThatNeverLoadedSaysThereIsNothingToClear() {
        loginAs("13900000001", 1, 0);
        // The server is stopped before the build, so the history never loads, and a clear then
        // finds nothing to clear.
        server.stop();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.iv_history_clean).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("没有可清除的历史记录", ShadowToast.getTextOfLatestToast());
    }
}
