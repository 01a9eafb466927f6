package util.labels;

import android.text.TextUtils;
import android.widget.TextView;

import util.carddata.CardModel;

/**
 * Puts the configured label of a card's NIP button on the button: one text for a card that already has a NIP
 * (change it) and one for a card without (create it). An empty label keeps the button's own text.
 */
public class LabelBinder {

    private LabelBinder() {
    }

    public static void bind(CardModel card, TextView button, String changeLabel, String createLabel) {
        if (card == null || button == null) {
            return;
        }
        String label = card.isNipUpdate() ? changeLabel : createLabel;
        if (!TextUtils.isEmpty(label)) {
            button.setText(label);
        }
    }
}
