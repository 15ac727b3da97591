/*
 * Adapts the SDK's endpoint-update callback into two hooks: event 1 goes to memberAddRoom and
 * event 2 to memberQuite, each with the member array. Any other event code is ignored, and the
 * method returns true in every case.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.ilivesdk.ILiveMemStatusLisenter;

/**
 * 底层SDK  成员变化 基类
 */
public abstract class ILiveMemStatusBaseListener implements ILiveMemStatusLisenter {
    @Override
    public boolean onEndpointsUpdateInfo(int event, String[] members) {

        if (event == 1) {
            // 用户加入回调
            memberAddRoom(members);
        }
        if (event == 2) {
            // 用户退出回调
            memberQuite(members);
        }
        return true;
    }


    //用户加入回调
    public abstract void memberAddRoom(String[] userList);

    //用户退出回调
    public abstract void memberQuite(String[] userList);


}
