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

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, total);
    }

    /** Already chosen paths: in MULTI mode they stay at the front of the result. */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS, paths);
    }

    /** The platform's picker decides whether it offers the camera, so this changes nothing. */
    public void setShowCarema(boolean showCamera) {
    }
}
