// Stand-in for AMap's location SDK (com.amap.api:location, not served by Maven Central):
// com.amap.api.location.AMapLocationClient, called members only. There is no positioning hardware
// or AMap service here, so the "device" position is a setting, read when a location is started:
// the system properties app.location.latitude and app.location.longitude (decimal degrees), and
// app.location.address / .province / .city / .district for the reverse-geocoded parts. A start
// delivers one AMapLocation to the listener on the main thread: error code 0 with the position,
// or, when no position is set, error code 12 (AMap's "cannot locate") with a text saying so, after
// the option's interval (the device tries for that long before it gives up). stopLocation() and
// onDestroy() drop a result that has not been delivered yet.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AMapLocationClient {

    public static final String KEY_LATITUDE = "app.location.latitude";
    public static final String KEY_LONGITUDE = "app.location.longitude";
    public static final String KEY_ADDRESS = "app.location.address";
    public static final String KEY_PROVINCE = "app.location.province";
    public static final String KEY_CITY = "app.location.city";
    public static final String KEY_DISTRICT = "app.location.district";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private Runnable pending;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        cancelPending();
        final AMapLocation location = locate();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                AMapLocationListener target = listener;
                if (target != null && !destroyed) {
                    target.onLocationChanged(location);
                }
            }
        };
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            mainHandler.post(pending);
        } else {
            mainHandler.postDelayed(pending, option.getInterval());
        }
    }

    public void stopLocation() {
        cancelPending();
    }

    public void onDestroy() {
        cancelPending();
        listener = null;
        destroyed = true;
    }

    private void cancelPending() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }

    /** Reads the position setting as the device's current fix. */
    private AMapLocation locate() {
        boolean gps = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        AMapLocation location = new AMapLocation(gps ? "gps" : "lbs");
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        String latitude = System.getProperty(KEY_LATITUDE);
        String longitude = System.getProperty(KEY_LONGITUDE);
        if (latitude == null || longitude == null || latitude.trim().isEmpty() || longitude.trim().isEmpty()) {
            return failure(location, "定位失败，没有可用的位置（未设置 " + KEY_LATITUDE + " / " + KEY_LONGITUDE + "）");
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(latitude.trim());
            lon = Double.parseDouble(longitude.trim());
        } catch (NumberFormatException e) {
            return failure(location, "定位失败，位置设置无法识别：" + latitude + "," + longitude);
        }
        if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return failure(location, "定位失败，位置超出范围：" + latitude + "," + longitude);
        }
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setErrorInfo("success");
        if (option.isNeedAddress()) {
            location.setAddress(System.getProperty(KEY_ADDRESS, ""));
            location.setProvince(System.getProperty(KEY_PROVINCE, ""));
            location.setCity(System.getProperty(KEY_CITY, ""));
            location.setDistrict(System.getProperty(KEY_DISTRICT, ""));
        }
        return location;
    }

    private static AMapLocation failure(AMapLocation location, String info) {
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        location.setErrorInfo(info);
        location.setLocationDetail(info);
        return location;
    }
}
