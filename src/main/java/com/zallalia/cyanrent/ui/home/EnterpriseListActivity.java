/*
 * Shows a searchable, sortable, paged list of enterprises and fetches it through
 * EnterprisePresenter. Every fetch starts from SmartRefreshLayout, and both onRefresh and
 * onLoadmore record loadType before calling the presenter. onRefresh reads the search box and asks
 * for the first page; onLoadmore asks for the next page with the same search text. The presenter
 * answers through showEnterpriseList, which replaces or appends rows and turns load-more on or
 * off, and through hideProgress, which toggles the empty view and ends the matching spinner. Sort
 * tabs, the clear icon and the Enter key all start a fresh refresh.
 */
package com.zallalia.cyanrent.ui.home;

import activitystarter.Arg;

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
import com.zallalia.cyanrent.data.info.EnterpriseInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.home.EnterpriseContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.home.EnterprisePresenter;
import com.zallalia.cyanrent.ui.home.adapter.EnterpriseListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class EnterpriseListActivity extends BaseActivity implements EnterpriseContract.View,
    OnRefreshLoadmoreListener {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The code treats REFRESH as a refresh and any other value as a load-more. This decides whether
     * results replace or append, and which finish call hideProgress makes.
     */
    protected int loadType;
    /**
     * Page number sent by the next load-more. A refresh result sets it to 2 and each appended page
     * adds one, so after a refresh and two load-mores it is 4.
     */
    protected int pageNum = 1;
    int sorttype = 1;//1热度2最新(默认1)
    /**
     * Optional start-up search text taken from the intent. After each refresh it holds the trimmed
     * search text of that refresh, which load-more reuses.
     */
    @Arg
    String companyName;

    private EnterpriseListAdapter adapter;
    private EnterprisePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_enterprise);
    }

    @Override
    protected void initUI() {
        // A passed-in name prefills the box so the first refresh searches for it, because
        // onRefresh reads the box, not this field.
        if (!TextUtils.isEmpty(companyName)) {
            editSearch.setText(companyName);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new EnterpriseListAdapter(this));
        // Load-more stays off until showEnterpriseList sees a total larger than the rows shown.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        addTextListener();

    }

    @Override
    protected void initData() {
        // The presenter must exist before the refresh below, since onRefresh calls it directly.
        presenter = new EnterprisePresenter(this, HomeModel.newInstance());
        addPresenter(presenter);
        // autoRefresh fires onRefresh through the listener registered with
        // setOnRefreshLoadmoreListener, which loads the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public void showEnterpriseList(PageInfo<EnterpriseInfo> data) {
        // Branches on loadType as set by the onRefresh or onLoadmore call that started this
        // request.
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            // The next load-more will ask for page 2.
            pageNum = 2;
        } else {
            pageNum++;
            // Appends after the current last row so earlier pages keep their positions.
            adapter.insertData(adapter.getItemCount(), data.getList());
        }
        // Example: a total of 25 with 10 rows shown enables load-more, and once 25 rows are shown
        // it is disabled again. A total of 0 with no rows also disables it.
        if (data.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadType = Consts.XR_LOAD_TYPE.REFRESH;
        DisplayUtils.hideSoftInputFromWindow(EnterpriseListActivity.this);
        // The trimmed text is kept in companyName so later load-more pages use the same search,
        // even if the box is edited in between.
        companyName = editSearch.getText().toString().trim();
        // The location ids come from MyApplication, which HomeFragment sets from the located or
        // picked area.
        presenter.getEnterpriseList(MyApplication.getInstance().provinceId,
            MyApplication.getInstance().cityId, sorttype, companyName, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadType = Consts.XR_LOAD_TYPE.LOAD_MORE;
        presenter.getEnterpriseList(MyApplication.getInstance().provinceId,
            MyApplication.getInstance().cityId, sorttype, companyName, pageNum);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Shows the no-data view whenever the adapter holds no rows at that moment.
        llNoData.setVisibility(recyclerView.getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
        // Ends only the spinner that started this request, as chosen by loadType.
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void addTextListener() {
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_DOWN gives one refresh per Enter press rather than one
                // for the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    refreshLayout.autoRefresh();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box holds text. Hiding or showing it does
                // not refresh the list.
                ivSearchCancel.setVisibility(TextUtils.isEmpty(editSearch.getText().toString()) ? View.GONE : View.VISIBLE);

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_hot, R.id.tv_new, R.id.iv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_hot:
                // Switching sort sets sorttype, swaps the highlight colours and refreshes, so the
                // list is replaced rather than appended to.
                sorttype = 1;
                tvHot.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                tvNew.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_new:
                sorttype = 2;
                tvHot.setTextColor(ContextCompat.getColor(this, R.color.color_grey_999999));
                tvNew.setTextColor(ContextCompat.getColor(this, R.color.color_orange));
                refreshLayout.autoRefresh();
                break;
            case R.id.iv_search_cancel:
                // Clearing the text and then refreshing makes onRefresh send an empty search text.
                editSearch.setText("");
                refreshLayout.autoRefresh();
                break;
            default:
                break;
        }
    }


}
