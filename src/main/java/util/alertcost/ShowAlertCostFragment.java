package util.alertcost;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import mx.com.mitedor.shoppingapp.R;

/**
 * Explains the cost of a service request: covered by the warranty, or charged to the customer.
 */
public class ShowAlertCostFragment extends DialogFragment {

    private final boolean warranty;

    public ShowAlertCostFragment() {
        this(false);
    }

    public ShowAlertCostFragment(boolean warranty) {
        this.warranty = warranty;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.service_cost_alert_title)
                .setMessage(warranty ? R.string.service_cost_alert_warranty : R.string.service_cost_alert_charge)
                .setPositiveButton(R.string.aceptar, null)
                .create();
    }
}
