/*
 * Shows a paged, searchable list of rent-in entries backed by RentInPresenter, with a keyword box,
 * two sort tabs and a category filter picked in RentInSelectActivity. Each query change (enter
 * key, clear button, sort tab, filter result) calls refreshLayout.autoRefresh, whose onRefresh
 * callback reads the search box and asks the presenter for the first page, while onLoadmore asks
 * for later pages. The presenter answers through showRentInList and hideProgress, which use the
 * shared loadType to choose between replacing and appending rows and which animation to end.
 * pageNum, sort, typeIds and keyword are the query state both request paths read.
 */
package com.zallalia.cyanrent.ui.home;

import activitystarter.Arg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.DisplayUtils;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentInInfo;
import com.zallalia.cyanrent.http.contract.home.RentInContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.home.RentInPresenter;
import com.zallalia.cyanrent.ui.home.adapter.RentInListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class RentInListActivity extends BaseActivity implements RentInContract.View, OnRefreshLoadmoreListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    /**
     * Filled from the launching intent by RentInListActivityStarter.fill; onRefresh then
     * overwrites it with the trimmed search text, and onLoadmore sends whatever the last refresh
     * stored.
     */
    @Arg
    String keyword;
    /**
     * Set to REFRESH by onRefresh and to LOAD_MORE by onLoadmore. showRentInList and hideProgress
     * branch on it, so it must be set before each request goes out.
     */
    private int loadType;
    private RentInPresenter presenter;
    private RentInListAdapter adapter;
    /**
     * Next page number for onLoadmore; showRentInList resets it to 2 after a refresh and adds 1
     * after each appended page.
     */
    private int pageNum = 1;
    /**
     * Set to 1 by the hot tab and 2 by the distance tab, and sent with every request.
     */
    int sort = 1;
    /**
     * Type ids from the last filter result; null until a filter is chosen.
     */
    String typeIds;
    /**
     * Last filter chosen, handed back to RentInSelectActivity so it can restore the highlighted
     * positions.
     */
    private CategoryResultEntity category = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_rent_in);
    }

    @Override
    protected void initUI() {
        if (!TextUtils.isEmpty(keyword)) {
            editSearch.setText(keyword);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RentInListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Load-more stays off until a page reports more rows than are shown.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);

        addTextListener();
    }

    @Override
    protected void initData() {
        // The presenter must exist before autoRefresh below, because the refresh callback calls it
        // straight away.
        presenter = new RentInPresenter(this, HomeModel.newInstance());
        addPresenter(presenter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void showRentInList(PageInfo<RentInInfo> data) {
        // A refresh replaces the rows and jumps to the top; a load-more appends after the current
        // last row.
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            // A refresh always sends page 0, so the first load-more after it sends 2, then 3, and
            // so on.
            pageNum = 2;
        } else {
            pageNum++;
            adapter.insertData(adapter.getItemCount(), data.getList());
        }
        // Example: total 25 with 10 rows shown keeps load-more on; once appends reach 25 rows it
        // is switched off.
        if (data.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadType = Consts.XR_LOAD_TYPE.REFRESH;
        DisplayUtils.hideSoftInputFromWindow(this);
        // Reading the box here means every refresh path sends the current text, including an empty
        // one after the clear button.
        keyword = editSearch.getText().toString().trim();
        presenter.getRentInList(MyApplication.getInstance().provinceId, MyApplication.getInstance().cityId, keyword, sort, typeIds, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadType = Consts.XR_LOAD_TYPE.LOAD_MORE;
        // Reuses keyword from the last refresh, so later pages match the rows already shown even
        // if the box was edited since.
        presenter.getRentInList(MyApplication.getInstance().provinceId, MyApplication.getInstance().cityId, keyword, sort, typeIds, pageNum);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // The empty-state view shows only when the adapter holds no rows once the request ends.
        llNoData.setVisibility(recyclerView.getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void addTextListener() {
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN counts, so one enter press starts one refresh; returning false
                // keeps the EditText's own key handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    refreshLayout.autoRefresh();
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivSearchCancel.setVisibility(TextUtils.isEmpty(editSearch.getText()
                        .toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the filter launch in onViewClicked; a cancelled picker returns
        // another result code and leaves the filter as it was.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            category = (CategoryResultEntity) data.getSerializableExtra("cate_info");
            typeIds = category.getTypeIds();
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_hot, R.id.tv_dis, R.id.tv_screen, R.id.iv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //热门
            case R.id.tv_hot:
                // The sort value is set before autoRefresh so onRefresh sends it; the tab colours
                // mark the active sort.
                sort = 1;
                refreshLayout.autoRefresh();
                tvHot.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                tvDis.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                break;
            //距离
            case R.id.tv_dis:
                sort = 2;
                refreshLayout.autoRefresh();
                tvHot.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                tvDis.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                break;
            //筛选
            case R.id.tv_screen:
                Intent intent = new Intent(this, RentInSelectActivity.class);
                // Passing the current category lets the picker reopen with the same choice; it is
                // null on the first open.
                intent.putExtra("cate_info", category);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_search_cancel:
                editSearch.setText("");
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }
}
