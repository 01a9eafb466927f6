/*
 * Wraps a native storage session: the constructor derives fingerprint values from a
 * FingerprintConfig and gets a session handle from the native bridge, and save, encrypt,
 * deleteEntry and finalize then pass that handle back to native calls. save maps a record label to
 * a block number before writing, and setParameters and setCode are thin wrappers over it. save,
 * encrypt, deleteEntry, finalize, decodeString and the static initializer step two shared static
 * counters and continue only on one parity, so those counters carry state across all instances and
 * calls. encrypt and deleteEntry throw FormattedException when PasswordVault's data holder reports
 * isDebuggerAttached.
 */
package util.crypto6;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.a.y.session.PasswordVault;
import util.a.y.session.KeyException;
import util.codec.ArrayCodec;
import util.codec.StatusErrors;
import util.config.FingerprintConfig;
import util.fingerprint.FingerprintCode;
import util.ffi.PinSession;
import util.crypto8.SecureRandomHelper;
import util.storage3.Record;
import util.storage3.Saver;

// Native storage session opened through DeviceApi
public class CryptoSession implements Saver {

    /**
     * Shared by all instances and assigned DeviceApi.INSTANCE in the static initializer, so every
     * native call in this class goes through the same bridge.
     */
    private static DeviceApi nativeBridge;

    /**
     * Set by the constructor and passed back by save, encrypt, deleteEntry and finalize; finalize
     * sets it to null after a successful release, so a later finalize skips the native call.
     */
    private Pointer handle;

    private boolean closed = false;

    /**
     * Both arguments go through requireNonNullAll before any native work, with count boxed for the
     * check. handle is read only after StatusErrors.raise has taken the native status, so if that
     * call throws, handle stays null.
     */
    public CryptoSession(FingerprintConfig obj, int count) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        ArrayCodec.requireNonNullAll(obj);
        ArrayCodec.requireNonNullAll(count);

        PointerByReference ptr = new PointerByReference();

        FingerprintCode fe = new FingerprintCode(obj);
        StatusErrors.raise(nativeBridge.encrypt(ptr, fe.getFingerprint2(), fe.getFingerprint2().length,
                fe.getData(), fe.getData().length, count));
        handle = ptr.getValue();
    }

    // The block index is the record name without its first character
    private int parseIndex(Record file) {
        // Parity picks the mapping: with an even counter the parsed number is shifted down by one,
        // so a label "R12" gives 11, otherwise 12. A tail that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        int counter = sequenceIndex + 17;
        sequenceOffset = counter % 128;
        int index;
        if (counter % 2 == 0) {
            index = Integer.valueOf(file.getLabel().substring(1)) - 1;
        } else {
            index = Integer.valueOf(file.getLabel().substring(1));
        }
        sequenceIndex = (sequenceOffset + 0x53) % 128;
        return index;
    }

    // Writes given obj to the record's block
    @Override
    public final void save(Record file, byte[] obj) throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException, KeyException {
        // Writing happens only when sequenceIndex + 39 is even. The odd branch still parses the
        // label, so a malformed label fails there before the NullPointerException.
        int counter = sequenceIndex + 39;
        sequenceOffset = counter % 128;
        if (counter % 2 == 0) {
            int index = parseIndex(file);
            // The reserved record replaces the parsed index with block 1001, but its label is
            // parsed first and so must also have a numeric tail.
            if (file.equals(KeyType.RESERVED_RECORD)) {
                index = 1001;
                sequenceIndex = (sequenceOffset + 0x61) % 128;
            }
            // The block is written before the closing parity check, so a NullPointerException from
            // that check arrives after the data is already stored.
            StatusErrors.raise(nativeBridge.writeBlock(handle, index, obj, obj.length));
            int check = sequenceOffset + 0x49;
            sequenceIndex = check % 128;
            if (check % 2 != 0) {
                return;
            }
            throw new NullPointerException();
        }
        parseIndex(file);
        file.equals(KeyType.RESERVED_RECORD);
        throw new NullPointerException();
    }

    /**
     * Runs only when sequenceOffset + 77 is odd. A fresh 32-byte buffer from SecureRandomHelper
     * goes to the native transform with the handle, the PIN session's pointer and the input, and
     * the finally block hands it to ArrayCodec.scrambleBytes whether transform succeeds or throws.
     * Only sess goes through requireNonNullAll, so a null input throws NullPointerException at
     * in.length.
     */
    public final void encrypt(PinSession sess, byte[] in) throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException, KeyException {
        int counter = sequenceOffset + 77;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            // The debugger check comes before the argument checks, so with a debugger attached the
            // method throws FormattedException even for bad arguments.
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new util.sdk.core.errors.FormattedException((

                        decodeString(new int[] {}, true, "").intern()));
            }
            ArrayCodec.requireNonNullAll(sess);
            ArrayCodec.requireNonNullAll(new Object[] {});
            byte[] out = null;
            try {
                SecureRandomHelper rand = new SecureRandomHelper();
                out = rand.fillBytes(32);

                StatusErrors.raise(nativeBridge.transform(handle, sess.getPointer(), in, in.length, out, out.length));
            } finally {
                ArrayCodec.scrambleBytes(out);
            }
            int offset = sequenceOffset;
            sequenceIndex = (offset + 0x35) % 128;
            sequenceIndex = (offset + 0x3d) % 128;
            return;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw new NullPointerException();
    }

    /**
     * Proceeds only when sequenceOffset + 0x4f is odd. After the debugger and null checks, the
     * entry name and the handle go to the native selectFile call, whose status reaches
     * StatusErrors.raise before the counter advances.
     */
    public void deleteEntry(String entryName) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        int counter = sequenceOffset + 0x4f;
        sequenceIndex = counter % 128;
        if (counter % 2 != 0) {
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new util.sdk.core.errors.FormattedException((

                        decodeString(new int[] {}, true, "").intern()));
            }
            ArrayCodec.requireNonNullAll(entryName);
            StatusErrors.raise(nativeBridge.selectFile(handle, entryName));
            sequenceOffset = (sequenceIndex + 7) % 128;
            return;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw new NullPointerException();
    }

    // Releases session object
    @Override
    public void finalize() {
        // The outer catch rethrows anything through sneakyThrow, so checked exceptions leave
        // finalize without being declared.
        try {
            int offset = sequenceOffset;
            sequenceIndex = (offset + 0x6f) % 128;
            Pointer current = handle;
            boolean releaseFailed = false;
            if (current != null) {
                int counter = offset + 0x5b;
                sequenceIndex = counter % 128;
                try {
                    StatusErrors.raise(nativeBridge.getFlags(current));
                    // Cleared only after StatusErrors.raise accepts the native status; on
                    // IdpException the handle stays set and releaseFailed is recorded.
                    handle = null;
                    // A NullPointerException thrown here is caught by the Throwable handler below,
                    // which runs super.finalize and then rethrows it.
                    if (counter % 2 == 0) {
                        throw new NullPointerException();
                    }
                } catch (IdpException e) {
                    // a failed native release is ignored
                    releaseFailed = true;
                } catch (Throwable t) {
                    try {
                        super.finalize();
                    } catch (Throwable ignored) {
                    }
                    throw t;
                }
            }
            try {
                // super.finalize still runs after a failed release; its own failures are
                // swallowed, and the offset advances only when the release did not fail.
                super.finalize();
                if (!releaseFailed) {
                    sequenceOffset = (sequenceIndex + 0x1b) % 128;
                }
            } catch (Throwable ignored) {
            }
            int counter = sequenceOffset + 0x19;
            sequenceIndex = counter % 128;
            if (counter % 2 == 0) {
                throw new NullPointerException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes a string from a slice of the key table
    private static String decodeString(int[] params, boolean reverse, String str) {
        try {
            // A null str skips the bit-mixing pass; otherwise its bytes steer that pass one per
            // output char, so it needs at least len bytes.
            byte[] data = str != null ? str.getBytes("") : null;

            // Read parameters for de-obfuscation
            int idx = params[0];
            int len = params[1];
            int offset = params[2];
            int rotation = params[3];
            // The copy below takes len chars of this shared table, starting at idx.
            char[] keyTable = CryptoSession.keyTable;
            char[] arr = new char[len];

            // Copy part of the key table to the array
            System.arraycopy(keyTable, idx, arr, 0, len);

            if (data != null) {
                char[] obf = new char[len];
                char lastChar = '\0';

                // Each output char is twice the table char, plus one when the data byte matches
                // the parity-chosen value, minus the previous output char. For example, values 10
                // and 20 with the low bit unset give 20, then 40 - 20 = 20.
                for (int i = 0; i < len; i++) {
                    int counter = sequenceIndex + 23;
                    sequenceOffset = counter % 128;
                    // Each data byte selects whether the low bit is set
                    if (counter % 2 != 0 ? data[i] == 0 : data[i] == 1) {
                        obf[i] = (char) (((arr[i] << 1) + 1) - lastChar);
                    } else {
                        obf[i] = (char) ((arr[i] << 1) - lastChar);
                    }
                    lastChar = obf[i];
                }
                sequenceIndex = (sequenceOffset + 43) % 128;
                arr = obf;
            }

            if (rotation > 0) {
                int counter = sequenceOffset + 9;
                sequenceIndex = counter % 128;
                char[] rotated = new char[len];
                if (counter % 2 == 0) {
                    System.arraycopy(arr, 0, rotated, 1, len);
                    System.arraycopy(rotated, 1, arr, len * rotation, rotation);
                    System.arraycopy(rotated, rotation, arr, 1, len + rotation);
                } else {
                    // Rotate the array left by rotation chars
                    System.arraycopy(arr, 0, rotated, 0, len);
                    // With len 5 and rotation 2, "abcde" becomes "cdeab": the first rotation chars
                    // move to the end and the rest shift to the front.
                    int rest = len - rotation;
                    System.arraycopy(rotated, 0, arr, rest, rotation);
                    System.arraycopy(rotated, rotation, arr, 0, rest);
                }
            }

            if (reverse) {
                char[] toReverse = new char[len];
                // Reverse order of the array
                for (int i = 0; i < len; ++i) {
                    sequenceIndex = (sequenceOffset + 9) % 128;
                    toReverse[i] = arr[len - i - 1];
                }
                arr = toReverse;
            }
            // Subtracts params[2] from each char; on an odd counter the first char is left
            // unchanged.
            if (offset > 0) {
                int counter = sequenceIndex + 105;
                sequenceOffset = counter % 128;
                int i = 0;
                if (counter % 2 != 0) {
                    i = 1;
                }
                for (; i < len; i++) {
                    arr[i] -= params[2];
                }
            }
            return new String(arr);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * decodeString reads this table, which is assigned only in initKeyTable; the static
     * initializer calls that method first.
     */
    private static char[] keyTable;

    static void initKeyTable() {
        keyTable = new char[] {};
    }

    // Rolling state of the integrity checks; an unexpected parity ends in a NullPointerException
    private static int sequenceIndex = 1;
    /**
     * Every assignment to either counter is reduced modulo 128, so after class setup both stay
     * within 0 to 127.
     */
    private static int sequenceOffset;

    static {
        initKeyTable();
        nativeBridge = DeviceApi.INSTANCE;
        // The field initializers above have already run, so sequenceIndex is 1 here: 1 + 0x77 =
        // 120 is even, nothing is thrown and sequenceOffset becomes 120.
        int counter = sequenceIndex + 0x77;
        sequenceOffset = counter % 128;
        if (counter % 2 != 0) {
            throw new NullPointerException();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), and the method
        // never returns normally.
        throw (T) thrown;
    }

    /** Keeps the parameters the provisioning delivered. */
    public void setParameters(byte[] primary, byte[] secondary) throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException, KeyException {
        // Written in order, so if the first save throws, the secondary value is not stored.
        save(KeyType.PRIMARY_PARAMETER, primary);
        save(KeyType.SECONDARY_PARAMETER, secondary);
    }

    /** Keeps the activation code. */
    public void setCode(String code) throws IdpStorageException, PasswordManagerException,
            DeviceFingerprintException, KeyException {
        // Stored as UTF-8 bytes; a null code throws NullPointerException before any save.
        save(KeyType.ACTIVATION_CODE, code.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
