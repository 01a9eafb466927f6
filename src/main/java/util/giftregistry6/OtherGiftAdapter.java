/*
 * Shows registry events in a RecyclerView, one row per event with its name as the title, and
 * tapping a row opens that event's gift registry through the shared screen manager. The holder's
 * bind stores the event as the row view's tag, and the click handler reads it back from there.
 */
package util.giftregistry6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;

import util.navigation2.ScreenManager;

public class OtherGiftAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<EventInfoDto> events;


    public OtherGiftAdapter(Context context, List<EventInfoDto> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EventViewHolder) holder).bind(events.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_gift_table_cell, parent, false);
        return new EventViewHolder(view);
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleView;

        public EventViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.txt_title);
        }

        private void _handleClick(View v){
            // Reading the event from the tag means a recycled row opens whichever event it was
            // last bound to.
            ScreenManager.getInstance().openNewGiftRegistry((EventInfoDto)itemView.getTag());
        }

        public void bind(EventInfoDto event) {
            itemView.setTag(event);
            // A null event or a null name shows an empty title instead of failing.
            titleView.setText(event != null && event.getEventName() != null ? event.getEventName() : "");
            itemView.setOnClickListener(v->_handleClick(v));

        }
    }
}
