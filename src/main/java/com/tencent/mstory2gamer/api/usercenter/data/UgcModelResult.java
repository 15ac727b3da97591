/*
 * Result object that extends CommonResult with a list of UgcModel entries, read and written
 * through a plain getter and setter.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.UgcModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class UgcModelResult extends CommonResult {

    /**
     * Stays null until setUgcModels is called.
     */
    private List<UgcModel> ugcModels;

    public List<UgcModel> getUgcModels() {
        return ugcModels;
    }

    public void setUgcModels(List<UgcModel> ugcModels) {
        this.ugcModels = ugcModels;
    }
}
