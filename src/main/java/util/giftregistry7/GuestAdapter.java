/*
 * Lists guests and companions in a RecyclerView and allows one checked guest at a time. Each row
 * shows the full name, the group name or "Sin Asignar", an icon picked from gender and age group,
 * and a companion marker for CompanionInfo entries. Checking a box goes through setCheckedAt. That
 * method writes the checked state into the guest objects and unchecks all others. getCheckedGuest
 * then reads the checked guest back from that same list.
 */
package util.giftregistry7;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CompanionInfo;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.BaseGuestInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class GuestAdapter extends RecyclerView.Adapter<GuestAdapter.GuestViewHolder> {

    public class GuestViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView companionImage;
        ImageView guestImage;
        TextView nameView;
        TextView groupView;
        ImageView deleteImage;

        public GuestViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {

            checkBox = (CheckBox) view.findViewById(R.id.checkbox_guest);
            companionImage = (ImageView) view.findViewById(R.id.image_acompanist);
            guestImage = (ImageView) view.findViewById(R.id.image_guest);
            nameView = (TextView) view.findViewById(R.id.textview_guest_name);
            groupView = (TextView) view.findViewById(R.id.textview_guest_group);
            deleteImage = (ImageView) view.findViewById(R.id.image_delete_guest);

            deleteImage.setVisibility(View.GONE);
        }

        /**
         * Reads the checkbox state after the click has already toggled it. Clicking a checked box
         * therefore unchecks it and leaves no guest selected.
         */
        private void onCheckClicked(int position, View view) {
            setCheckedAt(position, checkBox.isChecked());
        }

        /**
         * The last name is appended with a space only when it is not empty.
         */
        public void bind(final int position, final BaseGuestInfo guest, Context context) {
            String name = guest.getFirstName();
            if (!TextUtils.isEmpty(guest.getLastName())) {
                name = name + " " + guest.getLastName();
            }
            nameView.setText(name);
            groupView.setText(guest.getGroupName() != null ? guest.getGroupName() :
                    "Sin Asignar");

            boolean isGuestPersonalizedDrawable;
            // When both gender and age group are present, the icon comes from getGuestDrawable.
            // Otherwise "M" in any case gives ic_man, and anything else, including a null gender,
            // gives ic_woman.
            if (guest.getGender() != null && guest.getAgeGroup() != null) {
                isGuestPersonalizedDrawable = true;
            } else {
                isGuestPersonalizedDrawable = false;
            }
            final Drawable guestDrawable;
            if (isGuestPersonalizedDrawable) {
                guestDrawable = getGuestDrawable(guest.getGender(), guest.getAgeGroup());
            } else {
                if ("M".equalsIgnoreCase(guest.getGender())) {
                    guestDrawable = ContextCompat.getDrawable(context, R.drawable.ic_man);
                } else {
                    guestDrawable = ContextCompat.getDrawable(context, R.drawable.ic_woman);
                }
            }
            guestImage.setImageDrawable(guestDrawable);

            final boolean isCompanion = guest instanceof CompanionInfo;
            if (isCompanion) {
                companionImage.setVisibility(View.VISIBLE);
            } else {
                companionImage.setVisibility(View.GONE);
            }

            checkBox.setChecked(guest.isChecked());
            // The listener is replaced on each bind, so a recycled row reports its current
            // position.
            checkBox.setOnClickListener(view -> onCheckClicked(position, view));
        }
    }

    private List<BaseGuestInfo> guests;
    private Context context;

    public GuestAdapter(List<BaseGuestInfo> guests, Context context) {
        this.guests = guests;
        this.context = context;
    }

    /**
     * Age groups 0, 1 and 2 select the ic_adulto_*, ic_nino_* and ic_bebe_* pairs, split by gender
     * "M" or "F" in any case. For example, "f" with age group 1 gives ic_nino_mujer. Any other
     * gender or age group gives ic_invitado_sin_info. Both arguments must be non-null, because
     * unboxing ageGroup and calling gender.equalsIgnoreCase throw on null.
     */
    private Drawable getGuestDrawable(final String gender, Integer ageGroup) {
        final Drawable guestDrawable;
        switch (ageGroup) {
            case 0:
                if (gender.equalsIgnoreCase("M")) {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_adulto_hombre);
                } else if (gender.equalsIgnoreCase("F")) {
                    guestDrawable =  CommonUtils.getDrawableCompat(R.drawable.ic_adulto_mujer);
                } else {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                }
                break;
            case 1:
                if (gender.equalsIgnoreCase("M")) {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_nino_hombre);
                } else if (gender.equalsIgnoreCase("F")) {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_nino_mujer);
                } else {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                }
                break;
            case 2:
                if (gender.equalsIgnoreCase("M")) {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_bebe_hombre);
                } else if (gender.equalsIgnoreCase("F")) {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_bebe_mujer);
                } else {
                    guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                }
                break;
            default:
                guestDrawable = CommonUtils.getDrawableCompat(R.drawable.ic_invitado_sin_info);
                break;
        }

        return guestDrawable;
    }

    /**
     * Enforces single selection: the guest at position gets isChecked and every other guest gets
     * false, then every row is rebound. A position outside the list unchecks everyone.
     */
    private void setCheckedAt(int position, boolean isChecked) {
        for (int i = 0; i < guests.size(); i++) {
            BaseGuestInfo guest = guests.get(i);

            if (i == position) {
                guest.setChecked(isChecked);
            } else {
                guest.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    /**
     * Returns the first checked guest, or null when none is checked. Guests that were already
     * checked when passed in are not cleared, so more than one can be checked until setCheckedAt
     * runs.
     */
    public BaseGuestInfo getCheckedGuest() {
        for (BaseGuestInfo guest : guests) {
            if (guest.isChecked()) {
                return guest;
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(GuestViewHolder guestViewHolder, int position) {
        guestViewHolder.bind(position, guests.get(position), context);
    }

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup guestViewHolder, int position) {
        View view = LayoutInflater.from(guestViewHolder.getContext()).inflate(R.layout.item_guest_table, guestViewHolder, false);
        return new GuestViewHolder(view);
    }

    /**
     * Replaces the list without notifying the adapter. The caller must trigger a refresh for the
     * new guests to appear.
     */
    public void setGuests(List<BaseGuestInfo> guests) {
        this.guests = guests;
    }
}
