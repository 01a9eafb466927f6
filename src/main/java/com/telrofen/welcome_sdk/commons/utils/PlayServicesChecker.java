/*
 * Returns true only when Google Play services reports SUCCESS for this context. Any exception, or
 * the Play services classes being absent at runtime, gives false.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Play services checker wrapper
 */
public
final class PlayServicesChecker {

    public static boolean isPlayServicesAvailable(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            return false;
        }
    }
}
