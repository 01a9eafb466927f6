package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Icons of the more-options menu. */
public final class DrawableRes2 {
    public static final int moreIcon = R.drawable.ui_menu_more;

    private DrawableRes2() {
    }
}
