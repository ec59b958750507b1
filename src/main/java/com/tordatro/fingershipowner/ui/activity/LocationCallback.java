/*
 * Receives location fixes for the upload screen. A successful fix replaces the screen's
 * LocationBean, which feeds the photo caption and is copied into the form on submit. A failed fix
 * asks the same helper to locate again.
 */
package com.tordatro.fingershipowner.ui.activity;

import com.amap.api.location.AMapLocation;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import app.location.LocationHelper;

import timber.log.Timber;

/**
 * 定位回调
 */
public class LocationCallback implements  LocationHelper.LocationCallback{

    private final ShipDynamicUploadActivity activity;

    public LocationCallback(ShipDynamicUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, AMapLocation aMapLocation, boolean isSucdess, String address) {
        if(isSucdess) {
            // Mind the argument order: the bean takes latitude first, while the callback delivers
            // longitude first.
            ShipDynamicUploadActivity.setLocationBean(activity, new LocationBean(latitude, longitude, address));
            Timber.e("longitude"+longitude+"\nlatitude"+latitude+"\nisSucdess"+isSucdess+ "\naddress"+address);
            Timber.e(aMapLocation.getProvince()+"\n"+aMapLocation.getCity()+"\n"+aMapLocation.getDistrict());
        }else{
            // The helper cannot be null here, because locate() creates it before this callback is
            // attached to it.
            ShipDynamicUploadActivity.getLocationHelper(activity).startLocation();
        }
    }
}
