package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Layouts of the ui components. */
public final class UiLayouts {
    public static final int advertisementView = R.layout.ui_advertisement_view;

    private UiLayouts() {
    }
}
