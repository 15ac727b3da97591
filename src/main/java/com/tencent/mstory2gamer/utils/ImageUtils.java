/*
 * Saves network images into the SDKConfig IMG directory and turns bitmaps into PNG bytes. The two
 * shorter saveImageFromHttp overloads build the target path from the URL's file name. They skip
 * the download when FileUtil already finds an image there, and otherwise hand off to the
 * five-argument overload. That overload downloads through Glide on an AsyncTask, copies the cached
 * file to the path with the detected image type added as an extension, and reports through
 * SaveImageCallback on the main thread.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.FileUtils;
import com.tencent.sdk.utils.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageUtils {

    public interface SaveImageCallback {
        void onResult(boolean ok, String path);
    }


    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            // The bitmap is recycled only after compress has written its bytes, and it cannot be
            // drawn after this.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void  saveImageFromHttp(Context context, String url) {

        if (StringUtils.isEmpty(url)) {
            return;
        }
        String fileName = FileUtil.getURlFileName(url);
        final String path = SDKConfig.SystemConstants.IMG + "/" + fileName;
        // The path is built before this check, but an empty file name still ends here with the
        // failure toast and no download.
        if (com.tencent.sdk.utils.StringUtils.isEmpty(fileName)) {
            ToastHelper.showDefaultToast("保存图片失败");
            return;
        }

        File hasLocalFile = FileUtil.isImageFileExist(path);
        if (hasLocalFile != null) {
            // An existing file gets its own "already saved" toast, separate from the success toast
            // after a download.
            ToastHelper.showDefaultToast("图片已保存");
            return;
        }

        saveImageFromHttp(context, url, path, true, new SaveImageCallback() {
            @Override
            public void onResult(boolean ok, String path) {
                if (ok) {
                    ToastHelper.showDefaultToast("保存成功");
                } else {
                    ToastHelper.showDefaultToast("保存图片失败");
                }
            }
        });
    }

    public static void saveImageFromHttp(Context context, String url, final Closure<String> closure) {

        if (StringUtils.isEmpty(url)) {
            return;
        }
        String fileName = FileUtil.getURlFileName(url);
        final String path = SDKConfig.SystemConstants.IMG + "/" + fileName;
        if (com.tencent.sdk.utils.StringUtils.isEmpty(fileName)) {
            return;
        }

        File hasLocalFile = FileUtil.isImageFileExist(path);
        // With a null closure, an existing file does not end the method, and the image is
        // downloaded again.
        if (hasLocalFile != null && closure != null) {
            closure.execute(hasLocalFile.getPath());
            return;
        }

        saveImageFromHttp(context, url, path, true, new SaveImageCallback() {
            @Override
            public void onResult(boolean ok, String path) {
                // The closure runs only on success, so a failed download is silent to the caller.
                if (ok && closure != null) {
                    closure.execute(path);
                }
            }
        });

    }

    public static void saveImageFromHttp(Context context, final String url, final String dstPath, final boolean delete, final SaveImageCallback callback) {

        if (StringUtils.isEmpty(url)) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            // Both fields live on the task, so values set in doInBackground reach onPostExecute.
            // path grows an extension there: for example, ".../IMG/abc" becomes ".../IMG/abc.jpg"
            // when the detected type is "jpg".
            boolean flag = true;
            String path = dstPath;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // download at original size
                    FutureTarget<File> future = Glide.with(SDKConfig.mContext)
                            .load(url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);

                    // The directory must exist before copyFile writes into it.
                    FileUtils.createDir(SDKConfig.SystemConstants.IMG);
                        // future.get() blocks this background thread until Glide has the file.
                        String from = future.get().getPath();
                        String type = FileUtil.getImageType(from);
                        path = path + "." + type;
                        FileUtil.copyFile(from, path);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from Glide or from the copy, reports false. path may already
                    // carry the extension at that point.
                    flag = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (callback != null) {
                    callback.onResult(flag, path);
                }
            }
        }.execute();
    }

}
