/*
 * Feeds a RecyclerView one row per StoreInfo in the given list. Each row inflates item_near_store,
 * and a StoreViewHolder binds it with the item, the shared AddressActionListener and the context.
 * The list is kept by reference, so the caller's later changes show once the adapter is notified.
 */
package util.address6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

public class AddressAdapter extends RecyclerView.Adapter {

         private ArrayList<StoreInfo> storeItems;
         private AddressActionListener listener;
         private Context context;
         public AddressAdapter(@NonNull ArrayList<StoreInfo> storeItems, @NonNull AddressActionListener listener, @NonNull Context context) {
                 this.storeItems = storeItems;
                 this.listener = listener;
                 this.context = context;
             }

             @Override
             public int getItemCount() {
                 return storeItems.size();
             }

             @Override
             public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                 // A position at or past the list size leaves the holder unbound instead of
                 // throwing. With 3 stores, positions 0 to 2 bind and position 3 is skipped.
                 if (position < storeItems.size()) {
                     StoreInfo storeItem = storeItems.get(position);
                     ((StoreViewHolder) holder).bind(storeItem, listener , context);
                 }
             }

             @NonNull
             @Override
             public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                     // The parent supplies the layout params, but attachToRoot is false because
                     // RecyclerView attaches the row itself. Every view type gets this same layout
                     // and holder.
                     View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_store, parent, false);
                     return new StoreViewHolder(view);
             }
    /**
     * Callbacks passed to every bound row: one for choosing a store and one for its information.
     * The adapter itself never calls them.
     */
    public interface AddressActionListener {
        void onStoreSelected(StoreInfo storeInfo);
        void onStoreInfo(StoreInfo storeInfo);
    }


}
