/*
 * Shows a screen that holds only the shared title layout, titled 对比详情. The back arrow finishes the
 * activity, and initData loads nothing.
 */
package com.zallalia.cyanrent.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;

/**
 * The compare (PK) screen of the rent-out list: its title bar only.
 */
public class CompareDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvTitle and the iv_back click are bound from this layout, so both ids must exist in it.
        setContentView(R.layout.layout_title);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("对比详情");
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
