package util.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import util.group.FilterRow;
import util.holder2.ClickableViewHolder;
import util.holder2.SimpleViewHolder;
import util.listener.GroupClickListener;

/**
 * RecyclerView adapter over a list of groups: each group is one header row followed, while the
 * group is expanded, by one row per item. Positions passed around are flat adapter positions;
 * header rows have view type 2 (GROUP_VIEW_TYPE).
 */
public abstract class ExpandableAdapter<GVH extends ClickableViewHolder, CVH extends SimpleViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupClickListener {

    public static final int GROUP_VIEW_TYPE = 2;
    public static final int CHILD_VIEW_TYPE = 1;

    /** The groups and which of them are expanded. */
    public static class ExpandableList {
        public final List<? extends FilterRow> groups;
        public final boolean[] expandedGroupIndexes;

        ExpandableList(List<? extends FilterRow> groups) {
            this.groups = groups;
            this.expandedGroupIndexes = new boolean[groups.size()];
        }
    }

    protected final ExpandableList expandableList;
    protected final List<? extends FilterRow> groups;

    public ExpandableAdapter(List<? extends FilterRow> groups) {
        this.expandableList = new ExpandableList(groups);
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, FilterRow group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, FilterRow group);

    public int getChildItemViewType(int flatPosition, FilterRow group, int childIndex) {
        return CHILD_VIEW_TYPE;
    }

    public int getGroupViewType(int flatPosition, FilterRow group) {
        return GROUP_VIEW_TYPE;
    }

    public boolean isGroupViewType(int viewType) {
        return viewType == GROUP_VIEW_TYPE;
    }

    public boolean isChildViewType(int viewType) {
        return viewType == CHILD_VIEW_TYPE;
    }

    public List<? extends FilterRow> getGroups() {
        return groups;
    }

    /** Group index and child index (-1 for the header) of a flat position. */
    private int[] unflatten(int flatPosition) {
        int pos = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == flatPosition) {
                return new int[]{g, -1};
            }
            pos++;
            int children = expandableList.expandedGroupIndexes[g] ? groups.get(g).getItemCount() : 0;
            if (flatPosition < pos + children) {
                return new int[]{g, flatPosition - pos};
            }
            pos += children;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    private int flatPositionOf(int groupIndex) {
        int pos = 0;
        for (int g = 0; g < groupIndex; g++) {
            pos += 1 + (expandableList.expandedGroupIndexes[g] ? groups.get(g).getItemCount() : 0);
        }
        return pos;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            count += 1 + (expandableList.expandedGroupIndexes[g] ? groups.get(g).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = unflatten(position);
        FilterRow group = groups.get(p[0]);
        return p[1] < 0 ? getGroupViewType(position, group) : getChildItemViewType(position, group, p[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows have the type getGroupViewType gives them; a subclass's isGroupViewType and
        // isChildViewType tell its types apart in its own terms.
        if (viewType == GROUP_VIEW_TYPE) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] p = unflatten(position);
        FilterRow group = groups.get(p[0]);
        if (p[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (expandableList.expandedGroupIndexes[p[0]]) {
                groupHolder.unbind();
            } else {
                groupHolder.bind();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, p[1]);
        }
    }

    /** Called after the children of the header at positionStart - 1 were inserted. */
    public void onGroupExpanded(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /** Called after the children of the header at positionStart - 1 were removed. */
    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    public boolean isGroupExpanded(int flatPosition) {
        return expandableList.expandedGroupIndexes[unflatten(flatPosition)[0]];
    }

    public boolean isExpanded(int flatPosition) {
        return isGroupExpanded(flatPosition);
    }

    public boolean isGroupExpanded(FilterRow group) {
        int index = groups.indexOf(group);
        return index >= 0 && expandableList.expandedGroupIndexes[index];
    }

    /**
     * Expands or collapses the group whose header (or child) is at flatPosition.
     * Returns whether the group was expanded before the toggle.
     */
    public boolean toggleGroup(int flatPosition) {
        int groupIndex = unflatten(flatPosition)[0];
        boolean wasExpanded = expandableList.expandedGroupIndexes[groupIndex];
        int header = flatPositionOf(groupIndex);
        int children = groups.get(groupIndex).getItemCount();
        expandableList.expandedGroupIndexes[groupIndex] = !wasExpanded;
        if (wasExpanded) {
            onGroupCollapsed(header + 1, children);
        } else {
            onGroupExpanded(header + 1, children);
        }
        return wasExpanded;
    }

    public boolean toggleGroup(FilterRow group) {
        return toggleGroup(flatPositionOf(groups.indexOf(group)));
    }

    /** Collapses the group at flatPosition if it is expanded. */
    public void collapse(int flatPosition) {
        if (isGroupExpanded(flatPosition)) {
            toggleGroup(flatPosition);
        }
    }

    /** Expands the group with this index in the group list if it is collapsed. */
    public void expand(int groupIndex) {
        if (!expandableList.expandedGroupIndexes[groupIndex]) {
            toggleGroup(flatPositionOf(groupIndex));
        }
    }

    @Override
    public boolean onGroupClick(int flatPosition) {
        return toggleGroup(flatPosition);
    }
}
