/*
 * Builds and reads the intent extra that carries the search keyword into RentInListActivity. fill
 * copies the extra into the activity's keyword field only when it is present, leaving the field
 * untouched otherwise, and save writes the field back into the activity's own intent. getIntent
 * builds the launch intent that start and startWithFlags send, the latter adding the given flags
 * first.
 */
package com.zallalia.cyanrent.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class RentInListActivityStarter {
    private static final String KEYWORD_KEY = "com.zallalia.cyanrent.ui.home.keywordStarterKey";

    public static void fill(RentInListActivity target) {
        if (target.getIntent().hasExtra(KEYWORD_KEY)) {
            target.keyword = target.getIntent().getStringExtra(KEYWORD_KEY);
        }
    }

    public static void save(RentInListActivity target) {
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD_KEY, target.keyword);

        target.getIntent().putExtras(bundle);
    }

    public static Intent getIntent(Context context, String keyword) {
        Intent intent = new Intent(context, RentInListActivity.class);

        intent.putExtra(KEYWORD_KEY, keyword);

        return intent;
    }

    public static void start(Context context, String keyword) {
        Intent intent = getIntent(context, keyword);
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, String keyword, int flags) {
        Intent intent = getIntent(context, keyword);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
