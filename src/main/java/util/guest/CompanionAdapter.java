/*
 * Shows Category2 entries as numbered companion rows inflated from item_acompanist. Each bind
 * writes a label built from the companion_label string and a 1-based number, plus the entry's
 * display name. It also tags the row with its entry, so the shared click listener can read it back
 * with getTag.
 */
package util.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.giftregistry4.Category2;

public class CompanionAdapter extends RecyclerView.Adapter<CompanionAdapter.CompanionViewHolder> {


    private List<Category2> guests;
    /**
     * Shared by every row; rows bound while it is still null get no click handler, and rows bound
     * earlier keep the listener that was current then.
     */
    private View.OnClickListener clickListener;

    public CompanionAdapter(List<Category2> guests) {
        this.guests = guests;
    }


    @Override
    public int getItemCount() {
        return guests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CompanionAdapter.CompanionViewHolder holder, int position) {
        holder.bind(guests.get(position), position);
    }

    @NonNull
    @Override
    public CompanionAdapter.CompanionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new CompanionAdapter.CompanionViewHolder(
                inflater.inflate(R.layout.item_acompanist, parent, false)
        );
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class CompanionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView nameView;

        public CompanionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textview_title);
            nameView = itemView.findViewById(R.id.textview_name);

        }

        public void bind(Category2 category, Integer position) {
            // The number comes from indexOf rather than the position argument, so it is the first
            // index holding an equal entry plus one; the third of three distinct entries gets 2 +
            // 1 = 3.
            String title = CommonUtils.getStringSafe(R.string.companion_label) + (CompanionAdapter.this.guests.indexOf(category) + 1);
            titleView.setText(title);
            nameView.setText(category.getDisplayName());
            itemView.setTag(category);
            itemView.setOnClickListener(clickListener);
        }
    }
}
