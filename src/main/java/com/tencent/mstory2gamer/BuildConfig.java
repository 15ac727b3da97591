package com.tencent.mstory2gamer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean APP_DEBUG = false;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.mstory2gamer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "M";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "7.7";
}
