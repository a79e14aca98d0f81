/*
 * Shows a paged, searchable two-column grid of rent-out entries backed by RentOutPresenter, with
 * hot, distance and price sort tabs and a filter screen in SelectActivity. Each query change
 * (enter, clear button, sort tab, filter result) calls refreshLayout.autoRefresh; onRefresh reads
 * the search box into keys and requests the first page, and onLoadmore requests pageNum with the
 * same filters. Replies arrive in showRentOutList and hideProgress, which use loadType to choose
 * between replacing and appending rows and which animation to finish. The filter choice lives in
 * result, with its parts copied into typeIds, brandIds and rentWays for the requests.
 */
package com.zallalia.cyanrent.ui.home;

import activitystarter.Arg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import cdsp.android.ui.widget.DividerGridItemDecoration;
import cdsp.android.util.DisplayUtils;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.data.entity.SelectResultEntity;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentOutInfo;
import com.zallalia.cyanrent.http.contract.home.RentOutContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.home.RentOutPresenter;
import com.zallalia.cyanrent.ui.common.SelectActivity;
import com.zallalia.cyanrent.ui.home.adapter.RentOutListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class RentOutListActivity extends BaseActivity implements RentOutContract.View, OnRefreshLoadmoreListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_show_type)
    TextView tvShowType;
    @BindView(R.id.tv_pk)
    TextView tvPk;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    private RentOutPresenter rentOutPresenter;
    private RentOutListAdapter adapter;
    /**
     * Set from the launching intent by RentOutListActivityStarter.fill and put into the search box
     * once; requests send keys instead.
     */
    @Arg
    String keyword;
    /**
     * Current filter choice, sent to SelectActivity to restore it; starts empty, takes a category
     * passed under "cate_info" at launch, and becomes null if the filter screen returns no entity.
     */
    private SelectResultEntity result = new SelectResultEntity();
    /**
     * Next page for onLoadmore; showRentOutList sets it to 2 after a refresh and adds 1 after each
     * appended page.
     */
    int pageNum = 0;
    /**
     * keys holds the trimmed search text of the last refresh, reused by onLoadmore.
     */
    String brandIds, keys;
    /**
     * Set to 0 by the hot tab, 2 by distance and 1 by price.
     */
    int orderType = 0;
    String typeIds, rentWays;
    /**
     * REFRESH comes from onRefresh and LOAD_MORE from onLoadmore. It decides between replace and
     * append, and which finish call runs.
     */
    int loadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_rent_out);
    }

    @Override
    protected void initUI() {
        addTextListener();
        // A category passed at launch seeds the filter; initData copies its type ids into typeIds
        // before the first request.
        CategoryResultEntity category = (CategoryResultEntity) getIntent().getSerializableExtra("cate_info");
        if (category != null) {
            result.setCategory(category);
        }
        // Load-more stays off until a page reports more rows than are shown.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.divider_of_pro_list)));
        adapter = new RentOutListAdapter(this);
        recyclerView.setAdapter(adapter);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // 10dp converted to pixels for the left and top margins; right and bottom stay 0.
        int margin = DisplayUtils.dip2px(this, 10.0F);
        params.setMargins(margin, margin, 0, 0);
        recyclerView.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        // Set before autoRefresh so the first refresh reads the launch keyword from the box.
        if (!TextUtils.isEmpty(keyword)) {
            editSearch.setText(keyword);
        }
        if (result.getCategory() != null) {
            typeIds = result.getCategory().getTypeIds();
        }
        // The presenter must exist before autoRefresh, which calls onRefresh and through it the
        // presenter.
        rentOutPresenter = new RentOutPresenter(this, HomeModel.newInstance());
        addPresenter(rentOutPresenter);
        refreshLayout.autoRefresh();
    }

    @Override
    public void showRentOutList(PageInfo<RentOutInfo> data) {
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            // A refresh sends page 0, so the first load-more after it sends 2, then 3, and so on.
            pageNum = 2;
        } else {
            pageNum++;
            adapter.insertData(adapter.getItemCount(), data.getList());
        }
        // Example: total 30 with 20 rows shown keeps load-more on; an appended page bringing the
        // count to 30 turns it off.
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
        keys = editSearch.getText().toString().trim();
        rentOutPresenter.getRentOutList(MyApplication.getInstance().provinceId, MyApplication.getInstance().cityId, typeIds, orderType, keys,
                brandIds, rentWays, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadType = Consts.XR_LOAD_TYPE.LOAD_MORE;
        // Uses keys from the last refresh, so appended pages match the rows shown even if the box
        // was edited since.
        rentOutPresenter.getRentOutList(MyApplication.getInstance().provinceId, MyApplication.getInstance().cityId, typeIds, orderType, keys,
                brandIds, rentWays, pageNum);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // The empty-state view shows only when no rows are held once the request ends.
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
                // Only ACTION_DOWN triggers, so one enter press starts one refresh; returning
                // false keeps the EditText's own key handling.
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
        // Request code 0 matches the filter launch below; a cancelled filter screen leaves the
        // filters as they were.
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            result = (SelectResultEntity) data.getSerializableExtra("select_info");
            if (result != null) {
                // An entity without a category clears typeIds to an empty string, while brand and
                // rent-way filters still come from the entity.
                typeIds = result.getCategory() == null ? "" : result.getCategory().getTypeIds();
                brandIds = result.getBrandIds();
                rentWays = result.getRentWays();
            } else {
                // No entity at all clears every filter to an empty string.
                typeIds = "";
                brandIds = "";
                rentWays = "";
            }
            refreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_hot, R.id.tv_dis, R.id.tv_price, R.id.tv_show_type, R.id.tv_pk, R.id.tv_select, R.id.iv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //热度
            case R.id.tv_hot:
                // Each sort tab colours itself orange and the others grey, then sets orderType
                // before autoRefresh so onRefresh sends it.
                tvHot.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                tvDis.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                tvPrice.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                orderType = 0;
                refreshLayout.autoRefresh();
                break;
            //距离
            case R.id.tv_dis:
                tvHot.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                tvDis.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                tvPrice.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                orderType = 2;
                refreshLayout.autoRefresh();
                break;
            //租金
            case R.id.tv_price:
                tvHot.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                tvDis.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                tvPrice.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                orderType = 1;
                refreshLayout.autoRefresh();
                break;
            //PK
            case R.id.tv_pk:
                startActivity(new Intent(this, CompareDetailActivity.class));
                break;
            //筛选
            case R.id.tv_select:
                Intent intent = new Intent(this, SelectActivity.class);
                // The extra is left out when the last filter result was null.
                if (result != null) {
                    intent.putExtra("select_info", result);
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_search_cancel:
                editSearch.setText("");
                // onRefresh reads the now-empty box as well, so keys is empty for the next request
                // either way.
                keys = "";
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }
}
