/*
 * Wraps SpUtils reads and writes for the signed-in user's type, role, phone, certification and
 * profile-complete flags, each under its own key with a getter default for when nothing is saved.
 */
package com.zallalia.cyanrent.data.cache;

import cdsp.android.util.SpUtils;

/**
 * 用户信息缓存
 */

public class UserInfoCache {


    private static final String USER_TYPE = "user_type";//用户类型：个人，企业，政府，后台
    private static final String USER_ROLE = "user_role";//用户角色
    private static final String USER_PHONE = "user_phone";//用户手机号
    private static final String IS_CERT = "is_cert";//是否认证（1：认证通过，0：未认证，-1认证未通过）
    private static final String IS_INFO = "is_info";//是否完善信息（1完善，0未完善）
    private static final String APPID = "appid";//登录接口需要返回的app 类型

    public static void saveUserType(int userType) {
        SpUtils.put(USER_TYPE, userType);
    }

    /**
     * 获取用户类型：个人，企业，政府，后台
     * 1.游客
     * 2.个人用户
     * 3.企业用户
     * 4.政府用户
     * 5.后台账号
     */
    public static int getUserType() {
        // Returns -1 when no type has been saved, a value outside the 1 to 5 list above.
        return SpUtils.getInt(USER_TYPE, -1);
    }

    public static void saveUserPhone(String userPhone) {
        SpUtils.put(USER_PHONE, userPhone);
    }

    /**
     * 获取用户手机号
     */
    public static String getUserPhone() {
        // Empty string when unset, which is also what MyApplication's token-expiry handling
        // writes.
        return SpUtils.getString(USER_PHONE, "");
    }


    public static void saveIsCert(int isCert) {
        SpUtils.put(IS_CERT, isCert);
    }

    /**
     * 获取是否认证
     */
    public static int getIsCert() {
        // Defaults to 0, the not-certified value, so an unsaved state reads as not certified.
        return SpUtils.getInt(IS_CERT, 0);
    }

    public static void saveIsInfo(int isInfo) {
        SpUtils.put(IS_INFO, isInfo);
    }

    /**
     * 获取是否完善信息（1完善，0未完善）
     */
    public static int getIsInfo() {
        return SpUtils.getInt(IS_INFO, 0);
    }

    public static void saveAppid(String appid) {
        SpUtils.put(APPID, appid);
    }

    /**
     * 获取登录接口需要返回的app 类型（固定值，不读取缓存）
     */
    public static String getAppid() {
        // MyApplication.getAppId returns this same constant.
        return "QC005";
    }

    public static void saveUserRole(int userRole) {
        SpUtils.put(USER_ROLE, userRole);
    }

    /**
     * 获取用户角色
     */
    public static int getUserRole() {
        // Defaults to 0 when unset; ManagementCenterCache compares it with 5.
        return SpUtils.getInt(USER_ROLE, 0);
    }


}
