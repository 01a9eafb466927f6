package com.telrofen.welcome_sdk.commons.utils;

import android.content.Context;
import android.content.res.Resources;

/** Sizes of the system bars, from the platform's dimensions. */
public final class DisplayUtils {
    private DisplayUtils() {}

    public static int getSystemBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
