package util.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.base.security.engine.Digest;
import util.crypto.Copyable;

/**
 * Base of the SHA-512 digest: the message goes through the platform's SHA-512, and
 * {@link #finish()} loads its result into the chaining values h1..h8.
 */
public abstract class BaseDigest implements Digest, Copyable {

    protected long h1, h2, h3, h4, h5, h6, h7, h8;
    private MessageDigest engine;

    protected BaseDigest() {
        engine = newEngine();
        resetState();
    }

    protected BaseDigest(BaseDigest other) {
        copyState(other);
    }

    private static MessageDigest newEngine() {
        try {
            return MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void update(byte[] in, int off, int len) {
        engine.update(in, off, len);
    }

    @Override
    public void resetState() {
        engine.reset();
    }

    /** Ends the message: h1..h8 then hold the digest. */
    protected void finish() {
        byte[] d = engine.digest();
        long[] h = new long[8];
        for (int i = 0; i < 64; i++) {
            h[i / 8] = (h[i / 8] << 8) | (d[i] & 0xff);
        }
        h1 = h[0]; h2 = h[1]; h3 = h[2]; h4 = h[3]; h5 = h[4]; h6 = h[5]; h7 = h[6]; h8 = h[7];
    }

    protected void copyState(BaseDigest other) {
        try {
            engine = (MessageDigest) other.engine.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        h1 = other.h1; h2 = other.h2; h3 = other.h3; h4 = other.h4;
        h5 = other.h5; h6 = other.h6; h7 = other.h7; h8 = other.h8;
    }
}
