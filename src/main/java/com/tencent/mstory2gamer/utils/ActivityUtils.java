/*
 * Gathers unrelated static helpers for bitmap encoding, clipboard access, screen size, resource
 * lookup, click throttling, process state, file saving, text coloring and gender icons. The
 * clipboard helpers and getResource read the shared SDKConfig context, while the other
 * context-based helpers take a Context argument. isFastDoubleClick keeps one static timestamp that
 * every caller shares, so a click anywhere in the app delays the next accepted click everywhere.
 */
package com.tencent.mstory2gamer.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 工具类：主要包含些无分类的方法
 */
public class ActivityUtils {

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 has no effect.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        // Recycling must follow compress, because a recycled bitmap can no longer be drawn or
        // encoded.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //清空剪切板
    public static void clearClipData() {
        //获取剪切板管理器
        ClipboardManager clipboardManager = (ClipboardManager) SDKConfig.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取剪切板内容
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (null != clipData) {
                // Replaces the clip with one empty-text item rather than removing it, so
                // hasPrimaryClip still reports true afterwards. Nothing changes when no clip is
                // present.
                clipboardManager.setPrimaryClip(new ClipData(new ClipDescription("empty", new String[]{"empty"}),
                        new ClipData.Item("")));
            }
        }
    }

    //压缩图片
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG drops any alpha channel, so transparent areas do not survive. The width and height
        // stay the same; only the image detail is reduced.
        image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;

    }

    public static String getClipData() {
        //获取剪切板管理器
        ClipboardManager clipboardManager = (ClipboardManager) SDKConfig.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //获取剪切板内容
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (null != clipData) {
                // Reads only the first item. A clip with no text makes getText return null, and
                // the resulting exception is caught so the method returns null.
                ClipData.Item item = clipData.getItemAt(0);
                try {
                    return item.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    public static Point getDisplayPixelSize(Context paramContext) {
        Display localDisplay = ((WindowManager) paramContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point localPoint = new Point();
        // The size follows the current rotation, so width and height swap when the device turns.
        localDisplay.getSize(localPoint);
        return localPoint;
    }

    public static int getDisplayPixelWidth(Context context) {
        return getDisplayPixelSize(context).x;
    }

    //通过名字的字符串 获取图片id
    public static int getResource(String imageName) {
        int resId = 0;
        try {
            Context ctx = SDKConfig.getContext();
            // getIdentifier returns 0 when no drawable has that name, so callers must treat 0 as
            // "not found".
            resId = ctx.getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return resId;
        }
        return resId;
    }

    /**
     * Shared by every caller of isFastDoubleClick. Starting at 0 makes the first call see a very
     * large gap and pass.
     */
    private static long lastClickTime = 0l;

    /**
     * 短时间内按钮多次触发处理方法
     */
    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        // A rejected click does not reset the timer, so the 5000 ms window counts from the last
        // accepted click. Example: accepted at 10000 ms, a click at 13000 gives 3000 and returns
        // true; a click at 15001 gives 5001, returns false and becomes the new start.
        if (0 < timeD && timeD < 5000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.processName.equals(context.getPackageName())) {
                // Only the exact IMPORTANCE_BACKGROUND level counts as not in the foreground;
                // every other importance level returns true.
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        // Reached when no running process carries this package name, which is reported as
        // foreground.
        return true;
    }

    public static void saveBitmapFile(Bitmap bitmap, String fullPath) {
        // Creates the SDK image directory, but the file goes to fullPath, so the parent folders of
        // fullPath must already exist when it points elsewhere.
        FileUtils.createDir(SDKConfig.SystemConstants.IMG);

        File file = new File(fullPath);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            // Write failures are only logged, so the caller gets no signal that the file is
            // missing or incomplete.
            e.printStackTrace();
        }
    }

    public static void setClipboardText(String text) {
        ClipboardManager cmb = (ClipboardManager)SDKConfig.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
    }

    /**
     * 对TextView部分文字着色
     *
     * @param textView
     */
    public static void setSpannableText(TextView textView, int start, int end, int color) {
        SpannableString personStr = new SpannableString(textView.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // start and end must lie within the text, or setSpan throws. With EXCLUSIVE_EXCLUSIVE,
        // text inserted later at either edge is not colored.
        personStr.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(personStr);
    }

    //性别显示图片
    public static int sexFormatImg(String sex){
        int sexId = R.mipmap.icon_man ;
        if(com.tencent.sdk.utils.StringUtils.isEmpty(sex)){
            return sexId;
        }
        else{
            // "1" maps to the male icon and "2" to the female icon. Any other value, like an empty
            // one, keeps the male default.
            switch (sex) {
                case "1":
                    sexId = R.mipmap.icon_man;
                    break;
                case "2":
                    sexId = R.mipmap.icon_woman;
                    break;
            }
        }

        return sexId;
    }
}
