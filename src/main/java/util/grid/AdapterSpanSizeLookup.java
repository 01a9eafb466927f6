package util.grid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Span sizes for a grouped list in a grid: group headers and footers take the whole row, child
 * rows one span.
 */
public class AdapterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /** The view type util.adapters.GroupedAdapter gives its child rows. */
    private static final int CHILD_TYPE = -3;

    private final RecyclerView.Adapter<?> adapter;
    private final GridLayoutManager layoutManager;

    public AdapterSpanSizeLookup(RecyclerView.Adapter<?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == CHILD_TYPE ? 1 : layoutManager.getSpanCount();
    }
}
