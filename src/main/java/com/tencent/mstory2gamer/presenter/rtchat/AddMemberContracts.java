/*
 * Declares the contract for choosing members to add. The presenter builds friend lists from IM
 * friends, from a list minus already selected entries, from a name search, or from group roles.
 * The view receives searches through showSearchedFriends and every other list through
 * showImFriends.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;

import java.util.ArrayList;
import java.util.List;

public interface AddMemberContracts {

    interface View extends BaseView<Presenter> {
        void showImFriends(List<ImFriend> result);

        void showSearchedFriends(List<ImFriend> result);
    }

    interface Presenter extends BasePresenter {

        void findImFriends();

        void searchFriends(List<ImFriend> imFriends,String name);

        void findFriendsNoContainedSelected(ArrayList<ImFriend> data,ArrayList<ImFriend> mSelectedData);

        void findGroupFriends(ArrayList<RoleModel> data);

    }


}
