/*
 * Groups stateless helpers for shopping screens. They build option lists as LabeledIcon or
 * CardAction items from string resources, map card type strings to display names and drawables,
 * style text with spans, and create tooltip balloons. The text helpers read resources through
 * CommonUtils. The balloon builders take their context from AppSession's application context, so
 * they rely on AppSession already holding it. A single shared instance exists only to reach
 * showCardOffInfo, the one instance method.
 */
package mx.com.mitedor.shoppingapp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.ContextCompat;

import com.skydoves.balloon.Balloon;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.airtime2.CardAction;
import util.icon.LabeledIcon;

public class ShoppingUtils {

    /**
     * Upper-cases only the first character and leaves the rest as is, so "hola MUNDO" becomes
     * "Hola MUNDO". For a null or empty string, substring throws; the exception is swallowed and
     * the input is returned unchanged.
     */
    public static String capitalize(String string) {
        try {
            string = string.substring(0, 1).toUpperCase() + string.substring(1);
        } catch (Exception e) {
        }
        return string;
    }

    /**
     * Adds options in a fixed order and leaves out those the flags rule out; isEditable is read
     * only in the address branch and isSaved only in the store branch. For example, type 1101 with
     * currentIsDefault true, isEditable true and isDeletable false yields just the edit option.
     */
    public static List<LabeledIcon> buildDeliveryMenu(Context context, int deliveryMenuType, boolean currentIsDefault, boolean isEditable, boolean isDeletable, boolean isSaved) {

        // 1101: address menu; any other type: store menu
        if (deliveryMenuType == 1101) {
            List<LabeledIcon> options = new ArrayList<>();
            if (!currentIsDefault) {
                options.add(new LabeledIcon(context.getString(R.string.delivery_default_menu_option), null, false));
            }
            if (isEditable) {
                options.add(new LabeledIcon(context.getString(R.string.delivery_edit_menu_option), null, false));
            }
            if (isDeletable) {
                options.add(new LabeledIcon(context.getString(R.string.delivery_delete_menu_option), null, false));
            }
            return options;
        } else {
            List<LabeledIcon> options = new ArrayList<>();
            if (!currentIsDefault) {
                options.add(new LabeledIcon(context.getString(R.string.delivery_default_menu_option), null, false));
            }
            // In the store menu, isSaved decides between delete and save: a saved store can be
            // deleted if isDeletable, and an unsaved store can only be saved.
            if (isDeletable && isSaved) {
                options.add(new LabeledIcon(context.getString(R.string.delivery_delete_menu_option), null, false));
            }
            if (!isSaved) {
                options.add(new LabeledIcon(context.getString(R.string.delivery_save_store_menu_option), null, false));
            }
            return options;
        }
    }


    /**
     * Returns a new list of eleven actions in the order added, each pairing a fixed key with a
     * label from resources. bag_edit_message and bag_write_message share one label resource, so
     * only the key tells them apart.
     */
    public static ArrayList<CardAction> buildGiftOptions(Context context) {
        ArrayList<CardAction> giftOptions = new ArrayList<>();

        CardAction option1 = new CardAction();
        option1.setActionKey("bag_buy_for_gift_table");
        option1.setActionLabel(context.getString(R.string.text_option_buy_for_gift_table));
        giftOptions.add(option1);

        CardAction option2 = new CardAction();
        option2.setActionKey("bag_not_gift");
        option2.setActionLabel(context.getString(R.string.text_option_not_gift));
        giftOptions.add(option2);

        CardAction option3 = new CardAction();
        option3.setActionKey("bag_edit_message");
        option3.setActionLabel(context.getString(R.string.text_option_edit_message));
        giftOptions.add(option3);

        CardAction option4 = new CardAction();
        option4.setActionKey("bag_new_search");
        option4.setActionLabel(context.getString(R.string.text_option_new_search));
        giftOptions.add(option4);

        CardAction optionWriteMessage = new CardAction();
        optionWriteMessage.setActionKey("bag_write_message");
        optionWriteMessage.setActionLabel(context.getString(R.string.text_option_edit_message));
        giftOptions.add(optionWriteMessage);

        CardAction optionGiftWrapping = new CardAction();
        optionGiftWrapping.setActionKey("bag_gift_wrapping");
        optionGiftWrapping.setActionLabel(context.getString(R.string.text_option_gift_wrapping));
        giftOptions.add(optionGiftWrapping);

        CardAction optionGiftWrappingMessage = new CardAction();
        optionGiftWrappingMessage.setActionKey("bag_gift_wrapping_message");
        optionGiftWrappingMessage.setActionLabel(context.getString(R.string.text_option_gift_wrapping_message));
        giftOptions.add(optionGiftWrappingMessage);

        CardAction optionGiftQuantity = new CardAction();
        optionGiftQuantity.setActionKey("bag_quantity");
        optionGiftQuantity.setActionLabel(context.getString(R.string.text_option_quantiy));
        giftOptions.add(optionGiftQuantity);

        CardAction optionWishList = new CardAction();
        optionWishList.setActionKey("bag_add_wish_list");
        optionWishList.setActionLabel(context.getString(R.string.text_option_add_to_wishlist));
        giftOptions.add(optionWishList);

        CardAction optionWishListIn = new CardAction();
        optionWishListIn.setActionKey("bag_product_in_wishlist");
        optionWishListIn.setActionLabel(context.getString(R.string.text_option_product_in_wishlist));
        giftOptions.add(optionWishListIn);

        CardAction optionDelete = new CardAction();
        optionDelete.setActionKey("bag_delete");
        optionDelete.setActionLabel(context.getString(R.string.text_option_delete));
        giftOptions.add(optionDelete);

        return giftOptions;
    }

    /**
     * Only type 1201 yields options; any other type gives an empty list. The default option is
     * left out only when alreadyHasdefault and currentIsDefault are both true, and edit is always
     * added. Delete needs the card to be neither the default nor flagged isNotDeletable, so a
     * default card gives just edit.
     */
    public static List<LabeledIcon> buildPaymentMenu(Context context, int paymentMenuType, boolean currentIsDefault, boolean alreadyHasdefault, boolean isNotDeletable) {
        List<LabeledIcon> options = new ArrayList<>();
        // 1201: card payment menu
        if (paymentMenuType == 1201) {
            if (!alreadyHasdefault || !currentIsDefault) {
                options.add(new LabeledIcon(context.getString(R.string.payment_default_menu_option), null, false));
            }
            options.add(new LabeledIcon(context.getString(R.string.payment_edit_menu_option), null, false));
            if (!currentIsDefault && !isNotDeletable) {
                options.add(new LabeledIcon(context.getString(R.string.payment_delete_menu_option), null, false));
            }
        }
        return options;
    }

    /**
     * Matches the type string exactly and case-sensitively, so only the listed spellings are
     * recognised; any other value, including null or empty, gets the same name as the default
     * case.
     */
    public static String getCardName(String type) {
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "digitalWallet":
                    return "Monedero Digital";
                case "Liverpool":
                case "liverpool":
                    return "Example Store";
                case "LPC":
                    return "Premium Card";
                case "Visa":
                case "visa":
                    return "Visa";
                case "sb_visa":
                    return "Example Outlet visa";
                case "sb_deptal":
                    return "Example Outlet departamental";
                case "fabricasDeFrancia":
                    return "Example Mills";
                case "americanExpress":
                    return "American Express";
                default:
                    return "Mastercard";
            }
        } else {
            return "Mastercard";
        }
    }

    /**
     * Returns null for a null total. Otherwise it formats the total into the text_total_one_page
     * resource and makes the last total.length() characters bold and red.
     */
    public static SpannableString formatTotal(String total) {

        if (total != null) {
            String _total =  CommonUtils.getStringFormatted(R.string.text_total_one_page, total);

            SpannableString wordtoSpan = new SpannableString(_total);
            // The span start assumes the formatted text ends with the total: with a 12-character
            // result and a 4-character total, both spans cover indices 8 to 12.
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), wordtoSpan.length() - total.length(), wordtoSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), wordtoSpan.length() - total.length(), wordtoSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return wordtoSpan;
        } else {
            return null;
        }
    }


    /**
     * Maps card type strings to drawable resources with exact, case-sensitive matching.
     * digitalWallet returns 0, which names no resource, so callers that set an image from the
     * result must handle it; unlisted, null or empty types get the default drawable.
     */
    public static int getCardDrawable(String cardType) {
        if (!TextUtils.isEmpty(cardType)) {
            switch (cardType) {
                case "digitalWallet":
                    return 0;
                case "Liverpool":
                case "liverpool":
                    return R.drawable.dilisa_card;
                case "LPC":
                    return R.drawable.visa_liver;
                case "visa":
                    return R.drawable.visa;
                case "sb_visa":
                    return R.drawable.suburbia_visa;
                case "sb_deptal":
                    return R.drawable.suburbia_dep;
                case "fabricasDeFrancia":
                    return R.drawable.fabricas_de_francia;
                case "americanExpress":
                    return R.drawable.amex;
                default:
                    return R.drawable.mastercard;
            }
        } else {
            return R.drawable.mastercard;
        }
    }


    /**
     * Gives the alternate drawable for a type. sb_visa and sb_deptal reuse the drawables
     * getCardDrawable returns for them, and digitalWallet again gives 0. Every other value,
     * including null or empty, gets one fallback drawable.
     */
    public static int getCardDrawableOff(String cardType) {
        if (!TextUtils.isEmpty(cardType)) {
            switch (cardType) {
                case "digitalWallet":
                    return 0;
                case "LPC":
                    return R.drawable.ic_lpc_off;
                case "sb_visa":
                    return R.drawable.suburbia_visa;
                case "sb_deptal":
                    return R.drawable.suburbia_dep;
                case "fabricasDeFrancia":
                    return R.drawable.fabricas_ic_low_off;
                default:
                    return R.drawable.ic_dilisa_rosa;
            }
        } else {
            return R.drawable.ic_dilisa_rosa;
        }
    }

    /**
     * Uses the application context from AppSession, not an Activity. Its settings match
     * createVirtualCardBalloon except for the layout and the height.
     */
    public static Balloon createCardOffBalloon() {
        return new Balloon.Builder(AppSession.getInstance().getAppContext())
                .setLayout(R.layout.tooltip_custom_card_off)
                .setArrowSize(17)
                .setArrowOrientation(com.skydoves.balloon.ArrowOrientation.BOTTOM)
                .setArrowPosition(0.7f)
                .setWidthRatio(0.55f)
                .setHeight(85)
                .setCornerRadius(5f)
                .setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.white))
                .setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.OVERSHOOT)
                .setElevation(4)
                .setAutoDismissDuration(5000L)
                .setDismissWhenTouchOutside(true)
                .build();
    }

    /**
     * Each call builds a new balloon 55% of the screen width and 135 high, with its arrow at 70%
     * along the bottom edge. It closes itself after 5000 ms or on a touch outside it.
     */
    public static Balloon createVirtualCardBalloon(){
        return new Balloon.Builder(AppSession.getInstance().getAppContext())
                .setLayout(R.layout.tooltip_card_virtual)
                .setArrowSize(17)
                .setArrowOrientation(com.skydoves.balloon.ArrowOrientation.BOTTOM)
                .setArrowPosition(0.7f)
                .setWidthRatio(0.55f)
                .setHeight(135)
                .setCornerRadius(5f)
                .setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.white))
                .setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.OVERSHOOT)
                .setElevation(4)
                .setAutoDismissDuration(5000L)
                .setDismissWhenTouchOutside(true)
                .build();
    }

    /**
     * Returns an empty builder unless both title and content are non-empty. Otherwise the text is
     * the title passed through ShoppingAppUtils.capitalizeWords and trimmed, then a newline, then
     * the content.
     */
    public static SpannableStringBuilder buildTitledText(Context context, String title, String content) {

        SpannableStringBuilder text = new SpannableStringBuilder("");

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            String textToShow = ShoppingAppUtils.capitalizeWords(title).trim() + "\n" + content;
            text = new SpannableStringBuilder(textToShow);
            // The three title spans cover 0 to the original title's length, so they match the
            // shown title only while capitalizeWords and trim keep that length; a 5-character
            // title is styled over 0 to 5, with the newline at 5.
            text.setSpan(new TypefaceSpan("roboto_medium"), 0, title.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.carbon)),
                    0,
                    title.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    title.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Content spans start at the first occurrence of content in the combined text and run
            // to its end. That start is index 6 after a 5-character title, as long as the title
            // does not itself contain the content.
            text.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.carbon)),
                    textToShow.indexOf(content),
                    textToShow.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setSpan(
                    new StyleSpan(Typeface.NORMAL),
                    textToShow.indexOf(content),
                    textToShow.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return text;
    }

    /**
     * Formats limitAmount into the prefix_step2_disclaimer resource after replacing the literal "
     * el establecimiento" with the string_establishment resource. It then styles the important
     * label, highlight and the commission text where found. limitAmount and highlight must be
     * non-null, because replace and contains are called on them directly.
     */
    public static SpannableString buildDisclaimer(Context context, String limitAmount, String highlight) {
        String important = CommonUtils.getStringSafe(R.string.string_important);
        String establishment = CommonUtils.getStringSafe(R.string.string_establishment);
        String commission = CommonUtils.getStringSafe(R.string.string_commission);

        String text = CommonUtils.getStringFormatted(R.string.prefix_step2_disclaimer, limitAmount.replace(" el establecimiento", establishment));

        SpannableString spannable = new SpannableString(text);
        String total = text;

        // The important label is made red and bold only when the text begins with it; an
        // occurrence anywhere else stays plain.
        if (total.startsWith(important)) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_liverpool)), 0, important.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, important.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Only the first occurrence of highlight is bolded; later copies keep the normal weight,
        // and nothing is styled if it is absent.
        if (total.contains(highlight)) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    total.indexOf(highlight), total.indexOf(highlight) + highlight.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // As with highlight, only the first occurrence of the commission text is bolded.
        if (total.contains(commission)) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    total.indexOf(commission), total.indexOf(commission) + commission.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannable;
    }


    /**
     * Shared instance through which showCardOffInfo, the only non-static method, is called; it
     * holds no state.
     */
    private static final ShoppingUtils INSTANCE = new ShoppingUtils();

    public static ShoppingUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to the builder, so each call returns a separate balloon rather than a cached one.
     */
    public static Balloon getCardOffTooltip() {
        return createCardOffBalloon();
    }

    public static Balloon getVirtualCardTooltip() {
        return createVirtualCardBalloon();
    }

    /** Shows the "card off" tooltip above the view (the balloon's arrow points down at it). */
    public void showCardOffInfo(android.view.View anchor) {
        // A null anchor is ignored; otherwise each call builds and shows a fresh balloon.
        if (anchor != null) {
            createCardOffBalloon().showAlignTop(anchor);
        }
    }
}
