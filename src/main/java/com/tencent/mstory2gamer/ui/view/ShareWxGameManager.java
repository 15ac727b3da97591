package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mstory2gamer.utils.BitmapUtil;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.sdk.utils.ToastHelper;

/**
 * 分享到微信游戏圈: the image to share is downloaded and kept as Base64; the WeChat game page opened
 * afterwards (WebViewActivity with key_url_share_wx) gets it through appSetImageSrc.
 */
public class ShareWxGameManager {
    private static String sImageBase = "";

    private final Context mContext;

    private ShareWxGameManager(Context context) {
        mContext = context;
    }

    public static ShareWxGameManager getInstance(Context context) {
        return new ShareWxGameManager(context);
    }

    /** The Base64 of the last image made ready, "" before any. */
    public static String getImageBase() {
        return sImageBase;
    }

    /** Downloads the image, keeps it as Base64 and hands that to the closure (main thread). */
    public void shareWXGame(String imageUrl, final Closure<String> closure) {
        ImageUtils.saveImageFromHttp(mContext, imageUrl, new Closure<String>() {
            @Override
            public void execute(String path) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                String base = BitmapUtil.bitmapToBase64(bitmap);
                if (base == null) {
                    ToastHelper.showDefaultToast("图片加载失败");
                    return;
                }
                sImageBase = base;
                closure.execute(base);
            }
        });
    }
}
