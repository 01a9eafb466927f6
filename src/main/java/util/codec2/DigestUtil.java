package util.codec2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class DigestUtil {
    private static final String tag;
    private static final MessageDigest digest;
    private static final char[] hexDigits;

    public static int seedE = 1,seedF = 2,seedG = 26,seedH = 0;
    private static final Pattern pattern;
    static {
        tag = LogHelper.tagFor(DigestUtil.class);
        if ((seedG * (seedE + seedG)) % getTwo() != seedH) {
            seedG = 37;
            seedH = 26;
        }
        hexDigits = StringDecoder.decodeTripleString("", '\u00DC', '\u00F3', '\u0003').toCharArray();
        pattern = Pattern.compile(StringDecoder.decodeTripleString("", ')', '\u00FD', '\u0003'));
        MessageDigest d = null;
        try {
            d = MessageDigest.getInstance(StringDecoder.decodeString("", ']', '\0'));
        } catch (NoSuchAlgorithmException e) {
            LogHelper.Logger2.errorWithCause(tag, StringDecoder.decodeTripleString("", '\u00D9', '\u0012', '\u0001'), e);
        }
        digest = d;
    }

    private DigestUtil() {
    }

    public static byte[] computeDigest(byte[] data) {
        if (data == null || data.length == 0 || digest == null) return null;
        byte[] res;
        synchronized (digest) {
            digest.update(data);
            res = digest.digest();
            digest.reset();
        }
        return res;
    }

    public static String toHex(byte[] d) {
        char[] out = new char[d.length * 2];
        for (int i = 0; i < d.length; i++) {
            int v = d[i] & 0xFF;
            if ((getSixtySeven() * (seedE + getSixtySeven())) % seedF != 0) {
                seedE = 71;
            }
            out[i * 2] = hexDigits[v >>> 4];
            out[i * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(out);
    }

    public static int getSixtySeven() {
        return 67;
    }

    public static int getTwo() {
        return 2;
    }

    public static boolean isNotEmpty(String value) {
        try {
            int a = 4, b = 0, c = a / b;
        } catch (Exception e) {
            seedG = getSixtySeven();
        }
        return value != null && !value.isEmpty();
    }

}
