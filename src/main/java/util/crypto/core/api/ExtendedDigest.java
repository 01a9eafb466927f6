package util.crypto.core.api;

import util.base.security.engine.Digest;

/**
 * A digest that tells its internal block length (what HMAC pads the key to).
 */
public interface ExtendedDigest extends Digest {

    int getByteLength();
}
