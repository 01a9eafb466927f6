/*
 * Provides one shared entry point that opens a suffixed secure storage for a database name, after
 * first moving into it any entries left in older storages. openStore asks exists whether the plain
 * or the suffixed storage channel is open. If so, createEntry runs: when the plain channel is open
 * it copies the plain storage through syncEntries, after migrateEntries has picked a fingerprint
 * variant; when only the suffixed channel is open it runs deleteEntries, which drains a
 * fingerprint-protected storage one variant at a time. Fingerprints are produced lazily by
 * FingerprintCallback. Library exceptions are rethrown as IdpSecureStorageException, and codes
 * 3237 and 3238 are kept.
 */
package util.securestore;

import android.os.Build;

import androidx.annotation.NonNull;

import com.welrotec.idp.mobile.core.IdpException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import util.storage.SecureStorage;
import util.codec.ArrayCodec;
import util.devicefingerprint.FingerprintException;
import util.devicefingerprint.FingerprintSession;
import util.secure.KeyEntry;
import util.keystore2.LogWriter;
import util.bytes.ByteSource;
import util.loader.ChannelType;
import util.loader.ProtocolException;
import util.loader.ResourceLoader;
import util.loader.SecureChannel;

public class StorageProvider implements com.welrotec.idp.mobile.securestorage.b {

    /**
     * Lookup table for decodeChars; each entry is read at an input value shifted by the offset
     * argument, then lowered by charOffset.
     */
    private static char[] charTable;
    private static int charOffset;
    /**
     * These flags choose the input that decodeChars reads: byteMode, checked first, uses the bytes
     * of the encoded argument; charMode uses the text argument; otherwise the codes array is used.
     */
    private static boolean charMode;
    private static boolean byteMode;
    /**
     * Step table read by decodeName; it is set by initByteTable.
     */
    private static byte[] byteTable = null;
    private static int byteSeed;

    /**
     * Lazily created shared instance; only getInstance assigns it once the static block has run.
     */
    private static StorageProvider instance;

    /**
     * When non-null, createEntry uses this as the source storage instead of building a
     * DeviceFingerprintSource.
     */
    private SecureStorage keyStore;

    static {
        // Tables and flags must be in place before any decode call, so they are set here, before
        // the singleton can be created.
        initByteTable();
        initCharTable();
        instance = null;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private StorageProvider() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; later calls return
     * the same object.
     */
    public static synchronized StorageProvider getInstance() {
        if (instance == null) {
            instance = new StorageProvider();
        }
        return instance;
    }

    /**
     * Interface entry point: it opens the store with the fixed level a_4 through openStore, so
     * migration runs here as well.
     */
    @Override
    public com.welrotec.idp.mobile.securestorage.a a(String databaseName) throws IdpSecureStorageException {
        return openStore(databaseName, com.welrotec.idp.mobile.core.devicefingerprint.a.a_4);
    }

    /**
     * Migrates the storage if it already exists and returns the storage to be used.
     * @param databaseName main name of database
     * @param level over which the database is encrypted
     * @return the database to be used
     * @throws IdpSecureStorageException on errors
     */
    public com.welrotec.idp.mobile.securestorage.a openStore(String databaseName,
            com.welrotec.idp.mobile.core.devicefingerprint.a level) throws IdpSecureStorageException
    {
        // Arguments are checked before any channel is opened.
        ArrayCodec.validate(databaseName, level);

        // Migration runs only when a plain or suffixed storage already exists; a new name goes
        // straight to building the suffixed storage.
        if (exists(databaseName)) {
            createEntry(databaseName, level);
        }

        // The returned storage uses the suffixed name whether or not migration ran.
        return new SecureStorage(databaseName + decodeChars(127, null, null, "").intern(), level);
    }

    /**
     * Moves the entries of an existing storage into the suffixed storage.
     *
     * @param databaseName main name of database
     * @param level        over which the database is encrypted
     */

    public void createEntry(String databaseName, com.welrotec.idp.mobile.core.devicefingerprint.a level)
            throws IdpSecureStorageException {
        try {
            if (!exists(databaseName)) {
                return;
            }
            // Destination of the plain-storage copy; it is built before the code knows which
            // branch applies.
            SecureStorage secondaryStorage = new SecureStorage(databaseName + decodeChars(127, null, null, "").intern(), level);
            ChannelType type = ChannelType.DEFAULT;
            // An open channel for the plain name means the plain storage still holds data to be
            // copied.
            SecureChannel newChannel = ResourceLoader.open(type, databaseName);
            if (newChannel.isOpen()) {
                SecureStorage oldStorage = null;
                if ((oldStorage = keyStore) == null) {
                    oldStorage = new DeviceFingerprintSource(databaseName, level);
                }
                // Runs before syncEntries so the source is opened with whichever fingerprint
                // callback migrateEntries left set.
                migrateEntries(oldStorage);
                syncEntries(oldStorage, secondaryStorage);

                newChannel.start();
            } else if (ResourceLoader.open(type,
                    databaseName + decodeChars(127, null, null, "").intern()).isOpen()) {
                // When only the suffixed channel is open, entries are moved by deleteEntries from
                // the storage under its own suffix.
                deleteEntries(databaseName, level);
            }
        } catch (final ProtocolException e) {
            // Codes 3237 and 3238 pass through unchanged; any other ProtocolException becomes code
            // 3217 with the original as cause. The message comes from a no-argument method called
            // by reflection through invokeNamed.
            if (3237 == e.getCode() || 3238 == e.getCode()) {
                throw new IdpSecureStorageException(e.getCode(),
                        (String) invokeNamed(ProtocolException.class, decodeName(0, 0, (byte) 0), e));
            } else {
                throw new IdpSecureStorageException(3217, e,
                        (String) invokeNamed(ProtocolException.class, decodeName(0, 0, (byte) 0), e));
            }
        } catch (final PasswordManagerException | DeviceFingerprintException | IdpSecureStorageException pme) {
            // Library exceptions carry their code in getSubcode; the same pass-through for 3237
            // and 3238 and the same mapping to 3217 apply.
            if (3237 == pme.getSubcode() || 3238 == pme.getSubcode()) {
                throw new IdpSecureStorageException(pme.getSubcode(),
                        (String) invokeNamed(IdpException.class, decodeName(0, 0, (byte) 0), pme));
            } else {
                throw new IdpSecureStorageException(3217, pme,
                        (String) invokeNamed(IdpException.class, decodeName(0, 0, (byte) 0), pme));
            }
        }
    }

    /**
     * Verify if the suffixed or the plain storage exists
     *
     * @param databaseName main name of database
     * @return true if either of the two exists
     */

    public boolean exists(String databaseName) throws IdpSecureStorageException {
        try {
            ChannelType type = ChannelType.DEFAULT;
            // Both channels are opened on every call, even when the suffixed one alone would
            // decide the answer.
            SecureChannel oldStorage = ResourceLoader.open(type, databaseName + decodeChars(127, null, null, "").intern());
            SecureChannel existingEntry = ResourceLoader.open(type, databaseName);
            boolean found = false;
            // True when the suffixed channel is open or, failing that, the plain one; false only
            // when neither is open.
            if (!oldStorage.isOpen()) {
                if (existingEntry.isOpen()) {
                    found = true;
                }
            } else {
                found = true;
            }
            return found;
        } catch (final ProtocolException e) {
            // Same code mapping as in createEntry.
            if (3237 == e.getCode() || 3238 == e.getCode()) {
                throw new IdpSecureStorageException(e.getCode(),
                        (String) invokeNamed(ProtocolException.class, decodeName(0, 0, (byte) 0), e));
            } else {
                throw new IdpSecureStorageException(3217, e,
                        (String) invokeNamed(ProtocolException.class, decodeName(0, 0, (byte) 0), e));
            }
        }
    }

    /**
     * Moves the entries of the fingerprint protected storage into the suffixed storage,
     * trying one fingerprint variant after the other.
     *
     * @param databaseName main name of database
     * @param level over which the database is encrypted
     */

    public void deleteEntries(String databaseName, com.welrotec.idp.mobile.core.devicefingerprint.a level)
            throws IdpSecureStorageException {
        // This source suffix is decoded with a different offset from the one used for the
        // destination name.
        String suffix = decodeChars(100, null, null, "").intern();
        if (!exists(databaseName)) {
            return;
        }
        // The first listing uses the variant without the PIN customisation setting, in mode 0.
        ByteSource callback = createCallback(level, false, 0);
        try {
            SecureStorage oldEntry = new DeviceFingerprintSourceV2(databaseName + suffix, level);
            oldEntry.setCallback(callback);
            oldEntry.open();
            SecureStorage newSecureStorage = new SecureStorage(databaseName + decodeChars(127, null, null, "").intern(), level);
            newSecureStorage.open();
            // Snapshot of the source entries before any move, compared at the end with what
            // remains.
            List<byte[]> listEntriesToWrite = oldEntry.listEntries();
            oldEntry.listEntries();
            // Closed again because each readEntries call opens its own instance with a different
            // callback.
            oldEntry.close();

            int sdkVersion = Build.VERSION.SDK_INT;
            List<byte[]> listEntries = null;
            // Each read returns the entries that are still left after the attempt
            if (sdkVersion >= 26) {
                // On API 26 and above, mode 2 is tried first and mode 1 only if entries remain.
                // For example, with 4 entries, if mode 2 moves 3 and mode 1 moves the last,
                // nothing remains and modes 0, 3 and 4 are skipped.
                callback = createCallback(level, true, 2);
                listEntries = readEntries(databaseName + suffix, newSecureStorage, level, callback);
                if (listEntries.size() != 0) {
                    callback = createCallback(level, true, 1);
                    listEntries = readEntries(databaseName + suffix, newSecureStorage, level, callback);
                }
            }
            // Below API 26 listEntries is still null, so only the variant with mode 0 is tried. On
            // newer devices this runs only when modes 2 and 1 left entries, followed by modes 3
            // and 4 while entries remain.
            if (listEntries == null || listEntries.size() != 0) {
                callback = createCallback(level, false, 0);
                listEntries = readEntries(databaseName + suffix, newSecureStorage, level, callback);
                if (listEntries.size() != 0 && sdkVersion >= 26) {
                    callback = createCallback(level, true, 3);
                    listEntries = readEntries(databaseName + suffix, newSecureStorage, level, callback);
                    if (listEntries.size() != 0) {
                        callback = createCallback(level, true, 4);
                        listEntries = readEntries(databaseName + suffix, newSecureStorage, level, callback);
                    }
                }
            }

            // The destination is closed before the outcome is judged; each readEntries call has
            // already closed its source.
            newSecureStorage.close();

            // If the count after equals the count before, nothing moved and an exception with a
            // decoded message is thrown; an empty source never reaches this check.
            if (listEntriesToWrite.size() > 0) {
                if (listEntriesToWrite.size() == listEntries.size()) {
                    throw new IdpSecureStorageException(decodeChars(127, null, null, "").intern());
                }
            }
            // Partial move: the source is reopened, each leftover key is decrypted and logged,
            // then its session is reset. For example, 5 entries before and 2 after logs 2 keys,
            // while 0 after skips this block.
            if (listEntriesToWrite.size() > 0) {
                if (listEntriesToWrite.size() > listEntries.size()) {
                    oldEntry.open();
                    for (byte[] value : listEntries) {
                        final byte[] key = value;
                        final byte[] data = oldEntry.decrypt(key);
                        LogWriter.log(decodeChars(127, null, null, "").intern(), new String(key));
                    }
                    oldEntry.getSession().reset();
                }
            }
        } catch (final PasswordManagerException pme) {
            // 3237 and 3238 keep their subcode. Other password-manager failures, and all
            // fingerprint or protocol failures, become an IdpSecureStorageException that carries
            // only a reflected message and no cause.
            if (3237 == pme.getSubcode() || 3238 == pme.getSubcode()) {
                throw new IdpSecureStorageException(pme.getSubcode(),
                        (String) invokeNamed(PasswordManagerException.class, decodeName(0, 0, (byte) 0), pme));
            } else {
                throw new IdpSecureStorageException(
                        (String) invokeNamed(PasswordManagerException.class, decodeName(0, 0, (byte) 0), pme));
            }
        } catch (final DeviceFingerprintException | ProtocolException e) {
            throw new IdpSecureStorageException(
                    (String) invokeNamed(Exception.class, decodeName(0, 0, (byte) 0), e));
        }
    }

    /**
     * Creates the callback to be used while opening the DeviceFingerprintSourceV2
     *
     * @param level over which the database is encrypted
     * @param usePinCustomisationSetting   passed to the fingerprint session
     * @param mode           fingerprint variant
     * @return ByteSource callback.
     */
    static ByteSource createCallback(final com.welrotec.idp.mobile.core.devicefingerprint.a level,
                                     final boolean usePinCustomisationSetting,
                                     final int mode) {

        // Nothing is computed here; the fingerprint is produced each time getBytes is called on
        // the returned source.
        return new FingerprintCallback(level, usePinCustomisationSetting, mode);
    }

    /**
     * Moves all entries from the old database to the new database.
     *
     * @param origin source database
     * @param newDb  destination database
     *
     */

    private void syncEntries(SecureStorage origin, SecureStorage newDb) throws PasswordManagerException, DeviceFingerprintException, IdpSecureStorageException {
        origin.open();
        newDb.open();
        Set<?> keys = origin.b();
        if (!keys.isEmpty()) {
            for (Object it : keys) {
                byte[] key = (byte[]) it;
                // Each element of origin.b() is treated as a byte[] key. newDb.c is called with
                // the key and origin.a(key) only when newDb has no entry for it, so destination
                // values are kept. origin.d(key) is called for every key, copied or not.
                if (!newDb.hasEntry(key)) {
                    newDb.c(key, origin.a(key), true);
                }
                origin.d(key);
            }
        }
        origin.close();
        newDb.close();
    }

    // Switches the fingerprint variant as long as the storage still cannot be opened
    @NonNull
    private void migrateEntries(SecureStorage oldStorage) throws DeviceFingerprintException {
        // Each variant is set only when the previous one was denied, giving the order 2, 3, 1, 4.
        // Below API 26 verifyAccess returns false, so the callback stays unchanged. If variant 4
        // is reached, it is set without being checked.
        if (verifyAccess(oldStorage)) {
            oldStorage.setCallback(new ByteSource() {
                @Override
                public byte[] getBytes() {
                    // The anonymous source asks the storage for its fingerprint each time bytes
                    // are requested, not once when it is set.
                    return oldStorage.computeFingerprint(true, 2);
                }
            });
            if (verifyAccess(oldStorage)) {
                oldStorage.setCallback(new ByteSource() {
                    @Override
                    public byte[] getBytes() {
                        return oldStorage.computeFingerprint(true, 3);
                    }
                });
                if (verifyAccess(oldStorage)) {
                    oldStorage.setCallback(new ByteSource() {
                        @Override
                        public byte[] getBytes() {
                            return oldStorage.computeFingerprint(true, 1);
                        }
                    });
                    if (verifyAccess(oldStorage)) {
                        oldStorage.setCallback(new ByteSource() {
                            @Override
                            public byte[] getBytes() {
                                return oldStorage.computeFingerprint(true, 4);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Tries to open the storage with its current callback.
     *
     * @param storage reference to check
     * @return true if opening failed with code 3237 or 3238 or with the given error text;
     *         false otherwise and below API 26
     */

    private boolean verifyAccess(SecureStorage storage) {
        // Below API 26 no check is made, and the caller keeps its current callback.
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        boolean denied = false;
        try {
            storage.open();
            // The return value of isReady is not used; only an exception from open or isReady
            // affects the result.
            storage.getSession().isReady();
        } catch (ProtocolException e) {
            if (3237 == e.getCode() ||
                    3238 == e.getCode()) {
                denied = true;
            } else {
                // Any other protocol failure counts as denied only when its reflected message
                // equals a fixed decoded text.
                String expected = decodeChars(127, null, null, "").intern();
                denied = expected.equals(invokeNamed(ProtocolException.class, decodeName(0, 0, (byte) 0), e));
            }
        } catch (PasswordManagerException | IdpSecureStorageException | DeviceFingerprintException e) {
            // treated as not denied
        } finally {
            // Close is always attempted and its failures are ignored, so they cannot replace the
            // result.
            try {
                storage.close();
            } catch (Exception e) {
            }
        }
        return denied;
    }

    /**
     * Opens the fingerprint-protected storage with the given callback and moves every listed entry
     * that containsEntry confirms. It returns the listing taken after that pass, so the result
     * holds the entries not moved. Callers stop trying further variants once the result is empty.
     */
    private static List<byte[]> readEntries(String databaseName, SecureStorage newDbStorage,
            com.welrotec.idp.mobile.core.devicefingerprint.a level, ByteSource callback) throws IdpSecureStorageException, ProtocolException,
            PasswordManagerException, DeviceFingerprintException {
        DeviceFingerprintSourceV2 dbStorage = null;
        dbStorage = new DeviceFingerprintSourceV2(databaseName, level);
        dbStorage.setCallback(callback);
        dbStorage.open();
        List<byte[]> listEntries = null;
        listEntries = new ArrayList<>();
        for (byte[] key : dbStorage.listEntries()) {
            if (dbStorage.containsEntry(key) == true) {
                processEntry(dbStorage, newDbStorage, key);
            }
        }
        // Listed again after the moves, so the result reflects what processEntry has handled.
        listEntries = dbStorage.listEntries();
        dbStorage.close();
        return listEntries;
    }

    /**
     * The listed key is decrypted into the key used for lookup. The entry is copied into the
     * destination only if absent there, and delete2 is then called on the source for that key in
     * either case.
     */
    private static void processEntry(DeviceFingerprintSourceV2 dbStorage, SecureStorage newDbStorage, byte[] value) throws IdpSecureStorageException, ProtocolException {
        final byte[] key = value;
        final byte[] actualKey = dbStorage.decrypt(key);
        final KeyEntry data = dbStorage.a(actualKey);
        if (!newDbStorage.hasEntry(actualKey)) {
            newDbStorage.c(actualKey, data, true);
        }
        dbStorage.delete2(actualKey);
    }

    /**
     * Builds a string by walking the selected input from its last element to its first. Each
     * element indexes charTable, with offset added for bytes and subtracted for chars or codes,
     * and charOffset is subtracted from the looked-up char. The checked
     * UnsupportedEncodingException from getBytes is rethrown unchecked.
     */
    private static String decodeChars(final int offset, final int[] codes, String text, final String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            char[] table = charTable;
            int shift = charOffset;
            if (byteMode) {
                int length = bytes.length;
                char[] out = new char[length];
                for (int pos = 0; pos < length; pos++) {
                    out[pos] = (char) (table[bytes[length - 1 - pos] + offset] - shift);
                }
                return new String(out);
            }
            if (charMode) {
                int length = chars.length;
                char[] out = new char[length];
                for (int pos = 0; pos < length; pos++) {
                    out[pos] = (char) (table[chars[length - 1 - pos] - offset] - shift);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            for (int pos = 0; pos < length; pos++) {
                out[pos] = (char) (table[codes[length - 1 - pos] - offset] - shift);
            }
            return new String(out);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Output length and first byte come from the arguments; each further byte is the previous
     * value plus the next table step minus 7. The String constructor taking a high byte of 0 maps
     * each byte to a char with a zero high byte.
     */
    private static String decodeName(int first, int second, byte third) {
        int value = second * 4 + 103;
        byte[] table = byteTable;
        int index = 4 - third * 4;
        int length = 10 - first * 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (table == null) {
            value = index + value - 7;
            index++;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            byte step = table[index];
            index++;
            value = value + step - 7;
        }
    }

    // Calls a no-argument method by name and rethrows what the call throws
    private static Object invokeNamed(Class<?> type, String name, Object target) {
        try {
            // Null parameter types and null arguments select a no-argument method. A failing call
            // arrives as InvocationTargetException, and its cause, the method's own exception, is
            // rethrown; lookup failures have no cause and are rethrown as they are.
            return type.getMethod(name, (Class<?>[]) null).invoke(target, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
    }

    /**
     * Sets the table, shift and flags read by decodeChars; with byteMode true, the byte path is
     * taken before charMode is checked.
     */
    static void initCharTable() {
        charTable = new char[]{};
        charOffset = 140;
        byteMode = true;
        charMode = true;
    }

    /**
     * Sets the step table read by decodeName.
     */
    private static void initByteTable() {
        byteTable = new byte[]{};
        byteSeed = 142;
    }

    /**
     * Erasure makes the cast to T unchecked, so a checked exception leaves without being declared.
     * The RuntimeException return type only lets callers write throw sneakyThrow(e); the method
     * never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Fingerprint source fixed to one level, PIN-setting flag and mode; its fields are final, so
     * one instance can be asked repeatedly.
     */
    private static final class FingerprintCallback implements ByteSource {
        private static byte[] table = null;
        private static int seed;

        static {
            init();
        }

        private final com.welrotec.idp.mobile.core.devicefingerprint.a level;
        private final boolean usePinCustomisationSetting;
        private final int mode;

        FingerprintCallback(com.welrotec.idp.mobile.core.devicefingerprint.a level,
                            boolean usePinCustomisationSetting, int mode) {
            this.level = level;
            this.usePinCustomisationSetting = usePinCustomisationSetting;
            this.mode = mode;
        }

        @Override
        public byte[] getBytes() {
            try {
                // Creates a new session on each call, so every request computes the fingerprint
                // afresh.
                return new FingerprintSession(level, usePinCustomisationSetting, mode).getFingerprint();
            } catch (final DeviceFingerprintException ce) {
                // The failure is rethrown as FingerprintException with the same subcode. Its text
                // and cause are both read by reflection from the original, through method names
                // built by decode from arguments derived from the low bit of seed.
                int code = ce.getSubcode();
                byte first = (byte) (seed & 1);
                byte second = (byte) (first - 1);
                String text = (String) invokeNamed(DeviceFingerprintException.class, decode(first, second, second), ce);
                byte third = (byte) 0;
                byte fourth = (byte) (third + 1);
                Throwable throwable = (Throwable) invokeNamed(DeviceFingerprintException.class,
                        decode(third, fourth, (byte) (fourth - 1)), ce);
                throw new FingerprintException(code, text, throwable);
            }
        }

        private static void init() {
            table = new byte[]{};
            seed = 143;
        }

        /**
         * Output length, first byte and starting table index come from the arguments; each later
         * byte adds the current table step minus 9 to the previous value.
         */
        private static String decode(int first, short second, byte third) {
            int start = third * 2 + 103;
            int length = first * 2 + 8;
            int index = second * 9 + 4;
            byte[] source = table;
            byte[] out = new byte[length];
            int step;
            int pos;
            int value = length;
            if (source == null) {
                step = start;
                pos = 0;
            } else {
                pos = 1;
                out[0] = (byte) start;
                if (pos == length) {
                    return new String(out, 0);
                }
                step = source[index];
                value = start;
            }
            while (true) {
                index++;
                value = value + step - 9;
                out[pos++] = (byte) value;
                if (pos == length) {
                    break;
                }
                step = source[index];
            }
            return new String(out, 0);
        }
    }
}
