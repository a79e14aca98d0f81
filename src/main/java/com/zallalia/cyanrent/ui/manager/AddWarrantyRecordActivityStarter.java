/*
 * Carries the RentOutInfoEntity argument for AddWarrantyRecordActivity in an Intent extra under
 * one fixed key. getIntent, start and startWithFlags write the extra, fill copies it into the
 * activity's entity field, and save writes the field back into the activity's own Intent.
 */
package com.zallalia.cyanrent.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallalia.cyanrent.data.entity.RentOutInfoEntity;

public final class AddWarrantyRecordActivityStarter {

    private static final String ENTITY_KEY = "com.zallalia.cyanrent.ui.manager.entityStarterKey";

    public static void fill(AddWarrantyRecordActivity target) {
        Intent intent = target.getIntent();
        // Without the extra, entity keeps whatever value it already had instead of being set to
        // null.
        if (intent.hasExtra(ENTITY_KEY)) {
            target.entity = intent.getParcelableExtra(ENTITY_KEY);
        }
    }

    public static void save(AddWarrantyRecordActivity target) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ENTITY_KEY, target.entity);
        // putExtras merges the bundle in, replacing any earlier value stored under the same key.
        target.getIntent().putExtras(bundle);
    }

    public static Intent getIntent(Context context, RentOutInfoEntity entity) {
        Intent intent = new Intent(context, AddWarrantyRecordActivity.class);
        intent.putExtra(ENTITY_KEY, entity);
        return intent;
    }

    public static void start(Context context, RentOutInfoEntity entity) {
        Intent intent = getIntent(context, entity);
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, RentOutInfoEntity entity, int flags) {
        Intent intent = getIntent(context, entity);
        // addFlags ORs the given flags onto the ones the Intent already has.
        intent.addFlags(flags);
        context.startActivity(intent);
    }

}
