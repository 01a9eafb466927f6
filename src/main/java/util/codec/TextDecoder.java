/*
 * Creates Buffer2 instances by wrapping a string in a DecodedString together with a charset name.
 * create rebuilds its charset name with transform from a slice of the static char table. transform
 * applies, in order, an optional bit pass driven by a tag string, a left rotation, an optional
 * reversal and a subtraction. createWithEncoding skips transform and uses the name it is given.
 */
package util.codec;

import java.io.UnsupportedEncodingException;

import util.secure.Buffer2;
import util.crypto.CryptoProvider;

public final class TextDecoder implements CryptoProvider
{

    private static char table[] = {};

    private static String transform(int i[], boolean flag, String s)
    {
        byte tag[];
        try
        {
            tag = s != null ? s.getBytes("") : null;
        } catch (UnsupportedEncodingException e)
        {
            throw rethrow(e);
        }
        // i holds the start index, length, shift and rotation amount, in that order. The slice
        // table[p, p + length) is copied before any step changes it.
        int p = i[0];
        int length = i[1];
        int shift = i[2];
        int skip = i[3];
        char working[] = new char[length];
        System.arraycopy(table, p, working, 0, length);
        if (tag != null)
        {
            char work[] = new char[length];
            char p1 = 0;
            // Each output char is twice the input char, plus one where the tag byte is 1, minus
            // the previous output char; the first step uses 0 as the previous value. For example,
            // inputs 3 and 4 with tags 1 and 0 give 7, then 8 - 7 = 1.
            for (int i1 = 0; i1 < length; i1++)
            {
                if (tag[i1] == 1)
                {
                    work[i1] = (char) (((working[i1] << 1) + 1) - p1);
                }
                else
                {
                    work[i1] = (char) ((working[i1] << 1) - p1);
                }
                p1 = work[i1];
            }

            working = work;
        }
        if (skip > 0)
        {
            char close[] = new char[length];
            System.arraycopy(working, 0, close, 0, length);
            // Rotates left by skip: with length 5 and skip 2, abcde becomes cdeab.
            System.arraycopy(close, 0, working, length - skip, skip);
            System.arraycopy(close, skip, working, 0, length - skip);
        }
        if (flag)
        {
            char open[] = new char[length];
            for (int r = 0; r < length; r++)
                open[r] = working[(length - r) - 1];

            working = open;
        }
        if (shift > 0)
        {
            for (int t = 0; t < length; t++)
                working[t] -= i[2];
        }
        String transform = new String(working);
        return transform;
    }

    @Override
    public Buffer2 create(String s)
    {
        String encoding = transform(new int[]{}, false, "").intern();
        return createWithEncoding(s, encoding);
    }

    public Buffer2 createWithEncoding(String s, String encoding)
    {
        // An unsupported charset name fails inside the DecodedString constructor with an
        // IdpRuntimeException.
        Buffer2 dString = new DecodedString(s, encoding);
        return dString;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The erased cast lets a checked exception be thrown undeclared.
        throw (T) thrown;
    }

}
