package com.tencent.mstory2gamer.utils.im;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.FileUtils;
import com.tencent.sdk.utils.log.VLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Files of the chat and image code: local names for urls, image types, cache and download files.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    private static final String[] IMAGE_TYPES = {"jpg", "png", "gif", "webp", "bmp"};

    public enum FileType {
        IMG
    }

    /**
     * A local file name for url: the hex MD5 of the url, without extension.
     */
    public static String getURlFileName(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Whether name exists in the public external directory dir (e.g. Downloads).
     */
    public static boolean isFileExist(String name, String dir) {
        return new File(Environment.getExternalStoragePublicDirectory(dir), name).isFile();
    }

    /**
     * The saved image for path, which has no extension: path itself or path plus an image
     * extension; null when there is none.
     */
    public static File isImageFileExist(String path) {
        if (path == null) {
            return null;
        }
        if (isFileExist(path)) {
            return new File(path);
        }
        for (String type : IMAGE_TYPES) {
            File file = new File(path + "." + type);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    /**
     * The image type of a file from its first bytes: "jpg", "png", "gif", "webp" or "bmp"; "jpg"
     * when it cannot be told.
     */
    public static String getImageType(String path) {
        byte[] head = new byte[12];
        int n = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            n = in.read(head);
        } catch (IOException e) {
            VLog.e(TAG, "getImageType:" + e);
        } finally {
            close(in);
        }
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return "jpg";
    }

    /**
     * The extension, with its dot, for the image at path.
     */
    public static String imageType(String path) {
        return "." + getImageType(path);
    }

    /**
     * A new empty file at path, its directory created and an older file replaced; null on failure.
     */
    public static File createNewFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            return file;
        } catch (IOException e) {
            VLog.e(TAG, "createNewFile:" + e);
            return null;
        }
    }

    /**
     * Writes data to name in the public external directory dir; null on failure.
     */
    public static File createFile(byte[] data, String name, String dir) {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IOException e) {
            VLog.e(TAG, "createFile:" + e);
            return null;
        } finally {
            close(out);
        }
    }

    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            VLog.e(TAG, "copyFile:" + e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static String getCacheFilePath(String name) {
        return SDKConfig.mContext.getCacheDir().getAbsolutePath() + "/" + name;
    }

    /**
     * A file to receive a camera picture, in the image directory; null when it cannot be made.
     */
    public static File getTempFile(FileType type) {
        FileUtils.createDir(SDKConfig.SystemConstants.IMG);
        return createNewFile(SDKConfig.SystemConstants.IMG + "/IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The path of a picked file; content without a path is copied to the cache directory.
     */
    public static String getFilePath(Context context, Uri uri) {
        try {
            return FileUtils.uri2File(context, uri).getAbsolutePath();
        } catch (Exception e) {
            VLog.e(TAG, "getFilePath:" + e);
            return null;
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
