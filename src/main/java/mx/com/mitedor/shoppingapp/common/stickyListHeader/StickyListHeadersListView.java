package mx.com.mitedor.shoppingapp.common.stickyListHeader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that shows a header row before each section of a {@link StickyListHeaderAdapter}. Item clicks are
 * reported with the adapter's own positions; header clicks go to the {@link OnHeaderClickListener}.
 */
public class StickyListHeadersListView extends ListView {

    /** Called when a section header is clicked. */
    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                boolean currentlySticky);
    }

    private SectionedAdapter sectioned;
    private OnHeaderClickListener headerClickListener;
    private OnItemClickListener itemClickListener;

    public StickyListHeadersListView(Context context) {
        super(context);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnItemClickListener((parent, view, position, id) -> {
            if (sectioned == null) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
                return;
            }
            int itemPosition = sectioned.itemPosition(position);
            if (sectioned.isHeader(position)) {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick(this, view, itemPosition,
                            sectioned.delegate.getHeaderId(itemPosition), false);
                }
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, itemPosition, sectioned.delegate.getItemId(itemPosition));
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyListHeaderAdapter) {
            sectioned = new SectionedAdapter((StickyListHeaderAdapter) adapter);
            super.setAdapter(sectioned);
        } else {
            sectioned = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    /** The wrapped adapter's rows with a header row inserted wherever the header id changes. */
    static final class SectionedAdapter extends BaseAdapter {
        final StickyListHeaderAdapter delegate;
        /** For each row of this adapter: the delegate position, negated minus one for header rows. */
        private final List<Integer> rows = new ArrayList<>();

        SectionedAdapter(StickyListHeaderAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                    notifyDataSetInvalidated();
                }
            });
            rebuild();
        }

        private void rebuild() {
            rows.clear();
            Long lastId = null;
            for (int i = 0; i < delegate.getCount(); i++) {
                long headerId = delegate.getHeaderId(i);
                if (lastId == null || lastId != headerId) {
                    rows.add(-i - 1);
                    lastId = headerId;
                }
                rows.add(i);
            }
        }

        boolean isHeader(int position) {
            return rows.get(position) < 0;
        }

        int itemPosition(int position) {
            int row = rows.get(position);
            return row < 0 ? -row - 1 : row;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return isHeader(position) ? null : delegate.getItem(itemPosition(position));
        }

        @Override
        public long getItemId(int position) {
            return isHeader(position) ? delegate.getHeaderId(itemPosition(position))
                    : delegate.getItemId(itemPosition(position));
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeader(position)) {
                return delegate.getViewTypeCount();
            }
            // an adapter may give a type past its count (the click & collect list gives the row's position): not recycled
            int type = delegate.getItemViewType(itemPosition(position));
            return type < delegate.getViewTypeCount() ? type : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isHeader(position) || delegate.isEnabled(itemPosition(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isHeader(position)) {
                return delegate.getHeaderView(itemPosition(position), convertView, parent);
            }
            return delegate.getView(itemPosition(position), convertView, parent);
        }
    }
}
