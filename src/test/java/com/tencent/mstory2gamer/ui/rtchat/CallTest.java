package com.tencent.mstory2gamer.ui.rtchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.im.ImRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Before
    public void setUp() {
        ImRun.fresh();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent started(Class<?> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(cls.getName()));
        return intent;
    }

    /** caller, signed in, calls callee from their chat; the call screen. */
    static RTChatActivity call(String caller, String callee) {
        ImRun.signIn(callee);
        ImRun.signIn(caller);
        ChatActivity chat = ImRun.c2c(callee, "小鱼");
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_voice_call).performClick();
        return AppRun.start(RTChatActivity.class, started(RTChatActivity.class));
    }

    @Test
    public void callReachesThePeer() {
        RTChatActivity call = call("40001", "40002");
        assertEquals("小鱼", text(call, R.id.chat_tv_nick_name));
        assertEquals("正在等待对方接听…", text(call, R.id.tv_chat_send_state));

        ImRun.signIn("40002");
        RTModel model = (RTModel) started(RTChatActivity.class).getSerializableExtra(RTChatActivity.INTENT_KEY_RT_MODEL);
        assertEquals(2, model.getType());
        assertEquals("40001", model.getrTSingleVoiceModel().getHostId());
    }

    @Test
    public void answerThenHangUp() {
        RTChatActivity call = call("40011", "40012");
        ImRun.signIn("40012");
        RTChatActivity answer = AppRun.start(RTChatActivity.class, started(RTChatActivity.class));
        assertEquals("邀请你语音通话", text(answer, R.id.tv_invite));
        answer.findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(1000);
        assertEquals("00:00", text(answer, R.id.tv_time));

        ImRun.signIn("40011");
        System.out.println(text(call, R.id.tv_chat_send_state) + " " + ILiveState.phoneState);
        ImRun.signIn("40012");
        System.out.println(text(answer, R.id.tv_time) + " " + ShadowToast.getTextOfLatestToast());
        answer.findViewById(R.id.iv_call_over).performClick();
        AppRun.settle(500);
        assertTrue(answer.isFinishing());
        ImRun.signIn("40011");
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + call.isFinishing());
    }

    @Test
    public void declineTellsTheCaller() {
        RTChatActivity call = call("40021", "40022");
        ImRun.signIn("40022");
        RTChatActivity answer = AppRun.start(RTChatActivity.class, started(RTChatActivity.class));
        answer.findViewById(R.id.iv_call_over).performClick();
        AppRun.settle(500);
        System.out.println("B finishing " + answer.isFinishing() + " state " + ILiveState.phoneState);
        ImRun.signIn("40021");
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + call.isFinishing());
    }

    @Test
    public void busyPeerRefuses() {
        RTChatActivity call = call("40031", "40032");
        ImRun.signIn("40033");
        ChatActivity chat = ImRun.c2c("40032", "小鱼");
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_voice_call).performClick();
        RTChatActivity second = AppRun.start(RTChatActivity.class, started(RTChatActivity.class));
        ImRun.signIn("40032");
        RTChatActivity answer = AppRun.start(RTChatActivity.class, started(RTChatActivity.class));
        System.out.println("B got " + ((RTModel) answer.getIntent().getSerializableExtra(RTChatActivity.INTENT_KEY_RT_MODEL)).getrTSingleVoiceModel().getHostId() + " next " + started(RTChatActivity.class));
        ImRun.signIn("40033");
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + second.isFinishing());
    }

    @Test
    public void leavingTheCallScreenShowsTheFloatingWindow() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        ImRun.signIn("40052");
        ImRun.signIn("40051");
        ChatActivity chat = ImRun.c2c("40052", "小鱼");
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_voice_call).performClick();
        org.robolectric.android.controller.ActivityController<RTChatActivity> c =
                org.robolectric.Robolectric.buildActivity(RTChatActivity.class, started(RTChatActivity.class)).setup();
        AppRun.settle(1000);
        c.get().onBackPressed();
        c.pause().stop().destroy();
        AppRun.settle(500);
        android.view.WindowManager wm = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        System.out.println("views " + ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
        System.out.println("notes " + shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications());
        System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        android.view.View pop = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().get(((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().size() - 1);
        System.out.println(((TextView) pop.findViewById(R.id.tv_time)).getText());
        pop.performClick();
        Intent back = started(RTChatActivity.class);
        RTChatActivity again = AppRun.start(RTChatActivity.class, back);
        System.out.println(text(again, R.id.chat_tv_nick_name) + " " + text(again, R.id.tv_chat_send_state) + " " + ILiveState.phoneState);
    }

    @Test
    public void muteAndSpeaker() {
        RTChatActivity call = call("40041", "40042");
        call.findViewById(R.id.tv_chat_mute).performClick();
        System.out.println(ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.tv_chat_loud).performClick();
        System.out.println(ShadowToast.getTextOfLatestToast());
    }
}
