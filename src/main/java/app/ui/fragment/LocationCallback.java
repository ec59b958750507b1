/*
 * Receives location results for the fragment. A successful fix replaces the fragment's
 * LocationBean, which later captions camera photos, and is logged; a failure asks the fragment's
 * LocationHelper to locate again.
 */
package app.ui.fragment;

import com.amap.api.location.AMapLocation;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import app.location.LocationHelper;

import timber.log.Timber;

public class LocationCallback implements LocationHelper.LocationCallback {
    public final TallyingFinishFragment2 frag;

    public LocationCallback(TallyingFinishFragment2 frag) {
        this.frag = frag;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, AMapLocation amapLocation, boolean isSucdess, String address) {
        if (isSucdess) {
            // LocationBean takes latitude before longitude, the reverse of this callback's
            // parameter order.
            TallyingFinishFragment2.setLocation(frag, new LocationBean(latitude, longitude, address));
            Timber.e("longitude" + longitude + "\nlatitude" + latitude + "\nisSucdess" + isSucdess + "\naddress" + address);
            Timber.e(amapLocation.getProvince() + "\n" + amapLocation.getCity() + "\n" + amapLocation.getDistrict());
        } else {
            TallyingFinishFragment2.getLoadingDialog(frag).startLocation();
        }
    }
}
