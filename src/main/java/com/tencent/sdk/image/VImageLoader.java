/*
 * Static facade that loads images into an ImageView with Glide, from a drawable resource id, a
 * File or a URL string. initConfig must run first, because every load uses the stored mContext and
 * not the context argument. A load happens only when no listener is passed and the type is
 * ImageLoader_Type_Glide, which is the default.
 */
package com.tencent.sdk.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.sdk.R;

import java.io.File;

public class VImageLoader {
    public static Context mContext;
    public static final int ImageLoader_Type_ULI = 0;
    public static final int ImageLoader_Type_Glide = 1;
    /**
     * Selects the backend; the switch statements act only on 1, so setting it to 0 makes every
     * display call do nothing.
     */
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
                    Glide.with(mContext).load(Integer.valueOf(id)).into(imageView);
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
                    Glide.with(mContext).load(uri).into(imageView);
            }
        }

    }

    public static void displayImage(String url, ImageView ivImg) {
        // A defaultIconId of 0 means use the bundled default icon.
        displayImage(null, url, ivImg, 0, (VImageLoadingListener) null);
    }

    public static void displayImage(String url, ImageView ivImg, int defaultIconId) {
        displayImage(null, url, ivImg, defaultIconId, (VImageLoadingListener) null);
    }

    public static void displayImage(Context context, String url, ImageView ivImg, int defaultIconId, VImageLoadingListener l) {
        if (l == null) {
            switch (ImageLoader_Type) {
                case 1:
                    // E.g. displayImage(url, iv) passes 0, so R.drawable.default_icon shows while
                    // loading and on failure.
                    if (defaultIconId == 0) {
                        defaultIconId = R.drawable.default_icon;
                    }

                    // dontAnimate skips Glide's fade-in, and the same drawable serves as both
                    // placeholder and error image.
                    Glide.with(mContext).load(url).dontAnimate().placeholder(defaultIconId).error(defaultIconId).into(ivImg);
            }
        }

    }
}
