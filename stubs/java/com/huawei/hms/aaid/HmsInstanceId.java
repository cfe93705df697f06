// Stand-in for Huawei HMS push: a token request fails, as there is no HMS Core on this device.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    /** The code HMS answers with when HMS Core is missing. */
    private static final int HMS_CORE_NOT_INSTALLED = 907135000;

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /**
     * Always throws, where HMS returns a token.
     */
    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(HMS_CORE_NOT_INSTALLED, "HMS Core is not installed");
    }
}
