/*
 * Empty marker interface that view interfaces such as ChatView extend.
 */
package com.tencent.mstory2gamer.presenter.im.viewfeatures;

public interface MvpView {
}
