/*
 * Base contract for views: receive a presenter and display errors.
 */
package com.tencent.mstory2gamer.presenter;

import com.tencent.sdk.base.model.ErrorItem;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
    void getError(ErrorItem errorItem);
}
