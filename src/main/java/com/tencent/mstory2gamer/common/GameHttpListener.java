/*
 * Request-helper callback that adds no headers, logs a non-null parsed ErrorItem at error level,
 * and turns request logging on only when SDKConfig.DEBUG is true.
 */
package com.tencent.mstory2gamer.common;

import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.net.asy.IRequestHelperListener;
import com.tencent.sdk.utils.log.VLog;

import java.util.Map;

public class GameHttpListener implements IRequestHelperListener {

    private static final String TAG = "";

    @Override
    public void prepareRequest(Map<String, String> headers) {

    }

    @Override
    public void onParseResponseEnd(ErrorItem commonResult) {
        if (commonResult != null) {
            VLog.e(TAG, "commonResult=" + commonResult.toString());
        }
    }

    @Override
    public boolean isLog() {
        return SDKConfig.DEBUG;
    }

}
