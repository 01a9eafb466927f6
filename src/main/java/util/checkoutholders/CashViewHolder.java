/*
 * Binds a PaymentOption to an expandable checkout row with a radio button, an action menu, a
 * view-more link, a validity disclaimer and a three-column grid of store logos, and reports taps
 * through a CheckoutPaymentAdapter.Listener. The constructor looks up views, attaches handlers and
 * sets up the grid once. After that, bind stores the option in item, which every handler reads
 * when tapped, so bind must run before any tap is handled. Expansion and activation are kept
 * together: bind deactivates a collapsed item, and only an active item shows its disclaimer.
 */
package util.checkoutholders;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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

public class CashViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null; every callback checks it before calling.
     */
    private CheckoutPaymentAdapter.Listener listener;
    private Context context;
    /**
     * Replaced on each bind as the holder is recycled, so handlers act on the option currently
     * shown.
     */
    private PaymentOption item;
    // Views
    private ConstraintLayout contentLayout;
    private TextView optionText;
    private TextView disclaimerText;
    private TextView viewMoreText;
    private RadioButton radioButton;
    private TextView defaultText;
    private RecyclerView recyclerView;
    private View separator;
    private StoreAvailabilityAdapter adapter;
    private MenuMoreView menu;

    /**
     * bindViews runs first because setupListeners and setupRecycler use the views it looks up. The
     * context is read before setupRecycler, which needs it for the grid's layout manager.
     */
    public CashViewHolder(@NonNull View itemView, CheckoutPaymentAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
        context = itemView.getContext();
        bindViews(itemView);
        setupListeners();
        setupRecycler();
    }

    /**
     * Maps a menu position back to an entry of item.getOptions, whose labels bind loaded in the
     * same order. A null list or an out-of-range position sends nothing. With three options,
     * position 2 sends the third option's action key and position 3 is ignored.
     */
    private void selectItem(int position) {
        if (listener != null && item.getOptions() != null && position >= 0
                && position < item.getOptions().size()) {
            listener.onPaymentObserved(item.getOptions().get(position).getActionKey(), item);
        }
    }

    private void bindViews(View itemView) {
        contentLayout = itemView.findViewById(R.id.content_cash_option);
        optionText = itemView.findViewById(R.id.text_cash_option);
        defaultText = itemView.findViewById(R.id.tv_default_cash);
        viewMoreText = itemView.findViewById(R.id.tv_view_more_cash);
        recyclerView = itemView.findViewById(R.id.recycler_cash);
        disclaimerText = itemView.findViewById(R.id.tv_disclaimer_validity);
        separator = itemView.findViewById(R.id.line_separator_2);
        menu = itemView.findViewById(R.id.cash_menu);
        radioButton = itemView.findViewById(R.id.radio_step2_cash);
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
                // The item is marked active before the listener is told, so the listener sees the
                // new state.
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
                CashViewHolder.this.selectItem(position);
            }
        });
    }

    private void onOptionClicked() {
        if (listener != null) listener.onOptionHighlighted(item);
    }

    private void onRadioClicked() {
        if (listener != null) listener.onOptionActivated(item);
    }

    private void onViewMoreClicked() {
        if (listener != null) listener.onLinkClicked(item.getViewMoreUrl());
    }

    public void bind(PaymentOption paymentOption) {
        if (paymentOption != null) {
            item = paymentOption;
            // A highlighted item is the expanded one: its content is shown and the arrow points
            // up.
            contentLayout.setVisibility(item.isHighlighted()? View.VISIBLE : View.GONE);
            if (item.isHighlighted()) {
                optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_expand_gray, 0);
                // The radio is cleared only when its view is in the selected state, and the item
                // is deactivated with it so view and model agree.
                if (radioButton.isSelected()) {
                    radioButton.setChecked(false);
                    radioButton.setSelected(false);
                    item.setActive(false);
                }
            } else {
                // A collapsed row always loses its selection, so only an expanded row can stay
                // active.
                radioButton.setChecked(false);
                radioButton.setSelected(false);
                item.setActive(false);
                optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_expand_gray, 0);
            }

            viewMoreText.setVisibility(!TextUtils.isEmpty(item.getViewMoreUrl()) ?
                    View.VISIBLE : View.GONE);
            // A null URL becomes an empty string so Html.fromHtml gets non-null input; the link is
            // already hidden in that case.
            String viewMoreUrl = item.getViewMoreUrl() != null ? item.getViewMoreUrl() : "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewMoreText.setText(Html.fromHtml(viewMoreUrl, Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewMoreText.setText(Html.fromHtml(viewMoreUrl));
            }
            // Reattached on every bind; onViewMoreClicked reads item's URL when tapped, not when
            // bound.
            viewMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewMoreClicked();
                }
            });

            adapter.setStores(item.getStoreOptions());
            adapter.notifyDataSetChanged();

            defaultText.setVisibility(item.isSearchMatch() ? View.VISIBLE : View.GONE);

            // The branches above may have just deactivated the item, so a collapsed row never
            // shows the disclaimer or separator.
            disclaimerText.setVisibility(!TextUtils.isEmpty(item.getWarningMessage()) &&
                    item.isActive()? View.VISIBLE : View.GONE);
            separator.setVisibility(!TextUtils.isEmpty(item.getWarningMessage()) &&
                    item.isActive() ? View.VISIBLE : View.GONE);
            // The text is built only when both the warning and the expiration time are present;
            // otherwise the view keeps whatever text it held.
            if (!TextUtils.isEmpty(item.getWarningMessage()) &&
                    !TextUtils.isEmpty(item.getExpirationTime())) {
                disclaimerText.setText(ShoppingUtils.buildDisclaimer(context, item.getWarningMessage(),
                        item.getExpirationTime()));
            }

            // With a null or empty options list, the menu keeps the items it already had.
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
