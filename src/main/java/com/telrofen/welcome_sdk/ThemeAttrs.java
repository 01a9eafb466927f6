package com.telrofen.welcome_sdk;

/** The module's theme attributes of the styled views, by the names its screens use. */
public final class ThemeAttrs {
    public static final int bodyBig = R.attr.bodyBig;
    public static final int bodyLead = R.attr.bodyLead;
    public static final int bodyLongText = R.attr.bodyLongText;
    public static final int bodyQuote = R.attr.bodyQuote;
    public static final int bottomSheetItem = R.attr.bottomSheetItem;
    public static final int buttonNeedHelp = R.attr.buttonNeedHelp;
    public static final int buttonNeedHelpManualCapture = R.attr.buttonNeedHelpManualCapture;
    public static final int buttonPrimaryBig = R.attr.buttonPrimaryBig;
    public static final int buttonPrimaryMedium = R.attr.buttonPrimaryMedium;
    public static final int buttonPrimarySmall = R.attr.buttonPrimarySmall;
    public static final int buttonSecondaryBig = R.attr.buttonSecondaryBig;
    public static final int buttonSecondaryMedium = R.attr.buttonSecondaryMedium;
    public static final int buttonSecondarySmall = R.attr.buttonSecondarySmall;
    public static final int buttonStyle = R.attr.buttonStyle;
    public static final int buttonTextBig = R.attr.buttonTextBig;
    public static final int buttonTextMedium = R.attr.buttonTextMedium;
    public static final int buttonTextSmall = R.attr.buttonTextSmall;
    public static final int dividerStyle = R.attr.dividerStyle;
    public static final int headline1 = R.attr.headline1;
    public static final int headline2 = R.attr.headline2;
    public static final int headline3 = R.attr.headline3;
    public static final int headline4 = R.attr.headline4;
    public static final int inputBig = R.attr.inputBig;
    public static final int inputEditText = R.attr.inputEditText;
    public static final int inputEditTextError = R.attr.inputEditTextError;
    public static final int inputSmall = R.attr.inputSmall;
    public static final int inputSpecial = R.attr.inputSpecial;
    public static final int inputSpinner = R.attr.inputSpinner;
    public static final int labelBig = R.attr.labelBig;
    public static final int labelSmall = R.attr.labelSmall;
    public static final int manualCaptureInstructionsText = R.attr.manualCaptureInstructionsText;
    public static final int scanFeedbackText = R.attr.scanFeedbackText;

    private ThemeAttrs() {}
}
