package util.crypto.core.api;

import org.bouncycastle.crypto.CipherParameters;

/**
 * A message authentication code.
 */
public interface Mac {

    void init(CipherParameters params);

    int getMacSize();

    void update(byte[] in, int off, int len);

    int doFinal(byte[] out, int off);
}
