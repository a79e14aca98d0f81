/*
 * Builds and unpacks the Intent that opens UpdateStatusActivity with a status code and a rent id.
 * getIntent, start and startWithFlags put both values under private keys. fill copies them back
 * into the activity's fields. save writes the current fields into the activity's own Intent so
 * that a later fill sees them.
 */
package com.zallalia.cyanrent.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class UpdateStatusActivityStarter {

    private static final String STATUS_KEY = "com.zallalia.cyanrent.ui.manager.statusStarterKey";
    private static final String RENT_ID_KEY = "com.zallalia.cyanrent.ui.manager.rentIdStarterKey";

    public static void fill(UpdateStatusActivity target) {
        Intent intent = target.getIntent();
        // Each field is assigned only when its key is present, so a missing extra leaves the
        // field's existing value in place instead of resetting it.
        if (intent.hasExtra(STATUS_KEY))
            target.status = intent.getIntExtra(STATUS_KEY, 0);

        if (intent.hasExtra(RENT_ID_KEY))
            target.rentId = intent.getStringExtra(RENT_ID_KEY);
    }

    public static void save(UpdateStatusActivity target) {
        Bundle b = new Bundle();
        b.putInt(STATUS_KEY, target.status);
        b.putString(RENT_ID_KEY, target.rentId);
        target.getIntent().putExtras(b);
    }

    public static Intent getIntent(Context context, int status, String rentId) {
        Intent intent = new Intent(context, UpdateStatusActivity.class);
        intent.putExtra(STATUS_KEY, status);
        intent.putExtra(RENT_ID_KEY, rentId);
        return intent;
    }

    public static void start(Context context, int status, String rentId) {
        Intent intent = getIntent(context, status, rentId);
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, int status, String rentId, int flags) {
        Intent intent = getIntent(context, status, rentId);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
