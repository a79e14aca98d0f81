/*
 * Gathers shared requests used across screens: single-file uploads, public or private, member
 * types, the full area list, the start index, brands and rent ways for a category, and app update
 * info. Each method builds RequestParams and hands them to HttpUtils with a JsonCallback that
 * receives the response, so results never pass through this class. Most calls use
 * HostConfig.getHost(), the brand and rent-way lookups use getHost2(), and uploads go through
 * HostConfig.getFileUrl on a fixed absolute address.
 */
package com.zallalia.cyanrent.http.model;

import cdsp.android.http.HttpUtils;
import cdsp.android.http.JsonCallback;
import cdsp.android.http.RequestParams;
import cdsp.android.model.BaseModel;

import com.zallalia.cyanrent.http.HostConfig;

import java.io.File;

/**
 * 通用model
 *
 */
public class CommonModel extends BaseModel {
    private static CommonModel model;

    private CommonModel() {

    }

    /**
     * Creates the instance when the field is still null and returns the stored one otherwise.
     */
    public static CommonModel newInstance() {
        if (model == null) {
            model = new CommonModel();
        }
        return model;
    }

    // 公有单个文件上传
    private static final String UPLOAD_SINGLE_PUBLIC_URL = "https://file.storage.example/file/upload.do";

    /**
     * Uploads use a fixed absolute URL that only HostConfig's local-server setting moves.
     */
    public void uploadSinglePublic(File file, String folder, boolean isAddMark, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        // folder and isMark travel as form fields alongside the file; isMark carries the caller's
        // isAddMark flag.
        params.put("folder", folder);
        params.put("isMark", isAddMark);
        HttpUtils.uploadFileSingle(HostConfig.getFileUrl(UPLOAD_SINGLE_PUBLIC_URL), params, file, UPLOAD_SINGLE_PUBLIC_URL, jsonCallback);
    }

    // 私有/单个文件上传
    private static final String UPLOAD_SINGLE_PRIVATE_URL = "https://file.storage.example/file/pUpload.do";

    /**
     * Same request shape as the public upload; only the endpoint differs, so a change to the
     * parameters belongs in both methods.
     */
    public void uploadSinglePrivate(File file, String folder, boolean isAddMark, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("folder", folder);
        params.put("isMark", isAddMark);
        HttpUtils.uploadFileSingle(HostConfig.getFileUrl(UPLOAD_SINGLE_PRIVATE_URL), params, file, UPLOAD_SINGLE_PRIVATE_URL, jsonCallback);
    }

    // 查询会员类型
    private static final String QUERY_MEMBER_TYPE_URL = "user/queryMemberType.do";

    /**
     * A GET with empty params; the member-type list arrives only through jsonCallback.
     */
    public void queryMemberType(JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        HttpUtils.get(HostConfig.getHost() + QUERY_MEMBER_TYPE_URL, params, QUERY_MEMBER_TYPE_URL, jsonCallback);
    }

    // 获取全部地区列表
    private static final String AREA_LIST_URL = "city/getCityJson.do";

    /**
     * Sends no filter parameters, so the response covers whatever areas the server returns in one
     * call.
     */
    public void getAreaList(JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        HttpUtils.get(HostConfig.getHost() + AREA_LIST_URL, params, AREA_LIST_URL, jsonCallback);
    }

    // 获取首页Index
    private static final String START_INDEX_URL = "startIndex.do";

    public void getStartIndex(JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        HttpUtils.get(HostConfig.getHost() + START_INDEX_URL, params, START_INDEX_URL, jsonCallback);
    }

    // 查询品牌列表
    private static final String BRAND_LIST_URL = "common/queryBrand.do";

    /**
     * typeId limits the brands to one category; getRentWayList uses the same key and host.
     */
    public void getBrandList(String typeId, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("typeId", typeId);
        HttpUtils.get(HostConfig.getHost2() + BRAND_LIST_URL, params, BRAND_LIST_URL, jsonCallback);
    }

    // 查询出租方式列表
    private static final String RENT_WAY_LIST_URL = "common/queryProUnit.do";

    /**
     * Shares the host and the typeId key with getBrandList; only the path differs.
     */
    public void getRentWayList(String typeId, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("typeId", typeId);
        HttpUtils.get(HostConfig.getHost2() + RENT_WAY_LIST_URL, params, RENT_WAY_LIST_URL, jsonCallback);
    }

    // 获取更新信息
    private static final String UPDATE_INFO_URL = "app/getVersion.do";

    /**
     * Sent as a POST, unlike the other lookups in this class, which use GET; type is posted as an
     * int.
     */
    public void getUpdateInfo(int type, JsonCallback jsonCallback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpUtils.post(HostConfig.getHost() + UPDATE_INFO_URL, params, UPDATE_INFO_URL, jsonCallback);
    }
}
