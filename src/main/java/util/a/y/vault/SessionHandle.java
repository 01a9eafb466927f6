/*
 * Manages one entry in a secret vault: it creates or reloads the entry, tracks how often it has
 * been opened, and reads back a random secret stored in it. The first constructor makes a new
 * alias and unlocks the entry with a supplied or built-in key. It then stores 128 random bytes
 * under a fixed name, locks the entry again unless asked not to, and records alias, label and flag
 * in the preference store. The second constructor rebuilds a handle from those records. Calls to
 * acquire and release must be paired, because only the release that drops the count from one locks
 * the entry.
 */
package util.a.y.vault;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import util.loader.SecureChannel;
import util.a.y.session.KeyException;
import util.crypto8.SecureRandomHelper;
import util.CipherState.ArrayMixer;
import util.secure.Buffer2;
import util.secure.KeyEntry;
import util.codec.DecodedString;
import util.codec.SecretBytes;

public final class SessionHandle {

    private static long deviceId;
    private static int keyType;
    private static char separator;
    private final PreferenceStore store;
    private final SecretVault keyStore;
    private final String alias;
    private String label;
    /**
     * True when the creator supplied its own key; it is saved with the label and returned by
     * isTemporary.
     */
    private boolean ownsBuffer;
    private final static byte[] seed;
    private SecureChannel channel;
    /**
     * Number of acquire calls not yet released; zero means this handle has not opened the entry
     * itself.
     */
    private int holdCount = 0;

    static {
        // Must run before seed is built, because xorDecode reads the three static values it sets.
        initKeys();
        seed = xorDecode("", (char) 0x00000000, "", 1086912257, "").intern().getBytes();
    }

    SessionHandle(PreferenceStore prefs, SecretVault store, String label, Buffer2 storeKey, boolean startOpen) throws PasswordManagerException, KeyException {
        this.store = prefs;
        keyStore = store;
        this.alias = prefs.newUuid();
        this.label = label;
        channel = keyStore.connect(this.alias);
        ownsBuffer = storeKey != null;

        boolean hasBuffer = storeKey != null;
        byte[] key = null;
        if (!hasBuffer) {
            key = util.chars.CharConversion.fromString(xorDecode("", (char) 0x00000000, "", 0, "").intern());
            storeKey = new DecodedString(key, true);
        }

        try {
            // Here store is the SecretVault parameter, not the preference field, so this unlocks
            // the new entry with the key bytes.
            store.unlock(channel, storeKey.getData());

            SecretBytes seedBytes = null;
            try {
                SecureRandomHelper generator = new SecureRandomHelper();
                byte[] s = generator.fillBytes(128);
                seedBytes = new SecretBytes(s, true);
                // Writes the random bytes under the fixed seed name; openCipher later reads them
                // back through the same name.
                store.write(channel, seed, seedBytes);
            } finally {
                if (seedBytes != null)
                    seedBytes.clear();
            }

        } finally {
            // Only a key built here is wiped; a key the caller passed in is left for the caller to
            // clear.
            if (!hasBuffer)
                storeKey.clear();
        }

        // Lock again unless the caller wants it left open
        if (!startOpen)
            keyStore.reset(channel);

        // Runs after the store steps, so a failed unlock or write leaves nothing recorded in the
        // preferences.
        register();
    }

    /**
     * Reloads a handle saved by register, with the alias as the preference key; it does not
     * register again, and holdCount starts at zero.
     */
    SessionHandle(PreferenceStore storage, SecretVault keys, String key) throws PasswordManagerException {
        this.store = storage;
        keyStore = keys;
        this.alias = key;
        label = storage.getStringOrNull(key);
        ownsBuffer = storage.getFlag(key);
        channel = keys.connect(key);
    }

    private void register() {
        this.store.put(this.alias, this.label, this.ownsBuffer);
    }

    String getAlias() {
        return this.alias;
    }


    /**
     * Checks whether the vault entry of this handle is currently unlocked.
     */
    synchronized boolean isOpen() throws PasswordManagerException {
        return keyStore.check(channel);
    }


    // Decodes an obfuscated string constant.
    private static String xorDecode(String input, char firstMask, String keyChars, int keyOffset,
                                    String stateChars) {
        char[] state;
        if (null == stateChars) {
            state = null;
        } else {
            state = stateChars.toCharArray();
        }

        char[] keySource;
        if (null == keyChars) {
            keySource = null;
        } else {
            keySource = keyChars.toCharArray();
        }

        char[] source;
        if (null == input) {
            source = null;
        } else {
            source = input.toCharArray();
        }

        // Works on copies, so the mask and offset below change neither caller array.
        char[] stateCopy = (char[]) state.clone();
        char[] keyCopy = (char[]) keySource.clone();

        stateCopy[0] ^= firstMask;
        keyCopy[2] += keyOffset;

        char[] out = new char[source.length];
        for (int i = 0; i < out.length; i = i + 1) {

            ArrayMixer.mix(stateCopy, keyCopy, i);
            // The state index cycles 3, 0, 1, 2 as i runs 0 to 3, so each output char mixes its
            // input char, one state char and the three static values.
            out[i] = (char) (source[i] ^ stateCopy[((i + 3) % 4)] ^ deviceId ^ keyType ^ separator);
        }

        return new String(out);
    }

    boolean isTemporary() {
        return ownsBuffer;
    }

    SecretBytes openCipher() throws PasswordManagerException {
        return keyStore.unlock(channel, seed);

    }

    String getLabel() {
        return label;
    }

    synchronized void acquire(KeyEntry entry) throws PasswordManagerException {
        // The entry is already open, whether through this handle or the startOpen constructor, so
        // only the count grows, for example from 0 to 1.
        if (isOpen()) {
            holdCount++;
            return;
        }

        boolean atBuffer = entry == null;
        if (atBuffer) {
            byte[] key = util.chars.CharConversion.fromString(xorDecode("", (char) 0x00000000, "", 0, "").intern());
            entry = new DecodedString(key, true);
        }

        try {
            keyStore.unlock(channel, entry.getData());
            holdCount = 1;
        } finally {
            if (atBuffer && (entry != null))
                entry.clear();
        }
    }

    synchronized void release() throws PasswordManagerException {
        // A count of 3 becomes 2 without locking; only the call that finds 1 locks the entry, and
        // a count of 0 is left unchanged.
        if (holdCount > 1) {
            holdCount--;
        } else if (holdCount == 1) {
            if (isOpen()) {
                keyStore.reset(channel);
            }

            holdCount--;
        }
    }

    static void initKeys() {
        separator = '\0';
        keyType = 0;
        deviceId = 2002545128606686770L;
    }
}
