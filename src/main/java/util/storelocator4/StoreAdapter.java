/*
 * Feeds a list of StoreModel items to a RecyclerView, inflating one row per item and binding it
 * through StoreViewHolder. The list is held by reference and setItems only swaps it, so callers
 * must call notifyDataSetChanged themselves.
 */
package util.storelocator4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.storelocator2.StoreModel;

public class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {

	private List<StoreModel> items;

	public StoreAdapter(List<StoreModel> items) {
		// A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
		this.items = (items != null) ? items : new ArrayList<>();
	}

	@Override
	public void onBindViewHolder(StoreViewHolder holder, int position) {
		holder.bind(items.get(position));
	}

	@Override
	public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_store_locator_item, parent, false);
		return new StoreViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public void setItems(List<StoreModel> items) {
		this.items = items != null ? items : new ArrayList<>();
	}
}
