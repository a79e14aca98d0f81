/*
 * Comment-management screen: it shows MyCommentAdapter in a vertical list and closes when back is
 * pressed. initData is empty, so nothing is fetched here.
 */
package com.zallalia.cyanrent.ui.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.ui.manager.adapter.MyCommentAdapter;

public class MyCommentActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("评价管理");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created with only the context, with no list handed in.
        recyclerView.setAdapter(adapter = new MyCommentAdapter(this));
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
