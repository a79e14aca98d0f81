/*
 * Shows the child areas of the AreaInfo passed in as "city_info", with an added entry at the top.
 * When an entry is tapped, it is saved to the city history and returned as "city_info" with
 * RESULT_OK. Back closes the screen without setting a result. All setup happens in initUI;
 * initData is empty.
 */
package com.zallalia.cyanrent.ui.common.city;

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
import com.zallalia.cyanrent.data.info.AreaInfo;

import java.util.List;

public class PickerCityActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PickerCityAdapter adapter;
    private AreaInfo areaInfo;
    private List<AreaInfo> cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_city);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("选择城市");

        areaInfo = (AreaInfo) getIntent().getSerializableExtra("city_info");
        cityList = areaInfo.getList();

        // The added entry has an empty areaid and records the parent's id and name as its father,
        // so returning it still identifies the parent area.
        AreaInfo areaInfoAll = new AreaInfo();
        areaInfoAll.setName("全部");
        areaInfoAll.setAreaid("");
        areaInfoAll.setFather(areaInfo.getAreaid());
        areaInfoAll.setFatherName(areaInfo.getName());

        // Inserting at index 0 shifts every real child down by one. It also changes the list held
        // by areaInfo itself.
        cityList.add(0, areaInfoAll);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PickerCityAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.loadData(cityList);

        adapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                // Positions index cityList, the same list handed to the adapter, so position 0 is
                // the added entry.
                backWithData(cityList.get(position));
            }
        });
    }

    @Override
    protected void initData() {

    }


    private void backWithData(AreaInfo cityEntity) {
        // The pick is saved to history, under the current user's key, before the result is set and
        // the screen closes.
        HistoryUtil.getInstance(PickerCityActivity.this).addCityHistory(cityEntity);
        Intent data = new Intent();
        data.putExtra("city_info", cityEntity);
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
