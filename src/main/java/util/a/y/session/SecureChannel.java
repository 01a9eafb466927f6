package util.a.y.session;

import java.util.List;

/**
 * Java side of the secure core in the native library idp-shared. The identity of the application
 * and the key callback are configured here before {@code NativeLoader} loads the library; every
 * other operation is native, so it fails with UnsatisfiedLinkError while the library is absent.
 */
public final class SecureChannel {

    public static final SecureChannel instance = new SecureChannel();

    private String sourceIdentifier;
    private String packageName;
    private String chainName;
    private StreamCallback callback;

    private SecureChannel() {
    }

    public synchronized void setSourceIdentifier(String identifier) {
        this.sourceIdentifier = identifier;
    }

    public synchronized void setChain(String packageName, String chainName) {
        this.packageName = packageName;
        this.chainName = chainName;
    }

    public synchronized void sendCallback(StreamCallback callback) {
        this.callback = callback;
    }

    /** Runs the integrity checks over the given classes; fills the buffer and returns three indices into it. */
    public native byte[] initialize(boolean full, byte[] buffer, List<Object> classes);

    /** Runs the named check; fills the buffer and returns three indices into it. */
    public native byte[] deriveBytes(byte[] buffer, String name, boolean full);

    /** Resets the secure core after every entry was wiped. */
    public native void reset();

    public native int readInt();

    public native long readCounter();

    /** Fills the buffer with random bytes; returns a status code. */
    public native int decodeBuffer(byte[] buffer);
}
