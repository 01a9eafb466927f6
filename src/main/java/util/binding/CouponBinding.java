/*
 * Wraps an already inflated coupon and order summary layout in a ViewBinding whose public final
 * fields point straight at its views, so callers skip repeated findViewById lookups. The only way
 * to build one is bind, which walks a fixed list of ids, fails on the first one it cannot find,
 * and otherwise passes every found view to the private constructor. getRoot hands back the
 * LinearLayout that bind was given. No inflate method exists here, so the layout is inflated
 * elsewhere, or the binding is reached through an enclosing one such as the couponInclude field of
 * ItemListBinding.
 */
package util.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;

/**
 * ViewBinding for the coupon and order summary view
 */
public final class CouponBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the view bind was called with, and it
     * must be a LinearLayout or bind's final cast fails.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button couponButton;
    @NonNull
    public final LinearLayout applyCouponButton;
    @NonNull
    public final CardView pocketCard;
    @NonNull
    public final CardView promotionCodeCard;
    @NonNull
    public final ConstraintLayout constraint;
    @NonNull
    public final ConstraintLayout summaryContainer;
    @NonNull
    public final ConstraintLayout couponContainer;
    @NonNull
    public final TextView couponSavePrice;
    @NonNull
    public final TextView couponSuccessText;
    @NonNull
    public final TextView couponErrorText;
    @NonNull
    public final TextInputEditText couponInput;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final TextInputLayout couponInputLayout;
    @NonNull
    public final TextView couponsLabel;
    @NonNull
    public final TextView couponsVarLabel;
    @NonNull
    public final TextView removeLabel;
    @NonNull
    public final TextView rawSubtotal;
    @NonNull
    public final TextView savePrice;
    /**
     * Both separators are typed as plain View, so the layout may use any view class for them
     * without breaking the lookup or its cast.
     */
    @NonNull
    public final View shoppingBagSeparator;
    @NonNull
    public final View totalSeparator;
    @NonNull
    public final TextView shippingCost;
    @NonNull
    public final TextView promotionCodeText;
    @NonNull
    public final TextView rawDescText;
    @NonNull
    public final TextView shippingAmountText;
    @NonNull
    public final TextView totalAmountText;
    @NonNull
    public final TextView applyCouponText;
    @NonNull
    public final TextView totalItems;
    @NonNull
    public final TextView totalPrice;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; it just stores each reference and does no view work of its own.
     */
    private CouponBinding(@NonNull LinearLayout rootView, @NonNull Button couponButton, @NonNull LinearLayout applyCouponButton, @NonNull CardView pocketCard, @NonNull CardView promotionCodeCard, @NonNull ConstraintLayout constraint, @NonNull ConstraintLayout summaryContainer, @NonNull ConstraintLayout couponContainer, @NonNull TextView couponSavePrice, @NonNull TextView couponSuccessText, @NonNull TextView couponErrorText, @NonNull TextInputEditText couponInput, @NonNull ImageView arrowImage, @NonNull TextInputLayout couponInputLayout, @NonNull TextView couponsLabel, @NonNull TextView couponsVarLabel, @NonNull TextView removeLabel, @NonNull TextView rawSubtotal, @NonNull TextView savePrice, @NonNull View shoppingBagSeparator, @NonNull View totalSeparator, @NonNull TextView shippingCost, @NonNull TextView promotionCodeText, @NonNull TextView rawDescText, @NonNull TextView shippingAmountText, @NonNull TextView totalAmountText, @NonNull TextView applyCouponText, @NonNull TextView totalItems, @NonNull TextView totalPrice) {
        this.rootView = rootView;
        this.couponButton = couponButton;
        this.applyCouponButton = applyCouponButton;
        this.pocketCard = pocketCard;
        this.promotionCodeCard = promotionCodeCard;
        this.constraint = constraint;
        this.summaryContainer = summaryContainer;
        this.couponContainer = couponContainer;
        this.couponSavePrice = couponSavePrice;
        this.couponSuccessText = couponSuccessText;
        this.couponErrorText = couponErrorText;
        this.couponInput = couponInput;
        this.arrowImage = arrowImage;
        this.couponInputLayout = couponInputLayout;
        this.couponsLabel = couponsLabel;
        this.couponsVarLabel = couponsVarLabel;
        this.removeLabel = removeLabel;
        this.rawSubtotal = rawSubtotal;
        this.savePrice = savePrice;
        this.shoppingBagSeparator = shoppingBagSeparator;
        this.totalSeparator = totalSeparator;
        this.shippingCost = shippingCost;
        this.promotionCodeText = promotionCodeText;
        this.rawDescText = rawDescText;
        this.shippingAmountText = shippingAmountText;
        this.totalAmountText = totalAmountText;
        this.applyCouponText = applyCouponText;
        this.totalItems = totalItems;
        this.totalPrice = totalPrice;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view under rootView and returns a binding that holds them all.
     * findViewById searches rootView and its descendants, and the result is cast to the declared
     * type on assignment. An id that exists on a view of another class therefore throws
     * ClassCastException instead of reaching the null check.
     */
    @NonNull
    public static CouponBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. After a break it still names the view that was missing,
        // which the error message below depends on.
        int id;
        // Labeled block used as a forward jump: any failed lookup breaks out to the throw below,
        // while full success returns from inside the block, so the code after the block runs only
        // on failure.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so when several views
            // are absent only the earliest one in this sequence is reported.
            id = R.id.btnCoupon;
            Button couponButton = rootView.findViewById(id);
            if (couponButton == null) {
                break missingId;
            }

            id = R.id.button_apply_coupon_pocketmenos5;
            LinearLayout applyCouponButton = rootView.findViewById(id);
            if (applyCouponButton == null) {
                break missingId;
            }

            id = R.id.card_pocketmenos5;
            CardView pocketCard = rootView.findViewById(id);
            if (pocketCard == null) {
                break missingId;
            }

            id = R.id.card_promotion_code;
            CardView promotionCodeCard = rootView.findViewById(id);
            if (promotionCodeCard == null) {
                break missingId;
            }

            id = R.id.constraint;
            ConstraintLayout constraint = rootView.findViewById(id);
            if (constraint == null) {
                break missingId;
            }

            id = R.id.constraint_container_summary;
            ConstraintLayout summaryContainer = rootView.findViewById(id);
            if (summaryContainer == null) {
                break missingId;
            }

            id = R.id.content_coupon_view;
            ConstraintLayout couponContainer = rootView.findViewById(id);
            if (couponContainer == null) {
                break missingId;
            }

            id = R.id.coupon_save_price;
            TextView couponSavePrice = rootView.findViewById(id);
            if (couponSavePrice == null) {
                break missingId;
            }

            id = R.id.cuponSuccessTxt;
            TextView couponSuccessText = rootView.findViewById(id);
            if (couponSuccessText == null) {
                break missingId;
            }

            id = R.id.cuponTxtError;
            TextView couponErrorText = rootView.findViewById(id);
            if (couponErrorText == null) {
                break missingId;
            }

            // The coupon field is fetched as the Material TextInputEditText, and its wrapping
            // TextInputLayout is fetched separately under its own id; the layout must contain
            // both.
            id = R.id.editTxt_Coupon;
            TextInputEditText couponInput = rootView.findViewById(id);
            if (couponInput == null) {
                break missingId;
            }

            id = R.id.image_arrow_coupons;
            ImageView arrowImage = rootView.findViewById(id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.input_coupon;
            TextInputLayout couponInputLayout = rootView.findViewById(id);
            if (couponInputLayout == null) {
                break missingId;
            }

            id = R.id.lbl_coupons;
            TextView couponsLabel = rootView.findViewById(id);
            if (couponsLabel == null) {
                break missingId;
            }

            id = R.id.lbl_coupons_var;
            TextView couponsVarLabel = rootView.findViewById(id);
            if (couponsVarLabel == null) {
                break missingId;
            }

            id = R.id.lbl_remove;
            TextView removeLabel = rootView.findViewById(id);
            if (removeLabel == null) {
                break missingId;
            }

            id = R.id.raw_subtotal;
            TextView rawSubtotal = rootView.findViewById(id);
            if (rawSubtotal == null) {
                break missingId;
            }

            id = R.id.save_price;
            TextView savePrice = rootView.findViewById(id);
            if (savePrice == null) {
                break missingId;
            }

            id = R.id.separator_shopping_bag;
            View shoppingBagSeparator = rootView.findViewById(id);
            if (shoppingBagSeparator == null) {
                break missingId;
            }

            id = R.id.separator_total;
            View totalSeparator = rootView.findViewById(id);
            if (totalSeparator == null) {
                break missingId;
            }

            id = R.id.shipping_cost;
            TextView shippingCost = rootView.findViewById(id);
            if (shippingCost == null) {
                break missingId;
            }

            id = R.id.text_promotion_code;
            TextView promotionCodeText = rootView.findViewById(id);
            if (promotionCodeText == null) {
                break missingId;
            }

            id = R.id.text_raw_desc;
            TextView rawDescText = rootView.findViewById(id);
            if (rawDescText == null) {
                break missingId;
            }

            id = R.id.text_shipping_mount;
            TextView shippingAmountText = rootView.findViewById(id);
            if (shippingAmountText == null) {
                break missingId;
            }

            id = R.id.text_total_amount;
            TextView totalAmountText = rootView.findViewById(id);
            if (totalAmountText == null) {
                break missingId;
            }

            id = R.id.textview_apply_coupon_pocketmenos5;
            TextView applyCouponText = rootView.findViewById(id);
            if (applyCouponText == null) {
                break missingId;
            }

            id = R.id.total_items;
            TextView totalItems = rootView.findViewById(id);
            if (totalItems == null) {
                break missingId;
            }

            id = R.id.total_price;
            TextView totalPrice = rootView.findViewById(id);
            if (totalPrice == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the layout root to be a
            // LinearLayout; any other root type throws ClassCastException here.
            return new CouponBinding((LinearLayout) rootView, couponButton, applyCouponButton,
                    pocketCard, promotionCodeCard, constraint, summaryContainer, couponContainer,
                    couponSavePrice, couponSuccessText, couponErrorText, couponInput, arrowImage,
                    couponInputLayout, couponsLabel, couponsVarLabel, removeLabel, rawSubtotal,
                    savePrice, shoppingBagSeparator, totalSeparator, shippingCost, promotionCodeText,
                    rawDescText, shippingAmountText, totalAmountText, applyCouponText, totalItems,
                    totalPrice);
        }
        // Turns the numeric id into its resource name, in package:type/entry form, so the message
        // names the view. For example, if editTxt_Coupon is absent, every earlier lookup
        // succeeded, id equals R.id.editTxt_Coupon, and the message ends with that entry's full
        // name. The local variable shares the label's name without clashing, because labels have
        // their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so a layout that drops or renames
        // any of these ids fails on the first bind rather than later, when the field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
