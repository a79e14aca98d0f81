/*
 * Full-screen pager of images whose addresses come in as the optional list argument. With a
 * non-empty list the title shows the current position over the count as pages scroll; otherwise
 * the title is set to a fixed preview caption.
 */
package com.zallalia.cyanrent.ui.common;

import activitystarter.Arg;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.foamtrace.photopicker.widget.ViewPagerFixed;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.common.adapter.ImageAdapter;

public class ImageActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    ViewPagerFixed viewPager;
    @Arg(optional = true)
    String[] list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
    }

    @Override
    protected void initUI() {
        // The adapter is created even when list is null or empty.
        viewPager.setAdapter(new ImageAdapter(this, list));
        if (list != null && list.length > 0) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Uses getCurrentItem rather than the scroll position, so, for example, the
                    // second of five images shows (2/5).
                    tvTitle.setText("(" + (viewPager.getCurrentItem() + 1) + "/" + list.length + ")");
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            tvTitle.setText("图片预览");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
