package com.zallalia.cyanrent.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.AppTestCase;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal tab, taps and what they start, for the personal screens' tests.
 */
public abstract class PersonalTestCase extends AppTestCase {

    protected MainActivity main;

    /**
     * The personal tab of MainActivity; with a login, once the user has arrived.
     */
    protected View openTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
            await(() -> UserCache.getUserInfo() != null);
        }
        return main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.TAG).getView();
    }

    /**
     * Whether the server takes the password login.
     */
    protected boolean logsIn(String mobile, String password) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "member-app/user/login.do").post(new FormBody.Builder()
                        .add("loginName", mobile).add("password", password).add("type", "1").build())
                .build()).execute()) {
            return response.body().string().contains("\"errcode\":0");
        }
    }

    /**
     * A tap; ButterKnife's listeners take the next one only after the main looper ran.
     */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent of the activity started last from the app, or null.
     */
    protected static Intent nextIntent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Class<?> next(Activity activity) {
        Intent intent = nextIntent(activity);
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Grants the storage and camera permissions, taps the view that opens the picker and picks a
     * small image file.
     */
    protected static void pickImage(Activity activity, View opener) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(opener);
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                        new ArrayList<>(Collections.singletonList(file.getPath()))));
    }

    /**
     * Taps the button with the text in the dialog shown last (a picker's 确定).
     */
    protected static void tapInDialog(String text) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * The text view showing the text (a dialog's button), or null.
     */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
