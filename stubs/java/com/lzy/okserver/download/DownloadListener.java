/*
 * Stand-in for OkServer's DownloadListener (com.lzy.okserver), which no registry here serves:
 * told on the main thread how a DownloadTask it is registered with goes.
 */
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {

    /** Names the listener; the task does not use it. */
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    /** Never called here: this stand-in has no way to remove a task. */
    public abstract void onRemove(Progress progress);
}
