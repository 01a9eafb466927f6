package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Attributes of the more-options menu in layouts. */
public final class StyleableRes {
    public static final int[] menuMoreView = R.styleable.MenuMoreView;
    public static final int menuMoreViewDisplayMode = R.styleable.MenuMoreView_ui_displayMode;

    private StyleableRes() {
    }
}
