/*
 * Switch queried by RsaBlindVerifier.init to decide whether signing needs a random source.
 */
package util.crypto;

public interface Blinding {

    boolean isEnabled();

}
