/*
 * Wraps the AMap location client to get the device position, either once or continuously, and
 * hands it to one registered callback. init creates the client on first use, builds a fresh option
 * and attaches the shared listener, and only then can startLocation begin requests. On a result
 * with error code 0, the listener writes the static longitude and latitude, reports success and,
 * in single-shot mode, stops the client. Any other result is logged and reported as a failure.
 * destroy releases the client, so init must run again before the next start.
 */
package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;

import com.elvishew.xlog.XLog;

import dev.utils.app.NetWorkUtils;

public class LocationHelper {
    private Context context = null;

    public LocationHelper(Context context) {
        this.context = context;
    }

    private com.amap.api.location.AMapLocationClient locationClient = null;
    private com.amap.api.location.AMapLocationClientOption clientOption = null;
    private LocationCallback callback = null;
    /**
     * These are static, so every instance shares them: they hold the last successful fix from any
     * helper, stay 0.0 until one arrives, and are never cleared on failure.
     */
    public static double longitude;//经度
    public static double latitude;//纬度
    /* 是否单次定位 */
    private boolean onceLocation = true;


    /**
     * Creates the client only once but rebuilds the option on every call, so the network check in
     * createOption runs again each time. It must be called before startLocation and stopLocation,
     * which use the client directly.
     */
    public void init(boolean onceLocation) {
        if (locationClient == null) {
            this.locationClient = new com.amap.api.location.AMapLocationClient(context);
        }

        this.onceLocation = onceLocation;
        this.clientOption = createOption();
        locationClient.setLocationOption(clientOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 定位监听
     */
    public com.amap.api.location.AMapLocationListener locationListener = new com.amap.api.location.AMapLocationListener() {
        @Override
        public void onLocationChanged(com.amap.api.location.AMapLocation location) {
            StringBuilder sb = new StringBuilder();
            if (null != location) {
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                int errorNum = location.getErrorCode();
                if (errorNum == 0) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    String addr = location.getAddress();
                    notifySuccess(longitude, latitude, true, location,addr);
                    XLog.d("AmapLocationUtil定位成功===" + longitude, latitude,addr);
                    // In single-shot mode the client stops after the first success; otherwise it
                    // keeps reporting at the 2000 ms interval set in createOption.
                    if(onceLocation)
                    {
                        stopLocation();
                    }

                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    //定位失败
                    String log = sb.toString();
                    timber.log.Timber.e(log);
                    //定位失败
                    notifyFailure(false, location);
                }
            } else {
                //定位失败
                notifyFailure(false, location);
            }
        }
    };

    /**
     * Always reports hasLocation as true; the success argument is not passed on.
     */
    public void notifySuccess(double longitude, double latitude, boolean success, com.amap.api.location.AMapLocation location,String addr) {
        if (callback != null) {
            callback.onLocationResult(longitude, latitude, location, true,addr);
        }
    }

    /**
     * A failure reports coordinates 0,0, an empty address and hasLocation false; location is null
     * when the client delivered none.
     */
    private void notifyFailure(boolean success, com.amap.api.location.AMapLocation location) {
        if (callback != null) {
            callback.onLocationResult(0, 0, location, false,"");
        }
    }

    /**
     * 创建默认的option 设置
     */

    private com.amap.api.location.AMapLocationClientOption createOption() {
        com.amap.api.location.AMapLocationClientOption option = new com.amap.api.location.AMapLocationClientOption();
        // The mode is chosen from connectivity at the moment init runs: when connected it uses
        // Hight_Accuracy, and when offline it uses Device_Sensors only.
        if (NetWorkUtils.isConnect()) {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        } else {
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }
        // 是否开启定位模拟
        option.setGpsFirst(true);
        // 设置定位超时
        option.setHttpTimeOut(30000);
        // 设置连续定位间隔
        option.setInterval(2000);
        // 设置是否返回地址信息，默认为true
        option.setNeedAddress(true);
        // 设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(true);
        // 设置是否开启定位缓存机制
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * 释放所占用的定位客户端
     */

    public void destroy() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling the client makes a later init build a new one instead of reusing the
            // destroyed instance.
            locationClient = null;
            clientOption = null;
        }
    }

    /**
     * 开始定位
     */

    public void startLocation() {
        // 启动定位
        locationClient.startLocation();


    }

    /**
     * 停止定位
     *
     */

    public void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 设置定位监听
     */

    public void setCallback(LocationCallback callback) {
        // With no callback set, results are dropped silently, though the static coordinates still
        // update.
        this.callback = callback;
    }

    /**
     * 定位监听
     */

    public interface LocationCallback {
        void onLocationResult(double longitude, double latitude, com.amap.api.location.AMapLocation amapLocation, boolean hasLocation,String address);
    }
}
