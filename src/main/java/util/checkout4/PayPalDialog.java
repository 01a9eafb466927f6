/*
 * Shows a no-title dialog that lists the financing options from a PaymentInfo and closes itself
 * once one is picked. show() is the entry point: it writes the selected id, options and listener
 * straight into a new instance and then hands it to DialogHelper, so this state lives only in
 * memory. onCreateView inflates the layout, finds the RecyclerView and builds the list. A tapped
 * row forwards its id and position to the caller's listener and then dismisses the dialog.
 */
package util.checkout4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.shoppingapp.R;

import util.cart.PaymentInfo;
import util.dialog4.DialogHelper;

public class PayPalDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private String selectedId;

    private ArrayList<PayPalFinanceOption> options;
    private PayPalAdapter adapter;
    private PayPalAdapter.PayPalOptionListener listener;

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_promotions_checkout_dialog);
    }

    /**
     * Returns without showing anything when DialogHelper reports the host unavailable for this
     * tag. info must not be null. getPayPalFinanceOptions must return an ArrayList or null for the
     * cast to succeed. The fields must be set before showDialog runs, because onCreateView reads
     * them.
     */
    public static void show(Object activity, String tag, String selectedId, PaymentInfo info, boolean isCancelable, PayPalAdapter.PayPalOptionListener listener) {
        if (DialogHelper.isUnavailable(activity, true, tag)) return;
        PayPalDialog dialog = new PayPalDialog();
        dialog.selectedId = selectedId;
        dialog.options = (ArrayList<PayPalFinanceOption>) info.getPayPalFinanceOptions();
        dialog.listener = listener;
        dialog.setCancelable(isCancelable);
        DialogHelper.showDialog(activity, dialog, tag, true);
    }

    private void setupList() {
        // The first call wraps the caller's listener so that a pick is forwarded and then the
        // dialog is dismissed. listener must therefore be non-null before any row is tapped. Later
        // calls reuse the existing adapter, swap in the current options and force a full rebind.
        if (adapter == null) adapter = new PayPalAdapter(selectedId, options, (id, pos) -> {
            listener.onOptionSelected(id, pos);
            dismiss();
        });
        else {
            adapter.setOptions(options);
            adapter.notifyDataSetChanged();
        }
        // A new vertical layout manager is attached on each call, because recyclerView comes from
        // a freshly inflated view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setStyle(STYLE_NO_TITLE, net.quarerio.pif.R.style.Theme_MaterialComponents_Light_Dialog);
        // The null check skips the title-feature request when the dialog has no window.
        if (dialog.getWindow() != null) dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: initView must find the RecyclerView before setupList attaches the
        // layout manager and adapter to it.
        View view = inflater.inflate(R.layout.dialog_promotion_paypal, container, false);
        initView(view);
        setupList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Stretches the dialog window to the full screen width, while its height wraps the list
        // content.
        if (dialog != null && dialog.getWindow() != null) dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restored dialog has lost its options and listener, so close it
        if (savedInstanceState != null && getDialog() != null) dismissAllowingStateLoss();
    }
}
