package com.zallalia.cyanrent.data.info;

/**
 * The newest version the server offers and where to download it.
 */
public class UpdateInfo {

    private int versionCode;
    private String versionName;
    private String downUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
