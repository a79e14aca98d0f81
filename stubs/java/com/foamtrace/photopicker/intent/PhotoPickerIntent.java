/*
 * Stand-in for the photopicker's PhotoPickerIntent (com.foamtrace.photopicker), which no registry
 * here serves: the Intent that starts PhotoPickerActivity. The picked paths come back in the
 * result under PhotoPickerActivity.EXTRA_RESULT ("select_result").
 */
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** The picker returns one image, so the mode, the total and the earlier paths change nothing. */
    public void setSelectModel(SelectModel model) {
    }

    public void setMaxTotal(int total) {
    }

    public void setSelectedPaths(ArrayList<String> paths) {
    }

    /** The platform's picker decides whether it offers the camera, so this changes nothing. */
    public void setShowCarema(boolean showCamera) {
    }
}
