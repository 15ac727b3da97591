package com.tencent.sdk.net.asy;

import com.tencent.sdk.base.model.CommonResult;

import okhttp3.Call;

/***
 * 网络请求回调
 */
public interface ResultCallback 
{
	/***
	 * 请求开始
	 * 
	 * @param call
	 */
	void onStart(Call call);
	
	/***
	 * 请求完成
	 * 
	 * @param result
	 *            CommonResult
	 */
	void onSuccessed(CommonResult result);
	
	/***
	 * 请求失败
	 * 
	 * @param result
	 *            CommonResult
	 */
	void onFailure(CommonResult result);
}
