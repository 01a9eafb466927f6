/*
 * Lists NamedEntry records for import, each with a checkbox; an entry's primary flag is its
 * selected state. Tapping a checkbox or a row flips one entry through setGuestSelected. That
 * method redraws the list and tells the SelectionListener whether every entry is now selected.
 * setAllSelected flips all entries and redraws without calling the listener.
 */
package util.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.giftregistry4.NamedEntry;

public class ImportGuestAdapter extends RecyclerView.Adapter<ImportGuestAdapter.ImportGuestViewHolder> {

    private List<NamedEntry> guests;
    private SelectionListener listener;

    public ImportGuestAdapter(List<NamedEntry> guests, SelectionListener listener) {
        this.guests = guests;
        this.listener = listener;
    }

    /**
     * Only the entry at pos changes; every other entry keeps its flag. The listener hears the new
     * all-selected state after the redraw is requested.
     */
    private void setGuestSelected(int pos, boolean selected) {
        for (int i = 0; i < guests.size(); i++) {
            NamedEntry guest = guests.get(i);
            if (i == pos) {
                guest.setPrimary(selected);
            }
        }
        notifyDataSetChanged();
        if (null != listener) {
            listener.onAllSelectionChanged(isAllSelected());
        }
    }

    /**
     * An empty list counts as not all selected, so nothing to import never reports a full
     * selection.
     */
    public boolean isAllSelected() {
        if (guests.isEmpty()) {
            return false;
        } else {
            for (NamedEntry guest : guests) {
                if (!guest.isPrimary()) {
                    return false;
                }
            }
            return true;
        }

    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImportGuestAdapter.ImportGuestViewHolder holder, int position) {
        holder.bind(guests.get(position), position);
    }

    @NonNull
    @Override
    public ImportGuestAdapter.ImportGuestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ImportGuestAdapter.ImportGuestViewHolder(
                inflater.inflate(R.layout.item_import_guest, parent, false)
        );
    }

    public interface SelectionListener {

        void onAllSelectionChanged(boolean allSelected);
    }

    public void setAllSelected(boolean selected) {
        for (NamedEntry guest : guests) {
            guest.setPrimary(selected);
        }
        notifyDataSetChanged();
    }


    public class ImportGuestViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameView, emailView;


        public ImportGuestViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checbox_import);
            nameView = itemView.findViewById(R.id.textview_name);
            emailView = itemView.findViewById(R.id.textview_email);

        }

        /**
         * A CheckBox toggles itself before its click listener runs, so isChecked already holds the
         * new state here.
         */
        private void onCheckBoxClick(int pos, View v) {
            setGuestSelected(pos, checkBox.isChecked());
        }

        private void onItemClick(int pos, View v) {
            // A row tap toggles the box by hand first, then applies that same state to the entry.
            checkBox.setChecked(!checkBox.isChecked());
            setGuestSelected(pos, checkBox.isChecked());
        }

        public void bind(NamedEntry guest, int pos) {
            emailView.setText(guest.getSuffix());
            nameView.setText(guest.getFullName());
            checkBox.setChecked(guest.isPrimary());
            // Both lambdas keep the pos they were bound with; every selection change redraws all
            // rows, so the captured positions are renewed.
            checkBox.setOnClickListener((v) -> onCheckBoxClick(pos, v));
            itemView.setOnClickListener((v) -> onItemClick(pos, v));
        }
    }
}
