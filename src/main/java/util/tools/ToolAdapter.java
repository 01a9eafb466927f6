/*
 * Binds a list of ToolItem entries to RecyclerView rows, each showing a title and an icon. Every
 * row gets the same click listener, and each row's tag holds the item's title, so the listener
 * tells rows apart by reading the tag of the clicked view.
 */
package util.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.giftregistry4.ToolItem;

public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolViewHolder> {

    /**
     * Held by reference and read by getItemCount, so it must not be null. Changes to it appear
     * only after the adapter is notified.
     */
    private List<ToolItem> items;
    private View.OnClickListener listener;

    public ToolAdapter(List<ToolItem> items, View.OnClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        public ToolViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview_title_tools_unused);
            icon = itemView.findViewById(R.id.image_tool);
        }
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        ToolItem tool = items.get(position);
        holder.title.setText(tool.getTitle());
        // The title serves as the identifier that the shared listener reads from the clicked view.
        holder.itemView.setTag(tool.getTitle());
        holder.itemView.setOnClickListener(listener);
        // getIconResId must return a valid drawable resource id for this context.
        holder.icon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), tool.getIconResId()));
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_unused, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
