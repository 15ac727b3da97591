/*
 * Carries an advertising response on top of CommonResult's fields: a list of AdvertisingModel
 * entries, plus one AdvertisingModel and the PhotoModel paired with it.
 */
package com.tencent.mstory2gamer.api.advertising.data;

import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.PhotoModel;

import java.util.List;

public class AdvertisingResult extends CommonResult {
  public List<AdvertisingModel> data;
  public AdvertisingModel mAdvertisingModel; //广告model
  public PhotoModel mPhotoModel; //广告对应的图片model
}
