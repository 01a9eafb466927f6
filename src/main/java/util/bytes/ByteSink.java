/*
 * Interface for a destination that accepts a byte array and may raise ProtocolException.
 */
package util.bytes;

import util.loader.ProtocolException;

public interface ByteSink {
    void write(byte[] data) throws ProtocolException;
}
