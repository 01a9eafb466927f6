/*
 * Shows one payment method in a list row: its name, a status label shown only for the default
 * method, and an overflow options menu. The constructor looks up the three views once. bind then
 * sets the title, status and menu for each method the row is reused for, so each branch sets
 * visibility explicitly to clear state left by the previous method.
 */
package util.payment2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import org.apache.commons.lang3.BooleanUtils;

import util.config.FirebaseManager;
import util.icon.LabeledIcon;
import util.payment3.PaymentMethod;
import util.menu2.MenuOptions;

class PaymentCardViewHolder extends RecyclerView.ViewHolder {

    public PaymentCardViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private TextView titleText;
    private TextView statusText;
    private MenuMoreView optionsMenu;

    private void applyStatusVisibility(boolean isDefault) {
        // For the default method the title gets no bottom margin; otherwise it gets the minimum
        // horizontal margin, keeping space below it while the status line is gone.
        statusText.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        setBottomMargin(
                titleText,
                isDefault ? R.dimen.dimen_margin_no_margin : R.dimen.min_horizontal_margin
        );
    }

    /**
     * Whatever item is picked, the listener gets only the row's method, not the item or its index;
     * with a null listener, taps do nothing.
     */
    private MenuMoreView.ItemSelectedListener createOptionsListener(PaymentMethod method, PaymentMethodsAdapter.OnPaymentOptionListener listener) {
        return new MenuMoreView.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuMoreView menuMoreView, LabeledIcon labeledIcon, int i) {
                if (listener != null) {
                    listener.onOptionSelected(method);
                }
            }
        };
    }

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.text_title_card_payment);
        statusText = view.findViewById(R.id.text_payment_status);
        optionsMenu = view.findViewById(R.id.menu_payment_options);
    }

    /**
     * A default method never shows the menu. A non-default Monedero Débito shows it only when the
     * remote flag is true, and a non-default Tarjeta shows it regardless. The name is compared in
     * lower case, so Monedero and MONEDERO both match.
     */
    private void bindOptions(PaymentMethod method, PaymentMethodsAdapter.OnPaymentOptionListener listener) {
        // Wallet methods only offer options when the remote flag enables them
        if (!method.isDefault() && (!method.getName().toLowerCase().contains("monedero") || isMedOptionsEnabled())) {
            optionsMenu.setVisibility(View.VISIBLE);
            optionsMenu.setMenuItems(MenuOptions.paymentMenuOptions(itemView.getContext()));
            optionsMenu.setListener(createOptionsListener(method, listener));
        } else {
            optionsMenu.setVisibility(View.GONE);
        }
    }

    /**
     * The cast assumes the parent gives MarginLayoutParams; the pixel size comes from the
     * application resources, and the margin is applied only when layout params exist.
     */
    private void setBottomMargin(TextView itemView, @DimenRes int dimenRes) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        if (params != null) {
            params.bottomMargin = ShoppingAppApplication.getInstance().getResources().getDimensionPixelSize(dimenRes);
            itemView.setLayoutParams(params);
            itemView.requestLayout();
        }
    }

    private void setTitle(String title) {
        titleText.setText(title);
    }

    private boolean isMedOptionsEnabled() {
        // A null flag counts as false.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isOptionsMed());
    }

    public void bind(PaymentMethod method, PaymentMethodsAdapter.OnPaymentOptionListener listener) {
        setTitle(method.getName());
        applyStatusVisibility(method.isDefault());
        bindOptions(method, listener);
    }
}
