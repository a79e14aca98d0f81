/*
 * Builds the update prompt on the common dialog layout and keeps it in a static field so that
 * dismiss can close it later from elsewhere. The caller's listener decides what the update button
 * does; isUrlStr checks an address with URLUtil.isNetworkUrl.
 */
package com.zallalia.cyanrent.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.zallalia.cyanrent.R;

/**
 * Asks whether to download a newer version. A forced update offers no way to decline.
 */
public class UpdateDialogUtil {

    /**
     * Holds the dialog shown most recently; each call to show replaces it, so dismiss closes only
     * the latest one.
     */
    private static Dialog dialog;

    public static void show(Context context, String versionName, boolean force, View.OnClickListener okListener) {
        dialog = new Dialog(context, R.style.DialogCommonStyle);
        dialog.setContentView(R.layout.dialog_common);
        // A forced prompt ignores Back and taps outside it, and since the cancel button is removed
        // below, only the update button is left.
        dialog.setCancelable(!force);
        ((TextView) dialog.findViewById(R.id.tv_dialog_tips)).setText("发现新版本 v" + versionName + "，是否更新？");
        TextView ok = dialog.findViewById(R.id.tv_dialog_ok);
        ok.setText("更新");
        // The listener is set as given and this tap does not dismiss the dialog, so the caller has
        // to close it, for example with dismiss.
        ok.setOnClickListener(okListener);
        View cancel = dialog.findViewById(R.id.tv_dialog_cancel);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void dismiss() {
        dialog.dismiss();
    }

    /**
     * True for an http or https address.
     */
    public static boolean isUrlStr(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
