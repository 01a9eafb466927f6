/*
 * Declares one accessor for types that expose a key name as text.
 */
package util.a.y.vault;

public interface KeyNamed {

    String getKeyName();

}
