/*
 * Immutable settings-page row holding a title, a right-side detail text and the Activity class it
 * points to; it has getters only, so an entry is fixed once constructed.
 */
package com.zallalia.cyanrent.data.entity;

import android.app.Activity;

/**
 * <p>
 * Description: 设置页面的item数据实体类
 */
public class SettinglItemData {

    /**
     * 标题
     */
    private String title;

    /**
     * 右边的说明
     */
    private String detail;

    /**
     * 将要跳转的Activity类
     */
    private Class<? extends Activity> clazz;

    /**
     * @param title  标题
     * @param detail 右边的说明
     * @param clazz  将要跳转的Activity类
     */
    public SettinglItemData(String title, String detail, Class<? extends Activity> clazz) {
        // A null detail or clazz is stored as is; nothing here checks them.
        this.title = title;
        this.detail = detail;
        this.clazz = clazz;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public Class<? extends Activity> getClazz() {
        return clazz;
    }
}
