// Stand-in for the iLive SDK's entry point: initialisation (app id, account type) and the audio controls.
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.av.sdk.AVAudioCtrl;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AVAudioCtrl mAudioCtrl = new AVAudioCtrl();
    private Context mContext;
    private int mAppId;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
        mContext = context.getApplicationContext();
        mAppId = appId;
    }

    public boolean isInitialised() {
        return mContext != null && mAppId != 0;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return mAudioCtrl;
    }
}
