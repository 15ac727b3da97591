/*
 * Runs the user-center requests for many screens and sends each result to the view that asked for
 * it. Each of the eleven constructors stores one view interface and registers this presenter with
 * it, so every other view field stays null. Each request method builds an API object or a
 * QQGameInfoHelper call with an inline callback, sets its request fields, and starts it. The
 * callback checks whether the event is final and whether isOkApi is set, then passes the result or
 * errorItem to the view fields that are set. Some callbacks also write to the shared UserModel
 * singleton or to SDKConfig stored values; the splash flow uses these stored values to show an
 * advert without a network call.
 */
package com.tencent.mstory2gamer.presenter.usercenter;

import com.loopj.android.http.RequestParams;
import com.tencent.mstory2gamer.api.advertising.AdvertisingApi;
import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.chat.ComplaintApi;
import com.tencent.mstory2gamer.api.face.FaceLikeApi;
import com.tencent.mstory2gamer.api.face.FaceliftApi;
import com.tencent.mstory2gamer.api.friend.FriendInfoApi;
import com.tencent.mstory2gamer.api.friend.data.OtherInfoResult;
import com.tencent.mstory2gamer.api.medal.MedalGetApi;
import com.tencent.mstory2gamer.api.medal.MedalTaskApi;
import com.tencent.mstory2gamer.api.medal.MyMedalApi;
import com.tencent.mstory2gamer.api.message.UserAddMsgApi;
import com.tencent.mstory2gamer.api.message.UserMsgListApi;
import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.signature.SignatureApi;
import com.tencent.mstory2gamer.api.signature.SignatureFollowsApi;
import com.tencent.mstory2gamer.api.signature.SignatureRecordApi;
import com.tencent.mstory2gamer.api.signature.SignatureResult;
import com.tencent.mstory2gamer.api.usercenter.GameInfoApi;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.UserInfoApi;
import com.tencent.mstory2gamer.api.usercenter.UserInfoUpdateApi;
import com.tencent.mstory2gamer.api.usercenter.data.AlbumModelResult;
import com.tencent.mstory2gamer.api.usercenter.data.CommentResult;
import com.tencent.mstory2gamer.api.usercenter.data.FaceResult;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.api.usercenter.data.MedalResult;
import com.tencent.mstory2gamer.api.usercenter.data.UgcModelResult;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.ImageUtils;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 个人中心业务
 */
public class UserCenterPresenter implements UserCenterContract.Presenter {
    /**
     * Log tag used by the VLog calls in splash and getLeaveMsg.
     */
    private String TAG = "UserCenterPresenter";
    /**
     * Set only by the side-menu constructor. userInfo null-checks it, while faceInfo and faceLike
     * call it directly, so those two need this constructor.
     */
    private UserCenterContract.View mView;

    //个人中心Fragment
    private UserCenterContract.ViewGameData mViewGameData;//游戏角色数据
    /**
     * Used only by signatureCommit, which calls it without a null check.
     */
    private UserCenterContract.ViewSignatureEditor mViewSignatureEditor;//签名编辑
    /**
     * Receives both the like result and the record list, from signatureLike and signatureRecord.
     */
    private UserCenterContract.ViewSignatureRecord mViewSignatureRecord;//签名记录

    /**
     * userInfoUpdate reports to this view without a null check; bindMyWeiXinByQQ checks it first.
     */
    private UserCenterContract.ViewUserInfo mViewUserInfo; //用户信息--- 自己的资料
    /**
     * Fed by userInfo, getFriendInfo, getLeaveMsg and leaveMsg; the last two call it without a
     * null check.
     */
    private UserCenterContract.ViewMsg mViewMsg;//消息

    /**
     * In userInfo, a non-null value here turns a successful profile fetch into a saved login. It
     * is also the only target of splash.
     */
    private UserCenterContract.ViewAdv mViewAdv; //闪屏广告
    /**
     * medalList(), medalTask and medalGet call this without a check; only medalList(String) checks
     * it for null.
     */
    private UserCenterContract.ViewMedal mViewMedal; //勋章
    /**
     * Read with a null check by userInfo, getFriendInfo, medalList(String) and uploadPhoto.
     * getPhotos, getUgcList, getLocationByQq and getDevice call it directly.
     */
    private UserCenterContract.ViewApp mViewApp; //好友信息、相册、UGC

    /**
     * Used only by complaint.
     */
    private UserCenterContract.ViewComplaints mViewComplaints;
    //UGC 和 相册
    private UserCenterContract.AlbumViewApp albumViewApp;

    /**
     * 侧滑个人中心入口的
     *
     * @param mView
     */
    public UserCenterPresenter(UserCenterContract.View mView) {
        // BeanUtils.checkNotNull guards the side-menu view. Registering the presenter afterwards
        // lets the view call back into it.
        this.mView = BeanUtils.checkNotNull(mView);
        this.mView.setPresenter(this);
    }

    /**
     * 好友信息的入口
     *
     * @param mViewApp
     */
    public UserCenterPresenter(UserCenterContract.ViewApp mViewApp) {
        // No null guard here, so a null view fails with a NullPointerException on setPresenter.
        // The same holds for the other unguarded constructors.
        this.mViewApp = mViewApp;
        this.mViewApp.setPresenter(this);
    }

    /**
     * 闪屏广告
     *
     * @param mViewAdv
     */
    public UserCenterPresenter(UserCenterContract.ViewAdv mViewAdv) {
        // With this view bound, a successful userInfo also stores the user as logged in before
        // onSuccessUserinfo is called.
        this.mViewAdv = mViewAdv;
        this.mViewAdv.setPresenter(this);
    }

    /**
     * UGC 和 相册
     *
     * @param albumViewApp
     */
    public UserCenterPresenter(UserCenterContract.AlbumViewApp albumViewApp) {
        // The album/UGC detail view receives the results of delPhoto, zanPhotos, commentPhotos,
        // getPhotoComments, zanUgc, commentUgc and getUgcComments, all without null checks.
        this.albumViewApp = albumViewApp;
        this.albumViewApp.setPresenter(this);
    }


    /**
     * 个人资料的入口
     *
     * @param viewUserInfo
     */
    public UserCenterPresenter(UserCenterContract.ViewUserInfo viewUserInfo) {
        // Own-profile editing: userInfoUpdate and bindMyWeiXinByQQ report here.
        this.mViewUserInfo = viewUserInfo;
        this.mViewUserInfo.setPresenter(this);
    }

    /**
     * 消息的入口
     *
     * @param viewMsg
     */
    public UserCenterPresenter(UserCenterContract.ViewMsg viewMsg) {
        // With this view bound, userInfo and getFriendInfo both report to it, and the message list
        // and posting methods become usable.
        this.mViewMsg = viewMsg;
        this.mViewMsg.setPresenter(this);
    }


    /**
     * 游戏数据编辑的入口
     *
     * @param viewGameData
     */
    public UserCenterPresenter(UserCenterContract.ViewGameData viewGameData) {
        // All game-role methods (gameInfo, gameInfoUpdate, gameBindRole, gameBindRoleInfo) report
        // to this view without a null check.
        this.mViewGameData = viewGameData;
        this.mViewGameData.setPresenter(this);
    }

    /**
     * 个性签名编辑的入口
     *
     * @param viewSignatureEditor
     */
    public UserCenterPresenter(UserCenterContract.ViewSignatureEditor viewSignatureEditor) {
        // The signature editor is guarded by checkNotNull, like the side-menu view.
        this.mViewSignatureEditor = BeanUtils.checkNotNull(viewSignatureEditor);
        this.mViewSignatureEditor.setPresenter(this);
    }

    /**
     * 个性签名记录的入口
     *
     * @param viewSignatureRecord
     */
    public UserCenterPresenter(UserCenterContract.ViewSignatureRecord viewSignatureRecord) {
        // The signature-record view is also guarded by checkNotNull.
        this.mViewSignatureRecord = BeanUtils.checkNotNull(viewSignatureRecord);
        this.mViewSignatureRecord.setPresenter(this);
    }

    /**
     * 勋章
     *
     * @param mViewMedal
     */
    public UserCenterPresenter(UserCenterContract.ViewMedal mViewMedal) {
        // The medal screen; see the medal methods for which of them check this field.
        this.mViewMedal = mViewMedal;
        this.mViewMedal.setPresenter(this);
    }


    /**
     * The complaint screen; complaint reports only here.
     */
    public UserCenterPresenter(UserCenterContract.ViewComplaints mViewComplaints) {
        this.mViewComplaints = mViewComplaints;
        this.mViewComplaints.setPresenter(this);
    }


    /**
     * Nothing is loaded on start; requests are issued only when a view calls one of the methods
     * below.
     */
    @Override
    public void start() {

    }

    /**
     * A link counts as a video when it is non-empty and the project endsWith check matches "mp4".
     * For example, ".../ad.mp4" gives true, while ".../ad.jpg" and an empty link give false. No
     * dot is required before the suffix.
     */
    private boolean isVideoUrl(String link_url) {
        if (StringUtils.isNotEmpty(link_url) && com.tencent.mstory2gamer.utils.StringUtils.endsWith(link_url, "mp4")) {
            return true;
        }
        return false;
    }




    /**
     * Files a complaint about user_id. Only a final event reaches the view: onSuccess on isOkApi,
     * otherwise getError.
     */
    @Override
    public void complaint(String user_id, String type) {
        ComplaintApi complaintApi = new ComplaintApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi)
                        mViewComplaints.onSuccess();
                    else
                        mViewComplaints.getError(object.errorItem);
                }
            }
        });
        // The request fields must be set before exec, which sends the request with the values
        // present at that moment.
        complaintApi.user_id = user_id;
        complaintApi.type = type;
        complaintApi.exec();
    }

    /**
     * Fetches the profile for a QQ and fans one result out to every bound view; each branch below
     * runs only if its view field is non-null.
     */
    @Override
    public void userInfo(final String qq) {
        UserInfoApi userInfoApi = new UserInfoApi(this, new IReturnCallback<UserInfoResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, UserInfoResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        // The side-menu view gets the result unchanged.
                        if (mView != null) mView.onSuccessUserInfo(object);
                        if (mViewAdv != null) {
                            // For the splash screen, the fetched model is marked logged in and
                            // saved through saveDoctorUser. The QQ used for the request is then
                            // put on the singleton instance.
                            object.mUserModel.isLogin = true;
                            UserModel.getInstance().saveDoctorUser(object.mUserModel);
                            UserModel.getInstance().qq = qq;
                            mViewAdv.onSuccessUserinfo();
                        }

                        if (mViewApp != null) {
                            // The friend-profile view reads mRoleModel, so the own-user model is
                            // placed in that slot as the same reference.
                            object.mRoleModel = object.mUserModel;
                            mViewApp.onSuccessUserInfo(object);
                        }

                        if (mViewMsg != null) {
                            // The message screen re-saves the current singleton, not the fetched
                            // mUserModel.
                            UserModel.getInstance().saveDoctorUser(UserModel.getInstance());
                            mViewMsg.onSuccessUserInfo(object);
                        }

                    } else {
                        // On failure only the side-menu and splash views are told; mViewApp and
                        // mViewMsg get no callback.
                        if (mView != null) mView.getError(object.errorItem);
                        if (mViewAdv != null) mViewAdv.getError(object.errorItem);

                    }
                }
            }
        });
        userInfoApi.QQ = qq;
        userInfoApi.exec();
    }

    /**
     * 更新个人资料
     *
     * @param model
     */
    @Override
    public void userInfoUpdate(final UserModel model) {
        // Sends edited profile fields. On success it updates part of the local singleton and tells
        // mViewUserInfo.
        UserInfoUpdateApi api = new UserInfoUpdateApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        // Only hobbies and mobile are copied to the singleton, and only when
                        // non-empty; the other edited fields reach the server but not the local
                        // model.
                        if (BeanUtils.isNotEmpty(model.mHobbyModels))
                            UserModel.getInstance().mHobbyModels = model.mHobbyModels;
                        if (BeanUtils.isNotEmpty(model.mobile))
                            UserModel.getInstance().mobile = model.mobile;
                        // Calls mViewUserInfo directly, so this needs the profile-editing
                        // constructor.
                        mViewUserInfo.onSuccess();
                    } else
                        mViewUserInfo.getError(object.errorItem);
                }
            }
        });
        // The birthday is copied to the request as-is, with no conversion.
        api.birthday = model.birthday;
        //拼接兴趣名称为字符串
        if (BeanUtils.isNotEmpty(model.mHobbyModels)) {
            // Joins the hobby names with commas; for names A, B, C the result is "A,B,C".
            StringBuffer stringBuffer = new StringBuffer();
            List<HobbyModel> list = model.mHobbyModels;
            for (int i = 0; i < list.size(); i++) {
                // Every entry after the first gets a leading comma, so there is never a trailing
                // or doubled separator. A one-item list gives just the name.
                if (i > 0 && i < list.size())
                    stringBuffer.append("," + list.get(i).name);
                else
                    stringBuffer.append(list.get(i).name);
            }
            // When the hobby list is empty, api.hobby is left unset instead of being sent as an
            // empty string.
            api.hobby = stringBuffer.toString();
        }
        // The remaining fields are copied straight from the model; null values go through to the
        // request unchanged.
        api.mail = model.mail;
        api.address = model.address;
        api.area = model.area;
        api.Local = model.Local;
        api.sex = model.sex;
        api.zodiac = model.zodiac;
        api.wx = model.wx;

        // One request carries every profile field set above.
        api.exec();

    }

    /**
     * 用户信息
     *
     * @param isSelf true,我的信息；false,他人信息
     */
    @Override
    public void getUserInfo(boolean isSelf, String id) {
        // The meaning of id depends on isSelf: for true it is a QQ number for userInfo, and for
        // false it is a user id sent as others_id.
        if (isSelf)
            userInfo(id);
        else
            getFriendInfo(id);
    }


    @Override
    public void getFriendInfo(String id) {
        // Fetches another user's profile and wraps it in a new UserInfoResult. This gives mViewApp
        // and mViewMsg the same result type as userInfo.
        FriendInfoApi friendInfoApi = new FriendInfoApi(this, new IReturnCallback<OtherInfoResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, OtherInfoResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        UserInfoResult result = new UserInfoResult();
                        // Only mRoleModel is carried over; the other UserInfoResult fields keep
                        // their defaults.
                        result.mRoleModel = object.mRoleModel;


                        // Sets isMe to false so the views show the profile as someone else's; this
                        // assumes a successful response always has mRoleModel.
                        result.mRoleModel.isMe = false;
                        //赋值给子类
                        if (mViewApp != null)
                            mViewApp.onSuccessUserInfo(result);

                        if (mViewMsg != null)
                            mViewMsg.onSuccessUserInfo(result);
                    } else {
                        // Both views that can show a friend profile get the error; the side-menu
                        // view does not.
                        if (mViewApp != null) mViewApp.getError(object.errorItem);
                        if (mViewMsg != null) mViewMsg.getError(object.errorItem);
                    }
                }
            }
        });
        // The id is sent unchanged as others_id.
        friendInfoApi.others_id = id;
        friendInfoApi.exec();


    }

    /**
     * 发表个性签名
     *
     * @param msg
     */
    @Override
    public void signatureCommit(String msg) {
        // An empty message sends no request, and the editor gets no callback at all.
        if (!StringUtils.isEmpty(msg)) {
            SignatureApi signatureApi = new SignatureApi(this, new IReturnCallback<CommonResult>() {
                @Override
                public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                    if (ResponseEvent.isFinish(what)) {
                        if (object.isOkApi) {
                            // Passes the response's argsbool flag to the editor together with the
                            // success.
                            mViewSignatureEditor.onSuccess(object.argsbool);
                        } else
                            mViewSignatureEditor.getError(object.errorItem);
                    }
                }
            });
            // The signature text is sent unchanged.
            signatureApi.sign = msg;
            signatureApi.exec();
        }
    }

    /**
     * 个性签名点赞
     *
     * @param signId
     * @param userId
     */
    @Override
    public void signatureLike(String signId, String userId) {
        // Likes one signature. sign_id picks the signature and to_user_id names its owner.
        SignatureFollowsApi signatureFollowsApi = new SignatureFollowsApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        mViewSignatureRecord.onSuccessLike();
                    } else
                        mViewSignatureRecord.getError(object.errorItem);
                }
            }
        });
        // Both ids must be set before exec; they are sent as given.
        signatureFollowsApi.to_user_id = userId;
        signatureFollowsApi.sign_id = signId;
        signatureFollowsApi.exec();
    }


    /**
     * 个性签名记录
     *
     * @param targetUserId
     */
    @Override
    public void signatureRecord(String targetUserId) {
        // Loads the signature history of targetUserId into the record view.
        SignatureRecordApi signatureRecordApi = new SignatureRecordApi(this, new IReturnCallback<SignatureResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, SignatureResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        mViewSignatureRecord.onSuccessRecord(object);
                    } else
                        mViewSignatureRecord.getError(object.errorItem);
                }
            }
        });
        // The target user id is sent as user_id with no other parameters.
        signatureRecordApi.user_id = targetUserId;
        signatureRecordApi.exec();
    }


    /**
     * Chooses a splash advert. It refetches only when no expiry is stored or the stored expiry has
     * passed; otherwise it shows the stored link or cached image without a network call.
     */
    @Override
    public void splash(final String param) {
        // Holds the advert expiry in milliseconds, written from the server's dtime below; a value
        // of 0 is treated as nothing stored.
        long splash_time = SDKConfig.getLong("SPLASH_TIME_2");
        long now_time = System.currentTimeMillis();

        final PhotoModel photoModel = new PhotoModel();
        // The cached image path has no extension; FileUtil.isImageFileExist looks up the actual
        // file from this base path.
        photoModel.sd_path = SDKConfig.SystemConstants.IMG + "/adv_img";
        // The link stored by the last successful fetch, read before any request so every fallback
        // branch can use it.
        final String link_url0 = SDKConfig.getString("KEY_ADV_LINK_URL");
        // Example: a stored value of 1000 is earlier than any current time, so a new advert is
        // fetched. A value later than now skips the request entirely.
        if (splash_time == 0 || splash_time < now_time) {
            VLog.w(TAG, "需要从网络获取新的图片地址");
            //需要从网络获取新的图片地址
            AdvertisingApi advertisingApi = new AdvertisingApi(this, new IReturnCallback<AdvertisingResult>() {
                @Override
                public void onReturn(Object target, ResponseEvent what, AdvertisingResult object) {
                    // Starts as true so the image is downloaded unless the stored URL for this
                    // screen size matches the new one.
                    boolean isChanged = true;
                    if (ResponseEvent.isFinish(what)) {
                        if (object.isOkApi) {
                            AdvertisingModel advertisingModel = object.mAdvertisingModel;
                            if (advertisingModel != null) {
                                // dtime is in seconds; appending "000" turns it into milliseconds,
                                // so "1500" becomes 1500000. A non-numeric dtime makes
                                // Long.parseLong throw NumberFormatException.
                                if (StringUtils.isNotEmpty(advertisingModel.dtime))
                                    SDKConfig.setSPValue("SPLASH_TIME_2", Long.parseLong(advertisingModel.dtime + "000"));

                                // Screens up to 720 pixels wide get the android_720 asset; wider
                                // screens, such as 1080, get android_1080.
                                int widthPixels = ActivityUtils.getDisplayPixelWidth(SDKConfig.mContext);
                                //设置图片地址
                                if (widthPixels <= 720) {
                                    photoModel.url = advertisingModel.android_720;
                                    String url = SDKConfig.getString("KEY_ANDROID_720_2");
                                    // The image counts as unchanged only when the stored URL is
                                    // non-empty and equals the new one. On a first run the stored
                                    // value is empty, so the image is always downloaded.
                                    if (com.tencent.mstory2gamer.utils.StringUtils.equals(url, photoModel.url) && !StringUtils.isEmpty(url))
                                        isChanged = false;
                                } else {
                                    photoModel.url = advertisingModel.android_1080;
                                    String url = SDKConfig.getString("KEY_ANDROID_1080_2");
                                    if (com.tencent.mstory2gamer.utils.StringUtils.equals(url, photoModel.url) && !StringUtils.isEmpty(url))
                                        isChanged = false;
                                }

                                // The new values are stored only after the comparison above.
                                // Storing them first would make the URLs always match, and a new
                                // image would never be downloaded.
                                SDKConfig.setSPValue("KEY_ADV_LINK_URL", advertisingModel.link_url);
                                SDKConfig.setSPValue("KEY_ANDROID_720_2", advertisingModel.android_720);
                                SDKConfig.setSPValue("KEY_ANDROID_1080_2", advertisingModel.android_1080);

                                // A new image is shown from its remote URL right away and saved to
                                // sd_path for later launches. Video links skip the download.
                                if (isChanged) {
                                    if (isVideoUrl(advertisingModel.link_url))
                                        mViewAdv.onSuccessSplash(photoModel.url, advertisingModel.link_url);
                                    else {
                                        mViewAdv.onSuccessSplash(photoModel.url, advertisingModel.link_url);
                                        ImageUtils.saveImageFromHttp(SDKConfig.mContext, photoModel.url, photoModel.sd_path, false,null);
                                    }

                                } else {
                                    if (isVideoUrl(advertisingModel.link_url))
                                        mViewAdv.onSuccessSplash(photoModel.url, advertisingModel.link_url);
                                    else {
                                        //图片
                                        File file = FileUtil.isImageFileExist(photoModel.sd_path);
                                        // If the image has not changed, the cached file is used
                                        // when present; if it is missing, the remote URL is shown
                                        // and downloaded again.
                                        if (file != null)
                                            mViewAdv.onSuccessSplash(file.getPath(), advertisingModel.link_url);
                                        else {
                                            mViewAdv.onSuccessSplash(photoModel.url, advertisingModel.link_url);
                                            ImageUtils.saveImageFromHttp(SDKConfig.mContext, photoModel.url, photoModel.sd_path, false,null);
                                        }
                                    }
                                }
                            }
                        } else {
                            // When the server call fails, the stored link is used. A video link is
                            // passed as both arguments; for an image, the cached file path is
                            // used, or the bare base path if no file was found.
                            if (isVideoUrl(link_url0))
                                mViewAdv.onSuccessSplash(link_url0, link_url0);
                            else {
                                //图片
                                File file = FileUtil.isImageFileExist(photoModel.sd_path);
                                mViewAdv.onSuccessSplash((file != null) ? file.getPath() : photoModel.sd_path, link_url0);
                            }
                        }
                    } else {
                        // Events that are not final take the same fallback as a failure. If the
                        // callback gets such events, the view can receive onSuccessSplash more
                        // than once for one request.
                        if (isVideoUrl(link_url0))
                            mViewAdv.onSuccessSplash(link_url0, link_url0);
                        else {
                            //图片
                            File file = FileUtil.isImageFileExist(photoModel.sd_path);
                            mViewAdv.onSuccessSplash((file != null) ? file.getPath() : photoModel.sd_path, link_url0);
                        }
                    }
                }
            });
            // The caller's param is sent as the advert type.
            advertisingApi.type = param;
            advertisingApi.exec();
        } else {
            //缓存未过期，使用本地广告
            if (isVideoUrl(link_url0))
                mViewAdv.onSuccessSplash(link_url0, link_url0);
            else {
                // the image was saved with its type's extension (ImageUtils.saveImageFromHttp)
                File file = FileUtil.isImageFileExist(photoModel.sd_path);
                mViewAdv.onSuccessSplash((file != null) ? file.getPath() : photoModel.sd_path, link_url0);
            }
        }
    }

    /**
     * Loads the current user's medals; no user_id is sent.
     */
    @Override
    public void medalList() {
        MyMedalApi myMedalApi = new MyMedalApi(this, new IReturnCallback<MedalResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, MedalResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi)
                        mViewMedal.onSuccessMedal(object.data);
                    else
                        mViewMedal.getError(object.errorItem);
                }
            }
        });

        myMedalApi.exec();
    }

    /**
     * Loads the medals of user_id and reports to whichever of the medal view and friend-profile
     * view is bound.
     */
    @Override
    public void medalList(String user_id) {
        MyMedalApi myMedalApi = new MyMedalApi(this, new IReturnCallback<MedalResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, MedalResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        if (mViewMedal != null)
                            mViewMedal.onSuccessMedal(object.data);
                        if (mViewApp != null)
                            mViewApp.onSuccessMedal(object.data);
                    } else {
                        if (mViewMedal != null)
                            mViewMedal.getError(object.errorItem);
                        if (mViewApp != null)
                            mViewApp.getError(object.errorItem);
                    }

                }
            }
        });

        // user_id is the only request field; it is sent as given.
        myMedalApi.user_id = user_id;
        myMedalApi.exec();
    }

    @Override
    public void medalTask() {
        // Loads the medal tasks into the medal view, which must be bound.
        MedalTaskApi medalTaskApi = new MedalTaskApi(this, new IReturnCallback<MedalResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, MedalResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi)
                        mViewMedal.onSuccessMedalTask(object.data);
                    else
                        mViewMedal.getError(object.errorItem);
                }
            }
        });
        medalTaskApi.exec();
    }

    @Override
    public void medalGet(MedalModel model) {
        // Claims a medal; on success the view is told with no data.
        MedalGetApi medalGetApi = new MedalGetApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi)
                        mViewMedal.onSuccessMedalGet();
                    else
                        mViewMedal.getError(object.errorItem);
                }
            }
        });
        // The medal name is sent as comment. The image URL comes from model.mPhotoModel, which
        // must be non-null.
        medalGetApi.comment = model.nameMedal;
        medalGetApi.honor_id = model.id;
        medalGetApi.honor_img = model.mPhotoModel.url;
        medalGetApi.exec();
    }

    /**
     * Sends role data with an action. For "submit", success calls onSuccessSubmit; any other
     * action passes the returned game info to onSuccessGameInfo.
     */
    @Override
    public void gameInfo(final BindingData bindingData, final String action) {
        GameInfoApi gameInfoApi = new GameInfoApi(this, new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, GameInfoResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        if ("submit".equals(action))
                            mViewGameData.onSuccessSubmit();
                        else
                            mViewGameData.onSuccessGameInfo(object);
                    } else
                        mViewGameData.getError(object.errorItem);

                }
            }
        });
        // All six role fields from bindingData are sent for every action, not only for submit.
        gameInfoApi.area = bindingData.area;
        gameInfoApi.clothes = bindingData.clothes;
        gameInfoApi.role = bindingData.role;
        gameInfoApi.role_gender = bindingData.role_gender;
        gameInfoApi.role_job = bindingData.role_job;
        gameInfoApi.role_level = bindingData.role_level;
        // The action string is also what the callback uses to pick between onSuccessSubmit and
        // onSuccessGameInfo.
        gameInfoApi.action = action;

        gameInfoApi.exec();
    }

    @Override
    public void gameInfoUpdate(final String action, GameInfoResult gameInfoResult) {
        // Sends only the action, with no role fields, and always reports the response through
        // onSuccessGameInfo.
        GameInfoApi gameInfoApi = new GameInfoApi(this, new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, GameInfoResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        mViewGameData.onSuccessGameInfo(object);
                    } else mViewGameData.getError(object.errorItem);

                }
            }
        });

        gameInfoApi.action = action;

        gameInfoApi.exec();
    }


    @Override
    public void gameBindRole() {
        // Asks the helper for the bound game role; the callback is the only input.
        QQGameInfoHelper.getBindRole(new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, GameInfoResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        mViewGameData.onSuccessGameInfo(object);
                    } else
                        mViewGameData.getError(object.errorItem);
                }
            }
        });
    }

    @Override
    public void gameBindRoleInfo(final BindingData data) {
        // Loads role details. On success the caller's area, clothes and role are written onto the
        // returned binding before it reaches the view.
        QQGameInfoHelper.getBindRoleInfo(new IReturnCallback<GameInfoResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, GameInfoResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        // If the response has no binding data, a successful call produces no
                        // callback.
                        if (object.mBindingData != null) {
                            object.mBindingData.area = data.area;
                            object.mBindingData.clothes = data.clothes;
                            object.mBindingData.role = data.role;
                            mViewGameData.onSuccessGameDetail(object);
                        }
                    } else mViewGameData.getError(object.errorItem);
                }
            }
        });
    }

    @Override
    public void getLeaveMsg(String user_id) {
        // Loads the messages left for user_id into the message view.
        UserMsgListApi msgListApi = new UserMsgListApi(this, new IReturnCallback<MessageResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, MessageResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi)
                        mViewMsg.onSuccessLeaveList(object);
                    else
                        mViewMsg.getError(object.errorItem);
                }
            }
        });
        // Logs the requested user id at error level before sending.
        VLog.e(TAG, " api.user_id=" + user_id);
        msgListApi.user_id = user_id;
        msgListApi.exec();
    }

    @Override
    public void leaveMsg(final String to_user_id, final String content) {

        // Posting a message takes two steps: the helper call with the content runs first. Only if
        // it succeeds does UserAddMsgApi store the message for to_user_id; a failure at either
        // step reaches mViewMsg.getError.
        QQGameInfoHelper.leaveMsg(content, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {


                        // Here this is the enclosing anonymous callback, not the presenter, so
                        // that callback is what the inner API receives as its owner.
                        UserAddMsgApi api = new UserAddMsgApi(this, new IReturnCallback<CommonResult>() {
                            @Override
                            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                                if (ResponseEvent.isFinish(what)) {
                                    if (object.isOkApi) {
                                        mViewMsg.onSuccessLeave();
                                    } else
                                        mViewMsg.getError(object.errorItem);
                                }
                            }
                        });
                        // The parameters are final so the nested callback can read them after the
                        // first step finishes.
                        api.to_user_id = to_user_id;
                        api.content = content;
                        api.exec();
                    } else
                        mViewMsg.getError(object.errorItem);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void uploadPhoto(File file) {

        // The file is attached as the multipart field "file".
        RequestParams params = new RequestParams();
        try {
            // If the file cannot be opened, no upload is sent and the view gets a failed result.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            // The failure result is built locally, so its errorItem is left unset.
            e.printStackTrace();
            if (mViewApp != null) {
                CommonResult failed = new CommonResult();
                failed.isOkApi = false;
                mViewApp.onUploadResult(failed);
            }
            return;
        }


        // Sent only after the file was attached successfully.
        QQGameInfoHelper.uploadPhoto(new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                // The view receives every event, final or not, and must check the result itself.
                // The album detail page (built with the AlbumViewApp constructor) has no such view.
                if (mViewApp == null)
                    return;
                if (ResponseEvent.isFinish(what))
                    mViewApp.onUploadResult(object);
                else
                    mViewApp.onUploadResult(object);
            }
        }, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPhotos(String openId) {
        // An empty openId sends an empty sOpenId; any other value is encrypted with
        // Aes4Utils.encryptQQ before sending.
        RequestParams params = new RequestParams();
        params.put("sOpenId", (StringUtils.isEmpty(openId)) ? "" : Aes4Utils.encryptQQ(openId));
        // Every event, final or not, goes to onSuccessAlum, so the view has to check the result
        // itself.
        QQGameInfoHelper.getPhotos(new IReturnCallback<AlbumModelResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, AlbumModelResult object) {
                if (ResponseEvent.isFinish(what))
                    mViewApp.onSuccessAlum(object);
                else
                    mViewApp.onSuccessAlum(object);
            }
        }, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void delPhoto(String photoId) {
        // Deletes a photo by id; every event is passed to onSuccessDelPhoto.
        RequestParams params = new RequestParams();
        params.put("iPhotoId", photoId);
        QQGameInfoHelper.delPhoto(new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what))
                    albumViewApp.onSuccessDelPhoto(object);
                else
                    albumViewApp.onSuccessDelPhoto(object);
            }
        }, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void zanPhotos(String photoId) {
        // The photo id goes to the helper directly instead of through RequestParams.
        QQGameInfoHelper.zanPhoto(photoId, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what))
                    albumViewApp.onSuccessZan(object);
                else
                    albumViewApp.onSuccessZan(object);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void commentPhotos(String photoId, String content) {
        // Posts a comment on a photo; the result goes to onSuccessComment, which commentUgc also
        // uses.
        RequestParams params = new RequestParams();
        params.put("iPhotoId", photoId);
        try {
            // The comment is URL-encoded as UTF-8 first; for example, "a b" becomes "a+b".
            params.put("sComment", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not reached in practice. If it were,
            // sComment would be left out.
            e.printStackTrace();
        }

        QQGameInfoHelper.commentPhoto(new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {

                if (ResponseEvent.isFinish(what))
                    albumViewApp.onSuccessComment(object);
                else
                    albumViewApp.onSuccessComment(object);
            }
        }, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPhotoComments(String photoId) {

        // Loads a photo's comments. photoId is captured by the callback, which needs it to be
        // effectively final.
        QQGameInfoHelper.commentList(new IReturnCallback<CommentResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommentResult object) {
                // The photo the comments are for, so the view can drop a reply for a photo left.
                object.args1Str = photoId;
                if (ResponseEvent.isFinish(what))
                    albumViewApp.onCommentList(object);
                else
                    albumViewApp.onCommentList(object);
            }
        }, photoId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getUgcList(String openId) {
        // Always asks for the first page of 10 items; no other pages are requested here.
        RequestParams params = new RequestParams();
        params.put("page", "0");
        params.put("pagesize", "10");

        // An empty openId loads the current user's UGC; any other value loads that user's UGC
        // using the encrypted id.
        if (StringUtils.isEmpty(openId)) {
            QQGameInfoHelper.getMyUgc(new IReturnCallback<UgcModelResult>() {
                @Override
                public void onReturn(Object target, ResponseEvent what, UgcModelResult object) {
                    if (ResponseEvent.isFinish(what))
                        mViewApp.onSuccessUgc(object);
                    else
                        mViewApp.onSuccessUgc(object);
                }
            }, params);
        } else {
            // The encrypted openId is added to the same params that already hold the page
            // settings.
            params.put("sOpenId", Aes4Utils.encryptQQ(openId));
            QQGameInfoHelper.getOtherUgc(new IReturnCallback<UgcModelResult>() {
                @Override
                public void onReturn(Object target, ResponseEvent what, UgcModelResult object) {
                    if (ResponseEvent.isFinish(what))
                        mViewApp.onSuccessUgc(object);
                    else
                        mViewApp.onSuccessUgc(object);
                }
            }, params);
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void zanUgc(String contentId) {
        // Likes a UGC item. The result goes to the same onSuccessZan used for photos.
        RequestParams params = new RequestParams();
        params.put("iContentId", contentId);
        QQGameInfoHelper.zanUgc(new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what))
                    albumViewApp.onSuccessZan(object);
                else
                    albumViewApp.onSuccessZan(object);

            }
        }, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void commentUgc(String contentId, String content) {
        // Comments on a UGC item, with the same UTF-8 URL-encoding as commentPhotos.
        RequestParams params = new RequestParams();
        params.put("iContentId", contentId);
        try {
            params.put("sComment", URLEncoder.encode(content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Shares onSuccessComment with photo comments.
        QQGameInfoHelper.commentUgc(new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what))
                    albumViewApp.onSuccessComment(object);
                else
                    albumViewApp.onSuccessComment(object);
            }
        }, params);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getLocationByQq(String qq) {
        // A final event always passes args1Str to onSuccessAddress, whatever isOkApi says. Events
        // that are not final go to getError.
        QQGameInfoHelper.getLocationByQq(qq, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what))
                    mViewApp.onSuccessAddress(object.args1Str);
                else
                    mViewApp.getError(object.errorItem);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getUgcComments(String ugcId) {
        // Tags the list with ugcId and uses the same onCommentList as photo comments.
        QQGameInfoHelper.ugccommentList(new IReturnCallback<CommentResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommentResult object) {
                object.args1Str = ugcId;
                if (ResponseEvent.isFinish(what))
                    albumViewApp.onCommentList(object);
                else
                    albumViewApp.onCommentList(object);
            }
        }, ugcId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDevice(String qq) {
        // Only a final event is passed on; args1Str holds the device type string.
        QQGameInfoHelper.getDevice(qq, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what))
                    mViewApp.onDeviceType(object.args1Str);
            }
        });
    }

    /**
     * 绑定微信号
     *
     * @param wx
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bindMyWeiXinByQQ(String wx) {
        // Checks the WeChat binding for the given id. On success the result is written to the
        // singleton before the view is told; a failure produces no callback.
        QQGameInfoHelper.hadBindQQ(wx, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, CommonResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        // argsbool is stored as 1 when bound and 0 otherwise.
                        UserModel.getInstance().binWeiXin = object.argsbool ? 1 : 0;
                        UserModel.getInstance().wx = object.args1Str;
                        if (mViewUserInfo != null)
                            mViewUserInfo.onSuccessBind(object.argsbool, object.args1Str);
                    }

                }
            }
        });
    }

    /**
     * 上传面部信息
     *
     * @param time
     * @param moveId
     * @param imageUrl
     * @param dateGMT
     */
    @Override
    public void faceInfo(String time, String moveId, String imageUrl, String dateGMT) {
        // Sends face data and passes the returned face model to the side-menu view.
        FaceliftApi faceliftApi = new FaceliftApi(this, new IReturnCallback<FaceResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, FaceResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        //没有头像时使用默认图
                        if (StringUtils.isEmpty(object.mFacemodel.face_icon))
                            object.mFacemodel.face_icon = "drawable://2130903106";
                        // The face model reaches the view with face_icon filled in, using the
                        // default image if the server left it empty.
                        mView.onSuccessFaceInfo(object.mFacemodel);
                    } else
                        mView.getError(object.errorItem);
                }
            }
        });
        // The parameters map to request fields as follows: time to newest, imageUrl to icon_image,
        // moveId to icon_name, and dateGMT to image_id.
        faceliftApi.newest = time;
        faceliftApi.icon_image = imageUrl;
        faceliftApi.icon_name = moveId;
        faceliftApi.image_id = dateGMT;
        faceliftApi.exec();

    }

    @Override
    public void faceLike(String targetUserid, String btnDvalue) {
        // Sends a face like and passes the returned face model to the side-menu view.
        FaceLikeApi faceLikeApi = new FaceLikeApi(this, new IReturnCallback<FaceResult>() {
            @Override
            public void onReturn(Object target, ResponseEvent what, FaceResult object) {
                if (ResponseEvent.isFinish(what)) {
                    if (object.isOkApi) {
                        mView.onSuccessFaceLike(object.mFacemodel);
                    } else
                        mView.getError(object.errorItem);
                }
            }
        });
        // targetUserid is sent as target_id and btnDvalue as icon_id.
        faceLikeApi.target_id = targetUserid;
        faceLikeApi.icon_id = btnDvalue;
        faceLikeApi.exec();
    }
}
