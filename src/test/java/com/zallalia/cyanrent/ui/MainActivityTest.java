/*
 * Drives MainActivity under Robolectric through the helpers of HomeTestCase. Each test builds the
 * activity with setup(), then waits with await until the data that loads in the background has
 * reached the views. It then clicks a tab or row and checks the shown text, the area ids kept on
 * MyApplication, or the Intent the activity asked to start. Started screens are not run for the
 * test: it reads the next started Intent from the activity's shadow and, where it needs the
 * target, builds that activity itself from the Intent. shadowOf(getMainLooper()).idle() runs
 * posted work, such as toasts and tab switches, before an assertion reads it.
 */
package com.zallalia.cyanrent.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.ui.home.RentOutListActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.ui.webview.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: its home tab with the server's data and the area found by location, its category
 * tab, and the detail pages its items open.
 */
public class MainActivityTest extends HomeTestCase {

    @Test
    public void homeTabShowsTheRecommendedItemsAndTheLocatedArea() {
        // Location is allowed before the activity is built, the same order startApp uses, so the
        // home tab can look up its area while it starts.
        allowLocation();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.rl_recomand_product);
        TextView location = activity.findViewById(R.id.tv_location);
        // Three things arrive separately: the product rows, the area cache and the located city
        // name. The wait holds for all three, so the area ids below are not read before they are
        // set.
        await(() -> products.getAdapter().getItemCount() > 0 && !AreaCache.getAreaList().isEmpty()
                && location.getText().toString().equals("贵阳"));
        // The six most visited public items.
        assertEquals(6, products.getAdapter().getItemCount());
        // names() lays out every row and reads its tv_name, so index 0 is the first row in adapter
        // order.
        assertEquals("中联重科QY25V汽车起重机", names(products).get(0));
        // The fix has no city: the default area.
        assertEquals("520000", MyApplication.getInstance().provinceId);
        assertEquals("520100", MyApplication.getInstance().cityId);

        // With no app of that package installed, a tap on a library row shows a toast and starts
        // nothing; idle() lets the toast be posted before it is read.
        item((RecyclerView) activity.findViewById(R.id.rl_recomand_library), 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("暂未安装绿建筑App，请至官网下载安装", ShadowToast.getTextOfLatestToast());
        // Registering a PackageInfo for com.ecobuild.bbp with the shadow package manager makes the
        // next tap find that app installed; its applicationInfo carries the same package name as
        // the PackageInfo.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.ecobuild.bbp";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(activity.getPackageManager()).installPackage(other);
        // After the install, the Intent for row 1 names a class in the other app's package instead
        // of one of this app's screens.
        item((RecyclerView) activity.findViewById(R.id.rl_recomand_library), 1).performClick();
        assertEquals("com.ecobuild.bbp.ui.home.enterprise.LibraryOfEnterpriseActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetailNeedsALoginAndThenShowsItsPageWithTheToken() {
        // No loginAs here, so the first tap on a product leads to LoginActivity instead of the
        // detail page.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = activity.findViewById(R.id.rl_recomand_product);
        await(() -> products.getAdapter().getItemCount() > 0);
        item(products, 0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logging in, the same row of the same activity is tapped again; the activity is not
        // rebuilt.
        loginAs("13900000001", 1, 0);
        item(products, 0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // The detail Intent is run by building BaseWebViewActivity from it. The expected URL is
        // the server's base URL plus the detail path, the item id 3003, empty latitude and
        // longitude, and the token that the server gave that phone number.
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "rent-app/rent/rentDetail.do?id=3003&latitude=&longitude=&token="
                + server.tokenOf("13900000001"), shadowOf(webView).getLastLoadedUrl());
        assertEquals("租赁详情", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void categoryTabShowsTheServersCategoriesAndAChoiceOpensTheRentOutList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = activity.findViewById(R.id.rb_category);
        // The test clicks the category tab only once it reports enabled.
        await(tab::isEnabled);
        tab.performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView parents = activity.findViewById(R.id.rl_cate_list);
        RecyclerView children = activity.findViewById(R.id.rl_child_cate);
        // There are three parent categories, and the tv_all label names the parent at position 0.
        assertEquals(3, parents.getAdapter().getItemCount());
        assertEquals("全部工程机械", ((TextView) activity.findViewById(R.id.tv_all)).getText().toString());

        // Choosing parent 1 switches both the tv_all label and the child list, which then has two
        // rows.
        item(parents, 1).performClick();
        assertEquals("全部高空作业", ((TextView) activity.findViewById(R.id.tv_all)).getText().toString());
        assertEquals(2, children.getAdapter().getItemCount());
        item(children, 0).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(RentOutListActivity.class.getName(), list.getComponent().getClassName());
        // The choice travels as a serializable CategoryResultEntity under cate_info: child 0 of
        // parent 1 gives the child name 剪叉式升降机 and typeIds 21.
        CategoryResultEntity category = (CategoryResultEntity) list.getSerializableExtra("cate_info");
        assertEquals("剪叉式升降机", category.getChildName());
        assertEquals("21", category.getTypeIds());

        // tv_all sends the parent itself, with typeIds 2 and positionChild -1 instead of a child
        // index.
        activity.findViewById(R.id.tv_all).performClick();
        category = (CategoryResultEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("cate_info");
        assertEquals("2", category.getTypeIds());
        assertEquals(-1, category.getPositionChild());
    }

    @Test
    public void reEntryAfterALoginShowsTheNewUsersTabsAndTheOldHomeTabStopsListening() {
        allowLocation();
        // The controller is kept so that a new Intent can later be delivered to this same activity
        // instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> !AreaCache.getAreaList().isEmpty()
                && ((TextView) activity.findViewById(R.id.tv_location)).getText().toString().equals("贵阳"));
        activity.findViewById(R.id.rb_manager).performClick();
        shadowOf(getMainLooper()).idle();
        // A guest manages rent-wanted posts only: one group of two rows.
        assertEquals(3, ((ExpandableListView) activity.findViewById(R.id.expandableList)).getCount());

        // loginAs changes the stored user; newIntent then hands a fresh launch Intent to the
        // running activity, and its management menu grows from three rows to six without the
        // activity being recreated.
        loginAs("13800000001", 2, 5);
        controller.newIntent(new Intent(activity, MainActivity.class));
        shadowOf(getMainLooper()).idle();
        assertEquals(6, ((ExpandableListView) activity.findViewById(R.id.expandableList)).getCount());
        activity.findViewById(R.id.rb_personal).performClick();
        await(() -> ((TextView) activity.findViewById(R.id.tv_personal_name)).getText().toString().equals("青云租赁"));
        // The new home tab locates again; the removed one must not take that fix.
        activity.findViewById(R.id.rb_home).performClick();
        shadowOf(getMainLooper()).idle();
        TextView location = activity.findViewById(R.id.tv_location);
        // isShown makes sure the text that is read belongs to the home tab now on screen, and not
        // to the one it replaced.
        await(() -> location.isShown() && location.getText().toString().equals("贵阳"));
    }
}
