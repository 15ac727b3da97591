/*
 * Lazily builds and caches one Retrofit per URL type, in two variants: plain, and with an RxJava
 * call adapter. A single process-wide instance, created under double-checked locking, owns one
 * OkHttpClient that every Retrofit it builds shares. That client has a 60-second connect timeout,
 * a 20 MB disk cache and a body-rebuilding interceptor. getRetrofit and getRxRetrofit look the
 * type up in their own SparseArray and build only on a miss. getArticleApi and getArticleRxApi
 * then create the ArticleApi proxy from the Retrofit they get back.
 */
package com.tencent.mstory2gamer.api;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mstory2gamer.utils.helper.DoubleDefault0Adapter;
import com.tencent.mstory2gamer.utils.helper.IntegerDefault0Adapter;
import com.tencent.mstory2gamer.utils.helper.LongDefault0Adapter;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 帮助类，提供不同的 url 对应的 Retrofit，一个 url 对应一个唯一的 Retrofit
 */
public final class RetrofitHelper {

    private static final String TAG = "RetrofitHelper";

    /**
     * getUrlFromType maps these codes to base URLs, and any other int falls through to the DAO
     * base URL.
     */
    public static final int READ_URL = 1;

    public static final int WRITE_URL = 2;

    public static final int DAO_URL = 3;

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile RetrofitHelper INSTANCE;

    /**
     * Kept apart from rxRetrofits because the Rx variant adds a call adapter, so one URL type can
     * have two cached Retrofit objects.
     */
    private SparseArray<Retrofit> retrofits;

    private SparseArray<Retrofit> rxRetrofits;

    private Interceptor logInterceptor;
    private OkHttpClient okHttpClient;


    private RetrofitHelper() {
        retrofits = new SparseArray<>();
        rxRetrofits = new SparseArray<>();

        // string() reads and closes the original body, so a new body with the same content type
        // must be attached, or later readers would find the stream already consumed.
        logInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());

                // 重新包装响应体
                ResponseBody responseBody = ResponseBody.create(response.body().contentType(), response.body().string());
                return response.newBuilder().body(responseBody).build();
            }
        };

        // The cache directory comes from SDKConfig.mContext, so that context must be set before
        // the first getInstance call.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor)
                .cache(new Cache(SDKConfig.mContext.getExternalCacheDir(), 20 * 1024 * 1024))
                .build();

    }

    /**
     * 创建 Gson 对象
     */
    private Gson createGson() {

        // Gson matches registered adapters by exact type, so boxed and primitive classes are each
        // registered; with only Integer.class registered, int fields would keep the default
        // adapter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(long.class, new LongDefault0Adapter())
                .create();
        return gson;
    }

    /**
     * 生成 Retrofit
     *
     * @param urlType url 类型
     * @return Retrofit
     */
    private Retrofit generateRetrofit(int urlType) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getUrlFromType(urlType))
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .client(okHttpClient)
                .build();
        return retrofit;
    }

    /**
     * 生成 支持 RxJava 的 Retrofit
     *
     * @param urlType url 类型
     * @return Retrofit
     */
    private Retrofit generateRxRetrofit(int urlType) {

        // Same as generateRetrofit, plus the RxJava call adapter, so interface methods may return
        // RxJava types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getUrlFromType(urlType))
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * 获取单例
     *
     * @return RetrofitHelper
     */
    public static RetrofitHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
        if (INSTANCE == null) {
            synchronized (RetrofitHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * For example, 2 gives WRITE_BASE_URL, while 0 or 5 give DAO_BASE_URL.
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

    /**
     * Retrofit builds a new proxy on each call; only the Retrofit behind it is cached.
     */
    public ArticleApi getArticleApi(int urlType) {
        return getRetrofit(urlType).create(ArticleApi.class);
    }

    public ArticleApi getArticleRxApi(int urlType) {
        return getRxRetrofit(urlType).create(ArticleApi.class);
    }

    public Retrofit getRetrofit(int urlType) {

        // Keyed by the raw type, not the resolved URL, so types 3 and 7 each get their own
        // Retrofit for the same DAO base URL.
        Retrofit retrofit = retrofits.get(urlType);
        if (retrofit == null) {
            retrofit = generateRetrofit(urlType);
            retrofits.put(urlType, retrofit);
        }
        return retrofit;
    }

    public Retrofit getRxRetrofit(int urlType) {

        Retrofit retrofit = rxRetrofits.get(urlType);
        if (retrofit == null) {
            retrofit = generateRxRetrofit(urlType);
            rxRetrofits.put(urlType, retrofit);
        }
        return retrofit;
    }

}
