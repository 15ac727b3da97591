package com.tencent.mstory2gamer.api.login.data;

/**
 * Body of the platform login call, sent as JSON: the encrypted qq, nickname and avatar url.
 */
public class UserSignRequest {
    private String qq;
    private String nick;
    private String faceUrl;

    public UserSignRequest(String qq, String nick, String faceUrl) {
        this.qq = qq;
        this.nick = nick;
        this.faceUrl = faceUrl;
    }
}
