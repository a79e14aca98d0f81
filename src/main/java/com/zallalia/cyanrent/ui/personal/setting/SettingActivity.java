/*
 * Builds the settings list (about, help, update check, cache cleanup, feedback) and handles taps
 * either by the row's target class or by its position. A logout button shows only when a user
 * token is stored. An update check goes through UpdatePresenter to handleUpdate, which may start
 * UpdateService for the download once file permissions are granted. Logout goes through
 * LoginOutPresenter to dealLoginOutResult, which clears the cached session and restarts at the
 * login screen. Cache cleanup deletes files on a worker thread and rebuilds the list on the main
 * thread, so the shown size is refreshed.
 */
package com.zallalia.cyanrent.ui.personal.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.base.AppManager;
import cdsp.android.ui.BaseRecyclerAdapter;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.AppUtils;
import cdsp.android.util.FileUtils;
import cdsp.android.util.SpUtils;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.cache.PermissionConstant;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.entity.SettinglItemData;
import com.zallalia.cyanrent.data.info.UpdateInfo;
import com.zallalia.cyanrent.http.contract.common.UpdateContract;
import com.zallalia.cyanrent.http.contract.personal.LoginOutContract;
import com.zallalia.cyanrent.http.model.CommonModel;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.common.UpdatePresenter;
import com.zallalia.cyanrent.http.presenter.personal.LoginOutPresenter;
import com.zallalia.cyanrent.service.UpdateService;
import com.zallalia.cyanrent.ui.MainActivity;
import com.zallalia.cyanrent.ui.personal.adapter.SettingItemAdapter;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;
import com.zallalia.cyanrent.util.DialogUtil;
import com.zallalia.cyanrent.util.UpdateDialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemViewClickListener,
        LoginOutContract.View, UpdateContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    private SettingItemAdapter adapter;
    List<SettinglItemData> list = new ArrayList<>();
    private LoginOutPresenter loginOutPresenter;
    /**
     * One intent is used for every download start, and onGranted overwrites its extras each time.
     */
    private Intent mUpdateServiceIntent;
    private UpdatePresenter mUpdatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("设置");
        // Hides the logout button when no user token is stored.
        tvLoginOut.setVisibility(TextUtils.isEmpty(SpUtils.getUserToken()) ? View.GONE : View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SettingItemAdapter(this));
        adapter.setOnItemViewClickListener(this);
        mUpdateServiceIntent = new Intent(this, UpdateService.class);
        mUpdatePresenter = new UpdatePresenter(this, CommonModel.newInstance());
        addPresenter(mUpdatePresenter);
    }

    @Override
    protected void initData() {
        // Cleared so that cleanCache can call initData again to refresh the size text without
        // adding copies. The row order here must match positions 0 to 3 in onViewClick.
        list.clear();
        list.add(new SettinglItemData("关于我们", "", null));
        list.add(new SettinglItemData("帮助中心", "", null));
        // Shows the installed version name with a leading v.
        list.add(new SettinglItemData("检测更新", "v" + AppUtils.getAppVersionName(), null));
        // Measures everything under the cache root and formats it as a readable size for the row's
        // value text.
        String cache = FileUtils.convertFileSize(FileUtils.getFolderSize(new File(Consts.Cache.SDCardRoot)));
        list.add(new SettinglItemData("清理缓存", cache, null));
        list.add(new SettinglItemData("意见反馈", "", FeedBackActivity.class));
        adapter.loadData(list);

        loginOutPresenter = new LoginOutPresenter(this, PersonalModel.newInstance());
        addPresenter(loginOutPresenter);
    }

    private void cleanCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletes the files off the main thread, so a large cache does not freeze the
                // screen.
                FileUtils.deleteFolderFile(Consts.Cache.SDCardRoot, false);
                // Posting through the view brings the message and the list rebuild back to the
                // main thread, where views may be changed.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showError("清理完成");
                        initData();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onViewClick(View view, int position) {
        // Only the feedback row carries a class. It needs a stored token, and without one the
        // login screen opens instead.
        if (adapter.getItem(position).getClazz() != null) {
            if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                startActivity(new Intent(this, adapter.getItem(position).getClazz()));
            }
        } else if (position == 0) {
            ViewH5DetailUtil.detailOfH5(this, "set/aboutUs.do", "关于我们");
        } else if (position == 1) {
            ViewH5DetailUtil.detailOfH5(this, "set/helpCenter.do", "帮助中心");
        } else if (position == 2) {
            // Passes the fixed argument 1 unchanged, and the reply arrives in handleUpdate.
            mUpdatePresenter.getUpdateInfo(1);
        } else if (position == 3) {
            DialogUtil.show(this, "确定清理缓存？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion goes on in the background while the dialog is closed at once.
                    cleanCache();
                    DialogUtil.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login_out:
                DialogUtil.show(this, "确定退出登录？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOutPresenter.doLoginOut();
                        DialogUtil.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void dealLoginOutResult() {
        showError("退出登录成功");
        // Clears the session: an empty token and phone, and -1 for type and role.
        SpUtils.putUserToken("");
        UserInfoCache.saveUserPhone("");
        UserInfoCache.saveUserType(-1);
        UserInfoCache.saveUserRole(-1);
        // 清空活动栈
        AppManager.getAppManager().finishAllActivity();
        // MainActivity is started first and LoginActivity second, so the login screen sits on top
        // and going back from it lands on the main screen.
        startActivity(new Intent(this, MainActivity.class));
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void handleUpdate(final UpdateInfo data) {
        // An update is offered only when the server's version code is strictly greater than the
        // installed one. An equal code falls through to the already-latest message.
        if (AppUtils.getAppVersionCode() < data.getVersionCode()) {
            UpdateDialogUtil.show(this, data.getVersionName(), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateDialogUtil.dismiss();
                    // The link is checked before any permission request, so a bad link never
                    // brings up the permission prompt.
                    if (!UpdateDialogUtil.isUrlStr(data.getDownUrl())) {
                        showError("下载链接不正确");
                    } else {
                        // File permissions are asked for only if they are not yet held, and the
                        // download service starts only from onGranted.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SettingActivity.this,
                                PermissionConstant.PERMISSIONS_OF_FILE, new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        // The download service reads the link and the display name
                                        // from these extras.
                                        mUpdateServiceIntent.putExtra("download_url", data.getDownUrl());
                                        mUpdateServiceIntent.putExtra("app_name", "蓝领圈");
                                        startService(mUpdateServiceIntent);
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        showError("文件读取权限获取不到");
                                    }
                                });
                    }
                }
            });
        } else {
            showError("当前已是最新版本 (" + data.getVersionName() + ")");
        }
    }
}
