/*
 * Feeds a RecyclerView scheduled payments grouped under date headers. Kind 0 gives a summary date
 * header, read as a TextValueReader and bound by SummaryDateHolder. Kind 1 gives a scheduled
 * payment row, bound by ScheduledPaymentHolder. The presenter passed to the constructor is handed
 * to every payment row holder, so row actions go to the presenter rather than to the adapter.
 */
package util.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.credithub.ScheduledPaymentsPresenter;
import util.holder.ScheduledPaymentHolder;
import util.holder.SummaryDateHolder;
import util.model2.ScheduledItem;
import util.model2.TextValueReader;
import util.model2.TypedItem;

public class HubScheduledAdapter extends RecyclerView.Adapter {

    private List<TypedItem> items;
    /**
     * Shared by every payment row holder; date headers never receive it.
     */
    private ScheduledPaymentsPresenter callback;


    public HubScheduledAdapter(ScheduledPaymentsPresenter callback) {
        this.callback = callback;
        items = new ArrayList<>();
    }

    /**
     * The list is kept by reference and null means zero rows. Nothing is notified here, so the
     * caller must refresh the RecyclerView after calling it.
     */
    public void setItems(List<TypedItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).kind();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // A kind-0 item must implement TextValueReader, or this cast throws
                // ClassCastException.
                TextValueReader dateEntry = (TextValueReader) items.get(position);
                ((SummaryDateHolder) holder).bind(dateEntry);
                break;

            case 1:
                ScheduledItem scheduled = (ScheduledItem) items.get(position);
                ((ScheduledPaymentHolder) holder).bind(scheduled);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Types other than 0 and 1 return a null holder.
        switch (type) {
            case 0:
                View header = inflater.inflate(R.layout.item_programado_hub_date, parent, false);
                viewHolder = new SummaryDateHolder(header);
                break;

            case 1:
                View item = inflater.inflate(R.layout.item_programado_hub, parent, false);
                viewHolder = new ScheduledPaymentHolder(item, callback);
                break;
        }

        return viewHolder;
    }
}
