package com.telrofen.welcome_sdk;

/** The module's drawables, by the names its screens use. */
public final class DialogRes {
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int default_photo = R.drawable.default_photo;
    public static final int documentOverlay = R.drawable.document_overlay;
    public static final int failureIcon = R.drawable.failure_icon;
    public static final int icon = R.drawable.icon;
    public static final int iconAlt = R.drawable.icon_alt;
    public static final int inputBackground = R.drawable.input_background;
    public static final int inputBackgroundError = R.drawable.input_background_error;
    public static final int inputErrorBackground = R.drawable.input_error_background;
    public static final int loadingSpinner = R.drawable.loading_spinner;
    public static final int otpBoxFilled = R.drawable.otp_box_filled;
    public static final int placedItemDrawable = R.drawable.placed_item_drawable;
    public static final int previewFrameFailure = R.drawable.preview_frame_failure;
    public static final int previewFrameSuccess = R.drawable.preview_frame_success;
    public static final int statusIconError = R.drawable.status_icon_error;
    public static final int statusIconFailure = R.drawable.status_icon_failure;
    public static final int statusIconNeutral = R.drawable.status_icon_neutral;
    public static final int statusIconProgress = R.drawable.status_icon_progress;
    public static final int statusIconSuccess = R.drawable.status_icon_success;
    public static final int successIcon = R.drawable.success_icon;

    private DialogRes() {}
}
