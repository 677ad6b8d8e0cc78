package net.dorlazo.smartbike;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xindong.smartbike";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xindong";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0";
  public static final boolean LOG_DEBUG = false;
}
