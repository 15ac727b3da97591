package com.tencent.sdk.base.ui;

import com.tencent.sdk.base.model.UIData;

/**
 * Callback through which screens receive a result code and UIData.
 */
public interface UICallback {
    void OnDataResponse(int resultCode, UIData resultData);
}
