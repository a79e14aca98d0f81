package com.zallalia.cyanrent.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cdsp.android.util.SpUtils;

import com.zallalia.cyanrent.AppTestCase;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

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
        allowLocation();
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_personal).performClick();
        idle();
        if (!TextUtils.isEmpty(SpUtils.getUserToken())) {
            await(() -> UserCache.getUserInfo() != null);
        }
        return main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.TAG).getView();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the screen that the activity starts next, once it has, which must be of this type.
     */
    protected static <T extends Activity> T start(Class<T> type, Activity from) {
        return start(type, started(from, type));
    }

    protected static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Grants the storage and camera permissions, taps the view that opens the picker and picks a
     * small PNG file.
     */
    protected static void pickImage(Activity activity, View opener) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(opener);
        File file = File.createTempFile("pick", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                        new ArrayList<>(Collections.singletonList(file.getPath()))));
    }

    /**
     * Taps the button with the text in the dialog shown last (a picker's 确定).
     */
    protected static void tapInDialog(String text) {
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text));
    }
}
