package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Texts of the ui components. */
public final class UiStrings {
    public static final int emptyAmountError = R.string.ui_empty_amount_error;
    public static final int invalidAmountError = R.string.ui_invalid_amount_error;

    private UiStrings() {
    }
}
