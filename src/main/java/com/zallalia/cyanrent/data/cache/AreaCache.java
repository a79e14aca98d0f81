/*
 * Persists a list of AreaInfo in SpUtils under one key, as a JSON array whose elements are each
 * AreaInfo's own fastjson text, and reads it back into a fresh list.
 */
package com.zallalia.cyanrent.data.cache;

import cdsp.android.util.SpUtils;

import com.alibaba.fastjson.JSON;
import com.zallalia.cyanrent.data.info.AreaInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 项目发布我的地区
 */

public class AreaCache {

    private static final String KEY_SP_AREA = "sp_area";

    public static void setAreaList(List<AreaInfo> areaList) {
        // A null list leaves the stored value unchanged.
        if (areaList != null) {
            JSONArray jsonArray = new JSONArray();
            for (AreaInfo areaInfo : areaList) {
                jsonArray.put(JSON.toJSONString(areaInfo));
            }
            SpUtils.put(KEY_SP_AREA, jsonArray.toString());
        }
    }

    /**
     * Stores the text as given; getAreaList expects the same array layout.
     */
    public static void setAreaList(String json) {
        SpUtils.put(KEY_SP_AREA, json);
    }

    public static List<AreaInfo> getAreaList() {
        String jsonStr = SpUtils.getString(KEY_SP_AREA, "");
        if(jsonStr.equals("")){
            jsonStr = "[]";
        }
        List<AreaInfo> areaList = new ArrayList<>();
        // A parse error is printed and the result keeps the elements parsed before it, or stays
        // empty.
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                AreaInfo areaInfo = JSON.parseObject(jsonArray.getString(i), AreaInfo.class);
                areaList.add(areaInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaList;
    }
}
