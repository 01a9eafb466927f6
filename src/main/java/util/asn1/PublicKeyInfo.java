package util.asn1;

import util.a.y.dz.f;
import util.a.y.dz.g1;
import util.a.y.dz.j1;
import util.a.y.dz.k1;
import util.a.y.dz.n1;
import util.a.y.dz.o;
import util.a.y.dz.o1;
import util.a.y.dz.u1;
import util.cipher.CharCipher;
import util.rv.c;

/**
 * public key info structure.
 */
public class PublicKeyInfo extends j1 {
    private static int si0 = 0;
    private k1 algorithm;
    private c publicKey;
    private o1 parameters;
    private static char cipherKey3 = '\uc828';
    private static char cipherKey0 = '\udbec';
    private static char cipherKey2 = '\ucf08';
    private static char cipherKey1 = '\u7f8f';
    private static byte[] data = null;
    private static int si1 = 1;
    private static int size = 240;

    static {
        initTables();
    }

    /**
     * @param algorithm algorithm ID
     * @param publicKey public key
     * @param parameters public key parameters
     */
    public PublicKeyInfo(k1 algorithm, c publicKey, o1 parameters) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
        this.parameters = parameters;
    }

    /* Decodes an obfuscated string two chars at a time; the first decoded char holds the length. */
    private static String decodeText(String text) {
        Object source = text;
        int j = si1 + 11;
        si0 = j % 128;
        prepare: {
            if (j % 2 != 0) {
                int zero = 38 / 0;
                int present = text != null ? 1 : 0;
                if (present != 1) {
                    break prepare;
                }
            } else if (text == null) {
                break prepare;
            }
            source = text.toCharArray();
            int step = si1 + 95;
            si0 = step % 128;
            step = step % 2;
        }
        char[] chars = (char[]) source;
        int length = chars.length;
        char[] result = new char[length];
        char[] pair = new char[2];
        for (int i = 0; i < length; i += 2) {
            int k = si1 + 113;
            si0 = k % 128;
            k = k % 2;
            pair[0] = chars[i];
            pair[1] = chars[(i + 1)];
            CharCipher.decipher(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            result[i] = pair[0];
            result[(i + 1)] = pair[1];
        }
        int textLength = result[0];
        return new String(result, 1, textLength);
    }

    private PublicKeyInfo(u1 seq) {
        if (seq.D() < 2) {
            throw new IllegalArgumentException(decodeText("").intern());
        }

        this.algorithm = (k1) seq.J(0);
        this.publicKey = c.o(seq.J(1));
        if (seq.D() > 2) {
            this.parameters = o1.D((util.a.y.dz.c) seq.J(2), false);
        }
    }

    public static PublicKeyInfo fromObject(Object seq) {
        int index = si0 + 99;
        si1 = index % 128;
        index = index % 2;
        boolean notInstance = (seq instanceof PublicKeyInfo) ? false : true;
        if (notInstance) {
            if (seq != null) {
                return new PublicKeyInfo(u1.E(seq));
            }
            int k = si1 + 13;
            si0 = k % 128;
            if (k % 2 == 0) {
                return null;
            }
            try {
                int i = 3;
                int nameSeed = data[i];
                String id = buildName(nameSeed, (byte) nameSeed, data[i]);
                int value = ((Integer) Object.class.getMethod(id, new Class[0]).invoke((Object) null, new Object[0])).intValue();
                return null;
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(th);
            }
        }
        return (PublicKeyInfo) seq;
    }

    public k1 getAlgorithm() {
        int j = si0 + 1;
        si1 = j % 128;
        j = j % 2;
        k1 result = this.algorithm;
        int step = si1 + 71;
        si0 = step % 128;
        step = step % 2;
        return result;
    }

    public c getPublicKey() {
        int step = si1 + 91;
        si0 = step % 128;
        step = step % 2;
        boolean k = step == 1;
        if (k) {
            try {
                int i = 3;
                int nameSeed = data[i];
                String id = buildName(nameSeed, (byte) nameSeed, data[i]);
                int value = ((Integer) Object.class.getMethod(id, new Class[0]).invoke((Object) null, new Object[0])).intValue();
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(th);
            }
        }
        return this.publicKey;
    }

    public o1 getParameters() {
        int step = si0 + 61;
        si1 = step % 128;
        step = step % 2;
        if (step == 0) {
            return this.parameters;
        }
        throw new NullPointerException();
    }

    @Override
    public n1 a() {
        g1 v = new g1();
        v.c(this.algorithm);
        v.c(this.publicKey);
        if (null != this.parameters) {
            v.c(new o(false, 0, this.parameters));
            int step = si1 + 27;
            si0 = step % 128;
            step = step % 2;
        }
        return new f(v);
    }

    private static void initTables() {
        data = new byte[]{};
        size = 240;
    }

    private static String buildName(int start, int count, byte base) {
        byte[] table = data;
        int i = count * 4 + 8;
        int j = 4 + start * 2;
        int k = 104 + base * 2;
        byte[] name = new byte[i];
        int l = i - 1;
        int i1 = 0;

        if (table == null) {
            int first = j;
            j++;
            k = l + first + 3;
        }

        while (true) {
            name[i1] = (byte) k;
            if (i1 == l) {
                return new String(name, 0);
            }
            i1++;
            byte next = table[j];
            j++;
            k = k + next + 3;
        }

    }

    /* Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
