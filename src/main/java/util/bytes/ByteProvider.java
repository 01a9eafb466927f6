/*
 * Interface for any object that can hand out its contents as a byte array.
 */
package util.bytes;

public interface ByteProvider {
    byte[] getData();

}
