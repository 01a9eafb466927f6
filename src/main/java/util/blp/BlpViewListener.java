package util.blp;

/**
 * Styling a brand page tab takes from its brand (BrandColorStyler): tint, dropdown text style and
 * the dropdown's selected store row.
 */
public interface BlpViewListener {
    void setCircleTint(int color);

    void setStoreLocation(int selectedPosition, int selectedRank);

    void applyTextStyle(boolean uppercase, int size, int colorRes);
}
