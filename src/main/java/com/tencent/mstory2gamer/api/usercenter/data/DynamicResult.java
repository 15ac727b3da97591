/*
 * Result object that extends CommonResult with a list of DynamicData entries, read and written
 * through a plain getter and setter.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.DynamicData;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class DynamicResult extends CommonResult {
    /**
     * Stays null until setDynamicDatas is called.
     */
    private List<DynamicData> dynamicDatas;


    public List<DynamicData> getDynamicDatas() {
        return dynamicDatas;
    }

    public void setDynamicDatas(List<DynamicData> dynamicDatas) {
        this.dynamicDatas = dynamicDatas;
    }
}
