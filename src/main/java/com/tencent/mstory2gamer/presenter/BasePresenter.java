/*
 * Base contract for presenters, started once by their view.
 */
package com.tencent.mstory2gamer.presenter;

public interface BasePresenter {
    void start();
}
