package util.a.y.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.activation.ActivationToken;
import util.CipherState.ArrayMixer;
import util.CipherState.CharCodec;
import util.codec.ArrayCodec;
import util.codec.DebuggerDetector;
import util.codec.LicenseCheck;
import util.codec.TextDecoder;
import util.crypto.CryptoProvider;
import util.crypto3.CipherUtil;
import util.crypto3.BufferedCipher;
import util.crypto8.SecureRandomHelper;
import util.http.HttpConnection;
import util.root.RootDetector;
import util.loader.ProtocolException;
import util.loader.ResourceLoader;
import util.loader.SdkManager;
import util.security.store.CodedException;
import util.security.store.NameValue;
import util.security.store.ObjectList;
import util.security.store.PageIndex;
import util.security.store.SecureStore;
import util.a.y.vault.PasswordManagerAdapter;
import util.a.y.vault.PasswordStore;
import util.a.y.vault.StoreMarker;
import util.bytes.ByteSink;
import util.stream.OutputStreamLike;

/**
 * Provides the entry point to the SDK implementation.
 *
 * This is a singleton.
 */
public class PasswordVault extends com.welrotec.idp.mobile.core.IdpProvider {

    /**
     * Substitution table of the text decoder.
     */
    private static char[] cipherTable;

    /**
     * Width of the substitution table.
     */
    private static char cipherWidth;

    /**
     * Table of the method name decoder.
     */
    private static byte[] nameTable = null;

    static {
        initNameTable();
        initCipherTable();
    }

    /**
     * The instance.
     */
    private static PasswordVault instance = null;

    private static boolean allowed = true;

    private static DebuggerDetector dataHolder = new DebuggerDetector();

    private static LicenseCheck exitGuard = new LicenseCheck();

    private static Handler handler = null;

    private static Runnable pollTask = null;

    private static HandlerThread pollThread = null;

    /**
     * Storage of the providers.
     */
    private Map<String, com.welrotec.idp.mobile.core.TokenSource> providers = new HashMap<>();

    /**
     * The storage object.
     */
    private ActivationToken storage = new ActivationToken();

    /**
     * The root manager module.
     */
    private com.welrotec.idp.mobile.core.root.a rootChecker = new RootDetector();

    /**
     * The password manager module.
     */
    private PasswordManagerAdapter passwordEntry = null;

    /**
     * The password store.
     */
    private PasswordStore passwordStore = null;

    /**
     * The crypto provider module.
     */
    private CryptoProvider cache = null;

    /**
     * Initializes the instance.
     * @param isOnline the flag returned by {@link #isAllowed()}
     * @param data the data for the storage object
     * @param providers the initial set of providers
     * @return the instance
     */
    public static synchronized PasswordVault initialize(boolean isOnline, byte[] data, com.welrotec.idp.mobile.core.TokenSource... providers) {
        if (instance != null) {
            throw new IllegalStateException(decodeText("", (byte) 39, 80).intern());
        }
        allowed = isOnline;
        instance = new PasswordVault();
        instance.storage.parse(data);
        if (providers != null) {
            for (com.welrotec.idp.mobile.core.TokenSource provider : providers) {
                if (instance.providers.containsKey(provider.getLabel())) {
                    throw new IllegalStateException(decodeText("", (byte) 3, 25).intern());
                }
                instance.providers.put(provider.getLabel(), provider);
            }
        }
        try {
            SdkManager.init(com.welrotec.idp.mobile.core.NativeLoader.getContext());

            ResourceLoader.release(new ByteSink() {

                /**
                 * Table of the method name decoder.
                 */
                private final byte[] sinkNameTable = new byte[]{};

                @Override
                public void write(byte[] a) throws ProtocolException {
                    if (a != null) {
                        if (a.length != 0) {
                            byte[] b;
                            try {
                                b = new SecureRandomHelper().fillBytes(a.length);
                                for (int i = 0; i < a.length; i++) {
                                    a[i] = b[i];
                                }
                            } catch (KeyException pe) {
                                String message;
                                try {
                                    message = (String) KeyException.class
                                            .getMethod(decodeName((byte) 0, (byte) 0, (byte) 0)).invoke(pe);
                                } catch (Throwable t) {
                                    throw rethrow(t.getCause() != null ? t.getCause() : t);
                                }
                                throw new ProtocolException(message, pe.getSubcode());
                            }
                        }
                    }
                }

                private String decodeName(byte valueKey, byte lengthKey, byte indexKey) {
                    int index = 3 - indexKey * 4;
                    int value = 103 - valueKey * 2;
                    byte[] table = sinkNameTable;
                    int length = 10 - lengthKey * 3;
                    byte[] output = new byte[length];
                    int position = 0;
                    if (table == null) {
                        value = value - index - 7;
                    }
                    while (true) {
                        output[position] = (byte) value;
                        if (++position == length) {
                            return new String(output, 0);
                        }
                        index++;
                        value = value - table[index] - 7;
                    }
                }
            });
        } catch (ProtocolException pe) {
            String message;
            try {
                message = (String) ProtocolException.class
                        .getMethod(decodeMethodName((short) 0, (byte) 0, 0)).invoke(pe);
            } catch (Throwable t) {
                throw rethrow(t.getCause() != null ? t.getCause() : t);
            }
            throw new IdpRuntimeException(pe, message, new Object[0]);
        }

        if (exitGuard.isLicensed()) {
            System.exit(0);
        }

        if (FeatureGate.hasCallback()) {
            List<Object> blackList = new ArrayList<>();
            blackList.add(RootDetector.class);
            blackList.add(BufferedCipher.class);
            blackList.add(CipherUtil.class);
            blackList.add(FeatureGate.class);
            blackList.add(com.welrotec.idp.mobile.core.IdpController.class);
            blackList.add(DebuggerDetector.class);
            blackList.add(HttpConnection.class);
            blackList.add(HttpURLConnection.class);
            byte[] table = new byte[128];
            byte[] ranking = Monitor.Registry.rank(true, table, blackList);
            if (ranking != null)
                if (ranking.length == 3)
                    if (ranking[0] >= 0)
                        if (ranking[1] >= 0)
                            if (ranking[2] >= 0)
                                if (ranking[0] != ranking[1])
                                    if (ranking[1] != ranking[2])
                                        if (ranking[0] != ranking[2]) {
                                            byte b1 = table[ranking[0]];
                                            byte b2 = table[ranking[1]];
                                            byte b3 = table[ranking[2]];
                                            if (b1 < b2)
                                                if (b1 >= 0)
                                                    if (b1 <= 100)
                                                        if (b2 >= 0)
                                                            if (b2 <= 100)
                                                                if (b3 >= 0)
                                                                    if (b3 <= 100)
                                                                        if (b3 < b1) {
                                                                            submitData(ranking, table);
                                                                        }
                                        }
            Monitor.Registry.register(new OutputStreamLike());
            if (pollThread == null) {
                String threadName = new SecureRandomHelper().randomString(32);
                pollThread = new HandlerThread(threadName);
                pollThread.start();
                Looper looper = pollThread.getLooper();
                handler = new Handler(looper);
                pollTask = new Runnable() {

                    private static final long DECODE_MASK = 0L;

                    private static final int DECODE_SALT = 0;

                    private static final char DECODE_KEY = '\ue2f2';

                    private String decode(String input, char seed, String key, int offset, String state) {
                        char[] stateChars = state != null ? state.toCharArray() : null;
                        char[] keyChars = key != null ? key.toCharArray() : null;
                        char[] inputChars = input != null ? input.toCharArray() : null;
                        char[] mixState = stateChars.clone();
                        char[] mixKey = keyChars.clone();
                        mixState[0] = (char) (seed ^ mixState[0]);
                        mixKey[2] += (char) offset;
                        int length = inputChars.length;
                        char[] output = new char[length];
                        for (int i = 0; i < length; i++) {
                            ArrayMixer.mix(mixState, mixKey, i);
                            output[i] = (char) (inputChars[i] ^ mixState[(i + 3) % 4] ^ DECODE_MASK ^ DECODE_SALT ^ DECODE_KEY);
                        }
                        return new String(output);
                    }

                    @Override
                    public void run() {
                        boolean isOnline = false;

                        SecureStore store = new SecureStore();
                        try {
                            PageIndex root = (PageIndex) store.loadEntry(com.welrotec.idp.mobile.core.NativeLoader.getContext(), 131200);
                            boolean rootOnline = (root.size & 0x04) == 0x04;
                            if (rootOnline) {
                                ObjectList<NameValue> list = root.footers;
                                for (int i = 0; i < list.size(); i++) {
                                    NameValue run = list.get(i);
                                    if (run.second.equals(decode("", '\u7045', "", -1853734644, "").intern())
                                            || run.second.equals(decode("", '\u6beb', "", -734342517, "").intern())) {
                                        byte[] blocks = new byte[3];
                                        byte[] table = new byte[128];
                                        ArrayCodec.fillViaReflection(blocks, table, true);
                                        submitData(blocks, table);
                                        handler.removeCallbacks(this);
                                        pollThread.quitSafely();
                                        isOnline = true;
                                    }
                                }
                            }
                        } catch (CodedException e) {
                            // a failed lookup is retried below
                        }

                        if (!isOnline) {
                            handler.postDelayed(pollTask, 1000L); // 1 second
                        }
                    }
                };
                handler.post(pollTask);
            }
        }

        if (FeatureGate.shouldAttach()) {
            Monitor.Registry.attach(new OutputStreamLike());
        }

        return instance;
    }

    /**
     * Submits a set of blocks.
     * @param reference the indices from a reference
     * @param keys the set of keys
     */
    private static synchronized void submitData(byte[] reference, byte[] keys) {
        if (FeatureGate.isEnabled()) {
            return;
        }
        if (instance.passwordStore == null) {
            try {
                instance.passwordStore = new PasswordStore();
            } catch (PasswordManagerException e) {
                String message;
                try {
                    message = (String) PasswordManagerException.class
                            .getMethod(decodeMethodName((short) 0, (byte) 0, 0)).invoke(e);
                } catch (Throwable t) {
                    throw rethrow(t.getCause() != null ? t.getCause() : t);
                }
                throw new IdpRuntimeException(message, new Object[]{e});
            }
        }
        instance.passwordStore.refreshSeal(reference, keys);
    }

    /**
     * Token source provider for this token.
     * @param label the provider label
     * @return the source
     */
    public synchronized com.welrotec.idp.mobile.core.TokenSource getProvider(String label) {
        return instance.providers.get(label);
    }

    /**
     * Checks if the instance has been initialized.
     * @return true if it has, false if it hasn't
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * The instance.
     * @return the instance
     */
    public static synchronized PasswordVault getInstance() {
        if (instance == null) {
            throw new IllegalStateException(decodeText("", (byte) 7, 32).intern());
        }
        return instance;
    }

    /**
     * The storage object.
     * @return the storage object
     */
    public static ActivationToken getStorage() {
        if (instance == null) {
            throw new IllegalStateException(decodeText("", (byte) 7, 32).intern());
        }
        return instance.storage;
    }

    /**
     * Gets the root checker module.
     * @return the module
     */
    @Override
    public synchronized com.welrotec.idp.mobile.core.root.a getRootManager() {
        return instance.rootChecker;
    }

    /**
     * Gets the password store.
     * @return the store
     */
    public synchronized StoreMarker getPasswordStore() {
        if (instance.passwordStore == null) {
            try {
                instance.passwordStore = new PasswordStore();
            } catch (PasswordManagerException e) {
                String message;
                try {
                    message = (String) PasswordManagerException.class
                            .getMethod(decodeMethodName((short) 0, (byte) 0, 0)).invoke(e);
                } catch (Throwable t) {
                    throw rethrow(t.getCause() != null ? t.getCause() : t);
                }
                throw new IdpRuntimeException(message, new Object[]{e});
            }
        }
        return instance.passwordStore;
    }

    /**
     * Gets the password manager module.
     * @return the password manager module
     */
    @Override
    public synchronized com.welrotec.idp.mobile.core.passwordmanager.a getPasswordManager() {
        if ((instance.passwordEntry) == null) {
            getPasswordStore();
            try {
                instance.passwordEntry = new PasswordManagerAdapter(instance.passwordStore);
            } catch (PasswordManagerException e2) {
                String message;
                try {
                    message = (String) PasswordManagerException.class
                            .getMethod(decodeMethodName((short) 0, (byte) 0, 0)).invoke(e2);
                } catch (Throwable t) {
                    throw rethrow(t.getCause() != null ? t.getCause() : t);
                }
                throw new IdpRuntimeException(message, new Object[]{e2});
            } catch (KeyException e) {
                instance.passwordEntry = new PasswordManagerAdapter(e);
            }
        }
        return instance.passwordEntry;
    }

    /**
     * Returns the cache.
     * @return the cache
     */
    @Override
    public synchronized CryptoProvider getCryptoProvider() {
        if (instance.cache == null) {
            instance.cache = new TextDecoder();
        }
        return instance.cache;
    }

    protected PasswordVault() {
    }

    /**
     * The shared data holder.
     * @return the data holder
     */
    public static DebuggerDetector getDataHolder() {
        return dataHolder;
    }

    /**
     * The flag given on initialization.
     * @return the flag
     */
    public static boolean isAllowed() {
        return allowed;
    }

    /**
     * The decoded tag.
     * @return the tag
     */
    public static String getTag() {
        return decodeText("", (byte) 46, 5).intern();
    }

    /**
     * Decodes a string pair by pair with the substitution table.
     */
    private static String decodeText(String input, byte shift, int length) {
        char[] chars = input != null ? input.toCharArray() : null;
        char[] table = cipherTable;
        char width = cipherWidth;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    output[i] = (char) (first - shift);
                    output[i + 1] = (char) (second - shift);
                    continue;
                }
                int firstRow = CharCodec.rowOf(first, width);
                int firstColumn = CharCodec.columnOf(first, width);
                int secondRow = CharCodec.rowOf(second, width);
                int secondColumn = CharCodec.columnOf(second, width);
                if (firstColumn == secondColumn) {
                    int nextFirstRow = CharCodec.shift(firstRow, width);
                    int nextSecondRow = CharCodec.shift(secondRow, width);
                    output[i] = table[CharCodec.indexOf(nextFirstRow, firstColumn, width)];
                    output[i + 1] = table[CharCodec.indexOf(nextSecondRow, secondColumn, width)];
                } else if (firstRow == secondRow) {
                    int nextFirstColumn = CharCodec.shift(firstColumn, width);
                    int nextSecondColumn = CharCodec.shift(secondColumn, width);
                    output[i] = table[CharCodec.indexOf(firstRow, nextFirstColumn, width)];
                    output[i + 1] = table[CharCodec.indexOf(secondRow, nextSecondColumn, width)];
                } else {
                    output[i] = table[CharCodec.indexOf(firstRow, secondColumn, width)];
                    output[i + 1] = table[CharCodec.indexOf(secondRow, firstColumn, width)];
                }
            }
        }
        return new String(output);
    }

    /**
     * Decodes the name of a method looked up by reflection.
     */
    private static String decodeMethodName(short lengthKey, byte indexKey, int valueKey) {
        byte[] table = nameTable;
        int length = lengthKey * 4 + 10;
        int index = 4 - indexKey * 4;
        int value = valueKey * 2 + 103;
        byte[] output = new byte[length];
        int last = length - 1;
        int position = 0;
        if (table == null) {
            int start = index;
            index++;
            value = last + start - 7;
        }
        while (true) {
            output[position] = (byte) value;
            if (position == last) {
                return new String(output, 0);
            }
            byte step = table[index];
            position++;
            index++;
            value = value + step - 7;
        }
    }

    private static void initNameTable() {
        nameTable = new byte[]{};
    }

    static void initCipherTable() {
        cipherWidth = '\u0006';
        cipherTable = new char[]{};
    }

    /**
     * Throws any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
