// Stand-in for the device-integrity SDK's native-backed StateReader (com.calnodor.codec, native library
// not available): looks for an su binary on the usual paths.
package com.calnodor.codec;

import java.io.File;

public final class StateReader {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    private StateReader() {
    }

    /** 1 when an su binary is present, else 0. */
    public static int readState() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }
}
