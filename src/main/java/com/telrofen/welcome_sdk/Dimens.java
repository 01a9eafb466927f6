package com.telrofen.welcome_sdk;

/** The module's dimensions of the camera preview frame, by the names its screens use. */
public final class Dimens {
    public static final int previewFrameMarginX = R.dimen.previewFrameMarginX;
    public static final int previewFrameThickness = R.dimen.previewFrameThickness;
    public static final int roundedRectangleRadius = R.dimen.roundedRectangleRadius;

    private Dimens() {}
}
