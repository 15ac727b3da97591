/*
 * Serves both game-profile views by forwarding each request to QQGameInfoHelper and turning its
 * asynchronous reply into a view callback. Each constructor stores only the view it is given and
 * registers the presenter with it, so the other view field stays null: role and guild requests
 * report to mView, while the record and room requests report to gameView. A presenter should
 * therefore only be asked for requests that belong to the view it was built with. Every callback
 * waits for the finish event, then sends the payload on success or the error item otherwise.
 */
package com.tencent.mstory2gamer.presenter.friend;

import com.tencent.mstory2gamer.api.friend.data.OtherInfoResult;
import com.tencent.mstory2gamer.api.model.AccessCountModel;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.Aes4Utils;

public class FriendGamePresenter implements FriendGameContract.Presenter {
    /**
     * Set only by the View constructor; read by friendGameInfo, gameBindRole and guildInfo.
     */
    private FriendGameContract.View mView;

    /**
     * Set only by the GameView constructor; read by the equipment, fish, item-sale, package, skill
     * and room requests.
     */
    private FriendGameContract.GameView gameView;

    public FriendGamePresenter(FriendGameContract.GameView view) {
        this.gameView = view;
        this.gameView.setPresenter(this);
    }
    public FriendGamePresenter(FriendGameContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void submitGameFriend(BindRoleJson roleJson) {
        // A null roleJson is dropped without any call to the helper.
        if (roleJson != null) {
            QQGameInfoHelper.submitGameFInfo(roleJson);
        }
    }

    @Override
    public void accessCount(String openId, int paperGameId, int isBind, Closure<AccessCountModel> closure) {
        // Arguments pass through in order, and the result goes to the caller's closure, not to
        // either view.
        QQGameInfoHelper.accessCount(openId, paperGameId, isBind, closure);
    }

    @Override
    public void accessGame(String qq, String uin) {
        // Forwarded without a callback, so its outcome is never reported to a view.
        QQGameInfoHelper.accessGame(qq, uin);
    }

    @Override
    public void friendGameInfo(RoleModel roleModel) {
        // Fetches another player's role and reports it through View.otherGameInfo.
        QQGameInfoHelper.gameFriendInfo(roleModel, new IReturnCallback<OtherInfoResult>() {
            @Override
            public void onReturn(Object caller, ResponseEvent event, OtherInfoResult result) {
                if (ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.otherGameInfo(result.mRoleModel);
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void gameBindRole() {
        // Takes no arguments and delivers the reply's BindingData to onSuccessRoleInfo.
        QQGameInfoHelper.getBindRole(new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object caller, ResponseEvent event, GameInfoResult result) {
                if (ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.onSuccessRoleInfo(result.mBindingData);
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void getEquipInfo(boolean refresh, String qq) {
        // refresh and qq go straight to the helper; the contract describes refresh as forcing a
        // cache refresh.
        QQGameInfoHelper.getEquipInfo(refresh, qq, new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object o, ResponseEvent event, GameInfoResult result) {
                if (ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        gameView.getEquipInfo(result.getEquipModelList());
                    } else {
                        gameView.getError(result.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void getLatestFishRecord(boolean refresh, String qq) {
        // Fish and item-sale records follow the same shape as equipment: a list taken from
        // GameInfoResult.
        QQGameInfoHelper.getLatestFishRecord(refresh, qq,
                new IReturnCallback<GameInfoResult>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent event, GameInfoResult result) {
                        if (ResponseEvent.isFinish(event)) {
                            if (result.isOkApi) {
                                gameView.getFishRecord(result.getFishRecordModels());
                            } else {
                                gameView.getError(result.errorItem);
                            }
                        }
                    }
                });
    }

    @Override
    public void getLatestUGCSellRecord(boolean refresh, String qq) {
        QQGameInfoHelper.getLatestUGCSellRecord(refresh, qq,
                new IReturnCallback<GameInfoResult>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent event, GameInfoResult result) {
                        if (ResponseEvent.isFinish(event)) {
                            if (result.isOkApi) {
                                gameView.getUGCSell(result.getUgcSellRecordModels());
                            } else {
                                gameView.getError(result.errorItem);
                            }
                        }
                    }
                });
    }

    @Override
    public void getPackageInfo(boolean refresh, String qq) {
        // The reply's package model feeds getPackageInfo, which the contract describes as
        // popularity, level and coins.
        QQGameInfoHelper.getPackageInfo(refresh, qq,
                new IReturnCallback<GameInfoResult>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent event, GameInfoResult result) {
                        if (ResponseEvent.isFinish(event)) {
                            if (result.isOkApi) {
                                gameView.getPackageInfo(result.getPackageInfoModel());
                            } else {
                                gameView.getError(result.errorItem);
                            }
                        }
                    }
                });
    }

    @Override
    public void getSkillInfo(boolean refresh, String qq) {
        // The skill reply is a single GameSkillModel rather than a list, unlike the equipment,
        // fish and sale replies.
        QQGameInfoHelper.getSkillInfo(refresh, qq,
                new IReturnCallback<GameInfoResult>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent event, GameInfoResult result) {
                        if (ResponseEvent.isFinish(event)) {
                            if (result.isOkApi) {
                                gameView.getSkills(result.getGameSkillModel());
                            } else {
                                gameView.getError(result.errorItem);
                            }
                        }
                    }
                });
    }

    @Override
    public void getSpecifyCompleteRoom(String roomId) {
        // Takes no refresh flag; the member list for that room goes to getCompleteRoomMembers.
        QQGameInfoHelper.getSpecifyCompleteRoom(roomId,
                new IReturnCallback<GameInfoResult>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent event, GameInfoResult result) {
                        if (ResponseEvent.isFinish(event)) {
                            if (result.isOkApi) {
                                gameView.getCompleteRoomMembers(result.getCompleteRoomMemberModels());
                            } else {
                                gameView.getError(result.errorItem);
                            }
                        }
                    }
                });
    }

    @Override
    public void getUserLatestCompleteRoom(boolean refresh, String qq) {
        // Per the contract, a null qq asks for the user's own room history; the reply's room list
        // goes to getUserCompleteRoom.
        QQGameInfoHelper.getUserLatestCompleteRoom(refresh, qq,
                new IReturnCallback<GameInfoResult>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent event, GameInfoResult result) {
                        if (ResponseEvent.isFinish(event)) {
                            if (result.isOkApi) {
                                gameView.getUserCompleteRoom(result.getCompleteRoomModels());
                            } else {
                                gameView.getError(result.errorItem);
                            }
                        }
                    }
                });
    }

    @Override
    public void guildInfo(RoleModel roleModel) {
        // Picks the identifier sent to the guild lookup: null for the user's own role, otherwise
        // checkParams when it is non-empty, else the QQ number encrypted by Aes4Utils.encryptQQ.
        // For example, a role with isMe false, an empty checkParams and qq set sends the encrypted
        // qq, while the same role with checkParams set sends checkParams unchanged.
        QQGameInfoHelper.guildInfo(
                roleModel.isMe ? null :
                        (StringUtils.isNotEmpty(roleModel.checkParams) ?
                                roleModel.checkParams : Aes4Utils.encryptQQ(roleModel.qq)),
                new IReturnCallback<GuildModel>() {
                    @Override
                    public void onReturn(Object o, ResponseEvent event, GuildModel guildModel) {
                        if (ResponseEvent.isFinish(event)) {
                            // GuildModel is both the reply and the payload, so its own isOkApi and
                            // errorItem decide which branch runs.
                            if (guildModel.isOkApi) {
                                mView.guildInfo(guildModel);
                            } else {
                                mView.getError(guildModel.errorItem);
                            }
                        }
                    }
                });
    }
}
