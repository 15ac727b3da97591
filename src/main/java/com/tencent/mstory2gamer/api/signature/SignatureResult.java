/*
 * Result of SignatureRecordApi, whose parseData fills data with one SignatureModel per record.
 */
package com.tencent.mstory2gamer.api.signature;

import com.tencent.mstory2gamer.api.model.SignatureModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class SignatureResult extends CommonResult {
	public List<SignatureModel> data;
	public boolean hasNext;
}
