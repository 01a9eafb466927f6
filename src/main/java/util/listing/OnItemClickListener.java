/*
 * Callback for a tapped list row, receiving its view and item.
 */
package util.listing;

import android.view.View;

public interface OnItemClickListener {
    <T> void onItemClick(View view, T item);
}
