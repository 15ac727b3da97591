/*
 * Declares the friend feature's contract: several view interfaces, one per screen role, all typed
 * to a single shared Presenter that issues friend, search, option-list and game requests. A
 * presenter reports only through the callbacks of the view it serves. Each view also inherits
 * setPresenter and getError from BaseView, which presenters use to register themselves and to
 * report failed requests.
 */
package com.tencent.mstory2gamer.presenter.friend;

import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.ConstellationModel;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.KeyWordsModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.api.usercenter.data.DynamicResult;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

import java.util.List;

import org.json.JSONArray;

public interface FriendContract {
    /**
     * Main friend list screen; onSuccessFriend carries a page index together with that page's
     * result.
     */
    interface View extends BaseView<Presenter> {
        void onSuccessFriend(FriendResult result,int pageIndex);

        void onSuccessDel();

        void onSuccessRoleInfo(BindingData bindingData);
    }

    /**
     * Search screen with two result shapes: a plain list of role models and a keyword
     * FriendResult.
     */
    interface ViewSearch extends BaseView<Presenter> {
        void onSuccessList(List<RoleModel> roleModels);

        void onSuccessKeyList(FriendResult result);
    }

    /**
     * Search results screen that also receives the constellation, hobby, city and sex option
     * lists, each through its own callback.
     */
    interface ViewSearchList extends BaseView<Presenter> {
        void onSuccessList(FriendResult result);

        void onSuccessAdd();

        void onSuccessConstellation(List<ConstellationModel> result);

        void onSuccessHobby(List<HobbyModel> result);

        void onSuccessCity(List<AreaModel> result);

        void onSuccessSex(List<SexModel> result);
    }

    interface ViewHobbySelect extends BaseView<Presenter> {
        void onSuccessHobby(List<HobbyModel> result);
    }

    interface ViewDynamic extends BaseView<Presenter> {
        void onSuccessDynamicInfo(DynamicResult result);
    }

    /**
     * Filter selection screen; its three option callbacks match ViewSearchList's in name and
     * argument type, so the same presenter request can feed either screen.
     */
    interface ViewSearchSelect extends BaseView<Presenter> {
        void onSuccessConstellation(List<ConstellationModel> result);

        void onSuccessHobby(List<HobbyModel> result);

        void onSuccessCity(List<AreaModel> result);
    }


    /**
     * Another user's profile screen; the like callbacks carry an isMeLike flag alongside the liked
     * face or the signature's type data and id.
     */
    interface ViewOtherInfo extends BaseView<Presenter> {
        void onSuccessAdd();

        void otherGameInfo(RoleModel mRoleModel);

        void otherInfo(RoleModel mRoleModel);

        void onSuccessLikeFace(Facemodel facemodel, boolean isMeLike);

        void onSuccessLikeSignature(String typeData, String typeId, boolean isMeLike);
    }

    interface Presenter extends BasePresenter {
        /**
         * 精确查找
         * @param gameRole
         */
        void findGameRole(String gameRole);

        /**
         * 游戏好友的列表
         * @param pageIndex
         */
        void friendGameList(int pageIndex);

        /**
         * 好友的列表
         * @param pageIndex
         */
        void friendList(int pageIndex);

        /**
         * 删除好友
         * @param qq
         * @param callback
         */
        void friendDel(String qq, TIMValueCallBack callback);

        /**
         * 获取和游戏绑定的角色
         */
        void gameBindRole();

        void friendInfo(String qq);

        void friendGameInfo(RoleModel roleModel);

        void friendAddmessage(String qq);

        void friendAdd(String qq, String hello);

        void friendSearch(KeyWordsModel keyWordsModel);

        void friendSearchKey(String searchText,int pageIndex,int ageIndex);

        void friendRecommend();

        void getAppDynamic(String position);

        void faceLike(String qq, String fromId);

        void signatureLike(String qq, String typeId);

        //爱好
        void getHobby();

        /**
         * Takes a raw JSONArray of game friends plus a QQ number, unlike the model-typed requests
         * around it.
         */
        void updateGameFriendList(JSONArray gameFriendList, String qq);

        //性别
        void getSex();

        //城市
        void getCity();

        //星座
        void getConstellation();

        /**
         * Also declared on FriendGameContract.Presenter, whose FriendGamePresenter implementation
         * ignores a null roleJson.
         */
        void submitGameFriend(BindRoleJson roleJson);
    }

}
