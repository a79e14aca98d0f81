package com.zallalia.cyanrent.ui.personal.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class CompleteInfoActivityStarter {

    /**
     * These keys must match between getIntent, save and fill. Package-qualified names keep them
     * apart from other extras on the same intent.
     */
    private final static String MOBILE_KEY = "com.zallalia.cyanrent.ui.personal.login.mobileStarterKey";
    private final static String SMS_CODE_KEY = "com.zallalia.cyanrent.ui.personal.login.smsCodeStarterKey";

    /**
     * Fill the given activity's fields annotated with {@link activitystarter.Arg} with the values from the activity's intent.
     *
     * @param activity Activity to fill.
     */
    public static void fill(final com.zallalia.cyanrent.ui.personal.login.CompleteInfoActivity activity) {
        Intent intent = activity.getIntent();
        // Each field is assigned only when its extra is present. A missing extra leaves the field
        // unchanged instead of setting it to null.
        if (intent.hasExtra(MOBILE_KEY)) { activity.mobile = intent.getStringExtra(MOBILE_KEY); }
        if (intent.hasExtra(SMS_CODE_KEY)) { activity.smsCode = intent.getStringExtra(SMS_CODE_KEY); }
    }

    /**
     * Put the given activity's fields annotated with {@link activitystarter.Arg} into the activity's intent.
     *
     * @param activity Activity to save.
     */
    public static void save(final com.zallalia.cyanrent.ui.personal.login.CompleteInfoActivity activity) {
        // Writing the fields back into the activity's own intent lets a later fill restore them.
        // Null fields are stored as null extras.
        Bundle bundle = new Bundle();
        bundle.putString(MOBILE_KEY, activity.mobile);
        bundle.putString(SMS_CODE_KEY, activity.smsCode);
        activity.getIntent().putExtras(bundle);
    }

    /**
     * Create intent for launching activity
     * @param packageContext which is used to open the activity.
     * @param mobile value to put into intent
     * @param smsCode value to put into intent
     * @return intent for launching activity.
     */
    public static Intent getIntent(Context packageContext,
                                   String mobile,
                                   String smsCode) {
        Intent intent = new Intent(packageContext, com.zallalia.cyanrent.ui.personal.login.CompleteInfoActivity.class);
        intent.putExtra(MOBILE_KEY, mobile);
        intent.putExtra(SMS_CODE_KEY, smsCode);
        return intent;
    }

    /**
     * Start activity with given parameters.
     * @param packageContext which is used to open the activity.
     * @param mobile value to put into intent
     * @param smsCode value to put into intent
     */
    public static void start(Context packageContext,
                             String mobile,
                             String smsCode) {
        Intent intent = getIntent(packageContext, mobile, smsCode);
        packageContext.startActivity(intent);
    }

    /**
     * Start activity with given parameters. Also sets intent flags.
     * @param packageContext which is used to open the activity.
     * @param mobile value to put into intent
     * @param smsCode value to put into intent
     */
    public static void startWithFlags(Context packageContext,
                                      String mobile,
                                      String smsCode,
                                      int intentFlags) {
        Intent intent = getIntent(packageContext, mobile, smsCode);
        // addFlags adds the given flags to any already set instead of replacing them.
        intent.addFlags(intentFlags);
        packageContext.startActivity(intent);
    }

}
