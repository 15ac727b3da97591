package com.tencent.sdk.image;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.a;
import com.bumptech.glide.g_2;

import java.io.File;

public class VImageLoader {
    public static Context mContext;
    public static final int ImageLoader_Type_ULI = 0;
    public static final int ImageLoader_Type_Glide = 1;
    public static int ImageLoader_Type = 1;

    public VImageLoader() {
    }

    public static void initConfig(Context context) {
        mContext = context;
    }

    public static void displayImage(int id, ImageView imageView) {
        displayImage(mContext, id, imageView, null);
    }

    public static void displayImage(Context context, int id, ImageView imageView, VImageLoadingListener l) {
        if (l == null) {
            switch (ImageLoader_Type) {
                case 1:
                    g_2.b(mContext).a(Integer.valueOf(id)).a(imageView);
            }
        }

    }

    public static void displayImage(File file, ImageView imageView) {
        displayImage(mContext, file, imageView, null);
    }

    public static void displayImage(Context context, File uri, ImageView imageView, VImageLoadingListener l) {
        if (l == null) {
            switch (ImageLoader_Type) {
                case 1:
                    g_2.b(mContext).a(uri).a(imageView);
            }
        }

    }

    public static void displayImage(String url, ImageView ivImg) {
        displayImage(null, url, ivImg, 0, (VImageLoadingListener) null);
    }

    public static void displayImage(String url, ImageView ivImg, int defaultIconId) {
        displayImage(null, url, ivImg, defaultIconId, (VImageLoadingListener) null);
    }

    public static void displayImage(Context context, String url, ImageView ivImg, int defaultIconId, VImageLoadingListener l) {
        if (l == null) {
            switch (ImageLoader_Type) {
                case 1:
                    if (defaultIconId == 0) {
                        defaultIconId = a.c_2.default_icon;
                    }

                    g_2.b(mContext).a(url).d().a(defaultIconId).b(defaultIconId).a(ivImg);
            }
        }

    }
}
