/*
 * Lists TrackingEvent entries used as selectable reasons, inflating reason_cancel_step_1 for each
 * row. Each ReasonViewHolder gets its event, the shared ReasonSelectListener and a flag that is
 * false only for the last row.
 */
package util.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

import util.is.ReasonViewHolder;
import util.order2.TrackingEvent;

public class CancelReasonAdapter extends RecyclerView.Adapter {
    private ArrayList<TrackingEvent> reasons;
    /**
     * The same listener goes to every row, so any selection ends up in one callback.
     */
    private ReasonSelectListener listener;

    public CancelReasonAdapter(ArrayList<TrackingEvent> reasonList, ReasonSelectListener listener) {
        reasons = reasonList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < reasons.size()) {
            // The flag is (position + 1) != size. With 3 reasons, positions 0 and 1 pass true and
            // position 2 passes false, because 2 + 1 equals 3. A single reason always gets false.
            TrackingEvent reason = reasons.get(position);
            ((ReasonViewHolder) holder).bind(reason, listener, (position + 1) != reasons.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.reason_cancel_step_1, parent, false);
        return new ReasonViewHolder(view);
    }

    /**
     * Callback through which a row reports the chosen TrackingEvent.
     */
    public interface ReasonSelectListener{
        void onReasonSelected(TrackingEvent reason);
    }
}
