package util.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a child row in an ExpandableAdapter list.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
