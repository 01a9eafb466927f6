/*
 * Acts as the app's single entry point for backend calls. One lazily created instance builds three
 * HTTP clients for the environment stored in AppSession. Its public methods pack their arguments
 * into parameter objects and forward them, with the caller's listener, to one of those clients.
 * Methods that need an Auth0 token first ask Auth0Manager2 to validate the session, then issue the
 * request from the token callback. Login, logout and session-check calls wrap the caller's
 * listener, so that after the caller is told, the app session, tracking, push registration and
 * wallet enrollment are updated. The campaign-tracking methods post JSON synchronously through
 * OkHttp, and the later part of the class is a long run of alternate names that delegate to the
 * earlier methods.
 */
package util.navigation2;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Melvalor;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;
import com.mitedor.apigeeshoppings.params.orders.OrdersParams;
import com.mitedor.apigeeshoppings.params.rateService.RateServiceParams;
import com.mitedor.apigeeshoppings.params.trackServiceItem.TrackServiceItemParams;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;
import com.salesforce.marketingcloud.notifications.NotificationManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.checkprofile.CheckProfileDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.atgadapterclient.dto.credit.DestinationPayment;
import mx.com.mitedor.atgadapterclient.dto.credit.SourcePayment;
import mx.com.mitedor.atgadapterclient.dto.credit.ValidationWalletDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.EndingData;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.RemoveTableParams;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransactionStatusPdfObject;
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
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams;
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
import mx.com.mitedor.atgadapterclient.params.credit.DataLabelParams;
import mx.com.mitedor.atgadapterclient.params.credit.DeleteCreditPaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.DeleteRegisteredCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.EnrollmentParams;
import mx.com.mitedor.atgadapterclient.params.credit.EnrollmentParamsV3;
import mx.com.mitedor.atgadapterclient.params.credit.FlexPaymentsOnlineParams;
import mx.com.mitedor.atgadapterclient.params.credit.FlexPaymentsUpdateFlagOnlineParams;
import mx.com.mitedor.atgadapterclient.params.credit.GetCrediCardsParams;
import mx.com.mitedor.atgadapterclient.params.credit.IncreaseCreditLineParams;
import mx.com.mitedor.atgadapterclient.params.credit.LastStatementParams;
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
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PreferredDeliveryDays;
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
import mx.com.mitedor.atgadapterclient.params.invoice.InvoiceParam;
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
import mx.com.mitedor.atgadapterclient.params.shipments.AtgRestValues;
import mx.com.mitedor.atgadapterclient.params.shipments.CanCancelItemsParams;
import mx.com.mitedor.atgadapterclient.params.shipments.CancelItems;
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
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager2;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.invoice.TaxPersonType;
import mx.com.mitedor.shoppingapp.credit.wallet.modelFirebase.EnrollModel;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.CampaignResponses;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.ProductToShow;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.BooleanUtils;

import util.apigee.ApiCallback;
import util.auth.PersistentCookieStore;
import util.billing.InvoiceDetails;
import util.billing.InvoiceItem;
import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.config.FirebaseManager;
import util.enrollment2.EnrollmentFragment;
import util.enrollment3.CardEnrollmentPresenter;
import util.network.ApiClient;
import util.network.ServiceConfig;
import util.ordersummary.ValueListParcel;
import com.mitedor.apigeeshoppings.params.getInvoices.InvoiceServiceItemParams;
import util.network.AtgAdapterClient;
import util.network.TurnToClient;
import util.password.reset.ResetPasswordModel;
import util.password.update.UpdatePasswordModel;
import util.securepin.CreditWalletManager;
import util.securepin.TokenStatus;
import util.source.AppSource;

/**
 * Holds no per-call state beyond the three clients. User identity, card number and profile id are
 * read from AppSession and PropertiesManager at call time, so a method's request depends on what
 * those singletons hold when it runs.
 */
public class AtgRepository {

    /**
     * Set by whichever getInstance overload runs first and never cleared. The clients built at
     * that moment, with that moment's environment and context, serve the rest of the process.
     */
    private static AtgRepository sInstance;
    /**
     * The client that most request methods forward to. It also holds the cookie handling reached
     * through restoreCookies, and it reports the environment back through getEnvironment.
     */
    private final AtgAdapterClient atgClient;
    /**
     * Built alongside the adapter client with the same context and timeout. Its environment comes
     * from its own mapping, toAtgEnvironment.
     */
    private final TurnToClient atgClientV2;
    /**
     * Client for the token-gated calls. It is public, so code outside this class can reach it
     * directly as well as through the withAuth0Token methods.
     */
    public final ApiCallback authClient;

    /**
     * Builds the three clients once, each with a 120000 ms (120 s) timeout and an environment
     * mapped from AppSession's current value. An environment with no branch in the mappings throws
     * IllegalArgumentException from here, and the exception then leaves getInstance.
     */
    private AtgRepository() {
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        // Remote configuration is read before any client exists. The cookie names go to the
        // adapter client's setExtras, and the cookie-restore flag, a Boolean that may be null,
        // goes to its setLogging.
        List<String> cookiesToSaveRemoteConfiguration = firebaseManager.getCookiesToSaveRemoteConfiguration();
        Boolean cookiesRestoreEnabledRemoteConfiguration = firebaseManager.isCookiesRestoreEnabled();

        atgClient = new AtgAdapterClient.ClientBuilder()
                .setContext(AppSession.getInstance().getAppContext())
                .setTimeoutMs(120000)
                .setEnvironment(toClientEnvironment(AppSession.getInstance().getEnvironment()))
                .setExtras(cookiesToSaveRemoteConfiguration)
                .setLogging(cookiesRestoreEnabledRemoteConfiguration)
                .build();

        // Takes the same AppSession environment as the adapter client, mapped a second time into
        // this client's own enum.
        atgClientV2 = new TurnToClient.TurnToClientBuilder()
                .setContext(AppSession.getInstance().getAppContext())
                .setTimeoutMs(120000)
                .setEnvironment(toAtgEnvironment(AppSession.getInstance().getEnvironment()))
                .build();

        // Requests made through this client are issued from Auth0 token callbacks by the methods
        // that call withAuth0Token.
        authClient = new ApiCallback.Builder()
                .setContext(AppSession.getInstance().getAppContext())
                .setTimeoutMs(120000)
                .setEnvironment(toAuthEnvironment(AppSession.getInstance().getEnvironment()))
                .build();
    }

    /**
     * Enrolls the session's card in the digital wallet when the local wallet manager has no wallet
     * for the current profile and card. It writes an enrollment record to the Firebase database,
     * and the RequestEnrollCardListener built from the same arguments runs on success. callback
     * may be null, and the method checks it before each use.
     */
    private void enrollIfNeeded(CreditWalletManager walletManager, String source, EnrollmentFragment.EnrollCallback callback) {
        // Read once here and handed to the success listener. The EnrollModel below calls
        // getDeviceTrackingId again rather than reusing this value.
        String deviceId = CommonUtils.getDeviceTrackingId();
        String card = AppSession.getInstance().getCardNumber();

        // A null or empty card number ends the attempt with onEnrollError and writes nothing,
        // because the database path below uses the card as a key.
        if (TextUtils.isEmpty(card)) {
            if (callback != null) {
                callback.onEnrollError();
            }
            return;
        }

        // A null from findDigitalWallet means no stored wallet for this profile and card pair, and
        // only that case writes a record. A non-null result goes straight to onEnrollSuccess.
        if (walletManager.findDigitalWallet(getProfileId(), card) == null) {
            // The record holds the device tracking id and the timestamp returned by
            // CommonUtils.currentTimestamp.
            EnrollModel enrollModel = new EnrollModel(CommonUtils.getDeviceTrackingId(), CommonUtils.currentTimestamp());
            // The path is enrollTokenPath, then the profile id, then the card number, which gives
            // one node per card per profile. setValue replaces whatever that node held. The
            // success listener is attached before the failure listener, but Firebase calls only
            // one of them for a given write.
            FirebaseManager.getInstance().getDatabaseReference()
                    .child(CardEnrollmentPresenter.enrollTokenPath)
                    .child(getProfileId())
                    .child(card)
                    .setValue(enrollModel)
                    .addOnSuccessListener(new RequestEnrollCardListener(this, walletManager, card, deviceId, source, callback))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed write reports onEnrollError. It copies the captured
                            // callback to a local first and checks it for null, the same as the
                            // other paths.
                            EnrollmentFragment.EnrollCallback enrollCallback = callback;
                            if (enrollCallback != null) {
                                enrollCallback.onEnrollError();
                            }
                        }
                    });
        } else if (callback != null) {
            // The wallet is already present, so this is reported as success without touching the
            // database.
            callback.onEnrollSuccess();
        }
    }

    /**
     * Gate for the token-gated calls. The true flag is passed to validateSession as given, and
     * each caller issues its request from onTokenReceived, so nothing is sent before a token is
     * delivered to that callback.
     */
    private void withAuth0Token(@NonNull Auth0Manager2.TokenCallback callback) {
        Auth0Manager2.getInstance().validateSession(callback, true);
    }

    private TurnToClient.TurnToEnvironment toAtgEnvironment(@NonNull AppSession.Environment2 environment) {
        if (environment == null) {
            return TurnToClient.TurnToEnvironment.ProductionEnvironment;
        } else if (AppSession.Environment2.Debug == environment) {
            return TurnToClient.TurnToEnvironment.DebugEnvironment;
        } else if (AppSession.Environment2.Development == environment) {
            return TurnToClient.TurnToEnvironment.DevelopmentEnvironment;
        } else if (AppSession.Environment2.Quality == environment) {
            return TurnToClient.TurnToEnvironment.QualityEnvironment;
        } else if (AppSession.Environment2.Production == environment) {
            return TurnToClient.TurnToEnvironment.ProductionEnvironment;
        } else if (AppSession.Environment2.SIT == environment) {
            return TurnToClient.TurnToEnvironment.STEnvironment;
        } else {
            // Reached only by an Environment2 value that has no branch above. Because the mapping
            // runs during construction, the exception stops the repository from being created.
            throw new IllegalArgumentException("Unknown environment.");
        }
    }

    /**
     * Lazy singleton: the first call of either overload constructs the instance, and later calls
     * return it unchanged. This overload builds the adapter clients with AppSession's application
     * context.
     */
    public static AtgRepository getInstance() {
        if (sInstance == null) {
            sInstance = new AtgRepository();
        }

        return sInstance;
    }

    /**
     * Runtime check for READ_PHONE_STATE against AppSession's context. It returns false both when
     * the user denied the permission and when it was never requested. checkEnrollsAfterLogin stops
     * with onEnrollError on false.
     */
    private boolean hasPhoneStatePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(AppSession.getInstance().getContext(),
                Manifest.permission.READ_PHONE_STATE);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same singleton as getInstance(). If the instance already exists, the given context is not
     * used, so which context the clients hold depends on which overload ran first.
     */
    public static AtgRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AtgRepository(context);
        }

        return sInstance;
    }

    /**
     * Step passed as the completion lambda to validateEnrolls in checkEnrollsAfterLogin. It
     * forwards unchanged to enrollIfNeeded, with the same wallet manager, source and callback.
     */
    private void enrollAfterLogin(CreditWalletManager walletManager, String source, EnrollmentFragment.EnrollCallback callback) {
        enrollIfNeeded(walletManager, source, callback);
    }

    /**
     * Builds a POST for the campaign endpoint from three remote-config strings: username, password
     * and URL. It returns null when any of them, or the body, is null or empty. All three callers
     * (trackCampaignClick, trackCampaignImpression, fetchCarousel) check for null before
     * executing.
     */
    private Request buildSalesforceRequest(String request) {
        String username = "",
                password = "",
                url = "";

        // Each key is read twice: once for the emptiness test and once for the value. A missing
        // key leaves the field at its empty default, which makes the method return null below.
        if (!TextUtils.isEmpty(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Salesforce_username)))
            username = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Salesforce_username);
        if (!TextUtils.isEmpty(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Salesforce_password)))
            password = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Salesforce_password);
        if (!TextUtils.isEmpty(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Salesforce_url_api)))
            url = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.Salesforce_url_api);

        // Uses String.isEmpty on the three fields, which are never null here because they start as
        // empty strings. The request body goes through TextUtils.isEmpty, which also covers null.
        if (username.isEmpty() || password.isEmpty() || url.isEmpty() || TextUtils.isEmpty(request))
            return null;
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, request);
        String credentials = username + ":" + password;
        // The credentials go into an HTTP Basic header. Android's Base64.DEFAULT ends its output
        // with a line break and wraps long output, either of which would break a header value, so
        // newlines are removed. Example: user u and password p give u:p, which encodes to dTpw, so
        // the header is Basic dTpw.
        final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");

        // The body's media type already says application/json; the explicit Content-Type header
        // repeats it. The URL string is parsed here, so a malformed configured URL throws
        // IllegalArgumentException from Request.Builder.
        return new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Authorization", basic)
                .addHeader("Content-Type", "application/json")
                .build();
    }

    /**
     * Wraps the caller's listener for the token and password logins. Errors pass straight through.
     * On success the caller is told first; then the response is read as a LoginDto to set identity
     * in the tracking SDK, Marketing Cloud, AppSession and analytics, and, for session logins, to
     * start wallet auto-enrollment.
     */
    @NonNull
    private AtgAdapterClient.ResponseListener loginCallback(@NonNull AtgAdapterClient.ResponseListener listener, boolean isFromSession) {
        return new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                listener.onErrorResponse(endpoint, response);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // Runs before the side effects below, so a listener that reads AppSession's card
                // number or customer id during this callback still sees the values from before
                // this login.
                listener.onSuccessResponse(endpoint, response);

                // Assumes the login endpoints answer with a LoginDto. Another subtype would throw
                // ClassCastException here, after the caller was already notified. A null response
                // skips every side effect below.
                LoginDto loginDto = ((LoginDto) response);

                if (loginDto != null) {
                    // userId and email are blanked whenever the profile id is empty, even if their
                    // own fields hold values, because all three tests use getProfileId.
                    final String profileId = TextUtils.isEmpty(loginDto.getProfileId()) ? "" : loginDto.getProfileId();
                    final String userId = TextUtils.isEmpty(loginDto.getProfileId()) ? "" : loginDto.getGtmUserId();
                    final String email = TextUtils.isEmpty(loginDto.getProfileId()) ? "" : loginDto.getEmailId();
                    // Card number comes from the monedero account field, with empty used for null.
                    // It is stored in AppSession below and read back by the auto-enrollment check
                    // further down.
                    String cardNumber = TextUtils.isEmpty(loginDto.getMonederoAccNumber()) ? "" : loginDto.getMonederoAccNumber();

                    Melvalor melvalor = Melvalor.getInstance();
                    // Sets the tracking SDK's user id and two attributes for this profile.
                    // logoutCallback resets the same three values to empty, empty and false.
                    melvalor.setUserId(profileId);

                    melvalor.setUserAttribute("ID_ATG1", profileId);
                    melvalor.setUserAttribute("INICIO_SESION", "true");

                    // Effectively final copy used inside the asynchronous Marketing Cloud
                    // callback. Its toString calls below return the same string.
                    final String contactKey = profileId;

                    // Marketing Cloud work runs when the SDK reports ready. That can be after this
                    // method has returned and after the AppSession and analytics updates below.
                    MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
                        @Override
                        public void ready(@NonNull MarketingCloudSdk marketingCloudSdk) {

                            // Contact key and the idATG attribute are committed in two separate
                            // edit sessions, both holding the profile id.
                            marketingCloudSdk.getRegistrationManager().edit()
                                    .setContactKey(contactKey.toString())
                                    .commit();
                            marketingCloudSdk.getRegistrationManager().edit()
                                    .setAttribute("idATG", contactKey)
                                    .commit();
                            // A remote flag decides push. When on, the current FCM token is
                            // fetched and registered; when off, push is disabled. A change to the
                            // flag therefore takes effect at the next login that reaches this
                            // code.
                            if (FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
                                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                                    // A failed token fetch skips both enablePush and setPushToken,
                                    // leaving push as it was.
                                    if (!task.isSuccessful()) {
                                        return;
                                    }
                                    String token = task.getResult();
                                    marketingCloudSdk.getPushMessageManager().enablePush();

                                    marketingCloudSdk.getPushMessageManager().setPushToken(token);
                                });
                            } else {
                                marketingCloudSdk.getPushMessageManager().disablePush();
                            }
                            // The identity module gets the same profile id, plus a custom property
                            // idATG holding it, in a fresh map built for this login.
                            marketingCloudSdk.getModuleIdentity().setProfileId(contactKey.toString());
                            Map<String, Object> customParameters = new HashMap<String, Object>();
                            customParameters.put("idATG", contactKey.toString());
                            marketingCloudSdk.getModuleIdentity().setCustomProperties(customParameters);
                            NotificationManager notificationManager = marketingCloudSdk.getNotificationManager();
                            // A second remote flag governs in-app messages. When on, a custom
                            // login_ event is tracked right after notifications are enabled; when
                            // off, notifications are disabled and no event is tracked.
                            if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
                                notificationManager.enableNotifications();
                                Event event = EventManager.customEvent("login_");
                                // requireNonNull turns a null event from customEvent into a
                                // NullPointerException inside the ready callback, instead of
                                // skipping the track call.
                                Objects.requireNonNull(event).track();
                            } else {
                                notificationManager.disableNotifications();
                            }
                        }
                    });
                    // The customer id is taken from getGtmUserId directly, not from the blanked
                    // userId above, so it can be non-empty even when the profile id is empty.
                    AppSession.getInstance().setCustomerId(loginDto.getGtmUserId());
                    AppSession.getInstance().setCardNumber(cardNumber);
                    // Analytics receives the possibly blanked userId and email together with the
                    // profile id.
                    AnalyticsManager.getInstance().setUserData(userId, profileId, email);

                    // Auto-enrollment needs all three: isFromSession true, med credit available
                    // (null counts as false), and the remote auto-enrollment flag. Java's && stops
                    // at the first false, so later checks are not evaluated.
                    if (isFromSession && AtgRepository.this.isMedCreditAvailable() && FirebaseManager.getInstance().getAutoEnrollmentMedLoginEnabled()) {
                        // Reads back the card number stored two lines above, so it is this login's
                        // monedero account number.
                        final String card = AppSession.getInstance().getCardNumber();
                        // Skips the server check when the local wallet manager already has a
                        // digital wallet for this profile and card.
                        if (!new CreditWalletManager().hasDigitalWallet(AtgRepository.this.getProfileId(), card)) {
                            // Asks the server whether this device, identified by its ANDROID_ID,
                            // may enroll. getInstance() returns this same object, because the
                            // instance exists by the time a login response arrives.
                            AtgRepository.getInstance().validateDigitalWalletEnroll(
                                    AtgRepository.this.getAndroidId(AppSession.getInstance().getContext()),
                                    new AtgAdapterClient.ResponseListener() {
                                        @Override
                                        public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                                            // Proceeds only when the response is present and
                                            // canEnroll is TRUE; BooleanUtils.isTrue treats a null
                                            // canEnroll as false.
                                            if (response != null && BooleanUtils.isTrue(((ValidationWalletDto) response).getCanEnroll())) {
                                                Bundle parameters = new Bundle();
                                                parameters.putString("methodType", "get");
                                                parameters.putString("class", "common.managers.WebServicesManager");
                                                parameters.putString("methodView", "listenerCallbackLogin ");
                                                parameters.putString("process", "validateDigitalWalletEnroll - login");
                                                parameters.putString("statusResponse", "");
                                                parameters.putString("descriptionResponse", "");

                                                // The analytics event is published before enrollment
                                                // starts, so it records that enrollment was
                                                // attempted, not its outcome.
                                                LiverpoolAnalytics.publish(AnalyticsManager.V5, parameters, ShoppingAppApplication.getAppContext());
                                                // Starts the full enrollment flow with source login
                                                // and a null callback, so its result is not reported
                                                // back to the login caller.
                                                AtgRepository.this.checkEnrollsAfterLogin("login", null);
                                            }
                                        }

                                        // Errors from the eligibility check are dropped. By this
                                        // point the login has already succeeded and been reported
                                        // to the caller.
                                        @Override
                                        public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                                        }
                                    });
                        }
                    }
                }
            }
        };
    }

    /**
     * Wraps the caller's listener for logout. Only a successful logout clears the stored card
     * number and the Melvalor identity. On error, both are left as they were.
     */
    @NonNull
    private AtgAdapterClient.ResponseListener logoutCallback(@NonNull AtgAdapterClient.ResponseListener listener) {
        return new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                listener.onErrorResponse(endpoint, response);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // The caller is notified before the stored card number is cleared, so the listener
                // still sees the old value during this callback.
                listener.onSuccessResponse(endpoint, response);
                AppSession.getInstance().setCardNumber("");

                Melvalor melvalor = Melvalor.getInstance();
                // Mirrors the three values set in loginCallback: empty user id, empty ID_ATG1, and
                // INICIO_SESION false.
                melvalor.setUserId("");
                melvalor.setUserAttribute("ID_ATG1", "");
                melvalor.setUserAttribute("INICIO_SESION", "false");
            }
        };
    }

    @NonNull
    private AtgAdapterClient.ResponseListener sessionCheckCallback(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Wraps the caller's listener for checkProfile. Errors pass through. On success the caller
        // is told first; then, if the server reports no login while the app believes the user is
        // logged in, a login_failed analytics event describes the local session.
        return new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                listener.onErrorResponse(endpoint, response);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // The listener runs before the mismatch check, so the analytics event below is
                // published after the caller has already handled the response.
                listener.onSuccessResponse(endpoint, response);

                // Assumes a non-null CheckProfileDto; isLoggedIn is called on it directly.
                CheckProfileDto checkProfileDto = ((CheckProfileDto) response);

                // The server lost the session while the app still thinks the user is logged in
                if (!checkProfileDto.isLoggedIn() && AppSession.getInstance().isUserLoggedIn()) {

                    // Opens the CookiePrefsFile preferences in private mode, the store that
                    // PersistentCookieStore.loadCookies reads the persisted cookies from.
                    SharedPreferences cookieprefs = AppSession.getInstance().getAppContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);

                    Map<String, String> cookiesMap = new HashMap<>();

                    // Records only whether a cookie has a value, as the string true or false,
                    // never the value itself. When a name repeats, the first occurrence wins.
                    // Example: JSESSIONID with value abc followed by an empty JSESSIONID gives
                    // JSESSIONID=true.
                    for (HttpCookie cookie : PersistentCookieStore.loadCookies(cookieprefs)) {
                        if (!cookiesMap.containsKey(cookie.getName())) {
                            cookiesMap.put(cookie.getName(), String.valueOf(!TextUtils.isEmpty(cookie.getValue())));
                        }
                    }

                    // The profile id and the Auth0 token are each read twice. Missing values
                    // become empty strings, so the strings put in the bundle below are non-null.
                    String profile = !TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId)) ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId) : "";

                    String auth0Token = !TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0AccessToken)) ? PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.Auth0AccessToken) : "";

                    // cookiesToBundle keeps only the five session cookie names, so other cookies
                    // in the map are left out of the event.
                    Bundle parameters = AtgRepository.this.cookiesToBundle(cookiesMap);

                    // localSession is hard-coded to true, because this branch runs only when
                    // AppSession reports a logged-in user.
                    parameters.putString("localSession", "true");

                    // Reports only whether an Auth0 token is stored, as true or false, not the
                    // token itself.
                    parameters.putString("tokenAuth0", String.valueOf(!auth0Token.isEmpty()));

                    parameters.putString("profileID", profile);

                    // Published on the application context, so it does not depend on a screen
                    // still being alive when the response arrives.
                    LiverpoolAnalytics.publish("login_failed", parameters, ShoppingAppApplication.getAppContext());
                }
            }
        };
    }

    /**
     * Reads ANDROID_ID from Settings.Secure. On Android 8 and later it is scoped to the app
     * signing key and user, so it stays stable for this app between launches. loginCallback uses
     * it as the device id for the wallet eligibility check.
     */
    private String getAndroidId(Context context) {
        return Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
    }

    /**
     * Third copy of the environment mapping, for the auth client's enum. A null environment counts
     * as production, and SIT maps to STEnvironment.
     */
    private ApiCallback.Environment toAuthEnvironment(@NonNull AppSession.Environment2 environment) {
        if (environment == null) {
            return ApiCallback.Environment.ProductionEnvironment;
        } else if (AppSession.Environment2.Debug == environment) {
            return ApiCallback.Environment.DebugEnvironment;
        } else if (AppSession.Environment2.Development == environment) {
            return ApiCallback.Environment.DevelopmentEnvironment;
        } else if (AppSession.Environment2.Quality == environment) {
            return ApiCallback.Environment.QualityEnvironment;
        } else if (AppSession.Environment2.Production == environment) {
            return ApiCallback.Environment.ProductionEnvironment;
        } else if (AppSession.Environment2.SIT == environment) {
            return ApiCallback.Environment.STEnvironment;
        } else {
            throw new IllegalArgumentException("Unknown environment.");
        }
    }

    /**
     * Mapping for the adapter client, with SIT mapped to SITEnvironment. The result is fixed when
     * the client is built, and getEnvironment reports it back.
     */
    private AtgAdapterClient.Environment2 toClientEnvironment(@NonNull AppSession.Environment2 environment) {
        if (environment == null) {
            return AtgAdapterClient.Environment2.ProductionEnvironment;
        } else if (AppSession.Environment2.Debug == environment) {
            return AtgAdapterClient.Environment2.DebugEnvironment;
        } else if (AppSession.Environment2.Development == environment) {
            return AtgAdapterClient.Environment2.DevelopmentEnvironment;
        } else if (AppSession.Environment2.Quality == environment) {
            return AtgAdapterClient.Environment2.QualityEnvironment;
        } else if (AppSession.Environment2.Production == environment) {
            return AtgAdapterClient.Environment2.ProductionEnvironment;
        } else if (AppSession.Environment2.SIT == environment) {
            return AtgAdapterClient.Environment2.SITEnvironment;
        } else {
            throw new IllegalArgumentException("Unknown environment.");
        }
    }

    /**
     * The remote value may be a null Boolean; BooleanUtils.isTrue treats null as false, so a
     * missing setting disables the feature.
     */
    private boolean isMedCreditAvailable() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMedCreditAvailable());
    }

    /**
     * Reads the stored profile id on every call rather than caching it, so it reflects the latest
     * login or logout. It returns null when nothing is stored.
     */
    final String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    /**
     * Shared by getEstimatedDelivery and getEstimatedDeliveryForCart, which send the same six
     * fields to different adapter endpoints. All six are passed as strings, including quantity.
     */
    @NonNull
    private EstimedDeliveryParams buildEstimatedDeliveryParams(String pageName, String productType, String quantity,
                                                               String skuId, String zipCode, String storeNumber) {
        EstimedDeliveryParams estimedDeliveryParams = new EstimedDeliveryParams();
        estimedDeliveryParams.setPageName(pageName);
        estimedDeliveryParams.setProductType(productType);
        estimedDeliveryParams.setQuantity(quantity);
        estimedDeliveryParams.setSkuId(skuId);
        estimedDeliveryParams.setZipCode(zipCode);
        estimedDeliveryParams.setStoreNumber(storeNumber);
        return estimedDeliveryParams;
    }

    /**
     * Token-gated: the ticket goes to the auth client only after Auth0Manager2 hands over a token,
     * and the callback, not a return value, carries the result. The other withAuth0Token methods
     * below follow the same pattern.
     */
    public void createTicket(CreateTicketParams createTicketParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                // Refers to the field through AtgRepository.this because the call sits inside an
                // anonymous TokenCallback.
                AtgRepository.this.authClient.createTicket(createTicketParams, token, callbackListener);
            }
        });
    }

    public void getEventDetails(@NonNull AtgAdapterClient.ResponseListener listener, GetEventDetailsParams getEventDetailsParams) {
        // Pure pass-through. The caller builds the params, and success or error arrives on the
        // listener from the adapter client.
        atgClient.getEventDetails(listener, getEventDetailsParams);
    }

    public void getStatesV4(AtgAdapterClient.ResponseListener listener) {
        atgClient.getStatesV4(listener);
    }

    public void getAddressAndPcSearch(@NonNull AtgAdapterClient.ResponseListener callbackListener, @NonNull AddressAndPCSearchParams addressAndPCSearchParams) {
        // The adapter method is named addressAndPcSearch; the listener goes first and the params
        // second.
        atgClient.addressAndPcSearch(callbackListener, addressAndPCSearchParams);
    }

    public void getPartialTransferDetails(String eventId, AtgAdapterClient.ResponseListener listener) {
        // Wraps the event id in its own params type. Argument order toward atgClient differs
        // between endpoints: params come first for the gift-registry calls like this one, and the
        // listener comes first in many checkout calls. Copy the order from the nearest similar
        // call when adding one.
        AccountPartitialTransferDetailsParams params = new AccountPartitialTransferDetailsParams();
        params.setEventId(eventId);
        atgClient.getPartialTransferDetails(params, listener);
    }

    public void getStep3ConfirmOrder(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull ConfirmPurchase3DSParams confirmPurchase3DSParams) {
        // The adapter method is confirmOrder; getStep3Confirm3dsOrder sends the 3DS commit variant
        // through confirm3dsOrder instead.
        atgClient.confirmOrder(listener, confirmPurchase3DSParams);
    }

    /**
     * Builds one request for a batch of invoices. Serial, folio and RFC come from each item; month
     * and year come from the customer and are the same for every entry.
     */
    public void postInvoice(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull List<InvoiceItem> invoiceItems, @NonNull InvoiceDetails customer) {
        SendInvoiceParams sendInvoiceParams = new SendInvoiceParams();
        sendInvoiceParams.setEmail(customer.getCardNumber());
        List<InvoiceParam> invoiceParams = new ArrayList<>();
        // Month is zero-padded to two digits, so 7 becomes 07 and 12 stays 12.
        for (InvoiceItem item : invoiceItems) {
            InvoiceParam param = new InvoiceParam();
            param.setSerial(item.getSerial());
            param.setFolio(item.getFolio());
            // Two-digit month
            param.setMonth((customer.getMonth() < 10 ? "0" : "") + customer.getMonth());
            // Keeps the characters after the first two of the year's decimal form, so a four-digit
            // year yields its last two digits. A year value below 10 would make substring throw
            // StringIndexOutOfBoundsException.
            param.setYear(String.valueOf(customer.getYear()).substring(2));
            // Spaces inside the RFC are removed, so ABC 123 becomes ABC123. A null RFC would throw
            // NullPointerException before the request is sent.
            param.setRfc(item.getRfc().replace(" ", ""));
            invoiceParams.add(param);
        }
        sendInvoiceParams.setInvoices(invoiceParams);
        atgClient.sendInvoices(listener, sendInvoiceParams);
    }

    /**
     * Sends all six values as strings, as given, including isFavourite. markGiftFavourite fills
     * the same field from a boolean, as the string true or false.
     */
    public void updateGiftDetail(String eventId, String gitItemId, String isFavourite, String addressId,
                                 String modeOfDelivery, String quantity, AtgAdapterClient.ResponseListener listener) {
        GiftsParams mGiftsParams = new GiftsParams();
        mGiftsParams.setEventId(eventId);
        mGiftsParams.setGitItemId(gitItemId);
        mGiftsParams.setIsFavourite(isFavourite);
        mGiftsParams.setAddressId(addressId);
        mGiftsParams.setModeOfDelivery(modeOfDelivery);
        mGiftsParams.setQuantity(quantity);
        atgClient.updateGiftDetail(mGiftsParams, listener);
    }

    public void getEventsByDate(@NonNull AtgAdapterClient.ResponseListener listener, GetEventsByDateParams getEventsByDateParams) {
        atgClient.getEventsByDate(listener, getEventsByDateParams);
    }

    public void getStaticPage(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull StaticPageParams labelParams) {
        atgClient.getStaticPage(listener, labelParams);
    }

    public void getAirTimeCarriers(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getAirTimeCarriers(listener);
    }

    public void getAddressGiftListGuestView(GrAddressListGuestViewParams grListGuestViewParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getAddressGiftListGuestView(grListGuestViewParams, listener);
    }

    /**
     * When the remote cookie-restore flag is TRUE, the saved cookies are restored before the
     * one-page order request; a null flag counts as off. updateProductShoppingBag, getCart and
     * startExpressCheckout follow the same rule.
     */
    public void getOrderOnePage(@NonNull AtgAdapterClient.ResponseListener listener, OnePageParams onePageParams) {
        if (BooleanUtils.isTrue(FirebaseManager.getInstance().isCookiesRestoreEnabled())) {
            restoreCookies();
        }

        atgClient.getOrderOnePage(listener, onePageParams);
    }

    public void getStep3TokenPaypal(@NonNull AtgAdapterClient.ResponseListener listener, ProcessPaypalGetTokenParams processPaypalGetTokenParams) {
        // The adapter method is getPaypalToken; getStep3ProcessPaypal then sends the PayPal
        // processing step.
        atgClient.getPaypalToken(listener, processPaypalGetTokenParams);
    }

    public void validateCardWallet(String cardNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The card number travels as given inside ValidateCardWalletParams. getCardWalletBalance
        // sends it together with CVV and serial number instead.
        ValidateCardWalletParams params = new ValidateCardWalletParams();
        params.setCardNumber(cardNumber);
        atgClient.validateCardWallet(params, listener);
    }

    public void checkCoownerEligibility(String email, String eventType, String eventName, AtgAdapterClient.ResponseListener listener) {
        // Fills only email and event type into the eligibility params before sending.
        CoownerEligibilityParams params = new CoownerEligibilityParams();
        params.setEmail(email);
        params.setEventType(eventType);
        atgClient.checkCoownerEligibility(params, listener);
    }

    public void getEventsByName(@NonNull AtgAdapterClient.ResponseListener listener, GetEventsByNameParams getEventsByNameParams) {
        atgClient.getEventsByName(listener, getEventsByNameParams);
    }

    public void getStatusCardApply(String applicationId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same params as getStatusCardApplyV2; the two differ only in the adapter endpoint they
        // call.
        StatusCardApplyParams params = new StatusCardApplyParams();
        params.setApplicationId(applicationId);
        atgClient.getStatusCardApply(params, listener);
    }

    public void checkOutAirTimeRecharge(@NonNull AtgAdapterClient.ResponseListener listener, AirTimeCheckoutParams airTimeCheckoutParams) {
        atgClient.checkOutAirTimeRecharge(listener, airTimeCheckoutParams);
    }

    public void getEventData(String eventId, AtgAdapterClient.ResponseListener listener) {
        // EventIdParams carries just the event id. Many event calls below reuse it, so adding a
        // field to it would affect all of them.
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getEventData(eventIdParams, listener);
    }

    public void getStep3Summary(@NonNull AtgAdapterClient.ResponseListener listener, OrderSummaryParams o) {
        // The adapter method is getOrderSummary; the OrderSummaryParams object is passed as o
        // without changes.
        atgClient.getOrderSummary(listener, o);
    }

    public void getTransferenceOptions(String eventId, String eventOwner, boolean isPhysicalWallet,
                                       TransferenceOptionsParams.TransferenceType requestType, boolean isDigitalWalled,
                                       AtgAdapterClient.ResponseListener listener) {
        // One params object carries the owner, both wallet flags, set independently, and the
        // transference type chosen by the caller.
        TransferenceOptionsParams mTransferenceOptionsParams = new TransferenceOptionsParams();
        mTransferenceOptionsParams.setEventId(eventId);
        mTransferenceOptionsParams.setEventOwnerId(eventOwner);
        mTransferenceOptionsParams.setActivatePhysicalWallet(isPhysicalWallet);
        mTransferenceOptionsParams.setActiveDigitalWallet(isDigitalWalled);
        mTransferenceOptionsParams.setType(requestType);
        atgClient.getTransferenceOptions(mTransferenceOptionsParams, listener);
    }

    public void createEvent(String profileId, String eventName, AtgAdapterClient.ResponseListener listener) {
        // Sends profile id and event name via setProfileId. CreateEventParams also has
        // setProfile_id, which getEventInfo, getEventNotifications and viewNotification use
        // instead.
        CreateEventParams params = new CreateEventParams();
        params.setProfileId(profileId);
        params.setEventName(eventName);
        atgClient.createEvent(params, listener);
    }

    public void getRegistryDetail(String registryId, AtgAdapterClient.ResponseListener listener) {
        // Takes the registry id as a raw string; no params object is built.
        atgClient.getRegistryDetail(registryId, listener);
    }

    public void getEventsForCc(AtgAdapterClient.ResponseListener listener) {
        atgClient.getEventsForCc(listener);
    }

    /**
     * Twin of getStatusCardApply with the same params and a different adapter endpoint.
     */
    public void getStatusCardApplyV2(String applicationId, @NonNull AtgAdapterClient.ResponseListener listener) {
        StatusCardApplyParams params = new StatusCardApplyParams();
        params.setApplicationId(applicationId);
        atgClient.getStatusCardApplyV2(params, listener);
    }

    public void getAirTimePhones(@NonNull AtgAdapterClient.ResponseListener listener, AirTimeParams airTimeParams) {
        atgClient.getAirTimePhones(listener, airTimeParams);
    }

    /**
     * The order total is forwarded as the caller's string, with no parsing or formatting here.
     */
    public void getCheckoutCie(String totalPrice, @NonNull AtgAdapterClient.ResponseListener listener) {
        GetCheckoutCieParams getCheckoutCieParams = new GetCheckoutCieParams();
        getCheckoutCieParams.setOrderTotal(totalPrice);
        atgClient.getCheckoutCie(getCheckoutCieParams, listener);
    }

    public void getOtpConfig(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull OtpConfigParams otpConfigParams) {
        atgClient.getOtpConfig(listener, otpConfigParams);
    }

    public void typeAhead(@NonNull AtgAdapterClient.ResponseListener listener, TypeAheadParams typeAheadParams) {
        atgClient.typeAhead(listener, typeAheadParams);
    }

    /**
     * The card number is Base64 encoded with Base64.DEFAULT, whose output ends in a newline,
     * whereas validateCvv uses NO_WRAP. The server receives only the encoded form.
     */
    public void validateCard(String number, @NonNull AtgAdapterClient.ResponseListener listener) {
        ValidateCreditCardNumberParams cardValidator = new ValidateCreditCardNumberParams();
        cardValidator.setCreditCardNumberB64(Base64.encodeToString(number.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        atgClient.validateCardNumber(cardValidator, listener);
    }

    /**
     * Same token gate as createTicket, ending in the auth client's createServiceTicket.
     */
    public void createServiceTicket(CreateTicketParams createTicketParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.createServiceTicket(createTicketParams, token, callbackListener);
            }
        });
    }

    public void getEventConfiguration(String eventId, AtgAdapterClient.ResponseListener listener) {
        // Builds the same single-field EventIdParams as getEventData, for the configuration
        // endpoint.
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getEventConfiguration(eventIdParams, listener);
    }

    /**
     * Realiza una llamada ATG de disponibilidades de multiples artículos para multiples tiendas
     */
    public void getStockAvailability(String productType, String pageName, boolean marketPlace, List<SkuListStockAvailabilityParams> skuParams, AtgAdapterClient.ResponseListener listener) {
        StockAvailabilityParams mStockAvailabilityParams = new StockAvailabilityParams();
        mStockAvailabilityParams.setPageName(pageName);
        mStockAvailabilityParams.setProductType(productType);
        // Flags the request for marketplace offers as given. The SKU list with its stores is built
        // by the caller.
        mStockAvailabilityParams.setMarketplace(marketPlace);
        mStockAvailabilityParams.setSkuList(skuParams);
        atgClient.getStockAvailability(mStockAvailabilityParams, listener);
    }

    public void assignGuestTable(AssignmentGuestTableParams assignmentGuestTableParams, AtgAdapterClient.ResponseListener listener) {
        atgClient.assignGuestTable(assignmentGuestTableParams, listener);
    }

    public void getCreditDebitCard(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCreditDebitCard(listener);
    }

    /**
     * The device id travels in its own DeviceParams body, and card, biller and service number go
     * in BalanceParams. requestPayment calls this with a null biller and service number.
     */
    public void requestPaymentHub(String deviceId, String cardId, String billerId, String serviceNumber,
                                  @NonNull AtgAdapterClient.ResponseListener listener) {

        DeviceParams deviceParamsBody = new DeviceParams();

        deviceParamsBody.setDeviceId(deviceId);

        BalanceParams balanceParamsBody = new BalanceParams();

        balanceParamsBody.setCardId(cardId);
        balanceParamsBody.setBillerId(billerId);
        balanceParamsBody.setServiceNumber(serviceNumber);

        atgClient.requestPaymentHub(deviceParamsBody, balanceParamsBody, listener);
    }

    public void updatePassword(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull UpdatePasswordModel model) {
        // The four values are passed positionally to the UpdatePasswordParams constructor: old,
        // new, confirmation, email.
        UpdatePasswordParams updatePasswordParams = new UpdatePasswordParams(model.getOldPassword(), model.getNewPassword(),
                model.getConfirmPassword(), model.getEmail());

        atgClient.updatePassword(listener, updatePasswordParams);
    }

    /**
     * The CVV is Base64 encoded with NO_WRAP, so it has no trailing newline: 123 becomes MTIz. The
     * card id goes in a separate BalanceParams. The one-argument overload below passes
     * AppSession's card number and null expiration and functionality.
     */
    public void validateCvv(String cardId, String cvv, String expirationDate, String functionality, @NonNull AtgAdapterClient.ResponseListener listener) {
        BalanceParams balanceParams = new BalanceParams();
        balanceParams.setCardId(cardId);
        ValidateCvvParams validateCvvParams = new ValidateCvvParams();
        validateCvvParams.setCvv(Base64.encodeToString(cvv.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        validateCvvParams.setExpirationDate(expirationDate);
        validateCvvParams.setFunctionalityKey(functionality);
        atgClient.validateCvv(validateCvvParams, balanceParams, listener);
    }

    public void createWishlist(String nameWishlist, AtgAdapterClient.ResponseListener listener) {
        // A wishlist needs only its name here; renameWishlist sends the same name field together
        // with an id.
        WishListParams wishListParams = new WishListParams();
        wishListParams.setWishlistName(nameWishlist);
        atgClient.createWishlist(wishListParams, listener);
    }

    /**
     * Token-only call: the auth client gets nothing but the token and the callback.
     */
    public void authenticate(@NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticate(token, callbackListener);
            }
        });
    }

    /**
     * Reuses CreateEventParams just to carry the store id.
     */
    public void getStoreInfo(String storeId, AtgAdapterClient.ResponseListener listener) {
        CreateEventParams params = new CreateEventParams();
        params.setStoreId(storeId);
        atgClient.getStoreInfo(params, listener);
    }

    public void getStatementsList(@NonNull AtgAdapterClient.ResponseListener listener,
                                  @NonNull PreviousStatementsListParams previousStatementsListParams) {
        // The device's ANDROID_ID is sent alongside the params. Several credit calls below read it
        // inline the same way instead of calling getAndroidId.
        String androidId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        atgClient.getStatementsList(androidId, listener, previousStatementsListParams);
    }

    public void getDeliveryAddresses(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getDeliveryAddresses(listener);
    }

    public void getSetSelectedPaymentMethod(@NonNull AtgAdapterClient.ResponseListener listener, ChkPaymentMethodParams chkPaymentMethodParams) {
        atgClient.selectPaymentMethod(listener, chkPaymentMethodParams);
    }

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList; any other List
     * implementation throws ClassCastException before a request is made.
     */
    public void updatePreferences(@NonNull AtgAdapterClient.ResponseListener listener,
                                  @NonNull List<String> enabledPreferences,
                                  String notifyAbandonedCart) {
        UpdatePreferencesParams updatePreferencesParams = new UpdatePreferencesParams();
        updatePreferencesParams.setEnabledPreferencesList((ArrayList<String>) enabledPreferences);
        updatePreferencesParams.setNotifyAbandonedCart(notifyAbandonedCart);

        atgClient.updatePreferences(listener, updatePreferencesParams);
    }

    /**
     * Runs the wallet enrollment check after login. Without READ_PHONE_STATE it reports
     * onEnrollError and stops. Otherwise it removes cards registered from other devices, logs an
     * analytics event, and asks the wallet manager to validate enrollments, with enrollIfNeeded as
     * the completion step. callback may be null, as it is when loginCallback calls this.
     */
    public void checkEnrollsAfterLogin(String source, EnrollmentFragment.EnrollCallback callback) {
        if (!hasPhoneStatePermission()) {
            if (callback != null) {
                callback.onEnrollError();
            }
            return;
        }

        // One manager instance is shared by the removal, the validation and the completion lambda,
        // so the completion step works on the same wallet state.
        final CreditWalletManager walletManager = new CreditWalletManager();

        // Runs before isWalletEmpty is evaluated in the call below, so the emptiness flag
        // describes the wallet after other devices' cards are removed.
        walletManager.removeOtherDeviceCards(getProfileId());

        Bundle parameters = new Bundle();
        parameters.putString("methodType", "get");
        parameters.putString("class", "common.managers.WebServicesManager");
        parameters.putString("methodView", "validateDigitalWalletEnroll");
        parameters.putString("process", "checkEnrolls - login");
        parameters.putString("statusResponse", "");
        parameters.putString("descriptionResponse", "");
        // Published on the application context before validation starts, so it records the attempt
        // whatever the result.
        LiverpoolAnalytics.publish(AnalyticsManager.V5, parameters, ShoppingAppApplication.getAppContext());

        // Passes the credit source value and the caller's source separately. The lambda calls
        // enrollAfterLogin with the same manager, source and callback when the wallet manager runs
        // it.
        walletManager.validateEnrolls(getProfileId(), AppSource.Credit.getValue(), walletManager.isWalletEmpty(),
                source, () -> enrollAfterLogin(walletManager, source, callback));
    }

    public void setDefaultCreditCard(AtgAdapterClient.ResponseListener listener, String creditCard) {
        // The card string goes into the nicknameCard field. setDefaultPaymentMethod fills the same
        // field and also sets a payment type.
        DefaultPaymentParams defaultPaymentParams = new DefaultPaymentParams();
        defaultPaymentParams.setNicknameCard(creditCard);
        atgClient.setDefaultCreditCard(listener, defaultPaymentParams);
    }

    public void requestFlagsPlp(@NonNull AtgAdapterClient.ResponseListener callbackListener, FlagParams flagParams) {
        // Here the params go first and the listener second toward the client, the reverse of this
        // method's own parameter order.
        atgClient.requestFlagsPlp(flagParams, callbackListener);
    }

    public void searchStore(String zipCode, String coord, String productId, String skuId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // coord is sent in the type field, next to the zip code, product and SKU. searchStoreState
        // fills the same type field.
        ZipCodeStoreParams params = new ZipCodeStoreParams();
        params.setZipCode(zipCode);
        params.setType(coord);
        params.setProductId(productId);
        params.setSku(skuId);

        atgClient.searchStore(params, listener);
    }

    public void requestBag(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.requestBag(listener);
    }

    public void getUserAddresses(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getUserAddresses(listener);
    }

    public void getCreditPaymentSuccessTicket(String paymentId, AtgAdapterClient.ResponseListener listener) {
        // Wraps the payment id. requestPaymentTicket is the alias that reaches this call.
        CreditPaymentTicketParams creditPaymentTicketParams = new CreditPaymentTicketParams();
        creditPaymentTicketParams.setPaymentId(paymentId);
        atgClient.getCreditPaymentTicket(creditPaymentTicketParams, listener);
    }

    public void updateProfile(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull UpdateProfileParams params) {
        atgClient.updateProfile(listener, params);
    }

    public void validateEventName(String ownerEmail, String coownerEmail, String eventName, AtgAdapterClient.ResponseListener listener) {
        // Sends owner email, co-owner email and event name together, so the server can check the
        // name against both owners.
        ValidateEventNameParams params = new ValidateEventNameParams();
        params.setOwnerEmail(ownerEmail);
        params.setCoownerEmail(coownerEmail);
        params.setEventName(eventName);
        atgClient.validateEventName(params, listener);
    }

    public void setDefaultDeliveryMethod(AtgAdapterClient.ResponseListener listener, DefaultDeliveryMethodParams defaultDeliveryMethodParams) {
        atgClient.setDefaultDeliveryMethod(listener, defaultDeliveryMethodParams);
    }

    public void getGiftDetails(String eventId, String giftId, String type, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Event, gift and type are passed as raw strings; no params object is built.
        atgClient.getGiftDetails(eventId, giftId, type, listener);
    }

    public void searchStoreState(String searchType, String coord, String productId, String skuId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // searchType is sent as the state-or-city field, and coord as the type, in the same shape
        // as searchStore.
        StateOrStoreParams params = new StateOrStoreParams();
        params.setStateOrCity(searchType);
        params.setType(coord);
        params.setProductId(productId);
        params.setSku(skuId);

        atgClient.searchStoreState(params, listener);
    }

    public void requestBagV3(@NonNull AtgAdapterClient.ResponseListener listener, boolean fromGrAssociation) {
        // fromGrAssociation goes to the client unchanged; requestBag is the variant without it.
        atgClient.requestBagV3(listener, fromGrAssociation);
    }

    public void getEventAccountStatementInfo(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventAccountStatementParams eventAccountStatementParams = new EventAccountStatementParams();
        eventAccountStatementParams.setEventId(eventId);
        atgClient.getEventAccountStatementInfo(eventAccountStatementParams, listener);
    }

    public void addPredeterminedItem(String eventId, String predeterminedItemId, AtgAdapterClient.ResponseListener listener) {
        // Pairs the event with one predetermined item id. updatePredeterminedItem is an alias for
        // this call.
        AddPredeterminatedListParams params = new AddPredeterminatedListParams();
        params.setEventId(eventId);
        params.setPredeterminedItemId(predeterminedItemId);
        atgClient.addPredeterminedItem(params, listener);
    }

    public void updateProductPromotion(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull UpdatePromotionParams params) {
        atgClient.updatePromotion(listener, params);
    }

    public void validateOtp(String identifier, String code, String functionality, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The three strings go into ValidateOTPParams unchanged. postValidateOtp sends them to a
        // different adapter method without building params.
        ValidateOTPParams params = new ValidateOTPParams();
        params.setIdentifier(identifier);
        params.setCode(code);
        params.setFunctionality(functionality);
        atgClient.validateOtp(params, listener);
    }

    public void getRequestStatus(String requestId, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getRequestStatus(requestId, listener);
    }

    public void getGuestList(String eventId, AtgAdapterClient.ResponseListener listener) {
        // Same single-field EventIdParams, sent to the guest list endpoint.
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getGuestList(eventIdParams, listener);
    }

    public void requestBlp(@NonNull AtgAdapterClient.ResponseListener listener, BlpParams blpParams) {
        atgClient.requestBlp(listener, blpParams);
    }

    public void getEventEditDetails(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        // Event and profile ids; several aliases below, such as fetchEventDetails and
        // getEventByOwner, reach this call.
        GetEventEditDetailsParams params = new GetEventEditDetailsParams();
        params.setEventId(eventId);
        params.setProfileId(profileId);
        atgClient.getEventEditDetails(params, listener);
    }

    /**
     * New tables are created in LIST view mode. editTable lets the caller choose the mode and also
     * sends the table id.
     */
    public void addTable(String eventId, String numberGuest, String tableName, AddOrEditTableParams.TableType tTableType, AtgAdapterClient.ResponseListener listener) {
        AddOrEditTableParams addOrEditTableParams = new AddOrEditTableParams();
        addOrEditTableParams.setEventId(eventId);
        addOrEditTableParams.setSeatCount(numberGuest);
        addOrEditTableParams.setViewMode(AddOrEditTableParams.ViewMode.LIST);
        addOrEditTableParams.setTableName(tableName);
        addOrEditTableParams.setTableType(tTableType);
        atgClient.addTable(addOrEditTableParams, listener);
    }

    /**
     * Restores cookies first when the remote flag is TRUE, the same gate as getOrderOnePage.
     */
    public void updateProductShoppingBag(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull UpdateBagParams updateBagParams) {
        if (BooleanUtils.isTrue(FirebaseManager.getInstance().isCookiesRestoreEnabled())) {
            restoreCookies();
        }

        atgClient.updateBag(listener, updateBagParams);
    }

    public void validateOtpShapp(ValidateOTPShappParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.validateOtpShapp(params, listener);
    }

    /**
     * Sends a CardApply with fixed markers (type ApplicationRequest, online flag false, screen
     * flow dlt) plus the application and folio numbers. updateEndingCardApply sends the same fixed
     * values in an EndingData.
     */
    public void deleteCardApplication(String applicationNumber, String folioNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        CardApply cardApply = new CardApply();
        cardApply.setType("ApplicationRequest");
        cardApply.setApplicationNumber(applicationNumber);
        cardApply.setFolioNumber(folioNumber);
        cardApply.setActiveApplyOnlineFlg("false");
        cardApply.setValidateScreenFlow("dlt");
        atgClient.deleteCardApply(cardApply, listener);
    }

    /**
     * Card id goes in BasicParams and ANDROID_ID as the device id. getScheduledHub builds the same
     * pair for its own endpoint.
     */
    public void getHistoryHub(String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        BasicParams basicParamsBody = new BasicParams();

        basicParamsBody.setCardId(cardId);

        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        atgClient.getHistoryHub(basicParamsBody, deviceId, listener);
    }

    public void getCustomerByEmail(@NonNull AtgAdapterClient.ResponseListener listener) {
        PropertiesManager.PropertyKey userEmail = PropertiesManager.PropertyKey.UserEmail;
        String email = PropertiesManager.getInstance().getProperty(userEmail) != null ? PropertiesManager.getInstance().getProperty(userEmail).replace(".", "|") : "";
        atgClient.getCustomerByEmail(email, listener);
    }

    public void checkoutPaymentCie(String selectedOption, @NonNull AtgAdapterClient.ResponseListener listener) {
        CheckoutCieParams checkoutCieParams = new CheckoutCieParams();
        checkoutCieParams.setSelectedPaymentMethod(selectedOption);
        atgClient.checkoutPaymentCie(checkoutCieParams, listener);
    }

    public void getEventOverview(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getEventOverview(eventIdParams, listener);
    }

    public void authenticateGiftRegistry(AtgAdapterClient.ResponseListener listener) {
        // Sends a fresh params object; this method sets no fields on it.
        GiftRegistryAuthenticateParams params = new GiftRegistryAuthenticateParams();
        atgClient.authenticateGiftRegistry(listener, params);
    }

    public void registerUser(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull UserRegisterParams userRegisterParams) {
        // Registration result arrives on the listener unwrapped; none of the login side effects in
        // loginCallback run here.
        atgClient.registerUser(listener, userRegisterParams);
    }

    public void authenticateUser(String identifier, String value, @NonNull ApiCallback.ResponseCallback callbackListener) {
        // Token gate; identifier and value are handed to the auth client in that order, followed
        // by the token.
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateUser(identifier, value, token, callbackListener);
            }
        });
    }

    public void deleteCardApply(CardApply data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.deleteCardApply(data, listener);
    }

    public void getCreditSummary(AtgAdapterClient.ResponseListener listener) {
        atgClient.getCreditSummary(listener);
    }

    public void getTargeterClp(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Fixed targeter name ClpCategorySelection. getTargeterGiftRegistry and getTargeterMenu
        // use GR_HOME and DynamicMainMenuV3 the same way.
        TargeterParams params = new TargeterParams("ClpCategorySelection");
        atgClient.getTargeterClp(listener, params);
    }

    public void getEventSummary(String eventId, String eventNumber, String profileId, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getEventSummary(eventId, eventNumber, profileId, listener);
    }

    public void postCreateDevice(AtgAdapterClient.ResponseListener listener, String idDeviceGiftTable) {
        // Adds the stored profile id, read at call time, to the device id supplied by the caller.
        String currentProfile = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        atgClient.createDevice(listener, idDeviceGiftTable, currentProfile);
    }

    public void sendEmailOtp(String first, String second, String third, AtgAdapterClient.ResponseListener listener) {
        // Three strings forwarded positionally after the listener; their meaning is fixed by the
        // adapter method.
        atgClient.sendEmailOtp(listener, first, second, third);
    }

    public void deleteScheduledHub(String cardId, String billerId, String serviceNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Card, biller and service number identify the scheduled payment to delete, in the same
        // BalanceParams shape as getBalanceHub.
        BalanceParams balanceParamsBody = new BalanceParams();

        balanceParamsBody.setCardId(cardId);
        balanceParamsBody.setBillerId(billerId);
        balanceParamsBody.setServiceNumber(serviceNumber);

        atgClient.deleteScheduledHub(balanceParamsBody, listener);
    }

    public void getLabelData(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        DataLabelParams params = new DataLabelParams();
        params.setLabelKey(key);
        atgClient.getLabelData(params, listener);
    }

    public void validateDigitalWalletEnroll(String deviceId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // loginCallback calls this with the ANDROID_ID and reads the response as a
        // ValidationWalletDto.
        ValidationWalletParams validationWalletParams = new ValidationWalletParams(deviceId);
        atgClient.validateDigitalWalletEnroll(validationWalletParams, listener);
    }

    public void getCardApply(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCardApply(listener);
    }

    public void getFetchSkuEanDetails(String skuIdOrEd, FetchSkuEANDetailsParams.NumberType mNumberType,
                                      AtgAdapterClient.ResponseListener listener) {
        // mNumberType tells the server how to read the single value, as a SKU id or an EAN number.
        FetchSkuEANDetailsParams fetchSkuEANDetailsParams = new FetchSkuEANDetailsParams();
        fetchSkuEANDetailsParams.setNumberType(mNumberType);
        fetchSkuEANDetailsParams.setSkuIdOrEANNumber(skuIdOrEd);
        atgClient.fetchSkuEanDetails(fetchSkuEANDetailsParams, listener);
    }

    public void getCreateGiftTable(AtgAdapterClient.ResponseListener listener, String eventName) {
        // Owner first name and email come from stored properties, but the last name comes from
        // AppSession; createGiftRegistryUser reads all four from properties instead.
        String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        String nameGroomer = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserFirstName);
        String lastNameGroomer = AppSession.getInstance().getUserLastName();
        String emailGroomer = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);

        atgClient.createGiftTable(listener, eventName, profileId, nameGroomer, lastNameGroomer, emailGroomer);
    }

    public void getWallet(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getWallet(listener);
    }

    public void getDeliveryAddress(@NonNull AtgAdapterClient.ResponseListener listener, DeliveryAddressParams deliveryAddressParams) {
        atgClient.getDeliveryAddress(listener, deliveryAddressParams);
    }

    public void validateIne(String code, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.validateIne(code, listener);
    }

    public void whiteList(WhiteListBody whiteListBody, AtgAdapterClient.ResponseListener listener) {
        atgClient.whiteList(whiteListBody, listener);
    }

    public void getCardApplyV2(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.fetchCardApply(listener);
    }

    public void getGiftListGuestView(GrListGuestViewParams grListGuestViewParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getGiftListGuestView(grListGuestViewParams, listener);
    }

    public void setDefaultPaymentMethod(AtgAdapterClient.ResponseListener listener, String nicknameCard, String paymentType) {
        DefaultPaymentParams defaultPaymentParams = new DefaultPaymentParams();
        defaultPaymentParams.setPaymentType(paymentType);
        defaultPaymentParams.setNicknameCard(nicknameCard);
        atgClient.setDefaultPaymentMethod(listener, defaultPaymentParams);
    }

    /**
     * Marks the request as RUC active and not a PUT. putWalletActivity sends the same kind of
     * params with isPut true to the PUT endpoint.
     */
    public void getWalletWithDevice(String deviceId, String source, @NonNull AtgAdapterClient.ResponseListener listener) {
        WalletParams walletParams = new WalletParams();
        walletParams.isRucActive(true);
        walletParams.isPut(false);
        walletParams.setSource(source);
        walletParams.setDeviceId(deviceId);
        atgClient.getWalletWithDevice(walletParams, listener);
    }

    public void disassociateProductFromEvent(String shippingGroupId, AtgAdapterClient.ResponseListener listener) {
        // Only the shipping group id identifies the association being removed.
        DisassociateProductToEventParams params = new DisassociateProductToEventParams();
        params.setShippingGroupId(shippingGroupId);
        atgClient.disassociateProductFromEvent(params, listener);
    }

    /**
     * The auth client receives cardNumber before type, the reverse of this method's parameter
     * order.
     */
    public void authenticateCard(String type, String cardNumber, String lastDigit, String dateYear, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateCard(cardNumber, type, lastDigit, dateYear, token, callbackListener);
            }
        });
    }

    /**
     * A null list returns without calling the listener, so the caller gets no callback at all. Ids
     * are comma-joined: [10, 20] becomes 10,20, and an empty list sends an empty string.
     */
    public void getProductsDetailWishlist(AtgAdapterClient.ResponseListener listener, List<String> productIds) {
        if (productIds == null) return;
        WishListParams wishListParamsBody = new WishListParams();

        wishListParamsBody.setProductIds(TextUtils.join(",", productIds));

        atgClient.getProductsDetailWishlist(wishListParamsBody, listener);
    }

    /**
     * giftItemIds is expected as a comma-separated string and is wrapped in square brackets, so
     * a,b is sent as [a,b]. changeDeliveryMode and removeGifts wrap the same way.
     */
    public void changeDeliveryAddress(String eventId, String addressId, String giftItemIds, AtgAdapterClient.ResponseListener listener) {
        GiftsParams giftsParams = new GiftsParams();
        giftsParams.setAddressId(addressId);
        giftsParams.setEventId(eventId);
        giftsParams.setGiftItemIds("[" + giftItemIds + "]");
        atgClient.changeDeliveryAddress(giftsParams, listener);
    }

    public void trackGiftOrder(String eventId, String itemId, String pedidoNo, AtgAdapterClient.ResponseListener listener) {
        // pedidoNo is passed through under its own setter along with the event and item ids.
        GiftOrderTrackParams params = new GiftOrderTrackParams();
        params.setEventId(eventId);
        params.setItemId(itemId);
        params.setPedidoNo(pedidoNo);
        atgClient.trackGiftOrder(params, listener);
    }

    /**
     * Unlike loginWithToken and loginV5, the listener is passed unwrapped, so this login does not
     * update AppSession, tracking, push or wallet enrollment.
     */
    public void reAuthenticateUser(String email, String password, AtgAdapterClient.ResponseListener listener) {
        LoginParams loginParams = new LoginParams();
        loginParams.setUsername(email);
        loginParams.setPassword(password);

        atgClient.reAuthenticateUser(listener, loginParams);
    }

    public void getStoresByCnc(@NonNull AtgAdapterClient.ResponseListener listener, CnCStatesParams cnCStatesParams) {
        atgClient.getStoresByCnc(listener, cnCStatesParams);
    }

    public void editOwnerDetails(EditOwnerDetailsParams params, AtgAdapterClient.ResponseListener listener) {
        atgClient.editOwnerDetails(params, listener);
    }

    public void changeDeliveryMode(String eventId, String giftItemIds, String modeOfDelivery, AtgAdapterClient.ResponseListener listener) {
        // Same bracket wrapping of the id list as changeDeliveryAddress, carrying the delivery
        // mode instead of an address.
        GiftsParams giftsParams = new GiftsParams();
        giftsParams.setEventId(eventId);
        giftsParams.setModeOfDelivery(modeOfDelivery);
        giftsParams.setGiftItemIds("[" + giftItemIds + "]");
        atgClient.changeDeliveryMode(giftsParams, listener);
    }

    public void getGitsReceived(EventPageParams eventPageParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getGiftsReceived(eventPageParams, listener);
    }

    public void postSearchUserGiftTable(AtgAdapterClient.ResponseListener listener, String sms) {
        // Adds the stored profile id, read at call time, to the code from the caller.
        String currentProfile = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        atgClient.searchUserGiftTable(listener, sms, currentProfile);
    }

    /**
     * Token gate; params first, then token, then callback toward the auth client.
     */
    public void trackServiceItem(TrackServiceItemParams trackServiceItemParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.trackServiceItem(trackServiceItemParams, token, callbackListener);
            }
        });
    }

    public void editGroup(String eventId, String groupId, String groupName, AtgAdapterClient.ResponseListener listener) {
        // groupName is sent as the updated name of the group identified by groupId.
        EditGroupParams editGroupParams = new EditGroupParams();
        editGroupParams.setEventId(eventId);
        editGroupParams.setGroupId(groupId);
        editGroupParams.setGroupUpdatedName(groupName);
        atgClient.editGroup(editGroupParams, listener);
    }

    public void getCheckoutOrderConfirmation(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCheckoutOrderConfirmation(listener);
    }

    public void getGiftsRegister(String eventId, boolean isOwnerView, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The constructor takes the event id and whether the owner view is wanted; fetchEventGifts
        // passes true.
        EventPageParams params = new EventPageParams(eventId, isOwnerView);
        atgClient.getGiftsRegister(params, listener);
    }

    public void postSendEmailToCoOwner(String eventId, String email, AtgAdapterClient.ResponseListener listener) {
        // Shares its field layout with postSendMail, which targets a different endpoint.
        SendEmailToCoOwnerParams sendEmailToCoOwnerParams = new SendEmailToCoOwnerParams();
        sendEmailToCoOwnerParams.setEventId(eventId);
        sendEmailToCoOwnerParams.setEmailId(email);
        atgClient.sendEmailToCoOwner(sendEmailToCoOwnerParams, listener);
    }

    /**
     * Public so screens can restore cookies directly. The internal callers gate it on the remote
     * flag, except checkProfile, which calls it unconditionally.
     */
    public void restoreCookies() {
        atgClient.restoreCookies();
    }

    public void enrollPaperless(@NonNull AtgAdapterClient.ResponseListener listener, CardModel cardModel) {
        // Only the card id and card email are taken from the CardModel.
        PaperlessEnrollmentParams params = new PaperlessEnrollmentParams();
        params.setCardId(cardModel.getCardId());
        params.setCardEmail(cardModel.getCardEmail());
        atgClient.enrollPaperless(listener, params);
    }

    /**
     * Here the token is the first argument to the auth client, ahead of the order, item and
     * service type.
     */
    public void requestServiceDetails(String orderId, String itemId, String serviceType, ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.requestServiceDetails(token, orderId, itemId, serviceType, callbackListener);
            }
        });
    }

    public void getCheckoutDetails(@NonNull AtgAdapterClient.ResponseListener listener, Boolean flag) {
        // The Boolean flag goes to the client as given and may be null; fetchOrder passes FALSE.
        atgClient.getCheckoutDetails(listener, flag);
    }

    public void getAttendantsListById(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getAttendantsListById(eventIdParams, listener);
    }

    public void postSendMail(String eventId, String email, AtgAdapterClient.ResponseListener callbackListener) {
        SendEmailAccountParams sendEmailAccountParams = new SendEmailAccountParams();
        sendEmailAccountParams.setEventId(eventId);
        sendEmailAccountParams.setEmailId(email);
        atgClient.sendMail(sendEmailAccountParams, callbackListener);
    }

    public void fetchGuestInfo(String eventId, String guestId, AtgAdapterClient.ResponseListener listener) {
        // Event and guest ids identify one guest record.
        FetchGuestInfoParams params = new FetchGuestInfoParams();
        params.setEventId(eventId);
        params.setGuestId(guestId);
        atgClient.fetchGuestInfo(params, listener);
    }

    /**
     * A null list returns without calling the listener. Ids are comma-joined into the productId
     * field, whereas getProductsDetailWishlist uses productIds.
     */
    public void getItemsInWishlists(AtgAdapterClient.ResponseListener listener, List<String> productIds) {
        if (productIds == null) return;

        WishListParams wishListParamsBody = new WishListParams();

        wishListParamsBody.setProductId(TextUtils.join(",", productIds));

        atgClient.getItemsInWishlists(wishListParamsBody, listener);
    }

    /**
     * Token gate; identifier and type precede the token toward the auth client.
     */
    public void authenticateByIdentifier(String identifier, String type, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateByIdentifier(identifier, type, token, callbackListener);
            }
        });
    }

    /**
     * Sends the session check through sessionCheckCallback. Then, without waiting for its result,
     * it stores the search experiment id and restores cookies.
     */
    public void checkProfile(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.checkProfile(sessionCheckCallback(listener));

        String experimentId = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.experimentIdSearch);

        // A null experiment id leaves the previously stored value in place; an empty string is
        // stored as is.
        if (experimentId != null) {
            SharedPreferences.Editor editor = AppSession.getInstance().getAppContext()
                    .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE).edit();
            editor.putString("experimentId", experimentId);
            // commit writes synchronously on the calling thread, so the value is on disk when this
            // line returns.
            editor.commit();
        }

        // Runs regardless of the cookie-restore remote flag that gates the same call in the cart
        // and checkout methods.
        restoreCookies();
    }

    public void getInTransitDetails(String eventId, AtgAdapterClient.ResponseListener listener) {
        // Uses InTransitDetailsParams rather than the shared EventIdParams, though it carries only
        // the event id.
        InTransitDetailsParams eventIdParams = new InTransitDetailsParams();
        eventIdParams.setEventId(eventId);
        atgClient.getInTransitDetails(eventIdParams, listener);
    }

    public void postSubmitTransference(SubmitTransferenceParams params, AtgAdapterClient.ResponseListener listener) {
        atgClient.submitTransference(params, listener);
    }

    public void saveAdditionalDataCardApply(AdditionalData data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.saveAdditionalDataCardApply(data, listener);
    }

    public void getAdditionalDataCardApply(@NonNull AtgAdapterClient.ResponseListener listener) {
        // The V1 and V2 additional-data calls use separate adapter endpoints; getAdditionalData
        // and requestAdditionalData pick between them.
        atgClient.getAdditionalDataCardApply(listener);
    }

    public void getVoucher(String id, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getVoucher(id, listener);
    }

    public void claimCoupon(@NonNull AtgAdapterClient.ResponseListener listener, ClaimCouponParams claimCouponParams) {
        atgClient.claimCoupon(listener, claimCouponParams);
    }

    public void getGiftMessage(String eventId, String itemId, AtgAdapterClient.ResponseListener listener) {
        // Event and item ids locate the message; several aliases below reach this call.
        GetMessageParams params = new GetMessageParams();
        params.setEventId(eventId);
        params.setItemId(itemId);
        atgClient.getGiftMessage(params, listener);
    }

    public void getPostalCodeData(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull PostalCodeParams postalCodeParams) {
        atgClient.getPostalCodeData(listener, postalCodeParams);
    }

    public void saveAdditionalDataCardApplyV2(AdditionalData data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.saveAdditionalDataCardApplyV2(data, listener);
    }

    public void getAdditionalDataCardApplyV2(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getAdditionalDataCardApplyV2(listener);
    }

    public void getEnrollStatus(String token, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The token is passed as a raw string next to the listener.
        atgClient.getEnrollStatus(token, listener);
    }

    public void postCleanExpressCheckout(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.cleanExpressCheckout(listener);
    }

    public void getPageContent(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull String key) {
        // key selects the content page on the server side and must be non-null by annotation.
        atgClient.getPageContent(listener, key);
    }

    public void getPredeterminedList(PredeterminateListParams params, AtgAdapterClient.ResponseListener listener) {
        atgClient.getPredeterminedList(params, listener);
    }

    public void saveCardApply(CardApply data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.saveCardApply(data, listener);
    }

    public void getWishlists(AtgAdapterClient.ResponseListener listener) {
        atgClient.getWishlists(listener);
    }

    public void getConfigurationTable(String value, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getConfigurationTable(value, listener);
    }

    public void getCollectionGid(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull CollectionParams collectionParams) {
        atgClient.getCollectionGid(listener, collectionParams);
    }

    public void getOpeningClosingGift(String eventId, OpeninClosingGiftParams.GiftType giftType, AtgAdapterClient.ResponseListener listener) {
        // giftType, an enum, tells opening and closing gifts apart in the same request shape.
        OpeninClosingGiftParams params = new OpeninClosingGiftParams();
        params.setEventId(eventId);
        params.setType(giftType);
        atgClient.getOpeningClosingGift(params, listener);
    }

    public void getPredeterminedListProducts(PredeterminateListProductParams params, AtgAdapterClient.ResponseListener listener) {
        atgClient.getPredeterminedListProducts(params, listener);
    }

    public void saveCardApplyGuest(CardApply data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.saveCardApplyGuest(data, listener);
    }

    public void getLightWeightCart(@NonNull AtgAdapterClient.ResponseListener listenerValue) {
        atgClient.getLightWeightCart(listenerValue);
    }

    public void moveAnotherWishlist(String sourceWishlistId, String destWishlistId, String giftItemId, AtgAdapterClient.ResponseListener listener) {
        // Source wishlist, destination wishlist and item id together describe the move.
        WishListParams wishListParams = new WishListParams();
        wishListParams.setSourceWishlistId(sourceWishlistId);
        wishListParams.setDestWishlistId(destWishlistId);
        wishListParams.setGiftItemId(giftItemId);

        atgClient.moveAnotherWishlist(wishListParams, listener);
    }

    public void getCoupons(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCoupons(listener);
    }

    public void getPaymentCards(GetCardsParams getCardsParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Listener first toward the client, the reverse of this method's parameter order.
        atgClient.getPaymentCards(listener, getCardsParams);
    }

    public void confirmPreviousStatements(@NonNull AtgAdapterClient.ResponseListener listener,
                                          @NonNull PreviousStatementParams previousStatementParams) {
        atgClient.confirmPreviousStatements(listener, previousStatementParams);
    }

    public void saveCardApplyV2(CardApply cardApply, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.saveCardApplyV2(cardApply, listener);
    }

    public void getListGroup(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getListGroup(eventIdParams, listener);
    }

    /**
     * The new NIP is Base64 encoded with DEFAULT, which adds a trailing newline, while the current
     * NIP goes as given. The ANDROID_ID is sent alongside. resetNip encodes the same way.
     */
    public void changeNip(@NonNull AtgAdapterClient.ResponseListener listener, String nip, String newNip) {
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String encodedNip = Base64.encodeToString(newNip.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        atgClient.changeNip(nip, deviceId, encodedNip, listener);
    }

    public void postCreateOtpGift(AtgAdapterClient.ResponseListener listener, String eventId, String sms) {
        // Adds the stored user email, read at call time, after the event id and SMS.
        atgClient.createOtpGift(listener, eventId, sms, PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
    }

    public void getPaymentMethods(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getPaymentMethods(listener);
    }

    public void getStep3ProcessPaypal(@NonNull AtgAdapterClient.ResponseListener listener, ProcessPaypalParams processPaypalParams) {
        atgClient.processPaypal(listener, processPaypalParams);
    }

    public void saveNickname(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull SaveNicknameParams params) {
        atgClient.saveNickname(listener, params);
    }

    public void getBalanceHub(String cardId, String billerId, String serviceNumber,
                              @NonNull AtgAdapterClient.ResponseListener listener) {
        // Card, biller and service number select the balance to query; getBalance is the alias.
        BalanceParams balanceParams = new BalanceParams();

        balanceParams.setCardId(cardId);
        balanceParams.setBillerId(billerId);
        balanceParams.setServiceNumber(serviceNumber);

        atgClient.getBalanceHub(balanceParams, listener);
    }

    public void getListNotApproved(String eventId, AtgAdapterClient.ResponseListener listener) {
        // GetListApprovedParams carries only the event id, for the not-approved list.
        GetListApprovedParams eventIdParams = new GetListApprovedParams();
        eventIdParams.setEventId(eventId);
        atgClient.getListNotApproved(eventIdParams, listener);
    }

    /**
     * Sends the temporary token with the ANDROID_ID. checkNipByCardId passes a card id in the same
     * position and takes the id from CommonUtils.
     */
    public void checkNip(String tempPwtoken, @NonNull AtgAdapterClient.ResponseListener listener) {
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        atgClient.checkNip(tempPwtoken, deviceId, listener);
    }

    public void addPaymentCardV3(@NonNull AtgAdapterClient.ResponseListener listener, AddPaymentCardParams addPaymentCardParams) {
        atgClient.addPaymentCardV3(listener, addPaymentCardParams);
    }

    public void getPersonalPurchase(EventPageParams eventPageParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getPersonalPurchase(eventPageParams, listener);
    }

    public void requestProductDetail(@NonNull AtgAdapterClient.ResponseListener listener, ProductDetailsParams productDetailsParams) {
        atgClient.requestProductDetail(listener, productDetailsParams);
    }

    public void selectAddress(@NonNull AtgAdapterClient.ResponseListener listener, SelectAddressParams selectAddressParams) {
        atgClient.selectAddress(listener, selectAddressParams);
    }

    public void getBillerList(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getBillerList(listener);
    }

    /**
     * Returns whatever string the client's fetchMapTableOrganizer returns, while the listener
     * still receives the response. getItemDetails(eventId, profileId, listener) passes that string
     * on.
     */
    public String fetchMapTableOrganizer(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        GetMapTableOrganizerParams getMapTableOrganizerParams = new GetMapTableOrganizerParams();
        getMapTableOrganizerParams.setEventId(eventId);
        getMapTableOrganizerParams.setProfileId(profileId);
        return atgClient.fetchMapTableOrganizer(getMapTableOrganizerParams, listener);
    }

    public void getCreditCardDetails(@NonNull AtgAdapterClient.ResponseListener listener, String cardId) {
        // The card id and the ANDROID_ID go to the client as separate strings; several aliases
        // below reach this call.
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        atgClient.getCreditCardDetails(cardId, deviceId, listener);
    }

    public void getCreditApplicationStatus(@NonNull AtgAdapterClient.ResponseListener listener,
                                           @NonNull CreditApplicationStatusParams creditApplicationStatusParams) {
        atgClient.getCreditApplicationStatus(listener, creditApplicationStatusParams);
    }

    public void getPreferences(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getPreferences(listener);
    }

    public void getProductsInBag(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getProductsInBag(listener);
    }

    public void sendMessReminder(String eventId, String reminderMessage, String confirmAttendance, String allowAddingCompanion,
                                 String guestIds, String companionIds, AtgAdapterClient.ResponseListener listener) {

        // Guest and companion ids are sent as single strings, as given.
        SendMessageReminderParams sendMessageReminderParams = new SendMessageReminderParams();
        sendMessageReminderParams.setEventId(eventId);
        sendMessageReminderParams.setReminderMessage(reminderMessage);
        sendMessageReminderParams.setConfirmAttendance(confirmAttendance);
        sendMessageReminderParams.setAllowAddingCompanion(allowAddingCompanion);
        sendMessageReminderParams.setGuestIds(guestIds);
        sendMessageReminderParams.setCompanionIds(companionIds);
        atgClient.sendMessageReminder(sendMessageReminderParams, listener);
    }

    public void deleteCreditCardsBinding(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.deleteCreditCardsBinding(listener);
    }

    /**
     * Uses setProfile_id, the second profile setter on CreateEventParams, unlike createEvent's
     * setProfileId.
     */
    public void getEventInfo(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        CreateEventParams params = new CreateEventParams();
        params.setEventId(eventId);
        params.setProfile_id(profileId);
        atgClient.getEventInfo(params, listener);
    }

    /**
     * Same encoding as changeNip (DEFAULT Base64 for the new NIP) but for the reset endpoint.
     */
    public void resetNip(@NonNull AtgAdapterClient.ResponseListener listener, String nip, String newNip) {
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String encodedNip = Base64.encodeToString(newNip.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        atgClient.resetNip(nip, deviceId, encodedNip, listener);
    }

    public void checkoutCreditCard(@NonNull AtgAdapterClient.ResponseListener listener, ChkCreditCardParams chkCreditCardParams) {
        atgClient.checkoutCreditCard(listener, chkCreditCardParams);
    }

    public void getCheckoutCards(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCheckoutCards(listener);
    }

    public void editEventName(String eventId, String eventName, String imageUrl, AtgAdapterClient.ResponseListener listener) {
        // Event id, new name and image URL are sent together in one rename request.
        EditEventNameParams params = new EditEventNameParams();
        params.setEventId(eventId);
        params.setEventName(eventName);
        params.setImageURL(imageUrl);
        atgClient.editEventName(params, listener);
    }

    /**
     * Sends a click stat for one product to the campaign endpoint and returns the response body.
     * It blocks on the network, so it must run off the main thread, where Android throws
     * NetworkOnMainThreadException. It returns an empty string when there is no stored profile id,
     * productId is empty, the request cannot be built, or the request throws an IOException.
     */
    public String trackCampaignClick(CampaignResponses campaignResponses, String productId, String action) {
        String profileId = "";
        // Defaults to an empty profile id, so a logged-out user produces no request.
        if (!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId)))
            profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);

        if (!profileId.equals("") && !TextUtils.isEmpty(productId)) {
            // The JSON is built by concatenation without escaping, so action, profile id,
            // experience id and product id must not contain double quotes or backslashes. Example:
            // action A, profile p1, experience e1 and product 9 give campaignStats [{experienceId
            // e1, stat Click, control false, catalog Product [9]}] under user id p1.
            StringBuilder request = new StringBuilder("{\"action\": \"" + action + "\",\"user\": {\"id\": \"" + profileId
                    + "\"},\"source\": {\"channel\": \"Server\",\"application\": \"Android\"},\"campaignStats\": [");
            request.append("{\"experienceId\": \"" + campaignResponses.getExperienceId()
                    + "\", \"stat\": \"Click\", \"control\": false, \"catalog\":{\"Product\": [");
            request.append("\"" + productId + "\"");
            request.append("]}}");
            request.append("]}");
            // Logs the request body through CommonUtils before anything is sent.
            CommonUtils.logRequestBody(request);
            // Builds a new OkHttpClient per call, so no connection pool is shared with the other
            // campaign calls.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            Request request1 = buildSalesforceRequest(request.toString());
            if (request1 != null) {
                // FirebasePerfOkHttpClient.execute runs the call synchronously and records it for
                // Performance Monitoring. Try-with-resources closes the response. The body string
                // is returned for any HTTP status, not just success.
                try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request1))) {
                    return response.body().string();
                } catch (IOException e) {
                    // An I/O failure is printed and reported as an empty string, the same value
                    // used for skipped requests.
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return "";
    }

    public void getCardTypeDetails(@NonNull String bin, AtgAdapterClient.ResponseListener listener) {
        CardTypeDetailsParams params = new CardTypeDetailsParams();
        params.setBin(bin);
        atgClient.getCardTypeDetails(params, listener);
    }

    public void getDetailByCode(String code, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getDetailByCode(code, listener);
    }

    public void getServiceStatus(String orderId, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.getServiceStatus(orderId, token, callbackListener);
            }
        });
    }

    public void creditCardRequest(@NonNull AtgAdapterClient.ResponseListener listener,
                                  @NonNull CreditCardRequestParams creditCardRequestParams) {
        atgClient.creditCardRequest(listener, creditCardRequestParams);
    }

    public void getPurchaseSummary(String eventId, String type, AtgAdapterClient.ResponseListener listener) {
        PurchasedItemSummaryInfoParams mPurchasedItemSummaryInfoParams = new PurchasedItemSummaryInfoParams();
        mPurchasedItemSummaryInfoParams.setEventId(eventId);
        mPurchasedItemSummaryInfoParams.setType(type);
        atgClient.getPurchaseSummary(mPurchasedItemSummaryInfoParams, listener);
    }

    public void editTable(String eventId, String tableId, String tableName, AddOrEditTableParams.ViewMode viewMode,
                          AddOrEditTableParams.TableType tableType, String seatCount, AtgAdapterClient.ResponseListener listener) {
        AddOrEditTableParams addOrEditTableParams = new AddOrEditTableParams();
        addOrEditTableParams.setEventId(eventId);
        addOrEditTableParams.setTableId(tableId);
        addOrEditTableParams.setTableName(tableName);
        addOrEditTableParams.setViewMode(viewMode);
        addOrEditTableParams.setTableType(tableType);
        addOrEditTableParams.setSeatCount(seatCount);
        atgClient.editTable(addOrEditTableParams, listener);
    }

    /**
     * Sends an impression stat for the products a campaign showed and returns the response body,
     * blocking like trackCampaignClick. Without a stored profile id or a carousel id it returns an
     * empty string without a request.
     */
    public String trackCampaignImpression(CampaignResponses campaignResponses) {
        String profileId = "";
        if (!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId)))
            profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);

        if (profileId.equals(""))
            return "";

        String action;
        // The carousel id becomes the action; a missing payload, a missing carousel or an empty id
        // leaves the action empty, and nothing is sent.
        if (campaignResponses.getPayload() != null && campaignResponses.getPayload().getCarrusel() != null
                && !TextUtils.isEmpty(campaignResponses.getPayload().getCarrusel().getId())) {
            action = campaignResponses.getPayload().getCarrusel().getId();
        } else {
            action = "";
        }

        if (!TextUtils.isEmpty(action)) {
            StringBuilder request = new StringBuilder("{\"action\": \"" + action + "\",\"user\": {\"id\": \"" + profileId
                    + "\"},\"source\": {\"channel\": \"Server\",\"application\": \"Android\"},\"campaignStats\": [");
            // productToShow is preferred; products is used only when productToShow is null or
            // empty. Both need a non-empty experience id. Otherwise campaignStats is sent as an
            // empty array.
            if (campaignResponses.getPayload() != null && campaignResponses.getPayload().getProductToShow() != null
                    && campaignResponses.getPayload().getProductToShow().size() > 0
                    && !TextUtils.isEmpty(campaignResponses.getExperienceId())) {
                request.append("{\"experienceId\": \"" + campaignResponses.getExperienceId()
                        + "\", \"stat\": \"Impression\", \"control\": false, \"catalog\":{\"Product\": [");
                Iterator iterator = campaignResponses.getPayload().getProductToShow().iterator();
                // Each id is quoted and followed by a comma, and deleteCharAt below drops the last
                // comma. Ids 1 and 2 give "1","2", after the loop and "1","2" after trimming.
                while (iterator.hasNext()) {
                    request.append("\"" + ((ProductToShow) iterator.next()).getId() + "\",");
                }
                // Drop the trailing comma of the product list
                request.deleteCharAt(request.length() - 1);
                request.append("]}}");
            } else if (campaignResponses.getPayload() != null && campaignResponses.getPayload().getProducts() != null
                    && campaignResponses.getPayload().getProducts().size() > 0
                    && !TextUtils.isEmpty(campaignResponses.getExperienceId())) {
                request.append("{\"experienceId\": \"" + campaignResponses.getExperienceId()
                        + "\", \"stat\": \"Impression\", \"control\": false, \"catalog\":{\"Product\": [");
                // Items of products are cast to ProductToShow as well, so that list must hold
                // ProductToShow objects or a ClassCastException is thrown.
                Iterator iterator = campaignResponses.getPayload().getProducts().iterator();
                while (iterator.hasNext()) {
                    request.append("\"" + ((ProductToShow) iterator.next()).getId() + "\",");
                }
                request.deleteCharAt(request.length() - 1);
                request.append("]}}");
            }
            // Closes campaignStats and the root object for both branches and for the empty case.
            request.append("]}");
            CommonUtils.logRequestBody(request);
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            Request request1 = buildSalesforceRequest(request.toString());
            // A null request, meaning missing remote configuration, skips the network call and
            // falls through to the empty return.
            if (request1 != null) {
                try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request1))) {
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return "";
    }

    public void getCardWalletBalance(String cardNumber, String cvv, String serialNumber, boolean isCredit,
                                     @NonNull AtgAdapterClient.ResponseListener listener) {
        GetCardWalletBalanceParams params = new GetCardWalletBalanceParams();
        params.setCardNumber(cardNumber);
        params.setCvv(cvv);
        params.setSerialNumber(serialNumber);
        params.setCredit(isCredit);
        atgClient.getCardWalletBalance(params, listener);
    }

    public void getEventNotifications(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        CreateEventParams params = new CreateEventParams();
        params.setEventId(eventId);
        params.setProfile_id(profileId);
        atgClient.getEventNotifications(params, listener);
    }

    public void getOrders(OrdersParams ordersParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.getOrders(token, ordersParams, callbackListener);
            }
        });
    }

    public void getCreditCardMovements(@NonNull AtgAdapterClient.ResponseListener listener,
                                       CardModel cardModel, String cycle, String filter) {
        CreditCardParams creditCardParams = new CreditCardParams();
        creditCardParams.setCardId(cardModel.getCardId());
        creditCardParams.setCycle(cycle);
        creditCardParams.setFilter(filter);

        String androidId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        atgClient.getCreditCardMovements(androidId, listener, creditCardParams);
    }

    public void getPurchaseDetails(PurchasedItemsDetailsParams purchasedItemsDetailsParams, AtgAdapterClient.ResponseListener listener) {
        atgClient.getPurchaseDetails(purchasedItemsDetailsParams, listener);
    }

    public void getEventPreferences(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getEventPreferences(eventIdParams, listener);
    }

    public void viewNotification(String eventId, String profileId, String notificationId, AtgAdapterClient.ResponseListener callbackListener) {
        CreateEventParams createEventParams = new CreateEventParams();
        createEventParams.setEventId(eventId);
        createEventParams.setProfile_id(profileId);
        createEventParams.setNotificationId(notificationId);
        atgClient.viewNotification(createEventParams, callbackListener);
    }

    /**
     * Requests the campaign carousel for the stored profile and returns the raw body, blocking the
     * calling thread. It returns an empty string when there is no profile, no remote
     * configuration, or an I/O failure.
     */
    public String fetchCarousel() {
        String profileId = "";
        if (!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId)))
            profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);

        if (profileId.equals(""))
            return "";

        OkHttpClient client = new OkHttpClient().newBuilder()
                .build();

        String request = "{\"action\": \"Carrusel API\",\"user\": {\"id\": \"" + profileId + "\"},\"source\": {\"channel\": \"Server\",\"application\": \"Android\"}}";

        // Every space in the finished string is removed, including spaces inside values: the
        // action becomes CarruselAPI, and spaces in the profile id vanish too.
        request = request.replace(" ", "");

        Request request1 = buildSalesforceRequest(request);

        if (request1 == null) {
            return "";
        }

        // Same synchronous execute as the other campaign calls; the body is returned for any HTTP
        // status.
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request1))) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The channel prefers SMS over email: a non-empty sms gives 2, otherwise a non-empty email
     * gives 1, otherwise 0. Null or empty inputs are sent as empty strings. parameter goes to the
     * client unchanged; getOtpCode builds the same params without it.
     */
    public void getOtpCodeAndLog(String cardId, String email, String sms, String type, Boolean parameter, @NonNull AtgAdapterClient.ResponseListener listener) {
        CodeOTPParams otpParams = new CodeOTPParams();
        otpParams.setEmail(!TextUtils.isEmpty(email) ? email : "");
        otpParams.setSms(!TextUtils.isEmpty(sms) ? sms : "");
        otpParams.setFunctionality(TextUtils.isEmpty(type) ? "" : type);
        otpParams.setChannel(!TextUtils.isEmpty(sms) ? "2" :
                !TextUtils.isEmpty(email) ? "1" : "0");
        otpParams.setCardId(TextUtils.isEmpty(cardId) ? "" : cardId);
        atgClient.getOtpCodeAndLog(otpParams, listener, parameter);
    }

    public void getAccountStatement(String profileId, String eventId, String eventDate, String eventType, AtgAdapterClient.ResponseListener callback) {
        // PDFDefaultParams takes profile, event, type and date. getGiftList and getTablesMap also
        // set an email, and getAttendantsList does not.
        PDFDefaultParams params = new PDFDefaultParams();
        params.setProfileId(profileId);
        params.setEventId(eventId);
        params.setEventType(eventType);
        params.setEventDate(eventDate);
        atgClient.getAccountStatement(params, callback);
    }

    /**
     * The params always carry wallet version 1; the walletVersion argument is passed to the client
     * separately, between the params and the listener.
     */
    public void getCreditCardsV2(@NonNull AtgAdapterClient.ResponseListener listener, String walletVersion) {
        GetCrediCardsParams getCrediCardsParams = new GetCrediCardsParams();
        getCrediCardsParams.setWalletVersion("1");
        atgClient.getCreditCardsV2(getCrediCardsParams, walletVersion, listener);
    }

    public void getTableStatistics(String eventId, AtgAdapterClient.ResponseListener listener) {
        // EventIdParams again, here for the table statistics; getTableGuests and getTableSeats
        // both reach this call.
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getTableStatistics(eventIdParams, listener);
    }

    public void requestProductRating(@NonNull AtgAdapterClient.ResponseListener listener,
                                     ProductRatingParams productRatingParams) {
        atgClient.requestProductRating(listener, productRatingParams);
    }

    /**
     * An empty eventId leaves that field unset. A non-empty days list becomes one
     * PreferredDeliveryDays entry tied to addressId; null or empty days send an empty list.
     * addressId is also set at the top level.
     */
    public void setPreferredDeliveryDay(String eventId, String addressId, ArrayList<String> days, AtgAdapterClient.ResponseListener listener) {
        setPreferredDeliveryDayParams params = new setPreferredDeliveryDayParams();
        if (!TextUtils.isEmpty(eventId)) {
            params.setEventId(eventId);
        }
        ArrayList<PreferredDeliveryDays> preferredDeliveryDays = new ArrayList<>();
        if (days != null && days.size() > 0) {
            PreferredDeliveryDays deliveryDays = new PreferredDeliveryDays();
            deliveryDays.setAddressId(addressId);
            deliveryDays.setDays(days);
            preferredDeliveryDays.add(deliveryDays);
        }
        params.setSaveDayoftheWeekInfo(preferredDeliveryDays);
        params.setAddressId(addressId);
        atgClient.setPreferredDeliveryDay(params, listener);
    }

    /**
     * Each of the seven values is set only when non-empty, so blanks stay unset instead of being
     * sent as empty strings. It covers up to three address and celebrity pairs.
     */
    public void addAddressCelebrityMap(String eventId, String addressId1, String celebrityId1, String addressId2, String celebrityId2, String addressId3, String celebrityId3, AtgAdapterClient.ResponseListener listener) {
        AddAddressCelebrityMapParams mapParams = new AddAddressCelebrityMapParams();
        if (!TextUtils.isEmpty(eventId))
            mapParams.setEventId(eventId);
        if (!TextUtils.isEmpty(addressId1))
            mapParams.setAddressId1(addressId1);
        if (!TextUtils.isEmpty(celebrityId1))
            mapParams.setCelebrityId1(celebrityId1);
        if (!TextUtils.isEmpty(addressId2))
            mapParams.setAddressId2(addressId2);
        if (!TextUtils.isEmpty(celebrityId2))
            mapParams.setCelebrityId2(celebrityId2);
        if (!TextUtils.isEmpty(addressId3))
            mapParams.setAddressId3(addressId3);
        if (!TextUtils.isEmpty(celebrityId3))
            mapParams.setCelebrityId3(celebrityId3);
        atgClient.addAddressCelebrityMap(mapParams, listener);
    }

    /**
     * After the optional cookie restore, the request always carries fromBuyNow true.
     */
    public void getCart(String value, @NonNull AtgAdapterClient.ResponseListener listener) {
        if (BooleanUtils.isTrue(FirebaseManager.getInstance().isCookiesRestoreEnabled())) {
            restoreCookies();
        }
        CartHeaderDetailsParams params = new CartHeaderDetailsParams();
        params.setFromBuyNow("true");
        atgClient.getCart(params, listener);
    }

    /**
     * Same field rules as getOtpCodeAndLog: SMS over email for the channel (2, then 1, then 0),
     * and empty strings in place of null or empty inputs.
     */
    public void getOtpCode(String cardId, String email, String sms, String type, @NonNull AtgAdapterClient.ResponseListener listener) {
        CodeOTPParams otpParams = new CodeOTPParams();
        otpParams.setEmail(!TextUtils.isEmpty(email) ? email : "");
        otpParams.setSms(!TextUtils.isEmpty(sms) ? sms : "");
        otpParams.setFunctionality(TextUtils.isEmpty(type) ? "" : type);
        otpParams.setChannel(!TextUtils.isEmpty(sms) ? "2" :
                !TextUtils.isEmpty(email) ? "1" : "0");
        otpParams.setCardId(TextUtils.isEmpty(cardId) ? "" : cardId);
        atgClient.getOtpCode(otpParams, listener);
    }

    public void addMultipleItemsGift(String eventId, String skuInfo, AtgAdapterClient.ResponseListener listener) {
        // skuInfo is a preformatted string sent as given; several aliases below reach this call.
        AddMultipleItemsParams mAddMultipleItemsParams = new AddMultipleItemsParams();
        mAddMultipleItemsParams.setEventId(eventId);
        mAddMultipleItemsParams.setSkuInfo(skuInfo);
        atgClient.addMultipleItemsGift(mAddMultipleItemsParams, listener);
    }

    public void creditPaymentWithCard(String amount, SourcePayment source, DestinationPayment destination, AtgAdapterClient.ResponseListener listener) {
        // Amount stays a string; source and destination are passed as the caller built them.
        CreditPaymentParams creditPaymentParams = new CreditPaymentParams();
        creditPaymentParams.setAmount(amount);
        creditPaymentParams.setDestination(destination);
        creditPaymentParams.setSource(source);

        atgClient.creditPaymentWithCard(creditPaymentParams, listener);
    }

    public void getUserEvents(String emailId, String profileId, AtgAdapterClient.ResponseListener listener) {
        // Email and profile id; fetchEvents, fetchUserEvents and fetchEligibility all reach this
        // call.
        UserEventsParams userEventsParams = new UserEventsParams();
        userEventsParams.setEmailId(emailId);
        userEventsParams.setProfileId(profileId);
        atgClient.getUserEvents(userEventsParams, listener);
    }

    public void getItrDetails(@NonNull AtgAdapterClient.ResponseListener listener, RealTimeInventoryDetailsParams realTimeInventoryDetailsParams) {
        atgClient.getItrDetails(listener, realTimeInventoryDetailsParams);
    }

    public void shareWishlist(String wishlistId, AtgAdapterClient.ResponseListener listener) {
        // Only the wishlist id is needed to share it.
        WishListParams wishListParams = new WishListParams();
        wishListParams.setWishlistId(wishlistId);

        atgClient.shareWishlist(wishListParams, listener);
    }

    public void addAddressToEvent(AddAddressForEventParams addAddressForEventParams, AtgAdapterClient.ResponseListener listener) {
        atgClient.addAddressToEvent(addAddressForEventParams, listener);
    }

    /**
     * ecyncno wins when non-empty; nickName is set only when ecyncno is empty, so at most one of
     * the two is sent.
     */
    public void getOtpCodeCheckout(String source, boolean isOtpForEmail, String ecyncno, String nickName, String deviceId, @NonNull AtgAdapterClient.ResponseListener listener) {
        CodeOTPV5Params mCodeOTPV5Params = new CodeOTPV5Params();
        mCodeOTPV5Params.setOTPRequestedForEmail(isOtpForEmail);
        if (!TextUtils.isEmpty(ecyncno)) {
            mCodeOTPV5Params.setEcyncno(ecyncno);
        } else if (!TextUtils.isEmpty(nickName)) {
            mCodeOTPV5Params.setNickName(nickName);
        }
        mCodeOTPV5Params.setSource(source);
        mCodeOTPV5Params.setDeviceId(deviceId);
        atgClient.getOtpCodeCheckout(mCodeOTPV5Params, listener);
    }

    public void getCompanionTools(String eventId, String companionId, AtgAdapterClient.ResponseListener listener) {
        // Same params as updateCompanionTools; this one reads and that one writes.
        ToolsCompanionParams params = new ToolsCompanionParams();
        params.setEventId(eventId);
        params.setCompanionId(companionId);
        atgClient.getCompanionTools(params, listener);
    }

    public void getDateTime(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getDateTime(listener);
    }

    public void getUserEventsPdp(String productType, String productId, String productSku, AtgAdapterClient.ResponseListener listener) {
        // Product type, id and SKU; the alias fetch reaches this call.
        UserEventsPdpParams params = new UserEventsPdpParams();
        params.setProductType(productType);
        params.setProductId(productId);
        params.setProductSku(productSku);
        atgClient.getUserEventsPdp(params, listener);
    }

    public void getGeneralConfiguration(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getGeneralConfiguration(listener);
    }

    public void getContract(String eventType, String profileId, AtgAdapterClient.ResponseListener listener) {
        // Event type and profile id; several aliases below reach this call.
        ContractParams params = new ContractParams();
        params.setEventType(eventType);
        params.setProfileId(profileId);
        atgClient.getContract(params, listener);
    }

    public void addSkuToEvent(String eventId, String skuId, AtgAdapterClient.ResponseListener listener) {
        // Same field pair as addAgainGiftItem, sent to a different endpoint.
        CreateEventParams params = new CreateEventParams();
        params.setEventId(eventId);
        params.setSkuId(skuId);
        atgClient.addSkuToEvent(params, listener);
    }

    public void getEventAddressList(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getEventAddressList(eventIdParams, listener);
    }

    // Keeps only the session cookies that are reported to analytics
    public Bundle cookiesToBundle(Map<String, String> cookiesMap) {
        // Names are matched ignoring case but stored under their original spelling. Null keys are
        // skipped, and values pass through unchanged, which are true or false when called from
        // sessionCheckCallback.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : cookiesMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && (key.equalsIgnoreCase("DYN_USER_CONFIRM") || key.equalsIgnoreCase("DYN_USER_ID")
                    || key.equalsIgnoreCase("JSESSIONID") || key.equalsIgnoreCase("LoggedInSession")
                    || key.equalsIgnoreCase("KeepMeSingIn"))) {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    public void getAttendantsList(String profileId, String eventId, String eventDate, String eventType, AtgAdapterClient.ResponseListener callback) {
        // Same four PDF fields as getAccountStatement, without an email.
        PDFDefaultParams params = new PDFDefaultParams();
        params.setProfileId(profileId);
        params.setEventId(eventId);
        params.setEventType(eventType);
        params.setEventDate(eventDate);
        atgClient.getAttendantsList(params, callback);
    }

    public void deleteCreditPaymentCard(@NonNull AtgAdapterClient.ResponseListener listener, DeleteCreditPaymentCardParams params) {
        atgClient.deleteCreditPaymentCard(listener, params);
    }

    public void fetchGuestNotification(AtgAdapterClient.ResponseListener listener, String eventId, String sender) {
        // The sender string travels with the event id.
        FetchGuestNotificationParams params = new FetchGuestNotificationParams();
        params.setEventId(eventId);
        params.setSender(sender);
        atgClient.fetchGuestNotification(listener, params);
    }

    public void registerCreditCard(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull RegisterCreditCardParams params) {
        atgClient.registerCreditCard(listener, params);
    }

    public void getStaticLabels(StaticLabelsParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getStaticLabels(listener, params);
    }

    public void addCoOwner(String eventId, String ownerLabel, String title, String celebFirstName, String celebLastName,
                           String celebMotherName, String celebNickName, String celebDateOfBirth, String celebPhone,
                           String ownerHasPermission, String ownerEmail, AtgAdapterClient.ResponseListener listener) {
        // Eleven co-owner fields are copied one to one; registerOwner is the alias.
        AddCoOwnerParams addCoOwnerParams = new AddCoOwnerParams();
        addCoOwnerParams.setEventId(eventId);
        addCoOwnerParams.setOwnerLabel(ownerLabel);
        addCoOwnerParams.setTitle(title);
        addCoOwnerParams.setCelebfirstName(celebFirstName);
        addCoOwnerParams.setCeleblastName(celebLastName);
        addCoOwnerParams.setCelebmotherName(celebMotherName);
        addCoOwnerParams.setCelebnickName(celebNickName);
        addCoOwnerParams.setCelebdateofbirth(celebDateOfBirth);
        addCoOwnerParams.setCelebphone(celebPhone);
        addCoOwnerParams.setOwnerHasPermission(ownerHasPermission);
        addCoOwnerParams.setOwnerEmail(ownerEmail);
        atgClient.addCoOwner(addCoOwnerParams, listener);
    }

    public void getLabels(String code, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getLabels(code, listener);
    }

    public void authenticateByIdentifierAlt(String identifier, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateByIdentifierAlt(identifier, token, callbackListener);
            }
        });
    }

    /**
     * Adds the email id to the four PDF fields.
     */
    public void getGiftList(String profileId, String emailId, String eventId, String eventDate, String eventType, AtgAdapterClient.ResponseListener callback) {
        PDFDefaultParams params = new PDFDefaultParams();
        params.setProfileId(profileId);
        params.setEventId(eventId);
        params.setEventType(eventType);
        params.setEventDate(eventDate);
        params.setEmailId(emailId);
        atgClient.getGiftList(params, callback);
    }

    public void deleteDeliveryAddress(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull DeleteDeliveryAddressParams deleteDeliveryAddressParams) {
        atgClient.deleteDeliveryAddress(listener, deleteDeliveryAddressParams);
    }

    /**
     * Reads the remote flag on every call: the new home endpoint when getIsNewHome is true, the
     * older one otherwise.
     */
    public void getHome(@NonNull HomeParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        if (FirebaseManager.getInstance().getIsNewHome()) {
            atgClient.getNewHome(listener, params);
        } else {
            atgClient.getHome(listener, params);
        }
    }

    public void addAirTimePhone(@NonNull AtgAdapterClient.ResponseListener listener, AddPhoneParams addPhoneParams) {
        atgClient.addAirTimePhone(listener, addPhoneParams);
    }

    /**
     * The string goes into the card id field exactly as received.
     */
    public void addCreditCardV2(String dataUntrusted, @NonNull AtgAdapterClient.ResponseListener listener) {
        AddCreditCardV2Params addCreditCardV2Params = new AddCreditCardV2Params();
        addCreditCardV2Params.setCardId(dataUntrusted);

        atgClient.addCreditCardV2(addCreditCardV2Params, listener);
    }

    public void getContebioResponse(String name, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getContebioResponse(name, listener);
    }

    public void getSepomexPostalCode(String postalCode, @NonNull AtgAdapterClient.ResponseListener listener) {
        PostalCodeParams postalCodeParams = new PostalCodeParams();
        // A single postal code wrapped in the shared PostalCodeParams type.
        postalCodeParams.setPostalCode(postalCode);
        atgClient.getSepomexPostalCode(listener, postalCodeParams);
    }

    /**
     * creditSelect must be a CardModel, or ClassCastException is thrown. The amount loses dollar
     * signs and commas, so $1,234.50 becomes 1234.50.
     */
    public void postInsurancePolicy(CreditOptions creditSelect, String email, @NonNull AtgAdapterClient.ResponseListener listener) {
        CardModel currentCard = (CardModel) creditSelect;
        String amount = currentCard.getAmount().replace("$", "").replace(",", "");

        atgClient.postInsurancePolicy(currentCard.getDate(), currentCard.getClientId(), email, currentCard.getCardId(), amount, listener);
    }

    public void deleteDeliveryAddressV2(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull DeleteDeliveryAddressParams deleteDeliveryAddressParams) {
        // V2 endpoint for the same params as deleteDeliveryAddress; deleteDeliveryStore and
        // deleteStore reach this one.
        atgClient.deleteDeliveryAddressV2(listener, deleteDeliveryAddressParams);
    }

    public void getHomeRecentlyProducts(@NonNull HomeParams homeParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getHomeRecentlyProducts(listener, homeParams);
    }

    public void removePaymentMethod(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.removePaymentMethod(listener);
    }

    /**
     * Token gate with a single record key.
     */
    public void authenticateRecord(String recordKey, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateRecord(recordKey, token, callbackListener);
            }
        });
    }

    public void saveStore(AtgAdapterClient.ResponseListener listener, SaveStoreParams saveStoreParams) {
        atgClient.saveStore(listener, saveStoreParams);
    }

    public void reloadCardApply(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.reloadCardApply(listener);
    }

    /**
     * The opted flag is always true. eventId is set only when non-empty, and the postal code only
     * when non-null.
     */
    public void getPreferredDeliveryDay(String eventId, Integer postalCode, AtgAdapterClient.ResponseListener listener) {
        PreferredDeliveryDayParams params = new PreferredDeliveryDayParams();
        if (!TextUtils.isEmpty(eventId)) {
            params.setEventId(eventId);
        }
        params.setPreferredDeliveryDayOpted("true");
        if (postalCode != null) {
            params.setPostalCode(postalCode);
        }
        atgClient.getPreferredDeliveryDay(params, listener);
    }

    public void getTaxConfig(String code, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getTaxConfig(code, listener);
    }

    public void deletePaymentCard(@NonNull AtgAdapterClient.ResponseListener listener, DeletePaymentCardParams deletePaymentCardParams) {
        atgClient.deletePaymentCard(listener, deletePaymentCardParams);
    }

    public void getTargeterGiftRegistry(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Fixed targeter name GR_HOME.
        TargeterParams mTargeterParams = new TargeterParams("GR_HOME");
        atgClient.getTargeterGiftRegistry(listener, mTargeterParams);
    }

    public void removeEnroll(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull RemoveEnrollParams params) {
        atgClient.removeEnroll(listener, params);
    }

    /**
     * Token gate with a single code.
     */
    public void authenticateCode(String code, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateCode(code, token, callbackListener);
            }
        });
    }

    public void addGiftToBag(String skuId, AtgAdapterClient.ResponseListener listener) {
        atgClient.addGiftToBag(skuId, listener);
    }

    public void fetchCardApply(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.fetchCardApply(listener);
    }

    public void requestPartialTransference(String profileId, String eventId, String type, String eventTypeName,
                                           String dateGiftRegistry, TransactionStatusPdfObject transactionStatusObject,
                                           AtgAdapterClient.ResponseListener listener) {
        // All PDF fields plus the caller's transaction status object.
        PDFPartialTransferenceParams params = new PDFPartialTransferenceParams();
        params.setEventId(eventId);
        params.setType(type);
        params.setEventType(eventTypeName);
        params.setEventDate(dateGiftRegistry);
        params.setProfileId(profileId);
        params.setTransactionStatusObject(transactionStatusObject);
        atgClient.requestPartialTransference(params, listener);
    }

    public void deleteAirTimePhone(@NonNull AtgAdapterClient.ResponseListener listener, DeletePhoneParams deletePhoneParams) {
        atgClient.deleteAirTimePhone(listener, deletePhoneParams);
    }

    public void getItrStatus(@NonNull AtgAdapterClient.ResponseListener listener, ItrStatusParams itrStatusParams) {
        atgClient.getItrStatus(listener, itrStatusParams);
    }

    public void removeGifts(String eventId, String giftItemIds, AtgAdapterClient.ResponseListener listener) {
        // The same bracket wrapping of the id list as changeDeliveryAddress.
        GiftsParams giftsParams = new GiftsParams();
        giftsParams.setEventId(eventId);
        giftsParams.setGiftItemIds("[" + giftItemIds + "]");
        atgClient.removeGifts(giftsParams, listener);
    }

    public void transferAmountDigitalWallet(TransferBalanceParams request, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.transferAmountDigitalWallet(request, listener);
    }

    public void addGrSkuToCart(@NonNull AtgAdapterClient.ResponseListener listener, AddGrSkuToCartParams addGrSkuToCartParams) {
        atgClient.addGrSkuToCart(listener, addGrSkuToCartParams);
    }

    /**
     * Device tracking id and the Shapp source value are sent as a plain map rather than a params
     * class.
     */
    public void getCreditsIntoWallet(@NonNull AtgAdapterClient.ResponseListener listener) {
        HashMap<String, String> values = new HashMap<>();
        values.put("deviceId", CommonUtils.getDeviceTrackingId());
        values.put("source", AppSource.Shapp.getValue());

        atgClient.getCreditsIntoWallet(values, listener);
    }

    public void getPersonalPurchaseByProduct(String event, String skuId, AtgAdapterClient.ResponseListener listener) {
        // The SKU is sent as the search keyword with showAll true. getGitsReceivedByProduct and
        // getGiftsRegisterByProduct use the same params.
        EventSearchProductParams eventIdParams = new EventSearchProductParams();
        eventIdParams.setEventId(event);
        eventIdParams.setSearchKeyword(skuId);
        eventIdParams.setShowAll(true);
        atgClient.getPersonalPurchaseByProduct(eventIdParams, listener);
    }

    public void updateCompanionTools(String eventId, String companionId, AtgAdapterClient.ResponseListener listener) {
        ToolsCompanionParams params = new ToolsCompanionParams();
        params.setEventId(eventId);
        params.setCompanionId(companionId);
        atgClient.updateCompanionTools(params, listener);
    }

    public void deleteRegisteredCreditCard(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull DeleteRegisteredCreditCardParams params) {
        atgClient.deleteRegisteredCreditCard(listener, params);
    }

    public void getItrStatusMp(@NonNull AtgAdapterClient.ResponseListener listener, ItrStatusParams itrStatusParams) {
        atgClient.getItrStatusMp(listener, itrStatusParams);
    }

    /**
     * The source is set only when non-null and non-empty (equalsIgnoreCase against an empty
     * string).
     */
    public void resetPassword(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull ResetPasswordModel model) {
        ResetPasswordParams resetPasswordParams = new ResetPasswordParams(model.getEmail());
        if (model.getSource() != null && !model.getSource().equalsIgnoreCase(""))
            resetPasswordParams.setSource(model.getSource());

        atgClient.resetPassword(listener, resetPasswordParams);
    }

    public void transferWallet(TransferWalletBalanceParams request, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.transferWallet(request, listener);
    }

    public void addGroup(String eventId, String groupName, AtgAdapterClient.ResponseListener listener) {
        // Event id and group name; editGroup renames an existing group instead.
        AddGroupParams addGroupParams = new AddGroupParams();
        addGroupParams.setEventId(eventId);
        addGroupParams.setGroupName(groupName);
        atgClient.addGroup(addGroupParams, listener);
    }

    public void getCreditCatalog(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCreditCatalog(listener);
    }

    public void getReasonsCancel(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getReasonsCancel(listener);
    }

    public void getTablesMap(String profileId, String emailId, String eventId, String eventDate, String eventType, AtgAdapterClient.ResponseListener callback) {
        // Same PDF fields as getGiftList, for the tables map.
        PDFDefaultParams params = new PDFDefaultParams();
        params.setProfileId(profileId);
        params.setEventId(eventId);
        params.setEventType(eventType);
        params.setEventDate(eventDate);
        params.setEmailId(emailId);
        atgClient.getTablesMap(params, callback);
    }

    public void removeCoOwner(String eventId, String ownerId, AtgAdapterClient.ResponseListener listener) {
        // Owner id identifies which co-owner to drop; submitPair and sendOwnerToken reach this
        // call.
        RemoveCoOwnerParams removeCoOwnerParams = new RemoveCoOwnerParams();
        removeCoOwnerParams.setEventId(eventId);
        removeCoOwnerParams.setOwnerId(ownerId);
        atgClient.removeCoOwner(removeCoOwnerParams, listener);
    }

    public void getLastStatement(@NonNull AtgAdapterClient.ResponseListener listener,
                                 @NonNull LastStatementParams lastStatementParams) {
        atgClient.getLastStatement(listener, lastStatementParams);
    }

    /**
     * The express listing wins when its flag is on; otherwise the new-PLP flag picks
     * searchProductsV2 over the legacy search. Both flags are read at call time, the new-PLP one
     * even when express is on.
     */
    public void searchProducts(@NonNull AtgAdapterClient.ResponseListener callbackListener, SearchParams params) {
        boolean isNewPLP = FirebaseManager.getInstance().getIsNewPLP();

        if (FirebaseManager.getInstance().getIsExpressPLP()) {
            atgClient.searchProductsExpress(callbackListener, params);
        } else {
            if (isNewPLP) {
                atgClient.searchProductsV2(callbackListener, params);
            } else {
                atgClient.searchProducts(callbackListener, params);
            }
        }
    }

    public void getAdditionalDataCardApplyForUpdate(AdditionalData data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getAdditionalDataCardApplyForUpdate(data, listener);
    }

    public void addGuest(String eventId, String firstName, String lastName, String groupId, String groupName, String emailId,
                         String gender, String ageGroup, String attendanceStatus, String companionInfo, AtgAdapterClient.ResponseListener listener) {
        // Ten guest fields are copied one to one; updateGuest adds the guest id.
        AddGuestParams addGuestParams = new AddGuestParams();
        addGuestParams.setEventId(eventId);
        addGuestParams.setFirstName(firstName);
        addGuestParams.setLastName(lastName);
        addGuestParams.setGroupId(groupId);
        addGuestParams.setGroupName(groupName);
        addGuestParams.setEmailId(emailId);
        addGuestParams.setGender(gender);
        addGuestParams.setAgeGroup(ageGroup);
        addGuestParams.setAttendanceStatus(attendanceStatus);
        addGuestParams.setCompanionInfo(companionInfo);
        atgClient.addGuest(addGuestParams, listener);
    }

    public void getCreditCreditV2(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCreditCreditV2(listener);
    }

    public void getGitsReceivedByProduct(String event, String skuId, AtgAdapterClient.ResponseListener listener) {
        // Same search params as getPersonalPurchaseByProduct, for gifts received.
        EventSearchProductParams eventIdParams = new EventSearchProductParams();
        eventIdParams.setEventId(event);
        eventIdParams.setSearchKeyword(skuId);
        eventIdParams.setShowAll(true);
        atgClient.getGiftsReceivedByProduct(eventIdParams, listener);
    }

    public void validateCreditCard(CardCreditValidatorParams params, AtgAdapterClient.ResponseListener listener) {
        atgClient.validateCreditCard(params, listener);
    }

    public void removeTable(String eventId, String tableId, AtgAdapterClient.ResponseListener listener) {
        // Event and table ids identify the table to remove.
        RemoveTableParams params = new RemoveTableParams();
        params.setEventId(eventId);
        params.setTableId(tableId);
        atgClient.removeTable(params, listener);
    }

    public void linkAccount(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull LinkAccountParams params) {
        atgClient.linkAccount(listener, params);
    }

    /**
     * The rating stays an int in the params; the comment and tracking number are strings.
     */
    public void rateSeller(AtgAdapterClient.ResponseListener listener, String trackingNumber, String comment, int rating) {
        RatingSellerParams params = new RatingSellerParams();
        params.setComment(comment);
        params.setTrackingNumber(trackingNumber);
        params.setRating(rating);
        atgClient.rateSeller(listener, params);
    }

    public void updateAdditionalDataCardApplyV2(AdditionalData data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.updateAdditionalDataCardApplyV2(data, listener);
    }

    public void getDuplicateGuest(String eventId, String guestInfo, AtgAdapterClient.ResponseListener listener) {
        // getDuplicateGuestV2 and addGuests build the same params for other endpoints.
        GetDuplicateGuestParams params = new GetDuplicateGuestParams();
        params.setEventId(eventId);
        params.setGuestInfo(guestInfo);
        atgClient.getDuplicateGuest(params, listener);
    }

    public void postCurpValidation(String idSolution, String idReason, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.postCurpValidation(idSolution, idReason, listener);
    }

    public void getRecommendationCarousel(String recommendations, String page, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Recommendations and page are plain strings; requestRecommendations is the alias.
        RecommendationCarouselParams params = new RecommendationCarouselParams();
        params.setRecommendations(recommendations);
        params.setPage(page);
        atgClient.getRecommendationCarousel(params, listener);
    }

    public void validateVirtualCreditCard(CardCreditValidatorVirtualParams params, AtgAdapterClient.ResponseListener listener) {
        atgClient.validateVirtualCreditCard(params, listener);
    }

    public void editDeliveryAddress(@NonNull AtgAdapterClient.ResponseListener listener, EditDeliveryAddressParams editDeliveryAddressParams) {
        atgClient.editDeliveryAddress(listener, editDeliveryAddressParams);
    }

    public void linkingAccounts(@NonNull AtgAdapterClient.ResponseListener listener, LinkingAccountsParams params) {
        atgClient.linkingAccounts(listener, params);
    }

    public void shareData(@NonNull AtgAdapterClient.ResponseListener listener, SharingDataParams params) {
        atgClient.shareData(listener, params);
    }

    public void updateCardApply(CardApply data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.updateCardApply(data, listener);
    }

    public void addItemToWishlist(String productId, String skuId, String wishlistId, String sellerId, String sellerOperatorId,
                                  String sellerSapSkuId, AtgAdapterClient.ResponseListener listener) {
        // Six identifiers are sent, including the seller's operator and SAP SKU ids.
        ItemWishListParams itemWishListParams = new ItemWishListParams();
        itemWishListParams.setProductId(productId);
        itemWishListParams.setSkuId(skuId);
        itemWishListParams.setWishlistId(wishlistId);
        itemWishListParams.setSellerId(sellerId);
        itemWishListParams.setSellerOperatorId(sellerOperatorId);
        itemWishListParams.setSellerSapSkuId(sellerSapSkuId);

        atgClient.addItemToWishlist(itemWishListParams, listener);
    }

    /**
     * Returns the environment fixed at construction, not AppSession's current value.
     */
    public AtgAdapterClient.Environment2 getEnvironment() {
        return atgClient.getEnvironment();
    }

    public void getRefinements(@NonNull AtgAdapterClient.ResponseListener callbackListener, SearchParams params) {
        atgClient.getRefinements(params, callbackListener);
    }

    /**
     * storeSelected stays boolean; type is a string here, unlike the GiftType enum used by
     * getOpeningClosingGift.
     */
    public void putOpeningClosingGift(String addressId, String eventId, boolean storeSelected, String type, AtgAdapterClient.ResponseListener listener) {
        PutOpeninClosingGiftParams params = new PutOpeninClosingGiftParams();
        params.setAddressId(addressId);
        params.setEventId(eventId);
        params.setStoreSelected(storeSelected);
        params.setType(type);
        atgClient.putOpeningClosingGift(params, listener);
    }

    public void editPaymentCard(@NonNull AtgAdapterClient.ResponseListener listener, EditPaymentCardParams editPaymentCardParams) {
        String message = "requestEditPaymentCard() called with: callbackListener = [" + listener + "], " + editPaymentCardParams.toString() + "]";
        // The message string is built from the params' toString but is not passed anywhere.
        atgClient.editPaymentCard(listener, editPaymentCardParams);
    }

    public void links(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.links(listener);
    }

    /**
     * The guest number is sent as the tracking number.
     */
    public void searchOrder(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull String guestNumber) {
        ShipmentSearchParams shipmentSearchParams = new ShipmentSearchParams();
        shipmentSearchParams.setTrackingNumber(guestNumber);
        atgClient.searchOrder(listener, shipmentSearchParams);
    }

    public void updateCardApplyGuest(CardApply data, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.updateCardApplyGuest(data, listener);
    }

    public void sendGiftMessage(String eventId, String giftItemId, String message, AtgAdapterClient.ResponseListener listener) {
        // The gift item id and message go with the event id, in CreateEventParams.
        CreateEventParams params = new CreateEventParams();
        params.setEventId(eventId);
        params.setGiftItemId(giftItemId);
        params.setMessage(message);
        atgClient.sendGiftMessage(params, listener);
    }

    public void getDataLabel(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        DataLabelParams params = new DataLabelParams();
        params.setLabelKey(key);
        atgClient.getDataLabel(params, listener);
    }

    /**
     * Same search params as the other ByProduct calls, for registered gifts.
     */
    public void getGiftsRegisterByProduct(String event, String skuId, AtgAdapterClient.ResponseListener listener) {
        EventSearchProductParams eventIdParams = new EventSearchProductParams();
        eventIdParams.setEventId(event);
        eventIdParams.setSearchKeyword(skuId);
        eventIdParams.setShowAll(true);
        atgClient.getGiftsRegisterByProduct(eventIdParams, listener);
    }

    public void removeGroup(String eventId, String groupId, AtgAdapterClient.ResponseListener listener) {
        RemoveGroupParams params = new RemoveGroupParams();
        params.setEventId(eventId);
        params.setGroupId(groupId);
        atgClient.removeGroup(params, listener);
    }

    public void editAirTimePhone(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull EditPhoneParams editPhoneParams) {
        atgClient.editAirTimePhone(listener, editPhoneParams);
    }

    public void getLocatorStoreDetails(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull GetLocatorStoreDetailsParams params) {
        atgClient.getLocatorStoreDetails(listener, params);
    }

    public void getShipmentStatus(@NonNull AtgAdapterClient.ResponseListener listener, String shippingGroup, String skuId,
                                  String bundleId, String packageNumber, boolean isCieOrder, boolean isSinglePackage) {
        // Six fields locate one package's status, including the CIE and single-package booleans.
        ShipmentStatusParams params = new ShipmentStatusParams();
        params.setShippingGroup(shippingGroup);
        params.setPackageNumber(packageNumber);
        params.setSkuId(skuId);
        params.setBundleId(bundleId);
        params.setCieOrders(isCieOrder);
        params.setSinglePackage(isSinglePackage);
        atgClient.getShipmentStatus(listener, params);
    }

    public void updateCardApplyV2(CardApply cardApply, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.updateCardApplyV2(cardApply, listener);
    }

    public void updateAddScheduledHub(String cardId, String billerId, String serviceNumber, String alias, Boolean isShow,
                                      @NonNull AtgAdapterClient.ResponseListener listener) {

        // BalanceParams identifies the payment and ScheduledParams carries alias and enabled;
        // isShow may be null.
        BalanceParams balanceParamsBody = new BalanceParams();

        balanceParamsBody.setCardId(cardId);
        balanceParamsBody.setBillerId(billerId);
        balanceParamsBody.setServiceNumber(serviceNumber);

        ScheduledParams scheduledParamsBody = new ScheduledParams();

        scheduledParamsBody.setAlias(alias);
        scheduledParamsBody.setEnabled(isShow);

        atgClient.updateAddScheduledHub(scheduledParamsBody, balanceParamsBody, listener);
    }

    public void saveStoreFavorite(String storeNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The store number is sent as the favourite store.
        FavoriteStoreParams mFavoriteStoreParams = new FavoriteStoreParams();
        mFavoriteStoreParams.setFavoriteStore(storeNumber);

        atgClient.saveStoreFavorite(mFavoriteStoreParams, listener);
    }

    public void getRucConfiguration(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getRucConfiguration(listener);
    }

    public void removeGuest(String eventId, String guestId, String companionId, AtgAdapterClient.ResponseListener listener) {
        // Guest and companion ids; releaseGuestSeat passes null companions.
        RemoveGuestParams removeGuestParams = new RemoveGuestParams();
        removeGuestParams.setEventId(eventId);
        removeGuestParams.setGuestIds(guestId);
        removeGuestParams.setCompanionIds(companionId);
        atgClient.removeGuest(removeGuestParams, listener);
    }

    public void updateEndingCardApply(String applicationNumber, String folioNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same fixed markers as deleteCardApplication (ApplicationRequest, false, dlt), sent in
        // EndingData.
        EndingData data = new EndingData();
        data.setType("ApplicationRequest");
        data.setApplicationNumber(applicationNumber);
        data.setFolioNumber(folioNumber);
        data.setActiveApplyOnlineFlg("false");
        data.setValidateScreenFlow("dlt");
        atgClient.updateEndingCardApply(data, listener);
    }

    public void creditLogin(String username, String password, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Username and password go straight into the CreditLoginParams constructor.
        atgClient.creditLogin(new CreditLoginParams(username, password), listener);
    }

    public void getMenuDetail(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getMenuDetail(listener);
    }

    public void updateFlagFlexPayments(FlexPaymentsUpdateFlagOnlineParams request, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.updateFlagFlexPayments(request, listener);
    }

    /**
     * Fills WrappAndMessageParams for either a gift message (isGiftMessage) or gift wrapping. In
     * the message branch the message, commerce ids and SKUs are set and the wrap fields are null.
     * In the wrap branch the gift message is null, and the wrap type and ribbon fall back to
     * resource texts when empty.
     */
    public void updateGiftWrapping(String selectedKey, HashMap<String, ValueListParcel> giftGroups, @NonNull AtgAdapterClient.ResponseListener listener,
                                   String giftLabel, String wrapType, String ribbon, String message, boolean isGiftMessage,
                                   boolean isGiftWrap, String commerceItemIds, String skuProducts) {
        String skuProductsValue = skuProducts;
        WrappAndMessageParams params = new WrappAndMessageParams();
        String noWrapType = null;
        if (isGiftMessage) {
            List items = new ArrayList<>();
            List messages = new ArrayList<>();
            for (String key : giftGroups.keySet()) {
                if (key.equals(selectedKey)) {
                    items.addAll(giftGroups.get(key).getValues());
                    for (int i = 0; i < giftGroups.get(key).getValues().size(); i++) {
                        messages.add(isGiftWrap && !TextUtils.isEmpty(message) ? message : "");
                    }
                    continue;
                }
                items.addAll(giftGroups.get(key).getValues());
                for (int i = 0; i < giftGroups.get(key).getValues().size(); i++) {
                    messages.add(TextUtils.isEmpty(giftGroups.get(key).getLabel()) ? "" : giftGroups.get(key).getLabel());
                }
            }
            // The SKU string has every occurrence of the R.string.sku text removed when it
            // contains it; otherwise it is sent unchanged. The wrap branch below applies the same
            // rule.
            params.setGiftMessage(message);
            params.setSkuProducts(skuProducts.contains(CommonUtils.getString(R.string.sku)) ? skuProducts.replace(CommonUtils.getString(R.string.sku), "") : skuProductsValue);
            params.setCommerceItemIds(commerceItemIds);
            params.setGiftWrapRibbon(null);
            params.setGiftWrapType(null);
            params.setGiftWrapMessage(null);
        } else {
            params.setCommerceItemIds(commerceItemIds);
            params.setGiftMessage(null);
            // Ribbon: the caller's value, or the no_ribbons resource text when it is empty, and
            // null when not wrapping. Wrap type follows the same rule with no_wrap.
            params.setGiftWrapRibbon(isGiftWrap ? TextUtils.isEmpty(ribbon) ? CommonUtils.getString(R.string.no_ribbons) : ribbon : null);
            params.setGiftWrapType(isGiftWrap ? TextUtils.isEmpty(wrapType) ? CommonUtils.getString(R.string.no_wrap) : wrapType : noWrapType);
            // The wrap message is empty when not wrapping and the caller's message otherwise, even
            // if that message is empty.
            params.setGiftWrapMessage(!isGiftWrap ? "" : message);
            params.setSkuProducts(skuProducts.contains(CommonUtils.getString(R.string.sku)) ? skuProducts.replace(CommonUtils.getString(R.string.sku), "") : skuProductsValue);
        }
        // Wrap is required only for wrap without a message. Message with wrap and neither both set
        // false, and message without wrap leaves the flag at the params default.
        if (isGiftMessage && isGiftWrap) {
            params.setGiftWrapRequired(false);
        } else if (!isGiftMessage && isGiftWrap) {
            params.setGiftWrapRequired(true);
        } else if (!isGiftMessage && !isGiftWrap) {
            params.setGiftWrapRequired(false);
        }
        atgClient.updateGiftWrapping(listener, params);
    }

    public void getDetailWishlist(String wishlistId, AtgAdapterClient.ResponseListener listener) {
        WishListParams wishListParamsBody = new WishListParams();

        wishListParamsBody.setWishlistId(wishlistId);

        // Only the wishlist id is needed; getWishlistDetail is the alias.
        atgClient.getDetailWishlist(wishListParamsBody, listener);
    }

    public void getScheduledHub(String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        BasicParams basicParamsBody = new BasicParams();

        basicParamsBody.setCardId(cardId);

        // Same card id and ANDROID_ID pair as getHistoryHub, for the scheduled payments.
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        atgClient.getScheduledHub(basicParamsBody, deviceId, listener);
    }

    public void removeItemFromWishlist(String wishlistId, String giftItemId, AtgAdapterClient.ResponseListener listener) {
        ItemWishListParams itemWishListParams = new ItemWishListParams();
        // Wishlist id and gift item id identify the line to remove.
        itemWishListParams.setWishlistId(wishlistId);
        itemWishListParams.setGiftItemId(giftItemId);

        atgClient.removeItemFromWishlist(itemWishListParams, listener);
    }

    public void requestEnrollCard(String profileAtg, boolean autoenrollment, String cardId, String cvv, String deviceId,
                                  String expiration, boolean med, boolean sendSms, boolean medEncrypted, String medEnrollPage,
                                  @NonNull AtgAdapterClient.ResponseListener listener) {
        // Ten fields copied one to one; enrollMedCard and postEnrollment are aliases for this
        // call.
        EnrollmentParams params = new EnrollmentParams();
        params.setAutoenrollment(autoenrollment);
        params.setCardId(cardId);
        params.setCvv(cvv);
        params.setDeviceId(deviceId);
        params.setExpiration(expiration);
        params.setMed(med);
        params.setProfileAtg(profileAtg);
        params.setSendSMS(sendSms);
        params.setMedEncrypted(medEncrypted);
        params.setMedEnrollPage(medEnrollPage);
        atgClient.requestEnrollCard(params, listener);
    }

    /**
     * The response goes through loginCallback; isFromSession decides whether wallet
     * auto-enrollment can run afterwards.
     */
    public void loginWithToken(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull String userInfo, boolean isFromSession) {
        atgClient.loginWithToken(loginCallback(listener, isFromSession), userInfo);
    }

    /**
     * Restores cookies first when the remote flag is TRUE, the same gate as the bag and one-page
     * calls.
     */
    public void startExpressCheckout(StartCheckoutExpressParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        if (BooleanUtils.isTrue(FirebaseManager.getInstance().isCookiesRestoreEnabled())) {
            restoreCookies();
        }

        atgClient.startExpressCheckout(listener, params);
    }

    public void updateGuest(String eventId, String guestId, String firstName, String lastName, String groupId, String groupName,
                            String emailId, String gender, String ageGroup, String attendanceStatus, String companionInfo,
                            AtgAdapterClient.ResponseListener listener) {
        // Same fields as addGuest plus the guest id being updated.
        UpdateGuestParams updateGuestParams = new UpdateGuestParams();
        updateGuestParams.setEventId(eventId);
        updateGuestParams.setGuestId(guestId);
        updateGuestParams.setFirstName(firstName);
        updateGuestParams.setLastName(lastName);
        updateGuestParams.setGroupId(groupId);
        updateGuestParams.setGroupName(groupName);
        updateGuestParams.setEmailId(emailId);
        updateGuestParams.setGender(gender);
        updateGuestParams.setAgeGroup(ageGroup);
        updateGuestParams.setAttendanceStatus(attendanceStatus);
        updateGuestParams.setCompanionInfo(companionInfo);
        atgClient.updateGuest(updateGuestParams, listener);
    }

    public void setPayPalFinanceOption(@NonNull AtgAdapterClient.ResponseListener listener, PayPalFinanceOption option) {
        atgClient.setPayPalFinanceOption(listener, option);
    }

    public void getDigitalWallet(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getDigitalWallet(listener);
    }

    /**
     * Encrypted card number and device id go together in SecureCardParams.
     */
    public void secureCard(String encryptCardNumber, String deviceId, @NonNull AtgAdapterClient.ResponseListener listener) {
        SecureCardParams securecard = new SecureCardParams();
        securecard.setCardNumber(encryptCardNumber);
        securecard.setDeviceId(deviceId);
        atgClient.secureCard(securecard, listener);
    }

    public void removeWishlist(String wishlistId, AtgAdapterClient.ResponseListener listener) {
        WishListParams wishListParams = new WishListParams();
        wishListParams.setWishlistId(wishlistId);
        atgClient.removeWishlist(wishListParams, listener);
    }

    /**
     * Sends the V3 enrollment, then publishes an analytics event after the request has been handed
     * to the client, so the event records the call, not its outcome.
     */
    public void requestEnrollCardV3(String profileAtg, boolean autoenrollment, String cardId, String cvv, String deviceId,
                                    String expiration, boolean med, boolean oldVersion, String email, String phone,
                                    String functionality, String source, String medEnrollPage,
                                    @NonNull AtgAdapterClient.ResponseListener listener) {
        EnrollmentParamsV3 enrollmentParams = new EnrollmentParamsV3();
        enrollmentParams.setAutoenrollment(autoenrollment);
        enrollmentParams.setCardId(cardId);
        enrollmentParams.setCvv(cvv);
        enrollmentParams.setDeviceId(deviceId);
        enrollmentParams.setExpiration(expiration);
        enrollmentParams.setMed(med);
        enrollmentParams.setProfileAtg(profileAtg);
        enrollmentParams.setEmail(email);
        enrollmentParams.setPhone(phone);
        enrollmentParams.setOldVersion(oldVersion);
        enrollmentParams.setFunctionality(functionality);
        enrollmentParams.setSource(source);
        enrollmentParams.setMedEnrollPage(medEnrollPage);
        atgClient.requestEnrollCardV3(enrollmentParams, listener);
        Bundle parameters = new Bundle();
        parameters.putString("methodType", "post");
        parameters.putString("class", "common.managers.WebServicesManager");
        parameters.putString("methodView", "requestEnrollCardV3");
        parameters.putString("process", "postEnrollmentCardV3");
        parameters.putString("statusResponse", "postEnrollmentCardV3 call");
        parameters.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.V5, parameters, ShoppingAppApplication.getAppContext());
    }

    /**
     * Same wrapping as loginWithToken; the string is passed to loginV5 as the password.
     */
    public void loginV5(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull String password, boolean isFromSession) {
        atgClient.loginV5(loginCallback(listener, isFromSession), password);
    }

    public void getStatesCnc(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getStatesCnc(listener);
    }

    public void updateGuestAttendance(String eventId, String guestIds, String companionIds, String status, AtgAdapterClient.ResponseListener listener) {
        // Status applies to the listed guests and companions together.
        UpdateGuestAttendanceParams updateGuestAttendanceParams = new UpdateGuestAttendanceParams();
        updateGuestAttendanceParams.setEventId(eventId);
        updateGuestAttendanceParams.setGuestIds(guestIds);
        updateGuestAttendanceParams.setCompanionIds(companionIds);
        updateGuestAttendanceParams.setAttendanceStatus(status);
        atgClient.updateGuestAttendance(updateGuestAttendanceParams, listener);
    }

    public void associateProductToEvent(String commerceItemId, String eventNumber, String eventType, String recipientIndex,
                                        String eventDate, String celebrity1, String celebrity2, String ownerName,
                                        String catalogRefId, String message, AtgAdapterClient.ResponseListener listener) {
        // Ten fields copied one to one; addGiftRegistryItems passes its own arguments into these
        // positions.
        AssociateProductToEventParams params = new AssociateProductToEventParams();
        params.setCelebrity1(celebrity1);
        params.setCelebrity2(celebrity2);
        params.setCommerceItemId(commerceItemId);
        params.setEventDate(eventDate);
        params.setEventNumber(eventNumber);
        params.setEventType(eventType);
        params.setOwnerName(ownerName);
        params.setRecipientIndex(recipientIndex);
        params.setCatalogRefId(catalogRefId);
        params.setMessage(message);
        atgClient.associateProductToEvent(params, listener);
    }

    public void getDuplicateGuestV2(String eventId, String guestInfo, AtgAdapterClient.ResponseListener listener) {
        GetDuplicateGuestParams params = new GetDuplicateGuestParams();
        params.setEventId(eventId);
        params.setGuestInfo(guestInfo);
        atgClient.getDuplicateGuestV2(params, listener);
    }

    public void getSellerDetails(@NonNull String sellerId, Integer offset, AtgAdapterClient.ResponseListener listener) {
        // offset is an Integer and may be null; requestItem passes an int.
        GetSellerDetailsParams params = new GetSellerDetailsParams();
        params.setSellerid(sellerId);
        params.setOffset(offset);
        atgClient.getSellerDetails(params, listener);
    }

    public void renameWishlist(String wishlistId, String nameWishlist, AtgAdapterClient.ResponseListener listener) {
        WishListParams wishListParams = new WishListParams();
        wishListParams.setWishlistId(wishlistId);
        wishListParams.setWishlistName(nameWishlist);
        atgClient.renameWishlist(wishListParams, listener);
    }

    /**
     * Unlike V3, the analytics event is published before the request is made.
     */
    public void requestEnrollCardV4(String profileAtg, String encryptedCardNumber, String deviceId, String source,
                                    @NonNull AtgAdapterClient.ResponseListener listener) {
        Bundle parameters = new Bundle();
        parameters.putString("methodType", "post");
        parameters.putString("class", "common.managers.WebServicesManager");
        parameters.putString("methodView", "requestEnrollCardV4");
        parameters.putString("process", "requestEnrollCardV4");
        parameters.putString("statusResponse", "requestEnrollCardV4 call");
        parameters.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.V5, parameters, ShoppingAppApplication.getAppContext());
        EnrollmentParamsV4 enrollmentParams = new EnrollmentParamsV4();
        enrollmentParams.setDeviceId(deviceId);
        enrollmentParams.setProfileAtg(profileAtg);
        enrollmentParams.setEncryptedCardNumber(encryptedCardNumber);
        enrollmentParams.setSource(source);
        atgClient.requestEnrollCardV4(enrollmentParams, listener);
    }

    /**
     * The response goes through logoutCallback, which clears the card number and tracking identity
     * only on success.
     */
    public void logout(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.logout(logoutCallback(listener));
    }

    public void targeter(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.targeter(listener);
    }

    public void increaseCreditLine(IncreaseCreditLineParams increaseCreditLineParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same inline ANDROID_ID read as the other credit calls.
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        atgClient.increaseCreditLine(increaseCreditLineParams, deviceId, listener);
    }

    /**
     * Token gate with a list of SKU ids; getAvailableInventory and checkInventory reach this.
     */
    public void authenticateItems(ArrayList<String> skuIds, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateItems(skuIds, token, callbackListener);
            }
        });
    }

    public void getEcardDetails(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getEcardDetails(eventIdParams, listener);
    }

    public void getSellersOfferDetailsPdp(String skuId, AtgAdapterClient.ResponseListener listener) {
        // Only the SKU id is sent; getItemDetails(skuId) and requestById(skuId) are aliases.
        GetSellersOfferDetailsPdpParams mGetSellersOfferDetailsPdpParams = new GetSellersOfferDetailsPdpParams();
        mGetSellersOfferDetailsPdpParams.setSkuId(skuId);
        atgClient.getSellersOfferDetailsPdp(mGetSellersOfferDetailsPdpParams, listener);
    }

    public void getStep3Confirm3dsOrder(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull Purchase3DSParamsCommitOrder purchase3DSParamsCommitOrder) {
        atgClient.confirm3dsOrder(listener, purchase3DSParamsCommitOrder);
    }

    public void getEstimatedDeliveryDate(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull EstimatedDeliveryDateParams params) {
        atgClient.getEstimatedDeliveryDate(listener, params);
    }

    public void getTargeterMenu(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Fixed targeter name DynamicMainMenuV3.
        TargeterParams params = new TargeterParams("DynamicMainMenuV3");
        atgClient.getTargeterMenu(listener, params);
    }

    public void getTloPdf(@NonNull AtgAdapterClient.ResponseListener listener, String orderId, String email, String cieReferenceNum, String paymentMethod) {
        // Four fields for the order PDF; requestOrderConfirmationPdf is the alias.
        DownloadPdfTloParams downloadPdfTloParams = new DownloadPdfTloParams();
        downloadPdfTloParams.setCieReferenceNum(cieReferenceNum);
        downloadPdfTloParams.setEmail(email);
        downloadPdfTloParams.setOrderId(orderId);
        downloadPdfTloParams.setPaymentMethod(paymentMethod);
        atgClient.getTloPdf(listener, downloadPdfTloParams);
    }

    public void updateLockButtons(LockButtonUpdateParams lockButtonUpdateParams,
                                  @NonNull AtgAdapterClient.ResponseListener listener) {
        // The lock params and the ANDROID_ID travel separately; lockCard is the alias.
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        atgClient.updateLockButtons(lockButtonUpdateParams, deviceId, listener);
    }

    public void getAddressAndPC(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getAddressAndPC(listener);
    }

    public void getEstimatedDeliveryForCart(String pageName, String productType, String quantity, String skuId,
                                            String zipCode, String storeNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same builder as getEstimatedDelivery, sent to the cart endpoint.
        EstimedDeliveryParams estimedDeliveryParams = buildEstimatedDeliveryParams(pageName, productType, quantity, skuId, zipCode, storeNumber);
        atgClient.getEstimatedDeliveryForCart(estimedDeliveryParams, listener);
    }

    public void getSepomexCountry(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getSepomexCountry(listener);
    }

    public void getDeliveryInfo(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull String orderId) {
        atgClient.getDeliveryInfo(listener, orderId);
    }

    public void getEventsBySearchableAdvance(EventSearchParams eventSearchParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getEventsBySearchableAdvance(eventSearchParams, listener);
    }

    public void menuLevel(@NonNull AtgAdapterClient.ResponseListener listener, MenuLevelParams menuLevelParams) {
        atgClient.menuLevel(listener, menuLevelParams);
    }

    public void addCollectionItems(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull AddCollectionItemsParams params) {
        atgClient.addCollectionItems(listener, params);
    }

    public void authenticateTicket(CreateTicketParams createTicketParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.authenticateTicket(createTicketParams, token, callbackListener);
            }
        });
    }

    public void getAccountInfo(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getAccountInfo(listener);
    }

    public void getEstimatedDelivery(String pageName, String productType, String quantity, String skuId,
                                     String zipCode, String storeNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same six fields as the cart variant, sent to the product endpoint.
        EstimedDeliveryParams estimedDeliveryParams = buildEstimatedDeliveryParams(pageName, productType, quantity, skuId, zipCode, storeNumber);
        atgClient.getEstimatedDelivery(estimedDeliveryParams, listener);
    }

    public void getSepomexMunicipalities(String idState, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The state id selects the municipality list.
        MunicipalitiesParams municipalitiesParams = new MunicipalitiesParams();
        municipalitiesParams.setStateId(idState);
        atgClient.getSepomexMunicipalities(municipalitiesParams, listener);
    }

    public void addDeliveryAddress(@NonNull AtgAdapterClient.ResponseListener listener, AddDeliveryAddressParams addDeliveryAddressParams) {
        atgClient.addDeliveryAddress(listener, addDeliveryAddressParams);
    }

    public void getEventsBySearchableExact(EventSearchParams eventSearchParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getEventsBySearchableExact(eventSearchParams, listener);
    }

    public void getEddInfoOnePage(@NonNull AtgAdapterClient.ResponseListener listener, EddDetailParams eddDetailParams) {
        atgClient.getEddInfoOnePage(listener, eddDetailParams);
    }

    /**
     * Builds the invoice request from customer details. The card-number field fills the email and
     * the email field fills the name, and the person type is mapped as described below.
     */
    public void createInvoice(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull InvoiceDetails customer) {
        CreateInvoiceParams createInvoiceParams = new CreateInvoiceParams();
        createInvoiceParams.setRfc1(customer.getRfc1());
        createInvoiceParams.setRfc2(customer.getRfc2());
        createInvoiceParams.setRfc3(customer.getRfc3());
        // Person type: empty gives DEFAULT, FISICA gives FISICA, any other value gives MORAL.
        createInvoiceParams.setPersonType(!TextUtils.isEmpty(customer.getPersonType())
                ? TaxPersonType.fromValue(customer.getPersonType()).equals(TaxPersonType.FISICA)
                ? CreateInvoiceParams.PersonType.FISICA : CreateInvoiceParams.PersonType.MORAL
                : CreateInvoiceParams.PersonType.DEFAULT);
        createInvoiceParams.setBusinessName(customer.getBusinessName());
        createInvoiceParams.setEmail(customer.getCardNumber());
        // The name is null when the stored person type string equals TaxPersonType.MORAL.name()
        // exactly; otherwise it carries the customer's email field.
        createInvoiceParams.setName(TaxPersonType.MORAL.name().equals(customer.getPersonType()) ? null : customer.getEmail());
        createInvoiceParams.setPathernalLastName(customer.getPaternalLastName());
        createInvoiceParams.setMathernalLastName(customer.getMaternalLastName());
        createInvoiceParams.setCfdi(customer.getCfdi());
        createInvoiceParams.setCountry(customer.getCountry());
        createInvoiceParams.setTaxRegister(customer.getTaxRegister());
        // Sends the invoice code, which requestInvoice does not; that variant sends tracking
        // number, page, invoice address and invoice name instead.
        createInvoiceParams.setInvoiceCode(customer.getInvoiceCode());
        createInvoiceParams.setPostalCode(customer.getPostalCode());
        createInvoiceParams.setRegFiscal(customer.getRegFiscal());
        atgClient.createInvoice(listener, createInvoiceParams);
    }

    public void rateService(RateServiceParams rateServiceParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.rateService(rateServiceParams, token, callbackListener);
            }
        });
    }

    public void cancelRefundInfo(CanCancelItemsParams canCancelItemsParams, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.cancelRefundInfo(listener, canCancelItemsParams);
    }

    public void getSepomexStates(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getSepomexStates(listener);
    }

    public void addItemToEvent(String eventId, String skuId, String skuName, String departmentId, String quantity,
                               String imageUrl, String material, String color, String size, String texture,
                               String productId, AtgAdapterClient.ResponseListener listener) {
        // Eleven item fields copied one to one into the event item params.
        AddItemToEventParams addItemToEventParams = new AddItemToEventParams();
        addItemToEventParams.setEventId(eventId);
        addItemToEventParams.setSkuId(skuId);
        addItemToEventParams.setSkuName(skuName);
        addItemToEventParams.setDepartmentId(departmentId);
        addItemToEventParams.setQuantity(quantity);
        addItemToEventParams.setImageURL(imageUrl);
        addItemToEventParams.setMaterial(material);
        addItemToEventParams.setColor(color);
        addItemToEventParams.setSize(size);
        addItemToEventParams.setTexture(texture);
        addItemToEventParams.setProductId(productId);
        atgClient.addItemToEvent(addItemToEventParams, listener);
    }

    public void requestFlagFlexPayments(FlexPaymentsOnlineParams request, @NonNull AtgAdapterClient.ResponseListener listener) {
        // ANDROID_ID travels next to the flex-payments params.
        String deviceId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        atgClient.requestFlagFlexPayments(request, deviceId, listener);
    }

    public void getNewOrderDetails(AtgAdapterClient.ResponseListener listener, String orderId, boolean isFromShop) {
        // CIE order is fixed to FALSE, the SOMS flag comes from isFromShop, and the user email is
        // read from properties at call time.
        ShipmentDetailsParams shipmentDetailsParams = new ShipmentDetailsParams();
        shipmentDetailsParams.setOrderId(orderId);
        shipmentDetailsParams.setCieOrder(Boolean.FALSE);
        shipmentDetailsParams.setSomsOrder(isFromShop);
        shipmentDetailsParams.setUserMail(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));

        atgClient.getNewOrderDetails(listener, shipmentDetailsParams);
    }

    /**
     * Marketplace variant of the invoice request, used by createInvoiceMarketPlace.
     */
    public void requestInvoice(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull InvoiceDetails customer) {
        CreateInvoiceParams createInvoiceParams = new CreateInvoiceParams();
        createInvoiceParams.setRfc1(customer.getRfc1());
        createInvoiceParams.setRfc2(customer.getRfc2());
        createInvoiceParams.setRfc3(customer.getRfc3());
        // There is no DEFAULT here: empty counts as FISICA, and only a non-empty non-FISICA value
        // becomes MORAL.
        createInvoiceParams.setPersonType(!TextUtils.isEmpty(customer.getPersonType())
                && !TaxPersonType.fromValue(customer.getPersonType()).equals(TaxPersonType.FISICA)
                ? CreateInvoiceParams.PersonType.MORAL : CreateInvoiceParams.PersonType.FISICA);
        createInvoiceParams.setBusinessName(customer.getBusinessName());
        createInvoiceParams.setEmail(customer.getCardNumber());
        // Unlike createInvoice, the name is set from the email field whatever the person type.
        createInvoiceParams.setName(customer.getEmail());
        createInvoiceParams.setPathernalLastName(customer.getPaternalLastName());
        createInvoiceParams.setMathernalLastName(customer.getMaternalLastName());
        createInvoiceParams.setCfdi(customer.getCfdi());
        createInvoiceParams.setCountry(customer.getCountry());
        createInvoiceParams.setTaxRegister(customer.getTaxRegister());
        createInvoiceParams.setTrackingNumber(customer.getTrackingNumber());
        createInvoiceParams.setPage(customer.getPage());
        createInvoiceParams.setInvoiceAddress(customer.getInvoiceAddress());
        createInvoiceParams.setInvoiceName(customer.getInvoiceName());
        createInvoiceParams.setPostalCode(customer.getPostalCode());
        createInvoiceParams.setRegFiscal(customer.getRegFiscal());
        atgClient.requestInvoice(listener, createInvoiceParams);
    }

    /**
     * Sends a wallet status change for one card, with the device tracking id from CommonUtils as
     * the device.
     */
    public void putWallet(String cardId, String encryptCardNumber, TokenStatus action, Boolean encryptedMed, @NonNull AtgAdapterClient.ResponseListener listener) {
        try {
            // Percent-decodes the encrypted card number: %2B becomes +, but a literal + becomes a
            // space, so callers must pass + encoded. If UnsupportedEncodingException is thrown the
            // value stays as given; a malformed percent escape throws IllegalArgumentException,
            // which is not caught here.
            encryptCardNumber = URLDecoder.decode(encryptCardNumber, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException ex) {
        }
        WalletParams walletParams = new WalletParams();
        walletParams.setCardId(cardId);
        walletParams.setEncryptedCardNumber(encryptCardNumber);
        // The TokenStatus value is sent as the status field.
        walletParams.setStatus(action.getValue());
        walletParams.setDeviceId(CommonUtils.getDeviceTrackingId());
        walletParams.setEncryptedMed(encryptedMed);
        atgClient.putWallet(walletParams, listener);
    }

    public void getAccountStatus(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getAccountStatus(listener);
    }

    public void getEventCategories(String profileId, AtgAdapterClient.ResponseListener listener) {
        CreateEventParams createEventParams = new CreateEventParams();
        createEventParams.setProfileId(profileId);
        atgClient.getEventCategories(createEventParams, listener);
    }

    public void getSepomexSuburbs(String idState, String idMunicipalities, @NonNull AtgAdapterClient.ResponseListener listener) {
        SuburbsParams suburbsParams = new SuburbsParams();
        suburbsParams.setStateId(idState);
        suburbsParams.setMunicipalityId(idMunicipalities);
        atgClient.getSepomexSuburbs(suburbsParams, listener);
    }

    public void addPaymentCard(@NonNull AtgAdapterClient.ResponseListener listener, AddPaymentCardParams addPaymentCardParams) {
        atgClient.addPaymentCard(listener, addPaymentCardParams);
    }

    public void retrieveForm(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull FormParams retrieveFormParm) {
        atgClient.retrieveForm(listener, retrieveFormParm);
    }

    /**
     * cantidad is the page size and page the page number, both ints.
     */
    public void getShipmentsHistory(AtgAdapterClient.ResponseListener listener, int cantidad, int page) {
        ShipmentsHistoryParams postData = new ShipmentsHistoryParams();
        postData.setCurrentPage(page);
        postData.setItemsPerPage(cantidad);
        atgClient.getShipmentsHistory(listener, postData);
    }

    public void getConfigurationInvoice(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getConfigurationInvoice(listener);
    }

    /**
     * PUT variant of the wallet update with RUC active; unlike putWallet it takes source, device
     * id and activity id from the caller.
     */
    public void putWalletActivity(String cardId, String encryptCardNumber, TokenStatus action, String source,
                                  String deviceId, String activityId, @NonNull AtgAdapterClient.ResponseListener listener) {

        try {
            // Same percent-decoding as putWallet, with the same handling of + and of failures.
            encryptCardNumber = URLDecoder.decode(encryptCardNumber, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException ex) {
        }

        WalletParams walletParams = new WalletParams();
        walletParams.setCardId(cardId);
        walletParams.setEncryptedCardNumber(encryptCardNumber);
        walletParams.setStatus(action.getValue());
        walletParams.isRucActive(true);
        walletParams.isPut(true);
        walletParams.setSource(source);
        walletParams.setDeviceId(deviceId);
        walletParams.setActivityId(activityId);
        atgClient.putWallet(walletParams, listener);
    }

    /**
     * totalItems is sent as its decimal string, so 3 becomes 3; the rest values list is wrapped in
     * CancelItems first.
     */
    public void cancelItems(String orderId, String shippingGroupId, String returnReasonId, int totalItems, ArrayList<AtgRestValues> mJsonObjects, @NonNull AtgAdapterClient.ResponseListener listener) {
        CancelItems mCancelItems = new CancelItems();
        mCancelItems.setAtgRestValues(mJsonObjects);
        CancelItemsParams mCancelItemsParams = new CancelItemsParams();
        mCancelItemsParams.setOrderId(orderId);
        mCancelItemsParams.setShippingGroupId(shippingGroupId);
        mCancelItemsParams.setReturnReasonId(returnReasonId);
        mCancelItemsParams.setCancelItemCount(String.valueOf(totalItems));
        mCancelItemsParams.setItems(mCancelItems);

        atgClient.cancelItems(mCancelItemsParams, listener);
    }

    public void getEventSettings(String eventId, AtgAdapterClient.ResponseListener listener) {
        EventIdParams eventIdParams = new EventIdParams();
        eventIdParams.setEventId(eventId);
        atgClient.getEventSettings(eventIdParams, listener);
    }

    public void getGuestWishList(String token, AtgAdapterClient.ResponseListener listener) {
        WishListParams wishListParams = new WishListParams();
        wishListParams.setToken(token);

        atgClient.getGuestWishList(wishListParams, listener);
    }

    public void addPaymentCardV2(@NonNull AtgAdapterClient.ResponseListener listener, AddPaymentCardParams addPaymentCardParams) {
        atgClient.addPaymentCardV2(listener, addPaymentCardParams);
    }

    public void retrieveFormV4(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull FormParams retrieveFormParm) {
        atgClient.retrieveFormV4(listener, retrieveFormParm);
    }

    public void getEventList(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getEventList(listener);
    }

    /**
     * Names and business name are upper-cased with the default locale, and a null value throws
     * NullPointerException. The person type follows the same three-way rule as createInvoice.
     */
    public void searchInvoices(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull InvoiceDetails customer) {
        SearchInvoicesParams searchInvoicesParams = new SearchInvoicesParams();
        searchInvoicesParams.setName(customer.getEmail().toUpperCase());
        searchInvoicesParams.setBusinessName(customer.getBusinessName().toUpperCase());
        searchInvoicesParams.setCfdi(customer.getCfdiCode());
        searchInvoicesParams.setEmail(customer.getCardNumber());
        searchInvoicesParams.setMathernalLastName(customer.getMaternalLastName().toUpperCase());
        searchInvoicesParams.setMonth(customer.getMonth());
        searchInvoicesParams.setPathernalLastName(customer.getPaternalLastName().toUpperCase());
        searchInvoicesParams.setPersonType(!TextUtils.isEmpty(customer.getPersonType())
                ? TaxPersonType.fromValue(customer.getPersonType()).equals(TaxPersonType.FISICA)
                ? CreateInvoiceParams.PersonType.FISICA : CreateInvoiceParams.PersonType.MORAL
                : CreateInvoiceParams.PersonType.DEFAULT);
        searchInvoicesParams.setRfc1(customer.getRfc1());
        searchInvoicesParams.setRfc2(customer.getRfc2());
        searchInvoicesParams.setRfc3(customer.getRfc3());
        searchInvoicesParams.setYear(customer.getYear());
        atgClient.searchInvoices(listener, searchInvoicesParams);
    }

    public void markGiftFavourite(String eventId, boolean isFavourite, String gitItemId, AtgAdapterClient.ResponseListener listener) {
        GiftsParams giftsParams = new GiftsParams();
        giftsParams.setEventId(eventId);
        giftsParams.setGitItemId(gitItemId);
        // The boolean becomes the string true or false, the form updateGiftDetail expects callers
        // to pass.
        giftsParams.setIsFavourite(String.valueOf(isFavourite));
        atgClient.markGiftFavourite(giftsParams, listener);
    }

    /**
     * Same as the no-argument constructor except that the adapter client and the second client get
     * the caller's context. The auth client still uses AppSession's application context.
     */
    private AtgRepository(Context context) {
        FirebaseManager firebaseManager = FirebaseManager.getInstance();
        List<String> cookiesToSaveRemoteConfiguration = firebaseManager.getCookiesToSaveRemoteConfiguration();
        Boolean cookiesRestoreEnabledRemoteConfiguration = firebaseManager.isCookiesRestoreEnabled();

        atgClient = new AtgAdapterClient.ClientBuilder()
                .setContext(context)
                .setTimeoutMs(120000)
                .setEnvironment(toClientEnvironment(AppSession.getInstance().getEnvironment()))
                .setExtras(cookiesToSaveRemoteConfiguration)
                .setLogging(cookiesRestoreEnabledRemoteConfiguration)
                .build();

        atgClientV2 = new TurnToClient.TurnToClientBuilder()
                .setContext(context)
                .setTimeoutMs(120000)
                .setEnvironment(toAtgEnvironment(AppSession.getInstance().getEnvironment()))
                .build();

        authClient = new ApiCallback.Builder()
                .setContext(AppSession.getInstance().getAppContext())
                .setTimeoutMs(120000)
                .setEnvironment(toAuthEnvironment(AppSession.getInstance().getEnvironment()))
                .build();
    }

    //region Calls under the names the screens use

    public void addListener(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Runs the full checkProfile: the login_failed check, storing the experiment id and
        // restoring cookies.
        checkProfile(listener);
    }

    public void fetchSession(@NonNull AtgAdapterClient.ResponseListener listener, String token, boolean isFromSession) {
        // Same as loginWithToken; the wrapped listener updates the session on success.
        loginWithToken(listener, token, isFromSession);
    }

    public void fetchSessionWithCookies(@NonNull AtgAdapterClient.ResponseListener listener, String token, boolean isFromSession) {
        // Goes to loginV5, so the token argument arrives there as the password.
        loginV5(listener, token, isFromSession);
    }

    public void restoreSessionWithToken(@NonNull AtgAdapterClient.ResponseListener listener, String token, boolean isFromSession) {
        loginWithToken(listener, token, isFromSession);
    }

    public void login(String email, String password, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Uses reAuthenticateUser, which does not wrap the listener, so loginCallback's side
        // effects do not happen.
        reAuthenticateUser(email, password, listener);
    }

    public void requestLogout(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through logout, so the logoutCallback clearing applies.
        logout(listener);
    }

    public void activateLinkAccount(@NonNull AtgAdapterClient.ResponseListener listener, String token) {
        // The token goes to the adapter client as a raw string, without a params object.
        atgClient.activateLinkAccount(listener, token);
    }

    public void linkAccounts(@NonNull AtgAdapterClient.ResponseListener listener, LinkingAccountsParams params) {
        linkingAccounts(listener, params);
    }

    public void fetchHome(HomeParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through getHome, so the new or old home endpoint follows the remote flag.
        getHome(params, listener);
    }

    public void requestHome(HomeParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same as fetchHome.
        getHome(params, listener);
    }

    public void fetchRecentlyViewedProducts(HomeParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        getHomeRecentlyProducts(params, listener);
    }

    public void requestRecentlyViewedHome(HomeParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        getHomeRecentlyProducts(params, listener);
    }

    public void getServerDateTime(@NonNull AtgAdapterClient.ResponseListener listener) {
        getDateTime(listener);
    }

    public void requestMenuLevel(@NonNull AtgAdapterClient.ResponseListener listener, MenuLevelParams params) {
        menuLevel(listener, params);
    }

    public void search(@NonNull AtgAdapterClient.ResponseListener listener, SearchParams params) {
        // Goes through searchProducts, so the express and new-PLP flags pick the endpoint.
        searchProducts(listener, params);
    }

    public void searchRefinements(@NonNull AtgAdapterClient.ResponseListener listener, SearchParams params) {
        getRefinements(listener, params);
    }

    public void fetchExpressFlags(@NonNull AtgAdapterClient.ResponseListener listener, FlagParams params) {
        requestFlagsPlp(listener, params);
    }

    public void requestTypeAhead(@NonNull AtgAdapterClient.ResponseListener listener, TypeAheadParams params) {
        typeAhead(listener, params);
    }

    public void fetchContebio(String name, @NonNull AtgAdapterClient.ResponseListener listener) {
        getContebioResponse(name, listener);
    }

    public void requestStaticPage(@NonNull AtgAdapterClient.ResponseListener listener, StaticPageParams params) {
        getStaticPage(listener, params);
    }

    /**
     * Same request as requestProductDetail with caller-built params.
     */
    public void getProductDetails(@NonNull AtgAdapterClient.ResponseListener listener, ProductDetailsParams params) {
        requestProductDetail(listener, params);
    }

    public void requestProductDetails(@NonNull AtgAdapterClient.ResponseListener listener, ProductDetailsParams params) {
        requestProductDetail(listener, params);
    }

    /**
     * Builds params holding only the product id.
     */
    public void getProductDetails(String productId, @NonNull AtgAdapterClient.ResponseListener listener) {
        ProductDetailsParams params = new ProductDetailsParams();
        params.setProductId(productId);
        requestProductDetail(listener, params);
    }

    public void fetchProduct(String productId, Integer skuId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getSellerDetails(productId, skuId, listener);
    }

    public void getProductRating(@NonNull AtgAdapterClient.ResponseListener listener, ProductRatingParams params) {
        requestProductRating(listener, params);
    }

    public void getSharingData(@NonNull AtgAdapterClient.ResponseListener listener, SharingDataParams params) {
        shareData(listener, params);
    }

    public void getMarketPlaceItrStatus(@NonNull AtgAdapterClient.ResponseListener listener, ItrStatusParams params) {
        getItrStatusMp(listener, params);
    }

    public void checkStockAvailability(String productType, String pageName, boolean marketPlace, List<SkuListStockAvailabilityParams> skuParams, AtgAdapterClient.ResponseListener listener) {
        getStockAvailability(productType, pageName, marketPlace, skuParams, listener);
    }

    /**
     * Parameter order differs from getEstimatedDelivery; the values are reordered in the call.
     */
    public void requestEstimatedDelivery(String pageName, String zipCode, String storeNumber, String skuId, String productType, String quantity, AtgAdapterClient.ResponseListener listener) {
        getEstimatedDelivery(pageName, productType, quantity, skuId, zipCode, storeNumber, listener);
    }

    public void requestDeliveryInfo(String pageName, String zipCode, String storeNumber, String skuId, String productType, String quantity, AtgAdapterClient.ResponseListener listener) {
        getEstimatedDeliveryForCart(pageName, productType, quantity, skuId, zipCode, storeNumber, listener);
    }

    public void requestEdd(@NonNull AtgAdapterClient.ResponseListener listener, EddDetailParams params) {
        getEddInfoOnePage(listener, params);
    }

    public void getCollection(@NonNull AtgAdapterClient.ResponseListener listener, CollectionParams params) {
        getCollectionGid(listener, params);
    }

    public void startCheckoutExpress(StartCheckoutExpressParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        startExpressCheckout(params, listener);
    }

    public void requestExpressCheckout(StartCheckoutExpressParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        startExpressCheckout(params, listener);
    }

    public void requestRecommendations(String recommendations, String page, AtgAdapterClient.ResponseListener listener) {
        getRecommendationCarousel(recommendations, page, listener);
    }

    /**
     * Discards the body from trackCampaignImpression but still blocks the calling thread while
     * posting.
     */
    public void sendCampaignImpression(CampaignResponses campaignResponses) {
        trackCampaignImpression(campaignResponses);
    }

    /**
     * Same as sendCampaignImpression, for clicks.
     */
    public void sendCampaignClick(CampaignResponses campaignResponses, String productId, String action) {
        trackCampaignClick(campaignResponses, productId, action);
    }

    //region Bag
    public void loadBag(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Same request as requestBag.
        requestBag(listener);
    }

    public void reloadBag(@NonNull AtgAdapterClient.ResponseListener listener) {
        requestBag(listener);
    }

    public void getShoppingBag(@NonNull AtgAdapterClient.ResponseListener listener) {
        getProductsInBag(listener);
    }

    public void fetchBagById(String id, @NonNull AtgAdapterClient.ResponseListener listener) {
        requestBag(listener);
    }

    public void addItem(String skuId, @NonNull AtgAdapterClient.ResponseListener listener) {
        addGiftToBag(skuId, listener);
    }

    public void fetchLightWeightCart(@NonNull AtgAdapterClient.ResponseListener listener) {
        getLightWeightCart(listener);
    }

    public void updateBag(@NonNull AtgAdapterClient.ResponseListener listener, UpdateBagParams params) {
        // Goes through updateProductShoppingBag, so the cookie restore gate applies.
        updateProductShoppingBag(listener, params);
    }

    public void requestCartHeader(String value, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through getCart, so cookies may be restored first and fromBuyNow is sent as true.
        getCart(value, listener);
    }

    public void requestCart(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCart("false", listener);
    }

    public void requestCoupons(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCoupons(listener);
    }

    public void removeCoupon(@NonNull AtgAdapterClient.ResponseListener listener) {
        // No params: the coupon to remove is decided by the client side.
        atgClient.removeCoupon(listener);
    }

    public void updatePromotion(@NonNull AtgAdapterClient.ResponseListener listener, UpdatePromotionParams params) {
        updateProductPromotion(listener, params);
    }

    public void requestWithList(String station, String skuId, ArrayList<String> sizes, AtgAdapterClient.ResponseListener listener) {
        getItemsInWishlists(listener, sizes);
    }

    //region Checkout
    public void requestOnePage(@NonNull AtgAdapterClient.ResponseListener listener, OnePageParams params) {
        // Goes through getOrderOnePage, with the cookie restore gate.
        getOrderOnePage(listener, params);
    }

    public void confirmPurchase3DS(@NonNull AtgAdapterClient.ResponseListener listener, ConfirmPurchase3DSParams params) {
        getStep3ConfirmOrder(listener, params);
    }

    public void getOrderSummary(@NonNull AtgAdapterClient.ResponseListener listener, OrderSummaryParams params) {
        getStep3Summary(listener, params);
    }

    public void getPaypalToken(@NonNull AtgAdapterClient.ResponseListener listener, ProcessPaypalGetTokenParams params) {
        getStep3TokenPaypal(listener, params);
    }

    public void processPaypal(@NonNull AtgAdapterClient.ResponseListener listener, ProcessPaypalParams params) {
        getStep3ProcessPaypal(listener, params);
    }

    public void processPaypalPayment(@NonNull AtgAdapterClient.ResponseListener listener, PayPalFinanceOption option) {
        setPayPalFinanceOption(listener, option);
    }

    public void getBillingAgreementId(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getBillingAgreementId(listener);
    }

    /**
     * Same as setDefaultPaymentMethod with the arguments unchanged.
     */
    public void postDefaultPayment(@NonNull AtgAdapterClient.ResponseListener listener, String nicknameCard, String paymentType) {
        setDefaultPaymentMethod(listener, nicknameCard, paymentType);
    }

    public void postDefaultPayment(@NonNull AtgAdapterClient.ResponseListener listener, String nicknameCard) {
        // The two-argument form sends a null payment type.
        setDefaultPaymentMethod(listener, nicknameCard, null);
    }

    public void updatePaymentMethod(@NonNull AtgAdapterClient.ResponseListener listener, String nicknameCard, String paymentType) {
        setDefaultPaymentMethod(listener, nicknameCard, paymentType);
    }

    public void checkPaymentMethod(@NonNull AtgAdapterClient.ResponseListener listener, ChkPaymentMethodParams params) {
        getSetSelectedPaymentMethod(listener, params);
    }

    public void checkCreditCard(@NonNull AtgAdapterClient.ResponseListener listener, ChkCreditCardParams params) {
        checkoutCreditCard(listener, params);
    }

    public void checkNightboxStatus(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Nightbox status request with no params.
        atgClient.getCheckoutNightboxStatus(listener);
    }

    public void registerListener(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCheckoutNightboxStatus(listener);
    }

    public void getCie(String totalPrice, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same as getCheckoutCie.
        getCheckoutCie(totalPrice, listener);
    }

    public void fetchCheckoutSummary(String totalPrice, @NonNull AtgAdapterClient.ResponseListener listener) {
        getCheckoutCie(totalPrice, listener);
    }

    public void requestCie(@NonNull AtgAdapterClient.ResponseListener listener, String selectedOption) {
        checkoutPaymentCie(selectedOption, listener);
    }

    public void requestCieWithParams(@NonNull AtgAdapterClient.ResponseListener listener, String source, String deviceId) {
        getWalletWithDevice(deviceId, source, listener);
    }

    public void fetchOrder(String email, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Requests checkout details with flag FALSE.
        getCheckoutDetails(listener, Boolean.FALSE);
    }

    public void requestCheckoutSummary(@NonNull AtgAdapterClient.ResponseListener listener) {
        getPaymentMethods(listener);
    }

    public void requestPaymentMethods(@NonNull AtgAdapterClient.ResponseListener listener) {
        getPaymentMethods(listener);
    }

    public void requestCardPayments(@NonNull AtgAdapterClient.ResponseListener listener) {
        getDigitalWallet(listener);
    }

    public void getCards(GetCardsParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        getPaymentCards(params, listener);
    }

    public void loadPaymentCards(GetCardsParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        getPaymentCards(params, listener);
    }

    public void requestOrderConfirmation(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCheckoutOrderConfirmation(listener);
    }

    public void requestOrderConfirmationWithFlag(@NonNull AtgAdapterClient.ResponseListener listener, Boolean flag) {
        getCheckoutDetails(listener, flag);
    }

    public void checkoutAirTimeRecharge(@NonNull AtgAdapterClient.ResponseListener listener, AirTimeCheckoutParams params) {
        checkOutAirTimeRecharge(listener, params);
    }

    //region Addresses and stores
    public void fetchDeliveryAddresses(@NonNull AtgAdapterClient.ResponseListener listener) {
        getDeliveryAddresses(listener);
    }

    public void requestDeliveryAddresses(@NonNull AtgAdapterClient.ResponseListener listener) {
        getDeliveryAddresses(listener);
    }

    public void getDefaultAddress(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Same request as getDeliveryAddresses.
        getDeliveryAddresses(listener);
    }

    public void getDeliveryAddressesGR(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Uses the user address list rather than the delivery address list.
        getUserAddresses(listener);
    }

    public void setDeliveryAddress(@NonNull AtgAdapterClient.ResponseListener listener, DeliveryAddressParams params) {
        // Goes through getDeliveryAddress with the caller's params.
        getDeliveryAddress(listener, params);
    }

    public void selectDeliveryAddress(@NonNull AtgAdapterClient.ResponseListener listener, DeliveryAddressParams params) {
        getDeliveryAddress(listener, params);
    }

    public void updateDeliveryAddress(@NonNull AtgAdapterClient.ResponseListener listener, DeliveryAddressParams params) {
        getDeliveryAddress(listener, params);
    }

    public void saveAddress(@NonNull AtgAdapterClient.ResponseListener listener, DeliveryAddressParams params) {
        getDeliveryAddress(listener, params);
    }

    public void selectShipToAddress(@NonNull AtgAdapterClient.ResponseListener listener, SelectAddressParams params) {
        selectAddress(listener, params);
    }

    public void deleteAddress(@NonNull AtgAdapterClient.ResponseListener listener, DeleteDeliveryAddressParams params) {
        deleteDeliveryAddress(listener, params);
    }

    public void deleteDeliveryStore(@NonNull AtgAdapterClient.ResponseListener listener, DeleteDeliveryAddressParams params) {
        deleteDeliveryAddressV2(listener, params);
    }

    public void deleteStore(@NonNull AtgAdapterClient.ResponseListener listener, DeleteDeliveryAddressParams params) {
        deleteDeliveryAddressV2(listener, params);
    }

    public void addDeliveryStore(@NonNull AtgAdapterClient.ResponseListener listener, SaveStoreParams params) {
        saveStore(listener, params);
    }

    public void addEventAddress(AddAddressForEventParams params, AtgAdapterClient.ResponseListener listener) {
        addAddressToEvent(params, listener);
    }

    public void fetchPostalCode(@NonNull AtgAdapterClient.ResponseListener listener, PostalCodeParams params) {
        getPostalCodeData(listener, params);
    }

    public void getPostalCode(@NonNull AtgAdapterClient.ResponseListener listener, PostalCodeParams params) {
        getPostalCodeData(listener, params);
    }

    public void searchAddress(@NonNull AtgAdapterClient.ResponseListener listener, AddressAndPCSearchParams params) {
        getAddressAndPcSearch(listener, params);
    }

    public void searchAddressAndPostalCode(@NonNull AtgAdapterClient.ResponseListener listener, AddressAndPCSearchParams params) {
        getAddressAndPcSearch(listener, params);
    }

    public void getCnCStates(@NonNull AtgAdapterClient.ResponseListener listener) {
        getStatesCnc(listener);
    }

    public void requestCnCStates(@NonNull AtgAdapterClient.ResponseListener listener) {
        getStatesCnc(listener);
    }

    public void searchStoresByPostalCode(String zipCode, String coord, String productId, String skuId, @NonNull AtgAdapterClient.ResponseListener listener) {
        searchStore(zipCode, coord, productId, skuId, listener);
    }

    public void searchStoresByState(String searchType, String coord, String productId, String skuId, @NonNull AtgAdapterClient.ResponseListener listener) {
        searchStoreState(searchType, coord, productId, skuId, listener);
    }

    public void saveFavoriteStore(String storeNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        saveStoreFavorite(storeNumber, listener);
    }

    public void getLocatorStatesList(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Locator states with no params.
        atgClient.getLocatorStatesList(listener);
    }

    /**
     * Tiendas de un estado para el alta de mesa de regalos (GetStores; GiftRegistryStep2Fragment).
     */
    public void fetchStoresByState(String stateId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The state id goes to the adapter's getStores as a raw string.
        atgClient.getStores(stateId, listener);
    }

    public void fetchAllStores(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getStates(listener);
    }

    public void fetchStoresByAddress(String latitude, String longitude, String state, @NonNull AtgAdapterClient.ResponseListener listener) {
        validateEventName(latitude, longitude, state, listener);
    }

    public void getStoreDetails(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getStoreDetails(listener);
    }

    public void getItrStates(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getItrStates(listener);
    }

    //region Account
    public void getProfile(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Same as getAccountInfo.
        getAccountInfo(listener);
    }

    public void getAccountPreferences(@NonNull AtgAdapterClient.ResponseListener listener) {
        getPreferences(listener);
    }

    public void updateAccountPreferences(@NonNull AtgAdapterClient.ResponseListener listener, List<String> enabledPreferences, String notifyAbandonedCart) {
        updatePreferences(listener, enabledPreferences, notifyAbandonedCart);
    }

    public void addCreditCard(@NonNull AtgAdapterClient.ResponseListener listener, AddPaymentCardParams params) {
        // V1 card endpoint; addShippingCreditCard and addDebitCard use V2 and V3.
        addPaymentCard(listener, params);
    }

    public void addShippingCreditCard(@NonNull AtgAdapterClient.ResponseListener listener, AddPaymentCardParams params) {
        addPaymentCardV2(listener, params);
    }

    public void addDebitCard(@NonNull AtgAdapterClient.ResponseListener listener, AddPaymentCardParams params) {
        addPaymentCardV3(listener, params);
    }

    public void setDefaultCard(@NonNull AtgAdapterClient.ResponseListener listener, String cardId) {
        setDefaultCreditCard(listener, cardId);
    }

    public void saveCardNicknames(@NonNull AtgAdapterClient.ResponseListener listener, SaveNicknameParams params) {
        saveNickname(listener, params);
    }

    public void updateCardNickname(@NonNull AtgAdapterClient.ResponseListener listener, String nicknameCard, String paymentType) {
        setDefaultPaymentMethod(listener, nicknameCard, paymentType);
    }

    public void requestForm(@NonNull AtgAdapterClient.ResponseListener listener, FormParams params) {
        retrieveForm(listener, params);
    }

    public void sendRequest(@NonNull AtgAdapterClient.ResponseListener listener, FormParams params) {
        retrieveFormV4(listener, params);
    }

    public void sendRequest(@NonNull AtgAdapterClient.ResponseListener listener) {
        getAddressAndPC(listener);
    }

    public void fetchBinConfigurations(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Bin configurations with no params; getBinConfigurations, requestBinConfigurations and
        // loadPaymentCardData send the same request.
        atgClient.getBinConfigurations(listener);
    }

    public void getBinConfigurations(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getBinConfigurations(listener);
    }

    public void requestBinConfigurations(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getBinConfigurations(listener);
    }

    public void loadPaymentCardData(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getBinConfigurations(listener);
    }

    public void getBinInfo(String bin, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through getCardTypeDetails with the BIN.
        getCardTypeDetails(bin, listener);
    }

    public void getCardType(String bin, @NonNull AtgAdapterClient.ResponseListener listener) {
        getCardTypeDetails(bin, listener);
    }

    public void fetchBinLookup(String postalCode, @NonNull AtgAdapterClient.ResponseListener listener) {
        PostalCodeParams params = new PostalCodeParams();
        params.setPostalCode(postalCode);
        getPostalCodeData(listener, params);
    }

    //region Orders
    public void getOrderDetail(@NonNull AtgAdapterClient.ResponseListener listener, String orderId, boolean isFromShop) {
        // Goes through getNewOrderDetails, so the CIE flag is FALSE and the email comes from
        // properties.
        getNewOrderDetails(listener, orderId, isFromShop);
    }

    public void requestOrderDetail(@NonNull AtgAdapterClient.ResponseListener listener, String orderId, boolean isFromShop) {
        getNewOrderDetails(listener, orderId, isFromShop);
    }

    public void fetchOrderDetails(@NonNull AtgAdapterClient.ResponseListener listener, String orderId, boolean isFromShop) {
        getNewOrderDetails(listener, orderId, isFromShop);
    }

    public void getOrderDetails(@NonNull AtgAdapterClient.ResponseListener listener, String orderId) {
        // isFromShop defaults to false.
        getNewOrderDetails(listener, orderId, false);
    }

    public void requestShipmentHistory(@NonNull AtgAdapterClient.ResponseListener listener, String guestNumber) {
        // Goes through searchOrder, with the guest number as tracking number.
        searchOrder(listener, guestNumber);
    }

    /** The deep link handler's "screen 3": the bag's piece count (BagProductsCountDto), which the bag badge reads. */
    public void requestOrders(@NonNull AtgAdapterClient.ResponseListener listener) {
        getProductsInBag(listener);
    }

    public void requestOrderConfirmationPdf(@NonNull AtgAdapterClient.ResponseListener listener, String orderId, String email, String cieReferenceNum, String paymentMethod) {
        getTloPdf(listener, orderId, email, cieReferenceNum, paymentMethod);
    }

    public void getTrackingOrder(@NonNull AtgAdapterClient.ResponseListener listener, String shippingGroup, String skuId, String bundleId, String packageNumber, boolean isCieOrder, boolean isSinglePackage) {
        getShipmentStatus(listener, shippingGroup, skuId, bundleId, packageNumber, isCieOrder, isSinglePackage);
    }

    public void checkCanCancelItems(CanCancelItemsParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        cancelRefundInfo(params, listener);
    }

    public void getCancelRefundInfo(CanCancelItemsParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        cancelRefundInfo(params, listener);
    }

    public void requestReasonsCancel(@NonNull AtgAdapterClient.ResponseListener listener) {
        getReasonsCancel(listener);
    }

    public void createInvoiceMarketPlace(@NonNull AtgAdapterClient.ResponseListener listener, InvoiceDetails customer) {
        // Uses the marketplace invoice variant, requestInvoice.
        requestInvoice(listener, customer);
    }

    //region Wishlist
    public void getWishlist(AtgAdapterClient.ResponseListener listener) {
        // Same as getWishlists.
        getWishlists(listener);
    }

    public void requestWishList(AtgAdapterClient.ResponseListener listener) {
        getWishlists(listener);
    }

    public void addToWishlist(String productId, String skuId, String wishlistId, String sellerId, String sellerOperatorId, String sellerSapSkuId, AtgAdapterClient.ResponseListener listener) {
        addItemToWishlist(productId, skuId, wishlistId, sellerId, sellerOperatorId, sellerSapSkuId, listener);
    }

    public void removeWishlistItem(String wishlistId, String giftItemId, AtgAdapterClient.ResponseListener listener) {
        removeItemFromWishlist(wishlistId, giftItemId, listener);
    }

    public void moveToAnotherWishlist(String sourceWishlistId, String destWishlistId, String giftItemId, AtgAdapterClient.ResponseListener listener) {
        moveAnotherWishlist(sourceWishlistId, destWishlistId, giftItemId, listener);
    }

    //region Credit
    public void getCreditCards(@NonNull AtgAdapterClient.ResponseListener listener, String walletVersion) {
        // The caller's wallet version reaches the client beside the fixed version 1 in the params.
        getCreditCardsV2(listener, walletVersion);
    }

    public void requestCreditCards(@NonNull AtgAdapterClient.ResponseListener listener, String walletVersion) {
        getCreditCardsV2(listener, walletVersion);
    }

    public void fetchCards(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCreditCardsV2(listener, CommonUtils.getAndroidId());
    }

    public void requestCards(String email, String id, @NonNull AtgAdapterClient.ResponseListener listener) {
        getCreditCardsV2(listener, CommonUtils.getAndroidId());
    }

    public void getCardDetails(CreditOptions card, String actionTag, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Uses AppSession's stored card number as the card id.
        getCreditCardDetails(listener, AppSession.getInstance().getCardNumber());
    }

    public void fetchSecurityCard(@NonNull AtgAdapterClient.ResponseListener listener, String cardId) {
        getCreditCardDetails(listener, cardId);
    }

    public void fetchNipCode(@NonNull AtgAdapterClient.ResponseListener listener, String cardId) {
        getCreditCardDetails(listener, cardId);
    }

    public void getNipCustomer(String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The card id goes to the adapter client as a raw string.
        atgClient.getNipCustomer(cardId, listener);
    }

    public void checkNipByCardId(String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.checkNip(cardId, CommonUtils.getAndroidId(), listener);
    }

    public void notifyNipAttemptsExceeded(String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The card id is sent to postNipCustomer.
        atgClient.postNipCustomer(cardId, listener);
    }

    public void setNip(@NonNull AtgAdapterClient.ResponseListener listener, String cardId, String nip) {
        // The NIP is Base64 encoded with DEFAULT and sent with CommonUtils' Android id.
        atgClient.setNip(cardId, CommonUtils.getAndroidId(), Base64.encodeToString(nip.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), listener);
    }

    public void deleteRegisteredCard(@NonNull AtgAdapterClient.ResponseListener listener, DeleteRegisteredCreditCardParams params) {
        deleteRegisteredCreditCard(listener, params);
    }

    public void deleteDebitCard(@NonNull AtgAdapterClient.ResponseListener listener, DeleteCreditPaymentCardParams params) {
        deleteCreditPaymentCard(listener, params);
    }

    public void getDebitCards(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCreditDebitCard(listener);
    }

    public void lockCard(LockButtonUpdateParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through updateLockButtons, so the ANDROID_ID is added.
        updateLockButtons(params, listener);
    }

    public void fetchCreditSwitch(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Credit switch request with no params; the other getCreditSwitch forms and
        // requestSwitches send the same request.
        atgClient.getCreditSwitch(listener);
    }

    public void getCreditSwitch(@NonNull AtgAdapterClient.ResponseListener listener, String deviceId) {
        atgClient.getCreditSwitch(listener);
    }

    public void getCreditSwitch(@NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getCreditSwitch(listener);
    }

    public void getServices(@NonNull AtgAdapterClient.ResponseListener listener) {
        getMenuDetail(listener);
    }

    public void fetchCardApplyV2(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCardApplyV2(listener);
    }

    public void getCardApplyStatus(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCardApplyV2(listener);
    }

    public void getCardApplyFromSession(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCardApply(listener);
    }

    public void deleteCardApplyV2(String applicationNumber, String folioNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through deleteCardApplication with its fixed markers.
        deleteCardApplication(applicationNumber, folioNumber, listener);
    }

    public void getAdditionalData(@NonNull AtgAdapterClient.ResponseListener listener) {
        getAdditionalDataCardApplyV2(listener);
    }

    public void requestAdditionalData(@NonNull AtgAdapterClient.ResponseListener listener) {
        getAdditionalDataCardApply(listener);
    }

    public void updateAdditionalData(AdditionalData data, @NonNull AtgAdapterClient.ResponseListener listener) {
        // V2 update endpoint; updateAdditionalDataCardApply uses the for-update call instead.
        updateAdditionalDataCardApplyV2(data, listener);
    }

    public void updateAdditionalDataCardApply(AdditionalData data, @NonNull AtgAdapterClient.ResponseListener listener) {
        getAdditionalDataCardApplyForUpdate(data, listener);
    }

    public void getCatalog(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCreditCatalog(listener);
    }

    public void getCountries(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Sepomex country list with no params.
        getSepomexCountry(listener);
    }

    public void getStatesList(@NonNull AtgAdapterClient.ResponseListener listener) {
        getSepomexStates(listener);
    }

    public void getMunicipalities(String stateId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getSepomexMunicipalities(stateId, listener);
    }

    public void getMunicipalityList(String stateId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getSepomexMunicipalities(stateId, listener);
    }

    public void getSuburbs(String stateId, String municipalityId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getSepomexSuburbs(stateId, municipalityId, listener);
    }

    public void getSuburbList(String stateId, String municipalityId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getSepomexSuburbs(stateId, municipalityId, listener);
    }

    public void getPostalCode(String postalCode, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Wraps the postal code through getSepomexPostalCode.
        getSepomexPostalCode(postalCode, listener);
    }

    public void getCurp(String idSolution, String idReason, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through postCurpValidation with the ids unchanged.
        postCurpValidation(idSolution, idReason, listener);
    }

    public void getIneValidation(String token, @NonNull AtgAdapterClient.ResponseListener listener) {
        validateIne(token, listener);
    }

    public void deleteIncodeToken(String interviewId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The interview id goes to the adapter client as a raw string.
        atgClient.deleteIncodeToken(interviewId, listener);
    }

    /**
     * InCode recibe la precisión junto con las coordenadas; el servicio sólo lee latitud y longitud.
     */
    public void getGeolocation(String latitude, String longitude, String accuracy, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.postGeolocationInCode(null, latitude, longitude, listener);
    }

    /**
     * La solicitud V2 lee el estado V2 de LexisNexis.
     */
    public void getLexisNexisStatus(String sessionId, @NonNull AtgAdapterClient.ResponseListener listener) {
        atgClient.getLexisNexisStatusV2(sessionId, listener);
    }

    public void getHtmlCredit(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same label-data request as getLabelData; getHtmlPage, loadHtml, fetchHtml, store and
        // sendRequest(key) do the same.
        getLabelData(key, listener);
    }

    public void getHtmlPage(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabelData(key, listener);
    }

    public void loadHtml(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabelData(key, listener);
    }

    public void fetchHtml(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabelData(key, listener);
    }

    public void store(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabelData(key, listener);
    }

    public void getLabelsCredit(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Same as getLabels; getCreditLabel, fetchLabels and loadConfig do the same.
        getLabels(key, listener);
    }

    public void getCreditLabel(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabels(key, listener);
    }

    public void fetchLabels(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabels(key, listener);
    }

    public void loadConfig(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabels(key, listener);
    }

    /**
     * Las funcionalidades de OTP ("01-SL", "02-HP", ...) piden su configuración; cualquier otra
     * llave se pide a las etiquetas de crédito.
     */
    public void getConfigOtp(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The pattern must match the whole key: 01-SL matches, while 1-SL, 01-sl and 01-SLX do
        // not. A null key goes to getLabels.
        if (key != null && key.matches("\\d{2}-[A-Z]{2}")) {
            getConfigurationTable(key, listener);
        } else {
            getLabels(key, listener);
        }
    }

    public void getConfigOTP(String functionality, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Always uses the configuration table, without the pattern check of getConfigOtp.
        getConfigurationTable(functionality, listener);
    }

    public void getBalance(String cardId, String billerId, String serviceNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        getBalanceHub(cardId, billerId, serviceNumber, listener);
    }

    public void getBillers(@NonNull AtgAdapterClient.ResponseListener listener) {
        getBillerList(listener);
    }

    public void getPaymentHistory(String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getHistoryHub(cardId, listener);
    }

    public void getScheduledPayments(String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getScheduledHub(cardId, listener);
    }

    public void deleteScheduledPayment(String cardId, String billerId, String serviceNumber, @NonNull AtgAdapterClient.ResponseListener listener) {
        deleteScheduledHub(cardId, billerId, serviceNumber, listener);
    }

    public void schedulePayment(String cardId, String billerId, String serviceNumber, String alias, Boolean isShow, @NonNull AtgAdapterClient.ResponseListener listener) {
        updateAddScheduledHub(cardId, billerId, serviceNumber, alias, isShow, listener);
    }

    public void requestPayment(String amount, String cardId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Passes the tracking device id with a null biller and service number to
        // requestPaymentHub.
        requestPaymentHub(CommonUtils.getDeviceTrackingId(), cardId, null, null, listener);
    }

    public void requestSecurePayment(String cardId, String amount, String name, String email, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Uses the card id as the encrypted card number and the tracking device id.
        secureCard(cardId, CommonUtils.getDeviceTrackingId(), listener);
    }

    public void sendPayment(String amount, SourcePayment source, DestinationPayment destination, @NonNull AtgAdapterClient.ResponseListener listener) {
        creditPaymentWithCard(amount, source, destination, listener);
    }

    public void sendPayment(@NonNull AtgAdapterClient.ResponseListener listener, CardModel cardModel, String cycle, String filter) {
        // Goes through getCreditCardMovements, so the ANDROID_ID is added.
        getCreditCardMovements(listener, cardModel, cycle, filter);
    }

    public void sendRequest(String key, @NonNull AtgAdapterClient.ResponseListener listener) {
        getLabelData(key, listener);
    }

    public void updatePaperlessEnrollment(@NonNull AtgAdapterClient.ResponseListener listener, CardModel cardModel) {
        enrollPaperless(listener, cardModel);
    }

    public void requestPaymentTicket(String paymentId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getCreditPaymentSuccessTicket(paymentId, listener);
    }

    public void updateCreditLine(IncreaseCreditLineParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        increaseCreditLine(params, listener);
    }

    public void requestFlexPaymentsOnline(FlexPaymentsOnlineParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        requestFlagFlexPayments(params, listener);
    }

    public void updateFlexPaymentFlag(FlexPaymentsUpdateFlagOnlineParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        updateFlagFlexPayments(params, listener);
    }

    public void validateCreditCardNumber(String number, @NonNull AtgAdapterClient.ResponseListener listener) {
        validateCard(number, listener);
    }

    public void addCreditCard(String cardNumber, String expiration, String cvv, String code, @NonNull AtgAdapterClient.ResponseListener listener) {
        addCreditCardV2(cardNumber, listener);
    }

    public void getCreditCardsWalletBalance(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCreditsIntoWallet(listener);
    }

    public void getTransitDetails(String deviceId, @NonNull AtgAdapterClient.ResponseListener listener) {
        validateDigitalWalletEnroll(deviceId, listener);
    }

    public void requestWallet(@NonNull AtgAdapterClient.ResponseListener listener) {
        getWallet(listener);
    }

    public void requestWalletV3(String deviceId, String source, @NonNull AtgAdapterClient.ResponseListener listener) {
        getWalletWithDevice(deviceId, source, listener);
    }

    public void updateEnroll(String cardId, String encryptCardNumber, TokenStatus action, Boolean encryptedMed, @NonNull AtgAdapterClient.ResponseListener listener) {
        putWallet(cardId, encryptCardNumber, action, encryptedMed, listener);
    }

    public void updateWallet(String cardId, String encryptCardNumber, TokenStatus action, boolean encryptedMed, @NonNull AtgAdapterClient.ResponseListener listener) {
        // The boolean is boxed to Boolean for putWallet.
        putWallet(cardId, encryptCardNumber, action, encryptedMed, listener);
    }

    public void updateEnrollV3(String cardId, String encryptCardNumber, TokenStatus action, String source, String deviceId, String activityId, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through putWalletActivity, the PUT variant with RUC active.
        putWalletActivity(cardId, encryptCardNumber, action, source, deviceId, activityId, listener);
    }

    public void enrollProduct(String source, EnrollmentFragment.EnrollCallback callback) {
        // Runs checkEnrollsAfterLogin with the caller's callback, so the permission check and the
        // removal of other devices' cards apply.
        checkEnrollsAfterLogin(source, callback);
    }

    public void enrollMedCard(String profileAtg, boolean autoenrollment, String cardId, String cvv, String deviceId, String expiration,
                              boolean med, boolean sendSms, boolean medEncrypted, String medEnrollPage, @NonNull AtgAdapterClient.ResponseListener listener) {
        requestEnrollCard(profileAtg, autoenrollment, cardId, cvv, deviceId, expiration, med, sendSms, medEncrypted, medEnrollPage, listener);
    }

    public void postEnrollment(String profileAtg, boolean autoenrollment, String cardId, String cvv, String deviceId, String expiration,
                               boolean med, boolean sendSms, boolean medEncrypted, String medEnrollPage, @NonNull AtgAdapterClient.ResponseListener listener) {
        requestEnrollCard(profileAtg, autoenrollment, cardId, cvv, deviceId, expiration, med, sendSms, medEncrypted, medEnrollPage, listener);
    }

    public void postEnrollmentV3(String profileAtg, boolean autoenrollment, String cardId, String cvv, String deviceId, String expiration,
                                 boolean med, boolean oldVersion, String email, String phone, String functionality, String source,
                                 String medEnrollPage, @NonNull AtgAdapterClient.ResponseListener listener) {
        requestEnrollCardV3(profileAtg, autoenrollment, cardId, cvv, deviceId, expiration, med, oldVersion, email, phone, functionality, source, medEnrollPage, listener);
    }

    public void resendOtp(@NonNull AtgAdapterClient.ResponseListener listener, String eventId, String sms) {
        postCreateOtpGift(listener, eventId, sms);
    }

    public void postValidateOtp(String identifier, String code, String functionality, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Sends the three strings without building ValidateOTPParams.
        atgClient.postValidateOtp(listener, identifier, code, functionality);
    }

    //region Gift registry
    public void fetchGiftRegistry(EventPageParams params, AtgAdapterClient.ResponseListener listener) {
        getGitsReceived(params, listener);
    }

    public void saveGiftRegistry(EventPageParams params, AtgAdapterClient.ResponseListener listener) {
        // Goes through getPersonalPurchase with the caller's page params.
        getPersonalPurchase(params, listener);
    }

    public void fetchGiftRegistry(AtgAdapterClient.ResponseListener listener) {
        getUserAddresses(listener);
    }

    public void fetchRegistryData(AtgAdapterClient.ResponseListener listener) {
        getTargeterGiftRegistry(listener);
    }

    public void loadRegistry(AtgAdapterClient.ResponseListener listener) {
        getEventList(listener);
    }

    public void updateRegistryStatus(String eventId, boolean isOwnerView, AtgAdapterClient.ResponseListener listener) {
        // Goes through getGiftsRegister with the given owner-view flag.
        getGiftsRegister(eventId, isOwnerView, listener);
    }

    public void addItemsToRegistry(String eventId, String addressId, String giftItemIds, AtgAdapterClient.ResponseListener listener) {
        // Goes through changeDeliveryAddress, so the ids are wrapped in brackets.
        changeDeliveryAddress(eventId, addressId, giftItemIds, listener);
    }

    public void changeDeliveryModeForItems(String eventId, String giftItemIds, String modeOfDelivery, AtgAdapterClient.ResponseListener listener) {
        changeDeliveryMode(eventId, giftItemIds, modeOfDelivery, listener);
    }

    public void removeGiftItems(String eventId, String giftItemIds, AtgAdapterClient.ResponseListener listener) {
        removeGifts(eventId, giftItemIds, listener);
    }

    public void deleteItems(String eventId, String giftItemIds, String position, AtgAdapterClient.ResponseListener listener) {
        removeGifts(eventId, giftItemIds, listener);
    }

    public void createRegistry(String firstName, String lastName, String email, String phone, String eventName, String eventType,
                               String eventDate, String state, String store, String profileId, AtgAdapterClient.ResponseListener listener) {
        // Goes through createEvent with the profile id and event name.
        createEvent(profileId, eventName, listener);
    }

    public void editRegistry(String eventName, String json, AtgAdapterClient.ResponseListener listener) {
        getCreateGiftTable(listener, eventName);
    }

    public void updateRegistry(String eventId, String eventName, String imageUrl, String a4, String a5, String a6, String a7,
                               String a8, String a9, String a10, String a11, String a12, AtgAdapterClient.ResponseListener listener) {
        // Goes through editEventName with id, name and image URL.
        editEventName(eventId, eventName, imageUrl, listener);
    }

    public void addPredeterminedList(GrListGuestViewParams params, AtgAdapterClient.ResponseListener listener) {
        getGiftListGuestView(params, listener);
    }

    public void requestGuestView(GrListGuestViewParams params, AtgAdapterClient.ResponseListener listener) {
        getGiftListGuestView(params, listener);
    }

    public void postIneValidation(EventSearchParams params, AtgAdapterClient.ResponseListener listener) {
        getEventsBySearchableAdvance(params, listener);
    }

    public void requestAdvancedSearch(EventSearchParams params, AtgAdapterClient.ResponseListener listener) {
        getEventsBySearchableAdvance(params, listener);
    }

    public void searchEvents(EventSearchParams params, AtgAdapterClient.ResponseListener listener) {
        getEventsBySearchableAdvance(params, listener);
    }

    public void requestExactSearch(EventSearchParams params, AtgAdapterClient.ResponseListener listener) {
        getEventsBySearchableExact(params, listener);
    }

    public void searchEventsAdvanced(String ownerName, HashMap<String, ValueListParcel> valueLists, AtgAdapterClient.ResponseListener listener,
                                     String eventDateFrom, String eventDateTo, String user, String region, boolean isActive, boolean isPaused, String type, String eventCode) {
        EventSearchParams params = new EventSearchParams();
        params.setFirstNameOrNickName(ownerName);
        // Sets the owner name as first name or nickname on fresh search params.
        getEventsBySearchableAdvance(params, listener);
    }

    public void searchEventsByDate(@NonNull AtgAdapterClient.ResponseListener listener, GetEventsByDateParams params) {
        getEventsByDate(listener, params);
    }

    public void searchEventsByName(@NonNull AtgAdapterClient.ResponseListener listener, GetEventsByNameParams params) {
        getEventsByName(listener, params);
    }

    public void fetchEventCategory(String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventCategories(profileId, listener);
    }

    public void fetchEventData(String eventId, AtgAdapterClient.ResponseListener listener) {
        getEventData(eventId, listener);
    }

    public void fetchEventInfo(String eventId, AtgAdapterClient.ResponseListener listener) {
        getEventOverview(eventId, listener);
    }

    public void fetchEventDetail(String eventId, AtgAdapterClient.ResponseListener listener) {
        getEventOverview(eventId, listener);
    }

    public void fetchEventDetails(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventEditDetails(eventId, profileId, listener);
    }

    public void fetchRegistryDetails(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventInfo(eventId, profileId, listener);
    }

    public void getEvent(String eventId, AtgAdapterClient.ResponseListener listener) {
        // Uses the stored profile id from getProfileId.
        getEventInfo(eventId, getProfileId(), listener);
    }

    public void getEventByOwner(AtgAdapterClient.ResponseListener listener, String profileId, String eventId) {
        getEventEditDetails(eventId, profileId, listener);
    }

    public void updateGiftEventRequest(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventEditDetails(eventId, profileId, listener);
    }

    public void fetchEventSummary(String eventId, AtgAdapterClient.ResponseListener listener) {
        // Sends a null event number and the stored profile id.
        getEventSummary(eventId, null, getProfileId(), listener);
    }

    public void getOwnerInfo(String eventId, String eventNumber, String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventSummary(eventId, eventNumber, profileId, listener);
    }

    public void fetchEventGifts(String eventId, String userId, AtgAdapterClient.ResponseListener listener) {
        // Asks for the owner view.
        getGiftsRegister(eventId, true, listener);
    }

    public void fetchEventOptions(String eventType, String profileId, AtgAdapterClient.ResponseListener listener) {
        getContract(eventType, profileId, listener);
    }

    public void fetchEvents(String emailId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getUserEvents(emailId, profileId, listener);
    }

    public void fetchUserEvents(String emailId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getUserEvents(emailId, profileId, listener);
    }

    public void fetchEligibility(String emailId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getUserEvents(emailId, profileId, listener);
    }

    /**
     * Crea la mesa de regalos con el JSON del evento (GiftRegistryStep4Fragment).
     */
    public void fetchByKey(String eventJson, AtgAdapterClient.ResponseListener listener) {
        // Sends the caller's event JSON string to the adapter's createEvent overload that takes a
        // string.
        atgClient.createEvent(eventJson, listener);
    }

    public void fetchByKeyCode(String eventId, String guestInfo, AtgAdapterClient.ResponseListener listener) {
        getContract(eventId, guestInfo, listener);
    }

    public void fetchGiftEventById(String eventId, AtgAdapterClient.ResponseListener listener) {
        getEcardDetails(eventId, listener);
    }

    public void openGift(String eventId, OpeninClosingGiftParams.GiftType giftType, AtgAdapterClient.ResponseListener listener) {
        getOpeningClosingGift(eventId, giftType, listener);
    }

    public void requestOpeninClosingGift(String eventId, OpeninClosingGiftParams.GiftType giftType, AtgAdapterClient.ResponseListener listener) {
        getOpeningClosingGift(eventId, giftType, listener);
    }

    public void updateEventInfo(String addressId, String eventId, boolean storeSelected, String type, AtgAdapterClient.ResponseListener listener) {
        putOpeningClosingGift(addressId, eventId, storeSelected, type, listener);
    }

    public void fetchItem(String eventId, AtgAdapterClient.ResponseListener listener) {
        getInTransitDetails(eventId, listener);
    }

    public void fetchItemLookup(String eventId, String itemId, AtgAdapterClient.ResponseListener listener) {
        getGiftMessage(eventId, itemId, listener);
    }

    public void fetchItems(String eventId, AtgAdapterClient.ResponseListener listener) {
        getEventAccountStatementInfo(eventId, listener);
    }

    public void fetchAccountStatus(String eventId, AtgAdapterClient.ResponseListener listener) {
        getEventAccountStatementInfo(eventId, listener);
    }

    public void fetchRegistryStatus(String eventId, AtgAdapterClient.ResponseListener listener) {
        getInTransitDetails(eventId, listener);
    }

    public void fetchEventAccount(String eventId, AtgAdapterClient.ResponseListener listener) {
        getPartialTransferDetails(eventId, listener);
    }

    public void fetchWithCallback(String eventId, String type, AtgAdapterClient.ResponseListener listener) {
        getPurchaseSummary(eventId, type, listener);
    }

    public void getGiftsReceived(String eventId, String type, AtgAdapterClient.ResponseListener listener) {
        getPurchaseSummary(eventId, type, listener);
    }

    public void requestPurchasedItems(PurchasedItemsDetailsParams params, AtgAdapterClient.ResponseListener listener) {
        getPurchaseDetails(params, listener);
    }

    public void requestRegistryPdf(String eventType, String profileId, AtgAdapterClient.ResponseListener listener) {
        getContract(eventType, profileId, listener);
    }

    public void sendMail(String profileId, String eventId, String eventDate, String eventType, AtgAdapterClient.ResponseListener listener) {
        getAccountStatement(profileId, eventId, eventDate, eventType, listener);
    }

    public void sendTransfer(String eventId, String eventOwner, boolean isPhysicalWallet, TransferenceOptionsParams.TransferenceType type,
                             boolean isDigitalWallet, AtgAdapterClient.ResponseListener listener) {
        getTransferenceOptions(eventId, eventOwner, isPhysicalWallet, type, isDigitalWallet, listener);
    }

    public void submitWithParams(SubmitTransferenceParams params, AtgAdapterClient.ResponseListener listener) {
        postSubmitTransference(params, listener);
    }

    public void loadAll(AtgAdapterClient.ResponseListener listener) {
        authenticateGiftRegistry(listener);
    }

    public void fetchByCode(AtgAdapterClient.ResponseListener listener, String sms) {
        postSearchUserGiftTable(listener, sms);
    }

    public void fetchByPair(AtgAdapterClient.ResponseListener listener, String eventId, String sms) {
        postCreateOtpGift(listener, eventId, sms);
    }

    public void fetchById(AtgAdapterClient.ResponseListener listener, String idDeviceGiftTable) {
        postCreateDevice(listener, idDeviceGiftTable);
    }

    public void sendPair(String eventId, String email, AtgAdapterClient.ResponseListener listener) {
        postSendEmailToCoOwner(eventId, email, listener);
    }

    public void sendOwnerCode(String eventId, String email, AtgAdapterClient.ResponseListener listener) {
        postSendEmailToCoOwner(eventId, email, listener);
    }

    public void submitPair(String eventId, String ownerId, AtgAdapterClient.ResponseListener listener) {
        removeCoOwner(eventId, ownerId, listener);
    }

    public void sendOwnerToken(String eventId, String ownerId, AtgAdapterClient.ResponseListener listener) {
        removeCoOwner(eventId, ownerId, listener);
    }

    public void registerOwner(String eventId, String ownerLabel, String title, String firstName, String lastName, String motherName,
                              String nickName, String dateOfBirth, String phone, String hasPermission, String email,
                              AtgAdapterClient.ResponseListener listener) {
        addCoOwner(eventId, ownerLabel, title, firstName, lastName, motherName, nickName, dateOfBirth, phone, hasPermission, email, listener);
    }

    public void addOrEditTable(String eventId, String numberGuest, String tableName, AddOrEditTableParams.TableType tableType, AtgAdapterClient.ResponseListener listener) {
        addTable(eventId, numberGuest, tableName, tableType, listener);
    }

    public void addOrEditTableWithMode(String seatCount, String eventId, String tableId, AddOrEditTableParams.ViewMode viewMode,
                                       AddOrEditTableParams.TableType tableType, String tableName, AtgAdapterClient.ResponseListener listener) {
        editTable(eventId, tableId, tableName, viewMode, tableType, seatCount, listener);
    }

    public void assignGuestToTable(AssignmentGuestTableParams params, AtgAdapterClient.ResponseListener listener) {
        assignGuestTable(params, listener);
    }

    public void getGuestInfo(String eventId, AtgAdapterClient.ResponseListener listener) {
        getAttendantsListById(eventId, listener);
    }

    public void releaseGuestSeat(String eventId, String guestId, AtgAdapterClient.ResponseListener listener) {
        // Removes the guest with null companion ids.
        removeGuest(eventId, guestId, null, listener);
    }

    public void getTableGuests(String eventId, String tableNumber, AtgAdapterClient.ResponseListener listener) {
        getTableStatistics(eventId, listener);
    }

    public void getTableSeats(String eventId, String tableNumber, AtgAdapterClient.ResponseListener listener) {
        getTableStatistics(eventId, listener);
    }

    public void updateTableGuest(String eventId, String guestIds, String companionIds, AtgAdapterClient.ResponseListener listener) {
        // Sends a null attendance status.
        updateGuestAttendance(eventId, guestIds, companionIds, null, listener);
    }

    public void getAddresses(String email, String eventId, AtgAdapterClient.ResponseListener listener) {
        getEventAddressList(eventId, listener);
    }

    public void updateAddress(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventEditDetails(eventId, profileId, listener);
    }

    public void selectShippingAddress(String eventId, String addressId, String giftItemIds, AtgAdapterClient.ResponseListener listener) {
        changeDeliveryAddress(eventId, addressId, giftItemIds, listener);
    }

    public void getShippingMethods(String eventId, String itemId, AtgAdapterClient.ResponseListener listener) {
        getGiftMessage(eventId, itemId, listener);
    }

    public void getShippingOptions(String eventId, String itemId, AtgAdapterClient.ResponseListener listener) {
        getGiftMessage(eventId, itemId, listener);
    }

    public void requestPickup(String eventId, String giftItemIds, String modeOfDelivery, AtgAdapterClient.ResponseListener listener) {
        changeDeliveryMode(eventId, giftItemIds, modeOfDelivery, listener);
    }

    public void submitGiftItem(String modeOfDelivery, String giftItemIds, String eventId, AtgAdapterClient.ResponseListener listener) {
        changeDeliveryMode(eventId, giftItemIds, modeOfDelivery, listener);
    }

    public void updateGiftItemRequest(String eventId, String giftItemId, String message, AtgAdapterClient.ResponseListener listener) {
        sendGiftMessage(eventId, giftItemId, message, listener);
    }

    public void addWrapAndMessage(String eventId, String giftItemId, String message, String wrapOption, AtgAdapterClient.ResponseListener listener) {
        sendGiftMessage(eventId, giftItemId, message, listener);
    }

    public void updateProductWrap(String eventId, String giftItemId, String message, String wrapOption, AtgAdapterClient.ResponseListener listener) {
        sendGiftMessage(eventId, giftItemId, message, listener);
    }

    public void submitItemForm(String eventId, String giftItemId, String quantity, String modeOfDelivery, String addressId, AtgAdapterClient.ResponseListener listener) {
        // Sends null for isFavourite, with the other fields in updateGiftDetail's order.
        updateGiftDetail(eventId, giftItemId, null, addressId, modeOfDelivery, quantity, listener);
    }

    public void getItemByCode(String type, String eventId, String giftId, AtgAdapterClient.ResponseListener listener) {
        getGiftDetails(eventId, giftId, type, listener);
    }

    public void getWrapOptions(String eventId, String giftId, String type, AtgAdapterClient.ResponseListener listener) {
        getGiftDetails(eventId, giftId, type, listener);
    }

    public void getItemDetails(String skuId, AtgAdapterClient.ResponseListener listener) {
        getSellersOfferDetailsPdp(skuId, listener);
    }

    public String getItemDetails(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        // Returns the string from fetchMapTableOrganizer.
        return fetchMapTableOrganizer(eventId, profileId, listener);
    }

    public void requestItem(AtgAdapterClient.ResponseListener listener, String sellerId, String pageType, int offset) {
        // The int offset is boxed to Integer for getSellerDetails.
        getSellerDetails(sellerId, offset, listener);
    }

    public void requestById(String eventId, Integer postalCode, AtgAdapterClient.ResponseListener listener) {
        getPreferredDeliveryDay(eventId, postalCode, listener);
    }

    public void requestById(String skuId, AtgAdapterClient.ResponseListener listener) {
        getSellersOfferDetailsPdp(skuId, listener);
    }

    public void linkProduct(String eventId, String skuId, AtgAdapterClient.ResponseListener listener) {
        addSkuToEvent(eventId, skuId, listener);
    }

    public void unlinkProduct(String shippingGroupId, AtgAdapterClient.ResponseListener listener) {
        disassociateProductFromEvent(shippingGroupId, listener);
    }

    public void addItemToList(String eventId, String skuInfo, String quantity, String numberType, String key, AtgAdapterClient.ResponseListener listener) {
        addMultipleItemsGift(eventId, skuInfo, listener);
    }

    public void postRequest(String eventId, String skuInfo, AtgAdapterClient.ResponseListener listener) {
        addMultipleItemsGift(eventId, skuInfo, listener);
    }

    public void getRangePrice(String eventId, AtgAdapterClient.ResponseListener listener) {
        getEventPreferences(eventId, listener);
    }

    public void fetchPredeterminedList(PredeterminateListParams params, AtgAdapterClient.ResponseListener listener) {
        getPredeterminedList(params, listener);
    }

    public void fetchPredeterminedProducts(PredeterminateListProductParams params, AtgAdapterClient.ResponseListener listener) {
        getPredeterminedListProducts(params, listener);
    }

    public void updatePredeterminedItem(String eventId, String predeterminedItemId, AtgAdapterClient.ResponseListener listener) {
        addPredeterminedItem(eventId, predeterminedItemId, listener);
    }

    public void fetchNotifications(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventNotifications(eventId, profileId, listener);
    }

    public void getEventsByType(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        getEventNotifications(eventId, profileId, listener);
    }

    public void markNotificationViewed(String eventId, String profileId, String notificationId, AtgAdapterClient.ResponseListener listener) {
        viewNotification(eventId, profileId, notificationId, listener);
    }

    public void fetchSkuEanDetails(String skuIdOrEd, FetchSkuEANDetailsParams.NumberType numberType, AtgAdapterClient.ResponseListener listener) {
        getFetchSkuEanDetails(skuIdOrEd, numberType, listener);
    }

    public void getBillersHub(AtgAdapterClient.ResponseListener listener) {
        getEventsForCc(listener);
    }

    //region Services and others
    public void fetch(String productType, String productId, String productSku, AtgAdapterClient.ResponseListener listener) {
        getUserEventsPdp(productType, productId, productSku, listener);
    }

    public void fetchData(String requestId, AtgAdapterClient.ResponseListener listener) {
        getRequestStatus(requestId, listener);
    }

    public void sendRequest(String pageName, String productType, String quantity, String skuId, String zipCode, String storeNumber,
                            String marketCode, AtgAdapterClient.ResponseListener listener) {
        getEstimatedDelivery(pageName, productType, quantity, skuId, zipCode, storeNumber, listener);
    }

    public void getPurchasedItemsDetails(@NonNull AtgAdapterClient.ResponseListener listener) {
        requestBag(listener);
    }

    /**
     * Base de los servicios propios (p. ej. el plan de seguro, bajo "pif/"), tomada de la
     * configuración {@link ServiceConfig}.
     */
    public ServiceConfig getServiceConfig() {
        // Builds a new ServiceConfig per call from the application context.
        return new ServiceConfig(AppSession.getInstance().getAppContext());
    }

    //region Compras y posventa
    public void getFilters(@NonNull ApiCallback.ResponseCallback callbackListener) {
        // Goes through authenticate, the token-only call.
        authenticate(callbackListener);
    }

    public void getAvailableInventory(ArrayList<String> skuIds, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateItems(skuIds, callbackListener);
    }

    public void checkInventory(ArrayList<String> skuIds, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateItems(skuIds, callbackListener);
    }

    public void trackItem(String itemId, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateByIdentifierAlt(itemId, callbackListener);
    }

    public void getShoppingDetails(String orderId, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateRecord(orderId, callbackListener);
    }

    public void getShoppingPdf(String orderId, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateCode(orderId, callbackListener);
    }

    public void getTicketList(String orderId, String skuId, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateByIdentifier(orderId, skuId, callbackListener);
    }

    public void requestService(String orderId, String skuId, String itemId, String serviceType, @NonNull ApiCallback.ResponseCallback callbackListener) {
        // Values are reordered for authenticateCard, which reorders them again toward the auth
        // client.
        authenticateCard(skuId, orderId, itemId, serviceType, callbackListener);
    }

    public void sendServiceRequest(String orderId, String skuId, String itemId, String serviceType, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateCard(skuId, orderId, itemId, serviceType, callbackListener);
    }

    public void validateService(String category, String operation, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateUser(category, operation, callbackListener);
    }

    public void updateService(CreateTicketParams createTicketParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        createServiceTicket(createTicketParams, callbackListener);
    }

    public void updateServiceTicket(CreateTicketParams createTicketParams, @NonNull ApiCallback.ResponseCallback callbackListener) {
        authenticateTicket(createTicketParams, callbackListener);
    }

    public void getTrackService(String ticketId, @NonNull ApiCallback.ResponseCallback callbackListener) {
        getServiceStatus(ticketId, callbackListener);
    }

    /**
     * Params are built before the token request, so RFC and email are captured at call time. The
     * API key and token go to the auth client alongside them.
     */
    public void getInvoices(String rfc, String email, String apiKey, @NonNull ApiCallback.ResponseCallback callbackListener) {
        InvoiceServiceItemParams params = new InvoiceServiceItemParams();
        params.setParamsID(rfc, email);
        withAuth0Token(new Auth0Manager2.TokenCallback() {
            @Override
            public void onTokenReceived(String token) {
                AtgRepository.this.authClient.getInvoices(params, apiKey, token, callbackListener);
            }
        });
    }

    //region Otras formas de las mismas llamadas
    public void getEventSummary(String eventId, String profileId, AtgAdapterClient.ResponseListener listener) {
        // Sends a null event number.
        getEventSummary(eventId, null, profileId, listener);
    }

    public void getHistoryHub(@NonNull AtgAdapterClient.ResponseListener listener) {
        getCustomerByEmail(listener);
    }

    public void getNewOrderDetails(@NonNull AtgAdapterClient.ResponseListener listener) {
        getDeliveryAddresses(listener);
    }

    public void getPersonalPurchase(String eventId, String skuId, AtgAdapterClient.ResponseListener listener) {
        getPersonalPurchaseByProduct(eventId, skuId, listener);
    }

    public void getPreferredDeliveryDay(@NonNull AtgAdapterClient.ResponseListener listener, Purchase3DSParamsCommitOrder params) {
        getStep3Confirm3dsOrder(listener, params);
    }

    public void postSendMail(@NonNull AtgAdapterClient.ResponseListener listener, LinkAccountParams params) {
        linkAccount(listener, params);
    }

    public void searchOrder(@NonNull AtgAdapterClient.ResponseListener listener, @NonNull String guestNumber, boolean cancelFlow) {
        searchOrder(listener, guestNumber);
    }

    public void validateCvv(String cvv, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Uses AppSession's card number with null expiration and functionality.
        validateCvv(AppSession.getInstance().getCardNumber(), cvv, null, null, listener);
    }

    public void whiteList(String applicationNumber, String folioNumber, AtgAdapterClient.ResponseListener listener) {
        // Builds WhiteListBody from the application and folio numbers.
        whiteList(new WhiteListBody(applicationNumber, folioNumber), listener);
    }

    public void fetchBag(@NonNull AtgAdapterClient.ResponseListener listener, String storeId) {
        // The store id goes to the adapter's getBag as a raw string.
        atgClient.getBag(listener, storeId);
    }

    public void fetchProductDelivery(String pageName, String productType, String quantity, String skuId, String zipCode, String storeNumber,
                                     @NonNull AtgAdapterClient.ResponseListener listener) {
        getEstimatedDeliveryForCart(pageName, productType, quantity, skuId, zipCode, storeNumber, listener);
    }

    public void getBlp(@NonNull AtgAdapterClient.ResponseListener listener, BlpParams params) {
        requestBlp(listener, params);
    }

    public void getClickCollectStates(@NonNull AtgAdapterClient.ResponseListener listener, CnCStatesParams params) {
        getStoresByCnc(listener, params);
    }

    public void getCnCStores(@NonNull AtgAdapterClient.ResponseListener listener, CnCStatesParams params) {
        getStoresByCnc(listener, params);
    }

    public void requestCnCStores(@NonNull AtgAdapterClient.ResponseListener listener, CnCStatesParams params) {
        getStoresByCnc(listener, params);
    }

    public void requestStoreInfo(String storeId, @NonNull AtgAdapterClient.ResponseListener listener) {
        getStoreDetails(listener);
    }

    public void saveRegistry(String eventId, String gitItemId, String isFavourite, String addressId, String modeOfDelivery, String quantity,
                             AtgAdapterClient.ResponseListener listener) {
        // Passes the arguments to updateGiftDetail in the same order.
        updateGiftDetail(eventId, gitItemId, isFavourite, addressId, modeOfDelivery, quantity, listener);
    }

    //region Llamadas de los módulos en Kotlin
    public void validateCode(String identifier, String otp, String functionality, @NonNull AtgAdapterClient.ResponseListener listener) {
        validateOtp(identifier, otp, functionality, listener);
    }

    public void validateShapp(ValidateOTPShappParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        validateOtpShapp(params, listener);
    }

    public void fetchIdentifier(String cardId, String clientName, String customerNumber, String customerNumberAdministered,
                                boolean shApp, @NonNull AtgAdapterClient.ResponseListener listener) {
        // Values are passed positionally to getOtpCodeAndLog as card id, email, sms, type and
        // parameter.
        getOtpCodeAndLog(cardId, clientName, customerNumber, customerNumberAdministered, shApp, listener);
    }

    public void sendOtpCode(String source, boolean isEmail, String encryptedReference, String phone, String deviceId,
                            @NonNull AtgAdapterClient.ResponseListener listener) {
        // Goes through getOtpCodeCheckout, so the reference wins over the phone when non-empty.
        getOtpCodeCheckout(source, isEmail, encryptedReference, phone, deviceId, listener);
    }

    public void postStartExpressCheckout(StartCheckoutExpressParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        startExpressCheckout(params, listener);
    }

    public void getStaticLabels(StartCheckoutExpressParams params, @NonNull AtgAdapterClient.ResponseListener listener) {
        startExpressCheckout(params, listener);
    }

    public void getWishlistDetail(String wishlistId, AtgAdapterClient.ResponseListener listener) {
        getDetailWishlist(wishlistId, listener);
    }

    public void getFetchSkuEanDetails(String token, AtgAdapterClient.ResponseListener listener) {
        getGuestWishList(token, listener);
    }

    public void getGitsReceived(String productType, String pageName, boolean marketPlace, List<SkuListStockAvailabilityParams> skuParams,
                                AtgAdapterClient.ResponseListener listener) {
        getStockAvailability(productType, pageName, marketPlace, skuParams, listener);
    }

    public void getItrStatus(AtgAdapterClient.ResponseListener listener, List<String> productIds) {
        getProductsDetailWishlist(listener, productIds);
    }

    public void getCreditCardsInfo(@NonNull AtgAdapterClient.ResponseListener listener, String deviceId) {
        getCreditCardsV2(listener, deviceId);
    }

    public void validateCreditCardVirtual(CardCreditValidatorVirtualParams params, AtgAdapterClient.ResponseListener listener) {
        validateVirtualCreditCard(params, listener);
    }

    public void validateVirtualCard(CardCreditValidatorVirtualParams params, AtgAdapterClient.ResponseListener listener) {
        validateVirtualCreditCard(params, listener);
    }

    public void requestSwitches(@NonNull AtgAdapterClient.ResponseListener listener) {
        // Same no-params request as getCreditSwitch.
        atgClient.getCreditSwitch(listener);
    }

    /**
     * Asocia las líneas de la bolsa a una mesa de regalos.
     */
    public void addGiftRegistryItems(String commerceItemIds, String eventId, String eventType, String quantity, String eventDate,
                                     String ownerName, String secondOwnerName, String shipmentId, String shippingGroupId,
                                     String shipmentDate, AtgAdapterClient.ResponseListener listener) {
        // Arguments are mapped positionally to associateProductToEvent, with ownerName used twice.
        associateProductToEvent(commerceItemIds, eventId, eventType, quantity, eventDate, ownerName, secondOwnerName,
                ownerName, shippingGroupId, shipmentDate, listener);
    }

    public void getMinPiecesList(@NonNull AtgAdapterClient.ResponseListener listener, String body) {
        atgClient.getMinPiecesList(listener, body);
    }

    public void addAgainGiftItem(String eventId, String skuId, AtgAdapterClient.ResponseListener listener) {
        // Same event id and SKU pair as addSkuToEvent, for a different endpoint.
        CreateEventParams params = new CreateEventParams();
        params.setEventId(eventId);
        params.setSkuId(skuId);
        atgClient.addAgainGiftItem(params, listener);
    }

    /**
     * Da de alta al usuario conectado en la verificación OTP de mesa de regalos.
     */
    public void createGiftRegistryUser(AtgAdapterClient.ResponseListener listener, String token) {
        PropertiesManager properties = PropertiesManager.getInstance();
        // Profile id, first name, last name and email all come from stored properties at call
        // time, unlike getCreateGiftTable, which takes the last name from AppSession.
        atgClient.postCreateUserGiftTable(listener, token, properties.getProperty(PropertiesManager.PropertyKey.ProfileId),
                properties.getProperty(PropertiesManager.PropertyKey.UserFirstName),
                properties.getProperty(PropertiesManager.PropertyKey.UserLastName),
                properties.getProperty(PropertiesManager.PropertyKey.UserEmail));
    }

    public void addGuests(String eventId, String guestInfo, AtgAdapterClient.ResponseListener listener) {
        // Same params type as getDuplicateGuest, sent to the add-guests endpoint.
        GetDuplicateGuestParams params = new GetDuplicateGuestParams();
        params.setEventId(eventId);
        params.setGuestInfo(guestInfo);
        atgClient.addGuests(params, listener);
    }

    public void getCreationEligibility(String profileId, String eventName, AtgAdapterClient.ResponseListener listener) {
        // Profile id and event name via setProfileId, in the same shape as createEvent.
        CreateEventParams params = new CreateEventParams();
        params.setProfileId(profileId);
        params.setEventName(eventName);
        atgClient.getCreationEligibility(params, listener);
    }
}
