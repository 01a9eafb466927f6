/*
 * Click listener that hands the position fixed at construction, together with the clicked view, to
 * a ClickCallback.
 */
package util.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ClickCallback callback;
    final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onPositionClick(position, view);
    }

    public interface ClickCallback {
        void onPositionClick(int position, View v);
    }
}
