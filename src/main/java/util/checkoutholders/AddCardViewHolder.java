/*
 * Row that offers to add a new card: a click on its text calls the adapter listener's
 * onAddCardClicked with the position given when the holder was constructed, which the click
 * handler captures.
 */
package util.checkoutholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.checkout3.PaymentCardAdapter;

/**
 * ViewHolder for adding a new card.
 */
public class AddCardViewHolder extends RecyclerView.ViewHolder {

    private TextView addCardText;

    public AddCardViewHolder(View view, final PaymentCardAdapter.Listener listener, final int position) {
        super(view);
        addCardText = view.findViewById(R.id.txt_add_card);
        addCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddCardClicked(position);
            }
        });
    }
}
