/*
 * One public rent-wanted post as a list row: id, title, type name, rent time, area name and
 * release time, all strings read through getters only.
 */
package com.zallalia.cyanrent.data.info;

import com.zallalia.cyanrent.data.entity.BaseEntity;

/**
 * A public rent-wanted post; id opens its detail page.
 */
public class RentInInfo extends BaseEntity {

    private String id;
    private String title;
    private String typeName;
    /**
     * Kept as text; nothing here parses it as a date.
     */
    private String rentTime;
    private String areaName;
    private String releaseTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getRentTime() {
        return rentTime;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }
}
