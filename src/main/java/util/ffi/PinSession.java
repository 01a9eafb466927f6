/*
 * Wraps a byte source and a short array in native memory through NativeApi and exposes the result
 * as a PIN authentication context. The constructor passes both arrays to encrypt to get a key
 * handle, and then derives a session handle from that key. getPointer hands out the session
 * handle. exportKey reads the key block back into a temporary buffer, and duplicate and clone
 * build a new instance by parsing that exported value. onAuthResult closes the key and calls
 * readFlags on the session, and each handle's finalizer makes one more native call. Every native
 * status goes through StatusErrors.raise, and any IdpException is rethrown as
 * IllegalStateException with text obtained reflectively by errorText.
 */
package util.ffi;

import com.welrotec.idp.mobile.core.IdpException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.nio.charset.StandardCharsets;

import util.auth.AuthenticationContext;
import util.codec.ArrayCodec;
import util.codec.DecodedString;
import util.codec.StatusErrors;
import util.list.MethodMarker;
import util.parser.SessionParser;

/**
 * Both handle fields stay null until their native call succeeds, which lets onAuthResult clean up
 * after a construction that failed partway.
 */
public class PinSession implements AuthenticationContext, com.welrotec.idp.mobile.authentication.mode.pin.PinAuthenticator {

    /*
        PIN value held in native memory and accessed through the native API.
     */

    private static byte[] stringKeys = null;
    private static int seed;
    private static char[] charTable;

    /**
     * Copied from the source length; exportKey sizes its read buffer at twice this value.
     */
    private int dataLength;
    private KeyHandle keyHandle;
    private SessionHandle sessionHandle;

    public PinSession(byte[] source, short[] weights) {
        super();
        ArrayCodec.requireNonNullAll(new Object[]{});
        ArrayCodec.requireNonNullAll(new Object[]{});
        try {
            try {
                this.dataLength = source.length;
                final PointerByReference keyRef = new PointerByReference();
                // The status is raised before the pointer is wrapped, so a failed encrypt leaves
                // keyHandle null.
                StatusErrors.raise(NativeApi.instance.encrypt(keyRef, source, dataLength, weights, weights.length));
                this.keyHandle = new KeyHandle(keyRef.getValue());
                final PointerByReference sessionRef = new PointerByReference();
                // getHandle takes the key handle, so the session can only be created after the key
                // exists.
                StatusErrors.raise(NativeApi.instance.getHandle(sessionRef, keyHandle));
                this.sessionHandle = new SessionHandle(sessionRef.getValue());
            } catch (IdpException e) {
                // This unqualified errorText resolves to the outer class's static method, and the
                // resulting IllegalStateException still passes through the outer catch for
                // cleanup.
                throw new IllegalStateException(errorText(e));
            }
        } catch (Throwable t) {
            // releases whatever was allocated before the failure
            onAuthResult();
            // sneakyThrow rethrows t unchanged, checked or not; writing throw here lets the
            // compiler treat the constructor as ending.
            throw sneakyThrow(t);
        }
    }

    @Override
    public Pointer getPointer() {
        // Returns the session handle rather than the key handle.
        return sessionHandle;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Does not call super.clone; it builds a fresh object through duplicate instead of copying
        // fields.
        return duplicate();
    }

    public PinSession duplicate() {
        // Round trip: the exported key is turned into text, and SessionParser builds the new
        // instance from that text.
        return new SessionParser().parse(exportKey().toString());
    }

    public DecodedString exportKey() {
        final byte[] buf = new byte[dataLength * 2];
        try {
            // readBlock fills buf from the native key.
            StatusErrors.raise(NativeApi.instance.readBlock(buf, keyHandle));
            final String decoded = decodeChars("", new int[]{}, false).intern();
            return new DecodedString(buf, decoded, false);
        } catch (IdpException e) {
            throw new IllegalStateException(errorText(e));
        } finally {
            // Runs whether the read succeeds or fails.
            ArrayCodec.scrambleBytes(buf);
        }
    }

    @Override
    @MethodMarker
    public void onAuthResult() {
        if (this.keyHandle != null) {
            try {
                // The key is closed before the session, and each close raises its own failure, so
                // a key failure skips the session call.
                StatusErrors.raise(NativeApi.instance.closeHandle(this.keyHandle));
            } catch (IdpException e) {
                throw new IllegalStateException(errorText(e));
            }
        }
        if (this.sessionHandle != null) {
            try {
                StatusErrors.raise(NativeApi.instance.readFlags(this.sessionHandle));
            } catch (IdpException e) {
                throw new IllegalStateException(errorText(e));
            }
        }
    }

    /**
     * Wraps the same native address that getHandle wrote into the reference.
     */
    class SessionHandle extends Pointer {

        private static byte[] stringKeys = null;
        private static int seed;

        static {
            initTables();
        }

        SessionHandle(Pointer sessionRef) {
            super(Pointer.nativeValue(sessionRef));
        }

        @Override
        public void finalize() {
            try {
                // Hands this pointer to readLength when the object is finalized; the base
                // finalizer runs afterwards in any case.
                StatusErrors.raise(NativeApi.instance.readLength(this));
            } catch (IdpException e) {
                // Inside this inner class the name resolves to SessionHandle's own static
                // errorText, not to the outer one.
                throw new IllegalStateException(errorText(e));
            } finally {
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                    // errors of the base finalizer are ignored
                }
            }
        }

        private static void initTables() {
            stringKeys = new byte[]{};
            seed = 29;
        }

        // Builds a string from the key table at run time.
        private static String buildString(short offset, short lengthFactor, short valueFactor) {
            byte[] table = stringKeys;
            int length = 10 - lengthFactor * 2;
            int index = offset + 4;
            int value = 103 - valueFactor * 4;
            byte[] out = new byte[length];
            int position = -1;
            int last = length - 1;
            if (table == null) {
                value = index - value - 7;
            }
            while (true) {
                position++;
                out[position] = (byte) value;
                index++;
                if (position == last) {
                    // The high byte of 0 turns each byte into the char with that low value, which
                    // is the same as a Latin-1 mapping.
                    return new String(out, 0);
                }
                value = value - table[index] - 7;
            }
        }

        // Invokes a no-argument IdpException method named at run time; failures are rethrown unwrapped.
        private static String errorText(IdpException e) {
            try {
                byte[] keys = stringKeys;
                byte offset = (byte) (keys[3] - 1);
                byte factor = (byte) keys[3];
                return (String) IdpException.class.getMethod(buildString(offset, factor, factor), (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable t) {
                // A reflective call wraps the method's own exception, so its cause is rethrown
                // when present; other failures, such as a missing method, are rethrown as they
                // are.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(t);
            }
        }
    }

    class KeyHandle extends Pointer {

        private static byte[] stringKeys = null;
        private static int seed;

        static {
            initTables();
        }

        KeyHandle(Pointer keyRef) {
            super(Pointer.nativeValue(keyRef));
        }

        @Override
        public void finalize() {
            try {
                // Gives the native key back through release when the object is finalized.
                StatusErrors.raise(NativeApi.instance.release(this));
            } catch (IdpException e) {
                throw new IllegalStateException(errorText(e));
            } finally {
                try {
                    super.finalize();
                } catch (Throwable ignored) {
                    // errors of the base finalizer are ignored
                }
            }
        }

        private static void initTables() {
            stringKeys = new byte[]{};
            seed = 236;
        }

        // Builds a string from the key table at run time.
        private static String buildString(int lengthFactor, byte indexFactor, byte valueFactor) {
            // Length grows by 4 per lengthFactor, so factor 0 gives 10 bytes; table reads start at
            // 4 - 4*indexFactor.
            int length = lengthFactor * 4 + 10;
            int start = 103 - valueFactor * 3;
            byte[] table = stringKeys;
            int current = 4 - indexFactor * 4;
            byte[] out = new byte[length];
            int step;
            int position;
            int index;
            if (table == null) {
                step = start;
                position = 0;
                index = current;
            } else {
                out[0] = (byte) start;
                position = 1;
                if (position == length) {
                    return new String(out, 0);
                }
                step = table[current];
                index = current;
                current = start;
            }
            while (true) {
                index++;
                // Each byte is the previous value minus the table step minus 7, which is the same
                // rule as the other builders.
                current = current - step - 7;
                out[position] = (byte) current;
                position++;
                if (position == length) {
                    break;
                }
                step = table[index];
            }
            return new String(out, 0);
        }

        // Invokes a no-argument IdpException method named at run time; failures are rethrown unwrapped.
        private static String errorText(IdpException e) {
            try {
                // With all factors zero, this builds a 10-byte name and reads the table from index
                // 4.
                return (String) IdpException.class.getMethod(buildString(0, (byte) 0, (byte) 0), (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(t);
            }
        }
    }

    static {
        // stringKeys must be set here before any errorText call, and charTable before any
        // decodeChars call.
        PinSession.initTables();
        charTable = new char[] {
        };
    }

    private static void initTables() {
        PinSession.stringKeys = new byte[] {
        };
        PinSession.seed = 37;
    }

    // Builds a string from the key table at run time.
    private static String buildString(short lengthFactor, short valueFactor, int offset) {
        int length = 10 - lengthFactor * 2;
        int value = 103 - valueFactor * 2;
        byte[] table = stringKeys;
        // An offset of -1, as errorText passes, makes index 3, and the increment brings the first
        // table read to index 4.
        int index = offset + 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int position = 0;
        if (table == null) {
            value = value - last - 7;
        }
        while (true) {
            out[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(out, 0);
            }
            byte step = table[index];
            position++;
            value = value - step - 7;
        }
    }

    // Invokes a no-argument IdpException method named at run time; failures are rethrown unwrapped.
    private static String errorText(IdpException e) {
        try {
            return (String) IdpException.class.getMethod(buildString((byte) 0, (byte) 0, (byte) -1), (Class<?>[]) null).invoke(e, (Object[]) null);
        } catch (Throwable t) {
            Throwable cause = t.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(t);
        }
    }

    /**
     * params holds offset, length, shift and rotation, in that order; length chars are copied from
     * charTable starting at offset.
     */
    private static String decodeChars(String key, int[] params, boolean reverse) {
        byte[] flags = key != null ? key.getBytes(StandardCharsets.ISO_8859_1) : null;
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(charTable, offset, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                // Each char is doubled, increased by 1 where the key byte is 1, and reduced by the
                // previous decoded char; for example, char 5 with flag 1 after 3 gives 10 + 1 - 3
                // = 8.
                if (flags[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab.
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                // The shift is applied last, after rotation and reversal.
                chars[i] -= shift;
            }
        }
        return new String(chars);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the throwable leaves exactly as it came in.
        throw (T) thrown;
    }
}
