package mx.com.mitedor.shoppingapp.common;

import android.text.TextUtils;
import android.util.Patterns;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;

/**
 * Money and text helpers: prices as "$1,234.50", masked card numbers, emptiness checks and the
 * names and pictures of card brands.
 */
public class PriceUtils {

    public static final Locale CURRENCY_LOCALE = new Locale("es", "MX");
    public static final Locale locale = CURRENCY_LOCALE;
    public static final Locale dateLocale = CURRENCY_LOCALE;

    private static final String DATE_PATTERN = "dd/MM/yyyy";

    private static DecimalFormat priceFormat() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        return new DecimalFormat("$#,##0.00", symbols);
    }

    /** "$1,234.50"; null gives "$0.00". */
    public static String formatPrice(Double price) {
        return priceFormat().format(price == null ? 0d : price);
    }

    /** A price given as text ("1234.5", "$1,234.50"); text that is no number comes back as is. */
    public static String formatPrice(String price) {
        Double value = parse(price);
        return value == null ? (price == null ? "" : price) : formatPrice(value);
    }

    public static String formatPrice(BigDecimal price) {
        return formatPrice(price == null ? null : price.doubleValue());
    }

    public static String format(Double price) {
        return formatPrice(price);
    }

    public static String format(String price) {
        return formatPrice(price);
    }

    public static String formatAmount(Double amount) {
        return formatPrice(amount);
    }

    public static String formatAmount(String amount) {
        return formatPrice(amount);
    }

    public static String formatCurrency(Double amount) {
        return NumberFormat.getCurrencyInstance(CURRENCY_LOCALE).format(amount == null ? 0d : amount);
    }

    private static Double parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Double.valueOf(text.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A price is valid when it is present and above zero. */
    public static boolean isValidPrice(Double price) {
        return price != null && price > 0;
    }

    public static boolean isValidPrice(String price) {
        return isValidPrice(parse(price));
    }

    public static boolean isValid(Double price) {
        return isValidPrice(price);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmptyText(String text) {
        return isEmpty(text);
    }

    /** True for null, blank text and the word "null" the services send for missing values. */
    public static boolean isEmptyValue(String text) {
        return isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isInvalidUrl(String url) {
        return isEmpty(url) || !Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static String getDatePattern() {
        return DATE_PATTERN;
    }

    /**
     * Lays the number over the mask from the right: each '#' takes the next digit from the end of
     * the number, any other character is copied. "XXXX XXXX XXXX ####" over "4111111111111234"
     * gives "XXXX XXXX XXXX 1234".
     */
    public static String applyMask(String number, String mask) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9A-Za-z]", "");
        StringBuilder out = new StringBuilder();
        int d = digits.length() - 1;
        for (int i = mask.length() - 1; i >= 0; i--) {
            char c = mask.charAt(i);
            if (c == '#') {
                out.append(d >= 0 ? digits.charAt(d--) : 'X');
            } else {
                out.append(c);
            }
        }
        return out.reverse().toString();
    }

    public static String maskCardNumber(String number, String mask) {
        return applyMask(number, mask);
    }

    public static String formatMaskedNumber(String number, String mask) {
        return applyMask(number, mask);
    }

    public static String formatWithMask(String number, String mask) {
        return applyMask(number, mask);
    }

    /** One line: street, numbers, neighbourhood, municipality, state and postal code. */
    public static String formatAddress(DeliveryAddress address, boolean withNickName) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (withNickName && !isEmpty(address.getNickName())) {
            text.append(address.getNickName()).append(" - ");
        }
        text.append(nonNull(address.getAddress1())).append(' ').append(nonNull(address.getExteriorNumber()));
        if (!isEmpty(address.getInteriorNumber())) {
            text.append(' ').append(address.getInteriorNumber());
        }
        text.append(", ").append(nonNull(address.getNeighbourhood()))
                .append(", ").append(nonNull(address.getDelegationMunicipality()))
                .append(", ").append(nonNull(address.getState()))
                .append(", C.P. ").append(nonNull(address.getPostalCode()));
        return text.toString();
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /** The card type code for a type label picked in the card form ("Visa" gives "visa"). */
    public static String mapCardType(String label) {
        AppConstants.CardType type = AppConstants.CardType.fromName(label);
        return type == null ? label : type.code;
    }

    /** The display name of a card brand or type code; unknown codes come back as given. */
    public static String getCardName(String brand) {
        AppConstants.CardType type = AppConstants.CardType.fromName(brand);
        return type == null ? nonNull(brand) : type.cardName;
    }

    public static String getCardTypeName(String cardType) {
        return getCardName(cardType);
    }

    public static String getCardTitle(String cardType) {
        return getCardName(cardType);
    }

    public static int getCardImage(String brand) {
        AppConstants.CardType type = AppConstants.CardType.fromName(brand);
        if (type == null) {
            return R.drawable.ic_credit_departamental;
        }
        switch (type) {
            case PremiumCard:
                return R.drawable.ic_credit_lpc_black;
            case Fabricas:
                return R.drawable.ic_credit_fabricas;
            case Visa:
                return R.drawable.ic_visa;
            case MasterCard:
                return R.drawable.ic_master;
            case Amex:
                return R.drawable.ic_amex;
            default:
                return R.drawable.ic_credit_departamental;
        }
    }

    public static int getCardImageRes(String brand) {
        return getCardImage(brand);
    }

    public static int getCardDrawable(String cardType) {
        return getCardImage(cardType);
    }
}
