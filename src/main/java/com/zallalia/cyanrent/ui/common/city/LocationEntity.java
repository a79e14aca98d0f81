package com.zallalia.cyanrent.ui.common.city;

import com.zallalia.cyanrent.data.entity.BaseEntity;

/**
 * The picker's location row: the located city, or the state of locating.
 */
public class LocationEntity extends BaseEntity {

    private String title;
    private String city;

    public LocationEntity(String title, String city) {
        this.title = title;
        this.city = city;
    }

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
