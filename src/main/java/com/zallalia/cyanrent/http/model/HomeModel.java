/*
 * Builds the home-area list and search requests: companies, items offered for rent, wanted-to-rent
 * posts, the home page's special rent list, search, and search history. Every call is a POST; the
 * company list goes to the main host and the rest go to the second host. The rent-out, rent-in and
 * search calls add latitude and longitude read from the MyApplication instance when the request is
 * built, so the caller never supplies a position.
 */
package com.zallalia.cyanrent.http.model;

import cdsp.android.http.HttpUtils;
import cdsp.android.http.JsonCallback;
import cdsp.android.http.RequestParams;
import cdsp.android.model.BaseModel;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.http.HostConfig;

/**
 * 首页model
 *
 */
public class HomeModel extends BaseModel {
    private static HomeModel model;

    private HomeModel() {

    }

    /**
     * Synchronized so concurrent first calls build one instance; later calls return the stored
     * one.
     */
    public synchronized static HomeModel newInstance() {
        if (model == null) {
            model = new HomeModel();
        }
        return model;
    }

    // 获取企业列表
    private static final String ENTERPRISE_LIST_URL = "company/companyList.do";

    /**
     * The sort argument is sent under the key sorttype, so the server name differs from the
     * parameter name.
     */
    public void getEnterpriseList(String provinceId, String cityId, int sort, String companyName, int pageNum, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("sorttype", sort);
        params.put("companyName", companyName);
        // 设置公司类型为 企业
        params.put("companyType", 5);
        params.put("pageNum", pageNum);

        HttpUtils.post(HostConfig.getHost() + ENTERPRISE_LIST_URL, params, ENTERPRISE_LIST_URL, jsonCallback);
    }

    // 获取出租列表
    private static final String RENT_OUT_LIST_URL = "rent/queryRentPage.do";

    /**
     * typeIds, brandIds and rentWays are plain strings passed through unchanged, so any joining of
     * several ids must happen before this call.
     */
    public void getRentOutList(String provinceId, String cityId, String typeIds, int orderType, String keys, String brandIds, String rentWays, int pageNum, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        // Location is read at request time rather than passed in, so two calls with identical
        // arguments can send different coordinates.
        params.put("latitude", MyApplication.getInstance().getLatitude());
        params.put("longitude", MyApplication.getInstance().getLongitude());
        params.put("typeIds", typeIds);
        params.put("orderType", orderType);
        params.put("keys", keys);
        params.put("brandIds", brandIds);
        params.put("rentWays", rentWays);
        params.put("pageNum", pageNum);

        HttpUtils.post(HostConfig.getHost2() + RENT_OUT_LIST_URL, params, RENT_OUT_LIST_URL, jsonCallback);
    }

    // 获取求租列表
    private static final String RENT_IN_LIST_URL = "rentWanted/page.do";

    /**
     * Uses the same location handling as getRentOutList, but with different keys: keyword instead
     * of keys, sort instead of orderType, and the typeId argument is sent under type.
     */
    public void getRentInList(String provinceId, String cityId, String keyword, int sort, String typeId, int pageNum, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("latitude", MyApplication.getInstance().getLatitude());
        params.put("longitude", MyApplication.getInstance().getLongitude());
        params.put("keyword", keyword);
        params.put("sort", sort);
        params.put("type", typeId);
        params.put("pageNum", pageNum);

        HttpUtils.post(HostConfig.getHost2() + RENT_IN_LIST_URL, params, RENT_IN_LIST_URL, jsonCallback);
    }

    // 获取首页出租列表
    private static final String RENT_OUT_HOME_LIST_URL = "rent/querySpecialType.do";

    /**
     * Sends an empty POST with no location, filter or page number.
     */
    public void getHomeRentOutList(JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();

        HttpUtils.post(HostConfig.getHost2() + RENT_OUT_HOME_LIST_URL, params, RENT_OUT_HOME_LIST_URL, jsonCallback);
    }

    // 搜索
    private static final String SEARCH_URL = "search/search.do";

    /**
     * Takes no page number, so search is a single request whose size is decided by the server.
     */
    public void search(String provinceId, String cityId, String keys, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("latitude", MyApplication.getInstance().getLatitude());
        params.put("longitude", MyApplication.getInstance().getLongitude());
        params.put("keys", keys);

        HttpUtils.post(HostConfig.getHost2() + SEARCH_URL, params, SEARCH_URL, jsonCallback);
    }

    // 获取搜索历史
    private static final String SEARCH_HISTORY_URL = "search/querySearchHis.do";

    /**
     * Sends no parameters, so this call does not choose whose history is read.
     */
    public void getSearchHistory(JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();

        HttpUtils.post(HostConfig.getHost2() + SEARCH_HISTORY_URL, params, SEARCH_HISTORY_URL, jsonCallback);
    }

    // 删除搜索历史
    private static final String SEARCH_HISTORY_DELETE_URL = "search/delSearchHis.do";

    /**
     * Sends no id, so no single entry is named; the request targets the history as a whole.
     */
    public void deleteSearchHistory(JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();

        HttpUtils.post(HostConfig.getHost2() + SEARCH_HISTORY_DELETE_URL, params, SEARCH_HISTORY_DELETE_URL, jsonCallback);
    }
}
