/*
 * Holds app-wide constants grouped by nested classes: folder names, list load modes, request
 * codes, publish types, SpUtils keys and cache paths. Cache.SDCardRoot is built from the external
 * storage directory when Cache is first initialized, e.g. /storage/emulated/0 gives
 * /storage/emulated/0/CyanRent.
 */
package com.zallalia.cyanrent.data.cache;

import android.os.Environment;

import java.io.File;

/**
 * Desc:  app 常量类（主要存放 Key，RequestCode，请求码等）
 */
public class Consts {

    public static final String FOLDER_NAME = "QYZ";
    public static final String FOLDER_USER_NAME = "MEMBER";

    /**
     * Inner classes may declare these static final constants, so callers read them as
     * Consts.XR_LOAD_TYPE.REFRESH without an instance.
     */
    public class XR_LOAD_TYPE {
        public static final int REFRESH = 0X0090;
        public static final int LOAD_MORE = 0X0080;
    }

    public class Request {
        public static final int REQUEST_CODE_CITY_PICKER = 102;

    }

    /**
     * 发布项目类型(1企业，2产品，3项目，4工程创优申报，5BIM申报，6标准发布，7出租信息，8承租信息)
     */
    public class Type {
        /**
         * Values run from 1 to 10 in hex; TYPE_CASE's 0X000a is 10.
         */
        public static final int TYPE_ENTERPRISE = 0X0001;
        public static final int TYPE_PRODUCT = 0X0002;
        public static final int TYPE_PROJECT = 0X0003;
        public static final int TYPE_ENGINEERING = 0X0004;
        public static final int TYPE_BIM = 0X0005;
        public static final int TYPE_STANDARD = 0X0006;
        public static final int TYPE_RENT_OUT = 0X0007;
        public static final int TYPE_RENT_IN = 0X0008;
        public static final int TYPE_EXPERT = 0X0009;
        public static final int TYPE_CASE = 0X000a;

    }

    /**
     * sp缓存KEY
     */
    public class Key {
        /**
         * Keys for SpUtils entries, distinct from the sp_area and sp_category keys used by
         * AreaCache and CategoryCache.
         */
        public static final String KEY_CITY_INFO = "city_info";
        public static final String KEY_CATE_INFO = "cate_info";
        public static final String KEY_SELECT_INFO = "select_info";
    }


    /**
     * 所有文件的根目录
     */
    public static class Cache {
        /**
         * SDcard下的APP根目录
         */
        public static final String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "CyanRent";
        /**
         * APP路径
         */
        public static final String FILE_PATH = "CyanRent";
        /**
         * apk文件的缓存目录
         */
        public static final String APK_PATH = "apk";
        /**
         * 缓存图片目录
         */
        public static final String COMPRESS_CACHE_DIR = "cache_images";

        /**
         * 保存压缩图片目录
         */
        public static final String COMPRESS_IMAGE_CACHE_DIR = "compress_images";
    }

}
