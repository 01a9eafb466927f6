/*
 * Feeds a list of states to a RecyclerView. Each row is inflated from the store locator item
 * layout and handed to a StateViewHolder, which binds the state at that position.
 */
package util.storelocator3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.storelocator2.StateModel;

public class StateAdapter extends RecyclerView.Adapter<StateViewHolder> {

    private List<StateModel> states;

    public StateAdapter(List<StateModel> states) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing before
        // any data arrives.
        this.states = states == null ? new ArrayList<>() : states;
    }

    @Override
    public void onBindViewHolder(@NonNull StateViewHolder holder, int position) {
        holder.bind(states.get(position));
    }

    @NonNull
    @Override
    public StateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_store_locator_item, parent, false);
        return new StateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    public void setStates(List<StateModel> states) {
        // The list is only swapped here; the caller must then call notifyDataSetChanged, as
        // showStates in the fragment does.
        this.states = states;
    }
}
