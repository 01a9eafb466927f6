package util.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.listener.GroupClickListener;

/**
 * Holder of a group header in an ExpandableAdapter list. A tap on the row toggles the group through
 * the listener; the adapter calls bind() for a collapsed group and unbind() for an expanded one.
 */
public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private GroupClickListener listener;

    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setListener(GroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void bind() {
    }

    public void unbind() {
    }
}
