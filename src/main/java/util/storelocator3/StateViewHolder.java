/*
 * Fills one row with a state's name and a right chevron icon. Tapping the row opens a
 * StoreLocatorFragment for that state through the ScreenManager singleton.
 */
package util.storelocator3;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.navigation2.ScreenManager;
import util.storelocator2.StateModel;
import util.storelocator4.StoreLocatorFragment;

public class StateViewHolder extends RecyclerView.ViewHolder {
    public StateViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(final StateModel state) {
        // The label is looked up again on every bind rather than cached in the holder.
        TextView textView = itemView.findViewById(R.id.txt_store_locator_item_label);
        // If the inflated row has no such label, the row stays blank and has no click handler.
        if (textView != null) {
            Drawable chevron = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_flecha_gris_derecha);
            // The chevron goes in the right slot only; the left, top and bottom slots are cleared.
            textView.setCompoundDrawablesWithIntrinsicBounds(null,null,chevron,null);
            textView.setText(state.getName());
            // The listener captures this bind's state, so a recycled row opens the state it was
            // last bound to.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new StoreLocatorFragment();
                    Bundle args = new Bundle();
                    // The target fragment gets both the id and the display name under these two
                    // keys.
                    args.putString("stateId", state.getId());
                    args.putString("stateName", state.getName());
                    fragment.setArguments(args);
                    // The fragment is shown under the tag "storeListFragment".
                    ScreenManager.getInstance().showFragment(fragment, "storeListFragment");
                }
            });
        }
    }
}
