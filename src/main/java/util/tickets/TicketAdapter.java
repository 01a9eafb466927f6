/*
 * RecyclerView adapter that shows tickets in holder_ticket rows and marks one row as selected. The
 * selected position and the display mode are fixed at construction and passed, with the listener,
 * to each TicketViewHolder when it is bound.
 */
package util.tickets;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.listServices.DetailTicket;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.pr.TicketViewHolder;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<DetailTicket> tickets;
    OnTicketSelectedListener listener;
    int previousPosition = RecyclerView.NO_POSITION;
    int selectedPosition;
    int mode;

    public interface OnTicketSelectedListener {
        public void onTicketSelected(DetailTicket ticket);
    }

    /**
     * position is the row shown as selected; NO_POSITION or any out-of-range value marks no row.
     */
    public TicketAdapter(List<DetailTicket> tickets, int position, int mode, OnTicketSelectedListener listener) {
        this.tickets = tickets;
        this.listener = listener;
        this.mode = mode;
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Each row is told whether it is the selected one and gets the mode, the listener and its own
     * position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TicketViewHolder) holder).bind(tickets.get(position), position == selectedPosition, mode, listener, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        return new TicketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_ticket, parent, false));
    }
}
