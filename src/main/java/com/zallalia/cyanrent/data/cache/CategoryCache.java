/*
 * Persists the category list in SpUtils under KEY_SP_CATEGORY, storing a JSON array of strings
 * that each hold one CategoryInfo serialized by fastjson, and rebuilds the list from it on read.
 */
package com.zallalia.cyanrent.data.cache;

import cdsp.android.util.SpUtils;

import com.alibaba.fastjson.JSON;
import com.zallalia.cyanrent.data.info.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 项目发布我的分类
 */

public class CategoryCache {

    private static final String KEY_SP_CATEGORY = "sp_category";


    public static void setCategoryList(List<CategoryInfo> cateList) {
        // Passing null keeps the previously stored categories.
        if (cateList != null) {
            JSONArray jsonArray = new JSONArray();
            for (CategoryInfo categoryInfo : cateList) {
                jsonArray.put(JSON.toJSONString(categoryInfo));
            }
            SpUtils.put(KEY_SP_CATEGORY, jsonArray.toString());
        }
    }

    /**
     * Writes the raw text unchecked; it is read back with the same array parsing.
     */
    public static void setCategoryList(String json) {
        SpUtils.put(KEY_SP_CATEGORY, json);
    }

    public static List<CategoryInfo> getCategoryList() {
        String jsonStr = SpUtils.getString(KEY_SP_CATEGORY, "");
        if(jsonStr.equals("")){
            jsonStr = "[]";
        }
        List<CategoryInfo> categoryList = new ArrayList<>();
        // With nothing stored the text is "[]" and the result is empty; a malformed entry stops
        // the loop, keeping the categories already added.
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                CategoryInfo categoryInfo = JSON.parseObject(jsonArray.getString(i), CategoryInfo.class);
                categoryList.add(categoryInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryList;
    }
}
