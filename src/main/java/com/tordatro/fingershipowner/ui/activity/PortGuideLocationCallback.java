/*
 * Handles location results for PortGuideActivity. A successful fix is stored in the activity and
 * logged with its province, city and district. A failed one restarts location through the
 * activity's helper, so failures keep retrying with no limit.
 */
package com.tordatro.fingershipowner.ui.activity;

import com.amap.api.location.AMapLocation;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import app.location.LocationHelper;

import timber.log.Timber;

public class PortGuideLocationCallback implements LocationHelper.LocationCallback {
    private final PortGuideActivity activity;

    public PortGuideLocationCallback(PortGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, AMapLocation point, boolean isSucdess, String lactuionAddress) {
        if (isSucdess) {
            // LocationBean takes latitude first, the reverse of this callback's parameter order.
            activity.setLocation(new LocationBean(latitude, longitude, lactuionAddress));
            Timber.e("longitude" + longitude +
                    "\nlatitude" + latitude +
                    "\nisSucdess" + isSucdess +
                    "\naddress" + lactuionAddress);
            Timber.e(point.getProvince() + "\n" + point.getCity() + "\n" + point.getDistrict());
        } else {
            activity.getLoadingDialog().startLocation();
        }
    }
}
