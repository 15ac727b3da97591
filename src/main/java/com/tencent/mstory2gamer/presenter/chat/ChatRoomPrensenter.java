/*
 * Carries out the chat room and guild group calls through QQGameInfoHelper and routes each
 * finished response to a view. Each constructor binds one of three view kinds and leaves the other
 * two fields null, so a presenter should only be asked for the calls its own view handles. Every
 * callback ignores events until the response is finished. It then sends a successful result to the
 * view's success method and any other result to getError with the result's error item.
 * uploadGroupFace differs: it posts an image file directly over HTTP and reports nothing to a
 * view.
 */
package com.tencent.mstory2gamer.presenter.chat;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mstory2gamer.api.model.ChatGroupModel;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.HttpUtil;
import com.tencent.sdk.net.asy.IReturnCallback;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomPrensenter implements ChatRoomContract.Presenter {
    private ChatRoomContract.CallBack callBack;
    private ChatRoomContract.AddCallBack addCallBack;
    private ChatRoomContract.SettingCallBack settingCallBack;

    /**
     * Binds the list view used by chatRoomList, guildInfo and getGuildChat, and registers this
     * presenter with it.
     */
    public ChatRoomPrensenter(ChatRoomContract.CallBack callBack) {
        this.callBack = callBack;
        this.callBack.setPresenter(ChatRoomPrensenter.this);
    }


    /**
     * Binds the view used by addGroup.
     */
    public ChatRoomPrensenter(ChatRoomContract.AddCallBack mAddCallView) {
        this.addCallBack = mAddCallView;
        this.addCallBack.setPresenter(ChatRoomPrensenter.this);
    }

    /**
     * Binds the settings view used by closeGroup, openGroup and destoryGroup.
     */
    public ChatRoomPrensenter(ChatRoomContract.SettingCallBack settingCallBack) {
        this.settingCallBack = settingCallBack;
        this.settingCallBack.setPresenter(ChatRoomPrensenter.this);
    }

    @Override
    public void start() {

    }

    @Override
    public void chatRoomList() {

        QQGameInfoHelper.chatRoomList(new IReturnCallback<ChatGroupModel>() {
            @Override
            public void onReturn(Object handler, IReturnCallback.ResponseEvent responseEvent, ChatGroupModel data) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    // With this null check, chatRoomList can run on a presenter built for another
                    // view, and the result is then dropped without notice.
                    if (callBack != null) {
                        if (data.isOkApi) {
                            callBack.chatRooms(data.getChatRoomList());
                        } else {
                            callBack.getError(data.errorItem);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void guildInfo() {

        QQGameInfoHelper.guildInfo(null, new IReturnCallback<GuildModel>() {
            @Override
            public void onReturn(Object handler, IReturnCallback.ResponseEvent responseEvent, GuildModel data) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    // Unlike chatRoomList there is no null check here, so callBack must have been
                    // set by the CallBack constructor. getGuildChat has the same requirement.
                    if (data.isOkApi) {
                        callBack.guildModel(data);
                    } else {
                        callBack.getError(data.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void getGuildChat(String chat_user_openid, String chat_room_id, String chat_room_name) {
        QQGameInfoHelper.getGuildChat(chat_user_openid, chat_room_id, chat_room_name, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object handler, IReturnCallback.ResponseEvent responseEvent, CommonResult data) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    if (data.isOkApi) {
                        // args1Str is handed on as the chat id and args2Str as chat_exist, in that
                        // order.
                        callBack.getGuildChatId(data.args1Str, data.args2Str);
                    } else {
                        callBack.getError(data.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void addGroup(String guildId, String groupId, String groupName) {
        QQGameInfoHelper.addGroup(guildId, groupId, groupName, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object handler, IReturnCallback.ResponseEvent responseEvent, CommonResult data) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    // Results are dropped when this presenter was not built with an AddCallBack.
                    if (addCallBack != null) {
                        if (data.isOkApi) {
                            addCallBack.addGroupSuccess();
                        } else {
                            addCallBack.getError(data.errorItem);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void closeGroup(String groupId) {
        QQGameInfoHelper.closeGroup(groupId, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object handler, IReturnCallback.ResponseEvent responseEvent, CommonResult data) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    // settingCallBack is used without a null check, so closeGroup, openGroup and
                    // destoryGroup need the SettingCallBack constructor.
                    if (data.isOkApi) {
                        settingCallBack.closeSuccess();
                    } else {
                        settingCallBack.getError(data.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void openGroup(String groupId) {
        QQGameInfoHelper.openGroup(groupId, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object handler, IReturnCallback.ResponseEvent responseEvent, CommonResult data) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    if (data.isOkApi) {
                        settingCallBack.openSuccess();
                    } else {
                        settingCallBack.getError(data.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void destoryGroup(String groupId) {
        QQGameInfoHelper.destoryGroup(groupId, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object handler, IReturnCallback.ResponseEvent responseEvent, CommonResult data) {
                if (IReturnCallback.ResponseEvent.isFinish(responseEvent)) {
                    if (data.isOkApi) {
                        settingCallBack.destorySuccess();
                    } else {
                        settingCallBack.getError(data.errorItem);
                    }
                }
            }
        });
    }


    @Override
    public void findGroupStatus(String groupId, Closure<String> ok, Closure<String> fail) {
        // Passes the closures straight to the helper, which decides which one runs.
        QQGameInfoHelper.findStatusByGroupId(groupId, ok, fail);
    }

    @Override
    public void uploadGroupFace(File file) {

        // Removes Content-Type from the shared client so the multipart request built from these
        // params supplies its own. The removal stays in effect for later requests on the same
        // client. It also happens when the file cannot be read below.
        HttpUtil.getClient().removeHeader("Content-Type");
        RequestParams params = new RequestParams();
        try {
            params.put("auth_appid", "YOUR_APP_ID");
            // The file id is the current time in milliseconds, so two uploads in the same
            // millisecond get the same id.
            params.put("fileid", System.currentTimeMillis() + "");
            // Adding a File throws FileNotFoundException when the file does not exist, and the
            // method then returns without sending anything.
            params.put("data", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        String uploadUrl = "http://upload.example/YOUR_APP_ID/raw_uploadv2";
        // Every override below only defers to JsonHttpResponseHandler, so the upload's result,
        // success or failure, is not passed to any view.
        HttpUtil.getClient().post(uploadUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onFailure(int statusCode,
                                  Header[] headers,
                                  Throwable error, JSONObject response) {
                super.onFailure(statusCode, headers, error, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error,
                                  JSONArray errorResponse) {
                super.onFailure(statusCode, headers, error, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONArray response) {
                super.onSuccess(statusCode, headers, response);
            }

        });

    }
}
