/*
 * Wraps a short-video chat message. One constructor adopts a received message; the other builds an
 * outgoing one from a local file and saves a first-frame snapshot in the cache. showMessage draws
 * the snapshot into the bubble, or a play icon if none decodes, and opens the video in a system
 * viewer on tap. getSummary gives the list text and save does nothing.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.File;

/**
 * 小视频消息: the video and a snapshot of its first frame; tapping the snapshot plays the video.
 */
public class VideoMessage extends Message {

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    public VideoMessage(Context context, String path) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(path);
        // createVideoThumbnail returns null when no frame can be read; the message then goes out
        // with no snapshot path.
        Bitmap snapshot = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (snapshot != null) {
            // The snapshot is named after the video file, so clip.mp4 becomes clip.mp4.jpg in the
            // cache directory, and two videos with the same file name share one snapshot file.
            String snapshotPath = new File(context.getCacheDir(), new File(path).getName() + ".jpg").getPath();
            ActivityUtils.saveBitmapFile(snapshot, snapshotPath);
            elem.setSnapshotPath(snapshotPath);
        }
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        setupMessage(viewHolder);
        clearView(viewHolder);
        // Element 0 is cast to the video element, which is the only element the path constructor
        // adds.
        final TIMVideoElem elem = (TIMVideoElem) message.getElement(0);
        ImageView imageView = new ImageView(SDKConfig.mContext);
        // An empty snapshot path and a file that cannot be decoded both fall back to the play
        // icon.
        Bitmap snapshot = StringUtils.isEmpty(elem.getSnapshotPath()) ? null : BitmapFactory.decodeFile(elem.getSnapshotPath());
        if (snapshot != null) {
            imageView.setImageBitmap(snapshot);
        } else {
            imageView.setImageResource(android.R.drawable.ic_media_play);
        }
        getBubbleView(viewHolder).addView(imageView);
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored video path is opened as a file Uri with a generic video type, so any
                // installed player may handle it.
                intent.setDataAndType(Uri.fromFile(new File(elem.getVideoPath())), "video/*");
                context.startActivity(intent);
            }
        });
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[小视频]";
    }

    @Override
    public void save() {
    }
}
