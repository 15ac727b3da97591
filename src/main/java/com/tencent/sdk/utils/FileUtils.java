/*
 * Wraps java.io for path-based work: existence and deletion helpers, Java serialisation of objects
 * to and from files, and turning a picked Uri into a File. Reads and writes share the private
 * close helper, which swallows close errors so callers see only the outcome of the read or write.
 * Saving runs on its own thread, so a getSaveObject called right after aysncSaveObject cannot
 * count on the write having finished.
 */
package com.tencent.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.sdk.utils.log.VLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * File helpers of the base library: directories, existence, saved objects and picked content.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * True for an existing regular file.
     */
    public static boolean checkExists(String path) {
        // Unlike exists, a directory at path gives false here.
        return path != null && new File(path).isFile();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * The object serialised at path, or null when there is none or it cannot be read.
     */
    public static Object getSaveObject(String path) {
        // This guard turns both a null path and a directory into null before any stream is opened.
        if (!checkExists(path)) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            return in.readObject();
        } catch (Exception e) {
            VLog.e(TAG, "getSaveObject error:" + e);
            return null;
        } finally {
            close(in);
        }
    }

    private static boolean saveObject(Object obj, String path) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream replaces any file already at path.
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            VLog.e(TAG, "saveObject error:" + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Serialises obj to path on a background thread.
     */
    public static void aysncSaveObject(final Object obj, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The boolean result is dropped; a failure shows only in the log.
                saveObject(obj, path);
            }
        }).start();
    }

    /**
     * The file behind a file:// or content:// uri; content without a file path is copied to the
     * cache directory.
     */
    public static File uri2File(Context context, Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The provider may return no cursor, no row or a null DATA value; each of these falls
        // through to the copy below.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return new File(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The millisecond clock in the name gives each pick its own cache file.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis());
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream; the > 0 test also ends the loop on a 0-byte read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams close even when copying throws; the exception then propagates, leaving
            // the partly written file in the cache.
            close(in);
            close(out);
        }
        return file;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
