/*
 * Picks what to play for a video URL: a non-empty cached file in the VIDEO directory, named from
 * the URL, or otherwise the URL itself while a background thread downloads it. The download writes
 * to a .tmp file and renames it only after the copy finishes without error. The singleton holds no
 * state and ignores its Context.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;

import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告视频缓存: 已下载的视频播放本地文件, 否则边播网络地址边在后台下载到 video 目录, 下次启动播放本地文件
 */
public class VideoPlayUtil {
    private static VideoPlayUtil mInstance;
    public static synchronized VideoPlayUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VideoPlayUtil();
        }
        return mInstance;
    }

    /**
     * 返回可播放的路径: 本地缓存文件或网络地址
     */
    public String getPlayFile(String url) {
        // When the URL gives no usable file name, the URL is returned as is and nothing is
        // downloaded.
        String name = FileUtil.getURlFileName(url);
        if (StringUtils.isEmpty(name)) {
            return url;
        }
        File file = new File(SDKConfig.SystemConstants.VIDEO, name + ".mp4");
        // A zero-length file counts as not cached, so it is downloaded again.
        if (file.isFile() && file.length() > 0) {
            return file.getPath();
        }
        // download returns at once and the copy runs on its own thread, so this play streams from
        // the network.
        download(url, file);
        return url;
    }

    private void download(final String url, final File file) {
        new Thread() {
            @Override
            public void run() {
                // Writing to a sibling .tmp file keeps getPlayFile from treating a half-written
                // download as cached.
                File tmp = new File(file.getPath() + ".tmp");
                try {
                    file.getParentFile().mkdirs();
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // A non-success status closes the response and stops, leaving no file, so the
                    // next call tries again.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(tmp);
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } finally {
                            response.close();
                        }
                    }
                    tmp.renameTo(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a read or write error, deletes the partial temp file.
                    tmp.delete();
                }
            }
        }.start();
    }
}
