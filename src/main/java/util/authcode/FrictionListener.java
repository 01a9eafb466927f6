/*
 * Receives the zero-friction check result, which is true only for a Yes answer.
 */
package util.authcode;

public interface FrictionListener {

    void onFrictionResult(boolean isZeroFriction);

}
