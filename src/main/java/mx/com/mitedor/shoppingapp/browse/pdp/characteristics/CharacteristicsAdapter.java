/*
 * Feeds a list of DynamicAttribute items into a RecyclerView, one row per item, with each row
 * showing the item's name and value through CharacteristicsViewHolder. A null list is shown as
 * empty.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.characteristics;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DynamicAttribute;
import mx.com.mitedor.shoppingapp.R;

public class CharacteristicsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DynamicAttribute> items = null;

    /**
     * The title argument is accepted but not stored. The list is kept by reference, so later
     * changes to it show up on the next bind.
     */
    public CharacteristicsAdapter(String title, List<DynamicAttribute> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * The cast always holds, because onCreateViewHolder only ever creates
     * CharacteristicsViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((CharacteristicsViewHolder) viewHolder).bind(items.get(position).getName(), items.get(position).getValue());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CharacteristicsViewHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.holder_characteristics_pdp
                , viewGroup
                , false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares a single view type, so onCreateViewHolder ignores its viewType
        // argument.
        return 1;
    }
}
