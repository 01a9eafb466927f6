/*
 * Lists gift-registry events and hands the tapped event to an EventClickListener. Each row shows
 * an icon chosen from the event type, the event name and a status text. The type label is mapped
 * through EventType.fromLabel and then a switch to a drawable. The status is shown only when it
 * differs from the active-status string.
 */
package util.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.eventtype.EventType;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    Context context;
    List<EventInfoDto> events;

    private final EventClickListener listener;

    public EventAdapter(Context context, List<EventInfoDto> events, EventClickListener listener) {
        this.context = context;
        this.events = events;
        this.listener = listener;
    }

    /**
     * BAPTISM and BEBE share one icon, and any type without its own case gets grupo_4. A null
     * eventType makes the switch throw NullPointerException.
     */
    private Drawable getEventIcon(EventType eventType) {
        switch (eventType) {

            case BODA:
                return ContextCompat.getDrawable(context, R.drawable.grupo_1);
            case BAPTISM:
            case BEBE:
                return ContextCompat.getDrawable(context, R.drawable.grupo_2);
            case XVANOS:
                return ContextCompat.getDrawable(context, R.drawable.grupo_8);
            case FIESTA:
                return ContextCompat.getDrawable(context, R.drawable.grupo_17);
            case FIESTA_INFANTIL:
                return ContextCompat.getDrawable(context, R.drawable.grupo_12);
            case CUMPLEANOS:
                return ContextCompat.getDrawable(context, R.drawable.grupo_11);
            default:
                return ContextCompat.getDrawable(context, R.drawable.grupo_4);
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        EventInfoDto event = events.get(position);

        ImageView image = holder.icon;
        // Whatever fromLabel returns for the event's type string goes straight into the icon
        // switch.
        holder.icon.setImageDrawable(this.getEventIcon(EventType.fromLabel(event.getEventType())));
        holder.title.setText(event.getEventName());
        // The status is blanked when it equals the localized active status, ignoring case.
        // getEventStatus must not return null here.
        holder.status.setText(!event.getEventStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.status_active)) ? event.getEventStatus() : "");

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is captured at bind time, so the listener receives the item bound to
                // this row.
                listener.onEventSelected(event);
            }
        });
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.gift_registry_item, parent, false);

        return new EventViewHolder(view);
    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private TextView title;
        private TextView status;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.lnView);
            this.icon = itemView.findViewById(R.id.imgGift);
            this.title = itemView.findViewById(net.quarerio.pif.R.id.txtTitle);
            this.status = itemView.findViewById(R.id.txtStatus);
        }
    }

    /**
     * This is the single callback, and it receives the tapped event's DTO.
     */
    public interface EventClickListener {
        void onEventSelected(EventInfoDto event);
    }

}
