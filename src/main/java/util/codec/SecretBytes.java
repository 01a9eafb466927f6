/*
 * Holds a byte array and hands callers of getData a clone rather than the stored array. hashCode
 * and equals work on temporary clones and overwrite them afterwards, while clear scrambles the
 * stored array in place.
 */
package util.codec;

import java.util.Arrays;

import util.secure.KeyEntry;

public class SecretBytes implements KeyEntry
{

    protected byte data[] = null;

    @Override
    public byte[] getData()
    {
        return (byte[]) data.clone();
    }

	@Override
	public void clear()
	{
        ArrayCodec.scrambleBytes(data);
	}

    @Override
    public int hashCode()
    {
         byte bytes[] = null;
         try
         {
            bytes = getData();
            final int h = java.util.Arrays.hashCode(bytes);
            // Adds 31 to the array hash, so equal contents give equal hashes, consistent with
            // equals.
            return 31 + h;
         }
         finally
         {
            ArrayCodec.scrambleBytes(bytes);
         }
    }

    @Override
    public int length()
    {
        return data.length;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requiring an exact class match keeps a SecretBytes from equaling a DecodedString that
        // holds the same bytes.
        if (getClass() != obj.getClass())
            return false;

        SecretBytes se = (SecretBytes) obj;
        byte a[] = null, b[] = null;
        try
        {
            a = getData();
            b = se.getData();
            return Arrays.equals(a, b);
        } finally
        {
            ArrayCodec.scrambleAll(a, b);
        }
    }

    protected SecretBytes() { }

    public SecretBytes(byte datal[], boolean clear)
    {
        ArrayCodec.requireNonNullAll();
        // Stores a clone so later changes to the caller's array do not affect this instance; clear
        // then scrambles the caller's array.
        data = (byte[]) datal.clone();
        if (clear)
            ArrayCodec.scrambleBytes(datal);
    }

	public KeyEntry duplicate()
	{
        // The constructor clones data, so the duplicate shares no array with this instance.
        return new SecretBytes(data, false);
	}

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return duplicate();
    }

}
