/*
 * Builds the home screen from three parts: a fixed grid of library shortcuts, a horizontal list of
 * rent-out items loaded by HomeRentOutPresenter, and a location label. Setting the label also sets
 * MyApplication.provinceId and cityId, which EnterpriseListActivity reads. The location comes from
 * a Baidu location listener once permission is granted, or from a fixed default city when
 * permission is denied. The city name is matched against AreaCache in matchLocation and applied in
 * setAreaInfo. A city chosen in PickerProvinceActivity goes through the same setAreaInfo path. The
 * buttons open search, messages (or login when there is no token) and the rent-out, rent-in and
 * enterprise lists.
 */
package com.zallalia.cyanrent.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseFragment;
import cdsp.android.ui.widget.DividerGridItemDecoration;
import cdsp.android.ui.widget.DividerItemDecoration;
import cdsp.android.util.SpUtils;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.cache.PermissionConstant;
import com.zallalia.cyanrent.data.entity.HomeLibraryEntity;
import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.data.info.HomeRentOutInfo;
import com.zallalia.cyanrent.http.contract.home.HomeRentOutContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.home.HomeRentOutPresenter;
import com.zallalia.cyanrent.ui.common.city.PickerProvinceActivity;
import com.zallalia.cyanrent.ui.home.adapter.HomeLibraryAdapter;
import com.zallalia.cyanrent.ui.home.adapter.HomeProductAdapter;
import com.zallalia.cyanrent.ui.personal.MessageActivity;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;
import com.zallalia.cyanrent.util.LocationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeRentOutContract.View {
    public static final String TAG = HomeFragment.class.getName();
    /**
     * The adapters are kept as fields because showRentOutHomeList fills homeProductAdapter after
     * initUI.
     */
    HomeLibraryAdapter homeLibraryAdapter;
    HomeProductAdapter homeProductAdapter;
    @BindView(R.id.spinner_host)
    Spinner spinnerHost;
    @BindView(R.id.ll_host)
    LinearLayout llHost;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.img_msg)
    ImageView imgMsg;
    @BindView(R.id.rl_recomand_product)
    RecyclerView rlRecomandProduct;
    @BindView(R.id.rl_recomand_library)
    RecyclerView rlRecomandLibrary;

    private HomeRentOutPresenter presenter;
    private BDAbstractLocationListener locationListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    protected void initUI() {

        hideHostSelector();
        // Placeholder label shown until a located, default or picked area is applied.
        tvLocation.setText("定位中");
        // Registers the listener and asks for permission before the lists are set up. The label
        // updates later, from the callback.
        getLocation();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rlRecomandLibrary.setLayoutManager(gridLayoutManager);
        rlRecomandLibrary.addItemDecoration(new DividerGridItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.divider_of_home_library)));
        rlRecomandLibrary.setAdapter(homeLibraryAdapter = new HomeLibraryAdapter(getActivity()));
        // The four shortcuts are fixed in code. Each pairs a title and icon with a package name
        // string and a class name string, which HomeLibraryAdapter receives as they are.
        List<HomeLibraryEntity> homeLibraryEntities = new ArrayList<>();
        homeLibraryEntities.add(new HomeLibraryEntity("产品库", R.mipmap.ic_home_product_library, "com.ecobuild.bbp", "com.ecobuild.bbp.ui.home.project.LibraryOfProjectActivity"));
        homeLibraryEntities.add(new HomeLibraryEntity("企业库", R.mipmap.ic_home_enterprise_library, "com.ecobuild.bbp", "com.ecobuild.bbp.ui.home.enterprise.LibraryOfEnterpriseActivity"));
        homeLibraryEntities.add(new HomeLibraryEntity("项目库", R.mipmap.ic_home_project_library, "com.ecobuild.bbp", "com.ecobuild.bbp.ui.home.project.LibraryOfProjectActivity"));
        homeLibraryEntities.add(new HomeLibraryEntity("劳务人员库", R.mipmap.ic_home_experise_library, "com.ecobuild.bbp", "com.ecobuild.bbp.ui.home.expert.LibraryOfExpertActivity"));
        homeLibraryAdapter.loadData(homeLibraryEntities);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlRecomandProduct.setLayoutManager(linearLayoutManager);
        // The horizontal divider matches the horizontal layout set just above.
        rlRecomandProduct.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, ContextCompat.getDrawable(getActivity(), R.drawable.divider_of_home_product)));
        rlRecomandProduct.setAdapter(homeProductAdapter = new HomeProductAdapter(getActivity()));
    }

    @Override
    protected void initData() {
        presenter = new HomeRentOutPresenter(this, HomeModel.newInstance());
        addPresenter(presenter);
        // The results arrive in showRentOutHomeList.
        presenter.getHomeRentOutList();

    }

    @OnClick({R.id.ll_search, R.id.tv_location, R.id.img_msg, R.id.tv_lease_infor, R.id.tv_qiuzu_infor, R.id.tv_enterprise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.tv_location:
                // The chosen area comes back in onActivityResult under this request code.
                startActivityForResult(new Intent(getContext(), PickerProvinceActivity.class), Consts.Request.REQUEST_CODE_CITY_PICKER);
                break;
            case R.id.img_msg:
                // An empty saved token means no signed-in user, so the message button opens login
                // instead.
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }

                break;
            case R.id.tv_lease_infor:
                startActivity(new Intent(getActivity(), RentOutListActivity.class));

                break;
            case R.id.tv_qiuzu_infor:
                startActivity(new Intent(getActivity(), RentInListActivity.class));

                break;
            case R.id.tv_enterprise:
                startActivity(new Intent(getActivity(), EnterpriseListActivity.class));

                break;
        }
    }

    @Override
    public void showRentOutHomeList(List<HomeRentOutInfo> data) {
        // Replaces the product row with whatever list the presenter delivers.
        homeProductAdapter.loadData(data);
    }

    private void hideHostSelector() {
        llHost.setVisibility(View.GONE);
    }

    private void getLocation() {
        // The listener is kept in a field so onDestroyView can unregister the same instance.
        LocationUtil.registerListener(locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                String city;
                // A null location or a missing city name falls back to the default city text.
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                    // Removes every "市" from the name, so "贵阳市" becomes "贵阳" and can equal or
                    // contain area names in AreaCache.
                    city = location.getCity().replace("市", "");
                } else {
                    city = "贵阳";
                }
                matchLocation(city);
            }
        });
        // Location updates start only after permission is granted. On denial the default city is
        // matched directly, so the label still moves off the placeholder.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), PermissionConstant.PERMISSIONS_OF_LOCATION, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                LocationUtil.startLoaction();
            }

            @Override
            public void onDenied(String permission) {
                matchLocation("贵阳");
            }
        });
    }

    /**
     * Scans every top-level area in AreaCache. If the city is in the municipality list, it is
     * compared by exact name with the top-level entries. Otherwise each entry's children are
     * checked, and a child matches when its name occurs inside the city string. The last match
     * found wins. With no match, the freshly constructed AreaInfo is passed on, and setAreaInfo
     * applies the default when its name is empty. Example: city "贵阳" matches a child named "贵阳".
     */
    private void matchLocation(String city) {
        AreaInfo area = new AreaInfo();
        List<AreaInfo> listArea = AreaCache.getAreaList();
        for (int i = 0; i < listArea.size(); i++) {
            // The municipality test does not depend on i, so every pass takes the same branch for
            // a given city.
            if (Arrays.asList(getResources().getStringArray(R.array.list_municipality)).contains(city)) {
                if (listArea.get(i).getName().equals(city)) {
                    area = listArea.get(i);
                }
            } else {
                for (int j = 0; j < listArea.get(i).getList().size(); j++) {
                    if (city.contains(listArea.get(i).getList().get(j).getName())) {
                        area = listArea.get(i).getList().get(j);
                    }
                }
            }
        }
        setAreaInfo(area);
    }

    private void setAreaInfo(AreaInfo area) {
        // An area without a name gets the fixed default ids and label in the else branch.
        if (!TextUtils.isEmpty(area.getName())) {
            // For a municipality, the area itself is the province and cityId is cleared. Otherwise
            // its parent supplies provinceId and the area supplies cityId.
            if (Arrays.asList(getResources().getStringArray(R.array.list_municipality)).contains(area.getName())) {
                MyApplication.getInstance().provinceId = area.getAreaid();
                MyApplication.getInstance().cityId = "";
            } else {
                MyApplication.getInstance().provinceId = area.getFather();
                MyApplication.getInstance().cityId = area.getAreaid();
            }
            // An entry named "全部" is labelled with its parent's name instead of its own.
            tvLocation.setText(TextUtils.equals("全部", area.getName()) ? area.getFatherName() : area.getName());
        } else {
            MyApplication.getInstance().provinceId = "520000";
            MyApplication.getInstance().cityId = "520100";
            tvLocation.setText("贵阳");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, so the listener, which ends up writing to tvLocation, is
        // detached as the view goes away.
        LocationUtil.unRegisterListener(locationListener);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data is applied. A cancelled picker leaves the
        // current ids and label as they are.
        if (requestCode == Consts.Request.REQUEST_CODE_CITY_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            // The picker returns its AreaInfo as a Serializable extra under "city_info".
            AreaInfo area = (AreaInfo) data.getSerializableExtra("city_info");
            setAreaInfo(area);
        }

    }
}
