package mx.com.mitedor.uicomponents;

import mx.com.mitedor.shoppingapp.R;

/** View ids of the alert banner layout. */
public final class UiIds {
    public static final int iconView = R.id.ui_alert_icon;
    public static final int messageText = R.id.ui_alert_message;
    public static final int titleText = R.id.ui_alert_title;
    public static final int container = R.id.ui_alert_container;
    public static final int cardView = R.id.ui_alert_card;
    public static final int closeButton = R.id.ui_alert_close;
    public static final int actionLink = R.id.ui_alert_action;

    private UiIds() {
    }
}
