// Stand-in for the iLive SDK's custom command: a code and a parameter sent to an id or a group.
package com.tencent.livesdk;

public class ILVCustomCmd {
    int mCmd;
    ILVText.ILVTextType mType = ILVText.ILVTextType.eC2CMsg;
    String mDestId = "";
    String mParam = "";

    public void setCmd(int cmd) {
        mCmd = cmd;
    }

    public int getCmd() {
        return mCmd;
    }

    public void setType(ILVText.ILVTextType type) {
        mType = type;
    }

    public void setDestId(String destId) {
        mDestId = destId;
    }

    public void setParam(String param) {
        mParam = param;
    }
}
