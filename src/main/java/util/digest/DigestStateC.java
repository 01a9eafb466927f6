package util.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.base.security.engine.Digest;
import util.crypto.Copyable;

/**
 * The SHA-256 digest, over the platform's implementation.
 */
public class DigestStateC implements Digest, Copyable {

    private MessageDigest engine;

    public DigestStateC() {
        try {
            engine = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String name() {
        return "SHA-256";
    }

    @Override
    public void update(byte[] in, int off, int len) {
        engine.update(in, off, len);
    }

    @Override
    public int blockSize() {
        return 32;
    }

    @Override
    public int writeState(byte[] out, int off) {
        byte[] d = engine.digest();
        System.arraycopy(d, 0, out, off, d.length);
        return d.length;
    }

    @Override
    public void resetState() {
        engine.reset();
    }

    @Override
    public Copyable copy() {
        DigestStateC copy = new DigestStateC();
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public void copyFrom(Copyable other) {
        try {
            engine = (MessageDigest) ((DigestStateC) other).engine.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
