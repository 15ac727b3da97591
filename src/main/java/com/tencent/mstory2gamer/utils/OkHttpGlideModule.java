package com.tencent.mstory2gamer.utils;

import android.content.Context;

import com.bumptech.glide.d.a;
import com.bumptech.glide.g_2;
import com.bumptech.glide.h;
import com.bumptech.glide.integration.okhttp3.b;
import com.bumptech.glide.load.b.d;
import com.tencent.sdk.net.asy.OkhttpHelper;

import java.io.InputStream;

/**
 * Glide module that keeps the default options and routes network image streams through the shared
 * OkhttpHelper.okHttpClient.
 */
public class OkHttpGlideModule implements a {

    @Override
    public void applyOptions(Context context, h builder) {
        // Do nothing.
    }

    @Override
    public void registerComponents(Context context, g_2 registry) {
        // Replaces the default loader for this model type, so image requests follow that client's
        // settings.
        registry.a(d.class, InputStream.class,
                new b.a(OkhttpHelper.okHttpClient));
    }
}
