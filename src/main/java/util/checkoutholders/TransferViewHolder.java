/*
 * Binds a PaymentOption to an expandable checkout row with a radio button, an action menu and a
 * validity disclaimer, and reports taps through a CheckoutPaymentAdapter.Listener. Views and
 * handlers are set up once in the constructor. After that, bind stores the option in item, which
 * each handler reads when tapped. bind also ties expansion to activation by deactivating the item
 * whenever the row is collapsed.
 */
package util.checkoutholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.icon.LabeledIcon;
import util.payment.PaymentOption;
import util.checkout3.CheckoutPaymentAdapter;

public class TransferViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * May be null; every callback checks it first.
     */
    private CheckoutPaymentAdapter.Listener listener;
    private PaymentOption item;
    private ConstraintLayout contentLayout;
    private TextView optionText;
    private TextView disclaimerText;
    private RadioButton radioButton;
    private TextView defaultText;
    private View separator;
    private MenuMoreView menu;

    public TransferViewHolder(@NonNull View itemView, CheckoutPaymentAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        bindViews(itemView);
        setupListeners();
        // Only bind uses context, to build the disclaimer, so it can be set after the listeners.
        context = itemView.getContext();
    }

    /**
     * Maps a menu position to an entry of item.getOptions, in the order bind loaded the labels. A
     * null list, or a position outside 0 to size minus one, sends nothing.
     */
    private void selectItem(int position) {
        if (listener != null && item.getOptions() != null && position >= 0
                && position < item.getOptions().size()) {
            listener.onPaymentObserved(item.getOptions().get(position).getActionKey(), item);
        }
    }

    private void bindViews(View itemView) {
        optionText = itemView.findViewById(R.id.text_transfer_option);
        defaultText = itemView.findViewById(R.id.tv_default_transfer);
        separator = itemView.findViewById(R.id.line_separator_2);
        menu = itemView.findViewById(R.id.transfer_menu);
        radioButton = itemView.findViewById(R.id.radio_step2_transfer);
        disclaimerText = itemView.findViewById(R.id.tv_disclaimer_validity);
        contentLayout = itemView.findViewById(R.id.content_transfer_option);
    }

    private void setupListeners() {
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Active is set before the listener is told, so the listener sees the new state.
                item.setActive(true);
                onRadioClicked();
            }
        });

        menu.setListener(new MenuMoreView.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuMoreView view, LabeledIcon model, int position) {
                TransferViewHolder.this.selectItem(position);
            }
        });

        optionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClicked();
            }
        });
    }

    private void onOptionClicked() {
        if (listener != null) listener.onOptionHighlighted(item);
    }

    private void onRadioClicked() {
        if (listener != null) listener.onOptionActivated(item);
    }

    public void bind(PaymentOption paymentOption) {
        if (paymentOption != null) {
            item = paymentOption;

            // Highlighted means expanded: the content is shown and the up arrow is drawn.
            contentLayout.setVisibility(item.isHighlighted()? View.VISIBLE : View.GONE);
            if (item.isHighlighted()) {
                optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_expand_gray, 0);
                // The radio is reset only if its view is in the selected state, and the item is
                // deactivated with it.
                if (radioButton.isSelected()) {
                    radioButton.setChecked(false);
                    radioButton.setSelected(false);
                    item.setActive(false);
                }
            } else {
                optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_expand_gray, 0);
                // A collapsed row is always cleared, so only an expanded row can remain active.
                radioButton.setChecked(false);
                radioButton.setSelected(false);
                item.setActive(false);
            }

            defaultText.setVisibility(item.isSearchMatch() ? View.VISIBLE : View.GONE);

            // The branches above may have just deactivated the item, so a collapsed row never
            // shows the disclaimer or separator.
            disclaimerText.setVisibility(!TextUtils.isEmpty(item.getWarningMessage()) &&
                    item.isActive() ? View.VISIBLE : View.GONE);
            separator.setVisibility(!TextUtils.isEmpty(item.getWarningMessage()) &&
                    item.isActive() ? View.VISIBLE : View.GONE);

            // The text is built only when both the warning and the expiration time are present;
            // otherwise the view keeps its old text.
            if (!TextUtils.isEmpty(item.getWarningMessage()) &&
                    !TextUtils.isEmpty(item.getExpirationTime())) {
                disclaimerText.setText(ShoppingUtils.buildDisclaimer(context, item.getWarningMessage(),
                        item.getExpirationTime()));

            }

            // With no options, the menu keeps its previous items.
            if (item.getOptions() != null && !item.getOptions().isEmpty()) {
                String[] stringList = new String[item.getOptions().size()];
                for (int i = 0; i < item.getOptions().size(); i++) {
                    stringList[i] = item.getOptions().get(i).getActionLabel();
                }
                menu.setSimpleMenuItems(stringList);
            }
        }
    }
}
