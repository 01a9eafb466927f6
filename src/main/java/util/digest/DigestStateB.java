package util.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.base.security.engine.Digest;
import util.crypto.Copyable;

/**
 * The SHA-1 digest, over the platform's implementation.
 */
public class DigestStateB implements Digest, Copyable {

    private MessageDigest engine;

    public DigestStateB() {
        try {
            engine = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String name() {
        return "SHA-1";
    }

    @Override
    public void update(byte[] in, int off, int len) {
        engine.update(in, off, len);
    }

    @Override
    public int blockSize() {
        return 20;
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
        DigestStateB copy = new DigestStateB();
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public void copyFrom(Copyable other) {
        try {
            engine = (MessageDigest) ((DigestStateB) other).engine.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
