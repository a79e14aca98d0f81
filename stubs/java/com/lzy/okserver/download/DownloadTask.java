/*
 * Stand-in for OkServer's DownloadTask (com.lzy.okserver), which no registry here serves:
 * restart() downloads the URL with OkHttp on a background thread into folder/fileName (the last
 * URL segment when no name is given), replacing any file there. The registered listeners hear
 * onStart, onProgress (each time the whole percent changes, or every 64 KB while the size is
 * unknown), then onFinish(file) or onError (the partial file is deleted), all on the main thread.
 */
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private interface Event {
        void send(DownloadListener listener);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private String folder;
    private String fileName;
    private volatile boolean running;

    public DownloadTask(String url) {
        this.url = url;
    }

    /** There is no queue here (each task runs on its own thread), so the priority changes nothing. */
    public DownloadTask priority(int priority) {
        return this;
    }

    public DownloadTask folder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /** Nothing is stored on disk here; OkDownload keeps the task while the process lives. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Downloads the file from the start; does nothing while this task is already downloading. */
    public void restart() {
        if (running) {
            return;
        }
        running = true;
        String name = fileName != null || url == null ? fileName : Uri.parse(url).getLastPathSegment();
        final File file = new File(folder, name != null ? name : "download");
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(file);
            }
        }, "DownloadTask").start();
    }

    private void download(final File file) {
        final Progress start = new Progress();
        deliver(new Event() {
            @Override
            public void send(DownloadListener listener) {
                listener.onStart(start);
            }
        });
        long total = -1;
        long done = 0;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long reported = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        boolean step = total > 0 ? done * 100 / total != reported * 100 / total
                                : done - reported >= 64 * 1024;
                        if (step) {
                            reported = done;
                            final Progress progress = progress(done, total, null);
                            deliver(new Event() {
                                @Override
                                public void send(DownloadListener listener) {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                }
            }
            final Progress finished = progress(done, done, null);
            finished.fraction = 1;
            running = false;
            deliver(new Event() {
                @Override
                public void send(DownloadListener listener) {
                    listener.onFinish(file, finished);
                }
            });
        } catch (IOException | RuntimeException e) {
            file.delete();
            final Progress failed = progress(done, total, e);
            running = false;
            deliver(new Event() {
                @Override
                public void send(DownloadListener listener) {
                    listener.onError(failed);
                }
            });
        }
    }

    private static Progress progress(long done, long total, Throwable exception) {
        Progress progress = new Progress();
        progress.currentSize = done;
        progress.totalSize = total;
        progress.fraction = total > 0 ? (float) done / total : 0;
        progress.exception = exception;
        return progress;
    }

    /** Runs the event for each listener registered when it reaches the main thread. */
    private void deliver(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : new ArrayList<>(listeners)) {
                    event.send(listener);
                }
            }
        });
    }
}
