/*
 * Lists Attribute2 groups, one item_guest_group row each, showing the group's value as its name
 * and a guest-count line. The click listener is fixed in the constructor and attached to every
 * row. Each row carries its Attribute2 as the view tag, so that one listener can tell which group
 * was tapped.
 */
package util.guest;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.giftregistry4.Attribute2;

public class GuestGroupAdapter extends RecyclerView.Adapter<GuestGroupAdapter.GuestGroupViewHolder> {

    private List<Attribute2> groups;
    private View.OnClickListener clickListener;

    public GuestGroupAdapter(List<Attribute2> groups, View.OnClickListener clickListener) {
        this.groups = groups;
        this.clickListener = clickListener;

    }

    @Override
    public void onBindViewHolder(@NonNull GuestGroupViewHolder holder, int position) {
        // Passes the row's own context so bind can reach plural resources and colors.
        holder.bind(holder.itemView.getContext(), groups.get(position));

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public GuestGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GuestGroupViewHolder(inflater.inflate(R.layout.item_guest_group, parent, false));

    }


    public class GuestGroupViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, guestCountView;


        public GuestGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textview_group_name);
            guestCountView = itemView.findViewById(R.id.textview_numbers_guest);

        }

        public void bind(Context context, Attribute2 attr) {

            nameView.setText(attr.getValue());
            // The rank is used as the guest count; for rank 3 the text becomes "3", then a space,
            // then the plural phrase chosen for quantity 3.
            String size = ("" + attr.getRank());
            String guestCount = ' ' + context.getResources().getQuantityString(R.plurals.number_guest_invite, attr.getRank(), 17);
            // Both spans cover only the leading digits, from 0 to size.length(), so the count is
            // bold and black while the plural phrase keeps the TextView's own style.
            Spannable text = new SpannableString(size + guestCount);
            text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, size.length(), 0);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, net.quarerio.pif.R.color.black)), 0, size.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            guestCountView.setText(text);
            // The tag is what the shared click listener reads to identify the tapped group.
            itemView.setTag(attr);
            itemView.setOnClickListener(GuestGroupAdapter.this.clickListener);


        }
    }
}
