/*
 * A Robolectric test that takes an admin id through the friend tab's add button into
 * CreateChatRoomActivity. An empty name is refused with a toast. A named room finishes the screen
 * and sends one "broad_cast_chat_room" broadcast. The server's room list then has three rooms, and
 * the public group info of the third holds the name and face URL typed in.
 */
package com.tencent.mstory2gamer.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatRoom;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateChatRoomTest {

    @Test
    public void anAdminCreatesAChatRoom() {
        TabhostActivity tabs = IndexRun.tabs("100000001"); // one of the chat-room admins
        tabs.findViewById(R.id.radio_friend).performClick();
        AppRun.settle(1000);
        // Discards the activities started during launch, so the started call below sees only the
        // intent from the add button.
        IndexRun.drain();
        View add = tabs.getSupportFragmentManager().findFragmentByTag("fragment_friend").getView().findViewById(R.id.ic_add_chat_room);
        // For this id the add button must be shown; the test fails here for a non-admin id.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Robolectric only records started intents, so the intent is checked for its class and
        // then launched here by hand.
        CreateChatRoomActivity create = AppRun.start(CreateChatRoomActivity.class, IndexRun.started(CreateChatRoomActivity.class));
        // No name has been typed yet, so this first OK is expected to be refused with the toast
        // below.
        create.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(100);
        assertEquals("请输入聊天室名称!", ShadowToast.getTextOfLatestToast());

        List<String> told = new ArrayList<>();
        // Registered before the second OK, so the broadcast sent on success is counted; a size of
        // 1 means exactly one broadcast of that action.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getAction());
            }
        }, new IntentFilter("broad_cast_chat_room"));
        ((EditText) create.findViewById(R.id.edit_name)).setText("钓鱼交流二群");
        ((EditText) create.findViewById(R.id.edit_photo_url)).setText("http://images.example/stub/room/3.png");
        create.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(2000);
        assertTrue(create.isFinishing());
        assertEquals(1, told.size());

        List<String> rooms = new ArrayList<>();
        // The room list arrives through a callback that fills rooms, so the settle below has to
        // run before the count is read.
        QQGameInfoHelper.chatRoomList((o, e, r) -> {
            for (ChatRoom room : r.getChatRoomList()) {
                rooms.add(room.getGroupId());
            }
        });
        AppRun.settle(1000);
        // The new room is expected to be the last of three, so index 2 is queried for its public
        // info.
        assertEquals(3, rooms.size());
        List<TIMGroupDetailInfo> info = new ArrayList<>();
        // onError adds nothing, so a failed lookup leaves info empty and the reads of info.get(0)
        // below fail.
        TIMGroupManager.getInstance().getGroupPublicInfo(Collections.singletonList(rooms.get(2)), new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> list) {
                info.addAll(list);
            }
        });
        AppRun.settle(100);
        assertEquals("钓鱼交流二群", info.get(0).getGroupName());
        assertEquals("http://images.example/stub/room/3.png", info.get(0).getFaceUrl());
    }
}
