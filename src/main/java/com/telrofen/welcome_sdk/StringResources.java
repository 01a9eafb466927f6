package com.telrofen.welcome_sdk;

/** The module's strings of the QR scan screen, by the names its screens use. */
public final class StringResources {
    public static final int manualStatusMessage = R.string.manualStatusMessage;
    public static final int notOperational = R.string.notOperational;
    public static final int qrCodeValidated = R.string.qrCodeValidated;
    public static final int scanError = R.string.scanError;
    public static final int scanInstructions = R.string.scanInstructions;
    public static final int validatingQrCode = R.string.validatingQrCode;

    private StringResources() {}
}
