package com.tencent.mstory2gamer.ui.rtchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMGroupMemberRoleType;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupCallTest {

    @Before
    public void setUp() {
        ImRun.fresh();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = (TextView) row.findViewById(R.id.im_friend_tv_nick_name);
            if (t == null) t = (TextView) row.findViewById(R.id.tv_down_member);
            sb.append(t == null ? "?" : t.getText()).append(',');
        }
        return sb.toString();
    }

    @Test
    public void groupCall() {
        ImRun.signIn("50001");
        String room = ImRun.createRoom("语音");
        ImRun.signIn("50002");
        ImRun.join(room);
        ImRun.signIn("50003");
        ImRun.join(room);
        ImRun.signIn("50001");
        ChatActivity chat = ImRun.group(room, "语音", "50001", TIMGroupMemberRoleType.Owner);
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_voice_call).performClick();
        RTChatActivity pick = AppRun.start(RTChatActivity.class, CallTest.started(RTChatActivity.class));
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.chat_add_member_recycle_view);
        System.out.println("pick " + rows(list));
        list.getChildAt(0).performClick();
        pick.findViewById(R.id.tv_confirm).performClick();
        AppRun.settle(1000);
        RecyclerView grid = (RecyclerView) pick.findViewById(R.id.recycle_view);
        System.out.println(text(pick.getWindow().getDecorView(), R.id.tv_chat_send_state) + " grid " + rows(grid) + " state " + ILiveState.phoneState);

        ImRun.signIn("50003");
        System.out.println("50003 next " + CallTest.started(RTChatActivity.class));
        ImRun.signIn("50002");
        android.content.Intent in = CallTest.started(RTChatActivity.class);
        System.out.println("50002 next " + in);
        RTChatActivity answer = AppRun.start(RTChatActivity.class, in);
        System.out.println(text(answer.getWindow().getDecorView(), R.id.chat_tv_nick_name) + "|" + text(answer.getWindow().getDecorView(), R.id.tv_invite));
        answer.findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(1000);
        System.out.println("answered " + text(answer.getWindow().getDecorView(), R.id.tv_invite) + " up " + answer.findViewById(R.id.tv_chat_up_or_down).getVisibility() + " " + text(answer.getWindow().getDecorView(), R.id.tv_chat_up_or_down));

        ImRun.signIn("50001");
        System.out.println("host " + text(pick.getWindow().getDecorView(), R.id.tv_chat_send_state) + " grid " + rows(grid));
        ImRun.signIn("50002");
        System.out.println("answered " + text(answer.getWindow().getDecorView(), R.id.tv_invite) + " " + text(answer.getWindow().getDecorView(), R.id.tv_chat_up_or_down));
        ImRun.signIn("50001");
        System.out.println("host " + text(pick.getWindow().getDecorView(), R.id.tv_chat_send_state) + " grid " + rows(grid));
        pick.findViewById(R.id.iv_call_over).performClick();
        AppRun.settle(500);
        ImRun.signIn("50002");
        System.out.println("after hangup " + answer.isFinishing() + " " + ShadowToast.getTextOfLatestToast());
    }
}
