/*
 * Groups the runtime permissions that screens request together, as ready arrays of platform
 * permission names.
 */
package com.zallalia.cyanrent.data.cache;

import android.Manifest;

/**
 * The permission groups that the screens ask for.
 */
public class PermissionConstant {

    public static final String[] PERMISSIONS_OF_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] PERMISSIONS_OF_FILE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Repeats both storage permissions of the file group and adds the camera.
     */
    public static final String[] PERMISSIONS_OF_IMAGE = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
