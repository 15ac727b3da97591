package com.tencent.mstory2gamer.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMGroupMemberRoleType;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Before
    public void setUp() {
        ImRun.fresh();
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen of class cls that the app started, started the same way. */
    private static <T extends Activity> T next(Class<T> cls) {
        Intent intent;
        // Started intents for other classes are consumed and dropped, so a later next() cannot
        // find them; if none matches, the loop ends with a null intent, which is passed on to
        // AppRun.start.
        do {
            intent = AppRun.nextStarted();
        } while (intent != null && !intent.getComponent().getClassName().equals(cls.getName()));
        return AppRun.start(cls, intent);
    }

    /** A room made by owner that the members joined; the owner is signed in again at the end. */
    private static String room(String name, String owner, String... members) {
        // The owner signs in first so the room is created as theirs; e.g. room("管理", "30031",
        // "30032", "30033") yields a room of three, owner included.
        ImRun.signIn(owner);
        String room = ImRun.createRoom(name);
        for (String m : members) {
            // join acts as whoever is signed in, so each member must sign in before joining.
            ImRun.signIn(m);
            ImRun.join(room);
        }
        // Ends as the owner so the caller's next step runs as the owner.
        ImRun.signIn(owner);
        return room;
    }

    /** The owner's room chat and its settings screen, opened from the chat's settings icon. */
    private static GroupSettingActivity settings(ChatActivity chat) {
        // The click queues the settings intent, and next() then picks it off the started-activity
        // queue.
        chat.findViewById(R.id.mIvSetting).performClick();
        return next(GroupSettingActivity.class);
    }

    private static ListView list(Activity a, int id, String search) {
        ListView list = (ListView) a.findViewById(id);
        ((TextView) a.findViewById(R.id.mEtClear)).setText(search);
        // The search reads mEtClear, which is why it is filled before the click; an empty string
        // shows the unfiltered list.
        a.findViewById(R.id.mBtnSearch).performClick();
        AppRun.settle(300);
        return list;
    }

    @Test
    public void roomChatAndLeaving() {
        String room = room("钓鱼交流", "30001", "30002");
        ImRun.signIn("30002");
        Intent open = ImRun.group(room, "钓鱼交流", "30001", TIMGroupMemberRoleType.Normal).getIntent();
        // Built with an ActivityController rather than ImRun.group so the test can drive pause,
        // stop and destroy itself.
        org.robolectric.android.controller.ActivityController<ChatActivity> member = Robolectric.buildActivity(ChatActivity.class, open).setup();
        AppRun.settle(1000);
        assertEquals("钓鱼交流", text(member.get(), R.id.tilte_text));
        ImRun.send(member.get(), "大家好");
        // Destroying the member's chat is expected to broadcast broad_cast_chat_room and post the
        // member's leave notice to the room.
        member.pause().stop().destroy();
        AppRun.settle(500);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "broad_cast_chat_room".equals(i.getAction())));

        ImRun.signIn("30001");
        List<String> rows = ImRun.rows(ImRun.group(room, "钓鱼交流", "30001", TIMGroupMemberRoleType.Owner));
        // Rows join visible texts with spaces, so the sender id precedes the message; the leave
        // notice must be the last row.
        assertEquals("30002 大家好", rows.get(rows.size() - 2));
        assertTrue(rows.get(rows.size() - 1).endsWith("退出了群聊"));
    }

    @Test
    public void settingsNameAndNoticeWithLink() {
        String room = room("综合", "30011", "30012");
        ChatActivity chat = ImRun.group(room, "综合", "30011", TIMGroupMemberRoleType.Owner);
        GroupSettingActivity settings = settings(chat);
        assertEquals("综合", text(settings, R.id.group_name));
        // Two members: the owner 30011 and the joined 30012.
        assertEquals("成员数：2人", text(settings, R.id.group_member_num));
        assertEquals("管理员 : 30011", text(settings, R.id.creater));

        settings.findViewById(R.id.btn_set_name).performClick();
        GroupNameEditActivity name = next(GroupNameEditActivity.class);
        ((TextView) name.findViewById(R.id.edit_input)).setText("钓鱼大会");
        name.findViewById(R.id.btn_submit).performClick();
        AppRun.settle(500);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isFinishing());

        settings.findViewById(R.id.btn_set_notice).performClick();
        GroupNotificationEditActivity notice = next(GroupNotificationEditActivity.class);
        ((TextView) notice.findViewById(R.id.edit_input)).setText("周六比赛");
        ((TextView) notice.findViewById(R.id.edit_input_url)).setText("周六 比赛");
        notice.findViewById(R.id.btn_submit).performClick();
        AppRun.settle(100);
        assertEquals("请输入合法的URL地址!", ShadowToast.getTextOfLatestToast());
        ((TextView) notice.findViewById(R.id.edit_input_url)).setText("http://www.game.example/match");
        notice.findViewById(R.id.btn_submit).performClick();
        AppRun.settle(500);
        assertTrue(notice.isFinishing());

        settings.finish();
        // Robolectric does not deliver results by itself, so the chat gets a cancelled result by
        // hand and must still refresh its title.
        shadowOf(chat).receiveResult(new Intent(chat, GroupSettingActivity.class), Activity.RESULT_CANCELED, null);
        AppRun.settle(500);
        assertEquals("钓鱼大会", text(chat, R.id.tilte_text));
        ImRun.signIn("30012");
        // The intent still carries the old name "综合", so the asserted title must come from the
        // server, not the intent.
        ChatActivity member = ImRun.group(room, "综合", "30011", TIMGroupMemberRoleType.Normal);
        assertEquals("钓鱼大会", text(member, R.id.tilte_text));
        assertEquals("公告：周六比赛", text(member, R.id.text_notice));
        member.findViewById(R.id.text_notice).performClick();
        // Tapping the notice is expected to start WebViewActivity with the notice's URL under
        // key_url.
        Intent link = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://www.game.example/match", link.getStringExtra("key_url"));
    }

    @Test
    public void ownerMutesASenderFromTheChat() {
        String room = room("禁言", "30021", "30022");
        ImRun.signIn("30022");
        ChatActivity chat = ImRun.group(room, "禁言", "30021", TIMGroupMemberRoleType.Normal);
        ImRun.send(chat, "刷屏");
        ImRun.signIn("30021");
        ChatActivity owner = ImRun.group(room, "禁言", "30021", TIMGroupMemberRoleType.Owner);
        ListView list = (ListView) owner.findViewById(R.id.list);
        // The second-to-last visible child is taken as the member's message row; long-pressing its
        // avatar opens the owner's mute panel.
        list.getChildAt(list.getChildCount() - 2).findViewById(R.id.leftAvatar).performLongClick();
        assertEquals(View.VISIBLE, owner.findViewById(R.id.set_silence_view).getVisibility());
        owner.findViewById(R.id.btn_30m).performClick();
        AppRun.settle(500);
        assertEquals("禁言成功！", ShadowToast.getTextOfLatestToast());

        ImRun.signIn("30022");
        ChatActivity again = ImRun.group(room, "禁言", "30021", TIMGroupMemberRoleType.Normal);
        ImRun.send(again, "再刷");
        // A muted sender gets the failure toast, and the row shows its sendError mark.
        assertEquals("发送失败:你已被禁言", ShadowToast.getTextOfLatestToast());
        ListView rows = (ListView) again.findViewById(R.id.list);
        View failed = rows.getChildAt(rows.getChildCount() - 2).findViewById(R.id.sendError);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // Tapping the error mark offers a resend; confirming retries, which must fail the same
        // way.
        failed.performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(500);
        assertEquals("发送失败:你已被禁言", ShadowToast.getTextOfLatestToast());
        // Exactly one "再刷" row must remain, so the retry reuses the failed row instead of adding
        // one.
        assertEquals(1, ImRun.rows(again).stream().filter(r -> r.endsWith("再刷")).count());
    }

    @Test
    public void muteListAndNewAdmin() {
        String room = room("管理", "30031", "30032", "30033");
        GroupSettingActivity settings = settings(ImRun.group(room, "管理", "30031", TIMGroupMemberRoleType.Owner));
        settings.findViewById(R.id.btn_set_notalk).performClick();
        GroupSilenceActivity mute = next(GroupSilenceActivity.class);
        ListView members = list(mute, R.id.list_view, "30032");
        // The adapter holds two entries besides members; searching "30032" gives a count of 3, so
        // 3 − 2 = 1 match.
        assertEquals(1, members.getAdapter().getCount() - 2);
        // Position 1 is the first member after the leading extra entry.
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        mute.findViewById(R.id.btn_2h).performClick();
        AppRun.settle(300);
        assertEquals("禁言成功！", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_set_admin).performClick();
        // The admin picker is the same GroupSilenceActivity, opened from a different button.
        GroupSilenceActivity admins = next(GroupSilenceActivity.class);
        members = list(admins, R.id.list_view, "30033");
        members.performItemClick(members.getAdapter().getView(1, null, members), 1, 1);
        admins.findViewById(R.id.set_admin).performClick();
        AppRun.settle(300);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.btn_set_admin).performClick();
        // With an empty search the admin list holds one member: the 30033 just set.
        assertEquals(1, list(next(GroupSilenceActivity.class), R.id.list_view, "").getAdapter().getCount() - 2);
    }

    @Test
    public void clearMembers() {
        String room = room("清空", "30041", "30042", "30043");
        ChatActivity chat = ImRun.group(room, "清空", "30041", TIMGroupMemberRoleType.Owner);
        GroupSettingActivity settings = settings(chat);
        settings.findViewById(R.id.btn_clear_member).performClick();
        AppRun.settle(500);
        // Clearing must toast, finish both settings and chat, and leave only the owner, so the
        // reopened settings show 1 member.
        assertEquals("已清空成员！", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertTrue(chat.isFinishing());
        assertEquals("成员数：1人", text(settings(ImRun.group(room, "清空", "30041", TIMGroupMemberRoleType.Owner)), R.id.group_member_num));
    }

    @Test
    public void closeReopenAndDissolveTheRoom() {
        String room = room("重开", "30071", "30072");
        ImRun.signIn("30072");
        ChatActivity open = ImRun.group(room, "重开", "30071", TIMGroupMemberRoleType.Normal);
        ImRun.signIn("30071");
        ChatActivity chat = ImRun.group(room, "重开", "30071", TIMGroupMemberRoleType.Owner);
        GroupSettingActivity closing = settings(chat);
        // The button label shows the room's state: "全员禁言" while open, "解除全员禁言" while closed.
        assertEquals("全员禁言", text(closing, R.id.btn_close));
        closing.findViewById(R.id.btn_close).performClick();
        AppRun.settle(1500);
        assertTrue(ShadowToast.showedToast("当前聊天室已关闭！"));
        assertTrue(closing.isFinishing());
        assertTrue(chat.isFinishing());
        ImRun.signIn("30072");
        // Closing the room must reach the member's already open chat and finish it.
        assertTrue(open.isFinishing());
        // Opened with state CLOSE, as the room list would give it; the member must see the silence
        // panel, the owner must not.
        ChatActivity member = ImRun.group(room, "重开", "30071", TIMGroupMemberRoleType.Normal, "CLOSE");
        assertEquals(View.VISIBLE, member.findViewById(R.id.silence_panel).getVisibility());

        ImRun.signIn("30071");
        ChatActivity owner = ImRun.group(room, "重开", "30071", TIMGroupMemberRoleType.Owner, "CLOSE");
        assertEquals(View.GONE, owner.findViewById(R.id.silence_panel).getVisibility());
        GroupSettingActivity settings = settings(owner);
        assertEquals("解除全员禁言", text(settings, R.id.btn_close));
        settings.findViewById(R.id.btn_close).performClick();
        AppRun.settle(1500);
        assertTrue(ShadowToast.showedToast("当前聊天室已打开！"));
        ImRun.signIn("30072");
        // Reopening must hide the panel in the member's existing chat without reopening it.
        assertEquals(View.GONE, member.findViewById(R.id.silence_panel).getVisibility());

        ImRun.signIn("30071");
        // btn_quite dissolves the room, which must finish the member's chat too.
        settings(ImRun.group(room, "重开", "30071", TIMGroupMemberRoleType.Owner)).findViewById(R.id.btn_quite).performClick();
        AppRun.settle(1500);
        assertTrue(ShadowToast.showedToast("当前聊天室已解散！"));
        ImRun.signIn("30072");
        assertTrue(member.isFinishing());
    }

    @Test
    public void memberListSearch() {
        String room = room("成员", "30061", "30062", "30063");
        GroupSettingActivity settings = settings(ImRun.group(room, "成员", "30061", TIMGroupMemberRoleType.Owner));
        // The room has three members, yet the label must read one online.
        assertEquals("在线1人 >", text(settings, R.id.num));
        settings.findViewById(R.id.num).performClick();
        GroupMemberListActivity members = next(GroupMemberListActivity.class);
        ListView list = (ListView) members.findViewById(R.id.list_view);
        // Three members (owner and two joined), after subtracting the two extra entries.
        assertEquals(3, list.getAdapter().getCount() - 2);
        // A pull-down refresh before the search; the filtered list must still hold just the one
        // match.
        ImRun.pullDown(list);
        assertEquals(1, list(members, R.id.list_view, "30062").getAdapter().getCount() - 2);
    }
}
