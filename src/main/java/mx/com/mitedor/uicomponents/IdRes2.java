package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** View ids of the more-options menu. */
public final class IdRes2 {
    public static final int menuRecycler = R.id.ui_menu_recycler;
    public static final int menuItemContainer = R.id.ui_menu_item_container;
    public static final int menuItemTitle = R.id.ui_menu_item_title;

    private IdRes2() {
    }
}
