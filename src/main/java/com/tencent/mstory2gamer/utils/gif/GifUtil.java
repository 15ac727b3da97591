/*
 * Copies the bundled GIF stickers from raw resources into the GIF folder and lists them for the
 * chat. Both saveGifToSdcard and getGifModels take names from fileName, so each listed name
 * matches a file written here. A name only points to a real file once saveGifToSdcard has run.
 */
package com.tencent.mstory2gamer.utils.gif;

import android.content.Context;

import com.tencent.mstory2gamer.R;
import com.tencent.sdk.base.config.SDKConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The GIF stickers that come with the app: saved into SDKConfig.SystemConstants.GIF, where the
 * chat shows them from, as "<resource name>.gif".
 */
public class GifUtil {
    /**
     * Raw resources of the stickers; each file name is its resource entry name plus ".gif", e.g.
     * gif_hello becomes gif_hello.gif.
     */
    private static final int[] GIFS = {R.raw.gif_hello, R.raw.gif_haha, R.raw.gif_bye, R.raw.gif_ok};

    private GifUtil() {
    }

    /**
     * Writes each sticker that is not in the folder yet.
     */
    public static void saveGifToSdcard(Context context) {
        new File(SDKConfig.SystemConstants.GIF).mkdirs();
        for (int id : GIFS) {
            File file = new File(SDKConfig.SystemConstants.GIF, fileName(context, id));
            // Files already in the folder are left as they are, so repeated calls copy only the
            // missing stickers.
            if (!file.exists()) {
                save(context.getResources().openRawResource(id), file);
            }
        }
    }

    /**
     * The stickers, each its own cover.
     */
    public static List<GifModel> getGifModels(Context context) {
        List<GifModel> models = new ArrayList<>();
        for (int id : GIFS) {
            String name = fileName(context, id);
            models.add(new GifModel(name, name));
        }
        return models;
    }

    private static String fileName(Context context, int id) {
        return context.getResources().getResourceEntryName(id) + ".gif";
    }

    private static void save(InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A half-written file is removed, so the exists check lets the next call write it
            // again.
            file.delete();
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
