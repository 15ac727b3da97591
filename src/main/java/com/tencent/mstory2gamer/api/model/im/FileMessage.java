/*
 * Represents a file-transfer message: one constructor wraps a received TIMMessage and the other
 * builds an outgoing one from a local path. showMessage draws the file name as text in the bubble.
 * save downloads the file's bytes through the SDK callback and writes them into the Downloads
 * directory via FileUtil, reporting the outcome with toasts.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.File;

public class FileMessage extends Message {
    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String path) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        // The file name is the text after the last "/": "/sdcard/a/b.txt" gives "b.txt", and a
        // path without "/" gives lastIndexOf -1, so the whole path is kept.
        elem.setFileName(path.substring(path.lastIndexOf("/")+1));
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        setupMessage(viewHolder);
        clearView(viewHolder);
        // Element 0 must be a TIMFileElem; any other element makes the cast throw.
        TIMFileElem e = (TIMFileElem) message.getElement(0);
        TextView tv = new TextView(SDKConfig.mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Text is white on the user's own messages and black on other people's.
        tv.setTextColor(SDKConfig.mContext.getResources().getColor(isSelf()?R.color.white:R.color.black));
        tv.setText(e.getFileName());
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return SDKConfig.mContext.getString(R.string.summary_file);
    }

    @Override
    public void save() {
        if (message != null) {
            final TIMFileElem fileElem = ((TIMFileElem)message.getElement(0));
            fileElem.getFile(new TIMValueCallBack<byte[]>() {
                @Override
                public void onError(int i, String s) {
                    Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(byte[] data) {
                    // The stored name is split on "/" again, so only its last segment becomes the
                    // target file name.
                    String[] paths = fileElem.getFileName().split("/");
                    String fileName = paths[paths.length-1];
                    String dir = Environment.DIRECTORY_DOWNLOADS;

                    // An existing file with the same name is never overwritten; the user only sees
                    // the save_exist toast. A null result from createFile shows the same save_fail
                    // toast as a download error.
                    if (FileUtil.isFileExist(fileName, dir)) {
                        Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
                    } else {
                        File file = FileUtil.createFile(data, fileName, dir);
                        if (file != null) {
                            Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.save_succ)+"path : "+file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SDKConfig.mContext, SDKConfig.mContext.getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }
}
