package com.obvonor.tmp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obvonor.tmp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "release_tmp";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.5";
  // Fields from build type: release
  public static final boolean LOG = false;
  // Fields from product flavor: release_tmp
  public static final Boolean CHECK_UPDATE = false;
  public static final String APP_URL = "http://203.0.113.10:8086/";
}
