/*
 * Checks whether a package is installed and shows a toast when it is not.
 */
package com.zallalia.cyanrent.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cdsp.android.util.ToastUtils;

/**
 *
 * @Description: 检测app是否安装
 */
public class CheckApkUtil {
    /**
     * Returns true only when getApplicationInfo finds packname. A null or empty name returns false
     * with no toast, and a missing package returns false with a toast.
     */
    public static boolean isInstall(Context context, String packname) {
        boolean bRet = false;
        ApplicationInfo pinfo;
        if (!TextUtils.isEmpty(packname)) {
            try {
                // Only installed packages match; one removed with its data kept does not.
                pinfo =  context.getPackageManager().getApplicationInfo(packname, 0);
                // A missing package normally raises NameNotFoundException, which is caught below
                // and shows the same toast as this branch.
                if (null == pinfo) {
                    ToastUtils.showShort("暂未安装绿建筑App，请至官网下载安装");
                } else {
                    bRet = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                ToastUtils.showShort("暂未安装绿建筑App，请至官网下载安装");
            }
        }
        return bRet;
    }
}
