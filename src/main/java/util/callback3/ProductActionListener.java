package util.callback3;

/**
 * A product detail a brand can restyle (BrandHelper): its header, which blocks show, the colours
 * of its buttons and texts, and how many gallery pages it keeps.
 */
public interface ProductActionListener {
    void setCustomHeader(Integer headerRes);

    void hideCard();

    void hideBottomLayouts();

    void hideRatings();

    void hideOptionalViews();

    void updateButtonColors(int color, int drawableRes, int borderRes);

    void setButtonTextColor(int colorRes);

    void setTextColors(Integer color);

    void setPageCount(int pagesCount);
}
