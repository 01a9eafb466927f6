/*
 * Empty marker interface; implementers gain only the type, no methods.
 */
package util.a.y.vault;

public interface StoreMarker {
}
