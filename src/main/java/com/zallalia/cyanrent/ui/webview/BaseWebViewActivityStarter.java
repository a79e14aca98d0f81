/*
 * Builds and launches intents for BaseWebViewActivity that carry an optional URL and title as
 * string extras, and copies those extras to and from the activity's fields. The launchers come in
 * three forms (URL and title, URL only, neither), each with a plain variant and a flag-adding
 * variant that both go through the matching getIntent. fill reads the extras into the activity,
 * and save writes the current fields back into the activity's own intent so that a later fill sees
 * them.
 */
package com.zallalia.cyanrent.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class BaseWebViewActivityStarter {
    /**
     * fill, save and every getIntent share these two keys, so a change here must keep them
     * consistent.
     */
    private static final String URL_KEY = "com.zallalia.cyanrent.ui.webview.urlStarterKey";
    private static final String TITLE_KEY = "com.zallalia.cyanrent.ui.webview.titleStarterKey";

    public static void fill(BaseWebViewActivity activity) {
        Intent intent = activity.getIntent();
        // The hasExtra guards leave a field at its current value when its extra is absent, as with
        // intents from the URL-only or no-argument getIntent.
        if (intent.hasExtra(URL_KEY)) activity.url = intent.getStringExtra(URL_KEY);
        if (intent.hasExtra(TITLE_KEY)) activity.title = intent.getStringExtra(TITLE_KEY);
    }

    public static void save(BaseWebViewActivity activity) {
        Bundle bundle = new Bundle();
        // A null field is still stored under its key, so a later fill copies the null back.
        bundle.putString(URL_KEY, activity.url);
        bundle.putString(TITLE_KEY, activity.title);
        activity.getIntent().putExtras(bundle);
    }

    public static Intent getIntent(final Context context, String url, String title) {
        final Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        return intent;
    }

    public static void start(final Context context, String url, String title) {
        final Intent intent = getIntent(context, url, title);
        context.startActivity(intent);
    }

    public static void startWithFlags(final Context context, String url, String title, int flags) {
        final Intent intent = getIntent(context, url, title);
        // addFlags ORs the given flags into any flags already on the intent.
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * No title extra is set, so fill leaves the activity's title untouched.
     */
    public static Intent getIntent(final Context context, String url) {
        final Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        return intent;
    }

    public static void start(final Context context, String url) {
        final Intent intent = getIntent(context, url);
        context.startActivity(intent);
    }

    public static void startWithFlags(final Context context, String url, int flags) {
        final Intent intent = getIntent(context, url);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public static Intent getIntent(final Context context) {
        final Intent intent = new Intent(context, BaseWebViewActivity.class);
        return intent;
    }

    public static void start(final Context context) {
        final Intent intent = getIntent(context);
        context.startActivity(intent);
    }

    public static void startWithFlags(final Context context, int flags) {
        final Intent intent = getIntent(context);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
