/*
 * Header operations that a screen exposes so HeaderStyleApplier can restyle it. The applier calls
 * them in its own order and finishes with refreshHeaderView.
 */
package util.callback3;

public interface HeaderStyleView {
    void showHeaderTitle();
    void setHeaderLayout(Integer layoutId);
    void hideLogo();
    void setButtonStyles(int textColor, int filledBackground, int buttonBackground);
    void setTitleColor(int color);
    void setBackgroundColor(Integer color);
    void clearHeaderOverrides();
    void setTabColors(int selected, int unselected);
    void setIndicatorColor(int color);
    void refreshHeaderView();
    void showHeaderDivider();
    void hideSearchBar();
}
