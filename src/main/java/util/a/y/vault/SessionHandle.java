package util.a.y.vault;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import util.loader.SecureChannel;
import util.a.y.session.KeyException;
import util.crypto8.SecureRandomHelper;
import util.mixer.ArrayMixer;
import util.secret.Buffer2;
import util.secret.KeyEntry;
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
    private boolean ownsBuffer;
    private final static byte[] seed;
    private SecureChannel channel;
    private int holdCount = 0;

    static {
        initKeys();
        seed = xorDecode("", (char) 0x00000000, "", 1086912257, "").intern().getBytes();
    }

    SessionHandle(PreferenceStore prefs, SecretVault store, String label, Buffer2 storeKey, boolean startOpen) throws PasswordManagerException, KeyException {
        this.store = prefs;
        keyStore = store;
        this.alias = prefs.createAlias();
        this.label = label;
        channel = keyStore.getChannel(this.alias);
        ownsBuffer = storeKey != null;

        boolean hasBuffer = storeKey != null;
        char[] key = null;
        if (!hasBuffer) {
            key = util.chars.CharConversion.fromString(xorDecode("", (char) 0x00000000, "", 0, "").intern());
            storeKey = new DecodedString(key, true);
        }

        try {
            store.unlock(channel, storeKey);

            SecretBytes seedBytes = null;
            try {
                SecureRandomHelper generator = new SecureRandomHelper();
                byte[] s = generator.generate(128);
                seedBytes = new SecretBytes(s, true);
                store.storeSecret(channel, seed, seedBytes);
            } finally {
                if (seedBytes != null)
                    seedBytes.wipe();
            }

        } finally {
            if (!hasBuffer)
                storeKey.wipe();
        }

        // Lock again unless the caller wants it left open
        if (!startOpen)
            keyStore.lock(channel);

        register();
    }

    SessionHandle(PreferenceStore storage, SecretVault keys, String key) throws PasswordManagerException {
        this.store = storage;
        keyStore = keys;
        this.alias = key;
        label = storage.getLabel(key);
        ownsBuffer = storage.isTemporary(key);
        channel = keys.getChannel(key);
    }

    private void register() {
        this.store.saveEntry(this.alias, this.label, this.ownsBuffer);
    }

    String getAlias() {
        return this.alias;
    }


    /**
     * Checks whether the vault entry of this handle is currently unlocked.
     */
    synchronized boolean isOpen() throws PasswordManagerException {
        return keyStore.isUnlocked(channel);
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

        char[] stateCopy = (char[]) state.clone();
        char[] keyCopy = (char[]) keySource.clone();

        stateCopy[0] ^= firstMask;
        keyCopy[2] += keyOffset;

        char[] out = new char[source.length];
        for (int i = 0; i < out.length; i = i + 1) {

            ArrayMixer.mix(stateCopy, keyCopy, i);
            out[i] = (char) (source[i] ^ stateCopy[((i + 3) % 4)] ^ deviceId ^ keyType ^ separator);
        }

        return new String(out);
    }

    boolean isTemporary() {
        return ownsBuffer;
    }

    SecretBytes openCipher() throws PasswordManagerException {
        return keyStore.loadSecret(channel, seed);

    }

    String getLabel() {
        return label;
    }

    synchronized void acquire(KeyEntry entry) throws PasswordManagerException {
        if (isOpen()) {
            holdCount++;
            return;
        }

        boolean atBuffer = entry == null;
        if (atBuffer) {
            char[] key = util.chars.CharConversion.fromString(xorDecode("", (char) 0x00000000, "", 0, "").intern());
            entry = new DecodedString(key, true);
        }

        try {
            keyStore.unlock(channel, entry);
            holdCount = 1;
        } finally {
            if (atBuffer && (entry != null))
                entry.wipe();
        }
    }

    synchronized void release() throws PasswordManagerException {
        if (holdCount > 1) {
            holdCount--;
        } else if (holdCount == 1) {
            if (isOpen()) {
                keyStore.lock(channel);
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
