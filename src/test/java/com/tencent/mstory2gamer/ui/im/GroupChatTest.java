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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(cls.getName()));
        return AppRun.start(cls, intent);
    }

    /** Room made by owner with the members joined; the owner is signed in again at the end. */
    private static String room(String name, String owner, String... members) {
        ImRun.signIn(owner);
        String room = ImRun.createRoom(name);
        for (String m : members) {
            ImRun.signIn(m);
            ImRun.join(room);
        }
        ImRun.signIn(owner);
        return room;
    }

    @Test
    public void roomChat() {
        String room = room("钓鱼交流", "30001", "30002");
        ImRun.signIn("30002");
        ChatActivity chat = ImRun.group(room, "钓鱼交流", "30001", TIMGroupMemberRoleType.Normal);
        assertEquals("钓鱼交流", text(chat, R.id.tilte_text));
        ImRun.send(chat, "大家好");
        System.out.println(ImRun.rows(chat));

        ImRun.signIn("30001");
        ChatActivity owner = ImRun.group(room, "钓鱼交流", "30001", TIMGroupMemberRoleType.Owner);
        System.out.println(ImRun.rows(owner));
    }

    @Test
    public void settingsNameAndNotice() {
        String room = room("综合", "30011", "30012");
        ChatActivity chat = ImRun.group(room, "综合", "30011", TIMGroupMemberRoleType.Owner);
        chat.findViewById(R.id.mIvSetting).performClick();
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        System.out.println(text(settings, R.id.group_name) + "|" + text(settings, R.id.group_member_num) + "|" + text(settings, R.id.creater) + "|" + text(settings, R.id.num));

        settings.findViewById(R.id.btn_set_name).performClick();
        GroupNameEditActivity name = next(settings, GroupNameEditActivity.class);
        ((TextView) name.findViewById(R.id.edit_input)).setText("钓鱼大会");
        name.findViewById(R.id.btn_submit).performClick();
        AppRun.settle(500);
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + name.isFinishing());

        settings.findViewById(R.id.btn_set_notice).performClick();
        GroupNotificationEditActivity notice = next(settings, GroupNotificationEditActivity.class);
        ((TextView) notice.findViewById(R.id.edit_input)).setText("周六比赛");
        ((TextView) notice.findViewById(R.id.edit_input_url)).setText("http://www.game.example/match");
        notice.findViewById(R.id.btn_submit).performClick();
        AppRun.settle(500);
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + notice.isFinishing());
        settings.finish();
        shadowOf(chat).receiveResult(new Intent(chat, GroupSettingActivity.class), Activity.RESULT_CANCELED, null);
        AppRun.settle(500);
        System.out.println(text(chat, R.id.tilte_text) + "|" + text(chat, R.id.text_notice));
        chat.findViewById(R.id.text_notice).performClick();
        System.out.println(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ImRun.signIn("30012");
        ChatActivity member = ImRun.group(room, "综合", "30011", TIMGroupMemberRoleType.Normal);
        System.out.println(text(member, R.id.tilte_text) + "|" + text(member, R.id.text_notice));
    }

    @Test
    public void muteFromTheChat() {
        String room = room("禁言", "30021", "30022");
        ImRun.signIn("30022");
        ChatActivity chat = ImRun.group(room, "禁言", "30021", TIMGroupMemberRoleType.Normal);
        ImRun.send(chat, "刷屏");
        ImRun.signIn("30021");
        ChatActivity owner = ImRun.group(room, "禁言", "30021", TIMGroupMemberRoleType.Owner);
        ListView list = (ListView) owner.findViewById(R.id.list);
        View row = list.getChildAt(list.getChildCount() - 2);
        row.findViewById(R.id.leftAvatar).performLongClick();
        System.out.println("silence " + owner.findViewById(R.id.set_silence_view).getVisibility());
        owner.findViewById(R.id.btn_30m).performClick();
        AppRun.settle(500);
        System.out.println(ShadowToast.getTextOfLatestToast());
        ImRun.signIn("30022");
        ImRun.send(chat, "再刷");
        System.out.println(ShadowToast.getTextOfLatestToast());
        System.out.println(ImRun.rows(chat));
    }

    @Test
    public void muteAndAdminLists() {
        String room = room("管理", "30031", "30032", "30033");
        ChatActivity chat = ImRun.group(room, "管理", "30031", TIMGroupMemberRoleType.Owner);
        chat.findViewById(R.id.mIvSetting).performClick();
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        settings.findViewById(R.id.btn_set_admin).performClick();
        GroupSilenceActivity admins = next(settings, GroupSilenceActivity.class);
        ListView list = (ListView) admins.findViewById(R.id.list_view);
        System.out.println("members " + list.getAdapter().getCount());
        ((TextView) admins.findViewById(R.id.mEtClear)).setText("30033");
        admins.findViewById(R.id.mBtnSearch).performClick();
        AppRun.settle(300);
        System.out.println("found " + list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        admins.findViewById(R.id.set_admin).performClick();
        AppRun.settle(300);
        System.out.println(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearMembers() {
        String room = room("清空", "30041", "30042", "30043");
        ChatActivity chat = ImRun.group(room, "清空", "30041", TIMGroupMemberRoleType.Owner);
        chat.findViewById(R.id.mIvSetting).performClick();
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        settings.findViewById(R.id.btn_clear_member).performClick();
        AppRun.settle(500);
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + settings.isFinishing() + " " + chat.isFinishing());
    }

    @Test
    public void closeReopenAndDissolve() {
        String room = room("关闭", "30051", "30052");
        ImRun.signIn("30052");
        ChatActivity member = ImRun.group(room, "关闭", "30051", TIMGroupMemberRoleType.Normal);
        ImRun.signIn("30051");
        ChatActivity chat = ImRun.group(room, "关闭", "30051", TIMGroupMemberRoleType.Owner);
        chat.findViewById(R.id.mIvSetting).performClick();
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        System.out.println(text(settings, R.id.btn_close));
        settings.findViewById(R.id.btn_close).performClick();
        AppRun.settle(1500);
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + settings.isFinishing() + " " + chat.isFinishing());
        ImRun.signIn("30052");
        System.out.println(ShadowToast.getTextOfLatestToast() + " member " + member.isFinishing());
    }

    @Test
    public void memberList() {
        String room = room("成员", "30061", "30062", "30063");
        ChatActivity chat = ImRun.group(room, "成员", "30061", TIMGroupMemberRoleType.Owner);
        chat.findViewById(R.id.mIvSetting).performClick();
        GroupSettingActivity settings = next(chat, GroupSettingActivity.class);
        settings.findViewById(R.id.num).performClick();
        GroupMemberListActivity members = next(settings, GroupMemberListActivity.class);
        ListView list = (ListView) members.findViewById(R.id.list_view);
        System.out.println("members " + (list.getAdapter().getCount()));
        ((TextView) members.findViewById(R.id.mEtClear)).setText("30062");
        members.findViewById(R.id.mBtnSearch).performClick();
        AppRun.settle(300);
        System.out.println("found " + list.getAdapter().getCount());
    }
}
