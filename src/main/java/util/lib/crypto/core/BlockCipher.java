package util.lib.crypto.core;

import util.crypto.core.params.CipherParameters;
import util.crypto.core.params.DataLengthException;

/**
 * A block cipher: processes one block at a time.
 */
public interface BlockCipher {

    String getAlgorithmName();

    void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

    int getBlockSize();

    int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    void reset();
}
