/*
 * Contract for an item carrying a text together with its line and column Position.
 */
package util.location;

public interface Locatable {
    @SuppressWarnings("all")
    String getText();

    @SuppressWarnings("all")
    Position getPosition();
}
