package util.sdk.crypto.core;

/**
 * Answer of the secure element.
 */
public interface Response2 {

    Status2 getStatus();

    byte[] getPayload();
}
