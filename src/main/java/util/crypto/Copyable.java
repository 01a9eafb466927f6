package util.crypto;

/**
 * An object whose state can be copied out and restored (a digest between uses).
 */
public interface Copyable {

    Copyable copy();

    void copyFrom(Copyable other);
}
