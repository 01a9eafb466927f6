/*
 * Holds the name and value TextViews of one characteristic row and fills them in bind. The adapter
 * creates one holder per inflated row and rebinds it when the row is recycled.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.characteristics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

class CharacteristicsViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private TextView nameText, valueText;
    private LinearLayout container;

    public CharacteristicsViewHolder(View details) {
        super(details);
        this.rootView = details;
        this.nameText = (TextView) itemView.findViewById(R.id.holder_characteristic_name);
        this.valueText = (TextView) itemView.findViewById(R.id.holder_characteristic_value);
        this.container = (LinearLayout) itemView.findViewById(R.id.characteristic_container);
    }

    /**
     * Overwrites both texts on every call, so a recycled row never keeps the values of its
     * previous item.
     */
    public void bind(String title, String description) {
        nameText.setText(title);
        valueText.setText(description);
    }
}
