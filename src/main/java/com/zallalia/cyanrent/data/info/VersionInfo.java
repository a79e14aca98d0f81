/*
 * Start-up data with one field, the app id, read through its getter.
 */
package com.zallalia.cyanrent.data.info;

/**
 * The start-up info.
 */
public class VersionInfo {

    private String appId;

    public String getAppId() {
        return appId;
    }
}
