/*
 * Hosts every real-time voice screen and shows exactly one of them, chosen by the RTModel's type.
 * The model comes from BaseApplication when INTENT_KEY_IS_USER_GLOBAL is true, which is how a
 * group call saved by GroupVoiceCallFragment.onDestroy is resumed; otherwise it comes from the
 * intent extra. Pause and resume are forwarded to ILVLiveManager.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import android.os.Bundle;

import com.tencent.livesdk.ILVLiveManager;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.sdk.base.ui.BaseActivity;

public class RTChatActivity extends BaseActivity
{


    public static final String INTENT_KEY_RT_MODEL = "intent_key_rt_role_model";
    public static final String INTENT_KEY_IS_USER_GLOBAL = "intent_key_is_use_global";

    private static final String TAG = "RTChatActivity";


    /**
     * 启动创建一个多人语音聊天
     *
     * @param model
     */
    private void startGroupCallFragment(RTModel model)
    {
        // Each of these starters uses replace on the content view, so only the chosen screen sits
        // in the activity.
        getSupportFragmentManager().beginTransaction().
                replace(android.R.id.content, GroupVoiceCallFragment.newInstance(model)).
                commit();
    }


    /**
     * 启动响应多人语音聊天
     */
    private void startGroupIncomingVoiceCallFragment(RTModel model)
    {
        getSupportFragmentManager().beginTransaction().
                replace(android.R.id.content, GroupIncomingFragment.newInstance(model)).
                commit();
    }

    /**
     * 启动选择添加组员
     */
    private void startAddGroupMember(RTModel model)
    {
        // Unlike the picker opened from the call screen, this one gets no selection listener and
        // is built from getAllFriends.
        getSupportFragmentManager().beginTransaction().
                replace(android.R.id.content, AddMemberFragment.newInstance(
                        model.getGroupId(),
                        model.getAllFriends())).
                commit();
    }

    /**
     * 启动创建一个语音通话
     *
     * @param model
     */
    private void startSendVoiceCallFragment(RTModel model)
    {
        getSupportFragmentManager().beginTransaction().
                replace(android.R.id.content, SingleVoiceCallFragment.newInstance(model)).
                commit();
    }

    /**
     * 启动个响应语音聊天
     *
     * @param model
     */
    private void startSingleIncomingVoiceCallFragment(RTModel model)
    {
        getSupportFragmentManager().beginTransaction().
                replace(android.R.id.content, SingleIncomingFragment.newInstance(model)).
                commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Removes the floating window that a destroyed group call may have left, since the call
        // screen is about to reappear.
        GlobalPopWindowHelper.getInstance().removePopView();
        RTModel rtModel;
        if (getIntent().getBooleanExtra(INTENT_KEY_IS_USER_GLOBAL, false))
        {
            rtModel = BaseApplication.getInstance().getRTModel();
        } else
        {
            rtModel = (RTModel) getIntent().getSerializableExtra(INTENT_KEY_RT_MODEL);
        }

        // With neither a saved nor an extra model there is nothing to show, so the activity closes
        // at once.
        if (rtModel == null)
        {
            finish();
            return;
        }

        // Any type outside 1 to 5 adds no fragment and leaves the activity empty.
        switch (rtModel.getType())
        {
            case 1: //发起私人语音
                startSendVoiceCallFragment(rtModel);
                break;
            case 2://响应私人语音
                startSingleIncomingVoiceCallFragment(rtModel);
                break;
            case 3://发起IM群语音
                startGroupCallFragment(rtModel);
                break;
            case 4://响应IM群语音
                startGroupIncomingVoiceCallFragment(rtModel);
                break;
            case 5://添加组员面板选择
                startAddGroupMember(rtModel);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // The SDK is told about pause and resume alongside the activity's own lifecycle.
        ILVLiveManager.getInstance().onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ILVLiveManager.getInstance().onResume();
    }
}
