/*
 * Receives each location result requested by TallyingFinish2Fragment. A success stores the
 * coordinates and address as the fragment's LocationBean, which handleClick needs before it acts
 * and which camera watermarks read. A failure retries through the same helper until the fragment's
 * failure count passes 3.
 */
package app.ui.fragment;

import com.amap.api.location.AMapLocation;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import com.elvishew.xlog.XLog;
import app.location.LocationHelper;

import timber.log.Timber;

public class LocationResultCallback implements LocationHelper.LocationCallback {
    private final TallyingFinish2Fragment fragment;

    public LocationResultCallback(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onLocationResult(double longitude, double latitude, AMapLocation location, boolean isSucdess, String address) {
        if (isSucdess) {
            // LocationBean takes latitude before longitude, the reverse of this callback's
            // parameter order.
            TallyingFinish2Fragment.setLocationBean(fragment, new LocationBean(latitude, longitude, address));
            fragment.hideDialog();
            XLog.d("定位成功+++" + TallyingFinish2Fragment.getLocationBean(fragment).toString());
            Timber.e("longitude" + longitude + "\nlatitude" + latitude + "\nisSucdess" + isSucdess + "\naddress" + address);
            Timber.e(location.getProvince() + "\n" + location.getCity() + "\n" + location.getDistrict());
        } else {
            // Retry until more than three attempts have failed
            fragment.locateFailCount++;
            // The counter lives on the fragment and this success path does not reset it: failures
            // one to three each restart locating, and the fourth shows the error and stops.
            if (fragment.locateFailCount > 3) {
                fragment.toast("获取定位失败！");
                fragment.hideDialog();
            } else {
                TallyingFinish2Fragment.getLocationDialog(fragment).startLocation();
            }
        }
    }
}
