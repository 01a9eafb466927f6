/*
 * Coordinates saving a payment card from the card form screen. It holds the form, decides whether
 * an authentication flow must run first, fills the form's address from a selected delivery address
 * and sends the add request. saveCard either calls submitCard directly or starts the RucPresenter
 * flow, whose callbacks onFrictionResult and proceed lead back to submitCard.
 * handleAddCardResponse reads the service reply and either reports success to the view or saves an
 * enrollment token through the EnrollmentPresenter. cardForm, shippingMode and pendingAuth are set
 * by saveCard, so it must run before the other steps read the form.
 */
package util.cardpayment2;

import android.content.Context;

import com.google.common.base.Strings;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.source.AppSource;
import util.authcode.CardData;
import util.authcode.FrictionListener;
import util.authcode.RucContinuation;
import util.authcode.RucPresenter;
import util.base2.BasePresenter2;
import util.enrollment.EnrollmentData;
import util.enrollment.EnrollmentPresenter;

public class CreditCardPresenter extends BasePresenter2<CreditCardView> implements RucContinuation, FrictionListener {

    protected final Context context;
    /**
     * Enrollment presenter used to check, enroll and save enrollment tokens for the card being
     * saved.
     */
    protected final EnrollmentPresenter addressManager;

    protected RucPresenter paymentManager;

    protected CreditCardForm cardForm;
    protected boolean shippingMode;
    /**
     * fillFormFromAddress reads these two to find the delivery address whose id matches, ignoring
     * case.
     */
    protected String selectedAddressId;
    protected List<DeliveryAddress> addresses;
    /**
     * Set by saveCard when the authentication flow starts; while true, onFrictionResult acts on
     * the result instead of only updating the view.
     */
    private boolean pendingAuth;

    public CreditCardPresenter(CreditCardView view, Context context) {
        super(view);
        // The presenter registers itself as the flow callback, so the flow's results come back to
        // this object.
        this.paymentManager = RucPresenter.create(view);
        this.paymentManager.setFlowCallback(this);
        this.context = context;
        this.addressManager = new EnrollmentPresenter(view, context);
    }


    public String getDeviceToken() {
        // Needs cardForm set by saveCard first; before that cardForm is null and this call throws
        // NullPointerException.
        return paymentManager.getCardTypeName(cardForm.getCreditCardType());
    }

    /**
     * Proveedor de servicio para las acciones de autenticacion de tarjetas.
     */
    public RucPresenter getPaymentManager() {
        return paymentManager;
    }

    /**
     * Guarda la tarjeta; si el tipo de tarjeta lo requiere, primero inicia el flujo de autenticacion.
     */
    public void saveCard(boolean shippingMode, CreditCardForm cardForm) {
        this.shippingMode = shippingMode;
        this.cardForm = cardForm;

        // Submits at once when awaitConfig is false or RucPresenter does not recognize the card
        // type; otherwise it starts the flow with the card number and waits for onFrictionResult.
        if (!paymentManager.awaitConfig() || !paymentManager.isKnownCardType(cardForm.getCreditCardType())) {
            submitCard();
        } else {
            pendingAuth = true;
            paymentManager.startRucFlow(this, cardForm.getCreditCardNumber());
        }
    }

    /**
     * Sin autenticacion pendiente actualiza la vista; con ella envia la tarjeta o pide validar sus datos.
     */
    @Override
    public void onFrictionResult(boolean enabled) {
        // Outside a pending save the result only toggles the view's Ruc option. During a save,
        // true continues to submitCard, while false re-attaches the view and hands the card data
        // to RucPresenter instead of submitting.
        if (!pendingAuth) {
            view.setRucEnabled(enabled);
        } else if (enabled) {
            submitCard();
        } else {
            paymentManager.attachView(super.getView());
            CardData data = new CardData(cardForm);
            data.setCardType(cardForm.getCreditCardType());
            paymentManager.submitCard(data);
        }
    }

    /**
     * Identifica si existe una direccion.
     */
    public boolean hasAddressToPick() {
        return addresses != null && addresses.size() > 0;
    }

    /**
     * Envia la tarjeta al servicio de alta correspondiente.
     */
    private void submitCard() {
        view.showProgressDialog(null);

        // With awaitConfig true the notice is always shown, and the enrollment check runs first
        // only if the process has started.
        if (paymentManager.awaitConfig()) {
            if (paymentManager.isProcessStarted()) {
                attachSessionParams();
            }
            view.showRucNotice();
        }

        // The address fill must come before toAddParams, because the params copy the form's fields
        // at that moment.
        fillFormFromAddress();

        // shippingMode, stored by saveCard, decides which add service is called; both get the same
        // params.
        if (shippingMode) {
            getWebServiceManager().addShippingCreditCard(this, cardForm.toAddParams());
        } else {
            getWebServiceManager().addCreditCard(this, cardForm.toAddParams());
        }
    }

    /**
     * Arma los datos de la tarjeta y solicita la revision de su enrolamiento.
     */
    private void attachSessionParams() {
        EnrollmentData data = new EnrollmentData();
        data.setCardNumber(cardForm.getCreditCardNumber());
        // The card type is stored through the email setter, matching handleAddCardResponse, which
        // reads it back with getEmail for its card-type check.
        data.setEmail(cardForm.getCreditCardType());
        addressManager.checkAndEnroll(paymentManager, data);
    }

    /**
     * Rellena los campos de cardForm con los valores obtenidos de la direccion
     */
    private void fillFormFromAddress() {
        // No selected id, or an id that matches no address, leaves the address the user typed
        // untouched.
        if (Strings.isNullOrEmpty(selectedAddressId)) {
            return;
        }

        DeliveryAddress addr = getAddressById(this.selectedAddressId);

        if (addr == null) {
            return;
        }

        // Datos desde la direccion de envio
        this.cardForm.setCountry(addr.getCountry());
        this.cardForm.setPostalCode(addr.getPostalCode());
        this.cardForm.setStateId(addr.getStateId());
        this.cardForm.setState(addr.getState());
        this.cardForm.setCity(addr.getCity());
        this.cardForm.setSettlementId(addr.getDelegationMunicipalityId());
        this.cardForm.setSettlement(addr.getDelegationMunicipality());
        this.cardForm.setNeighborhoodId(addr.getNeighborhoodId());
        this.cardForm.setNeighborhood(addr.getNeighbourhood());
        this.cardForm.setOtherNeighborhood(addr.getOtherNeighbourhood());
        this.cardForm.setStreetName(addr.getAddress1());
        this.cardForm.setExteriorNumber(addr.getExteriorNumber());
        this.cardForm.setInteriorNumber(addr.getInteriorNumber());
        this.cardForm.setBuilding(addr.getBuilding());
        this.cardForm.setAdjacentStreet1(addr.getAddress2());
        this.cardForm.setAdjacentStreet2(addr.getAddress3());
        // The phone number is kept only if it passes getAddressPhoneNumber's length check.
        this.cardForm.setParticularPhoneNumber(getAddressPhoneNumber(addr.getParticularPhoneNumber()));

        // Datos desde la seleccion de tarjeta
        this.cardForm.setCreditCardType(this.cardForm.getCreditCardType());
        // enrolled and deviceId both receive the device tracking id and source receives the app
        // source value; these three are set only when a matching address was found.
        this.cardForm.setEnrolled(CommonUtils.getDeviceTrackingId());
        this.cardForm.setSource(AppSource.Shapp.getValue());

        this.cardForm.setDeviceId(CommonUtils.getDeviceTrackingId());
    }

    /**
     * Busca en la lista de direcciones la que tiene el id indicado
     */
    private DeliveryAddress getAddressById(String addressId) {
        // Requires addresses to be non-null whenever an id is selected and each address id to be
        // non-null; the first case-insensitive match wins.
        for (DeliveryAddress addr : this.addresses) {
            if (addr.getAddressId().equalsIgnoreCase(addressId)) {
                return addr;
            }
        }
        return null;
    }

    private String getAddressPhoneNumber(String pn) {
        // Only a number of exactly 12 characters is kept; anything else, null included, is
        // replaced by the view's placeholder, so an 11-character number yields the placeholder.
        if (pn != null && pn.length() == 12) {
            return pn;
        }
        return view.getPlaceholderNumber();
    }

    /**
     * Identifica si el cambio fue exitoso.
     */
    protected void handleAddCardResponse(AddCreditCardDto response) {
        // Decides whether the view hears of success at the end; it starts true and is cleared on
        // error or when an enrollment token is saved instead.
        boolean dailySignIn = true;
        if (response != null && response.isSuccessful()) {
            if (paymentManager.awaitConfig() && paymentManager.isProcessStarted()) {
                EnrollmentData en = new EnrollmentData();
                en.setCardNumber(cardForm.getCreditCardNumber());
                en.setEmail(cardForm.getCreditCardType());

                // A token carrying the device id and app source is saved only for a known card
                // type that is not yet enrolled, and in that case onSuccessAddCard is not called
                // here.
                if (paymentManager.isKnownCardType(en.getEmail())) {
                    if (!addressManager.isCardEnrolled(en.getEnrollmentCode())) {
                        en.setPhone(CommonUtils.getDeviceTrackingId());
                        en.setCustomerId(AppSource.Shapp.getValue());
                        addressManager.saveEnrollToken(en);
                        dailySignIn = false;
                    }
                }
            }
        } else {
            // The error text comes from the response status when there is one, otherwise from the
            // generic error string; the progress dialog is hidden only on this path.
            String msg = response != null && response.getStatus() != null
                    ? response.getStatus().getErrorDescription() : context.getResources().getString(R.string.generic_error);
            view.showErrorAlertNotification(msg);
            view.hideProgressDialog();
            dailySignIn = false;
        }

        if (dailySignIn) {
            view.onSuccessAddCard();
        }
    }

    /**
     * Agrega los datos restantes para el EnrollCard.
     */
    public void registerEnrollment(EnrollmentDto enrollment, String secret) {
        // Passes the enrollment and its secret straight to the enrollment presenter.
        addressManager.enrollCard(enrollment, secret);
    }

    /**
     * Continua con el alta de la tarjeta.
     */
    @Override
    public void proceed() {
        // Flow callback that resumes the save with the form stored by saveCard.
        submitCard();
    }

    public void startAuthentication(String authCode) {
        // Re-attaches the view and starts the flow with the given code, without changing
        // pendingAuth or cardForm.
        this.paymentManager.attachView(this.view);
        this.paymentManager.startRucFlow(this, authCode);
    }
}
