/*
 * Holds one instant-messaging contact for the real-time chat screens. It carries identity and
 * display data, two independent UI flags and a mic-seat state. Because it is Serializable, an
 * instance can be put into Intent extras or a Bundle.
 */
package com.tencent.mstory2gamer.ui.rtchat.data;

import java.io.Serializable;

public class ImFriend implements Serializable {

    public static final int NO_JOINED   = 0; // 未加入
    public static final int UP_MEMBER   = 1; // 上麦
    public static final int DOWN_MEMBER = 2; // 下麦
    public static final int INVALID     = 3; // 失效成员

    private String  identifier;
    private String  nickName;
    private String  portrait;
    private int     gender;
    private String  address;
    /**
     * checked and isSelected are separate flags; the group call adapter reads and writes only
     * isSelected for its single selection.
     */
    private boolean checked;
    private boolean isSelected;
    /**
     * Starts as NO_JOINED, and the setter accepts any int. The call adapter labels only 0, 1 and 2
     * and hides the label for INVALID or any other value.
     */
    private int memStats = NO_JOINED; // 成员的麦位状态: 0-未加入; 1-上麦; 2-下麦

    public String getAddress() {
        return address;
    }

    public int getGender() {
        return gender;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getMemStats() {
        return memStats;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setMemStats(int memStats) {
        this.memStats = memStats;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
