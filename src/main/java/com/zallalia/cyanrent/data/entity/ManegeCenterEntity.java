package com.zallalia.cyanrent.data.entity;

import android.app.Activity;

/**
 * One row of the management center: a group (level 0) or an entry of a group (level -1). type 0
 * opens clazz, 1 publishes rent-out and 2 rent-wanted information (ManagerFragment picks these by
 * position).
 */
public class ManegeCenterEntity {

    private String title;
    private Class<? extends Activity> clazz;

    public ManegeCenterEntity(String title, int level, int type, Class<? extends Activity> clazz) {
        this.title = title;
        this.clazz = clazz;
    }

    public String getTitle() {
        return title;
    }

    public Class<? extends Activity> getClazz() {
        return clazz;
    }
}
