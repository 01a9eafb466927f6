/*
 * Lists money transfers in a RecyclerView with one row layout. Each row shows the date, store,
 * user, transfer method, a masked account number, and the commission and amount formatted as
 * currency. The masking pattern is chosen from the account number's length.
 */
package util.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransferenceDetail;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import util.ui.TransferenceViewHolder;

public class TransferenceAdapter extends RecyclerView.Adapter<TransferenceViewHolder> {

    private List<TransferenceDetail> transfers;

    public TransferenceAdapter(List<TransferenceDetail> transfers) {
        this.transfers = transfers;
    }

    @Override
    public void onBindViewHolder(TransferenceViewHolder holder, int position) {
        // Skips positions past the end of the list rather than throwing.
        if (position < transfers.size()) {
            holder.bind(transfers.get(position));
        }
    }

    @Override
    public TransferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Get context and layout inflater.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        view = inflater.inflate(R.layout.item_withdrawal, parent, false);

        return new TransferenceHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list length, so a null list throws here.
        return transfers.size();
    }

    @Override
    public int getItemViewType(int position) {
       // Every row uses the same single view type.
       return 0;
    }

    /**
     * The holder looks up its seven text views once and fills them on each bind.
     */
    class TransferenceHolder extends TransferenceViewHolder {

        private TextView dateView;
        private TextView storeView;
        private TextView consumerView;
        private TextView destinationView;
        private TextView accountView;
        private TextView commissionView;
        private TextView amountView;


        public TransferenceHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.txtDate);
            storeView = itemView.findViewById(R.id.txtStore);
            consumerView = itemView.findViewById(R.id.txtConsumer);
            destinationView = itemView.findViewById(R.id.txtDestinity);
            accountView = itemView.findViewById(R.id.txtAccount);
            commissionView = itemView.findViewById(R.id.txtCommission);
            amountView = itemView.findViewById(R.id.txtAmount);
        }

        @Override
        public void bind(TransferenceDetail address) {
            dateView.setText(address.getDate());
            storeView.setText(address.getStoreName());
            consumerView.setText(address.getUserName());
            destinationView.setText(address.getTransferenceMethod());
            // A 15-character number gets the pattern with 3+4+4+4 placeholders; any other length
            // gets 4+4+4+4. A null number throws before masking.
            if(address.getNumber().length()==15){
                accountView.setText(PriceUtils.applyMask(address.getNumber(), "XXX XXXX XXXX ####"));
            }
            else{
                accountView.setText(PriceUtils.applyMask(address.getNumber(), "XXXX XXXX XXXX ####"));
            }
            // Both money values go through the same currency formatter.
            commissionView.setText(ShoppingAppUtils.formatCurrency(address.getCommission()));
            amountView.setText(ShoppingAppUtils.formatCurrency(address.getAmountTransferred()));
        }
    }
}
