/*
 * Builds and runs a screen for adding a debit card: it collects a cardholder name and card number,
 * has the user pick or add a delivery address, and submits the card through AddCardDebitPresenter.
 * onViewCreated binds the views and asks the presenter for the form, and the presenter answers
 * through the AddCardDebitView callbacks (fillForm, showShippingAddresses, onSuccessAddCard,
 * showAlert). The typed values are copied into one shared CreditCardForm, which goes either to the
 * presenter's doAddCard or to a separate add-address activity. Results from the card scanner and
 * the address activity come back through onActivityResult, and address success is finished in
 * onResume through the isFinish flag.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.addcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;
import mx.com.mitedor.atgadapterclient.dto.forms.Section;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress.AddCardAddressDebitActivity;
import mx.com.mitedor.shoppingapp.utils.customviews.LiverpoolRadioGroup;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.addcardform.AddressSelectDialog;
import util.base2.BaseFragment2;
import util.cardform.FormField;
import util.cardform.FormViews;
import util.cardpayment2.CreditCardForm;
import util.input.FieldCheckBox;
import util.input.FieldInputLayout;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.tabs.TabFragmentHost;
import util.tracking4.CheckoutPage;

public class AddCardDebitFragment extends BaseFragment2
        implements AddCardDebitView, TabFragmentHost.TabFragmentListener, AddressSelectDialog.AddressSelectedListener {

    private static final String ARG_EMBEDDED = "arg_Embedded";
    private static final String ARG_FROM_DEBIT = "arg_FromDebit";

    public static final String TAG = "AddCardDebitFragment";

    private AddCardDebitPresenter presenter;
    private View view;
    private LinearLayout linearFormContainer;
    /**
     * Tracking phase sent with analytics events; stays OnePage unless the arguments carry
     * "keyTrackingPhase".
     */
    private CheckoutPage trackingPhase = CheckoutPage.OnePage;
    private FieldCheckBox checkboxSetAsDefault;
    private CardView cardDeliveryAddresses;
    private TextView textAddDeliveryAddress;
    private LiverpoolRadioGroup radioGroupAddresses;
    /**
     * Inputs built by fillForm, in creation order; validateForm walks this list and findInputById
     * searches it, so both see only what the current form built.
     */
    private List<FieldInputLayout> inputs = new ArrayList<>();
    private View viewContentExpiration;
    private Space spaceContentExpiration;
    private TextInputLayout inputCvv;
    /**
     * Last type reported by the card-number input's CardTypeListener; copied into the model by
     * onGetCardCheckoutModel.
     */
    private String cardType;
    /**
     * When true, initViews hides the container holding the fragment's own add button.
     */
    private boolean embedded = false;
    private boolean fromDebit = false;
    private OnAddCardF onAddCard;
    /**
     * Delivery addresses in display order; onAddressSelected reorders it so the chosen one is
     * first and gets pre-checked.
     */
    private List<DeliveryAddress> addressList = new ArrayList<>();
    /**
     * Card data shared across view recreation: created once in onViewCreated when null, filled by
     * onGetCardCheckoutModel, and read back by showShippingAddresses to refill the inputs.
     */
    private CreditCardForm model;
    /**
     * Request code for the add-address activity, matched in onActivityResult.
     */
    private static final int RESULT_ADD_ADDRESS_DEBIT = 101;
    /**
     * Set when the add-address activity returns RESULT_OK, so that onResume runs onSuccessAddCard
     * once the fragment is active again.
     */
    private boolean isFinish = false;
    private TextInputLayout inputDate;




    /**
     * Validates first so that only a complete name and number reach the address screen. The
     * current model and the two mode flags are passed along, and the result comes back under
     * RESULT_ADD_ADDRESS_DEBIT.
     */
    private void addAddress() {
        if(!validateForm()){
            return;
        }
        doTrackAddNewCardAddress();
        model = onGetCardCheckoutModel();
        Intent intent = new Intent(getActivity(), AddCardAddressDebitActivity.class);
        intent.putExtra("arg_CardDebitModel", model);
        intent.putExtra("arg_isFromDebit", fromDebit);
        intent.putExtra("arg_isEmbedeed", embedded);

        startActivityForResult(intent, RESULT_ADD_ADDRESS_DEBIT);
    }


    /**
     * Shows at most three addresses as radio rows, with the first row checked, and adds a "see
     * more" link when there are more. For example, five addresses give three rows plus the link,
     * and two addresses give two rows. With an empty list only the card is made visible and the
     * existing rows are left as they are.
     */
    private void buildAddressListView(){
        cardDeliveryAddresses.setVisibility(View.VISIBLE);
        if(addressList.size()>0) {
            radioGroupAddresses.removeAllViews();
            int limitRows = Math.min(addressList.size(), 3);
            for (int i = 0; i < limitRows; i++){
                DeliveryAddress address = addressList.get(i);
                int selectedPos = 0;
                radioGroupAddresses.addView(getLayoutAddress(radioGroupAddresses, getActivity(), address, (selectedPos == i), i));
            }
            if (addressList.size() > 3) {
                radioGroupAddresses.addView(getTextSeeMore(addressList));
            }
        }
    }


    /**
     * Creates the name and card-number inputs and registers both in inputs so that validation and
     * lookups can find them. The number input is passed isLast=true, which gives it the bottom
     * margin.
     */
    private LinearLayout buildBodyOfForm(Field nombresField, Field cardField) {

        Context contextB3 = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LinearLayout bloqueB3 = new LinearLayout(contextB3);
        bloqueB3.setLayoutParams(FormViews.createMatchWrapParams());
        bloqueB3.setOrientation(LinearLayout.VERTICAL);

        FieldInputLayout inputNombres = getInputField(getActivity(), nombresField, false);
        FieldInputLayout inputCardNumber = getInputField(getActivity(), cardField, true);
        // Each type change stores cardType and switches the CVV length limit and expiration
        // visibility. Clearing the number goes back to the default setup.
        inputCardNumber.setCardTypeListener(new FieldInputLayout.CardTypeListener() {
            @Override
            public void onCardType(@NonNull String cardType) {
                AddCardDebitFragment.this.cardType = cardType;
                switch (cardType){
                    case "americanExpress":
                        setupAmericanExpressConfiguration();
                        break;
                    case "fabricasDeFrancia":
                    case "liverpool":
                        setupExpirationNotRequiredConfiguration();
                        break;
                    default:
                        setupDefaultCardConfiguration();
                        break;
                }
            }

            @Override
            public void onCardCleared() {
                setupDefaultCardConfiguration();
            }
        });

        inputs.add(inputNombres);
        inputs.add(inputCardNumber);

        bloqueB3.addView(inputNombres);
        bloqueB3.addView(inputCardNumber);

        return bloqueB3;
    }

    /**
     * Section header with title and tooltip, plus a checkbox built from the section's switch
     * field. When that box is checked, the name input is overwritten with the session user name.
     */
    private View buildHeaderOfForm(String titulo, String tooltip, Field topField) {
        LinearLayout bloqueB2 = FormViews.createFormHeader(getActivity(), titulo, tooltip);
        CheckBox switchNames = FormViews.createLabelView(getActivity(), topField);
        LinearLayout.LayoutParams paramsSwitch = FormViews.createMarginParams(FormViews.getLargeMargin(), FormViews.getLargeMargin(), FormViews.getLargeMargin(), 0);
        switchNames.setLayoutParams(paramsSwitch);
        switchNames.setOnCheckedChangeListener(getSetDefaultNamesListener());
        bloqueB2.addView(switchNames);
        return bloqueB2;
    }

    private void doTrackScanCard(){
        AnalyticsManager.getInstance().trackScanCard(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void doTrackScanFailed(){
    }

    private void doTrackSetDefaultName(){
    }

    private void doTrackSetAsDefault(){
        AnalyticsManager.getInstance()
                .trackSetCardAsDefault(AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    private void doTrackAddNewCardAddress(){
    }

    private void doTrackSeeMoreAddresses(){
    }


    /**
     * Matches the field id case-insensitively and returns the first hit, or null when nothing
     * matches or the form is not built yet.
     */
    private FieldInputLayout findInputById(FormField field){
        if(inputs != null) {
            for (FieldInputLayout i : inputs) {
                if (i.getFieldId().equalsIgnoreCase(field.getId()))
                    return i;
            }
        }
        return null;
    }


    private View.OnClickListener getAddCardListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAddCard();
            }
        };
    }

    // Obtenemos nuestro componente propio campo de formulario.
    public static FieldInputLayout getInputField(Context context, Field field, boolean isLast) {
        // The bottom margin is large only when isLast is set; otherwise the input sits flush with
        // the next view. Corners are rounded at 12 on all four sides, with an outlined box.
        FieldInputLayout inputNumeroTarjeta = new FieldInputLayout(context, field, R.style.LiverpoolInputOutlineBox);
        android.widget.LinearLayout.LayoutParams paramsInputNumeroTarjeta = FormViews.createMarginParams(FormViews.getLargeMargin(), FormViews.getLargeMargin(), FormViews.getLargeMargin(), isLast ?  FormViews.getLargeMargin() : 0);
        inputNumeroTarjeta.setLayoutParams(paramsInputNumeroTarjeta);

        inputNumeroTarjeta.setBoxCornerRadii(12, 12, 12, 12);
        inputNumeroTarjeta.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        inputNumeroTarjeta.setErrorTextAppearance(R.style.ErrorLabel);

        if (isLast) {
            inputNumeroTarjeta.setImeNext();
        } else {
            inputNumeroTarjeta.setImeDone();
        }
        return inputNumeroTarjeta;
    }

    /**
     * Opens an AddressSelectDialog over the full address list, with this fragment as the listener,
     * so the choice returns through onAddressSelected.
     */
    private View.OnClickListener getOnClickSeeMore(final List<DeliveryAddress> addressList) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTrackSeeMoreAddresses();
                AddressSelectDialog modal = AddressSelectDialog.newInstance(addressList,
                        AddCardDebitFragment.this);
                modal.show(AddCardDebitFragment.this.getFragmentManager(),
                        "CardAddressModalFragment");
            }
        };
    }

    private CompoundButton.OnCheckedChangeListener getSetDefaultNamesListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    doTrackSetDefaultName();
                    TextInputLayout editNombres = findInputById(FormField.InputNombres);
                    if(editNombres != null){
                        editNombres.getEditText().getText().clear();
                        editNombres.getEditText().setText(AppSession.getInstance().getUserName());
                    }
                }
            }
        };
    }

    /**
     * Underlines the whole string from index 0 to its length; the pink color is applied separately
     * to the TextView in getTextSeeMore.
     */
    private SpannableString getSpannablePinkUnderlineText(String s) {
        SpannableString spString = new SpannableString(s);
        spString.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spString;
    }

    private TextView getTextSeeMore(final List<DeliveryAddress> addressList) {
        TextView text = new TextView(getActivity());
        int oneMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_margin_large);
        text.setLayoutParams(FormViews.createMarginParams(oneMargin, oneMargin, oneMargin,oneMargin));
        text.setTextColor(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool));
        text.setText(getSpannablePinkUnderlineText(getString(R.string.text_see_more_address)));
        text.setOnClickListener(getOnClickSeeMore(addressList));
        return text;
    }

    /**
     * Binds the container views that fillForm and buildAddressListView later fill. It must run
     * before the presenter request in onViewCreated.
     */
    private void initViews(View view) {
        linearFormContainer = (LinearLayout) view.findViewById(R.id.linear_form_container);
        cardDeliveryAddresses = (CardView) view.findViewById(R.id.card__shipping_address);
        radioGroupAddresses = (LiverpoolRadioGroup) view.findViewById(R.id.radio_group_address);
        textAddDeliveryAddress = (TextView) view.findViewById(R.id.text_add_new_delivery_address);

        view.findViewById(R.id.button_scanner).setOnClickListener(openCardScannerListener());
        view.findViewById(R.id.btn_add_card).setOnClickListener(getAddCardListener());
        view.findViewById(R.id.linear_button_not_embebbed).setVisibility(embedded ? View.GONE : View.VISIBLE);
    }

    /**
     * Reuses the caller's bundle when one is given, adding the two mode flags to it. The listener
     * is stored only in a field, not in the arguments bundle.
     */
    public static AddCardDebitFragment newInstance(Bundle args, boolean isEmbedded, boolean isFromDebit, OnAddCardF onAddCard) {
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(ARG_EMBEDDED, isEmbedded);
        args.putBoolean(ARG_FROM_DEBIT, isFromDebit);
        AddCardDebitFragment fragment = new AddCardDebitFragment();
        fragment.onAddCard = onAddCard;
        fragment.setArguments(args);
        return fragment;
    }

    private View.OnClickListener openCardScannerListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner asks only for the number: expiry, CVV and postal code are not
                // required, and manual entry is disabled. Request code 666 is the one
                // onActivityResult checks for the scan result.
                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
                // customize these values to suit your needs.
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                startActivityForResult(scanIntent, 666);
                doTrackScanCard();
            }
        };
    }

    /**
     * A null value is ignored so that an existing entry is not overwritten. A field that is not
     * present is skipped too.
     */
    private void setValueById(FormField fId, String value){
        if(value == null){
            return;
        }

        TextInputLayout f = findInputById(fId);
        if(f != null){
            f.getEditText().setText(value);
        }
    }

    /**
     * Allows a four-digit CVV and shows the expiration block. setFilters replaces every earlier
     * filter on the CVV field, not just the length limit. Each view is touched only when its field
     * is non-null.
     */
    private void setupAmericanExpressConfiguration(){
        if(inputCvv!= null) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(4);
            inputCvv.getEditText().setFilters(FilterArray);
        }

        if(viewContentExpiration != null){
            viewContentExpiration.setVisibility(View.VISIBLE);
        }

        if(spaceContentExpiration != null){
            spaceContentExpiration.setVisibility(View.GONE);
        }
    }

    /**
     * Three-digit CVV with the expiration block shown; this is the state for unrecognised types
     * and for a cleared number.
     */
    private void setupDefaultCardConfiguration(){
        if(inputCvv!= null) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            inputCvv.getEditText().setFilters(FilterArray);
        }

        if(viewContentExpiration != null){
            viewContentExpiration.setVisibility(View.VISIBLE);
        }

        if(spaceContentExpiration != null){
            spaceContentExpiration.setVisibility(View.GONE);
        }
    }

    /**
     * Three-digit CVV, with the expiration block hidden and the spacer shown in its place, for the
     * two card types that take this branch.
     */
    private void setupExpirationNotRequiredConfiguration(){
        if(inputCvv!= null) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            inputCvv.getEditText().setFilters(FilterArray);
        }

        if(viewContentExpiration != null){
            viewContentExpiration.setVisibility(View.GONE);
        }

        if(spaceContentExpiration != null){
            spaceContentExpiration.setVisibility(View.VISIBLE);
        }

    }

    private void showKeyBoard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Every invalid input shows its error, but only the first one gets focus and the keyboard,
     * which is what needsFocus tracks. An empty inputs list counts as valid.
     */
    private boolean validateForm() {
        boolean validForm = true;
        boolean needsFocus = false;
        for (FieldInputLayout inputField : inputs) {
            if (!inputField.isValid()) {
                inputField.showValidationError();
                if (!needsFocus) {
                    inputField.setFocusableInTouchMode(true);
                    inputField.requestFocus();
                    showKeyBoard(inputField);
                    needsFocus = true;
                }
                validForm = false;
            }
        }
        return validForm;
    }

    @Override
    public void fillForm(Formulario formulario) {
        // Both the container and inputs are cleared so that a repeated call does not duplicate
        // views or leave stale entries for validation. Each section adds a header block and a body
        // block, using only its switch, name and card-number fields.
        linearFormContainer.removeAllViews();

        inputs.clear();

        for (Section sec : formulario.getSections()) {
            View blockB2 = buildHeaderOfForm(sec.getTitulo(), sec.getSubtitulo(), presenter.findFieldById(sec.getFields(), FormField.SwitchSetNames));
            linearFormContainer.addView(blockB2);

            View blockB3 = buildBodyOfForm(presenter.findFieldById(sec.getFields(), FormField.InputNombres), presenter.findFieldById(sec.getFields(), FormField.InputCardNumber));
            linearFormContainer.addView(blockB3);
        }
    }



    /**
     * Builds one address row: a radio button tagged with the address id, whose checked id
     * performAddCard later passes to the presenter, and the formatted address text. The divider is
     * hidden after the last visible row. For example, with 3 addresses it is hidden at pos 2, with
     * 5 addresses also at pos 2 because the "see more" link follows, and with 1 address it is
     * always hidden.
     */
    public View getLayoutAddress(LiverpoolRadioGroup listaDirecciones, Context context, DeliveryAddress address, boolean checked, int pos) {

        LinearLayout containerRadio = new LinearLayout(context);
        containerRadio.setLayoutParams(FormViews.createMatchWrapParams());
        containerRadio.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);

        View layout = inflater.inflate(R.layout.layout_radio_address_debit, containerRadio, false);

        RadioButton radioAddress = (RadioButton) layout.findViewById(R.id.radio_address);
        radioAddress.setTag(address.getAddressId());
        radioAddress.setText(address.getNickName());
        if(checked){
            radioAddress.setChecked(true);
        }

        View divider = layout.findViewById(R.id.view_divider);
        if(addressList.size() <= 1) {
            divider.setVisibility(View.GONE);
        }else if ((addressList.size() <= 3) && addressList.size() == (pos + 1)) {
            divider.setVisibility(View.GONE);
        }else if((addressList.size() > 3) && (pos == 2)){
            divider.setVisibility(View.GONE);
        }

        TextView textAddress = (TextView) layout.findViewById(R.id.text_address);

        // address1 and city are passed through CommonUtils.replaceLiteral with fixed literals
        // before the parts are joined with spaces and commas.
        textAddress.setText(
                CommonUtils.replaceLiteral(address.getAddress1(),"guatemala","") + " " +
                        address.getExteriorNumber() + " " +
                        address.getInteriorNumber() + ", " +
                        address.getNeighbourhood() + ", " +
                        address.getDelegationMunicipality() +
                        CommonUtils.getStringSafe(R.string.cp_aviso) +
                        address.getPostalCode() + ", " +
                        CommonUtils.replaceLiteral(address.getCity(),"guatemalaciudad","")
        );

        containerRadio.addView(layout);

        return containerRadio;

    }



    @Override
    public String getPlaceholderNumber() {
        return getString(R.string.text_place_holder_number);
    }

    @Override
    public void hideShippingAddressView() {
        hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When scan data is present, only the card number is copied into the form, through
        // setValueById. A missing result, such as a cancelled scan, goes to the scan-failed
        // tracking hook.
        if( requestCode == 666){
            if( data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT) ){
                CreditCard res = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
                setValueById(FormField.InputCardNumber, res.cardNumber);
            }else{
                doTrackScanFailed();
            }
        //Agregar Dirección
        }else if(requestCode == RESULT_ADD_ADDRESS_DEBIT && resultCode == Activity.RESULT_OK){
            // Success is only flagged here and finished in onResume, after the fragment is active
            // again.
            ScreenManager.getInstance().hideLoading();
            isFinish = true;
        }
    }

    @Override
    public void onAddressSelected(String addressId) {
        // index stays 0 both when the id is not found and when it is already first, and then
        // nothing changes. For example, choosing C from [A, B, C, D] moves it to give [C, A, B,
        // D], and the rebuilt list shows C checked in the first row.
        if(addressId != null){
            int index = 0;
            for (int pos = 0; pos < addressList.size(); pos++){
                if(addressList.get(pos).getAddressId().equalsIgnoreCase(addressId)){
                    index = pos;
                    break;
                }
            }

            if(index > 0){
                DeliveryAddress address = addressList.get(index);
                addressList.remove(index);
                addressList.add(0, address);
                buildAddressListView();
            }

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment args
        final Bundle args = getArguments();
        // Each flag is overwritten only when its key is present, so missing keys keep the field
        // defaults.
        if( args != null ){
            if( args.containsKey(ARG_EMBEDDED) ){
                embedded = args.getBoolean(ARG_EMBEDDED);
            }
            if( args.containsKey(ARG_FROM_DEBIT) ){
                fromDebit = args.getBoolean(ARG_FROM_DEBIT);
            }
            if( args.containsKey("keyTrackingPhase") ){
                trackingPhase = (CheckoutPage) args.getSerializable("keyTrackingPhase");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and returned again when the view is recreated, so entered
        // text and added rows survive. The header title and the hidden bottom navigation are
        // reapplied on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_add_card_debit, container, false);
        }
        interactionListener.initCustomHeader(true, false, false, false, false, "Agregar tarjeta de débito", false);
        showBottomNavigation(false);
        Log.e("Suc","Cre");

        return view;
    }

    /**
     * Requires model to be non-null and both the name and card-number inputs to exist. Spaces are
     * stripped from the number, so "4111 1111 1111 1111" becomes "4111111111111111". Month, year
     * and CVV are left blank, and as-default is false when there is no checkbox.
     */
    public CreditCardForm onGetCardCheckoutModel() {
        model.setFirstName( findInputById(FormField.InputNombres).getEditText().getText().toString() );
        model.setCreditCardNumber( findInputById(FormField.InputCardNumber).getEditText().getText().toString().replaceAll(" ",""));
        model.setMonth("");
        model.setYear("");
        model.setCvv("");
        model.setAsDefault(checkboxSetAsDefault != null && checkboxSetAsDefault.isChecked());
        model.setCreditCardType(cardType);
        model.setPrimary(true);
        return model;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("RESUMEN","REUMSNE");
        // The flag is cleared before the call so the success path runs only once for each address
        // result.
        if(isFinish){
            isFinish = false;
            onSuccessAddCard();
        }
    }
    @Override
    public void onSuccessAddCard() {
        ScreenManager.getInstance().hideLoading();

        // When the session object returned by getRemoteConfig is a MainActivity, its tab navigator
        // is switched to tab index 1 before the caller's listener is notified.
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).tabNavigator.selectTab(1, true);
        }

        if(onAddCard != null){
            onAddCard.successCard();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("Suc","LOG");
        // Keeps an existing model across view recreation so that showShippingAddresses can restore
        // the typed values.
        if(model == null)
            model = new CreditCardForm();

        presenter = new AddCardDebitPresenter(this, getActivity());

        initViews(view);
        // The progress dialog opened here is dismissed by showShippingAddresses or
        // hideShippingAddressView.
        showProgressDialog(null);
        presenter.getFormAddCard();

        textAddDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
    }

    /**
     * Submission needs a valid form, an address the presenter can pick, and a checked radio row. A
     * failed check on either address condition shows the same "add an address" alert and sends
     * nothing.
     */
    public void performAddCard(){
        if(!validateForm()){
            return;
        }

        if(presenter.hasAddressToPick()) {
            String addressId = radioGroupAddresses.getChecked();
            if (addressId != null) {
                model = onGetCardCheckoutModel();
                presenter.doAddCard(addressId,fromDebit,model);
            } else {
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT,"Agrega una dirección para poder continuar.", null);
            }
        }else{
            showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT,"Agrega una dirección para poder continuar.", null);
        }

    }

    @Override
    public void showAlert(String error) {
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, error, null);
    }

    @Override
    public void showShippingAddresses(List<DeliveryAddress> deliveryAddressList) {
        // Replaces the list instead of appending, so a repeated callback does not duplicate rows.
        // Afterwards the inputs are refilled from the model, which assumes fillForm has already
        // created them.
        addressList.clear();
        addressList.addAll(deliveryAddressList);
        buildAddressListView();
        hideProgressDialog();

        if(model != null){
            findInputById(FormField.InputCardNumber).getEditText().setText(model.getCreditCardNumber());
            findInputById(FormField.InputNombres).getEditText().setText(model.getFirstName());
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(@NonNull Bundle savedInstanceState) {

    }

    /**
     * No tab state is saved; the host gets null.
     */
    @Override
    public View onSaveTabFragmentInstance(@NonNull Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }


    /**
     * Callback given to newInstance; onSuccessAddCard calls it after a card has been added.
     */
    public interface OnAddCardF {
        public void successCard();
    }

}
