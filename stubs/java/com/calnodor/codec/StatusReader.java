// Stand-in for the device-integrity SDK's native-backed StatusReader (com.calnodor.codec, native library
// not available): looks for an installed superuser manager.
package com.calnodor.codec;

import java.io.File;

public final class StatusReader {
    private static final String[] MANAGER_PATHS = {"/system/app/Superuser.apk", "/system/app/SuperSU.apk",
            "/system/app/Superuser", "/system/etc/init.d/99SuperSUDaemon"};

    private StatusReader() {
    }

    /** 1 when a superuser manager is installed, else 0. */
    public static int readStatus() {
        for (String path : MANAGER_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
