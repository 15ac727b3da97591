/*
 * Result type for ChatDetailApi, with no fields beyond its CommonResult base.
 */
package com.tencent.mstory2gamer.api.chat.data;

import com.tencent.sdk.base.model.CommonResult;

public class ChatResult extends CommonResult {
}
