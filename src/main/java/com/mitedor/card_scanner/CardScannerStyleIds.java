package com.mitedor.card_scanner;

/**
 * Public copies of the scanner's theme ids for code outside this module.
 */
public final class CardScannerStyleIds {
    /**
     * Style ID - Card Scan Theme
     */
    public static final int cardScanThemeId = R.style.CardScan_Theme;

    /**
     * Style ID - Card Scan Dialog Theme
     */
    public static final int cardScanDialogThemeId = R.style.CardScan_DialogTheme;
}
