/*
 * Result of a version check: whether to upgrade, where to download, and a message.
 */
package com.tencent.mstory2gamer.api.sys.data;

import com.tencent.sdk.base.model.CommonResult;

/**
 * 版本更新
 */
public class VersionResult extends CommonResult {
    public boolean shouldUpgrade;
    public String downloadUrl;
    public String msg;
}
