package com.tencent.mstory2gamer;

public final class Manifest {
  public static final class permission {
    /**
     * Permission names for write and read access to WloginProvider.
     */
    public static final String WRITE = "com.tencent.mstory2gamer.permission.WloginProvider.WRITE";
    public static final String READ = "com.tencent.mstory2gamer.permission.WloginProvider.READ";
    /**
     * Signature permission that the app's receivers require of a broadcast's sender, so only the
     * app itself reaches them.
     */
    public static final String BROADCAST = "com.tencent.mstory2gamer.permission.BROADCAST";
  }
}
