/*
 * Holds the app's remote feature flags and settings, read from three Firebase sources: Realtime
 * Database listeners, Remote Config and one Firestore document lookup. getInstance creates one
 * FirebaseManager. Its constructor opens the database handles, attaches a long-lived listener to
 * each flag node and starts a Remote Config fetch. Getters later return whatever each listener or
 * field last held, so a read made before the first callback sees the field's starting value. Many
 * getters wrap the read in try/catch and fall back to a per-flag value when the listener is absent
 * or, for primitive return types, holds null. signIn authenticates with a custom token and
 * re-points the credit-application listener at the signed-in user's node.
 */
package util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.mitedor.turntoadapterclient.data.models.request_models.GetTurnToAccessTokenRequestModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.login.GetTokenFirebaseDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.SellersFirestoreModel;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.BooleanUtils;
import org.json.JSONException;
import org.json.JSONObject;

import util.callbacks.ActionListener;
import util.carddata.CreditFunctionsDto;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import com.google.gson.reflect.TypeToken;

/**
 * Lazily created singleton with a public constructor, so each extra construction registers a
 * second full set of listeners. Apart from the credit-application listener, no code here removes a
 * listener once it is attached. Flag values live inside the listener objects and plain fields, and
 * every caller reads from them rather than from the database.
 */
public class FirebaseManager {
    private static final String TAG = "FirebaseManager";
    private static final String LOG_TAG = "FirebaseManager";

    //Properties
    private static final String PROPERTY_SHAPP = "shapp";
    /**
     * These path segments are joined with DatabaseReference.child to build node paths, for example
     * shapp/shopping_bag/minutesTimeToSync. Most flags sit under the shapp node, but some are read
     * from the database root, such as IdsBlocked, imageVersion, universalLinksBlocked,
     * categories-as-blp, einvoice-enabled, isPackageApplied and the payment-method nodes. Check
     * the registration code before moving a segment.
     */
    private static final String PROPERTY_CACHE = "cache";
    private static final String PROPERTY_MIN_VERSION_CODE = "androidMinVersionCode";

    private static final String PROPERTY_SHOPPING_BAG = "shopping_bag";
    private static final String PROPERTY_LOCAL_BAG_ENABLED = "localBagEnabled";
    private static final String PROPERTY_URLS_BLOCKED = "universalLinksBlocked";
    private static final String PROPERTY_URLS_BLOCKED_APPSFLYERS = "appsflyer";

    private static final String PROPERTY_MINUTES_TIME_TO_SYNC = "minutesTimeToSync";
    /**
     * Public keys into the MyPrefs SharedPreferences file. lifeTimeLocal holds the
     * epoch-millisecond time at which the user percentage was drawn, and userPercentageLocal holds
     * the drawn value from 1 to 99. generateNewPercentage always writes the two together, and
     * getPercentageUser uses them to decide when a new value is due.
     */
    public static final String lifeTimeLocal = "LIFE_TIME_LOCAL";
    public static final String userPercentageLocal = "USER_PERCENTAGE_LOCAL";

    private static final String PROPERTY_PDP_CALLS_DEFAULT = "pdpCallsDefaultValues";
    private static final String PROPERTY_BROWSE = "browse";

    private static final String PROPERTY_RUC = "ruc";
    private static final String PROPERTY_RUC_SWITCH = "switch";
    private static final String PROPERTY_RUC_CHECK_TIME_INTERVAL = "check-time-interval";
    private static final String PROPERTY_CHECKOUT = "checkout";
    private static final String PROPERTY_URL_SERVICE_PIF = "url_services_pif";
    private static final String PROPERTY_CHECKOUT_ENABLE_ANDROID = "checkout-enable-android";
    private static final String PROPERTY_CHECKOUT_VALIDATE_OTP = "checkout-validate-otp";
    private static final String PROPERTY_IMAGE_VERSION = "imageVersion";
    private static final String PROPERTY_OPTIONS_MED = "optionsMed";
    private static final String PROPERTY_WALLET_CHECKOUT_ENABLE = "walletEnableV2";
    private static final String PROPERTY_WALLET_CREDIT_MED_ENABLE = "medAvailableV2";
    private static final String PROPERTY_WALLET_MY_ACCOUNT_ENABLE = "showMedMenuV2";
    private static final String PROPERTY_PAYMENT_TRANSFER_WALLET = "walletTransfer-enable";

    private static final String PROPERTY_ADOBE = "adobe-services";
    private static final String PROPERTY_ANDROID = "android";
    private static final String PROPERTY_AND_VERSION_MIN = "andVersionMin";
    private static final String PROPERTY_AUTHENTICATION_INTENTS = "authentication_intents";
    private static final String PROPERTY_AUTOENROLLMENT_MED_ENABLED = "autoenrollmentMedEnabled";
    private static final String PROPERTY_AUTOENROLLMENT_MED_LOGIN_ENABLED = "autoEnrollmentMedLogin";
    private static final String PROPERTY_BAD_WORDS = "improperWords";
    private static final String PROPERTY_BROWSE_IS_NEW_HOME = "isNewHome";
    private static final String PROPERTY_BROWSE_IS_NEW_PLP = "isNewPLP";
    private static final String PROPERTY_CATEGORIES_AS_BLP = "categories-as-blp";
    private static final String PROPERTY_CFDI_CATALOG = "cfdiCatalog";
    private static final String PROPERTY_CHECKOUT_COUPONS_ENABLE = "couponsEnable";
    private static final String PROPERTY_CHECKOUT_ONEPAGE = "onepage";
    private static final String PROPERTY_CONFIGURATION = "configuration";
    private static final String PROPERTY_COUPON_MESAGES = "couponMessages";
    private static final String PROPERTY_COUPON_MESSAGE_ERROR = "couponMessageError";
    private static final String PROPERTY_COUPON_MESSAGE_ERROR_ZERO = "couponMessageErrorZero";
    private static final String PROPERTY_COUPON_MESSAGE_REMOVE = "couponMessageRemove";
    private static final String PROPERTY_COUPON_MESSAGE_SUCCESS = "couponMessageSuccess";
    private static final String PROPERTY_CREDIT = "credit";
    private static final String PROPERTY_CREDIT_APPLICATION = "credit-application";
    /**
     * Child field names inside one user's credit-application node. updatecreditApplication writes
     * each of them as a separate child value under credit-application/<email key>.
     */
    private static final String PROPERTY_CREDIT_APPLICATION_BLO = "bloqueado";
    private static final String PROPERTY_CREDIT_APPLICATION_DATE = "fecha";
    private static final String PROPERTY_CREDIT_APPLICATION_INT = "intentos";
    private static final String PROPERTY_CREDIT_CACHE_DEFAULT_TIME = "default-time-in-minutes";
    private static final String PROPERTY_CREDIT_CACHE_SHORT_TIME = "short-time-in-minutes";
    private static final String PROPERTY_CREDIT_HIDE_SECTION = "hideCreditSection";
    private static final String PROPERTY_CREDIT_SECTIONS_ENABLED = "creditSectionsEnabled";
    private static final String PROPERTY_CUSTOM = "customizable";
    private static final String PROPERTY_CnC = "blockC&CDelivery";
    private static final String PROPERTY_CnC_DRIVE_THRU = "blockC&CDriveThru";
    private static final String PROPERTY_DATES_ENABLE = "datesEnabled";
    private static final String PROPERTY_DELIVERY = "delivery";
    private static final String PROPERTY_DELIVERY_EXPRESS_PLP_ENABLED = "deliveryExpressPlpEnabled";
    private static final String PROPERTY_DYNAMICS_KEYS = "dynamic_keys";
    private static final String PROPERTY_EDD = "edd";
    private static final String PROPERTY_ENABLE_AUTH0 = "enable_auth0_login";
    private static final String PROPERTY_ENABLE_CHANGE_PASSWORD = "enable_change_password";
    private static final String PROPERTY_ENABLE_RESTORE_COOKIES = "enableRestoreCookiesV2";
    private static final String PROPERTY_ENABLE_THANKYOU_PAGE = "thankyouPageAndroidEnable";
    private static final String PROPERTY_ENABLE_WISHLIST = "wishlist";
    private static final String PROPERTY_ENROLL_SMS_ENABLE = "requiresSmsVerification";
    private static final String PROPERTY_EXPIRATION_DATE = "expirationDate";
    private static final String PROPERTY_FITANALYTICS = "fitAnalytics";
    private static final String PROPERTY_FITANALYTICS_AVAILABLE = "fitAnalyticsAvailable";
    private static final String PROPERTY_FLAGS = "flags";
    private static final String PROPERTY_FREE_SHIPPING_AVAILABLE = "isEnableFreeShipping";
    private static final String PROPERTY_FULFILL = "fulfillEnabledV2";
    private static final String PROPERTY_GIFT_REGISTRY = "gift_registry";
    private static final String PROPERTY_GIFT_REGISTRY_CONFIRM_ACCOUNT = "confirm_account_enable_and";
    private static final String PROPERTY_HEADER_PDP_DISABLE = "headerPDPDisable";
    private static final String PROPERTY_IDS_BLOCKED = "IdsBlocked";
    private static final String PROPERTY_INVENTORY = "inventario_geolocalizado";
    private static final String PROPERTY_INVENTORY_ENABLE = "is_enable";
    private static final String PROPERTY_INVOICE_CONUNTRIES_CATALOG = "invoiceCountries";
    private static final String PROPERTY_INVOICE_ENABLE = "einvoice-enabled";
    private static final String PROPERTY_IS_CARD_AVAILABLE = "isCardNipAvailable";
    private static final String PROPERTY_LIFE_TIME_RANDOM = "minLifetimeRandom";
    private static final String PROPERTY_LIFE_TIME_RANDOM_USER = "minLifetimeRandomUser";
    private static final String PROPERTY_LIVERPOOL_KEYS = "liverpool_keys";
    private static final String PROPERTY_LOGIN = "login";
    private static final String PROPERTY_LOGIN_FACEBOOK = "isLoginFacebookEnabled";
    private static final String PROPERTY_LOWERTAB = "modelTabV2";
    private static final String PROPERTY_MARKETING_CLOUD = "marketingCloud";
    private static final String PROPERTY_MARKETING_CLOUD_IN_APP_MESSAGES_ENABLE = "inAppMessagesEnable";
    private static final String PROPERTY_MARKETING_CLOUD_PUSH_NOTIFICATIONS_ENABLE = "pushNotificationsEnable";
    private static final String PROPERTY_MY_ACCOUNT = "my-account-menu";
    private static final String PROPERTY_MY_PURCHASES = "my_purchases";
    private static final String PROPERTY_MY_SHOPPINGS_ENABLE = "my_shoppings_enable";
    private static final String PROPERTY_MY_SHOPPINGS_STORES_ENABLE = "my_shoppings_stores_enable";
    private static final String PROPERTY_NEW_LOGIN = "is_new_login";
    private static final String PROPERTY_NOTIFICATION_AVAILABLE = "isNotificationsAvailable";
    private static final String PROPERTY_NOTIFICATION_PREFERENCE = "notificationsPreferences";
    private static final String PROPERTY_ONE_PAGE_CHECKOUT_AVAILABLE = "onePageCheckoutAvailable";
    private static final String PROPERTY_ORDER_HISTORY = "orderHistory";
    private static final String PROPERTY_PACKAGE_APPLIED = "isPackageApplied";
    private static final String PROPERTY_PAYMENT = "payment";
    private static final String PROPERTY_PAYMENT_LBL_PAYPAL = "lblPayPal";
    private static final String PROPERTY_PAYMENT_METHOD_CASH = "openpay-enable";
    private static final String PROPERTY_PAYMENT_METHOD_CIE = "cie-enable";
    private static final String PROPERTY_PAYMENT_METHOD_SPEI = "cieTransfer-enable";
    private static final String PROPERTY_PAYMENT_NEW_PAYPAL = "newPayPal";
    private static final String PROPERTY_PDP_ITR = "blockPDPItr";
    private static final String PROPERTY_PHONE_PERMISSION_REQUIRED = "requirePermission";
    private static final String PROPERTY_PREFERENCES_AVAILABLE = "isPreferencesAvailable";
    private static final String PROPERTY_SHOW_CLOSE_NOTIFICATION = "viewNotificationClose";
    private static final String PROPERTY_SHOW_NOTIFICATION = "showAdoptionNotification";
    private static final String PROPERTY_SPEI_PAYMENT_ON_CREDIT_ENABLED = "speiPaymentOnCreditEnabled";
    private static final String PROPERTY_STATUS_STORE = "statusStore";
    private static final String PROPERTY_STATUS_STORE_ANDROID = "statusStoreAndroid";
    private static final String PROPERTY_STORESIDS_AVAILABLE_DRIVETHRU = "storesC&CDriveThru";
    private static final String PROPERTY_STORES_CLOSED_MSG = "messageC&CBlocked";
    private static final String PROPERTY_STORE_ENABLE = "storeEnable";
    private static final String PROPERTY_STORE_MESSAGE = "storeMessage";
    private static final String PROPERTY_TARGET_DISABLE = "targetEnabled";
    private static final String PROPERTY_TIME_TO_SHOW_IN_APP_REVIEW = "timeMillisToShowInAppReview";
    private static final String PROPERTY_TOPICS = "topics";
    private static final String PROPERTY_UNIVERSAL_LINKS = "universalLinks";
    private static final String PROPERTY_UPDATE_VERSION = "updateVersion";
    private static final String PROPERTY_USER_PERCENTAGE = "userPercentageAndroid";
    private static final String PROPERTY_USER_PERCENTAGE_CREDITO = "userPercentageAndroidCredito";
    private static final String PROPERTY_USER_WAITNINGROOM = "waitingRoom";
    private static final String PROPERTY_USER_WAITNINGROOM_CREDITO = "waitingRoomCredito";
    private static final String PROPERTY_USER_WAITNINGROOM_CREDITO_ANDROID_PERCENTAGE = "androidUserPercentage";
    /**
     * Holds the same text as PROPERTY_ANDROID. This one is used under the waitingRoom node for the
     * user-percentage threshold, while PROPERTY_ANDROID is used under statusStore/configuration
     * for the version-gate switch.
     */
    private static final String PROPERTY_USER__WAITNINGROOM_ANDROID_PERCENTAGE = "android";
    private static final String PROPERTY_WALLET = "wallet";
    private static final String PROPERTY_WALLET_AVAILABLE = "digitalWalletAvailable";

    /**
     * Starting value for isNewHome, enableMyShoppings, enableMyShoppingsStores and isDatesEnabled.
     * Those four getters therefore report true until their database callback first fires, while
     * the other inline flags start at false.
     */
    private final Boolean isCallDefault = Boolean.TRUE;

    /**
     * Segment for the custom category id list, read from shapp/browse/customCatIds through a child
     * listener that shares the customCatIds list.
     */
    private static final String CUSTOM_CAT_IDS = "customCatIds";

    /**
     * The lazily created shared instance. disposeInstance sets it back to null, and the next
     * getInstance call then builds a fresh manager with fresh listeners.
     */
    private static FirebaseManager instance;


    /**
     * Maps each Remote Config parameter name to a typed constant, so callers pass a constant
     * rather than a raw string to the get*RemoteConfiguration methods. Renaming a constant is
     * local, but changing its id string changes which remote parameter is read.
     */
    public enum RemoteConfigKey {
        RucOtpConfigError("ruc_checkout_config"),
        RucOtpConfig("ruc_otp_checkout_config"),
        MacCategory("mac_category_id"),
        GiftWrapEnabled("gift_wrap_service_enabled"),
        GiftRegistryPdf("gift_registry_pdf_download_url"),
        FixedGiftCelebration("fixed_gift_celebration"),
        GiftBenefitCelebrate("gift_benefits_celebrate"),
        GiftBenefitAll("gift_benefits_all"),
        FixedGiftAll("fixed_gift_all"),
        ModalWeb("modal_web"),
        PayPalPaymentEnabled("payment_method_paypal_enabled"),
        CiePaymentEnabled("payment_method_cie_enabled_v2"),
        InvoiceRegisterForeignEnabled("einvoice_register_foreign_enabled"),
        InvoiceRegisterAccreditEnabled("einvoice_register_accredit_enabled"),
        InvoiceConsultAccreditEnabled("einvoice_consult_accredit_enabled"),
        CybersourceOrgId("cybersource_org_id"),
        CybersourceMerchantId("cybersource_merchant_id"),
        InvoiceUrl("einvoice_web_url"),
        PDPExtraInformation("pdp_extra_information_enable"),
        DownloadableWebTerms("downloadable_web_terms"),
        AbandonedCartTime("abandoned_cart_assignation_time"),
        UrlVirtualInvitation("url_virtual_invitation"),
        UrlVirtualInvitationInactive("url_virtual_invitation_inactive"),
        UrlGiftsListEvent("url_gift_list_event"),
        UrlHelpGiftRegistry("url_help_gift_registry"),
        UrlEditTableOrganizer("url_edit_table_organizer"),
        TurnToClientId("client_id"),
        TurnToClientSecret("client_secret"),
        TurnToClientDefaultTokenType("client_turnto_token_type"),
        TurnToClientDefaultToken("client_turnto_token"),
        UrlThreeDS("url_open_pay"),
        UrlMinimunAmount("url_min_pieces"),
        UrlEDDRegister("fecha_estimada_entrega"),
        EDDRegisterActive("service_EDD_FB"),
        UrlHelpMarketPlace("url_help_market_place"),
        UrlGuatemala("url_guatemala"),
        SaleGuatemala("sale_guatemala"),
        EditAdressEnable("edit_address_enable"),
        UrlHelp("url_help"),
        UrlWarranty("url_warranty"),
        UrlConsolidate("url_consolidacion"),
        ClickAndCollectDriveThru("click_and_collect_drive_thru"),
        txtExpressDelivery ("text_express_delivery"),
        viewMoreUrlOpenPay("view_more_url_open_pay"),
        customProductMobile("url_custom_product"),
        UrlTermsWallet("url_terms_wallet"),
        UrlPrivacyNoticeWallet("url_privacy_notice_wallet"),
        Tagueohost ("tagueo_host"),
        AdobeappId ("adobe_appId"),
        AdobeenvironmentId ("adobe_environmentId"),
        UrlTermsCancellations("url_terms_cancellations"),
        NotificationsAppShareUrl("notificationsApp_share_url"),
        ShowInfoCancellationsOrders("show_info_cancellations_orders"),
        IvDates("iv_dates"),
        KeyPassphraseDates("key_passphrase_dates"),
        AESKEY("aes_key"),
        ShowAppReviewLimit("show_app_review_limit"),
        AppReviewMinDays("app_review_min_days"),
        SustentabilidadUrl("url_sustainability"),
        SecurityInfoUrl("url_security_info"),
        VinesCardEmployed("vines_card_employed"),
        UrlTermsAndConditionExEnt("terms_and_conditions_delivery_experience"),
        UrlFaqExEnt("faq_delivery_experience"),
        MonederosBlackhawk("monederos_blackhawk"),
        DeliveryExperienceTrackingUrl("delivery_experience_track_url"),
        CatViajesWebInternal("cat_viajes_web_internal"),
        HipotecaVerdeUrl("hipoteca_verde_url"),

        EwalletTitleLanding("ewallet_title_landing"),
        EwalletTitleLandingMed("ewallet_title_landing_med"),
        EwalletTitleLandingAccount("ewallet_title_landing_account"),

        EwalletButtonSubtitleInfo("ewallet_button_subtitle_info"),
        EwalletButtonSubtitleInfoMed("ewallet_button_subtitle_info_med"),
        EwalletButtonSubtitleInfoAccount("ewallet_button_subtitle_info_account"),

        EwalletButtonTitleInfo("ewallet_button_title_info"),
        EwalletButtonTitleInfoMed("ewallet_button_title_info_med"),
        EwalletButtonTitleInfoAccount("ewallet_button_title_info_account"),

        EwalletAlertPromoDisc("ewallet_alert_promotions_amount_discount"),
        EwalletAlertPromoDiscounted("ewallet_alert_promotions_amount_discounted"),

        EwalletDiscRefundCash("ewallet_disclaimer_refound_cash_transfer"),

        DiscTermsCondLink("disclaimer_tems_conditions_link"),

        AlertRefundMod("alert_refound_amount_modified_pieces"),

        EwalletDiscRefund("ewallet_disclaimer_refound_consult"),

        DiscExternalRefund("diclaimer_external_cards_refound_time"),

        /**
         * Uses the same parameter id as AlertRefundMod, so both constants return the same Remote
         * Config value.
         */
        OpenPayKeyA("alert_refound_amount_modified_pieces"),

        DisclaimerPaypal("disclaimer_paypal"),

        CookiesToSave("cookies_to_save"),

        Auth0Domain("domain_auth0"),
        Auth0ClientId("client_id_auth0_android"),
        Auth0LogoutUrl("logout_auth0_url"),

        RUCUpdate ("ruc_notification_config"),
        Salesforce_password("salesforce_password"),
        Salesforce_username("salesforce_username"),
        Salesforce_url_api("salesforce_url_api"),

        EddASAMessage("eddASAMessage"),

        /**
         * CfdiCatalog and InvoiceCountries hold JSON arrays that getCfdiCatalogList and
         * getInvoiceCountriesCatalogList parse with Gson. The id text matches the unused-looking
         * PROPERTY_ constants of the same names, but these values come from Remote Config, not the
         * database.
         */
        CfdiCatalog("cfdiCatalog"),
        InvoiceCountries("invoiceCountries"),

        SomsOrderStatusDelivered("soms_order_status_delivered"),

        OrdersWhatsappHelpMessage("orders_whatsapp_help_message"),
        OrdersWhatsappNumber("orders_whatsapp_number"),

        InstalacionesEstados ("instalaciones_estados"),
        InstalacionesDepartamentos ("instalaciones_departamentos"),
        UrlCalificaInstalacion ("url_califica_instalacion"),

        UrlShoppingsTherms ("url_shoppings_therms"),
        UrlShoppingsFaqs ("url_shoppings_faqs"),
	
	    AesKeyCheckout ("aes_key_checkout"),
	
	    RalmStatusKey ("ralm_status_key"),

        ProtocolApiGee("backend_protocol_apigee"),
        HostApiGee("backend_host_apigee"),
        ApikeyApiGee("apikey_apigee"),
        ApikeyApiGeeCfdi("apikey_apigee_cfdi"),
        
        GetOption_GiftForOpening("mesa_regalos_giftForOpening_option"),
        Enable_GiftGivingPreference("mr_gift_giving_preferences"),

        UrlFaqFacturacion("url_faq_facturacion"),
        UrlOrderNumberHelp("url_order_number_help"),
        CfdiCatalog2022("cfdiCatalog2022"),
        TaxRegimens("taxRegimens"),

        BeaconsEnabled("beacons_enabled"),

        PocketMenos5CouponEnabled("pocketmenos5_coupon_enabled"),
        highlightedBrand("highlighted_brand"),
        experimentIdSearch("experimentId_Search"),
        UrlPrivacy("url_delete_account"),
        /**
         * These four coupon message parameters share their names with the
         * PROPERTY_COUPON_MESSAGE_* constants, but they are read from Remote Config through this
         * enum.
         */
        couponMessageError("couponMessageError"),
        couponMessageErrorZero("couponMessageErrorZero"),
        couponMessageRemove("couponMessageRemove"),
        couponMessageSuccess("couponMessageSuccess"),
        quantitySelectorDelayMillis("quantitySelectorDelayMillis"),
        MedaliaConfiguration("quizzes_medallia"),
        ShowMedallia("showMedallia"),
        WishlistItemsLimit("wishlist_items_limit"),
        WishlistsLimit("wishlists_limit"),
        HipotecaVerdeCategories("hipotecaverde_categories"),
        LiverpoolIdEnabled("LiverpoolIdEnabled");

        /**
         * The Remote Config parameter name, fixed per constant at class load and never null.
         */
        @NonNull
        private final String id;

        RemoteConfigKey(@NonNull String id) {
            this.id = id;
        }

        /**
         * Returns the exact string passed to FirebaseRemoteConfig getBoolean, getString and
         * getLong by the typed accessors below.
         */
        @NonNull
        public String getId() {
            return id;
        }
    }

    /**
     * Assigned in initRemoteConfig, which every constructor call runs. The remote-config accessors
     * dereference it without a null check.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Fallback for isSpeiPaymentOnCreditEnabled when its listener field is null.
     */
    @NonNull
    private static final Boolean SPEI_PAYMENT_ON_CREDIT_ENABLED_DEFAULT_VALUE = Boolean.FALSE;


    /**
     * The order matters. initFirebase must run first, because registerDatabaseListeners skips all
     * registration when databaseReference is null. initRemoteConfig does not depend on database
     * state, so it runs even when the database handles failed.
     */
    public FirebaseManager() {
        initFirebase();
        registerDatabaseListeners();
        initRemoteConfig();
    }

    /**
     * Drops only the static reference. The old instance keeps its attached listeners and continues
     * to receive callbacks, and a later getInstance registers a new set alongside them.
     */
    public static void disposeInstance() {
        instance = null;
    }

    /**
     * Draws the per-device percentage used by the waiting-room checks. nextInt(99) yields 0 to 98,
     * so adding 1 gives 1 to 99, and the two clamps hold that range. The value and the draw time
     * are written together with apply(), which updates the in-memory preferences at once and
     * persists to disk asynchronously.
     */
    private int generateNewPercentage(SharedPreferences prefs, Date startDate) {
        Random random = new Random();
        int percentageUser = random.nextInt(99) + 1;
        if (percentageUser > 99) percentageUser = 99;
        if (percentageUser < 1) percentageUser = 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(lifeTimeLocal, startDate.getTime());
        editor.putInt(userPercentageLocal, percentageUser);
        editor.apply();
        return percentageUser;
    }

    /**
     * Elapsed whole minutes between two dates, truncated by integer division. For example, 119,999
     * ms gives 1 and 120,000 ms gives 2. A negative gap, such as a clock moved backwards, gives a
     * negative result, which never reaches the lifetime threshold in getPercentageUser.
     */
    private long getDifference(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        long diffMinutes = diff / (60 * 1000);
        return diffMinutes;
    }
    /**
     * Creates the instance on first use and returns the same object afterwards until
     * disposeInstance clears it.
     */
    public static FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }
        return instance;
    }

    /**
     * These stay null when initFirebase fails, and registerDatabaseListeners then attaches
     * nothing.
     */
    private FirebaseDatabase firebaseDatabase;

    private DatabaseReference databaseReference;
    private FirebaseFirestore firebaseFirestore;
    /**
     * Starts at -1 and is overwritten on each getPercentageUser call from SharedPreferences, so it
     * is not a lasting cache.
     */
    private int percentageUser = -1;
    /**
     * Each NamedValueListener is built with its node key and expected value type, then attached to
     * one database path in registerDatabaseListeners. The matching getter reads its current value
     * through getProperty.
     */
    private NamedValueListener<Integer> minutesTimeToSyncEventListener;
    private NamedValueListener<Boolean> wishlistListener;
    private NamedValueListener<Boolean> onePageCheckoutAvailableListener;
    private NamedValueListener<Boolean> onePageCheckoutIsCouponsEnable;
    private NamedValueListener<Integer> imageVersionListener;
    private NamedValueListener<Boolean> isEnabledAuth0;
    private NamedValueListener<Boolean> isEnabledChangePaswd;
  
    private NamedValueListener<String> lblPayPal;
    private NamedValueListener<Boolean> newPaypal;
    private NamedValueListener<Boolean> localBagEnabledEventListener;
    private NamedValueListener<Boolean> checkoutEnableAndroid;
    private NamedValueListener<Boolean> checkoutValidateOtp;
    private NamedValueListener<Integer> checkTimeInterval;
    private NamedValueListener<Boolean> fulFillEnabled;
    private NamedValueListener<Boolean> optionsMed;
    private NamedValueListener<Integer> defaultTimeCache;
    private NamedValueListener<Integer> shortTimeCache;
    private NamedValueListener<Integer> authenticationIntentsListener;
    private NamedValueListener<Boolean> blockCnCDelivery;
    private NamedValueListener<Boolean> blockCnCDriveThru;
    private NamedValueListener<Boolean> blockPDPItr;
    private NamedValueListener<String> messageCnCBlocked;
    private NamedValueListener<Boolean> speiPaymentOnCreditEnabled;
    private NamedValueListener<Boolean> hideCreditFunctions;
    private NamedValueListener<Boolean> targetDisable;
    private NamedValueListener<Boolean> headerPDPDisable;
    private NamedValueListener<Boolean> saleGuatemala;

    /**
     * Child listeners for list-shaped nodes. Each one is constructed with a list owned by this
     * class, and the corresponding getter returns that same list object.
     */
    private StringListChildListener productsBlackListListener;

    /**
     * creditApplicationReference remembers the one node currently observed by
     * creditApplicationListListener, so attachCreditApplicationListener can detach it before
     * observing another user's node.
     */
    private NamedValueListener<CreditApplicationElement> creditApplicationListListener;
    private DatabaseReference creditApplicationReference;
    /**
     * These lists are final and are handed to their child listeners at construction. Callers of
     * the getters receive the live list object, not a snapshot.
     */
    private final ArrayList<String> productsBlackList = new ArrayList<>();
    private final ArrayList<CreditApplicationElement> creditApplicationList = new ArrayList<>();
    private NamedValueListener<CreditFunctionsDto> creditFunctionsEnabled;
    private StringListChildListener categoriesAsBlpListener;
    private final ArrayList<String> categoriesAsBlp = new ArrayList<>();
    private StringListChildListener customCatIdsListener;
    private final ArrayList<String> customCatIds = new ArrayList<>();
    private StringListChildListener urlsBlockedListener;
    private final ArrayList<String> urlsBlocked = new ArrayList<>();

    private NamedValueListener<Boolean> paymentMethodCash;
    private NamedValueListener<Boolean> paymentMethodSpei;
    private NamedValueListener<Boolean> paymentTransferWallet;

    private NamedValueListener<Boolean> walletEnable;
    private NamedValueListener<Boolean> walletMyAccountEnable;
    private NamedValueListener<Boolean> medAvailable;
    private NamedValueListener<Boolean> paymentMethodCie;
    private NamedValueListener<Boolean> newLoginListener;
    private NamedValueListener<Boolean> invoiceEnabledListener;

    private NamedValueListener<String> newServicePifListener;

    private NamedValueListener<Boolean> facebookLoginListener;

    private NamedValueListener<Boolean> enrollSmsAvailableListener;


    /**
     * Handed to TopicCatalogEventListener, which is attached to
     * shapp/notificationsPreferences/topics; getTopics returns this same list.
     */
    private final ArrayList<TopicElement> topicCatalogElements = new ArrayList<>();

    private NamedValueListener<String> storeDisabledMessageListener;
    private NamedValueListener<Long> minVersionCodeListener;
    private NamedValueListener<Long> timeMillisToShowInAppReviewListener;
    private NamedValueListener<Integer> expirationDateListener;

    private NamedValueListener<String> oneLinkAppsFlyerListener;

    private NamedValueListener<Boolean> pdpCallDefaulListener;
    private NamedValueListener<Boolean> viewNotificationClose;
    private NamedValueListener<Boolean> showAdoptionNotification;

    private NamedValueListener<Boolean> enableRestoreCookiesListener;
    private NamedValueListener<Boolean> fitAnalyticsAvailableListener;
    
    private NamedValueListener<Long> andVersionMinListener;
    private NamedValueListener<Boolean> androidListener;
    private NamedValueListener<Map<String, Object>>  versionKeysListener;

    private NamedValueListener<Boolean> storeEnabledListener;
    private NamedValueListener<Boolean> thankyouPageListener;

    private NamedValueListener<Integer> storeUserPercentageListener;
    private NamedValueListener<Integer> storeUserPercentageCreditoListener;
    private NamedValueListener<Integer> storelifeTimeRandomUserListener;

    private TopicCatalogEventListener topicCatalogEventListener;

    private NamedValueListener<Boolean> freeShippingAvailableListener;
    private NamedValueListener<Boolean> isCardNipAvailableListener;
    private NamedValueListener<Boolean> walletAvailableListener;
    private NamedValueListener<Boolean> packageApplied;

    private StringListChildListener storesIdsDriveThru;
    /**
     * Not final. setStoresIds can replace it after the drive-thru child listener has already
     * captured the original list object.
     */
    private ArrayList<String> storesIds = new ArrayList<>();

    /**
     * Stays null until the improper-words node first reports a value, and becomes null again if
     * that node is removed.
     */
    private ArrayList<String> arrImproperWords;
    private SellersFirestoreModel objFirestoreSeller;
    /**
     * Starts as an empty map and is replaced wholesale by each flags callback, so callers holding
     * an older map reference do not see updates.
     */
    private Map<String, String> mapFlags = new HashMap<>();
    /**
     * Only changed through setModelTabDto. The database tab-model node is read by callers through
     * getModelTab.
     */
    private TabBarConfig modelTabStructure = new TabBarConfig();
    /**
     * Inline flags that the anonymous listeners below update directly. Each one is set to false
     * when its listener is cancelled.
     */
    private Boolean isNewHome = isCallDefault;
    private Boolean isNewPLP = false;
    private Boolean isExpressPLP = false;
    private Boolean enableFulFill = false;
    private Boolean enableMyShoppings = isCallDefault;
    private Boolean enableMyShoppingsStores= isCallDefault;
    private Boolean isDatesEnabled= isCallDefault;
    private Boolean enableInAppMessagesMC = false;
    private Boolean enablePushNotificationsMC = false;

    private CfdiCatalogEventListener cfdiCatalogEventListener;
    private ArrayList<CfdiCatalogElement> cfdiCatalogList;

    private CountriesCatalogEventListener invoiceCountriesCatalogEventListener;
    private ArrayList<CountryElement> invoiceCountriesCatalogList;

    /**
     * Public handle used by signIn for the direct-token route and by singOut.
     */
    public FirebaseAuth firebaseAuth;

    private NamedValueListener<Boolean> autoenrollmentMedEnabledListener;
    private NamedValueListener<Boolean> phonePermissionRequiredListener;
    private NamedValueListener<Boolean> autoenrollmentMedLoginEnabledListener;


    /**
     * Replaced on each order-history callback with the node's string map, or null when the node is
     * absent.
     */
    private Map<String, String> mapOrderHistory = new HashMap<>();

    /**
     * Obtains the default Realtime Database, Firestore and Auth instances and the database root
     * reference. Any exception leaves the two database fields null. That makes
     * registerDatabaseListeners return early, and every getter that reads a listener field then
     * relies on its own null handling.
     */
    private void initFirebase() {
        try {
            firebaseDatabase = FirebaseDatabase.getInstance();
            databaseReference = firebaseDatabase.getReference();
            firebaseAuth = FirebaseAuth.getInstance();
            firebaseFirestore = FirebaseFirestore.getInstance();

            // Keeps the two database fields consistent, so the rest of the class only needs to
            // check databaseReference.
            if ((firebaseDatabase == null) || (databaseReference == null)) {
                firebaseDatabase = null;
                databaseReference = null;
            }
        } catch (Exception e) {
            firebaseDatabase = null;
            databaseReference = null;
        }
    }

    /**
     * Sets up Remote Config. Defaults are installed from an XML resource so the typed accessors
     * have values before any fetch completes. The fetch is then started, and it is activated only
     * on success.
     */
    private void initRemoteConfig() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .build();
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Built with no overrides, so the library's default fetch interval and timeout apply.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // fetch() only downloads values; activate() makes them visible to getBoolean and
        // getString. On failure nothing is activated, so reads keep returning the defaults or the
        // values activated earlier.
        firebaseRemoteConfig.fetch()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        firebaseRemoteConfig.activate();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {}
                });
    }

    /**
     * Attaches one long-lived listener per remote flag or list. A value listener fires once with
     * the current data and again on every change. The field holding a listener when
     * addValueEventListener or addChildEventListener runs is the object its getter later reads.
     */
    private void registerDatabaseListeners() {
        // With no database, every listener field stays null. Getters with a try/catch then return
        // their fallback, and the others throw NullPointerException.
        if (databaseReference == null) {
            return;
        }

        // Each block follows the same pattern: construct the listener with its key and type, build
        // the path with child() and attach it. This one observes
        // shapp/shopping_bag/minutesTimeToSync.
        minutesTimeToSyncEventListener = new NamedValueListener<>(PROPERTY_MINUTES_TIME_TO_SYNC, Integer.class);
        DatabaseReference minutesTimeToSync = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_SHOPPING_BAG).child(FirebaseManager.PROPERTY_MINUTES_TIME_TO_SYNC);
        minutesTimeToSync.addValueEventListener(minutesTimeToSyncEventListener);

        localBagEnabledEventListener = new NamedValueListener<>(PROPERTY_LOCAL_BAG_ENABLED, Boolean.class);
        DatabaseReference localBagEnabled = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_SHOPPING_BAG).child(PROPERTY_LOCAL_BAG_ENABLED);
        localBagEnabled.addValueEventListener(localBagEnabledEventListener);

        checkoutEnableAndroid = new NamedValueListener<>(FirebaseManager.PROPERTY_CHECKOUT_ENABLE_ANDROID, Boolean.class);
        // The switchRuc local is reused for three sibling nodes under shapp/ruc/switch. Each
        // reassignment builds a new path before its listener is attached.
        DatabaseReference switchRuc = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_RUC).child(PROPERTY_RUC_SWITCH).child(FirebaseManager.PROPERTY_CHECKOUT_ENABLE_ANDROID);
        switchRuc.addValueEventListener(checkoutEnableAndroid);

        checkoutValidateOtp = new NamedValueListener<>(FirebaseManager.PROPERTY_CHECKOUT_VALIDATE_OTP, Boolean.class);
        switchRuc = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_RUC).child(PROPERTY_RUC_SWITCH).child(FirebaseManager.PROPERTY_CHECKOUT_VALIDATE_OTP);
        switchRuc.addValueEventListener(checkoutValidateOtp);

        checkTimeInterval = new NamedValueListener<>(FirebaseManager.PROPERTY_RUC_CHECK_TIME_INTERVAL, Integer.class);
        switchRuc = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_RUC).child(PROPERTY_RUC_SWITCH).child(FirebaseManager.PROPERTY_RUC_CHECK_TIME_INTERVAL);
        switchRuc.addValueEventListener(checkTimeInterval);

        defaultTimeCache = new NamedValueListener<>(PROPERTY_CREDIT_CACHE_DEFAULT_TIME, Integer.class);
        // The cacheTime local is reused, including for shapp/login/authentication_intents below,
        // which is not a cache node.
        DatabaseReference cacheTime = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_CACHE).child(PROPERTY_CREDIT_CACHE_DEFAULT_TIME);
        cacheTime.addValueEventListener(defaultTimeCache);

        shortTimeCache = new NamedValueListener<>(PROPERTY_CREDIT_CACHE_SHORT_TIME, Integer.class);
        cacheTime = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_CACHE).child(PROPERTY_CREDIT_CACHE_SHORT_TIME);
        cacheTime.addValueEventListener(shortTimeCache);

        authenticationIntentsListener = new NamedValueListener<>(PROPERTY_AUTHENTICATION_INTENTS, Integer.class);
        cacheTime = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_LOGIN).child(PROPERTY_AUTHENTICATION_INTENTS);
        cacheTime.addValueEventListener(authenticationIntentsListener);

        // Four delivery listeners read from shapp/checkout/delivery: two click-and-collect blocks,
        // the PDP block flag and the closed-stores message string.
        blockCnCDelivery = new NamedValueListener<>(PROPERTY_CnC, Boolean.class);
        blockCnCDriveThru = new NamedValueListener<>(PROPERTY_CnC_DRIVE_THRU, Boolean.class);
        blockPDPItr = new NamedValueListener<>(PROPERTY_PDP_ITR, Boolean.class);
        messageCnCBlocked = new NamedValueListener<>(PROPERTY_STORES_CLOSED_MSG, String.class);

        DatabaseReference blockCnCReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_DELIVERY).child(PROPERTY_CnC);
        blockCnCReference.addValueEventListener(blockCnCDelivery);
        DatabaseReference blockCnCDriveThruReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_DELIVERY).child(PROPERTY_CnC_DRIVE_THRU);
        blockCnCDriveThruReference.addValueEventListener(blockCnCDriveThru);
        
        DatabaseReference blockPDPItrReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_DELIVERY).child(PROPERTY_PDP_ITR);
        blockPDPItrReference.addValueEventListener(blockPDPItr);
        DatabaseReference messageCnCBlockedReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_DELIVERY).child(PROPERTY_STORES_CLOSED_MSG);
        messageCnCBlockedReference.addValueEventListener(messageCnCBlocked);
        
        // Listeners are constructed ahead of their attachment further down. Several are
        // constructed more than once here, and only the instance held in the field when it is
        // attached is connected to the database and read by the getter.
        paymentMethodCash = new NamedValueListener<>(PROPERTY_PAYMENT_METHOD_CASH, Boolean.class);
        paymentMethodSpei = new NamedValueListener<>(PROPERTY_PAYMENT_METHOD_SPEI, Boolean.class);
        paymentTransferWallet = new NamedValueListener<>(PROPERTY_PAYMENT_TRANSFER_WALLET, Boolean.class);


        walletEnable = new NamedValueListener<>(PROPERTY_WALLET_CHECKOUT_ENABLE, Boolean.class);
        walletMyAccountEnable = new NamedValueListener<>(PROPERTY_WALLET_MY_ACCOUNT_ENABLE, Boolean.class);
        medAvailable = new NamedValueListener<>(PROPERTY_WALLET_CREDIT_MED_ENABLE, Boolean.class);


        paymentMethodCie = new NamedValueListener<>(PROPERTY_PAYMENT_METHOD_CIE, Boolean.class);
        walletAvailableListener = new NamedValueListener<>(PROPERTY_WALLET_AVAILABLE, Boolean.class);
        enrollSmsAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_ENROLL_SMS_ENABLE, Boolean.class);
        newPaypal = new NamedValueListener<>(PROPERTY_PAYMENT_NEW_PAYPAL,Boolean.class);

        creditFunctionsEnabled = new NamedValueListener<>(PROPERTY_CREDIT_SECTIONS_ENABLED, CreditFunctionsDto.class);

        hideCreditFunctions = new NamedValueListener<>(PROPERTY_CREDIT_HIDE_SECTION, Boolean.class);

        speiPaymentOnCreditEnabled = new NamedValueListener<>(PROPERTY_SPEI_PAYMENT_ON_CREDIT_ENABLED, Boolean.class);

        packageApplied = new NamedValueListener<>(PROPERTY_PACKAGE_APPLIED, Boolean.class);

        storeEnabledListener = new NamedValueListener<>(PROPERTY_STORE_ENABLE, Boolean.class);

        storeUserPercentageListener = new NamedValueListener<>(PROPERTY_USER_PERCENTAGE, Integer.class);
        storeUserPercentageCreditoListener = new NamedValueListener<>(PROPERTY_USER_PERCENTAGE_CREDITO, Integer.class);
        storelifeTimeRandomUserListener = new NamedValueListener<>(PROPERTY_LIFE_TIME_RANDOM, Integer.class);

        newLoginListener = new NamedValueListener<>(FirebaseManager.PROPERTY_NEW_LOGIN, Boolean.class);

        newServicePifListener = new NamedValueListener<>(FirebaseManager.PROPERTY_URL_SERVICE_PIF, String.class);

        facebookLoginListener = new NamedValueListener<>(FirebaseManager.PROPERTY_LOGIN_FACEBOOK, Boolean.class);

        enableRestoreCookiesListener = new NamedValueListener<>(FirebaseManager.PROPERTY_ENABLE_RESTORE_COOKIES, Boolean.class);
        
        oneLinkAppsFlyerListener = new NamedValueListener<>(FirebaseManager.PROPERTY_URLS_BLOCKED_APPSFLYERS, String.class);

        storeDisabledMessageListener = new NamedValueListener<>(FirebaseManager.PROPERTY_STORE_MESSAGE, String.class);

        imageVersionListener = new NamedValueListener<>(FirebaseManager.PROPERTY_IMAGE_VERSION, Integer.class);

        // The three string-list listeners receive final lists declared above.
        // getProductsBlackList, getCustomCatIds and getUrlsBlocked return those same list objects.
        productsBlackListListener = new StringListChildListener(PROPERTY_IDS_BLOCKED, productsBlackList);

        customCatIdsListener = new StringListChildListener(CUSTOM_CAT_IDS, customCatIds);

        urlsBlockedListener = new StringListChildListener(FirebaseManager.PROPERTY_URLS_BLOCKED, urlsBlocked);

        creditApplicationListListener = new NamedValueListener<>(FirebaseManager.PROPERTY_CREDIT_APPLICATION, CreditApplicationElement.class);

        categoriesAsBlpListener = new StringListChildListener(FirebaseManager.PROPERTY_CATEGORIES_AS_BLP, categoriesAsBlp);

        topicCatalogEventListener = new TopicCatalogEventListener(FirebaseManager.PROPERTY_TOPICS, topicCatalogElements);

        invoiceEnabledListener = new NamedValueListener<>(FirebaseManager.PROPERTY_INVOICE_ENABLE, Boolean.class);

        paymentMethodCash = new NamedValueListener<>(PROPERTY_PAYMENT_METHOD_CASH, Boolean.class);
        paymentMethodSpei = new NamedValueListener<>(PROPERTY_PAYMENT_METHOD_SPEI, Boolean.class);

        optionsMed = new NamedValueListener<>(PROPERTY_OPTIONS_MED, Boolean.class);
        walletEnable = new NamedValueListener<>(PROPERTY_WALLET_CHECKOUT_ENABLE, Boolean.class);
        walletMyAccountEnable = new NamedValueListener<>(PROPERTY_WALLET_MY_ACCOUNT_ENABLE, Boolean.class);
        medAvailable = new NamedValueListener<>(PROPERTY_WALLET_CREDIT_MED_ENABLE, Boolean.class);
        paymentTransferWallet = new NamedValueListener<>(PROPERTY_PAYMENT_TRANSFER_WALLET, Boolean.class);

        isEnabledAuth0 = new NamedValueListener<>(FirebaseManager.PROPERTY_ENABLE_AUTH0, Boolean.class);
        // The auth and change-password flags sit directly under shapp. Their getters fall back to
        // true and false respectively when no value is present.
        databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_ENABLE_AUTH0).addValueEventListener(isEnabledAuth0);

        isEnabledChangePaswd = new NamedValueListener<>(FirebaseManager.PROPERTY_ENABLE_CHANGE_PASSWORD, Boolean.class);
        databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_ENABLE_CHANGE_PASSWORD).addValueEventListener(isEnabledChangePaswd);
        fulFillEnabled = new NamedValueListener<>(PROPERTY_FULFILL, Boolean.class);
        // Attached to shapp/browse/fulfillEnabledV2 and read by getFulfillEnable. The separate
        // enableFulFill field returned by getEnableFulFill is only changed through
        // setEnableFulFill.
        databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(PROPERTY_FULFILL).addValueEventListener(fulFillEnabled);

        paymentMethodCie = new NamedValueListener<>(PROPERTY_PAYMENT_METHOD_CIE, Boolean.class);
        walletAvailableListener = new NamedValueListener<>(PROPERTY_WALLET_AVAILABLE, Boolean.class);
        enrollSmsAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_ENROLL_SMS_ENABLE, Boolean.class);
        newPaypal = new NamedValueListener<>(PROPERTY_PAYMENT_NEW_PAYPAL,Boolean.class);

        lblPayPal = new NamedValueListener<>(PROPERTY_PAYMENT_LBL_PAYPAL,String.class);
        timeMillisToShowInAppReviewListener = new NamedValueListener<>(PROPERTY_TIME_TO_SHOW_IN_APP_REVIEW, Long.class);
        expirationDateListener = new NamedValueListener<>(FirebaseManager.PROPERTY_EXPIRATION_DATE, Integer.class);

        creditFunctionsEnabled = new NamedValueListener<>(PROPERTY_CREDIT_SECTIONS_ENABLED, CreditFunctionsDto.class);
        hideCreditFunctions = new NamedValueListener<>(PROPERTY_CREDIT_HIDE_SECTION, Boolean.class);

        speiPaymentOnCreditEnabled = new NamedValueListener<>(PROPERTY_SPEI_PAYMENT_ON_CREDIT_ENABLED, Boolean.class);

        packageApplied = new NamedValueListener<>(PROPERTY_PACKAGE_APPLIED, Boolean.class);

        storeEnabledListener = new NamedValueListener<>(PROPERTY_STORE_ENABLE, Boolean.class);

        storeUserPercentageListener = new NamedValueListener<>(PROPERTY_USER_PERCENTAGE, Integer.class);
        storeUserPercentageCreditoListener = new NamedValueListener<>(PROPERTY_USER_PERCENTAGE_CREDITO, Integer.class);
        storelifeTimeRandomUserListener = new NamedValueListener<>(PROPERTY_LIFE_TIME_RANDOM, Integer.class);

        newLoginListener = new NamedValueListener<>(FirebaseManager.PROPERTY_NEW_LOGIN, Boolean.class);

        newServicePifListener = new NamedValueListener<>(FirebaseManager.PROPERTY_URL_SERVICE_PIF, String.class);

        facebookLoginListener = new NamedValueListener<>(FirebaseManager.PROPERTY_LOGIN_FACEBOOK, Boolean.class);

        enableRestoreCookiesListener = new NamedValueListener<>(FirebaseManager.PROPERTY_ENABLE_RESTORE_COOKIES, Boolean.class);

        oneLinkAppsFlyerListener = new NamedValueListener<>(FirebaseManager.PROPERTY_URLS_BLOCKED_APPSFLYERS, String.class);

        storeDisabledMessageListener = new NamedValueListener<>(FirebaseManager.PROPERTY_STORE_MESSAGE, String.class);

        andVersionMinListener= new NamedValueListener<>(FirebaseManager.PROPERTY_AND_VERSION_MIN, Long.class);
        androidListener= new NamedValueListener<>(FirebaseManager.PROPERTY_ANDROID, Boolean.class);
        imageVersionListener = new NamedValueListener<>(FirebaseManager.PROPERTY_IMAGE_VERSION, Integer.class);

        productsBlackListListener = new StringListChildListener(PROPERTY_IDS_BLOCKED, productsBlackList);

        customCatIdsListener = new StringListChildListener(CUSTOM_CAT_IDS, customCatIds);

        urlsBlockedListener = new StringListChildListener(FirebaseManager.PROPERTY_URLS_BLOCKED, urlsBlocked);

        creditApplicationListListener = new NamedValueListener<>(FirebaseManager.PROPERTY_CREDIT_APPLICATION, CreditApplicationElement.class);

        categoriesAsBlpListener = new StringListChildListener(FirebaseManager.PROPERTY_CATEGORIES_AS_BLP, categoriesAsBlp);

        topicCatalogEventListener = new TopicCatalogEventListener(FirebaseManager.PROPERTY_TOPICS, topicCatalogElements);

        invoiceEnabledListener = new NamedValueListener<>(FirebaseManager.PROPERTY_INVOICE_ENABLE, Boolean.class);

        // Captures whatever list getStoresIds returns at this moment. If setStoresIds later
        // installs another list, getStoresIds returns the new one while this listener still holds
        // the original.
        storesIdsDriveThru = new StringListChildListener(PROPERTY_STORESIDS_AVAILABLE_DRIVETHRU, getStoresIds());

        storesIdsDriveThru = new StringListChildListener(PROPERTY_STORESIDS_AVAILABLE_DRIVETHRU, getStoresIds());

        onePageCheckoutAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_ONE_PAGE_CHECKOUT_AVAILABLE, Boolean.class);

        onePageCheckoutIsCouponsEnable = new NamedValueListener<>(FirebaseManager.PROPERTY_CHECKOUT_COUPONS_ENABLE, Boolean.class);
        // Coupons flag at shapp/checkout/couponsEnable, read by isOnePageCouponsEnable with a
        // FALSE fallback.
        databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_CHECKOUT_COUPONS_ENABLE).addValueEventListener(onePageCheckoutIsCouponsEnable);

        fitAnalyticsAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_FITANALYTICS_AVAILABLE, Boolean.class);

        freeShippingAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_FREE_SHIPPING_AVAILABLE, Boolean.class);

        pdpCallDefaulListener = new NamedValueListener<>(FirebaseManager.PROPERTY_PDP_CALLS_DEFAULT, Boolean.class);

        isCardNipAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_IS_CARD_AVAILABLE, Boolean.class);
        // Card NIP flag at shapp/credit/isCardNipAvailable, read by isCardNipAvailable.
        databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_IS_CARD_AVAILABLE).addValueEventListener(isCardNipAvailableListener);

        fitAnalyticsAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_FITANALYTICS_AVAILABLE, Boolean.class);

        freeShippingAvailableListener = new NamedValueListener<>(FirebaseManager.PROPERTY_FREE_SHIPPING_AVAILABLE, Boolean.class);

        thankyouPageListener = new NamedValueListener<>(FirebaseManager.PROPERTY_ENABLE_THANKYOU_PAGE, Boolean.class);

        wishlistListener = new NamedValueListener<>(FirebaseManager.PROPERTY_ENABLE_WISHLIST, Boolean.class);

        viewNotificationClose = new NamedValueListener<>(PROPERTY_SHOW_CLOSE_NOTIFICATION, Boolean.class);

        showAdoptionNotification = new NamedValueListener<>(PROPERTY_SHOW_NOTIFICATION, Boolean.class);

        minVersionCodeListener = new NamedValueListener<>(PROPERTY_MIN_VERSION_CODE, Long.class);
        // Store status lives under shapp/statusStore: storeEnable here and storeMessage below for
        // the disabled-store text.
        DatabaseReference statusStoreReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_STATUS_STORE).child(PROPERTY_STORE_ENABLE);
        statusStoreReference.addValueEventListener(storeEnabledListener);

        // The waiting-room inputs are shapp/waitingRoom/android for the general percentage
        // threshold and shapp/waitingRoom/minLifetimeRandom for the lifetime in minutes. The
        // credit threshold comes from shapp/waitingRoomCredito/androidUserPercentage.
        DatabaseReference databaseReferenceAndroidEnabled = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_USER_WAITNINGROOM).child(FirebaseManager.PROPERTY_USER__WAITNINGROOM_ANDROID_PERCENTAGE);
        databaseReferenceAndroidEnabled.addValueEventListener(storeUserPercentageListener);

        databaseReferenceAndroidEnabled = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_USER_WAITNINGROOM).child(PROPERTY_LIFE_TIME_RANDOM);
        databaseReferenceAndroidEnabled.addValueEventListener(storelifeTimeRandomUserListener);

        databaseReferenceAndroidEnabled = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_USER_WAITNINGROOM_CREDITO).child(FirebaseManager.PROPERTY_USER_WAITNINGROOM_CREDITO_ANDROID_PERCENTAGE);
        databaseReferenceAndroidEnabled.addValueEventListener(storeUserPercentageCreditoListener);

        DatabaseReference databaseReferenceMessage = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_STATUS_STORE).child(FirebaseManager.PROPERTY_STORE_MESSAGE);
        databaseReferenceMessage.addValueEventListener(storeDisabledMessageListener);

        // Together with the android switch below, this feeds isAndroidEnable. Both live under
        // shapp/statusStore/configuration.
        DatabaseReference databaseReferenceMinVersionCode = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_STATUS_STORE).child(PROPERTY_CONFIGURATION).child(PROPERTY_AND_VERSION_MIN);
        databaseReferenceMinVersionCode.addValueEventListener(andVersionMinListener);
        databaseReferenceAndroidEnabled = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_STATUS_STORE).child(FirebaseManager.PROPERTY_CONFIGURATION).child(FirebaseManager.PROPERTY_ANDROID);
        databaseReferenceAndroidEnabled.addValueEventListener(androidListener);
        
        // AppsFlyer
        DatabaseReference databaseReferenceOneLink = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_UNIVERSAL_LINKS).child(FirebaseManager.PROPERTY_URLS_BLOCKED_APPSFLYERS);
        // Attached to shapp/universalLinks/appsflyer and read as a string by getOneLinkAppsFlyer.
        databaseReferenceOneLink.addValueEventListener(oneLinkAppsFlyerListener);
        
        DatabaseReference isNewLoginReference = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_NEW_LOGIN);
        isNewLoginReference.addValueEventListener(newLoginListener);

        DatabaseReference timeMillisToShowInAppReviewReference = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_TIME_TO_SHOW_IN_APP_REVIEW);
        timeMillisToShowInAppReviewReference.addValueEventListener(timeMillisToShowInAppReviewListener);

        DatabaseReference expirationDateReference = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_NOTIFICATION_PREFERENCE).child(FirebaseManager.PROPERTY_EXPIRATION_DATE);
        expirationDateReference.addValueEventListener(expirationDateListener);

        DatabaseReference urlServicePif = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_URL_SERVICE_PIF);
        urlServicePif.addValueEventListener(newServicePifListener);

        DatabaseReference facebookLogin = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_LOGIN).child(FirebaseManager.PROPERTY_LOGIN_FACEBOOK);
        facebookLogin.addValueEventListener(facebookLoginListener);

        DatabaseReference enableRestoreCookies = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_LOGIN).child(FirebaseManager.PROPERTY_ENABLE_RESTORE_COOKIES);
        enableRestoreCookies.addValueEventListener(enableRestoreCookiesListener);

        // Read from the database root, not under shapp. getImageVersion returns it unchanged.
        DatabaseReference dbImageVersion = databaseReference.child(FirebaseManager.PROPERTY_IMAGE_VERSION);
        dbImageVersion.addValueEventListener(imageVersionListener);

        // Child listeners receive a separate callback for each child added, changed, moved or
        // removed under the node, rather than one snapshot of the whole node.
        DatabaseReference productsBlackListReference = databaseReference.child(PROPERTY_IDS_BLOCKED);
        productsBlackListReference.addChildEventListener(productsBlackListListener);

        DatabaseReference customCatIdsReference = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_BROWSE).child(CUSTOM_CAT_IDS);
        customCatIdsReference.addChildEventListener(customCatIdsListener);

        // Topics come from shapp/notificationsPreferences/topics, whose children feed
        // topicCatalogElements.
        DatabaseReference topicCatalogReference = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_NOTIFICATION_PREFERENCE).child(FirebaseManager.PROPERTY_TOPICS);
        topicCatalogReference.addChildEventListener(topicCatalogEventListener);

        DatabaseReference urlsBlockedReference = databaseReference.child(FirebaseManager.PROPERTY_URLS_BLOCKED);
        urlsBlockedReference.addChildEventListener(urlsBlockedListener);

        DatabaseReference categoriesAsPlpReference = databaseReference.child(FirebaseManager.PROPERTY_CATEGORIES_AS_BLP);
        categoriesAsPlpReference.addChildEventListener(categoriesAsBlpListener);

        DatabaseReference invoiceEnabledReference = databaseReference.child(FirebaseManager.PROPERTY_INVOICE_ENABLE);
        invoiceEnabledReference.addValueEventListener(invoiceEnabledListener);

        DatabaseReference storesIdsAvailableDriveThru = databaseReference.child(FirebaseManager.PROPERTY_STORESIDS_AVAILABLE_DRIVETHRU);
        storesIdsAvailableDriveThru.addChildEventListener(storesIdsDriveThru);

        // Replaces the static ShoppingAppApplication.valueMap with a string-to-integer map each
        // time dynamic_keys changes. The map is shared process-wide and becomes null when the node
        // is absent. The listener has no owner to detach it.
        DatabaseReference dynamicKeys = databaseReference.child(PROPERTY_DYNAMICS_KEYS);
        dynamicKeys.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dataSnapshot.toString();
                GenericTypeIndicator<Map<String, Integer>> typeIndicator = new GenericTypeIndicator<Map<String, Integer>>() {};
                // Deserialising into Map<String, Integer> needs the anonymous GenericTypeIndicator
                // subclass on the line above, because a plain class literal cannot carry the
                // generic type.
                ShoppingAppApplication.valueMap = dataSnapshot.getValue(typeIndicator);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        DatabaseReference dbViewNotificationClose = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_UPDATE_VERSION).child(FirebaseManager.PROPERTY_SHOW_CLOSE_NOTIFICATION);
        dbViewNotificationClose.addValueEventListener(viewNotificationClose);

        DatabaseReference dbShowNotification = databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_UPDATE_VERSION).child(FirebaseManager.PROPERTY_SHOW_NOTIFICATION);
        dbShowNotification.addValueEventListener(showAdoptionNotification);

        DatabaseReference minVersionCodeReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_UPDATE_VERSION).child(PROPERTY_MIN_VERSION_CODE);
        minVersionCodeReference.addValueEventListener(minVersionCodeListener);

        DatabaseReference onePageCheckoutLblPaypalReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_PAYMENT).child(PROPERTY_PAYMENT_LBL_PAYPAL);
        onePageCheckoutLblPaypalReference.addValueEventListener(lblPayPal);

        DatabaseReference newPaypalReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_PAYMENT).child(PROPERTY_PAYMENT_NEW_PAYPAL);
        newPaypalReference.addValueEventListener(newPaypal);

        DatabaseReference thankYouPageReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_ENABLE_THANKYOU_PAGE);
        thankYouPageReference.addValueEventListener(thankyouPageListener);

        DatabaseReference wishlistReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_ENABLE_WISHLIST);
        wishlistReference.addValueEventListener(wishlistListener);

        DatabaseReference onePageCheckoutAvailableReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_CHECKOUT_ONEPAGE).child(FirebaseManager.PROPERTY_ONE_PAGE_CHECKOUT_AVAILABLE);
        onePageCheckoutAvailableReference.addValueEventListener(onePageCheckoutAvailableListener);

        DatabaseReference fitAnalyticsAvailableReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(PROPERTY_FITANALYTICS).child(FirebaseManager.PROPERTY_FITANALYTICS_AVAILABLE);
        fitAnalyticsAvailableReference.addValueEventListener(fitAnalyticsAvailableListener);

        DatabaseReference freeShippingAvailableReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(FirebaseManager.PROPERTY_FREE_SHIPPING_AVAILABLE);
        freeShippingAvailableReference.addValueEventListener(freeShippingAvailableListener);

        DatabaseReference ReferencepdpCallDefaultAvailable = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(PROPERTY_EDD).child(FirebaseManager.PROPERTY_PDP_CALLS_DEFAULT);
        ReferencepdpCallDefaultAvailable.addValueEventListener(pdpCallDefaulListener);

        // The cash, transfer and cie payment flags are read from nodes at the database root. The
        // wallet-transfer flag is read from shapp/checkout/payment.
        DatabaseReference openPayReference = databaseReference.child(PROPERTY_PAYMENT_METHOD_CASH);
        openPayReference.addValueEventListener(paymentMethodCash);

        DatabaseReference cieTransferReference = databaseReference.child(PROPERTY_PAYMENT_METHOD_SPEI);
        cieTransferReference.addValueEventListener(paymentMethodSpei);

        DatabaseReference walletTransferReferencePayment = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_PAYMENT).child(PROPERTY_PAYMENT_TRANSFER_WALLET);
        walletTransferReferencePayment.addValueEventListener(paymentTransferWallet);

        DatabaseReference walletCheckoutReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_WALLET_CHECKOUT_ENABLE);
        walletCheckoutReference.addValueEventListener(walletEnable);

        DatabaseReference walletMyAccountReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_MY_ACCOUNT).child(PROPERTY_WALLET_MY_ACCOUNT_ENABLE);
        walletMyAccountReference.addValueEventListener(walletMyAccountEnable);

        DatabaseReference walletMedCreditReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_WALLET).child(PROPERTY_WALLET_CREDIT_MED_ENABLE);
        walletMedCreditReference.addValueEventListener(medAvailable);

        DatabaseReference optionMedReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CHECKOUT).child(PROPERTY_OPTIONS_MED);
        optionMedReference.addValueEventListener(optionsMed);

        DatabaseReference cieCashReference = databaseReference.child(PROPERTY_PAYMENT_METHOD_CIE);
        cieCashReference.addValueEventListener(paymentMethodCie);

        DatabaseReference speiPaymentOnCreditEnabledReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_SPEI_PAYMENT_ON_CREDIT_ENABLED);
        speiPaymentOnCreditEnabledReference.addValueEventListener(speiPaymentOnCreditEnabled);

        // Read from the root isPackageApplied node. isPackageApplied() returns it boxed without a
        // fallback.
        DatabaseReference packageAppliedReference = databaseReference.child(PROPERTY_PACKAGE_APPLIED);
        packageAppliedReference.addValueEventListener(packageApplied);

        DatabaseReference creditEnabledReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_CREDIT_SECTIONS_ENABLED);
        creditEnabledReference.addValueEventListener(creditFunctionsEnabled);

        DatabaseReference hideCreditFunctionReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_CREDIT_HIDE_SECTION);
        hideCreditFunctionReference.addValueEventListener(hideCreditFunctions);

        DatabaseReference walletEnabledReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_WALLET).child(PROPERTY_WALLET_AVAILABLE);
        walletEnabledReference.addValueEventListener(walletAvailableListener);

        DatabaseReference sendSMSReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(PROPERTY_WALLET).child(FirebaseManager.PROPERTY_ENROLL_SMS_ENABLE);
        sendSMSReference.addValueEventListener(enrollSmsAvailableListener);

        autoenrollmentMedEnabledListener = new NamedValueListener<>(FirebaseManager.PROPERTY_AUTOENROLLMENT_MED_ENABLED, Boolean.class);
        phonePermissionRequiredListener = new NamedValueListener<>(FirebaseManager.PROPERTY_PHONE_PERMISSION_REQUIRED, Boolean.class);

        autoenrollmentMedLoginEnabledListener = new NamedValueListener<>(FirebaseManager.PROPERTY_AUTOENROLLMENT_MED_LOGIN_ENABLED, Boolean.class);

        DatabaseReference autoenrollmentMedEnabledReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(FirebaseManager.PROPERTY_AUTOENROLLMENT_MED_ENABLED);
        autoenrollmentMedEnabledReference.addValueEventListener(autoenrollmentMedEnabledListener);

        DatabaseReference requiresSmsVerificationReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CREDIT).child(FirebaseManager.PROPERTY_WALLET).child(FirebaseManager.PROPERTY_PHONE_PERMISSION_REQUIRED);
        requiresSmsVerificationReference.addValueEventListener(phonePermissionRequiredListener);

        DatabaseReference autoEnrollmentMedLoginReference = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_AUTOENROLLMENT_MED_LOGIN_ENABLED);
        autoEnrollmentMedLoginReference.addValueEventListener(autoenrollmentMedLoginEnabledListener);

        // Order history is kept as a plain map field rather than a NamedValueListener, so
        // getMapOrderHistory returns whatever map the latest callback produced.
        DatabaseReference mapOrderReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_ORDER_HISTORY);
        mapOrderReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                GenericTypeIndicator<Map<String, String>> typeIndicator = new GenericTypeIndicator<Map<String, String>>() {};
                // Each change replaces the whole map. A deleted node yields null, which replaces
                // the empty HashMap the field started with.
                mapOrderHistory = dataSnapshot.getValue(typeIndicator);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        DatabaseReference improperWordsReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_CUSTOM).child(PROPERTY_BAD_WORDS);
        improperWordsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Unchecked cast of the raw snapshot value. An absent node gives null, and
                // getArrImproperWords passes that null on to callers.
                arrImproperWords = (ArrayList<String>) dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        DatabaseReference flagsReference = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(PROPERTY_FLAGS);
        flagsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                GenericTypeIndicator<Map<String, String>> typeIndicator = new GenericTypeIndicator<Map<String, String>>() {};
                // Flags at shapp/browse/flags are stored as a string-to-string map, replaced on
                // every change.
                mapFlags = dataSnapshot.getValue(typeIndicator);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        headerPDPDisable = new NamedValueListener<>(PROPERTY_HEADER_PDP_DISABLE, Boolean.class);
        DatabaseReference headerPDPDisableRef = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_BROWSE).child(FirebaseManager.PROPERTY_HEADER_PDP_DISABLE);
        headerPDPDisableRef.addValueEventListener(headerPDPDisable);

        targetDisable = new NamedValueListener<>(PROPERTY_TARGET_DISABLE, Boolean.class);
        DatabaseReference targetDisableRef = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_ADOBE).child(FirebaseManager.PROPERTY_TARGET_DISABLE);
        targetDisableRef.addValueEventListener(targetDisable);

        // Inline listeners like this one write straight into a field. A cancelled listener forces
        // the flag to false, and a missing or null value also yields false through
        // BooleanUtils.isTrue.
        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_BROWSE).child(FirebaseManager.PROPERTY_BROWSE_IS_NEW_HOME).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                isNewHome = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The cast throws ClassCastException if the node holds a non-boolean value, for
                // example a string, and the field then keeps its previous value.
                isNewHome = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });

        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_MARKETING_CLOUD).child(FirebaseManager.PROPERTY_MARKETING_CLOUD_IN_APP_MESSAGES_ENABLE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                enableInAppMessagesMC = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                enableInAppMessagesMC = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });

        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_MARKETING_CLOUD).child(FirebaseManager.PROPERTY_MARKETING_CLOUD_PUSH_NOTIFICATIONS_ENABLE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                enablePushNotificationsMC = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                enablePushNotificationsMC = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });

        // The three shapp/my_purchases flags start true through isCallDefault. The first callback
        // settles each one to the stored value, or to false if the node is missing.
        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_MY_PURCHASES).child(FirebaseManager.PROPERTY_MY_SHOPPINGS_ENABLE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                enableMyShoppings = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                enableMyShoppings = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });

        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_MY_PURCHASES).child(FirebaseManager.PROPERTY_MY_SHOPPINGS_STORES_ENABLE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                enableMyShoppingsStores = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                enableMyShoppingsStores = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });

        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_MY_PURCHASES).child(FirebaseManager.PROPERTY_DATES_ENABLE).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                isDatesEnabled = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                isDatesEnabled = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });

        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_BROWSE).child(FirebaseManager.PROPERTY_BROWSE_IS_NEW_PLP).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                isNewPLP = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                isNewPLP = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });

        databaseReference.child(FirebaseManager.PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_BROWSE).child(FirebaseManager.PROPERTY_DELIVERY_EXPRESS_PLP_ENABLED).addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                isExpressPLP = false;
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                isExpressPLP = BooleanUtils.isTrue((Boolean) dataSnapshot.getValue());
            }
        });
    }

    /**
     * Returns the boxed value, which may be null. Unlike the try/catch getters, it throws when the
     * listener field is null.
     */
    public Boolean isStoreEnabled() {
        return storeEnabledListener.getProperty();
    }

    /**
     * BooleanUtils.isTrue maps a null property to false, and the catch covers a null listener
     * field. Either way the result is false.
     */
    public boolean isCookiesRestoreEnabled() {
        try {
            return BooleanUtils.isTrue(enableRestoreCookiesListener.getProperty());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds the caller's listener to shapp/browse/fulfillEnabledV2. Every call attaches another
     * listener that stays registered until the caller removes it from the same path, and
     * databaseReference must be non-null.
     */
    public void isFulfillEnabled(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(PROPERTY_FULFILL);
        ref.addValueEventListener(listener);
    }

    /**
     * The return type is boxed, so a null property is returned as null. The catch only covers a
     * null listener field.
     */
    public Boolean isPdpCallDefault() {
        try {
            return pdpCallDefaulListener.getProperty();
        } catch (Exception ex) {
            return Boolean.FALSE;
        }
    }

    public void isEnableInventoryGeo(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_INVENTORY).child(PROPERTY_INVENTORY_ENABLE);
        ref.addValueEventListener(listener);
    }

    public Boolean isOnePageCheckoutAvailable() {
        return onePageCheckoutAvailableListener.getProperty();
    }

    public Boolean isOnePageCouponsEnable() {
        try{
            return onePageCheckoutIsCouponsEnable.getProperty();
        } catch (Exception ex) {
            return Boolean.FALSE;
        }
    }

    public Boolean isFitAnalyticsAvailable() {
        try {
            return fitAnalyticsAvailableListener.getProperty();
        } catch (Exception ex) {
            return Boolean.FALSE;
        }
    }

    /**
     * Returns true only when the stored value is exactly true, so a null or missing value reads as
     * false.
     */
    public Boolean isFreeShippingAvailableListener() {
        return BooleanUtils.isTrue(freeShippingAvailableListener.getProperty());
    }

    public Boolean isCardNipAvailable() {
        try {
            return isCardNipAvailableListener.getProperty();
        } catch (Exception ex) {
            return Boolean.FALSE;
        }
    }

    public Boolean isThankYouPageEnable() {
        try {
            return thankyouPageListener.getProperty();
        } catch (Exception ex) {
            return Boolean.FALSE;
        }
    }

    public Boolean isWishListEnable() {
        try {
            return wishlistListener.getProperty();
        } catch (Exception ex) {
            return Boolean.FALSE;
        }
    }

    /**
     * Returns the device's 1 to 99 waiting-room percentage and redraws it when it has expired. For
     * example, with a stored 42 drawn 12 minutes ago and a lifetime of 10, the difference 12 >= 10
     * triggers a new draw. After 9 minutes, 42 is returned. A missing entry (-1) is always drawn
     * fresh.
     */
    public int getPercentageUser() {
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        percentageUser = prefs.getInt(userPercentageLocal, -1);
        long savedTime = prefs.getLong(lifeTimeLocal, 0);

        Date date = new Date(savedTime);
        Date currentDate = new Date();
        // A lifetime of 10 minutes applies when the waiting-room lifetime node has no value yet.
        // The getter is called twice, so both calls read the same listener.
        int lifeTime = getStorelifeTimeRandomUser() != null ? getStorelifeTimeRandomUser() : 10;
        int difference = (int) getDifference(date, currentDate);
        // The -1 check comes first because the saved time would then default to 0, the epoch, and
        // any difference from it would be huge.
        if (percentageUser == -1) {
            percentageUser = generateNewPercentage(prefs, currentDate);
        }else if(difference >= lifeTime){
            percentageUser = generateNewPercentage(prefs, currentDate);
        }

        return percentageUser;
    }

    public Integer getImageVersion() {
        return imageVersionListener.getProperty();
    }

    public Long getTimeToShowInAppReview() {
        return timeMillisToShowInAppReviewListener.getProperty();
    }

    public String getStoreDisabledMessage() {
        return storeDisabledMessageListener.getProperty();
    }


    public String getLblPayPal() {
        return lblPayPal.getProperty();
    }

    /**
     * The unboxing return makes a null property throw NullPointerException, which the catch turns
     * into false. The same holds for every primitive boolean getter of this shape below.
     */
    public boolean isTransferWalletEnabled() {
        try {
            return paymentTransferWallet.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Falls back to true both for a null value and for a null listener field, so this login option
     * stays on without data.
     */
    public boolean getIsAuth0Enable() {
        try{
            return  isEnabledAuth0.getProperty() != null ? isEnabledAuth0.getProperty() : true;
        }catch (Exception ex){
            return Boolean.TRUE;
        }
    }

    public Boolean getIsChangePasswordEnable() {
        try{
            return  isEnabledChangePaswd.getProperty() != null ? isEnabledChangePaswd.getProperty() : false;
        }catch (Exception ex){
            return Boolean.FALSE;
        }
    }

    /**
     * A null property yields false through the short-circuit, without relying on the catch.
     */
    public Boolean getFulfillEnable() {
        try {
            return fulFillEnabled.getProperty() != null && fulFillEnabled.getProperty();
        } catch (Exception ex) {
            return Boolean.FALSE;
        }
    }

    public Boolean getBlockCnCDelivery() {
        return blockCnCDelivery.getProperty();
    }

    public Boolean getBlockCnCDriveThru() {
        return blockCnCDriveThru.getProperty();
    }

    public Boolean getBlockPDPItr() {
        return blockPDPItr.getProperty();
    }

    public String getMessageCnCBlocked() {
        return messageCnCBlocked.getProperty();
    }

    /**
     * Boolean.parseBoolean returns true only for the text "true" in any letter case. Any other
     * Remote Config text, including a missing value, reads as false.
     */
    public boolean isSaleGuatemala() {
        return Boolean.parseBoolean(getStringRemoteConfiguration(RemoteConfigKey.SaleGuatemala));
    }

    public Boolean isInvoiceEnabled() {
        return invoiceEnabledListener.getProperty();
    }

    /**
     * Returns TRUE when the android switch is true or unset. Only when it is false is the
     * installed versionCode compared with andVersionMin. A lookup failure also yields TRUE, while
     * a null androidListener field throws, because that check sits outside the try.
     */
    public Boolean isAndroidEnable(){
         if (androidListener.getProperty() != null ? androidListener.getProperty() : true)
            return Boolean.TRUE;
        try{
            Context mContext = AppSession.getInstance().getAppContext();
            PackageInfo pInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
           // The ternary unboxes the Long minimum, and an unset minimum falls back to the app's
           // own versionCode. For example, versionCode 500 with minimum 520 gives FALSE; with
           // minimum 480 or unset, it gives TRUE.
           return  ((pInfo.versionCode < (andVersionMinListener.getProperty() != null ? andVersionMinListener.getProperty() : pInfo.versionCode)) ? Boolean.FALSE:Boolean.TRUE);

        }catch (Exception ex){
            return Boolean.TRUE;
        }

    }

    /**
     * Boxed return, so a null property passes through as null. TRUE is returned only when the
     * listener field itself is null.
     */
    public Boolean showClose() {
        try {
            return viewNotificationClose.getProperty();
        } catch (Exception e) {
            return Boolean.TRUE;
        }
    }

    public Boolean showUpdateNotification() {
        try {
            return showAdoptionNotification.getProperty();
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }
    /**
     * Returns null for a missing listener, the same as for a missing value, so callers must handle
     * null.
     */
    public Long getMinVersionCode() {
        try {
            return minVersionCodeListener.getProperty();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Defaults to 30 only when the listener field is null. A listener holding null returns null.
     */
    public Integer getExpiracyDays() {
        try {
            return expirationDateListener.getProperty();
        } catch (Exception e) {
            return 30;
        }
    }

    /**
     * A wallet-available flag with no data reads as true, unlike most other boolean getters here,
     * which fall back to false.
     */
    public boolean getPropertyWalletAvailable() {
        try {
            return walletAvailableListener.getProperty();
        } catch (Exception e) {
            return true;
        }
    }

    public Boolean isLoginNew() {
        try {
            return newLoginListener.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Always returns FALSE without consulting any listener. isLoginNew is the getter that reads
     * the shapp/is_new_login flag.
     */
    public Boolean isNewLogin() {
        return Boolean.FALSE;
    }

    public Boolean isFacebookEnabled() {
        try {
            return facebookLoginListener.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getEnrollSmsAvailable() {
        try {
            return enrollSmsAvailableListener.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getPhonePermissionRequired() {
        try {
            return phonePermissionRequiredListener.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getautoenrollmentMedEnabled() {
        try {
            return autoenrollmentMedEnabledListener.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns an empty string only when the listener field is null. A listener holding null
     * returns null.
     */
    public String urlServicePif(){
        try {
            return newServicePifListener.getProperty();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The null check covers only a missing listener, which yields AppConstants.defaultLimit. An
     * attached listener with no value returns null.
     */
    public Integer getMinutesTimeToSync() {
        if(minutesTimeToSyncEventListener == null){
            return AppConstants.defaultLimit;
        }
        return minutesTimeToSyncEventListener.getProperty();
    }

    public Boolean getLocalBagEnabled() {
        if(localBagEnabledEventListener == null){
            return false;
        }
        return localBagEnabledEventListener.getProperty();
    }

    /**
     * No fallback: this throws when the listener field is null and may return null before the
     * first callback.
     */
    public Boolean getSwitchRuc() { return checkoutEnableAndroid.getProperty();
    }

    /**
     * These inline flags are written only by their anonymous listeners, except enableFulFill,
     * which only setEnableFulFill changes.
     */
    public Boolean getEnableMyShoppings() { return enableMyShoppings; }
	
    public Boolean isCitasEnabled() { return isDatesEnabled; }
	
    public Boolean getEnableFulFill() { return enableFulFill; }

    public Boolean getIsNewPLP() { return isNewPLP; }

    public Boolean getIsExpressPLP() { return isExpressPLP; }

    public Integer getRucSwitchTimeInterval() {
    	return checkTimeInterval.getProperty();
    }

    public Boolean getValidateOTP() {
        return checkoutValidateOtp.getProperty();
    }

    public Integer getCreditCacheDefaultTime() { return defaultTimeCache.getProperty();
    }

    public Integer getCreditCacheShortTime() {
        return shortTimeCache.getProperty();
    }

    /**
     * Yields 1 for a missing listener, a null value or any exception, so callers always receive a
     * non-null count.
     */
    public Integer getAuthenticationIntents() {
        try {
            if (authenticationIntentsListener != null) {
                return authenticationIntentsListener.getProperty() != null ? authenticationIntentsListener.getProperty() : 1;
            } else {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Cash and transfer payments default to enabled when no data is available, while the cie
     * method below defaults to disabled.
     */
    public boolean isMethodCashEnabled() {
        try {
            return paymentMethodCash.getProperty();
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isMethodSpeiEnabled() {
        try {
            return paymentMethodSpei.getProperty();
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isMethodCieEnabled() {
        try {
            return paymentMethodCie.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Boxed return: a null property is returned as null, and
     * SPEI_PAYMENT_ON_CREDIT_ENABLED_DEFAULT_VALUE is used only when the listener field is null.
     */
    public Boolean isSpeiPaymentOnCreditEnabled() {
        try {
            return speiPaymentOnCreditEnabled.getProperty();
        } catch (Exception e) {
            return SPEI_PAYMENT_ON_CREDIT_ENABLED_DEFAULT_VALUE;
        }
    }

    /**
     * Reads the hide-credit-section node. A true result means the credit section is hidden, and no
     * data means not hidden.
     */
    public boolean getCreditFunctionsDisable() {
        try {
            return hideCreditFunctions.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    public Boolean isTargetDisable() {
        return targetDisable.getProperty();
    }

    public Boolean isHeaderPDPDisable() {
        return headerPDPDisable.getProperty();
    }

    public String getOneLinkAppsFlyer() {
        return oneLinkAppsFlyerListener.getProperty();
    };

    /**
     * The raw threshold, possibly null. validatePercentage and validateCreditoPercentage
     * substitute 100 for null.
     */
    public Integer getUserPercentage() {
        return storeUserPercentageListener.getProperty();
    };

    public Integer getUserPercentageCredito() {
        return storeUserPercentageCreditoListener.getProperty();
    };

    public Integer getStorelifeTimeRandomUser() {
        return storelifeTimeRandomUserListener.getProperty();
    }

    /**
     * Returns null both for a missing listener field and for a node with no value.
     */
    public CreditFunctionsDto getCreditFunctionsDto() {
        try {
            return creditFunctionsEnabled.getProperty();
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<String> getArrImproperWords() {
        return arrImproperWords;
    }

    public Map<String, String> getMapFlags() {
        return mapFlags;
    }

    public TabBarConfig getModelTabDto() {
        try {
            return modelTabStructure;
        } catch (Exception e) {
            return null;
        }
    }

    public void setModelTabDto(TabBarConfig modelTabStructure) {
        this.modelTabStructure = modelTabStructure;
    }

    public Boolean getIsNewHome() {
        return isNewHome;
    }

    public Boolean getEnableInAppMessagesMC() { return enableInAppMessagesMC; }
    public Boolean getEnablePushNotificationsMC() { return enablePushNotificationsMC; }

    /**
     * Adds a caller-owned listener on shapp/browse/modelTabV2. The result is not stored here
     * unless the caller passes it to setModelTabDto.
     */
    public void getModelTab(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(PROPERTY_LOWERTAB);
        ref.addValueEventListener(listener);
    }

    public Boolean getEnableMyShoppingsStores() { return enableMyShoppingsStores; }

    /**
     * These pass-through methods each attach another persistent listener per call. Removing it is
     * the caller's job, and databaseReference must be non-null.
     */
    public void getNewLogin(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_NEW_LOGIN);
        ref.addValueEventListener(listener);
    }

    public void getUrlServicePif(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_URL_SERVICE_PIF);
        ref.addValueEventListener(listener);
    }

    public void isPreferencesAvailable(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_NOTIFICATION_PREFERENCE).child(FirebaseManager.PROPERTY_PREFERENCES_AVAILABLE);
        ref.addValueEventListener(listener);
    }

    public void isAvailableTopics(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_NOTIFICATION_PREFERENCE).child(FirebaseManager.PROPERTY_NOTIFICATION_AVAILABLE);
        ref.addValueEventListener(listener);
    }

    public void isDeliveryExpressPlpEnabled(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_BROWSE).child(PROPERTY_DELIVERY_EXPRESS_PLP_ENABLED);
        ref.addValueEventListener(listener);
    }

    /**
     * Despite the name, nothing is written. It reads the keys-collection document whose id is
     * module and hands the completed task, success or failure, to the caller's listener.
     */
    public void saveKeysByModule(String module, int timestamp, OnCompleteListener<DocumentSnapshot> listener) {
        // timestamp is currently not used
        firebaseFirestore
            .collection(PROPERTY_LIVERPOOL_KEYS).document(module).get()
            .addOnCompleteListener(listener);
    }

    /**
     * Reads shapp/gift_registry/confirm_account_enable_and through the caller's listener.
     */
    public void confirmAccountGiftRegistry(ValueEventListener listener) {
        DatabaseReference ref = databaseReference.child(PROPERTY_SHAPP).child(FirebaseManager.PROPERTY_GIFT_REGISTRY).child(FirebaseManager.PROPERTY_GIFT_REGISTRY_CONFIRM_ACCOUNT);
        ref.addValueEventListener(listener);
    }

    public ArrayList<String> getUrlsBlocked() {
        return urlsBlocked;
    }
    /**
     * setValue replaces the whole node at credit-application/<pathEmail> with the serialised
     * element, dropping any children the element does not carry.
     */
    public void setcreditApplication(String pathEmail, CreditApplicationElement element) {
        DatabaseReference reference = databaseReference.child(FirebaseManager.PROPERTY_CREDIT_APPLICATION).child(pathEmail);
            reference.setValue(element);
    }
    /**
     * Reads whichever user node attachCreditApplicationListener last pointed the listener at.
     */
    public CreditApplicationElement getCreditApplication() { return creditApplicationListListener.getProperty();
    }
    /**
     * Writes the date, attempt count and blocked flag as three separate child writes, leaving any
     * other children of the user node untouched. It then points the credit-application listener at
     * the same node so getCreditApplication reflects it.
     */
    public void updatecreditApplication(String email,
                                        CreditApplicationElement objCreditApplication) {
        DatabaseReference fecha = databaseReference.child(FirebaseManager.PROPERTY_CREDIT_APPLICATION).child(email).child(FirebaseManager.PROPERTY_CREDIT_APPLICATION_DATE);
        fecha.setValue(objCreditApplication.getFecha());

        DatabaseReference intentos = databaseReference.child(FirebaseManager.PROPERTY_CREDIT_APPLICATION).child(email).child(FirebaseManager.PROPERTY_CREDIT_APPLICATION_INT);
        intentos.setValue(objCreditApplication.getIntentos());

        DatabaseReference Bloqueado = databaseReference.child(FirebaseManager.PROPERTY_CREDIT_APPLICATION).child(email).child(FirebaseManager.PROPERTY_CREDIT_APPLICATION_BLO);
        Bloqueado.setValue(objCreditApplication.isBloqueado());
        attachCreditApplicationListener(databaseReference.child(FirebaseManager.PROPERTY_CREDIT_APPLICATION).child(email));
    }

    /**
     * Detaches the shared listener from its previous node before attaching it to the new one.
     * Without the removal, updates from the previous user's node would keep overwriting the value
     * getCreditApplication returns.
     */
    private void attachCreditApplicationListener(DatabaseReference reference) {
        if (creditApplicationReference != null) {
            creditApplicationReference.removeEventListener(creditApplicationListListener);
        }
        creditApplicationReference = reference;
        reference.addValueEventListener(creditApplicationListListener);
    }


    public ArrayList<String> getProductsBlackList() {
        return productsBlackList;
    }

    public boolean isWalletCheckoutActive() {
        try {
            return walletEnable.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isWalletMyAccountEnable() {
        try {
            return walletMyAccountEnable.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isOptionsMed() {
        try {
            return optionsMed.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Signs out of Firebase Auth only. Flag listeners and the credit-application listener stay
     * attached.
     */
    public void singOut(){
        firebaseAuth.signOut();
    }
    public ArrayList<String> getCategoriesAsBlp() {
        return categoriesAsBlp;
    }

    public ArrayList<String> getCustomCatIds() {
        return customCatIds;
    }

    public ArrayList<String> getStoresIds() {
        return storesIds;
    }

    /**
     * Replacing the list does not update the drive-thru child listener, which keeps the list
     * object it received at registration.
     */
    public void setStoresIds(ArrayList<String> storesIds) {
        this.storesIds = storesIds;
    }

    public Boolean getShowLiverpoolId(){
        return getBooleanRemoteConfiguration(RemoteConfigKey.LiverpoolIdEnabled);
    }

    public Boolean getShowMedallia(){ return getBooleanRemoteConfiguration(RemoteConfigKey.ShowMedallia); }

    public void setEnableFulFill(Boolean enableFulFill) { this.enableFulFill = enableFulFill; }

    public DatabaseReference getDatabaseReference() {
        return databaseReference;
    }

    public FirebaseDatabase getFirebaseDatabase() {
        return firebaseDatabase;
    }

    public FirebaseFirestore getFirebaseFirestore() {
        return firebaseFirestore;
    }

    /**
     * Admits the device into the credit flow when its percentage reaches the threshold. For
     * example, threshold 30 and percentage 42 give true. An unset threshold becomes 100, which no
     * value from 1 to 99 reaches, so the result is false.
     */
    public boolean validateCreditoPercentage() {
        Integer userPercentageOption = null;
        userPercentageOption = getUserPercentageCredito() != null ? getUserPercentageCredito() : 100 ;
        return getPercentageUser() >= userPercentageOption;
    }

    /**
     * Same rule as the credit check, using the general waiting-room threshold. Calling it may also
     * redraw and persist the device percentage through getPercentageUser.
     */
    public boolean validatePercentage() {
        Integer userPercentageOption = null;
        userPercentageOption = getUserPercentage() != null ? getUserPercentage() : 100 ;
        return getPercentageUser() >= userPercentageOption;
    }

    /**
     * Returns the path of the restore-cookies flag so callers can attach their own listener.
     */
    public DatabaseReference getRestoreCookieReference() {
        return databaseReference.child(PROPERTY_SHAPP).child(PROPERTY_LOGIN).child(PROPERTY_ENABLE_RESTORE_COOKIES);
    }

    public boolean isEditAddressEnable() {
        return Boolean.parseBoolean(getStringRemoteConfiguration(RemoteConfigKey.EditAdressEnable));
    }

    /**
     * Builds the token request model from four Remote Config strings, passed to the constructor in
     * the order client id, client secret, token type and token.
     */
    public GetTurnToAccessTokenRequestModel getTurnToCredentials() {
        String clientId = getStringRemoteConfiguration(RemoteConfigKey.TurnToClientId);
        String clientSecret = getStringRemoteConfiguration(RemoteConfigKey.TurnToClientSecret);
        String tokenType = getStringRemoteConfiguration(RemoteConfigKey.TurnToClientDefaultTokenType);
        String token = getStringRemoteConfiguration(RemoteConfigKey.TurnToClientDefaultToken);
        return new GetTurnToAccessTokenRequestModel(clientId, clientSecret, tokenType, token);
    }

    // Remote Config

    public Boolean getBooleanRemoteConfiguration(@NonNull RemoteConfigKey key) {
        // Returns the activated remote value, or the XML default until a fetch has been activated.
        return firebaseRemoteConfig.getBoolean(key.getId());
    }

    public String getStringRemoteConfiguration(@NonNull RemoteConfigKey key) {
        return firebaseRemoteConfig.getString(key.getId());
    }

    public Long getLongRemoteConfiguration(@NonNull RemoteConfigKey key) {
        return firebaseRemoteConfig.getLong(key.getId());
    }
    
    /**
     * Returns null when the parameter text is not a valid JSON object. The exception is only
     * printed, so callers must check for null.
     */
    public JSONObject getJsonRemoteConfiguration(@NonNull RemoteConfigKey key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(firebaseRemoteConfig.getString(key.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public SellersFirestoreModel getObjFirestoreSeller() {
        return objFirestoreSeller;
    }

    public void setObjFirestoreSeller(SellersFirestoreModel objFirestoreSeller) {
        this.objFirestoreSeller = objFirestoreSeller;
    }

    public boolean isNewPaypal(){
        try {
            return newPaypal.getProperty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isMedCreditAvailable() {
        try {
            return  medAvailable.getProperty();
        }catch (Exception e){
            return false;
        }
    }

    public ArrayList<TopicElement> getTopics() {
        return topicCatalogElements;
    }

    public boolean getAutoEnrollmentMedLoginEnabled(){
        try{
            return autoenrollmentMedLoginEnabledListener.getProperty();
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Parses the quiz configuration JSON on every call. Gson exceptions propagate to the caller
     * because there is no catch.
     */
    public QuizList getMedalliaConfiguration(){
        String json = getStringRemoteConfiguration(RemoteConfigKey.MedaliaConfiguration);
        Gson gson = new Gson();
        return gson.fromJson(json, QuizList.class);
    }

    public Boolean isPackageApplied() {
        return packageApplied.getProperty();
    }

    /**
     * If Gson throws, the empty list created beforehand is returned; otherwise Gson's result
     * replaces it. The value is read through getInstance(), the shared instance, even when this
     * method runs on another instance.
     */
    public ArrayList<CfdiCatalogElement>  getCfdiCatalogList() {
        String catalogString = getInstance().getStringRemoteConfiguration(RemoteConfigKey.CfdiCatalog);
        Gson gson = new Gson();
        ArrayList<CfdiCatalogElement> cfdiCatalogList = new ArrayList<CfdiCatalogElement>();
        try {
            cfdiCatalogList = gson.fromJson(catalogString, new TypeToken<ArrayList<CfdiCatalogElement>>() {}.getType());
        }catch (Exception ex){}
        return cfdiCatalogList;
    }

    /**
     * Same parse pattern as the CFDI catalog: the empty list is kept only when Gson throws.
     */
    public ArrayList<CountryElement> getInvoiceCountriesCatalogList() {
        String catalogString = getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.InvoiceCountries);
        Gson gson = new Gson();
        ArrayList<CountryElement> countryCatalogList = new ArrayList<CountryElement>();
        try {
            countryCatalogList = gson.fromJson(catalogString, new TypeToken<ArrayList<CountryElement>>() {}.getType());
        }catch (Exception ex){}
        return countryCatalogList;
    }

    public Map<String, String> getMapOrderHistory() {
        return mapOrderHistory;
    }

    /**
     * No catch here. A malformed value throws from Gson, and a null parse result makes
     * cookies.getCookies() throw.
     */
    public List<String> getCookiesToSaveRemoteConfiguration(){
        String jsonCookies = firebaseRemoteConfig.getString(RemoteConfigKey.CookiesToSave.getId());
        Gson gson = new Gson();
        CookieCatalog cookies = gson.fromJson(jsonCookies, CookieCatalog.class);
        return cookies.getCookies();
    }

    /**
     * When listener is non-null, each call ends in exactly one callback. onSignInSuccess comes
     * only after a sign-in task reports success; onSignInFailure covers every other outcome,
     * including a user who is already signed in. There are three routes: an existing current user
     * that passes the check, a non-empty emnail argument, or a token fetched through
     * getHistoryHub.
     */
    public void signIn(@NonNull String emnail, ActionListener listener) {

        // The credit-application key is derived from the stored user email, not from the method
        // argument.
        String emailKeyFb ="";
		PropertiesManager objPropertiesManager = PropertiesManager.getInstance();
		if(objPropertiesManager.getProperty(PropertiesManager.PropertyKey.UserEmail)!=null){
            emailKeyFb = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
			// Realtime Database keys may not contain '.', so each dot becomes '|'. For example,
			// first.last becomes first|last.
			emailKeyFb = emailKeyFb.replace(".","|");
		}
        // This runs before any authentication attempt, so the listener is re-pointed on every
        // route, including the already-signed-in failure route.
        attachCreditApplicationListener(databaseReference.child(FirebaseManager.PROPERTY_CREDIT_APPLICATION).child(emailKeyFb));

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        // An existing user with a non-empty uid is reported through onSignInFailure, and no new
        // sign-in is attempted.
        if(currentUser!=null && !currentUser.getUid().isEmpty()){
            if(listener!=null) listener.onSignInFailure();
        }else if(!emnail.equalsIgnoreCase("")) {
            // The argument is passed as the custom token itself. The callback fires after the auth
            // task completes, usually after signIn has returned.
            firebaseAuth.signInWithCustomToken(emnail).addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    if(task.isSuccessful()){
                        if(listener!=null) listener.onSignInSuccess();
                    } else {
                        if(listener!=null) listener.onSignInFailure();
                    }
                }
            });
        } else {
            // With no email, a token is requested through getHistoryHub. A null response, an empty
            // token or an error response all end in onSignInFailure.
            AtgRepository.getInstance().getHistoryHub(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint tEndPoint, AtgAdapterDto objData) {
                    if(objData != null) {
                        // The unchecked cast assumes this endpoint's response is a
                        // GetTokenFirebaseDto; any other type throws ClassCastException inside the
                        // callback.
                        GetTokenFirebaseDto objDto = (GetTokenFirebaseDto) objData;
                        if (!TextUtils.isEmpty(objDto.getToken())) {
                            auth.signInWithCustomToken(objDto.getToken())
                                    .addOnCompleteListener(new OnCompleteListener() {
                                        @Override
                                        public void onComplete(@NonNull Task task) {
                                            if(task.isSuccessful()){
                                                if(listener!=null) listener.onSignInSuccess();
                                            } else {
                                                if(listener!=null) listener.onSignInFailure();
                                            }
                                        }
                                    });
                        } else {
                            if (listener != null) listener.onSignInFailure();
                        }
                    } else {
                        if(listener!=null) listener.onSignInFailure();
                    }
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint tEndPoint, AtgAdapterDto objData) {
                    if(listener!=null) listener.onSignInFailure();
                }
            });
        }
    }
}
