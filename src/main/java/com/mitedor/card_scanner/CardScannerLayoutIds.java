package com.mitedor.card_scanner;

/**
 * Public copy of the card scanner screen's layout id for outside callers.
 */
public final class CardScannerLayoutIds {
    /**
     * Layout ID - Card Scanner Screen
     */
    public static final int cardScanLayoutId = R.layout.activity_card_scanner;

}
