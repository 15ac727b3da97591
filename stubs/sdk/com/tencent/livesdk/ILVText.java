// Stand-in for the iLive SDK's text message in a room or between two ids.
package com.tencent.livesdk;

public class ILVText {
    public enum ILVTextType {
        eC2CMsg, eGroupMsg
    }

    private final String mText;

    ILVText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
