package com.zallalia.cyanrent;

import android.os.Looper;

import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh stand-in server, seeded as the README says, and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty(HostConfig.LOCAL_SERVER, server.baseUrl());
    }

    @After
    public void stopServer() {
        // Runs what the test left posted, e.g. ButterKnife's re-enabling of clicks after a tap,
        // whose flag is shared by all later tests.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty(HostConfig.LOCAL_SERVER);
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests go out on their
     * own threads.
     */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs a seeded account in on the server (password 123456) and stores the login as the login
     * screens do.
     */
    protected void loginAs(String mobile, int type, int role) {
        try {
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "member-app/user/login.do")
                    .post(new FormBody.Builder().add("loginName", mobile).add("password", "123456")
                            .add("type", "1").build()).build()).execute().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        SpUtils.putUserToken(server.tokenOf(mobile));
        UserInfoCache.saveUserPhone(mobile);
        UserInfoCache.saveUserType(type);
        UserInfoCache.saveUserRole(role);
    }
}
