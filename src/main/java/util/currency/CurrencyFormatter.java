package util.currency;

import mx.com.mitedor.shoppingapp.common.PriceUtils;

/**
 * Peso amounts as text ("$1,234.50") and back. Parsing keeps only the digits, so "$12.34" reads as
 * 1234 (cents): callers that parse typed amounts divide by 100.
 */
public class CurrencyFormatter {

    public static String formatCurrency(Double amount) {
        return PriceUtils.formatPrice(amount);
    }

    public static String formatCurrency(String amount) {
        return PriceUtils.formatPrice(amount);
    }

    /**
     * An amount given as text ("1234.5"); text that is no number comes back as is.
     */
    public static String formatCurrencyString(String amount) {
        return PriceUtils.formatPrice(amount);
    }

    public static Double parseCurrency(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0d : Double.parseDouble(digits);
    }
}
