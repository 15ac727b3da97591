// Stand-in for the iLive SDK's room options: the role to take, mic and speaker, and the member listener (no camera, video, rights or IM group here).
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveMemStatusLisenter;

public class ILVLiveRoomOption {
    String mRole = "";
    boolean mAutoMic;
    boolean mAutoSpeaker;
    ILiveMemStatusLisenter mMemberListener;

    /** The host's id names the room's creator; rooms here are found by their number alone. */
    public ILVLiveRoomOption(String hostId) {
    }

    public ILVLiveRoomOption controlRole(String role) {
        mRole = role;
        return this;
    }

    /** No IM group is tied to a room here. */
    public ILVLiveRoomOption imGroupId(String groupId) {
        return this;
    }

    public ILVLiveRoomOption imsupport(boolean support) {
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean on) {
        mAutoMic = on;
        return this;
    }

    public ILVLiveRoomOption autoSpeaker(boolean on) {
        mAutoSpeaker = on;
        return this;
    }

    public ILVLiveRoomOption autoCamera(boolean on) {
        return this;
    }

    public ILVLiveRoomOption autoFocus(boolean on) {
        return this;
    }

    public ILVLiveRoomOption authBits(long bits) {
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int mode) {
        return this;
    }

    public ILVLiveRoomOption setRoomMemberStatusLisenter(ILiveMemStatusLisenter listener) {
        mMemberListener = listener;
        return this;
    }
}
