/*
 * Interface for any object that can supply its contents as a byte array.
 */
package util.bytes;

public interface ByteSource {
    byte[] getBytes();
}
