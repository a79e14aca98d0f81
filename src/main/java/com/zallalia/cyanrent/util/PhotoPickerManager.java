/*
 * Builds intents for the photopicker library, one to pick images and one to preview a list of
 * image paths. It keeps no state, so the shared singleton only serves as a handle for these two
 * factory methods.
 */
package com.zallalia.cyanrent.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.foamtrace.photopicker.PhotoPreviewActivity;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;

import java.util.ArrayList;

/**
 * 选择图片/预览图片集合的管理类
 */
public class PhotoPickerManager {
    private static PhotoPickerManager instance;

    private PhotoPickerManager() {
    }

    /**
     *
     * @Title: newInstance
     * @Description: 返回一个选择图片的管理类
     * @return
     * PhotoPickerManager
     */
    public static synchronized PhotoPickerManager newInstance() {
        // The synchronized method makes concurrent first calls create only one instance, and every
        // later call returns that same object.
        if(instance == null)
            instance = new PhotoPickerManager();
        return instance;
    }
    /**
     *
     * @Title: craeteSelectImgsIntent
     * @Description: 创建intent-selectImgs
     * @param context
     * @param selectModel
     * @param maxTotal
     * @param filePaths
     * @param showCarema
     * @return selectImgs intent [ intent.setSelectModel，intent.setMaxTotal，intent.setSelectedPaths，intent.setShowCarema ]
     */
    public PhotoPickerIntent craeteSelectImgsIntent(Context context,SelectModel selectModel,int maxTotal,ArrayList<String> filePaths,boolean showCarema){
        // The intent is only built, not started; the caller launches it and reads the result.
        // filePaths are the paths shown as already selected, and maxTotal caps the selection.
        PhotoPickerIntent intent = new PhotoPickerIntent(context);
        intent.setSelectModel(selectModel);
        intent.setMaxTotal(maxTotal);
        intent.setSelectedPaths(filePaths);
        intent.setShowCarema(showCarema);
        return intent;
    }
    /**
     *
     * @Title: createPreviewImagesIntent
     * @Description: 创建preview图片集合intent
     * @param context
     * @param filePaths
     * @param position
     * @return previewImages intent
     */
    public Intent createPreviewImagesIntent(Context context,ArrayList<String> filePaths,int position){
        Bundle bundle=new Bundle();
        // These extra names are what PhotoPreviewActivity is given. position is the index in
        // filePaths to show first, so for three paths, 2 opens on the last one.
        bundle.putStringArrayList("extra_photos", filePaths);
        bundle.putInt("extra_current_item", position);
        Intent intentPhotoPreview=new Intent(context, PhotoPreviewActivity.class);
        intentPhotoPreview.putExtras(bundle);
        return intentPhotoPreview;
    }
}
