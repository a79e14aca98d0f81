/*
 * Builds and reads the intents that open ImageActivity, keeping the image list under one extra
 * key. The getIntent and start variants put the list into a new intent, fill copies it back into
 * the activity's list field, and save writes the field back into the activity's own intent.
 */
package com.zallalia.cyanrent.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ImageActivityStarter {
    private static final String LIST_KEY = "com.zallalia.cyanrent.ui.common.listStarterKey";

    public static void fill(ImageActivity activity) {
        final Intent intent = activity.getIntent();
        // Without the key the field is left as it was.
        if (intent.hasExtra(LIST_KEY)) {
            activity.list = intent.getStringArrayExtra(LIST_KEY);
        }
    }

    public static void save(ImageActivity activity) {
        final Bundle bundle = new Bundle();
        bundle.putStringArray(LIST_KEY, activity.list);
        // The list goes through a Bundle into the existing intent, so a later fill on that intent
        // reads it back.
        activity.getIntent().putExtras(bundle);
    }

    public static Intent getIntent(final Context context, final String[] list) {
        final Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra(LIST_KEY, list);
        return intent;
    }

    public static void start(final Context context, final String[] list) {
        final Intent intent = getIntent(context, list);
        context.startActivity(intent);
    }

    public static void startWithFlags(final Context context,
                                      final String[] list,
                                      final int flags) {
        final Intent intent = getIntent(context, list);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * These overloads add no list, so ImageActivity sees null and shows its fixed title.
     */
    public static Intent getIntent(final Context context) {
        final Intent intent = new Intent(context, ImageActivity.class);
        return intent;
    }

    public static void start(final Context context) {
        final Intent intent = getIntent(context);
        context.startActivity(intent);
    }

    public static void startWithFlags(final Context context, final int flags) {
        final Intent intent = getIntent(context);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
