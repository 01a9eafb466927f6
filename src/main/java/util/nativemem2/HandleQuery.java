package util.nativemem2;

import java.io.IOException;

import util.memory.IdpShared;

/**
 * Request to the native library idp-shared (see {@link IdpShared}).
 */
public class HandleQuery {

    public int initialize() throws IOException {
        return IdpShared.call();
    }
}
