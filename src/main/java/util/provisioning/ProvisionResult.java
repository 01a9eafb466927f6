package util.provisioning;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.util.Arrays;

import util.a.y.session.KeyException;
import util.crypto6.CryptoSession;
import util.crypto6.KeyType;

/**
 * What a provisioning delivered: the token type, its key and optional parameters.
 */
public class ProvisionResult {

    /** Kinds of key a provisioning delivers. */
    public enum Kind {
        DEFAULT;

        public int getCode() {
            return ordinal();
        }
    }

    private final int type;
    private final byte version;
    private final int size;
    private final int tag;
    private final int validity;
    private final byte[] primary;
    private final byte[] secondary;

    protected ProvisionResult(int type, byte version, int size, int tag, int validity, byte[] primary,
            byte[] secondary) {
        this.type = type;
        this.version = version;
        this.size = size;
        this.tag = tag;
        this.validity = validity;
        this.primary = primary;
        this.secondary = secondary;
    }

    public byte getType() {
        return (byte) type;
    }

    public int getSize() {
        return size;
    }

    public int getTag() {
        return tag;
    }

    public int getValidity() {
        return validity;
    }

    /** Results of a versioned protocol need the activation feature. */
    public boolean requiresActivation() {
        return version != 0;
    }

    public boolean hasParameters() {
        return primary != null && secondary != null;
    }

    public byte[] getPrimaryParameter() {
        return primary;
    }

    public byte[] getSecondaryParameter() {
        return secondary;
    }

    /** Stores the delivered key in the token's secure element. */
    public void applyTo(CryptoSession storage)
            throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
        if (secondary != null) {
            storage.save(KeyType.KEY_DATA, secondary);
        }
    }

    /** Wipes the key material. */
    public void finish() {
        if (primary != null) {
            Arrays.fill(primary, (byte) 0);
        }
        if (secondary != null) {
            Arrays.fill(secondary, (byte) 0);
        }
    }
}
