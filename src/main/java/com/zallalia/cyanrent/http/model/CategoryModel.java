/*
 * Holds a lazily created shared instance that fetches the category list with a parameterless GET
 * against the second host.
 */
package com.zallalia.cyanrent.http.model;

import cdsp.android.http.HttpUtils;
import cdsp.android.http.JsonCallback;
import cdsp.android.http.RequestParams;
import cdsp.android.model.BaseModel;

import com.zallalia.cyanrent.http.HostConfig;

/**
 * 分类model
 *
 */
public class CategoryModel extends BaseModel {
    private static CategoryModel model;

    private CategoryModel() {

    }

    /**
     * Synchronized so that two threads making the first call together can't each build an
     * instance; later calls get the same object.
     */
    public synchronized static CategoryModel newInstance() {
        if (model == null) {
            model = new CategoryModel();
        }
        return model;
    }

    // 获取分类列表
    private static final String CATEGORY_LIST_URL = "common/queryType.do";

    public void getCategoryList(JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();

        // The relative path is passed again as the third argument, next to the full URL built from
        // HostConfig.getHost2().
        HttpUtils.get(HostConfig.getHost2() + CATEGORY_LIST_URL, params, CATEGORY_LIST_URL, jsonCallback);
    }
}
