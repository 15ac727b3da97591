/*
 * Wraps two remote backends behind static methods: a game site that needs login cookies, reached
 * through the client from HttpUtil.getClient() with a GameSiteResponseHandler, and a platform API
 * that takes JSON text bodies through HttpUtil.post or HttpUtil.get. Each request method builds
 * its parameters and fires an asynchronous call. Its reply handler turns the JSON into a result
 * model, often through a private parse method, then passes it to an IReturnCallback or a Closure.
 * Game-site calls first install the cookie store from getCookieStore and a Referer header on that
 * client, so the cookies stored in SDKConfig go with the request. Every onReturn call passes
 * ResponseEvent.SUCCESS, so the outcome is read from isOkApi and errorItem, and checkError maps
 * non-zero iRet codes to error codes.
 */
package com.tencent.mstory2gamer.api.usercenter;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.tencent.mstory2gamer.api.QQApiProtocol;
import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.friend.data.OtherInfoResult;
import com.tencent.mstory2gamer.api.login.data.UserSignData;
import com.tencent.mstory2gamer.api.login.data.UserSignRequest;
import com.tencent.mstory2gamer.api.model.AccessCountModel;
import com.tencent.mstory2gamer.api.model.AccessModel;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.api.model.AlbumOnlineModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.ChatGroupModel;
import com.tencent.mstory2gamer.api.model.ChatRoom;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.DirtyModel;
import com.tencent.mstory2gamer.api.model.DynamicData;
import com.tencent.mstory2gamer.api.model.EquipModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.GameGetItemModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.GuildMemberModel;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.model.LocationModel;
import com.tencent.mstory2gamer.api.model.PackageInfoModel;
import com.tencent.mstory2gamer.api.model.PackageItem;
import com.tencent.mstory2gamer.api.model.PhotoComment;
import com.tencent.mstory2gamer.api.model.PkRecordModel;
import com.tencent.mstory2gamer.api.model.ReadCountModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.TLogModel;
import com.tencent.mstory2gamer.api.model.TrophyModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.mstory2gamer.api.model.UgcModel;
import com.tencent.mstory2gamer.api.usercenter.data.AlbumModelResult;
import com.tencent.mstory2gamer.api.usercenter.data.BindRoleJson;
import com.tencent.mstory2gamer.api.usercenter.data.CommentResult;
import com.tencent.mstory2gamer.api.usercenter.data.DynamicResult;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.api.usercenter.data.UgcModelResult;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.KeyAndValue;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.HttpUtil;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.net.asy.IReturnCallback.ResponseEvent;
import com.tencent.sdk.net.asy.OkhttpHelper;
import com.tencent.sdk.net.asy.Param;
import com.tencent.sdk.net.asy.ResponseDataType;
import com.tencent.sdk.net.asy.ResultCallback;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; its only field is the log tag. Shared state lives in the HTTP client,
 * which the game-site methods reconfigure on each call, and in SDKConfig, which getCookieStore
 * reads every time. Replies arrive asynchronously through the async-http handlers. The library
 * runs those callbacks on the thread that created the handler when that thread has a Looper, so UI
 * code calling in from the main thread gets its callbacks there.
 */
public class QQGameInfoHelper {
	/**
	 * Used as the VLog tag and passed as the tag argument of OkhttpHelper.AsyGet; nothing in this
	 * class reassigns it.
	 */
	private static String TAG = "QQGameInfoHelper";

	/**
	 * A game-site reply handler. A failure without a JSON body (timeout, no connection) arrives at
	 * the JSON-object overload; it is passed to the String overload, where each request reports
	 * its failed result.
	 */
	private static class GameSiteResponseHandler extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			// The cast selects the String overload. Any parsed error body is dropped here, so
			// handlers see responseString as null for these failures and log null. The library
			// also routes here when a 2xx body is not valid JSON. An error body that parses to a
			// JSON array still goes to the library's JSONArray overload, which this class does not
			// override.
			onFailure(statusCode, headers, (String) null, throwable);
		}
	}

	/**
	 * 获取游戏好友列表
	 */
	public static void GameFriendList(final IReturnCallback<FriendResult> callback) {

		// Setup order matters: the cookie store and the Referer header must be on the client
		// before get() is called. Both are client settings rather than settings of this request,
		// so later requests through the same client object carry them as well. The library keeps
		// client headers by name, so repeating addHeader replaces the Referer instead of adding a
		// second one.
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		// The RequestParams is empty, so nothing is added to the query; every selector for this
		// action is already in the URL.
		RequestParams params = new RequestParams();
		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sAction=getFriendsList&sModel=user";

		// With GameSiteResponseHandler, a timeout, a connection error or a body that is not valid
		// JSON still reaches the String onFailure below. The callback therefore fires for those as
		// well as for HTTP error statuses.
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				VLog.e(TAG, "GameFriendList onSuccess response=" + response.toString());

				// Only a 200 status builds and delivers a result. Any other 2xx reply that reaches
				// onSuccess returns without calling the callback.
				if (statusCode == 200) {
					FriendResult s = new FriendResult();
					// isOkApi is preset to true before parsing. parseGameFriend turns it false
					// through checkError when iRet is not 0. If the JSON cannot be walked it
					// leaves isOkApi true, in which case data may be missing.
					s.isOkApi = true;
					parseGameFriend(s, response);
					callback.onReturn(this, ResponseEvent.SUCCESS, s);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// A transport or HTTP failure reports isOkApi false and error code 1, still under
				// ResponseEvent.SUCCESS. Callers must read isOkApi rather than the event.
				FriendResult s = new FriendResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取游戏好友列表失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
				VLog.e(TAG, " GameFriendList statusCode=" + statusCode + "===responseString=" + responseString);
			}
		});

	}

	/**
	 * 获取照片的评论列表
	 * 
	 * @param photoId
	 */
	public static void commentList(final IReturnCallback<CommentResult> returnCallback, String photoId) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		// Sets a 10000 ms response timeout. Like the cookie store this is a client setting, so it
		// stays in force for later requests through the same client object until another call
		// changes it.
		HttpUtil.getClient().setResponseTimeout(10000);
		// photoId is concatenated onto the topic id without encoding, so it must contain only
		// characters that are valid in a query string. iStartIndex starts the range at 0.
		String url = "https://apps.game.qq.com/cms/index.php?iStartIndex=0&iDirection=1&actId=5&serviceType=mxd2&sModel=topicComment&sAction=getRange&vTopicID=MXD2_5USER_PHOTO_"
				+ photoId;
		HttpUtil.getClient().get(url, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommentResult mResult = new CommentResult();
				// parseCommentListJson keeps isOkApi true and fills the comment list when iRet is
				// 0. Otherwise checkError sets isOkApi false and chooses an error code from iRet.
				mResult.isOkApi = true;
				parseCommentListJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);

				// This failure path assigns no errorItem, unlike GameFriendList, so callers only
				// get isOkApi false.
				CommentResult mResult = new CommentResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 评论照片 POST
	 * 
	 * @param params
	 */
	public static void commentPhoto(final IReturnCallback<CommonResult> returnCallback, RequestParams params) {
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		String url = "https://apps.game.qq.com/cms/index.php?actId=5&serviceType=mxd2&sModel=photoAlbum&sAction=sendMessageToPhoto";
		// post() sends the caller's RequestParams as a form body, while the action selectors stay
		// in the URL query. Which photo is commented on and the comment text come only from those
		// params.
		HttpUtil.getClient().post(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// isOkApi is not preset here; parseRetJson decides it alone. For example, iRet -1
				// with sMsg m gives isOkApi false and ErrorItem(3, m), and iRet 0 gives true.
				CommonResult mResult = new CommonResult();
				parseRetJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				CommonResult mResult = new CommonResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 发表UGC
	 * 
	 * @param params
	 */
	public static void commentUgc(final IReturnCallback<CommonResult> returnCallback, RequestParams params) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		String url = "https://apps.game.qq.com/cms/index.php?sAction=submit&sModel=comment&serviceType=mxd2&actId=5";
		// Unlike commentPhoto this uses get(), so the caller's RequestParams are URL-encoded into
		// the query string. The URL already has a question mark, so the library joins them with an
		// ampersand. Large comment text therefore travels in the URL.
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult mResult = new CommonResult();
				parseRetJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);

				CommonResult mResult = new CommonResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 删除照片 POST
	 * 
	 * @param params
	 */
	public static void delPhoto(final IReturnCallback<CommonResult> returnCallback, RequestParams params) {
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		// The photo to delete is named only by the caller's RequestParams; this method adds none.
		// The reply is judged by parseRetJson, so success means top-level iRet 0.
		String url = "https://apps.game.qq.com/cms/index.php?sModel=photoAlbum&sAction=delPhoto&actId=5&serviceType=mxd2";
		HttpUtil.getClient().post(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				CommonResult mResult = new CommonResult();
				parseRetJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onSuccess response=" + response.toString());

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				CommonResult mResult = new CommonResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 获取照片数据 POST
	 * 
	 * @param params
	 */
	public static void getPhotos(final IReturnCallback<AlbumModelResult> returnCallback, RequestParams params) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		// The paging or owner parameters come entirely from the caller's RequestParams, posted as
		// a form body.
		String url = "https://apps.game.qq.com/cms/index.php?sModel=photoAlbum&sAction=getPhoto&actId=5&serviceType=mxd2";
		HttpUtil.getClient().post(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AlbumModelResult mAlbumModelResult = new AlbumModelResult();
				mAlbumModelResult.isOkApi = true;
				// parseAlbumJson turns each object in jData.data into an AlbumModel whose
				// PhotoModel holds the cover URL and iPhotoId, and sets the list only when iRet is
				// 0.
				parseAlbumJson(mAlbumModelResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mAlbumModelResult);

				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				AlbumModelResult mAlbumModelResult = new AlbumModelResult();
				mAlbumModelResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mAlbumModelResult);

				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 获取其他人的UGC列表 POST
	 * 
	 * @param params
	 */
	public static void getOtherUgc(final IReturnCallback<UgcModelResult> returnCallback, RequestParams params) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		// Same Ugc model as getMyUgc, but with the showOtherList action; whose list is returned
		// depends on the caller's RequestParams.
		String url = "https://apps.game.qq.com/cms/index.php?serviceType=mxd2&actId=5&sAction=showOtherList&sModel=Ugc";
		HttpUtil.getClient().post(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				UgcModelResult mResult = new UgcModelResult();
				mResult.isOkApi = true;
				// parseUgcJson fills the list on iRet 0. Otherwise checkError replaces the preset
				// true with false and an error code.
				parseUgcJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);

				UgcModelResult mResult = new UgcModelResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 点赞UGC
	 * 
	 * @param params
	 */
	public static void zanUgc(final IReturnCallback<CommonResult> returnCallback, RequestParams params) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		// The content being liked is named by the caller's RequestParams, sent in the GET query
		// rather than as a form body.
		String url = "https://apps.game.qq.com/cms/index.php?actId=5&sAction=zanContent&sModel=zan&serviceType=mxd2";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				CommonResult mResult = new CommonResult();
				// parseZanJson sets isOkApi and, on success, copies jData.iCombineTotal into
				// args1Str as text, so a total of 12 is returned as 12 in string form.
				parseZanJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				CommonResult mResult = new CommonResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 点赞照片
	 * 
	 * @param photoId
	 */
	public static void zanPhoto(final String photoId, final IReturnCallback<CommonResult> returnCallback) {
		// The photo id is the only parameter. It is sent as iPhotoId through RequestParams, which
		// URL-encodes it, unlike commentList, which concatenates its photoId into the URL.
		RequestParams params = new RequestParams();
		params.put("iPhotoId", photoId);
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		String url = "https://apps.game.qq.com/cms/index.php?actId=5&serviceType=mxd2&sModel=zan&sAction=zanPhoto";

		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				CommonResult mResult = new CommonResult();
				parseZanJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				CommonResult mResult = new CommonResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 上传照片，文件通过 params 传入
	 * 
	 * @param params
	 */
	public static void uploadPhoto(final IReturnCallback<CommonResult> returnCallback, RequestParams params) {
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		// The file travels in the caller's RequestParams. When RequestParams holds a file, the
		// library sends the POST as multipart form data. The query asks for a JSON reply, which
		// parseRetJson reads for iRet.
		String url = "https://apps.game.qq.com/cms/index.php?serviceType=mxd2&actId=5&sAction=subPhoto&sModel=photoAlbum&retType=json&lang=utf8&imgfile=1";
		HttpUtil.getClient().post(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				CommonResult mResult = new CommonResult();
				parseRetJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onSuccess response=" + response.toString());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				CommonResult mResult = new CommonResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onFailure responseString=" + responseString);
			}
		});
	}

	/**
	 * 获取动态消息
	 * 
	 * @param qq
	 */
	public static void getDynamic(String qq, final IReturnCallback<DynamicResult> returnCallback) {
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");
		RequestParams params = new RequestParams();

		// With a null or empty qq, sOpenId is sent empty. Otherwise qq is encrypted by encryptQQ
		// and then URL-encoded, which is needed because it is concatenated into the query string
		// instead of passing through RequestParams.
		String openId = "";
		if (StringUtils.isNotEmpty(qq)) {
			openId = Aes4Utils.toURLEncoded(Aes4Utils.encryptQQ(qq));
		}
		String url = "https://apps.game.qq.com/cms/index.php?actId=5&serviceType=mxd2&sAction=getHistory&sModel=history&sOpenId=" + openId;

		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				VLog.e(TAG, "statusCode=" + statusCode + "===responseString=" + responseString);
				DynamicResult mResult = new DynamicResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				VLog.e(TAG, "onSuccess response=" + response.toString());

				DynamicResult mResult = new DynamicResult();
				// parseDynamicJson sets the list only when jData.data exists. A reply with iRet 0
				// and no data array therefore still reports isOkApi true, with no list set.
				mResult.isOkApi = true;
				parseDynamicJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
			}
		});
	}

	/**
	 * 获取好友的详情，通过好友的 iFriendSecretUin
	 * 
	 * @param roleModel
	 */
	public static void gameFriendInfo(RoleModel roleModel, final IReturnCallback<OtherInfoResult> callback) {
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		RequestParams params = new RequestParams();
		// The friend is named only by roleModel.iFriendSecretUin, URL-encoded into the query.
		// roleModel must not be null, because the URL is built from it before any request is made.
		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sAction=getOtherDetailInfo&sModel=user&iSecUin=" + Aes4Utils.toURLEncoded(roleModel.iFriendSecretUin);

		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					OtherInfoResult s = new OtherInfoResult();
					s.isOkApi = true;
					// roleModel is the caller's own object. parseGameFriendInfo writes the parsed
					// BindingData into it and returns that same instance in s.mRoleModel when the
					// friend has a bound role.
					parseGameFriendInfo(s, response, roleModel);
					callback.onReturn(this, ResponseEvent.SUCCESS, s);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				OtherInfoResult s = new OtherInfoResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取好友详情失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);

			}
		});
	}

	/**
	 * 获取绑定的角色信息
	 */
	public static void getBindRole(final IReturnCallback<GameInfoResult> returnCallback) {
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");
		RequestParams params = new RequestParams();
		// Uses the same getUserDetailInfo action as getBindRoleInfo, but parseBindRoleJson reads
		// the whole reply (binding, details, cups and trophies) instead of just level, job and
		// gender.
		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sAction=getUserDetailInfo&sModel=user";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult gameInfoResult = new GameInfoResult();
				gameInfoResult.isOkApi = false;
				gameInfoResult.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, gameInfoResult);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult gameInfoResult = new GameInfoResult();
				// isOkApi is not preset here. parseBindRoleJson sets it true for iRet 0, and
				// checkError sets it false with a mapped code otherwise.
				parseBindRoleJson(gameInfoResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, gameInfoResult);
			}
		});

	}

	/**
	 * 获取已绑定角色的数据 GET
	 */
	public static void getBindRoleInfo(final IReturnCallback<GameInfoResult> returnCallback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		// The URL is final only so that it is fixed for the anonymous handler below. No
		// RequestParams are passed, so the query is exactly this URL.
		final String requestUrl = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&sAction=getUserDetailInfo&sModel=user&serviceType=mxd";
		HttpUtil.getClient().get(requestUrl, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult gameInfoResult = new GameInfoResult();
				gameInfoResult.isOkApi = false;
				gameInfoResult.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, gameInfoResult);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				VLog.e(TAG, "onSuccess response=" + response.toString());
				GameInfoResult gameInfoResult = new GameInfoResult();
				gameInfoResult.isOkApi = true;
				// Here isOkApi is true for any parsed reply. parseRoleInfo copies iRet into
				// args1Str and fills mBindingData only when iRet is 0, so callers check args1Str
				// to tell a server-side error from success.
				parseRoleInfo(gameInfoResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, gameInfoResult);
			}
		});
	}

	/**
	 * 获取装备信息 POST，自己的不传 iSecUin
	 */
	public static void getEquipInfo(boolean isSelf, String secUin, final IReturnCallback<GameInfoResult> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		// When isSelf is true, secUin is ignored and no iSecUin is sent. Otherwise secUin goes
		// into the GET query as iSecUin through RequestParams, which encodes it.
		RequestParams params = new RequestParams();
		if (!isSelf) {
			params.add("iSecUin", secUin);
		}

		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getEquipInfo";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult s = new GameInfoResult();
				s.isOkApi = false;
				// On transport failure, every per-role detail call in this group reports code 1
				// with the same message text, so the message does not say which call failed.
				s.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult s = new GameInfoResult();
				parseEquipInfo(s, response);
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 获取角色技能信息 POST，自己的不传 iSecUin
	 */
	public static void getSkillInfo(boolean isSelf, String secUin, final IReturnCallback<GameInfoResult> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		// As in getEquipInfo, isSelf decides whether iSecUin is sent at all, so a true isSelf with
		// a non-null secUin still asks for the caller's own data.
		RequestParams params = new RequestParams();
		if (!isSelf) {
			params.add("iSecUin", secUin);
		}

		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getSkillInfo";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult s = new GameInfoResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult s = new GameInfoResult();
				parseSkillInfo(s, response);
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			// Local to this handler. It reads each skill of jData.skillInfo with getString, not
			// with the null-returning helper, so one missing key throws. The catch then ends
			// parsing before setGameSkillModel runs, after isOkApi has already been set true.
			private void parseSkillInfo(GameInfoResult result, JSONObject response) {
				try {
					String iRet = getJsonObjectStr(response, "iRet");
					// A non-zero iRet does not go through checkError. These handler-local parsers
					// always use error code 30 with the server's sMsg.
					if ("0".equals(iRet)) {
						result.isOkApi = true;
						JSONObject skillInfo = response.getJSONObject("jData").getJSONObject("skillInfo");
						GameSkillModel skillModel = new GameSkillModel();
						skillModel.setAlchemist_level(skillInfo.getString("alchemist_level"));
						skillModel.setAlchemist_point(skillInfo.getString("alchemist_point"));
						skillModel.setBlacksmith_level(skillInfo.getString("blacksmith_level"));
						skillModel.setBlacksmith_point(skillInfo.getString("blacksmith_point"));
						skillModel.setCraft_level(skillInfo.getString("craft_level"));
						skillModel.setCraft_point(skillInfo.getString("craft_point"));
						skillModel.setDecoration_level(skillInfo.getString("decoration_level"));
						skillModel.setDecoration_point(skillInfo.getString("decoration_point"));
						skillModel.setDecorative_score(skillInfo.getString("decorative_score"));
						skillModel.setHusbandry_level(skillInfo.getString("husbandry_level"));
						skillModel.setHusbandry_point(skillInfo.getString("husbandry_point"));
						skillModel.setMining_level(skillInfo.getString("mining_level"));
						skillModel.setMining_point(skillInfo.getString("mining_point"));
						skillModel.setCollection_level(skillInfo.getString("collection_level"));
						skillModel.setCollection_point(skillInfo.getString("collection_point"));
						skillModel.setCooking_level(skillInfo.getString("cooking_level"));
						skillModel.setCooking_point(skillInfo.getString("cooking_point"));
						skillModel.setCultivation_level(skillInfo.getString("cultivation_level"));
						skillModel.setCultivation_point(skillInfo.getString("cultivation_point"));
						result.setGameSkillModel(skillModel);
					} else {
						String sMsg = getJsonObjectStr(response, "sMsg");
						result.isOkApi = false;
						result.errorItem = new ErrorItem(30, sMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取包裹信息 POST，自己的不传 iSecUin
	 */
	public static void getPackageInfo(boolean isSelf, String secUin, final IReturnCallback<GameInfoResult> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		RequestParams params = new RequestParams();
		if (!isSelf) {
			params.add("iSecUin", secUin);
		}
		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getPackageInfo";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult s = new GameInfoResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult s = new GameInfoResult();
				parsePackageInfo(s, response);
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			private void parsePackageInfo(GameInfoResult result, JSONObject response) {
				try {
					String iRet = getJsonObjectStr(response, "iRet");
					if ("0".equals(iRet)) {
						result.isOkApi = true;
						JSONArray packageInfo = response.getJSONObject("jData").getJSONArray("packageInfo");
						PackageInfoModel packageModel = new PackageInfoModel();
						// A missing packageInfo array makes getJSONArray throw into the catch, so
						// setPackageInfoModel runs only when the array exists. An empty array
						// yields a model with three empty lists.
						if (packageInfo != null && packageInfo.length() > 0) {
							for (int i = 0; i < packageInfo.length(); i++) {
								JSONObject jsonObject = packageInfo.getJSONObject(i);
								// Each item is read in full before its type is checked. Types 2, 6
								// and 10 go to their own lists, and any other type is dropped; an
								// entry with iItemType 3, for example, ends up in no list.
								PackageItem item = new PackageItem();
								item.setiItemType(getJsonObjectStr(jsonObject, "iItemType"));
								item.setiItemId(getJsonObjectStr(jsonObject, "iItemId"));
								item.setiItemNum(getJsonObjectStr(jsonObject, "iItemNum"));
								item.setiItemRare(getJsonObjectStr(jsonObject, "iItemRare"));
								item.setiItemGrade(getJsonObjectStr(jsonObject, "iItemGrade"));
								item.setiItemGetTime(getJsonObjectStr(jsonObject, "iItemGetTime"));
								item.setIsUGC(getJsonObjectStr(jsonObject, "isUGC"));
								item.setvItemName(getJsonObjectStr(jsonObject, "vItemName"));
								item.setvItemPositionName(getJsonObjectStr(jsonObject, "vItemPositionName"));
								item.setvItemRareName(getJsonObjectStr(jsonObject, "vItemRareName"));
								// 按物品类型分到坐骑、宝石、宠物包裹
								if (StringUtils.equals(item.getiItemType(), "2")) {
									packageModel.getZuoqiPackage().add(item);
								} else if (StringUtils.equals(item.getiItemType(), "6")) {
									packageModel.getBaoshiPacksge().add(item);
								} else if (StringUtils.equals(item.getiItemType(), "10")) {
									packageModel.getChongwuPackage().add(item);
								}
							}
						}
						result.setPackageInfoModel(packageModel);
					} else {
						String sMsg = getJsonObjectStr(response, "sMsg");
						result.isOkApi = false;
						result.errorItem = new ErrorItem(30, sMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取角色最近完成的房间信息 POST，自己的不传 iSecUin
	 */
	public static void getUserLatestCompleteRoom(boolean isSelf, String secUin, final IReturnCallback<GameInfoResult> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		RequestParams params = new RequestParams();
		if (!isSelf) {
			params.add("iSecUin", secUin);
		}
		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getUserLatestCompleteRoom";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult s = new GameInfoResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult s = new GameInfoResult();
				parseRoomInfo(s, response);
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			// Shares its name with the method in getSpecifyCompleteRoom's handler but is separate:
			// this one reads completeRoomRecord into CompleteRoomModel objects.
			private void parseRoomInfo(GameInfoResult result, JSONObject response) {
				try {
					String iRet = getJsonObjectStr(response, "iRet");
					if ("0".equals(iRet)) {
						result.isOkApi = true;
						JSONArray roomRecords = response.getJSONObject("jData").getJSONArray("completeRoomRecord");
						List<CompleteRoomModel> models = new ArrayList<CompleteRoomModel>();
						if (roomRecords != null && roomRecords.length() > 0) {
							for (int i = 0; i < roomRecords.length(); i++) {
								JSONObject jsonObject = roomRecords.getJSONObject(i);
								CompleteRoomModel roomModel = new CompleteRoomModel();
								roomModel.setiLevel(getJsonObjectStr(jsonObject, "iLevel"));
								roomModel.setiRoomID(getJsonObjectStr(jsonObject, "iRoomID"));
								roomModel.setiGetExp(getJsonObjectStr(jsonObject, "iGetExp"));
								roomModel.setiGetMoney(getJsonObjectStr(jsonObject, "iGetMoney"));
								roomModel.setvRoomGUID(getJsonObjectStr(jsonObject, "vRoomGUID"));
								roomModel.setvRoomName(getJsonObjectStr(jsonObject, "vRoomName"));
								roomModel.setDtEventTime(getJsonObjectStr(jsonObject, "dtEventTime"));
								// Every record needs an aGetItem array. getJSONArray throws if it
								// is absent, and that exception reaches the outer catch, so no
								// record list is set even for the records already read.
								JSONArray getItems = jsonObject.getJSONArray("aGetItem");
								List<GameGetItemModel> itemModels = new ArrayList<GameGetItemModel>();
								for (int j = 0; j < getItems.length(); j++) {
									// The inner try covers one reward entry only, so an element
									// that is not an object is skipped while the rest of the
									// reward list is kept.
									try {
										JSONObject itemJson = getItems.getJSONObject(j);
										GameGetItemModel itemModel = new GameGetItemModel();
										itemModel.setiItemId(getJsonObjectStr(itemJson, "iItemId"));
										itemModel.setiItemAmount(getJsonObjectStr(itemJson, "iItemAmount"));
										itemModel.setiItemType(getJsonObjectStr(itemJson, "iItemType"));
										itemModels.add(itemModel);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								roomModel.setvGetItem(itemModels);
								models.add(roomModel);
							}
						}
						result.setCompleteRoomModels(models);
					} else {
						String sMsg = getJsonObjectStr(response, "sMsg");
						result.isOkApi = false;
						result.errorItem = new ErrorItem(30, sMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取指定房间的完成信息 POST，传 vRoomGUID
	 */
	public static void getSpecifyCompleteRoom(String roomGuid, final IReturnCallback<GameInfoResult> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		RequestParams params = new RequestParams();
		// roomGuid is sent as vRoomGUID in the GET query. This call has no isSelf switch, because
		// it names a room rather than a player.
		params.add("vRoomGUID", roomGuid);

		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getSpecifyCompleteRoom";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult s = new GameInfoResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult s = new GameInfoResult();
				parseRoomInfo(s, response);
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			// Reads specifyCompleteInfo, one record per member of the room, into
			// CompleteRoomMemberModel objects. The same aGetItem rule applies: a record without
			// that array aborts the whole list.
			private void parseRoomInfo(GameInfoResult result, JSONObject response) {
				try {
					String iRet = getJsonObjectStr(response, "iRet");
					if ("0".equals(iRet)) {
						result.isOkApi = true;
						JSONArray completeInfo = response.getJSONObject("jData").getJSONArray("specifyCompleteInfo");
						List<CompleteRoomMemberModel> models = new ArrayList<CompleteRoomMemberModel>();
						if (completeInfo != null && completeInfo.length() > 0) {
							for (int i = 0; i < completeInfo.length(); i++) {
								JSONObject jsonObject = completeInfo.getJSONObject(i);
								CompleteRoomMemberModel memberModel = new CompleteRoomMemberModel();
								memberModel.setiLevel(getJsonObjectStr(jsonObject, "iLevel"));
								memberModel.setiRoomID(getJsonObjectStr(jsonObject, "iRoomID"));
								memberModel.setiGetExp(getJsonObjectStr(jsonObject, "iGetExp"));
								memberModel.setiGetMoney(getJsonObjectStr(jsonObject, "iGetMoney"));
								memberModel.setvNickName(getJsonObjectStr(jsonObject, "vNickName"));
								memberModel.setvRoomName(getJsonObjectStr(jsonObject, "vRoomName"));
								memberModel.setDtEventTime(getJsonObjectStr(jsonObject, "dtEventTime"));
								// The JSON key vJob is stored through setvJobv. Besides the fields
								// shared with room records, each member adds duration, head URL
								// and iSecretUin.
								memberModel.setvJobv(getJsonObjectStr(jsonObject, "vJob"));
								memberModel.setiRoomDuration(getJsonObjectStr(jsonObject, "iRoomDuration"));
								memberModel.setvHeaderUrl(getJsonObjectStr(jsonObject, "vHeaderUrl"));
								memberModel.setiSecretUin(getJsonObjectStr(jsonObject, "iSecretUin"));
								JSONArray getItems = jsonObject.getJSONArray("aGetItem");
								List<GameGetItemModel> itemModels = new ArrayList<GameGetItemModel>();
								for (int j = 0; j < getItems.length(); j++) {
									try {
										JSONObject itemJson = getItems.getJSONObject(j);
										GameGetItemModel itemModel = new GameGetItemModel();
										itemModel.setiItemId(getJsonObjectStr(itemJson, "iItemId"));
										itemModel.setiItemAmount(getJsonObjectStr(itemJson, "iItemAmount"));
										itemModel.setiItemType(getJsonObjectStr(itemJson, "iItemType"));
										itemModels.add(itemModel);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								memberModel.setvGetItem(itemModels);
								models.add(memberModel);
							}
						}
						result.setCompleteRoomMemberModels(models);
					} else {
						String sMsg = getJsonObjectStr(response, "sMsg");
						result.isOkApi = false;
						result.errorItem = new ErrorItem(30, sMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取最近钓鱼记录 POST，自己的不传 iSecUin
	 */
	public static void getLatestFishRecord(boolean isSelf, String secUin, final IReturnCallback<GameInfoResult> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		RequestParams params = new RequestParams();
		if (!isSelf) {
			params.add("iSecUin", secUin);
		}
		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getLatestFishRecord";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult s = new GameInfoResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult s = new GameInfoResult();
				parseFishInfo(s, response);
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			// Each fishRecord entry becomes a FishRecordModel. Its fields go through
			// getJsonObjectStr, so a missing key becomes null instead of stopping the parse; a
			// missing fishRecord array still ends in the catch.
			private void parseFishInfo(GameInfoResult result, JSONObject response) {
				try {
					String iRet = getJsonObjectStr(response, "iRet");
					if ("0".equals(iRet)) {
						result.isOkApi = true;
						JSONArray fishRecord = response.getJSONObject("jData").getJSONArray("fishRecord");
						List<FishRecordModel> models = new ArrayList<FishRecordModel>();
						if (fishRecord != null && fishRecord.length() > 0) {
							for (int i = 0; i < fishRecord.length(); i++) {
								JSONObject jsonObject = fishRecord.getJSONObject(i);
								FishRecordModel fishModel = new FishRecordModel();
								fishModel.setiLevel(getJsonObjectStr(jsonObject, "iLevel"));
								fishModel.setvNickName(getJsonObjectStr(jsonObject, "vNickName"));
								fishModel.setiItemAmount(getJsonObjectStr(jsonObject, "iItemAmount"));
								fishModel.setiItemEnchant(getJsonObjectStr(jsonObject, "iItemEnchant"));
								fishModel.setiItemGrade(getJsonObjectStr(jsonObject, "iItemGrade"));
								fishModel.setiItemType(getJsonObjectStr(jsonObject, "iItemType"));
								fishModel.setDtEventTime(getJsonObjectStr(jsonObject, "dtEventTime"));
								fishModel.setvHeaderUrl(getJsonObjectStr(jsonObject, "vHeaderUrl"));
								fishModel.setvJob(getJsonObjectStr(jsonObject, "vJob"));
								fishModel.setvItemName(getJsonObjectStr(jsonObject, "vItemName"));
								models.add(fishModel);
							}
						}
						result.setFishRecordModels(models);
					} else {
						String sMsg = getJsonObjectStr(response, "sMsg");
						result.isOkApi = false;
						result.errorItem = new ErrorItem(30, sMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取最近UGC出售记录 POST，自己的不传 iSecUin
	 */
	public static void getLatestUGCSellRecord(boolean isSelf, String secUin, final IReturnCallback<GameInfoResult> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		RequestParams params = new RequestParams();
		if (!isSelf) {
			params.add("iSecUin", secUin);
		}
		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getLatestUGCSellRecord";
		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GameInfoResult s = new GameInfoResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(1, "获取绑定的角色失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				GameInfoResult s = new GameInfoResult();
				parseSellInfo(s, response);
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			// Each ugcSellRecord entry becomes a UGCSellRecordModel. Missing fields become null,
			// while a missing array leaves no list set and isOkApi true.
			private void parseSellInfo(GameInfoResult result, JSONObject response) {
				try {
					String iRet = getJsonObjectStr(response, "iRet");
					if ("0".equals(iRet)) {
						result.isOkApi = true;
						JSONArray sellRecord = response.getJSONObject("jData").getJSONArray("ugcSellRecord");
						List<UGCSellRecordModel> models = new ArrayList<UGCSellRecordModel>();
						if (sellRecord != null && sellRecord.length() > 0) {
							for (int i = 0; i < sellRecord.length(); i++) {
								JSONObject jsonObject = sellRecord.getJSONObject(i);
								UGCSellRecordModel sellModel = new UGCSellRecordModel();
								sellModel.setiLevel(getJsonObjectStr(jsonObject, "iLevel"));
								sellModel.setvNickName(getJsonObjectStr(jsonObject, "vNickName"));
								sellModel.setiMeratCost(getJsonObjectStr(jsonObject, "iMeratCost"));
								sellModel.setvMarketSN(getJsonObjectStr(jsonObject, "vMarketSN"));
								sellModel.setiSecretBuyerUin(getJsonObjectStr(jsonObject, "iSecretBuyerUin"));
								sellModel.setDtEventTime(getJsonObjectStr(jsonObject, "dtEventTime"));
								sellModel.setvHeaderUrl(getJsonObjectStr(jsonObject, "vHeaderUrl"));
								sellModel.setvJob(getJsonObjectStr(jsonObject, "vJob"));
								sellModel.setvItemName(getJsonObjectStr(jsonObject, "vItemName"));
								models.add(sellModel);
							}
						}
						result.setUgcSellRecordModels(models);
					} else {
						String sMsg = getJsonObjectStr(response, "sMsg");
						result.isOkApi = false;
						result.errorItem = new ErrorItem(30, sMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 下载文件到指定位置
	 * 
	 * @param url
	 * @param file
	 */
	public static void downloadFile(String url, File file) {
		// The order matters: setTimeout sets both the connect and the response timeout, so the
		// 10000 ms set just before is replaced. Both end at 15000 ms on the client, and they stay
		// there for later requests through it.
		HttpUtil.getClient().setResponseTimeout(10000);
		HttpUtil.getClient().setTimeout(15000);
		// FileAsyncHttpResponseHandler writes the response body into file. Both callbacks are
		// empty, so the caller is not told when the download finishes or fails.
		HttpUtil.getClient().get(url, new FileAsyncHttpResponseHandler(file) {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File response) {
			}
		});
	}

	/**
	 * 新增聊天室
	 * 
	 * @param groupId
	 * @param ownerQq
	 * @param name
	 */
	public static void addGroup(String groupId, String ownerQq, String name, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		try {
			// Only the owner's qq is encrypted; groupId and name go as given. In Android's
			// org.json, put with a null value removes the key, so a null name is left out of the
			// body rather than sent as null.
			params.put("qq", Aes4Utils.encryptQQ(ownerQq));
			params.put("groupId", groupId);
			params.put("name", name);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/group/addGroup";
		// HttpUtil.post receives the JSON text of params. This handler ignores the reply body and
		// reports success for any JSON-object reply.
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult s = new CommonResult();
				s.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Only failures routed to the JSON-object onFailure reach the callback, which
				// means no body, a JSON-object error body or a body that fails to parse. This
				// handler does not override the String or JSONArray failure overloads, so a
				// plain-text error body produces no callback.
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "新增聊天室失败.");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 获取公会聊天室
	 * 
	 * @param gameGuildId
	 * @param qq
	 * @param guileName
	 */
	public static void getGuildChat(String gameGuildId, String qq, String guileName, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		// The room name always ends with 公会聊天室: Abc becomes Abc公会聊天室, while Abc公会聊天室 is kept as
		// is. guileName must not be null, because endsWith would throw before any request is sent.
		String game = guileName;
		if (!guileName.endsWith("公会聊天室")) {
			game = guileName + "公会聊天室";
		}
		try {
			// ownerQq is sent as passed, not through encryptQQ as the other platform calls here do
			// with their qq values.
			params.put("ownerQq", qq);
			params.put("unionId", gameGuildId);
			params.put("name", game);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/group/union";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
				super.onSuccess(statusCode, headers, json);
				CommonResult result = new CommonResult();
				// The room's groupId and status come back in args1Str and args2Str. Either one is
				// null when the reply lacks that key, while isOkApi is still true.
				result.args1Str = getJsonObjectStr(json, "groupId");
				result.args2Str = getJsonObjectStr(json, "status");
				result.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, result);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "获取公会聊天室失败.");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 打开聊天室
	 * 
	 * @param groupId
	 */
	public static void openGroup(String groupId, final IReturnCallback<CommonResult> callback) {
		// The body holds only groupId. Like addGroup, only a JSON-object reply or a failure that
		// reaches the JSON-object overload results in a callback.
		JSONObject params = new JSONObject();
		try {
			params.put("groupId", groupId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/group/open";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult s = new CommonResult();
				s.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "打开聊天室失败.");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 关闭聊天室
	 * 
	 * @param groupId
	 */
	public static void closeGroup(String groupId, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("groupId", groupId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Same shape as openGroup with the close path; the reply body is not read, so any
		// JSON-object reply counts as closed.
		String url = "https://api.mxd2.qq.com:9981/platform/group/close";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult s = new CommonResult();
				s.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "关闭聊天室失败.");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 解散聊天室
	 * 
	 * @param groupId
	 */
	public static void destoryGroup(String groupId, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("groupId", groupId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Same shape as openGroup with the path spelled destory; failures report code 8 with their
		// own message.
		String url = "https://api.mxd2.qq.com:9981/platform/group/destory";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult s = new CommonResult();
				s.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "解散聊天室失败.");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 获取UGC的评论列表
	 * 
	 * @param iContentId
	 */
	public static void ugccommentList(final IReturnCallback<CommentResult> returnCallback, String iContentId) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		// iContentId goes through RequestParams, so it is encoded and appended to the query,
		// unlike commentList's photoId. Both methods share parseCommentListJson, so replies are
		// read in the same way.
		RequestParams params = new RequestParams();
		params.add("iContentId", iContentId);
		String url = "https://apps.game.qq.com/cms/index.php?sAction=getRange&sModel=comment&serviceType=mxd2&actId=5&iStartIndex=0&iDirection=1";

		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);

				CommentResult mResult = new CommentResult();
				mResult.isOkApi = false;

				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);

				VLog.e(TAG, "onFailure responseString=" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				CommentResult mResult = new CommentResult();
				mResult.isOkApi = true;
				parseCommentListJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onSuccess response=" + response.toString());
			}
		});
	}

	/**
	 * 获取自己的UGC列表
	 * 
	 * @param params
	 */
	public static void getMyUgc(final IReturnCallback<UgcModelResult> returnCallback, RequestParams params) {
		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");

		HttpUtil.getClient().setResponseTimeout(10000);
		// Same Ugc model as getOtherUgc with the myList action, posted with the caller's
		// RequestParams and read by parseUgcJson.
		String url = "https://apps.game.qq.com/cms/index.php?serviceType=mxd2&actId=5&sAction=myList&sModel=Ugc";
		HttpUtil.getClient().post(url, params, new GameSiteResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);

				UgcModelResult mResult = new UgcModelResult();
				mResult.isOkApi = false;
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onFailure responseString=" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				UgcModelResult mResult = new UgcModelResult();
				mResult.isOkApi = true;
				parseUgcJson(mResult, response);
				returnCallback.onReturn(this, ResponseEvent.SUCCESS, mResult);
				VLog.e(TAG, "onSuccess response=" + response.toString());
			}
		});
	}

	/**
	 * 更新用户信息
	 * 
	 * @param roleModel
	 * @param isSupportLocation
	 *            为 true 时同时提交 displayLocation
	 */
	public static void updateUser(RoleModel roleModel, boolean isSupportLocation, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		try {
			// roleModel.id is the value encrypted as qq, and gender passes through
			// StringUtils.sexFormatO before sending. Because a null put removes the key, a null
			// nickName, icon or locationAddress is omitted from the body.
			params.put("qq", Aes4Utils.encryptQQ(roleModel.id));
			params.put("nick", roleModel.nickName);
			params.put("faceUrl", roleModel.icon);
			params.put("location", roleModel.locationAddress);
			params.put("gender", StringUtils.sexFormatO(roleModel.sex));

			// displayLocation is added only when isSupportLocation is true, so when it is false
			// the body carries no display setting at all.
			if (isSupportLocation) {
				params.put("displayLocation", roleModel.locationOpenSee);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/update";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult s = new CommonResult();
				s.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "用户更新失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

		});
	}

	/**
	 * Posts the encrypted qq and returns the reply's site value in args1Str. isOkApi is true for
	 * any JSON-object reply, with args1Str null when site is missing. Failures reaching the
	 * JSON-object overload report code 8.
	 */
	public static void getLocationByQq(String qq, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/getLocationByQq";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				CommonResult s = new CommonResult();
				s.isOkApi = true;
				s.args1Str = getJsonObjectStr(response, "site");

				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "地址获取失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 获取聊天室列表
	 */
	public static void chatRoomList(final IReturnCallback<ChatGroupModel> callback) {
		String url = "https://api.mxd2.qq.com:9981/platform/group/list";
		// The list arrives as a top-level JSON array, so only the JSONArray onSuccess is
		// overridden. A JSON-object success body goes to the library default and the callback is
		// not called.
		HttpUtil.get(url, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ChatGroupModel model = new ChatGroupModel();
				model.isOkApi = false;
				model.errorItem = new ErrorItem(8, "获取聊天室失败.");
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				ChatGroupModel model = new ChatGroupModel();
				model.isOkApi = true;
				List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();
				if (response != null && response.length() > 0) {
					// The try wraps the whole loop. An element that is not an object stops the
					// loop, but the rooms collected before it are still delivered with isOkApi
					// true.
					try {
						for (int i = 0; i < response.length(); i++) {
							JSONObject json = response.getJSONObject(i);
							if (json != null) {
								ChatRoom chatRoom = new ChatRoom();
								chatRoom.setGroupId(getJsonObjectStr(json, "groupId"));
								chatRoom.setStatus(getJsonObjectStr(json, "status"));
								// A room is kept only when both groupId and status are non-empty,
								// so an entry missing either key is dropped from the list.
								if (StringUtils.isNotEmpty(chatRoom.getGroupId()) && StringUtils.isNotEmpty(chatRoom.getStatus())) {
									chatRooms.add(chatRoom);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				model.setChatRoomList(chatRooms);
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}

		});
	}

	/**
	 * 聊天室检测
	 * 
	 * @param groupId
	 */
	public static void findStatusByGroupId(String groupId, final Closure<String> success, final Closure<String> error) {
		JSONObject params = new JSONObject();
		try {
			params.put("groupId", groupId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/group/check";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// status defaults to NORMAL, so a reply without a status field, or with one that
				// cannot be read, is reported to success as NORMAL.
				String status = "NORMAL";
				try {
					status = response.getString("status");
				} catch (Exception e) {
					e.printStackTrace();
				}

				success.execute(status);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// error receives null; the failure's status and cause are not passed on.
				error.execute(null);
			}
		});
	}

	/**
	 * 登录并获取 imSign
	 * 
	 * @param userSignRequest
	 */
	public static void userSign(UserSignRequest userSignRequest, final IReturnCallback<UserSignData> callback) {
		// The request body is the Gson serialization of userSignRequest, so its field names become
		// the JSON keys the server reads.
		HttpUtil.post("https://api.mxd2.qq.com:9981/platform/user/login", new Gson().toJson(userSignRequest), new JsonHttpResponseHandler() {
			// The String and JSONArray success bodies only reach super and produce no callback.
			// Only a JSON-object reply yields an imSign.
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
			}

			// Together with the JSONArray and String overloads below, this covers every failure
			// route of the handler. Each reports code 7 with the same message, so any failure the
			// library reports reaches the callback.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				UserSignData model = new UserSignData();
				model.isOkApi = false;
				model.errorItem = new ErrorItem(7, "获取usersign 失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				UserSignData model = new UserSignData();
				// imSign is null when the reply lacks it, while isOkApi is still true, so callers
				// should check the sign itself.
				model.setImSign(getJsonObjectStr(response, "imSign"));
				model.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				UserSignData model = new UserSignData();
				model.isOkApi = false;
				model.errorItem = new ErrorItem(7, "获取usersign 失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				UserSignData model = new UserSignData();
				model.isOkApi = false;
				model.errorItem = new ErrorItem(7, "获取usersign 失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}

		});
	}

	/**
	 * 查询访问次数
	 * 
	 * @param qq
	 * @param pageNumber
	 * @param pageSize
	 */
	public static void accessCount(String qq, int pageNumber, int pageSize, final Closure<AccessCountModel> accessCountModelClosure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			// pageNumber and pageSize go as JSON numbers; this method does not check them, so the
			// paging base and any limits are left to the server.
			params.put("pageNumber", pageNumber);
			params.put("pageSize", pageSize);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/access/count";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				AccessCountModel model = new AccessCountModel();
				// The try covers the whole parse. If content is missing or an element is not an
				// object, parsing stops, but the model still reaches the closure with whatever was
				// set, for example accessCount without a list.
				try {
					String accessCount = getJsonObjectStr(response, "accessCount");
					model.setAccessCount(accessCount);
					JSONArray contents = response.getJSONArray("content");
					List<AccessModel> accessModels = new ArrayList<AccessModel>();

					if (contents != null) {
						for (int index = 0; index < contents.length(); index++) {
							JSONObject resp = contents.getJSONObject(index);
							AccessModel accessModel = new AccessModel();
							accessModel.setId(getJsonObjectStr(resp, "id"));
							// createTime is read as a long and defaults to 0 when absent; ids and
							// qq values are kept as text.
							accessModel.setCreateTime(getJsonObjectLong(resp, "createTime"));
							accessModel.setAccessHead(getJsonObjectStr(resp, "accessHead"));
							accessModel.setAccessQq(getJsonObjectStr(resp, "accessQq"));
							accessModel.setQq(getJsonObjectStr(resp, "qq"));
							accessModels.add(accessModel);
						}
					}

					model.setAccessModels(accessModels);

				} catch (Exception e) {
					e.printStackTrace();
				}

				accessCountModelClosure.execute(model);
			}

			// This failure path only calls super, so the closure is not invoked when the request
			// fails.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 上报访问记录
	 * 
	 * @param resource
	 *            拼接在 access/ 之后的路径
	 * @param qq
	 */
	public static void accessGame(String resource, String qq) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// resource is appended to the path without encoding and chooses the access endpoint. Both
		// the reply and any failure are ignored.
		String url = "https://api.mxd2.qq.com:9981/platform/access/" + resource;
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 用户留言
	 * 
	 * @param content
	 */
	public static void leaveMsg(String content, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("content", content);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/comment";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult s = new CommonResult();
				try {
					// result must be a boolean. If it is missing, getBoolean throws and the catch
					// reports code 8 with the generic message. When result is false, the server's
					// msg becomes the error text.
					boolean result = response.getBoolean("result");
					String msg = getJsonObjectStr(response, "msg");
					if (result) {
						s.isOkApi = true;
					} else {
						s.isOkApi = false;
						s.errorItem = new ErrorItem(8, msg);
					}
				} catch (JSONException e) {
					s.isOkApi = false;
					s.errorItem = new ErrorItem(8, "留言失败..");

					e.printStackTrace();
				}
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(8, "留言失败..");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 新闻自增
	 * 
	 * @param id
	 */
	public static void newsCount(String id) {
		// The id is carried in the path and the POST has no body. It goes through
		// HttpUtil.getClient().post directly, and the reply is ignored.
		String url = "https://api.mxd2.qq.com:9981/platform/news/count/" + id;
		HttpUtil.getClient().post(url, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 查询新闻阅读次数
	 * 
	 * @param readCountModel
	 * @param countClosure
	 */
	public static void newsGetCount(ReadCountModel readCountModel, final Closure<List<KeyAndValue<String, Integer>>> countClosure) {
		// The body is the Gson form of readCountModel. The counts come back as a JSON array, so
		// the JSONArray onSuccess below does the work, and the JSON-object overloads only call
		// super.
		HttpUtil.post("https://api.mxd2.qq.com:9981/platform/news/getCount", new Gson().toJson(readCountModel), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				if (response != null) {
					List<KeyAndValue<String, Integer>> temps = new ArrayList<KeyAndValue<String, Integer>>();
					for (int index = 0; index < response.length(); index++) {
						// Each element has its own try, so one without an integer readCount is
						// skipped and the rest are kept. An array of three with the second lacking
						// readCount yields two pairs.
						try {
							JSONObject json = response.getJSONObject(index);
							if (json != null) {
								String key = getJsonObjectStr(json, "id");
								int readCount = json.getInt("readCount");
								KeyAndValue<String, Integer> temp = new KeyAndValue<String, Integer>(key, readCount);
								temps.add(temp);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					countClosure.execute(temps);
				}
			}

		});
	}

	/**
	 * 删除敏感词，提交一个空列表
	 */
	public static void dirtyDelete() {
		// Sends a DirtyModel whose dirtyWords list is empty, serialized by Gson. Nothing is
		// reported back to the caller.
		ArrayList<String> words = new ArrayList<String>();
		DirtyModel userMessage = new DirtyModel();
		userMessage.setDirtyWords(words);
		HttpUtil.post("https://api.mxd2.qq.com:9981/platform/dirty/delete", new Gson().toJson(userMessage), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 上报位置
	 * 
	 * @param model
	 */
	public static void sendLocation(LocationModel model) {
		// Serializes model with Gson and posts it; the reply and any failure are ignored.
		HttpUtil.post("https://api.mxd2.qq.com:9981/platform/user/locate", new Gson().toJson(model), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 用户PK上报
	 * 
	 * @param qq
	 * @param targetQq
	 * @param role
	 * @param targetRole
	 * @param success
	 *            是否获胜
	 */
	public static void addPkRecord(String qq, String targetQq, String role, String targetRole, boolean success, final Closure<PkRecordModel> closure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			params.put("targetQq", Aes4Utils.encryptQQ(targetQq));
			params.put("role", role);
			params.put("targetRole", targetRole);
			// win carries the caller's success flag as a JSON boolean. The local success in the
			// reply handler is a separate value read from the reply.
			params.put("win", success);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/add_user_pk_record";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// This success shadows the method's parameter of the same name and holds the
				// reply's flag. It stays false when the key is missing.
				boolean success = false;
				try {
					success = response.getBoolean("success");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// model stays null unless the reply has success true and a userPkRecord object.
				// Inside that object, missing fields become null and qualified becomes false.
				PkRecordModel model = null;
				if (success) {
					try {
						JSONObject userPkRecord = response.getJSONObject("userPkRecord");
						model = new PkRecordModel();
						model.setId(getJsonObjectStr(userPkRecord, "id"));
						model.setQq(getJsonObjectStr(userPkRecord, "qq"));
						model.setTargetQq(getJsonObjectStr(userPkRecord, "targetQq"));
						model.setQualified(getJsonObjectBoolean(userPkRecord, "qualified"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				closure.execute(model);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// The closure also gets null on failure, so a null model can mean either a failed
				// request or a reply without a usable record.
				closure.execute(null);
			}

		});
	}

	/**
	 * 用户足球上报
	 * 
	 * @param qq
	 * @param team
	 */
	public static void setBall(String qq, String team, final Closure<Boolean> closure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			params.put("team", team);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/set_support_football_team";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// successful defaults to true, so a reply lacking the field counts as success;
				// only an explicit false or a failure gives false.
				boolean success = true;
				try {
					success = response.getBoolean("successful");
				} catch (Exception e) {
					e.printStackTrace();
				}
				closure.execute(success);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				closure.execute(false);
			}

		});
	}

	/**
	 * 查询用户足球
	 * 
	 * @param qq
	 */
	public static void getBall(String qq, final Closure<KeyAndValue<String, Long>> ballClosure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/get_support_football_team";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// The closure gets the team with its createTime, or null when either field is
				// missing or the request fails. getLong also accepts a numeric string.
				KeyAndValue<String, Long> value = null;
				try {
					String team = response.getString("team");
					Long createTime = response.getLong("createTime");
					value = new KeyAndValue<String, Long>(team, createTime);

				} catch (Exception e) {
					value = null;
					e.printStackTrace();
				}
				ballClosure.execute(value);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ballClosure.execute(null);
			}
		});
	}

	/**
	 * Reads count with a GET to the URL held in QQApiProtocol. 0 is passed both when count is
	 * missing and when the request fails, so callers cannot tell those cases apart.
	 */
	public static void getSupportBallCount(final Closure<Integer> ballCountClosure) {
		HttpUtil.get(QQApiProtocol.USER_GET_SUPPORT_TEAM_COUNT, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				int count = 0;
				try {
					count = response.getInt("count");
				} catch (Exception e) {
					e.printStackTrace();
				}
				ballCountClosure.execute(count);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ballCountClosure.execute(0);
			}

		});
	}

	/**
	 * 上报设备类型
	 * 
	 * @param qq
	 */
	public static void updateDevice(String qq) {
		// Reports this client's device as the fixed string ANDROID for the encrypted qq; the reply
		// is ignored.
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			params.put("device", "ANDROID");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/updatedDevice";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * 查询设备类型
	 * 
	 * @param qq
	 */
	public static void getDevice(String qq, final IReturnCallback<CommonResult> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/getDeviceByQq";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				CommonResult model = new CommonResult();
				try {
					// isOkApi is set before device is read, so a reply without device still
					// reports true, with args1Str null.
					model.isOkApi = true;
					model.args1Str = response.getString("device");
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				CommonResult model = new CommonResult();
				model.isOkApi = false;
				model.errorItem = new ErrorItem(8, "查询设备类型失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, model);
			}
		});
	}

	/**
	 * Reads displayLocation for the encrypted qq. A failed request passes true, while a reply
	 * without a boolean displayLocation does not call the closure at all.
	 */
	public static void getDisplayLocation(String qq, final Closure<Boolean> boolClosure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/profile";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					boolean success = response.getBoolean("displayLocation");
					boolClosure.execute(success);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				boolClosure.execute(true);
			}
		});
	}

	/**
	 * Posts the encrypted qq and passes the reply's birthday flag on. The closure runs only when
	 * that flag can be read; failures and missing flags give no call.
	 */
	public static void getBirthDay(String qq, final Closure<Boolean> boolClosure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/isBirthday";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					boolean success = response.getBoolean("birthday");
					boolClosure.execute(success);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * PK 资格检测
	 * 
	 * @param qq
	 * @param targetQq
	 */
	public static void checkPk(String qq, String targetQq, final Closure<KeyAndValue<Boolean, String>> closure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			params.put("targetQq", Aes4Utils.encryptQQ(targetQq));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/check_user_pk_qualified";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Starts from true with an empty message. If qualified is missing, the pair stays
				// (true, empty). If qualified is read but message is missing, only the flag
				// changes. A failed request gives (false, empty).
				KeyAndValue<Boolean, String> value = new KeyAndValue<Boolean, String>(true, "");
				try {
					value.setT(response.getBoolean("qualified"));
					value.setO(response.getString("message"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				closure.execute(value);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				closure.execute(new KeyAndValue<Boolean, String>(false, ""));
			}
		});
	}

	/**
	 * 检查账号是否活跃
	 * 
	 * @param area
	 *            为空时使用 99002
	 */
	public static void isUinActivity(String area) {
		// sArea falls back to 99002 when area is null or empty.
		String sArea = "99002";
		if (StringUtils.isNotEmpty(area)) {
			sArea = area;
		}

		Vector<Param> headers = new Vector<Param>();
		Vector<Param> params = new Vector<Param>();
		params.add(new Param("sArea", sArea));

		// This request goes through OkhttpHelper rather than the async-http client, so this method
		// sets no cookie store or Referer. sArea is the only query parameter.
		OkhttpHelper.getInstance(false).AsyGet(true, "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?actId=1&sAction=iUinIsActive&sModel=user&serviceType=mxd&", TAG, ResponseDataType.RequestType.CDATA, params, headers, new ResultCallback() {

			@Override
			public void onStart(okhttp3.Call call) {

			}

			@Override
			public void onSuccessed(CommonResult result) {
				CommonResult s = new CommonResult();
				s.argsbool = parseBindWeixin(s, result.jsonObject);
				s.isOkApi = true;
			}

			@Override
			public void onFailure(CommonResult result) {
				// A failed request is logged with its result.
				VLog.e(TAG, "失败:" + result);
			}
		});
	}

	/**
	 * 判断是否有绑定qq
	 * 
	 * @param lUin
	 */
	public static void hadBindQQ(String lUin, final IReturnCallback<CommonResult> callback) {
		Vector<Param> headers = new Vector<Param>();
		Vector<Param> params = new Vector<Param>();
		// lUin is the only query parameter, sent through OkhttpHelper like isUinActivity.
		params.add(new Param("lUin", lUin));
		OkhttpHelper.getInstance(false).AsyGet(true, "https://apps.game.qq.com/weixin/api/hadBindQQ.php?skey=ms2&", TAG, ResponseDataType.RequestType.CDATA, params, headers, new ResultCallback() {

			@Override
			public void onStart(okhttp3.Call call) {

			}

			@Override
			public void onSuccessed(CommonResult result) {
				CommonResult s = new CommonResult();
				s.argsbool = parseBindWeixin(s, result.jsonObject);
				s.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(CommonResult result) {
				CommonResult s = new CommonResult();
				s.isOkApi = false;
				// A failure carries no errorItem; isOkApi false alone marks it.
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * 判断返回是否正确，jData.iRet 为 0 时返回 true
	 * 
	 * @param result
	 * @param response
	 */
	private static boolean parseBindWeixin(CommonResult result, JSONObject response) {
		boolean ok = false;
		try {
			VLog.e(TAG, "JSON=" + response.toString());
			// Unlike parseRetJson, iRet is read from inside jData, not from the top level. For
			// example, a jData holding iRet 0 sets args1Str to 0 and returns true. Any exception,
			// including a null response failing at the log line above, leaves the result false.
			JSONObject jData = response.getJSONObject("jData");
			result.args1Str = getJsonObjectStr(jData, "iRet");
			final String i0 = "0";
			if (i0.equals(result.args1Str)) {
				ok = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ok;
	}

	/**
	 * Short form that keeps the server's sMsg for iRet -4.
	 */
	private static void checkError(String ret, CommonResult result, String sMsg) {
		checkError(ret, result, sMsg, true);
	}

	/**
	 * 根据 iRet 返回码设置错误信息；self 为 false 时 -4 使用固定的提示语
	 */
	private static void checkError(String ret, CommonResult result, String sMsg, boolean self) {

		// Every branch sets isOkApi false; only the error code differs. -4 gives 5, -3 gives 12,
		// -2 gives 6, -1 gives 3, and any other value, null included, gives 30. For example ret -3
		// with sMsg x yields ErrorItem(12, x).
		if ("-4".equals(ret)) {
			result.isOkApi = false;
			result.errorItem = new ErrorItem(5, self ? sMsg : "好友还没绑定游戏角色!");
		} else if ("-3".equals(ret)) {
			result.isOkApi = false;
			result.errorItem = new ErrorItem(12, sMsg);
		} else if ("-2".equals(ret)) {
			result.isOkApi = false;
			result.errorItem = new ErrorItem(6, sMsg);
		} else if ("-1".equals(ret)) {
			result.isOkApi = false;
			result.errorItem = new ErrorItem(3, sMsg);

		} else {
			result.isOkApi = false;
			result.errorItem = new ErrorItem(30, sMsg);

		}
	}

	/**
	 * 解析操作结果，iRet 为 0 表示成功
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseRetJson(CommonResult result, JSONObject response) {
		// ret is null when iRet is absent, which fails the 0 test and goes to checkError, giving
		// code 30 with a null message. A numeric iRet 0 passes because getString turns numbers
		// into text.
		String ret = getJsonObjectStr(response, "iRet");
		final String i0 = "0";
		if (i0.equals(ret)) {
			result.isOkApi = true;
		} else {
			result.isOkApi = false;
			String sMsg = getJsonObjectStr(response, "sMsg");
			checkError(ret, result, sMsg);
		}
	}

	/**
	 * 点赞的结果集，成功时 args1Str 为 iCombineTotal
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseZanJson(CommonResult result, JSONObject response) {
		try {
			final String i0 = "0";
			String ret = getJsonObjectStr(response, "iRet");
			if (i0.equals(ret)) {
				result.isOkApi = true;
				JSONObject jData = response.getJSONObject("jData");
				if (jData != null) {
					// getInt throws if iCombineTotal is missing, and the catch below then sets
					// isOkApi back to false even though iRet was 0.
					result.args1Str = jData.getInt("iCombineTotal") + "";
				}
			} else {
				result.isOkApi = false;
				String sMsg = getJsonObjectStr(response, "sMsg");
				checkError(ret, result, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result.isOkApi = false;
		}
	}

	/**
	 * 解析绑定基本信息
	 * 
	 * @param gameInfoResult
	 * @param response
	 */
	private static void parseBindRoleJson(GameInfoResult gameInfoResult, JSONObject response) {
		// r is built in full and assigned to mBindingData only after every section has parsed. A
		// JSONException in a later section skips that assignment while isOkApi is already true.
		BindingData r = new BindingData();
		try {
			String iRet = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(iRet)) {
				gameInfoResult.isOkApi = true;
				JSONObject jData = response.getJSONObject("jData");
				// 解析：roleBindInfo角色绑定信息;
				JSONObject roleBindInfo = getJSONObjectByKey(jData, "roleBindInfo");
				// getJSONObjectByKey returns null, instead of throwing, for a missing or
				// non-object roleBindInfo such as an empty array. That null means no binding:
				// mBindingData is still set, with hasBinding false, and isOkApi stays true.
				if (roleBindInfo == null) {// 没有绑定任何角色
					r.hasBinding = false;
				} else {
					r.hasBinding = true;
					r.id = getJsonObjectStr(roleBindInfo, "iRoleId");
					r.area = getJsonObjectStr(roleBindInfo, "vAreaName");
					r.area_id = getJsonObjectStr(roleBindInfo, "iAreaId");
					r.role = getJsonObjectStr(roleBindInfo, "vRoleName");

					// 解析：roleDetailInfo 游戏详情;
					JSONObject roleDetailInfo = jData.getJSONObject("roleDetailInfo");
					r.role_level = getJsonObjectStr(roleDetailInfo, "role_level");
					r.role_atk = getJsonObjectStr(roleDetailInfo, "role_atk");
					r.role_def = getJsonObjectStr(roleDetailInfo, "role_def");
					r.role_gender = getJsonObjectStr(roleDetailInfo, "role_gender");
					r.role_job = getJsonObjectStr(roleDetailInfo, "role_job");
					// The guild name from role_guild_name is stored in the labour field.
					r.labour = getJsonObjectStr(roleDetailInfo, "role_guild_name");
					r.role_title = getJsonObjectStr(roleDetailInfo, "role_title");
					r.role_achive_point = getJsonObjectStr(roleDetailInfo, "role_achive_point");
					r.role_equip_point = getJsonObjectStr(roleDetailInfo, "role_equip_point");
					r.role_badge = getJsonObjectStr(roleDetailInfo, "role_badge");
					r.role_fish_mastery = getJsonObjectStr(roleDetailInfo, "role_fish_mastery");
					r.role_music_mastery = getJsonObjectStr(roleDetailInfo, "role_music_mastery");
					r.community_name1 = getJsonObjectStr(roleDetailInfo, "community_name1");
					r.community_name2 = getJsonObjectStr(roleDetailInfo, "community_name2");
					r.community_name3 = getJsonObjectStr(roleDetailInfo, "community_name3");
					r.iRoleIsOnline = getJsonObjectStr(roleDetailInfo, "online_flag");
					// is_vip has its own try, so a missing or non-integer value leaves isVip
					// unchanged without aborting the rest of the parse.
					try {
						r.isVip = roleDetailInfo.getInt("is_vip");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					r.icon = getJsonObjectStr(roleDetailInfo, "sHeadUrl");

					// 解析:achieveCupInfo角色成就杯信息;

					JSONObject achieveCupInfo = jData.getJSONObject("achieveCupInfo");
					if (achieveCupInfo != null) {
						r.combat_trophy = getJsonObjectStr(achieveCupInfo, "combat_trophy");
						r.adventure_trophy = getJsonObjectStr(achieveCupInfo, "adventure_trophy");
						r.life_trophy = getJsonObjectStr(achieveCupInfo, "life_trophy");
						r.play_time = getJsonObjectStr(achieveCupInfo, "play_time");
						r.experence = getJsonObjectStr(achieveCupInfo, "experence");
					}

					// 角色成就数据信息;
					JSONArray roleAchieveInfoarr = jData.getJSONArray("roleAchieveInfo");
					final List<TrophyModel> roleAchieveInfoList = new ArrayList<TrophyModel>();
					if (roleAchieveInfoarr != null && roleAchieveInfoarr.length() > 0) {
						for (int i = 0; i < roleAchieveInfoarr.length(); i++) {
							JSONObject roleAchieveInfo = roleAchieveInfoarr.getJSONObject(i);
							TrophyModel roleachievemodel = new TrophyModel();
							roleachievemodel.setTrophyID(getJsonObjectStr(roleAchieveInfo, "TrophyID"));
							roleachievemodel.setTrophyName(getJsonObjectStr(roleAchieveInfo, "TrophyName"));
							roleachievemodel.setTrophyType(getJsonObjectStr(roleAchieveInfo, "TrophyType"));
							roleachievemodel.setDateCompleted(getJsonObjectStr(roleAchieveInfo, "DateCompleted"));
							roleachievemodel.setTrophyCurrentGrade(getJsonObjectStr(roleAchieveInfo, "TrophyCurrentGrade"));
							roleachievemodel.setTrophyPoint(getJsonObjectStr(roleAchieveInfo, "TrophyPoint"));
							roleachievemodel.setTrophyState(getJsonObjectStr(roleAchieveInfo, "TrophyState"));
							roleachievemodel.setTrophyTotalGrade(getJsonObjectStr(roleAchieveInfo, "TrophyTotalGrade"));
							roleAchieveInfoList.add(roleachievemodel);
						}
					}
					r.trophyModels = roleAchieveInfoList;

				}

				gameInfoResult.mBindingData = r;
			} else {
				final String sMsg = getJsonObjectStr(response, "sMsg");
				// A non-zero iRet goes through the short form of checkError, so -4 keeps the
				// server's sMsg.
				checkError(iRet, gameInfoResult, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析UGC
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseUgcJson(UgcModelResult result, JSONObject response) {
		try {
			// This parser does not touch isOkApi on the success path; callers preset it.
			// setUgcModels runs only when iRet is 0 and jData.data parses, and an empty data array
			// gives an empty list.
			List<UgcModel> ugcModels = new ArrayList<UgcModel>();
			String ret = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(ret)) {
				JSONObject jData = response.getJSONObject("jData");
				if (jData != null) {
					JSONArray resultArray = jData.getJSONArray("data");
					if (resultArray != null) {
						for (int i = 0; i < resultArray.length(); i++) {
							JSONObject o = resultArray.getJSONObject(i);
							if (o != null) {
								UgcModel ugcModel = new UgcModel();

								PhotoModel photoModel = new PhotoModel();

								ugcModel.setTitle(getJsonObjectStr(o, "sTitle"));

								ugcModel.setContent(getJsonObjectStr(o, "sIntro"));

								ugcModel.setLikeNumber(getJsonObjectStr(o, "iZanCount"));
								ugcModel.setCommentNumber(getJsonObjectStr(o, "iCommentCount"));
								ugcModel.setiAuditStatus(getJsonObjectStr(o, "iAuditStatus"));

								photoModel.url = getJsonObjectStr(o, "sCoverUrl");
								photoModel.phototype = PhotoModel.PHOTOTYPE.WEB_PHOTO;

								// pic_Id holds the content id from iContentId here, whereas
								// parseAlbumJson stores iPhotoId in the same field.
								photoModel.pic_Id = getJsonObjectStr(o, "iContentId");

								ugcModel.setmPhotoModel(photoModel);
								ugcModels.add(ugcModel);

							}
						}
					}
				}
				result.setUgcModels(ugcModels);
			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");
				checkError(ret, result, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析相册
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseAlbumJson(AlbumModelResult result, JSONObject response) {
		try {
			List<AlbumModel> albumModelList = new ArrayList<AlbumModel>();
			String ret = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(ret)) {
				JSONObject jData = response.getJSONObject("jData");
				if (jData != null) {
					JSONArray resultArray = jData.getJSONArray("data");
					if (resultArray != null) {
						for (int i = 0; i < resultArray.length(); i++) {
							JSONObject o = resultArray.getJSONObject(i);
							if (o != null) {

								AlbumModel a = new AlbumModel();

								PhotoModel photoModel = new PhotoModel();

								a.commentNumber = getJsonObjectStr(o, "iCommentCount");
								a.iAuditStatus = getJsonObjectStr(o, "iAuditStatus");

								// Album likes come from iPhotoZanCount, while UGC entries use
								// iZanCount.
								a.likeNumber = getJsonObjectStr(o, "iPhotoZanCount");

								photoModel.url = getJsonObjectStr(o, "sCoverUrl");

								photoModel.pic_Id = getJsonObjectStr(o, "iPhotoId");

								photoModel.phototype = PhotoModel.PHOTOTYPE.WEB_PHOTO;

								a.mPhotoModel = photoModel;
								albumModelList.add(a);

							}
						}
					}
				}
				result.setAlbumModels(albumModelList);
			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");
				checkError(ret, result, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析动态数据
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseDynamicJson(DynamicResult result, JSONObject response) {
		try {
			String ret = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(ret)) {
				JSONObject jData = response.getJSONObject("jData");
				if (jData != null) {
					JSONArray resultArray = jData.getJSONArray("data");
					if (resultArray != null) {
						List<DynamicData> dynamic = new ArrayList<DynamicData>();
						for (int i = 0; i < resultArray.length(); i++) {
							JSONObject o = resultArray.getJSONObject(i);
							if (o != null) {
								DynamicData dynamicData = new DynamicData();

								dynamicData.setMessagetype(getJsonObjectStr(o, "messageType"));
								dynamicData.setDtOptTime(getJsonObjectStr(o, "dtOptTime"));

								dynamicData.setsIntro(getJsonObjectStr(o, "sIntro"));
								dynamicData.setsCoverUrl(getJsonObjectStr(o, "sCoverUrl"));

								JSONObject userInfo = getJSONObjectByKey(o, "userInfo");

								if (userInfo != null) {
									dynamicData.setsNickName(getJsonObjectStr(userInfo, "sNickName"));
									dynamicData.setsUserUrl(getJsonObjectStr(userInfo, "sUrl"));

									// Province and city are joined with a space. If one is missing
									// its helper returns null, and string concatenation writes
									// null, so province A with no city gives A null.
									dynamicData.setAddress(getJsonObjectStr(userInfo, "sProvince") + " " + getJsonObjectStr(userInfo, "sCity"));
								}

								dynamic.add(dynamicData);
							}

						}
						// Reached only when jData.data exists; otherwise the dynamic list is left
						// unset even though iRet was 0.
						result.setDynamicDatas(dynamic);
					}

				}

			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");
				checkError(ret, result, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断返回是否正确
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseMsgJson(CommonResult result, JSONObject response) {
		try {
			// A true result sets isOkApi; a false one sets it false with code 30 and the reply's
			// msg.
			if (response.getBoolean("result")) {
				result.isOkApi = true;
			} else {
				result.isOkApi = false;

				String sMsg = getJsonObjectStr(response, "msg");
				result.errorItem = new ErrorItem(30, sMsg);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			result.isOkApi = true;

		}
	}

	/**
	 * 评论的结果集
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseCommentListJson(CommentResult result, JSONObject response) {
		try {
			List<PhotoComment> roleInfoList = new ArrayList<PhotoComment>();
			String ret = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(ret)) {
				JSONObject jData = response.getJSONObject("jData");
				if (jData != null) {
					JSONArray resultArray = jData.getJSONArray("commentArray");
					if (resultArray != null) {
						for (int i = 0; i < resultArray.length(); i++) {
							JSONObject o = resultArray.getJSONObject(i);
							if (o != null) {
								PhotoComment apply = new PhotoComment();
								// sOpenId is kept raw in uin and, decrypted by
								// Aes4Utils.decryptUIN, in roleQQ. Both stay unset when sOpenId is
								// empty or missing.
								String sOpenId = getJsonObjectStr(o, "sOpenId");
								if (StringUtils.isNotEmpty(sOpenId)) {
									apply.setUin(sOpenId);
									String qq = Aes4Utils.decryptUIN(sOpenId);
									apply.setRoleQQ(qq);
								}

								apply.setiCommentId(getJsonObjectStr(o, "iCommentId"));
								apply.setRoleName(getJsonObjectStr(o, "sRoleName"));
								apply.setComment(getJsonObjectStr(o, "sComment"));

								apply.setDtCreateTime(getJsonObjectStr(o, "dtCreateTime"));
								apply.setHeaderUrl(getJsonObjectStr(o, "sHeaderUrl"));

								roleInfoList.add(apply);
							}
						}
					}
				}
				result.setPhotoComments(roleInfoList);
			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");
				checkError(ret, result, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析角色基本信息，只取等级、职业和性别
	 * 
	 * @param gameInfoResult
	 * @param response
	 */
	private static void parseRoleInfo(GameInfoResult gameInfoResult, JSONObject response) {
		BindingData r = new BindingData();
		try {
			String iRet = getJsonObjectStr(response, "iRet");
			// args1Str takes the raw iRet before the check, so callers see the server's code even
			// when it is not 0. On a non-zero iRet nothing else is set.
			gameInfoResult.args1Str = iRet;
			final String i0 = "0";
			if (i0.equals(iRet)) {
				JSONObject jData = response.getJSONObject("jData");
				// 解析：roleDetailInfo 游戏详情;
				JSONObject roleDetailInfo = jData.getJSONObject("roleDetailInfo");
				r.role_level = getJsonObjectStr(roleDetailInfo, "role_level");
				r.role_job = getJsonObjectStr(roleDetailInfo, "role_job");

				r.role_gender = getJsonObjectStr(roleDetailInfo, "role_gender");

				gameInfoResult.mBindingData = r;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析游戏好友列表
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseGameFriend(final FriendResult result, JSONObject response) {
		try {
			String ret = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(ret)) {
				JSONObject jData = response.getJSONObject("jData");
				String iFriendCount = getJsonObjectStr(jData, "iFriendCount");
				JSONArray array = jData.getJSONArray("aFriendList");
				// gameFriendJson keeps the whole jData as text alongside the parsed list.
				result.gameFriendJson = jData.toString();
				List<RoleModel> roleModels = new ArrayList<RoleModel>();
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject guild = array.getJSONObject(i);
						RoleModel model = new RoleModel();
						// iFriendSecretUin is decrypted and trimmed here, then encrypted again
						// into model.iFriendSecretUin. That field therefore holds encryptQQ of the
						// trimmed value, not the string from the reply.
						String qq = getJsonObjectStr(guild, "iFriendSecretUin");
						qq = Aes4Utils.decryptUIN(qq);
						try {
							// 解密后的末 6 位不属于 QQ 号
							qq = com.tencent.mstory2gamer.utils.StringUtils.substring(qq, 0, qq.length() - 6);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// uin, id and qq all get the same trimmed value; a decrypted value of 15
						// characters keeps its first 9. If trimming threw, they get the untrimmed
						// decrypted text.
						model.uin = qq;
						model.id = qq;
						model.qq = qq;
						model.nickName = getJsonObjectStr(guild, "iFriendName");
						model.isMe = false;
						BindingData r = new BindingData();
						r.role_level = getJsonObjectStr(guild, "iRoleLevel");
						// iFriendName fills both nickName and the role name of the BindingData.
						r.role = getJsonObjectStr(guild, "iFriendName");
						r.iRoleIsOnline = getJsonObjectStr(guild, "iRoleIsOnline");
						r.id = getJsonObjectStr(guild, "iFriendRoleId");
						r.icon = getJsonObjectStr(guild, "sHeadUrl");
						r.hasBinding = true;
						model.mBindingData = r;
						model.iFriendSecretUin = Aes4Utils.encryptQQ(qq);
						model.iFriendAreaId = getJsonObjectStr(guild, "iFriendAreaId");
						model.iFriendRoleId = getJsonObjectStr(guild, "iFriendRoleId");
						model.checkParams = getJsonObjectStr(guild, "checkParams");
						// type_friend 2 marks these entries; parseGameFriendInfo checks it to keep
						// the server's message for iRet -4.
						model.type_friend = 2;

						roleModels.add(model);
					}
				}

				// friend_count is 0 in text when iFriendCount is absent, however many entries
				// aFriendList held.
				result.friend_count = iFriendCount == null ? "0" : iFriendCount;
				result.data = roleModels;

			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");
				checkError(ret, result, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析好友的角色详情
	 * 
	 * @param result
	 * @param response
	 * @param mRoleModel
	 */
	private static void parseGameFriendInfo(final OtherInfoResult result, JSONObject response, RoleModel mRoleModel) {
		try {
			String ret = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(ret)) {

				// The caller's BindingData is reused, so values from the friend list such as role
				// stay unless overwritten below. A new one is made only when the model has none.
				BindingData bindingData = mRoleModel.mBindingData;
				if (bindingData == null) {
					bindingData = new BindingData();
				}

				JSONObject jData = response.getJSONObject("jData");
				// 解析：roleBindInfo角色绑定信息;
				JSONObject roleBindInfo = getJSONObjectByKey(jData, "roleBindInfo");
				if (roleBindInfo == null) {// 没有绑定任何角色
					// With no binding, hasBinding false lands on the caller's BindingData if it
					// had one. result.mRoleModel stays unset, so callers see isOkApi true with no
					// role model.
					bindingData.hasBinding = false;
				} else {
					bindingData.hasBinding = true;

					// 解析：roleDetailInfo 游戏详情;
					JSONObject roleDetailInfo = jData.getJSONObject("roleDetailInfo");
					// role is filled from charac_name only when it is still empty, so a name taken
					// from the friend list takes precedence.
					if (StringUtils.isEmpty(bindingData.role)) {
						bindingData.role = getJsonObjectStr(roleDetailInfo, "charac_name");
					}

					bindingData.role_level = getJsonObjectStr(roleDetailInfo, "role_level");
					bindingData.role_gender = getJsonObjectStr(roleDetailInfo, "role_gender");
					bindingData.role_job = getJsonObjectStr(roleDetailInfo, "role_job");
					bindingData.role_atk = getJsonObjectStr(roleDetailInfo, "role_atk");
					bindingData.role_def = getJsonObjectStr(roleDetailInfo, "role_def");
					bindingData.labour = getJsonObjectStr(roleDetailInfo, "role_guild_name");
					bindingData.role_title = getJsonObjectStr(roleDetailInfo, "role_title");
					bindingData.role_achive_point = getJsonObjectStr(roleDetailInfo, "role_achive_point");
					bindingData.role_equip_point = getJsonObjectStr(roleDetailInfo, "role_equip_point");
					bindingData.role_badge = getJsonObjectStr(roleDetailInfo, "role_badge");
					bindingData.role_fish_mastery = getJsonObjectStr(roleDetailInfo, "role_fish_mastery");
					bindingData.role_music_mastery = getJsonObjectStr(roleDetailInfo, "role_music_mastery");
					bindingData.community_name1 = getJsonObjectStr(roleDetailInfo, "community_name1");
					bindingData.community_name2 = getJsonObjectStr(roleDetailInfo, "community_name2");
					bindingData.community_name3 = getJsonObjectStr(roleDetailInfo, "community_name3");
					bindingData.iRoleIsOnline = getJsonObjectStr(roleDetailInfo, "online_flag");
					try {
						bindingData.isVip = roleDetailInfo.getInt("is_vip");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					bindingData.icon = getJsonObjectStr(roleDetailInfo, "sHeadUrl");

					// 解析:achieveCupInfo角色成就杯信息;

					JSONObject achieveCupInfo = jData.getJSONObject("achieveCupInfo");
					// achieveCupInfo must be present, because getJSONObject throws otherwise,
					// ending the parse before the model is written back.
					bindingData.combat_trophy = getJsonObjectStr(achieveCupInfo, "combat_trophy");
					bindingData.adventure_trophy = getJsonObjectStr(achieveCupInfo, "adventure_trophy");
					bindingData.life_trophy = getJsonObjectStr(achieveCupInfo, "life_trophy");
					bindingData.play_time = getJsonObjectStr(achieveCupInfo, "play_time");
					bindingData.experence = getJsonObjectStr(achieveCupInfo, "experence");

					// 角色绑定数据信息;

					bindingData.area_id = getJsonObjectStr(roleBindInfo, "iAreaId");
					bindingData.id = getJsonObjectStr(roleBindInfo, "iRoleId");

					// 角色成就数据信息;
					JSONArray roleAchieveInfoarr = jData.getJSONArray("roleAchieveInfo");
					final List<TrophyModel> roleAchieveInfoList = new ArrayList<TrophyModel>();
					if (roleAchieveInfoarr != null && roleAchieveInfoarr.length() > 0) {
						for (int i = 0; i < roleAchieveInfoarr.length(); i++) {
							JSONObject roleAchieveInfo = roleAchieveInfoarr.getJSONObject(i);
							TrophyModel roleachievemodel = new TrophyModel();
							roleachievemodel.setTrophyID(getJsonObjectStr(roleAchieveInfo, "TrophyID"));
							roleachievemodel.setTrophyName(getJsonObjectStr(roleAchieveInfo, "TrophyName"));
							roleachievemodel.setTrophyType(getJsonObjectStr(roleAchieveInfo, "TrophyType"));
							roleachievemodel.setDateCompleted(getJsonObjectStr(roleAchieveInfo, "DateCompleted"));
							roleachievemodel.setTrophyCurrentGrade(getJsonObjectStr(roleAchieveInfo, "TrophyCurrentGrade"));
							roleachievemodel.setTrophyPoint(getJsonObjectStr(roleAchieveInfo, "TrophyPoint"));
							roleachievemodel.setTrophyState(getJsonObjectStr(roleAchieveInfo, "TrophyState"));
							roleachievemodel.setTrophyTotalGrade(getJsonObjectStr(roleAchieveInfo, "TrophyTotalGrade"));
							roleAchieveInfoList.add(roleachievemodel);
						}
					}
					bindingData.trophyModels = roleAchieveInfoList;

					// Only this path writes the BindingData back to the caller's model and sets
					// result.mRoleModel.
					mRoleModel.mBindingData = bindingData;

					result.mRoleModel = mRoleModel;
				}
			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");

				// type_friend 2 selects the form of checkError that keeps the server's message for
				// -4; any other friend type gets the fixed not-bound text instead.
				checkError(ret, result, sMsg, mRoleModel.type_friend == 2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析装备数据
	 * 
	 * @param result
	 * @param response
	 */
	private static void parseEquipInfo(GameInfoResult result, JSONObject response) {
		try {
			String iRet = getJsonObjectStr(response, "iRet");

			if ("0".equals(iRet)) {
				result.isOkApi = true;
				JSONObject jData = response.getJSONObject("jData");
				JSONObject equipInfo = jData.getJSONObject("equipInfo");
				JSONArray equip_list = equipInfo.getJSONArray("equip_list");

				List<EquipModel> models = new ArrayList<EquipModel>();
				if (equip_list != null && equip_list.length() > 0) {

					for (int i = 0; i < equip_list.length(); i++) {
						JSONObject jsonObject = equip_list.getJSONObject(i);
						EquipModel equipModel = new EquipModel();

						String vEquipName = getJsonObjectStr(jsonObject, "vEquipName");
						// Entries with an empty or missing vEquipName are skipped entirely, so the
						// list can be shorter than equip_list.
						if (StringUtils.isNotEmpty(vEquipName)) {
							equipModel.setvEquipName(vEquipName);

							equipModel.setIsUGC(getJsonObjectStr(jsonObject, "isUGC"));

							equipModel.setiEquipId(getJsonObjectStr(jsonObject, "iEquipId"));
							equipModel.setiEquipGetTime(getJsonObjectStr(jsonObject, "iEquipGetTime"));
							// Position and rarity share one try. A non-numeric iEquipPosition such
							// as x also skips the rarity, and neither is set by this code. An
							// empty iEquipRare becomes -1, and 5 becomes 5.
							try {
								equipModel.setiEquipPosition(Integer.parseInt(getJsonObjectStr(jsonObject, "iEquipPosition")));

								String iEquipRare = getJsonObjectStr(jsonObject, "iEquipRare");
								equipModel.setiEquipRare(StringUtils.isEmpty(iEquipRare) ? -1 : Integer.parseInt(iEquipRare));
							} catch (Exception e) {
								e.printStackTrace();
							}

							equipModel.setiEquipType(getJsonObjectStr(jsonObject, "iEquipType"));
							equipModel.setvEquipPositionName(getJsonObjectStr(jsonObject, "vEquipPositionName"));

							equipModel.setiEquipLevel(getJsonObjectStr(jsonObject, "iEquipLevel"));
							equipModel.setvEquipRareName(getJsonObjectStr(jsonObject, "vEquipRareName"));

							models.add(equipModel);
						}

					}
				}

				result.setEquipModelList(models);
			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");
				// A non-zero iRet always gives code 30 here, without checkError's mapping.
				result.isOkApi = false;
				result.errorItem = new ErrorItem(30, sMsg);

			}

		} catch (

		JSONException e)

		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the object under key, or null when jsonObject is null, the key is absent, or the
	 * value is not an object, such as an empty array or string. The error is printed, not thrown.
	 */
	private static JSONObject getJSONObjectByKey(JSONObject jsonObject, String key) {
		if (jsonObject != null) {
			try {
				return jsonObject.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns the value as text, or null. Android's org.json getString converts numbers and
	 * booleans to text, so an iRet of 0 reads as 0 in string form. A missing key or a null
	 * jsonObject gives null, and a JSON null becomes the text null.
	 */
	private static String getJsonObjectStr(JSONObject jsonObject, String key) {
		String value = null;
		try {
			value = jsonObject.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns the value as a long, or 0 when it is missing or not convertible; Android's org.json
	 * also accepts numeric strings such as 42.
	 */
	private static long getJsonObjectLong(JSONObject jsonObject, String key) {
		long value = 0;
		try {
			value = jsonObject.getLong(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns the value as a boolean, or false when it is missing or not convertible; the strings
	 * true and false are accepted too.
	 */
	private static boolean getJsonObjectBoolean(JSONObject jsonObject, String key) {
		boolean value = false;
		try {
			value = jsonObject.getBoolean(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	// 获取COOKIE
	private static PersistentCookieStore getCookieStore() {
		// Builds a PersistentCookieStore backed by the app context and adds the four login cookies
		// from SDKConfig on every call. The store keys cookies by name and domain, so each call
		// replaces the stored cookie of the same name and domain.
		PersistentCookieStore cookieStore = new PersistentCookieStore(SDKConfig.mContext);
		String pskey = SDKConfig.getString("p_skey");
		BasicClientCookie pskeyClientCookie = new BasicClientCookie("p_skey", pskey);
		// p_skey and p_uin are scoped to the game subdomain, while skey and uin below use its
		// parent domain, so those two also go to other hosts under it.
		pskeyClientCookie.setDomain(".game.qq.com");
		pskeyClientCookie.setPath("/");
		// Secure cookies are sent only over HTTPS, so plain-HTTP requests do not carry them even
		// with this store installed.
		pskeyClientCookie.setSecure(true);
		cookieStore.addCookie(pskeyClientCookie);

		// pskey is reused to hold the p_uin value.
		pskey = SDKConfig.getString("p_uin");
		BasicClientCookie puinClientCookie = new BasicClientCookie("p_uin", pskey);
		puinClientCookie.setDomain(".game.qq.com");
		puinClientCookie.setPath("/");
		puinClientCookie.setSecure(true);
		cookieStore.addCookie(puinClientCookie);

		String skey = SDKConfig.getString("skey");
		BasicClientCookie skeyClientCookie = new BasicClientCookie("skey", skey);
		skeyClientCookie.setDomain(".qq.com");
		skeyClientCookie.setPath("/");
		skeyClientCookie.setSecure(true);
		cookieStore.addCookie(skeyClientCookie);

		String uin = SDKConfig.getString("clientuin");
		// The cookie named uin takes its value from the clientuin key.
		BasicClientCookie uinClientCookie = new BasicClientCookie("uin", uin);
		uinClientCookie.setDomain(".qq.com");
		uinClientCookie.setPath("/");
		uinClientCookie.setSecure(true);
		cookieStore.addCookie(uinClientCookie);

		return cookieStore;
	}

	/*** 游戏中发现图片 ***/
	public static void getOnLineAlbum(final Closure<List<AlbumOnlineModel>> closure) {
		// As in downloadFile, setTimeout after setResponseTimeout leaves both timeouts at 15000 ms
		// on the client. No cookie store or Referer is set, and the URL is plain HTTP.
		HttpUtil.getClient().setResponseTimeout(10000);
		HttpUtil.getClient().setTimeout(15000);
		String url = "http://mxd2.qq.com/web/cms/photoAlbumList.js";
		HttpUtil.getClient().get(url, new GameSiteResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			// The album list is expected as a top-level JSON array; an object reply reaches the
			// override above and is ignored.
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				if (response != null) {
					List<AlbumOnlineModel> albumOnlineModels = new ArrayList<AlbumOnlineModel>();

					for (int i = 0; i < response.length(); i++) {
						// Each element has its own try, so one that is not an object is skipped
						// and the others are kept.
						try {
							JSONObject value = response.getJSONObject(i);
							if (value != null) {
								AlbumOnlineModel model = new AlbumOnlineModel();
								model.setiPhotoId(getJsonObjectStr(value, "iPhotoId"));
								model.setOpendId(getJsonObjectStr(value, "sOpenId"));

								model.setDtAuditTime(getJsonObjectStr(value, "dtAuditTime"));
								model.setDtCreateTime(getJsonObjectStr(value, "dtCreateTime"));
								model.setUrl(getJsonObjectStr(value, "sCoverUrl"));

								model.setiPhotoZanCount(getJsonObjectStr(value, "iPhotoZanCount"));
								model.setiCommentCount(getJsonObjectStr(value, "iCommentCount"));
								albumOnlineModels.add(model);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					closure.execute(albumOnlineModels);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures only call super, so the closure is not called when the request fails.
				super.onFailure(statusCode, headers, responseString, throwable);
			}

		});
	}

	/**
	 * Posts bindRoleJson as Gson JSON to the platform bind endpoint. The reply and any failure are
	 * ignored, so the caller is not told the outcome.
	 */
	public static void submitGameFInfo(BindRoleJson bindRoleJson) {

		HttpUtil.post("https://api.mxd2.qq.com:9981/platform/user/bind", new Gson().toJson(bindRoleJson), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * Posts tLogModel as Gson JSON to the platform log endpoint without waiting for or reading any
	 * reply.
	 */
	public static void tlog(TLogModel tLogModel) {

		HttpUtil.post("https://api.mxd2.qq.com:9981/platform/log", new Gson().toJson(tLogModel), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * Asks whether the encrypted qq may claim the prize for sourceId. qualified defaults to true
	 * when missing, and a failed request does not call the closure.
	 */
	public static void qualifiedReceivePrize(String qq, String sourceId, final Closure<Boolean> closure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			params.put("sourceId", sourceId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/qualifiedReceivePrize";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				boolean s = true;
				try {
					s = response.getBoolean("qualified");
				} catch (Exception e) {
					e.printStackTrace();
				}
				closure.execute(s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * Claims the prize for sourceId with its title and gift name. successful defaults to true when
	 * the field is missing, and a failed request passes false.
	 */
	public static void receivePrize(String qq, String sourceId, String sourceTitle, String giftName, final Closure<Boolean> closure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			params.put("sourceId", sourceId);
			params.put("sourceTitle", sourceTitle);
			params.put("giftName", giftName);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/receivePrize";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				boolean s = true;
				try {
					s = response.getBoolean("successful");
				} catch (Exception e) {
					e.printStackTrace();
				}
				closure.execute(s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				closure.execute(false);
			}
		});
	}

	/**
	 * Searches users by nick, with page and size sent as JSON numbers, and turns each content
	 * entry into a RoleModel with type_friend 1. imAccount fills both qq and id. isOkApi is true
	 * even when content is missing, which gives an empty list.
	 */
	public static void searchByName(String name, int page, int pageSize, final IReturnCallback<FriendResult> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("nick", name);
			params.put("page", page);
			params.put("size", pageSize);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/user/search";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				FriendResult s = new FriendResult();
				List<RoleModel> models = new ArrayList<RoleModel>();
				try {
					JSONArray jsonArray = response.getJSONArray("content");
					for (int i = 0; i < jsonArray.length(); i++) {
						RoleModel roleModel = new RoleModel();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String qq = getJsonObjectStr(jsonObject, "imAccount");
						roleModel.qq = qq;
						roleModel.id = qq;
						roleModel.isMe = false;
						roleModel.type_friend = 1;
						roleModel.nickName = getJsonObjectStr(jsonObject, "nick");
						roleModel.icon = getJsonObjectStr(jsonObject, "faceUrl");

						// The face URL is copied into a PhotoModel too, so icon and
						// mPhotoModel.url hold the same value.
						PhotoModel p = new PhotoModel();
						p.url = roleModel.icon;
						roleModel.mPhotoModel = p;

						models.add(roleModel);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				s.data = models;
				s.isOkApi = true;
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				FriendResult s = new FriendResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(10, "搜索失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * Posts the qq list as a JSON array of strings and reads back a top-level JSON array of ids.
	 * Each id becomes a RoleModel with only id set.
	 */
	public static void getGameChatList(List<String> qqs, final IReturnCallback<FriendResult> callback) {
		JSONArray params = new JSONArray();
		for (int i = 0; i < qqs.size(); i++) {
			try {
				// put(i, ...) places each qq at its own index, so order is kept; qqs must not be
				// null.
				params.put(i, qqs.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String url = "https://api.mxd2.qq.com:9981/platform/user/checkIm";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				FriendResult s = new FriendResult();
				s.isOkApi = true;
				if (response != null && response.length() > 0) {
					List<RoleModel> models = new ArrayList<RoleModel>();
					for (int i = 0; i < response.length(); i++) {
						try {
							RoleModel roleModel = new RoleModel();
							String qq = response.getString(i);
							roleModel.id = qq;
							models.add(roleModel);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// data is assigned only for a non-empty reply; for an empty or null array it
					// is left as it was while isOkApi is true.
					s.data = models;
				}
				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				FriendResult s = new FriendResult();
				s.isOkApi = false;
				s.errorItem = new ErrorItem(9, "获取游戏好友失败！");

				callback.onReturn(this, ResponseEvent.SUCCESS, s);
			}
		});
	}

	/**
	 * Sets assets, script and life together to PUBLIC or PRIVATE from the single isPublic flag.
	 * The closure gets null on success and is not called on failure.
	 */
	public static void gameInfoSetting(String qq, boolean isPublic, final Closure<String> closure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
			params.put("assets", isPublic ? "PUBLIC" : "PRIVATE");
			params.put("script", isPublic ? "PUBLIC" : "PRIVATE");
			params.put("life", isPublic ? "PUBLIC" : "PRIVATE");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/settings/set";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				closure.execute(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
		});
	}

	/**
	 * Only assets decides the answer: the closure gets true when it equals PUBLIC, false when it
	 * is anything else or missing, and true when the request fails.
	 */
	public static void getGameSetting(String qq, final Closure<Boolean> isPublicClosure) {
		JSONObject params = new JSONObject();
		try {
			params.put("qq", Aes4Utils.encryptQQ(qq));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.mxd2.qq.com:9981/platform/settings/get";
		HttpUtil.post(url, params.toString(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					String assets = getJsonObjectStr(response, "assets");
					getJsonObjectStr(response, "script");
					getJsonObjectStr(response, "life");
					isPublicClosure.execute(StringUtils.equals(assets, "PUBLIC"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				isPublicClosure.execute(true);
			}
		});
	}

	// 公会
	public static void guildInfo(String topSecretAccount, final IReturnCallback<GuildModel> callback) {

		HttpUtil.getClient().setCookieStore(getCookieStore());
		HttpUtil.getClient().addHeader("Referer", "http://mxd2.qq.com/appclient");
		// The RequestParams is empty; iSecUin, when present, is put into the URL itself.
		RequestParams params = new RequestParams();

		String url = "https://apps.game.qq.com/mxd2/a20160622MXD2AppApi/index.php?sModel=user&sAction=getGuildMembersList&serviceType=mxd&actId=1";
		// An empty or null topSecretAccount omits iSecUin. Any other value is URL-encoded into
		// the query, as getOtherDetailInfo does.
		if (!StringUtils.isEmpty(topSecretAccount)) {
			url = url + "&iSecUin=" + Aes4Utils.toURLEncoded(topSecretAccount);
		}

		HttpUtil.getClient().get(url, params, new GameSiteResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				GuildModel tempGuideModel = new GuildModel();
				tempGuideModel.isOkApi = false;
				tempGuideModel.errorItem = new ErrorItem(20, "获取公会信息失败！");
				callback.onReturn(this, ResponseEvent.SUCCESS, tempGuideModel);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				// Only a 200 status builds and delivers a GuildModel; other 2xx statuses give no
				// callback.
				if (statusCode == 200) {
					GuildModel tempGuideModel = new GuildModel();
					tempGuideModel.isOkApi = true;
					parseGuildInfo(tempGuideModel, response);
					callback.onReturn(this, ResponseEvent.SUCCESS, tempGuideModel);
				}
			}
		});
	}

	/**
	 * Fills model from jData. iGuildInfo and its guild_member_list must be present; if either is
	 * missing, the JSONException ends parsing with isOkApi true, iHasGuild set and the member list
	 * unset.
	 */
	private static void parseGuildInfo(GuildModel model, JSONObject response) {
		try {
			String iRet = getJsonObjectStr(response, "iRet");
			final String i0 = "0";
			if (i0.equals(iRet)) {
				model.isOkApi = true;
				JSONObject jData = response.getJSONObject("jData");
				// iHasGuild 1 maps to true and any other integer to false; a non-integer value
				// throws and ends the parse.
				int iHasGuild = jData.getInt("iHasGuild");
				model.setiHasGuild(iHasGuild == 1 ? true : false);

				JSONObject iGuildInfo = jData.getJSONObject("iGuildInfo");

				model.setGuildName(getJsonObjectStr(iGuildInfo, "guild_name"));
				model.setLevel(getJsonObjectStr(iGuildInfo, "guild_level"));
				model.setMemberAmount(getJsonObjectStr(iGuildInfo, "guild_member_amount"));

				model.setGuildId(getJsonObjectStr(iGuildInfo, "guild_id"));

				// Each member keeps its grade, grade name, role name and Uin as text; missing keys
				// become null.
				JSONArray guild_member_list = iGuildInfo.getJSONArray("guild_member_list");

				List<GuildMemberModel> models = new ArrayList<GuildMemberModel>();
				if (guild_member_list != null && guild_member_list.length() > 0) {

					for (int i = 0; i < guild_member_list.length(); i++) {
						JSONObject guild = guild_member_list.getJSONObject(i);

						GuildMemberModel gu = new GuildMemberModel();
						gu.setMemberGrade(getJsonObjectStr(guild, "MemberGrade"));
						gu.setMemberGradeName(getJsonObjectStr(guild, "MemberGradeName"));
						gu.setRoleName(getJsonObjectStr(guild, "RoleName"));
						gu.setUin(getJsonObjectStr(guild, "Uin"));

						models.add(gu);

					}
				}
				model.setMemberModels(models);

			} else {
				String sMsg = getJsonObjectStr(response, "sMsg");
				model.isOkApi = false;
				model.errorItem = new ErrorItem(30, sMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
