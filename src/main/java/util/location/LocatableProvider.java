/*
 * Contract for anything that can hand out a Locatable item on request.
 */
package util.location;

public interface LocatableProvider {
    @SuppressWarnings("all")
    Locatable getItem();
}
