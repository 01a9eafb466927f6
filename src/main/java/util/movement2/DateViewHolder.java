/*
 * Row holder whose bind writes the item's getFolioNumber value into the textDate label.
 */
package util.movement2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.credit.model.SimpleCreditStatus;

public class DateViewHolder extends RecyclerView.ViewHolder {
    private final TextView dateLabel;

    public DateViewHolder(View itemView) {
        super(itemView);
        // Looked up once per holder and reused on every bind.
        dateLabel = itemView.findViewById(R.id.textDate);
    }

    public void bind(SimpleCreditStatus movement) {
        dateLabel.setText(movement.getFolioNumber());
    }
}
