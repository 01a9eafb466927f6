/*
 * Runs the add-card address screen. It asks for the card-address form, and a RetrieveFormV4
 * success fills that form and starts loading the list of states. The user can then pick a state or
 * look up a postal code, and the card is finally saved through the inherited credit-card flow. The
 * two helpers built in the constructor report back through the three callback methods. Those
 * callbacks keep the latest state options and postal-code result in fields that the getters and
 * selection methods read later. Server answers arrive in onSuccessResponse and onErrorResponse,
 * which switch on the endpoint.
 */
package mx.com.mitedor.shoppingapp.myaccount.managecards.newadd.addcardaddress;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrState;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Forms;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.atgadapterclient.params.common.PostalCodeParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.address2.NeighborhoodInfo;
import util.address2.PostalAddress;
import util.lookup.AddressSearcher;
import util.lookup.ItrStatesFetcher;
import util.authcode.RucContinuation;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import util.authcode.RucPresenter;
import util.cardpayment2.CreditCardForm;
import util.cardpayment2.CreditCardPresenter;
import util.choice.DetailItem;
import util.choice.ItrStateOptions;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

/**
 * Presenter for {@link AddCardAddressView2}.
 */
public class AddCardAddressPresenter2 extends CreditCardPresenter implements AddressSearcher.AddressSearchCallback, ItrStatesFetcher.ItrStatesCallback, RucContinuation {

    public static String SUCCESS_TEXT = "Exito";
    public static String COMPLETE_FORM_TEXT = "Completar formulario";
    public static String AUTO_ASSIGNMENT_TEXT = "Asignacion automatica";

    private final AddressSearcher formHelper;
    private final ItrStatesFetcher formLoader;
    private String selectedAddress;
    /**
     * The latest postal-code lookup result, set only by onPostalCodeResult; it stays null until
     * the first lookup returns.
     */
    private DetailItem result;
    private String selectedPostalCode;
    private ItrState selectedItrState;
    /**
     * The state options set by onItrStatesResult; onStateSelected reads them, so a state can only
     * be resolved after that callback has run.
     */
    private ItrStateOptions addressLookup;
    private boolean postalCodeSearchEnabled;
    private boolean autoAssign;
    /**
     * Holds the callback of the latest fetchPostalCodeData call; a newer fetch replaces it, so the
     * GetPostalCodeData response goes to whichever caller asked last.
     */
    public PostalCodeCallback postalCodeCallback;

    public AddCardAddressPresenter2(AddCardAddressView2 view, Context context){
        super(view, context);
        // Both helpers get this presenter as their listener, so their results come back through
        // onPostalCodeResult, onItrStatesResult and onAddressSearchResult below.
        formHelper = new AddressSearcher(this);// Helper for fetching/searching locations
        formLoader = new ItrStatesFetcher(this);// Helper for loading the states
        postalCodeSearchEnabled = false;// Track whether postal code search is available
        autoAssign = false;// Flag for automatic address assignment
        selectedAddress = null;
        selectedPostalCode = null;

    }

    /**
     * Fills the view only when both the form data and its formulario are present; otherwise the
     * form is left untouched.
     */
    private void fillFormData(Forms forms){
        if(forms.getFormData() != null && forms.getFormData().getFormulario() != null){
            view.fillForm(forms.getFormData().getFormulario());
        }
    }

    /**
     * Records the shipping flag and the card form before handing off to the superclass, so
     * getCardType and the inherited flow can read cardForm afterwards.
     */
    @Override
    public void saveCard(boolean shouldDisplay, CreditCardForm creditCardForm) {
        shippingMode = shouldDisplay;
        cardForm = creditCardForm;
        super.saveCard(shouldDisplay, creditCardForm);
    }

    public void submitSearch(String postalCode) {
        formHelper.searchByPostalCode(postalCode);
    }

    /**
     * The progress dialog shown here is hidden in onSuccessResponse once the RetrieveFormV4 answer
     * arrives.
     */
    public void requestCreateCardForm(){
        view.showProgressDialog(null);
        getWebServiceManager().sendRequest(this,new FormParams(FormParams.SupportedForm.CreateCreditCardAddress));
    }

    public String getSelectedAddress() {
        return selectedAddress;
    }

    public String getSelectedPostalCode() {
        return selectedPostalCode;
    }

    /**
     * Requires that onPostalCodeResult has already stored a result; hasSuccessfulResult is the
     * guard to check first.
     */
    public PostalAddress getResult() {
        return result.getDetail();
    }

    public AddressSearcher getFormHelper() {
        return formHelper;
    }

    public ItrState getSelectedItrState() {
        return selectedItrState;
    }

    public ItrStateOptions getAddressLookup() {
        return addressLookup;
    }

    public boolean hasSuccessfulResult() {
        return result != null && result.isAvailable();
    }

    /**
     * Starts from true and, only when postal-code search is enabled, asks for the postal-code data
     * with a callback that sets the flag to false if the response is not a PostalCodeDto. The
     * value returned is whatever the flag holds when fetchPostalCodeData returns. If search is
     * disabled, the result is always true.
     */
    public boolean checkPostalCode(String postalCode){
        // A one-element array is used because the lambda below can only write to an effectively
        // final variable.
        final boolean[] result = new boolean[1];
        result[0] = true;
        if(isPostalCodeSearchEnabled()){
            fetchPostalCodeData(
                    (atgAdapterDto, endpoint) -> {
                        if (!atgAdapterDto.getClass().equals(PostalCodeDto.class)) {
                            result[0] = false;
                        }
                    }, postalCode);
        }
        return result[0];
    }

    public boolean isPostalCodeSearchEnabled() {
        return postalCodeSearchEnabled;
    }

    public void requestAddressSearch(String tipoPosUrl, String indexPoint, String e2xIndex, String colonyId) {
        formHelper.searchAddress(tipoPosUrl, indexPoint, e2xIndex, colonyId);
    }

    public void setAutoAssign(boolean autoAssign) {
        this.autoAssign = autoAssign;
    }

    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setSelectedPostalCode(String selectedPostalCode) {
        this.selectedPostalCode = selectedPostalCode;
    }

    /**
     * Resolves the state name against the options loaded by onItrStatesResult. When
     * auto-assignment is on, it immediately starts a "munipos" address search keyed by that
     * state's id.
     */
    public void onStateSelected(String stateName) {
        ItrState itrState = addressLookup.findItrState(stateName);
        selectedItrState = itrState;
        if (autoAssign) {
            requestAddressSearch("munipos", itrState.getStateId(), null, null);
        }
    }

    public void setPostalCodeSearchEnabled(boolean postalCodeSearchEnabled) {
        this.postalCodeSearchEnabled = postalCodeSearchEnabled;
    }

    /**
     * Marks the stored result unavailable. After this, hasSuccessfulResult returns false and
     * applyAddressSelection ignores new selections until a fresh lookup arrives.
     */
    public void hideLoader(){
        if (result != null) {
            result.setAvailable(false);
        }
    }

    /**
     * Copies the chosen neighborhood's name and id into the current postal address. It does
     * nothing when the detail is null, no lookup has returned, or the result is unavailable.
     */
    public void applyAddressSelection(NeighborhoodInfo detail) {
        if ((detail == null) || result == null || !result.isAvailable()) {

        } else {
            result.getDetail().setNeighborhoodName(detail.getNeighborhoodName());
            result.getDetail().setNeighborhoodId(detail.getNeighborhoodId());
        }
    }

    // ==================== Callbacks ====================

    @Override
    public void onPostalCodeResult(DetailItem result) {
        // The result is stored even when unavailable, so hasSuccessfulResult reflects the most
        // recent lookup either way.
        this.result = result;
        if(result.isAvailable()){
            ((AddCardAddressView2)view).showFormResult(result.getDetail());
        }else{
            ((AddCardAddressView2)view).showErrorMessage(result.getTitle());
        }
    }

    @Override
    public void onItrStatesResult(ItrStateOptions addressLookup) {
        // The options are kept even when unavailable; in that case the view shows their name as a
        // message instead of a state list.
        this.addressLookup = addressLookup;
        if(addressLookup.isAvailable()){
            ((AddCardAddressView2)view).showOptions(addressLookup.getStateNames());
        }else{
            ((AddCardAddressView2)view).showPostalCodeMessage(addressLookup.getName());
            
        }
    }

    @Override
    public void onAddressSearchResult(AddressAndPCSearchDto res) {
        ((AddCardAddressView2)(view)).showAddressSearchResult(res);
    }

    /**
     * For either add-card endpoint, a linkable AddCreditCardDto shows the add-card result;
     * anything else shows a field error. In every add-card case the same text is then also raised
     * as an alert. Other endpoints fall back to the superclass handling.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        switch (endpoint){
            case AddPaymentCard:
            case AddPaymentCardV2:
                if(atgAdapterDto instanceof AddCreditCardDto){
                    AddCreditCardDto addCreditCardDto = (AddCreditCardDto)atgAdapterDto;
                    if(addCreditCardDto.getEligibletoLink() != null &&  addCreditCardDto.getEligibletoLink()){
                        view.showAddCardResult(addCreditCardDto);
                    }else{
                        // The text shown is the server's error description when a status exists,
                        // otherwise the generic error string.
                        view.showFieldError(atgAdapterDto.getStatus() != null ? atgAdapterDto.getStatus().getErrorDescription() : context.getResources().getString(R.string.generic_error));
                    }
                }else{
                    view.showFieldError(atgAdapterDto.getStatus() != null ? atgAdapterDto.getStatus().getErrorDescription() : context.getResources().getString(R.string.generic_error));
                }
                view.showErrorAlertNotification(atgAdapterDto.getStatus() != null ? atgAdapterDto.getStatus().getErrorDescription() : context.getResources().getString(R.string.generic_error));
                break;
            default:
                super.onErrorResponse(endpoint, atgAdapterDto);
        }
    }

    /**
     * Only the add-card, form and postal-code endpoints are handled here; any other endpoint is
     * ignored, without calling the superclass.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        switch (endpoint) {
            case AddPaymentCard:
            case AddPaymentCardV2:
                if (atgAdapterDto instanceof AddCreditCardDto) {
                    AddCreditCardDto addCreditCardDto = (AddCreditCardDto) atgAdapterDto;
                    if(addCreditCardDto.getEligibletoLink() != null &&  addCreditCardDto.getEligibletoLink()){
                        view.showAddCardResult(addCreditCardDto);
                    }
                    // Runs for every AddCreditCardDto, whether or not it is eligible to link; a
                    // response of any other type is dropped.
                    handleAddCardResponse(addCreditCardDto);
                }
                break;
            case RetrieveFormV4:
                view.hideProgressDialog();
                // The states are requested before the form is filled, so onItrStatesResult may
                // arrive at any point after this.
                formLoader.requestItrStates();
                fillFormData((Forms) atgAdapterDto);
                break;
            case GetPostalCodeData:
                view.hideProgressDialog();
                // No callback is invoked when none has been registered through
                // fetchPostalCodeData.
                if(postalCodeCallback != null){
                    postalCodeCallback.onResponse(atgAdapterDto,endpoint);
                }
                break;
        }

    }

    /**
     * Shows a loading message dialog in the fragment container and keeps the callback. It then
     * requests the postal-code data with this presenter as the listener, so the answer arrives in
     * onSuccessResponse under GetPostalCodeData.
     */
    public void fetchPostalCodeData(PostalCodeCallback postalCodeCallback, String postalCode) {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.msg_loader_loading), R.id.fragment_container);
        this.postalCodeCallback = postalCodeCallback;
        PostalCodeParams postalCodeParams = new PostalCodeParams();
        postalCodeParams.setPostalCode(postalCode);
        AtgRepository.getInstance().fetchPostalCode(this,postalCodeParams);
    }

    public interface PostalCodeCallback{
        void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint);
    }

    // ---- the same presenter under the names the add-card screen calls ----

    public RucPresenter getRucTracker() {
        // Exposes the inherited payment manager under the RUC presenter type.
        return getPaymentManager();
    }

    /**
     * The type of the card being added, as the form holds it.
     */
    public String getCardType() {
        // cardForm is set only by saveCard, so the result is an empty string until a card has been
        // saved.
        return cardForm != null ? cardForm.getCreditCardType() : "";
    }

    public AddressSearcher getAddressSearchState() {
        return getFormHelper();
    }

    public void loadForm() {
        requestCreateCardForm();
    }

    public void addCard(boolean shouldDisplay, CreditCardForm creditCardForm) {
        // Goes through the saveCard override so the shipping flag and the form are recorded before
        // the inherited save runs.
        saveCard(shouldDisplay, creditCardForm);
    }

    public void completeEnrollment(EnrollmentDto enrollment, String trackingEventCode) {
        registerEnrollment(enrollment, trackingEventCode);
    }
}
