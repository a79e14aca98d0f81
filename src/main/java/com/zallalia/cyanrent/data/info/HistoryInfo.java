/*
 * One viewed item as a list row: title, photo path, price with its unit, type, address and status
 * name, all kept as strings. It has no setters, so nothing in it is changed after it is built;
 * CollectInfo reuses the same fields for favourites.
 */
package com.zallalia.cyanrent.data.info;

/**
 * A viewed item: bizid is the item's id (rent-out, rent-wanted or company), photo a stored path.
 */
public class HistoryInfo {

    /**
     * The record's own id, apart from bizid, the viewed item's id.
     */
    private String id;
    private String bizid;
    private String title;
    private String photo;
    private String price;
    private String unit;
    private String typeName;
    private String address;
    private String statusName;

    public String getId() {
        return id;
    }

    public String getBizid() {
        return bizid;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAddress() {
        return address;
    }

    public String getStatusName() {
        return statusName;
    }
}
