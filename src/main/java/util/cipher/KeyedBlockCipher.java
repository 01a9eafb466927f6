/*
 * Encrypts and decrypts byte arrays with AES in CBC mode through a Bouncy Castle
 * BufferedBlockCipher built around CbcCipher. The constructor fixes a block size from the mode,
 * and getBlockSize reports it. Both encrypt and decrypt check their inputs, then build and
 * initialise a fresh cipher on each call, so no cipher state carries over between calls. A failed
 * final step scrambles the output buffer and throws ProviderException.
 */
package util.cipher;

import org.bouncycastle.crypto.BufferedBlockCipher;
import util.a.y.session.ProviderException;
import util.cbc.CbcCipher;
import util.codec.ArrayCodec;
import util.crypto8.CryptoProvider;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import util.cipher.CipherInput;
import org.bouncycastle.crypto.engines.AESEngine;
import util.CipherState.CharCipher;

/**
 * KeyedBlockCipher encrypts and decrypts with {@link RsaEngine} in CBC mode. It accepts the
 * modes 3 and 5; {@link #getBlockSize()} returns 16 or 12 for them.
 */
public class KeyedBlockCipher extends CryptoProvider {

    /** the mode */
    private int mode;

    /** the block size */
    private int blockSize = 0;


    /** constructs the cipher for mode 3 or 5, any other mode is rejected */
    public KeyedBlockCipher(int mode) {
        // Mode 5 gives a block size of 12 and mode 3 gives 16; any other mode throws before a
        // field is set.
        switch (mode) {
        case 5:
            this.mode = mode;
            this.blockSize = 12;
            break;
        case 3:
            this.mode = mode;
            this.blockSize = 16;
            break;
        default:
            throw new ProviderException(decodeString("").intern());
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encrypt(CipherInput cipherInput, byte[] data, byte[] iv) {
        if (cipherInput == null || data == null || iv == null)
            throw new IllegalArgumentException(decodeString("").intern());

        // The key holder must report itself valid and name the expected algorithm before its key
        // bytes are read.
        if (!cipherInput.isValid() || !cipherInput.getAlgorithm().equals(decodeString("").intern()))
            throw new IllegalArgumentException(decodeString("").intern());

        BufferedBlockCipher blockCipher = new BufferedBlockCipher(new CbcCipher(new AESEngine()));
        // True selects encryption; the key bytes and the caller's IV go to the cipher together.
        blockCipher.init(true, new ParametersWithIV(new KeyParameter(cipherInput.getKey()), iv));

        // getOutputSize sizes the buffer for the input plus anything the cipher still holds, so
        // one array takes both processBytes and doFinal output.
        byte[] tmp = new byte[blockCipher.getOutputSize(data.length)];
        // bOut is how many bytes processBytes wrote, so doFinal appends its output right after
        // them.
        int bOut = blockCipher.processBytes(data, 0, data.length, tmp, 0);

        try {
            blockCipher.doFinal(tmp, bOut);
        } catch (Exception e) {
            // The partly filled buffer is scrambled before the exception, so no partial result
            // remains in it.
            ArrayCodec.scrambleBytes(tmp);
            throw new ProviderException(decodeString("").intern(), e);
        }

        return tmp;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] decrypt(CipherInput cipherInput, byte[] data, byte[] iv) {
        if (cipherInput == null || data == null || iv == null)
            throw new IllegalArgumentException(decodeString("").intern());
        if (!cipherInput.isValid() || !cipherInput.getAlgorithm().equals(decodeString("").intern()))
            throw new IllegalArgumentException(decodeString("").intern());

        BufferedBlockCipher blockCipher = new BufferedBlockCipher(new CbcCipher(new AESEngine()));
        // False selects decryption; the key and IV checks are the same as in encrypt.
        blockCipher.init(false, new ParametersWithIV(new KeyParameter(cipherInput.getKey()), iv));

        byte[] tmp = new byte[blockCipher.getOutputSize(data.length)];
        int bOut = blockCipher.processBytes(data, 0, data.length, tmp, 0);

        try {
            blockCipher.doFinal(tmp, bOut);
        } catch (Exception e) {
            ArrayCodec.scrambleBytes(tmp);
            throw new ProviderException(decodeString("").intern(), e);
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

    /** keys handed to the string decoder, in call order */
    private static final char keyChar1 = '\u4CC9';
    private static final char keyChar2 = '\u727D';
    private static final char keyChar3 = '\uEDB9';
    private static final char keyChar4 = '\u454B';

    /*
     * Decodes an obfuscated string constant: the characters are decoded in pairs,
     * the first decoded character holds the length of the result.
     */
    private static String decodeString(String ldata) {
        char[] string = ldata.toCharArray();
        char[] result = new char[string.length];
        char[] symbol = new char[2];
        // The loop steps by two and reads i + 1, so the input must have an even length.
        for (int i = 0; i < result.length; i += 2) {
            symbol[0] = string[i];
            symbol[1] = string[i + 1];
            CharCipher.decodePair(symbol, keyChar1, keyChar2, keyChar3, keyChar4);
            result[i] = symbol[0];
            result[i + 1] = symbol[1];
        }
        // If the first decoded character is 3, characters 1 to 3 become the returned string and
        // the rest are dropped.
        int length = result[0];
        return new String(result, 1, length);
    }

}
