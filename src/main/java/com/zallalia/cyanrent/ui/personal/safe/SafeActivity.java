/*
 * Lists two account-security rows, a masked phone change and a password change, and opens the
 * screen a row carries when it is tapped. initData fills the adapter that initUI creates, so that
 * adapter must exist before initData runs.
 */
package com.zallalia.cyanrent.ui.personal.safe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.BaseRecyclerAdapter;
import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.entity.SettinglItemData;
import com.zallalia.cyanrent.ui.personal.adapter.SettingItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SafeActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemViewClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SettingItemAdapter adapter;
    /**
     * Rows built by initData and handed to the adapter through loadData.
     */
    List<SettinglItemData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("安全中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SettingItemAdapter(this));
        adapter.setOnItemViewClickListener(this);
    }

    @Override
    protected void initData() {
        // Cleared first, so a repeated call rebuilds the two rows instead of adding copies.
        list.clear();
        String mobile= UserInfoCache.getUserPhone();
        // Uses the same masking as the verify screen, so 12345678901 shows as 123****8901 and the
        // cached number must have at least 11 characters.
        list.add(new SettinglItemData("修改手机号", mobile.substring(0, 3) + "****" + mobile.substring(7, 11),
                ResetPhoneVerifyActivity.class));
        list.add(new SettinglItemData("修改密码", "", ResetPasswordActivity.class));
        adapter.loadData(list);
    }

    @Override
    public void onViewClick(View view, int position) {
        // Only rows with a target class open a screen, and both rows built here have one.
        if (adapter.getItem(position).getClazz() != null) {
            startActivity(new Intent(this, adapter.getItem(position).getClazz()));
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
