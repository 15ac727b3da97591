/*
 * Robolectric tests of sharing a web page into a group chat room from WebViewActivity. Each test
 * creates the room as "60001", switches to "60002" to share through the share dialog's chat entry
 * and the friend picker's result, then signs back in as the owner to read the room's rows. The two
 * tests differ only in whether the sharer joined the room before sharing: a non-member's share
 * ends the room with a leave notice and a member's does not.
 */
package com.tencent.mstory2gamer.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.TIMGroupMemberRoleType;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from ImRun's fresh state instead of rooms or
        // sign-ins left by another test.
        ImRun.fresh();
    }

    @Test
    public void webPageSharedToARoomShowsAsACard() {
        // "60001" creates the room and is later opened as its Owner; "60002" shares without ever
        // joining it.
        ImRun.signIn("60001");
        String room = ImRun.createRoom("分享");
        ImRun.signIn("60002");
        WebViewActivity web = AppRun.start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_url", "http://app.example/app/match.html"));
        // The share icon opens a dialog, and its layout_chat entry starts ChooseFriendsActivity
        // for a result, which the next lines read back.
        web.findViewById(R.id.mIvShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_chat).performClick();
        Intent choose = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFriendsActivity.class.getName(), choose.getComponent().getClassName());
        // The picker's answer is built here: one RoleModel whose id is the room and whose type is
        // GROUP_FRIEND, sent as RESULT_OK under the "identify" extra to the request intent read
        // above.
        RoleModel to = new RoleModel();
        to.id = room;
        to.type_friend = RoleModel.GROUP_FRIEND;
        ArrayList<RoleModel> picked = new ArrayList<>();
        picked.add(to);
        shadowOf(web).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("identify", picked));
        // Lets the send finish before the success toast is read.
        AppRun.settle(500);
        assertEquals("转发成功!", ShadowToast.getTextOfLatestToast());

        ImRun.signIn("60001");
        ChatActivity chat = ImRun.group(room, "分享", "60001", TIMGroupMemberRoleType.Owner);
        List<String> rows = ImRun.rows(chat);
        // the sharer joined the room to send and left again
        assertTrue(rows.get(rows.size() - 1).endsWith("退出了群聊"));
        // Drops activities started earlier so that AppRun.nextStarted returns the one opened by
        // the bubble click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The last row is the leave notice, so the shared card is the row before it; with 3 rows
        // this is index 1.
        ImRun.bubble(chat, rows.size() - 2).performClick();
        Intent open = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://app.example/app/match.html", open.getStringExtra("key_url"));
    }

    @Test
    public void aMemberSharingToItsRoomStaysIn() {
        ImRun.signIn("60001");
        String room = ImRun.createRoom("常驻");
        ImRun.signIn("60002");
        // Unlike the first test, the sharer joins the room before sharing.
        ImRun.join(room);
        WebViewActivity web = AppRun.start(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_url", "http://app.example/app/match.html"));
        web.findViewById(R.id.mIvShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_chat).performClick();
        RoleModel to = new RoleModel();
        to.id = room;
        to.type_friend = RoleModel.GROUP_FRIEND;
        ArrayList<RoleModel> picked = new ArrayList<>();
        picked.add(to);
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("identify", picked));
        AppRun.settle(500);
        assertEquals("转发成功!", ShadowToast.getTextOfLatestToast());

        ImRun.signIn("60001");
        List<String> rows = ImRun.rows(ImRun.group(room, "常驻", "60001", TIMGroupMemberRoleType.Owner));
        // the sharer was a member before the share and stays one
        assertFalse(rows.get(rows.size() - 1), rows.get(rows.size() - 1).endsWith("退出了群聊"));
    }
}
