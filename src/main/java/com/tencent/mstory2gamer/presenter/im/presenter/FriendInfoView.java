/*
 * Callback through which a view receives fetched user profiles.
 */
package com.tencent.mstory2gamer.presenter.im.presenter;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface FriendInfoView {
    void showUserInfo(List<TIMUserProfile> userProfileList);
}
