/*
 * Holds what SignedApi reads from the signed response: first, score and voucher.
 */
package com.tencent.mstory2gamer.api.signed.data;

import com.tencent.sdk.base.model.CommonResult;

public class SignedResult extends CommonResult {
	public boolean first;

	public String score;
	public String voucher;
}
