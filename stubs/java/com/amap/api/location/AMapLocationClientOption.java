// Stand-in for AMap location: the options of a location request.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn, Transport, Sport
    }

    /**
     * Nothing reads these options here; AMap's client uses them to choose how and how often to
     * locate.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose locationPurpose;
    private boolean needAddress = true;
    private boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

}
