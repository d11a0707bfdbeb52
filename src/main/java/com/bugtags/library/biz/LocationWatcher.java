/*
 * Location callbacks for a LocationTracker: the first reported fix is stored through
 * updateLocation, and then the tracker's listener is removed from its LocationManager, so each
 * registration yields a single reading. Provider enable, disable and status changes are only
 * logged.
 */
package com.bugtags.library.biz;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.bugtags.library.utils.Logger;

class LocationWatcher implements LocationListener {
    final LocationTracker owner;
    LocationWatcher(LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.updateLocation(location);
        Logger.debug(owner, " onLocationChanged: " + location);

        // This removes owner.locationListener, so updates stop only when that field is the
        // listener that was registered.
        owner.locationManager.removeUpdates(owner.locationListener);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.debug(owner, " onProviderDisabled: " + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.debug(owner, " onProviderEnabled: " + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.debug(owner, " onStatusChanged: " + provider);
    }

}
