/*
 * Result object that extends CommonResult with a list of AlbumModel entries, read and written
 * through a plain getter and setter.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class AlbumModelResult extends CommonResult {
    /**
     * Stays null until setAlbumModels is called.
     */
    private List<AlbumModel> albumModels;

    public List<AlbumModel> getAlbumModels() {
        return albumModels;
    }

    public void setAlbumModels(List<AlbumModel> albumModels) {
        this.albumModels = albumModels;
    }
}
