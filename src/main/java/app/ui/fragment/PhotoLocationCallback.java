package app.ui.fragment;

import com.amap.api.location.AMapLocation;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import app.location.LocationHelper;

import o.a.b_2;

public class PhotoLocationCallback implements LocationHelper.LocationCallback {
    public final TallyingPhotoFinishFragment fragment;


    public PhotoLocationCallback(TallyingPhotoFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(double longitude, double latitude, AMapLocation aMapLocation, boolean isSucdess, String address) {
        // Only a successful fix replaces the stored location, so a failure keeps the previous
        // LocationBean.
        if (isSucdess) {
            fragment.setLocationBean(new LocationBean(latitude, longitude, address));
            b_2.e("longitude" + longitude + "\nlatitude" + latitude + "\nisSucdess" + isSucdess + "\naddress" + address);
            b_2.e(aMapLocation.X() + "\n" + aMapLocation.I() + "\n" + aMapLocation.O());
            return;
        }
        // On failure another request is started at once. The code shown has no retry limit, so
        // this repeats until a fix succeeds.
        fragment.getProgressDialog().startLocation();
    }
}
