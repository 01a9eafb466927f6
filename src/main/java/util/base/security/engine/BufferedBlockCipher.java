package util.base.security.engine;

import util.crypto.core.params.CipherParameters;
import util.crypto.core.params.DataLengthException;
import util.lib.crypto.core.BlockCipher;

/**
 * Runs a block cipher over data of any length, with PKCS#7 padding.
 */
public class BufferedBlockCipher {

    private final BlockCipher cipher;
    private final byte[] buf;
    private int bufOff;
    private boolean forEncryption;

    public BufferedBlockCipher(BlockCipher cipher) {
        this.cipher = cipher;
        this.buf = new byte[cipher.getBlockSize()];
    }

    public void init(boolean forEncryption, CipherParameters params) {
        this.forEncryption = forEncryption;
        bufOff = 0;
        cipher.init(forEncryption, params);
    }

    /** Upper bound of the output for the given input length, padding included. */
    public int getOutputSize(int length) {
        int total = length + bufOff;
        int rest = total % buf.length;
        return forEncryption ? total - rest + buf.length : total;
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) {
        int written = 0;
        while (len > 0) {
            // On decryption the last full block is kept back for doFinal.
            if (bufOff == buf.length) {
                written += cipher.processBlock(buf, 0, out, outOff + written);
                bufOff = 0;
            }
            int n = Math.min(len, buf.length - bufOff);
            System.arraycopy(in, inOff, buf, bufOff, n);
            bufOff += n;
            inOff += n;
            len -= n;
            if (forEncryption && bufOff == buf.length) {
                written += cipher.processBlock(buf, 0, out, outOff + written);
                bufOff = 0;
            }
        }
        return written;
    }

    public int doFinal(byte[] out, int outOff) throws CipherTextException {
        try {
            if (forEncryption) {
                byte pad = (byte) (buf.length - bufOff);
                while (bufOff < buf.length) {
                    buf[bufOff++] = pad;
                }
                return cipher.processBlock(buf, 0, out, outOff);
            }
            if (bufOff != buf.length) {
                throw new DataLengthException("last block incomplete in decryption");
            }
            byte[] block = new byte[buf.length];
            cipher.processBlock(buf, 0, block, 0);
            int pad = block[block.length - 1] & 0xff;
            if (pad < 1 || pad > block.length) {
                throw new CipherTextException("pad block corrupted");
            }
            for (int i = block.length - pad; i < block.length; i++) {
                if ((block[i] & 0xff) != pad) {
                    throw new CipherTextException("pad block corrupted");
                }
            }
            System.arraycopy(block, 0, out, outOff, block.length - pad);
            return block.length - pad;
        } finally {
            bufOff = 0;
            cipher.reset();
        }
    }
}
