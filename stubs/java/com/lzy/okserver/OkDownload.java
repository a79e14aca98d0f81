/*
 * Stand-in for OkServer's OkDownload (com.lzy.okserver), which no registry here serves: keeps
 * one DownloadTask per tag for the life of the process (nothing is stored on disk).
 */
package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OkDownload {

    private static OkDownload instance;

    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public static synchronized OkDownload getInstance() {
        if (instance == null) {
            instance = new OkDownload();
        }
        return instance;
    }

    /** The task kept for the tag, or a new one for the request. */
    public synchronized DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = tasks.get(tag);
        if (task == null) {
            task = new DownloadTask(request.getUrl());
            tasks.put(tag, task);
        }
        return task;
    }

    /** Null when no task was requested with this tag. */
    public synchronized DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }
}
