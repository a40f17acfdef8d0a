package com.fenrivel.androidclient;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zariba.vipgames.brisca.offline";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brisca";
  public static final int VERSION_CODE = 21003;
  public static final String VERSION_NAME = "1.0.3";
}
