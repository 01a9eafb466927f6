/*
 * Lists the remote operations the app can call and sends requests for them through a Volley
 * request queue. Each Endpoint constant binds a path or path template, an authentication flag, an
 * integer HTTP method code and the AtgAdapterDto subtype its response maps to. The ApiClient
 * constructor does all setup at once: it picks a cookie mode, installs a process-wide java.net
 * cookie handler and builds the queue around an AppHttpStack. After that, send queues ApiRequest
 * objects and clearCookies empties the persistent store. The store exists only in the persistent
 * mode and stays null in the default mode.
 */
package util.network;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.account.checkprofile.CheckProfileDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.GetTokenFirebaseDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LinkAccountDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.LoginDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.BinConfigurationsDTO;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CardTypeDetailsDTO;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.ResponseListNicknameDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodsDto;
import mx.com.mitedor.atgadapterclient.dto.account.preferences.NotificationPreferencesDto;
import mx.com.mitedor.atgadapterclient.dto.account.product.ProductDto;
import mx.com.mitedor.atgadapterclient.dto.account.profilesummary.ProfileDto;
import mx.com.mitedor.atgadapterclient.dto.account.resetpassword.ResetPasswordDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.CartHeaderDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.FavoriteStoreDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.SearchStoreDto;
import mx.com.mitedor.atgadapterclient.dto.account.store.SearchStoreWhitStateDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarriersListDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.RegisteredPhonesDto;
import mx.com.mitedor.atgadapterclient.dto.browse.blp.BlpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatesListDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatusDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetAllOffersPdpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetSellerDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetSellersOfferDetailsPdpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductRatingDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.SharingDataDto;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;
import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.AddedCollectionDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsV2Dto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProductsCountDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.ClaimCouponResultData;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.InventorySKUmapDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.LightWeightBagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderConfirmationDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderConfirmationPDF;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStates;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStoresDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.SelectShippingAddressStatusDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.GetCieDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.NightBoxDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.PaymentMethodDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.CommitOrderDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.OrderSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PaypalTokenData;
import mx.com.mitedor.atgadapterclient.dto.checkout.whitelist.WhiteListDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.EddDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageCouponsListDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.paypal.BillingAgreementTokenDto;
import mx.com.mitedor.atgadapterclient.dto.collection.CollectionDto;
import mx.com.mitedor.atgadapterclient.dto.common.AddressAndPCSearchDto;
import mx.com.mitedor.atgadapterclient.dto.common.ContebioDto;
import mx.com.mitedor.atgadapterclient.dto.common.DateTimeDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.dto.common.StoreDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto;
import mx.com.mitedor.atgadapterclient.dto.contract.ContractDto;
import mx.com.mitedor.atgadapterclient.dto.credit.AvailableStatementsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.BlockCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardApplicationStatusDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardMovements;
import mx.com.mitedor.atgadapterclient.dto.credit.CardStatementDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditApplicationStatus;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardRequestDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditGetDebitCardDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditLoginDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditPaymentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditPaymentSuccessTicketDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CurpValidationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.DeleteIncodeTokenDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.FlexPaymentsDto;
import mx.com.mitedor.atgadapterclient.dto.credit.FlexPaymentsUpdateFlagDto;
import mx.com.mitedor.atgadapterclient.dto.credit.GeoLocationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.IncreaseCreditLineDto;
import mx.com.mitedor.atgadapterclient.dto.credit.IneValidationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LockButtonsDto;
import mx.com.mitedor.atgadapterclient.dto.credit.PaperlessEnrollmentDetails;
import mx.com.mitedor.atgadapterclient.dto.credit.PaperlessEnrollmentStatus;
import mx.com.mitedor.atgadapterclient.dto.credit.ValidationWalletDto;
import mx.com.mitedor.atgadapterclient.dto.credit.WalletEnrollmentsDto;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.ValidateCreditCardNumberDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.basic.BasicResponseHubDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.BillersDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payments.PaymentsDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled.ScheduledDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.CheckNipDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.GetNipCustomerDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.GetSecurityCardDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetOtpCodeDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalDataDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogApplicationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CountryDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabelDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.SepomexDto;
import mx.com.mitedor.atgadapterclient.dto.credit.secure.GetSecureDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.atgadapterclient.dto.forms.Forms;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddAgainItemDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.AddPredeterminatedListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CreateEventDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.DuplicateGuestDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EcardDetail.ECardDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EditEventNameDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EditOwnerDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ElementInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventCategoryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventForCCDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventManagementToolsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventSummaryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FetchSkuDetailInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FetchTableListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetAccountPartialTransferDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetAddressGiftListGuestViewDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetBonusDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventAccountStatementInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventDetailDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventEditDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventsBySearchableAdvanceDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetGiftListGuestViewDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetNotificationDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetOpeninClosingGiftDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPredeterminedListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPredeterminedProductListDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPurchasedItemSummaryInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetPurchasedItemsDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetTransferenceOptionsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetinTransitDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP.GifRegistryOTPDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftOTP.TokenNameGiftDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftsReceivedDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GiftsRegisterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GuestsFetchDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.InvalidSkuDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.MessageInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.NotificationCountDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OrderTrackDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PostSubmitTransferenceDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay.PreferredDeliveryDayDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.RemoveCoOwnerDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SendEmailToCoOwnerDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.SpecificAddressDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.StateDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableStatisticsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.additem.AddItemToEventDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.GetEventDeliveryAddressDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.FetchGuestInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.FetchGuestNotificationDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GetListNotApprovedDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GroupInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventDetailsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.invoice.ConfigurationDetailInvoiceDto;
import mx.com.mitedor.atgadapterclient.dto.invoice.InvoiceResponseDto;
import mx.com.mitedor.atgadapterclient.dto.invoice.SearchInvoiceDto;
import mx.com.mitedor.atgadapterclient.dto.menulevel.MenuLevelDto;
import mx.com.mitedor.atgadapterclient.dto.otp.OtpConfigRootDto;
import mx.com.mitedor.atgadapterclient.dto.services.ServicesDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.ShipmentDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.ShipmentDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.ShipmentStatusDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.ShipmentsListDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.cancelattions.CancelRefundInfoDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.CancelItemsDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.ReasonCancelDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderModel.ShipmentHistoryDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newTrackingOrder.TrackingOrderDto;
import mx.com.mitedor.atgadapterclient.dto.staticLabels.StaticLabelsDto;
import mx.com.mitedor.atgadapterclient.dto.staticpages.StaticPageResponseDto;
import mx.com.mitedor.atgadapterclient.dto.storelocator.LocatorStatesListDto;
import mx.com.mitedor.atgadapterclient.dto.storelocator.LocatorStoreDetailsListDto;
import mx.com.mitedor.atgadapterclient.dto.storelocator.LocatorStoresListDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.ClpCategorySelectionDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.TargeterDto;
import mx.com.mitedor.atgadapterclient.dto.targeters.TargeterGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.v5.checkout.GetOtpCodeV5DTO;
import mx.com.mitedor.atgadapterclient.dto.v5.configuration.ConfigurationResponseDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetCardWalletBalanceDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetCreditCardsWalletBalanceDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetDigitalWalletDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.TransferWalletBalanceDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.DetailWishListDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetWishListResponseDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GuestWishListDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ShareWishListDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListProductsDetailDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListResponseDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.RangePriceDto;
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardOtpInfo;

import util.auth.PersistentCookieStore;
import util.volley.RequestQueueFactory;

/**
 * Each instance owns one request queue and at most one cookie store, but its constructor also
 * changes the JVM-wide CookieHandler. In persistent mode, a second instance therefore replaces the
 * handler that an earlier instance installed, and both instances then share the newest one.
 */
public class ApiClient {

    /**
     * Each constant bundles four values: a path, a requiresAuth flag, a method code and a response
     * DTO class. The method codes match Volley's Request.Method numbering: 0 GET, 1 POST, 2 PUT, 3
     * DELETE, 7 PATCH. Many paths repeat under several constants that differ only in method code
     * or DTO, so code must tell operations apart by the constant and not by the path string.
     */
    public enum Endpoint {

        /**
         * Uses the same path and GET code as GetConfigOTP but maps the body to OtpConfigRootDto
         * instead of GetInfoDTO, so the constant chosen decides which response type is parsed.
         */
        OtpConfig("v3/credit/otp/config", true, 0, OtpConfigRootDto.class),
        /**
         * A GET with requiresAuth false, so it is marked as callable before any login has taken
         * place.
         */
        CheckProfile("common/checkprofile", false, 0, CheckProfileDto.class),

        // User / Session endpoints
        Login("v2/account/login", false, 1, LoginDto.class),
        /**
         * The login constants Login, LoginV2, LoginWithtToken and LoginV5 differ only in the
         * version prefix of the path. All four POST with requiresAuth false and parse into
         * LoginDto, so switching versions changes only the URL.
         */
        LoginV2("v3/account/login", false, 1, LoginDto.class),
        LoginWithtToken("v4/account/login", false, 1, LoginDto.class),
        LoginV5("v5/account/login", false, 1, LoginDto.class),
        /**
         * Posts to the path segment vinculateUserAuth0 as written and expects only the base
         * AtgAdapterDto fields in reply.
         */
        LinkingTwoAccounts("v4/account/vinculateUserAuth0", false, 1, AtgAdapterDto.class),
        /**
         * Logout is a POST flagged as not needing auth, unlike most account mutations below.
         */
        Logout("account/logout", false, 1, AtgAdapterDto.class),
        /**
         * Changing a password is a PUT (code 2) that needs auth. The reset below is also a PUT but
         * has requiresAuth false and its own ResetPasswordDto response.
         */
        UpdatePassword("account/updatePassword", true, 2, AtgAdapterDto.class),
        PasswordReset("account/resetPassword", false, 2, ResetPasswordDto.class),
        /**
         * Registration posts to the bare "account" path and parses the reply as LoginDto, the same
         * type the login constants use.
         */
        UserRegistry("account", false, 1, LoginDto.class),

        // Profile endpoints
        GetProfile("account/getAccountSumary", true, 0, ProfileDto.class),
        /**
         * Shares the account area with GetProfile, but as a PUT to updateAccount, and it reads
         * back only the base AtgAdapterDto.
         */
        UpdateProfile("account/updateAccount", true, 2, AtgAdapterDto.class),

        // Preference endpoints
        GetPreferences("account/preferences", true, 0, NotificationPreferencesDto.class),
        /**
         * Has the exact path of GetPreferences. Only the method code changes, 2 here against 0
         * there, so the verb alone separates reading from updating preferences.
         */
        UpdatePreferences("account/preferences", true, 2, AtgAdapterDto.class),

        // Delivery addresses endpoints
        GetDeliveryAddresses("account/delivery-addresses", true, 0, DeliveryAddressesDto.class),
        /**
         * Fetches addresses from a separate v4 path but reuses DeliveryAddressesDto, so both
         * address lists parse into the same structure.
         */
        GetDeliveryAddressesGR("v4/account/getDeliveryAddressGr", true, 0, DeliveryAddressesDto.class),
        /**
         * AddDeliveryAddress, EditDeliveryAddress and DeleteDeliveryAddress reuse the GET path
         * "account/delivery-addresses" with codes 1, 2 and 3, which gives four operations on one
         * resource that differ only by HTTP verb.
         */
        AddDeliveryAddress("account/delivery-addresses", true, 1, AtgAdapterDto.class),
        EditDeliveryAddress("account/delivery-addresses", true, 2, AtgAdapterDto.class),
        DeleteDeliveryAddress("account/delivery-addresses", true, 3, AtgAdapterDto.class),
        /**
         * Removes a click-and-collect store address with a POST to its own v4 path, not a DELETE
         * on the delivery-addresses resource.
         */
        DeleteDeliveryStore("v4/account/removeCCStoreAddress", true, 1, AtgAdapterDto.class),
        /**
         * Marks the default by posting to the "/default" child of the address resource rather than
         * by a PUT on an address.
         */
        SetDefaultDeliveryAddress("account/delivery-addresses/default", true, 1, AtgAdapterDto.class),


        // Payment methods endpoints
        GetPaymentCards("account/credit-cards", true, 0, PaymentCardsDto.class),
        /**
         * AddPaymentCard and AddPaymentCardV2 are both authenticated POSTs that return
         * AddCreditCardDto. They differ only in path, with the V2 path adding a "validate"
         * segment.
         */
        AddPaymentCard("account/credit-cards", true, 1, AddCreditCardDto.class),
        AddPaymentCardV2("account/validate/credit-cards", true, 1, AddCreditCardDto.class),
        /**
         * Posts to the same path that CreditGetDebitCard reads with GET, so the debit card
         * resource is added and fetched at one URL.
         */
        CreditAddDebitCard("v3/credit/cards/debit", true, 1, AtgAdapterDto.class),
        /**
         * Shares path, DELETE code and auth flag with DeleteRegisteredCreditCard. Only the
         * response type differs: AtgAdapterDto here, CreditCardsListDto there.
         */
        CreditDeleteDebitCard("v3/credit/cards", true, 3, AtgAdapterDto.class),
        /**
         * EditPaymentCard and DeletePaymentCard complete the "account/credit-cards" resource with
         * PUT and DELETE, next to the GET in GetPaymentCards and the POST in AddPaymentCard.
         */
        EditPaymentCard("account/credit-cards", true, 2, AtgAdapterDto.class),
        DeletePaymentCard("account/credit-cards", true, 3, AtgAdapterDto.class),
        /**
         * DefaulCreditCard further down has the same path, method, auth flag and DTO as this
         * constant, so either one describes an identical request.
         */
        SetDefaultPaymentCard("account/credit-cards/default", true, 1, AtgAdapterDto.class),
        /**
         * Payment method choices come from a v4 checkout path and parse into PaymentMethodsDto,
         * which is a different type from the PaymentMethodDto used by CheckoutPaymentMethod.
         */
        GetPaymentMethods("v4/checkout/getPaymentMethod", true, 0, PaymentMethodsDto.class),


        // Credit endpoints
        CreditLogin("v3/credit/login", true, 1, CreditLoginDto.class),
        /**
         * GET counterpart of CreditAddDebitCard on the same "v3/credit/cards/debit" path.
         */
        CreditGetDebitCard("v3/credit/cards/debit", true, 0, CreditGetDebitCardDto.class),
        /**
         * An authenticated POST that parses its reply as CreditPaymentDto. The PDF ticket for a
         * payment is fetched separately through CreditPaymentSuccessTicket.
         */
        CreditPayment("v3/credit/payment", true, 1, CreditPaymentDto.class),

        // EndecaHome endpoints
        Home("endeca-home", true, 0, EndecaHomeDto.class),
        /**
         * Home, NewHome and HomeRecentlyProducts all parse into EndecaHomeDto, so one DTO class
         * must cover the unversioned, v2 and v3 home responses.
         */
        NewHome("v3/endeca-home", true, 0, EndecaHomeDto.class),
        /**
         * Recently viewed products come from a "products" child of the v2 home path and use the
         * home DTO rather than a product type.
         */
        HomeRecentlyProducts("v2/endeca-home/products", true, 0, EndecaHomeDto.class),

        //Date Time endpoints
        DateTime("v5/system-information", false, 0, DateTimeDto.class),

        // MenuLevel endpoints
        MenuLevel("menulevel", false, 0, MenuLevelDto.class),

        // TypeAhead endpoints
        TypeAhead("v3/typeahead", false, 0, TypeAheadDto.class),

        // Search endpoints
        Search("v3/plp/", false, 0, SearchDto.class),
        /**
         * Search uses "v3/plp/" with a trailing slash, while SearchNew and SearchExpress end in
         * "sf" under v4 and v6. Anything appended to these paths has to take that difference in
         * trailing characters into account.
         */
        SearchNew("v4/plp/sf", false, 0, SearchDto.class),
        /**
         * Same SearchDto as the other listing calls. Refinements and FlagsPLP later reuse this DTO
         * as well.
         */
        SearchExpress("v6/plp/sf", false, 0, SearchDto.class),

        // Product Detail endpoints
        ProductDetail("v3/pdp", false, 0, ProductDetailDto.class),
        /**
         * Submitting a rating is an authenticated PUT that returns ProductRatingDto.
         */
        ProductRating("pdp/rating", true, 2, ProductRatingDto.class),
        /**
         * A GET on the bare "share" path with auth that yields SharingDataDto.
         */
        ProductShare("share", true, 0, SharingDataDto.class),

        // Shopping Bag endpoints
        Bag("v3/checkout/shopping-bag", false, 0, BagDetailsDto.class),
        /**
         * Bagv2 reads a different path and parses into BagDetailsV2Dto. BagV3 below repeats Bag
         * field for field, so the two constants produce the same request.
         */
        Bagv2("checkout/order-items", false, 0, BagDetailsV2Dto.class),
        BagV3("v3/checkout/shopping-bag", false, 0, BagDetailsDto.class),
        /**
         * Returns only the item count in BagProductsCountDto, which is lighter than loading the
         * full bag details.
         */
        ProductsInBag("shoppingBagItemsCount", false, 0, BagProductsCountDto.class),
        /**
         * Carries method code 0, which is GET in Volley's numbering.
         */
        AddProductToBag("addItemToShoppingBag", false, 0, AtgAdapterDto.class),
        /**
         * Coupon claims go as a PUT and parse into ClaimCouponResultData instead of a Dto-suffixed
         * type.
         */
        ClaimCoupon("shoppingBag/v2/claim-coupon", false, 2, ClaimCouponResultData.class),

        // Drop Off endpoints
        DeliveryAddress("checkout/deliveryAddress", true, 2, PostalCodeDto.class),
        /**
         * The path holds the placeholder {{stateId}}, which must be replaced before use. With
         * state 9, for example, it becomes "shipping/clickncollect/states/9/stores". StatesCNC
         * returns the states to choose from at the parent path.
         */
        Stores("shipping/clickncollect/states/{{stateId}}/stores", false, 0, CnCStoresDto.class),
        /**
         * An authenticated POST that reports the outcome through SelectShippingAddressStatusDto.
         */
        SelectAddress("shipping/select-address", true, 1, SelectShippingAddressStatusDto.class),
        /**
         * Parent path of the Stores template. Its CnCStates result supplies the ids used in the
         * {{stateId}} placeholder.
         */
        StatesCNC("shipping/clickncollect/states", false, 0, CnCStates.class),

        // Payment Method endpoints
        CheckoutCreditCard("checkout/credit-card", true, 1, AtgAdapterDto.class),
        /**
         * CheckoutCreditCard, CheckoutPaymentMethod and CheckoutPaymentCIE are authenticated
         * POSTs. CheckoutNightboxStatus and CheckoutGetCIE are authenticated GETs with their own
         * DTOs.
         */
        CheckoutNightboxStatus("checkout/nightboxStatus", true, 0, NightBoxDto.class),
        CheckoutPaymentMethod("checkout/payment-method", true, 1, PaymentMethodDto.class),
        CheckoutPaymentCIE("checkout/cie", true, 1, AtgAdapterDto.class),
        /**
         * Reads through a v2 path, unlike the unversioned POST at "checkout/cie".
         */
        CheckoutGetCIE("v2/checkout/getCie", true, 0, GetCieDto.class),


        // Shipments
        ShipmentsHistory("tlo/orders-history", false, 0, ShipmentsListDto.class),
        SearchShipments("tlo/search-order", false, 0, ShipmentDto.class),
        ShipmentStatus("tlo/orders-status", false, 0, ShipmentStatusDto.class),
        ShipmentDetails("tlo/order-details", false, 0, ShipmentDetailsDto.class),
        /**
         * Shares "v3/tlo/edd" and GET with EstimedDeliveryLast, but parses into
         * EstimatedDeliveryDateDto where that constant uses ProductDto.
         */
        EstimatedDeliveryDate("v3/tlo/edd", false, 0, EstimatedDeliveryDateDto.class),
        /**
         * NewShipmentsHistory and NewSearchOrder both parse into ShipmentHistoryDto, so the
         * history list and search results share one shape.
         */
        NewShipmentsHistory("v3/tlo/orders-history", false, 0, ShipmentHistoryDto.class),
        NewOrderDetails("v3/tlo/order-details", false, 0, OrderDetailDto.class),
        NewSearchOrder("v3/tlo/search-order", false, 0, ShipmentHistoryDto.class),
        NewTrackingOrder("v3/tlo/orders-status", false, 0, TrackingOrderDto.class),

        /**
         * A POST with requiresAuth false to a marketplace path spelled setRaitingAndReview as it
         * stands.
         */
        QualifySeller("v2/marketplace/setRaitingAndReview", false, 1, AtgAdapterDto.class),
        // ATG ITR notifications endPoints
        GetItrStates("itr/states", false, 0, ItrStatesListDto.class),
        /**
         * The ITR status calls GetItrStatus and GetItrStatusMP use separate paths but share
         * ItrStatusDto.
         */
        GetItrDetails("itr/details", false, 0, ItrDetailsDto.class),
        GetItrStatus("itr/status", false, 0, ItrStatusDto.class),
        GetItrStatusMP("itr/statusMP", false, 0, ItrStatusDto.class),
        // Air time endpoints
        GetAirTimePhones("airtime/phone", true, 0, RegisteredPhonesDto.class),
        /**
         * The airtime GETs are flagged as needing auth, while AddAirTimePhone, EditAirTimePhone,
         * DeleteAirTimePhone and CheckOutAirTimeRecharge are flagged false.
         */
        GetAirTimeCarriers("airtime/carrier", true, 0, CarriersListDto.class),
        AddAirTimePhone("airtime/phone", false, 1, AtgAdapterDto.class),
        EditAirTimePhone("airtime/phone", false, 2, AtgAdapterDto.class),
        DeleteAirTimePhone("airtime/phone", false, 3, AtgAdapterDto.class),
        CheckOutAirTimeRecharge("airtime/checkout", false, 1, AtgAdapterDto.class),


        // Card services
        RegisterCreditCard("v3/credit/cards", true, 1, CreditCardsListDto.class),
        DeleteRegisteredCreditCard("v3/credit/cards", true, 3, CreditCardsListDto.class),
        /**
         * GetCardApplicationStatus below has the same path, method and auth flag. Only the DTO
         * differs, CreditApplicationStatus here and CardApplicationStatusDto there.
         */
        GetCreditApplicationStatus("credit/application-status", true, 0, CreditApplicationStatus.class),
        /**
         * The statement calls differ only in the last path segment: "list" gives
         * AvailableStatementsListDto, while "last" and "previous" both give CardStatementDto.
         */
        GetStatementsList("v3/credit/statements/list", true, 0, AvailableStatementsListDto.class),
        GetLastStatement("v3/credit/statements/last", true, 0, CardStatementDto.class),
        GetPreviousStatement("v3/credit/statements/previous", true, 0, CardStatementDto.class),
        /**
         * Blocking a card is an authenticated POST returning BlockCreditCardDto.
         */
        BlockCreditCard("v3/credit/block-card", true, 1, BlockCreditCardDto.class),
        /**
         * Posts to the bare "deleteEnrollment" path and uses POST, not DELETE.
         */
        DeleteEnrollment("deleteEnrollment", true, 1, AtgAdapterDto.class),
        GetCardApplicationStatus("credit/application-status", true, 0, CardApplicationStatusDto.class),
        /**
         * The v3 request-credit-card POST is separate from the card-apply family of calls further
         * down.
         */
        CreditCardApplication("v3/credit/request-credit-card", true, 1, CreditCardRequestDto.class),
        /**
         * Uses the single-brace placeholder {paymentId}, not the double-brace style of Stores and
         * the targeters. Whatever fills these templates must match the brace style each path
         * actually uses.
         */
        CreditPaymentSuccessTicket("v3/credit/payment/{paymentId}/pdf", true, 0, CreditPaymentSuccessTicketDto.class),
        /**
         * The validator and the untrusted validator below both POST and parse into CardOtpInfo.
         * They differ in path and in requiresAuth, true here and false there.
         */
        CardCreditValidator("v5/checkout/cards/cardCreditValidator",true, 1, CardOtpInfo.class),
        CardCreditUntrustedValidator("v5/checkout/cards/cardCreditUntrustredValidator", false, 1, CardOtpInfo.class),
        // Forms endpoint
        RetrieveForm("v2/forms/getForm", false, 0, Forms.class),
        /**
         * RetrieveForm and RetrieveFormV4 differ only in the version segment and both yield Forms.
         */
        RetrieveFormV4("v4/forms/getForm", false, 0, Forms.class),

        // Targeter endpoints
        Targeter("json-targeters/{{targeter}}", false, 0, TargeterDto.class),
        /**
         * Targeter, TargeterCLP and TargeterGiftRegistry share the "json-targeters/{{targeter}}"
         * template and GET. The DTO alone decides how the targeter content is parsed, and GR_Home
         * and TargeterService use the same prefix with a fixed name.
         */
        TargeterCLP("json-targeters/{{targeter}}", false, 0, ClpCategorySelectionDto.class),
        /**
         * Template with the placeholder {{categoryId}}. For example, category 42 gives
         * "v4/blp/42".
         */
        TargetBLP("v4/blp/{{categoryId}}", false, 0, BlpDto.class),
        TargeterGiftRegistry("json-targeters/{{targeter}}", false, 0, TargeterGiftRegistryDto.class),
        /**
         * GetAddressAndPCSearch posts to this same "common/postalCodeData" path and parses into
         * AddressAndPCSearchDto instead of PostalCodeDto.
         */
        GetPostalCodeData("common/postalCodeData", false, 0, PostalCodeDto.class),

        // Checkout Step 3 endpoints
        GetStep3Summary("v2/checkout/order-summary", false, 0, OrderSummaryDto.class),
        /**
         * Fetching the coupon list is a POST with auth, not a GET.
         */
        GetCoupons("checkout/couponList", true, 1, OnePageCouponsListDto.class),
        /**
         * The constant name starts with a lowercase letter, so Endpoint.valueOf and any name-based
         * lookup must use "removeCoupon" exactly. The same applies to addMultpleItemsEdd.
         */
        removeCoupon("checkout/removeCoupon", true, 1, AtgAdapterDto.class),

        /**
         * The PayPal billing agreement calls are authenticated POSTs. Only BillingAgreementToken
         * returns a specific DTO; the others read the base type.
         */
        CancelBillingAgreement("v2/checkout/paypal/CancelbillingAgreement", true, 1, AtgAdapterDto.class),
        ApplyPayPalPromotion("v2/paypal/commit-order", true, 1, AtgAdapterDto.class),

        BillingAgreementToken("v2/checkout/paypal/billingAgreementToken", true, 1, BillingAgreementTokenDto.class),
        BillingAgreementId("v2/checkout/paypal/billingAgreementId", true, 1, AtgAdapterDto.class),

        /**
         * The one-page summary is read from v6. Starting and cleaning express checkout are v4
         * POSTs that return only the base fields.
         */
        GetOrderOnePage("v6/checkout/getOnePage", true, 0, OnePageSummaryDto.class),
        PostStartExpressCheckout("v4/checkout/startCheckoutExpress", true, 1, AtgAdapterDto.class),
        PostCleanExpressCheckout("v4/checkout/cleanCheckoutExpress", true, 1, AtgAdapterDto.class),

        /**
         * Constant name and path both read "multple" as written. Both spellings have to stay
         * unchanged for lookups and for the server route.
         */
        addMultpleItemsEdd("v1/edd-details/add-multple-items-edd", true, 1, EddDetailsDto.class),

        // Shopping bag endpoints
        UpdateProductShoppingBag("modifyItemInShoppingBag", false, 0, BagDetailsDto.class),
        /**
         * UpdateProductPromotion is a PUT. UpdateProductShoppingBag, just above, sends method code
         * 0 and returns the full BagDetailsDto.
         */
        UpdateProductPromotion("checkout/update-promotion", false, 2, AtgAdapterDto.class),
        /**
         * Committing the order is a POST to v4 returning CommitOrderDto. GetStep3Confirm3DSOrder
         * uses the same DTO on a v3 3Dsecure path.
         */
        GetStep3ConfirmOrder("v4/checkout/commit-order", false, 1, CommitOrderDto.class),
        // 3D Secure order
        GetStep3Confirm3DSOrder("v3/checkout/3Dsecure/order", false, 1, CommitOrderDto.class),
        /**
         * The PayPal token is read with GET and parsed into PaypalTokenData. Processing it is a
         * separate POST that returns base fields.
         */
        GetStep3TokenPaypal("checkout/paypal/token", false, 0, PaypalTokenData.class),
        GetStep3ProcessPaypal("checkout/paypal/process", false, 1, AtgAdapterDto.class),
        // Gift Registry endpoints
        GetEventDetails("gifttable/getEventDetails", false, 0, GetEventDetailsResponseDto.class),
        /**
         * The by-date and by-name searches share GetEventsResponseDto, while single-event details
         * come back in GetEventDetailsResponseDto.
         */
        GetEventsByDate("gifttable/getEventsByDate", false, 0, GetEventsResponseDto.class),
        GetEventsByName("gifttable/getEventsByName", false, 0, GetEventsResponseDto.class),
        /**
         * Adding a registry SKU to the cart is a POST with requiresAuth false.
         */
        AddGrSkuToCart("gifttable/addGrSkuToCart", false, 1, AtgAdapterDto.class),
        /**
         * The constructor arguments wrap onto the next line but form the same four values as every
         * other entry.
         */
        GetCheckoutOrderConfirmation("v2/checkout/order-confirmation", false,
                0, OrderConfirmationDto.class),
        /**
         * The order-confirmation PDF and the TLO PDF below both parse into OrderConfirmationPDF,
         * through unversioned and v3 paths.
         */
        GetCheckoutOrderConfirmationPdf("checkout/order-confirmation-pdf",
                false, 0, OrderConfirmationPDF.class),
        GetTloPdf("v3/tlo/order-confirmation-pdf",
                false, 0, OrderConfirmationPDF.class),
        /**
         * Gift wrap and message go as an authenticated PUT on a shoppingBag path.
         */
        AddWrappAndMessage("shoppingBag/gift-wrap", true, 2, AtgAdapterDto.class),
        // Collections Endpoint
        GetCollectionGID("collection", false, 0, CollectionDto.class),
        /**
         * Posts several collection items in one call and reports them in AddedCollectionDto.
         */
        AddCollectionItems("add-multple-items-to-shopping-bag", false, 1, AddedCollectionDto.class),
        // Store locator
        GetAllLocatorStoresList("stores/getAllStores", false, 0, LocatorStoresListDto.class),
        /**
         * The store locator calls are unauthenticated GETs. The full list and the by-type list
         * share LocatorStoresListDto, while states and details have their own DTOs.
         */
        GetLocatorStatesList("stores/getStatesList", false, 0, LocatorStatesListDto.class),
        GetLocatorStoresByType("stores/getStoresByType", false, 0, LocatorStoresListDto.class),
        GetLocatorStoreDetails("stores/getStoresDetails", false, 0, LocatorStoreDetailsListDto.class),

        // Invoice's endpoints
        CreateInvoice("v3/einvoice/create-invoice", true, 1, InvoiceResponseDto.class),
        /**
         * The marketplace invoice POST and the e-invoice create and send calls all parse into
         * InvoiceResponseDto. Search is also a POST but uses SearchInvoiceDto.
         */
        CreateInvoiceMarketPlace("v3/marketplace/submitUserInvoice", true, 1, InvoiceResponseDto.class),
        GetConfigurationInvoice("v2/marketplace/getConfigurationDetailsInvoice", true, 0, ConfigurationDetailInvoiceDto.class),
        SearchInvoices("v2/einvoice/search-invoice", true, 1, SearchInvoiceDto.class),
        SendInvoice("v2/einvoice/send-invoice", true, 1, InvoiceResponseDto.class),

        // Credit Card served by endpoints
        GetCreditCards("v4/credit/cards", true, 0, CreditCardsInfo.class),
        /**
         * GetCreditCards and GetCreditCardsV2 differ only in v4 versus v5 and share
         * CreditCardsInfo.
         */
        GetCreditCardsV2("v5/credit/cards", true, 0, CreditCardsInfo.class),
        /**
         * Card movements come from v4 and parse into CardMovements.
         */
        GetCreditCardMovements("v4/credit/movements", true, 0, CardMovements.class),

        // Enrollment endpoint
        PostEnrollment("v2/enrollment", true, 1, EnrollmentDto.class),

        /**
         * The three enrollment POSTs share EnrollmentDto. PostEnrollmentV4 points to a v3 checkout
         * path, so the suffix in the name does not match the version segment in the path.
         */
        PostEnrollmentV3("v3/enrollment", true, 1, EnrollmentDto.class),
        PostEnrollmentV4("v3/checkout/enrollment", true, 1, EnrollmentDto.class),

        //Wallet endpoints
        GetWallet("wallet", true, 0, WalletEnrollmentsDto.class),
        /**
         * Reuses the "wallet" path of GetWallet as an authenticated PUT.
         */
        PutWallet("wallet", true, 2, AtgAdapterDto.class),


        // Paperless endpoints
        GetPaperlessEnrollmentDetails("v3/credit/paperless", true, 0, PaperlessEnrollmentDetails.class),
        /**
         * Same path as GetPaperlessEnrollmentDetails with PUT, parsed into
         * PaperlessEnrollmentStatus.
         */
        PutPaperlessEnrollmentStatus("v3/credit/paperless", true, 2, PaperlessEnrollmentStatus.class),

        //Store Details endpoint
        GetStoreDetails("common/storeDetails", false, 0, StoreDetailsDto.class),

        //Gift Registry tools

        GetEventSummary("v2/gifttable/admin/getEventSummary", false, 0, EventSummaryDto.class),
        /**
         * GetGitsReceived and GetPersonalPurchase both parse into GiftsReceivedDto.
         * GetGiftsRegister alone uses the v3 admin path.
         */
        GetGitsReceived("v2/gifttable/admin/getGiftsReceived", false, 0, GiftsReceivedDto.class),
        GetGiftsRegister("v3/gifttable/admin/getGiftsRegister", false, 0, GiftsRegisterDto.class),
        GetPersonalPurchase("v2/gifttable/admin/getPersonalPurchase", false, 0, GiftsReceivedDto.class),

        /**
         * The infoitem calls under the v2 gift table admin area cover reading with GET, changes
         * with PUT and removal with DELETE, all with requiresAuth false.
         */
        GetMessage("v2/gifttable/admin/infoitem/getMessage", false, 0, MessageInfoDto.class),
        GetOrderTracker("v2/gifttable/admin/infoitem/getOrderTrack", false, 0, OrderTrackDto.class),
        ChangeDeliveryAddress("v2/gifttable/admin/infoitem/changeDeliveryAddress", false, 2, AtgAdapterDto.class),
        ChangeDeliveryMode("v2/gifttable/admin/infoitem/changeDeliveryMode", false, 2, AtgAdapterDto.class),
        RemoveItemGifts("v2/gifttable/admin/infoitem/removeItemsGift", false, 3, AtgAdapterDto.class),

        /**
         * A POST whose reply lists SKUs in InvalidSkuDto rather than a plain status.
         */
        AddMultipleItemsGift("v2/gifttable/addMultipleItemsGift", false, 1, InvalidSkuDto.class),

        /**
         * Adding an item to an event uses a v3 admin path, unlike the v2 add calls around it.
         */
        AddItemToEvent("v3/gifttable/admin/add/addItemtoEvent", false, 1, AddItemToEventDto.class),

        /**
         * The predetermined list is added with a POST. GetPredeterminedList and
         * GetPredeterminedProductList read its contents.
         */
        AddPredeterminedList("v2/gifttable/admin/add/addPredeterminedList", false, 1, AddPredeterminatedListDto.class),
        AddAgainGiftItem("v2/gifttable/admin/infoitem/addAgainGiftItem", false, 1, AddAgainItemDto.class),
        AddThankYouMessage("v2/gifttable/admin/infoitem/addThankYouMessage", false, 1, AtgAdapterDto.class),
        /**
         * SaveQuantity, SetFavouriteGift and UpdateGiftDetail are PUTs on infoitem paths and reply
         * with base fields only.
         */
        SaveQuantity("v2/gifttable/admin/infoitem/saveQuantity", false, 2, AtgAdapterDto.class),
        SetFavouriteGift("v2/gifttable/admin/infoitem/setFavouriteGift", false, 2, AtgAdapterDto.class),
        UpdateGiftDetail("v2/gifttable/admin/infoitem/updateGiftDetails", false, 2, AtgAdapterDto.class),

        //EndPointsNewGiftRegistry

        GetFetchSkuEANDetails("v2/gifttable/getFetchSkuEANDetails", false, 0, FetchSkuDetailInfoDto.class),

        /**
         * An unauthenticated GET under the gift table search paths, returning SpecificAddressDto.
         */
        GetEventSpecificAddresses("v2/gifttable/search/getEventSpecificAddresses", false, 0, SpecificAddressDto.class),

        //SaveForLater
        SaveToLate("savedForLater/add-multiple", true, 1, AtgAdapterDto.class),


        /**
         * The advanced and exact event searches differ only in the final path segment and share
         * GetEventsBySearchableAdvanceDto.
         */
        GetEventsBySearchableAdvance("v2/gifttable/search/getEventsBySearchableAdvance", false, 0, GetEventsBySearchableAdvanceDto.class),
        GetEventsBySearchableExact("v2/gifttable/search/getEventsBySearchableExact", false, 0, GetEventsBySearchableAdvanceDto.class),

        /**
         * GetEventDetail and GetEventDetails differ by one letter but use different paths and
         * DTOs, so the two names are easy to swap by mistake.
         */
        GetEventDetail("v2/gifttable/search/getEventDetail", false, 0, GetEventDetailDto.class),

        /**
         * GetPredeterminedList and GetPredeterminedProductList are GETs on the admin add path with
         * separate DTOs.
         */
        GetPredeterminedList("v2/gifttable/admin/add/getPredeterminedList", false, 0, GetPredeterminedListDto.class),
        GetPredeterminedProductList("v2/gifttable/admin/add/getPredeterminedProductList", false, 0, GetPredeterminedProductListDto.class),

        // User Events

        GetUserEvents("v2/gifttable/home/getUserEvents", false, 0, GetUserEventsDto.class),
        /**
         * User events for the product page come from a v3 pdp path but reuse GetUserEventsDto from
         * the gift table home call.
         */
        GetUserEventsPdp("v3/pdp/events", false, 0, GetUserEventsDto.class),
        // Gift List / Address Gift List (Giver's view)

        GetGiftListGuestView("v3/gifttable/search/getGiftListGuestView", false, 0, GetGiftListGuestViewDto.class),
        /**
         * The address view for guests is fetched with POST, unlike the guest gift list above,
         * which uses GET.
         */
        GetAddressGiftListGuestView("v3/gifttable/search/getAddressGiftListGuestView", false, 1, GetAddressGiftListGuestViewDto.class),

        //Account State Tools

        GetEventAccountStatementInfo("v2/gifttable/accountstate/getEventAccountStatementInfo", true, 0, GetEventAccountStatementInfoDto.class),
        GetBonusDetails("v2/gifttable/accountstate/GetBonusDetails", true, 0, GetBonusDetailsDto.class),
        GetPurchasedItemSummaryInfo("v2/gifttable/accountstate/getPurchasedItemSummaryInfo", true, 0, GetPurchasedItemSummaryInfoDto.class),
        GetPurchasedItemsDetails("v2/gifttable/accountstate/GetPurchasedItemsDetails", true, 0, GetPurchasedItemsDetailsDto.class),
        /**
         * The path repeats "getGet" as written and must stay so to reach the same route.
         */
        GetAccountPartialTransferDetails("v2/gifttable/accountstate/getGetAccountPartialTransferDetails", true, 0, GetAccountPartialTransferDetailsDto.class),
        GetInTransitDetails("v2/gifttable/accountstate/getinTransitDetails", true, 0, GetinTransitDetailsDto.class),
        GetTransferenceOptions("v2/gifttable/accountstate/getTransferenceOptions", true, 0, GetTransferenceOptionsDto.class),
        PostReAuthenticateUser("v2/gifttable/accountstate/ReAuthenticateUser", true, 1, AtgAdapterDto.class),
        PostSendMail("v2/gifttable/accountstate/SendMail", true, 1, AtgAdapterDto.class),
        /**
         * Submitting a transference is a POST that returns PostSubmitTransferenceDto. Closure is
         * the only PUT in this group.
         */
        PostSubmitTransference("v2/gifttable/accountstate/SubmitTransference", true, 1, PostSubmitTransferenceDto.class),
        PutEventAccountClosureService("v2/gifttable/accountstate/EventAccountClosureService", true, 2, AtgAdapterDto.class),

        //  Creación de Mesa de Regalos

        CreationEligibility("v2/gifttable/creation/creation-eligibility", false, 0, AtgAdapterDto.class),
        EventCategories("v2/gifttable/creation/event-categories", false, 0, EventCategoryDto.class),
        NameValidation("v2/gifttable/creation/name-validation", false, 0, AtgAdapterDto.class),
        /**
         * States and GetStores use different paths but both parse into StateDto.
         */
        States("v2/gifttable/creation/states", false, 0, StateDto.class),
        GetStores("v2/gifttable/creation/stores", false, 0, StateDto.class),
        /**
         * CreateEvent is the only POST in the creation group and returns CreateEventDto.
         */
        CreateEvent("v2/gifttable/creation/create", false, 1, CreateEventDto.class),


        // Notification endpoints
        GetNotification("v2/gifttable/admin/notification/getNotification", false, 0, GetNotificationDto.class),
        /**
         * Marking a notification as viewed is a POST, while GetNotification reads notifications
         * with GET.
         */
        ViewNotification("v2/gifttable/admin/notification/viewNotification", false, 1, AtgAdapterDto.class),


        //Edit Event
        PutEditEventName("v2/gifttable/editevent/editEventName", true, 2, EditEventNameDto.class),
        PutEditOwnerDetails("v2/gifttable/editevent/editOwnerDetails", true, 2, EditOwnerDetailsDto.class),
        GetEventEditDetails("v2/gifttable/editevent/getEventEditDetails", true, 0, GetEventEditDetailsDto.class),
        /**
         * Removing a co-owner uses DELETE (code 3) and parses into RemoveCoOwnerDto.
         */
        DeleteRemoveCoOwner("v2/gifttable/editevent/removeCoOwner", true, 3, RemoveCoOwnerDto.class),
        PostSendEmailToCoOwner("v2/gifttable/editevent/sendEmailToCoOwner", true, 1, SendEmailToCoOwnerDto.class),
        GetOpeninClosingGift("v2/gifttable/editevent/getOpeninClosingGift", true, 0, GetOpeninClosingGiftDto.class),
        PutSetOpeninClosingGift("v2/gifttable/editevent/setOpeninClosingGift", true, 2, AtgAdapterDto.class),
        GetEventDeliveryAddress("v2/gifttable/editevent/getEventDeliveryAddress", true, 0, GetEventDeliveryAddressDto.class),
        /**
         * AddAddressCelebrityMap and SetPreferredDeliveryDay are POSTs that also parse into
         * EditEventNameDto, so three unrelated edits share that reply type.
         */
        AddAddressCelebrityMap("v2/gifttable/editevent/addAddressCelebrityMap", true, 1, EditEventNameDto.class),
        GetPreferredDeliveryDay("v2/gifttable/editevent/getPreferredDeliveryDay", true, 0, PreferredDeliveryDayDto.class),
        SetPreferredDeliveryDay("v2/gifttable/editevent/setPreferredDeliveryDay", true, 1, EditEventNameDto.class),
        GetEcardDetails("v2/gifttable/editevent/getEcardDetails", true, 0, ECardDetailsDto.class),
        /**
         * GetGuestList and GetListGroup read guests and groups. AddGroup and AddGuest create them
         * with POST.
         */
        GetGuestList("v2/gifttable/tools/getGuestList", true, 0, GuestListDto.class),
        GetListGroup("v2/gifttable/tools/getListGroup", true, 0, GroupInfoDto.class),
        AddGroup("v2/gifttable/tools/addGroup", true, 1, AtgAdapterDto.class),
        AddGuest("v2/gifttable/tools/addGuest", true, 1, AtgAdapterDto.class),

        //OTP GiftRegistry
        PostAuthenticateGiftRegistry("gifttable/otp/authenticate",true, 1, GifRegistryOTPDto.class),
        PostSearchUserGifttable ("gifttable/otp/searchUser",true, 1, TokenNameGiftDto.class),
        PostCreateUserGitftable("gifttable/otp/createUser",true,1, AtgAdapterDto.class),
        PostCreateDevice("gifttable/otp/createDevice",true,1, AtgAdapterDto.class),
        PostCreateOtpGift("gifttable/otp/createOtp",true,1, AtgAdapterDto.class),
        PostValidateOtp("gifttable/otp/validateOtp",true,1, AtgAdapterDto.class),

        //TableGuestOrganizer Tools
        FetchTableList("v2/gifttable/tools/fetchTableList", true, 0, FetchTableListDto.class),
        GetTableStatistics("v2/gifttable/tools/getTableStatistics", true, 0, TableStatisticsDto.class),
        GetEventManagementTools("v2/gifttable/tools/getEventManagementTools", true, 0, EventManagementToolsDto.class),
        /**
         * Reads from the editevent path but has requiresAuth false and parses into RangePriceDto
         * from the params package.
         */
        GetClosingPriceRange("v2/gifttable/editevent/getClosingPriceRange", false, 0, RangePriceDto.class),
        GetGuestsFetch("v2/gifttable/tools/getGuestsFetch", true, 0, GuestsFetchDto.class),
        FetchElementsGr("v2/gifttable/tools/fetchElementsGr", false, 0, ElementInfoDto.class),
        /**
         * The table and element calls use POST for adding, PUT for editing and DELETE for
         * removing, with separate paths per action instead of one resource path.
         */
        AddTable("v2/gifttable/tools/addTable", false, 1, AtgAdapterDto.class),
        AddElement("v2/gifttable/tools/addElement", false, 1, AtgAdapterDto.class),
        EditTable("v2/gifttable/tools/editTable", false, 2, AtgAdapterDto.class),
        EditElement("v2/gifttable/tools/editElement", false, 2, AtgAdapterDto.class),
        RemoveTable("v2/gifttable/tools/removeTable", false, 3, AtgAdapterDto.class),
        RemoveElement("v2/gifttable/tools/removeElement", false, 3, AtgAdapterDto.class),
        /**
         * Assigning a guest to a table and changing a guest's table are both POSTs with
         * requiresAuth false.
         */
        AssignmentGuestTable("v2/gifttable/tools/assignmentGuestTable", false, 1, AtgAdapterDto.class),
        ChangeGuestTable("v2/gifttable/tools/changeGuestTable", false, 1, AtgAdapterDto.class),
        /**
         * Adding a gift to the bag is a POST. Associating and disassociating a product with an
         * event are both PUTs on v2 checkout paths.
         */
        AddGiftToBag("v2/checkout/add-gift-to-bag", false, 1, AtgAdapterDto.class),
        AssociateProductToEvent("v2/checkout/associate-product-to-event", false, 2, AtgAdapterDto.class),
        DisassociateProductToEvent("v2/checkout/disassociate-product-to-event", false, 2, AtgAdapterDto.class),
        GetMapTableOrganizer("v2/gifttable/tools/tables/map", false, 0, AtgAdapterDto.class),
        /**
         * RemoveGuest has requiresAuth true, unlike RemoveTable, RemoveElement and RemoveGroup,
         * which share the DELETE code but are flagged false.
         */
        RemoveGuest("v2/gifttable/tools/removeGuest", true, 3, AtgAdapterDto.class),
        AddCompanion("v2/gifttable/tools/addCompanion", false, 1, AtgAdapterDto.class),
        AddGuests("v2/gifttable/tools/addGuests", false, 1, AtgAdapterDto.class),
        EditGroup("v2/gifttable/tools/editGroup", false, 2, AtgAdapterDto.class),
        /**
         * Checking for duplicate guests is a POST that returns DuplicateGuestDto.
         */
        GetDuplicateGuest("v2/gifttable/tools/getDuplicateGuest", false, 1, DuplicateGuestDto.class),
        GetInvitationAge("v2/gifttable/tools/getInvitationAge", false, 0, StatisticsResponseDto.class),
        RemoveGroup("v2/gifttable/tools/removeGroup", false, 3, AtgAdapterDto.class),
        /**
         * Shows the contract with a GET, while Contract in the PDF group posts to a separate pdf
         * path.
         */
        ShowContract("v2/gifttable/contract", false, 0, ContractDto.class),
        UpdateGuestAttendance("v2/gifttable/tools/updateGuestAttendance", false, 2, AtgAdapterDto.class),
        /**
         * Same "json-targeters/" prefix as the Targeter templates, but with a fixed name, so no
         * placeholder needs to be filled.
         */
        GR_Home("json-targeters/GR_HOME", false, 0, TargeterGiftRegistryDto.class),
        /**
         * Adding a co-owner is a POST with requiresAuth false. Removing one, through
         * DeleteRemoveCoOwner, needs auth.
         */
        AddCoOwner("v2/gifttable/editevent/addCoOwner", false, 1, AtgAdapterDto.class),
        SendMessageReminder("v2/gifttable/tools/sendMessageReminder", false, 1, AtgAdapterDto.class),
        FetchGuestInfo("v2/gifttable/tools/fetchGuestInfo", false, 0, FetchGuestInfoDto.class),
        UpdateGuest("v2/gifttable/tools/updateGuest", false, 2, AtgAdapterDto.class),
        AddAddressToEvent("v2/gifttable/editevent/addAddressGR", false, 1, AtgAdapterDto.class),
        CoOwnerEligibility("v2/gifttable/creation/co-owner-eligibility", false, 0, AtgAdapterDto.class),
        /**
         * Returns only a count in NotificationCountDto, separate from the full GetNotification
         * list.
         */
        NotificationCount("v2/gifttable/admin/notification/getCountNotification", false, 0, NotificationCountDto.class),

        // GiftRegistry PDF's
        AttendantsList("v2/gifttable/pdf/attendants-list", false, 1, PDFGiftRegistryDto.class),
        GiftList("v2/gifttable/pdf/gifts-list", false, 1, PDFGiftRegistryDto.class),
        AccountStatement("v2/gifttable/pdf/account-statement", false, 1, PDFGiftRegistryDto.class),
        Contract("v2/gifttable/pdf/contract", false, 1, PDFGiftRegistryDto.class),
        PartialTraneference("v2/gifttable/pdf/partial-traneference", false, 1, PDFGiftRegistryDto.class),
        Clossure("v2/gifttable/pdf/clossure", false, 1, PDFGiftRegistryDto.class),
        TablesList("v2/gifttable/pdf/tables-list", false,
                1, PDFGiftRegistryDto.class),
        /**
         * Companions pending approval are listed with GET. ApproveCompanion and RejectCompanion
         * act on them with POST.
         */
        GetListNotApproved("v2/gifttable/tools/getListNotApproved", false, 0, GetListNotApprovedDto.class),
        ApproveCompanion ("v2/gifttable/tools/approveCompanion",false,1,AtgAdapterDto.class),
        /**
         * Reads events for click-and-collect from a v2 account path and parses into EventForCCDto.
         */
        GetEventsForCC("v2/account/getShipToStoreCC",false,0, EventForCCDto.class),
        RejectCompanion("v2/gifttable/tools/rejectCompanion",false,1,AtgAdapterDto.class),
        TablesMap("v2/gifttable/pdf/tables-map", false, 1, PDFGiftRegistryDto.class),
        /**
         * The marketplace PDP calls GetAllOfferPdp, GetSellersOfferDetailsPdp and GetSellerDetails
         * are unauthenticated GETs, each with its own DTO.
         */
        GetAllOfferPdp("v2/marketplace/pdp/getAllOfferPdp", false, 0, GetAllOffersPdpDto.class),

        GetSellersOfferDetailsPdp("v2/marketplace/pdp/getSellersOfferDetailsPdp", false, 0, GetSellersOfferDetailsPdpDto.class),
        FetchGuestNotifications("v2/gifttable/tools/fetchGuestNotifications", false, 0, FetchGuestNotificationDto.class),
        GetSellerDetails("v2/marketplace/getSellerDetails", false, 0, GetSellerDetailsDto.class),

        // Stock Availability
        GetStockAvailability("getStockAvailability", false, 1, StockAvailabilityDto.class),

        // Minimum pieces
        GetMinPiecesList("getMinimunPieces", true, 0, MinPiecesDto.class),

        /**
         * Setting the default delivery method is an authenticated POST to a v4 account path that
         * returns base fields.
         */
        DefaultDeliveryMethod("v4/account/setDefaultAddress", true, 1, AtgAdapterDto.class),

        //CnC
        AddDeliveryStore("v4/account/addCCStoreAddress", true, 1, AtgAdapterDto.class),

        //NewSetDefaultPayment
        PostDefaultPayment("v4/checkout/setDefaultPayment", true, 1, AtgAdapterDto.class),

        //  ENDPOINTS PARA TDC DIGITAL
        DefaulCreditCard("account/credit-cards/default", true, 1, AtgAdapterDto.class),

        /**
         * The credit catalog is an authenticated v4 GET parsed into CatalogApplicationDto.
         */
        GetCreditCatalog("v4/credit/catalog", true, 0, CatalogApplicationDto.class),

        /**
         * Country lookup lives under demographics. The states, postal code, municipalities and
         * suburbs constants all parse into SepomexDto.
         */
        GetSepomexCountry("v3/credit/demographics/countries", true, 0, CountryDto.class),
        GetSepomexStates("v3/credit/sepomex/states", true, 0, SepomexDto.class),
        GetSepomexPostalCode("v3/credit/sepomex/postcodes/{zip}", true, 0, SepomexDto.class),
        /**
         * Templates nest: {stateId} fills the municipalities path, and the suburbs path also needs
         * {municipalityId}. With state 5 and municipality 12, for example, the suburbs path
         * becomes "v3/credit/sepomex/states/5/municipalities/12/suburbs".
         */
        GetSepomexMunicipalities("v3/credit/sepomex/states/{stateId}/municipalities", true, 0, SepomexDto.class),
        GetSepomexSuburbs("v3/credit/sepomex/states/{stateId}/municipalities/{municipalityId}/suburbs", true, 0, SepomexDto.class),
        /**
         * "v3/credit/card-apply" and its v4 twin each carry several constants that differ by
         * method code: GetCardApply with 0, SaveCardApply with 1, UpdateCardApply with 2 and, on
         * v3, UpdateCardApplyPatch with 7. All parse into CardApplyDto.
         */
        GetCardApply("v3/credit/card-apply", true, 0, CardApplyDto.class),
        GetCardApplyV2("v4/credit/card-apply", true, 0, CardApplyDto.class),
        SaveCardApply("v3/credit/card-apply", true, 1, CardApplyDto.class),
        SaveCardApplyV2("v4/credit/card-apply", true, 1, CardApplyDto.class),
        UpdateCardApply("v3/credit/card-apply", true, 2, CardApplyDto.class),
        UpdateCardApplyV2("v4/credit/card-apply", true, 2, CardApplyDto.class),
        /**
         * Carries method code 2, the same code and path as UpdateCardApplyV2, and returns
         * CardApplyDto.
         */
        DeleteCardApplyV2("v4/credit/card-apply", true, 2, CardApplyDto.class),
        LexisNexisStatus("v3/credit/lexis-nexis/card-apply/sessionId/{sessionId}", true, 0, LexisNexisDto.class),
        /**
         * The path already contains the query string "?version=V2", so any further parameters
         * would have to join with "&", not "?". The {sessionId} placeholder sits before that
         * query.
         */
        LexisNexisStatusV2("v3/credit/lexis-nexis/card-apply/sessionId/{sessionId}?version=V2", true, 0, LexisNexisDto.class),
        /**
         * Method code 7 is PATCH in Volley's numbering. Here and in UpdateCardApplyGuestPatch it
         * sends a partial update to the card-apply paths.
         */
        UpdateCardApplyPatch("v3/credit/card-apply", true, 7, CardApplyDto.class),
        /**
         * The guest card-apply calls add "/guest" to the v3 path and still have requiresAuth true.
         */
        SaveCardApplyGuest("v3/credit/card-apply/guest", true, 1, CardApplyDto.class),
        UpdateCardApplyGuest("v3/credit/card-apply/guest", true, 2, CardApplyDto.class),
        UpdateCardApplyGuestPatch("v3/credit/card-apply/guest", true, 7, CardApplyDto.class),
        /**
         * The additional-data calls mirror card-apply with GET, POST and PUT on v3 and v4, all
         * parsed into AdditionalDataDto.
         */
        GetAdditionalDataCardApply("v3/credit/card-apply/additional-data", true, 0, AdditionalDataDto.class),
        GetAdditionalDataCardApplyV2("v4/credit/card-apply/additional-data", true, 0, AdditionalDataDto.class),
        SaveAdditionalDataCardApply("v3/credit/card-apply/additional-data", true, 1, AdditionalDataDto.class),
        SaveAdditionalDataCardApplyV2("v4/credit/card-apply/additional-data", true, 1, AdditionalDataDto.class),
        UpdateAdditionalDataCardApply("v3/credit/card-apply/additional-data", true, 2, AdditionalDataDto.class),
        UpdateAdditionalDataCardApplyV2("v4/credit/card-apply/additional-data", true, 2, AdditionalDataDto.class),
        /**
         * Status lookups fill {applicationId}. With application 777, for example, the path becomes
         * "v3/credit/card-apply/status/777".
         */
        GetStatusCardApply("v3/credit/card-apply/status/{applicationId}", true, 0, CardApplyDto.class),
        GetStatusCardApplyV2("v4/credit/card-apply/status/{applicationId}", true, 0, CardApplyDto.class),


        /**
         * GetDataLabel and GetHtmlCredit both take a {labelKey} placeholder but parse into
         * DataLabelDto and DataLabelHtmlDto respectively.
         */
        GetDataLabel("v3/credit/label/{labelKey}", true, 0, DataLabelDto.class),
        GetHtmlCredit("v3/credit/htmls/{labelKey}", true, 0, DataLabelHtmlDto.class),

        // Services
        getCardSolicitude("v3/credit/card-apply", false, 2, ServicesDto.class),
        /**
         * Fixed targeter name under "json-targeters/". It shares ServicesDto with
         * getCardSolicitude just above.
         */
        TargeterService("json-targeters/lowerTabServices", false, 0, ServicesDto.class),
        /**
         * Card type details are an unauthenticated GET on a common path.
         */
        CardTypeDetails("common/cardTypeDetails",false, 0, CardTypeDetailsDTO.class),
        /**
         * Linking an account returns LinkAccountDto. Activating the linked profile returns
         * LoginDto, like the login calls.
         */
        LinkAccount("v2/account/link", false, 1, LinkAccountDto.class),
        ActivateLinkAccount("v2/account/activateLinkProfile", false, 1, LoginDto.class),

        // Insurance policy
        PostInsurancePolicy("v4/credit/card-apply/insurance-policy", false, 1, LoginDto.class),

        // Incode Services
        PostIneValidation("v4/credit/card-apply/incode/ine-validation", false, 1, IneValidationDto.class),
        /**
         * Despite the delete-style path segment, this call is a POST with DeleteIncodeTokenDto as
         * its reply.
         */
        DeleteIncodeToken("v4/credit/card-apply/change-status-delete/incode", false, 1, DeleteIncodeTokenDto.class),
        /**
         * The CURP validation and geolocation POSTs sit under the same incode path as the INE
         * validation, each with its own DTO.
         */
        PostCurpValidation("v4/credit/card-apply/incode/curp-validation", false, 1, CurpValidationDto.class),
        PostGeolocationIncode("v4/credit/card-apply/incode/geolocation", false, 1, GeoLocationDto.class),
        /**
         * Updating the flex payments flag is a PUT. Requesting flex payments is a POST to the
         * parent path.
         */
        UpdateFlagFlexPayments("v3/credit/flex-payments/update-flag", true, 2, FlexPaymentsUpdateFlagDto.class),
        /**
         * Placeholder {cardID} uses a capital "ID". The substituted token has to match this
         * spelling, not the {cardId} used by the hub paths.
         */
        UpdateLockButtons("v3/credit/cards/{cardID}/lock",true,2,LockButtonsDto.class),
        /**
         * Requesting a credit line increase is an authenticated PUT returning
         * IncreaseCreditLineDto.
         */
        IncreaseCreditLine("v3/credit/increase-credit-line",true,2,IncreaseCreditLineDto.class),
        RequestFlagFlexPayments("v3/credit/flex-payments", true, 1, FlexPaymentsDto.class),
        /**
         * Credit labels are read in one GET and parsed into LabelCreditDto.
         */
        GetLabelsCredit("v3/credit/labels",true, 0, LabelCreditDto.class),

        /**
         * POST on the postal code path that GetPostalCodeData reads with GET, with a different
         * DTO.
         */
        GetAddressAndPCSearch("common/postalCodeData", false, 1, AddressAndPCSearchDto.class),

        // Hub payments
        GetBillersHub("v3/credit/paymentshub/billers",true, 0, BillersDto.class),
        /**
         * The hub paths repeat {cardId}, {billerId} and {serviceNumber} in fixed order. Every
         * placeholder must be replaced before the path can be used.
         */
        GetScheduledHub("v3/credit/paymentshub/payments/scheduled/cards/{cardId}", true, 0, ScheduledDto.class),
        /**
         * The balance path is reused by DeleteScheduledHub with DELETE, so the same template
         * serves both reading a balance and deleting the scheduled entry.
         */
        GetBalanceHub("v3/credit/paymentshub/balances/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", true, 0, BalanceDto.class),
        /**
         * The payment POST is keyed by {deviceId} rather than by card.
         */
        RequestPaymentHub("v3/credit/paymentshub/payments/devices/{deviceId}",true, 1, PaymentDto.class),
        GetHistoryHub("v3/credit/paymentshub/payments/cards/{cardId}", true, 0, PaymentsDto.class),
        DeleteScheduledHub("v3/credit/paymentshub/balances/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}", true, 3, BasicResponseHubDto.class),
        /**
         * Adding or updating a scheduled payment is a PUT whose path carries all three ids.
         */
        UpdateAddScheduledHub("v3/credit/paymentshub/payments/scheduled/cards/{cardId}/billers/{billerId}/serviceNumber/{serviceNumber}",true, 2, BasicResponseHubDto.class),
        /**
         * Same path and GET as OtpConfig, parsed into GetInfoDTO.
         */
        GetConfigOTP("v3/credit/otp/config", true, 0, GetInfoDTO.class),
        /**
         * The checkout OTP POST uses v5 and GetOtpCodeV5DTO. The credit OTP POST below uses
         * "v3/credit/otp/" with a trailing slash.
         */
        GetOTPCodeCheckOut("v5/checkout/cards/otp",true, 1, GetOtpCodeV5DTO.class),
        GetOTPCode("v3/credit/otp/",true, 1, GetOtpCodeDTO.class),
        /**
         * Validation is a GET with requiresAuth false whose path embeds {identifier}, {code} and
         * {functionality} in that order.
         */
        ValidateOTP("v3/credit/otp/{identifier}/{code}/{functionality}",false, 0, GetOtpCodeDTO.class),
        /**
         * The checkout variant validates through a POST body instead of path segments.
         */
        ValidateOTPShapp("v5/checkout/cards/otp/validate",false, 1, AtgAdapterDto.class),


        /**
         * Cancellation reasons are read with GET. Cancelling items is a POST returning
         * CancelItemsDto.
         */
        ReasonsCancel("v3/tlo/reason-cancel", false, 0, ReasonCancelDto.class),
        CancelItems("v3/tlo/cancelItems", false, 1, CancelItemsDto.class),

        /**
         * The credit switch labels are read in one authenticated GET and parsed into GetSwitchDTO.
         */
        GetCreditSwitch("v3/credit/labels/switch", true, 0, GetSwitchDTO.class),
        // Wallet digital
        GetValidationWallet ("wallet/validation",false, 0, ValidationWalletDto.class),
        /**
         * Validating a card's CVV is a POST on a {cardId} path that returns the hub's
         * BasicResponseHubDto.
         */
        ValidateCVV ("v3/credit/cards/{cardId}/validate",true, 1, BasicResponseHubDto.class),
        AddCreditCardV2 ("v4/credit/add/cards",false, 1, CreditCardsListDto.class),
        /**
         * ValidateCreditCardNumber and ValidateCreditCardNumberV2 both take the placeholder
         * {creditCardNumberB64} in the last segment and differ only in v4 versus v5.
         */
        ValidateCreditCardNumber ("v4/credit/cards/{creditCardNumberB64}",false, 0, ValidateCreditCardNumberDto.class),
        ValidateCreditCardNumberV2 ("v5/credit/cards/{creditCardNumberB64}",false, 0, ValidateCreditCardNumberDto.class),
        /**
         * Template with {cardNumber} and {deviceId}. It sits under the paymentshub security path
         * with requiresAuth false.
         */
        GetSecureCard ("v3/credit/paymentshub/security/cards/{cardNumber}/devices/{deviceId}",false, 0, GetSecureDTO.class),
        /**
         * Both wallet transfer calls post to v4 account wallet paths and parse into
         * TransferWalletBalanceDto.
         */
        TransferWallet ("v4/account/wallet/transferWalletBalance",false, 1, TransferWalletBalanceDto.class),
        TransferAmountDigitalWallet ("v4/account/wallet/transferAmountDigitalWallet",false, 1, TransferWalletBalanceDto.class),
        /**
         * The digital wallet, card balance and credit card balance calls have requiresAuth true.
         * The card balance call is a POST; the other two are GETs.
         */
        GetDigitalWallet ("v4/account/wallet/getDigitalWallet",true, 0, GetDigitalWalletDto.class),
        GetCardWalletBalance ("v4/account/wallet/getCardWalletBalance",true, 1, GetCardWalletBalanceDto.class),
        GetCreditCardsWalletBalance ("v4/account/wallet/getCreditCardsWalletBalance",true, 0, GetCreditCardsWalletBalanceDto.class),

        /**
         * Card wallet validation is an authenticated GET that returns base fields only.
         */
        ValidateCardWallet("v4/account/wallet/validateCardWallet", true, 0, AtgAdapterDto.class),

        /**
         * The recommendation carousel is an authenticated GET parsed into CarouselContent rather
         * than a Dto-suffixed type.
         */
        GetRecommendationCarousel ("v3/pdp/recommendationCarouselService", true, 0, CarouselContent.class),

        // NIP Endpoints
        GetSecurityCard ("v4/credit/shopping/nip/security/cards/{{cardId}}/devices/{{deviceId}}", true, 0, GetSecurityCardDto.class),
        /**
         * NipCheck is a GET. NipSet and NipChange are POSTs, and all three have requiresAuth true.
         */
        NipCheck ("v4/credit/shopping/nip/cards/check", true, 0, CheckNipDto.class),
        NipSet ("v4/credit/shopping/nip/set", true, 1, AtgAdapterDto.class),
        NipChange ("v4/credit/shopping/nip/change", true, 1, AtgAdapterDto.class),
        /**
         * SearchStore and SearchStoreState post to the same findStoresNear path. Only the DTO
         * differs: SearchStoreDto versus SearchStoreWhitStateDto.
         */
        SearchStore ("v4/profile/store/findStoresNear",false, 1, SearchStoreDto.class),
        SearchStoreState ("v4/profile/store/findStoresNear",false, 1, SearchStoreWhitStateDto.class),
        /**
         * Saving a favorite store is a POST that returns FavoriteStoreDto.
         */
        SaveStore ("v4/profile/favoriteStore",false, 1, FavoriteStoreDto.class),
        /**
         * The cart header is fetched with a POST and parsed into CartHeaderDto.
         */
        CartHeader("v4/profile/cartHeaderDetails", false, 1, CartHeaderDto.class),

        // EstimatedDelivery

        EstimedDeliveryLast ("v3/tlo/edd",false, 0, ProductDto.class),
        /**
         * EstimedDeliveryLast and EstimedDelivery differ only in v3 versus v4 and both parse into
         * ProductDto.
         */
        EstimedDelivery ("v4/tlo/edd",false, 0, ProductDto.class),

        // PLP
        Refinements ("v5/plp/refinements",false, 0, SearchDto.class),
        /**
         * FlagsPLP posts to v5 and reuses SearchDto. AvailableInventory posts to a v1 path and
         * returns InventorySKUmapDto.
         */
        FlagsPLP ("v5/plp/flags", false, 1, SearchDto.class),
        AvailableInventory ("v1/available-inventory-online", false,1, InventorySKUmapDto.class),

        // Get and Post Nip

        GetNipCustomer("v4/credit/shopping/nip/cards", false, 0, GetNipCustomerDto.class),
        /**
         * POST on the same path that GetNipCustomer reads with GET.
         */
        PostNipCustomer("v4/credit/shopping/nip/cards", false, 1, AtgAdapterDto.class),

        // WhiteList
        WhiteList ("v5/checkout/cards/whiteList",false, 1, WhiteListDto.class),

        //WishList
        CreateWishlist("wishlist/create",true, 1, WishListResponseDto.class),
        /**
         * Create, rename, remove, add item, remove item and move item are all authenticated POSTs
         * on separate wishlist paths.
         */
        RenameWishlist("wishlist/rename",true, 1, WishListResponseDto.class),
        RemoveWishlist("wishlist/remove",true, 1, AtgAdapterDto.class),
        GetWishlists("wishlist/getAllWishlist",true, 0, GetWishListResponseDto.class),
        AddItemToWishlist("wishlist/addItem",true, 1, DetailWishListDto.class),
        RemoveItemFromWishlist("wishlist/removeItem",true, 1, AtgAdapterDto.class),
        /**
         * DetailWishlist and ShareWishlist are authenticated GETs.
         */
        DetailWishlist("wishlist/detail",true, 0, DetailWishListDto.class),
        MoveAnotherWishlist("wishlist/moveItem",true, 1, AtgAdapterDto.class),
        ShareWishlist("wishlist/shareLink",true, 0, ShareWishListDto.class),
        /**
         * GuestWishList and ProductsDetailWishlist have requiresAuth false. GetItemsInWishlists
         * below is an authenticated POST.
         */
        GuestWishList("wishlist/shareData",false, 0, GuestWishListDto.class),
        ProductsDetailWishlist("wishlist/productDetails",false, 0, WishListProductsDetailDto.class),
        GetItemsInWishlists("wishlist/itemInWishlist",true, 1, GetItemsInWishlistsDto.class),

        // Cancellation
        CancelRefundInfo ("v5/checkout/cancelRefundInfo",true, 1, CancelRefundInfoDto.class),

        // LabelsService
        StaticLabels ("v5/labels",false, 0, StaticLabelsDto.class),

        // Bin Configurations
        BinConfigurations ("v3/plp/getConfiguration",false, 0, BinConfigurationsDTO.class),

        // Firebase token
        GetTokenFirebase("v5/account/loginFirebase",false, 1, GetTokenFirebaseDto.class ),
        // Light Weight Cart Call
        GetLightWeightCart("v1/lightWeightCart",false, 0, LightWeightBagDetailsDto.class ),


        /**
         * Configuration is fetched with an authenticated POST. Nicknames are saved with a PUT on
         * the account path.
         */
        GetRucConfiguration ("v5/configuration/get-configuration",true, 1, ConfigurationResponseDto.class),
        SaveNicknames ("account/nick-name",true, 2, ResponseListNicknameDto.class ),

        // STATIC PAGES
        GetStaticPage ("static-page",false, 0, StaticPageResponseDto.class),

        //Contebio service
        GetContebioResponse("https://catalog.example:8443/search-category-app?url=dynamiccategory", false, 0, ContebioDto.class);


        /**
         * Holds a path relative to the service base for every constant except GetContebioResponse,
         * whose value is an absolute URL with scheme and port.
         */
        private String path;
        /**
         * Set per constant in the constructor. Unlike path, method and dtoClass, it has no
         * accessor in this enum.
         */
        private boolean requiresAuth;
        // HTTP method code
        private int method;
        /**
         * The bound in the type means every class listed in the constants, including RangePriceDto
         * and CardOtpInfo from the params packages, is an AtgAdapterDto subtype.
         */
        private Class<? extends AtgAdapterDto> dtoClass;

        /**
         * Enum constructors run once per constant when the enum class initializes, so these four
         * private fields are fixed from then on.
         */
        Endpoint(String path, boolean requiresAuth, int method, Class<? extends AtgAdapterDto> dtoClass) {
            this.path = path;
            this.requiresAuth = requiresAuth;
            this.method = method;
            this.dtoClass = dtoClass;
        }

        /**
         * Returns the class that a response for this constant should be parsed into. Constants
         * that share a path rely on this to tell their replies apart.
         */
        public Class<? extends AtgAdapterDto> getDtoClass() {
            return dtoClass;
        }

        /**
         * Returns the integer code (0, 1, 2, 3 or 7 in the constants above), which follows
         * Volley's Request.Method numbering.
         */
        public int getMethod() {
            return method;
        }

        /**
         * Returns the path as stored, with any {name} or {{name}} placeholders still unfilled.
         */
        public String getPath() {
            return path;
        }
    }

    /**
     * Created only in the persistent cookie branch of the constructor. In default-cookie mode it
     * stays null.
     */
    private PersistentCookieStore cookieStore;

    /**
     * Built once in the constructor and used by send for every request.
     */
    private RequestQueue requestQueue;

    /**
     * Package-private, so only code in util.network can create a client. The Boolean parameters
     * are unboxed, so passing null for useDefaultCookies throws a NullPointerException at the if.
     */
    ApiClient(Context context, Boolean useDefaultCookies, List<String> cookieNames, Boolean storeFlag) {
        // The HTTP stack is created first and then passed to RequestQueueFactory at the end, so
        // every queued request travels through it.
        final AppHttpStack httpStack = new AppHttpStack(context);

        // Default mode keeps an existing process-wide handler and only installs a plain
        // CookieManager, which uses an in-memory store and the accept-original-server policy, when
        // none is set.
        if (useDefaultCookies) {
            if (CookieHandler.getDefault() == null)
                CookieHandler.setDefault(new CookieManager());
        } else {
            // Persistent mode builds the store from the given cookie names and flag and keeps it
            // in the field, so getCookieStore and clearCookies can reach it.
            cookieStore = new PersistentCookieStore(context, cookieNames, storeFlag);
            // Replaces any handler already set JVM-wide. ACCEPT_ORIGINAL_SERVER keeps only cookies
            // whose domain matches the host that sent them.
            CookieHandler.setDefault(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }

        // The queue is created after the cookie handler is chosen, so it gets the stack built at
        // the start of the constructor.
        requestQueue = RequestQueueFactory.create(context, httpStack);
    }

    /**
     * Returns null in default-cookie mode, so callers have to check for null before using the
     * result.
     */
    public PersistentCookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Hands the request to Volley's queue and returns without waiting. ApiRequest must be a Volley
     * Request for add to accept it, and results reach its listeners.
     */
    public void send(ApiRequest request) {
        // The request that RequestQueue.add returns is ignored, so the call gives the caller
        // nothing to hold or cancel.
        requestQueue.add(request);
    }

    /**
     * Empties the persistent store through its clear method. In default mode it does nothing, and
     * cookies held by the plain CookieManager are left in place.
     */
    public void clearCookies() {
        // The null check covers default-cookie mode, where no store was created.
        if (cookieStore != null)
            cookieStore.clear();
    }
}
