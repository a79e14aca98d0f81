/*
 * Static wrappers that forward start, stop and listener registration to the one mLocationClient
 * held by MyApplication. Every caller therefore shares the same client, so a stop from one screen
 * stops updates for all registered listeners.
 */
package com.zallalia.cyanrent.util;

import com.baidu.location.BDAbstractLocationListener;
import com.zallalia.cyanrent.MyApplication;

public class LocationUtil {
    public static void startLoaction() {
        MyApplication.getInstance().mLocationClient.start();
    }

    public static void stopLoaction() {
        MyApplication.getInstance().mLocationClient.stop();
    }

    public static void registerListener(BDAbstractLocationListener mListener) {
        MyApplication.getInstance().mLocationClient.registerLocationListener(mListener);
    }

    public static void unRegisterListener(BDAbstractLocationListener mListener) {
        MyApplication.getInstance().mLocationClient.unRegisterLocationListener(mListener);
    }
}
