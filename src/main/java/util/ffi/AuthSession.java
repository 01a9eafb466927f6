/*
 * Wraps a native authentication session so it serves as an authentication input, a session handle
 * and a resettable object. The constructor asks NativeApi.instance.create for a native pointer and
 * wraps it in a NativeHandle only when the status is 0. c then hands the credential to
 * NativeApi.setAttribute through that handle. NativeHandle.finalize closes the session through
 * NativeApi.closeHandle, with StatusErrors.raise converting status codes.
 */
package util.ffi;

import com.welrotec.idp.mobile.authentication.IdpAuthException;
import com.welrotec.idp.mobile.core.IdpException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.codec.StatusErrors;
import util.auth.Resettable;
import util.auth.SessionHandle;

/**
 * Authentication input backed by a native session handle.
 */
public class AuthSession implements com.welrotec.idp.mobile.authentication.b, SessionHandle, Resettable {

    private static char[] emptySeq = {};

    private NativeHandle handle;

    /**
     * Creates a new session.
     */
    public AuthSession() {
        PointerByReference ref = new PointerByReference();
        NativeApi api = NativeApi.instance;
        int rc = api.create(ref);
        // A non-zero status leaves handle null without throwing, and c later passes that null on.
        if (rc == 0) {
            Pointer raw = ref.getValue();
            this.handle = new NativeHandle(raw);
        }
    }

    /**
     * @return always 1
     */
    @Override
    public int a() {
        return 1;
    }

    /**
     * Submit a credential to the authentication session.
     */
    @Override
    public void c(String credential) throws IdpAuthException {
        try {
            NativeApi api = NativeApi.instance;
            // The credential's char count is the integer argument. A null credential throws from
            // length() before the native call. The catch below swallows that and any error raised
            // from the status, so c never reports failure.
            int rc = api.setAttribute(handle, credential, credential.length());
            StatusErrors.raise(rc);
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Returns this session as the session handle.
     */
    @Override
    public SessionHandle session() {
        return this;
    }

    /**
     * Always accepts the given credential.
     */
    @Override
    public boolean e(String credential) throws IdpAuthException {
        return true;
    }

    /**
     * Pointer to a native session; the native side is closed when the object is finalized.
     */
    class NativeHandle extends Pointer {
        private static byte[] tinySeq;
        private static int tinyOff;

        private static byte[] honkSeq;
        private static int honkOff;

        static {
            initKeyB();
            initKeyA();
        }

        NativeHandle(Pointer raw) {
            super(Pointer.nativeValue(raw));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void finalize() {
            try {
                try {
                    try {
                        NativeApi api = NativeApi.instance;
                        // closeHandle returns 0 once its native read completes and -100 on an
                        // IOException; an IdpException from raise is handled below.
                        int rc = api.closeHandle(this);
                        StatusErrors.raise(rc);
                    } catch (IdpException e) {
                        String message;
                        try {
                            // The message is read by reflectively calling a no-argument method
                            // whose name decodeText builds, then rethrown as an unchecked
                            // IllegalStateException.
                            message = (String) IdpException.class.getMethod(decodeText(0, 0, (byte) 0), null)
                                    .invoke(e, null);
                        } catch (Throwable reflectionError) {
                            // Reflection wraps a failure of the invoked method in
                            // InvocationTargetException, so its cause is rethrown when present;
                            // otherwise the lookup error itself propagates.
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        throw new IllegalStateException(message);
                    }
                } catch (Throwable error) {
                    // The superclass finalizer still runs, with its own errors ignored, before the
                    // failure is rethrown.
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                    }
                    throw error;
                }
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                }
            } catch (Throwable undeclared) {
                throw residual(undeclared);
            }
        }

        // rethrows any throwable without declaring it
        private <T extends Throwable> RuntimeException residual(Throwable e) throws T {
            // The cast is erased at runtime, so any Throwable, checked or not, is thrown as-is;
            // the return type only lets callers write throw residual(e).
            throw (T) e;
        }

        private static void initKeyB() {
            tinySeq = new byte[0];
            tinyOff = 0x00FD;
        }

        /**
         * Decodes a string from the tinySeq table.
         */
        private static String decodeText(int valueSeed, int posSeed, byte lengthSeed) {
            // The output has lengthSeed*2+10 chars, the first is 103-valueSeed*2, and reads start
            // at table index posSeed*3+4; each later char is the previous value plus the next
            // table byte minus 7, cut to a byte.
            int pos = posSeed * 3 + 4;
            int value = 103 - valueSeed * 2;
            byte[] buf = tinySeq;
            int len = lengthSeed * 2 + 10;
            byte[] out = new byte[len];
            int idx = -1;
            int max = len - 1;
            if (buf == null) {
                value = pos++ + value - 7;
                idx = -1;
            }
            while (true) {
                idx++;
                out[idx] = (byte) value;
                if (idx == max) {
                    // With a high byte of 0, each byte becomes the char with the same low eight
                    // bits, and no charset is involved.
                    return new String(out, 0);
                }
                byte next = buf[pos];
                pos++;
                value = value + next - 7;
            }
        }

        /**
         * Decodes a string from the honkSeq table.
         */
        private static String decodeKeyText(byte lengthSeed, short posSeed, byte valueSeed) {
            byte[] buf = honkSeq;
            int len = 8 - lengthSeed * 2;
            int value = valueSeed * 4 + 104;
            // pos is bumped before each read, so the first table byte comes from posSeed+5; the
            // output has 8-lengthSeed*2 chars starting at valueSeed*4+104, and each step adds the
            // next table byte plus 3.
            int pos = posSeed + 4;
            byte[] out = new byte[len];
            int max = len - 1;
            int idx;
            if (buf == null) {
                idx = 0;
                value = max + value + 3;
            } else {
                idx = 0;
            }
            while (true) {
                pos++;
                out[idx] = (byte) value;
                int nextIdx = idx + 1;
                if (idx == max) {
                    return new String(out, 0);
                }
                byte next = buf[pos];
                idx = nextIdx;
                value = value + next + 3;
            }
        }

        private static void initKeyA() {
            honkSeq = new byte[0];
            honkOff = 0xC6;
        }
    }
}
