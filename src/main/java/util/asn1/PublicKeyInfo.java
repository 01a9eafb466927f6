/*
 * Models an ASN.1 structure made of an object identifier, an AlgorithmIdentifier and an optional
 * octet string. It is built either from those values or, through fromObject, parsed from a
 * sequence, and toASN1Primitive writes it back as a BER sequence with the octet string under
 * implicit tag 0. The static counters si0 and si1 are shared by all instances and stepped by many
 * calls. Their parity picks branches in fromObject, getPublicKey, getParameters and decodeText, so
 * what those calls do can depend on which calls ran before. The static initializer fills the byte
 * table that buildName reads.
 */
package util.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.BERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import util.CipherState.CharCipher;

/**
 * public key info structure.
 */
public class PublicKeyInfo extends ASN1Object {
    /**
     * si0 and si1 are class-wide counters; each update takes a non-negative sum modulo 128, so
     * both stay within 0 to 127.
     */
    private static int si0 = 0;
    private ASN1ObjectIdentifier algorithm;
    private AlgorithmIdentifier publicKey;
    private ASN1OctetString parameters;
    /**
     * The four key chars go to CharCipher.decipher in the order 0, 1, 2, 3 for every pair that
     * decodeText processes.
     */
    private static char cipherKey3 = '\uc828';
    private static char cipherKey0 = '\udbec';
    private static char cipherKey2 = '\ucf08';
    private static char cipherKey1 = '\u7f8f';
    /**
     * Byte table read by buildName, and at index 3 by fromObject and getPublicKey; initTables
     * assigns it.
     */
    private static byte[] data = null;
    private static int si1 = 1;
    private static int size = 240;

    static {
        // Runs once when the class loads, before any static method can read data.
        initTables();
    }

    /**
     * @param algorithm algorithm ID
     * @param publicKey public key
     * @param parameters public key parameters
     */
    public PublicKeyInfo(ASN1ObjectIdentifier algorithm, AlgorithmIdentifier publicKey, ASN1OctetString parameters) {
        // References are stored as given, with no null checks; toASN1Primitive skips a null
        // parameters but adds algorithm and publicKey unconditionally.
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
        // Chars are read in pairs, so the input length must be even; otherwise chars[i + 1] throws
        // ArrayIndexOutOfBoundsException on the last position.
        for (int i = 0; i < length; i += 2) {
            int k = si1 + 113;
            si0 = k % 128;
            k = k % 2;
            pair[0] = chars[i];
            pair[1] = chars[(i + 1)];
            // decipher changes pair in place, and each deciphered pair is then copied back to the
            // same two positions in result.
            CharCipher.decipher(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            result[i] = pair[0];
            result[(i + 1)] = pair[1];
        }
        // The first decoded char is the count of text chars that follow it; a decoded 5 returns
        // result[1] through result[5]. A count larger than length - 1 makes the String constructor
        // throw StringIndexOutOfBoundsException.
        int textLength = result[0];
        return new String(result, 1, textLength);
    }

    private PublicKeyInfo(ASN1Sequence seq) {
        // Both the identifier and the AlgorithmIdentifier are required, so a sequence with fewer
        // than two elements is rejected with IllegalArgumentException.
        if (seq.size() < 2) {
            throw new IllegalArgumentException(decodeText("").intern());
        }

        // This is a cast, not getInstance, so element 0 must already be an ASN1ObjectIdentifier or
        // a ClassCastException follows.
        this.algorithm = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        this.publicKey = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
        if (seq.size() > 2) {
            // The third element must be a tagged object, and its content is read as an implicitly
            // tagged octet string, matching what toASN1Primitive writes. The tag number is not
            // checked, and any elements after index 2 are ignored.
            this.parameters = ASN1OctetString.getInstance((ASN1TaggedObject) seq.getObjectAt(2), false);
        }
    }

    public static PublicKeyInfo fromObject(Object seq) {
        int index = si0 + 99;
        si1 = index % 128;
        index = index % 2;
        // An existing PublicKeyInfo is returned unchanged; any other non-null value is parsed by
        // ASN1Sequence.getInstance and then the private constructor.
        boolean notInstance = (seq instanceof PublicKeyInfo) ? false : true;
        if (notInstance) {
            if (seq != null) {
                return new PublicKeyInfo(ASN1Sequence.getInstance(seq));
            }
            // For null, the parity of si1 + 13 decides the path: even returns null, odd takes the
            // reflective path below.
            int k = si1 + 13;
            si0 = k % 128;
            if (k % 2 == 0) {
                return null;
            }
            try {
                int i = 3;
                int nameSeed = data[i];
                // Builds a method name from the data table, looks up a public no-argument method
                // of that name on Object and invokes it with no receiver; every Throwable is
                // caught.
                String id = buildName(nameSeed, (byte) nameSeed, data[i]);
                int value = ((Integer) Object.class.getMethod(id, new Class[0]).invoke((Object) null, new Object[0])).intValue();
                return null;
            } catch (Throwable th) {
                // An InvocationTargetException wraps the invoked method's exception, so its cause
                // is rethrown when present; otherwise the caught throwable itself is rethrown.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw rethrow(cause);
                }
                throw rethrow(th);
            }
        }
        return (PublicKeyInfo) seq;
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        int j = si0 + 1;
        si1 = j % 128;
        j = j % 2;
        // The counter updates around this read do not change the returned value.
        ASN1ObjectIdentifier result = this.algorithm;
        int step = si1 + 71;
        si0 = step % 128;
        step = step % 2;
        return result;
    }

    public AlgorithmIdentifier getPublicKey() {
        int step = si1 + 91;
        si0 = step % 128;
        step = step % 2;
        // When si1 + 91 is odd, the same reflective lookup as in fromObject runs before the
        // return; when it is even, the field is returned directly.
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

    public ASN1OctetString getParameters() {
        int step = si0 + 61;
        si1 = step % 128;
        step = step % 2;
        // The field is returned only when si0 + 61 is odd, that is, when si0 is even; otherwise
        // NullPointerException is thrown even if parameters is set. For example, si0 = 4 gives 65
        // and returns, while si0 = 5 gives 66 and throws.
        if (step == 1) {
            return this.parameters;
        }
        throw new NullPointerException();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.algorithm);
        v.add(this.publicKey);
        if (null != this.parameters) {
            // Non-explicit tag 0 is the form that the sequence constructor reads back with
            // explicit set to false.
            v.add(new BERTaggedObject(false, 0, this.parameters));
            int step = si1 + 27;
            si0 = step % 128;
            step = step % 2;
        }
        return new BERSequence(v);
    }

    private static void initTables() {
        // A new array is assigned on every call; the static block makes the only call shown.
        data = new byte[]{};
        size = 240;
    }

    private static String buildName(int start, int count, byte base) {
        byte[] table = data;
        // Output length is count * 4 + 8; for example, a count of 1 gives 12 bytes.
        int i = count * 4 + 8;
        // j is the first table index read, and k is the value of the first output byte.
        int j = 4 + start * 2;
        int k = 104 + base * 2;
        byte[] name = new byte[i];
        int l = i - 1;
        int i1 = 0;

        // With no table, j is advanced and k is recomputed from the last index l; with a table,
        // both keep their starting values.
        if (table == null) {
            int first = j;
            j++;
            k = l + first + 3;
        }

        // Each following byte is the previous value plus table[j] plus 3, truncated to a byte. The
        // loop ends right after index l is written.
        while (true) {
            name[i1] = (byte) k;
            if (i1 == l) {
                // With a high byte of 0, this String constructor turns each byte b into the char
                // (b & 0xff).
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
        // The cast to T is unchecked, so the throwable is thrown as it is, checked or not. The
        // RuntimeException return type lets callers write throw rethrow(x) without a return after
        // it.
        throw (T) thrown;
    }
}
