// Stand-in for the Tencent location SDK's fix as the device reports it.
package com.tencent.map.geolocation;

class DeviceLocation implements TencentLocation {
    private final double mLat;
    private final double mLng;
    private final String mAddress;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;

    DeviceLocation(double lat, double lng, String address, String province, String city, String district) {
        mLat = lat;
        mLng = lng;
        mAddress = address;
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }

    @Override
    public double getLatitude() {
        return mLat;
    }

    @Override
    public double getLongitude() {
        return mLng;
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public String getProvince() {
        return mProvince;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public String getDistrict() {
        return mDistrict;
    }
}
