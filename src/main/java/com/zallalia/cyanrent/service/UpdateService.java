/*
 * Downloads an update APK named in the start intent, shows its progress in a custom notification,
 * and hands the file to the system installer. onStartCommand reads the URL and name, builds the
 * notification, then queues the download. The listener's callbacks then drive updateNotification.
 * On finish, the APK is checked against this app's own signing certificates before installation is
 * offered. isDownFile is shared by the start path and the callbacks: it blocks a second download
 * while one runs, and it is cleared on error or finish, each of which also stops the service.
 */
package com.zallalia.cyanrent.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import cdsp.android.logging.Logger;
import cdsp.android.util.AppUtils;
import cdsp.android.util.FileUtils;
import cdsp.android.util.ToastUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public class UpdateService extends Service {

    public static final String TAG = "UpdateService";
    public static final String DOWNLOAD_URL = "download_url";
    public static final String APP_NAME = "app_name";
    private String downloadUrl;
    private String appName;
    /**
     * One ID for every notify and cancel call, so progress updates, the finished state and removal
     * all act on the same notification.
     */
    private static int NOTIFY_ID = 0X92;
    /**
     * True from the moment a download is queued until the listener reports an error or finish;
     * while true, further start commands only show a toast.
     */
    private boolean isDownFile;
    private OkDownload okDownload;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Kept so updateNotification can change the text and bar of the views already attached to
     * notification, then re-post it.
     */
    private RemoteViews contentView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Detaches the listener so callbacks no longer reach a stopped service. The task is found by
     * the URL it was keyed on in startDownApk; a service that never started a download has none.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy");
        DownloadTask task = okDownload == null ? null : okDownload.getTask(downloadUrl);
        if (null != task)
            task.unRegister(downloadListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand");
        if (!isDownFile) {
            // A null intent with no download running leaves the service idle; the extras are read
            // only here, so downloadUrl and appName stay fixed for the whole download.
            if (intent != null) {
                downloadUrl = intent.getStringExtra(DOWNLOAD_URL);
                appName = intent.getStringExtra(APP_NAME);
                Logger.d(TAG, "downloadUrl==" + downloadUrl);
                isDownFile = true;
                initNotification();
                startDownApk();
            }
        } else {
            ToastUtils.showShort("升级操作中...");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownApk() {
        FileUtils.makeDir(Consts.Cache.SDCardRoot + File.separator + "apk");
        okDownload = OkDownload.getInstance();
        // The task is keyed by the URL, which onDestroy uses to look it up again. Wrapping appName
        // in File and taking getName keeps only its last path segment, so a name like "x/app"
        // gives "app.apk" inside the apk folder.
        okDownload.request(downloadUrl, OkGo.<File>get(downloadUrl))
                .priority(1)
                .folder(Consts.Cache.SDCardRoot + File.separator + "apk")
                .fileName(new File(appName + ".apk").getName())
                .save()
                .register(downloadListener).restart();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initNotification() {
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        String tickerText = appName + "升级下载";
        builder.setTicker(tickerText);
        notification = builder.build();
        // With auto-cancel set, tapping the notification once downFinish has attached the install
        // intent also dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        contentView = new RemoteViews(getPackageName(), R.layout.layout_update_apk);
        contentView.setTextViewText(R.id.tv_name, appName);
        contentView.setTextViewText(R.id.tv_progress, "0%");
        // The bar stays indeterminate until the first onProgress call switches it to a determinate
        // value from 0 to 100.
        contentView.setProgressBar(R.id.pb_process, 100, 0, true);
        notification.contentView = contentView;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * percent is a fraction from 0 to 1, rounded to two decimals before scaling. For example,
     * 0.4567 becomes "0.46", which shows as 46%. The decimal point is a dot whatever the device's
     * locale, so that the text parses back. Re-posting under the same ID updates the existing
     * notification in place.
     */
    private void updateNotification(float percent) {
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String percentStr = df.format(percent);
        contentView.setTextViewText(R.id.tv_progress, (int) (Float.valueOf(percentStr) * 100) + "%");
        contentView.setProgressBar(R.id.pb_process, 100, (int) (Float.parseFloat(percentStr) * 100), false);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    private void removeNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }

    private void downFinish(File file) {
        installApkNew(file);
        // The installer is opened straight away, and the same intent is also set as the tap
        // action, so the user can reopen it from the notification if the first screen is
        // dismissed.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, buildInstallIntent(file), 0);
        notification.contentIntent = pendingIntent;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    private Intent buildInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(),
                    AppUtils.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    protected void installApkNew(File file) {
        startActivity(buildInstallIntent(file));
    }

    private boolean hasSameSignatures(File file) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo current = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // False when the archive can't be parsed, carries no signatures, or its signature
            // array differs from the installed app's in length, order or any entry; a failed
            // package lookup also yields false.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && current.signatures != null && Arrays.equals(archive.signatures, current.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    DownloadListener downloadListener = new DownloadListener(downloadUrl) {
        @Override
        public void onStart(Progress progress) {
            String warningText = appName + "升级下载开始";
            ToastUtils.showShort(warningText);
            Logger.d(TAG, "downloadListener start");
        }

        @Override
        public void onProgress(Progress progress) {
            Logger.d(TAG, "downloadListener onProgress");
            Logger.d(TAG, "downloadListener progress :" + progress.toString());
            // fraction runs from 0 to 1, which is the range updateNotification expects.
            updateNotification(progress.fraction);
        }

        @Override
        public void onError(Progress progress) {
            Logger.d(TAG, "downloadListener onError ");
            progress.exception.printStackTrace();
            removeNotification();
            ToastUtils.showShort("文件下载出错");
            // Clearing the flag before stopSelf lets a later start command begin a fresh download;
            // stopping triggers onDestroy, which unregisters this listener.
            isDownFile = false;
            stopSelf();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // A missing file, or one signed differently from the running app, is deleted and
            // treated as a failed download, so the installer is never opened for it.
            if (file == null || !hasSameSignatures(file)) {
                if (file != null)
                    file.delete();
                removeNotification();
                ToastUtils.showShort("文件下载出错");
                isDownFile = false;
                stopSelf();
                return;
            }
            // Sets the bar and text to 100% here rather than relying on the last progress
            // callback.
            updateNotification(1);
            downFinish(file);
            isDownFile = false;
            ToastUtils.showShort("文件下载完成");
            stopSelf();
        }

        @Override
        public void onRemove(Progress progress) {

        }
    };

}
