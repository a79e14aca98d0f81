/*
 * Provides a single shared instance that posts favorites requests to the main host. It can fetch a
 * paged list filtered by type, or remove one favorite by its id, with each response delivered to
 * the caller's JsonCallback.
 */
package com.zallalia.cyanrent.http.model;

import cdsp.android.http.HttpUtils;
import cdsp.android.http.JsonCallback;
import cdsp.android.http.RequestParams;
import cdsp.android.model.BaseModel;

import com.zallalia.cyanrent.http.HostConfig;

/**
 * 收藏model
 */
public class CollectModel extends BaseModel {
    private static CollectModel model;

    private CollectModel() {

    }

    /**
     * Synchronized so that concurrent first calls create one instance; every call after that
     * returns the stored object.
     */
    public synchronized static CollectModel newInstance() {
        if (model == null) {
            model = new CollectModel();
        }
        return model;
    }

    // 获取收藏列表
    private static final String COLLECT_LIST_URL = "collection/collectionList.do";

    /**
     * type and pageNum are sent unchanged with no range check here, so which page number counts as
     * the first is up to the caller and the server.
     */
    public void getCollectList(int type, int pageNum, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("pageNum", pageNum);
        HttpUtils.post(HostConfig.getHost() + COLLECT_LIST_URL, params, COLLECT_LIST_URL, jsonCallback);
    }

    // 删除收藏
    private static final String COLLECT_DELETE_URL = "collection/delCollection.do";

    public void deleteCollect(String collectId, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        // The server field is named bizid; the caller's collectId is sent under that key.
        params.put("bizid", collectId);
        HttpUtils.post(HostConfig.getHost() + COLLECT_DELETE_URL, params, COLLECT_DELETE_URL, jsonCallback);
    }
}
