/*
 * Public-field model for an advertising or splash image entry. As a CommonResult subclass, it can
 * be handed back as a request result.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.PhotoModel;

/**
 * 广告图片数据类
 *
 */
public class AdvertisingModel extends CommonResult {
    public static final String TYPE_ADV = "2";// 是广告
    public static final String TYPE_SPLASH = "1";// 是闪屏
    public static final String TYPE_SPLASH_2 = "3";// 是闪屏

    public String next_img;
    public String link_url;// 进入url
    public String current_img;
    public String desc;
    public String aticleId;
    public String type;
    public String title;
    public String dtime;
    /**
     * 是否可以评论
     */
    public boolean canComment = false;
    /**
     * Defaults to TYPE_SPLASH. TYPE_SPLASH and TYPE_SPLASH_2 are both marked as splash, so a check
     * for only one of them misses the other.
     */
    public String type_splash = TYPE_SPLASH;
    public String android_720;
    public String android_1080;
    public PhotoModel mPhotoModel;

}
