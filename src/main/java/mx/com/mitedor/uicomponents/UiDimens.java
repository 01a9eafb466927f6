package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Dimensions of the alert banners (AdvertisementView). */
public final class UiDimens {
    public static final int bottomLineMargin = R.dimen.ui_alert_bottom_line_margin;
    public static final int cardMargin = R.dimen.ui_alert_card_margin;

    private UiDimens() {
    }
}
