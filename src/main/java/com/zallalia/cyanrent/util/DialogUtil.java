package com.zallalia.cyanrent.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zallalia.cyanrent.R;

public class DialogUtil {
    /**
     * Only the most recent dialog is kept. Each show() overwrites it, and dismiss() closes that
     * one.
     */
    private static Dialog dialog;

    public static void show(Context context, String tips, View.OnClickListener okListener) {
        final Dialog shown = dialog = new Dialog(context, R.style.DialogCommonStyle);
        dialog.setContentView(R.layout.dialog_common);
        ((TextView)dialog.findViewById(R.id.tv_dialog_tips)).setText(tips);
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shown.dismiss();
            }
        });
        // Cancel closes its own dialog, but OK only runs okListener. To close the dialog on OK,
        // the listener has to call dismiss().
        dialog.findViewById(R.id.tv_dialog_ok).setOnClickListener(okListener);
        dialog.show();
    }

    /**
     * show() must have run first, because until then dialog is null.
     */
    public static void dismiss() {
        dialog.dismiss();
    }
}
