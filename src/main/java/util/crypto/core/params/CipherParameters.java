package util.crypto.core.params;

/**
 * Marker of the parameters a cipher is initialised with (keys, IVs, random sources).
 */
public interface CipherParameters {
}
