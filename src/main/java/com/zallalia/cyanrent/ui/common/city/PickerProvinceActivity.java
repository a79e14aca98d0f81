/*
 * Shows a searchable, letter-indexed list of areas and returns the picked AreaInfo to the caller
 * under the "city_info" extra. initUI sets up the search box and registers the location listener.
 * initData loads the municipality names and the history, trims the cached area tree in
 * setListArea, then has setRecyclerView build the rows and the side letter bar. Clicks on a
 * history entry, the location row or a leaf area end in backWithData, which records history and
 * finishes. An area that still has a sub-list opens PickerCityActivity, and onActivityResult
 * forwards that screen's pick the same way.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;
import cdsp.android.util.DisplayUtils;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.cache.PermissionConstant;
import com.zallalia.cyanrent.data.entity.BaseEntity;
import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.util.LocationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerProvinceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PickerAdapter adapter;
    @BindView(R.id.cityLetterSideBar)
    LetterSideBar cityLetterSideBar;
    @BindView(R.id.tv_city_picked)
    TextView tvCityPicked;

    /**
     * Rows backing the current adapter, cleared and refilled in place by setRecyclerView and
     * search, and read by the location callbacks.
     */
    private List<BaseEntity> baseEntities = new ArrayList<>();
    /**
     * Filled by setListArea and then changed in place there; matchLocation, search and the side
     * bar all read this trimmed tree.
     */
    private List<AreaInfo> listArea;
    private List<AreaInfo> listHistory;
    private List<String> listMunicipality;//代表直辖市、特别行政区
    /**
     * Side bar labels: the two fixed entries, then one letter per group.
     */
    private List<String> sideBarArray = new ArrayList<>();
    private List<AreaInfo> listSearch = new ArrayList<>();
    /**
     * Kept in a field so onDestroy unregisters the same instance that setLocationListener
     * registered.
     */
    private BDAbstractLocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_province);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtil.unRegisterListener(locationListener);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("选择城市");
        addTextListener();
        setLocationListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        //加载地址数据
        listMunicipality = Arrays.asList(getResources().getStringArray(R.array.list_municipality));
        listHistory = HistoryUtil.getInstance(this).getCityHistory();
        //更新数据
        setListArea();
        setRecyclerView();
    }

    /**
     * 添加首字母
     */
    private void setListArea() {
        listArea = AreaCache.getAreaList();
        for (int i = 0; i < listArea.size(); i++) {
            // Takes the first character of getFirstStr, so every area needs a non-empty
            // getFirstStr or substring throws.
            String strpinyin = listArea.get(i).getFirstStr().substring(0, 1);
            listArea.get(i).setFirst(strpinyin);
            // A letter header is shown only when the letter differs from the previous row's, so
            // letters A, A, B give true, false, true; groups stay together only if AreaCache
            // returns the list ordered by letter.
            if (i > 0) {
                String strpinyinpre = listArea.get(i - 1).getFirst();
                listArea.get(i).setShowfirst(!TextUtils.equals(strpinyinpre, strpinyin));
            } else {
                listArea.get(i).setShowfirst(true);//第一个显示首字母
            }
            //去掉中间多余级别的list数据和直辖市、特别行政区的list数据
            if (listMunicipality.contains(listArea.get(i).getName())) {//如果是直辖市、特别行政区
                listArea.get(i).setList(null);//去掉list数据
            } else {
                // Non-municipality areas must have a non-null list here, or this loop throws.
                for (int j = 0; j < listArea.get(i).getList().size(); j++) {
                    listArea.get(i).getList().get(j).setList(null);//如果不是直辖市、特别行政区，去掉二级的数据下面的三级list数据
                }
            }
        }
    }

    /**
     * 设置补全内容
     */
    private void setRecyclerView() {
        // Row 0 is the history entry and row 1 the location entry. The location callbacks cast and
        // refresh index 1, so this order must hold; search hits replace both rows.
        baseEntities.clear();
        baseEntities.add(new HistoryEntity("历史", listHistory));
        baseEntities.add(new LocationEntity("GPS定位", MyApplication.getInstance().getCityName()));
        baseEntities.addAll(listArea);
        // A new adapter is built on every rebuild; the last argument is true here and false for
        // search results.
        adapter = new PickerAdapter(this, baseEntities, historyClickListener, locationClickListener, cityClickListener, true);
        recyclerView.setAdapter(adapter);
        // The side bar is rebuilt and made visible again here, which undoes search hiding it when
        // cancel calls this method.
        setCityLetterSideBar();
    }

    /**
     * 注册定位监听
     */
    private void setLocationListener() {
        LocationUtil.registerListener(locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Falls back to "贵阳" when there is no fix or no city, and removes every "市" so the
                // name can match area names, e.g. "贵阳市" becomes "贵阳".
                String city = bdLocation == null || TextUtils.isEmpty(bdLocation.getCity()) ? "贵阳" : bdLocation.getCity().replace("市", "");
                // Search hits have no location row; the full list gets it back on cancel.
                if (baseEntities.size() > 1 && baseEntities.get(1) instanceof LocationEntity) {
                    ((LocationEntity) baseEntities.get(1)).setCity(city);
                    adapter.notifyItemChanged(1);
                }
                Log.e(TAG, "定位成功");
                // Stops after the first fix, so each refresh from the location row produces one
                // update.
                LocationUtil.stopLoaction();
            }
        });
    }

    /**
     * Shows a placeholder on row 1, then asks for location permission; on grant the result arrives
     * later in onReceiveLocation, on denial the row shows a failure text. Row 1 is cast without a
     * check, so this runs only from the location row of the full list.
     */
    private void getLocation() {
        ((LocationEntity) baseEntities.get(1)).setCity("定位中...");
        adapter.notifyItemChanged(1);

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, PermissionConstant.PERMISSIONS_OF_LOCATION, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                LocationUtil.startLoaction();
            }

            @Override
            public void onDenied(String permission) {
                ((LocationEntity) baseEntities.get(1)).setCity("定位失败");
                adapter.notifyItemChanged(1);
            }
        });

    }

    PickerHistoryDelegate.OnHistoryClickListener historyClickListener = new PickerHistoryDelegate.OnHistoryClickListener() {
        @Override
        public void onClick(AreaInfo areaInfo) {
            backWithData(areaInfo);
        }
    };

    PickerLocationDelegate.OnLocationClickListener locationClickListener = new PickerLocationDelegate.OnLocationClickListener() {
        @Override
        public void onRefresh() {
            getLocation();
        }

        @Override
        public void onClick(String city) {
            // matchLocation can return null, and backWithData then does nothing, so the screen
            // stays open.
            backWithData(matchLocation(city));
        }
    };

    PickerCityDelegate.OnCityClickListener cityClickListener = new PickerCityDelegate.OnCityClickListener() {
        @Override
        public void onClick(AreaInfo area) {
            // After setListArea only non-municipality provinces still have a list, so only they
            // open the city picker; municipalities, cities and all search hits return at once.
            if (area.getList() != null) {
                toPickerCity(area);
            } else {
                backWithData(area);
            }
        }
    };

    /**
     * 根据定位城市匹配对应的地区
     */
    private AreaInfo matchLocation(String city) {
        // Compares exact names against the cities of each province and against municipalities
        // themselves, returning the first match or null; provinces are never returned.
        for (int i = 0; i < listArea.size(); i++) {
            if (!listMunicipality.contains(listArea.get(i).getName())) {//不是直辖市、特别行政区时
                for (int j = 0; j < listArea.get(i).getList().size(); j++) {
                    if (listArea.get(i).getList().get(j).getName().equals(city)) {
                        return listArea.get(i).getList().get(j);
                    }
                }
            } else {
                if (listArea.get(i).getName().equals(city)) {
                    return listArea.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 设置 side letter bar 数据
     */
    private void setCityLetterSideBar() {
        // Letters are added in order of first appearance without duplicates, then the two fixed
        // labels are put in front, e.g. A, A, B gives [历史, 定位, A, B].
        sideBarArray.clear();
        for (int i = 0; i < listArea.size(); i++) {//首字母
            String sidebar = listArea.get(i).getFirstStr().substring(0, 1);
            if (!sideBarArray.contains(sidebar)) {
                sideBarArray.add(sidebar);
            }
        }
        sideBarArray.add(0, "历史");
        sideBarArray.add(1, "定位");
        cityLetterSideBar.setSideBarArray(sideBarArray);
        cityLetterSideBar.setVisibility(View.VISIBLE);

        cityLetterSideBar.setOnLetterChangedListener(new LetterSideBar.OnLetterChangeListener() {
            @Override
            public void onLetterSelected(String letter) {
                tvCityPicked.setVisibility(View.VISIBLE);
                tvCityPicked.setText(letter);
            }

            @Override
            public void onLetterChanged(String letter) {
                tvCityPicked.setText(letter);

            }

            @Override
            public void onLetterReleased(String letter) {
                tvCityPicked.setVisibility(View.GONE);

                // The list scrolls only when the finger is released, not while it moves over
                // letters.
                setListviewPosition(letter);
            }
        });

    }

    /**
     * 根据点击的首字母改变列表位置
     */
    private void setListviewPosition(String str) {
        // Stays 0 when no area matches, so the header labels scroll to the top. The first area of
        // the letter is the row with its header, two rows below the history and location rows.
        int pos = 0;
        for (int i = 0; i < listArea.size(); i++) {
            if (str.equals(listArea.get(i).getFirstStr().substring(0, 1))) {
                pos = i + 2;
                break;
            }
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
    }

    /**
     * 搜索
     */
    private void search() {
        // Trimmed, so a query of only spaces counts as empty and shows the error.
        String search = editSearch.getText().toString().trim();

        if (TextUtils.isEmpty(search)) {//关键字为空
            showError("请输入关键字");
        } else {
            DisplayUtils.hideSoftInputFromWindow(this);
            listSearch.clear();
            for (int i = 0; i < listArea.size(); i++) {
                if (listMunicipality.contains(listArea.get(i).getName())) {//如果是直辖市、特别行政区
                    // A match is a name containing the term, a pinyin starting with it (case as
                    // typed), or a first-letter string containing the upper-cased term; for
                    // provinces only their cities are tested.
                    if (listArea.get(i).getName().contains(search) || (listArea.get(i).getPinyin().indexOf(search) == 0) || (listArea.get(i).getFirstStr().contains(search.toUpperCase()))) {
                        listSearch.add(listArea.get(i));
                    }
                } else {//如果不是直辖市、特别行政区

                    for (int j = 0; j < listArea.get(i).getList().size(); j++) {
                        if (listArea.get(i).getList().get(j).getName().contains(search) || (listArea.get(i).getList().get(j).getPinyin().indexOf(search) == 0) || (listArea.get(i).getList().get(j).getFirstStr().contains(search.toUpperCase()))) {
                            listSearch.add(listArea.get(i).getList().get(j));
                        }
                    }
                }
            }
            // The side bar is hidden because the result rows have no letter groups to jump to.
            cityLetterSideBar.setVisibility(View.GONE);
            baseEntities.clear();
            baseEntities.addAll(listSearch);
            // Results have no history or location row, which is why onReceiveLocation checks row 1
            // before casting.
            adapter = new PickerAdapter(this, baseEntities, historyClickListener, locationClickListener, cityClickListener, false);
            recyclerView.setAdapter(adapter);
            // An empty result list shows the no-data view.
            llNoData.setVisibility(listSearch.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * 输入框输入后的监听
     */
    private void addTextListener() {
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Searches on Enter key down only; returning false lets the field still handle the
                // key itself.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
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
            public void afterTextChanged(Editable editable) {
                // The cancel button is visible only while the trimmed text is non-empty.
                tvSearchCancel.setVisibility(TextUtils.isEmpty(editSearch.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void toPickerCity(AreaInfo areaInfo) {
        Intent intent = new Intent(this, PickerCityActivity.class);
        // Passes the province with its city list, whose district lists setListArea already
        // removed.
        intent.putExtra("city_info", areaInfo);
        startActivityForResult(intent, Consts.Request.REQUEST_CODE_CITY_PICKER);
    }

    private void backWithData(AreaInfo areaInfo) {
        if (areaInfo != null) {
            // A "全部" entry is renamed to its parent's name before being stored and returned,
            // changing the object passed in.
            if (TextUtils.equals("全部", areaInfo.getName())) {
                areaInfo.setName(areaInfo.getFatherName());
            }
            // Saved to history before finishing, so the next visit lists it in the history row.
            HistoryUtil.getInstance(this).addCityHistory(areaInfo);

            Intent intent = new Intent();
            intent.putExtra("city_info", areaInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child picker's choice is returned as this screen's result under the same "city_info"
        // key.
        if (resultCode == RESULT_OK && requestCode == Consts.Request.REQUEST_CODE_CITY_PICKER && data != null) {
            AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra("city_info");
            backWithData(areaInfo);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search_cancel:
                DisplayUtils.hideSoftInputFromWindow(this);
                tvSearchCancel.setVisibility(View.GONE);
                // Clearing the text also hides the cancel button through afterTextChanged;
                // setRecyclerView then restores the full list and side bar.
                editSearch.setText("");
                setRecyclerView();
                llNoData.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
