/*
 * Connects friend-related screens to the Tencent IM friendship SDK and the app's HTTP APIs. Each
 * constructor binds one contract view, registers itself with that view, and leaves the other view
 * fields null. Each request method starts an asynchronous SDK call or API `exec()` and sends the
 * result to the bound views from the callback. Some callbacks check their views for null and
 * notify every view that is present. Others call a single view directly, so those methods only
 * work on a presenter built with the matching view.
 */
package com.tencent.mstory2gamer.presenter.friend;

import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMDelFriendType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.api.address.CityListApi;
import com.tencent.mstory2gamer.api.address.data.AreaResult;
import com.tencent.mstory2gamer.api.face.FaceLikeApi;
import com.tencent.mstory2gamer.api.friend.FriendInfoApi;
import com.tencent.mstory2gamer.api.friend.FriendListUpdate;
import com.tencent.mstory2gamer.api.friend.FriendPrecisionApi;
import com.tencent.mstory2gamer.api.friend.FriendSearchesvagueApi;
import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.friend.data.OtherInfoResult;
import com.tencent.mstory2gamer.api.hobby.HobbyListApi;
import com.tencent.mstory2gamer.api.hobby.data.HobbyResult;
import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.mstory2gamer.api.model.ConstellationModel;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.KeyWordsModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.signature.SignatureFollowsApi;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.api.usercenter.data.DynamicResult;
import com.tencent.mstory2gamer.api.usercenter.data.FaceResult;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.Year;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * One instance serves whichever screen built it. Which constructor was used decides which methods
 * have a non-null view to report to.
 */
public class FriendPresenter implements FriendContract.Presenter {

    /**
     * Set only by the `View` constructor; used by `friendList`, `gameBindRole` and
     * `friendGameList`, none of which check it for null.
     */
    private FriendContract.View mView = null;

    /**
     * Set only by the `ViewDynamic` constructor; `getAppDynamic` reports to it without a null
     * check.
     */
    private FriendContract.ViewDynamic viewDynamic;

    /**
     * Receives `friendRecommend` and `friendSearchKey` results, which call it without a null
     * check.
     */
    private FriendContract.ViewSearch mViewSearch;
    /**
     * Gets search results, add-friend outcomes, and the sex, constellation, hobby and city option
     * lists when it is the bound view.
     */
    private FriendContract.ViewSearchList mViewSearchList;
    private FriendContract.ViewSearchSelect mViewSearchSelect;
    private FriendContract.ViewHobbySelect mViewHobbySelect;
    private FriendContract.ViewOtherInfo mViewOtherInfo;


    /**
     * The constructors differ only in which view field they fill and whether they run
     * `BeanUtils.checkNotNull` on the argument. Each passes `this` to the view so the view can
     * call back into the presenter.
     */
    public FriendPresenter(FriendContract.View view) {
        mView = BeanUtils.checkNotNull(view);
        mView.setPresenter(this);
    }

    public FriendPresenter(FriendContract.ViewSearchSelect mViewSelect) {
        this.mViewSearchSelect = BeanUtils.checkNotNull(mViewSelect);
        this.mViewSearchSelect.setPresenter(this);
    }

    /**
     * No `checkNotNull` here. A null argument fails at the `setPresenter` call on the next line.
     */
    public FriendPresenter(FriendContract.ViewSearchList mViewSearchList) {
        this.mViewSearchList = mViewSearchList;
        this.mViewSearchList.setPresenter(this);
    }


    public FriendPresenter(FriendContract.ViewSearch mViewSearch) {
        this.mViewSearch = mViewSearch;
        this.mViewSearch.setPresenter(this);
    }

    public FriendPresenter(FriendContract.ViewHobbySelect mSelectHobby) {
        this.mViewHobbySelect = mSelectHobby;
        this.mViewHobbySelect.setPresenter(this);
    }

    public FriendPresenter(FriendContract.ViewOtherInfo mViewOtherInfo) {
        this.mViewOtherInfo = mViewOtherInfo;
        this.mViewOtherInfo.setPresenter(this);
    }


    public FriendPresenter(FriendContract.ViewDynamic viewDynamic) {
        this.viewDynamic = BeanUtils.checkNotNull(viewDynamic);
        this.viewDynamic.setPresenter(this);
    }


    /**
     * Empty; all loading is started by the view calling the request methods.
     */
    @Override
    public void start() {

    }

    /**
     * `type` is not used by the request. It is passed back unchanged to `onSuccessFriend`, so the
     * view can tell which load produced the list.
     */
    @Override
    public void friendList(final int type) {
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                // Compares the app user's id with the IM SDK's logged-in user. The SDK error code
                // and a retry message are shown only when the two match.
                if (StringUtils.equals(UserModel.getInstance().id, TIMManager.getInstance().getLoginUser())) {
                    mView.getError(new ErrorItem(i, "好友获取失败，请稍后重试!"));
                } else {
                    // Any mismatch reports code "4" with an empty message instead of the SDK's
                    // code.
                    mView.getError(new ErrorItem(String.valueOf(4), ""));
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfileList) {
                FriendResult friendResult = new FriendResult();
                friendResult.isOkApi = true;
                // Turns the SDK profiles into the app's role models; the second argument is passed
                // as null.
                friendResult.data = FriendshipManagerPresenter.userToRoleModels(timUserProfileList, null);
                // The count comes from the SDK list size and is stored as text, e.g. 12 profiles
                // give "12".
                friendResult.friend_count = timUserProfileList.size() + "";
                mView.onSuccessFriend(friendResult, type);
            }
        });

    }

    @Override
    public void friendAdd(String friendid, String s) {
        // s is the other user's id: the request reaches their IM friend requests, as the
        // profile's own add button sends it.
        FriendshipManagerPresenter.addFriend(s, "", "AddSource_Type_Android", "加我为好友吧!", new TIMValueCallBack<List<TIMFriendResult>>() {
            // Errors from the IM SDK go to both the profile view and the search-list view,
            // whichever of the two are bound.
            @Override
            public void onError(int code, String desc) {
                if (mViewOtherInfo != null) {
                    mViewOtherInfo.getError(new ErrorItem(code, desc));
                }
                if (mViewSearchList != null) {
                    mViewSearchList.getError(new ErrorItem(code, desc));
                }
            }

            // The result list from the SDK is not inspected. Any call that reaches `onSuccess` is
            // reported as a successful add.
            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                if (mViewOtherInfo != null) {
                    mViewOtherInfo.onSuccessAdd();
                }
                if (mViewSearchList != null) {
                    mViewSearchList.onSuccessAdd();
                }
            }
        });
    }

    @Override
    public void friendAddmessage(String name) {

    }

    /**
     * Wraps the single `id` in a one-element request list because the SDK delete call takes a
     * list. `call` receives the SDK result directly, and no view is notified here.
     */
    @Override
    public void friendDel(String id, TIMValueCallBack call) {
        List<TIMAddFriendRequest> friends = new ArrayList<TIMAddFriendRequest>();
        TIMAddFriendRequest req = new TIMAddFriendRequest();
        req.setIdentifier(id);
        friends.add(req);
        // Uses the SDK's `TIM_FRIEND_DEL_BOTH` delete type.
        TIMFriendshipManager.getInstance().delFriend(TIMDelFriendType.TIM_FRIEND_DEL_BOTH, friends, call);
    }

    /**
     * Loads another user's profile by id. The result goes only to `mViewOtherInfo`.
     */
    @Override
    public void friendInfo(final String friendid) {
        FriendInfoApi infoApi = new FriendInfoApi(this, new IReturnCallback<OtherInfoResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, OtherInfoResult friendResult) {
                // Only the finishing event is handled; other response events are ignored.
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (friendResult.isOkApi) {
                        mViewOtherInfo.otherInfo(friendResult.mRoleModel);
                    } else {
                        mViewOtherInfo.getError(friendResult.errorItem);
                    }

                }

            }
        });
        infoApi.others_id = friendid;
        infoApi.exec();
    }

    /**
     * Builds the filter request from the chosen option lists. It writes the joined strings and the
     * `all` flag back into the `keyWordsModel` passed in, so the caller's object is changed.
     */
    @Override
    public void friendSearch(KeyWordsModel keyWordsModel) {
        // A null or empty model becomes a fresh one, which then falls through the next check with
        // no filters.
        if (BeanUtils.isEmpty(keyWordsModel)) {
            keyWordsModel = new KeyWordsModel();
            keyWordsModel.all = "1";
        }

        // `all` is "1" when none of the four filter lists has entries, and "0" as soon as any list
        // does. For example, choosing only one hobby gives "0".
        if (BeanUtils.isEmpty(keyWordsModel.mSexModels)
                && BeanUtils.isEmpty(keyWordsModel.mConstellationModels)
                && BeanUtils.isEmpty(keyWordsModel.mHobbyModels)
                && BeanUtils.isEmpty(keyWordsModel.mAreaModels)) {
            keyWordsModel.all = "1";
        } else {
            keyWordsModel.all = "0";
        }


        // Results go to `mViewSearchList` without a null check, so this needs a presenter built
        // with `ViewSearchList`.
        FriendSearchesvagueApi searchesvagueApi = new FriendSearchesvagueApi(this, new IReturnCallback<FriendResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, FriendResult friendResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (friendResult.isOkApi) {
                        mViewSearchList.onSuccessList(friendResult);
                    } else {
                        mViewSearchList.getError(friendResult.errorItem);
                    }
                }
            }
        });
        searchesvagueApi.all = keyWordsModel.all;

        // Joins hobby ids with commas, with no comma before the first one; ids 3, 7 and 9 give
        // "3,7,9". If the list is empty, whatever `hobby` string the model already held is sent
        // unchanged.
        if (BeanUtils.isNotEmpty(keyWordsModel.mHobbyModels)) {
            StringBuffer sb = new StringBuffer();
            List<HobbyModel> list = keyWordsModel.mHobbyModels;
            for (int i = 0; i < list.size(); i++) {
                // Inside the loop the second condition always holds, so every element after the
                // first is prefixed with a comma.
                if (i > 0 && i <= list.size() - 1) {
                    sb.append("," + list.get(i).id);
                } else {
                    sb.append(list.get(i).id);
                }
            }
            keyWordsModel.hobby = sb.toString();
        }

        searchesvagueApi.hobby = keyWordsModel.hobby;

        // Constellations are joined by their `name` text rather than an id, in the same comma
        // format.
        if (BeanUtils.isNotEmpty(keyWordsModel.mConstellationModels)) {
            StringBuffer sb = new StringBuffer();
            List<ConstellationModel> list = keyWordsModel.mConstellationModels;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0 && i <= list.size() - 1) {
                    sb.append("," + list.get(i).name);
                } else {
                    sb.append(list.get(i).name);
                }
            }
            keyWordsModel.zodiac = sb.toString();
        }
        searchesvagueApi.zodiac = keyWordsModel.zodiac;

        // Sex filters are joined by the numeric `sex_` code set in `getSex`. Choosing the male and
        // female options gives "1,2".
        if (BeanUtils.isNotEmpty(keyWordsModel.mSexModels)) {
            StringBuffer sb = new StringBuffer();
            List<SexModel> list = keyWordsModel.mSexModels;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0 && i <= list.size() - 1) {
                    sb.append("," + list.get(i).sex_);
                } else {
                    sb.append(list.get(i).sex_);
                }
            }
            keyWordsModel.sex = sb.toString();
        }
        searchesvagueApi.sex = keyWordsModel.sex;

        // Areas are joined by id, like hobbies.
        if (BeanUtils.isNotEmpty(keyWordsModel.mAreaModels)) {
            StringBuffer sb = new StringBuffer();
            List<AreaModel> list = keyWordsModel.mAreaModels;
            for (int i = 0; i < list.size(); i++) {
                if (i > 0 && i <= list.size() - 1) {
                    sb.append("," + list.get(i).id);
                } else {
                    sb.append(list.get(i).id);
                }
            }
            keyWordsModel.area = sb.toString();
        }
        searchesvagueApi.area = keyWordsModel.area;
        // All four filter strings and `all` must be assigned before `exec()`, because the request
        // is built from these fields.
        searchesvagueApi.exec();
    }

    /**
     * Fetches recommended users and passes only `data` to `mViewSearch`, not the whole result.
     */
    @Override
    public void friendRecommend() {
        FriendPrecisionApi precisionApi = new FriendPrecisionApi(this, new IReturnCallback<FriendResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, FriendResult friendResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (friendResult.isOkApi) {
                        mViewSearch.onSuccessList(friendResult.data);
                    } else {
                        mViewSearch.getError(friendResult.errorItem);
                    }
                }

            }
        });
        precisionApi.exec();
    }

    /**
     * Builds the three fixed sex options locally with no network call. The codes are 0 for all, 1
     * for male and 2 for female; `friendSearch` sends these codes.
     */
    @Override
    public void getSex() {
        List<SexModel> sexModels = new ArrayList<>();
        SexModel model_nanas = new SexModel();
        model_nanas.sex = "所有性别";
        model_nanas.sex_ = 0;
        sexModels.add(model_nanas);

        SexModel model_nan = new SexModel();
        model_nan.sex = "只看男生";
        model_nan.sex_ = 1;
        sexModels.add(model_nan);


        SexModel model_nv = new SexModel();
        model_nv.sex_ = 2;
        model_nv.sex = "只看女生";
        sexModels.add(model_nv);


        // Only the search-list view receives this list; other bound views get nothing.
        if (mViewSearchList != null) {
            mViewSearchList.onSuccessSex(sexModels);
        }


    }

    /**
     * Copies `Year.constellationArr` into a list and wraps each name in a `ConstellationModel`.
     * The result is delivered synchronously to the select view and/or the list view.
     */
    @Override
    public void getConstellation() {
        List<String> constellationList = new ArrayList<>();
        List<ConstellationModel> mConstellationModels = new ArrayList<>();
        Collections.addAll(constellationList, Year.constellationArr);
        if (BeanUtils.isNotEmpty(constellationList)) {
            for (String str : constellationList) {
                mConstellationModels.add(new ConstellationModel(str));
            }
        }

        if (mViewSearchSelect != null) {
            mViewSearchSelect.onSuccessConstellation(mConstellationModels);
        }
        if (mViewSearchList != null) {
            mViewSearchList.onSuccessConstellation(mConstellationModels);
        }
    }

    /**
     * One server hobby list is sent to every bound view that can show hobbies. Both success and
     * error go to each non-null view among the three.
     */
    @Override
    public void getHobby() {
        HobbyListApi hobbyListApi = new HobbyListApi(this, new IReturnCallback<HobbyResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, HobbyResult hobbyResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (hobbyResult.isOkApi) {
                        if (mViewSearchSelect != null) {
                            mViewSearchSelect.onSuccessHobby(hobbyResult.mHobbyModels);
                        }

                        if (mViewHobbySelect != null) {
                            mViewHobbySelect.onSuccessHobby(hobbyResult.mHobbyModels);
                        }

                        if (mViewSearchList != null) {
                            mViewSearchList.onSuccessHobby(hobbyResult.mHobbyModels);
                        }
                    } else {
                        if (mViewSearchSelect != null) {
                            mViewSearchSelect.getError(hobbyResult.errorItem);
                        }

                        if (mViewHobbySelect != null) {
                            mViewHobbySelect.getError(hobbyResult.errorItem);
                        }

                        if (mViewSearchList != null) {
                            mViewSearchList.getError(hobbyResult.errorItem);
                        }

                    }

                }

            }
        });
        hobbyListApi.exec();
    }

    /**
     * Same fan-out pattern as `getHobby`, but for city/area data and only the select and list
     * views.
     */
    @Override
    public void getCity() {
        CityListApi cityListApi = new CityListApi(this, new IReturnCallback<AreaResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, AreaResult areaResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (areaResult.isOkApi) {
                        if (mViewSearchSelect != null) {
                            mViewSearchSelect.onSuccessCity(areaResult.data);
                        }
                        if (mViewSearchList != null) {
                            mViewSearchList.onSuccessCity(areaResult.data);

                        }
                    } else {
                        if (mViewSearchSelect != null) {
                            mViewSearchSelect.getError(areaResult.errorItem);
                        }
                        if (mViewSearchList != null) {
                            mViewSearchList.getError(areaResult.errorItem);

                        }
                    }

                }

            }
        });
        cityListApi.exec();
    }

    /**
     * Fetches a user's game profile via `QQGameInfoHelper`. It reports to `mViewOtherInfo` without
     * a null check.
     */
    @Override
    public void friendGameInfo(RoleModel roleModel) {
        QQGameInfoHelper.gameFriendInfo(roleModel, new IReturnCallback<OtherInfoResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, OtherInfoResult otherInfoResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (otherInfoResult.isOkApi) {
                        mViewOtherInfo.otherGameInfo(otherInfoResult.mRoleModel);
                    } else {
                        mViewOtherInfo.getError(otherInfoResult.errorItem);
                    }

                }

            }
        });
    }


    /**
     * Sends the bound-role data with no callback. Neither success nor failure reaches any view.
     */
    @Override
    public void submitGameFriend(BindRoleJson bindRoleJson) {
        QQGameInfoHelper.submitGameFInfo(bindRoleJson);
    }

    @Override
    public void findGameRole(String name) {

    }

    /**
     * Loads the current user's bound game role into `mView`.
     */
    @Override
    public void gameBindRole() {
        QQGameInfoHelper.getBindRole(new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, GameInfoResult gameInfoResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (gameInfoResult.isOkApi) {
                        mView.onSuccessRoleInfo(gameInfoResult.mBindingData);
                    } else {
                        mView.getError(gameInfoResult.errorItem);
                    }
                }
            }
        });
    }

    /**
     * Runs in two stages. First it loads the game friend list, then it asks which of those friends
     * can be chatted with, and it sets `gameCanChat` on each entry before showing the list. `type`
     * is passed back to the view unchanged.
     */
    @Override
    public void friendGameList(final int type) {

        QQGameInfoHelper.GameFriendList(new IReturnCallback<FriendResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, final FriendResult friendResult) {
                if (ResponseEvent.isFinish(responseEvent)) {

                    if (friendResult.isOkApi) {
                        // Each friend's `qq` value is encrypted with `Aes4Utils.encryptQQ` before
                        // it is sent. The list keeps the same order as `friendResult.data`.
                        List<String> encryptList = new ArrayList<>();

                        for (RoleModel roleModel : friendResult.data) {
                            encryptList.add(Aes4Utils.encryptQQ(roleModel.qq));
                        }

                        // With no friends, the second request is skipped and the empty result goes
                        // straight to the view.
                        if (encryptList.size() > 0) {
                            // mark which game friends can be chatted with
                            QQGameInfoHelper.getGameChatList(encryptList, new IReturnCallback<FriendResult>() {
                                @Override
                                public void onReturn(Object source, ResponseEvent responseEvent, FriendResult canChatRes) {
                                    if (ResponseEvent.isFinish(responseEvent)) {
                                        if (canChatRes.isOkApi) {
                                            List<RoleModel> roleModels = canChatRes.data;

                                            // If the chat list comes back null or empty, no flags
                                            // are set. The friend models keep whatever
                                            // `gameCanChat` value they arrived with.
                                            if (roleModels != null && roleModels.size() > 0) {
                                                List<RoleModel> newList = friendResult.data;
                                                for (RoleModel roleModel : newList) {
                                                    roleModel.gameCanChat = contains(roleModel.id, roleModels);
                                                }
                                                friendResult.data = newList;
                                            }

                                            // The first-stage result, now flagged, is what the
                                            // view receives; the chat-list result itself is not
                                            // shown.
                                            mView.onSuccessFriend(friendResult, type);
                                        } else {
                                            // A failure in the second stage reports its error, and
                                            // the friend list loaded in the first stage is not
                                            // shown.
                                            mView.getError(canChatRes.errorItem);
                                        }

                                    }
                                }
                            });
                        } else {
                            // Reached only when the first stage returned no friends.
                            mView.onSuccessFriend(friendResult, type);
                        }
                    } else {
                        mView.getError(friendResult.errorItem);
                    }


                }
            }
        });

    }

    /**
     * Linear scan matching on `id`. Flagging 50 friends against 20 chattable ids takes at most
     * 1,000 comparisons. An empty `canChatModels` returns false.
     */
    private boolean contains(String id, List<RoleModel> canChatModels) {
        boolean contain = false;

        for (RoleModel roleModel : canChatModels) {
            if (StringUtils.equals(id, roleModel.id)) {
                contain = true;
                break;
            }
        }

        return contain;
    }

    /**
     * Sends the `json` string through `FriendListUpdate`. The callback passes nothing to any view,
     * so callers get no feedback.
     */
    @Override
    public void updateGameFriendList(JSONArray jsonArray, String json) {

        FriendListUpdate friendListUpdate = new FriendListUpdate(this, new IReturnCallback<FriendResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, FriendResult friendResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (friendResult.isOkApi) {

                    }
                }

            }
        });
        friendListUpdate.json = json;
        friendListUpdate.exec();
    }

    /**
     * `qqCiper` is forwarded as-is to `QQGameInfoHelper.getDynamic`. Results go to `viewDynamic`,
     * which is set only by the `ViewDynamic` constructor.
     */
    @Override
    public void getAppDynamic(String qqCiper) {
        QQGameInfoHelper.getDynamic(qqCiper, new IReturnCallback<DynamicResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, DynamicResult dynamicResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (dynamicResult.isOkApi) {
                        viewDynamic.onSuccessDynamicInfo(dynamicResult);
                    } else {
                        viewDynamic.getError(dynamicResult.errorItem);
                    }
                }

            }
        });
    }


    /**
     * Forwards the keyword and paging values unchanged to `searchByName`. The whole result, not
     * only `data`, goes to `mViewSearch.onSuccessKeyList`.
     */
    @Override
    public void friendSearchKey(String qqcode, int pageCurrent, int pagesize) {
        QQGameInfoHelper.searchByName(qqcode, pageCurrent, pagesize, new IReturnCallback<FriendResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, FriendResult friendResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (friendResult.isOkApi) {
                        mViewSearch.onSuccessKeyList(friendResult);
                    } else {
                        mViewSearch.getError(friendResult.errorItem);
                    }
                }
            }
        });
    }

    /**
     * Both ids must be set on the API object before `exec()`, which builds the request from them.
     */
    @Override
    public void faceLike(String target_id, String icon_id) {

        FaceLikeApi faceLikeApi = new FaceLikeApi(this, new IReturnCallback<FaceResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, FaceResult faceResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (faceResult.isOkApi) {
                        // The boolean passed to the view is always true on this path.
                        mViewOtherInfo.onSuccessLikeFace(faceResult.mFacemodel, true);
                    } else {
                        mViewOtherInfo.getError(faceResult.errorItem);
                    }
                }

            }
        });
        faceLikeApi.icon_id = icon_id;
        faceLikeApi.target_id = target_id;
        faceLikeApi.exec();

    }

    /**
     * `sign_id` is final so the callback can return it with the server's values. This lets the
     * view match the reply to the signature that was liked.
     */
    @Override
    public void signatureLike(final String sign_id, String to_user_id) {
        SignatureFollowsApi followsApi = new SignatureFollowsApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent responseEvent, CommonResult commonResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (commonResult.isOkApi) {
                        // `args1Str` and `argsbool` are taken from the common result and passed
                        // straight to the view without being read here.
                        mViewOtherInfo.onSuccessLikeSignature(commonResult.args1Str, sign_id, commonResult.argsbool);
                    } else {
                        mViewOtherInfo.getError(commonResult.errorItem);
                    }
                }
            }
        });
        followsApi.to_user_id = to_user_id;
        followsApi.sign_id = sign_id;
        followsApi.exec();
    }
}
