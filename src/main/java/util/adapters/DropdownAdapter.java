package util.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import util.browse2.BrowseCell;
import util.browse2.NavNode;
import util.browse2.StoreLocation;

/**
 * The drop-down list of a brand page (BLP) section: one row per child category of the section. With a style
 * (util.browse2.StoreLocation as BrandColorStyler fills it: a color resource and a text size in sp) the rows take that
 * color and size. A tap on a row goes to the listener with the row's category.
 */
public class DropdownAdapter extends RecyclerView.Adapter<DropdownAdapter.RowHolder> {

    /** Told which category row was tapped. */
    public interface OnNodeClickListener {
        void onNodeClick(NavNode node);
    }

    private final Context context;
    private final List<NavNode> nodes = new ArrayList<>();
    private final StoreLocation style;
    private OnNodeClickListener listener;

    public DropdownAdapter(BrowseCell section, Context context) {
        this(section, context, null);
    }

    public DropdownAdapter(BrowseCell section, Context context, StoreLocation style) {
        this.context = context;
        this.style = style;
        if (section != null && section.getChildCategories() != null) {
            nodes.addAll(section.getChildCategories());
        }
    }

    public void setOnNodeClickListener(OnNodeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (style != null) {
            row.setTextColor(ContextCompat.getColor(context, style.getSelectedPosition()));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getSelectedRank());
        }
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        NavNode node = nodes.get(position);
        holder.text.setText(node.getName());
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNodeClick(node);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
