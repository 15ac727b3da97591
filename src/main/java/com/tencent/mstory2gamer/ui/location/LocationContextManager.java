/*
 * Wraps the location SDK's manager to get one successful fix and pass it on. startLocation
 * registers this object for updates every 5000 ms. The first callback with ERROR_OK unregisters it
 * and builds a LocationModel from the encrypted QQ number, the coordinates, the address parts and
 * a composed site string. It then caches address and city in LocationPreferences, sends the model
 * through QQGameInfoHelper and hands the raw fix to the optional closure. A failed callback leaves
 * updates running and shows the reason in a toast. getInstance keeps one shared instance, built
 * from the first Context it receives.
 */
package com.tencent.mstory2gamer.ui.location;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mstory2gamer.api.model.LocationModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.ToastHelper;

/**
 * 腾讯位置服务
 */
public class LocationContextManager implements TencentLocationListener {

    /**
     * Created lazily by getInstance; later calls reuse it and ignore their Context argument.
     */
    private static LocationContextManager locationContextManager;
    private Context context;
    /**
     * Optional callback that receives the raw fix after a success; set it before startLocation so
     * the first fix reaches it.
     */
    private Closure<TencentLocation> locationClosure;
    private TencentLocationManager mLocationManager;

    public LocationContextManager(Context context) {
        this.context = context;
        mLocationManager = TencentLocationManager.getInstance(context);
    }

    public static LocationContextManager getInstance(Context context) {
        if (locationContextManager == null)
            locationContextManager = new LocationContextManager(context);
        return locationContextManager;
    }

    /**
     * 拼装用户地址，属于自己用的
     *
     * @param province 省
     * @param city     市
     * @param district 区
     * @return 拼装后的地址
     */
    private String updateUserAddress(String province, String city, String district) {
        // Joins province, city and district, skipping the city when it equals the province; e.g.
        // province and city both 北京市 with district 海淀区 give 北京市海淀.
        StringBuilder newAddress = new StringBuilder();
        newAddress.append(province);
        if (!StringUtils.equals(province, city)) {
            newAddress.append(city);
        }

        try {
            // Removes every 区 character, not only a trailing one; if district is null the
            // exception is logged and append then adds the text null.
            district = district.replaceAll("区", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        newAddress.append(district);
        return newAddress.toString();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        String msg = null;
        if (TencentLocation.ERROR_OK == error) {
            // Stopping first makes this a one-shot fetch, so later fixes from the 5000 ms interval
            // are not delivered.
            stopLocation();
            //腾讯定位成功
            LocationModel location = new LocationModel();
            // The QQ number is encrypted before the model is handed to
            // QQGameInfoHelper.sendLocation.
            location.setQq(Aes4Utils.encryptQQ(UserModel.getInstance().qq));
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            location.setAddress(tencentLocation.getAddress());
            location.setProvince(tencentLocation.getProvince());
            location.setCity(tencentLocation.getCity());
            location.setDistrict(tencentLocation.getDistrict());
            location.setSite(updateUserAddress(tencentLocation.getProvince(), tencentLocation.getCity(), tencentLocation.getDistrict()));
            // Only address and city are cached; they are read back through getLocationAddress and
            // getLocationCity.
            LocationPreferences.getInstance(context).saveLocation(location.getAddress(), location.getCity());
            QQGameInfoHelper.sendLocation(location);
            if (locationClosure != null) {
                locationClosure.execute(tencentLocation);
            }
        } else {
            // On failure the listener stays registered, so the next interval can bring another
            // attempt.
            msg = "定位失败: " + reason;
        }
        ToastHelper.showDefaultToast(msg);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        String msg = "{name=" + name + ", new status=" + status + ", desc=" + desc + "}";
        // 2: 定位权限被拒绝
        if (status == 2) {
            ToastHelper.showDefaultToast("定位权限被禁用!");
        }
    }

    public void setLocationClosure(Closure<TencentLocation> locationClosure) {
        this.locationClosure = locationClosure;
    }

    public void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // Updates repeat every 5000 ms until stopLocation removes this listener; the request level
        // 3 is passed to the SDK as is.
        request.setInterval(5000L);
        request.setRequestLevel(3);
        mLocationManager.requestLocationUpdates(request, this);
    }

    public void stopLocation() {
        // Any exception from removeUpdates is logged and swallowed, so stopLocation can be called
        // from onLocationChanged or by callers without failing.
        try {
            mLocationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
