/*
 * Declares the chat room presenter and the three view callbacks it reports to. The first handles
 * listing rooms, guild info and a guild chat id. The second handles adding a group, and the third
 * handles closing, opening and destroying a group. Each view gets only the callbacks for its own
 * screen.
 */
package com.tencent.mstory2gamer.presenter.chat;

import com.tencent.mstory2gamer.api.model.ChatRoom;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;
import com.tencent.mstory2gamer.utils.Closure;

import java.io.File;
import java.util.List;

public interface ChatRoomContract {

    interface CallBack extends BaseView<Presenter> {

        void chatRooms(List<ChatRoom> chatRoom);

        void guildModel(GuildModel data);

        void getGuildChatId(String chat_id, String chat_exist);
    }

    interface AddCallBack extends BaseView<Presenter> {

        void addGroupSuccess();
    }

    interface SettingCallBack extends BaseView<Presenter> {

        /**
         * 关闭群回调
         */
        void closeSuccess();

        /**
         * 销毁群回调
         */
        void destorySuccess();

        /**
         * 开启群回调
         */
        void openSuccess();
    }


    interface Presenter extends BasePresenter {

        void chatRoomList();

        void guildInfo();

        void getGuildChat(String chat_user_openid, String chat_room_id, String chat_room_name);

        void addGroup(String guildId, String groupId, String groupName);

        void closeGroup(String groupId);

        void openGroup(String groupId);

        void destoryGroup(String groupId);
        void uploadGroupFace(File file);

        /**
         * 查询群状态
         * @param groupId 群id
         * @param success 成功回调
         * @param fail 失败回调
         */
        void findGroupStatus(String groupId, Closure<String> success , Closure<String> fail);


    }
}
