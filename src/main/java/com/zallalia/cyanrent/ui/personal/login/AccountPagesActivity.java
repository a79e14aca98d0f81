/*
 * Base for two-tab account screens. It sets the shared layout, and a subclass calls showPages from
 * initUI to set the title and fill the pager with its fragments and tab titles, which the sliding
 * tab strip then mirrors. Back closes the screen, and there is no data to load.
 */
package com.zallalia.cyanrent.ui.personal.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.common.adapter.MyFragmentPagerAdapter;

import java.util.Arrays;

/**
 * A titled screen of two or more pages under tabs. The pager's FragmentPagerAdapter tells each
 * page when it becomes visible (setUserVisibleHint).
 */
abstract class AccountPagesActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_pages);
    }

    /**
     * Titles and pages are paired by index, so both need the same length and order.
     */
    protected void showPages(String title, String[] titles, Fragment... pages) {
        tvTitle.setText(title);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(pages),
                Arrays.asList(titles)));
        // Linked after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void initData() {
    }
}
