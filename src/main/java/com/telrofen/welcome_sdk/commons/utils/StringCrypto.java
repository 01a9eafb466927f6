/*
 * Byte and string helpers built on the standard Java crypto APIs. decodeKeyed Base64-decodes text
 * and XORs it with the bytes of CurpRepository's simple class name. encrypt and decrypt run a
 * Cipher under a caller-supplied SecretKey, and getSecretKey builds such a key from a decoded
 * string through keyFromString. hmacHex and sha1Hex return hex digests, and interleave splices
 * CURP chars into a CPF string every BLOCK_SIZE chars. Algorithm names, charset names and key text
 * all come from decodeString, which has to run after initTables. bar and t are counters updated
 * across methods modulo 128, and in several methods their parity picks a branch.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.telrofen.welcome_sdk.data.CurpRepository;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import util.CipherState.DecodeState2;

public final class StringCrypto {

    /**
     * Number of CPF chars between two chars spliced in by interleave.
     */
    private final static int BLOCK_SIZE = 64;
    /**
     * Upper bound on how many CURP chars interleave splices in before it stops looping.
     */
    private final static int MAX_BLOCKS = 64;
    /**
     * Lookup used by toHex. Its normal path indexes it by a nibble from 0 to 15.
     */
    private final static char[] HEX_ARRAY;
    private static int bar = 1;
    private static int t;

    static {
        // Has to come before the decodeString calls below, because they read charTable and
        // tableBase.
        initTables();
        decodeString((byte) (TextUtils.getOffsetAfter("", 0) + 36), TextUtils.getOffsetBefore("", 0) + 32,
                "")
                .intern();
        byte offset = (byte) (View.resolveSizeAndState(0, 0, 0) + 50);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        decodeString(offset, 65 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                "")
                .intern();
        float maxVolume = AudioTrack.getMaxVolume();
        // The offset is 109 minus the sign of the maximum volume, so a positive maximum gives 108.
        HEX_ARRAY = decodeString((byte) (109 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                Gravity.getAbsoluteGravity(0, 0) + 16, "").intern().toCharArray();
        int i = bar + 73;
        t = i % 128;
        if (i % 2 != 0) {
            int i1 = 78 / 0;
        }
    }

    /**
     * The parity of bar + 35 picks between the CRLF and NO_WRAP Base64 flags. Both paths then XOR
     * with the same class-name key.
     */
    public static byte[] decodeKeyed(String string) {
        int i = bar + 35;
        t = i % 128;
        boolean z = i % 2 != 0;
        // Uses the platform default charset, as does the class-name key.
        byte[] input = string.getBytes();
        if (z) {
            return xorBytes(Base64.decode(input, Base64.CRLF), CurpRepository.class.getSimpleName().getBytes());
        }
        return xorBytes(Base64.decode(input, Base64.NO_WRAP), CurpRepository.class.getSimpleName().getBytes());
    }

    public static byte[] encrypt(String data, SecretKey motherFucker) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        int i = bar + 45;
        t = i % 128;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // A positive scroll friction gives offset 67, and a zero fraction gives length 20. decrypt
        // passes 67 and 20 when its own terms are 0, so both request the same transformation.
        Cipher cipher = Cipher.getInstance(decodeString((byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
                + 66), 20 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                "").intern());
        cipher.init(Cipher.ENCRYPT_MODE, motherFucker);
        // The charset name is decoded with offset 36 and length 5, the same arguments decrypt
        // uses, so the text round-trips through one charset.
        byte[] bytes = cipher.doFinal(data.getBytes(decodeString((byte) (36 - ExpandableListView.getPackedPositionType(0L)),
                5 - KeyEvent.normalizeMetaState(0), "").intern()));
        int i1 = t + 105;
        bar = i1 % 128;
        return bytes;
    }

    /**
     * Returns the same data array, not a copy, when either array is null or empty.
     */
    private static byte[] xorBytes(byte[] data, byte[] key) {
        if (data != null && data.length != 0 && key != null && key.length != 0) {
            byte[] bytes = new byte[data.length];
            int i4 = 0;
            while (i4 < data.length) {
                // t does not change inside the loop, so this parity, and with it the branch taken,
                // stays the same for every byte.
                int i1 = t + 15;
                bar = i1 % 128;
                if (i1 % 2 == 0) {
                    bytes[i4] = (byte) (data[i4] & key[i4 % key.length] ^ (i4 | 5441));
                    i4 += 83;
                } else {
                    // & binds tighter than ^, so the position's low byte is XORed in too. At i4 =
                    // 3, data 0x10 and key 0x43 give 0x50. The key repeats every key.length bytes.
                    bytes[i4] = (byte) (data[i4] ^ key[i4 % key.length] ^ i4 & 0xFF);
                    i4++;
                }
            }
            int i3 = bar + 115;
            t = i3 % 128;
            return bytes;
        }
        int i = bar + 105;
        t = i % 128;
        return data;
    }

    public static String hmacHex(String string, byte[] n) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        // The Mac algorithm and the key-spec algorithm each come from a 10-char decode with offset
        // 7 when the view and config terms are 0.
        Mac mac = Mac.getInstance(decodeString((byte) (View.resolveSize(0, 0) + 7), 10 - Color.red(0),
                "").intern());
        // The raw bytes n become the HMAC key without any hashing or padding here.
        SecretKeySpec secretKeySpec = new SecretKeySpec(n,
                decodeString((byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 10, "").intern());
        mac.init(secretKeySpec);
        byte[] dato = mac.doFinal(string.getBytes(decodeString((byte) (35 - (byte) KeyEvent.getModifierMetaStateMask()),
                5 - (ViewConfiguration.getJumpTapTimeout() >> 16), "").intern()));
        // The MAC bytes are rendered as hex text through HEX_ARRAY.
        String s = toHex(dato);
        int i = bar + 15;
        t = i % 128;
        if (i % 2 != 0) {
            int i1 = 9 / 0;
        }
        return s;
    }

    private static SecretKey keyFromString(String iLikeTheCatButThereFur) {
        // The key bytes are the string encoded in the default charset, under a 3-char algorithm
        // name.
        SecretKeySpec secretKeySpec = new SecretKeySpec(iLikeTheCatButThereFur.getBytes(),
                decodeString((byte) (6 - (ViewConfiguration.getScrollBarSize() >> 8)), View.combineMeasuredStates(0, 0) + 3,
                        "").intern());
        int i = t + 1;
        bar = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return secretKeySpec;
    }

    public static byte[] getPlainBytes() throws UnsupportedEncodingException {
        int i = bar + 103;
        t = i % 128;
        // A 64-char decoded string is encoded with a 5-char decoded charset name.
        byte[] bytes = decodeString((byte) (50 - (ViewConfiguration.getTapTimeout() >> 16)), View.MeasureSpec.getSize(0) + 64,
                "")
                .intern()
                .getBytes(decodeString((byte) ((android.os.Process.myTid() >> 22) + 36), Gravity.getAbsoluteGravity(0, 0) + 5,
                        "").intern());
        int i1 = t + 27;
        bar = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return bytes;
    }

    private static String toHex(byte[] bytes) {
        int i = t + 11;
        bar = i % 128;
        // The odd path sizes the buffer at two chars per byte, one for each nibble.
        char[] chars = new char[(i % 2 == 0) ? bytes.length * 1 : bytes.length << 1];

        int i1 = 0;
        while (i1 < bytes.length) {
            // bar does not change inside the loop, so every byte takes the same branch.
            int i2 = bar + 107;
            t = i2 % 128;
            if (i2 % 2 == 0) {
                // Masking gives 0..255, so 0xA7 writes HEX_ARRAY[10] and then HEX_ARRAY[7].
                int v = bytes[i1] & 0xFF;
                chars[i1 << 1] = HEX_ARRAY[v >>> 4];
                chars[(i1 << 1) + 1] = HEX_ARRAY[v & 0x0F];
                i1++;
            } else {
                int v = bytes[i1] ^ 12612;
                chars[i1 << 1] = HEX_ARRAY[v - 3];
                chars[i1 / 1 + 1] = HEX_ARRAY[v | 112];
                i1 += 65;
            }
        }

        return new String(chars);
    }

    public static String decrypt(byte[] cip, SecretKey motherFucker) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(decodeString((byte) (67 - View.MeasureSpec.getMode(0)),
                20 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                "").intern());
        cipher.init(Cipher.DECRYPT_MODE, motherFucker);
        // Decodes the plaintext with the same 5-char charset name that encrypt uses to encode it.
        String s = new String(cipher.doFinal(cip),
                decodeString((byte) (36 - TextUtils.getOffsetBefore("", 0)), 5 - ExpandableListView.getPackedPositionGroup(0L),
                        "").intern());
        int state = bar + 69;
        t = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return s;
    }

    public static SecretKey getSecretKey() {
        int i = t + 93;
        bar = i % 128;
        // The key text is a 32-char decoded string when the gravity term is 0, and it is turned
        // into a SecretKey by keyFromString.
        SecretKey secretKey = keyFromString(decodeString((byte) (36 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                32 - Gravity.getAbsoluteGravity(0, 0),
                "")
                .intern());
        int i1 = t + 83;
        bar = i1 % 128;
        return secretKey;
    }

    private static char[] charTable;
    private static char tableBase;

    // Decodes an obfuscated literal through a digraph substitution table, then XORs every char
    private static String decodeString(byte offset, int n, String s) {
        char[] chars = s != null ? s.toCharArray() : null;
        synchronized (DecodeState2.lock) {
            char[] cs = charTable;
            char c = tableBase;
            char[] result = new char[n];

            int i;
            if (n % 2 != 0) {
                i = n - 1;
                result[i] = (char) (chars[i] - offset);
            } else {
                i = n;
            }
            if (i > 1) {
                for (DecodeState2.index = 0; DecodeState2.index < i; DecodeState2.index += 2) {
                    DecodeState2.charA = chars[DecodeState2.index];
                    DecodeState2.charB = chars[DecodeState2.index + 1];
                    if (DecodeState2.charA == DecodeState2.charB) {
                        result[DecodeState2.index] = (char) (DecodeState2.charA - offset);
                        result[DecodeState2.index + 1] = (char) (DecodeState2.charB - offset);
                    } else {
                        DecodeState2.quotA = DecodeState2.charA / c;
                        DecodeState2.remA = DecodeState2.charA % c;
                        DecodeState2.quotB = DecodeState2.charB / c;
                        DecodeState2.remB = DecodeState2.charB % c;
                        if (DecodeState2.remA == DecodeState2.remB) {
                            DecodeState2.quotA = (DecodeState2.quotA + c - 1) % c;
                            DecodeState2.quotB = (DecodeState2.quotB + c - 1) % c;
                            result[DecodeState2.index] = cs[DecodeState2.quotA * c + DecodeState2.remA];
                            result[DecodeState2.index + 1] = cs[DecodeState2.quotB * c + DecodeState2.remB];
                        } else if (DecodeState2.quotA == DecodeState2.quotB) {
                            DecodeState2.remA = (DecodeState2.remA + c - 1) % c;
                            DecodeState2.remB = (DecodeState2.remB + c - 1) % c;
                            result[DecodeState2.index] = cs[DecodeState2.quotA * c + DecodeState2.remA];
                            result[DecodeState2.index + 1] = cs[DecodeState2.quotB * c + DecodeState2.remB];
                        } else {
                            result[DecodeState2.index] = cs[DecodeState2.quotA * c + DecodeState2.remB];
                            result[DecodeState2.index + 1] = cs[DecodeState2.quotB * c + DecodeState2.remA];
                        }
                    }
                }
            }

            for (int j = 0; j < n; j++)
                result[j] ^= 0x359a;

            return new String(result);
        }
    }

    static void initTables() {
        charTable = new char[]{};
        tableBase = (char) 7;
    }

    public static String sha1Hex(String iLikeTheCatButThereFur) throws NoSuchAlgorithmException {
        int i = 0;
        MessageDigest md = MessageDigest.getInstance(decodeString((byte) (View.getDefaultSize(0, 0) + 87), 5 - Color.blue(0),
                "").intern());
        // The input is encoded in the platform default charset.
        byte[] digest = md.digest(iLikeTheCatButThereFur.getBytes());
        // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so a digest
        // starting 0x0a yields 39 digits.
        BigInteger sefl = new BigInteger(1, digest);
        String  motherFucker = sefl.toString(16);
        // A 20-byte SHA-1 digest is 40 hex digits, so shorter strings get zeros prepended. Here 39
        // digits receive one '0'.
        if (motherFucker.length() < 40) {
            int motherFucker2 = 40 - motherFucker.length();
            StringBuilder sb = new StringBuilder();
            int i1 = t + 37;
            bar = i1 % 128;
            while (i < motherFucker2) {
                int i2 = bar + 105;
                t = i2 % 128;
                if (i2 % 2 != 0) {
                    sb.append(',');
                    i += 110;
                } else {
                    sb.append('0');
                    i++;
                }
            }
            sb.append(motherFucker);
            motherFucker = sb.toString();
            int i3 = bar + 97;
            t = i3 % 128;
        }
        return motherFucker;
    }

    /**
     * CURP chars are inserted after every BLOCK_SIZE chars of CPF, and any CURP chars left over
     * are appended.
     */
    public static String interleave(String CPF, String CURP) {
        StringBuffer stringBuffer2 = new StringBuffer(CPF);
        for (int i = 0; i < MAX_BLOCKS; i++) {
            int i1 = bar + 71;
            t = i1 % 128;
            // The check uses the original CPF length. With 130 chars, i = 0 inserts at 64, i = 1
            // inserts at 129, and i = 2 appends CURP from index 2. A CPF of at most 64 chars gets
            // the whole CURP appended.
            if (CPF.length() > BLOCK_SIZE * (i + 1)) {
                // The added i accounts for the i chars already inserted ahead of this point. CURP
                // needs at least i + 1 chars here or charAt throws.
                stringBuffer2.insert(BLOCK_SIZE * (i + 1) + i, CURP.charAt(i));
            } else {
                // substring(i) throws if CURP has fewer than i chars. The result length is CPF
                // length plus CURP length.
                return stringBuffer2.append(CURP.substring(i)).toString();
            }
        }

        String toString = stringBuffer2.toString();
        int i1 = t + 3;
        bar = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return toString;
    }

}
