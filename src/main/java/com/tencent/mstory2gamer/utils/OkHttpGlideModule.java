/*
 * Glide module that makes Glide load GlideUrl models as InputStreams through
 * OkhttpHelper.okHttpClient, so image requests share the app's OkHttp client. The builder options
 * are left at Glide's defaults.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.tencent.sdk.net.asy.OkhttpHelper;

import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Do nothing.
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkhttpHelper.okHttpClient));
    }
}
