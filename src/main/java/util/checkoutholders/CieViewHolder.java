/*
 * Binds a PaymentOption to an expandable checkout row with a radio button, an action menu, a
 * validity disclaimer and a three-column grid of store logos, and reports taps through a
 * CheckoutPaymentAdapter.Listener. Here bind leaves the item's active flag alone and sets the
 * radio from it, and a separate image shows whether the row is expanded. The constructor looks up
 * views before attaching handlers and building the grid. After that, bind stores the option in
 * item, which the handlers read when tapped.
 */
package util.checkoutholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import util.icon.LabeledIcon;
import util.checkout3.StoreAvailabilityAdapter;
import util.payment.PaymentOption;
import util.checkout3.CheckoutPaymentAdapter;

public class CieViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null; each callback checks it first.
     */
    private CheckoutPaymentAdapter.Listener listener;
    private Context context;
    private PaymentOption item;
    // Views
    private ConstraintLayout contentLayout;
    private TextView optionText;
    private TextView disclaimerText;
    private ImageView arrowView;
    private RadioButton radioButton;
    private TextView defaultText;
    private RecyclerView recyclerView;
    private View separator;
    private MenuMoreView menu;

    private StoreAvailabilityAdapter adapter;

    /**
     * bindViews must come before the two setup calls that use its views, and context must be set
     * before setupRecycler.
     */
    public CieViewHolder(@NonNull View itemView, CheckoutPaymentAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        context = itemView.getContext();
        bindViews(itemView);
        setupListeners();
        setupRecycler();
    }

    /**
     * Sends the action key of the option at the menu position, whose labels bind loaded in list
     * order. With two options, positions 0 and 1 are sent, while any other position, or a null
     * list, sends nothing.
     */
    private void selectItem(int position) {
        if (listener != null && item.getOptions() != null && position >= 0
                && position < item.getOptions().size()) {
            listener.onPaymentObserved(item.getOptions().get(position).getActionKey(), item);
        }
    }

    private void bindViews(View itemView) {
        contentLayout = itemView.findViewById(R.id.content_cie_option);
        arrowView = itemView.findViewById(R.id.image_arrow);
        optionText = itemView.findViewById(R.id.text_cie_option);
        defaultText = itemView.findViewById(R.id.tv_default_cie);
        recyclerView = itemView.findViewById(R.id.recycler_cie);
        disclaimerText = itemView.findViewById(R.id.tv_disclaimer_validity);
        separator = itemView.findViewById(R.id.line_separator_2);
        menu = itemView.findViewById(R.id.cie_menu);
        radioButton = itemView.findViewById(R.id.radio_step2_cie);
    }

    private void setupRecycler() {
        adapter = new StoreAvailabilityAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Active is set before the listener hears of it; on the next bind the radio is
                // checked from this flag.
                item.setActive(true);
                onRadioClicked();
            }
        });

        optionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClicked();
            }
        });

        menu.setListener(new MenuMoreView.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuMoreView view, LabeledIcon model, int position) {
                CieViewHolder.this.selectItem(position);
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
            // The radio mirrors the item's active state: an inactive item is shown cleared and an
            // active one checked.
            if (!item.isActive()) {
                radioButton.setChecked(false);
                radioButton.setSelected(false);
            } else {
                radioButton.setChecked(true);
                radioButton.setSelected(true);
            }

            contentLayout.setVisibility(item.isHighlighted()? View.VISIBLE : View.GONE);
            // Shows the expanded indicator for a highlighted item and the collapsed one otherwise,
            // matching contentLayout's visibility.
            arrowView.setImageDrawable(item.isHighlighted() ? context.getDrawable(R.drawable.indicator_expanded) :
                    context.getDrawable(R.drawable.indicator_collapsed));

            // The default label shows only for a search match.
            defaultText.setVisibility(item.isSearchMatch() ? View.VISIBLE : View.GONE);

            // Only an active row shows the disclaimer and separator.
            disclaimerText.setVisibility(!TextUtils.isEmpty(item.getWarningMessage()) &&
                    item.isActive() ? View.VISIBLE : View.GONE);
            separator.setVisibility(!TextUtils.isEmpty(item.getWarningMessage()) &&
                    item.isActive() ? View.VISIBLE : View.GONE);
            // The text is built only when both the warning and the expiration time are present;
            // otherwise the previous text stays.
            if (!TextUtils.isEmpty(item.getWarningMessage()) &&
                    !TextUtils.isEmpty(item.getExpirationTime())) {
                disclaimerText.setText(ShoppingUtils.buildDisclaimer(context, item.getWarningMessage(),
                        item.getExpirationTime()));
            }

            // Menu labels follow option order so selectItem can map a position back; with no
            // options the menu keeps its old items.
            if (item.getOptions() != null && !item.getOptions().isEmpty()) {
                String[] stringList = new String[item.getOptions().size()];
                for (int i = 0; i < item.getOptions().size(); i++) {
                    stringList[i] = item.getOptions().get(i).getActionLabel();
                }
                menu.setSimpleMenuItems(stringList);
            }

            // The grid is refreshed in full because the whole store list is replaced.
            adapter.setStores(item.getStoreOptions());
            adapter.notifyDataSetChanged();
        }
    }
}
