/*
 * Declares the contract between the user-center presenter and the screens it drives. One Presenter
 * interface lists the requests a screen can make: profile, photos, posts, message board, medals,
 * signatures, face info, game binding and splash. Eleven view interfaces list the callbacks each
 * kind of screen receives. Every Presenter method returns void, so results must come back by
 * another path, and the view interfaces declare callbacks that take the matching result types.
 * Each view is typed BaseView<Presenter>, so all screens share this one presenter type and a
 * screen implements only the callback set it needs.
 */
package com.tencent.mstory2gamer.presenter.usercenter;

import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.signature.SignatureResult;
import com.tencent.mstory2gamer.api.usercenter.data.AlbumModelResult;
import com.tencent.mstory2gamer.api.usercenter.data.CommentResult;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.api.usercenter.data.UgcModelResult;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;
import com.tencent.sdk.base.model.CommonResult;

import java.io.File;
import java.util.List;

public interface UserCenterContract {
    /**
     * actions in here you want users do
     */
    interface Presenter extends BasePresenter{
        /**
         * 上传用户头像
         * @param file
         */
        void uploadPhoto(File file);

        /**
         * 获取用户信息
         * @param isFirst
         * @param uin
         */
        void getUserInfo(boolean isFirst, String uin);

        /**
         * 修改用户信息接口
         * @param user
         */
        void userInfoUpdate(UserModel user);

        /**
         * 用户信息
         * @param uin
         */
        void userInfo(String uin);

        /**
         * 相册信息
         * @param uin
         */
        void getPhotos(String uin);
        /**
         * 用户动态
         * @param uin
         */
        void getUgcList(String uin);

        /**
         * 用户留言板版
         * @param uin
         */
        void getLeaveMsg(String uin);

        /**
         * 留言提交
         * @param uin
         * @param content
         */
        void leaveMsg(String uin, String content);

        /**
         * 删除照片
         * @param photoId
         */
        void delPhoto(String photoId);

        /**
         * 用户与用户人条件信息
         * @param uin
         * @param faceId
         * @param croId
         * @param cli
         */
        void faceInfo(String uin, String faceId, String croId, String cli);

        /**
         * face点赞信息
         * @param uin
         * @param faceId
         */
        void faceLike(String uin, String faceId);

        /**
         * 获取积分超市勋章
         */
        void medalList();
        /**
         * 获取积分超市勋章
         */
        void medalList(String uin);

        /**
         * 获取积分超市任务
         */
        void medalTask();

        /**
         * 签名上传
         * @param src
         */
        void signatureCommit(String src);
        /**
         * 签名点赞
         * @param signatureId
         * @param uin
         */
        void signatureLike(String signatureId,String uin);
        /**
         * 签名墙
         * @param signatureId
         */
        void signatureRecord(String signatureId);

        /**
         * @param user
         */
        void getDevice(String user);

        /**
         *
         * @param uuid
         */
        void getFriendInfo(String uuid);

        /**
         * 获取积分超市勋章
         */
        void medalGet(MedalModel medal);

        /**
         * Takes the QQ value as a plain string; the only callback in this contract that reports a
         * bind outcome is ViewUserInfo.onSuccessBind, which passes a boolean and a string.
         */
        void bindMyWeiXinByQQ(String qq);

        /**
         * Takes only the post id; the comment and comment-list methods below follow the same
         * id-first pattern, ugcId for posts and photoId or p_id for photos.
         */
        void zanUgc(String ugcId);

        void commentUgc(String ugcId, String content);

        void zanPhotos(String photoId);

        void commentPhotos(String photoId, String content);

        /**
         * Both comment-list requests share one result type: AlbumViewApp.onCommentList is the only
         * callback here that takes a CommentResult.
         */
        void getPhotoComments(String p_id);

        void getUgcComments(String ugcId);

        void getLocationByQq(String qq);

        /**
         * Takes a target id and a free-text reason; ViewComplaints.onSuccess has no argument, so a
         * screen learns only that the call succeeded.
         */
        void complaint(String id, String reason);

        /**
         * ViewGameData offers two callbacks with the same GameInfoResult type, onSuccessGameInfo
         * and onSuccessGameDetail, so a screen tells the responses apart by which callback fires,
         * not by the type.
         */
        void gameInfo(BindingData binding, String url);

        void gameBindRole();

        void gameBindRoleInfo(BindingData bindingData);

        /**
         * Takes a GameInfoResult as input, so a screen can send a result it received earlier back
         * to the given url; ViewGameData.onSuccessSubmit carries no data.
         */
        void gameInfoUpdate(String url, GameInfoResult result);

        /**
         * ViewAdv.onSuccessSplash returns a type string alongside the url, so a screen can check
         * which type an answer belongs to.
         */
        void splash(String type);
    }

    /**
     * View, ViewApp and ViewMsg all declare onSuccessUserInfo(UserInfoResult); ViewAdv's
     * onSuccessUserinfo takes no argument, so that screen receives no user data.
     */
    interface View extends BaseView<Presenter>{
        void onSuccessUserInfo(UserInfoResult result);
        void onSuccessFaceInfo(Facemodel daoFaceModel);
        void onSuccessFaceLike(Facemodel face);
    }

    interface ViewUserInfo extends BaseView<Presenter>{
        void onSuccess();
        void onSuccessBind(boolean flag, String wx);
    }

    interface ViewApp extends BaseView<Presenter>{
        void onSuccessUserInfo(UserInfoResult result);
        void onSuccessAddress(String address);
        void onSuccessAlum(AlbumModelResult daoAlumModel);
        void onSuccessUgc(UgcModelResult daoUgcModel);
        void onSuccessMedal(List<MedalModel> medalModels);
        void onDeviceType(String type);
        void onUploadResult(CommonResult result);
    }

    interface ViewMsg extends BaseView<Presenter>{
        void onSuccessLeave();

        void onSuccessLeaveList(MessageResult result);

        void onSuccessUserInfo(UserInfoResult result);
    }

    interface ViewAdv extends BaseView<Presenter>{
        void onSuccessUserinfo();
        void onSuccessSplash(String url, String type);
    }

    /**
     * onSuccessMedal and onSuccessMedalTask both take List<MedalModel>, so medals and tasks share
     * one model; onSuccessMedalGet carries no data.
     */
    interface ViewMedal extends BaseView<Presenter>{
        void onSuccessMedalGet();

        void onSuccessMedal(List<MedalModel> medals);

        void onSuccessMedalTask(List<MedalModel> medals);
    }

    interface ViewSignatureEditor extends BaseView<Presenter>{
        void onSuccess(boolean ret);
    }

    interface ViewSignatureRecord extends BaseView<Presenter>{
        void  onSuccessLike();

        void onSuccessRecord(SignatureResult result);
    }

    /**
     * Delete, comment and zan each report a bare CommonResult; only the comment list has its own
     * result type.
     */
    interface AlbumViewApp extends BaseView<Presenter>{


        void onSuccessDelPhoto(CommonResult result);

        void onCommentList(CommentResult result);

        void onSuccessComment(CommonResult result);

        void onSuccessZan(CommonResult result);
    }

    interface ViewComplaints extends BaseView<Presenter>{
        void onSuccess();
    }

    interface ViewGameData extends BaseView<Presenter>{
        void onSuccessGameInfo(GameInfoResult result);

        void onSuccessGameDetail(GameInfoResult result);

        void onSuccessSubmit();
    }
}
