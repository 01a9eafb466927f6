/*
 * Builds a card billing-address form from a server-defined form description and submits the card
 * with that address. The user fills the address through cascading country, state, municipality and
 * suburb dropdowns, or through a five-character postal-code lookup. onCreate reads the card model
 * from the intent extras and asks the presenter to load the form; the presenter then calls back
 * into the AddCardAddressView methods to build fields, offer options and write values. Every built
 * input is kept in inputViews, which is how later code finds fields by id, validates them and
 * reads them. The ignoreNextChange flag is shared by the postal-code and country listeners and the
 * value setters, so text written by code does not trigger the listeners' own lookups or resets.
 * The activity ends with RESULT_OK after a successful add and with RESULT_CANCELED on back or
 * close.
 */
package mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Country;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;
import mx.com.mitedor.atgadapterclient.dto.forms.Section;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.address2.NeighborhoodInfo;
import util.address2.PostalAddress;
import util.base2.BaseActivity2;
import util.cardpayment2.CreditCardForm;
import util.cardform.FormField;
import util.cardform.FormViews;
import util.cardform.PickerField;
import util.input.CardInputLayout;
import util.navigation2.ScreenManager;

public class AddCardAddressDebitActivity extends BaseActivity2 implements AddCardAddressView {

    /**
     * Created together with this activity; the presenter keeps it both as its view and as the
     * activity it reads string resources from.
     */
    private AddCardAddressPresenter presenter = new AddCardAddressPresenter(this);
    /**
     * Card data passed in the "arg_CardDebitModel" extra; fillCardModel writes the address into it
     * before it is sent.
     */
    private CreditCardForm cardModel;
    private Toolbar toolbar;

    /**
     * All inputs of the built form in creation order, across every section; fillForm clears it
     * before rebuilding, and findInputView searches it by field id.
     */
    private List<CardInputLayout> inputViews = new ArrayList<>();

    /**
     * Chooses the debit-card endpoint over the payment-card endpoint in presenter.addCard.
     */
    private boolean fromDebit = false;
    private LinearLayout fieldsContainer;
    private boolean embedded = false;
    /**
     * When true, the postal-code and country listeners act on text changes. showCountry and
     * setPostalCode set it false so the next listener call skips its work once and sets it back to
     * true.
     */
    private boolean ignoreNextChange = true;

    /**
     * Must run after setContentView, since it looks up the layout's container, toolbar and
     * buttons; the continue button submits and the back button cancels.
     */
    private void initViews() {
        fieldsContainer = findViewById(R.id.linear_address_container);
        toolbar = findViewById(R.id.toolbar_modal_wrongnumber);
        findViewById(R.id.btn_continue_payments).setOnClickListener(createSubmitListener());
        findViewById(R.id.btn_back_payments).setOnClickListener(createCancelListener());
        toolbar.setTitle("Agrega una dirección de tarjeta");
        setupToolbar();
    }

    /**
     * Compares the country input's text, ignoring case, with the two Mexico string resources;
     * returns false when the field or its EditText is missing.
     */
    private boolean isMexicoSelected(){
        boolean isMexico = false;
        TextInputLayout countryView = findInputView(FormField.InputCountry);
        if(countryView != null && countryView.getEditText() != null){
            String value = countryView.getEditText().getText().toString();
            if(value != null)
                isMexico = value.equalsIgnoreCase(getString(R.string.text_nationality_mexico_fixed)) || value.equalsIgnoreCase(getString(R.string.text_nationality_mexico));
        }
        return isMexico;
    }

    /**
     * Copies the form into cardModel. Requires that showCountry has stored a Country as the
     * country input's tag, because the country code is read from that tag rather than from the
     * text.
     */
    private void fillCardModel(){
        Country countrySelected = (Country) findInputView(FormField.InputCountry).getTag();
        cardModel.setCountry(countrySelected.getCountryCode());
        cardModel.setPostalCode(getInputText(FormField.InputPostalCode));
        cardModel.setStreetName(getInputText(FormField.InputStreet));
        cardModel.setExteriorNumber(getInputText(FormField.InputExtNum));
        cardModel.setParticularPhoneNumber(getString(R.string.text_place_holder_number));
        // A successful postal-code lookup wins over anything typed, and the city takes the state
        // name. applyAddress writes a neighborhood picked from the lookup's list back into these
        // details, so the picked neighborhood is what gets sent.
        if(presenter.hasAddressDetails()){
            cardModel.setSettlement(presenter.getAddressDetails().getSettlementName());
            cardModel.setSettlementId(presenter.getAddressDetails().getSettlementId());
            cardModel.setNeighborhood(presenter.getAddressDetails().getNeighborhoodName());
            cardModel.setNeighborhoodId(presenter.getAddressDetails().getNeighborhoodId());
            cardModel.setState(presenter.getAddressDetails().getStateName());
            cardModel.setCity(presenter.getAddressDetails().getStateName());
            cardModel.setStateId(presenter.getAddressDetails().getStateId());
        }else{
            cardModel.setState(getInputText(FormField.InputState));
            cardModel.setStateId("0");
            cardModel.setCity(getInputText(FormField.InputState));

            cardModel.setSettlement(getInputText(FormField.InputMunicipio));
            cardModel.setSettlementId("0");

            cardModel.setNeighborhood(getInputText(FormField.InputColonia));
            cardModel.setNeighborhoodId("-1");

            // A state picked from the states dropdown replaces the typed state, the "0" id and the
            // city set just above.
            if(presenter.getSelectedState() != null){
                cardModel.setState(presenter.getSelectedState().getState());
                cardModel.setStateId(presenter.getSelectedState().getStateId());
                cardModel.setCity(presenter.getSelectedState().getState());
            }

        }
    }

    /**
     * Only a fully valid form fills cardModel and starts the add request, whose outcome returns
     * through onSuccessAddCard or onGeneralError.
     */
    private void submitAddCard(){
        if(!validateInputs()){
            return;
        }
        fillCardModel();
        presenter.addCard(fromDebit, cardModel);
    }

    private void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    /**
     * Checks inputs in inputViews order and stops at the first invalid one, so each submit shows
     * at most one error; an empty list passes.
     */
    private boolean validateInputs() {
        for (CardInputLayout view : inputViews) {
            if(!view.isValid()){
                view.showValidationError();
                return false;
            }
        }
        return true;
    }

    /**
     * The section's inputs are added to inputViews, so lookups and validation cover every built
     * section. Listeners are attached to the section's new views only.
     */
    private LinearLayout createFieldsView(List<Field> fields) {
        Pair<LinearLayout, List<CardInputLayout>> fieldsWrapper =
                createFieldsLayout(this, fields);

        // createFieldsLayout returns null for a null or empty field list; an empty layout lets the
        // caller's addView go ahead unchanged.
        if (fieldsWrapper == null) {
            return new LinearLayout(this);
        }
        inputViews.addAll(fieldsWrapper.second);
        attachListeners(fieldsWrapper.second);

        return fieldsWrapper.first;
    }

    /**
     * The header shows a fixed heading together with the section's subtitle.
     */
    private LinearLayout createSectionHeader(String title, String subtitle) {
        return FormViews.createFormHeaderAlt(this, "Dirección de la tarjeta", subtitle);
    }

    /**
     * Static, so it only builds views and neither registers inputs nor attaches listeners. Only
     * country-picker and floating-label text fields become inputs; other field types are skipped.
     * The last flag is true only for the field at the end of the list. For example, with fields
     * country, text, other, lastField is 2, so both created inputs get false.
     */
    public static Pair<LinearLayout, List<CardInputLayout>> createFieldsLayout(
            Context ctx, List<Field> fields) {

        if (fields == null || fields.isEmpty()) {
            return null;
        }

        List<CardInputLayout> fieldViews = new ArrayList<>();
        // Only the container is created on the AppTheme wrapper; the inputs themselves are created
        // with ctx.
        LinearLayout fieldsContainer = new LinearLayout(new ContextThemeWrapper(ctx, R.style.AppTheme));
        fieldsContainer.setLayoutParams(FormViews.createMatchWrapParams());
        fieldsContainer.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < fields.size(); i++) {
            int lastField = fields.size() - 1;
            Field field = fields.get(i);
            if(field.getTipoCampo().equalsIgnoreCase(PickerField.PickerCountries.getId())){
                CardInputLayout value =
                        FormViews.createOutlinedInput(ctx, field, i == lastField);
                fieldViews.add(value);
                fieldsContainer.addView(value);
            }else if(field.getTipoCampo().equalsIgnoreCase(PickerField.TextFloatLabelRow.getId())){
                CardInputLayout value =
                        FormViews.createOutlinedInput(ctx, field, i == lastField);
                fieldViews.add(value);
                fieldsContainer.addView(value);
            }

        }

        return new Pair<>(fieldsContainer, fieldViews);
    }

    /**
     * A section whose title is not required is left out entirely, fields included, so its inputs
     * never enter inputViews.
     */
    private void addSection(Section section) {
        if (section.getTituloRequired()) {
            fieldsContainer.addView(
                    createSectionHeader(section.getTitulo(), section.getSubtitulo()));
            fieldsContainer.addView(createFieldsView(section.getFields()));
        }
    }

    /**
     * Only the postal-code and country inputs get listeners, matched by field id ignoring case.
     */
    private void attachListeners(List<CardInputLayout> views) {
        for (CardInputLayout view : views) {
            if(view.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())){
                view.setTextListener(new CardInputLayout.CardTextListener() {
                    @Override
                    public void onTextEntered(String text) {
                        // Any length other than five returns here, before the flag is touched, so
                        // a suppressed change is consumed only by five-character text. Example:
                        // setPostalCode("12345") sets the flag false; the listener then sees five
                        // characters with the flag false, sets it back to true and starts no
                        // lookup.
                        if (text == null || text.length() != 5) {
                            return;
                        }
                        // A lookup starts only when the flag allows it and the country is Mexico;
                        // its result comes back through fillAddress or showAddressError.
                        if(ignoreNextChange) {
                            if (isMexicoSelected()) {
                                hideKeyboard();
                                showProgressDialog(null);
                                presenter.searchPostalCode(text);
                            }
                        }else{
                            ignoreNextChange = true;
                        }
                    }
                });
            }
            if(view.getFieldId().equalsIgnoreCase(FormField.InputCountry.getId())){
                view.setTextListener(new CardInputLayout.CardTextListener() {
                    @Override
                    public void onTextEntered(String text) {
                        if(ignoreNextChange) {
                            if (!isMexicoSelected()) {
                                // Outside Mexico the dependent address fields are reset and cleared
                                for (CardInputLayout field : inputViews) {
                                    if (field.getFieldId().equalsIgnoreCase(FormField.InputState.getId())) {
                                        field.resetField();
                                        field.getEditText().setText("");
                                    }
                                    if (field.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())) {
                                        field.resetField();
                                        field.getEditText().setText("");
                                    }
                                    if (field.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())) {
                                        field.resetField();
                                        field.getEditText().setText("");
                                    }
                                    if (field.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())) {
                                        // The postal code is only emptied, not reset; empty text
                                        // is ignored by the postal-code listener, so clearing it
                                        // starts no lookup.
                                        field.getEditText().setText("");
                                    }
                                }
                            } else {
                                // For Mexico the country options are offered again
                                CardInputLayout countriesField = findInputView(FormField.InputCountry);
                                if (countriesField != null) {
                                    // getCountries2 is null until the countries result has
                                    // arrived.
                                    String[] options = presenter.getCountries2().getCountryNames();
                                    // Arrays.sort reorders the returned array in place.
                                    Arrays.sort(options);
                                    countriesField.setDropdownOptions(options, new CardInputLayout.OptionListener() {
                                        @Override
                                        public void onOptionSelected(EditText target, String option) {
                                            presenter.selectCountry(option);
                                        }
                                    });
                                }
                            }
                        }else{
                            ignoreNextChange = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the first input whose id matches ignoring case, or null. showCountry, setPostalCode,
     * setState, setMunicipality and setColonia use the result directly, so they require the form
     * to have been built.
     */
    private CardInputLayout findInputView(FormField formField) {
        if(inputViews != null) {
            for (CardInputLayout view : inputViews) {
                if (view.getFieldId().equalsIgnoreCase(formField.getId())) {
                    return view;
                }
            }
        }
        return null;
    }

    private View.OnClickListener createCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
    }

    private View.OnClickListener createSubmitListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddCard();
            }
        };
    }

    /**
     * Returns the first neighborhood whose name matches ignoring case, or null for an empty list
     * or no match; applyAddress ignores null.
     */
    private NeighborhoodInfo findOptionByName(List<NeighborhoodInfo> options, String option){
        if(options.isEmpty()){
            return null;
        }
        for (NeighborhoodInfo town : options) {
            if(town.getNeighborhoodName().equalsIgnoreCase(option))
                return town;
        }
        return null;
    }

    /**
     * Returns names in list order, or null for an empty list.
     */
    private String[] toNameArray(List<NeighborhoodInfo> neighborhoodInfoCollection){
        if(neighborhoodInfoCollection.isEmpty()){
            return null;
        }

        String[] array = new String[neighborhoodInfoCollection.size()];

        for (int i = 0; i < neighborhoodInfoCollection.size(); i++) {
            array[i] = neighborhoodInfoCollection.get(i).getNeighborhoodName();
        }
        return array;
    }

    /**
     * Returns the text of the matching input, or null when the form has no such field.
     */
    protected String getInputText(FormField formField){
        TextInputLayout field = findInputView(formField);
        if(field != null){
            return field.getEditText().getText().toString();
        }
        return null;
    }
    
    /**
     * Used for form, country and add-card failures; hides the progress shown by loadForm or
     * addCard before the alert.
     */
    @Override
    public void onGeneralError(String errorMessage) {
        hideProgressDialog();
        showErrorAlertNotification(errorMessage);
    }

    @Override
    public void showSuburbs( String[] options) {
        TextInputLayout coloniaField = findInputView(FormField.InputColonia);
        if(coloniaField != null){
            ((CardInputLayout)coloniaField).setDropdownOptions(options, new CardInputLayout.OptionListener() {
                @Override
                public void onOptionSelected(EditText target, String option) {
                    presenter.selectSuburb(option);
                }
            });
        }
    }

    @Override
    public void showMunicipalities(String[] options) {
        TextInputLayout municipioField = findInputView(FormField.InputMunicipio);
        if(municipioField != null){
            ((CardInputLayout)municipioField).setDropdownOptions(options, new CardInputLayout.OptionListener() {
                @Override
                public void onOptionSelected(EditText target, String option) {
                    presenter.selectMunicipality(option);
                }
            });
        }
    }

    /**
     * Clears the flag before writing so the country listener skips this write, and stores the
     * Country as the tag that fillCardModel reads.
     */
    @Override
    public void showCountry(Country country) {
        ignoreNextChange = false;
        CardInputLayout countryView = findInputView(FormField.InputCountry);
        countryView.getEditText().setText(country.getDescription());
        countryView.setTag(country);
    }

    @Override
    public void onSuburbsError(String errorMessage) {
        hideProgressDialog();
        showErrorAlertNotification(errorMessage);
    }

    /**
     * Called when the postal-code lookup finds no address: the code field shows the error, and
     * state, municipality and colonia are enabled so they can be entered another way.
     */
    @Override
    public void showAddressError(String errorMessage) {
        for(CardInputLayout field : inputViews){
            if(field.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())){
                field.setError(errorMessage);
            }
            if(field.getFieldId().equalsIgnoreCase(FormField.InputState.getId())){
                field.enableField();
            }
            if(field.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())){
                field.enableField();
            }
            if(field.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())){
                field.enableField();
            }
        }
    }

    /**
     * Fills the fields from a successful lookup; lock is true only when Mexico is selected.
     */
    @Override
    public void fillAddress(PostalAddress address) {
        if(address == null){
            return;
        }
        boolean lock = isMexicoSelected();

        for(CardInputLayout field : inputViews){
            if(field.getFieldId().equalsIgnoreCase(FormField.InputState.getId())){
                field.setValueLocked(lock, address.getStateName());
            }
            if(field.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())){
                field.setValueLocked(lock, address.getSettlementName());
            }
            // With a neighborhood list, the colonia gets the detail's neighborhood name and offers
            // the list, and picking one hands the matching NeighborhoodInfo to applyAddress.
            // Without a list, the single name is set the same way as state and municipality.
            if(field.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())){
                if(address.getNeighborhoods() != null){
                    field.getEditText().setText(address.getNeighborhoodName());
                    field.setDropdownOptions(
                            toNameArray(address.getNeighborhoods()),
                            new CardInputLayout.OptionListener() {
                        @Override
                        public void onOptionSelected(EditText target, String option) {
                            NeighborhoodInfo opcion = findOptionByName(address.getNeighborhoods(), option);
                            presenter.applyAddress(opcion);
                        }
                    });
                }else{
                    field.setValueLocked(lock, address.getNeighborhoodName());
                }
            }
        }
    }

    @Override
    public void onStatesError(String errorMessage) {
        hideProgressDialog();
        showErrorAlertNotification(errorMessage);
    }

    /**
     * Rebuilds from scratch; clearing inputViews keeps lookups and validation away from views of
     * an earlier form. A null form leaves the current fields in place.
     */
    @Override
    public void fillForm(Formulario formulario) {
        if (formulario != null) {
            fieldsContainer.removeAllViews();
            inputViews.clear();
            for (Section section : formulario.getSections()) {
                addSection(section);
            }
        }
    }

    /**
     * Adds the push-up transition to every finish call, whether cancel, close or success.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    @Override
    public void showStates( String[] options) {
        TextInputLayout stateField = findInputView(FormField.InputState);
        if(stateField != null){
            ((CardInputLayout)stateField).setDropdownOptions(options, new CardInputLayout.OptionListener() {
                @Override
                public void onOptionSelected(EditText target, String option) {
                    presenter.selectState(option);
                }
            });
        }
    }

    @Override
    public void goBack() {

    }

    @Override
    public void setColonia(String value) {
        findInputView(FormField.InputColonia).getEditText().setText(value);
    }

    /**
     * Takes the activity from AppSession rather than using this, and falls back to a new View's
     * window token when nothing has focus.
     */
    public void hideKeyboard() {
        try {
            Activity activity = AppSession.getInstance().getRemoteConfig();
            InputMethodManager inputManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            // Failing to hide the keyboard is ignored
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();
    }

    @Override
    public void onSuccessAddCard() {
        finishWithSuccess();
    }

    @Override
    public void showDoneAlertNotification(String message, int code) {

    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    /**
     * "-1" is the clear signal sent by presenter.selectCountry: the field is emptied and the flag
     * stays true, so the next typed code starts a lookup. Any other value, such as a suburb's
     * postcode, sets the flag false so that writing it starts no lookup.
     */
    @Override
    public void setPostalCode(String postalCode) {
        if(postalCode.equalsIgnoreCase("-1")){
            ignoreNextChange = true;
            postalCode ="";
        }else{
            ignoreNextChange = false;
        }
        TextInputLayout codeField = findInputView(FormField.InputPostalCode);
        codeField.getEditText().setText(postalCode);
    }

    @Override
    public void setMunicipality(String option) {
        findInputView(FormField.InputMunicipio).getEditText().setText(option);
    }

    @Override
    public void setState(String value) {
        findInputView(FormField.InputState).getEditText().setText(value);
    }

    /**
     * The extras must carry the card model. The form load runs after initViews so that fillForm
     * has a container to fill.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_card_debit_address);
        Bundle bundle = getIntent().getExtras();
        cardModel = bundle.getParcelable("arg_CardDebitModel");
        fromDebit = bundle.getBoolean("arg_isFromDebit");
        embedded = bundle.getBoolean("arg_isEmbedeed");
        initViews();
        presenter.loadForm();
    }

    /**
     * The message is ignored; a dialog with empty text is shown in fragment_container.
     */
    @Override
    public void showProgressDialog(@Nullable String message) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_add_to_wallet, menu);
        return true;
    }

    /**
     * The close item cancels the same way as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()){
            case R.id.toolbar_menu_close:
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each startActivity call from here uses the same push-up transition.
     */
    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    /**
     * Does nothing if the country field is not built yet. After installing the sorted options it
     * preselects "México"; through presenter.selectCountry this blanks the lower fields and, for
     * country code "mx", requests states.
     */
    @Override
    public void showCountries(String[] options){
        CardInputLayout countriesField = findInputView(FormField.InputCountry);
        if(countriesField != null){
            Arrays.sort(options);
            countriesField.setDropdownOptions(options, new CardInputLayout.OptionListener() {
                @Override
                public void onOptionSelected(EditText target, String option) {
                    presenter.selectCountry(option);
                }
            });
            presenter.selectCountry("México");
        }
    }

    @Override
    public void onMunicipalitiesError(String errorMessage) {
        hideProgressDialog();
        showErrorAlertNotification(errorMessage);
    }

}
