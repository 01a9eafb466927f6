package util.memory;

import java.io.IOException;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class DeviceCounter {

    /** Runs the request in the native library; returns its status code. */
    public int execute() throws IOException {
        return IdpShared.call();
    }
}
