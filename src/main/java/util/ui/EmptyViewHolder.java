/*
 * Wraps an inflated row view that a RecyclerView shows without binding data.
 */
package util.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
