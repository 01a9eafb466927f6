package mx.com.mitedor.shoppingapp.common;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The quantity list of a product: the values from the minimum up to five (or the maximum pieces,
 * when lower), plus "Más" to type a larger quantity when the product allows more.
 */
public class QuantityPicker extends DialogFragment {

    private static final int LISTED = 5;
    private static final String MORE = "Más";
    private static final String TAG = "QuantityPicker";

    /**
     * Told the chosen quantity or that a larger one is wanted. The screens listen under different
     * names; each event reaches every name of its kind, and a screen overrides the ones it uses.
     */
    public interface Listener {
        default void onQuantitySelected(String quantity) {
        }

        default void onValueSelected(String quantity) {
        }

        default void onValueChosen(String quantity) {
        }

        default void onQuantityPicked(String quantity) {
        }

        default void onMoreClicked() {
        }

        default void onCustomQuantityRequested() {
        }

        default void onDialogShown() {
        }
    }

    public interface Callback extends Listener {
    }

    public interface QuantitySelectorListener extends Listener {
    }

    private int minimum = 1;
    private int maximum;
    private Listener listener;

    public static void show(FragmentActivity activity, int minimum, int maximum, Listener listener) {
        show(activity.getSupportFragmentManager(), minimum, maximum, listener);
    }

    public static void show(FragmentManager fragmentManager, int minimum, int maximum, Listener listener) {
        QuantityPicker picker = new QuantityPicker();
        picker.minimum = Math.max(1, minimum);
        picker.maximum = maximum;
        picker.listener = listener;
        picker.show(fragmentManager, TAG);
    }

    public static void showPicker(FragmentActivity activity, int minimum, int maximum, Listener listener) {
        show(activity, minimum, maximum, listener);
    }

    public static void showPicker(FragmentManager fragmentManager, int minimum, int maximum, Listener listener) {
        show(fragmentManager, minimum, maximum, listener);
    }

    /** The values listed: minimum..5, cut at the maximum when one is set (0 means none). */
    List<String> options() {
        List<String> options = new ArrayList<>();
        int last = maximum > 0 ? Math.min(LISTED, maximum) : LISTED;
        for (int i = minimum; i <= last; i++) {
            options.add(String.valueOf(i));
        }
        if (maximum == 0 || maximum > last) {
            options.add(MORE);
        }
        return options;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<String> options = options();
        return new AlertDialog.Builder(requireContext())
                .setItems(options.toArray(new String[0]), (dialog, which) -> choose(options.get(which)))
                .create();
    }

    private void choose(String option) {
        if (listener == null) {
            return;
        }
        if (MORE.equals(option)) {
            listener.onMoreClicked();
            listener.onCustomQuantityRequested();
            listener.onDialogShown();
        } else {
            listener.onQuantitySelected(option);
            listener.onValueSelected(option);
            listener.onValueChosen(option);
            listener.onQuantityPicked(option);
        }
    }
}
