/*
 * Stores strings and ints, and the user token that HttpUtils sends with each request, in one
 * private preferences file.
 */
package cdsp.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import cdsp.android.base.BaseApplication;

/**
 * One SharedPreferences file for the whole application.
 */
public class SpUtils {

    private static final String FILE_NAME = "cdsp_sp";
    private static final String KEY_USER_TOKEN = "user_token";

    private static SharedPreferences sp() {
        // The application must exist when any method runs, since the file is opened through it.
        return BaseApplication.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply updates memory at once and writes the file in the background.
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putUserToken(String token) {
        put(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        // An empty string when no token is stored; HttpUtils then sends none.
        return getString(KEY_USER_TOKEN, "");
    }
}
