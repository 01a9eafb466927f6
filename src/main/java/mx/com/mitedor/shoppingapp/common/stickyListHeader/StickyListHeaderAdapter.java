package mx.com.mitedor.shoppingapp.common.stickyListHeader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A list adapter whose rows are grouped under section headers (rows with the same header id share one header). */
public interface StickyListHeaderAdapter extends ListAdapter {

    /** The header view of the section that the row at {@code position} belongs to. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** The section id of the row at {@code position}; consecutive rows with the same id share a header. */
    long getHeaderId(int position);
}
