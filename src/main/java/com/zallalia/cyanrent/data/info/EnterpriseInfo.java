package com.zallalia.cyanrent.data.info;

import com.zallalia.cyanrent.data.entity.BaseEntity;

/**
 * A rental company; id opens its detail page, rentNum counts its public rent-out items.
 */
public class EnterpriseInfo extends BaseEntity {

    private String id;
    private String name;
    private String areaName;
    private int rentNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getRentNum() {
        return rentNum;
    }
}
