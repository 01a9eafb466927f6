package util.crypto6;

import util.storage3.Record;

/**
 * The records of a token in its secure element: the name is "F" and the slot number.
 */
public final class KeyType extends Record {

    /** The type byte of the token. */
    public static final KeyType TOKEN_TYPE = new KeyType("F1", 1, 1);
    /** The key material the provisioning delivered. */
    public static final KeyType KEY_DATA = new KeyType("F2", 1, 2);
    /** The parameters the provisioning delivered. */
    public static final KeyType PRIMARY_PARAMETER = new KeyType("F3", 1, 3);
    public static final KeyType SECONDARY_PARAMETER = new KeyType("F4", 1, 4);
    /** The activation code the token was activated with. */
    public static final KeyType ACTIVATION_CODE = new KeyType("F5", 1, 5);
    /** The reserved record, kept in slot 1001. */
    public static final KeyType RESERVED_RECORD = new KeyType("F1001", 1, 0);

    private KeyType(String label, int count, int rank) {
        super(label, count, rank);
    }
}
