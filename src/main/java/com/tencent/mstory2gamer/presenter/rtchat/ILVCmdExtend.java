/*
 * Integer command codes for a user quitting the room and for success or failure of a move down to
 * the normal role.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

public final class ILVCmdExtend {
    /**
     * 用户主动退出
     */
    public static final int QUITE_ROOM = 0x801;

    /**
     * svdopen down to norm
     */
    public static final int DOWN_NORMAL_SUCCESS = 0x802;

    public static final int DOWN_NORMAL_FAILED = 0x803;
}
