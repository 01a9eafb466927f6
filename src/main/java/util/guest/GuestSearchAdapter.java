/*
 * Shows search results as Category2 rows with a name and an icon, using item_guest_search. The
 * click listener is given at construction and set on every bound row, which carries its guest as
 * the view tag. bind picks the icon through iconForGuest when the guest has both a thumbnail
 * letter and a link value. Otherwise it uses ic_invitado_sin_info.
 */
package util.guest;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.giftregistry4.Category2;

public class GuestSearchAdapter extends RecyclerView.Adapter<GuestSearchAdapter.GuestSearchViewHolder> {

    private List<Category2> guests;
    private View.OnClickListener clickListener;


    public GuestSearchAdapter(List<Category2> guests, View.OnClickListener itemClickListener) {
        this.guests = guests;
        this.clickListener = itemClickListener;
    }

    /**
     * Case 0, 1 and 2 each choose between an "M" drawable and an "F" drawable, compared ignoring
     * case. Any other letter, or a source outside 0 to 2, gives ic_invitado_sin_info. For example,
     * "m" with source 2 gives ic_bebe_hombre, while "M" with source 5 gives the fallback.
     */
    private Drawable iconForGuest(String g, Integer imageSource) {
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


    @Override
    public int getItemCount() {
        return guests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GuestSearchViewHolder holder, int position) {
        holder.bind(guests.get(position));
    }

    @NonNull
    @Override
    public GuestSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GuestSearchViewHolder(inflater.inflate(R.layout.item_guest_search, parent, false));
    }


    public class GuestSearchViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;


        public GuestSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.image_icon);
        }

        public void bind(Category2 c) {
            // The tag lets the shared listener read back which guest was tapped.
            itemView.setTag(c);
            itemView.setOnClickListener(clickListener);
            String name = c.getDisplayName();
            // A non-empty description is appended after a single space.
            if (!TextUtils.isEmpty(c.getDescription())) {
                name += (" " + c.getDescription());
            }
            Drawable guestIcon;
            // Both values must be non-empty; the link is parsed as an int, so a non-numeric link
            // makes Integer.parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(c.getThumbnailUrl()) && !TextUtils.isEmpty(c.getLinkUrl())) {
                guestIcon = iconForGuest(c.getThumbnailUrl(), Integer.parseInt(c.getLinkUrl()));

            } else {
                guestIcon = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);

            }

            // A null drawable leaves the image view as it is.
            if (guestIcon != null) {
                iconView.setImageDrawable(guestIcon);
            }
            nameView.setText(name);

        }
    }
}
