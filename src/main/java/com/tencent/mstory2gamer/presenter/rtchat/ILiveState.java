/*
 * Process-wide call state shared through static fields: the current phone state and the current
 * room id.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

public final class ILiveState {
    public static final int IEISURE = 0x100;
    public static final int IN_THE_CALL = 0x101;
    public static final int CALLING = 0x102;
    public static int phoneState = IEISURE;

    public static int roomId;

}
