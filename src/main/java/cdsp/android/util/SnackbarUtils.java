/*
 * Shows a Snackbar with the given message from the view's hierarchy, for the long or short
 * built-in duration.
 */
package cdsp.android.util;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar弹出式提示类
 */
public class SnackbarUtils {

    public static void show(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void showShort(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
