/*
 * Hosts the collection center, with a title bar, a back button that finishes the host activity,
 * and a swipeable pager with three tabs. initUI sets the title and builds the pager, adding one
 * CollectChildFragment per collected kind, and the SlidingTabLayout is tied to the pager so tabs
 * and pages stay in step.
 */
package com.zallalia.cyanrent.ui.collect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.ui.common.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收藏中心
 */

public class CollectFragment extends BaseFragment {
    public final static String TAG = CollectFragment.class.getName();
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The titles follow the order of the fragments added in setViewPager: rent-out, rent-in, then
     * enterprise.
     */
    private List<String> tabTitle = new ArrayList<>(Arrays.asList("租赁", "求租", "企业"));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        return view;
    }

    @Override
    protected void initUI() {
        tvTitle.setText("收藏中心");
        setViewPager();
    }

    @Override
    protected void initData() {

    }

    private void setViewPager() {
        fragments.add(CollectChildFragment.newInstance(Consts.Type.TYPE_RENT_OUT));
        fragments.add(CollectChildFragment.newInstance(Consts.Type.TYPE_RENT_IN));
        fragments.add(CollectChildFragment.newInstance(Consts.Type.TYPE_ENTERPRISE));
        // The pager adapter gets the host's fragment manager, not the child fragment manager,
        // together with the fragment and title lists, which line up by index.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getFragmentManager()
                , fragments, tabTitle));
        // The tab layout takes its tabs from the pager's adapter, so the adapter has to be set on
        // the pager first.
        tabLayout.setViewPager(viewPager);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        getActivity().finish();
    }
}
