package com.telrofen.welcome_sdk;

/** The module's dimensions, by the names its screens use. */
public final class DimenIds {
    public static final int circleCameraDiameter = R.dimen.circleCameraDiameter;
    public static final int idCornersRoundingRadius = R.dimen.idCornersRoundingRadius;
    public static final int ivOvalFaceFrameBigPadding = R.dimen.ivOvalFaceFrameBigPadding;
    public static final int previewFrameThickness = R.dimen.previewFrameThickness;
    public static final int previewMarginHorizontal = R.dimen.previewMarginHorizontal;
    public static final int roundedRectangleRadius = R.dimen.roundedRectangleRadius;
    public static final int vignetteBorderThickness = R.dimen.vignetteBorderThickness;
    public static final int vignetteCornerRadius = R.dimen.vignetteCornerRadius;

    private DimenIds() {}
}
