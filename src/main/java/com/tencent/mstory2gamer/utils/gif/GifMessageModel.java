package com.tencent.mstory2gamer.utils.gif;

/**
 * What a GIF chat message carries (as JSON): the sticker's file name inside the GIF folder.
 */
public class GifMessageModel {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
