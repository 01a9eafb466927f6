package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Dimensions of the more-options menu. */
public final class DimenRes2 {
    public static final int popupElevation = R.dimen.ui_menu_popup_elevation;
    public static final int menuPadding = R.dimen.ui_menu_padding;
    public static final int menuMinWidth = R.dimen.ui_menu_min_width;
    public static final int menuWidth = R.dimen.ui_menu_width;

    private DimenRes2() {
    }
}
