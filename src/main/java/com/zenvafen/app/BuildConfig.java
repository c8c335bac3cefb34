package com.zenvafen.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvafen.yunplatform.heibeijiaoyuan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hbjtzyjsxy";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "4.1.72.33";
}
