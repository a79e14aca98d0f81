/*
 * One of the user's own rent-out items as a row, with two ids: id for the rent record and proId
 * for its product. Only isOnline has a setter, so a row's public state can be switched in place.
 */
package com.zallalia.cyanrent.data.info;

/**
 * One of the user's own rent-out items: id is the rent record, proId its product.
 */
public class RentOutListItemInfo {

    private String id;
    private String proId;
    private String title;
    private String price;
    private String unit;
    private String photo;
    private String statusName;
    /**
     * 1 online (public), 0 offline.
     */
    private int isOnline;

    public String getId() {
        return id;
    }

    public String getProId() {
        return proId;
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

    public String getPhoto() {
        return photo;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getIsOnline() {
        return isOnline;
    }

    /**
     * E.g. set to 0 so the row shows as offline.
     */
    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}
