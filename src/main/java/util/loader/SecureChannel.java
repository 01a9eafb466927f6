/*
 * Declares a channel contract: a start and reset lifecycle, readiness and open-state queries, byte
 * writes and batched reads, buffer transformation, key and IV setup, PacketBuilder attachment and
 * signature checks. Every method can fail with ProtocolException.
 */
package util.loader;

import java.util.ArrayList;

public interface SecureChannel {
    public void start() throws ProtocolException;
    public boolean isReady() throws ProtocolException;
    public void reset() throws ProtocolException;
    public void write(byte[] data) throws ProtocolException;
    public ArrayList<byte[]> readAll() throws ProtocolException;
    public byte[] transform(byte[] buffer) throws ProtocolException;
    public boolean isOpen() throws ProtocolException;
    public void setKeys(byte[] key, byte[] iv) throws ProtocolException;
    public void attach(PacketBuilder b) throws ProtocolException;
    public boolean verify(byte[] data, byte[] sig) throws ProtocolException;

}
