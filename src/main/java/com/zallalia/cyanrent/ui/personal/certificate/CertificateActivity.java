/*
 * Shows the certificates of one kind (qualification or honor, chosen by `type`) as a two-column
 * grid, deletes an entry after a confirm dialog, and opens the add screen for the same kind.
 * initUI sets up the views and registers on EventBus, and initData creates the presenter. refresh
 * asks the presenter for the list by type, and the presenter answers through showCertificateList
 * or showCertificateDelete. A UserInfoEvent with flag 1 starts an automatic refresh, and the
 * EventBus registration made in initUI is undone in onDestroy.
 */
package com.zallalia.cyanrent.ui.personal.certificate;

import activitystarter.Arg;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.http.ResponseData;
import cdsp.android.util.DisplayUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.event.UserInfoEvent;
import com.zallalia.cyanrent.data.info.CertificateInfo;
import com.zallalia.cyanrent.http.contract.personal.CertificateContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.CertificatePresenter;
import com.zallalia.cyanrent.ui.common.BaseListActivity;
import com.zallalia.cyanrent.ui.personal.adapter.CertificateAdapter;
import com.zallalia.cyanrent.util.DialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资质荣誉证书
 */
public class CertificateActivity extends BaseListActivity implements CertificateContract.ListView {
    /**
     * Values of `type`; the same number goes to the presenter's list request and to the add
     * screen.
     */
    public static final int TYPE_QUALIFICATIONS = 1;
    public static final int TYPE_HONOR = 2;
    /**
     * Stays TYPE_QUALIFICATIONS unless the launch intent carries the type extra (see
     * CertificateActivityStarter.fill).
     */
    @Arg(optional = true)
    int type = TYPE_QUALIFICATIONS;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;

    private CertificatePresenter presenter;
    private CertificateAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it touches refreshLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEvent event) {
        // Flag 1 is what CertificateAddActivity posts after an add succeeds, so a new entry brings
        // a reload of this list.
        if (event.getEventFlag() == 1) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initUI() {
        // Any type other than TYPE_HONOR, including an unexpected number, gets the qualification
        // title.
        tvTitle.setText(type == TYPE_HONOR ? "荣誉证书" : "资质证书");
        tvRight.setText("新增");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter = new CertificateAdapter(this));
        // The cast requires the RecyclerView's parent to be a RelativeLayout; only the left and
        // top margins are set, to 10dp converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                recyclerView.getLayoutParams();
        int margin = DisplayUtils.dip2px(this, 10);
        layoutParams.setMargins(margin, margin, 0, 0);
        recyclerView.setLayoutParams(layoutParams);
        // Item view clicks from the adapter come back to onViewClick.
        adapter.setOnItemViewClickListener(this);
        // Registered here and unregistered in onDestroy, so events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);
        super.initUI();

    }

    @Override
    protected void initData() {
        presenter = new CertificatePresenter(this, PersonalModel.newInstance());
        addPresenter(presenter);
        super.initData();
    }

    @Override
    protected void refresh() {
        // Each refresh requests the full list for the current type.
        presenter.getCertificateList(type);
    }

    @Override
    protected void loadmore() {
    }

    @Override
    public void showCertificateList(List<CertificateInfo> data) {
        adapter.loadData(data);
    }

    @Override
    public void showCertificateDelete(ResponseData data) {
        showError("删除成功");
        // Removes the item at the position stored when deletion was confirmed; this assumes the
        // list has not changed between the confirm and the server reply.
        adapter.removeData(adapter.getItem(selectPosition));
    }

    @Override
    public void onViewClick(View view, final int position) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Only the delete icon is handled; clicks on other item views do nothing.
                DialogUtil.show(this, "确定删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored so that showCertificateDelete can remove the same item once the
                        // server confirms.
                        selectPosition = position;
                        presenter.deleteCertificate(adapter.getItem(selectPosition).getId());
                        DialogUtil.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Passes the current type so that the new certificate is of the kind this list
                // shows.
                CertificateAddActivityStarter.start(this, type);
                break;
            default:
                break;
        }
    }
}
