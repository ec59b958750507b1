package com.tordatro.fingershipowner.ui.activity;

import com.amap.api.location.AMapLocation;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import app.location.LocationHelper;

import o.a.b_2;

/**
 * 定位回调
 */
public class LocationCallback implements  LocationHelper.OnLocationListener{

    private final ShipDynamicUploadActivity activity;

    public LocationCallback(ShipDynamicUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, AMapLocation aMapLocation, boolean isSucdess, String address) {
        // Only a successful fix replaces the stored location. Note the constructor takes latitude
        // before longitude.
        if(isSucdess) {
            ShipDynamicUploadActivity.setLocationBean(activity, new LocationBean(latitude, longitude, address));
            b_2.e("longitude"+longitude+"\nlatitude"+latitude+"\nisSucdess"+isSucdess+ "\naddress"+address);
            b_2.e(aMapLocation.X()+"\n"+aMapLocation.I()+"\n"+aMapLocation.O());
        }else{
            // After a failure the earlier location, or the empty initial bean, stays in use.
            ShipDynamicUploadActivity.getLocationHelper(activity).stopLocation();
        }
    }
}
