package io.devlight.signupprofile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 181;
  public static final String VERSION_NAME = "1.7.9";
  public static final String INTENT_ACTION_PREFIX = "app.intent.action.open";
  public static final String LIBRARY_PACKAGE_NAME = "io.devlight.signupprofile";
}
