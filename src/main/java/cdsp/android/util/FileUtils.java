/*
 * Creates folders, sums and deletes folder trees recursively, and formats byte counts.
 */
package cdsp.android.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static boolean makeDir(String path) {
        File dir = new File(path);
        // True when the folder already exists or was created; false when the path names a file or
        // creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the folder cannot be read, which counts as zero.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as B, KB, MB or GB.
     */
    public static String convertFileSize(long size) {
        long kb = 1024, mb = kb * 1024, gb = mb * 1024;
        if (size >= gb) {
            // Thresholds are powers of 1024, shown with one decimal: 1536 gives 1.5KB, and 1023
            // gives 1023B.
            return String.format(Locale.CHINA, "%.1fGB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.CHINA, "%.1fMB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.CHINA, "%.1fKB", (float) size / kb);
        }
        return size + "B";
    }

    /**
     * Deletes everything under path; the folder itself too when deleteThisPath.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a folder can be deleted only once it is empty; the
                // results of delete are not checked.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
