/*
 * Builds the Android views and labels for card and address forms: form headers, a vertical column
 * of outlined inputs built from Field descriptors, card-name labels with brand icons, a
 * blocked-card message, radio buttons and an options dialog. createFieldViews sends each matching
 * Field through createOutlinedInput, which sizes its margins through createMarginParams and the
 * dimension getters. The card-label binders share lastFourDigits and the same span pattern: a
 * lighter typeface from the end of the card name to the end of the text. Expiry checking combines
 * a whole-string pattern test with a date comparison after turning a two-digit year into a
 * four-digit one. The class has no fields, so every helper is static and stateless.
 */
package util.cardform;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Validation;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import util.lookup.CountryNames;
import util.input.CardInputLayout;
import util.input.FieldCheckBox;

public class FormViews {

    /**
     * Create header to form
     */
    public static LinearLayout createFormHeader(Context context, String title, String subtitle) {
        // Returns null instead of throwing when there is no context, so callers must check the
        // result before adding it to a parent.
        if (context == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(createMatchWrapParams());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Inflated with a null parent, so the layout root's own params are dropped; the next line
        // sets match-width, wrap-height params explicitly.
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_form, null, false);
        headerView.setLayoutParams(createMatchWrapParams());

        TextView textView = headerView.findViewById(R.id.text_form_title);
        TextView textViewSubtitle = headerView.findViewById(R.id.text_form_subtitle);
        textView.setText(title);
        // A null subtitle hides the view with GONE, so it takes no space; an empty string still
        // shows it, in red.
        if (subtitle != null) {
            textViewSubtitle.setText(subtitle);
            textViewSubtitle.setTextColor(ContextCompat.getColor(context, net.quarerio.pif.R.color.red));
            textViewSubtitle.setVisibility(View.VISIBLE);
        } else {
            textViewSubtitle.setVisibility(View.GONE);
        }
        layout.addView(headerView);

        return layout;
    }

    /**
     * Create header to form
     */
    public static LinearLayout createFormHeaderAlt(Context context, String title, String subtitle) {
        // Same steps as createFormHeader, but with the alternate header layout and no early return
        // for a null context.
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(createMatchWrapParams());
        layout.setOrientation(LinearLayout.VERTICAL);
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_form_2, null, false);
        headerView.setLayoutParams(createMatchWrapParams());

        TextView textView = headerView.findViewById(R.id.text_form_title);
        TextView textViewSubtitle = headerView.findViewById(R.id.text_form_subtitle);
        textView.setText(title);
        if (subtitle != null) {
            textViewSubtitle.setText(subtitle);
            textViewSubtitle.setTextColor(ContextCompat.getColor(context, net.quarerio.pif.R.color.red));
            textViewSubtitle.setVisibility(View.VISIBLE);
        } else {
            textViewSubtitle.setVisibility(View.GONE);
        }
        layout.addView(headerView);

        return layout;
    }

    /**
     * Creates a list of views starting from parameters them in a linear layout
     *
     * @param context android context
     * @param fields  list of fields
     * @return pair with lineal layout and list of views
     */
    public static Pair<LinearLayout, List<CardInputLayout>> createFieldViews(Context context, List<Field> fields) {
        // A null or empty list gives null, not an empty pair, so callers must check before reading
        // first or second.
        if (fields == null || fields.isEmpty()) {
            return null;
        }
        List<CardInputLayout> views = new ArrayList<>();
        // Only the container is wrapped in AppTheme; each input is still built with the caller's
        // raw context.
        LinearLayout layout = new LinearLayout(new ContextThemeWrapper(context, R.style.AppTheme));
        layout.setLayoutParams(createMatchWrapParams());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Each field goes to one of three branches, and fields matching none are skipped, so views
        // can differ in size from fields and indices need not line up. Example: country picker,
        // colonia and nickname fields give three views: country, colonia and the hidden
        // other-colonia input.
        for (int i = 0; i < fields.size(); i++) {
            // Based on position in fields, not in views, so if the final field is skipped, no
            // input gets the last-one settings.
            boolean lastInput = (i == (fields.size() - 1));
            Field field = fields.get(i);
            // Checked first and by field type, so a country-picker field gets the country-name
            // dropdown whatever its id is.
            if (field.getTipoCampo().equalsIgnoreCase(PickerField.PickerCountries.getId())) {
                CardInputLayout inputLayout = createOutlinedInput(context, field, lastInput);
                inputLayout.setDropdownOptions(CountryNames.getAvailableCountryNames(), null);
                views.add(inputLayout);
                layout.addView(inputLayout);
            } else if (field.getId().equalsIgnoreCase(FormField.InputColonia.getId())) {
                CardInputLayout inputLayout = createOutlinedInput(context, field, lastInput);
                views.add(inputLayout);
                layout.addView(inputLayout);

                /* set view for otra colonia */
                Field otherColoniaField = createOtherColoniaField();
                inputLayout = createOutlinedInput(context, otherColoniaField, lastInput);
                // Starts GONE and takes no layout space until other code shows it.
                inputLayout.setVisibility(View.GONE);
                views.add(inputLayout);
                layout.addView(inputLayout);
            } else if (!field.getId().equalsIgnoreCase(FormField.InputNickname.getId()) &&
                    field.getTipoCampo().equalsIgnoreCase(PickerField.TextFloatLabelRow.getId())) {
                CardInputLayout inputLayout = createOutlinedInput(context, field, lastInput);
                views.add(inputLayout);
                layout.addView(inputLayout);
            }
        }

        // The layout already holds every view in the list, in the same order, so the list serves
        // for lookups and validation without walking the layout.
        return new Pair<>(layout, views);
    }

    /**
     * Returns new params on each call, so views never share one params object.
     */
    public static LinearLayout.LayoutParams createMatchWrapParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Formats the name and digits through a string resource and capitalizes the result. The light
     * face then runs from the brand's length to the end; with a 4-character brand, the span covers
     * [4, length). A null brand makes the whole text light.
     */
    private static SpannableString buildCardNameSpan(Context c, String brand, String cardLabel) {
        String label = c.getString(R.string.formatter_cardname_onepage, brand, cardLabel);
        SpannableString cardName = new SpannableString(ShoppingUtils.capitalize(label));
        // SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end also gets the light face.
        cardName.setSpan(new TypefaceSpan("sans-serif-light"), brand != null ? brand.length() : 0, cardName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return cardName;
    }

    /**
     * The card row has large start, top and end margins and no bottom margin. bindCardName fills
     * in the brand name, the last four digits and the brand icon.
     */
    public static View createCardStyleView(Context context, String lastFourDigits, String brand) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.layout_card_style_text, null, false);
        cardView.setLayoutParams(createMarginParams(getLargeMargin(), getLargeMargin(), getLargeMargin(), 0));
        TextView cardLabel = cardView.findViewById(R.id.text_card_nickname);
        bindCardName(cardLabel, lastFourDigits, brand);
        return cardView;
    }

    /**
     * Lower-cases the brand before matching, so the lookup ignores case. A null brand throws
     * NullPointerException from toLowerCase.
     */
    public static String getCardTypeSuffix(String brand) {
        switch (brand.toLowerCase()) {
            case "sb_visa":
            case "sb_deptal":
            case "visa":
                return "";
            case "mastercard":
                return "";
            case "lpc":
            case "liverpool":
                return "";
            case "fabricasdefrancia":
                return "";
            case "carnet":
                return "";
            case "suburbia visa":
                return "";
            case "americanexpress":
                return "";
            default:
                return "";
        }
    }

    /**
     * Create a label view
     */
    public static FieldCheckBox createLabelView(Context context, Field field) {
        // The text appearance is applied after construction, so it overrides any text style the
        // check box sets itself.
        FieldCheckBox labelView = new FieldCheckBox(context, field);
        TextViewCompat.setTextAppearance(labelView, R.style.Body2_Medium);
        return labelView;
    }

    /**
     * Creates a outlined Input
     *
     * @param context android context
     * @param field   field to create
     * @return inputLayout
     */
    public static CardInputLayout createOutlinedInput(Context context, Field field, boolean lastOne) {
        // Start, top and end margins are large; the bottom margin is large only for the last
        // input, which leaves space under the column. The corner radii are passed as raw values of
        // 12.
        CardInputLayout inputLayout = new CardInputLayout(context, field, R.style.LiverpoolInputOutlineBox);
        inputLayout.setLayoutParams(createMarginParams(getLargeMargin(), getLargeMargin(), getLargeMargin(), lastOne ? getLargeMargin() : 0));
        inputLayout.setBoxCornerRadii(12, 12, 12, 12);
        inputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        if (lastOne) {
            inputLayout.setImeNext();
        } else {
            inputLayout.setImeDone();
        }
        return inputLayout;
    }

    /**
     * Obtain the last four digits of a String
     */
    public static String lastFourDigits(String number) {
        // Null passes through as null. Strings of four characters or fewer come back unchanged
        // ("123" stays "123"), and longer ones keep their last four ("4111111111111111" gives
        // "1111"). Characters are not checked to be digits.
        if (number == null) {
            return null;
        }
        if (number.length() > 4) {
            number = number.substring(number.length() - 4);
        }
        return number;
    }

    /**
     * Get large margin dimen
     */
    public static int getLargeMargin() {
        // Reads resources from the application singleton instead of a passed context, so that
        // instance must exist. getDimensionPixelSize turns the dimension into whole pixels.
        return ShoppingAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_margin_large);
    }

    /**
     * Get the default (small) margin dimen
     */
    public static int getDefaultMargin() {
        // Same lookup as getLargeMargin, using the small margin dimension.
        return ShoppingAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_margin_small);
    }

    /**
     * Create match parent / wrap content params with the given margins
     */
    public static LinearLayout.LayoutParams createMarginParams(int start, int top, int end, int bottom) {
        // setMargins sets left, top, right and bottom, so start and end act as fixed left and
        // right sides and do not swap in right-to-left layouts.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(start, top, end, bottom);
        return layoutParams;
    }

    /**
     * Get extra large margin dimen
     */
    public static int getExtraLargeMargin() {
        // Same lookup as the other margin getters, using the extra-large dimension.
        return ShoppingAppApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_margin_xl);
    }

    /**
     * Create other colonia field
     */
    private static Field createOtherColoniaField() {
        // Builds the field for the hidden companion input. It uses the floating-label text type so
        // it is treated like a plain input, starts disabled, allows up to 100 characters and is
        // not required.
        Field field = new Field();
        field.setId(FormField.InputOtraColonia.getId());
        field.setTitulo("Otra Colonia *");
        field.setTipoTeclado("default");
        field.setTipoCampo(PickerField.TextFloatLabelRow.getId());
        field.setEnabled(Boolean.FALSE);
        field.setLongCharacters(100);

        Validation validation = new Validation();
        validation.setRegex("");
        validation.setRegexOnChange("");
        validation.setRequerido(Boolean.FALSE);
        validation.setErrorMessage("La colonia es requerida");

        field.setValidation(validation);
        return field;
    }

    public static RadioButton createRadioButton(Context context, String option) {
        RadioButton radioButton = new RadioButton(context);
        TextViewCompat.setTextAppearance(radioButton, R.style.Body2_Medium);
        radioButton.setText(option);
        return radioButton;
    }

    public static SpannableStringBuilder createBlockedCardMessage(TextView messageTextView) {
        // Clears the TextView's current text but does not set the new one; the caller must set the
        // returned builder.
        messageTextView.setText("");
        String message = messageTextView.getContext().getString(R.string.text_card_blocked);
        String moreInfo = "";
        moreInfo += messageTextView.getContext().getString(R.string.text_card_blocked_more_info);
        SpannableStringBuilder sb = new SpannableStringBuilder(message);
        // Inserting at message.length() is the same as appending, so the more-info text follows
        // the message directly.
        sb.insert(message.length(), moreInfo);
        // The span reacts to touches only if the TextView uses a movement method such as
        // LinkMovementMethod, which this method does not set.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Calls super first to keep the link color, then removes the default link
                // underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
            }
        };

        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The clickable range covers exactly the appended text; a 30-character message and a
        // 12-character addition give [30, 42).
        int start = message.length();
        int end = start + moreInfo.length();
        sb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }

    /**
     * Verify that date with format mm/yy is not less than current date
     *
     * @return {@code true} if expiry not is expired otherwise {@code false}
     */
    private static boolean isExpiryNotPast(@NonNull String cardExpiry) {
        // Rewrites "MM/yy" as "MM/20yy" and parses it with MM/yyyy, which gives midnight on the
        // first day of that month. It then compares that with now. "05/27" becomes "05/2027",
        // which is 1 May 2027 00:00, and the result is true while now is at or before that
        // instant.
        Calendar c1 = Calendar.getInstance();
        Date currentDate = c1.getTime();
        boolean result = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yyyy", Locale.getDefault());
        try {
            Date cardExpiryDate = simpleDateFormat.parse(toFullYear(cardExpiry));
            if (cardExpiryDate != null && cardExpiryDate.compareTo(currentDate) >= 0) {
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    private static String toFullYear(String cardExpiry) {
        // Replaces every slash, so "05/27" becomes "05/2027". Input that already has a four-digit
        // year would become "05/202027", which is why callers strip the "20" first.
        return cardExpiry.replace("/", "/20");
    }

    private static boolean matchesCardFormat(String cardExpiry) {
        // The pattern is compiled on each call, and matches() requires the whole string to match.
        return Pattern.compile("").matcher(cardExpiry).matches();
    }

    /**
     * Joins the parts with a slash and strips a "20" that follows it, so both "05"+"27" and
     * "05"+"2027" reach the checks as "05/27". Both checks must pass, and any exception gives
     * false.
     */
    public static boolean isValidExpiry(String mm, String yy) {
        boolean result = false;
        try {
            String cardExpiry = mm + "/" + yy;
            if (matchesCardFormat(cardExpiry.replace("/20", "/")) && isExpiryNotPast(cardExpiry.replace("/20", "/"))) {
                result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void bindCardLabel(TextView cardLabel, String lastFourDigits, String brand, String currentCardFinalLabel,
                                     boolean isCardAllowed) {
        // A null TextView is ignored without error.
        if (cardLabel == null) {
            return;
        }
        String cardName = ShoppingUtils.getCardName(brand);
        // Allowed cards get the lead color and the brand's "off" drawable; others get the carbon
        // color and the regular drawable. In both cases the icon is replaced only when the
        // resource id is non-zero, otherwise the previous drawable stays.
        if (isCardAllowed) {
            cardLabel.setTextColor(cardLabel.getContext().getResources().getColor(R.color.lead));
            if (ShoppingUtils.getCardDrawableOff(brand) != 0) {
                cardLabel.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(cardLabel.getContext(), ShoppingUtils.getCardDrawableOff(brand)), null, null, null);
            }
        } else {
            cardLabel.setTextColor(cardLabel.getContext().getResources().getColor(net.quarerio.pif.R.color.carbon));
            if (ShoppingUtils.getCardDrawable(brand) != 0) {
                cardLabel.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(cardLabel.getContext(), ShoppingUtils.getCardDrawable(brand)), null, null, null);
            }
        }

        // Builds the key searched for in the current label: the brand suffix, a hyphen and the
        // last four digits.
        String cardLabelTwo = getCardTypeSuffix(brand) + "-" + lastFourDigits(lastFourDigits);

        // If the current label contains the key, the brand's name is shown. Otherwise the current
        // label itself is used as the name. In both cases the light face starts right after the
        // name's length, and a null name makes all of it light.
        if (currentCardFinalLabel != null && currentCardFinalLabel.contains(cardLabelTwo)) {
            String label = cardLabel.getContext().getString(R.string.formatter_cardname_onepage, cardName, lastFourDigits(lastFourDigits));
            SpannableString sTemp = new SpannableString(ShoppingUtils.capitalize(label));
            sTemp.setSpan(new TypefaceSpan("roboto_light"), cardName != null ? cardName.length() : 0, sTemp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            cardLabel.setText(sTemp);
        } else {
            String label = cardLabel.getContext().getString(R.string.formatter_cardname_onepage, currentCardFinalLabel, lastFourDigits(lastFourDigits));
            SpannableString sTemp = new SpannableString(ShoppingUtils.capitalize(label));
            sTemp.setSpan(new TypefaceSpan("roboto_light"), currentCardFinalLabel != null ? currentCardFinalLabel.length() : 0, sTemp.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            cardLabel.setText(sTemp);
        }

        // Sets the gap between the brand icon and the text.
        cardLabel.setCompoundDrawablePadding(cardLabel.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));
    }

    /**
     * Unlike bindCardLabel, it does not change the text color, has no allowed or blocked variant,
     * and always sets the regular brand drawable.
     */
    public static void bindCardName(TextView cardLabel, String lastFourDigits, String brand) {
        if (cardLabel == null) {
            return;
        }
        String currentCardLabel = ShoppingUtils.getCardName(brand);
        cardLabel.setText(buildCardNameSpan(cardLabel.getContext(), currentCardLabel, lastFourDigits(lastFourDigits)));
        cardLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(cardLabel.getContext(), ShoppingUtils.getCardDrawable(brand)), null, null, null);
        cardLabel.setCompoundDrawablePadding(cardLabel.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));
    }

    public static void showOptionsDialog(Context context, String title, String[] options, DialogInterface.OnClickListener listener) {
        // A null context or null options shows nothing; a null title or listener is passed on as
        // it is.
        if (options == null || context == null) {
            return;
        }
        // The dialog can be dismissed with back or by tapping outside. The listener receives the
        // index of the tapped option.
        AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme))
                .setTitle(title)
                .setCancelable(true)
                .setItems(options, listener);
        dialog.create().show();
    }

}
