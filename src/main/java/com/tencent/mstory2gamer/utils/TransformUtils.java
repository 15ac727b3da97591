/*
 * Supplies a reusable RxJava transformer, applied with compose, that runs an Observable's work on
 * the io scheduler and delivers its results on the Android main thread.
 */
package com.tencent.mstory2gamer.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {

    /**
     * Subscribes on the io scheduler and observes on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
