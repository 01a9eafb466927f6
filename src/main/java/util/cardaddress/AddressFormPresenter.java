/*
 * Edits payment-card addresses on a form screen: it loads the update-credit-cards form, fetches
 * ITR states, looks up postal codes and neighborhoods, and pushes the results to an
 * AddressFormView. Requests go out through the web service manager, AtgRepository, AddressSearcher
 * and ItrStatesFetcher. Network replies come back to onSuccessResponse, which routes them by
 * endpoint. The searcher and the fetcher call back into onPostalCodeResult, onItrStatesResult and
 * onAddressSearchResult. The postal-code result is kept in cartState and the state list in
 * productState, so getCartInfo, applyAddress and selectState depend on those callbacks having run
 * first.
 */
package util.cardaddress;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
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
import util.base2.BasePresenter2;
import util.cardpayment2.CreditCardForm;
import util.choice.DetailItem;
import util.choice.ItrStateOptions;
import util.source.AppSource;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class AddressFormPresenter extends BasePresenter2<AddressFormView> implements
        AddressSearcher.AddressSearchCallback,
        ItrStatesFetcher.ItrStatesCallback {

    /**
     * Receives the raw GetPostalCodeData reply from loadPostalCode; this is a different method
     * from the AddressSearchCallback override of the same name, which takes a DetailItem.
     */
    public interface PostalCodeCallback {
        void onPostalCodeResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public static String autoAssignLabel = "Asignacion automatica";

    public static String completeFormLabel = "Completar formulario";

    public static String successLabel = "Exito";

    /**
     * Reports back to this presenter through onPostalCodeResult(DetailItem) and
     * onAddressSearchResult.
     */
    private AddressSearcher payloadEditor = new AddressSearcher(this);


    private ItrStateOptions productState;


    /**
     * Reports back through onItrStatesResult; it is asked for states each time the form is
     * retrieved.
     */
    private ItrStatesFetcher formCache = new ItrStatesFetcher(this);


    /**
     * Last postal-code lookup result from the searcher; null until the first one arrives, and
     * marked unavailable by resetState.
     */
    private DetailItem cartState;

    private ItrState itrState;


    private boolean pendingState = false;

    /**
     * When true, selectState also starts a "munipos" search for the chosen state.
     */
    private boolean sendMunipos = false;

    private String postalCode = null;

    private String searchTerm = null;

    /**
     * One slot shared by all loadPostalCode calls: a newer call replaces the earlier callback, and
     * it is never cleared, so every later GetPostalCodeData success also reaches it.
     */
    public PostalCodeCallback responseCallback;

    public AddressFormPresenter(AddressFormView view) {
        super(view);
    }

    private void onPaymentCardEdited(AtgAdapterDto dto) {
        view.refreshPaymentCards();
    }

    private void showForm(Forms dto) {
        if (dto.getFormData() != null && dto.getFormData().getFormulario() != null) {
            view.fillForm(dto.getFormData().getFormulario());
        }
    }

    /**
     * Stamps the form with the app source code and the device tracking id before sending; the
     * matching EditPaymentCard success refreshes the card list.
     */
    public void requestAddress(CreditCardForm form) {
        view.showProgressDialog(null);
        form.setSource(AppSource.Shapp.getCode());
        form.setEnrolled(CommonUtils.getDeviceTrackingId());

        getWebServiceManager().editPaymentCard(this, form.toEditParams());
    }

    public void trackEvent(String address) { payloadEditor.searchByPostalCode(address); }

    public void updateCreditCards() {
        view.showProgressDialog(null);
        getWebServiceManager().retrieveForm(this, new FormParams(FormParams.SupportedForm.UpdateCreditCards));
    }

    public String getPostalCode() { return postalCode; }

    public String getSearchTerm() { return searchTerm; }

    /**
     * Needs a postal-code result first, since cartState starts null.
     */
    public PostalAddress getCartInfo() { return cartState.getDetail(); }

    public AddressSearcher getPayloadEditor() {
        return payloadEditor;
    }

    public ItrState getItrState() {
        return itrState;
    }

    public ItrStateOptions getProductState() {
        return productState;
    }

    public boolean isStateReady() {
        return cartState != null && cartState.isAvailable();
    }

    public boolean validatePostalCode(String postalCode){
        // A one-element array lets the anonymous callback write the result. It stays true unless
        // pending is set and the callback sees a response whose class is not exactly
        // PostalCodeDto, so a subclass also counts as invalid. The value returned is whatever the
        // array holds when loadPostalCode returns.
        final boolean[] result = {true};
        if(isPending()) {
            loadPostalCode(new PostalCodeCallback() {
                @Override
                public void onPostalCodeResult(AtgAdapterDto response, Endpoint endpoint) {
                    if (response.getClass() != PostalCodeDto.class) {
                        result[0] = false;
                    }
                }
            }, postalCode);
        }
        return result[0];
    }

    public boolean isPending() {
        return pendingState;
    }

    public void searchAddress(String source, String searchText, String addrType, String clave) {
        payloadEditor.searchAddress(source, searchText, addrType, clave);
    }

    public void setSendMunipos(boolean sendMunipos) {
        this.sendMunipos = sendMunipos;
    }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public void setSearchTerm(String searchTerm) { this.searchTerm = searchTerm; }

    public void selectState(String address) {
        // productState must already be set by onItrStatesResult; the state id found here feeds the
        // munipos search.
        itrState = productState.findItrState(address);
        if(sendMunipos){
            searchAddress("munipos", itrState.getStateId(), null, null);
        }
    }

    public void setPending(boolean pending) {
        pendingState = pending;
    }

    public void resetState() {
        if (cartState != null) {
            cartState.setAvailable(false);
        }
    }

    public void applyAddress(NeighborhoodInfo item) {
        // Copies the neighborhood only into an available postal-code result; a null item or a
        // missing or unavailable result is ignored.
        if (item != null && cartState != null && cartState.isAvailable()) {
            cartState.getDetail().setNeighborhoodName(item.getNeighborhoodName());
            cartState.getDetail().setNeighborhoodId(item.getNeighborhoodId());
        }
    }

    public void loadPostalCode(PostalCodeCallback callback, String postalCode) {
        // The loader shown here is hidden in onSuccessResponse.
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.msg_loader_loading), R.id.fragment_container);

        responseCallback = callback;
        PostalCodeParams params = new PostalCodeParams();
        params.setPostalCode(postalCode);
        AtgRepository.getInstance().getPostalCodeData(this, params);
    }

    @Override
    public void onPostalCodeResult(DetailItem state) {
        // Stored even when unavailable, so isStateReady and applyAddress see the failed lookup
        // too.
        cartState = state;
        if(state.isAvailable()) {
            view.showCartInfo(state.getDetail());
        }
        else {
            view.showError(state.getTitle());
        }
    }

    @Override
    public void onItrStatesResult(ItrStateOptions states) {
        productState = states;
        if(states.isAvailable()) {
            view.showOptions(states.getStateNames());
        }
        else {
            view.showStatesMessage(states.getName());
        }
    }

    @Override
    public void onAddressSearchResult(AddressAndPCSearchDto result) {
        view.showAddressSearch(result);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto error) {
        super.onErrorResponse(endpoint, error);
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto response) {
        // Runs before the switch, so every successful endpoint closes the loader.
        ScreenManager.getInstance().hideLoading();
        switch (endpoint) {
            case EditPaymentCard:
                onPaymentCardEdited(response);
                break;
            case RetrieveFormV4:
                // States are requested before the form is filled; onItrStatesResult later shows
                // either the state names or the states message.
                formCache.requestItrStates();
                showForm((Forms) response);
                break;
            case GetPostalCodeData:
                // Null when no loadPostalCode call has set a callback, in which case the reply is
                // dropped.
                if (responseCallback != null) {
                    responseCallback.onPostalCodeResult(response, endpoint);
                }
                break;
        }
    }

    public void sendAddressEvent(String source, String searchText, String addrType, String clave) {
        searchAddress(source, searchText, addrType, clave);
    }
}
