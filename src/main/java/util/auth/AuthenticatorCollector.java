package util.auth;

import com.welrotec.idp.mobile.authentication.b;

import java.util.Set;

import util.keystore.KeyEntry;
import util.keystore.KeyReference;

/**
 * Collects the authenticators that guard an entry of the key store.
 */
public class AuthenticatorCollector {

    private final KeyEntry entry;
    private final KeyReference reference;

    public AuthenticatorCollector(KeyEntry entry, KeyReference reference) {
        this.entry = entry;
        this.reference = reference;
    }

    public Set<b> collect() {
        return collect(entry, reference);
    }

    private static native Set<b> collect(KeyEntry entry, KeyReference reference);
}
