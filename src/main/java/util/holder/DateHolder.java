/*
 * Row holder that writes the text of a TextValue item into the row's date view, which is looked up
 * once in the constructor and reused on each bind.
 */
package util.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.model2.TextValue;

public class DateHolder extends RecyclerView.ViewHolder {

    private final TextView dateText;

    public DateHolder(View itemViewSummaryCard) {
        super(itemViewSummaryCard);

        dateText = itemViewSummaryCard.findViewById(R.id.textDate);
    }

    public void bind(TextValue itemProfile) {
        dateText.setText(itemProfile.getText());
    }
}
