/*
 * Keeps a list of recently picked cities in SpUtils preferences. The key is the cached user phone
 * number, or a shared key when no phone is cached. The list is written as a JSON array whose
 * elements are each the fastjson text of one AreaInfo, and it is read back by parsing each element
 * again. addCityHistory reads, edits and rewrites the whole list, so every change goes through
 * setCityHistory.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.content.Context;
import android.text.TextUtils;

import cdsp.android.util.SpUtils;

import com.alibaba.fastjson.JSON;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.info.AreaInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HistoryUtil {

    private static final String KEY_SP_CITY_HISTORY = "sp_city_history";

    private static HistoryUtil instance;

    /**
     * Builds a new instance on every call with a non-null context. The context itself is not kept.
     */
    public static HistoryUtil getInstance(Context context) {
        if (context != null) {
            instance = new HistoryUtil();
        }
        return instance;
    }

    /**
     * 设置保存历史
     */
    public void setCityHistory(List<AreaInfo> cities) {
        String key = TextUtils.isEmpty(UserInfoCache.getUserPhone()) ?
                KEY_SP_CITY_HISTORY : UserInfoCache.getUserPhone();
        JSONArray jsonArray = new JSONArray();
        for (AreaInfo city : cities) {
            // Each element is stored as a string holding JSON, not as a nested object, which is
            // why getCityHistory reads each element with getString before parsing it.
            jsonArray.put(JSON.toJSONString(city));
        }
        SpUtils.put(key, jsonArray.toString());
    }

    /**
     * 获取历史
     */
    public List<AreaInfo> getCityHistory() {
        String key = TextUtils.isEmpty(UserInfoCache.getUserPhone()) ?
                KEY_SP_CITY_HISTORY : UserInfoCache.getUserPhone();

        String jsonStr = SpUtils.getString(key, "");
        // A missing entry reads as an empty array, which gives an empty list.
        if (jsonStr.equals("")) jsonStr = "[]";

        List<AreaInfo> cities = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                AreaInfo city = JSON.parseObject(jsonArray.getString(i), AreaInfo.class);
                cities.add(city);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * 添加历史
     * 去重 限制最大长度
     *
     * @param city 待添加的history item
     */
    public void addCityHistory(AreaInfo city) {
        List<AreaInfo> cities = getCityHistory();
        for (int i = 0; i < cities.size(); i++) {
            if (TextUtils.equals(city.getName(), cities.get(i).getName())) {
                cities.remove(i);
            }
        }
        // The newest city goes first. For example, ten saved cities plus a new name make eleven,
        // and the sublist keeps the first ten, dropping the oldest.
        cities.add(0, city);
        if (cities.size() > 10) {
            cities = cities.subList(0, 10);
        }
        setCityHistory(cities);
    }

    /**
     * 删除历史
     */
    public void clearCityHistory() {
        // Writes an empty array under the current user's key rather than removing the key.
        setCityHistory(new ArrayList<AreaInfo>());
    }

}
