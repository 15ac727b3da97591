/*
 * Wraps an IM custom element whose payload is a JSON object with an integer action code under
 * userAction and a parameter string under actionParam, and handles both sending and receiving. The
 * constructors that take a Type serialize the parameter with Gson and attach it as the message's
 * single custom element. The constructor that takes a received TIMMessage reads element 0, and
 * parse turns the code back into a Type and the parameter into a typed model kept in realData.
 * showMessage then uses that Type to draw a GIF bubble, a web-share card or a centered system line
 * built from getSummary.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter;
import com.tencent.mstory2gamer.ui.im.view.NewsMessageView;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.ScreenUtil;
import com.tencent.mstory2gamer.utils.gif.GifMessageModel;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the model class held in realData; parse fills it with an unchecked cast, so code reading
 * getRealData must cast to the class that matches getType.
 */
public class CustomMessage<T> extends Message {
    public static final String ACTION_KEY = "userAction";
    public static final String ACTION_PARAM_KEY = "actionParam";
    /**
     * Wire codes written to and read from the userAction field; getCode returns the number and
     * getTypeWithCode maps it back.
     */
    public enum Type {
        TYPING(14),
        GIF(15),
        GOROUP_STATE_CHANGE(16),
        WEB_SHARE(17),
        START_VOICE_CALL(2180),
        STOP_VOICE_CALL(2181),
        GROUP_VOICE_ACK(2182),
        GROUP_VOICE_REQ(2183),
        SINGLE_VOICE(2184),
        INVALID(2201)
        ;

        private int code;
        private Type(int value) {
            code = value;
        }

        /**
         * Any code not listed, for example 99, falls through to INVALID, so an unknown action
         * never raises an error here.
         */
        public static Type getTypeWithCode(int value) {
            switch (value) {
                case 2184:
                    return SINGLE_VOICE;
                case 2183:
                    return GROUP_VOICE_REQ;
                case 2182:
                    return GROUP_VOICE_ACK;
                case 2180:
                    return START_VOICE_CALL;
                case 2181:
                    return STOP_VOICE_CALL;
                case 14:
                    return TYPING;
                case 17:
                    return WEB_SHARE;
                case 16:
                    return GOROUP_STATE_CHANGE;
                case 15:
                    return GIF;
                case 2201:
                    return INVALID;
            }
            return INVALID;
        }

        public int getCode() {
            return code;
        }
    }

    private String TAG = getClass().getSimpleName();
    private Type type;
    private T realData;

    /**
     * Element 0 must be a TIMCustomElem or the cast throws ClassCastException, which is why
     * isGifMessage and isWebShareMessage check the element type first; parse runs at once, so type
     * and realData are ready when construction returns.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;
        byte[] data = ((TIMCustomElem)message.getElement(0)).getData();
        parse(data);
    }

    /**
     * Only TYPING produces a payload here,
     * {"userAction":14,"actionParam":"EIMAMSG_InputStatus_Ing"}; for every other type data stays
     * empty and the element is added with zero bytes.
     */
    public CustomMessage(Type type) {
        message = new TIMMessage();

        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, "EIMAMSG_InputStatus_Ing");
                    data = jsonObject.toString();
                    break;
            }
        } catch (JSONException e) {
            // A JSONException only leaves data as the empty string; the element is still created
            // and added below.
            ;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());

        message.addElement(elem);
    }

    /**
     * Each listed type writes the same shape: the action code plus data turned into a JSON string
     * by Gson, so actionParam holds a string that contains JSON rather than a nested object, and
     * parse reads it with getString before giving it to Gson again. INVALID has no case and yields
     * an empty payload.
     */
    public CustomMessage(Type type, T data) {
        message = new TIMMessage();

        String sendData = "";
        JSONObject jsonObject = new JSONObject();
        try {
            switch (type) {
                case TYPING:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case SINGLE_VOICE:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case GROUP_VOICE_REQ:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case GROUP_VOICE_ACK:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case START_VOICE_CALL:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case STOP_VOICE_CALL:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case GIF:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case GOROUP_STATE_CHANGE:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
                case WEB_SHARE:
                    jsonObject.put(ACTION_KEY, type.getCode());
                    jsonObject.put(ACTION_PARAM_KEY, new Gson().toJson(data));
                    sendData = jsonObject.toString();
                    break;
            }
        } catch (JSONException e) {
            ;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(sendData.getBytes());

        message.addElement(elem);
    }

    /**
     * GIF and WEB_SHARE draw into the chat bubble; every other type, INVALID included, hides both
     * side panels and shows getSummary as a system line, which is empty text for the types
     * getSummary does not handle.
     */
    @Override
    public void showMessage(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        setupMessage(viewHolder);
        if (type == Type.GIF) {
            showGif(viewHolder);
        } else if (type == Type.WEB_SHARE) {
            showWebShare(viewHolder, context);
        } else {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.systemMessage.setVisibility(View.VISIBLE);
            viewHolder.systemMessage.setText(getSummary());
        }
    }

    /**
     * Re-parses the underlying TIMMessage through MessageFactory and reads that instance's
     * realData instead of this one's. The image is shown only when its resolved path lies inside
     * the GIF folder; an exception while resolving is printed, the bubble stays empty, and
     * showStatus still runs.
     */
    private void showGif(final ChatAdapter.ViewHolder viewHolder) {
        clearView(viewHolder);
        CustomMessage customMessage = (CustomMessage)MessageFactory.getMessage(message);
        GifMessageModel gifMessageModel = (GifMessageModel) customMessage.getRealData();
        if (gifMessageModel != null) {
            // With GIF folder G and a model path of "x/y.gif", path becomes "G/x/y.gif".
            String path = SDKConfig.SystemConstants.GIF + "/" + gifMessageModel.getPath();
            try {
                if (isInsideFolder(SDKConfig.SystemConstants.GIF + "/", path)) {
                    showLocalImage(viewHolder, path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showStatus(viewHolder);
    }

    /**
     * Canonicalizes both paths, which resolves ".." and links, then walks up the parents of path
     * until one equals base or getParentFile returns null past the root. Example: base "/g" and
     * path "/g/a/../b.gif" become "/g" and "/g/b.gif", whose parent matches, so true;
     * "/g/../etc/x" becomes "/etc/x", which never reaches "/g", so false. A path equal to base
     * itself also returns true.
     */
    private static boolean isInsideFolder(String base, String path) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        for (File f = new File(path).getCanonicalFile(); f != null; f = f.getParentFile()) {
            if (f.equals(baseDir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a NewsMessageView from the WebShareModel's photo, title and description, and makes
     * the whole bubble open WebViewActivity with the model's url under "key_url". When no model
     * was parsed, nothing is added to the cleared bubble.
     */
    private void showWebShare(final ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        final CustomMessage modelMessage = (CustomMessage) MessageFactory.getMessage(message);
        if (modelMessage.getRealData() != null) {
            NewsMessageView newsMessageView = new NewsMessageView(context, ((WebShareModel)modelMessage.getRealData()).getPhoto(), ((WebShareModel)modelMessage.getRealData()).getTitle(), ((WebShareModel)modelMessage.getRealData()).getDescription());
            getBubbleView(viewHolder).addView(newsMessageView.getView());
            // The listener captures modelMessage, so the URL is read at click time from the
            // message parsed above.
            getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("key_url", ((WebShareModel)modelMessage.getRealData()).getUrl());
                    context.startActivity(intent);
                }
            });
        }
        showStatus(viewHolder);
    }

    /**
     * Creates a 100dp by 100dp ImageView; Glide loads the file asynchronously and shows the
     * loading drawable until the image arrives.
     */
    private void showLocalImage(final ChatAdapter.ViewHolder viewHolder, String path) {
        ImageView imageview = new ImageView(viewHolder.leftCircleImageView.getContext());
        imageview.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dp2px(SDKConfig.getContext(), 100), ScreenUtil.dp2px(SDKConfig.getContext(), 100)));
        viewHolder.sending.setVisibility(View.VISIBLE);
        Glide.with(SDKConfig.getContext()).load(path).placeholder(R.drawable.loading).into(imageview);

        clearView(viewHolder);
        RelativeLayout bubbleView = getBubbleView(viewHolder);
        // A transparent background makes the bubble show only the image, without the usual bubble
        // fill.
        bubbleView.setBackgroundColor(Color.TRANSPARENT);
        bubbleView.addView(imageview);

    }

    public T getRealData() {
        return realData;
    }

    /**
     * Only the two voice-call types produce text, and only when parse built a model:
     * STOP_VOICE_CALL gives a fixed text and START_VOICE_CALL puts the caller's nickname in front
     * of a fixed text. Every other type returns "".
     */
    @Override
    public String getSummary() {
        String summary = "";
        switch (type) {
            case STOP_VOICE_CALL:
                if (realData != null) {
                    StopVoiceCall stopVoiceCall = (StopVoiceCall)realData;
                    summary = "语音聊天结束";
                }
                break;
            case START_VOICE_CALL:
                if (realData != null) {
                    StartVoiceCall startVoiceCall = (StartVoiceCall)realData;
                    summary = startVoiceCall.getNickName() + "发起了实时语音聊天";
                }
                break;
        }
        return summary;
    }

    @Override
    public void save() {
        //No implementation
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * type is set to INVALID first, so data that is not UTF-8 JSON or has no integer userAction
     * leaves INVALID with realData null. The switch assigns type before choosing a branch, so a
     * Gson failure caught by the inner handler keeps the decoded type while realData stays null.
     */
    private void parse(byte[] data) {
        type = Type.INVALID;
        try {
            String customData = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(customData);
            int action = jsonObject.getInt(ACTION_KEY);
            try {
                switch (type = Type.getTypeWithCode(action)) {
                    case START_VOICE_CALL:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), StartVoiceCall.class);
                        break;
                    case STOP_VOICE_CALL:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), StopVoiceCall.class);
                        break;
                    case GROUP_VOICE_ACK:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), RTGroupVoiceAckModel.class);
                        break;
                    case GROUP_VOICE_REQ:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), RTGroupVoiceModel.class);
                        break;
                    case SINGLE_VOICE:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), RTSingleVoiceModel.class);
                        break;
                    case TYPING:
                        // TYPING keeps the raw parameter string; the end-of-input marker turns the
                        // message into INVALID, so it is not reported as TYPING.
                        realData = (T) jsonObject.getString(ACTION_PARAM_KEY);
                        if (StringUtils.equals((String)realData, "EIMAMSG_InputStatus_End")) {
                            type = Type.INVALID;
                        }
                        break;
                    case GIF:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), GifMessageModel.class);
                        break;
                    case GOROUP_STATE_CHANGE:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), GroupState.class);
                        break;
                    case WEB_SHARE:
                        realData = (T) new Gson().fromJson(jsonObject.getString(ACTION_PARAM_KEY), WebShareModel.class);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            ;
        } catch (JSONException e) {
            ;
        }
    }

    /**
     * Only element 0 is checked; a non-custom element returns false without parsing, while a
     * custom one is fully parsed just to read its type. isWebShareMessage below works the same way
     * for WEB_SHARE.
     */
    public static boolean isGifMessage(TIMMessage message) {
        TIMElem timElem = message.getElement(0);
        if (timElem.getType() == TIMElemType.Custom) {
            CustomMessage msg = new CustomMessage(message);
            return msg.getType() == Type.GIF;
        }
        return false;
    }

    public static boolean isWebShareMessage(TIMMessage message) {
        TIMElem timElem = message.getElement(0);
        if (timElem.getType() == TIMElemType.Custom) {
            CustomMessage msg = new CustomMessage(message);
            return msg.getType() == Type.WEB_SHARE;
        }
        return false;
    }
}
