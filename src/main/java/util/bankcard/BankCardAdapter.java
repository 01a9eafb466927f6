/*
 * Shows a list of employee bank cards as radio-button rows and lets the user pick one. The base
 * adapter holds the items and the click listener, and bindItem fills each row from its card.
 * Checking a row's radio button calls onItemChecked, which rewrites the selected flag on every
 * card and redraws the whole list. After that, only the checked card is flagged and only its row
 * shows the next-step button.
 */
package util.bankcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EmployeeCardInfo;
import mx.com.mitedor.shoppingapp.R;

import util.listing.BaseRecyclerAdapter;
import util.listing.BaseViewHolder;
import util.listing.OnItemClickListener;

public class BankCardAdapter extends BaseRecyclerAdapter<EmployeeCardInfo, BankCardAdapter.BankCardViewHolder> {

    /**
     * Gates the next-step button together with each card's selected flag; it starts true.
     */
    private boolean selectionEnabled = true;

    public BankCardAdapter(Context context, OnItemClickListener listener, List<EmployeeCardInfo> items) {
        super(context, listener, items);
    }

    @Override
    public BankCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_bank_account_card, parent, false);
        return new BankCardViewHolder(view, listener);
    }

    @Override
    protected void bindItem(BankCardViewHolder holder, int position, EmployeeCardInfo item) {
        if (item != null) {
            holder.setItem(item);
            String cardName = item.getAccountName() + " " + item.getAccountHolderName();
            holder.radioName.setText(cardName);
            holder.cardNumberText.setText(item.getAccountNumber());
            holder.cardNumberText.setText(item.getAccountNumber());
            // The listener is cleared before setChecked so that restoring a recycled row's state
            // does not fire the listener left by an earlier bind, which would reselect the wrong
            // position.
            holder.radioName.setOnCheckedChangeListener(null);
            holder.radioName.setChecked(item.isSelected());

            // The button shows only on the selected card. For example, selected true with
            // selection enabled gives VISIBLE; any other case gives GONE, so the button takes no
            // space.
            holder.nextStepButton.setVisibility(item.isSelected() && isSelectionEnabled()? View.VISIBLE : View.GONE);

            // The lambda captures this bind's position, and the next bind replaces it;
            // notifyDataSetChanged in onItemChecked forces that rebind.
            holder.radioName.setOnCheckedChangeListener((view, isChecked) ->
                onItemChecked(position, view, isChecked));
        }

    }

    /**
     * Only a check acts; an uncheck does nothing.
     */
    private void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The full redraw is needed because the previously selected row must also lose its
            // check and its next-step button.
            selectOnly(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Walks every item, so for position 2 in a list of four cards the flags become false, false,
     * true, false.
     */
    private void selectOnly(int position) {
        for (int i = 0; i <items.size(); i++) {
            EmployeeCardInfo card = getItem(i);
            card.setSelected(i == position);
        }

    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    /**
     * Passes the listener to the base holder and registers itself as the click handler for the
     * container, trash icon, next-step button and radio button.
     */
    class BankCardViewHolder extends BaseViewHolder<EmployeeCardInfo> {

        private RadioButton radioName;
        private TextView cardNumberText;
        private LinearLayout containerLayout;
        private ImageView trashButton;
        private Button nextStepButton;

        public BankCardViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            containerLayout = itemView.findViewById(R.id.rv_item_linear_container);
            radioName = itemView.findViewById(R.id.rv_item_radio_name);
            cardNumberText = itemView.findViewById(R.id.rv_item_text_card_number);
            trashButton = itemView.findViewById(R.id.rv_item_image_trash);
            nextStepButton = itemView.findViewById(R.id.rv_item_btn_next_step);
            containerLayout.setOnClickListener(this);
            trashButton.setOnClickListener(this);
            nextStepButton.setOnClickListener(this);
            radioName.setOnClickListener(this);
        }

    }
}
