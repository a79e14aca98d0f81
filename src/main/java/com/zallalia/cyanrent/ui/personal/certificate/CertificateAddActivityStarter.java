/*
 * Builds launch intents for CertificateAddActivity with its `type` argument and copies that value
 * between the intent extras and the activity field. fill reads the extra into the field, and save
 * writes the field into the activity's own intent so that a later fill can restore it. The
 * overloads without a type leave the field at its default.
 */
package com.zallalia.cyanrent.ui.personal.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class CertificateAddActivityStarter {
  /**
   * Same string as CertificateActivityStarter's key, so both screens read their type from the same
   * extra name.
   */
  private static final String TYPE_KEY = "com.zallalia.cyanrent.ui.personal.certificate.typeStarterKey";

  public static void fill(CertificateAddActivity instance) {
    android.content.Intent intent = instance.getIntent();
    // The check keeps TYPE_QUALIFICATIONS when no type was passed, so the 0 fallback is never
    // used.
    if (intent.hasExtra(CertificateAddActivityStarter.TYPE_KEY)) {
      instance.type = intent.getIntExtra(CertificateAddActivityStarter.TYPE_KEY, 0);
    }
  }

  public static void save(CertificateAddActivity tartget) {
    Bundle bundle = new Bundle();
    bundle.putInt(CertificateAddActivityStarter.TYPE_KEY, tartget.type);
    // putExtras merges into the existing extras and overwrites an earlier type value.
    tartget.getIntent().putExtras(bundle);
  }

  /**
   * Use this to get starting intent easily.
   *
   */
  public static Intent getIntent(Context context, int type) {
    Intent intent = new Intent(context, CertificateAddActivity.class);
    intent.putExtra(CertificateAddActivityStarter.TYPE_KEY, type);
    return intent;
  }

  public static void start(Context context, int type) {
    context.startActivity(CertificateAddActivityStarter.getIntent(context, type));
  }

  public static void startWithFlags(Context context, int type, int flags) {
    // The given flags are ORed onto the new intent before it is started.
    Intent intent = CertificateAddActivityStarter.getIntent(context, type);
    intent.addFlags(flags);
    context.startActivity(intent);
  }


  /**
   * Use this to get starting intent easily.
   *
   */
  public static Intent getIntent(Context context) {
    // No extra is added, so the screen opens as a qualification certificate.
    Intent intent = new Intent(context, CertificateAddActivity.class);
    return intent;
  }

  public static void start(Context context) {
    context.startActivity(CertificateAddActivityStarter.getIntent(context));
  }

  public static void startWithFlags(Context context, int flags) {
    Intent intent = CertificateAddActivityStarter.getIntent(context);
    intent.addFlags(flags);
    context.startActivity(intent);
  }
}
