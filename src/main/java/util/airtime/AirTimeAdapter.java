/*
 * Binds each phone entry of an AirtimeData model to one row holder in a RecyclerView, with the row
 * count taken from the model's phone list and zero until setModel is called. The Listener given to
 * setListener is handed to each holder when it is created, so it must be set before rows are
 * created for those rows to get callbacks.
 */
package util.airtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.airtime2.AirtimeData;
import util.airtime2.GiftWrapItem;
import util.viewholder.RechargeNumberViewHolder;

public class AirTimeAdapter extends RecyclerView.Adapter {

    Listener listener;
    AirtimeData model;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{

        void showAmountPicker(GiftWrapItem gif);
        void showTypePicker(GiftWrapItem gif);
        void onItemAction(String action, GiftWrapItem gif);
        void onRemove(GiftWrapItem gif);
        void showInternetAmountPicker(GiftWrapItem gif);
    }

    public void setModel(AirtimeData model) {
        this.model = model;
    }

    @Override
    public int getItemCount() {
        return model != null ? model.getPhones().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder below only creates RechargeNumberViewHolder
        // rows.
        RechargeNumberViewHolder holderCasted = (RechargeNumberViewHolder) holder;
        // The position indexes the same phone list that getItemCount measures.
        GiftWrapItem wrapItem = model.getPhones().get(position);
        holderCasted.bind(wrapItem);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.holder_step_0_select_numbers_air_time, parent, false);
        return new RechargeNumberViewHolder(view, listener);
    }
}
