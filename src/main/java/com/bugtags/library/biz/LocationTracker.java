/*
 * Keeps one shared holder for the issue handler and the settings and user JSON that SdkStarter
 * loads, and fetches a coarse device location for issue reports. requestLocation picks a low-power
 * provider and copies the last known fix into the issue handler's location info at once. It then
 * asks for one fresh update through a LocationWatcher built around this tracker.
 */
package com.bugtags.library.biz;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.bugtags.library.issue.IssueHandler;
import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.Logger;

public class LocationTracker {
    private static LocationTracker instance;
    private IssueHandler issueHandler;
    private JsonData settingsData;
    private JsonData userData;
    LocationManager locationManager;
    LocationListener locationListener;

    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    /**
     * Only enabled providers are considered, so this can return null when none fits; the caller's
     * catch then absorbs the failure that follows.
     */
    private String findBestProvider(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setSpeedRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        return lm.getBestProvider(criteria, true);
    }

    void updateLocation(Location location) {
        Logger.debug(LocationTracker.this, " setLocation: " + location);
        // Without an issue handler, the fix is only logged and dropped.
        if (issueHandler != null) {
            issueHandler.getLocationInfo().setLongitude(location.getLongitude());
            issueHandler.getLocationInfo().setLatitude(location.getLatitude());
        }
    }

    public void setIssueHandler(IssueHandler issueHandler) {
        this.issueHandler = issueHandler;
    }

    public void setUserData(JsonData userData) {
        this.userData = userData;
    }

    public IssueHandler getIssueHandler() {
        return issueHandler;
    }

    public void setSettingsData(JsonData settingsData) {
        this.settingsData = settingsData;
    }

    public JsonData getUserData() {
        return userData;
    }

    public JsonData getSettingsData() {
        return settingsData;
    }

    public void requestLocation() {
        if (!SdkConfig.isTrackingLocation()) {
            return;
        }
        // Any failure, such as a missing location permission, is swallowed and leaves the location
        // unset.
        try {
            // Removing the previous listener first keeps repeated calls from leaving several
            // pending requests on the old manager.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            locationManager = (LocationManager) SdkConfig.getApplication().getSystemService(Context.LOCATION_SERVICE);
            locationListener = new LocationWatcher(this);
            String provider = findBestProvider(SdkConfig.getApplication());
            Logger.debug(LocationTracker.this, "provider:" + provider);
            Location lastLocation = locationManager.getLastKnownLocation(provider);
            if (lastLocation != null) {
                updateLocation(lastLocation);
            }
            // With a null looper, the single update is delivered on the calling thread's looper.
            locationManager.requestSingleUpdate(provider, locationListener, null);
        } catch (Exception ignore) {
        }
    }

}
