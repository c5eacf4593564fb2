package com.bradelin.college;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.bradelin.college";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Default";
  public static final int VERSION_CODE = 115;
  public static final String VERSION_NAME = "1.1.5";
}
