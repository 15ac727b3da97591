/*
 * Tests group voice calls started from a voice room. callFirstMember creates a room as the owner,
 * has each member join, then as owner opens the call screen from the group chat, picks the first
 * listed member and confirms. grid joins the label under each member of the call grid so that one
 * string asserts every member's state. As in CallTest, signing in as another account switches the
 * acting side, and CallTest.started picks up that account's incoming call or returns null when
 * none came.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMGroupMemberRoleType;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.im.ImRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GroupCallTest {

    /**
     * Captured before a test changes the default zone, so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        ImRun.fresh();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The labels of the call grid's members. */
    private static String grid(RTChatActivity call) {
        RecyclerView grid = (RecyclerView) call.findViewById(R.id.recycle_view);
        // Labels are joined by single spaces and trimmed, so two members read like "下麦 未加入"; only
        // children currently laid out are read.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            sb.append(((TextView) grid.getChildAt(i).findViewById(R.id.tv_down_member)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    /** In a room of owner with two members, the owner calls the first member the picker lists. */
    private static RTChatActivity callFirstMember(String owner, String... members) {
        ImRun.signIn(owner);
        String room = ImRun.createRoom("语音");
        // Each member must be signed in itself to join, and the owner signs in again afterwards to
        // place the call.
        for (String m : members) {
            ImRun.signIn(m);
            ImRun.join(room);
        }
        ImRun.signIn(owner);
        RTChatActivity call = AppRun.start(RTChatActivity.class,
                CallTest.callFrom(ImRun.group(room, "语音", owner, TIMGroupMemberRoleType.Owner)));
        RecyclerView picker = (RecyclerView) call.findViewById(R.id.chat_add_member_recycle_view);
        // The picker must list exactly two candidates, so callers pass two members.
        assertEquals(2, picker.getAdapter().getItemCount());
        // The first child is the chosen member; confirming sends the invitation.
        picker.getChildAt(0).performClick();
        call.findViewById(R.id.tv_confirm).performClick();
        AppRun.settle(1000);
        return call;
    }

    @Test
    public void groupCallInvitesTheChosenMember() {
        RTChatActivity call = callFirstMember("50001", "50002", "50003");
        // The chosen member is listed as not yet joined until it answers.
        assertEquals("未加入", grid(call));
        ImRun.signIn("50003");
        // The member who was not picked gets no call intent.
        assertNull(CallTest.started());
        ImRun.signIn("50002");
        RTModel model = (RTModel) CallTest.started().getSerializableExtra(RTChatActivity.INTENT_KEY_RT_MODEL);
        // A group call is type 4 and carries a group model whose host is the owner.
        assertEquals(4, model.getType());
        assertEquals("50001", model.getGroupVoiceModel().getHostId());
    }

    @Test
    public void answeredGroupCallEndsWithTheHost() {
        // a phone half an hour off UTC: the call time still starts at 00:00
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        RTChatActivity call = callFirstMember("50011", "50012", "50013");
        ImRun.signIn("50012");
        RTChatActivity answer = AppRun.start(RTChatActivity.class, CallTest.started());
        assertEquals("邀请你语音通话", CallTest.text(answer, R.id.tv_invite));
        answer.findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(1000);
        // In a group call the clock runs in tv_invite, and the up or down button becomes visible.
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_chat_up_or_down).getVisibility());
        assertEquals("00:", CallTest.timeOf(answer.findViewById(R.id.tv_invite)).substring(0, 3));

        ImRun.signIn("50011");
        // The host's send-state label shows the same mm:ss clock once the member has answered.
        assertTrue(CallTest.text(call, R.id.tv_chat_send_state).matches("\\d\\d:\\d\\d"));
        assertEquals("00:", CallTest.text(call, R.id.tv_chat_send_state).substring(0, 3));
        assertEquals("下麦", grid(call));
        // the host asks the member up; the member's answer reaches the host through the room's group
        ImRun.signIn("50012");
        assertEquals("下麦", CallTest.text(answer, R.id.tv_chat_up_or_down));
        ImRun.signIn("50011");
        assertEquals("上麦", grid(call));
        // The host ending the call closes the member's screen with a toast.
        call.findViewById(R.id.iv_call_over).performClick();
        AppRun.settle(500);
        ImRun.signIn("50012");
        assertTrue(ShadowToast.showedToast("对方已经挂断"));
        assertTrue(answer.isFinishing());
    }

    @Test
    public void memberAddedDuringTheCallIsInvited() {
        RTChatActivity call = callFirstMember("50021", "50022", "50023");
        ImRun.signIn("50022");
        AppRun.start(RTChatActivity.class, CallTest.started()).findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(1000);
        ImRun.signIn("50021");
        // The add button reopens the picker, which now lists only the one member not yet in the
        // call.
        call.findViewById(R.id.iv_add_member).performClick();
        AppRun.settle(1000);
        RecyclerView picker = (RecyclerView) call.findViewById(R.id.chat_add_member_recycle_view);
        assertEquals(1, picker.getAdapter().getItemCount());
        picker.getChildAt(0).performClick();
        call.findViewById(R.id.tv_confirm).performClick();
        AppRun.settle(1000);
        // The joined member stays first and the new invitee is added after it, still not joined.
        assertEquals("下麦 未加入", grid(call));

        ImRun.signIn("50023");
        AppRun.start(RTChatActivity.class, CallTest.started()).findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(1000);
        ImRun.signIn("50021");
        // Once the second member answers, both grid cells show the joined label.
        assertEquals("下麦 下麦", grid(call));
    }
}
