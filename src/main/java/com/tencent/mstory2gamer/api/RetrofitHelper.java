package com.tencent.mstory2gamer.api;

import android.util.SparseArray;

import com.google.gson.e;
import com.google.gson.f;
import com.tencent.mstory2gamer.utils.helper.DoubleDefault0Adapter;
import com.tencent.mstory2gamer.utils.helper.IntegerDefault0Adapter;
import com.tencent.mstory2gamer.utils.helper.LongDefault0Adapter;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.c_2;
import okhttp3.s;
import okhttp3.w;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.l;

/**
 * Retrofit 帮助类，提供不同的 url 对应的 Retrofit，一个 url 对应一个唯一的 Retrofit
 */
public final class RetrofitHelper {

    private static final String TAG = "RetrofitHelper";

    public static final int READ_URL = 1;

    public static final int WRITE_URL = 2;

    public static final int DAO_URL = 3;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile RetrofitHelper INSTANCE;

    /**
     * Both caches are keyed by urlType. Plain and Rx variants are kept apart, so one type can hold
     * one of each.
     */
    private SparseArray<l> retrofits;

    private SparseArray<l> rxRetrofits;

    private s logInterceptor;
    private w okHttpClient;


    /**
     * Runs once per process. SDKConfig.mContext must already be set, otherwise dereferencing it
     * throws and no instance is created.
     */
    private RetrofitHelper() {
        retrofits = new SparseArray<>();
        rxRetrofits = new SparseArray<>();

        logInterceptor = new s() {
            @Override
            public aa intercept(s.a chain) throws IOException {
                aa response = chain.a(chain.a());

                // 重新包装响应体
                ab responseBody = ab.a(response.h().a(), response.h().f());
                return response.i().a(responseBody).a();
            }
        };

        // One client is shared by every url type and by both variants. The last constructor
        // argument is 20 * 1024 * 1024 = 20,971,520.
        okHttpClient = new w.a()
                .a(60L, TimeUnit.SECONDS)
                .a(logInterceptor)
                .a(new c_2(SDKConfig.mContext.getExternalCacheDir(), 20 * 1024 * 1024))
                .a();

    }

    /**
     * 创建 Gson 对象
     */
    private e createGson() {

        // Integer, Double and Long are each registered for both the boxed and the primitive class,
        // so fields of either kind go through the same adapter.
        e gson = new f()
                .a(Integer.class, new IntegerDefault0Adapter())
                .a(int.class, new IntegerDefault0Adapter())
                .a(Double.class, new DoubleDefault0Adapter())
                .a(double.class, new DoubleDefault0Adapter())
                .a(Long.class, new LongDefault0Adapter())
                .a(long.class, new LongDefault0Adapter())
                .b();
        return gson;
    }

    /**
     * 生成 Retrofit
     *
     * @param urlType url 类型
     * @return Retrofit
     */
    private l generateRetrofit(int urlType) {

        l retrofit = new l.a()
                .a(getUrlFromType(urlType))
                .a(retrofit2.a.a.a.a(createGson()))
                .a(okHttpClient)
                .a();
        return retrofit;
    }

    /**
     * 生成 支持 RxJava 的 Retrofit
     *
     * @param urlType url 类型
     * @return Retrofit
     */
    private l generateRxRetrofit(int urlType) {

        // Same as generateRetrofit except for the added RxJavaCallAdapterFactory.
        l retrofit = new l.a()
                .a(getUrlFromType(urlType))
                .a(retrofit2.a.a.a.a(createGson()))
                .a(okHttpClient)
                .a(RxJavaCallAdapterFactory.a())
                .a();
        return retrofit;
    }

    /**
     * 获取单例
     *
     * @return RetrofitHelper
     */
    public static RetrofitHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (RetrofitHelper.class) {
                // Checked again under the lock, so two threads that both passed the outer check
                // still create only one instance.
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Any value other than READ_URL or WRITE_URL, such as 0 or 7, resolves to DAO_BASE_URL.
     */
    private String getUrlFromType(int urlType) {
        if (urlType == READ_URL) {
            return Constants.READ_BASE_URL;
        } else if (urlType == WRITE_URL) {
            return Constants.WRITE_BASE_URL;
        } else {
            return Constants.DAO_BASE_URL;
        }
    }

    public ArticleApi getArticleApi(int urlType) {
        return getRetrofit(urlType).a(ArticleApi.class);
    }

    public ArticleApi getArticleRxApi(int urlType) {
        return getRxRetrofit(urlType).a(ArticleApi.class);
    }

    public l getRetrofit(int urlType) {

        // Built on the first request for a type and reused afterward. Types 0 and 3 share
        // DAO_BASE_URL but still get separate entries.
        l retrofit = retrofits.get(urlType);
        if (retrofit == null) {
            retrofit = generateRetrofit(urlType);
            retrofits.put(urlType, retrofit);
        }
        return retrofit;
    }

    public l getRxRetrofit(int urlType) {

        l retrofit = rxRetrofits.get(urlType);
        if (retrofit == null) {
            retrofit = generateRxRetrofit(urlType);
            rxRetrofits.put(urlType, retrofit);
        }
        return retrofit;
    }

}
