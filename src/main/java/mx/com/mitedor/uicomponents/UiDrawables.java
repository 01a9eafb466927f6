package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** Icons and backgrounds of the alert banners (AdvertisementView). */
public final class UiDrawables {
    public static final int iconDone = R.drawable.ui_alert_icon_done;
    public static final int iconError = R.drawable.ui_alert_icon_error;
    public static final int iconWarning = R.drawable.ui_alert_icon_warning;
    public static final int backgroundDone = R.drawable.ui_alert_background_done;
    public static final int backgroundError = R.drawable.ui_alert_background_error;
    public static final int backgroundWarning = R.drawable.ui_alert_background_warning;
    public static final int backgroundDoneBottomLine = R.drawable.ui_alert_background_done_line;
    public static final int backgroundErrorBottomLine = R.drawable.ui_alert_background_error_line;
    public static final int backgroundWarningBottomLine = R.drawable.ui_alert_background_warning_line;
    public static final int backgroundDoneLeft = R.drawable.ui_alert_background_done_left;
    public static final int backgroundWarningLeft = R.drawable.ui_alert_background_warning_left;
    public static final int backgroundOther = R.drawable.ui_alert_background_other;

    private UiDrawables() {
    }
}
