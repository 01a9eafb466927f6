/*
 * Edits one gift in an event's gift registry: its quantity, favourite flag, delivery mode and, for
 * physical delivery, a delivery address. onCreate reads the current values and the address list
 * from the intent extras, fills the fields and wires the listeners. GiftRegistryController shows
 * the mode and address pickers and reports choices back through onModeSelected and
 * onAddressSelected. Save checks the address rule and sends everything through submitRegistryData,
 * and onResponse closes with RESULT_OK. Quantity is chosen with QuantityPicker or typed after a
 * custom-quantity request; the field's key listener is switched off and on to block or allow
 * typing.
 */
package mx.com.mitedor.shoppingapp.common;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.optimus.edittextfield.EditTextField;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DeliveryAddressInfo;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.network.ApiClient;

public class ModalSelectFavouriteGiftActivity extends BaseActivity2 implements GiftRegistryController.GiftRegistryListener {

    private GiftRegistryController presenter;
    private Button saveButton;
    private ImageView favouriteStar;
    private EditTextField modeField;
    private EditTextField addressField;
    private TextInputLayout modeLayout;
    private TextInputLayout addressLayout;
    /**
     * Static, so the value parsed in onCustomQuantityRequested is shared by every instance of this
     * screen.
     */
    private static int quantity = 1;
    public String giftId = "";
    public String selectedAddress = "";
    public String mode = "";
    public String quantityText = "";
    public String eventId = "";
    /**
     * Replaced in onCreate by the "addressList" extra.
     */
    public List<DeliveryAddressInfo> addresses = new ArrayList<>();

    private Boolean isFavourite = false;
    private EditText quantityField = null;
    /**
     * The key listener the field had at start, kept so onCustomQuantityRequested can restore
     * typing after onCreate removes it.
     */
    private KeyListener defaultKeyListener;

    LinearLayout closeButton = null;

    /***
     * listener when a mode field is pressed
     */
    public View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.showModePicker();
        }
    };


    public View.OnClickListener addressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With one address onCreate has already picked it, and with none there is nothing to
            // choose, so the picker only opens for two or more.
            if (addresses.size() > 1) {
                presenter.showDeliveryAddressPicker(addresses);
            }
        }
    };

    View.OnClickListener favouriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the local flag and the star icon change here; the flag is sent with the other
            // values on save.
            if (isFavourite) {
                isFavourite = false;
                favouriteStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_transparent));
            } else {
                isFavourite = true;
                favouriteStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_gold));
            }

        }
    };

    /***
     * listener when a full screen selection is closed
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED, null);
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    /***
     * listener when the save button is pressed
     */
    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String addressId = "";
            // In physical mode an address is required: without one the error is shown and nothing
            // is sent. With one, the id comes from the address whose owner name matches; a later
            // match overwrites an earlier one, and no match leaves addressId empty.
            if ((mode.equals(CommonUtils.getStringSafe(R.string.gift_registry_mode_phisic)))) {
                if (TextUtils.isEmpty(selectedAddress)) {
                    addressLayout.setError("Se debe de selección una dirección de entrega");
                    return;
                } else {
                    addressLayout.setError("");
                    for (DeliveryAddressInfo address : addresses) {
                        if (selectedAddress.equals(address.getDeliveryOwnerName())) {
                            addressId = address.getDeliveryAddressId();
                        }
                    }
                }
            }
            String type = "";
            // Any mode other than the physical one is sent as "electronic".
            if (mode.equals(CommonUtils.getStringSafe(R.string.gift_registry_mode_phisic))) {
                type = "physical";
            } else {
                type = "electronic";
            }


            // Quantity is read from the field itself, not from quantityText. An empty entry becomes
            // "1", as on the done action.
            if (quantityField.getText().toString().equalsIgnoreCase("")) {
                quantityField.setText("1");
            }
            // isFavourite.toString() sends "true" or "false".
            presenter.submitRegistryData(eventId, giftId, isFavourite.toString(), addressId, type, quantityField.getText().toString());

        }
    };

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint type) {
        // Any reply, whatever its endpoint type, closes the screen with RESULT_OK.
        setResult(RESULT_OK, null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_select_favourite_gift);

        Bundle extras = getIntent().getExtras();
        giftId = extras.getString("idGift");
        // getBoolean gives false when "isFavourite" is absent.
        isFavourite = extras.getBoolean("isFavourite");
        mode = extras.getString("mode");
        selectedAddress = extras.getString("address");
        quantityText = extras.getString("quantity");
        addresses = extras.getParcelableArrayList("addressList");
        eventId = extras.getString("eventId");


        closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeListener);

        saveButton = findViewById(R.id.btnGuardar);
        saveButton.setOnClickListener(saveListener);

        //Selector de cantidad
        quantityField = findViewById(R.id.txtQuantity);
        // The field starts read-only, with no touch focus and, once its key listener is saved and
        // removed below, no typing, so a tap opens QuantityPicker instead.
        quantityField.setFocusableInTouchMode(false);
        quantityField.setText(quantityText);
        // Saved only when present, so defaultKeyListener stays null if the field had none.
        if (quantityField.getKeyListener() != null) {
            defaultKeyListener = quantityField.getKeyListener();
        }
        quantityField.setKeyListener(null);
        quantityField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuantityPicker.showPicker(getSupportFragmentManager(), 1, 0, quantityPickerListener);
            }
        });
        quantityField.setOnEditorActionListener(quantityEditorListener);

        favouriteStar = findViewById(R.id.imgStar);
        favouriteStar.setOnClickListener(favouriteClickListener);


        presenter = new GiftRegistryController();
        presenter.setListener(this);
        if (isFavourite == true) {
            favouriteStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_gold));
        } else {
            favouriteStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_transparent));
        }
        modeField = findViewById(R.id.edtSelectOptionMode);
        modeLayout = findViewById(R.id.layoutSelectoOptionMode);
        addressField = findViewById(R.id.edtSelectOptionAddress);
        addressLayout = findViewById(R.id.layoutSelectoOptionAddress);

        addressField.setText(selectedAddress);
        modeField.setOnClickListener(modeClickListener);
        addressField.setOnClickListener(addressClickListener);
        // Applies the initial mode so the address field is shown or hidden before the user acts.
        onModeSelected(mode);

        // A single address is selected automatically, matching the click listener that skips the
        // picker in that case.
        if (addresses.size() == 1) {
            onAddressSelected(addresses.get(0).getDeliveryOwnerName());
        }
    }

    /***
     * Listener for the done action of the quantity editor
     */
    TextView.OnEditorActionListener quantityEditorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    // An empty entry becomes "1" and is kept in quantityText; the field is then
                    // locked again, the soft keyboard toggled and focus cleared. Returning true
                    // consumes the done action, while other actions return false and get default
                    // handling.
                    if (quantityField.getText().toString().equalsIgnoreCase("")) {
                        quantityField.setText("1");
                    }
                    quantityText = quantityField.getText().toString();
                    quantityField.setFocusableInTouchMode(false);
                    quantityField.setKeyListener(null);
                    InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    quantityField.clearFocus();
                    return true;
            }
            return false;
        }
    };

    @Override
    public void onModeSelected(String mode) {
        modeField.setText(mode);
        this.mode = mode;
        // Example: a mode equal to the gift_registry_mode_phisic string shows the address field;
        // any other mode hides it and clears its text.
        if ((mode.equals(CommonUtils.getStringSafe(R.string.gift_registry_mode_phisic)))) {
            showAddressField();
        } else {
            hideAddressField();
        }
    }

    @Override
    public void onAddressSelected(String addressString) {
        addressField.setText(addressString);
        this.selectedAddress = addressString;
    }

    public void hideAddressField() {
        addressLayout.setVisibility(View.GONE);
        addressLayout.setError("");
        addressField.setText("");
        // selectedAddress keeps its value here, so switching back to physical mode shows the same
        // address again through showAddressField.
        if (TextUtils.isEmpty(selectedAddress)) {
            this.selectedAddress = "";
        }
    }

    public void showAddressField() {
        addressLayout.setVisibility(View.VISIBLE);
        addressField.setText(selectedAddress);
        addressLayout.setError("");
    }

    //MARK: Métodos QuantityPicker

    /**
     * Para los callbacks del QuantityPicker.
     */
    QuantityPicker.Listener quantityPickerListener = new QuantityPicker.Listener() {
        @Override
        public void onCustomQuantityRequested() {
            // Keeps the current number before the field is cleared below; parseInt throws
            // NumberFormatException if the text is not a whole number.
            if (!quantityField.getText().toString().equalsIgnoreCase("")) {
                quantity = Integer.parseInt(quantityField.getText().toString());

            }
            // Empties the field whenever its whole text is a single "0", so an entry cannot begin
            // with zero: typing "0" clears it, while "10" is kept because its length is 2.
            quantityField.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                    if (quantityField.getText().toString().length() == 1 && quantityField.getText().toString().equalsIgnoreCase("0")) {
                        quantityField.setText("");
                    }
                }
            });
            // Opens the field for typing: touch focus is allowed, the text is emptied and the
            // saved key listener is restored. Done is set as the IME action and focus is
            // requested, with the soft keyboard forced visible on the window from
            // AppSession.getInstance().getRemoteConfig().
            quantityField.setFocusableInTouchMode(true);
            quantityField.setText("");
            quantityField.setKeyListener(defaultKeyListener);
            quantityField.setImeOptions(EditorInfo.IME_ACTION_DONE);
            quantityField.requestFocus();
            AppSession.getInstance().getRemoteConfig().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        @Override
        public void onQuantitySelected(String quantityString) {
            // A picked quantity locks the field again, shows the value and hides the keyboard;
            // quantityText is not updated here, but save reads the field itself.
            quantityField.setKeyListener(null);
            quantityField.setText(quantityString);
            quantityField.clearFocus();
            InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.INPUT_METHOD_SERVICE);;
            imm.hideSoftInputFromWindow(quantityField.getWindowToken(), 0);
        }
    };
}
