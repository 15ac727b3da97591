/*
 * Handles the callee side of a two-person real-time voice call as a lazily created singleton that
 * implements LiveOptions. Role changes go through ILVLiveManager: accepting an invite raises the
 * local user to a speaking member and reports the outcome to the inviter, and closing it lowers
 * the role again. The room-exit callbacks compare departing ids with the host id of the
 * single-voice model held by BaseApplication. On a match they tell the user, remove the global
 * pop-up and leave the room.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.ui.rtchat.GlobalPopWindowHelper;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;

/**
 * 实时语音二个人来电
 */
public class SingleVoiceIncomingPerformer implements LiveOptions{

    private static final String TAG = "SingleVoiceIncomingPerformer";


    private static SingleVoiceIncomingPerformer instance;
    private SingleVoiceIncomingPerformer(){}
    /**
     * The instance is built on the first call; the null check is repeated inside the synchronized
     * block so that concurrent first calls still create only one object.
     */
    public static SingleVoiceIncomingPerformer getInstance(){
        if (instance == null){
            synchronized (SingleVoiceCallPerformer.class){
                if (instance == null){
                    instance =  new SingleVoiceIncomingPerformer();

                }
            }
        }
        return instance;
    }



    /**
     * Both hang-up paths in this class leave the room through this method, which hands the work to
     * IliveUtil.
     */
    private void quiteRoom(){
        IliveUtil.quiteRoom();

    }

    @Override
    public void invite(final String id) {
        // Both outcomes send a C2C result message to id, so the inviter learns whether the
        // promotion worked; only a failure also shows a toast with the SDK error text and code.
        ILVLiveManager.getInstance().upToVideoMember("Livemaple", false, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                IliveUtil.sendC2cUpMemberResult(true,id);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                IliveUtil.sendC2cUpMemberResult(false,id);
                ToastUtil.showToast(SDKConfig.getContext(), "上麦失败:" + errMsg + "\n"+ "errCode:" + errCode);

            }
        });
    }

    @Override
    public void inviteClose(String id) {
        // The id argument is not passed on; a successful demotion does nothing more, and a failure
        // only shows a toast.
        ILVLiveManager.getInstance().downToNorMember("Livefeihan", new ILiveCallBack<ILVChangeRoleRes>(){
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.showToast(SDKConfig.getContext(), "下麦失败:" + errMsg + "\n"+ "errCode:" + errCode);
            }
        });
    }

    @Override
    public void memCustomQuiteRoom(String id) {
        // id must be non-null, since equals is called on it; any id other than the host's is
        // ignored.
        if (id.equals(BaseApplication.getInstance().getRTModel().getrTSingleVoiceModel().getHostId()))
        {
            ToastUtil.showToast(SDKConfig.getContext(),"对方挂断");
            GlobalPopWindowHelper.getInstance().removePopView();
            quiteRoom();
        }
    }
    @Override
    public void memQuiteRoom(String[] ids) {
        // The model is fetched once before the loop, and the break stops the scan at the first id
        // that matches the host, so the notice and room exit run at most once per call even if the
        // host id appears twice.
        RTModel model = BaseApplication.getInstance().getRTModel();
        for (String id : ids)
        {
            if(id.equals(model.getrTSingleVoiceModel().getHostId())){
                ToastUtil.showToast(SDKConfig.getContext(),"对方已经挂断");
                GlobalPopWindowHelper.getInstance().removePopView();
                quiteRoom();
                break;
            }
        }

    }

    /**
     * This and the remaining callbacks have empty bodies, so these events cause no action in the
     * incoming single-call flow.
     */
    @Override
    public void singleVoiceAck(RTSingleVoiceModel rtSingleVoiceModel) {
    }

    @Override
    public void groupVoiceAck(RTGroupVoiceAckModel rtGroupVoiceAckModel) {
    }

    @Override
    public void groupVoiceAddMember(RTGroupVoiceModel rtGroupVoiceModel) {
    }

    @Override
    public void memAddRoom(String[] ids) {
    }

    @Override
    public void memAgreeUp(String id) {
    }

    @Override
    public void memAgreeDown(String id) {
    }

    @Override
    public void memDisAgreeUp(String id) {
    }

    @Override
    public void memDisAgreeDown(String id) {
    }


}
