package cdsp.android.logging;

import android.util.Log;

import cdsp.android.base.BaseApplication;

public class Logger {

    /**
     * Logs only while the application is in dev mode.
     */
    public static void d(String tag, String msg) {
        BaseApplication app = (BaseApplication) BaseApplication.getApplication();
        if (app == null || app.isDevMode()) {
            Log.d(tag, msg);
        }
    }
}
