package util.rsa;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.core.params.CipherParameters;
import util.crypto.core.params.DataLengthException;
import util.crypto9.ByteBlock;
import util.lib.crypto.core.BlockCipher;

/**
 * The AES block engine (one 16-byte block at a time) over the platform's AES.
 */
public class RsaBlockEngine implements BlockCipher {

    private Cipher cipher;

    @Override
    public String getAlgorithmName() {
        return "AES";
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) {
        if (!(params instanceof ByteBlock)) {
            throw new IllegalArgumentException("AES needs a key");
        }
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(((ByteBlock) params).getData(), "AES"));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public int getBlockSize() {
        return 16;
    }

    @Override
    public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (cipher == null) {
            throw new IllegalStateException("AES engine not initialised");
        }
        if (inOff + 16 > in.length || outOff + 16 > out.length) {
            throw new DataLengthException("buffer too short");
        }
        try {
            return cipher.update(in, inOff, 16, out, outOff);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void reset() {
    }
}
