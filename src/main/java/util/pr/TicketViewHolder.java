package util.pr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.listServices.DetailTicket;

import mx.com.mitedor.shoppingapp.R;
import util.tickets.TicketAdapter;

/**
 * One service ticket: the service icon, ticket number, status and service date. A tap selects the
 * ticket.
 */
public class TicketViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconImage;
    private final TextView numberText;
    private final TextView statusText;
    private final TextView dateText;

    public TicketViewHolder(@NonNull View itemView) {
        super(itemView);
        iconImage = itemView.findViewById(R.id.image_ticket_service);
        numberText = itemView.findViewById(R.id.text_ticket_number);
        statusText = itemView.findViewById(R.id.text_ticket_status);
        dateText = itemView.findViewById(R.id.text_ticket_date);
    }

    public void bind(final DetailTicket ticket, boolean selected, int iconRes,
                     final TicketAdapter.OnTicketSelectedListener listener, int position) {
        if (iconRes != 0) {
            iconImage.setImageResource(iconRes);
        } else {
            iconImage.setImageDrawable(null);
        }
        numberText.setText(itemView.getContext().getString(R.string.ticket_number_label, ticket.getSiebelTicketId()));
        statusText.setText(ticket.getCurrentStatus());
        dateText.setText(ticket.getDateOfService());
        itemView.setSelected(selected);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTicketSelected(ticket);
            }
        });
    }
}
