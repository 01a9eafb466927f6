/*
 * Lists delivery addresses. Each row shows an ItemSummary2's title, its subtitle, and a day line
 * built from its items. The summary is stored as the row view's tag, and one shared click listener
 * goes on every row. The listener therefore finds the clicked item from the view's tag rather than
 * from an adapter position.
 */
package util.delivery2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.giftregistry4.ItemSummary2;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.DeliveryViewHolder> {
    public class DeliveryViewHolder extends RecyclerView.ViewHolder {
        TextView aliasView;
        TextView nameView;
        TextView daysView;

        public DeliveryViewHolder(View itemView) {
            super(itemView);
            aliasView = itemView.findViewById(R.id.textview_alias);
            nameView = itemView.findViewById(R.id.textview_complete_name);
            daysView = itemView.findViewById(R.id.textview_days);
        }

        public void bind(ItemSummary2 data) {
            // The text is the label plus a space, followed by the items joined by ", ". For
            // example, items whose text forms are A and B give "<label> A, B", and no items leave
            // just the label and a trailing space.
            String daysContent = "";

            aliasView.setText(data.getTitle());
            nameView.setText(data.getSubtitle());
            final String label = CommonUtils.getStringSafe(R.string.delivery_day_label);
            daysContent += label + " ";

            String dayContent = TextUtils.join(", ", data.getItems());
            daysContent = !TextUtils.isEmpty(dayContent) ? daysContent + dayContent : daysContent;
            daysView.setText(daysContent);
        }
    }

    private List<ItemSummary2> items;

    private View.OnClickListener clickListener;

    public void setOnItemClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public DeliveryAddressAdapter(List<ItemSummary2> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull DeliveryViewHolder holder, int position) {
        ItemSummary2 data = items.get(position);
        holder.bind(data);
        // The click listener reads this tag to know which summary was tapped.
        holder.itemView.setTag(data);
        // The listener is read when the row binds, so setting it later affects only rows bound
        // after that.
        holder.itemView.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public DeliveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_delivery_data, parent, false);
        return new DeliveryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
