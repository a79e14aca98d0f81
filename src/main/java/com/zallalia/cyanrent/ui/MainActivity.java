package com.zallalia.cyanrent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.CategoryCache;
import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.VersionInfo;
import com.zallalia.cyanrent.http.contract.category.CategoryContract;
import com.zallalia.cyanrent.http.contract.common.AreaContract;
import com.zallalia.cyanrent.http.contract.common.VersionContract;
import com.zallalia.cyanrent.http.model.CategoryModel;
import com.zallalia.cyanrent.http.model.CommonModel;
import com.zallalia.cyanrent.http.presenter.category.CategoryPresenter;
import com.zallalia.cyanrent.http.presenter.common.AreaPresenter;
import com.zallalia.cyanrent.http.presenter.common.VersionPresenter;
import com.zallalia.cyanrent.ui.category.CategoryFragment;
import com.zallalia.cyanrent.ui.home.HomeFragment;
import com.zallalia.cyanrent.ui.manager.ManagerFragment;
import com.zallalia.cyanrent.ui.personal.PersonalFragment;
import com.zallalia.cyanrent.util.LocationUtil;

import java.util.List;

/**
 * The launcher: a tab bar over the home, category, manager and personal tabs, each a fragment
 * added under its TAG (its class name) on first use and shown or hidden after that. At start it
 * fills the area and category caches and stores the app id.
 */
public class MainActivity extends BaseActivity implements AreaContract.View, CategoryContract.View, VersionContract.View {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.rb_category)
    RadioButton rbCategory;

    private final SparseArray<String> tabs = new SparseArray<>();
    private String current = HomeFragment.TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initUI() {
        tabs.put(R.id.rb_home, HomeFragment.TAG);
        tabs.put(R.id.rb_category, CategoryFragment.TAG);
        tabs.put(R.id.rb_manager, ManagerFragment.TAG);
        tabs.put(R.id.rb_personal, PersonalFragment.TAG);
        // The category tab needs the cached categories; it opens once they are there.
        rbCategory.setEnabled(!CategoryCache.getCategoryList().isEmpty());
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(tabs.get(checkedId));
            }
        });
    }

    @Override
    protected void initData() {
        AreaPresenter areaPresenter = new AreaPresenter(this, CommonModel.newInstance());
        CategoryPresenter categoryPresenter = new CategoryPresenter(this, CategoryModel.newInstance());
        VersionPresenter versionPresenter = new VersionPresenter(this, CommonModel.newInstance());
        addPresenter(areaPresenter);
        addPresenter(categoryPresenter);
        addPresenter(versionPresenter);
        areaPresenter.getAreaList();
        categoryPresenter.getCategoryList();
        versionPresenter.getStartIndex();
        showTab(current);
    }

    /**
     * The login and logout screens start this screen again while it is in the stack (singleTask):
     * the tabs are built anew, so that they show the new user's state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabs.valueAt(i));
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        showTab(current);
    }

    private void showTab(String tag) {
        if (tag == null) {
            return;
        }
        current = tag;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = manager.findFragmentByTag(tabs.valueAt(i));
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            transaction.add(R.id.fl_content, Fragment.instantiate(this, tag), tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * A fix that came before the areas matched nothing: the home tab matches a new one.
     */
    @Override
    public void showAreaList(PageInfo<AreaInfo> areaInfoPageInfo) {
        LocationUtil.startLoaction();
    }

    @Override
    public void showCategoryList(List<CategoryInfo> categoryInfoList) {
        rbCategory.setEnabled(!categoryInfoList.isEmpty());
    }

    @Override
    public void showVersion(VersionInfo versionInfo) {
    }
}
