/*
 * Displays Category2 guests as rows with a checkbox, name, group, table text and an icon. A
 * guest's expanded flag serves as its checked state: bind reads it, and setAllChecked writes it
 * for every guest. Single checkbox taps are not written back here; they are only reported through
 * CheckedListener with the row position. Row taps go to the item click listener, with the guest in
 * the view tag. Listeners set after rows are bound reach only rows bound later.
 */
package util.guest;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.giftregistry4.Category2;

public class GuestListAdapter extends RecyclerView.Adapter<GuestListAdapter.GuestViewHolder> {


    private List<Category2> guests;
    /**
     * Optional; onGuestChecked skips the call while it is null.
     */
    private CheckedListener checkedListener;
    private View.OnClickListener itemClickListener;


    public GuestListAdapter(List<Category2> guests) {
        this.guests = guests;

    }


    @Override
    public int getItemCount() {
        return guests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GuestViewHolder holder, int position) {
        // Detaching the old listener first keeps bind's setChecked on a recycled holder from
        // reporting a change at the position the holder showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.bind(guests.get(position));
        // Reattached after bind so that only user taps reach onGuestChecked; the lambda keeps the
        // position this row was bound at.
        holder.checkBox.setOnCheckedChangeListener((compoundButton, checked) -> onGuestChecked(position, compoundButton, checked));
    }

    @NonNull
    @Override
    public GuestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GuestViewHolder(inflater.inflate(R.layout.item_guest, parent, false));
    }

    private void onGuestChecked(int position, CompoundButton compoundButton, boolean checked) {
        if (null != checkedListener) {
            checkedListener.onChecked(position, checked);

        }
    }

    /**
     * Sets every guest's expanded flag and redraws; the checked listener is not called for these
     * changes, because each rebind detaches it before setChecked runs.
     */
    public void setAllChecked(boolean checked) {
        for (Category2 g : guests) {
            g.setExpanded(checked);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener onclickListener) {
        itemClickListener = onclickListener;
    }


    /**
     * Only swaps the backing list reference; the rows change on the next notify call.
     */
    public void setGuests(List<Category2> guests) {
        this.guests = guests;
    }

    public void setCheckedListener(CheckedListener checks) {
        this.checkedListener = checks;
    }

    public interface CheckedListener {

        void onChecked(int pos, boolean guestSelected);
    }


    public class GuestViewHolder extends RecyclerView.ViewHolder {

        LinearLayout guestLayout;
        CheckBox checkBox;
        ImageView acompanistIcon, guestIcon;
        TextView nameView, groupView, tableView;

        RecyclerView acompanistList;

        public GuestViewHolder(@NonNull View itemView) {
            super(itemView);
            guestLayout = itemView.findViewById(R.id.linear_guest);
            checkBox = itemView.findViewById(R.id.checkbox_select);
            acompanistIcon = itemView.findViewById(R.id.image_acompanist);
            guestIcon = itemView.findViewById(R.id.image_guest);
            nameView = itemView.findViewById(R.id.textview_guest_name);
            groupView = itemView.findViewById(R.id.textview_guest_group);
            tableView = itemView.findViewById(R.id.textview_table);
            acompanistList = itemView.findViewById(R.id.recycler_ac);


        }

        /**
         * Case 0, 1 and 2 each choose between an "M" drawable and an "F" drawable, compared
         * ignoring case. Any other letter, or a source outside 0 to 2, falls back to
         * ic_invitado_sin_info. For example, "f" with source 1 yields ic_nino_mujer.
         */
        private Drawable iconFor(String g, Integer imageSource) {
            Drawable guestIcon;
            switch (imageSource) {
                case 0: {
                    if (g.equalsIgnoreCase("M")) {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_adulto_hombre);
                    } else if (g.equalsIgnoreCase("F")) {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_adulto_mujer);

                    } else {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                    }
                    break;
                }
                case 1: {
                    if (g.equalsIgnoreCase("M")) {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_nino_hombre);
                    } else if (g.equalsIgnoreCase("F")) {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_nino_mujer);
                    } else {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                    }
                    break;
                }
                case 2: {
                    if (g.equalsIgnoreCase("M")) {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_bebe_hombre);
                    } else if (g.equalsIgnoreCase("F")) {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_bebe_mujer);
                    } else {
                        guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                    }
                    break;
                }
                default: {
                    guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                }
            }
            return guestIcon;
        }


        public void bind(Category2 guest) {

            String name = guest.getDisplayName();

            // A non-empty description is appended after a space, so "Ana" with description "Ruiz"
            // shows as "Ana Ruiz".
            if (!TextUtils.isEmpty(guest.getDescription())) {
                name += (" " + guest.getDescription());
            }
            // Runs while the checked listener is detached, so this does not report a change.
            checkBox.setChecked(guest.isExpanded());
            itemView.setTag(guest);
            itemView.setOnClickListener(GuestListAdapter.this.itemClickListener);
            // The companion icon shows only for enabled guests; GONE also frees its space in the
            // layout.
            acompanistIcon.setVisibility(guest.isEnabled() ? View.VISIBLE : View.GONE);
            nameView.setText(name);
            // Falls back to the literal "Sin Asignar" when the guest has no attribute.
            groupView.setText(guest.getAttribute() != null ? guest.getAttribute().getValue() : "Sin Asignar");
            // Blank or null image URLs show as an empty string rather than the previous row's
            // text.
            tableView.setText(TextUtils.isEmpty(guest.getImageUrl()) ? "" : guest.getImageUrl());
            Drawable i;
            // An icon is chosen only when both the letter and the link value are present. The link
            // is parsed as an int, so a non-numeric link makes Integer.parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(guest.getThumbnailUrl()) && !TextUtils.isEmpty(guest.getLinkUrl())) {
                i = iconFor(guest.getThumbnailUrl(), Integer.parseInt(guest.getLinkUrl()));

            } else {
                i = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
            }

            // A null drawable leaves the image view as it is.
            if (i != null) {
                guestIcon.setImageDrawable(i);
            }

        }
    }
}
