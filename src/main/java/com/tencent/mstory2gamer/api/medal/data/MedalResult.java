/*
 * Medal request result carrying only the fields inherited from CommonResult.
 */
package com.tencent.mstory2gamer.api.medal.data;

import com.tencent.sdk.base.model.CommonResult;

public class MedalResult extends CommonResult {

}
