/*
 * Drives SettingActivity's rows by position: row 2 shows the version and checks for updates, row 3
 * shows the cache size and clears it, and row 4 opens feedback. The tv_login_out button logs out.
 * The update test answers the offer dialog, takes the intent it sends to UpdateService and runs
 * that service itself until it starts the installer. Signatures and storage are set up beforehand
 * so the run can reach that point. A guest gets no logout button, and row 4 sends them to login.
 */
package com.zallalia.cyanrent.ui.personal.setting;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.service.UpdateService;
import com.zallalia.cyanrent.ui.personal.PersonalTestCase;
import com.zallalia.cyanrent.ui.personal.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the update offered by the server, clearing the cache, feedback and logout.
 */
public class SettingTest extends PersonalTestCase {

    private static String detail(RecyclerView rows, int position) {
        // Reads the tv_detail text of the row at position, the value shown beside each setting.
        return ((TextView) row(rows, position).findViewById(R.id.tv_detail)).getText().toString();
    }

    @Test
    public void anOfferedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the server reporting code 1, the row reads v1.0 and the check reports the current
        // version 1.0.0.
        server.setVersionCode(1);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        RecyclerView rows = setting.findViewById(R.id.recyclerView);
        assertEquals("v1.0", detail(rows, 2));
        click(row(rows, 2));
        await(() -> "当前已是最新版本 (1.0.0)".equals(ShadowToast.getTextOfLatestToast()));

        // Code 3 makes the server offer an update, which appears as a dialog.
        server.setVersionCode(3);
        click(row(rows, 2));
        await(() -> ShadowDialog.getLatestDialog() != null);
        // Storage permissions are granted before tapping 更新 so the tap goes on to start the
        // download service.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapInDialog("更新");
        Intent service = shadowOf(app).getNextStartedService();
        // The service learns which file to fetch only through the download_url extra.
        assertEquals(server.baseUrl() + "download/cyanrent-1.2.0.apk", service.getStringExtra("download_url"));

        // the download is signed like the app; the storage is where the app's folder was first
        // taken from (Robolectric gives each test another)
        ShadowEnvironment.setExternalStorageDirectory(new File(Consts.Cache.SDCardRoot).getParentFile().toPath());
        PackageManager pm = app.getPackageManager();
        // The same signature is set on the installed app and on the archive, so the two compare
        // equal.
        Signature signature = new Signature("0a0b");
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[]{signature};
        File apk = new File(Consts.Cache.SDCardRoot + "/apk/蓝领圈.apk");
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
        // a device whose locale writes decimals with a comma
        Locale locale = Locale.getDefault();
        // GERMANY is set only around the service run and restored in finally, so other tests keep
        // the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // create followed by startCommand with flags 0 and start id 1 runs the service for a
            // single start.
            Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            Locale.setDefault(locale);
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipFile zip = new ZipFile(apk)) {
            // The saved apk is a zip whose stub-version.txt first line holds versionCode=3, the
            // offered build.
            assertTrue(new Scanner(zip.getInputStream(zip.getEntry("stub-version.txt"))).nextLine().contains("versionCode=3"));
        }
    }

    @Test
    public void aUserClearsTheCacheSendsFeedbackAndLogsOut() throws Exception {
        loginAs("13900000001", 1, 0);
        // A 2048-byte file under the cache root makes the size row non-zero before clearing.
        new File(Consts.Cache.SDCardRoot).mkdirs();
        File cached = new File(Consts.Cache.SDCardRoot, "cached.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        final RecyclerView rows = setting.findViewById(R.id.recyclerView);
        assertFalse("0B".equals(detail(rows, 3)));
        click(row(rows, 3));
        tapInDialog("确定");
        await(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        // After the confirm, the file is deleted and the row reads 0B.
        assertEquals("0B", detail(rows, 3));

        click(row(rows, 4));
        final FeedBackActivity feedBack = start(FeedBackActivity.class, setting);
        ((EditText) feedBack.findViewById(R.id.edit_feed_back)).setText("  ");
        // Blank text counts as empty: the latest dialog stays the same object, so no progress
        // dialog opened and nothing was sent.
        Dialog before = ShadowDialog.getLatestDialog();
        click(feedBack.findViewById(R.id.tv_submit));
        assertEquals("请输入意见反馈", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        ((EditText) feedBack.findViewById(R.id.edit_feed_back)).setText("希望增加按月出租的筛选");
        click(feedBack.findViewById(R.id.tv_submit));
        await(feedBack::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        click(setting.findViewById(R.id.tv_login_out));
        tapInDialog("确定");
        // Logout empties the token, starts login and finishes the settings screen.
        await(() -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast()));
        started(setting, LoginActivity.class);
        assertEquals("", SpUtils.getUserToken());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aGuestHasNoLogoutAndFeedbackAsksForLogin() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // Without loginAs, the logout button is gone and row 4 leads to login instead of feedback.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_login_out).getVisibility());
        click(row((RecyclerView) setting.findViewById(R.id.recyclerView), 4));
        started(setting, LoginActivity.class);
    }
}
