/*
 * Converts bitmaps to and from Base64 text. Encoding uses JPEG at quality 100, so transparency is
 * lost on the way through.
 */
package com.tencent.mstory2gamer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtil {

    /**
     * 把位图转化为字符串
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap skips encoding and returns null.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // Closing a ByteArrayOutputStream has no effect, so reading the bytes after close
                // still works.
                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT adds line breaks to the output, so receivers must accept wrapped Base64.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 把字符串转为位图
     * @param encodeByte
     * @return
     */
    public static Bitmap base64ToBitmap(String encodeByte) {
        // Flag 0 is DEFAULT. Malformed Base64 throws IllegalArgumentException. Bytes that decode
        // but are not an image make decodeByteArray return null.
        final byte[] bytes = Base64.decode(encodeByte, 0);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
