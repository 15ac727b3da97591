/*
 * Builds one event-log entry from one of the EVENT_ names, a title and a uin. The constructor
 * fixes plat at 1 and stores the uin only in encrypted form. Getters and setters expose the fields
 * afterward.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.Aes4Utils;

/**
 * 调用tencent tlog 日志的 Model
 */
public class TLogModel {

    // 用户登录tab页
    public static final String EVENT_LOGIN = "UserLogin";
    // 好友聊天tab页
    public static final String EVENT_FRIEND_CHAT = "FriendChat";
    // 游戏资讯
    public static final String EVENT_GAME_INFO = "GameInformation";
    // 百事通tab
    public static final String EVENT_BROWSE_INFO = "BrowseInformation";
    // 浏览活动
    public static final String EVENT_BROWSE_EVENT = "BrowseEvent";
    // 聊天室
    public static final String EVENT_CHATTINGROOM = "ChattingRoom";
    // 论坛
    public static final String EVENT_COMMUNITY = "Community";
    // 可爱圈
    public static final String EVENT_CUTE_ASSOCIATION = "CuteAssociation";

    private String event;
    private String title;
    private int plat;
    private String uin;

    public TLogModel(String event, String title, String uin) {
        this.event = event;
        this.title = title;
        this.plat = 1;
        // When isNotEmpty rejects the uin, the field stays null and no encryption is attempted.
        if (StringUtils.isNotEmpty(uin)) {
            this.uin = Aes4Utils.encryptQQ(uin);
        }
    }

    public String getEvent() {
        return event;
    }

    public int getPlat() {
        return plat;
    }

    public String getTitle() {
        return title;
    }

    public String getUin() {
        return uin;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike the constructor, this stores the value exactly as given without encrypting it, so
     * pass an already encrypted value to keep the field consistent.
     */
    public void setUin(String uin) {
        this.uin = uin;
    }

}
