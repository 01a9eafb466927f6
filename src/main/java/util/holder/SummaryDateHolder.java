/*
 * Row holder that writes the text of a TextValueReader into the row's date view, found once in the
 * constructor. It matches DateHolder except for the item type it binds.
 */
package util.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.model2.TextValueReader;

public class SummaryDateHolder extends RecyclerView.ViewHolder {

    private final TextView dateText;

    public SummaryDateHolder(View itemViewSummaryCard) {
        super(itemViewSummaryCard);

        dateText = itemViewSummaryCard.findViewById(R.id.textDate);
    }

    public void bind(TextValueReader itemProfile) {
        dateText.setText(itemProfile.getText());
    }
}
