package com.telrofen.welcome_sdk;

/** Styleables of the OTP box, the OTP field and the bold property row. */
public final class ResourceIds2 {
    public static final int[] OtpBoxView = R.styleable.OtpBoxView;
    public static final int OtpBoxView_boxBackground = R.styleable.OtpBoxView_otpBoxBackground;
    public static final int OtpBoxView_completedBackground = R.styleable.OtpBoxView_otpCompletedBackground;
    public static final int OtpBoxView_defaultBackground = R.styleable.OtpBoxView_otpDefaultBackground;
    public static final int OtpBoxView_errorBackground = R.styleable.OtpBoxView_otpErrorBackground;
    public static final int OtpBoxView_filledBackground = R.styleable.OtpBoxView_otpFilledBackground;
    public static final int OtpBoxView_focusedBackground = R.styleable.OtpBoxView_otpFocusedBackground;
    public static final int OtpBoxView_hideText = R.styleable.OtpBoxView_otpHideText;
    public static final int OtpBoxView_lineColorCompleted = R.styleable.OtpBoxView_otpLineColorCompleted;
    public static final int OtpBoxView_lineColorDefault = R.styleable.OtpBoxView_otpLineColorDefault;
    public static final int OtpBoxView_lineColorError = R.styleable.OtpBoxView_otpLineColorError;
    public static final int OtpBoxView_lineColorFocused = R.styleable.OtpBoxView_otpLineColorFocused;
    public static final int OtpBoxView_lineHeight = R.styleable.OtpBoxView_otpLineHeight;
    public static final int OtpBoxView_lineMargin = R.styleable.OtpBoxView_otpLineMargin;
    public static final int OtpBoxView_lineMarginBottom = R.styleable.OtpBoxView_otpLineMarginBottom;
    public static final int OtpBoxView_lineMarginLeft = R.styleable.OtpBoxView_otpLineMarginLeft;
    public static final int OtpBoxView_lineMarginRight = R.styleable.OtpBoxView_otpLineMarginRight;
    public static final int OtpBoxView_lineMarginTop = R.styleable.OtpBoxView_otpLineMarginTop;
    public static final int OtpBoxView_showLine = R.styleable.OtpBoxView_otpShowLine;
    public static final int OtpBoxView_text = R.styleable.OtpBoxView_otpText;
    public static final int OtpBoxView_textColor = R.styleable.OtpBoxView_otpTextColor;
    public static final int OtpBoxView_textSize = R.styleable.OtpBoxView_otpTextSize;
    public static final int[] styleableIds = R.styleable.OtpTextView;
    public static final int boxHeightId = R.styleable.OtpTextView_otpBoxHeight;
    public static final int boxWidthId = R.styleable.OtpTextView_otpBoxWidth;
    public static final int lengthId = R.styleable.OtpTextView_otpLength;
    public static final int marginId = R.styleable.OtpTextView_otpMargin;
    public static final int marginBottomId = R.styleable.OtpTextView_otpMarginBottom;
    public static final int marginLeftId = R.styleable.OtpTextView_otpMarginLeft;
    public static final int marginRightId = R.styleable.OtpTextView_otpMarginRight;
    public static final int marginTopId = R.styleable.OtpTextView_otpMarginTop;
    public static final int textId = R.styleable.OtpTextView_otpText;
    public static final int[] propertyViewBoldAttrs = R.styleable.PropertyViewBold;
    public static final int propertyViewBoldName = R.styleable.PropertyViewBold_propertyName;

    private ResourceIds2() {}
}
