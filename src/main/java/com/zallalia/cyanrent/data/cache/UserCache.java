/*
 * Saves one UserInfo as fastjson text under the user_info SpUtils key and parses it back on read.
 */
package com.zallalia.cyanrent.data.cache;

import cdsp.android.util.SpUtils;

import com.alibaba.fastjson.JSON;
import com.zallalia.cyanrent.data.info.UserInfo;

/**
 * 用户信息缓存
 */

public class UserCache {

    private static final String KEY_SP_USER_INFO = "user_info";

    public static void setUserInfo(UserInfo userInfo) {
        // A null argument leaves the previous value stored.
        if (userInfo != null) {
            SpUtils.put(KEY_SP_USER_INFO, JSON.toJSONString(userInfo));
        }
    }

    public static UserInfo getUserInfo() {
        String jsonStr = SpUtils.getString(KEY_SP_USER_INFO, "");
        UserInfo userInfo = null;
        // Parse failures are printed and leave the result null.
        try {
            userInfo = JSON.parseObject(jsonStr, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }
}
