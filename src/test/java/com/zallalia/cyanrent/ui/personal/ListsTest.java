/*
 * Tests the lists behind the personal tab's menu: messages, browse history and favourites.
 * openMenu() logs in and keeps the tab's menu list. view() and get() call the test server directly
 * over OkHttp with the user's token, recording visits and adding favourites before a list screen
 * opens. page() waits for the pager fragment whose "type" argument matches and returns its list,
 * and count() reads the adapter size so waits don't depend on layout. Each deletion is checked
 * again in a newly started activity, which loads from the server.
 */
package com.zallalia.cyanrent.ui.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.collect.CollectActivity;
import com.zallalia.cyanrent.ui.personal.history.HistoryActivity;
import com.zallalia.cyanrent.ui.webview.BaseWebViewActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The lists of the personal tab's menu: messages, browse history and favourites.
 */
public class ListsTest extends PersonalTestCase {

    private RecyclerView menu;

    private void openMenu(String mobile, int type, int role) {
        loginAs(mobile, type, role);
        menu = openTab().findViewById(R.id.recyclerView);
    }

    /**
     * Opens an item's detail page as the web view does, which records the view and, with collect,
     * makes the item a favourite.
     */
    private void view(String mobile, String page, boolean collect) throws IOException {
        // The token is the one the server holds for this mobile, so the visit and the favourite
        // count for that user.
        String token = "token=" + server.tokenOf(mobile);
        get(page + "&" + token);
        if (collect) {
            // id[1] is the text after the first "id=", up to any second one.
            String[] id = page.split("id=");
            // The longer prefix is tested first: "rent-app/rent/rentDetail.do?id=3001" gives type
            // 7 and bizid 3001, another "rent-app/" page gives 8, and the company page gives 1.
            // These are the same types page() looks up.
            int type = page.startsWith("rent-app/rent/") ? 7 : page.startsWith("rent-app/") ? 8 : 1;
            get("member-app/collection/addCollection.do?type=" + type + "&bizid=" + id[1] + "&" + token);
        }
    }

    private void get(String path) throws IOException {
        // Only the call's completion matters; the response is closed without being read.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute().close();
    }

    /**
     * The list of the pager's page for the type, once the page exists.
     */
    private static RecyclerView page(final FragmentActivity activity, final int type) {
        // A one-element array lets the lambda hand the fragment out, since a lambda can only
        // capture effectively final locals.
        final Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Skips fragments without arguments or without a view yet; if several match, the
                // last one is kept.
                if (fragment.getArguments() != null && fragment.getArguments().getInt("type") == type
                        && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return found[0].getView().findViewById(R.id.recyclerView);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void messagesAreListedAndDeleted() {
        openMenu("13800000001", 2, 5);
        // Menu row 1 opens the messages, and start() builds the screen from the intent the main
        // activity started.
        click(row(menu, 1));
        MessageActivity messages = start(MessageActivity.class, main);
        final RecyclerView list = messages.findViewById(R.id.recyclerView);
        await(() -> count(list) == 2);
        // Deleting one of two messages leaves one, and a new messages screen confirms the server's
        // count.
        click(row(list, 0).findViewById(R.id.tv_delete));
        await(() -> count(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        final RecyclerView again = start(MessageActivity.class, new Intent(main, MessageActivity.class))
                .findViewById(R.id.recyclerView);
        await(() -> count(again) == 1);
    }

    @Test
    public void historyShowsTheViewedItemsAndOpensThem() throws Exception {
        openMenu("13900000001", 1, 0);
        view("13900000001", "rent-app/rent/rentDetail.do?id=3001", false);
        view("13900000001", "rent-app/rentWanted/detail.do?id=4003", false);
        click(row(menu, 3));
        HistoryActivity history = start(HistoryActivity.class, main);
        final RecyclerView rentOut = page(history, 7);
        await(() -> count(rentOut) == 1);
        // The rent-out history row shows the item's price, and history rows hide the delete link.
        assertEquals("1200元/天", ((TextView) row(rentOut, 0).findViewById(R.id.tv_info)).getText().toString());
        assertEquals(View.GONE, row(rentOut, 0).findViewById(R.id.tv_delete).getVisibility());
        // Switching tabs makes the pager create the rent-wanted page, which page() then waits for.
        click(find(history.findViewById(R.id.tabLayout), TextView.class, "求租信息"));
        final RecyclerView rentIn = page(history, 8);
        await(() -> count(rentIn) == 1);
        click(row(rentIn, 0));
        // The web view reads its URL from this extra key.
        assertTrue(started(history, BaseWebViewActivity.class).getStringExtra("com.zallalia.cyanrent.ui.webview.urlStarterKey")
                .contains("rentWanted/detail.do?id=4003"));
    }

    @Test
    public void favouritesAreListedOpenedAndDeleted() throws Exception {
        openMenu("13900000001", 1, 0);
        // Adds two favourites: one rent-out item and one company.
        view("13900000001", "rent-app/rent/rentDetail.do?id=3001", true);
        view("13900000001", "member-app/company/companyDetail.do?id=1001", true);
        click(row(menu, 0));
        CollectActivity collect = start(CollectActivity.class, main);
        final RecyclerView rentOut = page(collect, 7);
        await(() -> count(rentOut) == 1);
        click(row(rentOut, 0));
        started(collect, BaseWebViewActivity.class);

        click(find(collect.findViewById(R.id.tabLayout), TextView.class, "企业"));
        final RecyclerView companies = page(collect, 1);
        await(() -> count(companies) == 1);
        assertEquals("贵阳青云机械租赁有限公司", ((TextView) row(companies, 0).findViewById(R.id.tv_title)).getText().toString());
        click(row(companies, 0).findViewById(R.id.tv_delete));
        await(() -> count(companies) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        CollectActivity again = start(CollectActivity.class, new Intent(main, CollectActivity.class));
        final RecyclerView rentOutAgain = page(again, 7);
        await(() -> count(rentOutAgain) == 1);
        click(find(again.findViewById(R.id.tabLayout), TextView.class, "企业"));
        // After the only company favourite is deleted, the company page of the new screen shows
        // its no-data view, which sits in the list's parent.
        final View empty = page(again, 1);
        await(() -> ((View) empty.getParent()).findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }
}
