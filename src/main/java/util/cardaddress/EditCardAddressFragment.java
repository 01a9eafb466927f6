/*
 * Edits the billing address and nickname of a saved card inside a tab host. onCreate reads the
 * card, its default flag and the tracking phase from the arguments, and fillForm rebuilds the form
 * from a Formulario into input views kept in formFields. Text listeners on the postal code and
 * country inputs start lookups through the presenter. The AddressFormView callbacks (showCartInfo,
 * showAddressSearch, showOptions, showError) then fill, lock or unlock state, municipality and
 * neighborhood. The lookup helpers scan formFields by case-insensitive field id, so the list must
 * be rebuilt before any listener or callback runs. Continue validates, copies the inputs into
 * cardData and hands it to presenter.requestAddress.
 */
package util.cardaddress;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;
import mx.com.mitedor.atgadapterclient.dto.forms.Section;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.address2.NeighborhoodInfo;
import util.address2.PostalAddress;
import util.base2.BaseFragment2;
import util.cardform.FormField;
import util.cardform.FormViews;
import util.cardpayment2.CreditCardForm;
import util.input.CardInputLayout;
import util.input.FieldCheckBox;
import util.lookup.CountryNames;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.tracking4.CheckoutPage;

/**
 * Fragment for editing the address of a saved card.
 * Mexican addresses are completed from postal code lookups;
 * other countries use editable text fields.
 */
public class EditCardAddressFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, AddressFormView {

    /**
     * Receives the edit header and every titled section; fillForm empties it before each rebuild.
     */
    private LinearLayout cardFormContainer;
    /**
     * Assigned only in buildEditHeaderLayout; buildCardFromForm reads its checked state as the
     * card's new default flag.
     */
    private FieldCheckBox setAsDefaultSwitch;
    /**
     * Working copy built from the argument card in onCreate; populateForm reads it and
     * buildCardFromForm writes the edited values back into this same object.
     */
    private CreditCardForm cardData;
    /**
     * Initial state of the default switch, taken from the arguments.
     */
    private boolean cardIsDefault;

    /**
     * Created during construction with this fragment as its view, so presenter results arrive
     * through the AddressFormView methods below.
     */
    private AddressFormPresenter presenter = new AddressFormPresenter(this);
    /**
     * Every input of the current form, in creation order: the nickname input first, then the
     * section fields; validation, lookups and population all iterate this list.
     */
    private List<CardInputLayout> formFields = new ArrayList<>();
    /**
     * Stays OnePage unless the arguments carry a phase; sent with the set-as-default analytics
     * event.
     */
    private CheckoutPage trackingPhase = CheckoutPage.OnePage;

    /**
     * Must run before fillForm, which adds views to cardFormContainer.
     */
    private void initViews(View view) {
        cardFormContainer = view.findViewById(R.id.linear_edit_card_container);
        view.findViewById(R.id.btn_continue_edit).setOnClickListener(button -> {
            onContinueClicked();
        });
    }

    private LinearLayout buildFieldsLayout(List<Field> forms) {
        // The Pair holds the built layout in first and its input views in second, which is why
        // both casts are needed.
        Pair result = FormViews.createFieldViews(getActivity(), forms);
        formFields.addAll((Collection) result.second);
        // Walks the whole formFields list, not only the inputs just added, so earlier sections get
        // their listeners set again on each call.
        attachFieldListeners();
        return (LinearLayout) result.first;
    }

    private void addSection(Section section) {
        // Sections whose title flag is false are skipped entirely, fields included, not only the
        // header.
        if (section.getTituloRequired()) {
            cardFormContainer.addView(FormViews.createFormHeader(getActivity(), section.getTitulo(), null));
            cardFormContainer.addView(buildFieldsLayout(section.getFields()));
        }
    }

    // Builds header layout with nickname and default switch for the Edit flow
    private LinearLayout buildEditHeaderLayout(Section singleSection) {
        // Returns null when no card reached onCreate, so there is no header or nickname input in
        // that case.
        if (cardData != null) {
            LinearLayout container = FormViews.createFormHeader(getActivity(),
                    getString(R.string.text_form_header_edit), getString(R.string.required_fields));
            container.addView(FormViews.createCardStyleView(getActivity(),
                    cardData.getCreditCardNumber(), cardData.getCreditCardType()));

            // fillForm clears formFields just before calling this, so on that path the list is
            // empty and the nickname becomes its first entry.
            if (formFields != null && formFields.size() == 0) {
                Field nicknameField = findField(singleSection, FormField.InputNickname.getId());
                TextInputLayout nicknameInput = FormViews.createOutlinedInput(getActivity(), nicknameField, true);
                nicknameInput.setHelperText(getActivity().getString(R.string.lbl_help_nickname));
                ((List) formFields).add(nicknameInput);
                container.addView(nicknameInput);

                Field switchField = findField(singleSection, FormField.SwitchSetAsDefault.getId());
                setAsDefaultSwitch = FormViews.createLabelView(getActivity(), switchField);
                setAsDefaultSwitch.setLayoutParams(FormViews.createMarginParams(
                        FormViews.getLargeMargin(), FormViews.getLargeMargin(),
                        FormViews.getLargeMargin(), FormViews.getLargeMargin()));
                // The checked state is set before the listener is attached, so the initial value
                // does not fire the set-as-default tracking.
                setAsDefaultSwitch.setChecked(cardIsDefault);
                setAsDefaultSwitch.setOnCheckedChangeListener(createDefaultCheckListener());
                container.addView(setAsDefaultSwitch);
            }
            return container;
        }
        return null;
    }

    /**
     * Walks through form fields assigning text listeners to postal code and country.
     * Postal code triggers a lookup for Mexico or unlocks the neighborhood field for other countries.
     * Country change unlocks the location fields outside Mexico and then clears them.
     */
    private void attachFieldListeners() {
        // Only the postal code and country inputs get text listeners; every other input is left
        // untouched.
        for (CardInputLayout input : formFields) {

            // Postal code -> lookup once five characters are entered
            if (input.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())) {
                input.setTextListener(new CardInputLayout.CardTextListener() {
                    @Override
                    public void onTextEntered(String content) {
                        // A lookup starts only at exactly five characters; shorter or longer text
                        // does nothing.
                        if (content != null && content.length() == 5) {
                            // Skips the lookup when the code equals the first cached cpCodes
                            // entry. Example: showAddressSearch caches ["01000"] and then writes
                            // "01000" into the field, and this check stops that write from
                            // starting a second lookup.
                            if (presenter.getPayloadEditor().getCpCodes() == null ||
                                    !presenter.getPayloadEditor().getCpCodes().get(0).equals(content)) {
                                hideKeyboard();
                                // For Mexico the code goes to the presenter's trackEvent behind a
                                // progress dialog; the results come back through the view
                                // callbacks.
                                if (isMexicoSelected()) {
                                    showProgressDialog(null);
                                    presenter.trackEvent(content);
                                } else {
                                    // Outside Mexico there is no lookup: the neighborhood becomes
                                    // free text and the other-neighborhood input is made optional.
                                    CardInputLayout inputColonia =
                                            findFormField(FormField.InputColonia);
                                    if (inputColonia != null) {
                                        inputColonia.enableField();
                                        inputColonia.resetToEditable();
                                    }
                                    CardInputLayout inputOtherColonia =
                                            findFormField(FormField.InputOtraColonia);
                                    if (inputOtherColonia != null) {
                                        inputOtherColonia.markOptional();
                                    }
                                }
                            }
                        }
                    }
                });
            }

            // Country -> switches between national and international mode
            if (input.getFieldId().equalsIgnoreCase(FormField.InputCountry.getId())) {
                input.setTextListener(new CardInputLayout.CardTextListener() {
                    @Override
                    public void onTextEntered(String text) {
                        // Clears both presenter flags so a pending generated code or municipality
                        // request does not carry over to the new country.
                        presenter.setPending(false);
                        presenter.setSendMunipos(false);
                        // Outside Mexico the postal code, state, municipality and neighborhood
                        // inputs are all unlocked for typing.
                        if (!isMexicoSelected()) {
                            for (CardInputLayout inp : formFields) {
                                if (inp.getFieldId().equalsIgnoreCase(
                                        FormField.InputPostalCode.getId())) {
                                    inp.enableField();
                                }
                                if (inp.getFieldId().equalsIgnoreCase(
                                        FormField.InputState.getId())) {
                                    inp.enableField();
                                    inp.resetToEditable();
                                }
                                if (inp.getFieldId().equalsIgnoreCase(
                                        FormField.InputMunicipio.getId())) {
                                    inp.enableField();
                                    inp.resetToEditable();
                                }
                                if (inp.getFieldId().equalsIgnoreCase(
                                        FormField.InputColonia.getId())) {
                                    // Drops the "Otra colonia" placeholder so it is not kept as a
                                    // typed neighborhood name.
                                    if ("Otra colonia".equalsIgnoreCase(
                                            inp.getEditText().getText().toString())) {
                                        inp.getEditText().setText(null);
                                    }
                                    inp.enableField();
                                    inp.resetToEditable();
                                }
                                if (inp.getFieldId().equalsIgnoreCase(
                                        FormField.InputOtraColonia.getId())) {
                                    inp.markOptional();
                                }
                            }
                        } else {
                            // Back in Mexico, only the country dropdown options are refreshed; the
                            // location inputs are relocked by later lookups.
                            CardInputLayout inputCountry =
                                    findFormField(FormField.InputCountry);
                            if (inputCountry != null) {
                                inputCountry.setDropdownOptions(
                                        CountryNames.getAvailableCountryNames(), null);
                            }
                        }
                        // Runs in both branches, so any country change wipes the address entered
                        // for the previous country.
                        resetLocationFields();
                    }
                });
            }
        }
    }

    /**
     * Clears the location fields.
     */
    private void resetLocationFields() {
        // Clears state, municipality, neighborhood, street, exterior number and postal code;
        // nickname, name and country keep their text.
        for (CardInputLayout inp : formFields) {
            if (inp.getFieldId().equalsIgnoreCase(FormField.InputState.getId())) inp.clearText();
            if (inp.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())) {
                inp.clearText(); inp.resetToEditable();
            }
            if (inp.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())) {
                inp.clearText(); inp.resetToEditable();
            }
            if (inp.getFieldId().equalsIgnoreCase(FormField.InputStreet.getId())) inp.clearText();
            if (inp.getFieldId().equalsIgnoreCase(FormField.InputExtNum.getId())) inp.clearText();
            if (inp.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())) inp.clearText();
        }
    }

    /**
     * For Mexico, sets the neighborhood field as a dropdown with the current option plus
     * "Otra colonia"; otherwise leaves it editable.
     */
    private void setupNeighbourhoodField(CardInputLayout colonyLayout) {
        // May be null when the form has no other-neighborhood input; each use below checks for
        // that.
        CardInputLayout anotherColony = findFormField(FormField.InputOtraColonia);
        // True for a null, non-numeric, zero or negative stored id, which marks a neighborhood
        // that was typed instead of picked.
        boolean neighborhoodZero = isNullOrZero(cardData.getNeighborhoodId());

        if (isMexicoSelected()) {
            // A typed neighborhood is shown as the "Otra colonia" choice, with the typed name
            // moved into the other-neighborhood input, which becomes required.
            if (neighborhoodZero) {
                colonyLayout.getEditText().setText("Otra colonia");
                if (anotherColony != null) {
                    anotherColony.getEditText().setText(cardData.getNeighborhood());
                    anotherColony.markRequired();
                }
                presenter.resetState();
            } else {
                colonyLayout.getEditText().setText(cardData.getNeighborhood());
            }
            // Offers the stored neighborhood plus "Otra colonia"; see buildNeighbourhoodOptions
            // for the cases.
            colonyLayout.setDropdownOptions(
                    buildNeighbourhoodOptions(neighborhoodZero, cardData.getNeighborhood()),
                    new CardInputLayout.OptionListener() {
                        @Override
                        public void onOptionSelected(EditText v, String item) {
                            // Picking a real name makes the other-neighborhood input optional;
                            // picking "Otra colonia" makes it required and clears the presenter's
                            // resolved state.
                            if (!"Otra colonia".equals(item)) {
                                if (anotherColony != null) anotherColony.markOptional();
                            } else {
                                if (anotherColony != null) anotherColony.markRequired();
                                presenter.resetState();
                            }
                        }
                    });
        } else {
            // Outside Mexico the stored name is shown in a plain editable input with no dropdown.
            colonyLayout.getEditText().setText(cardData.getNeighborhood());
            colonyLayout.enableField();
            colonyLayout.resetToEditable();
        }
    }

    // Nickname filter allowing letters, digits, spaces (max 20). Blocks everything else
    private InputFilter createNicknameFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end,
                                       Spanned dst, int dstart, int dend) {
                // The length test does not depend on idx, so it decides on the first character.
                // Example: 3 characters held, none replaced, 18 pasted gives 3 - 0 + 18 = 21,
                // which is over 20, and the whole paste is dropped. Deletions have an empty
                // source, so the loop never runs and they always pass.
                for (int idx = start; idx < end; idx++) {
                    // Any insertion that would leave more than 20 characters is rejected.
                    // Appending to a 20-character nickname is refused.
                    if (dst.length() - (dend - dstart) + (end - start) > 20) return "";
                    // A single character that is not a letter, digit or space, such as "-",
                    // rejects the whole insertion, not only that character; returning null keeps
                    // the text unchanged.
                    if (!Character.isDigit(src.charAt(idx))
                            && !Character.isLetter(src.charAt(idx))
                            && !Character.isSpaceChar(src.charAt(idx))) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Stops at the first invalid input in formFields order, so only that one error is shown per
     * attempt.
     */
    private boolean validateForm() {
        for (CardInputLayout input : formFields) {
            if (!input.isValid()) {
                input.showValidationError();
                return false;
            }
        }
        return true;
    }

    /**
     * Case-insensitive id match; returns null for a missing section, a missing field list or no
     * match.
     */
    private Field findField(Section section, String targetId) {
        if (section == null || section.getFields() == null) return null;
        Field match = null;
        for (Field field : section.getFields()) {
            if (field.getId().equalsIgnoreCase(targetId)) {
                match = field;
                break;
            }
        }
        return match;
    }

    /**
     * Returns the first input with that id, or null; callers check for null before use.
     */
    private CardInputLayout findFormField(FormField fieldType) {
        CardInputLayout match = null;
        if (formFields != null) {
            for (CardInputLayout inp : formFields) {
                if (inp.getFieldId().equalsIgnoreCase(fieldType.getId())) {
                    match = inp;
                    break;
                }
            }
        }
        return match;
    }

    /**
     * Stores the key of the selected municipality and requests its neighborhood data.
     */
    private void onMunicipalitySelected(String municipality) {
        // Entries are "key:name"; the first entry containing the chosen name anywhere is used, and
        // its text before the first colon is stored through setPostalCode. Example: "015:Centro"
        // gives "015", which is then sent with the state id as a "neighbourHoodData" event.
        for (String cpOption : presenter.getPayloadEditor().getMunicipalities()) {
            if (cpOption.contains(municipality)) {
                String separator = ":";
                presenter.setPostalCode(
                        cpOption.substring(0, cpOption.indexOf(separator)));
                presenter.sendAddressEvent("neighbourHoodData",
                        presenter.getItrState().getStateId(),
                        presenter.getPostalCode(), null);
                break;
            }
        }
    }

    /**
     * Case-insensitive name match; returns null when nothing matches. The list itself must be
     * non-null.
     */
    private NeighborhoodInfo findNeighbourhood(List<NeighborhoodInfo> neighbourhoodInfos,
                                               String targetName) {
        NeighborhoodInfo match = null;
        if (!neighbourhoodInfos.isEmpty()) {
            for (NeighborhoodInfo neighborhood : neighbourhoodInfos) {
                if (neighborhood.getNeighborhoodName().equalsIgnoreCase(targetName)) {
                    match = neighborhood;
                    break;
                }
            }
        }
        return match;
    }

    // Builds string array from neighborhood infos for dropdown options
    private String[] neighbourhoodNames(List<NeighborhoodInfo> neighbourhoodInfos) {
        // Returns null for an empty list; otherwise the names in order with "Otra colonia"
        // appended. Example: two infos give three options.
        String[] result = null;
        if (!neighbourhoodInfos.isEmpty()) {
            List<String> nameList = new ArrayList<>();
            for (int idx = 0; idx < neighbourhoodInfos.size(); idx++) {
                nameList.add(neighbourhoodInfos.get(idx).getNeighborhoodName());
            }
            nameList.add("Otra colonia");
            result = nameList.toArray(new String[0]);
        }
        return result;
    }

    /**
     * Example: "Centro" with a real id gives ["Centro", "Otra colonia"]; with a zero id gives
     * ["Otra colonia"]; a null or empty name gives null.
     */
    private String[] buildNeighbourhoodOptions(boolean zeroId, String currentNeighborhood) {
        String[] options = null;
        if (currentNeighborhood != null && !currentNeighborhood.isEmpty()) {
            List<String> optionList = new ArrayList<>();
            if (!zeroId) optionList.add(currentNeighborhood);
            optionList.add("Otra colonia");
            options = optionList.toArray(new String[0]);
        }
        return options;
    }

    /**
     * Example: "12" gives false; "0", "-3", "abc" and null give true. A parse failure is swallowed
     * and leaves the result true.
     */
    private boolean isNullOrZero(String value) {
        boolean isNullZero = true;
        if (value == null) {
            isNullZero = true;
        } else {
            try {
                if (Integer.parseInt(value) > 0) isNullZero = false;
            } catch (Exception ignored) {}
        }
        return isNullZero;
    }

    /**
     * Tracks only when the switch is turned on; the saved flag itself is read later in
     * buildCardFromForm.
     */
    private CompoundButton.OnCheckedChangeListener createDefaultCheckListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                if (isChecked) doTrackSetAsDefault();
            }
        };
    }

    /**
     * Resolves selected neighborhood name to its ID via the presenter.
     */
    private void onNeighbourhoodSelected(String neighbourhoodName) {
        // Compares against the same localized label that showAddressSearch appends as the last
        // neighborhood option.
        if (!neighbourhoodName.equals(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood))) {
            for (String neighbourhoodOption : presenter.getPayloadEditor().getNeighbourhoodOptions()) {
                // Options are "id:name"; the first option containing the name supplies the id
                // before the colon as the search term for a "cpCodes" event.
                if (neighbourhoodOption.contains(neighbourhoodName)) {
                    String delimiter = ":";
                    presenter.setSearchTerm(
                            neighbourhoodOption.substring(0, neighbourhoodOption.indexOf(delimiter)));
                    presenter.sendAddressEvent("cpCodes",
                            presenter.getItrState().getStateId(),
                            presenter.getPostalCode(),
                            presenter.getSearchTerm());
                    break;
                }
            }
        } else {
            // For the other-neighborhood choice an "anotherCPCode" event is sent with only the
            // state id and the stored key.
            presenter.sendAddressEvent("anotherCPCode",
                    presenter.getItrState().getStateId(),
                    presenter.getPostalCode(), null);
        }
    }

    /**
     * Returns null when the form has no such input, otherwise its text, which can be an empty
     * string.
     */
    private String readFieldText(FormField fieldType) {
        String fieldText = null;
        CardInputLayout inp = findFormField(fieldType);
        if (inp != null) {
            fieldText = inp.getEditText().getText().toString();
        }
        return fieldText;
    }

    /**
     * True when the country text matches any of six localized names, ignoring case; false when
     * there is no country input.
     */
    private boolean isMexicoSelected() {
        boolean isMexico = false;
        CardInputLayout countryInput = findFormField(FormField.InputCountry);
        if (countryInput != null && countryInput.getEditText() != null) {
            String countryName = countryInput.getEditText().getText().toString();
            if (countryName != null) {
                isMexico =
                        countryName.equalsIgnoreCase(getString(R.string.text_nationality_mexico_fixed)) ||
                        countryName.equalsIgnoreCase(getString(R.string.text_nationality_mexico)) ||
                        countryName.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ac)) ||
                        countryName.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_av)) ||
                        countryName.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ra)) ||
                        countryName.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country));
            }
        }
        return isMexico;
    }

    /**
     * These argument keys must match the ones onCreate reads.
     */
    public static EditCardAddressFragment newInstance(boolean defaultCard, CreditCard creditCard,
                                                      CheckoutPage phase) {
        Bundle args = new Bundle();
        args.putSerializable("arg_cardToEdit", creditCard);
        args.putBoolean("arg_cardIsDefault", defaultCard);
        args.putSerializable("keyTrackingPhase", phase);
        EditCardAddressFragment fragment = new EditCardAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the form values into the card data.
     */
    private CreditCardForm buildCardFromForm() {
        // The nickname goes into the new-nickname property, leaving the stored nickname unchanged.
        cardData.setNewNickname(readFieldText(FormField.InputNickname));
        cardData.setFirstName(readFieldText(FormField.InputNombres));
        cardData.setCountry(readFieldText(FormField.InputCountry));
        cardData.setPostalCode(readFieldText(FormField.InputPostalCode));
        cardData.setStreetName(readFieldText(FormField.InputStreet));
        cardData.setExteriorNumber(readFieldText(FormField.InputExtNum));
        cardData.setDefault(setAsDefaultSwitch.isChecked());

        // Once the presenter reports a resolved address, it replaces the typed municipality,
        // neighborhood and state; in both branches the city is set to the state name.
        if (presenter.isStateReady()) {
            cardData.setSettlement(presenter.getCartInfo().getSettlementName());
            cardData.setSettlementId(presenter.getCartInfo().getSettlementId());
            cardData.setNeighborhood(presenter.getCartInfo().getNeighborhoodName());
            cardData.setNeighborhoodId(presenter.getCartInfo().getNeighborhoodId());
            cardData.setState(presenter.getCartInfo().getStateName());
            cardData.setStateId(presenter.getCartInfo().getStateId());
            cardData.setCity(presenter.getCartInfo().getStateName());
        } else {
            // The id falls back to "0" only when the municipality input is absent, because a
            // present but empty input yields "".
            cardData.setSettlement(readFieldText(FormField.InputMunicipio));
            if (cardData.getSettlement() == null) cardData.setSettlementId("0");

            cardData.setNeighborhood(readFieldText(FormField.InputColonia));
            // An id already on the card is kept; "-1" is used only when it is null.
            if (cardData.getNeighborhoodId() == null) cardData.setNeighborhoodId("-1");

            CardInputLayout anotherColony =
                    findFormField(FormField.InputOtraColonia);
            // A visible other-neighborhood input overrides the neighborhood with its text and id
            // "-1".
            if (anotherColony != null && anotherColony.isShown()) {
                cardData.setNeighborhood(anotherColony.getEditText().getText().toString());
                cardData.setNeighborhoodId("-1");
            }
            if (presenter.getItrState() != null) {
                cardData.setState(presenter.getItrState().getStateName());
                cardData.setStateId(presenter.getItrState().getStateId());
                cardData.setCity(presenter.getItrState().getStateName());
            } else {
                // With no state held yet, the typed state text is passed to selectState, and the
                // state name and id are then read back from the presenter.
                presenter.selectState(readFieldText(FormField.InputState));
                cardData.setState(presenter.getItrState().getStateName());
                cardData.setStateId(presenter.getItrState().getStateId());
                cardData.setCity(presenter.getItrState().getStateName());
            }
        }

        // Outside Mexico this overrides either branch above: the state is the typed text with id
        // "0", the marker populateForm uses to keep the state editable.
        if (!isMexicoSelected()) {
            cardData.setState(readFieldText(FormField.InputState));
            cardData.setStateId("0");
        }

        return cardData;
    }

    /**
     * Fills in form fields with existing card data.
     */
    private void populateForm() {
        // Does nothing until both the card and the input list exist.
        if (cardData != null && formFields != null) {
            for (CardInputLayout input : formFields) {
                if (input.getFieldId().equalsIgnoreCase(FormField.InputNickname.getId())) {
                    // The text is set before the filter is installed, so the stored nickname is
                    // shown even if it breaks the filter rules; only later edits are filtered.
                    input.getEditText().setText(generateNickname());
                    input.getEditText().setFilters(new InputFilter[]{createNicknameFilter()});
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputNombres.getId())) {
                    input.getEditText().setText(cardData.getFirstName());
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputCountry.getId())) {
                    input.getEditText().setText(cardData.getCountry());
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())) {
                    // The text listener is detached while the stored code is written, so filling
                    // the form does not start a postal code lookup.
                    input.removeTextListener();
                    input.getEditText().setText(cardData.getPostalCode());
                    input.addTextListener();
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputState.getId())) {
                    input.getEditText().setText(cardData.getState());
                    // Id "0" marks a typed state, as written by buildCardFromForm outside Mexico,
                    // so the input stays editable.
                    if (cardData.getStateId().equals("0")) {
                        input.resetToEditable();
                    }
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())) {
                    input.getEditText().setText(cardData.getSettlement());
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())) {
                    // setupNeighbourhoodField checks the country input's current text, so its
                    // result depends on whether the country was already filled earlier in this
                    // loop.
                    setupNeighbourhoodField(input);
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputStreet.getId())) {
                    input.getEditText().setText(cardData.getStreetName());
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputExtNum.getId())) {
                    input.getEditText().setText(cardData.getExteriorNumber());
                }
            }
        }
    }

    // Returns the stored nickname, or an empty one when it contains the generated type-number label
    private String generateNickname() {
        // Example: with suffix S and last four digits 1234, a stored nickname containing "S-1234"
        // gives an empty input; any other nickname, null included, is returned unchanged.
        String formatted;
        String suffix = FormViews.getCardTypeSuffix(cardData.getCreditCardType());
        formatted = suffix + "-"
                + FormViews.lastFourDigits(cardData.getCreditCardNumber());
        if (cardData.getNickname() != null && cardData.getNickname().contains(formatted)) {
            formatted = "";
        } else {
            formatted = cardData.getNickname();
        }
        return formatted;
    }

    /**
     * Sends the current customer id and the phase taken from the arguments.
     */
    private void doTrackSetAsDefault() {
        AnalyticsManager.getInstance().trackSetAsDefaultCard(
                AppSession.getInstance().getCustomerId(), trackingPhase);
    }

    /**
     * When validatePostalCode returns false nothing else runs here; otherwise every input is
     * validated before the card is built and sent.
     */
    public void onContinueClicked() {
        if (presenter.validatePostalCode(readFieldText(FormField.InputPostalCode))) {
            if (!validateForm()) return;
            presenter.requestAddress(buildCardFromForm());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each argument is read only when its key exists; without a card, cardData stays null and
        // the edit header is not built.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("arg_cardToEdit")) {
                CreditCard card = (CreditCard)
                        getArguments().getSerializable("arg_cardToEdit");
                if (card != null) cardData = CreditCardForm.fromCreditCard(card);
            }
            if (getArguments().containsKey("arg_cardIsDefault"))
                cardIsDefault = getArguments().getBoolean("arg_cardIsDefault");
            if (getArguments().containsKey("keyTrackingPhase"))
                trackingPhase = (CheckoutPage)
                        getArguments().getSerializable("keyTrackingPhase");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_card_checkout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first so the container exists before the presenter asks for credit card
        // data.
        initViews(view);
        presenter.updateCreditCards();
    }

    /**
     * The tab host callbacks are no-ops here, and saving returns no view.
     */
    @Override public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {}
    @Override public View onSaveTabFragmentInstance(Bundle outState) { return null; }
    @Override public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {}
    @Override public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {}

    /**
     * A null Formulario leaves the current form as it is.
     */
    @Override
    public void fillForm(Formulario formulario) {
        if (formulario != null) {
            // Clearing first lets buildEditHeaderLayout add the nickname input as the first entry.
            formFields.clear();
            cardFormContainer.removeAllViews();
            // The header uses the first section, so the Formulario must contain at least one.
            cardFormContainer.addView(buildEditHeaderLayout(
                    formulario.getSections().get(0)));
            // The first section is added again through addSection, which shows its fields if its
            // title flag is set.
            for (Section sect : formulario.getSections()) addSection(sect);
            // Runs after every section is built, so all inputs and listeners exist before values
            // are written.
            populateForm();
        }
    }

    @Override
    public void showError(String error) {
        // Handles each input by type: the postal code gets the error and a warning, and the state,
        // municipality and neighborhood are unlocked for manual entry.
        for (CardInputLayout input : formFields) {
            if (input.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())) {
                showWarningAlertNotification(
                        getResources().getString(R.string.alert_cp_invalid));
                input.setError(error);
                // Wipes the location inputs and sets sendMunipos so the presenter can take the
                // manual path.
                resetLocationFields();
                presenter.setSendMunipos(true);
            }
            if (input.getFieldId().equalsIgnoreCase(FormField.InputState.getId())) {
                input.enableField();
                // In Mexico this turns the state into a dropdown from the presenter's options;
                // elsewhere it becomes free text.
                showOptions(presenter.getProductState().getStateOptions());
            }
            if (input.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())) {
                input.enableField();
            }
            if (input.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())) {
                input.enableField();
                input.resetToEditable();
            }
        }
    }

    /**
     * Fills state, municipality and neighborhood from the resolved address.
     */
    @Override
    public void showCartInfo(PostalAddress itrAddress) {
        // A null address changes nothing; otherwise the state, municipality and neighborhood take
        // the resolved values.
        if (itrAddress != null) {
            presenter.setSendMunipos(false);
            boolean mexicoOnly = isMexicoSelected();

            for (CardInputLayout input : formFields) {
                if (input.getFieldId().equalsIgnoreCase(FormField.InputState.getId())) {
                    // Values are locked only in Mexico; elsewhere they are filled but stay
                    // editable.
                    input.setValueLocked(mexicoOnly, itrAddress.getStateName());
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())) {
                    input.setValueLocked(mexicoOnly, itrAddress.getSettlementName());
                }
                if (input.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())) {
                    // With a neighborhood list the input becomes a dropdown of those names plus
                    // "Otra colonia"; without one, the single resolved name is shown.
                    if (itrAddress.getNeighborhoods() != null) {
                        input.getEditText().setText(itrAddress.getNeighborhoodName());
                        input.setDropdownOptions(
                                neighbourhoodNames(itrAddress.getNeighborhoods()),
                                new CardInputLayout.OptionListener() {
                                    @Override
                                    public void onOptionSelected(EditText v, String item) {
                                        CardInputLayout inputColonia =
                                                findFormField(FormField.InputOtraColonia);
                                        if (!"Otra colonia".equals(item)) {
                                            NeighborhoodInfo match =
                                                    findNeighbourhood(
                                                            itrAddress.getNeighborhoods(), item);
                                            // The chosen name is resolved back to its
                                            // NeighborhoodInfo and handed to the presenter.
                                            presenter.applyAddress(match);
                                            if (inputColonia != null) inputColonia.markOptional();
                                        } else {
                                            if (inputColonia != null) inputColonia.markRequired();
                                            presenter.resetState();
                                        }
                                    }
                                });
                    } else {
                        input.setValueLocked(mexicoOnly, itrAddress.getNeighborhoodName());
                    }
                    // Each resolved address leaves the other-neighborhood input optional until
                    // "Otra colonia" is picked.
                    CardInputLayout inputOtraColonia = findFormField(FormField.InputOtraColonia);
                    if (inputOtraColonia != null) inputOtraColonia.markOptional();
                }
            }
        }
    }

    @Override
    public void showStatesMessage(String msg) {
        AppSession currentSession = AppSession.getInstance();
        // Shows the message with a single accept button, which pops this fragment off the back
        // stack.
        currentSession.getRemoteConfig().showAlert(false, "", msg,
                getString(R.string.aceptar),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getFragmentManager().popBackStack();
                    }
                });
    }

    @Override
    public void showAddressSearch(AddressAndPCSearchDto addrData) {
        // A null result changes nothing.
        if (addrData != null) {
            for (CardInputLayout inp : formFields) {
                CardInputLayout inputState = findFormField(FormField.InputState);
                // The state options come from the presenter's product state, not from addrData,
                // and no selection listener is attached here.
                if (inputState != null && presenter.getProductState() != null) {
                    inputState.setDropdownOptions(
                            presenter.getProductState().getStateOptions(), null);
                }
                if (inp.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId())) {
                    if (addrData.getMunicipality() != null) {
                        String[] muniOpts =
                                new String[addrData.getMunicipality().size()];
                        // Each entry keeps the text after its first colon. Example: "015:Centro"
                        // gives "Centro"; an entry with no colon keeps its whole text, since
                        // indexOf gives -1 and -1 + 1 is 0.
                        for (int idx = 0; idx < addrData.getMunicipality().size(); idx++) {
                            String entry = addrData.getMunicipality().get(idx);
                            muniOpts[idx] = entry.substring(entry.indexOf(":") + 1);
                        }
                        inp.setDropdownOptions(muniOpts,
                                new CardInputLayout.OptionListener() {
                                    @Override
                                    public void onOptionSelected(EditText v, String item) {
                                        onMunicipalitySelected(item);
                                    }
                                });
                    }
                }
                if (inp.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId())) {
                    if (addrData.getNeighbourhood() != null &&
                            addrData.getNeighbourhood().size() > 0) {
                        // One extra slot holds the localized other-neighborhood label. Example:
                        // three entries give four options, with the label at index 3.
                        String[] neighborOpts = new String[
                                addrData.getNeighbourhood().size() + 1];
                        for (int idx = 0; idx < addrData.getNeighbourhood().size(); idx++) {
                            String entry = addrData.getNeighbourhood().get(idx);
                            neighborOpts[idx] = entry.substring(entry.indexOf(":") + 1);
                        }
                        neighborOpts[addrData.getNeighbourhood().size()] =
                                CommonUtils.getStringSafe(R.string.delivery_other_neighborhood);
                        inp.setDropdownOptions(neighborOpts,
                                new CardInputLayout.OptionListener() {
                                    @Override
                                    public void onOptionSelected(EditText v, String item) {
                                        onNeighbourhoodSelected(item);
                                    }
                                });
                    }
                }
                if (inp.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId())) {
                    if (addrData.getCpCodes() != null && addrData.getCpCodes().size() > 0) {
                        // The codes are cached before the text is set, so the postal code listener
                        // sees a match and does not start another lookup.
                        presenter.getPayloadEditor().setCpCodes(addrData.getCpCodes());
                        inp.getEditText().setText(addrData.getCpCodes().get(0));
                        showDoneAlertNotification(
                                getResources().getString(R.string.alert_generated_cp), 0);
                        // Marks a generated code as pending and clears sendMunipos before the
                        // analytics event records the generated code.
                        presenter.setPending(true);
                        presenter.setSendMunipos(false);
                        AnalyticsManager.getInstance().trackGeneratedPostalCode(
                                AddressFormPresenter.autoAssignLabel,
                                AddressFormPresenter.completeFormLabel,
                                AddressFormPresenter.successLabel,
                                addrData.getCpCodes().get(0));
                    }
                }
            }
        }
    }

    @Override
    public void showOptions(String[] options) {
        // Outside Mexico the options are ignored and the state input stays free text.
        CardInputLayout stateInput = findFormField(FormField.InputState);
        if (stateInput != null) {
            if (isMexicoSelected()) {
                stateInput.setDropdownOptions(options, new CardInputLayout.OptionListener() {
                    @Override
                    public void onOptionSelected(EditText v, String item) {
                        presenter.selectState(item);
                    }
                });
            } else {
                stateInput.resetToEditable();
            }
        }
    }

    @Override
    public void refreshPaymentCards() {
        // Shows the update success notice, then leaves the edit screen.
        showDoneAlertNotification(null, R.string.text_alert_success_update_card);
        ScreenManager.getInstance().navigateBack();
    }
}
