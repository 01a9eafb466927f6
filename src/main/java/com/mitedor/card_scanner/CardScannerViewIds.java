package com.mitedor.card_scanner;

/**
 * Public copies of the scanner's view ids for code outside this module.
 */
public final class CardScannerViewIds {
    /**
     * View ID - Custom card scanner view
     */
    public static final int cardScanViewId = R.id.cardScanViewId;

    /**
     * View ID - Custom card scanner cancel button view
     */
    public static final int cardScanCancelId = R.id.cardScanCancelId;
}
