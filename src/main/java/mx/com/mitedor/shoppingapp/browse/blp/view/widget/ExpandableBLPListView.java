package mx.com.mitedor.shoppingapp.browse.blp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * List view that, after setExpanded(true), measures itself tall enough for all its rows. The flag
 * is read only in onMeasure, so a change shows on the next measure pass.
 */
public class ExpandableBLPListView extends ExpandableListView {

    boolean expanded = false;

    public ExpandableBLPListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Pins the layout height to the full measured height. The hint is 16,777,215 px
            // (MAX_VALUE >> 7). getLayoutParams() must be non-null, so the view has to sit in a
            // parent.
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
