/*
 * Holds the AreaModel list that the region and city requests fill in parseData.
 */
package com.tencent.mstory2gamer.api.address.data;

import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class AreaResult extends CommonResult {
	public List<AreaModel> data;
}
