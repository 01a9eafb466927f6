package util.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.EndingData;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.RemoveTableParams;
import mx.com.mitedor.atgadapterclient.dto.staticpages.StaticPageParams;
import mx.com.mitedor.atgadapterclient.dto.v5.params.CodeOTPV5Params;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.atgadapterclient.params.TargeterParams;
import mx.com.mitedor.atgadapterclient.params.account.LinkAccountParams;
import mx.com.mitedor.atgadapterclient.params.account.LinkingAccountsParams;
import mx.com.mitedor.atgadapterclient.params.account.LoginParams;
import mx.com.mitedor.atgadapterclient.params.account.ResetPasswordParams;
import mx.com.mitedor.atgadapterclient.params.account.SaveNicknameParams;
import mx.com.mitedor.atgadapterclient.params.account.UpdatePasswordParams;
import mx.com.mitedor.atgadapterclient.params.account.UpdatePreferencesParams;
import mx.com.mitedor.atgadapterclient.params.account.UpdateProfileParams;
import mx.com.mitedor.atgadapterclient.params.account.UserRegisterParams;
import mx.com.mitedor.atgadapterclient.params.airtime.AddPhoneParams;
import mx.com.mitedor.atgadapterclient.params.airtime.AirTimeCheckoutParams;
import mx.com.mitedor.atgadapterclient.params.airtime.AirTimeParams;
import mx.com.mitedor.atgadapterclient.params.airtime.DeletePhoneParams;
import mx.com.mitedor.atgadapterclient.params.airtime.EditPhoneParams;
import mx.com.mitedor.atgadapterclient.params.browse.BlpParams;
import mx.com.mitedor.atgadapterclient.params.browse.FlagParams;
import mx.com.mitedor.atgadapterclient.params.browse.GetSellerDetailsParams;
import mx.com.mitedor.atgadapterclient.params.browse.GetSellersOfferDetailsPdpParams;
import mx.com.mitedor.atgadapterclient.params.browse.HomeParams;
import mx.com.mitedor.atgadapterclient.params.browse.ItrStatusParams;
import mx.com.mitedor.atgadapterclient.params.browse.MenuLevelParams;
import mx.com.mitedor.atgadapterclient.params.browse.ProductDetailsParams;
import mx.com.mitedor.atgadapterclient.params.browse.ProductRatingParams;
import mx.com.mitedor.atgadapterclient.params.browse.SearchParams;
import mx.com.mitedor.atgadapterclient.params.browse.SharingDataParams;
import mx.com.mitedor.atgadapterclient.params.browse.StockAvailabilityParams;
import mx.com.mitedor.atgadapterclient.params.browse.TypeAheadParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.UpdateBagParams;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.CnCStatesParams;
import mx.com.mitedor.atgadapterclient.params.checkout.clickncollect.SelectAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.coupon.ClaimCouponParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DefaultDeliveryMethodParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.DeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.deliveryaddress.SaveStoreParams;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.atgadapterclient.params.checkout.giftwrapping.WrappAndMessageParams;
import mx.com.mitedor.atgadapterclient.params.checkout.promotions.UpdatePromotionParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.CheckoutCieParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.DefaultPaymentParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.GetCheckoutCieParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.creditCard.ChkCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.paymethodParams.ChkPaymentMethodParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ConfirmPurchase3DSParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.OrderSummaryParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ProcessPaypalGetTokenParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.ProcessPaypalParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step3.Purchase3DSParamsCommitOrder;
import mx.com.mitedor.atgadapterclient.params.checkout.step4.CheckoutOrderConfirmationPdfParams;
import mx.com.mitedor.atgadapterclient.params.checkoutonepage.EddDetailParams;
import mx.com.mitedor.atgadapterclient.params.checkoutonepage.OnePageParams;
import mx.com.mitedor.atgadapterclient.params.checkoutonepage.RecommendationCarouselParams;
import mx.com.mitedor.atgadapterclient.params.collection.CollectionParams;
import mx.com.mitedor.atgadapterclient.params.common.AddressAndPCSearchParams;
import mx.com.mitedor.atgadapterclient.params.common.EnrollmentParamsV4;
import mx.com.mitedor.atgadapterclient.params.common.PostalCodeParams;
import mx.com.mitedor.atgadapterclient.params.contract.ContractParams;
import mx.com.mitedor.atgadapterclient.params.credit.CreditApplicationStatusParams;
import mx.com.mitedor.atgadapterclient.params.credit.CreditCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.CreditCardRequestParams;
import mx.com.mitedor.atgadapterclient.params.credit.CreditLoginParams;
import mx.com.mitedor.atgadapterclient.params.credit.CreditPaymentParams;
import mx.com.mitedor.atgadapterclient.params.credit.CreditPaymentTicketParams;
import mx.com.mitedor.atgadapterclient.params.credit.CurpValidationParams;
import mx.com.mitedor.atgadapterclient.params.credit.DataLabelParams;
import mx.com.mitedor.atgadapterclient.params.credit.DeleteCreditPaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.DeleteIncodeToken;
import mx.com.mitedor.atgadapterclient.params.credit.DeleteRegisteredCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.EnrollmentParams;
import mx.com.mitedor.atgadapterclient.params.credit.EnrollmentParamsV3;
import mx.com.mitedor.atgadapterclient.params.credit.FlexPaymentsOnlineParams;
import mx.com.mitedor.atgadapterclient.params.credit.FlexPaymentsUpdateFlagOnlineParams;
import mx.com.mitedor.atgadapterclient.params.credit.GeolocationParams;
import mx.com.mitedor.atgadapterclient.params.credit.GetCrediCardsParams;
import mx.com.mitedor.atgadapterclient.params.credit.GetSecurityCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.IncreaseCreditLineParams;
import mx.com.mitedor.atgadapterclient.params.credit.IneValidationParams;
import mx.com.mitedor.atgadapterclient.params.credit.InsurancePolicyParams;
import mx.com.mitedor.atgadapterclient.params.credit.LastStatementParams;
import mx.com.mitedor.atgadapterclient.params.credit.LexisNexisParams;
import mx.com.mitedor.atgadapterclient.params.credit.LockButtonUpdateParams;
import mx.com.mitedor.atgadapterclient.params.credit.MunicipalitiesParams;
import mx.com.mitedor.atgadapterclient.params.credit.PaperlessEnrollmentParams;
import mx.com.mitedor.atgadapterclient.params.credit.PreviousStatementParams;
import mx.com.mitedor.atgadapterclient.params.credit.PreviousStatementsListParams;
import mx.com.mitedor.atgadapterclient.params.credit.RegisterCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.RemoveEnrollParams;
import mx.com.mitedor.atgadapterclient.params.credit.StatusCardApplyParams;
import mx.com.mitedor.atgadapterclient.params.credit.SuburbsParams;
import mx.com.mitedor.atgadapterclient.params.credit.ValidationWalletParams;
import mx.com.mitedor.atgadapterclient.params.credit.WalletParams;
import mx.com.mitedor.atgadapterclient.params.credit.hub.BalanceParams;
import mx.com.mitedor.atgadapterclient.params.credit.hub.BasicParams;
import mx.com.mitedor.atgadapterclient.params.credit.hub.DeviceParams;
import mx.com.mitedor.atgadapterclient.params.credit.hub.ScheduledParams;
import mx.com.mitedor.atgadapterclient.params.credit.otp.CodeOTPParams;
import mx.com.mitedor.atgadapterclient.params.credit.otp.ConfigOTPParams;
import mx.com.mitedor.atgadapterclient.params.credit.otp.ValidateOTPParams;
import mx.com.mitedor.atgadapterclient.params.credit.secure.AddCreditCardV2Params;
import mx.com.mitedor.atgadapterclient.params.credit.secure.SecureCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.secure.ValidateCreditCardNumberParams;
import mx.com.mitedor.atgadapterclient.params.credit.secure.ValidateCvvParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.AddDeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.DeleteDeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.EditDeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AccountPartitialTransferDetailsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddAddressCelebrityMapParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddAddressForEventParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddCoOwnerParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddGroupParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddGuestParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddItemToEventParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddMultipleItemsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddOrEditTableParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddPredeterminatedListParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AssignmentGuestTableParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AssociateProductToEventParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.CoownerEligibilityParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.CreateEventParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.DisassociateProductToEventParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EditEventNameParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EditGroupParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EditOwnerDetailsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventAccountStatementParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventIdParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventPageParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchProductParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.FetchGuestInfoParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.FetchGuestNotificationParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.FetchSkuEANDetailsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GetDuplicateGuestParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GetEventEditDetailsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GetListApprovedParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GetMapTableOrganizerParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GetMessageParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GiftOrderTrackParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GiftRegistryAuthenticateParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GiftsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrAddressListGuestViewParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrListGuestViewParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.InTransitDetailsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.OpeninClosingGiftParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PDFDefaultParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PDFPartialTransferenceParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PredeterminateListParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PredeterminateListProductParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PreferredDeliveryDayParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PurchasedItemSummaryInfoParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PurchasedItemsDetailsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PutOpeninClosingGiftParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.RemoveCoOwnerParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.RemoveGroupParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.RemoveGuestParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.SendEmailAccountParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.SendEmailToCoOwnerParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.SendMessageReminderParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.SubmitTransferenceParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.ToolsCompanionParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.UpdateGuestAttendanceParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.UpdateGuestParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.UserEventsParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.UserEventsPdpParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.ValidateEventNameParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.setPreferredDeliveryDayParams;
import mx.com.mitedor.atgadapterclient.params.gifttable.AddGrSkuToCartParams;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventDetailsParams;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventsByDateParams;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventsByNameParams;
import mx.com.mitedor.atgadapterclient.params.invoice.CreateInvoiceParams;
import mx.com.mitedor.atgadapterclient.params.invoice.SearchInvoicesParams;
import mx.com.mitedor.atgadapterclient.params.invoice.SendInvoiceParams;
import mx.com.mitedor.atgadapterclient.params.itr.RealTimeInventoryDetailsParams;
import mx.com.mitedor.atgadapterclient.params.otp.OtpConfigParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.AddPaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.CardTypeDetailsParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.DeletePaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.EditPaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.product.EstimedDeliveryParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorVirtualParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.WhiteListBody;
import mx.com.mitedor.atgadapterclient.params.ruc.otp.ValidateOTPShappParams;
import mx.com.mitedor.atgadapterclient.params.shipments.CanCancelItemsParams;
import mx.com.mitedor.atgadapterclient.params.shipments.CancelItemsParams;
import mx.com.mitedor.atgadapterclient.params.shipments.DownloadPdfTloParams;
import mx.com.mitedor.atgadapterclient.params.shipments.EstimatedDeliveryDateParams;
import mx.com.mitedor.atgadapterclient.params.shipments.RatingSellerParams;
import mx.com.mitedor.atgadapterclient.params.shipments.ShipmentDetailsParams;
import mx.com.mitedor.atgadapterclient.params.shipments.ShipmentSearchParams;
import mx.com.mitedor.atgadapterclient.params.shipments.ShipmentStatusParams;
import mx.com.mitedor.atgadapterclient.params.shipments.ShipmentsHistoryParams;
import mx.com.mitedor.atgadapterclient.params.staticLabels.StaticLabelsParams;
import mx.com.mitedor.atgadapterclient.params.storeZipCode.CartHeaderDetailsParams;
import mx.com.mitedor.atgadapterclient.params.storeZipCode.FavoriteStoreParams;
import mx.com.mitedor.atgadapterclient.params.storeZipCode.StateOrStoreParams;
import mx.com.mitedor.atgadapterclient.params.storeZipCode.ZipCodeStoreParams;
import mx.com.mitedor.atgadapterclient.params.storelocator.GetLocatorStoreDetailsParams;
import mx.com.mitedor.atgadapterclient.params.wallet.GetCardWalletBalanceParams;
import mx.com.mitedor.atgadapterclient.params.wallet.TransferBalanceParams;
import mx.com.mitedor.atgadapterclient.params.wallet.TransferWalletBalanceParams;
import mx.com.mitedor.atgadapterclient.params.wallet.ValidateCardWalletParams;
import mx.com.mitedor.atgadapterclient.params.wishlist.ItemWishListParams;
import mx.com.mitedor.atgadapterclient.params.wishlist.WishListParams;

import util.auth.HttpAuthUtils;
import util.auth.RequestConfigurator;

/**
 * Cliente HTTP para las peticiones al adaptador ATG. Se construye por medio de {@link ClientBuilder}
 * y cada petición regresa su resultado al {@link ResponseListener} recibido.
 */
public class AtgAdapterClient {
    /**
     * One ApiClient per AtgAdapterClient. Every request this instance schedules goes through it,
     * and its cookies are what checkProfile reads and clearSession empties.
     */
    private ApiClient httpClient;
    /**
     * The context is kept for the life of this client. It is handed to every ApiRequest and to
     * RequestConfigurator, and it opens SharedPreferences in checkProfile. Passing a short-lived
     * context keeps it reachable as long as the client is.
     */
    private Context context;

    /**
     * Los distintos ambiente a los cuales se puede mandar la petición.
     */
    public enum Environment2 {
        /**
         * Debug and Quality point to the same base URL, so choosing Debug sends traffic to the
         * Quality server. All five end in the same services path with a trailing slash; a new
         * entry should keep that form.
         */
        DebugEnvironment("https://qa.shop.example/appclienteservices/services/"),
        /**
         * This entry and SIT use plain http with an explicit port instead of https.
         */
        DevelopmentEnvironment("http://203.0.113.10:9081/appclienteservices/services/"),
        QualityEnvironment("https://qa.shop.example/appclienteservices/services/"),
        SITEnvironment("http://203.0.113.20:9082/appclienteservices/services/"),
        ProductionEnvironment("https://app.shop.example/appclienteservices/services/");

        /**
         * Set only through the constructor and never changed, so each constant's URL is fixed for
         * the life of the process.
         */
        private String url;
        Environment2(String url) {
            this.url = url;
        }

        public String getUrl() {
            return ServiceConfig.atgUrl();
        }
    }

    /**
     * Listener de las respuestas recibidas del Adaptador.
     */
    public interface ResponseListener {
        /**
         * Invocado cuando la petición fue exitosa y se recibió una respuesta.
         * La respuesta puede contener un error igual.
         */
        void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response);

        /**
         * Invocado cuando ocurrió un error durante la comunicación HTTP con el adaptador.
         *
         * @param endpoint Al cual se hizo la petición.
         * @param response Conteniendo el error.
         */
        void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response);
    }

    AtgAdapterClient(@NonNull Context context, @NonNull Environment2 environment, int timeoutMs, List<String> extras, Boolean logging) {
        // ApiClient receives only context, extras and logging. The environment and timeout are not
        // passed to it; they are applied per request, in the builders below and in
        // scheduleRequest.
        httpClient = new ApiClient(context,false,extras,logging);
        this.environment = environment;
        // Stored once and read by scheduleRequest for every request. Changing the builder after
        // build has no effect on an existing client.
        this.timeoutMs  = timeoutMs;
        this.context = context;

    }

    /**
     * Assigned only in the constructor and never reassigned. Every request built with
     * buildRequest, buildRequestWithParams or buildRequestWithUrlParams uses this base.
     */
    private Environment2 environment;
    /**
     * Read per request by scheduleRequest. 120000 means two minutes for each request.
     */
    private int timeoutMs;

    /**
     * This is the only builder that does not pass the environment to ApiRequest; it passes the
     * body and parameter map instead. getMinPiecesList is its only caller here, with a null map.
     */
    private ApiRequest buildRequestWithBody(@NonNull ApiClient.Endpoint endpoint, @NonNull ResponseListener responseListener,String body,Map<String, String> paramMap) {
        // A single handler is passed in both listener positions. Success and failure of this
        // request therefore reach the same ResponseListener, tagged with this endpoint.
        ApiResponseHandler responseHandler = new ApiResponseHandler(endpoint, responseListener);

        return new ApiRequest(body, endpoint, responseHandler, responseHandler, paramMap, context);
    }

    /**
     * No parameters at all. Callers that need data add it afterwards with setBody or setHeaders.
     */
    private ApiRequest buildRequest(@NonNull ApiClient.Endpoint endpoint, @NonNull ResponseListener responseListener) {
        ApiResponseHandler responseHandler = new ApiResponseHandler(endpoint, responseListener);

        return new ApiRequest(environment, endpoint, responseHandler, responseHandler, context);
    }
    /**
     * param may be null, and many callers pass null because all their data goes in a body set
     * afterwards.
     */
    private ApiRequest buildRequestWithParams(@NonNull ApiClient.Endpoint endpoint, @NonNull ResponseListener responseListener, Map<String, String> param) {
        ApiResponseHandler responseHandler = new ApiResponseHandler(endpoint, responseListener);
        return new ApiRequest(environment, endpoint, responseHandler, responseHandler, param, context);
    }

    /**
     * Both maps may be null. The second map is what callers fill from getDynamicUrlParams, kept
     * apart from the ordinary parameter map.
     */
    private ApiRequest buildRequestWithUrlParams(@NonNull ApiClient.Endpoint endpoint, @NonNull ResponseListener responseListener, Map<String, String> param, Map<String, String> dynamicParams) {
        ApiResponseHandler responseHandler = new ApiResponseHandler(endpoint, responseListener);
        return new ApiRequest(environment, endpoint, responseHandler, responseHandler, param,dynamicParams, context);
    }
    /**
     * Every public call except fetchMapTableOrganizer ends here, so this retry policy and timeout
     * cover all endpoints alike. Each request gets exactly one attempt of up to timeoutMs, for
     * example 120000 ms, which is two minutes with the builder default. A timeout or network error
     * is reported once through onErrorResponse. A call that already reached the server, such as a
     * payment, order or transfer, is not sent a second time by Volley.
     */
    private void scheduleRequest(@NonNull ApiRequest apiRequest) {
        if (apiRequest == null) {
            Log.e("AtgAdapterClientC", "Error, attempting to schedule a null request.");
        }

        // Sin reintentos y sin multiplicador de espera.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(timeoutMs,
                0,
                1.0F);
        apiRequest.setShouldCache(false);
        // The policy has to be on the request before it is handed to httpClient. Setting it after
        // send would race with the request already being dispatched.
        apiRequest.setRetryPolicy(retryPolicy);
        httpClient.send(apiRequest);
    }

    //region N E T W O R K  C A L L S

    /**
     * Obtiene los valores actuales de la bolsa de compras.
     */
    public void requestBag(@NonNull ResponseListener responseListener) {
        // No parameters are sent; the server decides which bag from the session cookies held by
        // httpClient.
        ApiRequest bagRequest = buildRequest(ApiClient.Endpoint.Bagv2, responseListener);
        this.scheduleRequest(bagRequest);
    }
    /**
     * Obtiene los valores de FlagsPLP.
     */
    public void requestFlagsPlp(FlagParams flagParams,ResponseListener responseListener) {
        // flagParams must not be null: getParams is called before anything else, so null throws
        // NullPointerException before a request exists.
        ApiRequest flagsPlpRequest = buildRequestWithParams(ApiClient.Endpoint.FlagsPLP, responseListener,flagParams.getParams());
        this.scheduleRequest(flagsPlpRequest);
    }

    /**
     * Obtiene el resumen de los artículos comprados.
     */
    public void getPurchasedItemSummaryInfo(PurchasedItemSummaryInfoParams purchasedItemSummaryParams, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetPurchasedItemSummaryInfo, listener,purchasedItemSummaryParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Autentifica el usuario por medio de un token.
     */
    public void loginWithToken(@NonNull ResponseListener callback,String token) {
        // The token goes as the "token" entry of the parameter map. HashMap accepts a null value,
        // so nothing here stops a null token from being sent.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        ApiRequest serviceRequest = this.buildRequestWithParams(ApiClient.Endpoint.LoginWithtToken,callback, params);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Envía los datos del monedero.
     */
    public void putWallet(WalletParams walletParams, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PutWallet, callback, walletParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Actualiza los datos adicionales de la solicitud de tarjeta.
     */
    public void updateAdditionalDataCardApply(AdditionalData additionalData, @NonNull ResponseListener callback) {
        // Both maps are null; the whole AdditionalData object travels only in the JSON body.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateAdditionalDataCardApply, callback, null, null);
        // new Gson() without serializeNulls leaves out fields that are null, so unset fields are
        // absent from the body rather than sent as null.
        apiRequest.setBody(new Gson().toJson(additionalData));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los valores actuales de la bolsa de compras.
     *
     * @param rerrange si es verdadero se envía además isEDDCallRequired en falso.
     */
    public void requestBagV3(@NonNull ResponseListener responseListener, boolean rerrange) {
        // The rerrange entry is always sent as "false", whatever flag is passed. The flag only
        // decides whether isEDDCallRequired=false is added. With rerrange true the map is
        // {rerrange=false, isEDDCallRequired=false}; with false it is {rerrange=false}.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("rerrange", "false");
        if(rerrange) {
            map.put("isEDDCallRequired", "false");
        }
        ApiRequest bagRequest = this.buildRequestWithParams(ApiClient.Endpoint.BagV3, responseListener,map);
        this.scheduleRequest(bagRequest);
    }
    /**
     * Envía los datos de geolocalización de InCode.
     */
    public void postGeolocationInCode(String token, String latitude, String longitude, @NonNull ResponseListener callback) {
        // The three strings are copied into a new GeolocationParams and travel only in the JSON
        // body. Latitude and longitude are sent as the strings given, with no parsing or range
        // check.
        GeolocationParams geolocationParams = new GeolocationParams();
        geolocationParams.setToken(token);
        geolocationParams.setLatitud(latitude);
        geolocationParams.setLongitud(longitude);
        // The parameter map is null; nothing goes in the parameter map.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostGeolocationIncode, callback,null);
        apiRequest.setBody(new Gson().toJson(geolocationParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los detalles de compra.
     */
    public void getPurchasedItemsDetails(PurchasedItemsDetailsParams purchasedItemsDetailsParams, ResponseListener listener){
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetPurchasedItemsDetails,listener,purchasedItemsDetailsParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Invalida la sesión del usuario.
     */
    public void logout(@NonNull ResponseListener callback){
        // This only asks the server to end the session. The cookies kept in httpClient are not
        // touched; clearSession removes those.
        ApiRequest eventRequest = this.buildRequest(ApiClient.Endpoint.Logout, callback);

        this.scheduleRequest(eventRequest);
    }
    /**
     * Obtiene los valores de promedio, total de items y opiniones.
     */
    public void requestProductRating(@NonNull ResponseListener callback,@NonNull ProductRatingParams requestParams) {
        ApiRequest productRatingRequest = buildRequestWithParams(ApiClient.Endpoint.ProductRating, callback,requestParams.getParams());
        this.scheduleRequest(productRatingRequest);
    }
    /**
     * Actualiza los datos adicionales de la solicitud de tarjeta.
     */
    public void updateAdditionalDataCardApplyV2(AdditionalData additionalData, @NonNull ResponseListener callback) {
        // Same shape as updateAdditionalDataCardApply: no parameters, the AdditionalData object as
        // the JSON body, only the endpoint differs.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateAdditionalDataCardApplyV2, callback, null, null);
        apiRequest.setBody(new Gson().toJson(additionalData));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el saldo para el usuario.
     */
    public void getBalanceHub(BalanceParams balanceParams,ResponseListener listener){
        // Only the dynamic URL parameters of BalanceParams are used. Its ordinary parameter map,
        // if any, is not sent.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetBalanceHub,listener,null,balanceParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene la lista de regalos en la vista de invitado.
     */
    public void getGiftListGuestView(@NonNull GrListGuestViewParams listGuestParams, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetGiftListGuestView,responseListener,listGuestParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el detalle del inventario en tiempo real.
     */
    public void getItrDetails(@NonNull ResponseListener callback,@NonNull RealTimeInventoryDetailsParams requestParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetItrDetails, callback,requestParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Menú de navegación.
     */
    public void getMenuLevel(@NonNull ResponseListener responseListener, @NonNull MenuLevelParams input) {
        ApiRequest menuLevelRequest = buildRequestWithParams(ApiClient.Endpoint.MenuLevel, responseListener,input.getParams());
        this.scheduleRequest(menuLevelRequest);
    }
    /**
     * Registra una tarjeta de crédito.
     */
    public void registerCreditCard(@NonNull ResponseListener callback,@NonNull RegisterCreditCardParams registerCreditCardParams) {
        // Both the ordinary parameters and the dynamic URL parameters come from the same params
        // object.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.RegisterCreditCard,callback,registerCreditCardParams.getParams(),registerCreditCardParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Actualiza la solicitud de tarjeta.
     *
     * @param cardApply es un objeto de tipo CardApply.
     */
    public void updateCardApply(CardApply cardApply, @NonNull ResponseListener callback) {
        // The CardApply object is the whole payload, in the JSON body, with both maps null.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateCardApply, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene un listado de servicios.
     */
    public void getBillersHub(ResponseListener listener){
        // No parameters of any kind are sent; the request is built through the URL builder with
        // both maps null.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetBillersHub,listener,null, null);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el order Tracking ID.
     */
    public void getOrderTracker(GiftOrderTrackParams trackParams, ResponseListener listener){
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetOrderTracker,listener, trackParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los estados del inventario en tiempo real.
     */
    public void getItrStates(@NonNull ResponseListener responseListener) {
        ApiRequest stateRequest = buildRequest(ApiClient.Endpoint.GetItrStates, responseListener);
        this.scheduleRequest(stateRequest);
    }
    /**
     * Mover Items de una lista de deseos a otra lista de deseos.
     *
     * @param wishListParams parametros para la respuesta
     * @param listener       callback
     */
    public void moveAnotherWishlist(WishListParams wishListParams, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.MoveAnotherWishlist, listener,wishListParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Se llama para quitar el cupón al usuario.
     */
    public void removeCoupon(@NonNull ResponseListener callback) {

        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.removeCoupon, callback);
        this.scheduleRequest(apiRequest);
    }

    /**
     * Actualiza la solicitud de tarjeta de un invitado.
     *
     * @param cardApply es un objeto de tipo CardApply.
     */
    public void updateCardApplyGuest(CardApply cardApply, @NonNull ResponseListener callback) {
        // Same shape as updateCardApply: a CardApply JSON body and no parameters, sent to the
        // guest endpoint.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateCardApplyGuest, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }

    /**
     * Obtiene la información de cancelación y reembolso.
     */
    public void cancelRefundInfo(@NonNull ResponseListener responseListener, @NonNull CanCancelItemsParams canCancelItemsParams){
        // The cleanup is a plain text replace, not a JSON edit. It only matches when both maps are
        // empty, appear in exactly this order, and follow another field, because of the leading
        // comma. Gson's default output has no spaces, so
        // {"orderId":"1","dynamicUrlParams":{},"paramsMap":{}} becomes {"orderId":"1"}. If either
        // map holds entries, or the fields are reordered or renamed in CanCancelItemsParams, the
        // text is left unchanged and both maps go in the body.
        ApiRequest canCancelRequest = buildRequest(ApiClient.Endpoint.CancelRefundInfo,responseListener);
        // Quita del cuerpo los mapas vacíos que se serializan junto con los parámetros.
        canCancelRequest.setBody(new Gson().toJson(canCancelItemsParams).replace(",\"dynamicUrlParams\":{},\"paramsMap\":{}",""));
        this.scheduleRequest(canCancelRequest);
    }
    /**
     * Obtiene los códigos BIN configurados.
     */
    public void getBinConfigurations(@NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.BinConfigurations,callback,null);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Lista de regalos recibidos de un evento.
     *
     * @param param      parametros para la respuesta
     * @param responseListener   callback
     */
    public void getGitsReceived(EventPageParams param, ResponseListener responseListener) {
        // This shares the GetGitsReceived endpoint with getGitsReceivedByProduct; only the
        // parameter object differs.
        ApiRequest getGifsReceivedRequest = buildRequestWithParams(ApiClient.Endpoint.GetGitsReceived,responseListener,param.getParams());
        this.scheduleRequest(getGifsReceivedRequest);
    }
    /**
     * Servicio encargado de obtener las razones para cancelar.
     */
    public void getReasonsCancel(@NonNull ResponseListener responseListener){
        ApiRequest reasonsCancelRequest = buildRequestWithParams(ApiClient.Endpoint.ReasonsCancel,responseListener,null);
        this.scheduleRequest(reasonsCancelRequest);
    }
    /**
     * Obtiene los productos de la pantalla inicial de la aplicación.
     */
    public void getNewHome(@NonNull ResponseListener responseListener, @NonNull HomeParams params) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.NewHome, responseListener,params.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Elimina un grupo.
     *
     * @param paramsRemoveGroup cuerpo de la request
     * @param responseListener  callback
     */
    public void removeGroup(RemoveGroupParams paramsRemoveGroup, ResponseListener responseListener) {
        ApiRequest removeGroupRequest = buildRequestWithParams(ApiClient.Endpoint.RemoveGroup,responseListener,paramsRemoveGroup.getParams());
        this.scheduleRequest(removeGroupRequest);
    }
    /**
     * Actualiza la solicitud de tarjeta.
     *
     * @param cardApply es un objeto de tipo CardApply.
     */
    public void updateCardApplyV2(CardApply cardApply, @NonNull ResponseListener callback) {
        // Same shape as updateCardApply: a CardApply JSON body, both maps null, on the V2
        // endpoint.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateCardApplyV2, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Cancela el acuerdo de facturación con PayPal.
     */
    public void cancelBillingAgreement(@NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.CancelBillingAgreement, callback);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Return the bonifications of a user
     *
     * @param param      parametros para la respuesta
     * @param responseListener   callback
     */
    public void getBonusDetails(EventIdParams param, ResponseListener responseListener) {
        ApiRequest getGroupsRequest = buildRequestWithParams(ApiClient.Endpoint.GetBonusDetails, responseListener,param.getParams());
        this.scheduleRequest(getGroupsRequest);
    }
    /**
     * Lista de regalos registrados de un evento.
     *
     * @param param      parametros para la respuesta
     * @param responseListener   callback
     */
    public void getGiftsRegister(EventPageParams param, ResponseListener responseListener) {
        // This shares the GetGiftsRegister endpoint with fetchGiftsRegister; only the parameter
        // type differs.
        ApiRequest getGifsRequest = buildRequestWithParams(ApiClient.Endpoint.GetGiftsRegister, responseListener,param.getParams());
        this.scheduleRequest(getGifsRequest);
    }
    /**
     * Lista de regalos recibidos de un evento, buscando por producto.
     *
     * @param param      parametros para la respuesta
     * @param responseListener   callback
     */
    public void getGitsReceivedByProduct(EventSearchProductParams param, ResponseListener responseListener) {
        // This uses the same endpoint as getGitsReceived. The search by product is expressed only
        // through the different parameters produced by EventSearchProductParams.
        ApiRequest getGifsReceivedRequest = buildRequestWithParams(ApiClient.Endpoint.GetGitsReceived,responseListener,param.getParams());
        this.scheduleRequest(getGifsReceivedRequest);
    }
    /**
     * Obtiene la informacion de una orden del Usuario.
     */
    public void getNewOrderDetails(@NonNull ResponseListener callback,@NonNull ShipmentDetailsParams requestParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.NewOrderDetails, callback,requestParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Remueve un invitado de la lista de regalos
     *
     * @param param             parametros
     * @param responseListener callback
     */
    public void removeGuest(RemoveGuestParams param, ResponseListener responseListener) {

        ApiRequest removeGuestRequest = buildRequestWithParams(ApiClient.Endpoint.RemoveGuest, responseListener,param.getParams());
        this.scheduleRequest(removeGuestRequest);
    }

    /**
     * Actualiza la bandera de pagos flexibles.
     *
     * @param flexPaymentsUpdateFlagOnlineParams Datos del request a enviar.
     */
    public void updateFlagFlexPayments(FlexPaymentsUpdateFlagOnlineParams flexPaymentsUpdateFlagOnlineParams, ResponseListener responseListener) {
        // The same object supplies the parameter map and, serialized whole by Gson, the JSON body.
        // A field added to the class therefore shows up in the body even if getParams does not
        // include it.
        ApiRequest requestFlexPaymentsFlag = buildRequestWithParams(ApiClient.Endpoint.UpdateFlagFlexPayments, responseListener,flexPaymentsUpdateFlagOnlineParams.getParams());
        requestFlexPaymentsFlag.setBody(new Gson().toJson(flexPaymentsUpdateFlagOnlineParams));
        this.scheduleRequest(requestFlexPaymentsFlag);
    }
    /**
     * Servicio encargado de cancelar los productos.
     */
    public void cancelItems(CancelItemsParams cancelItemsParams, ResponseListener responseListener){
        // The body is CancelItemsParams.toString(), not Gson output, so its exact wire format is
        // whatever that method produces. Changing toString changes the request. The parameter map
        // is null.
        ApiRequest cancelItemsRequest = buildRequestWithParams(ApiClient.Endpoint.CancelItems,responseListener,null);
        cancelItemsRequest.setBody(cancelItemsParams.toString());
        this.scheduleRequest(cancelItemsRequest);
    }
    /**
     * Envía los datos finales de la solicitud de tarjeta.
     */
    public void updateEndingCardApply(EndingData cardApply, @NonNull ResponseListener callback) {
        // This uses the same UpdateCardApply endpoint as updateCardApply, but the body is an
        // EndingData object instead of a CardApply.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateCardApply, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene Lista de invitados.
     */
    public void getGuestList(EventIdParams guestListParams ,ResponseListener responseListener){
        ApiRequest getGuestListRequest = buildRequestWithParams(ApiClient.Endpoint.GetGuestList,responseListener,guestListParams.getParams());
        this.scheduleRequest(getGuestListRequest);
    }
    /**
     * Obtiene el carrusel de recomendaciones.
     */
    public void getRecommendationCarousel(RecommendationCarouselParams recommendationCarouselParams, ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetRecommendationCarousel, responseListener,recommendationCarouselParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Cambia el NIP de la tarjeta.
     */
    public void changeNip(String cardId,String dispostivo, String nip, ResponseListener responseListener){
        // Two kinds of line break are stripped: real newline characters, and the two-character
        // text backslash followed by n. So "abc\ndef" becomes "abcdef", and so does text where a
        // JSON-escaped newline was left as a literal backslash-n. A null nip throws
        // NullPointerException here, before any request is built.
        String nipEncryp  = nip.replace("\n", "").replace("\\n", "");
        // This one map serves twice. It goes in as the request parameter map and is also
        // serialized as the JSON body, so the nip travels both ways.
        Map<String, String> param = new HashMap();
        param.put("nip", nipEncryp);
        ApiRequest nipRequest = buildRequestWithParams(ApiClient.Endpoint.NipChange, responseListener,param);
         String bodyNip = new GsonBuilder()
                .disableHtmlEscaping().create()
                .toJson(param);

        bodyNip.replace("\\\\","\\")
                .replace("\\n","" );
        nipRequest.setBody(bodyNip);

        // Here the headers are set before scheduleRequest. Content-Type is given explicitly
        // because the body is raw JSON text. cardId and deviceId go as headers, not as parameters.
        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("Content-Type","application/json");
        headerReq.put("cardId",cardId );
        headerReq.put("deviceId",dispostivo );
        nipRequest.setHeaders(headerReq);
        this.scheduleRequest(nipRequest);
    }
    /**
     * Remueve un producto de la lista
     *
     * @param itemWishListParams parametros para el request
     * @param listener           callback
     */
    public void removeItemFromWishlist(ItemWishListParams itemWishListParams, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.RemoveItemFromWishlist, listener,itemWishListParams.getParams());
        this.scheduleRequest(apiRequest);
    }

    /**
     * Actualiza información del invitado.
     */
    public void updateGuest(UpdateGuestParams updateGuestParams ,ResponseListener responseListener){
        ApiRequest removeGuestRequest = buildRequestWithParams(ApiClient.Endpoint.UpdateGuest,responseListener,updateGuestParams.getParams());
        this.scheduleRequest(removeGuestRequest);
    }

    /**
     * Agrega una dirección al evento.
     * @param param       parametros para la respuesta
     * @param listener    callback
     */
    public void addAddressToEvent(AddAddressForEventParams param, ResponseListener listener) {

        ApiRequest addAddressRequest = buildRequestWithParams(ApiClient.Endpoint.AddAddressToEvent,listener,param.getParams());
        this.scheduleRequest(addAddressRequest);
    }
    /**
     * Agrega la dirección seleccionada en CelebrityMap.
     * @param param       parametros para la respuesta
     * @param listener    callback
     */
    public void addAddressCelebrityMap(AddAddressCelebrityMapParams param, ResponseListener listener) {

        ApiRequest addAddressRequest = buildRequestWithParams(ApiClient.Endpoint.AddAddressCelebrityMap,listener,param.getParams());
        this.scheduleRequest(addAddressRequest);
    }
    /**
     * Cambia la forma de entrega de un regalo
     *
     * @param giftsParams      parámetros de la request
     * @param responseListener callback
     */
    public void changeDeliveryMode(GiftsParams giftsParams, ResponseListener responseListener) {
        ApiRequest removeGroupRequest = buildRequestWithParams(ApiClient.Endpoint.ChangeDeliveryMode, responseListener,giftsParams.getParams());
        this.scheduleRequest(removeGroupRequest);
    }
    /**
     * Cambia los detalles de una dirección de entrega
     *
     * @param changeDeliveryAddress     data de la request
     * @param responseListener callback
     */
    public void changeDeliveryAddress(GiftsParams changeDeliveryAddress, ResponseListener responseListener) {
        ApiRequest removeGroupRequest = buildRequestWithParams(ApiClient.Endpoint.ChangeDeliveryAddress, responseListener,changeDeliveryAddress.getParams());
        this.scheduleRequest(removeGroupRequest);
    }
    /**
     * Obtiene el tipo de tarjeta de regalo a partir de sus skus.
     *
     * @param cardTypeDetailsParams tiene el parametro SKUs que contiene los skus de las tarjetas.
     */
    public void getCardTypeDetails(CardTypeDetailsParams cardTypeDetailsParams, ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.CardTypeDetails, callback,cardTypeDetailsParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**servicio que obtiene la lista de invitados de un regalo
     *
     * @param eventIdParams       parametros para la respuesta
     * @param responseListener    callback
     */
    public void fetchGuests(EventIdParams eventIdParams, ResponseListener responseListener) {

        ApiRequest fetchEventRequest = buildRequestWithParams(ApiClient.Endpoint.GetGuestsFetch,responseListener,eventIdParams.getParams());
        this.scheduleRequest(fetchEventRequest);
    }
    /**
     * Obtiene la lista de refinamientos para los productos.
     * @param params          parametros de la búsqueda
     * @param responseListener callback
     */
    public void getRefinements(SearchParams params, ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.Refinements, responseListener,params.getParams());
        this.scheduleRequest(apiRequest);
    }

    /**
     * Consulta si la tarjeta tiene NIP.
     */
    public void checkNip(String cardId, String device, ResponseListener responseListener){
        // No parameters or body. cardId and deviceId are sent only as headers, set before
        // scheduling; null values are stored in the header map as null.
        ApiRequest checkNipRequest = buildRequest(ApiClient.Endpoint.NipCheck, responseListener);
        HashMap<String,String> headerRequest = new HashMap<>();
        headerRequest.put("Content-Type","application/json");
        headerRequest.put("cardId",cardId );
        headerRequest.put("deviceId",device);
        checkNipRequest.setHeaders(headerRequest);
        this.scheduleRequest(checkNipRequest);
    }
    /**
     * Remueve un producto de la lista de regalos
     *
     * @param giftsParams          parametros para al llamada
     * @param responseListener callback
     */
    public void removeItemGifts(GiftsParams giftsParams, ResponseListener responseListener) {
        ApiRequest removeItemRequest = buildRequestWithParams(ApiClient.Endpoint.RemoveItemGifts, responseListener,giftsParams.getParams());
        removeItemRequest.setParams(giftsParams.getParams());
        this.scheduleRequest(removeItemRequest);
    }
    /**
     * Actualiza información de la asistencia del invitado.
     */
    public void updateGuestAttendance(UpdateGuestAttendanceParams updateGuestParams ,ResponseListener responseListener){
        ApiRequest removeGuestRequest = buildRequestWithParams(ApiClient.Endpoint.UpdateGuestAttendance,responseListener,updateGuestParams.getParams());
        this.scheduleRequest(removeGuestRequest);
    }
    /**
     * Obtiene el saldo del monedero de una tarjeta.
     */
    public void getCardWalletBalance(GetCardWalletBalanceParams getCardWalletBalanceParams, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetCardWalletBalance, callback,null);
        // The body comes from GetCardWalletBalanceParams.toString(), not Gson, so that method
        // defines the wire format. The parameter map is null.
        apiRequest.setBody(getCardWalletBalanceParams.toString());
        this.scheduleRequest(apiRequest);
    }
    /**Obtiene HTML para credito.
     * @param dataLabelParams parametros para la respuesta
     * @param callback        callback
     */
    public void getHtmlCredit(DataLabelParams dataLabelParams, @NonNull ResponseListener callback) {
        // Only the URL parameters of DataLabelParams are sent. getDataLabel uses the same params
        // type on another endpoint.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetHtmlCredit, callback,null,dataLabelParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Lista de regalos registrados, buscando por producto.
     *
     * @param param      parametros para la respuesta
     * @param responseListener   callback
     */
    public void fetchGiftsRegister(EventSearchProductParams param, ResponseListener responseListener) {
        // This uses the same GetGiftsRegister endpoint as getGiftsRegister, with product search
        // parameters instead of page parameters.
        ApiRequest getGifsRequest = buildRequestWithParams(ApiClient.Endpoint.GetGiftsRegister, responseListener,param.getParams());
        this.scheduleRequest(getGifsRequest);
    }
    /**
     * Asigna el NIP a la tarjeta.
     */
    public void setNip(String cardId,String dispostivo, String nip, ResponseListener responseListener){
        // Same stripping as changeNip: real newlines and literal backslash-n pairs are removed, so
        // "abc\ndef" becomes "abcdef". A null nip throws NullPointerException here.
        String nipEncryp  = nip.replace("\n", "").replace("\\n", "");
        Map<String, String> param = new HashMap();
        param.put("nip", nipEncryp);

        // As in changeNip, the map with the nip is both the parameter map and, serialized, the
        // body.
        ApiRequest nipRequest = buildRequestWithParams(ApiClient.Endpoint.NipSet, responseListener,param);
        String bodyNip = new GsonBuilder()
                .disableHtmlEscaping().create()
                .toJson(param);

        bodyNip.replace("\\\\","\\")
                .replace("\\n","" );
        nipRequest.setBody(bodyNip);

        // Headers are attached before scheduling; cardId and deviceId are headers here, not URL
        // parameters.
        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("Content-Type","application/json");
        headerReq.put("cardId",cardId );
        headerReq.put("deviceId",dispostivo );
        nipRequest.setHeaders(headerReq);
        this.scheduleRequest(nipRequest);
    }
    /**
     * Elimina una Lista deseos / wishlist
     *
     * @param wishListParams parametros para la respuesta
     * @param listener       callback
     */
    public void removeWishlist(WishListParams wishListParams, ResponseListener listener) {

        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.RemoveWishlist, listener,wishListParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Solicita el incremento de la línea de crédito.
     */
    public void increaseCreditLine(IncreaseCreditLineParams increaseCreditLineParams, String dispostivo, ResponseListener responseListener){

        // The body is the JSON of the parameter map, not of the params object, so only the entries
        // in getParams reach the body. The same map is also sent as the parameter map.
        ApiRequest nipRequest = buildRequestWithParams(ApiClient.Endpoint.IncreaseCreditLine, responseListener,increaseCreditLineParams.getParams());
        nipRequest.setBody(new Gson().toJson(increaseCreditLineParams.getParams()));
        scheduleRequest(nipRequest);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",dispostivo );

        if(dispostivo!=null){
            nipRequest.setHeaders(headerReq);
        }

    }
    /**
     * Compra de tiempo aire.
     */
    public void checkOutAirTimeRecharge(@NonNull ResponseListener responseListener, @NonNull AirTimeCheckoutParams itrStatusParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.CheckOutAirTimeRecharge, responseListener,itrStatusParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene los datos de la solicitud y de la tarjeta.
     */
    public void getCardApply(@NonNull ResponseListener callback) {
        // Same endpoint as reloadCardApply; the two calls send identical requests.
        ApiRequest baseEventRequest = this.buildRequest(ApiClient.Endpoint.GetCardApply, callback);

        this.scheduleRequest(baseEventRequest);
    }
    /**
     * Obtiene el historial de pagos.
     *
     * @param basicParams parametros para la llamada
     */
    public void getHistoryHub(BasicParams basicParams,String dispistivo,ResponseListener responseListener) {

        // Only the dynamic URL parameters of BasicParams are sent; the parameter map is null.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetHistoryHub, responseListener,null,basicParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",dispistivo );

        if(dispistivo!=null){
            apiRequest.setHeaders(headerReq);
        }

    }
    /**
     * Obtiene el listado de números celulares.
     */
    public void getAirTimePhones(@NonNull ResponseListener response, AirTimeParams airTimeInput) {

        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetAirTimePhones, response,airTimeInput.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Solicita el PDF de estado de cuenta.
     *
     * @param pdfDefaultParams Clase utilizada para enviar los parámetros de PDF de estado de cuenta.
     */
    public void getAccountStatement(PDFDefaultParams pdfDefaultParams, ResponseListener responseListener) {
        // The object supplies both the parameter map and, serialized whole, the body.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.AccountStatement, responseListener,pdfDefaultParams.getParams());
        apiRequest.setBody(new Gson().toJson(pdfDefaultParams));
        this.scheduleRequest(apiRequest);
    }

    /**
     * Renombra la lista de deseos / wishlist
     *
     * @param wishListParams parametros para la respuesta
     * @param listener       callback
     */
    public void renameWishlist(WishListParams wishListParams, ResponseListener listener) {

        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.RenameWishlist, listener,wishListParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Actualiza la cantidad de un producto en el carrito de compras.
     */
    public void updateProductShoppingBag(@NonNull  ResponseListener responseListener, @NonNull UpdateBagParams updateBagParams) {
        ApiRequest updateProductBagRequest = buildRequestWithParams(ApiClient.Endpoint.UpdateProductShoppingBag, responseListener,updateBagParams.getParams());
        this.scheduleRequest(updateProductBagRequest);
    }
    
    /**
     * Pago de servicios de CIE.
     */
    public void checkoutPaymentCie(CheckoutCieParams checkoutCieParams, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.CheckoutPaymentCIE, callback,checkoutCieParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los datos de la solicitud de tarjeta.
     */
    public void getCardApplyV2(@NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.GetCardApplyV2, callback);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los datos que se desplegaran en el home de GR
     *
     * @param responseListener callback
     */
    public void getGrHome(ResponseListener responseListener) {
        ApiRequest removeGroupRequest = buildRequest(ApiClient.Endpoint.GR_Home, responseListener);
        this.scheduleRequest(removeGroupRequest);
    }
    /** Obtiene la configuración de RUC. */
    public void getRucConfiguration(@NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.GetRucConfiguration, responseListener);

        this.scheduleRequest(apiRequest);
    }
    /**
     * Adds a list item into a event
     *
     * @param params   parametros para al llamada
     * @param listener callback
     */
    public void addItemToEvent(AddItemToEventParams params, ResponseListener listener) {

        ApiRequest addItemToEventRequest = buildRequestWithParams(ApiClient.Endpoint.AddItemToEvent, listener,params.getParams());
        this.scheduleRequest(addItemToEventRequest);
    }
    /**
     * Solicita el cambio de la bandera de pagos flexibles.
     */
    public void requestFlagFlexPayments(FlexPaymentsOnlineParams flexPaymentsOnlineParams, String deviceId, ResponseListener responseListener) {
        // The object supplies both the parameter map and the full JSON body, so its fields appear
        // in both.
        ApiRequest requestFlexPaymentsFlag = buildRequestWithParams(ApiClient.Endpoint.RequestFlagFlexPayments, responseListener,flexPaymentsOnlineParams.getParams());
        requestFlexPaymentsFlag.setBody(new Gson().toJson(flexPaymentsOnlineParams));

        this.scheduleRequest(requestFlexPaymentsFlag);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",deviceId );

        if(deviceId!=null){
            requestFlexPaymentsFlag.setHeaders(headerReq);
        }

    }
    /**
     * Actualiza la promoción de un producto.
     */
    public void updateProductPromotion(@NonNull  ResponseListener responseListener, @NonNull UpdatePromotionParams updatePromoParams) {
        ApiRequest updateProductPromotionRequest = buildRequestWithParams(ApiClient.Endpoint.UpdateProductPromotion, responseListener,updatePromoParams.getParams());
        this.scheduleRequest(updateProductPromotionRequest);
    }
    /**
     * Pago con tarjeta de crédito en el checkout.
     */
    public void checkoutCreditCard(@NonNull ResponseListener responseListener, @NonNull ChkCreditCardParams chkCreditCardInput) {
        // The card data for checkout goes through the parameter map, with no JSON body.
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.CheckoutCreditCard, responseListener,chkCreditCardInput.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene las compañías de tiempo aire.
     */
    public void getAirTimeCarriers(@NonNull ResponseListener response) {
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.GetAirTimeCarriers, response);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los detalles en tránsito.
     *
     * @param inTransitDetailsParams parámetros de la request
     * @param responseListener       callback
     */
    public void getInTransitDetails(InTransitDetailsParams inTransitDetailsParams, ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetInTransitDetails, responseListener,inTransitDetailsParams.getParams());
        this.scheduleRequest(apiRequest);
    }

    /**
     * Servicio que obtiene los pagos programados
     *
     */
    public void getScheduledHub(BasicParams basicParams,String dispositivo,ResponseListener responseListener) {
        // Only the dynamic URL parameters of BasicParams are sent.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetScheduledHub, responseListener,null,basicParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",dispositivo);

        if(dispositivo!=null){
            apiRequest.setHeaders(headerReq);
        }
    }

   /**
     * Agrega multiples items a una lista de regalos
     * @param addMultipleItemsParams parametros para al llamada
     * @param responseListener callback
     */
    public void addMultipleItemsGift(AddMultipleItemsParams addMultipleItemsParams,ResponseListener responseListener){
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.AddMultipleItemsGift, responseListener,addMultipleItemsParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el historial de envios para el usuario.
     */
    public void getShipmentsHistory(ResponseListener responseListener, ShipmentsHistoryParams historyParams) {
        ApiRequest ordersRequest = buildRequestWithParams(ApiClient.Endpoint.NewShipmentsHistory, responseListener,historyParams.getParams());
        this.scheduleRequest(ordersRequest);
    }
    /**
     * Actualiza el estado de los botones de bloqueo.
     */
    public void  updateLockButtons(LockButtonUpdateParams lockButtonUpdateParams,String dispositivo ,ResponseListener responseListener) {
        // The same parameter map is used three ways: as the parameter map, serialized as the JSON
        // body, and alongside the dynamic URL parameters from the same object.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateLockButtons, responseListener,lockButtonUpdateParams.getParams(),lockButtonUpdateParams.getDynamicUrlParams());
        apiRequest.setBody(new Gson().toJson(lockButtonUpdateParams.getParams()));
        this.scheduleRequest(apiRequest);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",dispositivo );


        if(dispositivo!=null){
            apiRequest.setHeaders(headerReq);
        }

    }
    /**
     * Obtiene el estado de Nightbox para el checkout.
     */
    public void getCheckoutNightboxStatus(@NonNull ResponseListener responseListener) {
        ApiRequest checkoutNightBoxStatusRequest = buildRequest(ApiClient.Endpoint.CheckoutNightboxStatus, responseListener);
        this.scheduleRequest(checkoutNightBoxStatusRequest);
    }
     /**
     * Obtiene el detalle del header del carrito.
     *
     */
    public void getCartHeader(CartHeaderDetailsParams cartHeaderParams,ResponseListener responseListener){
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.CartHeader, responseListener,cartHeaderParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los items actuales de una lista de deseo/wishlist seleccionada
     *
     * @param wishListParams parametros para el request
     * @param listener       callback
     */
    public void getItemsInWishlists(WishListParams wishListParams, ResponseListener listener) {

        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetItemsInWishlists, listener, wishListParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene la tarjeta segura.
     * @param secureCardParams Objeto para enviar los parámetros de la URL.
     */
    public void getSecureCard(SecureCardParams secureCardParams,ResponseListener responseListener) {

        // The card is identified only through URL parameters; there is no body or parameter map.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetSecureCard, responseListener,null,secureCardParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);

    }
    /**
     * Agrega una lista predeterminada.
     *
     * @param param    Parametros para el request
     * @param listener callback
     */
    public void addPredeterminedList(AddPredeterminatedListParams param, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.AddPredeterminedList, listener, param.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Solicita un pago.
     * @param deviceId Parametros añadidos a la URL
     * @param paymentParams Objeto que se envía como cuerpo de la petición.
     */
    public void requestPaymentHub(DeviceParams deviceId, BalanceParams paymentParams, ResponseListener responseListener) {
        // deviceId only supplies URL parameters. paymentParams supplies both the parameter map and
        // the full JSON body.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.RequestPaymentHub, responseListener,paymentParams.getParams(),deviceId.getDynamicUrlParams());
        apiRequest.setBody(new Gson().toJson(paymentParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Servicio encargado de actualizar las preferencias.
     */
    public void updatePreferences(@NonNull ResponseListener responseListener,@NonNull UpdatePreferencesParams preferencesParams){
        ApiRequest updateFavoriteStoreRequest = buildRequestWithParams(ApiClient.Endpoint.UpdatePreferences, responseListener,preferencesParams.getParams());
        this.scheduleRequest(updateFavoriteStoreRequest);
    }
    /**
     * Cuando el usuario selecciona un método de pago en Checkout.
     */
    public void checkoutPaymentMethod(@NonNull ResponseListener responseListener, @NonNull ChkPaymentMethodParams chkPaymentMethodInput) {
        // Only the parameter map of ChkPaymentMethodParams is sent.
        ApiRequest checkoutPaymentMthodRequest = buildRequestWithParams(ApiClient.Endpoint.CheckoutPaymentMethod, responseListener,chkPaymentMethodInput.getParams());
        this.scheduleRequest(checkoutPaymentMthodRequest);
    }
    /**
     * Obtiene los datos de CIE desde el checkout.
     *
     */
    public void getCheckoutCie(GetCheckoutCieParams getCheckoutCieParams, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.CheckoutGetCIE, callback,getCheckoutCieParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Consulta de los estados para el sticker
     */
    public void getItrStatus(@NonNull ResponseListener responseListener, @NonNull ItrStatusParams itrStatusParams) {
        ApiRequest statusFromItrRequest = buildRequestWithParams(ApiClient.Endpoint.GetItrStatus, responseListener,itrStatusParams.getParams());
        this.scheduleRequest(statusFromItrRequest);
    }
    /**
     * Obtiene los datos de seguridad de una tarjeta.
     */
    public void getSecurityCard(String cardId, String deviceId, ResponseListener responseListener) {

        // cardId and deviceId travel as dynamic URL parameters here, unlike checkNip and changeNip
        // where the same kind of values go as headers.
        GetSecurityCardParams secCardParams = new GetSecurityCardParams();
        secCardParams.setCardId(cardId);
        secCardParams.setDeviceId(deviceId);
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetSecurityCard, responseListener,null, secCardParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Agrega una mesa al evento.
     *
     * @param addTablesParams parametros para al llamada
     * @param responseListener callback
     */
    public void addTable(AddOrEditTableParams addTablesParams,ResponseListener responseListener){
        ApiRequest removeItemRequest = buildRequestWithParams(ApiClient.Endpoint.AddTable, responseListener,addTablesParams.getParams());
        this.scheduleRequest(removeItemRequest);
    }
    /**
     * Servicio web que obtiene los estados con tiendas.
     */
    public void getStatesCnc(@NonNull ResponseListener responseListener) {
        ApiRequest cnCStatesRequest = buildRequest(ApiClient.Endpoint.StatesCNC, responseListener);

        this.scheduleRequest(cnCStatesRequest);
    }
    /**
     * Servicio utilizado para actualizar el password o contraseña del usuario.
     */
    public void updatePassword(@NonNull ResponseListener responseListener,@NonNull UpdatePasswordParams updatePassParams) {
        ApiRequest passwordUpdateRequest = buildRequestWithParams(ApiClient.Endpoint.UpdatePassword, responseListener,updatePassParams.getParams());
        this.scheduleRequest(passwordUpdateRequest);
    }
   /**
     * Consulta el perfil. Antes guarda en las preferencias "Site" el valor de la cookie DCC.
     *
     */
    public void checkProfile(@NonNull ResponseListener responseListener) {
        ApiRequest checkProfileRequest = this.buildRequest(ApiClient.Endpoint.CheckProfile, responseListener);
        // The cookies are read before the request is queued. The value saved is therefore the one
        // set by earlier responses, not by this CheckProfile call.
        List<HttpCookie> cookies = httpClient.getCookieStore().getCookies();
        // With no cookies the loop is skipped and the stored preference keeps whatever value it
        // had before; it is not cleared.
        if(!cookies.isEmpty())
        {

            for(HttpCookie cookie: cookies)
            {
                // The name match is exact and case sensitive, so a cookie named "dcc" is not
                // copied.
                if(cookie.getName().equals("DCC"))
                {
                    // The file name "Site" and key "DCC" are the contract with whatever reads this
                    // value back. Renaming either breaks that reader silently.
                    SharedPreferences sharedPreferences = this.context.getSharedPreferences("Site", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("DCC",  cookie.getValue());
                    // commit() writes synchronously on the calling thread before returning. If the
                    // store holds more than one DCC cookie, each is written in turn and the last
                    // one in list order is what remains.
                    editor.commit();
                }
            }
        }

        // The request is queued only after the preference is written, so a reader triggered by
        // this response already sees the saved value.
        this.scheduleRequest(checkProfileRequest);

    }
    /**
     * Obtiene la confirmación de la orden.
     *
     */
    public void getCheckoutOrderConfirmation(@NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.GetCheckoutOrderConfirmation, responseListener);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Consulta de los estados para el sticker de marketplace.
     */
    public void getItrStatusMp(@NonNull ResponseListener responseListener, @NonNull ItrStatusParams itrStatusParams) {
        ApiRequest statusFromItrRequest = buildRequestWithParams(ApiClient.Endpoint.GetItrStatusMP, responseListener,itrStatusParams.getParams());
        this.scheduleRequest(statusFromItrRequest);
    }
    /**
     * Obtiene el ambiente al cual se están realizando las peticiones.
     *
     * @return Devuelve el enum {@link Environment2} indicando la url del endpoint.
     */
    public Environment2 getEnvironment() {
        // This returns the environment fixed at build time; nothing in this class changes it
        // afterwards.
        return environment;
    }
    /**
     * Aprueba a un invitado en la lista
     *
     * @param paramsProductInList parametros para al llamada
     * @param listener callback
     */
    public void approveCompanion(ToolsCompanionParams paramsProductInList, ResponseListener listener){
        ApiRequest getApproveCompanionRequest = buildRequestWithParams(ApiClient.Endpoint.ApproveCompanion, listener,paramsProductInList.getParams() );
        this.scheduleRequest(getApproveCompanionRequest);
    }
    /**
     * Servicio utilizado para solicitar un reestablecimiento de contraseña.
     */
    public void resetPassword(@NonNull ResponseListener responseListener,@NonNull ResetPasswordParams resetPswdInput) {
        ApiRequest passwordResetRequest = buildRequestWithParams(ApiClient.Endpoint.PasswordReset, responseListener,resetPswdInput.getParams());
        this.scheduleRequest(passwordResetRequest);
    }
    /**
     * Servicio encargado de actualizar la información básica del perfil del cliente.
     */
    public void updateProfile(@NonNull ResponseListener responseListener,@NonNull UpdateProfileParams updateProfileInput) {
        ApiRequest updateProfileRequest = buildRequestWithParams(ApiClient.Endpoint.UpdateProfile, responseListener,updateProfileInput.getParams());
        this.scheduleRequest(updateProfileRequest);
    }
    /**
     * Reclama un cupón.
     */
    public void claimCoupon(@NonNull ResponseListener responseListener, @NonNull ClaimCouponParams claimCouponParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.ClaimCoupon, responseListener,claimCouponParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene el PDF de confirmación de la orden.
     * @param isFromOpenPay : Si el origen es openPay o no.
     */
    public void getCheckoutOrderConfirmationPdf(@NonNull ResponseListener responseListener,Boolean isFromOpenPay) {
        ApiRequest apiRequest =null;
        // isFromOpenPay is a boxed Boolean that is unboxed here, so passing null throws
        // NullPointerException before any request is built.
        if(isFromOpenPay){
            CheckoutOrderConfirmationPdfParams checkoutOrderConfirmationPdfParams = new CheckoutOrderConfirmationPdfParams();
            // This is the only value ever set here. The else branch uses buildRequest and sends no
            // parameters at all, not paymentMethod with another value.
            checkoutOrderConfirmationPdfParams.setPaymentMethod("Openpay");
            apiRequest= buildRequestWithParams(ApiClient.Endpoint.GetCheckoutOrderConfirmationPdf, responseListener,checkoutOrderConfirmationPdfParams.getParams());

        }else{
            apiRequest= buildRequest(ApiClient.Endpoint.GetCheckoutOrderConfirmationPdf, responseListener);

        }

        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene las etiquetas de crédito para un prefijo.
     */
    public void getLabelsCredit(String labelKey, ResponseListener responseListener) {

        // Despite the variable name, prefix goes in the request parameter map, not as an HTTP
        // header. A null labelKey is stored as a null value.
        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("prefix",labelKey );

        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetLabelsCredit, responseListener,headerReq);
        this.scheduleRequest(apiRequest);

    }
    /**
     * Obtiene los detalles de un vendedor.
     * @param sellerDetailsParams   parametros del body
     * @param responseListener      callback
     */
    public void getSellerDetails(GetSellerDetailsParams sellerDetailsParams,ResponseListener responseListener){
        ApiRequest getSellerReq = buildRequestWithParams(ApiClient.Endpoint.GetSellerDetails, responseListener,sellerDetailsParams.getParams());
        this.scheduleRequest(getSellerReq);
    }
    /**
     * Asigna una mesa a un invitado
     * @param param      parametros para la respuesta
     * @param listener callback
     */
    public void assignGuestTable(AssignmentGuestTableParams param, ResponseListener listener){
        ApiRequest addAddressRequest = buildRequestWithParams(ApiClient.Endpoint.AssignmentGuestTable, listener,param.getParams());
        this.scheduleRequest(addAddressRequest);

    }
    /**
     * Limpia las cookies de la sesión.
     */
    public void clearSession(){
        // Only the cookies held by httpClient are dropped. The DCC value that checkProfile copied
        // into the "Site" preferences stays until something overwrites it.
        this.httpClient.clearCookies();
    }
    /**
     * Servicio que marca como favorito un regalo de la lista
     * @param params       parametros para la respuesta
     * @param responseListener    callback
     */
    public void setFavouriteGift(GiftsParams params, ResponseListener responseListener) {

        ApiRequest requestFlexPaymentsFlag = buildRequestWithParams(ApiClient.Endpoint.SetFavouriteGift,responseListener,params.getParams());
        this.scheduleRequest(requestFlexPaymentsFlag);
    }
    /**
     * Servicio web que obtiene las tiendas de acuerdo a un estado.
     *
     *
     */
    public void getStoresByCnc(@NonNull ResponseListener responseListener, @NonNull CnCStatesParams statesParams){
        // Only URL parameters from CnCStatesParams are sent, through the URL builder.
        ApiRequest cnCStatesRequest = buildRequestWithUrlParams(ApiClient.Endpoint.Stores, responseListener,null, statesParams.getDynamicUrlParams());
        this.scheduleRequest(cnCStatesRequest);
    }
    /**
     * Servicio que obtiene el rango de precio de cierre.
     *
     * @param param      parametros para la respuesta
     * @param responseListener   callback
     */
    public void getClosingPriceRange(EventIdParams param, ResponseListener responseListener) {
        ApiRequest addAddressCelebrityRequest = buildRequestWithParams(ApiClient.Endpoint.GetClosingPriceRange, responseListener,param.getParams());
        this.scheduleRequest(addAddressCelebrityRequest);
    }
    /**
     * Servicio para obtener el último estado de cuenta.
     */
    public void getLastStatement(@NonNull ResponseListener responseListener, @NonNull LastStatementParams lastStatementParams) {
        // Both the ordinary parameters and the dynamic URL parameters come from the same
        // LastStatementParams object.
        ApiRequest lastStatementRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetLastStatement, responseListener,lastStatementParams.getParams(),lastStatementParams.getDynamicUrlParams());
        this.scheduleRequest(lastStatementRequest);

    }
    /**
     * Obtiene las ofertas de vendedores para la PDP.
     */
    public void getSellersOfferDetailsPdp(GetSellersOfferDetailsPdpParams storeDetailsParams, ResponseListener responseListener) {
        ApiRequest storeDetail = buildRequestWithParams(ApiClient.Endpoint.GetSellersOfferDetailsPdp, responseListener,storeDetailsParams.getParams());
        this.scheduleRequest(storeDetail);
    }

    /**
     * Obtiene el PDF con la lista de asistentes.
     * @param param             parametros
     * @param responseListener  callback
     */
    public void getAttendantsList(PDFDefaultParams param, ResponseListener responseListener) {

        // As in getAccountStatement, the PDF parameters go both as the parameter map and as the
        // full JSON body.
        ApiRequest getAttendantsRequest = buildRequestWithParams(ApiClient.Endpoint.AttendantsList,responseListener, param.getParams());
        getAttendantsRequest.setBody(new Gson().toJson(param));
        this.scheduleRequest(getAttendantsRequest);
    }
    /**
     * Guarda los datos adicionales de la solicitud de tarjeta de crédito.
     *
     * @param additionalData es un objeto de tipo AdditionalData.
     */
    public void saveAdditionalDataCardApply(AdditionalData additionalData, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.SaveAdditionalDataCardApply, callback, null, null);
        apiRequest.setBody(new Gson().toJson(additionalData));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Actualiza el detalle de un regalo.
     *
     * @param giftsParams         parametros de la llamada
     * @param responseListener callback
     */
    public void updateGiftDetail(GiftsParams giftsParams, ResponseListener responseListener) {
        ApiRequest updateGiftRequest = buildRequestWithParams(ApiClient.Endpoint.UpdateGiftDetail, responseListener,giftsParams.getParams());
        this.scheduleRequest(updateGiftRequest);
    }
    /**
     * Consulta la elegibilidad de un co owner.
     *
     * @param param      parametros de la llamada
     * @param listener callback
     */
    public void coOwnerEligibility(CoownerEligibilityParams param, ResponseListener listener){

        ApiRequest coOwnerEligibility = buildRequestWithParams(ApiClient.Endpoint.CoOwnerEligibility, listener,param.getParams());
        this.scheduleRequest(coOwnerEligibility);
    }
    /**
     * Obtiene el CollectionGID para Promociones.
     */
    public void getCollectionGid(@NonNull ResponseListener responseListener, @NonNull CollectionParams collectionParams){
        ApiRequest getCollectionId = buildRequestWithParams(ApiClient.Endpoint.GetCollectionGID,responseListener,collectionParams.getParams());
        this.scheduleRequest(getCollectionId);
    }
    /**
     * Utilizado para obtener el estado del LexisNexis.
     */
    public void getLexisNexisStatus(String sessionId, @NonNull ResponseListener callback){

        LexisNexisParams params = new LexisNexisParams();
        params.setSessionId(sessionId);
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.LexisNexisStatus, callback, null, params.getDynamicUrlParams());
        // The session id goes only as a URL parameter. A null sessionId is passed to the params
        // object unchanged.
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el país de Sepomex.
     */
    public void getSepomexCountry(@NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.GetSepomexCountry, responseListener);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Pide token de acceso para Gift Registry
     *
     * @param responseListener Retorna el response de éxito o error
     */
    public void authenticateGiftRegistry(ResponseListener responseListener,GiftRegistryAuthenticateParams params) {
        // A null params argument throws NullPointerException at setApiProd, after the request is
        // built but before it is queued.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostAuthenticateGiftRegistry, responseListener,null);
        // setApiProd changes the caller's params object, and it runs before toJson so its effect
        // is part of the serialized body. The parameter map is null; everything travels in the
        // JSON body.
        params.setApiProd();
        apiRequest.setBody(new Gson().toJson(params));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Guarda los datos adicionales de la solicitud de tarjeta.
     */
    public void saveAdditionalDataCardApplyV2(AdditionalData additionalData, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.SaveAdditionalDataCardApplyV2, callback, null, null);
        apiRequest.setBody(new Gson().toJson(additionalData));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Servicio utilizado para registrar un nuevo usuario.
     */
    public void registerUser(@NonNull ResponseListener responseListener,@NonNull UserRegisterParams registerParams) {
        // No parameter map; the whole UserRegisterParams object is the JSON body, with null fields
        // left out by Gson's defaults.
        ApiRequest passwordResetRequest = this.buildRequest(ApiClient.Endpoint.UserRegistry, responseListener);

        passwordResetRequest.setBody(new Gson().toJson(registerParams));
        this.scheduleRequest(passwordResetRequest);
    }

    /**
     * Creación de evento.
     *
     * @param Json      parametros de tipo Json.
     * @param callback   callback
     */
    public void createEvent(String Json, ResponseListener callback) {
        ApiRequest removeItemRequest =  buildRequest(ApiClient.Endpoint.CreateEvent, callback);
        // The string is used as the body exactly as given. Nothing here checks that it is JSON or
        // non-null.
        removeItemRequest.setBody(Json);
        this.scheduleRequest(removeItemRequest);
    }
    /**
     * Servicio encargado de obtener la configuracion de OTP
     * @param  functionality       parametros para la respuesta
     * @param  responseListener    callback
     */
    public void getConfigOtp(String functionality, ResponseListener responseListener) {
        // The functionality key is wrapped in a new ConfigOTPParams, and only what its getParams
        // returns is sent.
        ConfigOTPParams params = new ConfigOTPParams();
        params.setFunctionalityKey(functionality);

        ApiRequest request = buildRequestWithParams(ApiClient.Endpoint.GetConfigOTP, responseListener,params.getParams());
        this.scheduleRequest(request);
    }
    /**
     * Utilizado para obtener el estado del LexisNexis.
     */
    public void getLexisNexisStatusV2(String sessionId, @NonNull ResponseListener callback){

        LexisNexisParams params = new LexisNexisParams();
        params.setSessionId(sessionId);
        // Same shape as getLexisNexisStatus: the session id as a URL parameter, on the V2
        // endpoint.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.LexisNexisStatusV2, callback, null, params.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los municipios de Sepomex.
     * @param municipalitiesParams se requiere enviar el número de estado para obtener los municipios
     */
    public void getSepomexMunicipalities(MunicipalitiesParams municipalitiesParams, @NonNull ResponseListener responseListener) {
        // Only the dynamic URL parameters are sent. The state number mentioned in the existing
        // description has to be inside them.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetSepomexMunicipalities, responseListener,null,municipalitiesParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Limpia el checkout express.
     *
     * @param responseListener Retorna el response de éxito o error
     */
    public void postCleanExpressCheckout(@NonNull ResponseListener responseListener) {

        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostCleanExpressCheckout, responseListener,null);
        // Serializing a plain Object with Gson gives "{}", so the server always receives an empty
        // JSON object rather than no body.
        apiRequest.setBody(new Gson().toJson(new Object()));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Guarda la solicitud de tarjeta.
     *
     * @param cardApply es un objeto de tipo CardApply.
     */
    public void saveCardApply(CardApply cardApply, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.SaveCardApply, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Valida el monedero de una tarjeta.
     */
    public void validateCardWallet(ValidateCardWalletParams validateCardWalletParams, @NonNull ResponseListener responseListener) {
        ApiRequest validateCardWallet = buildRequestWithParams(ApiClient.Endpoint.ValidateCardWallet, responseListener,validateCardWalletParams.getParams());
        this.scheduleRequest(validateCardWallet);
    }
    /**
     * Genera una factura.
     */
    public void createInvoice(@NonNull ResponseListener responseListener,@NonNull CreateInvoiceParams invoiceInput) {
        // This sends the map from getParamsInvoice. createInvoiceMarketPlace sends a different
        // map, getParamsMarketPlace, from the same class.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.CreateInvoice, responseListener,invoiceInput.getParamsInvoice());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Servicio encargado de obtener la configuración de facturación.
     */
    public void getConfigurationInvoice(ResponseListener responseListener){
        ApiRequest configurationInvoiceRequest = buildRequest(ApiClient.Endpoint.GetConfigurationInvoice, responseListener);
        this.scheduleRequest(configurationInvoiceRequest);
    }
    /**
     * Obtiene el carrito ligero.
     */
    public void getLightWeightCart(@NonNull ResponseListener responseListener) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetLightWeightCart, responseListener,null);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene los estados de Sepomex.
     */
    public void getSepomexStates(@NonNull ResponseListener listener) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.GetSepomexStates, listener);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Registra un nuevo device.
     *
     * @param responseListener Retorna el response de éxito o error
     */
    public void postCreateDevice(ResponseListener responseListener,String token, String profileId) {
        // The parameter map is null; the profile id travels in the body and the token in the
        // Authorization header.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostCreateDevice, responseListener,null);
        GiftRegistryAuthenticateParams giftRegistryAuthenticateParams = new GiftRegistryAuthenticateParams();
        giftRegistryAuthenticateParams.setProfileId(profileId);
        // Only the profile id is set on the params object. The other fields are null and are left
        // out by Gson's defaults, so they do not appear in the body.
        apiRequest.setBody(new Gson().toJson(giftRegistryAuthenticateParams));

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("Authorization",token);

        // The token is used as the Authorization value exactly as given, with no scheme prefix
        // added. A null token means no header map is attached. The header is set before
        // scheduling.
        if(token!=null){
            apiRequest.setHeaders(headerReq);
        }

        this.scheduleRequest(apiRequest);
    }
    /**
     * Guarda la solicitud de tarjeta de un invitado.
     *
     * @param cardApply es un objeto de tipo CardApply.
     */
    public void saveCardApplyGuest(CardApply cardApply, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.SaveCardApplyGuest, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }

    /**
     * Consulta la elegibilidad para crear un evento.
     *
     * @param param      parametros para la respuesta
     * @param callback   callback
     */
    public void getCreationEligibility(CreateEventParams param, ResponseListener callback) {
       ApiRequest removeItemRequest =  buildRequestWithParams(ApiClient.Endpoint.CreationEligibility, callback,param.getParams());
       this.scheduleRequest(removeItemRequest);
    }
    /**
     * Genera una factura de marketplace.
     *
     * @param responseListener callback
     * @param invoiceInput datos de facturación del cliente
     */
    public void createInvoiceMarketPlace(ResponseListener responseListener,CreateInvoiceParams invoiceInput){
        // This sends the marketplace map of CreateInvoiceParams, not the invoice map that
        // createInvoice uses.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.CreateInvoiceMarketPlace, responseListener,invoiceInput.getParamsMarketPlace());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene la respuesta de Contebio para una categoría.
     */
    public void getContebioResponse(String dynamiccategory, @NonNull ResponseListener callback){

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("dynamiccategory",dynamiccategory);
        // The dynamiccategory value goes in the dynamic URL parameters, not in the headers,
        // despite the map's name. The parameter map is null.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetContebioResponse, callback, null, headerReq);
        this.scheduleRequest(apiRequest);
    }

    /**
     * Obtiene la lista de grupos disponibles para cierta lista
     *
     * @param param      parametros de la llamada
     * @param listener callback
     */
    public void getListGroup(EventIdParams param, ResponseListener listener) {

        ApiRequest getGroupsRequest = buildRequestWithParams(ApiClient.Endpoint.GetListGroup, listener,param.getParams());
        this.scheduleRequest(getGroupsRequest);
    }
    /**
     * Obtiene las colonias de Sepomex.
     */
    public void getSepomexSuburbs(SuburbsParams suburbsParams, @NonNull ResponseListener responseListener) {
        // Only the dynamic URL parameters of SuburbsParams are sent.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetSepomexSuburbs, responseListener,null,suburbsParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Crea un nuevo OTP.
     *
     * @param responseListener Retorna el response de éxito o error
     */
    public void postCreateOtpGift(ResponseListener responseListener,String userId, String token, String email) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostCreateOtpGift, responseListener,null);
        GiftRegistryAuthenticateParams giftRegistryAuthenticateParams = new GiftRegistryAuthenticateParams();
        giftRegistryAuthenticateParams.setProfileId(userId);
        giftRegistryAuthenticateParams.setEmail(email);
        // Only the profile id and email are set, so those are the only non-null fields Gson
        // writes.
        apiRequest.setBody(new Gson().toJson(giftRegistryAuthenticateParams));

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("Authorization",token);

        // A null token leaves the request without headers. Otherwise the raw token is the
        // Authorization value, set before scheduling.
        if(token!=null){
            apiRequest.setHeaders(headerReq);
        }
        this.scheduleRequest(apiRequest);
    }
    /**
     * Guarda la solicitud de tarjeta.
     * @param cardApply es un objeto de tipo CardApply.
     */
    public void saveCardApplyV2(CardApply cardApply, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.SaveCardApplyV2, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Valida el número de una tarjeta de crédito.
     */
    public void validateCreditCardNumberV2(ValidateCreditCardNumberParams params, ResponseListener responseListener) {
        // The card number data travels only through the URL parameters built by the params object.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.ValidateCreditCardNumberV2, responseListener,null, params.getDynamicUrlParams() );
        this.scheduleRequest(apiRequest);
    }
    /**
     * Crear Lista deseos / wishlist
     *
     * @param wishListParams parametros para la respuesta
     * @param listener       callback
     */
    public void createWishlist(WishListParams wishListParams, ResponseListener listener) {

        ApiRequest createWishList = buildRequestWithParams(ApiClient.Endpoint.CreateWishlist, listener,wishListParams.getParams());
        this.scheduleRequest(createWishList);
    }
   /**
    * Se llama para obtener los cupones de descuento para el usuario.
    */
    public void getCoupons(@NonNull ResponseListener responseListener) {
        ApiRequest serviceRequest = buildRequest(ApiClient.Endpoint.GetCoupons, responseListener);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene la lista de invitados no aprobados.
     *
     * @param paramsInList parametros para al llamada
     * @param listener callback
     */
    public void getListNotApproved(GetListApprovedParams paramsInList, ResponseListener listener){
        ApiRequest getNotApprovedRequest = buildRequestWithParams(ApiClient.Endpoint.GetListNotApproved, listener,paramsInList.getParams() );
        this.scheduleRequest(getNotApprovedRequest);
    }

    /**
     * Obtiene la lista de deseos compartida con un invitado.
     * @param param      parametros para la respuesta
     * @param listener   callback
     */
    public void getGuestWishList(WishListParams param, ResponseListener listener){

        ApiRequest getAddressesListRequest = buildRequestWithParams(ApiClient.Endpoint.GuestWishList, listener,param.getParams());
        this.scheduleRequest(getAddressesListRequest);
    }

    /**
     * Crea un nuevo usuario de mesa de regalos.
     *
     * @param responseListener Retorna el response de éxito o error
     */
    public void postCreateUserGiftTable(ResponseListener responseListener,String token, String profileId, String firstName, String lastName, String email) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostCreateUserGitftable, responseListener,null);
        GiftRegistryAuthenticateParams giftRegistryAuthenticateParams = new GiftRegistryAuthenticateParams();
        giftRegistryAuthenticateParams.setProfileId(profileId);
        giftRegistryAuthenticateParams.setFirstName(firstName);
        giftRegistryAuthenticateParams.setLastName(lastName);
        giftRegistryAuthenticateParams.setEmail(email);
        // Profile id, first name, last name and email are set. Any of them left null is dropped
        // from the body by Gson's defaults.
        apiRequest.setBody(new Gson().toJson(giftRegistryAuthenticateParams));

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("Authorization",token);

        // The raw token becomes the Authorization header only when it is non-null, and it is
        // attached before the request is queued.
        if(token!=null){
            apiRequest.setHeaders(headerReq);
        }

        this.scheduleRequest(apiRequest);
    }
    /**
     * Guarda las configuraciones de los nicknames.
     */
    public void saveNicknames(@NonNull ResponseListener callback,@NonNull SaveNicknameParams regParams) {
        // No parameters; the whole SaveNicknameParams object is the JSON body.
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.SaveNicknames, callback);
        apiRequest.setBody(new Gson().toJson(regParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Valida el CVV de una tarjeta.
     *
     * @param cvvParams es un objeto de tipo ValidateCvvParams.
     */
    public void validateCvv(ValidateCvvParams cvvParams, BalanceParams deviceId, ResponseListener responseListener) {

        // The BalanceParams argument contributes only its dynamic URL parameters; the CVV data
        // travels only in the JSON body.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.ValidateCVV, responseListener, null,deviceId.getDynamicUrlParams());
        apiRequest.setBody(new Gson().toJson(cvvParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Valida el CURP.
     */
    public void postCurpValidation(String token,String curp, @NonNull ResponseListener callback) {
        // The token and CURP are wrapped in a new object and travel only in the JSON body; the
        // parameter map is null.
        CurpValidationParams validationParams = new CurpValidationParams();
        validationParams.setToken(token);
        validationParams.setCurp(curp);
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostCurpValidation, callback,null);
        apiRequest.setBody(new Gson().toJson(validationParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el estado de una solicitud de crédito.
     */
    public void getCreditApplicationStatus(@NonNull ResponseListener responseListener,@NonNull CreditApplicationStatusParams creditApplicationParams) {
        ApiRequest creditAppStatus = buildRequestWithParams(ApiClient.Endpoint.GetCreditApplicationStatus, responseListener,creditApplicationParams.getParams());
        this.scheduleRequest(creditAppStatus);
    }
    /**
     * Llamar al consultar los estados del localizador de tiendas.
     */
    public void getLocatorStatesList(@NonNull ResponseListener responseListener) {
        ApiRequest statesRequest = buildRequest(ApiClient.Endpoint.GetLocatorStatesList, responseListener);
        this.scheduleRequest(statesRequest);
    }
    /**
     * Obtiene los estados.
     */
    public void getStates(ResponseListener responseListener) {
        ApiRequest statesRequest = buildRequest(ApiClient.Endpoint.States, responseListener);
        this.scheduleRequest(statesRequest);
    }
    /**
     * Agrega una tarjeta de débito.
     */
    public void addCreditDebitCard(@NonNull ResponseListener responseListener,@NonNull AddPaymentCardParams addPaymentCardInput) {
        // The body is not the params object itself but what toAddCardToDebit returns, serialized
        // by Gson.
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.CreditAddDebitCard, responseListener);

        apiRequest.setBody(new Gson().toJson(addPaymentCardInput.toAddCardToDebit()));
        this.scheduleRequest(apiRequest);

    }
    /** Valida el nombre de un evento.
     *
     * @param param      parametros de la llamada
     * @param listener   callback
     */
    public void validateEventName(ValidateEventNameParams param, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.NameValidation, listener,param.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Servicio web que obtiene la fecha del servidor actual.
     */
    public void getDateTime(@NonNull ResponseListener responseListener) {
        ApiRequest dateTimeRequest = buildRequest(ApiClient.Endpoint.DateTime, responseListener);
        this.scheduleRequest(dateTimeRequest);
    }
    /**
     * Obtiene los datos de la solicitud y de la tarjeta.
     */
    public void reloadCardApply(@NonNull ResponseListener responseListener) {
        // This sends exactly the request getCardApply sends, to the same GetCardApply endpoint.
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.GetCardApply, responseListener);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Llamar al consultar las tiendas.
     *
     * @param locatorStoreDetailsParams es un objeto de tipo GetLocatorStoreDetailsParams.
     */
    public void getLocatorStoreDetails(@NonNull ResponseListener responseListener, @NonNull GetLocatorStoreDetailsParams locatorStoreDetailsParams) {
        ApiRequest locatorStoresRequest = buildRequestWithParams(ApiClient.Endpoint.GetLocatorStoreDetails, responseListener,locatorStoreDetailsParams.getParams());
        this.scheduleRequest(locatorStoresRequest);
    }
    /**
     * Texto estatico
     */
    public void getStaticPage(@NonNull ResponseListener responseListener,StaticPageParams staticPageParams) {
        ApiRequest staticPageRequest = buildRequestWithParams(ApiClient.Endpoint.GetStaticPage, responseListener,staticPageParams.getParams());
        this.scheduleRequest(staticPageRequest);
    }
    /**
     * Logueo credit-card.
     *
     * @param creditLoginParams es un objeto de tipo CreditLoginParams.
     */
    public void creditLogin(CreditLoginParams creditLoginParams, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.CreditLogin, responseListener);
        apiRequest.setBody(new Gson().toJson(creditLoginParams));

        this.scheduleRequest(apiRequest);
    }

    /**
     * Búsqueda de productos. Limpia la tienda favorita y la tienda cercana antes de enviar.
     */
    public void search(@NonNull ResponseListener callback, @NonNull SearchParams params){
        // This clears the two store fields on the caller's own SearchParams object, so the caller
        // sees them empty after the call. It also means a params object reused for searchExpress
        // or searchNew no longer carries those stores. It must happen before getParams so the
        // cleared values are what get sent.
        params.setFavoriteStore("");
        params.setNearByStore("");
        ApiRequest searchRequest  = buildRequestWithParams(ApiClient.Endpoint.Search, callback,params.getParams());
        this.scheduleRequest(searchRequest);
    }
    /**
     * Se utiliza para validar el código OTP.
     *
     */
    public void validateOtp(ValidateOTPParams validateOTPParams,@NonNull ResponseListener responseListener) {
        // The OTP data travels only as dynamic URL parameters; there is no body.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.ValidateOTP, responseListener, null,validateOTPParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Se utiliza desde la aplicación para eliminar un número celular.
     */
    public void deleteAirTimePhone(@NonNull ResponseListener responseListener, @NonNull DeletePhoneParams airTimePhoneInput) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.DeleteAirTimePhone, responseListener,airTimePhoneInput.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Servicio utilizado para obtener los últimos movimientos de la tarjeta de crédito.
     *
     */
    public void getCreditCardMovements(String deviceId, @NonNull ResponseListener responseListener,@NonNull CreditCardParams creditCardparams) {
        // Both the ordinary parameters and the dynamic URL parameters come from CreditCardParams.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetCreditCardMovements, responseListener,creditCardparams.getParams(), creditCardparams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",deviceId );

        if(deviceId!=null){
            apiRequest.setHeaders(headerReq);
        }

    }
    /**
     * Construye la petición del mapa de mesas del organizador sin enviarla y regresa el resultado de {@code M()}.
     */
    public String fetchMapTableOrganizer(GetMapTableOrganizerParams getMapTableOrganizerParams, ResponseListener responseListener) {
        ApiRequest addAddressCelebrityRequest = buildRequestWithParams(ApiClient.Endpoint.GetMapTableOrganizer, responseListener,getMapTableOrganizerParams.getParams());
        // The request is built but never passed to scheduleRequest, so the timeout and no-retry
        // policy are not applied, and this method does not queue it.
        return addAddressCelebrityRequest.getUrl();
    }
    /**
     * Obtiene el estado de la solicitud de tarjeta.
     */
    public void getStatusCardApply(StatusCardApplyParams param, @NonNull ResponseListener responseListener) {
        // Only URL parameters are sent; the parameter map is null.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetStatusCardApply, responseListener,null, param.getDynamicUrlParams());
       this.scheduleRequest(apiRequest);
    }
    /**
     * Envía los datos de un pago de crédito.
     */
    public void creditPayment(CreditPaymentParams creditPaymentParams, @NonNull ResponseListener responseListener) {
        // The whole CreditPaymentParams object is the JSON body; there is no parameter map.
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.CreditPayment, responseListener);
        apiRequest.setBody(new Gson().toJson(creditPaymentParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Búsqueda para el checkout express.
     */
    public void searchExpress(@NonNull ResponseListener callback, @NonNull SearchParams params){

        // Unlike search, this does not clear the favorite or nearby store, so whatever the caller
        // set is sent.
        ApiRequest searchRequest  = buildRequestWithParams(ApiClient.Endpoint.SearchExpress, callback,params.getParams());
        this.scheduleRequest(searchRequest);
    }
    /**
     * Se utiliza para validar el codigo OTP solo shapp.
     */
    public void validateOtpShapp(ValidateOTPShappParams validateOTPShappParams, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.ValidateOTPShapp, responseListener, null, null);
        // The body comes from the params object's own toJsonString, not from Gson here. Both maps
        // are null.
        apiRequest.setBody(validateOTPShappParams.toJsonString());
        this.scheduleRequest(apiRequest);
    }
   /**
     * Llamar cuando se quiere eliminar una dirección de entrega al usuario.
     */
    public void deleteDeliveryAddress(@NonNull ResponseListener responseListener, @NonNull DeleteDeliveryAddressParams deleteAddressInput) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.DeleteDeliveryAddress, responseListener,deleteAddressInput.getParams());
        serviceRequest.setParams(deleteAddressInput.getParams());
        this.scheduleRequest(serviceRequest);

    }
    /**
     * Llamar cuando se quiere obtener los datos de las tarjetas de crédito del cliente.
     *
     */
    public void getCreditCardsV2(GetCrediCardsParams getCrediCardsParams, String deviceId, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetCreditCardsV2, callback, getCrediCardsParams.getParams());

        this.scheduleRequest(apiRequest);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",deviceId );

        if(deviceId!=null){
            apiRequest.setHeaders(headerReq);
        }
    }
    /**
     * Obtiene un mensaje.
     * @param getMessageParams Clase utilizada para llenar los parámetros de consulta de mensaje.
     */
    public void getMessage(GetMessageParams getMessageParams, ResponseListener responseListener) {
        ApiRequest getMessageRequest = buildRequestWithParams(ApiClient.Endpoint.GetMessage, responseListener,getMessageParams.getParams());
        this.scheduleRequest(getMessageRequest);
    }
    /**
     * Obtiene el estado de la solicitud de tarjeta.
     */
    public void getStatusCardApplyV2(StatusCardApplyParams param, @NonNull ResponseListener responseListener) {
        // Same shape as getStatusCardApply: only URL parameters, on the V2 endpoint.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetStatusCardApplyV2, responseListener,null, param.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Llamar cuando se establece una tarjeta como predeterminada para cargar.
     */
    public void postDefaultPayment(ResponseListener responseListener, DefaultPaymentParams defaultPaymentParams) {
        ApiRequest defaultPaymentRequest = buildRequestWithParams(ApiClient.Endpoint.PostDefaultPayment, responseListener,defaultPaymentParams.getParams());
        this.scheduleRequest(defaultPaymentRequest);
    }
    /**
     * Lista de facturas realizadas por el usuario autenticado.
     *
     */
    public void searchInvoices(@NonNull ResponseListener responseListener,@NonNull SearchInvoicesParams invoiceInput) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.SearchInvoices, responseListener,invoiceInput.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Método para activar la previa vinculación de una cuenta.
     *
     * @param linkKey Llave necesaria para activar la vinculación.
     */
    public void activateLinkAccount(@NonNull ResponseListener callback, @NonNull String linkKey) {
        // linkKey is the only parameter. @NonNull is not enforced, so a null key is stored as a
        // null map value.
        Map<String, String> params = new HashMap<>();
        params.put("linkKey", linkKey);
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.ActivateLinkAccount, callback, params);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Servicio que elimina una tienda de la lista de mis tiendas.
     */
    public void deleteDeliveryStore(@NonNull ResponseListener responseListener, @NonNull DeleteDeliveryAddressParams deleteLocatorStoreInput) {
        ApiRequest deleteDeliveryStoreRequest = buildRequestWithParams(ApiClient.Endpoint.DeleteDeliveryStore, responseListener,deleteLocatorStoreInput.getParams());
        this.scheduleRequest(deleteDeliveryStoreRequest);
    }
    /**
     * Método para obtener el detalle del monedero de una tarjeta de crédito.
     */
    public void getCreditCardsWalletBalance(HashMap<String,String>walletBalanceParams, @NonNull ResponseListener responseListener) {
        // The caller's map is handed over as the parameter map directly, with no new map built
        // here.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetCreditCardsWalletBalance, responseListener,walletBalanceParams);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene la lista de piezas mínimas. El mensaje se envía como cuerpo.
     */
    public void getMinPiecesList(@NonNull ResponseListener responseListener,String message) {
        // The message string is the body, and this builder does not receive the environment.
        ApiRequest serviceRequest = buildRequestWithBody(ApiClient.Endpoint.GetMinPiecesList, responseListener,message,null);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Valida la disponibilidad de stock de una SKU.
     */
    public void getStockAvailability(StockAvailabilityParams stockParams, ResponseListener callback){
        // No parameters; the StockAvailabilityParams object travels only as the JSON body.
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.GetStockAvailability, callback);
        apiRequest.setBody(new Gson().toJson(stockParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Llamar al eliminar un inscrito.
     */
    public void deleteEnrollment(@NonNull ResponseListener callback, @NonNull RemoveEnrollParams removeEnrollParams) {
        // Both the ordinary and the dynamic URL parameters come from RemoveEnrollParams.
        ApiRequest serviceRequest = buildRequestWithUrlParams(ApiClient.Endpoint.DeleteEnrollment, callback, removeEnrollParams.getParams(), removeEnrollParams.getDynamicUrlParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Búsqueda de productos.
     *
     * @param callback   callback
     * @param params     parametros para al llamada
     */
    public void searchNew(@NonNull ResponseListener callback, @NonNull SearchParams params){
        // This does not clear the favorite or nearby store either; only search does.
        ApiRequest searchRequest  = buildRequestWithParams(ApiClient.Endpoint.SearchNew, callback,params.getParams());
        this.scheduleRequest(searchRequest);
    }
    /**
     * Elimina el token de InCode de una entrevista.
     *
     * @param interviewId id de la entrevista
     * @param callback    callback
     */

    public void deleteIncodeToken(String interviewId, @NonNull ResponseListener callback) {
        // The interview id is wrapped in a new DeleteIncodeToken and sent only in the JSON body.
        DeleteIncodeToken deleteIncodeToken = new  DeleteIncodeToken();
        deleteIncodeToken.setInterviewId(interviewId);
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.DeleteIncodeToken, callback, null);
        apiRequest.setBody(new Gson().toJson(deleteIncodeToken));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el catálogo de etiquetas y valores para el producto de tarjeta de crédito.
     */
    public void getCreditCatalog(@NonNull ResponseListener callback) {
        ApiRequest serviceRequest = buildRequest(ApiClient.Endpoint.GetCreditCatalog, callback);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Regresa el total de notificaciones.
     */
    public void getNotificationCount(CreateEventParams param, ResponseListener listener){
        ApiRequest getGlobalViewRequest = buildRequestWithParams(ApiClient.Endpoint.NotificationCount, listener,param.getParams());
        this.scheduleRequest(getGlobalViewRequest);
    }
    /**
     * Llamar al cambiar de tienda.
     */
    public void saveStore(FavoriteStoreParams favoriteStoreParams, ResponseListener responseListener) {
        ApiRequest saveFavoriteStoreRequest = buildRequestWithParams(ApiClient.Endpoint.SaveStore, responseListener,favoriteStoreParams.getParams());
        this.scheduleRequest(saveFavoriteStoreRequest);
    }
    /**
     * Registra un inscrito.
     *
     * @param enrollmentParams es un objeto de tipo EnrollmentParams.
     */
    public void postEnrollment(EnrollmentParams enrollmentParams, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostEnrollment, responseListener,enrollmentParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Selecciona la dirección a usar en Checkout.
     */
    public void selectAddress(@NonNull ResponseListener responseListener, @NonNull SelectAddressParams selectAddressParams) {
        ApiRequest selectAddrRequest = buildRequestWithParams(ApiClient.Endpoint.SelectAddress, responseListener,selectAddressParams.getParams());
        this.scheduleRequest(selectAddrRequest);
    }
    /**
     * Busca tiendas por estado.
     */
    public void searchStoreState(StateOrStoreParams stateOrStoreParams, ResponseListener callback){

        ApiRequest storeStatesRequest  = buildRequestWithParams(ApiClient.Endpoint.SearchStoreState, callback,stateOrStoreParams.getParams());
        this.scheduleRequest(storeStatesRequest);
    }
    /**
     * Registra un inscrito.
     *
     * @param enrollment es un objeto de tipo EnrollmentParamsV3.
     */
    public void postEnrollmentV3(EnrollmentParamsV3 enrollment, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostEnrollmentV3, responseListener,enrollment.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Método utilizado para generar solicitudes de tarjeta de crédito.
     *
     * @param creditCardRequestParams es un POJO que contiene los datos necesarios para
     *     solicitar una tarjeta de crédito.
     */
    public void creditCardApplication(@NonNull ResponseListener responseListener, @NonNull CreditCardRequestParams creditCardRequestParams) {
        // Only the data returned by getCreditCardRequestData is serialized for the body; the
        // dynamic URL parameters come from the outer object.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.CreditCardApplication, responseListener,null, creditCardRequestParams.getDynamicUrlParams());
        apiRequest.setBody(new Gson().toJson(creditCardRequestParams.getCreditCardRequestData()));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Agrega de nuevo un regalo.
     *
     */
    public void addAgainGiftItem(CreateEventParams param, ResponseListener responseListener){
        ApiRequest getViewsRequest = buildRequestWithParams(ApiClient.Endpoint.AddAgainGiftItem, responseListener,param.getParams());
        this.scheduleRequest(getViewsRequest);
    }
    /**
     * Se utiliza desde la aplicación para eliminar una tarjeta de débito o crédito.
     *
     */
    public void deleteCreditDebitCard(@NonNull ResponseListener responseListener, @NonNull DeleteCreditPaymentCardParams deleteDebitCardInput) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.CreditDeleteDebitCard, responseListener,deleteDebitCardInput.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Elimina una tarjeta de pago.
     */
    public void deletePaymentCard(@NonNull ResponseListener responseListener, @NonNull DeletePaymentCardParams deletePaymentCardInput) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.DeletePaymentCard, responseListener,deletePaymentCardInput.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene las tarjetas de débito.
     */
    public void getCreditDebitCard(@NonNull ResponseListener responseListener) {
        ApiRequest serviceRequest = buildRequest(ApiClient.Endpoint.CreditGetDebitCard, responseListener);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene el NIP del cliente para una tarjeta.
     */
    public void getNipCustomer(String cardId, ResponseListener responseListener) {
        // The card id goes only as a header, set before scheduling. There are no parameters or
        // body.
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.GetNipCustomer, responseListener);
        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("cardId",cardId);
        apiRequest.setHeaders(headerReq);

        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtenemos información de credit card.
     * @param responseListener callback
     */
    public void getCreditSwitch(@NonNull ResponseListener responseListener){

        ApiRequest serviceRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetCreditSwitch, responseListener,null,null);
        HashMap<String,String> headerRequest = new HashMap<>();
        // This fixed header is the only data this request carries; both maps are null.
        headerRequest.put("applicationKey","APK-APP-04");
        serviceRequest.setHeaders(headerRequest);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene las preferencias del usuario.
     */
    public void getPreferences(@NonNull ResponseListener responseListener){
        ApiRequest updateFavoriteStoreRequest = buildRequest(ApiClient.Endpoint.GetPreferences, responseListener);
        this.scheduleRequest(updateFavoriteStoreRequest);
    }
    /**
     * Llamar al consultar las tiendas por código postal.
     */
    public void searchStore(ZipCodeStoreParams zipCodeParams, ResponseListener responseListener) {
        ApiRequest saveFavoriteStoreRequest = buildRequestWithParams(ApiClient.Endpoint.SearchStore, responseListener,zipCodeParams.getParams());
        this.scheduleRequest(saveFavoriteStoreRequest);
    }
    /**
     * Registra un inscrito.
     *
     * @param enrollment Objeto que contiene la informacion para el inscrito.
     */
    public void postEnrollmentV4(EnrollmentParamsV4 enrollment, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostEnrollmentV4, responseListener,enrollment.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * User for getting guest notifications
     *
     * @param listener                        callback
     * @param fetchGuestNotificationParams    parameters
     */
    public void fetchGuestNotifications(ResponseListener listener, FetchGuestNotificationParams fetchGuestNotificationParams) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.FetchGuestNotifications, listener,fetchGuestNotificationParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Agrega un número celular para tiempo aire.
     */
    public void addAirTimePhone(@NonNull ResponseListener response, @NonNull AddPhoneParams airTimePhoneInput) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.AddAirTimePhone, response,airTimePhoneInput.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Elimina una tarjeta de crédito registrada.
     *
     */
    public void deleteRegisteredCreditCard(@NonNull ResponseListener callback, @NonNull DeleteRegisteredCreditCardParams deleteRgisterCardParams) {
        // Both kinds of parameters come from the same params object.
        ApiRequest serviceRequest = buildRequestWithUrlParams(ApiClient.Endpoint.DeleteRegisteredCreditCard, callback, deleteRgisterCardParams.getParams(), deleteRgisterCardParams.getDynamicUrlParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtenemos información de credit card.
     * @param dataLabelParams parametros para la URL
     * @param callback callback
     */
    public void getDataLabel(DataLabelParams dataLabelParams, @NonNull ResponseListener callback) {
        // Same input as getHtmlCredit, sent only as URL parameters to the GetDataLabel endpoint.
        ApiRequest serviceRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetDataLabel, callback,null,dataLabelParams.getDynamicUrlParams());
        this.scheduleRequest(serviceRequest);
    }
     /**
     * Obtiene las notificaciones.
     *
     * @param param    Parametros para el request
     * @param listener callback
     */
    public void getNotification(CreateEventParams param, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetNotification, listener,param.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene las tiendas válidas en una determinada lista de regalo
     *
     */
    public void getStores(CreateEventParams param, ResponseListener callback){
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetStores,callback,param.getParams());
        this.scheduleRequest(serviceRequest);
    }

    public void getStores(String stateId, ResponseListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("stateId", stateId);
        this.scheduleRequest(buildRequestWithParams(ApiClient.Endpoint.GetStores, callback, params));
    }
    /**
     * Solicita el PDF de la lista de regalos.
     * @param params Clase utilizada para enviar los parámetros del PDF.
     */
    public void getGiftList(PDFDefaultParams params, ResponseListener responseListener) {
        // The params object is sent twice, as the parameter map and as the full Gson body.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GiftList, responseListener,params.getParams());
        apiRequest.setBody(new Gson().toJson(params));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Re-envía una factura.
     */
    public void sendInvoice(@NonNull ResponseListener responseListener,@NonNull SendInvoiceParams sendInvoiceInput){
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.SendInvoice, responseListener);
        apiRequest.setBody(new Gson().toJson(sendInvoiceInput));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Agrega un co owner.
     *
     * @param addCoOwnerParams Parametros para el request:
     * @param listener callback
     */
    public void addCoOwner(AddCoOwnerParams addCoOwnerParams, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.AddCoOwner, listener,addCoOwnerParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Elimina un co owner de la lista
     *
     * @param removeCoOwnerParams Parametros para el request:
     * @param listener callback
     */
    public void removeCoOwner(RemoveCoOwnerParams removeCoOwnerParams, ResponseListener listener){

        ApiRequest removeCoOwnerRequest = buildRequestWithParams(ApiClient.Endpoint.DeleteRemoveCoOwner,listener,removeCoOwnerParams.getParams());
        this.scheduleRequest(removeCoOwnerRequest);
    }
    /**
     * Obtiene las direcciones de entrega.
     */
    public void getDeliveryAddresses(@NonNull ResponseListener response) {
        ApiRequest serviceRequest = buildRequest(ApiClient.Endpoint.GetDeliveryAddresses, response);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Solicita el código de OTP.
     */
    public void getOtpCode(CodeOTPParams codeOTPParams, @NonNull ResponseListener response) {
        // Both maps are null; the OTP request data travels only as the JSON body.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetOTPCode, response, null, null);
        apiRequest.setBody(new Gson().toJson(codeOTPParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene las estadísticas de las mesas.
     *
     * @param tablesParams parametros para el request
     * @param responseListener callback
     */
    public void getTableStatistics(EventIdParams tablesParams, ResponseListener responseListener){
        ApiRequest getTemplatesRequest = buildRequestWithParams(ApiClient.Endpoint.GetTableStatistics,responseListener,tablesParams.getParams());
        this.scheduleRequest(getTemplatesRequest);
    }
    /**
     * Envía los datos de la póliza de seguro.
     */
    public void postInsurancePolicy(String encryptedCardNumber, String paymentLimitDate,String status,String cardId,String creditLimit,@NonNull ResponseListener callback) {
        // The five strings are copied into one InsurancePolicyParams. That object then supplies
        // both the parameter map and the full JSON body.
        InsurancePolicyParams insurancePolicyParams = new InsurancePolicyParams();
        insurancePolicyParams.setEncryptedCardNumber(encryptedCardNumber);
        insurancePolicyParams.setCardId(cardId);
        insurancePolicyParams.setPaymentLimitDate(paymentLimitDate);
        insurancePolicyParams.setStrStatus(status);
        insurancePolicyParams.setStrLimiteCredito(creditLimit);
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostInsurancePolicy, callback, insurancePolicyParams.getParams() );
        apiRequest.setBody(new Gson().toJson(insurancePolicyParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Envía recordatorios a los invitados.
     *
     * @param reminderParams parameters
     * @param responseListener callback
     */
    public void sendMessageReminder(SendMessageReminderParams reminderParams, ResponseListener responseListener){
        ApiRequest getTemplatesRequest = buildRequestWithParams(ApiClient.Endpoint.SendMessageReminder, responseListener, reminderParams.getParams());
        this.scheduleRequest(getTemplatesRequest);
    }
    /**
     * Método para agregar artículos a una coleccion.
     */
    public void addCollectionItems(@NonNull ResponseListener responseListener, @NonNull AddCollectionItemsParams addCollectionItemsParams) {
        // No parameter map; the whole AddCollectionItemsParams object is serialized as the body.
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.AddCollectionItems, responseListener);
        apiRequest.setBody(new Gson().toJson(addCollectionItemsParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Elimina una mesa del evento.
     *
     * @param removeTableParams parametros para al llamada
     * @param responseListener callback
     */
    public void removeTable(RemoveTableParams removeTableParams,ResponseListener responseListener){
        ApiRequest removeItemRequest = buildRequestWithParams(ApiClient.Endpoint.RemoveTable, responseListener,removeTableParams.getParams());
        this.scheduleRequest(removeItemRequest);
    }
    /**
     * Obtiene las direcciones de entrega para GR.
     */
    public void getDeliveryAddressesGr(@NonNull ResponseListener response) {
        ApiRequest serviceRequest = buildRequest(ApiClient.Endpoint.GetDeliveryAddressesGR, response);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Solicita el código de OTP pasando antes la petición por {@link RequestConfigurator}.
     */
    public void getOtpCodeAndLog(CodeOTPParams codeOTPParams, @NonNull ResponseListener response, Boolean isLogget) {
        // Same request as getOtpCode, sent to the same GetOTPCode endpoint, except that
        // RequestConfigurator also receives it.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetOTPCode,response, null,null);
        apiRequest.setBody(new Gson().toJson(codeOTPParams));
        // The configurator must run before scheduleRequest so that whatever it changes on the
        // request is part of what is sent.
        RequestConfigurator.configure(apiRequest,context);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el ticket de un pago de crédito exitoso.
     */
    public void getCreditPaymentSuccessTicket(CreditPaymentTicketParams creditPaymentTicketParams, @NonNull ResponseListener responseListener) {
        // Only URL parameters of CreditPaymentTicketParams are sent.
        ApiRequest aprequest = buildRequestWithUrlParams(ApiClient.Endpoint.CreditPaymentSuccessTicket, responseListener,null,creditPaymentTicketParams.getDynamicUrlParams());
        this.scheduleRequest(aprequest);
    }
    /**
     * Envía el NIP del cliente para una tarjeta.
     */
    public void postNipCustomer(String cardId, ResponseListener responseListener) {
        // Same shape as getNipCustomer: the card id is the only header and no parameters or body
        // are sent.
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.PostNipCustomer, responseListener);
        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("cardId",cardId);
        apiRequest.setHeaders(headerReq);

        this.scheduleRequest(apiRequest);
    }
    /**
     * Califica al vendedor
     *
     * @param sellerParamslistener parametros de la calificación
     */
    public void qualifySeller(ResponseListener responseListener, RatingSellerParams sellerParamslistener){
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.QualifySeller, responseListener,sellerParamslistener.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Agrega una tarjeta de crédito.
     *
     * @param addCreditCardV2Params parametros de la tarjeta.
     * @param callback              callback
     */
    public void addCreditCardV2(AddCreditCardV2Params addCreditCardV2Params, ResponseListener callback) {
        ApiRequest addCardRequest = buildRequestWithParams(ApiClient.Endpoint.AddCreditCardV2, callback,addCreditCardV2Params.getParams());
        this.scheduleRequest(addCardRequest);
    }
    /**
     * Elimina la solicitud de tarjeta.
     */
    public void deleteCardApplyV2(CardApply cardApply, @NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.DeleteCardApplyV2, callback, null, null);
        apiRequest.setBody(new Gson().toJson(cardApply));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtencion de detalle de la lista
     * @param detailMessage  parametros de la lista
     * @param responseListener Retorna el response de éxito o error
     */
    public void getDetailWishlist(WishListParams detailMessage,ResponseListener responseListener){
        ApiRequest fetchInfoRequest = buildRequestWithParams(ApiClient.Endpoint.DetailWishlist,responseListener,detailMessage.getParams());
        this.scheduleRequest(fetchInfoRequest);
    }

    /**
     * Solicita el código de OTP para el checkout.
     */
    public void getOtpCodeCheckout(CodeOTPV5Params codeOTPCheckOutParams, @NonNull ResponseListener response) {
        // Both maps are null; the CodeOTPV5Params object is the whole payload.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetOTPCodeCheckOut, response, null, null);
        apiRequest.setBody(new Gson().toJson(codeOTPCheckOutParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el PDF de la TLO.
     */
    public void getTloPdf(@NonNull ResponseListener callback, DownloadPdfTloParams downloadPdfTloParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetTloPdf, callback,downloadPdfTloParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /** Solicita el PDF de transferencia parcial.
     * @param params es la clase que contiene los datos del PDF.
     */
    public void requestPartialTransference(PDFPartialTransferenceParams params, ResponseListener responseListener) {
        // Built without parameters; the PDF data travels only in the JSON body.
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.PartialTraneference,responseListener);
        apiRequest.setBody(new Gson().toJson(params));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Llamar cuando se establece una tarjeta de crédito como predeterminada.
     *
     */
    public void setDefaultCreditCard(ResponseListener responseListener, DefaultPaymentParams defaultPaymentParams) {
        ApiRequest defaultPaymentRequest = buildRequestWithParams(ApiClient.Endpoint.DefaulCreditCard, responseListener,defaultPaymentParams.getParams());
        this.scheduleRequest(defaultPaymentRequest);

    }
     /**
     * Llamar cuando se quiere agregar una dirección de entrega al usuario.
     */
    public void addDeliveryAddress(@NonNull ResponseListener responseListener, @NonNull AddDeliveryAddressParams addDeliveryAddressInput){
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.AddDeliveryAddress, responseListener,addDeliveryAddressInput.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Servicio que borra programaciones
     *
     */
    public void deleteScheduledHub(BalanceParams balanceParams,ResponseListener responseListener) {
        // Only the dynamic URL parameters of BalanceParams are sent.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.DeleteScheduledHub, responseListener,null,balanceParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los montos disponibles de las tarjetas de regalo/digital wallet.
     */
    public void getDigitalWallet(@NonNull ResponseListener responseListener) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetDigitalWallet, responseListener,null);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * User for getting the details of an OpeninClosing state(ECard)
     *
     * @param ecardParams    parameters
     * @param responseListener callback
     */
    public void getOpeninClosingGift(OpeninClosingGiftParams ecardParams, ResponseListener responseListener) {
        ApiRequest ooenApiRequest = buildRequestWithParams(ApiClient.Endpoint.GetOpeninClosingGift, responseListener,ecardParams.getParams());
        this.scheduleRequest(ooenApiRequest);
    }
    /**
     * Metodo para obtener el token de firebase
     * @param email  correo del usuario
     * @param responseListener Retorna el response de éxito o error
     */
    public void getTokenFirebase(String email, @NonNull ResponseListener responseListener){
        // The email is sent as the single "emailId" parameter; a null email is stored as a null
        // value.
        Map<String, String> map = new HashMap<String, String>();
        map.put("emailId",email);
        ApiRequest cancelItemsRequest = buildRequestWithParams(ApiClient.Endpoint.GetTokenFirebase, responseListener,map);
        this.scheduleRequest(cancelItemsRequest);
    }
    /**
     * Método para reautenticar a un usuario con sus credenciales.
     */
    public void reAuthenticateUser(@NonNull ResponseListener responseListener, @NonNull LoginParams requestParams) {
        // Validate parameters.
        if (requestParams == null) {
            // Both checks throw synchronously on the caller's thread, and no request is built or
            // queued. The username and password must be non-null and non-empty as judged by
            // HttpAuthUtils.isNullOrEmpty.
            throw new IllegalArgumentException("Input parameters for login method can not be null.");
        }else if (HttpAuthUtils.isNullOrEmpty(requestParams.getUsername()) || HttpAuthUtils.isNullOrEmpty(requestParams.getPassword())) {
            throw new IllegalArgumentException("The username and password can not be null or empty.");
        }
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.PostReAuthenticateUser, responseListener);

        HashMap<String,String> headerReq = new HashMap<>();
        // The credentials go only in a Basic Authorization header built by HttpAuthUtils, never in
        // the body or parameter map. The request itself is built with no parameters.
        String headerAuth = HttpAuthUtils.basicAuthHeader(requestParams.getUsername(), requestParams.getPassword());
        headerReq.put("Authorization",headerAuth);

        // The header map is attached only when basicAuthHeader returns non-null. Otherwise the
        // request still goes out, with no Authorization header.
        if(headerAuth!=null){
            apiRequest.setHeaders(headerReq);
        }

        this.scheduleRequest(apiRequest);

    }



    /**
     * Establece el método de entrega predeterminado.
     */
    public void setDefaultDeliveryMethod(ResponseListener responseListener,DefaultDeliveryMethodParams dataInput){
        ApiRequest defaultDeliveryMethodRequest = buildRequestWithParams(ApiClient.Endpoint.DefaultDeliveryMethod, responseListener,dataInput.getParams());
        this.scheduleRequest(defaultDeliveryMethodRequest);
    }
    /**
     * Agrega una tienda de entrega.
     */
    public void addDeliveryStore(ResponseListener responseListener, SaveStoreParams storeParams ){
        ApiRequest defaultDeliveryMethodRequest = buildRequestWithParams(ApiClient.Endpoint.AddDeliveryStore, responseListener,storeParams.getParams());
        this.scheduleRequest(defaultDeliveryMethodRequest);
    }
    /**
     * Obtiene la dirección de entrega.
     */
    public void getDeliveryAddress(@NonNull ResponseListener responseListener, @NonNull DeliveryAddressParams deliveryAddressParams){
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.DeliveryAddress, responseListener,deliveryAddressParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Servicio para comprobar si hay registros de un invitado para evitar repetido
     * @param param            parametros de validacion
     * @param responseListener callback
     */
    public void getDuplicateGuest(GetDuplicateGuestParams param, ResponseListener responseListener) {

        ApiRequest getGifsReceivedRequest = buildRequestWithParams(ApiClient.Endpoint.GetDuplicateGuest, responseListener,param.getParams());
        this.scheduleRequest(getGifsReceivedRequest);
    }
    /**
     * Confirma una orden con 3DS.
     *
     */
    public void getStep3Confirm3dsOrder(@NonNull ResponseListener responseListener, Purchase3DSParamsCommitOrder purchase3DSParamsCommitOrder) {
        // The confirmation data goes only through the parameter map, not as a body.
        ApiRequest creditDebitCardPaymentRequest = buildRequestWithParams(ApiClient.Endpoint.GetStep3Confirm3DSOrder, responseListener,purchase3DSParamsCommitOrder.getParams());
        this.scheduleRequest(creditDebitCardPaymentRequest);

    }

    /**
     * Obtiene el token de PayPal.
     */
    public void getStep3TokenPaypal(@NonNull ResponseListener responseListener, ProcessPaypalGetTokenParams purchase) {
        // The token request carries only the parameters of ProcessPaypalGetTokenParams.
        ApiRequest paypalRequest = buildRequestWithParams(ApiClient.Endpoint.GetStep3TokenPaypal, responseListener,purchase.getParams());
        this.scheduleRequest(paypalRequest);
    }
    /**
     * Service for the action of reject
     * @param paramsProductInList service input parameters
     * @param listener callback
     */
    public void rejectCompanion(ToolsCompanionParams paramsProductInList, ResponseListener listener){

        ApiRequest getApproveCompanionRequest = buildRequestWithParams(ApiClient.Endpoint.RejectCompanion, listener,paramsProductInList.getParams());
        this.scheduleRequest(getApproveCompanionRequest);
    }
    /**
     * Marcar notificación como vista
     *
     * @param viewNotification  parámetros de la request
     * @param callback          callback
     */
    public void viewNotification(CreateEventParams viewNotification, ResponseListener callback) {
        ApiRequest removeItemRequest = buildRequestWithParams(ApiClient.Endpoint.ViewNotification, callback,viewNotification.getParams());
        this.scheduleRequest(removeItemRequest);
    }
    /**
     * Agrega item a la bolsa desde una lista de regalos
     *
     * @param json     parametros para al llamada
     * @param listener callback
     */
    public void addGiftToBag(String json , ResponseListener listener){
        ApiRequest addViewRequest = buildRequest(ApiClient.Endpoint.AddGiftToBag, listener);
        // The caller's string becomes the body untouched, with no parameters; building valid JSON
        // is the caller's job.
        addViewRequest.setBody(json);
        this.scheduleRequest(addViewRequest);
    }
    /**
     * Servicio que desasocia un producto del evento
     * @param param             parametros para la respuesta
     * @param listener          callback
     */
    public void disassociateProductToEvent(DisassociateProductToEventParams param, ResponseListener listener) {

        ApiRequest removeTAblePhotoRequest = buildRequestWithParams(ApiClient.Endpoint.DisassociateProductToEvent, listener,param.getParams());
        this.scheduleRequest(removeTAblePhotoRequest);
    }

    /**
     * Servicio para obtener detalles del ecard
     * @param param             parametros para el cuerpo
     * @param responseListener   callback
     */
    public void getEcardDetails(EventIdParams param, ResponseListener responseListener) {

        ApiRequest getGifsRequest = buildRequestWithParams(ApiClient.Endpoint.GetEcardDetails, responseListener,param.getParams());
        this.scheduleRequest(getGifsRequest);
    }
    /**
     * Confirma una orden.
     */
    public void getStep3ConfirmOrder(@NonNull ResponseListener responseListener, ConfirmPurchase3DSParams purchase3DSParamsCommitOrder) {
        // Same parameter-map shape as getStep3Confirm3dsOrder, on the endpoint without 3DS.
        ApiRequest creditDebitCardPaymentRequest = buildRequestWithParams(ApiClient.Endpoint.GetStep3ConfirmOrder, responseListener,purchase3DSParamsCommitOrder.getParams());
        this.scheduleRequest(creditDebitCardPaymentRequest);

    }
    /**
     * Servicio para obtener la lista de opciones de transferencia
     *
     * @param param      parametros de la llamada
     * @param listener callback
     */
    public void getTransferenceOptions(TransferenceOptionsParams param, ResponseListener listener) {

        ApiRequest getEventListRequest = buildRequestWithParams(ApiClient.Endpoint.GetTransferenceOptions, listener,param.getParams());
        this.scheduleRequest(getEventListRequest);
    }
    /**
     * Metodo para obtener los registro de un usuario
     * @param profileId  perfil del usuario de firebase
     * @param responseListener Retorna el response de éxito o error
     */
    public void postSearchUserGiftTable(ResponseListener responseListener,String token, String profileId) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostSearchUserGifttable, responseListener,null);
        GiftRegistryAuthenticateParams giftRegistryAuthenticateParams = new GiftRegistryAuthenticateParams();
        giftRegistryAuthenticateParams.setProfileId(profileId);
        // Only the profile id is set on the body object.
        apiRequest.setBody(new Gson().toJson(giftRegistryAuthenticateParams));

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("Authorization",token);

        // As in the other gift-table calls, the raw token is the Authorization header, attached
        // only when non-null and before scheduling.
        if(token!=null){
            apiRequest.setHeaders(headerReq);
        }

        this.scheduleRequest(apiRequest);
    }
    /**
     * Set's the guest preferred delivery day
     *
     * @param param    parametros para al llamada
     * @param listener callback
     */
    public void setPreferredDeliveryDay(setPreferredDeliveryDayParams param, ResponseListener listener) {

        ApiRequest removeItemRequest = buildRequestWithParams(ApiClient.Endpoint.SetPreferredDeliveryDay, listener,param.getParams());
        this.scheduleRequest(removeItemRequest);
    }
    /**
     * Servicio para agregar sku de un regalo al carrito
     * @param responseListener    callback
     * @param param       parametros para la respuesta
     */
    public void addGrSkuToCart(@NonNull ResponseListener responseListener, @NonNull AddGrSkuToCartParams param){

        ApiRequest getGroupsRequest = buildRequestWithParams(ApiClient.Endpoint.AddGrSkuToCart, responseListener,param.getParams());
        this.scheduleRequest(getGroupsRequest);

    }
    /**
     * Edita un número para recarga de tiempo aire.
     */
    public void editAirTimePhone(@NonNull ResponseListener responseListener, @NonNull EditPhoneParams addPhoneInput) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.EditAirTimePhone, responseListener,addPhoneInput.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene la entrega estimada.
     */
    public void getEstimatedDelivery( EstimedDeliveryParams estimatedParams, ResponseListener responseListener) {
        ApiRequest estimatedDeliveryRequest = buildRequestWithParams(ApiClient.Endpoint.EstimedDelivery, responseListener,estimatedParams.getParams());
        this.scheduleRequest(estimatedDeliveryRequest);
    }
    /**
     * Información de la orden en una sola página.
     */
    public void getOrderOnePage(@NonNull ResponseListener callback, OnePageParams onePageParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetOrderOnePage, callback,onePageParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * User for getting the user events
     *
     * @param userEventsParams     parameters
     * @param responseListener callback
     */
    public void getUserEvents(UserEventsParams userEventsParams, ResponseListener responseListener) {
        ApiRequest getUserEventsRequest = buildRequestWithParams(ApiClient.Endpoint.GetUserEvents, responseListener,userEventsParams.getParams());
        this.scheduleRequest(getUserEventsRequest);
    }
    /**
     * Método para reenviar el correo de co owner.
     *
     * @param sendEmailToCoOwnerParams parametros de la llamada
     * @param responseListener callback
     */
    public void postSendEmailToCoOwner(SendEmailToCoOwnerParams sendEmailToCoOwnerParams, ResponseListener responseListener) {
        ApiRequest getEventListRequest = buildRequestWithParams(ApiClient.Endpoint.PostSendEmailToCoOwner, responseListener,sendEmailToCoOwnerParams.getParams());
        this.scheduleRequest(getEventListRequest);
    }
    /**
     * Comparte un producto.
     *
     */
    public void shareProduct(@NonNull ResponseListener callback, @NonNull SharingDataParams sharingDataParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.ProductShare, callback,sharingDataParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Agrega un grupo a la lista
     *
     * @param addGroupParams    Parametros del request
     * @param layoutManager           callback
     */
    public void addGroup(AddGroupParams addGroupParams, ResponseListener layoutManager){
        ApiRequest getGiftInformationRequest = buildRequestWithParams(ApiClient.Endpoint.AddGroup, layoutManager,addGroupParams.getParams());
        this.scheduleRequest(getGiftInformationRequest);
    }
    /**
     * Actualiza la información del organizador
     *
     * @param editOwnerDetailsParams parametros para al llamada
     * @param responseListener callback
     */
    public void putEditOwnerDetails(EditOwnerDetailsParams editOwnerDetailsParams,ResponseListener responseListener){
        ApiRequest apiReq = buildRequestWithParams(ApiClient.Endpoint.PutEditOwnerDetails, responseListener,editOwnerDetailsParams.getParams());
        this.scheduleRequest(apiReq);
    }
    /**
     * Obtener la entrega estimada del ultimo producto agregado
     */
    public void getEstimatedDeliveryLast(EstimedDeliveryParams estimatedParams, ResponseListener responseListener) {
        ApiRequest estimatedDeliveryRequest = buildRequestWithParams(ApiClient.Endpoint.EstimedDeliveryLast, responseListener,estimatedParams.getParams());
        this.scheduleRequest(estimatedDeliveryRequest);
    }
    /**
     * Obtiene el resumen de la orden.
     */
    public void getStep3Summary(@NonNull ResponseListener responseListener, OrderSummaryParams orderSummaryParams) {
        ApiRequest rquest = buildRequestWithParams(ApiClient.Endpoint.GetStep3Summary, responseListener,orderSummaryParams.getParams());
        this.scheduleRequest(rquest);
    }
    /**
     * User for getting the user events
     *
     * @param userEventsPdpParams     parameters
     * @param responseListener callback
     */
    public void getUserEventsPdp(UserEventsPdpParams userEventsPdpParams, ResponseListener responseListener) {
        ApiRequest getUserEventsRequest = buildRequestWithParams(ApiClient.Endpoint.GetUserEventsPdp, responseListener,userEventsPdpParams.getParams());
        this.scheduleRequest(getUserEventsRequest);
    }
    /**
     * Servicio que envia correo.
     * @param param       parametros para la respuesta
     * @param listener    callback
     */
    public void postSendMail(SendEmailAccountParams param, ResponseListener listener) {

        ApiRequest getImageRequest = buildRequestWithParams(ApiClient.Endpoint.PostSendMail,listener,param.getParams());
        this.scheduleRequest(getImageRequest);
    }
    /**
     * Método para compartir una lista de deseos.
     */
    public void shareWishlist(WishListParams paramsShare, ResponseListener listener){
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.ShareWishlist, listener,paramsShare.getParams() );
        this.scheduleRequest(apiRequest);
    }
    /**
     * Agrega un invitado a la lista
     *
     * @param addGuestParams parametros para el request
     * @param responseListener callback
     */
    public void addGuest(AddGuestParams addGuestParams ,ResponseListener responseListener){
        ApiRequest addGuestReq = buildRequestWithParams(ApiClient.Endpoint.AddGuest, responseListener,addGuestParams.getParams());
        this.scheduleRequest(addGuestReq);
    }
     /**
     * Modifica una dirección de entrega.
     *
     */
    public void editDeliveryAddress(@NonNull ResponseListener responseListener, @NonNull EditDeliveryAddressParams editDeliveryAddressInput) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.EditDeliveryAddress, responseListener,editDeliveryAddressInput.getParams());
        this.scheduleRequest(serviceRequest);

    }
    /**
     * Obtiene la información del estado de cuenta del evento.
     *
     * @param accountStatementParams parametros para al llamada
     * @param listener               callback
     */
    public void getEventAccountStatementInfo(EventAccountStatementParams accountStatementParams, ResponseListener listener) {
        ApiRequest accountStatementInfoRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventAccountStatementInfo, listener, accountStatementParams.getParams());
        this.scheduleRequest(accountStatementInfoRequest);
    }
     /**
     * Obtiene la configuración de OTP.
     */
    public void getOtpConfig(@NonNull ResponseListener responseListener, @NonNull OtpConfigParams otpData) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.OtpConfig, responseListener,otpData.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Valida el monedero para realizar la compra.
     */
    public void getValidationWallet(ValidationWalletParams validationWalletParams, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetValidationWallet, responseListener,validationWalletParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Llamar cuando se quiere iniciar checkout express.
     */
    public void startExpressCheckout(@NonNull ResponseListener responseListener,StartCheckoutExpressParams checkoutInput) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostStartExpressCheckout, responseListener,null);
        // The parameter map is null; the whole StartCheckoutExpressParams object is the JSON body.
        apiRequest.setBody(new Gson().toJson(checkoutInput));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Service for searching orders.
     */
    public void searchOrder(@NonNull ResponseListener responseListener, @NonNull ShipmentSearchParams shipmentSearchParams) {
        ApiRequest orderSearchRequest = buildRequestWithParams(ApiClient.Endpoint.NewSearchOrder, responseListener,shipmentSearchParams.getParams());
        this.scheduleRequest(orderSearchRequest);
    }

    /**
     * Method to add several guests to the list
     *
     * @param param            parament data
     * @param responseListener callback
     */
    public void addGuests(GetDuplicateGuestParams param, ResponseListener responseListener){
        ApiRequest addGuestReq = buildRequestWithParams(ApiClient.Endpoint.AddGuests, responseListener,param.getParams());
        this.scheduleRequest(addGuestReq);
    }

    /**
     * Edita un grupo
     *
     * @param editGroupParams Parametros para el request:
     * @param layoutManager     callback
     */
    public void editGroup(EditGroupParams editGroupParams, ResponseListener layoutManager){
        ApiRequest getGiftInformationRequest = buildRequestWithParams(ApiClient.Endpoint.EditGroup, layoutManager,editGroupParams.getParams());
        this.scheduleRequest(getGiftInformationRequest);

    }
    /**
     * Obtiene la dirección de entrega del evento
     *
     * @param eventIdData parametros para al llamada
     * @param responseListener callback
     */
    public void getEventDeliveryAddress(EventIdParams eventIdData, ResponseListener responseListener){
        ApiRequest getDeliveryRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventDeliveryAddress,responseListener,eventIdData.getParams());
        this.scheduleRequest(getDeliveryRequest);
    }

    /**
     * Obtiene las tarjetas de pago.
     *
     * @param presentation parametros de la consulta.
     */
    public void getPaymentCards(@NonNull ResponseListener responseListener, GetCardsParams presentation) {
        ApiRequest getCardsRequest = buildRequestWithParams(ApiClient.Endpoint.GetPaymentCards, responseListener,presentation.getParams());
        this.scheduleRequest(getCardsRequest);
    }
    /**
     * Obtiene los datos del monedero.
     */
    public void getWallet(@NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.GetWallet, callback);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Envía una transferencia.
     *
     * @param postSubmitTransferenceParams parametros de la llamada
     * @param responseListener             callback
     */
    public void postSubmitTransference(SubmitTransferenceParams postSubmitTransferenceParams, ResponseListener responseListener){
        ApiRequest getUserEventsRequest = buildRequestWithParams(ApiClient.Endpoint.PostSubmitTransference, responseListener,postSubmitTransferenceParams.getParams());
        this.scheduleRequest(getUserEventsRequest);
    }
    /**
     * Service for tracking orders.
     */
    public void trackOrder(@NonNull ResponseListener responseListener, @NonNull ShipmentStatusParams shipmentStatusParams) {
        ApiRequest orderStatusRequest = buildRequestWithParams(ApiClient.Endpoint.NewTrackingOrder, responseListener,shipmentStatusParams.getParams());
        this.scheduleRequest(orderStatusRequest);
    }
    /**
     * Servicio para añadir un producto a la lista deseos / wishlist
     *
     * @param itemWishListParams parametros para la respuesta
     * @param listener           callback
     */
    public void addItemToWishlist(ItemWishListParams itemWishListParams, ResponseListener listener) {

        ApiRequest addViewRequest = buildRequestWithParams(ApiClient.Endpoint.AddItemToWishlist, listener,itemWishListParams.getParams());
        this.scheduleRequest(addViewRequest);
    }
    /**
     * Llamar cuando se quiere editar el nickname o predeterminar una tarjeta.
     */
    public void editPaymentCard(@NonNull ResponseListener responseListener, @NonNull EditPaymentCardParams editPaymentCardInput) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.EditPaymentCard, responseListener,editPaymentCardInput.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene los detalles del regalo/lista
     *
     * @param params   parametros necesarios para recibir en el response
     * @param listener callback
     */
    public void getEventDetails(@NonNull ResponseListener listener, @NonNull GetEventDetailsParams params) {
        ApiRequest card = buildRequestWithParams(ApiClient.Endpoint.GetEventDetails, listener,params.getParams());
        this.scheduleRequest(card);
    }
    /**
     * Para obtener los métodos de pago disponibles.
     *
     */
    public void getPaymentMethods(@NonNull ResponseListener responseListener) {
        ApiRequest paymentMethodsRequest = buildRequest(ApiClient.Endpoint.GetPaymentMethods, responseListener);

        this.scheduleRequest(paymentMethodsRequest);
    }
    /**
     * Obtiene los datos del monedero enviando deviceId y source como headers.
     * @param walletParams contiene el deviceId y el source.
     * @param responseListener callback
     */
    public void getWalletWithDevice(WalletParams walletParams, @NonNull ResponseListener responseListener) {
        // This uses the same GetWallet endpoint as getWallet, but also sends the parameters of
        // walletParams.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetWallet, responseListener,walletParams.getParams());
        this.scheduleRequest(apiRequest);

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",walletParams.getDeviceId());
        headerReq.put("source",walletParams.getSource() );


        apiRequest.setHeaders(headerReq);
    }
    /**
     * Obtener el mapa de mesas en forma de PDF
     * @param params Clase utilizada para enviar los parámetros del PDF.
     */
    public void getTablesMap(PDFDefaultParams params, ResponseListener responseListener) {
        // The PDF parameters go both as the parameter map and as the full JSON body.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.TablesMap, responseListener,params.getParams());
        apiRequest.setBody(new Gson().toJson(params));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Muestra el contrato.
     */
    public void showContract(ContractParams contractParams,ResponseListener responseListener) {

        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.ShowContract, responseListener,contractParams.getParams());
        this.scheduleRequest(apiRequest);

    }
    /**
     * Se utiliza para agregar una forma de pago a la billetera del usuario.
     *
     */
    public void addPaymentCard(@NonNull ResponseListener responseListener, @NonNull AddPaymentCardParams addPaymentCardParams) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.AddPaymentCard, responseListener,addPaymentCardParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Llamar cuando un usuario desea obtener la fecha estimada de entrega.
     */
    public void getEstimatedDeliveryDate(@NonNull ResponseListener callback, @NonNull EstimatedDeliveryDateParams estimatedDateParams) {
        ApiRequest estimatedDeliveryRequest = buildRequestWithParams(ApiClient.Endpoint.EstimatedDeliveryDate, callback,estimatedDateParams.getParams());
        this.scheduleRequest(estimatedDeliveryRequest);
    }
    /**
     * Obtiene el detalle del evento para editarlo.
     *
     */
    public void getEventEditDetails(GetEventEditDetailsParams eventDetailsParams, ResponseListener listener){
        ApiRequest getDetailsRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventEditDetails,listener,eventDetailsParams.getParams());
        this.scheduleRequest(getDetailsRequest);
    }
    /**
     * Servicio para obtener una compra
     * @param param   parametros para el request
     * @param listener   respuesta
     */
    public void getPersonalPurchase(EventPageParams param, ResponseListener listener) {
        ApiRequest getAddressesRequest = buildRequestWithParams(ApiClient.Endpoint.GetPersonalPurchase, listener,param.getParams());
        this.scheduleRequest(getAddressesRequest);
    }
    /**
     * Envía el {@link WhiteListBody} como cuerpo de la petición.
     */
    public void whiteList(WhiteListBody body, ResponseListener responseListener) {
        ApiRequest serviceRequest = buildRequest(ApiClient.Endpoint.WhiteList, responseListener);
        // No parameter map; the WhiteListBody object is serialized whole as the body.
        serviceRequest.setBody(new Gson().toJson(body));

        this.scheduleRequest(serviceRequest);
    }
    /**
     * Metodo para verificar OTP con firebase
     * @param profileId  perfil del usuario de firebase
     * @param responseListener Retorna el response de éxito o error
     */
    public void postValidateOtp(ResponseListener responseListener,String profileId, String otp,String token) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.PostValidateOtp, responseListener,null);
        GiftRegistryAuthenticateParams giftRegistryAuthenticateParams = new GiftRegistryAuthenticateParams();
        giftRegistryAuthenticateParams.setProfileId(profileId);
        giftRegistryAuthenticateParams.setOtpCodeGitf(otp);
        // Only the profile id and the OTP code are set on the body object; other fields are left
        // out as null.
        apiRequest.setBody(new Gson().toJson(giftRegistryAuthenticateParams));

        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("Authorization",token);

        // The raw token is the Authorization value, attached only when non-null and before
        // scheduling.
        if(token!=null){
            apiRequest.setHeaders(headerReq);
        }

        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el detalle de las tiendas.
     */
    public void getStoreDetails(@NonNull ResponseListener responseListener) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetStoreDetails, responseListener,null);
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Agrega una forma de pago.
     */
    public void addPaymentCardV2(@NonNull ResponseListener responseListener,@NonNull  AddPaymentCardParams addPaymentCardParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.AddPaymentCardV2, responseListener,addPaymentCardParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene la información del invitado
     *
     * @param listener callback
     */
    public void fetchGuestInfo(FetchGuestInfoParams fetchGuestInfoParams, ResponseListener listener){
        ApiRequest getGiftInformationRequest = buildRequestWithParams(ApiClient.Endpoint.FetchGuestInfo, listener,fetchGuestInfoParams.getParams());
        this.scheduleRequest(getGiftInformationRequest);
    }
    /**
     * Obtiene las herramientas de administración del evento.
     *
     * @param eventIdParams       parametros para la respuesta
     * @param responseListener    callback
     */
    public void getEventManagementTools(EventIdParams eventIdParams, ResponseListener responseListener) {
        ApiRequest fetchEventRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventManagementTools,responseListener,eventIdParams.getParams());
        this.scheduleRequest(fetchEventRequest);
    }
    /**
     * Obtiene los datos de un código postal de Sepomex.
     */
    public void getSepomexPostalCode(@NonNull ResponseListener responseListener,PostalCodeParams postalCodeParams) {
        // This sends the postal code only as URL parameters. getPostalCodeData sends the same
        // params type through the parameter map instead.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetSepomexPostalCode, responseListener,null,postalCodeParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el detalle de los productos de la lista de deseos.
     *
     * @param param      parametros para la respuesta
     * @param listener   callback
     */
    public void getProductsDetailWishlist(WishListParams param, ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.ProductsDetailWishlist, listener,param.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los datos de un código postal.
     */
    public void getPostalCodeData(@NonNull ResponseListener responseListener,@NonNull PostalCodeParams postalCodeInput) {
        // This uses the ordinary parameter map of PostalCodeParams, unlike getSepomexPostalCode,
        // which uses its URL parameters.
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetPostalCodeData, responseListener,postalCodeInput.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene las etiquetas estáticas.
     *
     */
    public void getStaticLabels(@NonNull ResponseListener callback, @NonNull StaticLabelsParams labelsParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.StaticLabels, callback,labelsParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Agrega un mensaje de agradecimiento.
     *
     * @param param
     *            parametros para la respuesta
     * @param responseListener
     *
     *            callback
     */
    public void addThankYouMessage(CreateEventParams param, ResponseListener responseListener){
        ApiRequest competIdRequest = buildRequestWithParams(ApiClient.Endpoint.AddThankYouMessage, responseListener,param.getParams());
        this.scheduleRequest(competIdRequest);
    }
    /**
     * Se utiliza desde la aplicación para recuperar formularios.
     */
    public void retrieveForm(@NonNull ResponseListener responseListener, @NonNull FormParams formParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.RetrieveForm, responseListener,formParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /** Obtiene el resumen del evento.
     *
     * @param eventName          name of the event
     * @param eventDateStartStr  limit of the event
     * @param presentedRelation relations when creating the list
     */
    public void getEventSummary(String eventName, String eventDateStartStr, String presentedRelation,ResponseListener    listener) {
       // The three strings are passed to the EventParams constructor, and only what its getParams
       // returns is sent.
       EventParams eventParams =  new EventParams(eventName,eventDateStartStr,presentedRelation);
        ApiRequest getCategories =  buildRequestWithParams(ApiClient.Endpoint.GetEventSummary, listener,eventParams.getParams());
        this.scheduleRequest(getCategories);
    }
    /** Obtiene la lista predeterminada.
     *
     * @param param      parametros de la llamada
     * @param listener   callback
     */
    public void getPredeterminedList(PredeterminateListParams param, ResponseListener listener){


        ApiRequest getGiftsRequest  = buildRequestWithParams(ApiClient.Endpoint.GetPredeterminedList,listener,param.getParams());
        this.scheduleRequest(getGiftsRequest);
    }
    /** Envía los artículos de {@link EddDetailParams} como cuerpo de la petición.
     *
     * @param eddDetailParams       parametros de los artículos
     * @param responseListener callback
     */
    public void addMultipleItemsEdd(@NonNull ResponseListener responseListener, EddDetailParams eddDetailParams) {
        // The parameter map is null; the items travel only in the body string.
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.addMultpleItemsEdd, responseListener,null);
        // The body is built by EddDetailParams.toStringItemEdd, not Gson. A null eddDetailParams
        // throws NullPointerException here, after the request is built but before it is queued.
        serviceRequest.setBody(eddDetailParams.toStringItemEdd());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Llamar cuando se quiere validar la tarjeta de crédito.
     *
     */
    public void validateCardCredit(CardCreditValidatorParams cardCreditValidatorParams, ResponseListener responseListener) {
        // No parameter map; the validator params object is serialized whole as the JSON body.
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.CardCreditValidator, responseListener);
        apiRequest.setBody(new Gson().toJson(cardCreditValidatorParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene la información de BLP.
     */
    public void targetBlp(@NonNull ResponseListener responseListener,@NonNull BlpParams blpParams) {
        // Only the dynamic URL parameters of BlpParams are sent.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.TargetBLP, responseListener,null,blpParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Servicio que actualiza / Agrega programaciones
     *
     */
    public void updateAddScheduledHub(ScheduledParams updateAddParams,BalanceParams deviceId, ResponseListener responseListener) {
        // deviceId contributes only URL parameters; the schedule data travels only as the JSON
        // body of ScheduledParams.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.UpdateAddScheduledHub, responseListener,null, deviceId.getDynamicUrlParams());
        apiRequest.setBody(new Gson().toJson(updateAddParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Se utiliza desde la aplicación para recuperar formularios.
     */
    public void retrieveFormV4(@NonNull ResponseListener responseListener, @NonNull FormParams formParams){
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.RetrieveFormV4, responseListener,formParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtener eventos por fecha.
     *
     * @param eventsParams Datos del request a enviar
     */
    public void getEventsByDate(@NonNull ResponseListener responseListener, @NonNull GetEventsByDateParams eventsParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventsByDate, responseListener,eventsParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene los productos de una lista predeterminada.
     */
    public void getPredeterminedProductList(PredeterminateListProductParams params, ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetPredeterminedProductList, responseListener,params.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene la lista de mesas de un evento.
     */
    public void fetchTableList(EventIdParams param, ResponseListener responseListener){
        ApiRequest getSellerReq = buildRequestWithParams(ApiClient.Endpoint.FetchTableList, responseListener,param.getParams());
        this.scheduleRequest(getSellerReq);
    }
    /**
     * Valida una tarjeta de crédito no confiable.
     *
     */
    public void validateCardCreditUntrusted(CardCreditValidatorVirtualParams virtualParams, ResponseListener responseListener) {
        // Same shape as validateCardCredit: the whole params object is the JSON body, with no
        // parameter map.
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.CardCreditUntrustedValidator, responseListener);
        apiRequest.setBody(new Gson().toJson(virtualParams));
        this.scheduleRequest(apiRequest);
    }
    /**
     * Llamar cuando quiere obtener preferencias desde target.
     */
    public void targeter(@NonNull ResponseListener callback,@NonNull TargeterParams targeterParams) {
        // Only the URL parameters of TargeterParams are sent; the same params type also serves
        // targeterClp and targeterGiftRegistry.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.Targeter, callback, null, targeterParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Agrega envoltura y mensaje.
     */
    public void addWrappAndMessage(@NonNull ResponseListener responseListener, @NonNull WrappAndMessageParams wrappAndMessageParams) {
        ApiRequest getProductsCarrousel  = buildRequestWithParams(ApiClient.Endpoint.AddWrappAndMessage, responseListener,wrappAndMessageParams.getParams());
        this.scheduleRequest(getProductsCarrousel);
    }
    /** Datos de la ventana modal de mover cuentas parcialmente
     *
     * @param param     modal data
     * @param listener  callback
     */
    public void getAccountPartialTransferDetails(AccountPartitialTransferDetailsParams param, ResponseListener listener){
        ApiRequest accountTransferRequest = buildRequestWithParams(ApiClient.Endpoint.GetAccountPartialTransferDetails, listener,param.getParams());
        this.scheduleRequest(accountTransferRequest);
    }
    /**
     * Obtener eventos por nombre.
     *
     * @param preferencesParams Datos del request a enviar
     */
    public void getEventsByName(@NonNull ResponseListener responseListener, @NonNull GetEventsByNameParams preferencesParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventsByName, responseListener,preferencesParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /** Obtiene el día preferido de envio
     *
     * @param param     modal data
     * @param listener  callback
     */
    public void getPreferredDeliveryDay(PreferredDeliveryDayParams param, ResponseListener listener){
        ApiRequest preferredDayRequest = buildRequestWithParams(ApiClient.Endpoint.GetPreferredDeliveryDay, listener,param.getParams());
        this.scheduleRequest(preferredDayRequest);
    }
    /**
     * Obtiene los productos de la pantalla inicial de la aplicación.
     */
    public void getHome(@NonNull ResponseListener responseListener, @NonNull HomeParams params) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.Home, responseListener,params.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene el detalle de un producto.
     *
     */
    public void getProductDetail(@NonNull ResponseListener callback, @NonNull ProductDetailsParams productDetailsParams) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.ProductDetail, callback,productDetailsParams.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Llamar cuando quiere obtener preferencias desde target para CLP.
     */
    public void targeterClp(@NonNull ResponseListener callback,@NonNull TargeterParams targeterParams) {
        // Same as targeter but on the CLP endpoint; only URL parameters are sent.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.TargeterCLP, callback,null,targeterParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Búsqueda por código postal o dirección.
     *
     * @param callback              callback
     * @param addressAndPCSearchData parametros de tipo poscode or address.
     */
    public void getAddressAndPcSearch(@NonNull ResponseListener callback, @NonNull AddressAndPCSearchParams addressAndPCSearchData) {
        // No parameters; the search data goes only in the JSON body.
        ApiRequest searchRequest =  buildRequest(ApiClient.Endpoint.GetAddressAndPCSearch, callback);
        searchRequest.setBody(new Gson().toJson(addressAndPCSearchData));
        this.scheduleRequest(searchRequest);
    }
    /**
     * Obtiene los datos adicionales de la solicitud de tarjeta.
     */
    public void getAdditionalDataCardApply(@NonNull ResponseListener callback) {
        // No parameters of any kind are sent; both maps are null.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetAdditionalDataCardApply, callback, null, null);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Búsqueda avanzada de eventos.
     *
     * @param params Data to call service.
     */
    public void getEventsBySearchableAdvance(@NonNull EventSearchParams params, @NonNull ResponseListener callback) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventsBySearchableAdvance, callback,params.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Obtiene un estado de cuenta anterior.
     *
     * @param previousStatementParams parametros del estado de cuenta.
     */
    public void getPreviousStatement(@NonNull ResponseListener callback, @NonNull PreviousStatementParams previousStatementParams) {
        // Both kinds of parameters come from PreviousStatementParams, in the same way as
        // getLastStatement.
        ApiRequest previousStatementRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetPreviousStatement, callback,previousStatementParams.getParams(),previousStatementParams.getDynamicUrlParams());
        this.scheduleRequest(previousStatementRequest);
    }
    /** Servicio para obtener los productos vistos recientemente por el usuario.
     */
    public void getHomeRecentlyProducts(@NonNull ResponseListener responseListener, @NonNull HomeParams params) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.HomeRecentlyProducts, responseListener,params.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /** Modifica el nombre del evento
     *
     * @param editEventNameParams parameters
     * @param callback            callback
     */
    public void putEditEventName(EditEventNameParams editEventNameParams, ResponseListener callback) {
        ApiRequest editEventNameRequest = buildRequestWithParams(ApiClient.Endpoint.PutEditEventName, callback,editEventNameParams.getParams());
        this.scheduleRequest(editEventNameRequest);
    }
    /**
     * Method to call Target service.
     *
     * @param callback Result parameter.
     * @param targeterParams parametros de la URL
     */
    public void targeterGiftRegistry(@NonNull ResponseListener callback,@NonNull TargeterParams targeterParams) {
        // Only URL parameters are sent, taken from the same TargeterParams type used by targeter.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.TargeterGiftRegistry, callback,null,targeterParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Aplica la promoción de financiamiento de PayPal.
     *
     * @param payPalFinanceOption opción de financiamiento de PayPal.
     */
    public void applyPayPalPromotion(@NonNull ResponseListener callback,PayPalFinanceOption payPalFinanceOption) {
        // Only the parameters of the finance option are sent, through the parameter map.
        ApiRequest apiRequest =  buildRequestWithParams(ApiClient.Endpoint.ApplyPayPalPromotion, callback,payPalFinanceOption.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los datos adicionales de la solicitud de tarjeta.
     */
    public void getAdditionalDataCardApplyV2(@NonNull ResponseListener callback) {
        // Like the version without V2, this sends no parameters or body.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetAdditionalDataCardApplyV2, callback, null, null);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Búsqueda exacta de eventos.
     *
     * @param params Data to call service.
     */
    public void getEventsBySearchableExact(@NonNull EventSearchParams params, @NonNull ResponseListener callback) {
        ApiRequest serviceRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventsBySearchableExact, callback,params.getParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Procesa el pago con PayPal.
     *
     * @param processPaypalParams datos del pago con PayPal.
     */
    public void getStep3ProcessPaypal(@NonNull ResponseListener callback, ProcessPaypalParams processPaypalParams) {
        // The PayPal data goes only through the parameter map, with no JSON body.
        ApiRequest apiRequest =  buildRequestWithParams(ApiClient.Endpoint.GetStep3ProcessPaypal, callback,processPaypalParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Validación de INE.
     */
    public void postIneValidation(String token, @NonNull ResponseListener callback){

        IneValidationParams ineValidationParams = new IneValidationParams();
        ineValidationParams.setToken(token);
        ApiRequest apiRequest =  buildRequestWithParams(ApiClient.Endpoint.PostIneValidation, callback,null);
        // The token is wrapped in a new IneValidationParams and sent only in the JSON body.
        apiRequest.setBody(new Gson().toJson(ineValidationParams));
        this.scheduleRequest(apiRequest);
    }
    /** Edita una mesa del evento
     *
     * @param editTableParams       parametros edit table
     * @param responseListener      callback
     */
    public void editTable(AddOrEditTableParams editTableParams, ResponseListener responseListener) {
        ApiRequest editTableReq = buildRequestWithParams(ApiClient.Endpoint.EditTable, responseListener,editTableParams.getParams());
        this.scheduleRequest(editTableReq);
    }
    /**
     * Method to call Target service.
     *
     * @param callback Result parameter.
     *
     */
    public void targeterService(@NonNull ResponseListener callback) {
        // No parameters of any kind are sent; both maps are null.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.TargeterService, callback,null, null);
        this.scheduleRequest(apiRequest);
    }
     /** Servicio para asociar un producto a un evento
     *
     * @param param       parametros para la respuesta
     * @param listener    callback
     */
    public void associateProductToEvent(AssociateProductToEventParams param, ResponseListener listener) {
        ApiRequest addAddressRequest = buildRequestWithParams(ApiClient.Endpoint.AssociateProductToEvent, listener,param.getParams());
        this.scheduleRequest(addAddressRequest);
    }
    /**
     * Servicio para obtener las direcciones dispuestas por los organizadores
     * @param param   parametros para el request
     * @param listener   respuesta
     */
    public void getAddressGiftListGuestView(@NonNull GrAddressListGuestViewParams param, @NonNull ResponseListener listener) {
        ApiRequest getAddressesListRequest = buildRequestWithParams(ApiClient.Endpoint.GetAddressGiftListGuestView, listener,param.getParams());
        this.scheduleRequest(getAddressesListRequest);
    }

    /**
     * Obtiene las categorías de evento
     *
     * @param param      parametros de la llamada
     * @param listener callback
     */
    public void getEventCategories(CreateEventParams param,ResponseListener listener) {

        ApiRequest getCategories  = buildRequestWithParams(ApiClient.Endpoint.EventCategories, listener,param.getParams());
        this.scheduleRequest(getCategories);
    }
    /**
     * Obtiene los productos en la bolsa.
     */
    public void getProductsInBag(@NonNull ResponseListener response) {
        ApiRequest apiRequest = this.buildRequest(ApiClient.Endpoint.ProductsInBag, response);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Vincula una cuenta.
     *
     * @param linkAccountParams parametros de la vinculación.
     * @param callback          callback
     */
    public void linkAccount(@NonNull ResponseListener callback, @NonNull LinkAccountParams linkAccountParams) {
        ApiRequest addCardRequest =  buildRequestWithParams(ApiClient.Endpoint.LinkAccount, callback,linkAccountParams.getParams());
        this.scheduleRequest(addCardRequest);
    }
    /** Cierre de la cuenta del evento.
     *
     * @param param         parametros  para la respuesta
     * @param listener     callback
     */
    public void putEventAccountClosureService(EventIdParams param, ResponseListener listener) {

        ApiRequest closeAccountRequest = buildRequestWithParams(ApiClient.Endpoint.PutEventAccountClosureService, listener,param.getParams());
        this.scheduleRequest(closeAccountRequest);
    }
    /**
     * Transfiere saldo al monedero digital.
     */
    public void transferAmountDigitalWallet(TransferBalanceParams transferBalanceParams, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.TransferAmountDigitalWallet, responseListener,null);
        // The body is TransferBalanceParams.toString(), not Gson, so that method defines the wire
        // format. The parameter map is null.
        apiRequest.setBody(transferBalanceParams.toString());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el id del acuerdo de facturación.
     */
    public void getBillingAgreementId(@NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.BillingAgreementId, callback);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene las listas de deseos del usuario.
     */
    public void getWishlists(ResponseListener listener){
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.GetWishlists,listener);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene los eventos.
     *
     * @param callback callback
     */
    public void getEventsForCc(ResponseListener callback){

        ApiRequest getEventRequest = buildRequest(ApiClient.Endpoint.GetEventsForCC, callback);
        this.scheduleRequest(getEventRequest);
    }
    /**
     * Obtiene el perfil del usuario.
     */
    public void getProfile(@NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.GetProfile, callback);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Vincula dos cuentas.
     */
    public void linkTwoAccounts(@NonNull ResponseListener callback, LinkingAccountsParams linkParams){

        ApiRequest apiRequest =  buildRequestWithParams(ApiClient.Endpoint.LinkingTwoAccounts, callback,null);
        // The request is built with a null map, and the parameters are supplied afterwards through
        // setParams, before scheduling.
        apiRequest.setParams(linkParams.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Actualiza el estado de inscripción sin papel.
     */
    public void putPaperlessEnrollmentStatus(@NonNull ResponseListener response, @NonNull PaperlessEnrollmentParams paperlessParams) {
        // Both the ordinary and the dynamic URL parameters come from PaperlessEnrollmentParams.
        ApiRequest serviceRequest = buildRequestWithUrlParams(ApiClient.Endpoint.PutPaperlessEnrollmentStatus, response, paperlessParams.getParams(), paperlessParams.getDynamicUrlParams());
        this.scheduleRequest(serviceRequest);
    }
    /**
     * Transfiere el saldo del monedero.
     */
    public void transferWallet(TransferWalletBalanceParams walletInput, @NonNull ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.TransferWallet, responseListener,null);
        // The body is TransferWalletBalanceParams.toString(), not Gson, so that method defines the
        // wire format.
        apiRequest.setBody(walletInput.toString());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene el token del acuerdo de facturación.
     */
    public void getBillingAgreementToken(@NonNull ResponseListener callback) {
        ApiRequest apiRequest = buildRequest(ApiClient.Endpoint.BillingAgreementToken, callback);
        this.scheduleRequest(apiRequest);
    }
    /**
     * Obtiene la lista de estados de cuenta.
     *
     * @param dispositivo deviceId que se envía como header.
     * @param previousStatementsListParams parametros de la consulta.
     */
    public void getStatementsList(String dispositivo ,@NonNull ResponseListener responseListener, @NonNull PreviousStatementsListParams previousStatementsListParams) {
        // Both the ordinary and the dynamic URL parameters come from the same params object.
        ApiRequest apiRequest = buildRequestWithUrlParams(ApiClient.Endpoint.GetStatementsList, responseListener,previousStatementsListParams.getParams(),previousStatementsListParams.getDynamicUrlParams());
        this.scheduleRequest(apiRequest);
        HashMap<String,String> headerReq = new HashMap<>();
        headerReq.put("deviceId",dispositivo );


        if(dispositivo!=null){
            apiRequest.setHeaders(headerReq);
        }

    }
    /**
     * Obtiene los detalles de SKU y EAN.
     */
    public void getFetchSkuEanDetails(FetchSkuEANDetailsParams params, ResponseListener responseListener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetFetchSkuEANDetails, responseListener,params.getParams());
        this.scheduleRequest(apiRequest);
    }
    /**
     * Servicio para obtener una compra buscando por producto
     * @param param   parametros para el request
     * @param listener   respuesta
     */
    public void getPersonalPurchaseByProduct(EventSearchProductParams param, ResponseListener listener) {
        // This uses the same GetPersonalPurchase endpoint as getPersonalPurchase; only the
        // parameter object differs.
        ApiRequest getAddressesRequest = buildRequestWithParams(ApiClient.Endpoint.GetPersonalPurchase, listener,param.getParams());
        this.scheduleRequest(getAddressesRequest);
    }
    /**
     * Método para Autenticar al usuario desde app
     */
    public void loginV5(@NonNull ResponseListener responseListene, String token) {
        // Same shape as loginWithToken: the token is the single "token" parameter, only the
        // endpoint differs.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        ApiRequest serviceRequest = this.buildRequestWithParams(ApiClient.Endpoint.LoginV5,responseListene, params);
        this.scheduleRequest(serviceRequest);
    }
     /**
     * User for setting the values for OpeninClosing state(ECard)
     *
     * @param putOpenInClosingGiftParams    parameters
     * @param responseListener callback
     */
    public void putSetOpeninClosingGift(PutOpeninClosingGiftParams putOpenInClosingGiftParams,ResponseListener responseListener) {
        ApiRequest setOpenInClosingRequest = buildRequestWithParams(ApiClient.Endpoint.PutSetOpeninClosingGift, responseListener,putOpenInClosingGiftParams.getParams());
        this.scheduleRequest(setOpenInClosingRequest);
    }
    /**
     * Auto complete en la caja de búsqueda.
     */
    public void typeAhead(@NonNull ResponseListener callback, @NonNull TypeAheadParams params) {
        ApiRequest serviceRequest = this.buildRequestWithParams(ApiClient.Endpoint.TypeAhead, callback,params.getParams());
        this.scheduleRequest(serviceRequest);
    }

    //endregion

    /**
     * Constructor para crear un cliente configurado a las necesidades del usuario.
     */
    public static class ClientBuilder {
        /**
         * The context has no default and is the one value build requires.
         */
        private Context context = null;
        /**
         * Null is the default and is passed through unchanged to the ApiClient constructor when
         * setExtras is never called.
         */
        private List<String> extras = null;

        /**
         * Quality is the default, so a builder that never calls setEnvironment sends every request
         * to the Quality base URL.
         */
        private Environment2 environment = Environment2.QualityEnvironment;

        /**
         * The default is 120000 ms, which is 120 seconds or two minutes. It is used when
         * setTimeoutMs is never called or is given a negative value.
         */
        private int timeoutMs= 120000;

        /**
         * Logging defaults to true, so it stays on unless setLogging(false) is called before
         * build.
         */
        private Boolean logging= true;

        /**
         * Constructor para crear un cliente configurado a las necesidades del usuario.
         */
        public ClientBuilder() {}

        /**
         * Crea el cliente con la configuración fijada.
         */
        public AtgAdapterClient build() {
            // Only the context is checked. A null environment from setEnvironment(null), or null
            // extras, passes through to the client unchanged.
            if (context == null) {
                throw new IllegalStateException("The application context can not be null.");
            }

            // Each build call creates a new AtgAdapterClient and, through its constructor, a new
            // ApiClient. Clients from separate builds do not share the httpClient field or the
            // cookies read through it.
            return new AtgAdapterClient(
                    context,
                    environment,
                    timeoutMs,
                    extras,
                    logging

            );
        }

        /**
         * Fija el contexto. Es obligatorio para poder generar el cliente HTTP.
         */
        public ClientBuilder setContext(Context context) {
            // A null context is accepted here; the failure only shows up later as the
            // IllegalStateException from build.
            this.context = context;

            return this;
        }

        /**
         * Fija los valores adicionales que se pasan al cliente HTTP.
         */
        public ClientBuilder setExtras(List<String> params) {
            this.extras = params;

            return this;
        }

        /**
         * Fija el ambiente en donde se estarán mandando las peticiones.
         *     Por defecto se estará usando QualityEnvironment.
         */
        public ClientBuilder setEnvironment(Environment2 environment) {
            // There is no null check. The last value set is the one used by build, and Quality
            // stays in place only if this is never called.
            this.environment = environment;

            return this;
        }

        /**
         * Fija el true or false para los logs en el dispositivo.
         */
        public ClientBuilder setLogging(boolean logging) {
            // The primitive argument is boxed into the Boolean field, so logging can only be null
            // if the field default is changed.
            this.logging = logging;

            return this;
        }

        /**
         * Fija el tiempo en milisegundos que se quiere esperar por el servidor, por defecto se espera 2 minutos.
         *     Un valor negativo regresa al valor por defecto.
         */
        public ClientBuilder setTimeoutMs(int timeoutMs) {
            // Only negative values fall back to the default. So -1 becomes 120000, 0 stays 0, and
            // 30000 stays 30000. Whatever is kept is handed unchanged to the retry policy of every
            // request.
            this.timeoutMs = timeoutMs < 0?
                    120000 :
                    timeoutMs;

            return this;
        }

    }

    //region Llamadas con los nombres que usa el repositorio

    public void addPaymentCardV3(@NonNull ResponseListener listener, AddPaymentCardParams params) {
        addCreditDebitCard(listener, params);
    }

    public void addPredeterminedItem(AddPredeterminatedListParams params, @NonNull ResponseListener listener) {
        addPredeterminedList(params, listener);
    }

    public void addSkuToEvent(CreateEventParams params, @NonNull ResponseListener listener) {
        addAgainGiftItem(params, listener);
    }

    public void addressAndPcSearch(@NonNull ResponseListener listener, AddressAndPCSearchParams params) {
        getAddressAndPcSearch(listener, params);
    }

    public void checkCoownerEligibility(CoownerEligibilityParams params, @NonNull ResponseListener listener) {
        coOwnerEligibility(params, listener);
    }

    public void cleanExpressCheckout(@NonNull ResponseListener listener) {
        postCleanExpressCheckout(listener);
    }

    public void confirm3dsOrder(@NonNull ResponseListener listener, Purchase3DSParamsCommitOrder params) {
        getStep3Confirm3dsOrder(listener, params);
    }

    public void confirmOrder(@NonNull ResponseListener listener, ConfirmPurchase3DSParams params) {
        getStep3ConfirmOrder(listener, params);
    }

    public void confirmPreviousStatements(@NonNull ResponseListener listener, PreviousStatementParams params) {
        getPreviousStatement(listener, params);
    }

    public void createDevice(@NonNull ResponseListener listener, String value, String value2) {
        postCreateDevice(listener, value, value2);
    }

    public void createGiftTable(@NonNull ResponseListener listener, String value, String value2, String value3, String value4, String value5) {
        postCreateUserGiftTable(listener, value, value2, value3, value4, value5);
    }

    public void createOtpGift(@NonNull ResponseListener listener, String value, String value2, String value3) {
        postCreateOtpGift(listener, value, value2, value3);
    }

    public void creditCardRequest(@NonNull ResponseListener listener, CreditCardRequestParams params) {
        creditCardApplication(listener, params);
    }

    public void creditPaymentWithCard(CreditPaymentParams params, @NonNull ResponseListener listener) {
        creditPayment(params, listener);
    }

    public void deleteCardApply(CardApply params, @NonNull ResponseListener listener) {
        deleteCardApplyV2(params, listener);
    }

    public void deleteCreditCardsBinding(@NonNull ResponseListener listener) {
        cancelBillingAgreement(listener);
    }

    public void deleteCreditPaymentCard(@NonNull ResponseListener listener, DeleteCreditPaymentCardParams params) {
        deleteCreditDebitCard(listener, params);
    }

    public void deleteDeliveryAddressV2(@NonNull ResponseListener listener, DeleteDeliveryAddressParams params) {
        deleteDeliveryStore(listener, params);
    }

    public void disassociateProductFromEvent(DisassociateProductToEventParams params, @NonNull ResponseListener listener) {
        disassociateProductToEvent(params, listener);
    }

    public void editOwnerDetails(EditOwnerDetailsParams params, @NonNull ResponseListener listener) {
        putEditOwnerDetails(params, listener);
    }

    public void enrollPaperless(@NonNull ResponseListener listener, PaperlessEnrollmentParams params) {
        putPaperlessEnrollmentStatus(listener, params);
    }

    public void fetchCardApply(@NonNull ResponseListener listener) {
        getCardApplyV2(listener);
    }

    public void fetchGuestNotification(@NonNull ResponseListener listener, FetchGuestNotificationParams params) {
        fetchGuestNotifications(listener, params);
    }

    public void fetchSkuEanDetails(FetchSkuEANDetailsParams params, @NonNull ResponseListener listener) {
        getFetchSkuEanDetails(params, listener);
    }

    public void getAccountInfo(@NonNull ResponseListener listener) {
        getProfile(listener);
    }

    public void getAccountStatus(@NonNull ResponseListener listener) {
        getStoreDetails(listener);
    }

    public void getAdditionalDataCardApplyForUpdate(AdditionalData params, @NonNull ResponseListener listener) {
        updateAdditionalDataCardApply(params, listener);
    }

    public void getAddressAndPC(@NonNull ResponseListener listener) {
        getItrStates(listener);
    }

    public void getAttendantsListById(EventIdParams params, @NonNull ResponseListener listener) {
        fetchGuests(params, listener);
    }

    public void getBillerList(@NonNull ResponseListener listener) {
        getBillersHub(listener);
    }

    public void getCart(CartHeaderDetailsParams params, @NonNull ResponseListener listener) {
        getCartHeader(params, listener);
    }

    public void getCheckoutCards(@NonNull ResponseListener listener) {
        getBillingAgreementId(listener);
    }

    public void getCheckoutDetails(@NonNull ResponseListener listener, Boolean value) {
        getCheckoutOrderConfirmationPdf(listener, value);
    }

    public void getCompanionTools(ToolsCompanionParams params, @NonNull ResponseListener listener) {
        rejectCompanion(params, listener);
    }

    public void getConfigurationTable(String value, @NonNull ResponseListener listener) {
        getConfigOtp(value, listener);
    }

    public void getContract(ContractParams params, @NonNull ResponseListener listener) {
        showContract(params, listener);
    }

    public void getCreditCardDetails(String value, String value2, @NonNull ResponseListener listener) {
        getSecurityCard(value, value2, listener);
    }

    public void getCreditCreditV2(@NonNull ResponseListener listener) {
        getCardApplyV2(listener);
    }

    public void getCreditPaymentTicket(CreditPaymentTicketParams params, @NonNull ResponseListener listener) {
        getCreditPaymentSuccessTicket(params, listener);
    }

    public void getCreditSummary(@NonNull ResponseListener listener) {
        getCreditSwitch(listener);
    }

    public void getCustomerByEmail(String value, @NonNull ResponseListener listener) {
        getTokenFirebase(value, listener);
    }

    public void getDeliveryInfo(@NonNull ResponseListener listener, String value) {
        ShipmentDetailsParams params = new ShipmentDetailsParams();
        params.setOrderId(value);
        getNewOrderDetails(listener, params);
    }

    public void getDetailByCode(String value, @NonNull ResponseListener listener) {
        getNipCustomer(value, listener);
    }

    public void getDuplicateGuestV2(GetDuplicateGuestParams params, @NonNull ResponseListener listener) {
        addGuests(params, listener);
    }

    public void getEddInfoOnePage(@NonNull ResponseListener listener, EddDetailParams params) {
        addMultipleItemsEdd(listener, params);
    }

    public void getEnrollStatus(String value, @NonNull ResponseListener listener) {
        getLexisNexisStatus(value, listener);
    }

    public void getEstimatedDeliveryForCart(EstimedDeliveryParams params, @NonNull ResponseListener listener) {
        getEstimatedDeliveryLast(params, listener);
    }

    public void getEventAddressList(EventIdParams params, @NonNull ResponseListener listener) {
        getEventDeliveryAddress(params, listener);
    }

    public void getEventConfiguration(EventIdParams params, @NonNull ResponseListener listener) {
        getEventManagementTools(params, listener);
    }

    public void getEventData(EventIdParams params, @NonNull ResponseListener listener) {
        fetchTableList(params, listener);
    }

    public void getEventInfo(CreateEventParams params, @NonNull ResponseListener listener) {
        getNotificationCount(params, listener);
    }

    public void getEventList(@NonNull ResponseListener listener) {
        getGrHome(listener);
    }

    public void getEventNotifications(CreateEventParams params, @NonNull ResponseListener listener) {
        getNotification(params, listener);
    }

    public void getEventOverview(EventIdParams params, @NonNull ResponseListener listener) {
        getBonusDetails(params, listener);
    }

    public void getEventPreferences(EventIdParams params, @NonNull ResponseListener listener) {
        getClosingPriceRange(params, listener);
    }

    public void getEventSettings(EventIdParams params, @NonNull ResponseListener listener) {
        putEventAccountClosureService(params, listener);
    }

    public void getGeneralConfiguration(@NonNull ResponseListener listener) {
        getBinConfigurations(listener);
    }

    public void getGiftMessage(GetMessageParams params, @NonNull ResponseListener listener) {
        getMessage(params, listener);
    }

    public void getGiftsReceived(EventPageParams params, @NonNull ResponseListener listener) {
        getGitsReceived(params, listener);
    }

    public void getGiftsReceivedByProduct(EventSearchProductParams params, @NonNull ResponseListener listener) {
        getGitsReceivedByProduct(params, listener);
    }

    public void getGiftsRegisterByProduct(EventSearchProductParams params, @NonNull ResponseListener listener) {
        fetchGiftsRegister(params, listener);
    }

    public void getLabelData(DataLabelParams params, @NonNull ResponseListener listener) {
        getHtmlCredit(params, listener);
    }

    public void getLabels(String value, @NonNull ResponseListener listener) {
        getLabelsCredit(value, listener);
    }

    public void getMenuDetail(@NonNull ResponseListener listener) {
        targeterService(listener);
    }

    public void getOpeningClosingGift(OpeninClosingGiftParams params, @NonNull ResponseListener listener) {
        getOpeninClosingGift(params, listener);
    }

    public void getOrderSummary(@NonNull ResponseListener listener, OrderSummaryParams params) {
        getStep3Summary(listener, params);
    }

    public void getPageContent(@NonNull ResponseListener listener, String value) {
        getLabelsCredit(value, listener);
    }

    public void getPartialTransferDetails(AccountPartitialTransferDetailsParams params, @NonNull ResponseListener listener) {
        getAccountPartialTransferDetails(params, listener);
    }

    public void getPaypalToken(@NonNull ResponseListener listener, ProcessPaypalGetTokenParams params) {
        getStep3TokenPaypal(listener, params);
    }

    public void getPredeterminedListProducts(PredeterminateListProductParams params, @NonNull ResponseListener listener) {
        getPredeterminedProductList(params, listener);
    }

    public void getPurchaseDetails(PurchasedItemsDetailsParams params, @NonNull ResponseListener listener) {
        getPurchasedItemsDetails(params, listener);
    }

    public void getPurchaseSummary(PurchasedItemSummaryInfoParams params, @NonNull ResponseListener listener) {
        getPurchasedItemSummaryInfo(params, listener);
    }

    public void getRegistryDetail(String value, @NonNull ResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", value);
        this.scheduleRequest(buildRequestWithParams(ApiClient.Endpoint.GetEventDetail, listener, params));
    }

    public void getRequestStatus(String value, @NonNull ResponseListener listener) {
        getLexisNexisStatusV2(value, listener);
    }

    public void getShipmentStatus(@NonNull ResponseListener listener, ShipmentStatusParams params) {
        trackOrder(listener, params);
    }

    public void getStatesV4(@NonNull ResponseListener listener) {
        getStates(listener);
    }

    public void getStoreInfo(CreateEventParams params, @NonNull ResponseListener listener) {
        getStores(params, listener);
    }

    public void getTargeterClp(@NonNull ResponseListener listener, TargeterParams params) {
        targeterClp(listener, params);
    }

    public void getTargeterGiftRegistry(@NonNull ResponseListener listener, TargeterParams params) {
        targeterGiftRegistry(listener, params);
    }

    public void getTargeterMenu(@NonNull ResponseListener listener, TargeterParams params) {
        targeter(listener, params);
    }

    public void getTaxConfig(String value, @NonNull ResponseListener listener) {
        getLabelsCredit(value, listener);
    }

    public void getUserAddresses(@NonNull ResponseListener listener) {
        getDeliveryAddressesGr(listener);
    }

    public void getVoucher(String value, @NonNull ResponseListener listener) {
        postNipCustomer(value, listener);
    }

    public void linkingAccounts(@NonNull ResponseListener listener, LinkingAccountsParams params) {
        linkTwoAccounts(listener, params);
    }

    public void links(@NonNull ResponseListener listener) {
        getBillingAgreementToken(listener);
    }

    public void markGiftFavourite(GiftsParams params, @NonNull ResponseListener listener) {
        setFavouriteGift(params, listener);
    }

    public void menuLevel(@NonNull ResponseListener listener, MenuLevelParams params) {
        getMenuLevel(listener, params);
    }

    public void processPaypal(@NonNull ResponseListener listener, ProcessPaypalParams params) {
        getStep3ProcessPaypal(listener, params);
    }

    public void putOpeningClosingGift(PutOpeninClosingGiftParams params, @NonNull ResponseListener listener) {
        putSetOpeninClosingGift(params, listener);
    }

    public void rateSeller(@NonNull ResponseListener listener, RatingSellerParams params) {
        qualifySeller(listener, params);
    }

    public void removeEnroll(@NonNull ResponseListener listener, RemoveEnrollParams params) {
        deleteEnrollment(listener, params);
    }

    public void removeGifts(GiftsParams params, @NonNull ResponseListener listener) {
        removeItemGifts(params, listener);
    }

    public void removePaymentMethod(@NonNull ResponseListener listener) {
        cancelBillingAgreement(listener);
    }

    public void requestEnrollCard(EnrollmentParams params, @NonNull ResponseListener listener) {
        postEnrollment(params, listener);
    }

    public void requestEnrollCardV3(EnrollmentParamsV3 params, @NonNull ResponseListener listener) {
        postEnrollmentV3(params, listener);
    }

    public void requestEnrollCardV4(EnrollmentParamsV4 params, @NonNull ResponseListener listener) {
        postEnrollmentV4(params, listener);
    }

    public void requestInvoice(@NonNull ResponseListener listener, CreateInvoiceParams params) {
        createInvoiceMarketPlace(listener, params);
    }

    public void requestProductDetail(@NonNull ResponseListener listener, ProductDetailsParams params) {
        getProductDetail(listener, params);
    }

    public void resetNip(String value, String value2, String value3, @NonNull ResponseListener listener) {
        setNip(value, value2, value3, listener);
    }

    public void saveNickname(@NonNull ResponseListener listener, SaveNicknameParams params) {
        saveNicknames(listener, params);
    }

    public void saveStoreFavorite(FavoriteStoreParams params, @NonNull ResponseListener listener) {
        saveStore(params, listener);
    }

    public void searchProducts(@NonNull ResponseListener listener, SearchParams params) {
        search(listener, params);
    }

    public void searchProductsExpress(@NonNull ResponseListener listener, SearchParams params) {
        searchExpress(listener, params);
    }

    public void searchProductsV2(@NonNull ResponseListener listener, SearchParams params) {
        searchNew(listener, params);
    }

    public void searchUserGiftTable(@NonNull ResponseListener listener, String value, String value2) {
        postSearchUserGiftTable(listener, value, value2);
    }

    public void secureCard(SecureCardParams params, @NonNull ResponseListener listener) {
        getSecureCard(params, listener);
    }

    public void selectPaymentMethod(@NonNull ResponseListener listener, ChkPaymentMethodParams params) {
        checkoutPaymentMethod(listener, params);
    }

    public void sendEmailOtp(@NonNull ResponseListener listener, String value, String value2, String value3) {
        postValidateOtp(listener, value, value2, value3);
    }

    public void sendEmailToCoOwner(SendEmailToCoOwnerParams params, @NonNull ResponseListener listener) {
        postSendEmailToCoOwner(params, listener);
    }

    public void sendGiftMessage(CreateEventParams params, @NonNull ResponseListener listener) {
        addThankYouMessage(params, listener);
    }

    public void sendInvoices(@NonNull ResponseListener listener, SendInvoiceParams params) {
        sendInvoice(listener, params);
    }

    public void sendMail(SendEmailAccountParams params, @NonNull ResponseListener listener) {
        postSendMail(params, listener);
    }

    public void setDefaultPaymentMethod(@NonNull ResponseListener listener, DefaultPaymentParams params) {
        postDefaultPayment(listener, params);
    }

    public void setPayPalFinanceOption(@NonNull ResponseListener listener, PayPalFinanceOption params) {
        applyPayPalPromotion(listener, params);
    }

    public void shareData(@NonNull ResponseListener listener, SharingDataParams params) {
        shareProduct(listener, params);
    }

    public void submitTransference(SubmitTransferenceParams params, @NonNull ResponseListener listener) {
        postSubmitTransference(params, listener);
    }

    public void trackGiftOrder(GiftOrderTrackParams params, @NonNull ResponseListener listener) {
        getOrderTracker(params, listener);
    }

    public void updateBag(@NonNull ResponseListener listener, UpdateBagParams params) {
        updateProductShoppingBag(listener, params);
    }

    public void updateCompanionTools(ToolsCompanionParams params, @NonNull ResponseListener listener) {
        approveCompanion(params, listener);
    }

    public void updateGiftWrapping(@NonNull ResponseListener listener, WrappAndMessageParams params) {
        addWrappAndMessage(listener, params);
    }

    public void updatePromotion(@NonNull ResponseListener listener, UpdatePromotionParams params) {
        updateProductPromotion(listener, params);
    }

    public void validateCardNumber(ValidateCreditCardNumberParams params, @NonNull ResponseListener listener) {
        validateCreditCardNumberV2(params, listener);
    }

    public void validateDigitalWalletEnroll(ValidationWalletParams params, @NonNull ResponseListener listener) {
        getValidationWallet(params, listener);
    }

    public void validateIne(String value, @NonNull ResponseListener listener) {
        postIneValidation(value, listener);
    }

    /**
     * Carga en memoria las cookies guardadas, cuando el cliente usa el almacén persistente.
     */
    public void restoreCookies() {
        if (httpClient.getCookieStore() != null) {
            httpClient.getCookieStore().loadAllCookies();
        }
    }

    public void getCreditsIntoWallet(Map<String, String> values, @NonNull ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetCreditCardsWalletBalance, listener, values);
        this.scheduleRequest(apiRequest);
    }

    public void getGiftDetails(String eventId, String giftItemId, String type, @NonNull ResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", eventId);
        params.put("giftItemId", giftItemId);
        params.put("type", type);
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.GetEventDetail, listener, params);
        this.scheduleRequest(apiRequest);
    }

    public void createEvent(CreateEventParams params, @NonNull ResponseListener listener) {
        ApiRequest apiRequest = buildRequestWithParams(ApiClient.Endpoint.CreateEvent, listener, params.getParams());
        this.scheduleRequest(apiRequest);
    }

    public void saveStore(@NonNull ResponseListener listener, SaveStoreParams params) {
        addDeliveryStore(listener, params);
    }

    /**
     * Targeter del menú principal.
     */
    public void targeter(@NonNull ResponseListener listener) {
        targeter(listener, new TargeterParams(TargeterParams.MAIN_MENU_TARGETER_KEY));
    }

    /**
     * Bolsa completa con la disponibilidad de la tienda dada.
     */
    public void getBag(@NonNull ResponseListener listener, String storeId) {
        Map<String, String> params = new HashMap<>();
        if (storeId != null) {
            params.put("storeId", storeId);
        }
        ApiRequest bagRequest = buildRequestWithParams(ApiClient.Endpoint.Bag, listener, params);
        this.scheduleRequest(bagRequest);
    }

    public void requestBlp(@NonNull ResponseListener listener, BlpParams params) {
        targetBlp(listener, params);
    }

    public void editEventName(EditEventNameParams params, @NonNull ResponseListener listener) {
        putEditEventName(params, listener);
    }

    public void validateCreditCard(CardCreditValidatorParams params, @NonNull ResponseListener listener) {
        validateCardCredit(params, listener);
    }

    public void validateVirtualCreditCard(CardCreditValidatorVirtualParams params, @NonNull ResponseListener listener) {
        validateCardCreditUntrusted(params, listener);
    }
}
