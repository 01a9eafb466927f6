// Stand-in for Huawei Mobile Services' availability check (com.huawei.hms:base, not served): this
// machine has no HMS, so the answer is always "service missing".
package com.huawei.hms.api;

import android.content.Context;

public final class HuaweiMobileServicesUtil {

    /** ConnectionResult.SERVICE_MISSING of the HMS SDK. */
    private static final int SERVICE_MISSING = 1;

    private HuaweiMobileServicesUtil() {
    }

    public static int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
