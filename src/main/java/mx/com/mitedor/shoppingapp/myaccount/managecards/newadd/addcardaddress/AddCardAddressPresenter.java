/*
 * Loads the card-address form and the country, state, municipality and suburb lists, runs
 * postal-code lookups, keeps the user's selections and sends the add-card request, reporting each
 * result back through AddCardAddressView. Network responses arrive by endpoint in
 * onSuccessResponse and onErrorResponse, while list and lookup results arrive in the fetcher
 * callbacks. Selections cascade: choosing a country, state or municipality clears every level
 * below it, blanks those fields on screen and requests the next list, while choosing a suburb
 * writes its postcode. A successful postal-code lookup is stored separately and, while available,
 * supplies the address the activity sends.
 */
package mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Country;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.atgadapterclient.dto.forms.Forms;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.address2.NeighborhoodInfo;
import util.address2.PostalAddress;
import util.lookup.AddressSearcher;
import util.lookup.CountryFetcher;
import util.lookup.MunicipalityFetcher;
import util.lookup.StateFetcher;
import util.lookup.SuburbFetcher;
import util.base2.BasePresenter2;
import util.cardpayment2.CreditCardForm;
import util.choice.CountryOptions;
import util.choice.DetailItem;
import util.choice.MunicipalityOptions;
import util.choice.StateOptions;
import util.choice.SuburbOptions;
import util.navigation2.AnalyticsManager;
import util.network.ApiClient;

public class AddCardAddressPresenter extends BasePresenter2<AddCardAddressView> implements
        AddressSearcher.AddressSearchCallback,
        CountryFetcher.CountryCallback,
        StateFetcher.StateCallback,
        MunicipalityFetcher.MunicipalityCallback,
        SuburbFetcher.SuburbCallback {

    /**
     * Same object as the view, kept for reading string resources.
     */
    private AddCardAddressDebitActivity activity;

    /**
     * Each fetcher reports back to this presenter through its callback interface.
     */
    private AddressSearcher postalCodeLoader = new AddressSearcher(this);
    private CountryFetcher countryLoader = new CountryFetcher(this);
    private StateFetcher stateLoader = new StateFetcher(this);
    private MunicipalityFetcher municipalityLoader = new MunicipalityFetcher(this);
    private SuburbFetcher suburbLoader = new SuburbFetcher(this);

    /**
     * Latest list results; the select methods look the chosen name up in these, so each needs its
     * list to have arrived first.
     */
    private CountryOptions countriesResult;
    private StateOptions statesResult;
    private MunicipalityOptions municipalitiesResult;
    private SuburbOptions suburbsResult;
    /**
     * Result of the latest postal-code lookup; only onPostalCodeResult replaces it.
     */
    private DetailItem addressData;

    private Country selectedCountry;
    private State selectedState;
    private Municipality selectedMunicipality;
    private Suburb selectedSuburb;

    public AddCardAddressPresenter(AddCardAddressDebitActivity view) {
        super(view);
        this.activity = view;
    }

    @Override
    public void onAddressSearchResult(AddressAndPCSearchDto addressResult) {
    }

    /**
     * For the add-debit-card endpoint, the "RFC inválido." message, compared ignoring case, is
     * swapped for a resource string; every other error is passed on unchanged.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        String errotMsg = response.getStatus().getErrorDescription();
        if(endpoint == ApiClient.Endpoint.CreditAddDebitCard){
            if("RFC inválido.".equalsIgnoreCase(errotMsg)){
                errotMsg = activity.getString(R.string.rfc_invalido_add_debit);
            }
        }
        view.onGeneralError(errotMsg);
    }

    private void onAddCardResponse(AtgAdapterDto atgDto) {
        view.onSuccessAddCard();
    }

    private void onFormResponse(Forms response){
        if(response.getFormData() != null && response.getFormData().getFormulario() != null){
            view.fillForm(response.getFormData().getFormulario());
        }
    }

    private void handleAddCardPaymentResponse(AtgAdapterDto atgDto) {
        view.onSuccessAddCard();
    }

    /**
     * Publishes an analytics event and a screen step before the request. isFromDebit picks the
     * debit endpoint, otherwise the payment-card one; both success paths end in onSuccessAddCard.
     */
    public void addCard(boolean isFromDebit, CreditCardForm cardData){
        view.showProgressDialog(null);

        Bundle params = new Bundle();
        params.putString(activity.getString(R.string.screen_name), "AddCardDebitFragment");
        params.putString(activity.getString(R.string.step), "Intentar agregar mi tarjeta de debito");
        LiverpoolAnalytics.publish(activity.getString(R.string.pagar_mi_tarjeta),
                params,
                ShoppingAppApplication.getAppContext());
        AnalyticsManager.getInstance().logScreenStep("AddCardDebitFragment", "Intentar agregar mi tarjeta de debito");

        if(isFromDebit){
            getWebServiceManager().addDebitCard(this, cardData.toAddParams());
        }else{
            getWebServiceManager().addPaymentCard(this, cardData.toAddParams());
        }
    }

    public void searchPostalCode(String code) {
        postalCodeLoader.searchByPostalCode(code);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // The form response also starts the countries request, which is issued before the form is
        // built.
        switch (endpoint){
            case RetrieveFormV4:
                countryLoader.requestCountries();
                onFormResponse((Forms) response);
                break;
            case CreditAddDebitCard:
                super.onSuccessResponse(endpoint, response);
                handleAddCardPaymentResponse(response);
                break;
            case AddPaymentCard:
            case AddPaymentCardV2:
                super.onSuccessResponse(endpoint, response);
                onAddCardResponse(response);
                break;
            default:
                break;
        }
    }

    /**
     * As in the other list callbacks, the result is stored even when unavailable, and its name is
     * then shown as the error.
     */
    @Override
    public void onCountriesResult(CountryOptions result) {
        this.countriesResult = result;
        if(result.isAvailable()){
            view.showCountries(result.getCountryNames());
        }else{
            view.onGeneralError(result.getName());
        }
    }

    /**
     * Returns null until onCountriesResult has run.
     */
    public CountryOptions getCountries2() {
        return countriesResult;
    }

    public void loadForm(){
        view.showProgressDialog(null);
        getWebServiceManager().retrieveForm(
                this,
                new FormParams(FormParams.SupportedForm.CreateCreditCardAddress));
    }

    /**
     * Call only when hasAddressDetails is true; addressData is null before the first lookup.
     */
    public PostalAddress getAddressDetails() {
        return addressData.getDetail();
    }

    public State getSelectedState() {
        return selectedState;
    }

    public boolean hasAddressDetails() {
        return addressData != null && addressData.isAvailable();
    }

    /**
     * Resets every lower level and blanks state, postal code, municipality and colonia on screen;
     * "-1" tells setPostalCode to clear the code. States are requested only when the country code
     * is "mx", ignoring case.
     */
    public void selectCountry(String name) {
        selectedCountry = countriesResult.findCountry(name);

        statesResult = null;
        municipalitiesResult = null;
        suburbsResult = null;

        selectedState = null;
        selectedMunicipality = null;
        selectedSuburb = null;

        view.showCountry(selectedCountry);
        view.setState("");
        view.setPostalCode("-1");
        view.setMunicipality("");
        view.setColonia("");
        if(selectedCountry.getCountryCode().equalsIgnoreCase("mx")) {
            stateLoader.requestStates();
        }
    }

    /**
     * The chosen suburb's postcode goes through setPostalCode, which keeps the postal-code
     * listener from looking it up again.
     */
    public void selectSuburb(String name) {
        selectedSuburb = suburbsResult.findSuburb(name);
        view.setPostalCode(selectedSuburb.getPostcode());
    }

    /**
     * Needs selectedState, set by selectState or applyAddress, since suburbs are requested by
     * state id and municipality id.
     */
    public void selectMunicipality(String name) {
        selectedMunicipality = municipalitiesResult.findMunicipality(name);
        suburbsResult = null;
        selectedSuburb = null;

        view.setColonia("");
        suburbLoader.requestSuburbs(selectedState.getStateId(), selectedMunicipality.getMunicipalityId());
    }

    /**
     * Clears the municipality and suburb levels before requesting municipalities for the chosen
     * state's id.
     */
    public void selectState(String name) {
        selectedState = statesResult.findState(name);
        municipalitiesResult = null;
        suburbsResult = null;

        selectedMunicipality = null;
        selectedSuburb = null;

        view.setMunicipality("");
        view.setColonia("");
        municipalityLoader.requestMunicipalities(selectedState.getStateId());
    }

    /**
     * Runs when a neighborhood from a lookup's list is picked. It rebuilds the state, municipality
     * and suburb selections from the lookup detail, and writes the picked neighborhood's name and
     * id into that detail, which is what fillCardModel sends. It is ignored when no neighborhood
     * matched or no available lookup is stored.
     */
    public void applyAddress(NeighborhoodInfo neighborhoodInfo){
        if(neighborhoodInfo != null && addressData != null && addressData.isAvailable()){
            State state = new State();
            state.setState(addressData.getDetail().getStateName());
            state.setStateId(addressData.getDetail().getStateId());
            selectedState = state;

            Municipality municipality = new Municipality();
            municipality.setMunicipality(addressData.getDetail().getSettlementName());
            municipality.setMunicipalityId(addressData.getDetail().getSettlementId());
            selectedMunicipality = municipality;

            Suburb suburb = new Suburb();
            suburb.setCity(addressData.getDetail().getSettlementName());
            suburb.setSuburb(neighborhoodInfo.getNeighborhoodName());
            suburb.setSuburbId(neighborhoodInfo.getNeighborhoodId());
            selectedSuburb = suburb;

            addressData.getDetail().setNeighborhoodName(neighborhoodInfo.getNeighborhoodName());
            addressData.getDetail().setNeighborhoodId(neighborhoodInfo.getNeighborhoodId());
        }
    }

    /**
     * The detail is stored either way, so an unavailable result makes hasAddressDetails false. On
     * success selectedState and the lower levels are cleared so fillCardModel takes the lookup's
     * values; on failure the detail's title becomes the postal-code error.
     */
    @Override
    public void onPostalCodeResult(DetailItem detail) {
        this.addressData = detail;
        if(detail.isAvailable()){
            municipalitiesResult = null;
            selectedMunicipality = null;
            suburbsResult = null;
            selectedSuburb = null;
            selectedState = null;
            view.fillAddress(detail.getDetail());
        }else{
            view.showAddressError(detail.getTitle());
        }
    }

    @Override
    public void onSuburbsResult(SuburbOptions result){
        this.suburbsResult = result;
        if(result.isAvailable()){
            view.showSuburbs(result.getSuburbNames());
        }else{
            view.onSuburbsError(result.getName());
        }
    }

    @Override
    public void onMunicipalitiesResult(MunicipalityOptions municipalityOptions) {
        this.municipalitiesResult = municipalityOptions;
        if(municipalityOptions.isAvailable()){
            view.showMunicipalities(municipalityOptions.getMunicipalityNames());
        }else{
            view.onMunicipalitiesError(municipalityOptions.getName());
        }
    }

    @Override
    public void onStatesResult(StateOptions stateOptions) {
        this.statesResult = stateOptions;
        if(stateOptions.isAvailable()){
            view.showStates(stateOptions.getStateNames());
        }else{
            view.onStatesError(stateOptions.getName());
        }
    }
}
