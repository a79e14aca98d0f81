/*
 * One of the user's own rent-wanted posts as a row: id, title, release time and an int status.
 */
package com.zallalia.cyanrent.data.info;

/**
 * One of the user's own rent-wanted posts.
 */
public class RentInListItemInfo {

    private String id;
    private String title;
    private String releaseTime;
    /**
     * 0 已下架, 1 求租中, 2 已完成.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, so a row can show a new status, e.g. 0, without being rebuilt.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
