package com.zallalia.cyanrent.ui.personal.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Contains the 'starter' methods that can be used to start com.zallalia.cyanrent.ui.personal.info.ModifyUserInfoActivity
 */
public final class ModifyUserInfoActivityStarter {
    /**
     * The keys carry the package prefix so they don't collide with other extras on the same
     * Intent.
     */
    private static final String MODIFY_TYPE_KEY = "com.zallalia.cyanrent.ui.personal.info.modifyTypeStarterKey";

    private static final String MODIFY_CONTENT_KEY = "com.zallalia.cyanrent.ui.personal.info.modifyContentStarterKey";

    private static final String ORIGIN_CONTENT_KEY = "com.zallalia.cyanrent.ui.personal.info.originContentStarterKey";

    /**
     * Fills arguments of the given {@link ModifyUserInfoActivity}
     *
     * @param target The {@link ModifyUserInfoActivity} which required to be filled
     */
    public static void fill(ModifyUserInfoActivity target) {
        // Only fields whose key is present are overwritten. A missing key leaves the field's
        // current value (0 or null), so the 0 default of getIntExtra is never used here.
        Intent intent = target.getIntent();
        if (intent.hasExtra(MODIFY_TYPE_KEY)) {
            target.modifyType = intent.getIntExtra(MODIFY_TYPE_KEY, 0);
        }

        if (intent.hasExtra(MODIFY_CONTENT_KEY)) {
            target.modifyContent = intent.getIntExtra(MODIFY_CONTENT_KEY, 0);
        }

        if (intent.hasExtra(ORIGIN_CONTENT_KEY)) {
            target.originContent = intent.getStringExtra(ORIGIN_CONTENT_KEY);
        }

    }

    /**
     * Puts the specified arguments into the given {@link ModifyUserInfoActivity}
     *
     * @param target The {@link ModifyUserInfoActivity} which arguments are required to be saved
     */
    public static void save(ModifyUserInfoActivity target) {
        // All three values are written every time, including a null originContent. A later fill
        // therefore restores exactly what was saved.
        Bundle result = new Bundle();
        result.putInt(MODIFY_TYPE_KEY, target.modifyType);

        result.putInt(MODIFY_CONTENT_KEY, target.modifyContent);

        result.putString(ORIGIN_CONTENT_KEY, target.originContent);

        // putExtras merges into the existing extras and overwrites entries with the same keys.
        target.getIntent().putExtras(result);
    }

    /**
     * Builds an {@link Intent} for the specified parameters.
     *
     * @param caller An instance of {@link Context}, which will be used to invoke
     * {@link Context#startActivity(Intent)}
     * @param modifyType Stores the value, which will be set to {@link ModifyUserInfoActivity#modifyType} field
     * @param modifyContent Stores the value, which will be set to {@link ModifyUserInfoActivity#modifyContent} field
     * @param originContent Stores the value, which will be set to {@link ModifyUserInfoActivity#originContent} field
     * @return New instance of {@link Intent}
     */
    public static Intent getIntent(Context caller, int modifyType, int modifyContent,
            String originContent) {
        // For the street codes (1004, 2010), originContent must be the comma-separated region ids,
        // not the address text.
        Intent intent = new Intent(caller, ModifyUserInfoActivity.class);

        intent.putExtra(MODIFY_TYPE_KEY, modifyType);

        intent.putExtra(MODIFY_CONTENT_KEY, modifyContent);

        intent.putExtra(ORIGIN_CONTENT_KEY, originContent);

        return intent;
    }

    /**
     * Starts {@link ModifyUserInfoActivity}
     *
     * @param caller An instance of {@link Context}, which will be used to invoke
     * {@link Context#startActivity(Intent)}
     * @param modifyType Stores the value, which will be set to {@link ModifyUserInfoActivity#modifyType} field
     * @param modifyContent Stores the value, which will be set to {@link ModifyUserInfoActivity#modifyContent} field
     * @param originContent Stores the value, which will be set to {@link ModifyUserInfoActivity#originContent} field
     */
    public static void start(Context caller, int modifyType, int modifyContent,
            String originContent) {
        Intent intent = getIntent(caller, modifyType, modifyContent, originContent);
        caller.startActivity(intent);
    }

    /**
     * Starts {@link ModifyUserInfoActivity} with adding flags.
     *
     * @param caller An instance of {@link Context}, which will be used to invoke
     * {@link Context#startActivity(Intent)}
     * @param modifyType Stores the value, which will be set to {@link ModifyUserInfoActivity#modifyType} field
     * @param modifyContent Stores the value, which will be set to {@link ModifyUserInfoActivity#modifyContent} field
     * @param originContent Stores the value, which will be set to {@link ModifyUserInfoActivity#originContent} field
     * @param flags Flags for adding to an intent by {@link Intent#addFlags(int)}
     */
    public static void startWithFlags(Context caller, int modifyType, int modifyContent,
            String originContent, int flags) {
        Intent intent = getIntent(caller, modifyType, modifyContent, originContent);
        // addFlags ORs the given flags into the Intent. When caller is not an Activity, the flags
        // need FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        intent.addFlags(flags);

        caller.startActivity(intent);
    }

}
