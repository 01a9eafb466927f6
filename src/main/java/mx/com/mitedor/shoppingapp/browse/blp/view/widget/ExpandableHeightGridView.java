package mx.com.mitedor.shoppingapp.browse.blp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Grid that, after setExpanded(true), measures itself tall enough for every row. setExpanded only
 * stores the flag, so a change shows on the next measure pass.
 */
public class ExpandableHeightGridView extends GridView {

	boolean expanded = false;
	
	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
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

	        // Fixes the layout height at the full measured height. The AT_MOST hint is 16,777,215
	        // px. The view needs layout params from a parent here.
	        ViewGroup.LayoutParams params = getLayoutParams();
	        params.height = getMeasuredHeight();
	    }
	    else {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
	}
	
	public void setExpanded(boolean expanded) {
	    this.expanded = expanded;
	}
}
