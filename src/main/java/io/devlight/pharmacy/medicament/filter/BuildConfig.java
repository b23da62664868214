package io.devlight.pharmacy.medicament.filter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String INTENT_ACTION_PREFIX = "app.intent.action.open";
  public static final String LIBRARY_PACKAGE_NAME = "io.devlight.pharmacy.medicament.filter";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.9";
  public static final int VERSION_CODE = 181;
}
