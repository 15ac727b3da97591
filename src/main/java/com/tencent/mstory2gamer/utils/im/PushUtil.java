/*
 * Turns incoming instant-messaging messages into a single system notification or a vibration.
 * pushNotify drops null, own, muted and custom messages, and any that are not group or one-to-one
 * chats. For the rest it uses the screen and foreground state to choose between waking and
 * vibrating, vibrating only, or posting. Posting goes through showNotification, which fetches the
 * friend nickname or group name asynchronously. The callback builds the body with getContentText
 * and setDesText, and createNotification shows it under one fixed id. reset cancels that id
 * through the shared instance, and the launcher badge is set to the unread count.
 */
package com.tencent.mstory2gamer.utils.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.LaunchActivity;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.GroupTipMessage;
import com.tencent.mstory2gamer.api.model.im.Message;
import com.tencent.mstory2gamer.api.model.im.MessageFactory;
import com.tencent.mstory2gamer.common.EmotcationConstants;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.utils.VibratorUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushUtil {
    private static final String TAG = PushUtil.class.getSimpleName();
    /**
     * Fixed id shared by createNotification and reset, so each new notification replaces the
     * previous one instead of stacking, and reset clears whichever is showing.
     */
    private static final int pushId = 0x1;

    private static int pushNum = 0;
    /**
     * Created eagerly; it is needed only to reach the instance method reset, since every other
     * member is static.
     */
    private static PushUtil instance = new PushUtil();

    private PushUtil() {
    }

    /**
     * Builds and posts the notification, which opens LaunchActivity with chat_key set to true when
     * tapped. Both callers in this file pass a null icon, so no large icon is set.
     */
    private static void createNotification(Context context, Bitmap icon, String title, SpannableStringBuilder message){
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        Intent intent = new Intent(context, LaunchActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings a running LaunchActivity forward and hands it the
        // intent instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("chat_key", true);
        // Request code 0 and flags 0 give the same PendingIntent on every call, and since the
        // extra is always true the reuse changes nothing.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // 0xffffffff has every bit set, which is Notification.DEFAULT_ALL, so the default sound,
        // vibration and lights all apply.
        builder.setContentTitle(title)
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(0xffffffff)
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.icon);
        Notification notification = builder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(pushId, notification);
    }

    /**
     * Picks the body from the type of the first element only. Text and emoji go through
     * setDesText, other media get a bracketed label, and a group tip uses its summary. A custom
     * message of any other type, or an unlisted element type, yields an empty body.
     */
    private static SpannableStringBuilder getContentText(Message message) {
        SpannableStringBuilder userContent = new SpannableStringBuilder();
        switch (message.getMessage().getElement(0).getType()) {
            case Text:
            case Face:
                userContent = setDesText(message.getMessage());
                break;
            case Image:
                userContent.append("[图片]");
                break;
            case Sound:
                userContent.append("[语音]");
                break;
            case Video:
                userContent.append("[小视频]");
                break;
            case File:
                userContent.append("[文件]");
                break;
            case Custom:
                if(message instanceof CustomMessage){
                    CustomMessage custom = (CustomMessage) message;
                    if(custom.getType() == CustomMessage.Type.GIF){
                        userContent.append("[表情]");
                    } else if (custom.getType() == CustomMessage.Type.WEB_SHARE) {
                        userContent.append("[分享]");
                    }
                }
                break;
            case GroupTips:
                if(message instanceof GroupTipMessage){
                    GroupTipMessage groupTipMessage = (GroupTipMessage) message;
                    userContent.append(groupTipMessage.getSummary());
                }
                break;
            default:
                break;
        }
        return userContent;
    }

    public static PushUtil getInstance(){
        return instance;
    }

    public static void pushNotify(Context context, TIMMessage msg){

        // Only group and one-to-one conversations notify, and messages sent by this user are
        // skipped.
        if(msg == null || (msg.getConversation().getType() != TIMConversationType.Group
                && msg.getConversation().getType() != TIMConversationType.C2C) || msg.isSelf()){
            return;
        }

        // This receive option marks a conversation that accepts messages without notifying, so
        // nothing is signalled.
        if (msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify) {
            return;
        }

        Message message = MessageFactory.getMessage(msg);

        // Custom messages produce neither a vibration nor a notification.
        if(message instanceof CustomMessage){
            return;
        }

        // Screen off: wake, vibrate and post. Screen on with the app in foreground: vibrate only
        // when the chat activity is not running, and post nothing. Otherwise: post only.
        if (!DeviceUtils.isScreenOn(context)){
            DeviceUtils.acquireScreenOn(context);
            //屏幕亮,震动提示来消息
            VibratorUtil.getInstance(context).start();
            showNotification(context, msg);
        } else if (DeviceUtils.isAppOnForeground(context)){
            //应用在前台
            if(!DeviceUtils.isChatActivityRun(context)) {
                VibratorUtil.getInstance(context).start();
            }
        }else{
            //应用不在前台，发notification
            showNotification(context, msg);
        }
    }

    public static void resetPushNum(){
        pushNum = 0;
    }


    /**
     * Joins text elements and emoji symbols in element order; other element types add nothing.
     * Example: [Text "hi", Face 2] gives "hi" followed by symbol 2. [Face 2] alone gives " "
     * followed by symbol 2, because a leading space is added when no text element exists.
     */
    private static SpannableStringBuilder setDesText(TIMMessage msg) {
        List<TIMElem> elemList = new ArrayList<>();
        boolean hasTextContent = false;
        for (int i = 0; i < msg.getElementCount(); ++i) {
            elemList.add(msg.getElement(i));
            if (msg.getElement(i).getType().equals(TIMElemType.Text)) {
                hasTextContent = true;
            }
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        try {
            for (int i = 0; i < elemList.size(); i++) {
                switch (elemList.get(i).getType()) {
                    case Text:
                        TIMTextElem textElem = (TIMTextElem) elemList.get(i);
                        spannableString.append(textElem.getText());
                        break;
                    case Face:
                        TIMFaceElem faceElem = (TIMFaceElem) elemList.get(i);
                        // The face index selects from the symbol table; an index outside it throws
                        // and lands in the catch below.
                        spannableString.append(EmotcationConstants.SYS_EMOTICON_SYMBOL[faceElem.getIndex()]);
                        break;
                    default:
                        break;
                }
            }

            if (!hasTextContent) {
                spannableString.insert(0, " ");
            }


        } catch (Exception e) {
            e.printStackTrace();
            spannableString.append("[表情]");
        }

        return spannableString;
    }



    /**
     * The message is converted again from the raw message; without a first element there is
     * nothing to show.
     */
    private static void showNotification(final Context context, final TIMMessage timMessage){
        final Message message = MessageFactory.getMessage(timMessage);
        if(message == null || message.getMessage() == null || message.getMessage().getElement(0) == null){
            return;
        }

        // The sender id is the title fallback when the profile or group lookup fails.
        final String senderStr = timMessage.getSender();
        // The peer is the friend id in a one-to-one chat or the group id in a group chat, so one
        // list serves both lookups.
        final String id = timMessage.getConversation().getPeer();
        List<String> ids = new ArrayList<>();
        ids.add(id);
        if (timMessage.getConversation().getType() == TIMConversationType.C2C) {
            // The lookups are asynchronous: the notification is posted from the callback, possibly
            // after this method has returned.
            TIMFriendshipManager.getInstance().getFriendsProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                    PushUtil.createNotification(context, null, senderStr, getContentText(message));
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    // a sender who is no friend has no profile here: the sender id stands for the name
                    PushUtil.createNotification(context, null, timUserProfiles.isEmpty() ? senderStr : timUserProfiles.get(0).getNickName(), getContentText(message));
                }
            });
        } else if (timMessage.getConversation().getType() == TIMConversationType.Group) {
            TIMGroupManager.getInstance().getGroupDetailInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    PushUtil.createNotification(context, null, senderStr, getContentText(message));
                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> timUserProfiles) {
                    // A group notification is titled with the group name rather than the sender.
                    PushUtil.createNotification(context, null, timUserProfiles.get(0).getGroupName(), getContentText(message));
                }
            });
        }
        // The badge is set right after the lookup starts, not after the notification appears,
        // using the unread value from FriendshipManagerPresenter.
        ShortcutBadger.applyCount(context, FriendshipManagerPresenter.hasUnread());
    }

    /**
     * Cancels the current notification through the context held in SDKConfig, not one passed in.
     */
    public void reset(){
        ((NotificationManager) SDKConfig.mContext.getSystemService(SDKConfig.mContext.NOTIFICATION_SERVICE)).cancel(pushId);
    }

}
