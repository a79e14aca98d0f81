package com.zallalia.cyanrent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
                idle();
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

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap; ButterKnife's listeners take the next one only after the main looper ran.
     */
    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /**
     * The first shown view of the type inside the root, depth first, showing the text if one is
     * given; or null.
     */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE
                && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the next screen the activity starts, doing the step before each look (a tap that
     * the screen may not take yet), and returns its intent.
     */
    protected static Intent started(Activity from, Runnable step) {
        Intent[] next = new Intent[1];
        await(() -> {
            step.run();
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /**
     * Waits for the next screen the activity starts, which must be of this type.
     */
    protected static Intent started(Activity from, Class<?> type) {
        Intent next = started(from, () -> {
        });
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Whether the server takes the password login.
     */
    protected boolean logsIn(String mobile, String password) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "member-app/user/login.do").post(new FormBody.Builder()
                        .add("loginName", mobile).add("password", password).add("type", "1").build())
                .build()).execute()) {
            return response.body().string().contains("\"errcode\":0");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs a seeded account in on the server (password 123456) and stores the login as the login
     * screens do.
     */
    protected void loginAs(String mobile, int type, int role) {
        assertTrue(logsIn(mobile, "123456"));
        SpUtils.putUserToken(server.tokenOf(mobile));
        UserInfoCache.saveUserPhone(mobile);
        UserInfoCache.saveUserType(type);
        UserInfoCache.saveUserRole(role);
    }
}
