/*
 * Interface exposing an integer handle for a key opened through native code.
 */
package util.crypto6;

public interface KeyHandle {
    int getHandle();
}
