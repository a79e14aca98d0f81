/*
 * Builds and reads the intent that carries a rent id to MyRentOutDetailActivity under one fixed
 * extra key. getIntent puts the id in, and start and startWithFlags launch with it. fill copies
 * the extra back into the activity's rentId field, while save writes the field back into the
 * activity's own intent.
 */
package com.zallalia.cyanrent.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 我出租的详细信息
 */

public final class MyRentOutDetailActivityStarter {
    private static final String RENT_ID_KEY = "com.zallalia.cyanrent.ui.manager.rentIdStarterKey";

    public static void fill(MyRentOutDetailActivity target) {
        Intent intent = target.getIntent();
        // When the extra is absent, rentId keeps its current value, which is null on a new
        // activity.
        if (intent.hasExtra(RENT_ID_KEY)) {
            target.rentId = intent.getStringExtra(RENT_ID_KEY);
        }
    }

    public static void save(MyRentOutDetailActivity target) {
        Bundle bundle = new Bundle();
        bundle.putString(RENT_ID_KEY, target.rentId);
        // putExtras merges the bundle, replacing any earlier value under the same key; a null
        // rentId is stored as null.
        target.getIntent().putExtras(bundle);
    }

    /**
     * 获取Intent
     *
     * @param context context
     * @return intent
     */
    public static Intent getIntent(Context context, String rentId) {
        Intent intent = new Intent(context, MyRentOutDetailActivity.class);
        intent.putExtra(RENT_ID_KEY, rentId);
        return intent;
    }

    /**
     * 直接打开Activity
     * <p>
     * context context
     */
    public static void start(Context context, String rentId) {
        Intent intent = getIntent(context, rentId);
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, String rentId, int flags) {
        Intent intent = getIntent(context, rentId);
        // addFlags ORs the given flags onto the intent before launch.
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
