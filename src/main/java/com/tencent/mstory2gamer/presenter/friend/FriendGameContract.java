/*
 * Declares the game-profile contract: View receives bound-role, role and guild data, GameView
 * receives the per-section game records, and one Presenter type serves both. Most of the GameView
 * record requests on the Presenter take a refresh flag and a QQ number, and each one pairs with a
 * GameView callback on the same topic.
 */
package com.tencent.mstory2gamer.presenter.friend;

import com.tencent.mstory2gamer.api.model.AccessCountModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.EquipModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.model.PackageInfoModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;
import com.tencent.mstory2gamer.utils.Closure;

import java.util.List;

public interface FriendGameContract {
    /**
     * Role profile screen; it receives bound-role data, another player's role and guild info.
     */
    interface View extends BaseView<Presenter> {
        void onSuccessRoleInfo(BindingData bindingData);

        void otherGameInfo(RoleModel mRoleModel);

        void guildInfo(GuildModel model);

    }
    /**
     * Game data screen; getCompleteRoomMembers receives the members of one room requested by id,
     * while getUserCompleteRoom receives a user's room history.
     */
    interface GameView extends BaseView<Presenter> {
        void getUserCompleteRoom(List<CompleteRoomModel> models);

        void getCompleteRoomMembers(List<CompleteRoomMemberModel> models);

        void getSkills(GameSkillModel model);

        void getEquipInfo(List<EquipModel> models);

        void getFishRecord(List<FishRecordModel> models);

        void getUGCSell(List<UGCSellRecordModel> models);

        void getPackageInfo(PackageInfoModel model);
    }
    interface Presenter extends BasePresenter {
        /**
         * Bound-role lookup; the result arrives at View.onSuccessRoleInfo, so the presenter must
         * serve a View.
         */
        void gameBindRole();

        void friendGameInfo(RoleModel roleModel);

        /**
         * Guild lookup for a role, answered through View.guildInfo.
         */
        void guildInfo(RoleModel roleModel);

        void submitGameFriend(BindRoleJson roleJson);

        /**
         * The only request here that returns its result through a Closure argument rather than a
         * view callback.
         */
        void accessCount(String qq, int paperGameId, int page, Closure<AccessCountModel> closure);

        /**
         * No view callback is declared for this request.
         */
        void accessGame(String gameId, String qq);

        /**
         * 获取用户的历史开黑房间，如果查询对别人的，传用户QQ号。如果查自己的，QQ传空
         * @param refresh 是否刷新缓存
         * @param qq      用户QQ，为null则查自己的历史开黑房间
         */
        void getUserLatestCompleteRoom(boolean refresh, String qq);

        /**
         * 获取指定id的开黑房间
         * @param roomId
         */
        void getSpecifyCompleteRoom(String roomId);

        /**
         * 获取用户的技能信息
         * @param refresh
         * @param qq
         */
        void getSkillInfo(boolean refresh, String qq);

        /**
         * 获取用户的装备（宠物）信息
         * @param refresh
         * @param qq
         */
        void getEquipInfo(boolean refresh, String qq);

        /**
         * 获取用户的最新钓鱼战绩
         * @param refresh
         * @param qq
         */
        void getLatestFishRecord(boolean refresh, String qq);

        /**
         * 获取用户的最新买卖道具战绩
         * @param refresh
         * @param qq
         */
        void getLatestUGCSellRecord(boolean refresh, String qq);

        /**
         * 获取人气，等级和金币
         * @param refresh
         * @param qq
         */
        void getPackageInfo(boolean refresh, String qq);
    }

}
