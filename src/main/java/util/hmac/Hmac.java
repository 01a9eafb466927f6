/*
 * Computes a keyed HMAC tag over a wrapped digest: init turns the key into inner and outer padded
 * keys and feeds the inner pad to the digest, update streams message bytes into it, and doFinal
 * hashes the inner result under the outer pad and writes the tag. The block length comes from the
 * digest itself when it is an ExtendedDigest, otherwise from a static name-to-size table. When the
 * digest is Copyable, init snapshots digest states so doFinal can restore them instead of
 * re-feeding the pads.
 */
package util.hmac;

import java.util.Hashtable;

import org.bouncycastle.crypto.CipherParameters;
import util.base.security.engine.Digest;
import util.crypto.core.api.ExtendedDigest;
import util.crypto.core.api.Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import util.support.Integers;
import util.crypto.Copyable;

/**
 * HMAC using a generic digest algorithm.
 */
public class Hmac implements Mac
{
    private static char[] scramble;
    private static long key;
    private static Hashtable blockSizes;

    /**
     * Thirteen digest names map to block sizes in bytes (16, 32, 64 or 128); initFields must run
     * first because decodeString reads scramble and key.
     */
    static
    {
        initFields();
        blockSizes = new Hashtable();
        blockSizes.put(decodeString(23, 8, '\u35dd').intern(), Integers.valueOf(32));
        blockSizes.put(decodeString(31, 3, '\0').intern(), Integers.valueOf(16));
        blockSizes.put(decodeString(34, 3, '\u964c').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(37, 3, '\0').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(40, 9, '\u1ccd').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(49, 9, '\0').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(58, 5, '\0').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(63, 7, '\0').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(70, 7, '\0').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(77, 7, '\0').intern(), Integers.valueOf(128));
        blockSizes.put(decodeString(84, 7, '\u9b20').intern(), Integers.valueOf(128));
        blockSizes.put(decodeString(91, 5, '\u9927').intern(), Integers.valueOf(64));
        blockSizes.put(decodeString(96, 9, '\0').intern(), Integers.valueOf(64));
    }

    private Digest digest;
    /**
     * Output length of the digest, taken from digest.blockSize(); also the size of the inner hash
     * stored at the tail of outerPad.
     */
    private int digestLength;
    /**
     * Hash input block size in bytes, the width the key is padded or hashed to.
     */
    private int blockLength;
    private byte innerPad[];
    /**
     * First blockLength bytes hold the outer padded key and the rest receive the inner hash, so
     * the outer hash input is one contiguous run.
     */
    private byte outerPad[];
    /**
     * Digest state after absorbing the outer pad; null unless the digest is Copyable.
     */
    private Copyable innerState;
    /**
     * Digest state after absorbing the inner pad, used to start the next message; null unless
     * Copyable.
     */
    private Copyable outerState;

    public Hmac(Digest digest)
    {
        this(digest, blockSizeOf(digest));
    }

    /** Decodes a string from the scrambled character table. */
    private static String decodeString(int offset, int length, char mask)
    {
        char chars[] = new char[length];
        int pos = 0;
        do
        {
            if(pos >= length)
                return new String(chars);
            // Each char is the table entry XORed with the low 16 bits of pos times key and with
            // the mask; a zero mask leaves only the position term.
            chars[pos] = (char)(scramble[offset + pos] ^ (char)(int)((long)pos * key) ^ mask);
            pos++;
        }
        while(true);
    }

    private static void initFields()
    {
        key = 6564321964153736852L;
        scramble = new char[] {};
    }

    private Hmac(Digest digest, int blockLength)
    {
        this.digest = digest;
        digestLength = digest.blockSize();
        this.blockLength = blockLength;
        innerPad = new byte[blockLength];
        outerPad = new byte[blockLength + digestLength];
    }

    /**
     * XOR the first 'len' bytes of 'buf[]' with 'b'.
     */
    private static void xorBytes(byte buf[], int len, byte b)
    {
        for (int i = 0; i < len; i++)
        {
            buf[i] ^= b;
        }
    }

    private static int blockSizeOf(final Digest digest)
    {
        // An ExtendedDigest reports its own byte length; any other digest must have its name in
        // blockSizes or construction fails with IllegalArgumentException naming it.
        if(!(digest instanceof ExtendedDigest))
        {
            final Integer value = (Integer)blockSizes.get(digest.name());
            if(value == null)
                throw new IllegalArgumentException(decodeString(0, 23, '\u2c7b').intern() + digest.name());
            else
                return value;
        } else
        {
            return ((ExtendedDigest)digest).getByteLength();
        }
    }

    @Override
    public int getMacSize()
    {
        // Tag length equals the digest output length.
        return digestLength;
    }

    @Override
    public void init(final CipherParameters params)
    {
        digest.resetState();
        // A params that is not a KeyParameter fails here with ClassCastException.
        final byte[] key = ((KeyParameter)params).getKey();
        int i = key.length;
        // A key longer than a block is replaced by its hash, so i becomes digestLength; a 100-byte
        // key with a 64-byte block leaves digestLength key bytes.
        if(i > blockLength)
        {
            digest.update(key, 0, i);
            digest.writeState(innerPad, 0);
            i = digestLength;
        } else
        {
            System.arraycopy(key, 0, innerPad, 0, i);
        }
        // Zero-fills the rest so an earlier, longer key leaves nothing behind; a 20-byte key with
        // a 64-byte block zeroes 44 bytes.
        for(int j = i; j < innerPad.length; j++)
            innerPad[j] = 0;

        // Both pads start from the same padded key before being XORed with 0x36 (inner) and 0x5c
        // (outer).
        System.arraycopy(innerPad, 0, outerPad, 0, blockLength);
        xorBytes(innerPad, blockLength, (byte)54);
        xorBytes(outerPad, blockLength, (byte)92);
        if(digest instanceof Copyable)
        {
            Copyable cloneableMd = (Copyable)digest;
            // The copy is taken before the inner pad is fed and then absorbs the outer pad, so
            // doFinal can resume the outer hash without re-reading the pad.
            innerState = cloneableMd.copy();
            ((Digest)innerState).update(outerPad, 0, blockLength);
        }
        // The live digest now holds the inner pad, so update appends the message directly after
        // it.
        digest.update(innerPad, 0, innerPad.length);
        if(digest instanceof Copyable)
        {
            Copyable cloneableMd = (Copyable)digest;
            outerState = cloneableMd.copy();
        }
    }

    @Override
    public void update(final byte[] buffer, int offset, int len)
    {
        digest.update(buffer, offset, len);
    }

    @Override
    public int doFinal(byte[] output, final int outpos)
    {
        // Writes the inner hash just after the outer pad, so outerPad now holds pad followed by
        // hash.
        digest.writeState(outerPad, blockLength);
        // With a snapshot only the inner hash is fed; otherwise the whole outerPad buffer, pad
        // plus hash, is fed.
        if(innerState != null)
        {
            ((Copyable)digest).copyFrom(innerState);
            // digest.blockSize() here is the same count stored in digestLength, the length of the
            // inner hash.
            digest.update(outerPad, blockLength, digest.blockSize());
        } else
        {
            digest.update(outerPad, 0, outerPad.length);
        }
        final int len = digest.writeState(output, outpos);
        // Clears the inner hash from outerPad so it does not linger between messages.
        for(int i = blockLength; i < outerPad.length; i++)
            outerPad[i] = 0;

        // Returns the digest to its after-inner-pad state so the next update starts a new message
        // under the same key.
        if(outerState != null)
        {
            ((Copyable)digest).copyFrom(outerState);
        } else
        {
            digest.update(innerPad, 0, innerPad.length);
        }
        return len;
    }

}
