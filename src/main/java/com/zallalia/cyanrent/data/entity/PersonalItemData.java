/*
 * Immutable row for the personal page list: a title, an int resource id and the Activity class the
 * row is tied to.
 */
package com.zallalia.cyanrent.data.entity;

import android.app.Activity;

/**
 * <p>
 * Description: 个人页面item列表实体类
 */
public class PersonalItemData {

    private String title;
    private int resID;
    /**
     * The bound limits it to Activity subclasses at compile time.
     */
    private Class<? extends Activity> clazz;

    public PersonalItemData(String title, int resID, Class<? extends Activity> clazz) {
        this.title = title;
        this.resID = resID;
        this.clazz = clazz;
    }

    public String getTitle() {
        return title;
    }

    public int getResID() {
        return resID;
    }

    public Class<? extends Activity> getClazz() {
        return clazz;
    }
}
