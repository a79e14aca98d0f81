/*
 * Lets any thread show a short toast: the call only posts a task, and the toast is built and shown
 * later on the main thread.
 */
package cdsp.android.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cdsp.android.base.BaseApplication;

public class ToastUtils {

    /**
     * Bound to the main looper, so every posted task runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Shows a short toast from any thread.
     */
    public static void showShort(final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
