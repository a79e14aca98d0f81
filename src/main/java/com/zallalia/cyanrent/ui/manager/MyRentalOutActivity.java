/*
 * Hosts the user's rented-out listings in two tabs, 待出租 and 已出租, inside a ViewPager linked to a
 * sliding tab bar. The pager adapter makes one MyRentalOutFragment per tab and passes it the tab
 * index, which the fragment sends as its list query type. The back icon closes the screen.
 */
package com.zallalia.cyanrent.ui.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallalia.cyanrent.R;

import java.util.Arrays;
import java.util.List;

/**
 * 我的租赁出去的信息
 */
public class MyRentalOutActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The order here fixes the tab indexes. Index 0 and index 1 become each fragment's position
     * argument, and the list size is the page count.
     */
    private List<String> tabTitle = Arrays.asList("待出租", "已出租");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rental_out);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("我的租赁信息");
        viewPager.setAdapter(new MFragmentPagerAdapter(getSupportFragmentManager()));
        // Links the tab bar to the pager whose adapter was set on the line before.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {

    }

    class MFragmentPagerAdapter extends FragmentPagerAdapter {

        public MFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the index. Each
            // new fragment gets the index as its list type.
            return MyRentalOutFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return tabTitle.size();
        }

        /**
         * Supplies the tab label for each index from tabTitle.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle.get(position);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
