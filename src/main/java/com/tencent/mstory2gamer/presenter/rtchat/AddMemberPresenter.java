/*
 * Builds lists of ImFriend entries for the add-member view. Each operation filters or maps its
 * input in an AsyncTask's doInBackground and hands the finished list to the view in onPostExecute.
 * findImFriends first waits for the friendship manager's getFriendList callback, then merges local
 * game-friend records into the fetched friends, skipping identifiers already present.
 * searchFriends reports through showSearchedFriends and the other operations through
 * showImFriends. A getFriendList failure goes to getError instead.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import android.os.AsyncTask;

import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.database.manager.impl.GameFriendSqlManagerImpl;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;

import java.util.ArrayList;
import java.util.List;

public class AddMemberPresenter implements AddMemberContracts.Presenter {
    private static final String TAG = "AddMemberPresenter";
    private AddMemberContracts.View mView;

    public AddMemberPresenter(AddMemberContracts.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * A linear scan comparing each identifier with StringUtils.equals, stopping at the first hit.
     * For example, id "b" against identifiers a, b, c returns true after two checks, and an empty
     * list returns false.
     */
    private boolean contains(String id, List<ImFriend> imFriends) {
        boolean flag = false;
        for (ImFriend imFriend : imFriends
                ) {
            if (StringUtils.equals(imFriend.getIdentifier(), id)) {
                flag = true;
                break;
            }

        }
        return flag;
    }

    /**
     * Returns the entries of data whose identifier matches no entry in mSelectedData, keeping
     * data's order. For example, data a, b, c with b selected gives a, c. The work is data size
     * times selected size comparisons.
     */
    @Override
    public void findFriendsNoContainedSelected(final ArrayList<ImFriend> data, final ArrayList<ImFriend> mSelectedData) {

        // Both lists are read on the background thread, so callers should not change them until
        // the result is posted.
        new AsyncTask<Void, Void, List<ImFriend>>() {

            @Override
            protected List<ImFriend> doInBackground(Void... strings) {
                List<ImFriend> finalImFriends = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    boolean isContains = false;
                    for (int j = 0; j < mSelectedData.size(); j++) {
                        if (data.get(i).getIdentifier().equals(mSelectedData.get(j).getIdentifier())) {
                            isContains = true;
                            break;
                        }
                    }
                    if(!isContains){
                        finalImFriends.add(data.get(i));
                    }
                }
                return finalImFriends;
            }

            @Override
            protected void onPostExecute(List<ImFriend> imFriends) {
                mView.showImFriends(imFriends);
            }
        }.execute();

    }

    /**
     * 获取群成员
     */
    @Override
    public void findGroupFriends(final ArrayList<RoleModel> data) {
        /**
         * 排除自己
         */
        new AsyncTask<Void, Void, List<ImFriend>>() {

            @Override
            protected List<ImFriend> doInBackground(Void... strings) {
                List<ImFriend> finalImFriends = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ImFriend imFriend = new ImFriend();

                    RoleModel roleModel = data.get(i);

                    // Only the role whose id equals the current user's imId is left out. A null id
                    // never counts as self, so such a role is still mapped.
                    if (roleModel.id != null && roleModel.id.equals(UserModel.getInstance().imId)) {
                        //筛选自己
                    } else {
                        imFriend.setPortrait(roleModel.icon);
                        int gender = 0;
                        // Only a sex that parses to exactly 1 gives gender 1. A value of "2",
                        // non-numeric text, or null (parseInt throws NumberFormatException for
                        // null) leaves gender at 0.
                        try {
                            int tempGender = Integer.parseInt(roleModel.sex);
                            gender = tempGender == 1 ? 1 : 0;
                        } catch (NumberFormatException e) {

                        }
                        imFriend.setGender(gender);
                        imFriend.setIdentifier(roleModel.id);
                        imFriend.setNickName(roleModel.nickName);
                        // The address is taken from Local_name, so an entry built from a group
                        // role has a location only if the role has one.
                        imFriend.setAddress(roleModel.Local_name);
                        finalImFriends.add(imFriend);
                    }

                }
                return finalImFriends;
            }

            @Override
            protected void onPostExecute(List<ImFriend> imFriends) {
                mView.showImFriends(imFriends);
            }
        }.execute();
    }

    @Override
    public void findImFriends() {
        // The outcome is decided in the callback. onError wraps the code in an ErrorItem for the
        // view, and onSuccess starts the background merge, so nothing reaches the view until the
        // request answers.
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                mView.getError(new ErrorItem(code, "获取好友关系错误:code=" + code));

            }

            @Override
            public void onSuccess(final List<TIMUserProfile> timUserProfiles) {
                new AsyncTask<Void, Void, List<ImFriend>>() {

                    @Override
                    protected List<ImFriend> doInBackground(Void... strings) {
                        List<ImFriend> finalImFriends = new ArrayList<>();
                        //将获取到的tim好友列表对象 map成我们自己定义的实体对象 ImFriend
                        for (int i = 0; timUserProfiles != null && i < timUserProfiles.size(); i++) {
                            ImFriend imFriend = new ImFriend();
                            imFriend.setAddress(timUserProfiles.get(i).getLocation());
                            imFriend.setNickName(timUserProfiles.get(i).getNickName());
                            imFriend.setIdentifier(timUserProfiles.get(i).getIdentifier());
                            // Only Male maps to 1, and every other gender type becomes 0.
                            imFriend.setGender(timUserProfiles.get(i).getGender() == TIMFriendGenderType.Male ? 1 : 0);
                            imFriend.setPortrait(timUserProfiles.get(i).getFaceUrl());
                            finalImFriends.add(imFriend);

                        }
                        //从本地取出对局好友的列表，并且不能相同
                        List<RoleModel> roleModels = GameFriendSqlManagerImpl.getInstance(SDKConfig.getContext()).findRoleModels();
                        if (roleModels != null && roleModels.size() > 0) {
                            for (int i = 0; i < roleModels.size(); i++) {
                                // A game friend is added only when gameCanChat is set and its qq
                                // is not already an identifier in the list. Because the list grows
                                // as entries are added, repeated qq values among the records are
                                // added just once.
                                if (!contains(roleModels.get(i).qq, finalImFriends) && roleModels.get(i).gameCanChat) {
                                    ImFriend imFriend = new ImFriend();
                                    // The nickname and portrait come from mBindingData, not from
                                    // the role's own fields.
                                    imFriend.setNickName(roleModels.get(i).mBindingData.role);
                                    imFriend.setIdentifier(roleModels.get(i).qq);
                                    // Every merged game friend gets gender 1, whatever the record
                                    // holds.
                                    imFriend.setGender(1);
                                    imFriend.setPortrait(roleModels.get(i).mBindingData.icon);
                                    finalImFriends.add(imFriend);
                                }
                            }
                        }
                        return finalImFriends;

                    }

                    @Override
                    protected void onPostExecute(List<ImFriend> imFriends) {
                        mView.showImFriends(imFriends);
                    }
                }.execute();


            }
        });
    }

    @Override
    public void searchFriends(final List<ImFriend> imFriends, final String name) {

        new AsyncTask<Void, Void, List<ImFriend>>() {

            @Override
            protected List<ImFriend> doInBackground(Void... strings) {
                // A null imFriends skips the loop, so the view receives an empty list.
                List<ImFriend> finalImFriends = new ArrayList<>();
                for (int i = 0; imFriends != null && i < imFriends.size(); i++) {
                    // This is a case-sensitive substring test that keeps input order. For example,
                    // name "Li" matches "Lily" but not "lily".
                    if (imFriends.get(i).getNickName().contains(name)) {
                        finalImFriends.add(imFriends.get(i));
                    }

                }
                return finalImFriends;
            }

            @Override
            protected void onPostExecute(List<ImFriend> imFriends) {
                mView.showSearchedFriends(imFriends);
            }
        }.execute();
    }

}
