// Stand-in for AMap location: a location fix; here only failed fixes are made (error code set, no coordinates, no
// address), as there is no AMap server or key.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** AMap's code for a location that could not be found. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    /**
     * No getter reads errorCode or errorInfo here, unlike AMap's getErrorCode and getErrorInfo.
     */
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo;
    private String country;
    private String province;
    private String city;
    private String poiName;

    public AMapLocation(String provider) {
        super(provider);
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * country, province, city and poiName are never set here, so these getters give null.
     */
    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPoiName() {
        return poiName;
    }

    /** The fix a location request answers with here. */
    static AMapLocation failure(String provider) {
        AMapLocation location = new AMapLocation(provider);
        location.setErrorCode(ERROR_CODE_FAILURE_LOCATION);
        location.setErrorInfo("location service not available");
        return location;
    }
}
