package util.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter of groups: each group is a header row, its child rows and, when {@link #hasFooter} says so,
 * a footer row. Subclasses give the counts and create and bind the three kinds of holder.
 *
 * @param <H> header holder
 * @param <C> child holder
 * @param <F> footer holder
 */
public abstract class GroupedAdapter<H extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_FOOTER = -2;
    protected static final int TYPE_CHILD = -3;

    protected abstract int groupCount();

    protected abstract int childCount(int groupPosition);

    protected abstract boolean hasFooter(int groupPosition);

    protected abstract H createHeader(ViewGroup parent, int headerViewType);

    protected abstract C createChild(ViewGroup parent, int childViewType);

    protected abstract F createFooter(ViewGroup parent, int footerViewType);

    protected abstract void bindHeader(H holder, int groupPosition);

    protected abstract void bindChild(C holder, int groupPosition, int childPosition);

    protected abstract void bindFooter(F holder, int groupPosition);

    /** {group, child} of an adapter position; child is -1 for the header and childCount for the footer. */
    protected int[] locate(int position) {
        int remaining = position;
        for (int group = 0; group < groupCount(); group++) {
            int size = 1 + childCount(group) + (hasFooter(group) ? 1 : 0);
            if (remaining < size) {
                return new int[]{group, remaining - 1};
            }
            remaining -= size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < groupCount(); group++) {
            count += 1 + childCount(group) + (hasFooter(group) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return TYPE_HEADER;
        }
        return at[1] < childCount(at[0]) ? TYPE_CHILD : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeader(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return createFooter(parent, viewType);
        }
        return createChild(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            bindHeader((H) holder, at[0]);
        } else if (at[1] < childCount(at[0])) {
            bindChild((C) holder, at[0], at[1]);
        } else {
            bindFooter((F) holder, at[0]);
        }
    }
}
