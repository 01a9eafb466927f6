package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Layouts of the more-options menu. */
public final class LayoutRes2 {
    public static final int menuBottomSheet = R.layout.ui_menu_bottom_sheet;
    public static final int menuItem = R.layout.ui_menu_item;
    public static final int menuPopup = R.layout.ui_menu_popup;

    private LayoutRes2() {
    }
}
