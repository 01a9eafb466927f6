/*
 * Shows an address form for a card being added, fills address fields from postal-code and
 * neighbourhood lookups run by the presenter, copies the entered or looked-up address onto the
 * card model and submits it. onCreate reads the launch arguments and creates the presenter;
 * onViewCreated finds the container, then asks the presenter to load the form, which comes back
 * through fillForm. Text listeners on the postal-code and country fields start lookups, and
 * presenter callbacks such as showAddressSearchResult, showFormResult and showOptions fill the
 * dropdowns. The continue button validates every field, fills the model and calls
 * presenter.addCard, whose outcome ends in analytics and a tab change. The formFields list and the
 * presenter's address search state are shared by all of these steps.
 */
package mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;
import mx.com.mitedor.atgadapterclient.dto.forms.Section;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.LinkingAccountsFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;

import util.tabs.TabFragmentHost;
import util.address2.NeighborhoodInfo;
import util.address2.PostalAddress;
import util.authcode.TouchEventCode;
import util.base2.BaseFragment2;
import util.cardform.FormField;
import util.cardform.FormViews;
import util.cardpayment2.CreditCardForm;
import util.credit3.SecurityLevel;
import util.input.CardInputLayout;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.otp2.AtcOtpSelector;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AddCardAddressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddCardAddressFragment extends BaseFragment2 implements AddCardAddressView2, TabFragmentHost.TabFragmentListener
{
    /**
     * Card form passed in through newInstance; fillCardCheckoutModel writes the address onto this
     * same object before it is handed to presenter.addCard.
     */
    private CreditCardForm cardCheckoutModel;
    private AddCardAddressPresenter2 presenter;
    /**
     * Checkout phase sent with the analytics events; it is OnePage unless the launch arguments
     * supply another value.
     */
    private CheckoutPage trackingPhase;
    /**
     * When true, getStepName reports "Checkout" and onSuccessAddCard sets the session flag and may
     * pick tab 3.
     */
    private boolean fromCheckout;
    /**
     * Flow type stored by showFlowType; postEnrollment uses it to choose the tracking code, and
     * null selects the friction-free code.
     */
    private String authLevel;
    /**
     * Only matters together with fromCheckout: an embedded checkout screen returns to tab 2
     * instead of tab 3.
     */
    private boolean embedded;
    private boolean fromAirtime;
    private LinearLayout addressContainer;
    /**
     * Inputs of every section built since the last fillForm, in section order; all lookups by
     * field id scan this list and take the first match.
     */
    private final List<CardInputLayout> formFields = new ArrayList<>();

    /**
     * Fragments are recreated through this no-argument constructor, so real settings arrive only
     * through the argument Bundle read in onCreate.
     */
    public AddCardAddressFragment()
    {
        fromCheckout = false;
        embedded = false;
        trackingPhase = CheckoutPage.OnePage;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddCardAddressFragment.
     */
    public static AddCardAddressFragment newInstance(boolean fromCheckout, boolean fromAirtime, boolean isEmbedded, CreditCardForm creditCardCheckoutModel, CheckoutPage phase)
    {
        // Values go into the argument Bundle so they survive recreation; each key here must match
        // the key read back in onCreate.
        Bundle args = new Bundle();
        args.putParcelable("arg_CardCheckoutModel", creditCardCheckoutModel);
        args.putBoolean("arg_isFromCheckout", fromCheckout);
        args.putBoolean("arg_FromAirtime", fromAirtime);
        args.putBoolean("arg_isEmbedeed", isEmbedded);
        args.putSerializable("keyTrackingPhase", phase);
        AddCardAddressFragment fragment = new AddCardAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter is created before the arguments are read, so it exists even when no
        // arguments were set.
        presenter = new AddCardAddressPresenter2(this, getActivity());
        // Each value is read only if its key is present, so a missing key keeps the constructor
        // default (false, or OnePage for the phase).
        if (getArguments() != null)
        {
            if (getArguments().containsKey("arg_CardCheckoutModel"))
            {
                cardCheckoutModel = getArguments().getParcelable("arg_CardCheckoutModel");
            }

            if (getArguments() != null && getArguments().containsKey("arg_isFromCheckout"))
            {
                fromCheckout = getArguments().getBoolean("arg_isFromCheckout");
            }

            if (getArguments().containsKey("arg_FromAirtime"))
            {
                fromAirtime = getArguments().getBoolean("arg_FromAirtime");
            }

            if (getArguments() != null && getArguments().containsKey("arg_isEmbedeed"))
            {
                embedded = getArguments().getBoolean("arg_isEmbedeed");
            }

            if (getArguments().containsKey("keyTrackingPhase"))
            {
                // Cast back to CheckoutPage because newInstance stored the phase as a
                // Serializable.
                trackingPhase = (CheckoutPage) getArguments().getSerializable("keyTrackingPhase");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_add_card_address, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before loadForm, since fillForm adds the sections to
        // addressContainer, which initViews looks up.
        initViews(view);
        presenter.loadForm();
    }

    private void initViews(View view)
    {
        addressContainer = view.findViewById(R.id.linear_address_container);
        view.findViewById(R.id.btn_continue_payments).setOnClickListener(getContinueClickListener());
    }

    private View.OnClickListener getContinueClickListener()
    {
        return this::onContinueClicked;
    }

    private void onContinueClicked(View view)
    {
        performAddCard();
    }

    /**
     * Order matters: the presenter's postal-code check runs first and returns with no tracking,
     * then field validation records the error event, and only a fully valid form is tracked as
     * started, copied into the model and submitted.
     */
    private void performAddCard()
    {
        // Null when the form has no postal-code field; the value is passed to the presenter as is.
        String selectedCP = getFieldText(FormField.InputPostalCode);
        if (!presenter.checkPostalCode(selectedCP)) return;
        if (!validateForm())
        {
            trackAddCardError();
            return;
        }
        trackAddCardStart();
        fillCardCheckoutModel();
        presenter.addCard(fromCheckout, cardCheckoutModel);
    }

    private boolean validateForm()
    {
        // The loop keeps going after the first failure so every invalid field shows its error at
        // once, not just the first.
        boolean isValid = true;
        for (CardInputLayout tilCardField : formFields)
        {
            if (!tilCardField.isValid())
            {
                tilCardField.showValidationError();
                isValid = false;
            }
        }
        return isValid;
    }

    private LinearLayout buildFields(List<Field> fields)
    {
        Pair<LinearLayout, List<CardInputLayout>> inputsPair = FormViews.createFieldViews(getActivity(), fields);
        // Fields of earlier sections are kept in formFields, so validation and lookups cover every
        // section. Listeners are attached only to the fields of the section being built.
        List<CardInputLayout> previousFields = new ArrayList<>(formFields);
        formFields.clear();
        formFields.addAll(inputsPair.second);
        attachFieldListeners();
        // Putting the earlier fields back at index 0 keeps section order: after a section with a1
        // and a2, building a section with b1 leaves [a1, a2, b1], and only b1 had listeners
        // attached.
        formFields.addAll(0, previousFields);
        return inputsPair.first;
    }

    private void attachFieldListeners()
    {
        // Ids are compared ignoring case; the listener fires with the new text whenever that
        // field's text changes.
        for (CardInputLayout field : formFields)
        {
            if (field.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId()))
            {
                field.setTextListener(this::onPostalCodeChanged);
            }
            if (field.getFieldId().equalsIgnoreCase(FormField.InputCountry.getId()))
            {
                field.setTextListener(this::onCountryChanged);
            }
        }
    }

    private LinearLayout buildSectionTitle(String title, String subtitle)
    {
        return FormViews.createFormHeaderAlt(getActivity(), title, subtitle);
    }

    private void addSection(Section section)
    {
        // Sections whose getTituloRequired is false are skipped whole, so their fields never enter
        // formFields and take no part in validation or lookups.
        if (section.getTituloRequired())
        {
            addressContainer.addView(buildSectionTitle(section.getTitulo(), section.getSubtitulo()));
            addressContainer.addView(buildFields(section.getFields()));
        }
    }

    /**
     * Clears the address fields so a new country or postal code starts empty; municipio and
     * colonia are also made editable again because a dropdown or setValueLocked may have locked
     * them. The country field is left as is.
     */
    private void refreshFieldStates()
    {
        for (CardInputLayout tilCardField : formFields)
        {
            if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputState.getId()))
            {
                tilCardField.clearText();
            }
            if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId()))
            {
                tilCardField.clearText();
                tilCardField.resetToEditable();
            }
            if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId()))
            {
                tilCardField.clearText();
                tilCardField.resetToEditable();
            }
            if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputStreet.getId()))
            {
                tilCardField.clearText();
            }
            if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputExtNum.getId()))
            {
                tilCardField.clearText();
            }
            if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId()))
            {
                tilCardField.clearText();
            }
        }
    }

    /**
     * Drops every cached lookup result in the presenter; with cpCodes set to null, the next
     * 5-character postal code always starts a new search.
     */
    private void resetAddressState()
    {
        presenter.setAutoAssign(false);
        presenter.setPostalCodeSearchEnabled(false);
        presenter.setSelectedPostalCode(null);
        presenter.setSelectedAddress(null);
        presenter.getAddressSearchState().setCpCodes(null);
        presenter.getAddressSearchState().setMunicipalities(null);
        presenter.getAddressSearchState().setNeighbourhoods(null);
    }

    /**
     * Any country change turns off postal-code search and auto-assign. Outside Mexico the state,
     * municipio and colonia fields become free text and the "Otra colonia" entry is made optional;
     * for Mexico the state field gets the list of state names with no listener.
     */
    private void onCountryChanged(String country)
    {
        presenter.setPostalCodeSearchEnabled(false);
        presenter.setAutoAssign(false);
        if (!isMexicoCountry())
        {
            for (CardInputLayout tilCardField : formFields)
            {
                if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId()))
                {
                    tilCardField.enableField();
                }
                if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputState.getId()))
                {
                    tilCardField.enableField();
                    tilCardField.resetToEditable();
                }
                if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId()))
                {
                    tilCardField.enableField();
                    tilCardField.resetToEditable();
                }
                if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId()))
                {
                    // Removes the "Otra colonia" choice left over from a Mexican neighbourhood
                    // dropdown, since it means nothing as free text.
                    if ("Otra colonia".equalsIgnoreCase(tilCardField.getEditText().getText().toString()))
                    {
                        tilCardField.getEditText().setText(null);
                    }
                    tilCardField.enableField();
                    tilCardField.resetToEditable();
                }
                if (tilCardField.getFieldId().equalsIgnoreCase(FormField.InputOtraColonia.getId()))
                {
                    tilCardField.markOptional();
                }
            }
        } else
        {
            CardInputLayout cardInputState = findField(FormField.InputState);
            if (cardInputState != null)
            {
                // The null listener means picking a state here does not reach
                // presenter.onStateSelected; showOptions installs a dropdown that does.
                cardInputState.setDropdownOptions(presenter.getAddressLookup().getStateNames(), null);
            }
        }
        // Runs in both branches, so changing the country always clears the state, municipio,
        // colonia, street, exterior number and postal code.
        refreshFieldStates();
    }

    private void onPostalCodeChanged(String postalCode)
    {
        // Only a value of exactly 5 characters acts: typing "0610" does nothing, and "06100" goes
        // on to the check below.
        if (postalCode != null && postalCode.length() == 5)
        {
            // A code equal to the first cached postal code does not start a new search.
            if (presenter.getAddressSearchState().getCpCodes() == null || !presenter.getAddressSearchState().getCpCodes().get(0).equals(postalCode))
            {
                hideKeyboard();
                if (isMexicoCountry())
                {
                    // The old lookup results are dropped and a progress dialog is shown before the
                    // presenter searches; the result arrives through showAddressSearchResult or
                    // showErrorMessage.
                    resetAddressState();
                    showProgressDialog(null);
                    presenter.submitSearch(postalCode);
                } else
                {
                    // Outside Mexico no lookup runs; the colonia field is just made free text and
                    // "Otra colonia" is made optional.
                    CardInputLayout cardInputColonia = findField(FormField.InputColonia);
                    if (cardInputColonia != null)
                    {
                        cardInputColonia.enableField();
                        cardInputColonia.resetToEditable();
                    }
                    CardInputLayout cardInputOtraColonia = findField(FormField.InputOtraColonia);
                    if (cardInputOtraColonia != null)
                    {
                        cardInputOtraColonia.markOptional();
                    }
                }
            }
        }
    }

    /**
     * True when the country field's text matches, ignoring case, any one of six string resources;
     * false when the form has no country field or it has no EditText.
     */
    private boolean isMexicoCountry()
    {
        boolean result = false;
        final CardInputLayout cardInputCountry = findField(FormField.InputCountry);
        if (cardInputCountry != null && cardInputCountry.getEditText() != null)
        {
            String country = cardInputCountry.getEditText().getText().toString();
            result = (country.equalsIgnoreCase(getString(R.string.text_nationality_mexico_fixed)) ||
                      country.equalsIgnoreCase(getString(R.string.text_nationality_mexico)) ||
                      country.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ac)) ||
                      country.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_av)) ||
                      country.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country_ra)) ||
                      country.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.default_country)));
        }
        return result;
    }

    /**
     * Returns the first field whose id matches ignoring case, or null when the form has none;
     * callers check for null before use.
     */
    private CardInputLayout findField(FormField formField)
    {
        if (formFields != null)
        {
            for (CardInputLayout field : formFields) {
                if (field.getFieldId().equalsIgnoreCase(formField.getId()))
                {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the field is missing, otherwise the current text, which may be empty.
     */
    private String getFieldText(FormField formField)
    {
        String text = null;
        CardInputLayout field = findField(formField);
        if (field != null)
        {
            text = field.getEditText().getText().toString();
        }
        return text;
    }

    /**
     * Municipality and neighbourhood entries are "id:name" strings while the dropdown shows only
     * the name, so the id is recovered by finding an entry that contains the chosen name. For
     * "12:Centro", choosing "Centro" gives id "12", stored as the selected postal code before a
     * "cpCodes" search.
     */
    private void onNeighbourhoodSelected(String neighbourhood) {
        if (!neighbourhood.equals(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood))) {
            // The first entry whose text contains the name wins and the method returns; when none
            // matches, no search is made.
            for (String selectedNeighbourhood : presenter.getAddressSearchState().getNeighbourhoods())
            {
                if (selectedNeighbourhood.contains(neighbourhood))
                {
                    String id = selectedNeighbourhood.substring(0, selectedNeighbourhood.indexOf(":"));
                    presenter.setSelectedPostalCode(id);
                    presenter.requestAddressSearch("cpCodes", presenter.getSelectedItrState().getStateId(), presenter.getSelectedAddress(), presenter.getSelectedPostalCode());
                    return;
                }
            }
        } else
        {
            // The other-neighbourhood choice asks for "anotherCPCode" results without a
            // postal-code id.
            presenter.requestAddressSearch("anotherCPCode", presenter.getSelectedItrState().getStateId(), presenter.getSelectedAddress(), null);
        }
    }

    /**
     * Exact name match ignoring case; returns null for an empty list or when no name matches.
     */
    private NeighborhoodInfo findNeighbourhood(List<NeighborhoodInfo> infoList, String neighbourHoodName)
    {
        NeighborhoodInfo selectedNeighbourhood = null;
        if (!infoList.isEmpty())
        {
            for (NeighborhoodInfo neighborhood : infoList) {
                if (neighborhood.getNeighborhoodName().equalsIgnoreCase(neighbourHoodName)) {
                    selectedNeighbourhood = neighborhood;
                    break;
                }
            }
        }
        return selectedNeighbourhood;
    }

    /**
     * Returns null for an empty list; otherwise the names in list order with the literal "Otra
     * colonia" last, so two neighbourhoods give an array of three. The option listener in
     * showFormResult tests for that same literal.
     */
    private String[] getNeighbourhoodNames(List<NeighborhoodInfo> infoList)
    {
        List<String> names;
        if (!infoList.isEmpty())
        {
            names = new ArrayList<>();
        } else
        {
            return null;
        }

        for (int i = 0; i < infoList.size(); i++)
        {
            names.add(infoList.get(i).getNeighborhoodName());
        }
        names.add("Otra colonia");
        return names.toArray(new String[]{});
    }

    /**
     * Same "id:name" scheme as neighbourhoods: for "3:Coyoacan", choosing "Coyoacan" stores "3" as
     * the selected address and asks for "neighbourHoodData" for the selected state. No match
     * leaves everything unchanged.
     */
    private void onMunicipalitySelected(String municipality)
    {
        for (String selectedMunicipality : presenter.getAddressSearchState().getMunicipalities())
        {
            if (selectedMunicipality.contains(municipality))
            {
                String id = selectedMunicipality.substring(0, selectedMunicipality.indexOf(":"));
                presenter.setSelectedAddress(id);
                presenter.requestAddressSearch("neighbourHoodData", presenter.getSelectedItrState().getStateId(), presenter.getSelectedAddress(), null);
                return;
            }
        }
    }

    /**
     * Two sources for the address: when the presenter has a successful lookup result, its names
     * and ids are used; otherwise the typed text is used with the fixed ids "0" and "-1". Country,
     * postal code, street and numbers always come from the fields.
     */
    private void fillCardCheckoutModel()
    {
        cardCheckoutModel.setCountry(getFieldText(FormField.InputCountry));
        cardCheckoutModel.setPostalCode(getFieldText(FormField.InputPostalCode));
        cardCheckoutModel.setStreetName(getFieldText(FormField.InputStreet));
        cardCheckoutModel.setExteriorNumber(getFieldText(FormField.InputExtNum));
        cardCheckoutModel.setInteriorNumber(getFieldText(FormField.InputExtNum));
        cardCheckoutModel.setParticularPhoneNumber(getString(R.string.text_place_holder_number));

        if (presenter.hasSuccessfulResult())
        {
            cardCheckoutModel.setSettlement(presenter.getResult().getSettlementName());
            cardCheckoutModel.setSettlementId(presenter.getResult().getSettlementId());
            cardCheckoutModel.setNeighborhood(presenter.getResult().getNeighborhoodName());
            cardCheckoutModel.setNeighborhoodId(presenter.getResult().getNeighborhoodId());
            cardCheckoutModel.setState(presenter.getResult().getStateName());
            cardCheckoutModel.setCity(presenter.getResult().getStateName());
            cardCheckoutModel.setStateId(presenter.getResult().getStateId());
        } else
        {
            cardCheckoutModel.setSettlement(getFieldText(FormField.InputMunicipio));
            cardCheckoutModel.setSettlementId("0");

            cardCheckoutModel.setNeighborhood(getFieldText(FormField.InputColonia));
            cardCheckoutModel.setNeighborhoodId("-1");
            // When the free-text "Otra colonia" field is on screen, its text replaces the colonia
            // text as the neighbourhood.
            CardInputLayout cardInputOtraColonia = findField(FormField.InputOtraColonia);
            if (cardInputOtraColonia != null && cardInputOtraColonia.isShown())
            {
                cardCheckoutModel.setNeighborhood(cardInputOtraColonia.getEditText().getText().toString());
            }
            if (presenter.getSelectedItrState() != null) {
                cardCheckoutModel.setState(presenter.getSelectedItrState().getStateName());
                cardCheckoutModel.setStateId(presenter.getSelectedItrState().getStateId());
                cardCheckoutModel.setCity(presenter.getSelectedItrState().getStateName());
            } else {
                // With no state chosen from the dropdown, the presenter is asked to resolve the
                // typed state name before its state is read.
                presenter.onStateSelected(getFieldText(FormField.InputState));
                cardCheckoutModel.setState(presenter.getSelectedItrState().getStateName());
                cardCheckoutModel.setStateId(presenter.getSelectedItrState().getStateId());
                cardCheckoutModel.setCity(presenter.getSelectedItrState().getStateName());
            }
        }
        // Runs after both branches, so outside Mexico the typed state text and id "0" always
        // replace whatever state was set above.
        if (!isMexicoCountry())
        {
            cardCheckoutModel.setState(getFieldText(FormField.InputState));
            cardCheckoutModel.setStateId("0");
        }
    }

    @Override
    public void showErrorAlertNotification(String msgError)
    {
        // Hides any progress dialog first, so an error that ends a search or submit does not leave
        // the spinner showing.
        hideProgressDialog();
        super.showErrorAlertNotification(msgError);

        // Analytics with the error text as status are published only when the presenter has a
        // tracker and that tracker passes its awaitConfig and isKnownCardType checks for the
        // current card type.
        if (presenter.getRucTracker() != null && presenter.getRucTracker().awaitConfig() && presenter.getRucTracker().isKnownCardType(presenter.getCardType()))
        {
            Bundle b = new Bundle();
            b.putString("screenName", "AddCardScreen");
            b.putString("step", String.format("Agregar Tarjeta - %s", getStepName()));
            b.putString("status", msgError);
            b.putString("tipoTarjeta", presenter.getCardType());
            b.putString("tarjetaTitular", "Titular");
            b.putString("tipoRuc", presenter.getRucTracker().getFlowTypeName());
            presenter.getRucTracker().publishAnalytics(b);
        }
    }

    @Override
    public void showFieldError(String errorMessage)
    {
        // Records a checkout error for the current phase and the logged-in customer, and only when
        // ChannelChecker is enabled.
        if (ChannelChecker.isEnabled())
        {
            AnalyticsManager.getInstance().trackCheckoutError(trackingPhase.toString(), ErrorMessage.CardAdded.toString(),
                    AppSession.getInstance().getLoggedCustomerId());
        }
    }

    @Override
    public void showAddressSearchResult(AddressAndPCSearchDto data)
    {
        // A null result changes nothing. Each list entry is "id:name" and only the name part is
        // shown in the dropdowns.
        if (data != null)
        {
            for (CardInputLayout field : formFields)
            {
                if (field.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId()))
                {
                    if (data.getMunicipality() != null)
                    {
                        String[] municipalityOptions = new String[data.getMunicipality().size()];
                        for (int i = 0; i < data.getMunicipality().size(); i++) {
                            // Keeps the text after the first colon: "7:Benito Juarez" shows
                            // "Benito Juarez". An entry with no colon gives indexOf -1 plus 1, so
                            // the whole string is kept.
                            municipalityOptions[i] = data.getMunicipality().get(i)
                                    .substring(data.getMunicipality().get(i).indexOf(":") + 1);
                        }
                        field.setDropdownOptions(municipalityOptions,
                                new CardInputLayout.OptionListener() {
                                    @Override
                                    public void onOptionSelected(EditText et, String opt) {
                                        onMunicipalitySelected(opt);
                                    }
                                });
                    }
                }
                if (field.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId()))
                {
                    if (data.getNeighbourhood() != null && data.getNeighbourhood().size() > 0)
                    {
                        // One extra slot holds the other-neighbourhood option at the end: two
                        // entries give an array of three. An empty or null list leaves the
                        // dropdown unchanged.
                        String[] neighbourhoodOptions = new String[data.getNeighbourhood().size() + 1];
                        for (int i = 0; i < data.getNeighbourhood().size(); i++)
                        {
                            neighbourhoodOptions[i] = data.getNeighbourhood().get(i)
                                    .substring(data.getNeighbourhood().get(i).indexOf(":") + 1);
                        }
                        neighbourhoodOptions[data.getNeighbourhood().size()] = CommonUtils.getStringSafe(R.string.delivery_other_neighborhood);
                        field.setDropdownOptions(neighbourhoodOptions,
                                new CardInputLayout.OptionListener() {
                                    @Override
                                    public void onOptionSelected(EditText et, String opt) {
                                        onNeighbourhoodSelected(opt);
                                    }
                                });
                    }
                }
                if (field.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId()))
                {
                    if (data.getCpCodes() != null && data.getCpCodes().size() > 0)
                    {
                        // The first returned code is written into the field, then the full list is
                        // cached so later postal-code checks compare against its first entry.
                        field.getEditText().setText(data.getCpCodes().get(0));
                        showDoneAlertNotification(getResources().getString(R.string.alert_generated_cp), 0);
                        presenter.getAddressSearchState().setCpCodes(data.getCpCodes());
                        presenter.setPostalCodeSearchEnabled(true);
                        presenter.setAutoAssign(false);
                        AnalyticsManager.getInstance().trackPostalCodeAssignment(AddCardAddressPresenter2.AUTO_ASSIGNMENT_TEXT,
                                AddCardAddressPresenter2.COMPLETE_FORM_TEXT,
                                AddCardAddressPresenter2.SUCCESS_TEXT, data.getCpCodes().get(0));
                    }
                }
            }
        }
    }

    @Override
    public void showErrorMessage(String errorMsg)
    {
        // Called when the postal-code lookup fails: the postal-code field gets the error, the
        // address fields are cleared, auto-assign is turned on and the state list is offered,
        // while state, municipio and colonia are enabled for manual entry.
        for (CardInputLayout field : formFields)
        {
            if (field.getFieldId().equalsIgnoreCase(FormField.InputPostalCode.getId()))
            {
                showWarningAlertNotification(getResources().getString(R.string.alert_cp_invalid));
                field.setError(errorMsg);
                refreshFieldStates();
                presenter.setAutoAssign(true);
                showOptions(presenter.getAddressLookup().getStateNames());
            }
            if (field.getFieldId().equalsIgnoreCase(FormField.InputState.getId()))
            {
                field.enableField();
            }
            if (field.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId()))
            {
                field.enableField();
            }
            if (field.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId()))
            {
                field.enableField();
            }
        }
    }

    @Override
    public void wrongNumberError() {
        // Treated the same as a finished card addition, with its success alert and tab change.
        onSuccessAddCard();
    }

    @Override
    public void fillForm(Formulario form)
    {
        // A null form keeps the current views. Otherwise the container and formFields are emptied
        // before the rebuild, so fields from an earlier load do not pile up.
        if (form != null)
        {
            addressContainer.removeAllViews();
            formFields.clear();
            for (Section section : form.getSections())
            {
                addSection(section);
            }
        }
    }

    @Override
    public void showFormResult(PostalAddress address)
    {
        if (address != null)
        {
            // Computed once before the loop, and passed to setValueLocked for state, municipio and
            // colonia.
            boolean isMexicoCountry = isMexicoCountry();
            for (CardInputLayout field : formFields)
            {
                if (field.getFieldId().equalsIgnoreCase(FormField.InputState.getId()))
                {
                    field.setValueLocked(isMexicoCountry, address.getStateName());
                }
                if (field.getFieldId().equalsIgnoreCase(FormField.InputMunicipio.getId()))
                {
                    field.setValueLocked(isMexicoCountry, address.getSettlementName());
                }
                if (field.getFieldId().equalsIgnoreCase(FormField.InputColonia.getId()))
                {
                    // With a neighbourhood list the colonia becomes a dropdown starting at the
                    // result's name; without one the name is set through setValueLocked.
                    if (address.getNeighborhoods() != null)
                    {
                        field.getEditText().setText(address.getNeighborhoodName());
                        field.setDropdownOptions(getNeighbourhoodNames(address.getNeighborhoods()), new CardInputLayout.OptionListener() {
                            @Override
                            public void onOptionSelected(EditText et, String opt) {
                                CardInputLayout cardInputOtraColonia = findField(FormField.InputOtraColonia);
                                // Choosing a real neighbourhood hands its NeighborhoodInfo, or
                                // null when no name matches, to the presenter and keeps "Otra
                                // colonia" optional; choosing "Otra colonia" makes the free-text
                                // field required and hides the loader.
                                if (!"Otra colonia".equals(opt))
                                {
                                    NeighborhoodInfo selectedNeighbourhood = findNeighbourhood(address.getNeighborhoods(), opt);
                                    presenter.applyAddressSelection(selectedNeighbourhood);
                                    if (cardInputOtraColonia != null)
                                    {
                                        cardInputOtraColonia.markOptional();
                                    }
                                } else
                                {
                                    if (cardInputOtraColonia != null)
                                    {
                                        cardInputOtraColonia.markRequired();
                                    }
                                    presenter.hideLoader();
                                }
                            }
                        });
                    } else
                    {
                        field.setValueLocked(isMexicoCountry, address.getNeighborhoodName());
                    }
                    // Each result resets the free-text neighbourhood to optional until "Otra
                    // colonia" is picked again.
                    CardInputLayout cardInputOtraColonia = findField(FormField.InputOtraColonia);
                    if (cardInputOtraColonia != null)
                    {
                        cardInputOtraColonia.markOptional();
                    }
                }
            }
        }
    }

    @Override
    public void showOptions(String[] optionValues)
    {
        // Does nothing when the form has no state field.
        CardInputLayout cardInputState = findField(FormField.InputState);
        if (cardInputState != null)
        {
            // For Mexico the state becomes a dropdown whose choice is passed to
            // presenter.onStateSelected; for any other country it stays free text.
            if (isMexicoCountry())
            {
                cardInputState.setDropdownOptions(optionValues, new CardInputLayout.OptionListener() {
                    @Override
                    public void onOptionSelected(EditText et, String opt) {
                        presenter.onStateSelected(opt);
                    }
                });
            } else
            {
                cardInputState.resetToEditable();
            }
        }
    }

    @Override
    public void showAddCardResult(AddCreditCardDto result)
    {
        // getEligibletoLink is checked for null before it is read as a boolean, so a missing flag
        // means no linking offer. A null result does nothing.
        if (result != null && result.getEligibletoLink() != null && result.getEligibletoLink())
        {
            // The linking alert appears only when a social media id is stored and is not empty.
            if (PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId) != null &&
                    !PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId).equalsIgnoreCase(""))
            {
                String resource = AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.link_creditcard_checkout);
                AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(resource, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Tapping the alert first publishes the linking event, then opens the
                        // account-linking screen with the user's email, the social media id and
                        // cardVinculate set to true.
                        AnalyticsBundleFactory.ExtendedTrackingEvent trackingEvent = new AnalyticsBundleFactory.ExtendedTrackingEvent();
                        trackingEvent.setLabel(getString(R.string.linking_label_name));
                        trackingEvent.setSocialMedia(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaName));
                        trackingEvent.setAction(getString(R.string.linking_action_name));
                        trackingEvent.setOperatingSystem(getString(R.string.linking_so_name));
                        trackingEvent.setSource(getString(R.string.linking_source_name));
                        LiverpoolAnalytics.publish(getString(R.string.linking_event), AnalyticsBundleFactory
                                .getInstance().buildBundle(trackingEvent), ShoppingAppApplication.getAppContext());
                        LinkingAccountsFragment linkingAccountsFragment = new LinkingAccountsFragment();
                        Bundle b = new Bundle();
                        b.putString("demail", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
                        b.putString("socialMedia", PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId));
                        b.putBoolean("cardVinculate", true);
                        linkingAccountsFragment.setArguments(b);
                        AppSession.getInstance().getRemoteConfig().displayFragment(linkingAccountsFragment);
                    }
                });
            }
        }
    }

    @Override
    public void enrollmentSuccess()
    {
        // A finished enrollment ends in the same alert, analytics and tab change as a direct card
        // addition.
        onSuccessAddCard();
    }

    @Override
    public void showPostalCodeMessage(String msg) {
        // Goes through this class's override, so the progress dialog is hidden and the RUC error
        // analytics may be sent too.
        showErrorAlertNotification(msg);
    }

    /**
     * This method and the other empty or null-returning callbacks below have no effect on this
     * screen; no tab state is saved or restored here.
     */
    @Override
    public void setRucEnabled(boolean enabled) {
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void showShippingAddresses(List<DeliveryAddress> addresses) {
    }

    @Override
    public String getPlaceholderNumber() {
        return null;
    }

    @Override
    public void hideShippingAddressView() {
    }

    @Override
    public void postEnrollmentSMS(EnrollmentDto result) {
    }

    @Override
    public void postEnrollment(EnrollmentDto enrollmentDto)
    {
        // The code depends on authLevel: null gives FRICTION_FREE_ADD_CARD, a value equal to
        // SecurityLevel.HARD ignoring case gives HARD_ADD_CARD, and any other value gives
        // SOFT_ADD_CARD.
        String trackingEventCode = TouchEventCode.FRICTION_FREE_ADD_CARD.getCode();
        if (authLevel != null)
        {
            trackingEventCode = authLevel.equalsIgnoreCase(SecurityLevel.HARD.getValue()) ?
                    TouchEventCode.HARD_ADD_CARD.getCode() : TouchEventCode.SOFT_ADD_CARD.getCode();
        }
        presenter.completeEnrollment(enrollmentDto, trackingEventCode);
    }

    @Override
    public void showError(String msg)
    {
        onSuccessAddCard();
    }

    @Override
    public void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
        onSuccessAddCard();
    }

    @Override
    public void showFlowType(String flowType)
    {
        // Must arrive before postEnrollment to change the tracking code chosen there.
        authLevel = flowType;
    }

    @Override
    public void showOtpDialog(AtcOtpSelector otpSelector)
    {
        // Needs the fragment to be attached, since the selector is shown on the host activity.
        otpSelector.show(getActivity());
    }

    @Override
    public void showRucNotice()
    {
        // Same guard as the error analytics; this event carries no status or card-holder fields.
        if (presenter.getRucTracker() != null && presenter.getRucTracker().awaitConfig() && presenter.getRucTracker().isKnownCardType(presenter.getCardType()))
        {
            Bundle b = new Bundle();
            b.putString("screenName", "AddCardScreen");
            b.putString("step", String.format("Agregar Tarjeta - %s", getStepName()));
            b.putString("tipoTarjeta", presenter.getCardType());
            b.putString("tipoRuc", presenter.getRucTracker().getFlowTypeName());
            presenter.getRucTracker().publishAnalytics(b);
        }
    }

    /**
     * Hides the progress dialog, shows the success alert, publishes the card-added analytics when
     * the RUC guard passes, then returns to a tab.
     */
    @Override
    public void onSuccessAddCard()
    {
        hideProgressDialog();
        showDoneAlertNotification(null, R.string.text_alert_success_add_card);
        if (presenter.getRucTracker() != null && presenter.getRucTracker().awaitConfig() && presenter.getRucTracker().isKnownCardType(presenter.getCardType()))
        {
            Bundle b = new Bundle();
            b.putString("screenName", "AddCardAddressScreen");
            b.putString("step", String.format("Tarjeta Agregada - %s", getStepName()));
            b.putString("tipoTarjeta", presenter.getCardType());
            b.putString("tarjetaTitular", "Titular");
            b.putString("tipoRuc", presenter.getRucTracker().getFlowTypeName());
            b.putString("statusTarjeta", "Prendida");
            presenter.getRucTracker().publishAnalytics(b);
        }

        // Tab to return to once the card has been added
        int tabIndex = 2;
        // Tab choice: not from checkout gives 2, from checkout and embedded gives 2, from checkout
        // and not embedded gives 3. Only the checkout path sets the "secureElementsSetted" session
        // flag.
        if (fromCheckout)
        {
            AppSession.getInstance().getSessionParams().put("secureElementsSetted", Boolean.TRUE);
            if(!embedded) {
                tabIndex = 3;
            }
        }
        navigateToTab(tabIndex);
    }

    private void navigateToTab(int tabIndex)
    {
        // Changes tab only when the remote config object is the MainActivity; in any other case no
        // navigation happens.
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity)
        {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).tabNavigator.selectTab(tabIndex, true);
        }
    }

    private void trackAddCardError()
    {
        // Sent when validateForm fails, with the customer id and current phase.
        AnalyticsManager.getInstance().trackMissingCardAddressError(AppSession.getInstance().getCustomerId(),
                trackingPhase);
    }

    private void trackAddCardStart()
    {
        // Sent only after validation passes and just before the model is filled and submitted.
        AnalyticsManager.getInstance().trackAddCardByNewAddress(AppSession.getInstance().getCustomerId(),
                trackingPhase);
    }

    private String getStepName()
    {
        // Checkout takes precedence: with both fromCheckout and fromAirtime true the step is
        // "Checkout", and with neither it is "Mi Cuenta".
        return fromCheckout ? "Checkout" : fromAirtime ? "Tiempo Aire" : "Mi Cuenta";
    }
}
