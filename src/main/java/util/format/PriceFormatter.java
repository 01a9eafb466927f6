package util.format;

import android.content.Context;

import mx.com.mitedor.shoppingapp.common.PriceUtils;

/**
 * Price texts of the listing cells: one price, or a "min - max" range, in the app's currency format.
 */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    public static String formatPrice(Double price) {
        return PriceUtils.formatPrice(price);
    }

    public static String formatListPrice(Double price) {
        return formatPrice(price);
    }

    public static String formatPriceRange(Context context, Double min, Double max) {
        return formatPrice(min) + " - " + formatPrice(max);
    }

    public static String formatListPriceRange(Context context, Double min, Double max) {
        return formatPriceRange(context, min, max);
    }

    public static String formatRange(Context context, Double min, Double max) {
        return formatPriceRange(context, min, max);
    }

    public static String formatListRange(Context context, Double min, Double max) {
        return formatPriceRange(context, min, max);
    }
}
