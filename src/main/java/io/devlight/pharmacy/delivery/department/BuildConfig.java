package io.devlight.pharmacy.delivery.department;

import androidx.annotation.NonNull;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final @NonNull String LIBRARY_PACKAGE_NAME = "io.devlight.pharmacy.delivery.department";

  public static final @NonNull String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 181;

  public static final @NonNull String VERSION_NAME = "1.7.9";

  public static final @NonNull String INTENT_ACTION_PREFIX = "app.intent.action.open";
}
