package util.cbc;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.params.ParametersWithIV;
import java.util.Arrays;

public class CbcCipher implements BlockCipher
{
    private BlockCipher cipher = null;
    private int blockSize;
    private byte[] IV;
    private byte[] cbcV;
    private byte[] cbcNextV;
    private boolean forEncryption;

    private static int decodeShift = 17;

    private static int tempBits;
    private static int tempState = 1;

    /**
     * Create a CbcCipher with cipher as the underlying cipher
     * @param cipher The underlying block cipher
     */
    public CbcCipher(BlockCipher cipher)
    {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();

        this.IV = new byte[blockSize];
        this.cbcV = new byte[blockSize];
        this.cbcNextV = new byte[blockSize];
    }

    /**
     * Get the name of this mode: the underlying cipher's name with a suffix appended
     * @return the name of this mode
     */
    @Override
    public String getAlgorithmName()
    {
        String name = cipher.getAlgorithmName() + decodeString(4, 1, 78, true, "").intern();
        int utilclstart = tempBits + 7;
        tempState = utilclstart % 128;
        if ((utilclstart % 2 == 0 ? 28 : 54) == 54)
        {
            return name;
        }
        throw null;
    }

    /**
     * Initialise this mode as well as the underlying cipher
     * @param forEncryption Set to true when we want to encrypt, false when we want to decrypt
     * @param params the parameters required to set up the cipher
     * @throws IllegalArgumentException if parameters is invalid
     */
    @Override
    public void init(boolean forEncryption, CipherParameters params)
        throws IllegalArgumentException
    {
        boolean oldEncryption = this.forEncryption;
        this.forEncryption = forEncryption;

        int utilclstart;
        int utilclstop;
        if (params instanceof ParametersWithIV)
        {
            ParametersWithIV IVparams = (ParametersWithIV)params;
            byte[] iV = IVparams.getIV();

            if (iV.length != blockSize)
            {
                throw new IllegalArgumentException(decodeString(59, 32, 113, false, "").intern());
            }

            System.arraycopy(iV, 0, IV, 0, iV.length);

            reset();

            if (IVparams.getParameters() != null)
            {
                cipher.init(forEncryption, IVparams.getParameters());

                utilclstart = tempBits + 13;
                tempState = utilclstart % 128;
                utilclstop = utilclstart % 2;
            }
            else if (oldEncryption != forEncryption)
            {
                throw new IllegalArgumentException(decodeString(53, 27, 115, false, "").intern());
            }
            utilclstart = tempState + 77;
        }
        else
        {
            reset();

            if (!(params != null))
            {
                if (oldEncryption != forEncryption)
                {
                    throw new IllegalArgumentException(decodeString(53, 27, 115, false, "").intern());
                }
                return;
            }

            utilclstart = tempBits + 15;
            tempState = utilclstart % 128;
            utilclstop = utilclstart % 2;
            cipher.init(forEncryption, params);

            utilclstart = tempState + 59;
        }
        tempBits = utilclstart % 128;
        utilclstop = utilclstart % 2;
    }

    /**
     * return the blocksize for the underlying cipher.
     * @return the blocksize for the underlying cipher.
     */
    @Override
    public int getBlockSize()
    {
        int utilclstart = tempState + 113;
        tempBits = utilclstart % 128;
        int utilclstop = utilclstart % 2;
        int dn = cipher.getBlockSize();

        utilclstart = tempState + 97;
        tempBits = utilclstart % 128;
        if ((utilclstart % 2 != 0 ? 1 : 0) != 1)
        {
            return dn;
        }
        throw null;
    }

    /**
     * Process one block of input from the array in and write it to
     * the out array.
     *
     * @param in the array containing the input data.
     * @param inOff offset into the in array the data starts at.
     * @param out the array the output data will be copied into.
     * @param outOff the offset into the out array the output will start at.
     * @exception DataLengthException if there isn't enough data in in.
     * @return The number of bytes processed and produced.
     */
    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        int utilclstart = tempBits + 41;
        tempState = utilclstart % 128;
        int utilclstop = utilclstart % 2;
        if (utilclstop == 0)
        {
            boolean encrypting = this.forEncryption;
            // always throws ArithmeticException
            int trap = 46 / 0;
            if (encrypting)
            {
                return encryptBlock(in, inOff, out, outOff);
            }
        }
        else if (this.forEncryption)
        {
            return encryptBlock(in, inOff, out, outOff);
        }

        int length = decryptBlock(in, inOff, out, outOff);

        utilclstart = tempBits + 11;
        tempState = utilclstart % 128;
        utilclstop = utilclstart % 2;

        return length;
    }

    /**
     * Reset the cipher. After resetting the cipher is in the same state
     * as it was after the last init (if there was one).
     */
    @Override
    public void reset()
    {
        int utilclstart = tempBits + 11;
        tempState = utilclstart % 128;
        int utilclstop = utilclstart % 2;
        System.arraycopy(IV, 0, cbcV, 0, IV.length);
        Arrays.fill(cbcNextV, (byte)0);

        cipher.reset();

        utilclstart = tempBits + 23;
        tempState = utilclstart % 128;
        utilclstop = utilclstart % 2;
    }


    private int encryptBlock(byte[] in, int inOff, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        int i;

        int utilclstart = tempState + 73;
        tempBits = utilclstart % 128;
        int utilclstop = utilclstart % 2;
        if (inOff + blockSize > in.length)
        {
            throw new DataLengthException(decodeString(22, 9, 116, false, "").intern());
        }

        for (i = 0; !(i >= blockSize); i++)
        {
            cbcV[i] ^= in[inOff + i];

            utilclstart = tempState + 43;
            tempBits = utilclstart % 128;
            utilclstop = utilclstart % 2;
        }

        int length = cipher.processBlock(cbcV, 0, out, outOff);

        System.arraycopy(out, outOff, cbcV, 0, cbcV.length);

        utilclstart = tempBits + 119;
        tempState = utilclstart % 128;
        utilclstop = utilclstart % 2;

        return length;
    }

    private int decryptBlock(byte[] in, int inOff, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        int i;

        if (inOff + blockSize > in.length)
        {
            throw new DataLengthException(decodeString(22, 9, 116, false, "").intern());
        }

        System.arraycopy(in, inOff, cbcNextV, 0, blockSize);

        int length = cipher.processBlock(in, inOff, out, outOff);

        int utilclstart = tempState + 13;
        tempBits = utilclstart % 128;
        int utilclstop = utilclstart % 2;
        for (i = 0; !(i >= blockSize); )
        {
            utilclstart = tempBits + 97;
            tempState = utilclstart % 128;
            utilclstop = utilclstart % 2;
            if (!(utilclstop != 1)) {
                out[outOff + i] ^= cbcV[i];
                i++;
            } else {
                out[outOff % i] |= cbcV[i];
                i += 76;
            }
        }

        byte[] tmp = cbcV;

        cbcV = cbcNextV;
        cbcNextV = tmp;

        return length;
    }

    // Rebuilds a string from its encoded characters: shift, rotate, optionally reverse.
    private static String decodeString(int size, int position, int multiplier, boolean reverse, String src)
    {
        char[] srcChars = null;

        int ts = tempBits + 51;
        tempState = ts % 128;
        int tss = ts % 2;
        if (src != null) {
            ts = tempBits + 115;
            tempState = ts % 128;
            if ((ts % 2 == 0 ? 52 : 68) == 52) {
                src.toCharArray();
                throw null;
            }
            srcChars = src.toCharArray();
        }

        char[] dstChars = new char[size];

        for (int i = 0; !(i >= size); )
        {
            ts = tempBits + 123;
            tempState = ts % 128;

            if (ts % 2 != 0) {
                dstChars[i] = (char)(srcChars[i]+multiplier);

                dstChars[i] -= decodeShift;

                i++;
                continue;
            }

            dstChars[i] = (char)(srcChars[i]*multiplier);

            dstChars[i] += decodeShift;

            i += 37;
        }

        if (position > 0)
        {
            ts = tempState + 17;
            tempBits = ts % 128;
            tss = ts % 2;
            char[] swapchars = new char[size];
            System.arraycopy(dstChars, 0, swapchars, 0, size);
            int r = size - position;
            System.arraycopy(swapchars, 0, dstChars, r, position);
            System.arraycopy(swapchars, position, dstChars, 0, r);
        }

        if (reverse)
        {
            ts = tempState + 29;
            tempBits = ts % 128;
            char[] reversedchars = new char[size];
            int c;
            if ((ts % 2 != 0 ? 88 : 77) != 77) {
                c = 1;
            } else {
                c = 0;
            }

            for (; (c < size ? 0 : 1) == 0; c++)
            {
                reversedchars[c] = dstChars[size - c - 1];
            }

            dstChars = reversedchars;
        }

        String ret = new String(dstChars);

        ts = tempState + 19;
        tempBits = ts % 128;
        tss = ts % 2;

        return ret;
    }
}
