package util.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import mx.com.mitedor.shoppingapp.R;

/**
 * Asks how many pieces a service covers: 1 up to the given maximum. The choice comes back as the
 * number and its text ("1 pieza", "3 piezas").
 */
public class PiecesDialog {

    public interface OnPiecesSelected {
        void onPiecesSelected(int pieces, String text);
    }

    public static AlertDialog show(Activity activity, Integer maxPieces, final OnPiecesSelected listener) {
        int max = maxPieces == null ? 0 : maxPieces;
        final String[] options = new String[max];
        for (int i = 0; i < max; i++) {
            options[i] = activity.getResources().getQuantityString(R.plurals.service_pieces, i + 1, i + 1);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.service_pieces_title)
                .setItems(options, (d, which) -> listener.onPiecesSelected(which + 1, options[which]))
                .create();
        dialog.show();
        return dialog;
    }
}
