package util.keystore2;

import util.bytes.ByteSink;

/**
 * Hands the storage key of the native library idp-shared to a sink.
 */
public final class ResourceCloser {

    private ResourceCloser() {
    }

    public static native void close(ByteSink sink);
}
