package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Colours of the alert banners (AdvertisementView). */
public final class UiColors {
    public static final int textDone = R.color.ui_alert_done_text;
    public static final int textDoneLeft = R.color.ui_alert_done_left_text;
    public static final int textError = R.color.ui_alert_error_text;
    public static final int textWarning = R.color.ui_alert_warning_text;
    public static final int textWarningLeft = R.color.ui_alert_warning_left_text;
    public static final int iconBackgroundDoneCheck = R.color.ui_alert_done_check_background;
    public static final int iconTintDoneCheck = R.color.ui_alert_done_check_tint;

    private UiColors() {
    }
}
