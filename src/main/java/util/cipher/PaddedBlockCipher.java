package util.cipher;

import org.bouncycastle.crypto.BufferedBlockCipher;
import util.a.y.session.ProviderException;
import util.cbc.CbcCipher;
import util.codec.ArrayCodec;
import util.crypto8.CryptoProvider;
import util.crypto9.BlockChecks;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import util.cipher.CipherInput;
import org.bouncycastle.crypto.engines.DESedeEngine;
import util.CipherState.CharCodec;

/**
 * PaddedBlockCipher encrypts and decrypts with {@link OaepEngine}. It accepts only mode 4;
 * {@link #getBlockSize()} returns 8. With an IV it runs in CBC mode; without one the key is passed as {@link BlockChecks}.
 */
public class PaddedBlockCipher extends CryptoProvider {

    /** the mode */
    private int mode;

    /** the block size */
    private int blockSize = 0;


    /** constructs the cipher for mode 4, any other mode is rejected */
    public PaddedBlockCipher(int mode) {
        switch (mode) {
        case 4:
            this.mode = mode;
            this.blockSize = 8;
            break;
        default:
            throw new ProviderException(decodeString("", (byte) 73, 21).intern());
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encrypt(CipherInput cipherInput, byte[] data, byte[] iv) {
        if (cipherInput == null || data == null)
            throw new IllegalArgumentException(decodeString("", (byte) 66, 10).intern());
        if (!cipherInput.isValid() || !cipherInput.getAlgorithm().equals(decodeString("", (byte) 43, 6).intern()))
            throw new IllegalArgumentException(decodeString("", (byte) 24, 11).intern());
        BufferedBlockCipher blockCipher = new BufferedBlockCipher(iv != null ? new CbcCipher(new DESedeEngine()) : new DESedeEngine());
        if (iv != null) {
            blockCipher.init(true, new ParametersWithIV(
                new KeyParameter(cipherInput.getKey()), iv));
        } else {
            blockCipher.init(true, new BlockChecks(cipherInput.getKey()));
        }

        byte[] tmp = new byte[blockCipher.getOutputSize(data.length)];
        int bOut = blockCipher.processBytes(data, 0, data.length, tmp, 0);

        try {
            blockCipher.doFinal(tmp, bOut);
        } catch (Exception e) {
            ArrayCodec.scrambleBytes(tmp);
            throw new ProviderException(decodeString("", (byte) 57, 16).intern(), e);
        }
        return tmp;

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] decrypt(CipherInput cipherInput, byte[] data, byte[] iv) {
        if (cipherInput == null || data == null)
            throw new IllegalArgumentException(decodeString("", (byte) 66, 10).intern());
        if (!cipherInput.isValid() || !cipherInput.getAlgorithm().equals(decodeString("", (byte) 43, 6).intern()))
            throw new IllegalArgumentException(decodeString("", (byte) 24, 11).intern());
        BufferedBlockCipher blockCipher = new BufferedBlockCipher(iv != null ? new CbcCipher(new DESedeEngine()) : new DESedeEngine());
        if (iv != null) {
            blockCipher.init(false, new ParametersWithIV(
                new KeyParameter(cipherInput.getKey()), iv));
        } else {
            blockCipher.init(false, new BlockChecks(cipherInput.getKey()));
        }

        byte[] tmp = new byte[blockCipher.getOutputSize(data.length)];
        int bOut = blockCipher.processBytes(data, 0, data.length, tmp, 0);

        try {
            blockCipher.doFinal(tmp, bOut);
        } catch (Exception e) {
            ArrayCodec.scrambleBytes(tmp);
            throw new ProviderException(decodeString("", (byte) 57, 16).intern(), e);
        }
        return tmp;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getBlockSize() {
        return blockSize;
    }

    /** grid size of the string decoder */
    private static final char modulus = '\u0006';

    /** characters of the string decoder's grid */
    private static final char[] alphabet = new char[]{};

    /*
     * Decodes an obfuscated string constant of the given length. Pairs of characters are
     * looked up in the character grid; equal pairs and an odd last character are only
     * shifted back by the offset.
     */
    private static String decodeString(String ldata, byte offset, int slen) {
        char[] string = ldata != null ? ldata.toCharArray() : null;
        char[] key = alphabet;
        char div = modulus;
        char[] result = new char[slen];
        if ((slen % 2) != 0) {
            slen--;
            result[slen] = (char) (string[slen] - offset);
        }
        if (slen > 1) {
            for (int i = 0; i < slen; i += 2) {
                char first = string[i];
                char second = string[i + 1];
                if (first == second) {
                    result[i] = (char) (first - offset);
                    result[i + 1] = (char) (second - offset);
                } else {
                    int row1 = CharCodec.rowOf(first, div);
                    int col1 = CharCodec.columnOf(first, div);
                    int row2 = CharCodec.rowOf(second, div);
                    int col2 = CharCodec.columnOf(second, div);
                    if (col1 == col2) {
                        row1 = CharCodec.shift(row1, div);
                        row2 = CharCodec.shift(row2, div);
                        result[i] = key[CharCodec.cellIndex(row1, col1, div)];
                        result[i + 1] = key[CharCodec.cellIndex(row2, col2, div)];
                    } else if (row1 != row2) {
                        result[i] = key[CharCodec.cellIndex(row1, col2, div)];
                        result[i + 1] = key[CharCodec.cellIndex(row2, col1, div)];
                    } else {
                        col1 = CharCodec.shift(col1, div);
                        col2 = CharCodec.shift(col2, div);
                        result[i] = key[CharCodec.cellIndex(row1, col1, div)];
                        result[i + 1] = key[CharCodec.cellIndex(row2, col2, div)];
                    }
                }
            }
        }
        return new String(result);
    }
}
