/*
 * Shows a dialog that lists delivery addresses as radio rows and reports the chosen address id.
 * newInstance puts the list into the fragment arguments and sets the listener field. onCreate then
 * copies the list into the addresses field, and onViewCreated binds the radio group before filling
 * it, since populateAddresses adds rows to that group. getLayoutAddress reads the addresses field
 * to decide on dividers, so it relies on onCreate having run first. Choosing a row calls the
 * listener with that row's tag and closes the dialog.
 */
package util.addcardform;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.customviews.LiverpoolRadioGroup;

import util.cardform.FormViews;

public class AddressSelectDialog extends DialogFragment {
    private LiverpoolRadioGroup radioGroup;
    private AddressSelectedListener listener;
    /**
     * Starts empty so that getLayoutAddress and the loop in populateAddresses see zero addresses,
     * not null, when the arguments lack the address key.
     */
    private List<DeliveryAddress> addresses = new ArrayList<>();

    /**
     * Inicializador de las vistas
     *
     * @param view la vista que recibe los elementos agregados
     */
    private void initViews(View view) {
        // Must be assigned before populateAddresses runs, because that method adds rows to this
        // group and sets its selection listener.
        radioGroup = view.findViewById(R.id.radio_group_more_address);

        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Agrega una opción por cada dirección y notifica la dirección seleccionada
     */
    private void populateAddresses() {
        // Without the address key no rows are added and no selection listener is set, so the
        // dialog shows only its layout and close button.
        if (getArguments() != null && getArguments().containsKey("arg_keyAddresses")) {
            // Empties the group first so that new rows are not added after rows already present.
            radioGroup.removeAllViews();

            for (int x = 0; x < addresses.size(); x++) {
                DeliveryAddress address = addresses.get(x);
                // Only the first row (x == 0) starts checked. The index is passed on so that
                // getLayoutAddress can tell which row is last.
                radioGroup.addView(getLayoutAddress(radioGroup, getActivity(), address, x == 0, x));
            }

            radioGroup.setRadioChecked(new LiverpoolRadioGroup.OnCheckedRadioListener() {
                @Override
                public void onCheckedRadio(View viewT) {
                    // Only String tags reach the listener, and getLayoutAddress sets each radio's
                    // tag to the address id. With no listener the check is ignored and the dialog
                    // stays open.
                    if (viewT != null && viewT.getTag() != null && viewT.getTag() instanceof String && listener != null) {
                        listener.onAddressSelected((String) viewT.getTag());
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Crea una nueva instancia de la clase AddressSelectDialog con sus parametros y valores
     * Se agregan las direcciones para posterior usarlas
     *
     * @param addresses una lista de DeliveryAddress
     * @return AddressSelectDialog
     */
    public static AddressSelectDialog newInstance(List<DeliveryAddress> addresses, AddressSelectedListener listener) {
        Bundle args = new Bundle();
        // The cast needs the caller's list to be Serializable at runtime, or it throws
        // ClassCastException; an ArrayList qualifies.
        args.putSerializable("arg_keyAddresses", (Serializable) addresses);

        AddressSelectDialog fragment = new AddressSelectDialog();
        fragment.setArguments(args);
        // The listener is kept in a field, not in the arguments bundle.
        fragment.listener = listener;

        return fragment;
    }

    /**
     * Inicializa el LinearLayout con la vista correspondiente de la dirección
     * Muestra el alias y los datos de la dirección
     *
     * @return el LinearLayout
     */
    public View getLayoutAddress(LiverpoolRadioGroup rg, Context context, DeliveryAddress address, boolean isChecked, int indexAddress) {
        // Each row is wrapped in its own vertical LinearLayout, and that wrapper is what the radio
        // group receives.
        LinearLayout linearLayoutAddress = new LinearLayout(context);
        linearLayoutAddress.setLayoutParams(FormViews.createMatchWrapParams());
        linearLayoutAddress.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_radio_address_debit, linearLayoutAddress, false);

        RadioButton radioButton = view.findViewById(R.id.radio_address);

        // The tag carries the address id that the selection listener passes on.
        radioButton.setTag(address.getAddressId());

        radioButton.setText(address.getNickName());

        if (isChecked) {
            radioButton.setChecked(true);
        }

        View viewDivider = view.findViewById(R.id.view_divider);

        // Hides the divider under the last row only when the list has three or fewer addresses.
        // With 3 addresses, index 2 gives 3 == 3, so the divider is hidden. With 4 addresses,
        // index 3 fails the size test, so the divider stays.
        if (addresses.size() <= 3 && addresses.size() == indexAddress + 1) {
            viewDivider.setVisibility(View.GONE);
        }

        TextView textAddress = view.findViewById(R.id.text_address);

        // Builds one line from street, exterior and interior numbers, neighbourhood, municipality,
        // the cp_aviso text, postal code and city. Before that, address1 and city each go through
        // CommonUtils.replaceLiteral with an empty replacement.
        textAddress.setText(CommonUtils.replaceLiteral(address.getAddress1(), "guatemala", "") + " " + address.getExteriorNumber() + " " + address.getInteriorNumber() + ", " + address.getNeighbourhood() + ", " +
                address.getDelegationMunicipality() + CommonUtils.getStringSafe(R.string.cp_aviso) + address.getPostalCode() + ", " + CommonUtils.replaceLiteral(address.getCity(), "guatemalaciudad", ""));

        linearLayoutAddress.addView(view);

        return linearLayoutAddress;
    }

    public interface AddressSelectedListener {
        void onAddressSelected(String addressId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("arg_keyAddresses")) {
            // Fills the field that populateAddresses and getLayoutAddress read. onCreate runs
            // before onViewCreated, so the list is in place when the rows are built.
            addresses = (List<DeliveryAddress>) getArguments().getSerializable("arg_keyAddresses");
        }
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
                // Resizes the window when the soft keyboard opens, and makes it full width with a
                // height that follows the content.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before populateAddresses uses radioGroup.
        initViews(view);
        populateAddresses();
    }
}
