/*
 * Management-center tab. It builds an expandable menu from ManagementCenterCache, opens every
 * group, and routes each tap either to an Activity class stored on the group or child item or to
 * an H5 publishing page. The user's certification state is asked for again on every resume and
 * kept in mIsCert through showIsCertification. Child taps that publish rent-out information check
 * that state first.
 */
package com.zallalia.cyanrent.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseFragment;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.ManagementCenterCache;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.http.contract.personal.IsCertificationContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.IsCertificationPresenter;
import com.zallalia.cyanrent.ui.manager.adapter.ManagementCenterAdapter;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;

/**
 * 描述：管理中心
 */
public class ManagerFragment extends BaseFragment implements IsCertificationContract.View {
    public static final String TAG = ManagerFragment.class.getName();

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.expandableList)
    public ExpandableListView expandableList;
    ManagementCenterAdapter managementCenterAdapter;
    IsCertificationPresenter isCertificationPresenter;

    /**
     * Stays -1 until the presenter first reports. After that the branches below act on 1, which
     * allows publishing, and on 0, which shows a refusal.
     */
    private int mIsCert = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs the presenter that initData creates. Asking again on every resume keeps mIsCert up
        // to date with the latest answer.
        isCertificationPresenter.isCertification();
    }

    @Override
    protected void initUI() {
        tvTitle.setText("管理中心");
        ivBack.setVisibility(View.GONE);
        // Passing null removes the default expand/collapse arrow.
        expandableList.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        isCertificationPresenter = new IsCertificationPresenter(this, PersonalModel.newInstance());
        addPresenter(isCertificationPresenter);

        ManagementCenterCache.initManagerCache();
        expandableList.setAdapter(managementCenterAdapter = new ManagementCenterAdapter(getContext()));
        // ExpandableListView.getCount counts the visible flat rows. No group is expanded yet, so
        // this equals the number of groups, and the loop opens each one.
        int groupCount = expandableList.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableList.expandGroup(i);
        }
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Class<? extends Activity> clazz = managementCenterAdapter.getGroup(groupPosition).getClazz();
                if (clazz != null) {
                    startActivity(new Intent(getContext(), clazz));
                }
                // Returning false lets the list go on with its default expand or collapse handling
                // after the Activity is started.
                return false;
            }
        });

        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The first child of each group opens the child's Activity class, if it has one.
                // Every later child opens an H5 publishing page.
                if (childPosition == 0) {
                    Class<? extends Activity> clazz = managementCenterAdapter.getChild(groupPosition, childPosition).getClazz();
                    if (clazz != null) {
                        startActivity(new Intent(getContext(), clazz));
                    }
                } else {
                    // Users with type 2 and role 5 get the rent-out page in group 0. Every other
                    // user, and every group other than 0, gets the rent-wanted page.
                    if (UserInfoCache.getUserType() == 2 && UserInfoCache.getUserRole() == 5) {
                        if (groupPosition == 0) {
                            // While mIsCert is still -1 neither branch runs, so the tap does
                            // nothing.
                            if (mIsCert == 1) {
                                // 跳转发布租赁信息地址
                                ViewH5DetailUtil.detailOfH5WithHost2(ManagerFragment.this.getActivity(), "proInfo/addOrEdit.do", "发布租赁信息");
                            } else if (mIsCert == 0) {
                                showError("当前用户未认证不能发布租赁信息");
                            }
                        } else {
                            //发布求租信息
                            ViewH5DetailUtil.detailOfH5WithHost2(ManagerFragment.this.getActivity(), "rentWanted/releaseIndex.do", "发布求租信息");
                        }
                    } else {
                        //发布求租信息
                        ViewH5DetailUtil.detailOfH5WithHost2(ManagerFragment.this.getActivity(), "rentWanted/releaseIndex.do", "发布求租信息");
                    }
                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void showIsCertification(int isCert) {
        mIsCert = isCert;
    }
}
