package util.sdk.crypto.core;

/**
 * Status of a secure-element operation.
 */
public enum Status2 {
    SUCCESS, FAILURE
}
