/*
 * Builds launch intents for CertificateActivity with its `type` argument under one extra key, and
 * moves that value between the intent and the activity field. fill copies the extra into the
 * field, and save writes the field back into the activity's own intent so that a later fill
 * restores it. The overloads that take no type add no extra, so the field keeps its default.
 */
package com.zallalia.cyanrent.ui.personal.certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class CertificateActivityStarter {
  private static final String TYPE_KEY = "com.zallalia.cyanrent.ui.personal.certificate.typeStarterKey";

  public static void fill(CertificateActivity instance) {
    android.content.Intent intent = instance.getIntent();
    // Checking first keeps the field's default TYPE_QUALIFICATIONS when the extra is absent, so
    // the 0 fallback below is never used.
    if (intent.hasExtra(CertificateActivityStarter.TYPE_KEY)) {
      instance.type = intent.getIntExtra(CertificateActivityStarter.TYPE_KEY, 0);
    }
  }

  public static void save(CertificateActivity tartget) {
    Bundle bundle = new Bundle();
    bundle.putInt(CertificateActivityStarter.TYPE_KEY, tartget.type);
    // putExtras adds the bundle's entries to the existing intent and overwrites an earlier value
    // under the same key.
    tartget.getIntent().putExtras(bundle);
  }

  /**
   * Use this to get starting intent easily.
   *
   */
  public static Intent getIntent(Context context, int type) {
    Intent intent = new Intent(context, CertificateActivity.class);
    intent.putExtra(CertificateActivityStarter.TYPE_KEY, type);
    return intent;
  }

  public static void start(Context context, int type) {
    context.startActivity(CertificateActivityStarter.getIntent(context, type));
  }

  public static void startWithFlags(Context context, int type, int flags) {
    Intent intent = CertificateActivityStarter.getIntent(context, type);
    // addFlags ORs these flags onto any flags the intent already has.
    intent.addFlags(flags);
    context.startActivity(intent);
  }


  /**
   * Use this to get starting intent easily.
   *
   */
  public static Intent getIntent(Context context) {
    // Without the extra, fill leaves type at TYPE_QUALIFICATIONS.
    Intent intent = new Intent(context, CertificateActivity.class);
    return intent;
  }

  public static void start(Context context) {
    context.startActivity(CertificateActivityStarter.getIntent(context));
  }

  public static void startWithFlags(Context context, int flags) {
    Intent intent = CertificateActivityStarter.getIntent(context);
    intent.addFlags(flags);
    context.startActivity(intent);
  }
}
