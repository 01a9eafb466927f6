/*
 * Drives the payment step of checkout. It loads order totals from the session's bag summary and
 * sends payment requests through the AtgRepository singleton, with itself as the handler. Each
 * successful response goes on to one ResponseCallback kept in a field. Every method that takes a
 * callback stores it in that field before sending, so a newer request replaces the callback of one
 * still pending. Most request methods also clear awaitingResponse and every response sets it
 * again, which decides whether notifyListener hands over the response or null. A success from
 * CheckoutGetCIE is first unpacked into the store adapter and the fragment's cash-payment option,
 * and only then does the callback run.
 */
package util.checkout7;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagSummary;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.GetCieDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.StoreAvailable;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.creditCard.ChkCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.paymethodParams.ChkPaymentMethodParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.DeletePaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseController;
import util.checkoutpayment.CheckoutPaymentFragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.ordersummary.OrderTotals;
import util.source.AppSource;

public class CheckoutStep2Controller extends BaseController {

    /**
     * Filled once in the constructor from the session's "bagSummary" entry; requestCheckoutSummary
     * sends its total, which is held in cents, as the amount.
     */
    private OrderTotals bag = null;
    /**
     * Cleared by most request methods and set to true after every success or error response;
     * notifyListener forwards the response object only while it is true.
     */
    private boolean awaitingResponse = false;
    /**
     * Cash eligibility from the latest CheckoutGetCIE response, reset to false at the start of
     * each parse so a failed read does not leave an older value behind.
     */
    private boolean eligibleForTotal = false;
    CheckoutPaymentFragment view;

    // StoreAvailableAdapter
    private StoreAvailableAdapter storeAdapter;
    /**
     * Holds the three fixed drawables set in the constructor, while storeAdapter gets its list
     * from each CheckoutGetCIE response.
     */
    private StoreAvailableAdapter cieAdapter;
    /**
     * Overwritten by bindListener and by every request method that takes a callback;
     * deletePaymentCard and requestCheckoutSummary keep whichever callback was stored last.
     */
    public ResponseCallback listener;

    /**
     * The session must already hold a BagSummary under "bagSummary". Both adapters take the
     * fragment's activity as their context, so the fragment needs an activity when the controller
     * is built.
     */
    public CheckoutStep2Controller(CheckoutPaymentFragment view) {
        this.view = view;
        this.awaitingResponse = false;
        this.bag = new OrderTotals();
        BagSummary bagSummary = (BagSummary) AppSession.getInstance().getSessionParams().get("bagSummary");
        this.bag.fillFromBag(bagSummary);
        this.storeAdapter = new StoreAvailableAdapter(view.getActivity());
        this.cieAdapter = new StoreAvailableAdapter(view.getActivity());
        this.cieAdapter.setStores(StoreAvailable.getCieAvailable(R.drawable.logo_bancomer2, R.drawable.logo_seveneleven, R.drawable.logo_spei2));
    }

    /**
     * Every local starts at false or empty, so if a getter in the chain throws partway, the values
     * read so far plus defaults for the rest still reach the view. For example, a null transfer
     * section throws at the warning read; by then the two flags and eligibility are set, and the
     * view gets empty messages, an empty time and an empty URL.
     */
    private void handleGetCie(GetCieDto response) {
        boolean openpayEnabled = false;
        boolean cieEnabled = false;
        String expiryMessage = "";
        String pagoEfectivoBarCodeUrl = "";
        String warningMessage = "";
        String expirationTime = "";

        eligibleForTotal = false;

        try {

            // Runs first, so the store list updates even if a later read fails; setStores ignores
            // a null or empty list, and in that case the previous stores stay shown.
            storeAdapter.setStores(response.getOpenpayInfo().getPagoEffectivo().getStoreList());
            cieEnabled = response.getCieInfo().isEnabled();
            openpayEnabled = response.getOpenpayInfo().isEnabled();
            eligibleForTotal = response.getOpenpayInfo().getPagoEffectivo().isEligibleForTotal();
            warningMessage = response.getOpenpayInfo().getTransferencia().getExpirtyMessage();

            // Uses the expiry text when it is non-null and non-empty, otherwise falls back to the
            // warning text from the same section.
            expiryMessage = !TextUtils.isEmpty(response.getOpenpayInfo().getPagoEffectivo().getExpiryMessage()) ?
                    response.getOpenpayInfo().getPagoEffectivo().getExpiryMessage() : response.getOpenpayInfo().getPagoEffectivo().getPagoEffectivoWarnning();
            expirationTime = response.getOpenpayInfo().getExpirationTime();
            pagoEfectivoBarCodeUrl = response.getOpenpayInfo().getPagoEffectivo().getViewMoreURL();

        } catch (Exception e) {
            // The exception is logged and not rethrown, and the finally block below still updates
            // the view.
            Log.e("ControllerStep2", "Error on handleGetCie", e);
        } finally {
            // Shows whatever values were read before any failure
            view.showCieOption(cieEnabled, openpayEnabled, eligibleForTotal, warningMessage, expiryMessage, expirationTime,
                    pagoEfectivoBarCodeUrl);
        }
    }


    /**
     * With a callback and awaitingResponse true, the callback gets the response. With a callback
     * and the flag false, it gets null together with the endpoint. With no callback, nothing
     * happens. onSuccessResponse sets the flag just before calling this.
     */
    private void notifyListener(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (listener != null && awaitingResponse) {
            listener.onResult(response, endpoint);

        } else if (listener != null) {
            listener.onResult(null, endpoint);
        }
    }

    /**
     * Leaves the stored callback and awaitingResponse unchanged and shows no loading dialog; the
     * result comes back through onSuccessResponse or onErrorResponse.
     */
    public void deletePaymentCard(String nickname) {
        DeletePaymentCardParams params = new DeletePaymentCardParams();
        params.setNickname(nickname);
        params.setEnrolled(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getValue());
        AtgRepository repository = AtgRepository.getInstance();
        repository.deletePaymentCard(this, params);

    }

    public OrderTotals getBag() {
        return bag;
    }

    /**
     * Besides storing the callback, registers this controller with the repository.
     */
    public void bindListener(ResponseCallback listener, Context context) {
        this.listener = listener;
        AtgRepository.getInstance().registerListener(this);
    }

    public StoreAvailableAdapter getStoreAdapter() {
        return storeAdapter;
    }

    public StoreAvailableAdapter getCieAdapter() {
        return cieAdapter;
    }

    public boolean isEligibleForTotal2() {
        return eligibleForTotal;
    }

    /**
     * Unlike the other request methods, it does not clear awaitingResponse, and it shows the
     * loading dialog after the request is sent.
     */
    public void fetchOrder(String emailUser, ResponseCallback listener, Context context) {
        // Subscribe the listener
        this.listener = listener;

        AtgRepository atgRepository = AtgRepository.getInstance();

        atgRepository.fetchOrder(emailUser, this);

        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
    }

    /** The order of the signed-in user. */
    public void fetchOrder(ResponseCallback listener, Context context) {
        fetchOrder(AppSession.getInstance().getUserId(), listener, context);
    }

    /** Pays in cash at the chosen store chain; the answer arrives as CheckoutPaymentCIE. */
    public void requestCashPayment(String paymentLabel, ResponseCallback listener, Context context) {
        // The label is passed to requestCie as its CIE id.
        requestCie(listener, context, paymentLabel);
    }

    /** Makes the card the default payment; the answer arrives as PostDefaultPayment. */
    public void setDefaultPayment(ResponseCallback listener, Context context, String nickName, String cardId) {
        this.listener = listener;
        awaitingResponse = false;
        AtgRepository.getInstance().postDefaultPayment(this, nickName);
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
    }

    public void loadCards(ResponseCallback listener, Context context) {

        this.listener = listener;

        awaitingResponse = false;

        GetCardsParams getCardsParams = new GetCardsParams(
                AppSource.Shapp.getValue(),
                CommonUtils.getDeviceTrackingId()
        );
        AtgRepository.getInstance().getCards(getCardsParams, this);
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);

    }

    /**
     * Writes source and device id into the caller's params object before sending, so the caller
     * sees these fields changed.
     */
    public void checkCreditCard(ResponseCallback listener, Context context, ChkCreditCardParams checkCreditCardParams) {
        this.listener = listener;
        awaitingResponse = false;
        checkCreditCardParams.setSource(AppSource.Shapp.getValue());
        checkCreditCardParams.setDeviceId(CommonUtils.getDeviceTrackingId());
        AtgRepository.getInstance().checkCreditCard(this, checkCreditCardParams);
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
    }


    public void checkNightboxStatus(ResponseCallback listener, Context context) {
        this.listener = listener;
        awaitingResponse = false;
        AtgRepository.getInstance().checkNightboxStatus(this);
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
    }

    /**
     * Sends the caller's params object, with source and device id set. The loading dialog for this
     * endpoint is hidden on both success and error.
     */
    public void checkPaymentMethod(ResponseCallback listener, Context context, ChkPaymentMethodParams checkPaymentMethod) {
        this.listener = listener;
        awaitingResponse = false;
        checkPaymentMethod.setSource(AppSource.Shapp.getValue());
        checkPaymentMethod.setDeviceId(CommonUtils.getDeviceTrackingId());
        AtgRepository.getInstance().checkPaymentMethod(this, checkPaymentMethod);
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
    }

    /**
     * Shows the loading dialog before sending, and leaves awaitingResponse as the last response
     * set it.
     */
    public void requestCie(ResponseCallback listener,Context context,String cieId) {
        this.listener = listener;
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
        AtgRepository.getInstance().requestCie(this,cieId);
    }

    public void requestCieWithParams(ResponseCallback listener,Context context,String appSource,String deviceId) {
        this.listener = listener;
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
        AtgRepository.getInstance().requestCieWithParams(this,appSource,deviceId);
    }

    /**
     * Converts the bag total from cents to amount text and sends it through the base class's web
     * services manager instead of AtgRepository; the stored callback is not replaced.
     */
    public void requestCheckoutSummary(Context context) {
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.dialog_msg_load), R.id.fragment_container);
        getWebServicesManager().fetchCheckoutSummary(ShoppingAppUtils.centsToAmountText(bag.getTotal()), this);
    }

    /**
     * Only the payment-method endpoint hides the loading dialog here; every other endpoint,
     * nightbox status included, goes straight to the base class. No callback is notified on error,
     * but awaitingResponse becomes true.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseObject) {

        if (endpoint.equals(ApiClient.Endpoint.CheckoutNightboxStatus)) {
        } else if (endpoint.equals(ApiClient.Endpoint.CheckoutPaymentMethod)) {
            ScreenManager.getInstance().hideLoading();
        }

        super.onErrorResponse(endpoint, responseObject);
        this.awaitingResponse = true;
    }

    /**
     * Order matters: the loading dialog is hidden for payment-method responses, and a
     * CheckoutGetCIE response updates the adapter and view before the base class sees it. The flag
     * is then set before notifyListener, so the callback receives this response rather than null.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto responseObject) {

        if (endpoint.equals(ApiClient.Endpoint.CheckoutNightboxStatus)) {


        } else if (endpoint.equals(ApiClient.Endpoint.CheckoutPaymentMethod)) {
            ScreenManager.getInstance().hideLoading();
        }

        if (endpoint.equals(ApiClient.Endpoint.CheckoutGetCIE)) {
            handleGetCie((GetCieDto) responseObject);
        }

        super.onSuccessResponse(endpoint, responseObject);
        this.awaitingResponse = true;
        notifyListener(responseObject, endpoint);
    }

    /**
     * Receives the response object, or null, together with the endpoint it came from, so one
     * callback can tell the requests apart.
     */
    public interface ResponseCallback {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }
}
