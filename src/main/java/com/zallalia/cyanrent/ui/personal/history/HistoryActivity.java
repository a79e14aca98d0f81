/*
 * Shows the browsing history as two swipeable tabs, each backed by a HistoryChildFragment for one
 * listing type, with a back button that closes the screen.
 */
package com.zallalia.cyanrent.ui.personal.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.ui.common.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Titles are matched to fragments by position, so this order must follow the order in which
     * initUI adds the fragments.
     */
    private List<String> tabTitle = new ArrayList<>(Arrays.asList("租赁信息", "求租信息"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("浏览历史");
        // Rent-out goes first so it sits under the first title, and rent-in second; swapping these
        // lines without swapping the titles mislabels the tabs.
        fragments.add(HistoryChildFragment.newInstance(Consts.Type.TYPE_RENT_OUT));
        fragments.add(HistoryChildFragment.newInstance(Consts.Type.TYPE_RENT_IN));

        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitle));
        // This must come after setAdapter, since the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
