package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Attributes of the ui components in layouts. */
public final class UiStyleables {
    public static final int[] advertisementView = R.styleable.AdvertisementView;
    public static final int advertisementViewText = R.styleable.AdvertisementView_ui_advText;
    public static final int advertisementViewTitle = R.styleable.AdvertisementView_ui_advTitle;
    public static final int advertisementViewType = R.styleable.AdvertisementView_ui_advType;
    public static final int advertisementViewBackground = R.styleable.AdvertisementView_ui_advBackground;
    public static final int advertisementViewIcon = R.styleable.AdvertisementView_ui_advIcon;
    public static final int[] paymentEditText = R.styleable.PaymentEditText;
    public static final int paymentEditTextAutoValidate = R.styleable.PaymentEditText_ui_autoValidate;
    public static final int paymentEditTextShowMessageError = R.styleable.PaymentEditText_ui_showMessageError;

    private UiStyleables() {
    }
}
