/*
 * Reads the package name, version name and version code through the application's PackageManager;
 * the application must have been created first.
 */
package cdsp.android.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cdsp.android.base.BaseApplication;

public class AppUtils {

    public static String getPackageName() {
        return BaseApplication.getApplication().getPackageName();
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            return BaseApplication.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Callers then get an empty version name or version code 0.
            return null;
        }
    }
}
