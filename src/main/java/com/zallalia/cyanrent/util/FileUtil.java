package com.zallalia.cyanrent.util;

import java.io.File;

public class FileUtil {

    /**
     * True when the folder exists or could be made now (with its parents).
     */
    public static boolean isFolderExists(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
