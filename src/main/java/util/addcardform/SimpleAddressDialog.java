/*
 * Shows a dialog of delivery addresses as radio rows and returns the chosen address id to a
 * listener. newInstance stores the list in the fragment arguments and the listener in a field.
 * onViewCreated binds the radio group and then fills it straight from the arguments, with each row
 * view built by AddCardFragment.createAddressRadioView. Picking a row that has a String tag calls
 * the listener and dismisses the dialog.
 */
package util.addcardform;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.utils.customviews.LiverpoolRadioGroup;

public class SimpleAddressDialog extends DialogFragment {
    private LiverpoolRadioGroup radioGroup;
    private AddressSelectedListener listener;

    /**
     * Inicializador de las vistas del DialogFragment
     *
     * @param rootView el root de la vista donde se agregan los elementos
     */
    private void initViews(View rootView) {
        // Must be found before populateAddresses adds rows to it.
        radioGroup = rootView.findViewById(R.id.radio_group_more_address);

        rootView.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Agrega una opción por cada dirección recibida en los argumentos
     * y notifica la dirección seleccionada
     */
    private void populateAddresses() {
        if (getArguments() != null && getArguments().containsKey("arg_keyAddresses")) {
            // The list is read from the arguments each time the view is created rather than kept
            // in a field.
            List<DeliveryAddress> addresses = (List<DeliveryAddress>)
                    getArguments().getSerializable("arg_keyAddresses");
            // Clears any existing rows so that each address appears once in the group.
            radioGroup.removeAllViews();

            for (int x = 0; x < addresses.size(); x++) {
                DeliveryAddress address = addresses.get(x);
                // Only the first address starts checked. The rows come from AddCardFragment, so
                // their tag is whatever that method sets.
                radioGroup.addView(AddCardFragment.createAddressRadioView(radioGroup, getActivity(), address, x == 0));
            }

            radioGroup.setRadioChecked(new LiverpoolRadioGroup.OnCheckedRadioListener() {
                @Override
                public void onCheckedRadio(View viewT) {
                    // A row whose tag is not a String, or a missing listener, leaves the dialog
                    // open without reporting anything.
                    if (viewT != null && viewT.getTag() != null && viewT.getTag() instanceof String && listener != null) {
                        listener.onAddressSelected((String) viewT.getTag());
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Se crea una nueva instancia de la clase SimpleAddressDialog
     *
     * @param addresses una lista de DeliveryAddress
     * @return SimpleAddressDialog
     */
    public static SimpleAddressDialog newInstance(List<DeliveryAddress> addresses, AddressSelectedListener listener) {
        Bundle args = new Bundle();
        // The list must be Serializable at runtime, or this cast throws ClassCastException.
        args.putSerializable("arg_keyAddresses", (Serializable) addresses);

        SimpleAddressDialog fragment = new SimpleAddressDialog();
        fragment.setArguments(args);
        fragment.listener = listener;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_address_modal, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                // Resizes the window when the soft keyboard opens. The window is full width and
                // its height wraps the content.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because populateAddresses writes into radioGroup.
        initViews(view);
        populateAddresses();
    }

    public interface AddressSelectedListener {
        void onAddressSelected(String addressId);
    }
}
