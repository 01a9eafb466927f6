/*
 * Collects static helpers for the shopping screens, none of which keeps state of its own. Some are
 * null-tolerant setters for views, toasts and snackbars. Others are text helpers for state names,
 * accents, capitalization and joining, money formatting and parsing, and reading a Status. A few
 * read the shared AppSession or a MinPiecesObject to decide behaviour. The format* and
 * canUpdateQuantity methods only forward to capitalizeWords, capitalizeText or isNotSinglePiece,
 * so changing those changes every caller.
 */
package mx.com.mitedor.shoppingapp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.Status;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import org.apache.commons.lang3.StringUtils;

import util.base2.BaseFragment2;

public class ShoppingAppUtils {

    public static void showToast(final String message, final Context context) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void setVisibilityById(View fragmentView, @IdRes int itemId, boolean show) {
        if (fragmentView == null)
            return;
        View itemView = fragmentView.findViewById(itemId);
        if (itemView == null)
            return;
        // GONE rather than INVISIBLE, so a hidden item also gives up its space in the layout; a
        // null root or an id that is not found is silently ignored.
        itemView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static String normalizeStateName(String stateName) {
        // Matching is exact and case-sensitive, and a null name throws because a switch on a
        // String dereferences it.
        switch (stateName) {
            case "Aguascalientes":
                return "AGUASCALIENTES";
            case "Baja California":
                return "BAJA CALIFORNIA";
            case "Baja California Sur":
                return "BAJA CALIFORNIA SUR";
            case "Campeche":
                return "CAMPECHE";
            case "Chiapas":
                return "CHIAPAS";
            case "Chihuahua":
                return "CHIHUAHUA";
            case "Coahuila de Zaragoza":
                return "COAHUILA";
            case "Colima":
                return "COLIMA";
            // Both the already-normalized value and the display name map to the same key, so
            // normalizing twice is stable here.
            case "CDMX/ZONA METROPOLITANA":
            case "Ciudad de México":
                return "CDMX/ZONA METROPOLITANA";
            case "Durango":
                return "DURANGO";
            case "Guanajuato":
                return "GUANAJUATO";
            case "Guerrero":
                return "GUERRERO";
            case "Hidalgo":
                return "HIDALGO";
            case "Jalisco":
                return "JALISCO";
            case "Estado de México":
                return "MÉXICO";
            case "Michoacán":
                return "MICHOACÁN";
            case "Morelos":
                return "MORELOS";
            case "Nayarit":
                return "NAYARIT";
            case "Nuevo León":
                return "NUEVO LEÓN";
            case "Oaxaca":
                return "OAXACA";
            case "Puebla":
                return "PUEBLA";
            case "Querétaro":
                return "QUERÉTARO";
            case "Quintana Roo":
                return "QUINTANA ROO";
            case "San Luis Potosí":
                return "SAN LUIS POTOSÍ";
            case "Sinaloa":
                return "SINALOA";
            case "Sonora":
                return "SONORA";
            case "Tabasco":
                return "TABASCO";
            case "Tamaulipas":
                return "TAMAULIPAS";
            case "Tlaxcala":
                return "TLAXCALA";
            case "Veracruz":
                return "VERACRUZ";
            case "Yucatán":
                return "YUCATÁN";
            case "Zacatecas":
                return "ZACATECAS";
            // Any unrecognized name, including a differently accented or cased spelling, yields
            // the prompt text instead of a state.
            default:
                return "Selecciona tu estado";
        }
    }

    public static String removeAccents(String input) {
        // NFD splits each accented letter into a base letter plus a combining mark, e.g. "á"
        // becomes "a" followed by an acute mark, and the regex then deletes the marks, so
        // "Michoacán" becomes "Michoacan".
        String cleanedText = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(cleanedText).replaceAll("");
    }

    public static String join(String divider, String... args) {

        StringBuilder builder = new StringBuilder();
        int countWords = 0;
        if (args == null || args.length <= 0)
            return builder.toString();
        // At most four non-null arguments are joined; nulls are skipped and do not count, e.g.
        // join("-", null, "a", "b", "c", "d", "e") gives "a-b-c-d".
        for (int i = 0; i < args.length && countWords < 4; i++) {
            String arg = args[i];
            if (arg == null)
                continue;
            // The divider goes only before a word when one was already appended, so a leading null
            // never produces a leading divider.
            if (i > 0 && countWords > 0)
                builder.append(divider);
            builder.append(arg);
            countWords += 1;
        }
        return builder.toString();
    }

    public static String capitalizeWords(String text) {
        // Texts of three characters or fewer are fully uppercased, e.g. "abc" becomes "ABC";
        // longer texts capitalize each word. A null text throws here.
        if (text.length() > 3){
            String [] words = text.split(" ");
            String finalText = "";
            for (String word: words) {
                // Empty pieces from repeated spaces are dropped, so "hola  mundo" becomes "Hola
                // Mundo" with one space; letters after the first of each word keep their case.
                if(!word.isEmpty()){
                    finalText = finalText.isEmpty() ? StringUtils.capitalize(word) : finalText + " " + StringUtils.capitalize(word);
                }
            }
            return finalText;
        }else {
            return text.toUpperCase();
        }
    }

    public static String capitalizeText(String text){

        String finalText = "";

        // Null or empty input gives "", otherwise " HOLA MUNDO " becomes "Hola mundo": trimmed,
        // lowercased, then only the first letter raised.
        if(!TextUtils.isEmpty(text)){
            finalText = text.trim();
            finalText = finalText.toLowerCase();
            finalText = StringUtils.capitalize(finalText);
        }
        return finalText;
    }

    public static String formatCurrency(double price) {
        // The currency symbol, grouping and decimals come from PriceUtils.CURRENCY_LOCALE, so
        // every price shown through these helpers follows that one locale.
        NumberFormat fmt = NumberFormat.getCurrencyInstance(PriceUtils.CURRENCY_LOCALE);
        try {
            return fmt.format(price);
        } catch (Exception e) {
            return String.valueOf(price);
        }

    }

    public static String formatCurrencyString(String price) {
        NumberFormat fmt = NumberFormat.getCurrencyInstance(PriceUtils.CURRENCY_LOCALE);
        try {
            // A null or non-numeric string makes Double.valueOf throw, and the caller then gets
            // the input back unformatted.
            return fmt.format(Double.valueOf(price));
        } catch (Exception e) {
            return price;
        }
    }

    public static String currentTimestamp() {
        try {
            // Local wall-clock time to the second with no zone offset; if formatting fails the raw
            // epoch milliseconds are returned instead.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("es", "MX"));
            return format.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    public static Drawable getVectorDrawable(Context context, int id) {
        // Passing the context theme lets theme attributes referenced by the vector resolve.
        return VectorDrawableCompat.create(context.getResources(), id, context.getTheme());
    }

    public static Spannable highlightLabels(String text) {
        if (!TextUtils.isEmpty(text)) {
            // "| " and ", " are both two characters, so the offsets found in the original text
            // below still line up in the replaced copy.
            String replaced = text.replace("| ", ", ");
            Spannable wordToSpan = new SpannableString(replaced);
            // Positions are taken from the original text; the replacement keeps its length
            int last = text.indexOf(":");
            int next = text.contains("|") ? text.indexOf("|") : -1;
            // The loop ends only through the break, once no further "|" is found. Each pass bolds
            // from the current ":" up to the next "|". For "Color: Rojo| Talla: M" the first pass
            // bolds 5–11, then next becomes -1 and the tail from 18 to the end (": M") is bolded.
            while (next >= -1) {
                if (next <= 0) {
                    wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(":", last), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }

                wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(":", last), text.indexOf("|", next), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                last = text.indexOf(":", last + 1);
                next = text.indexOf("|", next + 1);
            }
            return wordToSpan;
        } else {
            return null;
        }
    }

    public static String getStatusCodeText(Status status) {
        // Returns null rather than the string "null" when there is no status, so callers can test
        // for absence.
        return status != null ? String.valueOf(status.getStatusCode()) : null;
    }

    public static String getErrorDescription(Status status) {
        if (status != null) {
            // The detailed description wins over the plain one. A text longer than 100 characters
            // is cut to its first 99, and null is returned when both are null or the status itself
            // is null.
            if (status.getDetailedErrorDescription() != null) {
                return status.getDetailedErrorDescription().length() > 100
                        ? status.getDetailedErrorDescription().substring(0, 99) : status.getDetailedErrorDescription();
            } else if (status.getErrorDescription() != null) {
                return status.getErrorDescription().length() > 100
                        ? status.getErrorDescription().substring(0, 99) : status.getErrorDescription();
            }
        }
        return null;
    }

    public static void setCustomHeader(String title, BaseFragment2.FragmentInteractionListener listener) {
        if (listener != null) {
            // Only the title varies; the flags and the empty string are fixed for every screen
            // using this helper.
            listener.initCustomHeader(true, false, true, true, true, "", false, true, title);
        }
    }

    public static boolean isBelowThreshold(long timestamp) {
        // True when the session has no keyword (null or empty), or when the session timestamp is
        // not later than the given one.
        return AppSession.getInstance().getKeyword() == null || AppSession.getInstance().getKeyword().isEmpty() || AppSession.getInstance().getTimestamp() <= timestamp;
    }

    public static String trimToNull(String value) {
        if (value != null) {
            value = value.trim();
            // Whitespace-only input collapses to null just like null and "".
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static double parsePrice(String priceText) {
        try {
            // Dollar signs, commas and periods are all stripped, so "$1,234.50" parses as 123450,
            // i.e. the digits read as cents. A null or unparseable text yields 0.
            priceText = priceText.replaceAll("[$,.]", "");
            return Double.parseDouble(priceText);
        } catch (Exception e) {
            return 0d;
        }
    }

    public static String centsToAmountText(String priceText) {
        try {
            // Treats the input as cents: "$1,234.50" becomes 123450 and then "1234.5", while "$10"
            // becomes "0.1".
            double amount = parsePrice(priceText) / 100d;
            return String.valueOf(amount);
        } catch (Exception ex) {
            return priceText;
        }
    }

    public static double parseAmount(String priceText) {
        // Unlike parsePrice the decimal point is kept, so "$1,234.50" gives 1234.5. Null or
        // non-numeric text throws to the caller.
        priceText = priceText.replaceAll("[$,]", "");
        return Double.parseDouble(priceText);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        view.setLayoutParams(layoutParams);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setTextIfTextView(View view, String text) {
        if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public static void setSpannableText(TextView textView, SpannableString spannable) {
        if (textView != null) textView.setText(spannable);
    }

    public static void setText2(TextView textView, String text) {
        if (textView != null) textView.setText(text);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void applyTextStyle(TextView textView, String style) {
        // "bold" and "normal" also reset the color to gray1, while any other value only switches
        // to the Roboto Light font and leaves the color as it was. A null style throws.
        switch (style) {
            case "bold":
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.gray1));
                break;
            case "normal":
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setTextColor(ContextCompat.getColor(textView.getContext(),R.color.gray1));
                break;
            default:
                textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.roboto_light));
                break;
        }
    }

    public static boolean isNotSinglePiece(MinPiecesObject minPiecesObject) {
        // False only when maxPieces is 1 or negative; a missing rule or a maxPieces of 0 both
        // count as not single-piece.
        return minPiecesObject == null || minPiecesObject.getMaxPieces() == 0 || minPiecesObject.getMaxPieces() > 1;
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbarAction(View view, String message, String action, int duration, View.OnClickListener listener) {
        Snackbar.make(view, message, duration)
                .setAction(action, listener)
                .show();
    }

    public static void showSnackbarWithCallback(View view, String message, String action, int duration, View.OnClickListener listener, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        // The callback is attached before show so it receives the shown and dismissed events of
        // this snackbar.
        Snackbar.make(view, message, duration)
                .setAction(action, listener)
                .addCallback(callback)
                .show();
    }

    public static String formatProductName(String name) {
        // This and the next two formatters share capitalizeWords, including its rule that texts of
        // three characters or fewer are uppercased.
        return capitalizeWords(name);
    }

    public static String formatDisplayName(String name) {
        return capitalizeWords(name);
    }

    public static String formatText(String text) {
        return capitalizeWords(text);
    }

    public static String formatAttributes(String attributes) {
        return capitalizeText(attributes);
    }

    /** The bag line may change its quantity unless its rule sells it as a single piece. */
    public static boolean canUpdateQuantity(MinPiecesObject minPiecesObject) {
        return isNotSinglePiece(minPiecesObject);
    }
}
