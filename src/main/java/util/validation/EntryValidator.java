package util.validation;

import util.keystore.KeyEntry;

/**
 * Checks an entry of the key store before it is used.
 */
public final class EntryValidator {

    private EntryValidator() {
    }

    /** An entry is usable when it exists and holds key material. */
    public static boolean isValid(KeyEntry entry) {
        if (entry == null) {
            return false;
        }
        byte[] material = entry.getKeyMaterial();
        return material != null && material.length > 0;
    }
}
