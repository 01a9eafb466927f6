package util.provisioning;

/**
 * Result of a key provisioning: key type, offline length, validity, header and key.
 */
public class ProvisioningResult extends ProvisionResult {

    public ProvisioningResult(byte validType, byte keyType, int offlineLength, int validUntil, byte[] header,
            byte[] keyMaterial) {
        super(validType, (byte) 1, offlineLength, keyType, validUntil, header, keyMaterial);
    }
}
