/*
 * Forwards SDK member joins and leaves to an EventBus as LiveModel events of type 1 and type 2,
 * with the member array stored under "update_list_key". EventDispatcher reads that key and routes
 * type 1 to memAddRoom and type 2 to memQuiteRoom. A new model and Bundle are built for each
 * callback.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * 成员变化通知回调
 */
public class ILiveMemStatusPromulgator extends ILiveMemStatusBaseListener {

    private EventBus mEventBus;

    public ILiveMemStatusPromulgator(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Override
    public void memberAddRoom(String[] userList) {

        LiveModel model = new LiveModel();
        model.setType(1);
        Bundle bundle = new Bundle();
        bundle.putStringArray("update_list_key", userList);
        model.setBundle(bundle);
        mEventBus.post(model);
    }

    @Override
    public void memberQuite(String[] userList) {

        LiveModel model = new LiveModel();
        model.setType(2);
        Bundle bundle = new Bundle();
        bundle.putStringArray("update_list_key", userList);
        model.setBundle(bundle);
        mEventBus.post(model);
    }
}
