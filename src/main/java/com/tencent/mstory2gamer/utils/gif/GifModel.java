package com.tencent.mstory2gamer.utils.gif;

/**
 * A GIF sticker: its file and its cover image, both named inside SDKConfig.SystemConstants.GIF.
 */
public class GifModel {
    private final String path;
    private final String coverPath;

    public GifModel(String path, String coverPath) {
        this.path = path;
        this.coverPath = coverPath;
    }

    public String getPath() {
        return path;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
