/*
 * Shows a list of reason strings in a RecyclerView, one ReasonViewHolder per row, and tracks one
 * selected position that callers set with setSelectedPosition. Each bind gives the holder its
 * text, whether it is the selected row, its position, the listener and whether to highlight it.
 */
package util.repairreason;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.reason.select.ReasonViewHolder;

public class RepairReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<String> reasons;
    ReasonListener listener;
    /**
     * -1 matches no row, so nothing is selected until setSelectedPosition runs.
     */
    int selectedPosition = -1;
    boolean highlightSelected = false;

    public RepairReasonAdapter(List<String> reasons, boolean highlightSelected, ReasonListener listener) {
        this.reasons = reasons;
        this.listener = listener;
        this.highlightSelected = highlightSelected;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row, so the row that was selected before is also redrawn as unselected.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With selectedPosition 2, only row 2 is selected, and it is highlighted only if
        // highlightSelected was true at construction.
        boolean selected = selectedPosition == position;
        ((ReasonViewHolder)holder).bind(reasons.get(position), selected, position, listener,
                (highlightSelected && selected));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReasonViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_repair_reason, parent, false));
    }

    public interface ReasonListener {

        void onReasonSelected(int position, String reason);

        void onReasonDeselected(int position, String reason);
    }
}
