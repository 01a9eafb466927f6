/*
 * Defines the callback that receives the tapped view and its adapter position.
 */
package util.checklist;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
