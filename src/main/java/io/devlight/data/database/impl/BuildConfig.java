package io.devlight.data.database.impl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.devlight.data.database.impl";
  public static final String BUILD_TYPE = "release";
  public static final boolean DROP_DB_ON_MISSING_MIGRATION = true;
}
