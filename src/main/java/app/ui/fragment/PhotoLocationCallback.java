/*
 * Receives location results for the photo fragment. A successful fix is stored as the fragment's
 * LocationBean, which later captions captured photos. A failed fix restarts location through the
 * fragment's LocationHelper, so it retries until a result succeeds.
 */
package app.ui.fragment;

import com.amap.api.location.AMapLocation;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import app.location.LocationHelper;

import timber.log.Timber;

public class PhotoLocationCallback implements LocationHelper.LocationCallback {
    public final TallyingPhotoFinishFragment fragment;


    public PhotoLocationCallback(TallyingPhotoFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, AMapLocation aMapLocation, boolean isSucdess, String address) {
        if (isSucdess) {
            // LocationBean takes latitude before longitude, the reverse of this callback's
            // parameter order.
            fragment.setLocationBean(new LocationBean(latitude, longitude, address));
            Timber.e("longitude" + longitude + "\nlatitude" + latitude + "\nisSucdess" + isSucdess + "\naddress" + address);
            // aMapLocation is dereferenced only on the success path, so it must be non-null
            // whenever isSucdess is true.
            Timber.e(aMapLocation.getProvince() + "\n" + aMapLocation.getCity() + "\n" + aMapLocation.getDistrict());
            return;
        }
        fragment.getProgressDialog().startLocation();
    }
}
