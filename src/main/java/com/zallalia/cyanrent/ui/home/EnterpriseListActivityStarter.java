package com.zallalia.cyanrent.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Passes companyName to EnterpriseListActivity as an intent extra under one fixed key.
 */
public final class EnterpriseListActivityStarter {

  /**
   * save, fill and getIntent must all use this key, or the name is lost between them.
   */
  private static final String COMPANY_NAME_KEY = "com.zallalia.cyanrent.ui.home.companyNameStarterKey";

  /**
   * Saves all annotated fields of EnterpriseListActivity into the activity's intent
   */
  public static void save(EnterpriseListActivity target) {
    Bundle state = new Bundle();
    state.putString(COMPANY_NAME_KEY, target.companyName);
    // Merges into the current intent, so a later fill reads back the value saved here.
    target.getIntent().putExtras(state);
  }

  /**
   * Fill all annotated fields of EnterpriseListActivity from the activity's intent
   */
  public static void fill(EnterpriseListActivity target) {
    Intent intent = target.getIntent();
    // With no extra, the field keeps its value. An explicit null still counts as present and sets
    // the field to null.
    if (intent.hasExtra(COMPANY_NAME_KEY)) {
      target.companyName = intent.getStringExtra(COMPANY_NAME_KEY);
    }
  }

  public static Intent getIntent(Context context, String companyName) {
      Intent intent = new Intent(context, EnterpriseListActivity.class);
      intent.putExtra(COMPANY_NAME_KEY, companyName);
      return intent;
  }

  /**
   * Starts the activity EnterpriseListActivity. It will pass all annotated fields as extras
   *
   * @param context context from which to start activity
   */
  public static void start(Context context, String companyName) {
      final Intent intent = getIntent(context, companyName);
      context.startActivity(intent);
  }

  /**
   * Starts the activity EnterpriseListActivity using specified flags. It will pass all annotated fields as extras
   * @param context context from which to start activity
   * @param flags intent flags
   */
  public static void startWithFlags(Context context, String companyName, int flags) {
      final Intent intent = getIntent(context, companyName);
      intent.addFlags(flags);
      context.startActivity(intent);
  }
}
