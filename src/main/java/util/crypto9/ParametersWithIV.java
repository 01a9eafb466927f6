package util.crypto9;

import util.crypto.core.params.CipherParameters;

/**
 * Cipher parameters with an initialisation vector.
 */
public class ParametersWithIV implements CipherParameters {

    private final CipherParameters parameters;
    private final byte[] iv;

    public ParametersWithIV(CipherParameters parameters, byte[] iv) {
        this.parameters = parameters;
        this.iv = iv.clone();
    }

    public byte[] getIV() {
        return iv.clone();
    }

    public CipherParameters getParameters() {
        return parameters;
    }
}
