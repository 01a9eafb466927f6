package com.telrofen.welcome_sdk;

/** The module's colours, by the names its screens use. */
public final class ColorResources {
    public static final int accent = R.color.accent;
    public static final int errorText = R.color.errorText;
    public static final int fail = R.color.fail;
    public static final int feedbackText = R.color.feedbackText;
    public static final int highlight = R.color.highlight;
    public static final int inputText = R.color.inputText;
    public static final int inputTextError = R.color.inputTextError;
    public static final int otpLineDefault = R.color.otpLineDefault;
    public static final int otpLineError = R.color.otpLineError;
    public static final int sendButtonDisabled = R.color.sendButtonDisabled;
    public static final int sendButtonEnabled = R.color.sendButtonEnabled;
    public static final int statusText = R.color.statusText;
    public static final int success = R.color.success;
    public static final int timerDefault = R.color.timerDefault;
    public static final int timerWarning = R.color.timerWarning;
    public static final int validText = R.color.validText;
    public static final int vignetteBackground = R.color.vignetteBackground;
    public static final int white = R.color.white;

    private ColorResources() {}
}
