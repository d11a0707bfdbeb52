/*
 * Extends the device info with an optional location: prepare puts latitude and longitude into the
 * inherited values only after a coordinate has been set.
 */
package com.bugtags.library.issue;

/**
 * desc   : 调用方交给 SdkStarter 的设备信息，带上定位
 */
public class IssueHandler extends DeviceInfo {

    /**
     * Final and created once; callers fill it through getLocationInfo rather than replacing it.
     */
    private final LocationInfo locationInfo = new LocationInfo();

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    @Override
    public void prepare() {
        super.prepare();
        // located turns true when either setter runs, so setting only latitude still writes
        // longitude at its default of 0.0.
        if (locationInfo.located) {
            values.put("latitude", locationInfo.latitude);
            values.put("longitude", locationInfo.longitude);
        }
    }

    public static class LocationInfo {
        private double latitude;
        private double longitude;
        private boolean located;

        public void setLatitude(double latitude) {
            this.latitude = latitude;
            located = true;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
            located = true;
        }
    }
}
