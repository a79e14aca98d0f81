/*
 * Stand-in for OkGo's Progress (com.lzy.okgo), which no registry here serves: how far a download
 * got, as handed to a DownloadListener.
 */
package com.lzy.okgo.model;

public class Progress {

    /** Share done, 0 to 1; stays 0 while the total size is unknown, and is 1 when finished. */
    public float fraction;
    public long currentSize;
    /** -1 while unknown. */
    public long totalSize = -1;
    /** Why the download failed; null otherwise. */
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", exception=" + exception + "}";
    }
}
