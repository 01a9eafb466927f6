package util.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.a;

/**
 * A fingerprint source read back from stored flags: the extra flag is bit 0 of those flags.
 */
public class FlaggedFingerprintSource extends a {

    private final boolean flagSet;

    public FlaggedFingerprintSource(boolean flagSet, byte[] data, a.a_2... checks) {
        super(data, checks);
        this.flagSet = flagSet;
    }

    public boolean isFlagSet() {
        return flagSet;
    }
}
