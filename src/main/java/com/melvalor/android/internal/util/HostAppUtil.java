package com.melvalor.android.internal.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.internal.DependencyManager;

/** Facts about the app hosting the SDK. */
public final class HostAppUtil {
    private HostAppUtil() {
    }

    @Nullable
    private static PackageInfo packageInfo() {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Nullable
    public static String packageName() {
        Context context = DependencyManager.getAppContext();
        return context == null ? null : context.getPackageName();
    }

    @Nullable
    public static String appVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Nullable
    public static Integer appVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? null : (int) info.getLongVersionCode();
    }

    @Nullable
    public static Long appInstallDateInMillis() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.firstInstallTime;
    }

    @Nullable
    public static Long appUpgradedDateInMillis() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.lastUpdateTime;
    }

    public static boolean appIsDebugBuildOrDebuggable() {
        Context context = DependencyManager.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 1 enables the SDK's own activity (its link handler), 0 disables it. */
    public static void updateManifestComponents(int enable) {
        Context context = DependencyManager.getAppContext();
        if (context == null) {
            return;
        }
        int state = enable == 1 ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        try {
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context, MelvalorActivity.class), state, PackageManager.DONT_KILL_APP);
        } catch (RuntimeException e) {
            Logger.log(2000, "HostAppUtil", e, "Cannot update manifest components");
        }
    }
}
