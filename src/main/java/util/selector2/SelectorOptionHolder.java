/*
 * Holds one option row of a selector and offers two ways to fill it. bind shows a plain string and
 * reports taps by list position. bindItem shows an EncodedOption at a smaller text size and
 * reports its key through a separate listener type.
 */
package util.selector2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.cart.EncodedOption;
import util.checkout4.OptionAdapter.OptionListener;
import util.selector.OptionAdapter.OptionClickListener;

public class SelectorOptionHolder extends RecyclerView.ViewHolder {

    private TextView optionText;
    private ConstraintLayout selectorLayout;

    public SelectorOptionHolder(@NonNull View itemView) {
        super(itemView);
        optionText = itemView.findViewById(R.id.text_option_selector_dialog);
        selectorLayout = itemView.findViewById(R.id.constraint_selector_dialog);
    }

    /**
     * A null value shows as empty text, and the row listener is replaced on each bind so a
     * recycled row reports its latest position.
     */
    public void bind(String value, int position, OptionClickListener listener) {
        optionText.setText(value != null ? value : "");
        selectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionSelected(position);
            }
        });
    }

    /**
     * A null option returns before any change, so the row keeps whatever text and listener it had
     * before.
     */
    public void bindItem(EncodedOption option, OptionListener listener) {
        if (option == null) {
            return;
        }

        // The plain bind path does not reset this size, so a row used by both paths keeps size 12.
        optionText.setTextSize(12);
        optionText.setText(option.getValue() != null ? option.getValue() : "");

        selectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An option without a key shows its text, but tapping it reports nothing.
                if (option.getKey() != null) {
                    listener.onOptionSelected(option.getKey());
                }
            }
        });
    }
}
