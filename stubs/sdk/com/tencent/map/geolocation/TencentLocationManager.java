// Stand-in for the Tencent location SDK's manager, i.e. the device's position: the system property stub.location
// ("lat,lng" or "lat,lng,province,city,district") gives it, else a fixed point; fixes repeat at the request's interval.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    private static final String FIXED_POINT = "22.5405,113.9345,广东省,深圳市,南山区";
    private static TencentLocationManager sInstance;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> mUpdates = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    /** 0 when the updates start. */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                String[] p = System.getProperty("stub.location", FIXED_POINT).split(",");
                String error = null;
                double lat = 0;
                double lng = 0;
                try {
                    lat = Double.parseDouble(p[0].trim());
                    lng = Double.parseDouble(p[1].trim());
                } catch (RuntimeException e) {
                    error = "bad stub.location: " + System.getProperty("stub.location");
                }
                mMain.postDelayed(this, request.mInterval);
                if (error != null) {
                    listener.onLocationChanged(null, 404, error);
                    return;
                }
                String province = request.mLevel >= 3 && p.length > 4 ? p[2].trim() : "";
                String city = request.mLevel >= 3 && p.length > 4 ? p[3].trim() : "";
                String district = request.mLevel >= 3 && p.length > 4 ? p[4].trim() : "";
                String address = request.mLevel >= 1 && p.length > 4 ? p[2].trim() + p[3].trim() + p[4].trim() : "";
                listener.onLocationChanged(new DeviceLocation(lat, lng, address, province, city, district),
                        TencentLocation.ERROR_OK, "");
            }
        };
        mUpdates.put(listener, fix);
        mMain.post(fix);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable fix = mUpdates.remove(listener);
        if (fix != null) {
            mMain.removeCallbacks(fix);
        }
    }
}
