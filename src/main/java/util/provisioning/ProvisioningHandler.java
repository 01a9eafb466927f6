/*
 * Builds an RSA-encrypted credential for a device and later checks and unpacks a provisioning
 * token against that credential. createCredential checks its arguments, draws two random 16-byte
 * keys and passes them to buildChannel, which packs them with wrapped device data and a big-endian
 * timestamp before RSA encryption. parseResponse verifies the token's trailing 32-byte MAC with
 * the credential's backup handle, decrypts the rest with its key handle, checks the plaintext
 * header bytes and returns its fields as a ProvisioningResult; provision delegates to it. All
 * calls share the static counters cursor and seqIndex, whose parity picks several branches, and
 * temporary byte arrays are scrambled in finally blocks.
 */
package util.provisioning;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;
import util.codec.ArrayCodec;
import util.codec.DecodedString;
import util.codec.SecretBytes;
import util.codec.SecureKeyBlob;
import util.codec3.DataCodec;
import util.crypto3.CipherUtil;
import util.crypto8.CipherUtils;
import util.crypto8.CryptoProvider;
import util.crypto8.SecureRandomHelper;
import util.secure.Buffer2;
import util.secure.KeyUtil;
import util.cipher.CipherInput;
import util.a.y.error.VaultException;
import util.a.y.session.KeyException;
import util.a.y.session.PasswordVault;
import util.sdk.core.errors.FormattedException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Concrete Provisioner: overrides provision and createCredential and exposes parseResponse and
 * buildChannel as the steps behind them.
 */
public class ProvisioningHandler extends Provisioner {

    /**
     * Token data lengths parseResponse accepts; a token whose data length matches no entry is
     * rejected before any cryptography runs.
     */
    private static final int[] expectedLengths;
    /**
     * Multiplied by each character's position inside xorDecode, so equal encoded characters decode
     * differently at different positions.
     */
    private static long xorKey;
    /**
     * Encoded text read by xorDecode; each message is a start offset and length into this array.
     */
    private static char[] charTable;
    /**
     * Per-step deltas read by buildShortString, indexed from its pad value.
     */
    private static byte[] byteTable = null;
    private static int initSeed;
    /**
     * cursor and seqIndex are static, so every call on any instance advances them, and the
     * branches chosen on their parity depend on the order of earlier calls.
     */
    private static int cursor = 0;
    private static int seqIndex = 1;

    static {
        // Both tables must be filled before anything calls xorDecode, so these two calls come
        // first in the static block.
        initByteTable();
        initCharTable();
        expectedLengths = new int[]{};
        int seed = cursor;
        // (s | k) << 1 minus (s ^ k) equals s + k, so mixed is cursor + 23; with cursor at 0 this
        // gives (23 << 1) - 23 = 23, and seqIndex starts at 23.
        int mixed = ((seed ^ 0x17 | seed & 0x17) << 1) - (~seed & 0x17 | seed & ~0x17);
        seqIndex = mixed % 128;
        if (mixed % 2 != 0) {
        }
    }

    /**
     * Decodes length characters from charTable starting at start; start + length must not exceed
     * the table length or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static String xorDecode(int start, int length, char key) {
        int t8 = seqIndex + 37;
        cursor = t8 % 128;
        if (t8 % 2 != 0) {
        }
        char[] result = new char[length];
        int i = 0;
        while (i < length) {
            char c = charTable[start + i];
            long keyMask = xorKey;
            // The char is widened to long, XORed with i times the key and with key, then cast
            // back, keeping only the low 16 bits; at i = 0 the product is 0, so the first
            // character is XORed with key alone.
            char xored = (char) (c ^ (i * keyMask) ^ key);
            result[i] = xored;
            i++;
            int t5 = seqIndex + 33;
            cursor = t5 % 128;
            if (t5 % 2 != 0) {
            }
        }
        return new String(result);
    }

    @Override
    public ProvisionResult provision(Credential credential, Token token) throws VaultException, IdpProvisioningException, KeyException {
        int t6 = seqIndex;
        // Same add-by-bitwise pattern: t7 is seqIndex + 25.
        int t7 = ((t6 | 25) << 1) - (t6 ^ 25);
        cursor = t7 % 128;
        if (t7 % 2 != 0) {
        }

        // parseResponse does all validation; the rest of this method only decides whether to
        // return at once.
        ProvisioningResult result = parseResponse(credential, token);

        // Reads seqIndex as left by parseResponse; an even seqIndex + 123 returns at once, an odd
        // one first runs the reflective call below.
        int t4 = seqIndex + 123;
        cursor = t4 % 128;
        if (t4 % 2 == 0) {
            return result;
        }

        try {
            // Looks up a static no-argument method on Object whose name buildShortString derives
            // from three zero arguments, invokes it and unboxes its result as an Integer; the
            // value is discarded and result is returned unless the call throws.
            Class<Object> clazz = Object.class;
            byte offset = (byte) 0;
            byte repeat = (byte) offset;
            ((Integer) clazz.getMethod(buildShortString(offset, repeat, (byte) repeat), (Class<?>[]) null)
                    .invoke(null, (Object[]) null)).intValue();
            return result;
        } catch (Throwable t) {
            // Reflection wraps a failure of the invoked method in an exception whose cause is the
            // real error, so the cause is rethrown when present and the wrapper otherwise.
            Throwable resolvedThrowable = t.getCause();
            if (resolvedThrowable != null) {
                throw sneakyThrow(resolvedThrowable);
            }
            throw sneakyThrow(t);
        }
    }

    @Override
    public Credential createCredential(Buffer2 deviceId, String provedData, byte[] rsaPublicKey, byte[] transportKey, SecureRandomHelper random) throws VaultException, KeyException {
        int t3 = seqIndex;

        // t6 works out to seqIndex + 45; with seqIndex at 23 it is 68, even, so execution
        // continues, while an odd sum reaches throw null and raises a NullPointerException.
        int t4 = (t3 ^ 45 | (t3 & 45)) << 1;
        int t5 = -(~t3 & 45 | (t3 & ~45));
        int t6 = (t4 ^ t5) + ((t5 & t4) << 1);
        int current = t6 % 128;
        cursor = current;
        if (t6 % 2 != 0) {
            throw null;
        }

        // Each null check below throws the same decoded message, so the message alone does not
        // tell which argument was missing.
        if (deviceId == null || rsaPublicKey == null) {
            throw new IllegalArgumentException(xorDecode(0, 23, (char) 0).intern());
        }

        int t7 = ((current ^ 69 | current & 69) << 1) - ~-(69 & ~current | current & ~69) - 1;
        seqIndex = t7 % 128;
        if (t7 % 2 != 0) {
        }

        if (transportKey == null) {
            throw new IllegalArgumentException(xorDecode(0, 23, (char) 0).intern());
        }

        int t8 = current & 25;
        int t9 = -(-(current ^ 25 | t8));
        int t10 = ((t8 | t9) << 1) - (t9 ^ t8);
        seqIndex = t10 % 128;
        if (t10 % 2 != 0) {
        }

        if (random == null) {
            throw new IllegalArgumentException(xorDecode(0, 23, (char) 0).intern());
        }

        // Two independent 16-byte random keys; buildChannel places them first in the RSA plaintext
        // and the Credential keeps them.
        SecureKeyBlob startKey = new SecureKeyBlob(random.fillBytes(16), true);
        SecureKeyBlob endKey = new SecureKeyBlob(random.fillBytes(16), true);

        Credential credential = buildChannel(deviceId, rsaPublicKey, transportKey, random,
                new SecretBytes(startKey.getKeyBytes(), true),
                new SecretBytes(endKey.getKeyBytes(), true));

        int t11 = cursor + 42 - 1;
        seqIndex = t11 % 128;
        if (t11 % 2 != 0) {
        }

        return credential;
    }

    public ProvisioningResult parseResponse(Credential credential, Token token) {
        try {
            int t5 = cursor;
            // t6 is cursor + 79; its parity chooses which encoded range becomes label1, the
            // message used for every integrity failure below.
            int t6 = ((t5 | 79) << 1) - (t5 ^ 79);
            seqIndex = t6 % 128;

            String label1;
            if (t6 % 2 == 0) {
                label1 = xorDecode(48, 102, (char) 0x62C9).intern();
            } else {
                label1 = xorDecode(115, 94, (char) 0x62C9).intern();
            }
            // The debugger check runs before any argument is examined, so it fires even for null
            // input.
            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(xorDecode(23, 17, (char) 0x56F4).intern());
            }

            if (credential == null) {
                throw new IllegalArgumentException(xorDecode(0, 23, (char) 0).intern());
            }

            int t7 = cursor;
            int t8 = (~t7 & 67) | (t7 & ~67);
            int t9 = (t7 & 67) << 1;
            int t10 = ((t8 | t9) << 1) - (t8 ^ t9);
            seqIndex = t10 % 128;
            if (t10 % 2 != 0) {
            }

            if (token == null) {
                throw new IllegalArgumentException(xorDecode(0, 23, (char) 0).intern());
            }

            int t11 = cursor + 60;
            // (t11 | -1) is -1, so this is -2 + t11 + 1, giving cursor + 59.
            int t12 = ((t11 | -1) << 1) - ~t11;
            seqIndex = t12 % 128;
            if (t12 % 2 != 0) {
            }

            if (token.getData() == null) {
                throw new IllegalArgumentException(xorDecode(0, 23, (char) 0).intern());
            }

            // The credential id must equal the same b.f.a() value buildChannel stores in each new
            // Credential.
            if (com.welrotec.idp.mobile.otp.provisioning.b.f.a() != credential.getId()) {
                throw new IllegalArgumentException(xorDecode(40, 41, (char) 0).intern());
            }

            int calcA = cursor;
            int calcB = ((calcA & 46) + (calcA | 46));
            int calcC = ~calcB + ((calcB & ~0) << 1);
            seqIndex = calcC % 128;
            if (calcC % 2 != 0) {
            }

            int iterator = 0;
            // Linear search for the token length; iterator stays below expectedLengths.length only
            // when a match breaks the loop.
            while (iterator < expectedLengths.length) {
                int idx = cursor + 82;
                idx = ((idx | -1) << 1) - ~idx;
                seqIndex = idx % 128;
                if (idx % 2 != 0) {
                }
                if (token.getData().length == expectedLengths[iterator]) {
                    int iterCheck = cursor;
                    int iterAdd = (iterCheck & 75) + (iterCheck | 75);
                    seqIndex = iterAdd % 128;
                    if (iterAdd % 2 != 0) {
                    }
                    break;
                }
                iterator++;
                int seq = seqIndex;
                int common = seq & 0x41;
                int doubled = (seq ^ 0x41 | common) << 1;
                int negated = -((seq | 0x41) & ~common);
                int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                cursor = sum % 128;
                if (sum % 2 != 0) {
                }
            }

            // Reached with iterator equal to the table length only when nothing matched, including
            // when expectedLengths is empty and the loop never runs.
            if (expectedLengths.length == iterator) {
                throw new IllegalArgumentException(xorDecode(81, 27, (char) 0).intern());
            }

            byte[] copy = null;
            byte[] version = null;
            byte[] keyData = null;
            byte[] handleData = null;
            byte[] sharedKey = null;
            byte[] plain = null;
            byte[] header = null;
            byte[] keyMaterial = null;
            ProvisioningResult result;

            try {
                // The last 32 bytes of the token are a MAC over the encrypted part before them.
                byte[] rangeToken = token.getData();
                // Token layout is body followed by a 32-byte MAC; body runs from 0 to length - 32
                // and version holds the final 32 bytes.
                int sh = token.getData().length - 32;
                copy = ArrayCodec.copyRange(rangeToken, 0, sh);

                version = ArrayCodec.copyRange(token.getData(), token.getData().length - 32, token.getData().length);

                keyData = credential.getKeyHandle().getData();
                handleData = credential.getBackupHandle().getData();
                // Recomputes the MAC over the body with the backup handle's key; a length or
                // content mismatch aborts before decryption.
                sharedKey = CipherUtil.transform(xorDecode(108, 7, (char) 0xF255).intern(), handleData, copy);

                if (sharedKey.length != version.length) {
                    throw new IdpRuntimeException(label1);
                }
                if (!Arrays.equals(sharedKey, version)) {
                    throw new IdpRuntimeException(label1);
                }

                CryptoProvider provider = CryptoProvider.create(3);
                // The body is decrypted with the key handle's bytes, a decoded algorithm name and
                // a new block-sized array from the provider.
                plain = provider.decrypt(new CipherInput(keyData, xorDecode(209, 3, (char) 0x3458).intern()), copy,
                        new byte[provider.getBlockSize()]);
                // Plaintext byte 0 must repeat the b.f.a() value checked against the credential
                // id.
                if (com.welrotec.idp.mobile.otp.provisioning.b.f.a() != plain[0]) {
                    throw new IdpRuntimeException(label1);
                }

                byte validType = plain[1];
                if (validType == 1) {
                    if (16 != plain[2]) {
                        throw new IdpRuntimeException(label1);
                    }
                    // plain[3] is a signed byte, so values 0x80 to 0xFF are negative and pass this
                    // upper bound.
                    if (plain[3] > 99) {
                        throw new IdpRuntimeException(label1);
                    }
                } else if (validType == 2) {
                    if (20 != plain[2]) {
                        int seq = cursor;
                        int common = seq & 0x31;
                        int differing = (seq | 0x31) & ~common;
                        int carry = common << 1;
                        // differing + carry equals cursor + 49; if odd, 32 is accepted, else 59,
                        // e.g. cursor 10 gives 59, odd, so plain[2] = 32 passes. A value of 20
                        // skips this and 64 passes either way.
                        int sum = (differing & carry) + (differing | carry);
                        int updated = sum % 128;
                        seqIndex = updated;
                        int parity = sum % 2;

                        boolean matched = parity != 0 ? 32 == plain[2] : 59 == plain[2];
                        if (!matched) {
                            int common2 = updated & 0x2f;
                            int differing2 = updated ^ 0x2f | common2;
                            int sum2 = ((common2 | differing2) << 1) - (common2 ^ differing2);
                            cursor = sum2 % 128;
                            if (sum2 % 2 != 0) {
                            }
                            if (64 != plain[2]) {
                                throw new IdpRuntimeException(label1);
                            }
                        }
                    }
                    // Type 2 requires plain[3] to be 0xFF, which offlineLen below reads unsigned
                    // as 255.
                    if (plain[3] != -1) {
                        throw new IdpRuntimeException(label1);
                    }
                }

                // Type values other than 1 and 2 skip the byte checks above and reach this parsing
                // unchecked.
                byte keyHandle = plain[2];
                int offlineLen = plain[3] & 0xff;
                int validUntil = plain[4] & 0xff;
                int keyLength = CipherUtils.computeLength(false, keyHandle, 16);
                // Keeps the key-material copy inside the plaintext: a keyLength of 20 needs at
                // least 41 bytes.
                if (keyLength + 21 > plain.length) {
                    throw new IdpRuntimeException(label1);
                }
                keyMaterial = ArrayCodec.copyRange(plain, 21, keyLength + 21);
                // Bytes 5 to 20 form a 16-byte header; key material starts right after it at
                // offset 21.
                header = ArrayCodec.copyRange(plain, 5, 21);

                result = new ProvisioningResult(validType, keyHandle, offlineLen, validUntil, header, keyMaterial);
            } finally {
                // Runs on success and on every failure above, so decrypted bytes and key copies
                // are overwritten even when validation throws.
                ArrayCodec.scrambleAll(copy, version, sharedKey, plain);
                ArrayCodec.scrambleBytes(keyData);
                ArrayCodec.scrambleBytes(handleData);
                ArrayCodec.scrambleAll(header, keyMaterial);
            }

            int seq = cursor;
            int x = ((seq | 20) << 1) - (seq ^ 20);
            int y = ~x + ((x & ~0) << 1);
            seqIndex = y % 128;
            if (y % 2 != 0) {
            }

            return result;
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as VaultException unchanged even though this method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    public Credential buildChannel(Buffer2 deviceFile, byte[] pubKey, byte[] extra, SecureRandomHelper random, SecretBytes key1, SecretBytes key2) throws VaultException, KeyException {
        try {
            int seq = seqIndex;
            int differing = ((seq & ~11) | (~seq & 11));
            int carry = ((seq & 11) << 1);
            int sum = ((differing | carry) << 1) - (differing ^ carry);
            cursor = sum % 128;
            if (sum % 2 != 0) {
            }

            if (PasswordVault.getDataHolder().isDebuggerAttached()) {
                throw new FormattedException(xorDecode(23, 17, (char) 0x56F4).intern());
            }

            byte[] full = new byte[48];
            // Only a DecodedString works here; any other Buffer2 fails this cast with
            // ClassCastException.
            byte[] raw = ((DecodedString) deviceFile).getData();
            byte[] combined = null;
            byte[] flat = null;
            byte[] tail = null;
            Credential credential;

            try {
                combined = DataCodec.wrap(raw, 2, 14, 8, true, random);
                // Current time from KeyUtil as 8 big-endian bytes, appended last to the plaintext.
                ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putLong(KeyUtil.currentTime());

                flat = key1.getData();
                tail = key2.getData();

                // Plaintext order is key1, key2, wrapped device data, timestamp; full is replaced
                // by this concatenation, so the finally block scrubs the concatenated array.
                full = ArrayCodec.concatArrays(flat, tail, combined, buffer.array());
                // Encrypts with the RSA public key and the extra bytes, which createCredential
                // supplies as the transport key.
                byte[] transformed = CipherUtil.rsaCrypt(pubKey, extra, full);

                credential = new Credential(com.welrotec.idp.mobile.otp.provisioning.b.f.a(), key1, key2, transformed);
            } finally {
                ArrayCodec.scrambleBytes(full);
                ArrayCodec.scrambleBytes(combined);
                ArrayCodec.scrambleBytes(flat);
                ArrayCodec.scrambleBytes(tail);
                ArrayCodec.scrambleBytes(raw);
            }

            int random2 = seqIndex;
            int e0 = random2 & 111;
            int e1 = (random2 | 111) & ~e0;
            int e2 = e0 << 1;
            // e1 + e2 equals seqIndex + 111, stored into cursor.
            int e3 = ((e1 | e2) << 1) - (e1 ^ e2);
            cursor = e3 % 128;
            if (e3 % 2 != 0) {
            }

            return credential;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String buildShortString(short offset, short repeat, short modulus) {
        // With offset, repeat and modulus all 0: pad 4, key 104, len 8, so eight bytes are
        // written, each later one being the previous key plus table[pad] plus 3.
        int pad = 4 - repeat * 3;
        byte[] table = byteTable;
        int key = 104 - modulus * 3;
        int len = offset * 3 + 8;
        byte[] out = new byte[len];
        int idx;
        if (table == null) {
            int s = key + pad;
            pad++;
            key = s + 3;
            idx = 0;
        } else {
            idx = 0;
        }
        while (true) {
            int next = idx + 1;
            out[idx] = (byte) key;
            if (next == len) {
                // This String constructor sets each char's high byte to 0, so every output byte
                // becomes a char from 0 to 255.
                return new String(out, 0);
            }
            byte delta = table[pad];
            pad++;
            key = key + delta + 3;
            idx = next;
        }
    }

    static void initCharTable() {
        // Fills the two values xorDecode reads; the static block calls this before any decoding.
        xorKey = 3246040500796387917L;
        charTable = new char[]{};
    }

    private static void initByteTable() {
        byteTable = new byte[]{};
        // Fills the delta table buildShortString reads and sets initSeed.
        initSeed = 211;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // treats the path as ended.
        throw (T) thrown;
    }
}
