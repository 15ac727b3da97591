/*
 * Comment service base URLs and a source id, kept as non-final statics that can be reassigned at
 * run time.
 */
package com.tencent.mstory2gamer.api;

/**
 * 常量，请不要修改
 */
public final class Constants {
    public static String READ_BASE_URL = "http://read.comments.example";
    public static String WRITE_BASE_URL = "http://write.comments.example";
    public static String DAO_BASE_URL = "http://dal.comments.example";

    public static String SOURCE = "84";
}
