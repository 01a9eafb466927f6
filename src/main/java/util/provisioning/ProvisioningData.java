package util.provisioning;

import java.util.Map;

/**
 * Result of an OTP provisioning: the session and the protected key material the server sent.
 */
public class ProvisioningData extends ProvisionResult {

    private final int sessionId;
    private final int rawVkn;
    private final int serverOtp;
    private final int initialCue;
    private final byte[] xorSalt;
    private final byte[] iv;
    private final byte[] provisioningKs;
    private final byte[] derivedKey;
    private final Map<String, String> externalIdentities;
    private final int algorithm;

    public ProvisioningData(byte requestFunction, int sessionId, int rawVkn, int serverOtp, int initialCue,
            byte[] provisioningDs, byte[] xorSalt, byte[] provisioningCt, byte[] iv, byte[] provisioningKs,
            byte[] derivedKey, Map<String, String> externalIdentities, int algorithm) {
        super(requestFunction, (byte) 1, provisioningCt == null ? 0 : provisioningCt.length, sessionId, rawVkn,
                provisioningDs, provisioningCt);
        this.sessionId = sessionId;
        this.rawVkn = rawVkn;
        this.serverOtp = serverOtp;
        this.initialCue = initialCue;
        this.xorSalt = xorSalt;
        this.iv = iv;
        this.provisioningKs = provisioningKs;
        this.derivedKey = derivedKey;
        this.externalIdentities = externalIdentities;
        this.algorithm = algorithm;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getServerOtp() {
        return serverOtp;
    }

    public Map<String, String> getExternalIdentities() {
        return externalIdentities;
    }

    public int getAlgorithm() {
        return algorithm;
    }
}
