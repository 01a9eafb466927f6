/*
 * Holds text as encoded bytes in the inherited data array, along with the character count and the
 * name of the charset that produced those bytes. Charset names and error messages are built at run
 * time by decode, which assembles a string from static tables and returns it through a reflective
 * call, rethrowing any failure unchecked. toString turns the bytes back into text from a copy and
 * overwrites that copy in a finally block. Because getData returns a clone, copy, duplicate and
 * clone produce instances that share no array with the original.
 */
package util.codec;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

import java.io.UnsupportedEncodingException;

import util.secure.Buffer2;
import util.secure.KeyEntry;

public class DecodedString extends SecretBytes implements Buffer2
{

    private static short shortTable[];
    private static byte keyBytes[];
    private static int seed;
    private static byte byteTable[];
    private static int keyOffset;
    private static int baseOffset;
    private static int baseChar;

    static {
        // The tables and offsets must be set before the encoding field initializer calls decode,
        // and static initialization finishes before any instance is created.
        initTables();
        byteTable = new byte[]{};
        keyOffset = 0;
        baseOffset = 1383915885;
        baseChar = 1273082585;
    }

    /**
     * Default charset name, produced by decode for each new instance; the public constructors then
     * overwrite it with the name they use.
     */
    protected String encoding = decode(-1383915885, (short) 84, -1273082500, (byte) 0, 5).intern();
    /**
     * Stays -1 for instances made by the protected constructor until copy sets it. Otherwise it
     * holds the char count of the source String or the length of the source byte array.
     */
    protected int length = -1;

    protected DecodedString()
    {
    }

    // Decodes an obfuscated string from the static tables.
    private static String decode(int i, short j, int k, byte l, int m)
    {
        StringBuilder sb = new StringBuilder();

        // When the length argument plus keyOffset equals -1, the length is instead read from the
        // table entry at baseOffset + i.
        int b = m + keyOffset;
        boolean lengthFromTable = (b == -1);
        if (lengthFromTable)
            b = byteTable != null ? (byte) (byteTable[baseOffset + i] + keyOffset)
                    : (short) (shortTable[baseOffset + i] + keyOffset);

        // A length of zero or less leaves the builder empty. The first char comes from k +
        // baseChar, and each later char adds a table delta, offset by j and XORed with l, to the
        // previous char.
        if (b > 0)
        {
            // Points at the last of the b - 1 delta entries, which are walked backward. The range
            // begins at baseOffset + i, or one entry later when that entry supplied the length.
            int offset = i + b - 2 + baseOffset + (lengthFromTable ? 1 : 0);
            char ch = (char) (k + baseChar);
            sb.append(ch);
            for (int x = 1; x < b; x++)
            {
                // byteTable is preferred whenever it is non-null, here and in the length lookup
                // above.
                short delta = byteTable == null ? (short) (shortTable[offset] + j)
                        : (byte) (byteTable[offset] + j);
                offset--;
                // ch is a char, so this compound addition wraps modulo 65536.
                ch += delta ^ l;
                sb.append(ch);
            }
        }

        try
        {
            // The builder's text comes from a method whose name is produced by decodeName and
            // which is invoked reflectively. Reflection wraps failures, so a non-null cause is
            // unwrapped before it is rethrown.
            return (String) Object.class.getMethod(decodeName(0, (byte) 0, (byte) 0), null).invoke(sb, null);
        } catch (Throwable t)
        {
            Throwable cause = t.getCause();
            // rethrow lets a checked exception escape without being declared.
            throw rethrow(cause != null ? cause : t);
        }
    }

    @Override
    public int getLength()
    {
        return length;
    }

    @Override
    public KeyEntry duplicate()
    {
        // Delegates to copy so that duplicate, clone and copy all yield the same independent
        // DecodedString.
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    @Override
    public String toString()
    {
        byte bytes[] = null;
        try
        {
            // The copy from getData is overwritten in finally whether the conversion succeeds or
            // throws, so the plain bytes do not stay in that array.
            bytes = getData();
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException ueex)
        {
            // An unknown charset name surfaces as an unchecked IdpRuntimeException with a decoded
            // message.
            throw new IdpRuntimeException(ueex, decode(-1383915881, (short) -42, -1273082500, (byte) 0, 20).intern());
        } finally
        {
            ArrayCodec.scrambleBytes(bytes);
        }
    }

    @Override
    public Buffer2 copy()
    {
        // The protected constructor avoids any conversion. data receives a fresh clone, and length
        // and encoding are carried over unchanged.
        DecodedString dString = new DecodedString();
        dString.data = getData();
        dString.length = length;
        dString.encoding = encoding;
        return dString;
    }

    public DecodedString(String s)
    {
        // Uses the same decoded default charset name as the encoding field initializer.
        this(s, decode(-1383915885, (short) 84, -1273082500, (byte) 0, 5).intern());
    }

    public DecodedString(String s, String encoding)
    {
        ArrayCodec.requireNonNullAll(s);
        ArrayCodec.requireNonNullAll(encoding);
        this.encoding = encoding;
        // length counts the chars of s, not the encoded bytes, so it can differ from length() for
        // multibyte charsets.
        length = s.length();
        try
        {
            data = s.getBytes(encoding);
        }
        catch (UnsupportedEncodingException ueex)
        {
            throw new IdpRuntimeException(ueex, (decode(-1383915881, (short) -42, -1273082500, (byte) 0, 20).intern()));
        }
    }

    public DecodedString(byte[] data, boolean clear)
    {
        this(data, decode(-1383915885, (short) 84, -1273082500, (byte) 0, 5).intern(), clear);
    }

    public DecodedString(byte[] data, String encoding, boolean clear)
    {
        // The superclass stores a clone and scrambles the caller's array when clear is true. Here
        // length is a byte count, unlike in the String constructors.
        super(data, clear);
        this.encoding = encoding;
        length = data.length;
    }

    private static String decodeName(int i, short j, byte l)
    {
        byte key[] = keyBytes;
        // Builds q = i * 4 + 8 bytes, starting from c = 116 - j * 12 and adding key[x] + 3 for
        // each further byte, reading key from index 11 - l * 7. With the arguments (0, 0, 0) used
        // here, q is 8, c starts at 116 and x starts at 11.
        int x = 11 - l * 7;
        int q = i * 4 + 8;
        int c = 116 - j * 12;
        byte name[] = new byte[q];
        int count = 0;
        if (key == null)
        {
            c = c + q + 3;
            x++;
        }
        while (true)
        {
            name[count++] = (byte) c;
            // The String(byte[], int) constructor maps each byte to a char with a zero high byte,
            // bypassing any charset.
            if (count == q)
                return new String(name, 0);
            c = c + key[x++] + 3;
        }
    }

    private static void initTables()
    {
        keyBytes = new byte[]{};
        seed = 186;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
