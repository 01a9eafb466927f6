package util.keystore2;

import android.util.Log;

import java.util.List;

import util.loader.ProtocolException;
import util.loader.SecureChannel;

/**
 * Record encryption of the secure storage, done by the native library idp-shared, and its log.
 */
public final class LogWriter {

    private LogWriter() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static native byte[] encrypt(SecureChannel session, byte[] bytes) throws ProtocolException;

    public static native byte[] decrypt(String storeName, SecureChannel session, byte[] bytes) throws ProtocolException;

    public static native boolean contains(SecureChannel session, byte[] bytes) throws ProtocolException;

    public static native List<byte[]> readEntries(String storeName, SecureChannel session) throws ProtocolException;
}
