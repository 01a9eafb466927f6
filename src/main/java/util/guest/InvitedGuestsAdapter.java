/*
 * Shows SelectableOption entries as two kinds of row. Selected entries are companion rows with
 * check and cancel icons; the rest are header rows ending in a fixed "confirmó e invitó a:" text.
 * Each option's value is one of "PENDING", "ACCEPTED" or "REJECTED". Companion rows write it when
 * an icon is tapped and then call ActionListener.onChanged, and setAllAccepted writes it for all
 * companion entries at once. setChangeListener must be called before any icon is tapped, since the
 * click handlers call the listener without a null check.
 */
package util.guest;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import util.giftregistry4.SelectableOption;

public class InvitedGuestsAdapter extends RecyclerView.Adapter {


    private List<SelectableOption> guests;

    private ActionListener listener;


    /**
     * Only companion entries (selected true) change: true gives ACCEPTED and false gives PENDING.
     * Headers keep their value, and the change listener is not called.
     */
    public void setAllAccepted(boolean accepted) {
        for (SelectableOption g : guests) {
            if (g.isSelected()) {
                g.setValue(accepted ? "ACCEPTED" : "PENDING");
            }
        }
        // update the list
        notifyDataSetChanged();
    }

    public InvitedGuestsAdapter(List<SelectableOption> guests) {
        this.guests = guests;
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }


    // 1 for companion rows, 0 for header rows
    public int getItemViewType(int pos) {
        if (guests.get(pos).isSelected()) {
            return 1;
        } else {
            return 0;
        }

    }

    public void setChangeListener(ActionListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompanionItemViewHolder) {
            ((CompanionItemViewHolder) holder).bind(guests.get(position));
        }
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(guests.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType returns only 0 or 1, so the default branch is not reached through this
        // adapter.
        switch (viewType) {
            case 0:

                return new HeaderViewHolder(inflater.inflate(R.layout.item_companions_header, parent, false));
            case 1:
                return new CompanionItemViewHolder(inflater.inflate(R.layout.item_companions, parent, false));
            default:
                return null;
        }


    }


    public interface ActionListener {
        void onChanged();
    }


    public class CompanionItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView cancelIcon, checkIcon;

        public CompanionItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textview_full_name);
            cancelIcon = itemView.findViewById(R.id.image_cancel);
            checkIcon = itemView.findViewById(R.id.image_check);

        }

        /**
         * The two icons act as a pair with at most one selected. Starting from REJECTED (cancel
         * on), a check tap turns check on and cancel off, giving ACCEPTED. A second check tap
         * leaves both off, giving PENDING.
         */
        private void onCheckClick(SelectableOption guest, View v) {
            checkIcon.setSelected(!checkIcon.isSelected());

            if (cancelIcon.isSelected()) { //unselect cancel icon
                cancelIcon.setSelected(false);
            }

            if (!checkIcon.isSelected() && !cancelIcon.isSelected()) { //mark as pending
                guest.setValue("PENDING");

            }

            // Checked after the pending case so a selected check always ends as ACCEPTED.
            if (checkIcon.isSelected()) {
                guest.setValue("ACCEPTED");
            }
            listener.onChanged();

        }

        /**
         * Mirrors onCheckClick. From ACCEPTED, a cancel tap clears check and sets cancel, giving
         * REJECTED; tapping again leaves both off, giving PENDING.
         */
        private void onCancelClick(SelectableOption guest, View v) {
            cancelIcon.setSelected(!cancelIcon.isSelected());


            if (checkIcon.isSelected()) { //unselect check icon
                checkIcon.setSelected(false);
            }

            if (!checkIcon.isSelected() && !cancelIcon.isSelected()) { // mark as pending
                guest.setValue("PENDING"); // update guest
            }

            if (cancelIcon.isSelected()) {
                guest.setValue("REJECTED"); // update guest
            }


            listener.onChanged();

        }

        public void bind(SelectableOption guest) {
            nameView.setText(guest.getKey());
            // The stored value sets both icons. Any other string leaves the icons as the holder
            // last had them, and a null value throws, since switching on a null String does.
            switch (guest.getValue()) {
                case "PENDING":
                    checkIcon.setSelected(false);
                    cancelIcon.setSelected(false);
                    break;
                case "ACCEPTED":
                    checkIcon.setSelected(true);
                    cancelIcon.setSelected(false);
                    break;
                case "REJECTED":
                    checkIcon.setSelected(false);
                    cancelIcon.setSelected(true);
                    break;

            }

            // The handlers capture this option object, so a tap changes the bound entry itself
            // rather than looking it up by position.
            checkIcon.setOnClickListener((v) -> onCheckClick(guest, v));
            cancelIcon.setOnClickListener((v) -> onCancelClick(guest, v));

        }
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView guestLabel;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            guestLabel = itemView.findViewById(R.id.textview_guest_label);

        }

        public void bind(SelectableOption p) {
            Spannable guestLabelText;
            // Only the leading key, from 0 to its length, is colored black; the fixed text after
            // it keeps the view's own color.
            guestLabelText = new SpannableString(p.getKey() + " confirmó e invitó a:");
            guestLabelText.setSpan(new ForegroundColorSpan(CommonUtils.getColorCompat(net.quarerio.pif.R.color.black)), 0, p.getKey().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            guestLabel.setText(guestLabelText);

        }
    }
}
