// Stand-in for AMap's location SDK (com.amap.api:location, not served by Maven Central):
// com.amap.api.location.AMapLocationListener, called members only.
package com.amap.api.location;

public interface AMapLocationListener {

    /** Called on the main thread with each result of AMapLocationClient.startLocation(). */
    void onLocationChanged(AMapLocation location);
}
