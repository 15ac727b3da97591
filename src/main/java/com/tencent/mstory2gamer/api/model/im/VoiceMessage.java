/*
 * Wraps a TIMMessage whose first element is a TIMSoundElem, built from an existing message or from
 * a duration plus either a file path or raw audio bytes. showMessage draws a speaker icon with a
 * frame animation in the chat bubble, shows the duration beside it on the sender's side, and makes
 * a tap on the bubble call playAudio. playAudio plays the local path if one is set; otherwise it
 * plays a cached '<uuid>.amr' file, downloading it first when it is absent. playAnima then runs
 * the icon animation until MediaUtil's stop callback resets it.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.mstory2gamer.utils.im.MediaUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.File;

/**
 * 语音消息
 */
public class VoiceMessage extends Message {

    private static final String TAG = "VoiceMessage";

    public VoiceMessage(TIMMessage message){
        this.message = message;
    }

    public VoiceMessage(long length,String path){
        this.message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(length);
        message.addElement(elem);
    }

    public VoiceMessage(long length, byte[] data){
        this.message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setData(data);
        elem.setDuration(length);
        message.addElement(elem);
    }
    /**
     * 显示消息
     */
    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context mContext) {

        final LinearLayout layout = new LinearLayout(SDKConfig.mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        ImageView voiceImg = new ImageView(SDKConfig.mContext);
        // The chosen resource must be an AnimationDrawable, or the cast below throws
        // ClassCastException.
        voiceImg.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice );
        final AnimationDrawable frameAnimation = (AnimationDrawable) voiceImg.getBackground();

        // Element 0 is read as a sound element, so a message whose first element has another type
        // fails this cast. A duration of 5 shows as 5’’.
        String length = String.valueOf(((TIMSoundElem)message.getElement(0)).getDuration()) + "’’";
        // 18dp
        int heightWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, mContext.getResources().getDisplayMetrics());
        // 14dp
        int imageViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        // The icon is 14dp wide and 18dp tall, converted with the display density.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imageViewWidth, heightWidth);

        // Received messages show the length in leftDesc; the user's own messages show it in
        // rightDesc and give the icon 10px margins on every side.
        if(message.isSelf() == false){
            voiceImg.setLayoutParams(param);
            layout.addView(voiceImg);
            viewHolder.leftDesc.setText(length);
            viewHolder.leftDesc.setVisibility(View.VISIBLE);

        } else {
            // 聊天内容view
            viewHolder.rightDesc.setText(length);
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            param.setMargins(10,10,10,10);
            voiceImg.setLayoutParams(param);
            layout.addView(voiceImg);
        }

        layout.setPadding(20,20,20,20);

        setupMessage(viewHolder);
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(layout);
        // Each bind sets a new listener that captures this message's own animation, so a reused
        // bubble plays the message it shows now.
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        playAudio(frameAnimation);
                                                    }
                                                }
        );
        showStatus(viewHolder);
    }

    private void playAudio(final AnimationDrawable frameAnimation){
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // A non-empty local path, as set by the path constructor, takes priority over any cached
        // download.
        if (StringUtils.isNotEmpty(elem.getPath())){
            playAnima(frameAnimation, new File(elem.getPath()));
        } else {
            // Otherwise the audio is looked up in the cache under the element's uuid plus '.amr',
            // and the download and its callback rebuild that same path.
            String filePath = FileUtil.getCacheFilePath(elem.getUuid()+".amr");
            File file = new File(filePath);
            if (!file.exists() || !file.isFile()){
                try {
                    // A failed download shows a short download_fail toast. A successful one plays
                    // the file only if it now exists as a regular file. An exception while
                    // starting the download is printed, and nothing plays.
                    elem.getSoundToFile(FileUtil.getCacheFilePath(elem.getUuid() + ".amr"), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.download_fail), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            File file = new File(FileUtil.getCacheFilePath(elem.getUuid() + ".amr"));
                            if (file.isFile()) {
                                playAnima(frameAnimation, file);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                playAnima(frameAnimation, file);
            }
        }
    }

    private void playAnima(final AnimationDrawable frameAnimation, File file){
        // The stop listener is set before play starts, so MediaUtil's stop callback halts the
        // animation and resets it to frame 0.
        frameAnimation.start();
        MediaUtil.getInstance(SDKConfig.mContext).setEventListener(new MediaUtil.EventListener() {
            @Override
            public void onStop() {
                frameAnimation.stop();
                frameAnimation.selectDrawable(0);
            }
        });
        MediaUtil.getInstance(SDKConfig.mContext).play(file);
    }


    @Override
    public void save() {

    }

    @Override
    public String getSummary(){
        // Every voice message gives the same summary_voice string, whatever its length.
        return SDKConfig.mContext.getString(R.string.summary_voice);
    }
}
