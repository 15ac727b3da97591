// Stand-in for the Tencent IM SDK's file transfer: the "uploaded" bytes of images, sounds and files are read from and written to local paths.
package com.tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Keeps "transferred" bytes in local files: uuid hashes the path, or the bytes when there is no
 * path, and readTo and copyTo answer their callbacks through IMStore, with code 6004 on failure.
 */
final class IMFiles {
    private IMFiles() {
    }

    static String uuid(String path, byte[] data) {
        int h = path != null && !path.isEmpty() ? path.hashCode() : java.util.Arrays.hashCode(data);
        return Integer.toHexString(h);
    }

    static byte[] read(String path) throws IOException {
        RandomAccessFile f = new RandomAccessFile(path, "r");
        try {
            byte[] b = new byte[(int) f.length()];
            f.readFully(b);
            return b;
        } finally {
            f.close();
        }
    }

    static void write(String path, byte[] data) throws IOException {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    static void readTo(String path, TIMValueCallBack<byte[]> cb) {
        try {
            IMStore.succeed(cb, read(path));
        } catch (IOException | RuntimeException e) {
            IMStore.fail(cb, 6004, "cannot read " + path);
        }
    }

    static void copyTo(String from, byte[] data, String to, TIMCallBack cb) {
        try {
            write(to, data != null ? data : read(from));
            IMStore.answer(cb, 0, null);
        } catch (IOException | RuntimeException e) {
            IMStore.answer(cb, 6004, "cannot write " + to);
        }
    }
}
