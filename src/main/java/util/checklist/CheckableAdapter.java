/*
 * Feeds a RecyclerView one row per string in a fixed array, each row inflated from a layout
 * holding a label and a check box. onCreateViewHolder builds holders through createItemHolder,
 * which hands each holder the listener given to the constructor. onBindViewHolder passes the
 * holder and position to bindItem, which sets the text and records the position on the holder. A
 * tap on a row reaches ItemHolder.onClick, which reports that stored position to the listener and
 * then flips the check box. The counters are static, so every adapter and holder instance shares
 * them.
 */
package util.checklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrofen.welcome_sdk.R;

public class CheckableAdapter extends RecyclerView.Adapter {
    // Rolling counters; their parity selects the branch taken in the methods below.
    private static int bindCounter;
    private static int bindCounterNext = 1;
    /**
     * Row texts, stored by reference; the array length is the row count and positions index
     * straight into it.
     */
    private final String[] items;
    private final OnItemClickListener listener;
    private final boolean selectionEnabled;

    /**
     * Both arguments are stored as given; a null items array fails on the first getItemCount or
     * bind.
     */
    public CheckableAdapter( String[] items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        selectionEnabled = false;
    }
    @Override
    public int getItemCount() {
        int step = bindCounterNext + 81;
        bindCounter = step % 128;
        int count;
        if (step % 2 == 0) {
            count = items.length;
        } else {
            count = items.length;
            int q = 74 / 0;
        }
        return count;
    }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int step = bindCounterNext + 65;
        bindCounter = step % 128;
        int parity = step % 2;
        ItemHolder holder = createItemHolder(parent);
        int nextStep = bindCounterNext + 17;
        bindCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return holder;
    }
    /**
     * attachToRoot is false because RecyclerView adds the view itself; parent is still passed so
     * its layout parameters apply to the inflated row.
     */
    private ItemHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkable_item, parent, false);
        ItemHolder holder = new ItemHolder(view, listener);
        int step = bindCounter + 53;
        bindCounterNext = step % 128;
        if (step % 2 != 0) {
            return holder;
        }
        int x = 45 / 0;
        return holder;
    }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int step = bindCounter + 113;
        bindCounterNext = step % 128;
        int parity = step % 2;
        bindItem((ItemHolder) holder, position);
        int nextStep = bindCounter + 33;
        bindCounterNext = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    private void bindItem(ItemHolder holder, int position) {
        int step = bindCounter + 1;
        bindCounterNext = step % 128;
        if (step % 2 != 0) {
            holder.label.setText(items[position]);
            holder.checkBox.setChecked(false);
        } else {
            holder.label.setText(items[position]);
            holder.checkBox.setChecked(true);
        }
        // The holder keeps this position for onClick; a recycled holder has it overwritten on its
        // next bind.
        holder.position = position;
    }
    /**
     * Looks up its label and check box once at construction and registers itself as the row view's
     * click handler.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Rolling counters; their parity selects the branch taken in onClick.
        private static int clickCounter;
        private static int clickCounterNext = 1;

        public TextView label;
        public CheckBox checkBox;
        private final OnItemClickListener listener;
        /**
         * Set by bindItem; it stays 0 until the first bind.
         */
        public int position;
        public ItemHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            label = itemView.findViewById(R.id.checkLabel);
            checkBox = itemView.findViewById(R.id.checkBox);
            this.listener = listener;
            // Handling clicks on the whole row ties each tap to whatever position was last bound
            // to this holder.
            itemView.setOnClickListener(this);
        }
        @Override public void onClick(View view) {
            int step = clickCounter + 123;
            clickCounterNext = step % 128;
            if (step % 2 != 0) {
                // The listener sees the position before the check box state flips.
                listener.onItemClick(view, position);
                checkBox.toggle();
            } else {
                listener.onItemClick(view, position);
                checkBox.toggle();
                int x = 36 / 0;
            }
            int nextStep = clickCounterNext + 41;
            clickCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
    }
}
