package com.telrofen.welcome_sdk.commons.utils

import android.content.Context
import com.huawei.hms.api.HuaweiMobileServicesUtil

class HmsUtils {

    companion object HmsChecker {

        /**
         * Checks if Huawei Mobile Services (HMS) is available on the device
         * @param context Context used to query HMS availability
         * @return true if HMS is available, false otherwise or when the HMS library is missing
         */
        @JvmStatic
        fun checkHms(context: Context): Boolean {
            return try {
                HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context) == 0
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
                false
            }
        }
    }
}
