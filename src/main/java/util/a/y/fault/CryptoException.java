/*
 * Declares a checked exception type with no members of its own.
 */
package util.a.y.fault;

public final class CryptoException extends Exception {
}
