package com.tencent.sdk.net.asy;

import com.tencent.sdk.base.model.ErrorItem;

import java.util.Map;

/**
 * Hooks for preparing request parameters, receiving each parsed error, and choosing whether to
 * log.
 */
public interface IRequestHelperListener {
    void prepareRequest(Map<String, String> params);

    void onParseResponseEnd(ErrorItem errorItem);

    boolean isLog();
}
