package util.a.y.vault;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import util.codec.ArrayCodec;
import util.codec.SecretBytes;
import util.secure.KeyEntry;
import util.loader.ResourceLoader;
import util.loader.ChannelType;
import util.loader.ChannelOption;
import util.loader.PacketBuilder;
import util.loader.ProtocolException;
import util.loader.SecureChannel;
import util.sdk.secure.error.VaultLockedException;
import util.a.y.session.PasswordVault;

public class SecretVault {
    // Byte table read by decodeName; nameSeed is set but never read
    private static byte[] nameTable = null;
    private static int nameSeed;
    // Running counters whose parity decides which branch a method takes
    private static int counterA;
    private static int counterB;
    private static char[] charTable;
    private static int charOffset;
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;

    static {
        initNameTable();
        counterA = 0;
        counterB = 1;
        charTable = new char[]{};
        charOffset = 93;
        decodeFromBytes = true;
        decodeFromChars = true;
    }

    private static String decodeString(int shift, int[] codes, String chars, String bytes) {
        counterA = (counterB + 31) % 128;
        int index = 0;
        byte[] byteCodes;
        try {
            byteCodes = bytes != null ? bytes.getBytes("") : null;
        } catch (UnsupportedEncodingException failure) {
            throw sneakyThrow(failure);
        }
        char[] charCodes = null;
        if (chars != null) {
            int next = counterA + 11;
            counterB = next % 128;
            if (next % 2 == 0) {
                chars.toCharArray();
                throw new NullPointerException();
            }
            charCodes = chars.toCharArray();
        }
        char[] table = charTable;
        int offset = charOffset;
        if (decodeFromBytes) {
            int length = byteCodes.length;
            char[] out = new char[length];
            for (; index < length; index++) {
                out[index] = (char) (table[byteCodes[length - 1 - index] + shift] - offset);
            }
            return new String(out);
        }
        if (decodeFromChars) {
            int next = counterB + 89;
            counterA = next % 128;
            int length = charCodes.length;
            char[] out = new char[length];
            while (index < length) {
                int current = counterA;
                counterB = (current + 1) % 128;
                out[index] = (char) (table[charCodes[length - 1 - index] - shift] - offset);
                index++;
                counterB = (current + 45) % 128;
            }
            return new String(out);
        }
        int length = codes.length;
        char[] out = new char[length];
        while (index < length) {
            int next = counterB + 73;
            counterA = next % 128;
            if (next % 2 == 0) {
                out[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
                index++;
                continue;
            }
            out[index] = (char) (table[codes[length - 1 << index] - shift] - offset);
            index += 124;
        }
        return new String(out);
    }

    public SecretBytes unlock(SecureChannel channel, byte[] key) throws PasswordManagerException {
        int next = counterA + 61;
        counterB = next % 128;
        if (next % 2 == 0) {
            PasswordVault.getDataHolder().isDebuggerAttached();
            throw new NullPointerException();
        }
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new VaultLockedException(decodeString(127, null, null, "").intern(), new Object[0]);
        }
        byte[] secret = null;
        SecretBytes result;
        try {
            secret = channel.transform(key);
            if (secret == null) {
                int step = counterA + 91;
                counterB = step % 128;
                boolean matches;
                if (step % 2 == 0) {
                    matches = Arrays.equals(key, decodeString(20, null, null, "").intern().getBytes());
                } else {
                    matches = Arrays.equals(key, decodeString(127, null, null, "").intern().getBytes());
                }
                if (matches) {
                    secret = channel.transform(decodeString(127, null, null, "").intern().getBytes());
                    if (secret != null) {
                        counterB = (counterA + 29) % 128;
                        channel.setKeys(decodeString(127, null, null, "").intern().getBytes(), secret);
                        channel.write(decodeString(127, null, null, "").intern().getBytes());
                        counterB = (counterA + 119) % 128;
                    }
                }
            }
            result = new SecretBytes(secret, false);
        } catch (ProtocolException error) {
            throw toPasswordManagerException(error);
        } finally {
            ArrayCodec.scrambleBytes(secret);
        }
        counterB = (counterA + 115) % 128;
        return result;
    }

    public void reset(SecureChannel channel) throws PasswordManagerException {
        counterB = (counterA + 81) % 128;
        try {
            channel.reset();
        } catch (ProtocolException error) {
            throw toPasswordManagerException(error);
        }
        counterA = (counterB + 87) % 128;
        counterB = (counterA + 87) % 128;
    }

    public void write(SecureChannel channel, byte[] key, KeyEntry entry) throws PasswordManagerException {
        counterB = (counterA + 23) % 128;
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new VaultLockedException(decodeString(127, null, null, "").intern(), new Object[0]);
        }
        byte[] secret = null;
        try {
            secret = entry.getData();
            channel.setKeys(key, secret);
        } catch (ProtocolException error) {
            throw toPasswordManagerException(error);
        } finally {
            ArrayCodec.scrambleBytes(secret);
        }
        counterA = (counterB + 37) % 128;
        counterB = (counterA + 69) % 128;
    }

    public boolean check(SecureChannel channel) throws PasswordManagerException {
        counterA = (counterB + 37) % 128;
        boolean ready;
        try {
            ready = channel.isReady();
        } catch (ProtocolException error) {
            throw toPasswordManagerException(error);
        }
        int next = counterA + 95;
        counterB = next % 128;
        if (next % 2 != 0) {
            return ready;
        }
        throw new NullPointerException();
    }

    public void replace(SecureChannel channel, KeyEntry oldEntry, KeyEntry newEntry) throws PasswordManagerException {
        int next = counterA + 109;
        counterB = next % 128;
        if (next % 2 == 0) {
            PasswordVault.getDataHolder().isDebuggerAttached();
            throw new NullPointerException();
        }
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new VaultLockedException(decodeString(127, null, null, "").intern(), new Object[0]);
        }
        byte[] oldSecret = null;
        byte[] newSecret = null;
        try {
            oldSecret = oldEntry.getData();
            newSecret = newEntry.getData();
            channel.verify(oldSecret, newSecret);
        } catch (ProtocolException error) {
            String expectedMessage = decodeString(127, null, null, "").intern();
            if (expectedMessage.equals(describe(error))) {
                throw new PasswordManagerException(3205, decodeString(127, null, null, "").intern());
            }
            throw toPasswordManagerException(error);
        } finally {
            ArrayCodec.scrambleBytes(oldSecret);
            ArrayCodec.scrambleBytes(newSecret);
        }
        counterA = (counterB + 31) % 128;
        int step = counterA + 73;
        counterB = step % 128;
        if (step % 2 != 0) {
            return;
        }
        throw new NullPointerException();
    }

    public void open(SecureChannel channel) throws PasswordManagerException {
        counterA = (counterB + 19) % 128;
        try {
            channel.start();
        } catch (ProtocolException error) {
            throw toPasswordManagerException(error);
        }
        counterB = (counterA + 13) % 128;
        counterA = (counterB + 23) % 128;
    }

    public SecureChannel connect(String s) throws PasswordManagerException {
        int next = counterA + 49;
        counterB = next % 128;
        try {
            if (next % 2 != 0) {
                return ResourceLoader.open(ChannelType.DEFAULT, s);
            }
            ResourceLoader.open(ChannelType.DEFAULT, s);
        } catch (ProtocolException error) {
            throw toPasswordManagerException(error);
        }
        throw new NullPointerException();
    }

    public void validate(SecureChannel channel, KeyEntry entry) throws PasswordManagerException {
        int next = counterB + 31;
        counterA = next % 128;
        if (next % 2 != 0) {
            PasswordVault.getDataHolder().isDebuggerAttached();
            throw new ArithmeticException("/ by zero");
        }
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new VaultLockedException(decodeString(127, null, null, "").intern(), new Object[0]);
        }
        byte[] secret = null;
        try {
            secret = entry.getData();
            if (!channel.isReady()) {
                int step = counterA + 79;
                counterB = step % 128;
                if (step % 2 == 0) {
                    channel.attach(PacketBuilder.create(secret).withPart(ChannelOption.SECRET).build());
                    throw new ArithmeticException("/ by zero");
                } else {
                    channel.attach(PacketBuilder.create(secret).withPart(ChannelOption.SECRET).build());
                }
                counterB = (counterA + 21) % 128;
            }
        } catch (ProtocolException error) {
            String expectedMessage = decodeString(127, null, null, "").intern();
            if (expectedMessage.equals(describe(error))) {
                throw new PasswordManagerException(3205, decodeString(127, null, null, "").intern());
            }
            if (3237 == error.getCode()) {
                throw new PasswordManagerException(3237, (String) describe(error));
            }
            if (3238 == error.getCode()) {
                throw new PasswordManagerException(3238, (String) describe(error));
            }
            String knownMessage = decodeString(127, null, null, "").intern();
            if (!knownMessage.equals(describe(error))) {
                counterA = (counterB + 89) % 128;
                String otherMessage = decodeString(127, null, null, "").intern();
                if (!otherMessage.equals(describe(error))) {
                    throw new PasswordManagerException(3213, (String) describe(error));
                }
            }
            throw new PasswordManagerException(3215, (String) describe(error));
        } finally {
            ArrayCodec.scrambleBytes(secret);
        }
        counterA = (counterB + 17) % 128;
        int step = counterB + 73;
        counterA = step % 128;
        if (step % 2 == 0) {
            return;
        }
        throw new NullPointerException();
    }

    // Maps a channel error code to the matching password manager error
    private static PasswordManagerException toPasswordManagerException(ProtocolException error) {
        if (3237 != error.getCode()) {
            if (3238 == error.getCode()) {
                return new PasswordManagerException(3238, (String) describe(error));
            }
            return new PasswordManagerException(3213, (String) describe(error));
        }
        return new PasswordManagerException(3237, (String) describe(error));
    }

    // Reads the error's message through a reflectively looked-up accessor
    private static Object describe(ProtocolException error) {
        try {
            return ProtocolException.class
                    .getMethod(decodeName(0, (short) 0, -1), (Class<?>[]) null)
                    .invoke(error, (Object[]) null);
        } catch (Throwable failure) {
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(failure);
        }
    }

    private static void initNameTable() {
        nameTable = new byte[]{};
        nameSeed = 104;
    }

    private static String decodeName(int lengthIndex, short start, int position) {
        int value = 103 - start * 2;
        int length = 10 - lengthIndex * 4;
        byte[] table = nameTable;
        int cursor = position + 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int index = 0;
        if (table == null) {
            value = cursor + -last - 7;
        }
        while (true) {
            out[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == last) {
                return new String(out, 0);
            }
            cursor++;
            byte step = table[cursor];
            index = nextIndex;
            value = value + -step - 7;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
