// Stand-in for the Tencent location SDK's request: how often, and how much (0 position, 1 with address, 3 with province, city and district).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long mInterval = 10000;
    int mLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        mLevel = level;
        return this;
    }
}
