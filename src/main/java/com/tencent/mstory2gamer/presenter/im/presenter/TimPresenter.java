/*
 * Forwards an image file or a web-share custom message to a list of targets through the TIM
 * instant messaging SDK, and reports each outcome as a toast. Targets whose type_friend is 5 are
 * treated as groups: the presenter first applies to join the group and sends only from inside the
 * join callback. Other targets get a C2C send straight away. After every send, whether it succeeds
 * or fails, quiteGroup leaves the group unless its id is in the shared set of groups the user
 * already belonged to. The loops do not wait for one target's callbacks before starting the next.
 */
package com.tencent.mstory2gamer.presenter.im.presenter;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.WebShareModel;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.ToastHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TimPresenter {
    // Groups the user already belonged to before the forward; these are not left afterwards.
    private static final Set<String> sMemberGroups = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Runs after every send result; it returns early for ids in sMemberGroups so those groups are
     * kept. Both outcomes of the quit request are ignored.
     */
    private static void quiteGroup(String group_id) {
        if (sMemberGroups.contains(group_id)) {
            return;
        }
        TIMGroupManager.getInstance().quitGroup(group_id, new TIMCallBack() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(int code, String desc) {
            }
        });
    }
    /**
     * For a group target, the image is sent only from the join callback. A join error other than
     * 10013 therefore means nothing is sent to that group. For example, if the join returns 10013,
     * the id is added to sMemberGroups, the image is sent, and quiteGroup then keeps the group.
     */
    public static void relayImageMessage(List<RoleModel> to, final String filePath) {
        for (final RoleModel model : to) {
            if (model.type_friend == 5) {
                TIMGroupManager.getInstance().applyJoinGroup(model.id, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String arg1) {
                        // 10014 (room full) and 10013 (already a member) are handled. Any
                        // other error shows a failure toast for this target.
                        if (code == 10014) {
                            ToastHelper.showDefaultToast("聊天室已经满员啦！");
                        } else if (code == 10013) {
                            //已经是群成员
                            sMemberGroups.add(model.id);
                            sendMsg(model, filePath);
                        } else {
                            ToastHelper.showDefaultToast("发送失败");
                        }
                    }
                    @Override
                    public void onSuccess() {
                        //直接去发
                        sMemberGroups.remove(model.id);
                        sendMsg(model, filePath);
                    }
                });
            } else {
                // Non-group targets skip the join step and go straight to a C2C send.
                sendMsg(model, filePath);
            }
        }
    }

    /**
     * Uses the same join-then-send flow as relayImageMessage, but each target gets a web-share
     * custom message built from webShareModel.
     */
    public static void relayWebCustomMessage(List<RoleModel> to, final WebShareModel webShareModel) {
        for (final RoleModel model : to) {
            if (model.type_friend == 5) {
                TIMGroupManager.getInstance().applyJoinGroup(model.id, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String arg1) {
                        // Any other error code shows a failure toast for this target.
                        if (code == 10014) {
                            ToastHelper.showDefaultToast("聊天室已经满员啦！");
                        } else if (code == 10013) {
                            //已经是群成员
                            sMemberGroups.add(model.id);
                            sendWebCustomMsg(model, webShareModel);
                        } else {
                            ToastHelper.showDefaultToast("发送失败");
                        }
                    }
                    @Override
                    public void onSuccess() {
                        //直接去发
                        sMemberGroups.remove(model.id);
                        sendWebCustomMsg(model, webShareModel);
                    }
                });
            } else {
                sendWebCustomMsg(model, webShareModel);
            }
        }
    }

    private static void sendMsg(final RoleModel model, String filePath) {
        // Uses a Group conversation when type_friend is 5 and a C2C conversation otherwise; both
        // are keyed by model.id.
        TIMConversation c2cconversation = TIMManager.getInstance().getConversation(model.type_friend == 5 ? TIMConversationType.Group :TIMConversationType.C2C, model.id);
        TIMMessage message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(filePath);
        elem.setLevel(0);
        message.addElement(elem);
        c2cconversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The group is left on failure too, so a failed forward does not keep the user in
                // a group joined only for it.
                quiteGroup(model.id);
                // Codes 10017 and 80001 add the chat_shut_up or chat_content_bad string to the
                // failure toast. Any other code shows the plain failure text.
                switch (code) {
                    case 10017:
                        ToastHelper.showDefaultToast("发送失败:" + SDKConfig.getContext().getString(R.string.chat_shut_up));
                        break;
                    case 80001:
                        ToastHelper.showDefaultToast("发送失败:" + SDKConfig.getContext().getString(R.string.chat_content_bad));
                        break;
                    default:
                        ToastHelper.showDefaultToast("发送失败");
                        break;
                }
            }
            @Override
            public void onSuccess(TIMMessage sentMessage) {
                // The group is also left after a successful forward, unless its id is in
                // sMemberGroups.
                quiteGroup(model.id);
                ToastHelper.showDefaultToast("转发成功!");
            }
        });
    }

    private static void sendWebCustomMsg(final RoleModel model, WebShareModel webShareModel) {
        // Chooses the conversation type the same way sendMsg does.
        TIMConversation c2cconversation = TIMManager.getInstance().getConversation(model.type_friend == 5 ? TIMConversationType.Group :TIMConversationType.C2C, model.id);
        // Wraps webShareModel in a WEB_SHARE CustomMessage and sends the TIMMessage that
        // getMessage produces.
        c2cconversation.sendMessage(new CustomMessage<>(CustomMessage.Type.WEB_SHARE, webShareModel).getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Quitting before the toast matches sendMsg, so the group is left whatever error
                // occurred.
                quiteGroup(model.id);
                switch (code) {
                    case 10017:
                        ToastHelper.showDefaultToast("发送失败:" + SDKConfig.getContext().getString(R.string.chat_shut_up));
                        break;
                    case 80001:
                        ToastHelper.showDefaultToast("发送失败:" + SDKConfig.getContext().getString(R.string.chat_content_bad));
                        break;
                    default:
                        ToastHelper.showDefaultToast("发送失败");
                        break;
                }
            }
            @Override
            public void onSuccess(TIMMessage sentMessage) {
                // Same cleanup as on failure, followed by the success toast.
                quiteGroup(model.id);
                ToastHelper.showDefaultToast("转发成功!");
            }
        });
    }
}
