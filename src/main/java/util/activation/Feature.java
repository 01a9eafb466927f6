package util.activation;

/**
 * Features that the activation data can enable.
 */
public enum Feature {
    ACTIVATION, SECURE_INPUT;

    /** Bit of the feature in the activation flags. */
    public int bitIndex() {
        return ordinal();
    }
}
