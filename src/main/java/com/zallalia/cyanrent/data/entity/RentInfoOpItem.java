package com.zallalia.cyanrent.data.entity;

/**
 * One entry of a rent-out item's menu: its text and icon.
 */
public class RentInfoOpItem {

    private String title;
    private int iconResId;

    public RentInfoOpItem(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
