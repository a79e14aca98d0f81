/*
 * One public rent-out item as a list row: id, title, price with its unit and area name, all
 * strings; HomeRentOutInfo reuses it.
 */
package com.zallalia.cyanrent.data.info;

import com.zallalia.cyanrent.data.entity.BaseEntity;

/**
 * A public rent-out item; id opens its detail page.
 */
public class RentOutInfo extends BaseEntity {

    private String id;
    private String title;
    /**
     * Price kept as text, shown together with unit.
     */
    private String price;
    private String unit;
    private String areaName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getAreaName() {
        return areaName;
    }
}
