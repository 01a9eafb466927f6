package util.internal.core.session;

/**
 * Device counters kept by the native library idp-shared.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static native long readHandle();

    public static native long readCount();
}
