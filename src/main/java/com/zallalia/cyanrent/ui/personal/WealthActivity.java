/*
 * Shows a bare screen built from the title-bar layout alone, with the title 财富中心, that closes when
 * its back arrow is tapped; it loads no data.
 */
package com.zallalia.cyanrent.ui.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;

/**
 * 财富中心: a title bar.
 */
public class WealthActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("财富中心");
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
