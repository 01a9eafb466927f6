/*
 * Presents a named SecureChannel as a store of secret entries keyed by byte arrays, implementing
 * the interface methods a (read), b (list), c (write), d (remove), open and close, plus extra
 * lookup, encrypt and decrypt helpers. The constructor refuses a name whose STORE or PENDING
 * channel is already open, then opens the session and observes the shared PasswordStore. open()
 * supplies a fingerprint-backed ByteSource when none was set, and initialize() turns a secret
 * loaded from the PasswordStore into a PacketBuilder wrapper attached to the session. Most methods
 * first step the static counters sequence and lastState, which all instances share, and use their
 * parity to choose a branch. ProtocolException failures become IdpSecureStorageException,
 * PasswordManagerException or DeviceFingerprintException with numeric codes, taking the message
 * through a getter called by reflection.
 */
package util.storage;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.welrotec.idp.mobile.securestorage.IdpSecureStorageException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import util.codec.ArrayCodec;
import util.codec.SecretBytes;
import util.secure.KeyEntry;
import util.keystore2.LogWriter;
import util.sdk.core.errors.FormattedException;
import util.devicefingerprint.DeviceFingerprintCollector;
import util.devicefingerprint.FingerprintException;
import util.loader.ChannelOption;
import util.loader.ChannelType;
import util.loader.PacketBuilder;
import util.loader.ProtocolException;
import util.loader.ResourceLoader;
import util.loader.SecureChannel;
import util.a.y.session.PasswordVault;
import util.a.y.vault.PasswordStore;
import util.bytes.ByteSource;

/**
 * Also an Observer, so that a matching PasswordStore notification resets the session.
 */
public class SecureStorage implements com.welrotec.idp.mobile.securestorage.a, Observer {

    /**
     * Source characters for decryptString, indexed from the caller's offset; filled by
     * initCharTable.
     */
    private static char[] charKey;
    /**
     * Multiplied by each character's index in decryptString and XORed into that character.
     */
    private static long longKey;
    /**
     * Per-step deltas read by lookupName; filled by initByteTable.
     */
    private static byte[] byteTable = null;
    private static int seedValue;
    // State counters that drive the parity checks in every method.
    private static int sequence;
    /**
     * Partner of sequence: each counter update computes one of the two from the other and reduces
     * the result modulo 128, so both stay within -127..127.
     */
    private static int lastState;
    /**
     * Channel type the constructor opens the session with; fixed once the static initializer has
     * run.
     */
    protected static final ChannelType defaultScheme;
    /**
     * Channel that every entry operation goes through; assigned by the constructor only after
     * needsInit has passed.
     */
    protected SecureChannel session = null;
    /**
     * Name handed to ResourceLoader for all three channel types and to LogWriter for reading and
     * decrypting.
     */
    protected String storeName = null;
    /**
     * Device fingerprint source later handed to DeviceFingerprintCollector by computeFingerprint.
     */
    protected com.welrotec.idp.mobile.core.devicefingerprint.a fingerprintSource = null;
    /**
     * Source that initSession puts into the wrapper; open() installs a default one while it is
     * still null.
     */
    private ByteSource callback = null;
    /**
     * Built by initSession and attached to the session by initialize; replaced each time
     * initialize runs.
     */
    protected PacketBuilder wrapper = null;

    static {
        // The tables have to be filled before anything calls decryptString or lookupName, because
        // both read them directly.
        initByteTable();
        sequence = 0;
        lastState = 1;
        initCharTable();
        defaultScheme = ChannelType.DEFAULT;
        int start = sequence;
        int shared = start & 0x21;
        // This works out to start + 0x21. With start 0, shared is 0, the inner expression is ~33,
        // which is -34, and next is 0 + 34 - 1 = 33.
        int next = shared - ~-(-(start ^ 0x21 | shared)) - 1;
        lastState = next % 128;
        int parity = next % 2;
    }

    /**
     * Takes a store name, which must be non-empty, and a fingerprint source, which must be
     * non-null. It keeps both and opens the session only if no STORE or PENDING channel for that
     * name is already open.
     */
    public SecureStorage(String name, com.welrotec.idp.mobile.core.devicefingerprint.a source)
            throws IdpSecureStorageException {
        // Refuses to construct at all while PasswordVault's data holder reports that a debugger is
        // attached; the same check opens most of the public operations.
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new FormattedException(decryptString(0, 17, '\0').intern());
        }
        ArrayCodec.requireNonEmptyStrings(name);
        ArrayCodec.requireNonNullAll(source);
        if (source == null) {
            throw new IllegalArgumentException(
                    decryptString(17, 49, '\udd91').intern());
        }
        storeName = name;
        fingerprintSource = source;
        try {
            // A name whose STORE or PENDING channel is already open is rejected with code 3219
            // before the session is opened.
            if (needsInit()) {
                throw new IdpSecureStorageException(3219, decryptString(66, 74, '\0').intern());
            }
            // Registering as observer comes after the session is assigned, so update() never sees
            // a null session from this constructor.
            session = ResourceLoader.open(defaultScheme, name);
            ((PasswordStore) PasswordVault.getInstance()
                    .getPasswordStore()).addObserver(this);
        } catch (ProtocolException exc) {
            // Failures from needsInit or ResourceLoader.open both arrive here and become code
            // 3217, carrying the exception's own message, which is fetched reflectively.
            throw new IdpSecureStorageException(3217, exc,
                    (String) invokeNamedGetter(ProtocolException.class, exc));
        }
    }

    /**
     * Opens a PasswordStore session under one of two names chosen by counter parity, reads its
     * data and clears the session before returning the bytes. The odd-parity name is the same
     * string that update() compares notifications against.
     */
    private byte[] loadSecret() throws PasswordManagerException {
        int state = sequence;
        // Equal to state + 0x35. For example, a state of 0 gives 53, which is odd, so the first
        // name is used.
        int next = (state & 0x35) + (state | 0x35);
        lastState = next % 128;
        boolean evenStep = next % 2 == 0;
        SecretBytes store = null;
        byte[] result;
        try {
            PasswordStore pwStore = (PasswordStore) PasswordVault
                    .getInstance().getPasswordStore();
            if (!evenStep) {
                store = pwStore.openSession(
                        decryptString(282, 14, '\uaf8f').intern());
            } else {
                store = pwStore.openSession(
                        decryptString(1423, 106, '\uaf8f').intern());
            }
            // The result is taken before any clearing; the clear calls further down act on the
            // session object, not on this local reference.
            result = store.getData();
        } catch (Throwable failure) {
            // On any failure after the session has opened, it is cleared before the original
            // throwable is rethrown unchanged.
            if (store != null) {
                store.clear();
                state = lastState;
                next = (state ^ 0x55) + ((state & 0x55) << 1);
                sequence = next % 128;
                int parity = next % 2;
            }
            throw failure;
        }
        state = sequence;
        next = (state & 0x41) + (state ^ 0x41 | state & 0x41);
        lastState = next % 128;
        if (next % 2 == 0) {
            store.clear();
            int broken = 26 / 0;
        } else {
            store.clear();
        }
        state = sequence;
        int combined = state | 0x4d;
        next = (combined << 1) - ~-(~(state & 0x4d) & combined) - 1;
        lastState = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Builds the wrapper from key with the STANDARD option and stores source under one property
     * name. It does not attach the wrapper; initialize does that as its next step.
     */
    private void initSession(byte[] key, ByteSource source) throws PasswordManagerException {
        int state = lastState;
        // Equal to state + 0x15, because (a|b)*2 - (a^b) = a + b. For example, 33 becomes 106 - 52
        // = 54.
        int next = ((state | 0x15) << 1) - (state ^ 0x15);
        sequence = next % 128;
        int parity = next % 2;
        wrapper = PacketBuilder
                .create(key)
                .withPart(ChannelOption.STANDARD)
                .put(decryptString(242, 40, '\0').intern(), source)
                .build();
        state = lastState;
        next = ((state | 0xb) << 1) - ~-(state ^ 0xb) - 1;
        sequence = next % 128;
        parity = next % 2;
    }

    /**
     * Reports whether keys holds an array with the same contents as key. The scan stops at the
     * first match, so duplicate keys change nothing.
     */
    private boolean containsBytes(List<byte[]> keys, byte[] key) {
        int state = lastState;
        int shared = state & 0x75;
        int exclusive = (state | 0x75) & ~shared;
        int doubled = -(-(shared << 1));
        // Equal to state + 0x75, built from XOR-and-carry addition.
        int next = (exclusive ^ doubled) + ((exclusive & doubled) << 1);
        sequence = next % 128;
        if (next % 2 == 0) {
            Iterator<byte[]> iterator = keys.iterator();
            state = sequence;
            next = (state & ~0x43 | ~state & 0x43) + ((state & 0x43) << 1);
            lastState = next % 128;
            int parity = next % 2;
            while (iterator.hasNext()) {
                state = sequence;
                int left = (state ^ 0x3b | state & 0x3b) << 1;
                int right = -(~state & 0x3b | state & ~0x3b);
                next = (left & right) + (right | left);
                lastState = next % 128;
                parity = next % 2;
                // Arrays.equals compares contents. List.contains would compare byte[] by identity
                // and miss equal keys held in other arrays.
                if (!Arrays.equals(iterator.next(), key)) {
                    state = lastState;
                    next = (state & 0x53) + (state | 0x53);
                    sequence = next % 128;
                    parity = next % 2;
                    continue;
                }
                state = sequence;
                int low = state & 0x5d;
                int high = -(-(state ^ 0x5d | low));
                next = ((low | high) << 1) - (low ^ high);
                lastState = next % 128;
                parity = next % 2;
                low = state & 0x11;
                next = ((state | 0x11) & ~low) - ~-(-(low << 1)) - 1;
                lastState = next % 128;
                parity = next % 2;
                return true;
            }
            next = sequence + 30 - 1;
            lastState = next % 128;
            parity = next % 2;
            return false;
        }
        keys.iterator();
        throw null;
    }

    /**
     * Loads the PasswordStore secret, turns it into the wrapper together with callback, and
     * attaches the wrapper to the session. The secret is scrambled in finally whatever the
     * outcome. ProtocolException messages and codes decide which of three exception types is
     * thrown.
     */
    private void initialize() throws PasswordManagerException, DeviceFingerprintException,
            IdpSecureStorageException {
        int state = lastState;
        int next = ((state | 0x47) << 1) - (state ^ 0x47);
        sequence = next % 128;
        int parity = next % 2;
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new FormattedException(decryptString(0, 17, '\0').intern());
        }
        byte[] key = null;
        try {
            // If loadSecret throws, key is still null when the finally block scrambles it.
            key = loadSecret();
            initSession(key, callback);
            session.attach(wrapper);
        } catch (ProtocolException exc) {
            String passwordMessage = decryptString(140, 16, '\ude8a').intern();
            // A message equal to this first string is reported as PasswordManagerException code
            // 3205.
            if (passwordMessage.equals(invokeNamedGetter(ProtocolException.class, exc))) {
                throw new PasswordManagerException(
                        3205, decryptString(156, 16, '\0').intern(), exc);
            }
            String fingerprintMessage = decryptString(172, 31, '\0').intern();
            // A message equal to this string or to the next one falls through to
            // DeviceFingerprintException 3215. Any other message is then sorted by exception code.
            if (!fingerprintMessage.equals(invokeNamedGetter(ProtocolException.class, exc))) {
                state = lastState;
                int left = (state | 3) << 1;
                int right = -(~state & 3 | state & ~3);
                next = (left ^ right) + ((right & left) << 1);
                sequence = next % 128;
                parity = next % 2;
                String otherFingerprintMessage = decryptString(203, 39, '\0').intern();
                if (!otherFingerprintMessage.equals(invokeNamedGetter(ProtocolException.class, exc))) {
                    // Codes 3237 and 3238 keep their value but are raised as
                    // PasswordManagerException. Every other code becomes IdpSecureStorageException
                    // 3217.
                    if (3237 == exc.getCode()) {
                        throw new PasswordManagerException(3237,
                                (String) invokeNamedGetter(ProtocolException.class, exc));
                    }
                    int code = exc.getCode();
                    if (3238 == code) {
                        throw new PasswordManagerException(3238,
                                (String) invokeNamedGetter(ProtocolException.class, exc));
                    }
                    throw new IdpSecureStorageException(3217, exc,
                            (String) invokeNamedGetter(ProtocolException.class, exc));
                }
            }
            throw new DeviceFingerprintException(3215, exc,
                    (String) invokeNamedGetter(ProtocolException.class, exc));
        } catch (FingerprintException exc) {
            // Collector failures keep their numeric code when they are rewrapped as
            // DeviceFingerprintException.
            int code = exc.getCode();
            String message = (String) invokeNamedGetter(FingerprintException.class, exc);
            throw new DeviceFingerprintException(code, exc, message);
        } finally {
            // Runs on success and on every exception path above, so the loaded secret never
            // outlives this call in key.
            ArrayCodec.scrambleBytes(key);
        }
        state = sequence;
        next = (state ^ 0x6f) - ~((state & 0x6f) << 1) - 1;
        lastState = next % 128;
        parity = next % 2;
        next = ((state | 0x23) << 1) - (~state & 0x23 | state & ~0x23);
        lastState = next % 128;
        if (next % 2 == 0) {
            int broken = 95 / 0;
        }
    }

    /**
     * Builds a string of length chars. Character i is charKey[offset + i] XOR (i * longKey) XOR
     * mask, cut to 16 bits. At i = 0 the product is zero, so the first char is simply
     * charKey[offset] ^ mask.
     */
    private static String decryptString(int offset, int length, char mask) {
        int step = sequence + 111;
        lastState = step % 128;
        if (step % 2 == 0) {
        }
        char[] cs = new char[length];
        int index = 0;
        while (index < length) {
            // The long product is XORed, then cast to int and then to char, so only its low 16
            // bits matter.
            cs[index] = (char) (int) (charKey[offset + index] ^ index * longKey ^ mask);
            index++;
            int loopStep = sequence + 17;
            lastState = loopStep % 128;
            int parity = loopStep % 2;
        }
        return new String(cs);
    }

    /**
     * Returns true when either the STORE or the PENDING channel for storeName reports isOpen; the
     * constructor treats that as a conflict.
     */
    private boolean needsInit() throws ProtocolException {
        int step = sequence + 28;
        boolean exists = false;
        // Works out to sequence + 27.
        int next = step - 0 - 1;
        lastState = next % 128;
        int parity = next % 2;
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new FormattedException(decryptString(0, 17, '\0').intern());
        }
        SecureChannel store = ResourceLoader.open(ChannelType.STORE, storeName);
        SecureChannel pending = ResourceLoader.open(ChannelType.PENDING, storeName);
        // PENDING is consulted only when STORE is not open; an open STORE decides the answer by
        // itself.
        boolean present = store.isOpen();
        if (!present) {
            next = lastState + 35;
            sequence = next % 128;
            if (next % 2 == 0) {
                present = pending.isOpen();
            } else {
                boolean pendingOpen = pending.isOpen();
                int broken = 69 / 0;
                present = pendingOpen;
            }
            if (!present) {
                int state = sequence;
                int shared = state & 0x21;
                int other = state ^ 0x21 | shared;
                next = (shared ^ other) + ((other & shared) << 1);
                lastState = next % 128;
                parity = next % 2;
            }
        }
        if (present) {
            int state = sequence;
            int shared = state & 0x61;
            next = ((state | 0x61) & ~shared) + (shared << 1);
            lastState = next % 128;
            parity = next % 2;
            exists = true;
        }
        int state = sequence;
        int shared = state & 0x1d;
        next = shared + (state ^ 0x1d | shared);
        lastState = next % 128;
        parity = next % 2;
        return exists;
    }

    /**
     * Passes key through session.transform to get the entry bytes and wraps them in a SecretBytes
     * with false as the second argument. A null result from transform is code 3218.
     */
    @Override
    public KeyEntry a(byte[] key) throws IdpSecureStorageException {
        int state = lastState;
        int shared = state & 0x61;
        int other = -(-(state ^ 0x61 | shared));
        int next = ((shared | other) << 1) - (other ^ shared);
        sequence = next % 128;
        byte[] passKey = null;
        if (next % 2 == 0) {
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(decryptString(0, 17, '\0').intern());
            }
            ArrayCodec.requireNonNullAll(new Object[]{});
            SecretBytes entry;
            try {
                passKey = session.transform(key);
                if (passKey == null) {
                    throw new IdpSecureStorageException(
                            3218, decryptString(363, 23, '\uac09').intern());
                }
                entry = new SecretBytes(passKey, false);
            } catch (ProtocolException exc) {
                throw new IdpSecureStorageException(3217, exc,
                        (String) invokeNamedGetter(ProtocolException.class, exc));
            } finally {
                // passKey is scrambled in finally once the SecretBytes has been built, and also
                // when transform fails.
                ArrayCodec.scrambleBytes(passKey);
            }
            int step = lastState + 34;
            // (step & ~0) is step and (step | 0xffffffff) is -1, so next = step - 1 = lastState +
            // 33.
            next = (step & ~0) + (step | 0xffffffff);
            sequence = next % 128;
            if (next % 2 == 0) {
                return entry;
            }
            throw null;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw null;
    }

    /**
     * Returns every stored key as a HashSet copy of the list from session.readAll, then clears the
     * list.
     */
    @Override
    public Set<byte[]> b() throws IdpSecureStorageException {
        int state = sequence;
        int shared = state & 0x2d;
        // Equal to state + 0x2d.
        int next = shared + (state ^ 0x2d | shared);
        lastState = next % 128;
        List<byte[]> keys = null;
        if (next % 2 != 0) {
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(decryptString(0, 17, '\0').intern());
            }
            Set<byte[]> allKeys;
            boolean hasKeys;
            try {
                try {
                    keys = session.readAll();
                    // HashSet<byte[]> compares arrays by identity, so two keys with equal contents
                    // stay separate elements and contains() with a fresh array returns false.
                    allKeys = new HashSet<byte[]>(keys);
                    hasKeys = keys != null;
                } catch (ProtocolException exc) {
                    throw new IdpSecureStorageException(3217, exc,
                            (String) invokeNamedGetter(ProtocolException.class, exc));
                }
            } catch (Throwable failure) {
                // If reading or copying fails, the list is cleared when it exists and the failure
                // is rethrown.
                if (keys != null) {
                    keys.clear();
                    state = lastState;
                    shared = state & 9;
                    next = ((state | 9) & ~shared) + (shared << 1);
                    sequence = next % 128;
                    int parity = next % 2;
                }
                throw failure;
            }
            if (hasKeys) {
                state = lastState;
                shared = state & 0x21;
                int exclusive = (state | 0x21) & ~shared;
                int doubled = -(-(shared << 1));
                next = (exclusive & doubled) + (exclusive | doubled);
                sequence = next % 128;
                if (next % 2 != 0) {
                    keys.clear();
                    throw null;
                }
                // Clearing drops only the list's references. The returned set still holds the same
                // array objects.
                keys.clear();
                state = sequence;
                next = (state ^ 0x12) + ((state & 0x12) << 1) - 0 - 1;
                lastState = next % 128;
                int parity = next % 2;
            }
            state = sequence;
            next = (state & 0x69) + (state | 0x69);
            lastState = next % 128;
            int parity = next % 2;
            return allKeys;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw null;
    }

    /**
     * Stores entry's bytes under key through session.setKeys and scrambles the bytes read from
     * entry on success and on failure. When shared is true the entry itself is cleared afterwards
     * as well, so the caller cannot reuse it.
     */
    @Override
    public void c(byte[] key, KeyEntry entry, boolean shared) throws IdpSecureStorageException {
        int state = sequence;
        int low = state & 3;
        int high = -(-(state | 3));
        // Equal to state + 3, since low + high = (state & 3) + (state | 3). For example, 0 becomes
        // 3.
        int next = ((low | high) << 1) - (high ^ low);
        lastState = next % 128;
        int parity = next % 2;
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new FormattedException(decryptString(0, 17, '\0').intern());
        }
        ArrayCodec.requireNonNullAll(new Object[]{});
        ArrayCodec.requireNonNullAll(entry);
        byte[] aesKey = null;
        try {
            try {
                aesKey = entry.getData();
                session.setKeys(key, aesKey);
            } catch (ProtocolException exc) {
                // Codes 3237 and 3238 keep their value; any other code is reported as 3217.
                if (3237 != exc.getCode()) {
                    if (3238 == exc.getCode()) {
                        throw new IdpSecureStorageException(3238,
                                (String) invokeNamedGetter(ProtocolException.class, exc));
                    }
                    throw new IdpSecureStorageException(3217, exc,
                            (String) invokeNamedGetter(ProtocolException.class, exc));
                }
                throw new IdpSecureStorageException(3237,
                        (String) invokeNamedGetter(ProtocolException.class, exc));
            }
        } catch (Throwable failure) {
            // Scrambling and the optional clear are repeated here because the normal path below is
            // skipped when an exception propagates.
            ArrayCodec.scrambleBytes(aesKey);
            if (shared) {
                entry.clear();
                state = lastState;
                next = (state & 0x19) + (state | 0x19);
                sequence = next % 128;
                parity = next % 2;
            }
            throw failure;
        }
        ArrayCodec.scrambleBytes(aesKey);
        if (shared) {
            state = sequence;
            next = (state ^ 0x59) + ((state & 0x59) << 1);
            lastState = next % 128;
            parity = next % 2;
            entry.clear();
            int step = lastState + 116;
            next = ~step + ((step & ~0) << 1);
            sequence = next % 128;
            parity = next % 2;
        }
        state = sequence;
        next = (state ^ 7) + ((state & 7) << 1);
        lastState = next % 128;
        parity = next % 2;
    }

    /**
     * Resets the session; a ProtocolException becomes code 3217.
     */
    @Override
    public void close() throws IdpSecureStorageException {
        int state = lastState;
        // Equal to state + 0x5b, using the XOR-plus-shifted-AND form of addition.
        int next = (state ^ 0x5b) + ((state & 0x5b) << 1);
        sequence = next % 128;
        boolean evenStep = next % 2 == 0;
        try {
            if (evenStep) {
                session.reset();
            } else {
                session.reset();
                throw null;
            }
        } catch (ProtocolException exc) {
            throw new IdpSecureStorageException(3217, exc,
                    (String) invokeNamedGetter(ProtocolException.class, exc));
        }
        state = sequence;
        int exclusive = state ^ 0x7b;
        int doubled = (state & 0x7b | exclusive) << 1;
        int negated = -exclusive;
        next = (doubled & negated) + (doubled | negated);
        int reduced = next % 128;
        lastState = reduced;
        int parity = next % 2;
        int low = reduced & 9;
        int high = reduced ^ 9 | low;
        next = ((low | high) << 1) - (high ^ low);
        sequence = next % 128;
        if (next % 2 != 0) {
            int broken = 35 / 0;
        }
    }

    /**
     * Removes key by calling session.write(key), but only when hasEntry finds it, so an absent key
     * is ignored without error.
     */
    @Override
    public void d(byte[] key) throws IdpSecureStorageException {
        int next = lastState + 27;
        sequence = next % 128;
        if (next % 2 == 0) {
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(decryptString(0, 17, '\0').intern());
            }
            ArrayCodec.requireNonNullAll(new Object[]{});
            try {
                // hasEntry does its own debugger check and counter updates, and it can throw 3220
                // or 3217 before any write happens.
                if (hasEntry(key)) {
                    int step = sequence + 93;
                    lastState = step % 128;
                    if (step % 2 != 0) {
                        session.write(key);
                    } else {
                        session.write(key);
                        throw null;
                    }
                }
            } catch (ProtocolException exc) {
                throw new IdpSecureStorageException(3217, exc,
                        (String) invokeNamedGetter(ProtocolException.class, exc));
            }
            int state = sequence;
            int step = state + 100;
            next = ~step + ((step & ~0) << 1);
            lastState = next % 128;
            int parity = next % 2;
            int left = (state ^ 0x6b | state & 0x6b) << 1;
            int right = -(~state & 0x6b | state & ~0x6b);
            next = ((left | right) << 1) - (right ^ left);
            lastState = next % 128;
            parity = next % 2;
            return;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw null;
    }

    /**
     * Reads all keys from the session, tests key by content with containsBytes and clears the list
     * before returning. A ProtocolException whose message equals one particular string becomes
     * code 3220; any other becomes 3217.
     */
    public boolean hasEntry(byte[] key) throws IdpSecureStorageException {
        int state = lastState;
        int exclusive = state & ~0x67 | ~state & 0x67;
        int carry = (state & 0x67) << 1;
        // Sum of the XOR part and the shifted AND part, so it is state + 0x67.
        int next = (exclusive & carry) + (carry | exclusive);
        sequence = next % 128;
        List<byte[]> keys = null;
        if (next % 2 == 0) {
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(decryptString(0, 17, '\0').intern());
            }
            ArrayCodec.requireNonNullAll(new Object[]{});
            boolean found;
            boolean hasKeys;
            try {
                try {
                    keys = session.readAll();
                    // found is set before hasKeys; if readAll returns null, containsBytes fails on
                    // the null list first.
                    found = containsBytes(keys, key);
                    hasKeys = keys != null;
                } catch (ProtocolException exc) {
                    String expectedMessage = decryptString(296, 42, '\u7793').intern();
                    if (expectedMessage.equals(invokeNamedGetter(ProtocolException.class, exc))) {
                        throw new IdpSecureStorageException(3220, exc,
                                decryptString(338, 25, '\u21b6').intern());
                    }
                    throw new IdpSecureStorageException(3217, exc,
                            (String) invokeNamedGetter(ProtocolException.class, exc));
                }
            } catch (Throwable failure) {
                if (keys != null) {
                    keys.clear();
                    state = lastState;
                    int low = state & 5;
                    next = low - ~-(-(state ^ 5 | low)) - 1;
                    sequence = next % 128;
                    int parity = next % 2;
                }
                throw failure;
            }
            if (hasKeys) {
                int step = lastState + 83 - 1;
                // ((step | -1) << 1) is -2, and -2 - ~step = step - 1, so next = lastState + 81.
                next = ((step | 0xffffffff) << 1) - ~step;
                sequence = next % 128;
                if (next % 2 != 0) {
                    keys.clear();
                    int broken = 43 / 0;
                } else {
                    keys.clear();
                }
            }
            int step = lastState + 58;
            // Same identity as above: next = lastState + 57.
            next = ((step | 0xffffffff) << 1) - ~step;
            sequence = next % 128;
            if (next % 2 == 0) {
                return found;
            }
            throw null;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw null;
    }

    /**
     * Returns LogWriter.readEntries for storeName over the current session.
     */
    public List<byte[]> listEntries() throws ProtocolException {
        int state = lastState;
        int exclusive = state ^ 0x3b;
        int next = ((state & 0x3b | exclusive) << 1) - ~-exclusive - 1;
        sequence = next % 128;
        boolean evenStep = next % 2 == 0;
        String name = storeName;
        List<byte[]> result;
        if (evenStep) {
            result = LogWriter.readEntries(name, session);
        } else {
            result = LogWriter.readEntries(name, session);
            int broken = 79 / 0;
        }
        return result;
    }

    /**
     * Replaces the source that the next initialize() builds into the wrapper; open() installs its
     * default only while this is still null.
     */
    public void setCallback(ByteSource source) {
        int state = sequence;
        int next = ((state | 0x13) << 1) - (state ^ 0x13);
        lastState = next % 128;
        boolean evenStep = next % 2 == 0;
        callback = source;
        if (evenStep) {
            int broken = 14 / 0;
        }
    }

    /**
     * Returns the live session object, not a copy.
     */
    public SecureChannel getSession() {
        int state = sequence;
        int exclusive = state & ~0xb | ~state & 0xb;
        int carry = (state & 0xb) << 1;
        int next = ((exclusive | carry) << 1) - (carry ^ exclusive);
        int reduced = next % 128;
        lastState = reduced;
        SecureChannel c;
        if (next % 2 != 0) {
            c = session;
        } else {
            c = session;
            int broken = 43 / 0;
        }
        next = ((reduced ^ 0x3f | reduced & 0x3f) << 1) - (~reduced & 0x3f | reduced & ~0x3f);
        sequence = next % 128;
        int parity = next % 2;
        return c;
    }

    /**
     * Calls session.write(key) directly, without the presence test that d() does first.
     */
    public void delete2(byte[] key) throws IdpSecureStorageException {
        int state = sequence;
        int exclusive = state & ~0x43 | ~state & 0x43;
        int carry = (state & 0x43) << 1;
        int next = ((exclusive | carry) << 1) - (carry ^ exclusive);
        lastState = next % 128;
        if (next % 2 != 0) {
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(decryptString(0, 17, '\0').intern());
            }
            ArrayCodec.requireNonNullAll(new Object[]{});
            try {
                session.write(key);
            } catch (ProtocolException exc) {
                throw new IdpSecureStorageException(3217, exc,
                        (String) invokeNamedGetter(ProtocolException.class, exc));
            }
            state = lastState;
            exclusive = state ^ 0x73;
            int doubled = (state & 0x73 | exclusive) << 1;
            int negated = -exclusive;
            next = (doubled ^ negated) + ((doubled & negated) << 1);
            int reduced = next % 128;
            sequence = reduced;
            int parity = next % 2;
            int left = (reduced | 9) << 1;
            int right = -(reduced ^ 9);
            next = ((left | right) << 1) - (right ^ left);
            lastState = next % 128;
            if (next % 2 == 0) {
                int broken = 85 / 0;
            }
            return;
        }
        PasswordVault.getDataHolder().isDebuggerAttached();
        throw null;
    }

    /**
     * Collects a fingerprint from fingerprintSource and turns DeviceFingerprintException into
     * FingerprintException, keeping its subcode. Neither parameter is read, so both calls made by
     * open's default source behave the same.
     */
    public byte[] computeFingerprint(boolean canThrow, int flags) {
        byte[] computed;
        try {
            com.welrotec.idp.mobile.core.devicefingerprint.a source = fingerprintSource;
            computed = new DeviceFingerprintCollector(source).getFingerprint();
        } catch (DeviceFingerprintException exc) {
            int code = exc.getSubcode();
            String message = (String) invokeNamedGetter(DeviceFingerprintException.class, exc);
            throw new FingerprintException(code, message, exc);
        }
        int state = sequence;
        int low = state & 5;
        int high = state ^ 5 | low;
        int next = (low & high) + (high | low);
        lastState = next % 128;
        if (next % 2 != 0) {
            return computed;
        }
        throw null;
    }

    /**
     * Makes sure a callback exists, then runs initialize(), which may throw any of the three
     * declared exception types.
     */
    @Override
    public void open() throws PasswordManagerException, DeviceFingerprintException,
            IdpSecureStorageException {
        int state = lastState;
        int left = (state ^ 0x27 | state & 0x27) << 1;
        int right = -(~state & 0x27 | state & ~0x27);
        int next = (left & right) + (right | left);
        sequence = next % 128;
        int parity = next % 2;
        if (callback == null) {
            setCallback(new ByteSource() {
                // Counters owned by the anonymous class and separate from the outer sequence and
                // lastState.
                private static int stateA = 0;
                private static int stateB = 1;

                @Override
                public byte[] getBytes() {
                    int current = stateA;
                    int exclusive = current ^ 0x69;
                    int doubled = (current & 0x69 | exclusive) << 1;
                    int negated = -exclusive;
                    int step = ((doubled | negated) << 1) - (doubled ^ negated);
                    stateB = step % 128;
                    byte[] result = step % 2 == 0
                            ? SecureStorage.this.computeFingerprint(true, 1)
                            : SecureStorage.this.computeFingerprint(false, 0);
                    int previous = stateB;
                    step = (previous & 0x73) + (previous | 0x73);
                    stateA = step % 128;
                    if (step % 2 == 0) {
                        return result;
                    }
                    throw null;
                }
            });
            state = sequence;
            next = (state & 0x59) + (state | 0x59);
            lastState = next % 128;
            parity = next % 2;
        }
        // Runs on every open() call, so each call loads the secret again and builds and attaches a
        // fresh wrapper.
        initialize();
        state = sequence;
        int step = (state ^ 0x5e) + ((state & 0x5e) << 1);
        next = ~step + ((step & ~0) << 1);
        lastState = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Hands bytes to LogWriter.encrypt with the session and returns its output.
     */
    public byte[] encrypt(byte[] bytes) throws ProtocolException {
        int state = lastState;
        int shared = state & 0x5b;
        int other = -(-(state ^ 0x5b | shared));
        // Equal to state + 0x5b.
        int next = ((shared | other) << 1) - (other ^ shared);
        sequence = next % 128;
        int parity = next % 2;
        byte[] encrypted = LogWriter.encrypt(session, bytes);
        state = sequence;
        shared = state & 0xd;
        int exclusive = (state | 0xd) & ~shared;
        int doubled = shared << 1;
        next = (exclusive & doubled) + (exclusive | doubled);
        lastState = next % 128;
        if (next % 2 != 0) {
            return encrypted;
        }
        int broken = 93 / 0;
        return encrypted;
    }

    /**
     * Asks LogWriter.contains whether the session holds bytes.
     */
    public boolean containsEntry(byte[] bytes) throws ProtocolException {
        int state = lastState;
        int combined = state | 0x5d;
        int doubled = combined << 1;
        int negated = -(~(state & 0x5d) & combined);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        sequence = next % 128;
        int parity = next % 2;
        boolean result = LogWriter.contains(session, bytes);
        int step = lastState + 91 - 1;
        // ~step + 2*step = step - 1, so next = lastState + 89.
        next = ~step + ((step & ~0) << 1);
        sequence = next % 128;
        parity = next % 2;
        return result;
    }

    /**
     * Synchronized so that concurrent notifications reset the session one at a time. Arguments
     * that are not a matching String are ignored.
     */
    @Override
    public synchronized void update(Observable o, Object arg) {
        int step = sequence + 71;
        lastState = step % 128;
        int parity = step % 2;
        if (arg instanceof String
                && ((String) arg).equals(decryptString(282, 14, '\uaf8f').intern())) {
            step = lastState + 121;
            sequence = step % 128;
            parity = step % 2;
            try {
                session.reset();
            } catch (ProtocolException exc) {
                // A failed reset is ignored here.
            }
        }
    }

    /**
     * Passes storeName, the session and bytes to LogWriter.decrypt and returns its result.
     */
    public byte[] decrypt(byte[] bytes) throws ProtocolException {
        int state = lastState;
        int exclusive = state & ~0x65 | ~state & 0x65;
        int carry = (state & 0x65) << 1;
        int next = ((exclusive | carry) << 1) - (carry ^ exclusive);
        sequence = next % 128;
        byte[] result;
        if (next % 2 != 0) {
            result = LogWriter.decrypt(storeName, session, bytes);
            int broken = 26 / 0;
        } else {
            result = LogWriter.decrypt(storeName, session, bytes);
        }
        state = lastState;
        next = (state ^ 0x67) - ~((state & 0x67) << 1) - 1;
        sequence = next % 128;
        if (next % 2 == 0) {
            return result;
        }
        throw null;
    }

    private static void initByteTable() {
        byteTable = new byte[]{};
        // seedValue is set here but is not read anywhere else in this class.
        seedValue = 123;
    }

    /**
     * Builds a byte string of lengthSeed*3 + 10 bytes. The first byte is 103 - offset*4, and each
     * later byte is the previous one plus table[index] - 7, with index starting at indexSeed*4 +
     * 4. With all seeds 0 this gives 10 bytes, a first byte of 103, and table reads from index 4.
     */
    private static String lookupName(int offset, byte lengthSeed, byte indexSeed) {
        int length = lengthSeed * 3 + 10;
        int index = indexSeed * 4 + 4;
        int value = 103 - offset * 4;
        byte[] table = byteTable;
        byte[] name = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = last + value - 7;
            position = 0;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            name[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor turns each byte into a char with a zero high byte.
                return new String(name, 0);
            }
            position++;
            value = value + table[index] - 7;
            index++;
        }
    }

    static void initCharTable() {
        // decryptString reads both values on every call, so they must be set before the first one.
        longKey = -3005505208414188984L;
        charKey = new char[]{};
    }

    // Calls the no-argument method whose name lookupName decodes and rethrows the cause of a failed call.
    private static Object invokeNamedGetter(Class<?> type, Object target) {
        try {
            byte zero = (byte) 0;
            // All-zero seeds give lookupName a 10-character name. Method.invoke wraps anything the
            // getter throws in InvocationTargetException, whose cause is the getter's own
            // exception.
            return type.getMethod(lookupName(zero, zero, zero), (Class<?>[]) null)
                    .invoke(target, (Object[]) null);
        } catch (Throwable failure) {
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw SecureStorage.<RuntimeException>rethrow(cause);
            }
            // Failures without a cause, such as a missing method, are rethrown as they are.
            throw SecureStorage.<RuntimeException>rethrow(failure);
        }
    }

    // Throws the given throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked throwable passes as RuntimeException. Callers
        // write throw rethrow(...) so the compiler treats the call as ending the method.
        throw (T) thrown;
    }
}
