package util.blp;

/**
 * A brand page header that takes a background colour and, for some brands, its own layout.
 */
public interface HeaderView {
    void applyHeader(String color, Integer layoutRes);
}
