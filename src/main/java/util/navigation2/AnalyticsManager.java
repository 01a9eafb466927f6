/*
 * Gathers the app's analytics reporting behind one eagerly created singleton: callers get it with
 * getInstance() and call a track or log method, which fills a bundle and hands it to Firebase
 * Analytics under an event name. Most senders build a TrackingBundle, or one of its subtypes
 * PreferenceTracking, ProductTracking, PurchaseTracking or ProductClickTracking, through a put or
 * setter chain. They then send it with the private two-argument sendEvent, which fetches the
 * Firebase instance afresh on each call and has no catch. The later block of short methods goes
 * through logAction, which numbers its arguments as value_N parameters and swallows failures, or
 * forwards to an earlier sender under another name. Several senders also read the Site,
 * experimentId_Search and sfEngine shared preferences to tag the event. A few publish elsewhere:
 * through the imported publish helper, the Facebook App Events logger, the crash reporter's log,
 * or the Google Analytics Tracker that the constructor sets up.
 */
package util.navigation2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Commerceitems;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import util.bag2.ProductsShipmentModel;
import util.catalog.CatalogActions;
import util.ds.CollectionItem;
import util.tracking3.PreferenceTracking;
import util.tracking3.ProductClickTracking;
import util.tracking3.ProductTracking;
import util.tracking3.PurchaseTracking;
import util.tracking4.AnalyticsTag;
import util.tracking4.CheckoutPage;
import util.tracking4.ClickAction;
import util.tracking4.ErrorMessage;

/**
 * Only one instance ever exists: the constructor is private and its sole call is the eager
 * INSTANCE field, so getInstance() and this are the same object inside every method, and all state
 * below is shared by every caller.
 */
public class AnalyticsManager {
    /**
     * Reassigned by each Firebase sender just before it logs, so it holds whichever instance was
     * fetched last; no method reads it without first setting it, so its value between calls
     * carries no meaning.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Event names handed to Firebase. None of these fields is final, so none is a compile-time
     * constant: the first read of any of them from another class initializes AnalyticsManager and
     * so builds INSTANCE, which needs AppSession to already hold the app context.
     */
    private static String APP_OPEN_EVENT = "app_open";
    private static String LOGIN_EVENT = "login";
    private static String SIGN_UP_EVENT = "sign_up";
    /**
     * Read by other classes as event names; because the field is mutable, an assignment from
     * outside would change the name every later view_item event here is sent under.
     */
    public static String VIEW_ITEM_EVENT = "view_item";
    /**
     * POST_SCORE_EVENT and POST_SCORE_ALT_EVENT hold the same text, so a post_score event in the
     * reports cannot be traced back to either constant; trackProductRating sends through
     * POST_SCORE_EVENT.
     */
    private static String POST_SCORE_EVENT = "post_score";
    private static String POST_SCORE_ALT_EVENT = "post_score";
    /**
     * Used by trackAddToCart; the Firebase bundle for it carries the MXN currency, a value
     * computed from price times quantity, and the shared site, experiment and engine tags.
     */
    public static String ADD_TO_CART_EVENT = "add_to_cart";
    public static String VIEW_ITEM_LIST_EVENT = "view_item_list";
    public static String SELECT_CONTENT_EVENT = "select_content";
    public static String BEGIN_CHECKOUT_EVENT = "begin_checkout";
    public static String ADD_PAYMENT_INFO_EVENT = "add_payment_info";
    /**
     * VIEW_PROMOTION_EVENT and VIEW_PROMOTION_ALT_EVENT are the same text; trackViewPromotion and
     * its forwarders send through the ALT name, so both end up as one event.
     */
    public static String VIEW_PROMOTION_EVENT = "view_promotion";
    /**
     * Same text as PURCHASE_ALT_EVENT: trackPurchase, trackPurchaseTransaction and
     * trackPurchaseItems all land under "purchase", each with a differently shaped bundle.
     */
    public static String PURCHASE_EVENT = "purchase";
    public static String SEARCH_EVENT = "search";
    public static String VIEW_SEARCH_RESULTS_EVENT = "view_search_results";
    public static String SHARE_EVENT = "share";
    /**
     * Sent by trackHomeLog and its forwarder trackHomeEvent with the caller's message in the
     * bundle.
     */
    public static String LOG_HOME_EVENT = "Log Home";
    public static String VIEW_PROMOTION_ALT_EVENT = "view_promotion";
    public static String SELECT_PROMOTION_EVENT = "select_promotion";
    public static String SELECT_ITEM_EVENT = "select_item";
    public static String REFUND_EVENT = "refund";
    public static String PURCHASE_ALT_EVENT = "purchase";
    public static String REMOVE_FROM_CART_EVENT = "remove_from_cart";
    /**
     * Carousel, banner and click names; of this group only carousel_product and click_button have
     * senders in this class, through trackRecommendedCarouselClick and trackButtonClick.
     */
    public static String CAROUSEL_BANNER_EVENT = "carousel_banner";
    public static String CAROUSEL_PRODUCT_EVENT = "carousel_product";
    public static String STATIC_PRODUCT_EVENT = "static_product";
    public static String STATIC_BANNER_EVENT = "static_banner";
    public static String GRID_BANNER_EVENT = "grid_banner";
    public static String CLICK_BUTTON_EVENT = "click_button";
    public static String MENU_SELECT_EVENT = "menu_select";
    public static String OPEN_VIEW_EVENT = "open_view";
    public static String CLICK_LOWER_TAB_EVENT = "click_lower_tab";
    /**
     * Sent by trackServicesBannerClick, whose action field is always the Click action constant.
     */
    public static String CLICK_BANNER_SERVICIOS_EVENT = "click_banner_servicios";
    public static String RANDR_EVENT = "RandR";
    public static String SITE_SEARCH_EVENT = "site_search";
    public static String CARRUSELES_EVENT = "Carruseles";
    public static String PRODUCT_CLICK_EVENT = "Product Click";
    public static String PROMO_CAROUSEL_BANNER_DISPLAY_EVENT = "promo_carousel_banner_display";
    public static String PROMO_CAROUSEL_BANNER_CLICK_EVENT = "promo_carousel_banner_click";
    public static String CAROUSEL_FOLLOW_CLICK_EVENT = "carousel_follow_click";
    public static String CAROUSEL_BUTTON_SEE_ALL_EVENT = "carousel_button_see_all";
    public static String CLICK_ALL_DEPARTAMENTS_HOME_EVENT = "click_all_departaments_home";
    public static String CLICK_LOGIN_BTN_EVENT = "click_login_btn";
    public static String CLICK_MENU_OPTION_EVENT = "click_menu_option";
    public static String CLICK_LOGIN_OPTION_EVENT = "click_login_option";
    public static String CLICK_DEPARTAMENT_EVENT = "click_departament";
    public static String CLICK_TYPEAHEAD_PRODUCT_EVENT = "click_typeahead_product";
    public static String CLICK_TYPEAHEAD_SUGGEST_EVENT = "click_typeahead_suggest";
    public static String CLICK_TYPEAHEAD_WORDSAVED_EVENT = "click_typeahead_wordsaved";
    public static String VIEW_TYPEAHEAD_SCANCODEBAR_EVENT = "view_typeahead_scancodebar";
    public static String OBTAIN_TYPEAHEAD_SCANCODEBAR_EVENT = "obtain_typeahead_scancodebar";
    public static String CLOSED_TYPEAHEAD_SCANCODEBAR_EVENT = "closed_typeahead_scancodebar";
    public static String WRITE_TYPEAHEAD_SCANCODEBAR_EVENT = "write_typeahead_scancodebar";
    public static String CLICK_CAT_CLP_EVENT = "click_cat_clp";
    public static String CLICK_SEE_ALL_CLP_EVENT = "click_see_all_clp";
    public static String CAROUSEL_FOLLOW_CLP_CLICK_EVENT = "carousel_follow_clp_click";
    public static String CLICK_PRODUCT_PLP_EVENT = "click_product_plp";
    public static String CLICK_GRID_CHANGUE_BTN_EVENT = "click_grid_changue_btn";
    public static String CLICK_LIST_CHANGUE_BTN_EVENT = "click_list_changue_btn";
    public static String CLICK_FILTER_BTN_EVENT = "click_filter_btn";
    /**
     * Sent by trackPageEvent with the page name and action; the constant name differs from its
     * text, which ends in _event.
     */
    public static String EXECUTE_PAGE_EVENT = "execute_page_event";
    public static String VIEW_FILTER_EVENT = "view_filter";
    public static String FILTER_SORT_TYPE_EVENT = "filter_sort_type";
    public static String FILTER_FILTER_BY_EVENT = "filter_filter_by";
    public static String EVENT_FLAG_KEY = "event_flag";
    /**
     * filtroPLP and ordenPLP are camel case, unlike the snake_case names around them;
     * trackPlpFilter and trackSortOrder send them as written.
     */
    public static String FILTRO_PLP_EVENT = "filtroPLP";
    public static String ORDEN_PLP_EVENT = "ordenPLP";
    public static String CLICK_CAT_BLP_EVENT = "click_cat_blp";
    public static String CLICK_SEE_ALL_BLP_EVENT = "click_see_all_blp";
    public static String CAROUSEL_FOLLOW_BLP_CLICK_EVENT = "carousel_follow_blp_click";
    public static String PDP_GALLERY_SLIDE_EVENT = "pdp_gallery_slide";
    public static String PDP_GALLERY_CLICK_ZOOM_EVENT = "pdp_gallery_click_zoom";
    public static String PDP_RATING_CLICK_EVENT = "pdp_rating_click";
    public static String PDP_SHARE_CLICK_EVENT = "pdp_share_click";
    public static String PDP_OPTION_DESCRIPTION_EVENT = "pdp_option_description";
    public static String PDP_PAY_NOW_EVENT = "pdp_pay_now";
    public static String PDP_CAROUSEL_CLICK_EVENT = "pdp_carousel_click";
    public static String PDP_BUTTON_SEE_ALL_EVENT = "pdp_button_see_all";
    public static String PRODUCT_SELECTED_EVENT = "product_selected";
    /**
     * Cart events; the pay button and continue buying senders both fill putCartSummary, the second
     * leaving total, coupon and user id null.
     */
    public static String CART_QUANTITY_CLICK_EVENT = "cart_quantity_click";
    public static String CART_PRODUCT_DELETE_EVENT = "cart_product_delete";
    public static String GIFT_ENVELOPE_EVENT = "gift_envelope";
    public static String GIFT_ENVELOPE_SELECT_COLOR_EVENT = "gift_envelope_select_color";
    public static String GIFT_ENVELOPE_MESSAGE_EVENT = "gift_envelope_message";
    public static String GIFT_ENVELOPE_BUTTON_CLICK_EVENT = "gift_envelope_button_click";
    public static String CART_PROMOTION_CODE_CLICK_EVENT = "cart_promotion_code_click";
    public static String CART_PAY_BUTTON_EVENT = "cart_pay_button";
    public static String CART_CONTINUE_BUYING_EVENT = "cart_continue_buying";
    public static String BAG_ITEM_QUANTITY_EVENT = "bag_item_quantity";
    public static String MOVE_TO_BAG_EVENT = "move_to_bag";
    /**
     * CHECKOUT_CC_COUNTRY_OPTION_EVENT and its ALT differ only in "cc" versus "c&c";
     * trackCountryOption sends the same bundle under both, so each country choice counts twice,
     * once per spelling.
     */
    public static String CHECKOUT_CC_COUNTRY_OPTION_EVENT = "checkout_cc_country_option";
    public static String VIEW_CHECKOUT_SHIPPING_CC_EVENT = "view_checkout_shipping_cc";
    public static String CHECKOUT_CC_STORE_OPTION_EVENT = "checkout_cc_store_option";
    /**
     * Paired with CHECKOUT_CC_STORE_OPTION_EVENT by trackStoreOption, which sends the plain
     * spelling first and this "c&c" spelling second with one shared bundle.
     */
    public static String CHECKOUT_CC_STORE_OPTION_ALT_EVENT = "checkout_c&c_store_option";
    public static String CHECKOUT_SHIPPING_CONTINUE_CLICK_EVENT = "checkout_shipping_continue_click";
    public static String CHECKOUT_SHIPPING_EDIT_CLICK_EVENT = "checkout_shipping_edit_click";
    public static String CHECKOUT_SHIPPING_EDIT_ACCEPT_EVENT = "checkout_shipping_edit_accept";
    public static String CHECKOUT_SHIPPING_ADDNEW_CLICK_EVENT = "checkout_shipping_addnew_click";
    public static String CHECKOUT_SHIPPING_ADDNEW_ACCEPT_EVENT = "checkout_shipping_addnew_accept";
    /**
     * Sent with an empty bundle by trackClickAndCollectCountry.
     */
    public static String CHECKOUT_CC_COUNTRY_EVENT = "checkout_c&c_country";
    public static String CHECKOUT_CC_COUNTRY_OPTION_ALT_EVENT = "checkout_c&c_country_option";
    /**
     * trackShippingClickAndCollect sends an empty bundle under this name and again under
     * view_checkout_shipping_cc.
     */
    public static String CHECKOUT_SHIPPING_CC_EVENT = "checkout_shipping_c&c";
    public static String CHECKOUT_BILLING_STEP2_EVENT = "checkout_billing_step2";
    public static String CHECKOUT_BILLING_PAY_CLICK_EVENT = "checkout_billing_pay_click";
    public static String CHECKOUT_BILLING_EDITCARD_CLICK_EVENT = "checkout_billing_editcard_click";
    public static String CHECKOUT_BILLING_EDITCARD_SAVE_EVENT = "checkout_billing_editcard_save";
    public static String CHECKOUT_BILLING_ADDNEWCARD_EVENT = "checkout_billing_addnewcard";
    public static String CHECKOUT_BILLING_ADDNEWCARD_SAVE_EVENT = "checkout_billing_addnewcard_save";
    public static String CHECKOUT_BILLING_TAB_EVENT = "checkout_billing_tab";
    public static String CHECKOUT_BILLING_PAYPAL_CONTINUE_EVENT = "checkout_billing_paypal_continue";
    public static String CHECKOUT_BILLING_CIE_CONTINUE_EVENT = "checkout_billing_cie_continue";
    public static String CHECKOUT_PROMOTION_STEP3_EVENT = "checkout_promotion_step3";
    public static String CHECKOUT_PROMOTION_QUANTITY_EVENT = "checkout_promotion_quantity";
    public static String CHECKOUT_PROMOTION_DELETE_CLICK_EVENT = "checkout_promotion_delete_click";
    public static String CHECKOUT_PROMOTION_TYPE_CLICK_EVENT = "checkout_promotion_type_click";
    public static String RETURN_SHIPPING_STEP1_EVENT = "return_shipping_step1";
    public static String RETURN_BILLING_STEP2_EVENT = "return_billing_step2";
    /**
     * Checkout outcome events: checkout_purchase_fail carries only a status message,
     * checkout_purchase_detail and checkout_purchase_product carry the purchase fields their
     * senders forward.
     */
    public static String CHECKOUT_PURCHASE_FAIL_EVENT = "checkout_purchase_fail";
    public static String CHECKOUT_PURCHASE_DETAIL_EVENT = "checkout_purchase_detail";
    public static String CHECKOUT_PURCHASE_PRODUCT_EVENT = "checkout_purchase_product";
    public static String PURCHASE_PRODUCT_ANALYTIC_EVENT = "purchase_product_analytic";
    public static String PURCHASE_PRODUCT_ANALYTIC_IMPROVED_EVENT = "purchase_product_analytic_improved";
    public static String CHECKOUT_SHIPPING_STEP3_EVENT = "checkout_shipping_step3";
    /**
     * Sent by trackPurchaseCro, the one purchase sender that takes its site from an argument
     * instead of the Site preference.
     */
    public static String PURCHASE_CRO_EVENT = "purchase_cro";
    /**
     * trackCartStep sends one empty bundle under checkout_cart_step0 and then under cart_step0.
     */
    public static String CHECKOUT_CART_STEP0_EVENT = "checkout_cart_step0";
    public static String CART_STEP0_EVENT = "cart_step0";
    public static String CHECKOUT_SHIPPING_STEP1_EVENT = "checkout_shipping_step1";
    /**
     * Same text as CHECKOUT_BILLING_STEP2_EVENT, which trackBillingStep uses; the ALT and step
     * constants below have no sender in this class.
     */
    public static String CHECKOUT_BILLING_STEP2_ALT_EVENT = "checkout_billing_step2";
    public static String CHECKOUT_PROMOTION_STEP3_ALT_EVENT = "checkout_promotion_step3";
    /**
     * Sent by trackDigitalWallet, whose bundle always gets TRANSACCION_VALUE as its third field.
     */
    public static String MONEDERO_DIGITAL_EVENT = "monedero_digital";
    public static String CELLPHONE_MIN_CLICK_OPTION_EVENT = "cellphone_min_click_option";
    public static String CELLPHONE_MIN_PAY_EVENT = "cellphone_min_pay";
    public static String ADD_NEW_PHONE_EVENT = "add_new_phone";
    public static String SAVE_NEW_PHONE_EVENT = "save_new_phone";
    public static String ADD_NEW_CARD_AIRTIME_EVENT = "add_new_card_airtime";
    public static String PAY_NOW_AIRTIME_EVENT = "pay_now_airtime";
    public static String GO_DELETE_PHONE_EVENT = "go_delete_phone";
    public static String GO_EDIT_PHONE_EVENT = "go_edit_phone";
    /**
     * Pageview, the Tiempo Aire value and the store locator names are not sent by any method of
     * this class; they serve callers that read them.
     */
    public static String PAGEVIEW_EVENT = "Pageview";
    public static String TIEMPO_AIRE_VALUE = "Tiempo Aire";
    public static String BTN_DETAIL_STORE_EVENT = "btn_detail_store";
    public static String SELECT_STORE_IN_MAP_EVENT = "select_store_in_map";
    public static String BTN_CALL_STORE_EVENT = "btn_call_store";
    public static String BTN_FIND_STORE_EVENT = "btn_find_store";
    public static String FILTER_STORES_BY_TYPE_EVENT = "filter_stores_by_type";
    public static String TYPEAHEAD_STORE_LOCATOR_EVENT = "typeahead_store_locator";
    /**
     * Sent with an empty bundle by trackMyOrdersMenu; order_tracking_by_number is sent by
     * trackOrderTrackingByNumber with the order number.
     */
    public static String VIEW_MENU_MY_ORDERS_EVENT = "view_menu_my_orders";
    public static String ORDERS_OPTION_EVENT = "orders_option";
    public static String DELIVERY_TRACKING_STATUS_EVENT = "delivery_tracking_status";
    public static String ORDER_TRACKING_BY_NUMBER_EVENT = "order_tracking_by_number";
    /**
     * wishlist_consult_option is the only name of this group sent here, by
     * trackWishlistConsultOption; the wishlist view and product senders use the Wishlist tag text
     * instead.
     */
    public static String VIEW_MENU_WISHLIST_EVENT = "view_menu_wishlist";
    public static String WISHLIST_OPTION_EVENT = "wishlist_option";
    public static String WISHLIST_CONSULT_OPTION_EVENT = "wishlist_consult_option";
    /**
     * Profile events. The accept, save and new-address senders fill only a message entry, and the
     * others send an empty bundle, so the name is the whole signal.
     */
    public static String VIEW_MENU_MY_ACCOUNT_EVENT = "view_menu_my_account";
    public static String PROFILE_OPTION_EVENT = "profile_option";
    public static String PROFILE_ACCEPT_CHANGES_EVENT = "profile_accept_changes";
    public static String PROFILE_MENU_CARDS_OPTION_EVENT = "profile_menu_cards_option";
    public static String PROFILE_ACCEPT_CHANGES_CARD_EVENT = "profile_accept_changes_card";
    public static String PROFILE_ADDNEWCARD_EVENT = "profile_addnewcard";
    public static String PROFILE_SAVECARD_EVENT = "profile_savecard";
    public static String MI_CREDITO_EVENT = "mi_credito";
    public static String PAGAR_MI_TARJETA_EVENT = "pagar_mi_tarjeta";
    public static String AGREGAR_TARJETA_EVENT = "agregar_tarjeta";
    public static String PROFILE_ACCEPT_PREFERENCES_EVENT = "profile_accept_preferences";
    public static String PROFILE_SHIPPING_ADDRESS_EVENT = "profile_shipping_address";
    public static String PROFILE_EDIT_SHIPPING_ADDRESS_EVENT = "profile_edit_shipping_address";
    public static String PROFILE_SAVE_SHIPPING_ADDRESS_EVENT = "profile_save_shipping_address";
    public static String PROFILE_DELETE_SHIPPING_ADDRESS_EVENT = "profile_delete_shipping_address";
    public static String PROFILE_NEW_SHIPPING_ADDRESS_EVENT = "profile_new_shipping_address";
    public static String PROFILE_ACCEPT_NEW_ADDRESS_EVENT = "profile_accept_new_address";
    public static String PROFILE_CHANGE_PASSWORD_EVENT = "profile_change_password";
    public static String PROFILE_ACCEPT_CHANGE_PSWD_EVENT = "profile_accept_change_pswd";
    public static String PROFILE_ORDER_TRACKING_EVENT = "profile_order_tracking";
    public static String PROFILE_ORDER_TRACKING_OPTION_EVENT = "profile_order_tracking_option";
    public static String PROFILE_ORDER_TRACKING_DETAIL_EVENT = "profile_order_tracking_detail";
    /**
     * Statement download events: download_cardstatement carries value, message and month from
     * trackStatementDownload, download_cardsresponse carries message and value from
     * trackBannerDownload.
     */
    public static String DOWNLOAD_CARDSTATEMENT_EVENT = "download_cardstatement";
    public static String DOWNLOAD_CARDSRESPONSE_EVENT = "download_cardsresponse";
    /**
     * Sent only through sendFirebaseEvent by trackNotificationReceived, which uses the caller's
     * context and records failures in the crash reporter instead of letting them reach the caller.
     */
    public static String NOTIFICATION_RECEIVED_EVENT = "notification_received_event";
    public static String NOTIFICATION_READ_EVENT = "notification_read";
    /**
     * Credit section events; each has one sender below that fills a card type, status and message,
     * and where given a screen name and user id.
     */
    public static String CREDIT_HOME_LOGIN_EVENT = "credit_home_login";
    public static String CREDIT_GET_CREDIT_CARDS_EVENT = "credit_get_credit_cards";
    public static String CREDIT_GET_DEBIT_CARDS_EVENT = "credit_get_debit_cards";
    public static String CREDIT_LAST_MOVEMENTS_EVENT = "credit_last_movements";
    public static String CREDIT_ACCOUNT_STATE_EVENT = "credit_account_state";
    public static String CREDIT_PAY_CARD_EVENT = "credit_pay_card";
    public static String CREDIT_REQUEST_CREDIT_CARD_EVENT = "credit_request_credit_card";
    public static String CREDIT_ADD_CARD_DEBIT_EVENT = "credit_add_card_debit";
    public static String CREDIT_ADD_CARD_CREDIT_EVENT = "credit_add_card_credit";
    public static String CREDIT_LAST_MOVEMENTS_EVENT_CLICK_EVENT = "credit_last_movements_event_click";
    public static String CREDIT_PROMOTIONS_EVENT_CLICK_EVENT = "credit_promotions_event_click";
    public static String CREDIT_PAY_CARD_SPEI_EVENT_CLICK_EVENT = "credit_pay_card_spei_event_click";

    /**
     * Same text as SITE_SEARCH_EVENT: trackSiteSearch sends through this name and
     * trackSiteSearchResults through the other, so both searches share one report.
     */
    public static String SITE_SEARCH_ALT_EVENT = "site_search";
    public static String CARRUSELES_ALT_EVENT = "Carruseles";
    /**
     * "product_click" is also the event name logAction gets from the trackProductClick overloads,
     * so their value_N events and trackProductClickEvent's full bundle share one name.
     */
    public static String PRODUCT_CLICK_ALT_EVENT = "product_click";
    /**
     * Also the event name of the 13-string trackProductDetail overload through logAction, besides
     * the full bundle sent by the 19-argument trackProductDetail.
     */
    public static String PRODUCT_DETAIL_EVENT = "product_detail";
    /**
     * Tab, seller, recommender, checkout and size names sent by trackPdpTabs, trackSellerInfo,
     * trackRecommender, trackCheckout and trackSizeRecommendation.
     */
    public static String TABS_PDP_EVENT = "Tabs_PDP";
    public static String SELLER_INFO_EVENT = "Seller_Info";
    public static String RECOMENDADOR_EVENT = "Recomendador";
    public static String CHECKOUT_EVENT = "checkout";
    public static String CLICK_EVENT = "Click";
    public static String FLUJO_TERMINADO_EVENT = "FlujoTerminado";
    public static String RECOMENDAR_TALLAS_EVENT = "RecomendarTallas";
    public static String ECOMMERCE_EVENT = "ecommerce";
    public static String ABRIR_RECOMENDADOR_EVENT = "Abrir recomendador";
    public static String VISTA_TALLA_RECOMENDADA_EVENT = "Vista talla recomendada";
    public static String RECHAZO_TALLA_RECOMENDADA_EVENT = "Rechazo talla recomendada";
    public static String ACEPTO_TALLA_RECOMENDADA_EVENT = "Acepto talla recomendada";
    public static String ADD_EVENT = "add";
    public static String DISPONIBILIDAD_RECOMENDADOR_EVENT = "Disponibilidad de recomendador";
    /**
     * Entrega and the other step labels with spaces are not used by the step senders, which pass
     * their own literals such as "Entrega" and "Forma_de_pago".
     */
    public static String ENTREGA_EVENT = "Entrega";
    public static String FORMA_DE_PAGO_EVENT = "Forma de pago";
    public static String PROMOCIONES_EVENT = "Promociones";
    public static String CONFIRMACION_EVENT = "Confirmacion";
    public static String STEP1_EVENT = "Step1";
    public static String STEP1_CC_EVENT = "Step1C&C";
    public static String STEP2_EVENT = "Step2";
    public static String STEP3_EVENT = "Step3";
    public static String STEP4_EVENT = "Step4";
    /**
     * Screen and step names offered to callers; none of them is sent by a method of this class.
     */
    public static String HOME_EVENT = "Home";
    public static String LOGIN_SCREEN = "Login";
    public static String RESET_PASSWORD_SCREEN = "Reset_Password";
    public static String REGISTER_SCREEN = "Register";
    public static String ESTADO_CUENTA_SCREEN = "Estado_Cuenta";
    public static String FILTERS_SCREEN = "Filters";
    public static String GIFT_WRAP_OPTION_SCREEN = "Gift_Wrap_Option";

    /**
     * Checkout step and menu screen names offered to callers; VIEW_CHECKOUT_SHIPPING_CC_ALT_EVENT
     * repeats the text of VIEW_CHECKOUT_SHIPPING_CC_EVENT.
     */
    public static String STEP1_SHIPPING_EVENT = "Step1_Shipping";
    public static String STEP2_BILLING_EVENT = "Step2_Billing";
    public static String STEP3_PROMOTION_EVENT = "Step3_Promotion";
    public static String STEP4_CONFIRMATION_EVENT = "Step4_Confirmation";
    public static String VIEW_CHECKOUT_SHIPPING_CC_ALT_EVENT = "view_checkout_shipping_cc";
    public static String MAIN_MENU_SCREEN = "Main_Menu";
    public static String MENU_DEPARTAMENTOS_SCREEN = "Menu_Departamentos";
    public static String MENU_DEPARTAMENTOS_LVL_ONE_SCREEN = "Menu_Departamentos_Lvl_One";
    public static String MENU_DEPARTAMENTOS_LVL_TWO_SCREEN = "Menu_Departamentos_Lvl_Two";
    public static String MENU_DEPARTAMENTOS_LVL_THREE_SCREEN = "Menu_Departamentos_Lvl_Three";
    public static String CREDIT_SCREEN = "Credit";
    public static String MY_ACCOUNT_SCREEN = "My_Account";
    public static String STORES_SCREEN = "Stores";
    public static String GIFT_REGISTRY_SCREEN = "Gift_Registry";
    public static String MENU_CREDIT_SCREEN = "Menu_Credit";
    public static String MENU_MY_ACCOUNT_SCREEN = "Menu_My_Account";
    public static String MENU_GIFT_REGISTRY_SCREEN = "Menu_Gift_Registry";
    public static String MENU_AIR_TIME_SCREEN = "Menu_Air_Time";
    public static String MENU_STORES_SCREEN = "Menu_Stores";
    public static String TYPEAHEAD_SCREEN = "Typeahead";
    public static String SEARCH_SCREEN = "Search";
    public static String SCANN_CODE_SCREEN = "ScannCode";
    public static String PLP_MAC_SCREEN = "PLP_Mac";
    public static String AIR_TIME_SCREEN = "Air_Time";
    public static String AIR_TIME_MY_PHONES_SCREEN = "Air_Time_My_Phones";
    public static String AIR_TIME_ADD_PHONE_SCREEN = "Air_Time_Add_Phone";
    public static String VA_TIME_CVV_HELP_SCREEN = "vATimeCvvHelp";
    public static String CLOSE_STORES_SCREEN = "Close_Stores";
    public static String DETAIL_STORES_SCREEN = "Detail_Stores";
    public static String FILTER_STORES_SCREEN = "Filter_Stores";
    public static String SAFE_FOR_LATER_SCREEN = "Safe_For_Later";
    public static String RYR_SCREEN = "RyR";
    public static String NOTIFICATION_CENTER_SCREEN = "Notification_Center";

    /**
     * UI element types; trackButtonClick always passes BUTTON_TYPE as the element type of a
     * click_button event.
     */
    public static String BUTTON_TYPE = "Button";
    public static String IMAGE_TYPE = "Image";
    public static String LABEL_TYPE = "Label";
    public static String CELL_TYPE = "Cell";
    public static String COLLECTION_TYPE = "Collection";
    public static String VIEW_TYPE = "View";
    public static String SWITCH_TYPE = "Switch";
    public static String SCROLL_TYPE = "Scroll";
    public static String PICKER_TYPE = "Picker";
    public static String CAROUSEL_TYPE = "Carousel";

    /**
     * Same text as CLICK_EVENT; passed as the action by trackButtonClick,
     * trackServicesBannerClick, trackLowerTabClick and trackRecommendedCarouselClick.
     */
    public static String CLICK_ACTION = "Click";
    public static String GESTURE_TYPE = "Gesture";
    public static String SWIPE_TYPE = "Swipe";
    public static String DISPLAY_TYPE = "Display";
    public static String LINK_TYPE = "Link";

    /**
     * Passed as the currency to the add to cart, begin checkout, view item, purchase, purchase
     * items, refund and remove from cart bundles; trackPurchaseTransaction passes none.
     */
    public static String CURRENCY_MXN = "MXN";
    public static String PRODUCT_VALUE = "product";
    /**
     * Also the fb_content_type sent to the Facebook App Events logger by the search and typeahead
     * senders.
     */
    public static String SEARCH_VALUE = "search";
    public static String APPLY_VALUE = "apply";
    public static String RESET_VALUE = "reset";

    public static String COMPLETE_VALUE = "complete";
    public static String PENDINGS_VALUE = "pendings";

    public static String PREDETERMINADA_VALUE = "predeterminada";
    public static String OTRA_VALUE = "otra";

    /**
     * Status, payment option, boolean and gift registry values offered to callers as bundle
     * values; none is sent by a method of this class.
     */
    public static String SUCCESS_VALUE = "success";
    public static String ERROR_VALUE = "error";

    public static String PAYPAL_OPTION = "Paypal_Option";
    public static String CIE_OPTION = "CIE_Option";
    public static String CREDIT_CARD_OPTION = "Credit_Card_Option";

    public static String TRUE_VALUE = "true";
    public static String FALSE_VALUE = "false";

    public static String MESA_DE_REGALO_VALUE = "mesa_de_regalo";
    public static String POR_FESTEJADO_VALUE = "por festejado";
    public static String POR_EVENTO_VALUE = "por evento";
    public static String POR_FECHA_VALUE = "por fecha";

    public static String FESTEJADO_VALUE = "festejado";
    public static String FISICO_VALUE = "fisico";
    public static String DIGITAL_VALUE = "digital";
    public static String MES_ACTUAL_VALUE = "mesActual";
    public static String MES_ANTERIOR_VALUE = "mesAnterior";
    /**
     * The third field trackDigitalWallet puts in every monedero_digital bundle.
     */
    public static String TRANSACCION_VALUE = "Transacci\u00f3n";

    /**
     * Screen names offered to callers.
     */
    public static String CAROUSEL_RECOMMENDATIONS_SCREEN = "Carousel Recomendations";
    public static String PRODUCT_DETAIL_SCREEN = "Product Detail Screen";
    public static String PRODUCT_LISTING_PAGE_SCREEN = "Product Listing Page";
    public static String CATEGORY_LISTING_PAGE_SCREEN = "Category Listing Page";
    public static String HOME_SCREEN = "Home";
    public static String PRODUCT_CART_SCREEN = "Product Cart";
    public static String PRODUCT_ADD_TO_CART_SCREEN = "Product Add To Cart";
    public static String ECOMMERCE_SCREEN = "Ecommerce";

    /**
     * Checkout step screen names; STEP1_SHIPPING_ANALYTICS and its ALT hold the same text.
     */
    public static String STEP0_CART_SCREEN = "Step0_Cart";
    public static String STEP1_SHIPPING_ANALYTICS = "Step1_Shipping";
    public static String STEP1_SHIPPING_ANALYTICS_ALT = "Step1_Shipping";
    public static String STEP2_BILLING_ANALYTICS = "Step2_Billing";
    public static String STEP3_PROMOTION_ANALYTICS = "Step3_Promotion";
    public static String PURCHASE_SCREEN = "Purchase";

    public static String TRANSACTION_VALUE = "transaction";
    public static String SHOPPING_APP_ANDROID_VALUE = "ShoppingAppAndroid";

    /**
     * Numeric step numbers offered to callers; no method here reads them.
     */
    public static int STEP_1 = 1;
    public static int STEP_2 = 2;
    public static int STEP_3 = 3;
    public static int STEP_4 = 4;
    public static int STEP_5 = 5;

    /**
     * trackNewCardData puts this key with a count of 1 into every agregar_tarjeta bundle it
     * builds.
     */
    public static String NEW_CARD_DATA_KEY = "datos_nueva_tarjeta";
    /**
     * Also the event name trackUniversalLink and trackDeepLink send under.
     */
    public static String FROM_UNIVERSAL_LINK_KEY = "from_universal_link";
    public static String CONTENT_CATEGORY_KEY = "content_category";

    public static String VALUE_KEY = "value";

    /**
     * Shared by trackDeliveryEstimate, trackDeliveryEstimateWithStore, trackDeliveryEstimateClick
     * and trackDeliveryEstimateAction; their bundles differ in store name, session fields and
     * action.
     */
    public static String ESTIMATED_DELIVERY_EVENT = "Fecha_estimada_entrega";
    public static String ERROR_LABEL = "Error";
    /**
     * Used twice: trackClickMenu publishes ClickMenu through the imported publish helper, while
     * trackMenuClick sends ClickMenu to Firebase.
     */
    public static String CLICK_MENU_EVENT = "ClickMenu";
    public static String SELECTION_KEY = "selection";
    public static String LOGIN_STATUS_KEY = "loginStatus";
    public static String USER_ID_KEY = "userId";
    /**
     * trackLeftMenu sends this name to Firebase; trackLeftMenuOption publishes it through the
     * imported helper and also writes the same text as the Action value.
     */
    public static String LEFT_MENU_EVENT = "LeftMenu";

    public static String OPTION_KEY = "option";
    public static String NAME_KEY = "name";
    public static String ID_KEY = "id";
    public static String CREATIVE_KEY = "creative";
    public static String POSITION_KEY = "position";

    /**
     * Sent by trackPromotionClick and its forwarders together with the site, experiment and engine
     * tags.
     */
    public static String PROMOTION_CLICK_EVENT = "promotionClick";
    /**
     * Sent by trackCampaignImpression after each list has its last character trimmed.
     */
    public static String IMPRESION_CAMPAIGN_EVENT = "impresionCampaign";
    /**
     * Sent by trackPostalCodeValidation and all four of its forwarders.
     */
    public static String VALIDACION_CP_EVENT = "Validacion_CP";

    public static boolean isDebugEnabled = false;
    public static boolean isTrackingEnabled = false;

    /**
     * Every coupon sender here reports under this one name; the page and action values in the
     * bundle tell them apart.
     */
    public static String COUPONS_EVENT = "cupones";
    /**
     * Rating and review labels offered to callers; trackRatingsAndReviews takes its category,
     * action and label as arguments instead.
     */
    public static String RR_CLICK_EVENT = "Clic R&R";
    public static String SORT_REVIEWS_EVENT = "Ordenar opiniones";
    public static String RR_RATING_CLICK_EVENT = "Clic calificaci\u00f3n R&R";
    public static String RR_REVIEW_CLICK_EVENT = "Clic opini\u00f3n R&R";
    public static String RR_SECTION_CLICK_EVENT = "Clic secci\u00f3n R&R";
    public static String WRITE_REVIEW_EVENT = "Escribe una opini\u00f3n";
    public static String SEARCH_REVIEWS_EVENT = "Buscar opiniones";
    public static String SHOW_MORE_REVIEWS_EVENT = "Mostrar m\u00e1s opiniones";
    public static String USEFUL_REVIEW_EVENT = "Opini\u00f3n \u00fatil";
    public static String NOT_USEFUL_REVIEW_EVENT = "Opini\u00f3n no \u00fatil";
    public static String MARK_INAPPROPRIATE_EVENT = "Marcar como inapropiado";
    public static String CLOSE_RR_EVENT = "Cerrar R&R";
    public static String ADD_PHOTO_EVENT = "Agregar foto";
    public static String SHOW_GUIDELINES_EVENT = "Mostrar los lineamientos";
    public static String SEND_REVIEW_EVENT = "Enviar opini\u00f3n";
    public static String FIRST_REVIEW_CLICK_EVENT = "Clic primera opini\u00f3n";
    public static String WALLET_SERVICE_VALUE = "WalletService";



    /**
     * Created during class initialization, before the constants declared after it are assigned;
     * anything that touches the class first triggers the constructor, so AppSession must hold the
     * app context by then.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    /**
     * Set once by the constructor to APP_PROD; getTracker asks AnalyticsTrackers for this target
     * on every call, so screen views always go to that tracker.
     */
    private AnalyticsTrackers.Target trackerEnvironment;
    /**
     * Fetched once by the constructor; sendFirebaseEvent writes breadcrumbs and exceptions to it,
     * and setUserData sets its user id.
     */
    private FirebaseCrashlytics crashlytics;


    /**
     * Fixes the tracker target to APP_PROD. The tracker returned by this first lookup is not kept;
     * getTracker() asks AnalyticsTrackers again with the same target each time.
     */
    // Names the screens and events of the callers use.
    public static String CHECKOUT_CATEGORY = "checkout";
    /**
     * These are declared after INSTANCE, so they are assigned only after the constructor has run;
     * the constructor reads none of them, and one read there would see null.
     */
    public static String CHECKOUT_STEP = "checkout_step";
    public static String OPEN_VIEW_NAME = "open_view";
    public static String EVENT_CATEGORY = "eventCategory";
    public static String CHECKOUT_ACTION = "checkout_action";
    public static String EVENT_ACTION = "eventAction";
    public static String EVENT_LABEL = "eventLabel";
    public static String IMPRESSION_LIST = "Impressions";
    public static String CHECK_ENROLLS_EVENT = "check_enrolls_event";
    public static String V5 = "v5";
    public static String SCREEN_NAME = "screenName";
    public static String ECOMMERCE_CATEGORY = "ecommerce";
    public static String ENROLLMENT_EVENT = "enrollment_event";
    public static String CHECKOUT_LABEL = "checkout_label";
    public static String PAGE_HOME = "Home";
    public static String RECOMMENDATIONS_LIST = "recommendations_list";
    public static String PDP_SCREEN_NAME = "pdp_screen_name";
    public static String DEEP_LINK_HOME = "home";
    public static String WALLET_EVENT = "wallet_event";
    public static String SUGGESTIONS_LIST = "suggestions_list";
    public static String HISTORY_LIST = "history_list";
    public static String PLP_SCREEN_NAME = "plp_screen_name";
    public static String EVENT_NAME = "event";
    public static String EVENT_LABEL_ALT = "event_label_alt";
    public static String DIGITAL_DELIVERY_MODE = "digital";
    public static String PHYSICAL_DELIVERY_MODE = "fisica";
    public static String IMPRESSION_LIST_NAME = "impression_list_name";
    public static String PRODUCT_SCREEN_NAME = "product_screen_name";
    public static String RATINGS_AND_REVIEWS = "ratings_and_reviews";
    public static String RECOMMENDER_EVENT = "recommender_event";
    public static String RECOMMENDER_CATEGORY = "recommender_category";
    public static String RECOMMENDER_LABEL = "recommender_label";
    public static String RATE_CLICK_EVENT = "rate_click_event";
    public static String FIRST_REVIEW_ACTION = "first_review_action";
    public static String REVIEWS_ACTION = "reviews_action";
    public static String CHARGE_PHOTO_EVENT = "charge_photo_event";
    public static String SUBMIT_REVIEW_EVENT = "submit_review_event";
    public static String CLOSE_GUIDE_LINES_EVENT = "close_guide_lines_event";
    public static String OPEN_GUIDE_LINES_EVENT = "open_guide_lines_event";
    public static String SORT_REVIEWS = "sort_reviews";
    public static String RATINGS_AND_REVIEWS_SCREEN = "ratings_and_reviews_screen";
    public static String WRITE_REVIEW = "write_review";
    public static String LOAD_MORE_REVIEWS = "load_more_reviews";
    public static String SEARCH_REVIEWS = "search_reviews";
    public static String REVIEW_REPORT_ABUSE = "review_report_abuse";
    public static String REVIEW_VOTE_UP = "review_vote_up";
    public static String REVIEW_VOTE_DOWN = "review_vote_down";
    public static String ADD_TO_CART_LIST = "add_to_cart_list";
    public static String ADD_TO_CART_SCREEN = "add_to_cart_screen";
    public static String CLICK_COLLECT_ACTION = "click_collect_action";
    /**
     * A quantity kept as the string "1", matching the String quantity parameters the senders take.
     */
    public static String DEFAULT_QUANTITY = "1";
    public static String ECOMMERCE_CLICK_COLLECT_ACTION = "ecommerce_click_collect_action";
    public static String STEP1_ACTION = "step1_action";
    public static String STEP1_LABEL = "step1_label";
    public static String ECOMMERCE_STEP1_ACTION = "ecommerce_step1_action";
    public static String STEP1_VIEW_NAME = "step1_view_name";
    public static String TRACK_SOURCE = "track_source";
    public static String WRITE_SKU_SCREEN = "write_sku_screen";
    public static String SMS_ENROLL_EVENT = "sms_enroll_event";
    public static String NAME_SEARCH_EVENT = "name_search_event";
    public static String SEARCH_ERROR = "error";
    public static String SEARCH_SUCCESS = "success";
    public static String EVENT_SEARCH_EVENT = "event_search_event";
    public static String DATE_SEARCH_EVENT = "date_search_event";
    public static String PDF_REQUEST_EVENT = "pdf_request_event";
    public static String LOGIN_OPEN_VIEW = "login_open_view";
    public static String GRID_SUGGESTION_CLICK = "grid_suggestion_click";
    public static String GRID_SUGGESTION_IMPRESSION = "grid_suggestion_impression";
    public static String ERROR_EVENT = "error_event";
    public static String CARD_CARROUSEL_EVENT = "card_carrousel_event";
    public static String ADDRESS_SAVED_EVENT = "address_saved_event";
    public static String ADDRESS_ERROR_EVENT = "address_error_event";
    public static String EVENT_RECHARGE_START = "event_recharge_start";
    public static String ACTION_START_RECHARGE = "action_start_recharge";
    public static String SCREEN_AIR_TIME = "screen_air_time";
    public static String EVENT_ADD_PHONE = "event_add_phone";
    public static String ADD_PHONE = "add_phone";
    public static String AIRTIME_RECHARGE = "airtime_recharge";
    public static String CATEGORY_CLICK = "category_click";
    public static String ACTION_ADD_CARD = "action_add_card";
    public static String LABEL_AIRTIME = "label_airtime";
    public static String CATEGORY_SCREEN = "category_screen";
    public static String ACTION_PAYMENT_METHOD = "action_payment_method";
    public static String EVENT_AIRTIME_RECHARGE = "event_airtime_recharge";
    public static String CHECKOUT_OPTION_VALUE = "checkout_option_value";
    public static String CHECKOUT_OPTION = "checkout_option";
    public static String BAG_SOURCE = "bag_source";
    public static String TRACKER_SCREEN = "tracker_screen";
    public static String SCREEN_NAME_HOME = "Home";
    public static String LAST_STATEMENT_DOWNLOAD = "last_statement_download";
    public static String PREVIOUS_STATEMENT_DOWNLOAD = "previous_statement_download";
    public static String ACCOUNT_STATUS_VIEW = "account_status_view";
    /**
     * Purchase and gift registry constants with lower-case names; they are ordinary mutable
     * statics like the rest.
     */
    public static String purchaseSuccess = "success";
    public static String purchaseFailure = "failure";
    public static String purchaseActionTag = "purchase_action_tag";
    public static String purchaseActionDetail = "purchase_action_detail";
    public static String purchaseEventAction = "purchase_event_action";
    public static String ecommerceCategory = "ecommerce";
    public static String eventPrefix = "Mesa de regalos";
    public static String purchaseItemCategory = "purchase_item_category";
    public static String confirmationScreenName = "confirmation_screen_name";
    public static String PRODUCT_EVENT_TYPE = "product_event_type";
    public static String PRODUCT_EVENT_CATEGORY = "product_event_category";
    public static String PRODUCT_EVENT_ACTION = "product_event_action";
    public static String PRODUCT_EVENT_LABEL = "product_event_label";
    public static String STEP2_OPEN_VIEW_NAME = "step2_open_view_name";
    /**
     * Payment option and wallet log names offered to callers; no sender of this class reads them.
     */
    public static String PAYMENT_OPTION_CASH = "payment_option_cash";
    public static String PAYMENT_OPTION_CREDIT_CARD = "payment_option_credit_card";
    public static String PAYMENT_OPTION_PAYPAL = "payment_option_paypal";
    public static String WALLET_LOG_EVENT = "wallet_log_event";
    public static String SERVICE_LOG_EVENT = "service_log_event";
    public static String APPLY_MESSAGE_EVENT = "apply_message_event";
    public static String RESET_MESSAGE_EVENT = "reset_message_event";
    public static String PRODUCT_CLICK_LABEL = "product_click_label";
    public static String SCREEN_MENU_LEVEL_1 = "screen_menu_level_1";
    public static String SCREEN_MENU_LEVEL_2 = "screen_menu_level_2";
    public static String SCREEN_MENU_LEVEL_3 = "screen_menu_level_3";
    public static String SCREEN_MENU_LEVEL_4 = "screen_menu_level_4";
    public static String CATEGORY_CLICK_SOURCE = "category_click_source";
    public static String MOBILE_RECHARGE_SCREEN_NAME = "mobile_recharge_screen_name";
    public static String EVENT_SECTION = "section";
    public static String PROFILE_ERROR = "profile_error";
    public static String UPDATE_PROFILE_ERROR = "update_profile_error";

    /**
     * Runs once, during class initialization through INSTANCE. AnalyticsTrackers must be
     * initialized with the app context before its getInstance().get call, so these steps cannot be
     * reordered, and AppSession must already hold that context.
     */
    private AnalyticsManager() {
        // Obtained first so the crash reporter exists before any event can be sent through
        // sendFirebaseEvent or setUserData.
        this.crashlytics = FirebaseCrashlytics.getInstance();
        AnalyticsTrackers.initialize(AppSession.getInstance().getAppContext());
        this.trackerEnvironment = AnalyticsTrackers.Target.APP_PROD;
        AnalyticsTrackers.getInstance().get(this.trackerEnvironment);
    }

    /**
     * The only sender that takes the caller's Context and catches failures;
     * trackNotificationReceived is its one caller. It logs the event, then leaves a crash reporter
     * breadcrumb built by bundleToString.
     */
    private void sendFirebaseEvent(Context context, String eventName, TrackingBundle bundle) {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(eventName, bundle.getBundle());
            // For event "x" whose bundle holds id "7", the breadcrumb reads "|| EVENT : x -  ||ID
            // : 7|| ", the double space coming from bundleToString's leading blank.
            crashlytics.log("|| EVENT : " + eventName + " - " + bundleToString(bundle.getBundle()));
        } catch (Exception e) {
            // A failure in getInstance, logEvent or the breadcrumb is recorded as a non-fatal
            // report instead of reaching the notification code that called in.
            crashlytics.recordException(e);
        }

    }

    /**
     * Shared path of nearly every track method. It fetches the Firebase instance on each call and
     * has no try/catch, so an exception from getInstance or logEvent reaches the caller of the
     * track method; the wrapped Bundle is passed on through getBundle().
     */
    private void sendEvent(String eventName, TrackingBundle bundle) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(AppSession.getInstance().getRemoteConfig());
        firebaseAnalytics.logEvent(eventName, bundle.getBundle());
    }

    /**
     * Returns the eager singleton; the first call, or any earlier static access, has already run
     * the constructor.
     */
    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }


    /**
     * Drops the final character: "A,B," becomes "A,B". Null and empty input come back unchanged,
     * because TextUtils.isEmpty guards the substring call; a single character yields "".
     */
    private String removeLastChar(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 0) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    /**
     * Puts only the search term and reports view_search_results.
     */
    public void trackSearchResultsView(String searchTerm) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSearchTerm(searchTerm);
        sendEvent(VIEW_SEARCH_RESULTS_EVENT, trackingBundle);
    }

    /**
     * Reports checkout_shipping_edit_click with a bundle that has nothing put in it, so the event
     * name is the whole signal.
     */
    public void trackSaveForLaterClick() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_SHIPPING_EDIT_CLICK_EVENT, trackingBundle);
    }

    /**
     * Reports profile_accept_change_pswd with an empty bundle.
     */
    public void trackCouponsPasswordChange() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(PROFILE_ACCEPT_CHANGE_PSWD_EVENT, trackingBundle);
    }

    /**
     * Builds a PreferenceTracking from the ClickAction and user id and sends it under the Cards
     * tag's text. The phase is set only when a checkout page is given, so a null page yields an
     * event with no phase rather than a failure. The other PreferenceTracking senders below keep
     * this shape, changing only the action or tag.
     */
    public void trackSetCardAsDefault(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetACardAsDefault)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Fills putItemListInfo with the item array, an empty string and the customer login, and
     * reports select_item.
     */
    public void trackAddToCartItems(Parcelable[] items,String customerPassword,String customerLogin){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putItemListInfo(items,"",customerLogin);
        sendEvent(SELECT_ITEM_EVENT,trackingBundle);

    }

    /**
     * Forwards twelve purchase fields positionally to putPurchaseDetails with an empty last slot.
     * All are Strings, so a swapped argument would still compile and land in the wrong field; keep
     * the order matched to putPurchaseDetails.
     */
    public void trackSearchSfEngine(String purchaseId, String quantity, String reference, String item ,String terminal, String track,  String storeId, String revenue, String size, String materials, String customerLogin, String customerName, String customerPassword){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPurchaseDetails(purchaseId,quantity,reference,item,terminal,track,storeId,revenue,size,materials,customerLogin,customerName,"");
        sendEvent(CHECKOUT_PURCHASE_DETAIL_EVENT,trackingBundle);

    }

    /**
     * Reports the message entry under profile_accept_changes.
     */
    public void trackLoginOption(String messageEntry){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putMessageEntry(messageEntry);
        sendEvent(PROFILE_ACCEPT_CHANGES_EVENT,trackingBundle);
    }

    /**
     * Same shape as trackSetCardAsDefault with the SetACardAsDefaultFromEdit action.
     */
    public void trackSetCardAsDefaultFromEdit(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetACardAsDefaultFromEdit)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Appends the search engine id read from the sfEngine preference file, empty when never
     * stored, to the search fields. It reports site_search, the same name trackSiteSearchResults
     * uses.
     */
    public void trackSiteSearch(String searchTerm, String searchType, String resultsCount, String category, String origin, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSearchEngine(searchTerm, searchType, resultsCount, category, origin, position,
                AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE)
                        .getString("sfEngine", ""));
        sendEvent(SITE_SEARCH_ALT_EVENT, trackingBundle);
    }

    /**
     * Publishes ClickMenu through the imported publish helper rather than Firebase. Login status
     * is the text "true" exactly when a non-empty session id is stored, and site, experimentId and
     * sfEngine come from three preference files, each defaulting to "".
     */
    public void trackClickMenu(String selection) {
        SessionManager sessionManager = SessionManager.getInstance();
        String sessionId = !TextUtils.isEmpty(sessionManager.getValue(SessionManager.Key.SessionId))
                ? SessionManager.getInstance().getValue(SessionManager.Key.SessionId) : "";
        SessionManager profileSession = SessionManager.getInstance();
        if (!TextUtils.isEmpty(profileSession.getValue(SessionManager.Key.ProfileId))) {
            SessionManager.getInstance().getValue(SessionManager.Key.ProfileId);
        }
        String loginStatus = TextUtils.isEmpty(sessionId) ? "false" : "true";
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        // Removes every occurrence of "Site" from the stored site value, e.g. "SiteA" becomes "A";
        // an empty value stays empty and a null value stays null.
        String siteName = site != null && site != "" ? site.replace("Site", "") : site;
        Bundle bundle = new Bundle();
        // The selection and login status keys are read from string resources, so their text
        // follows the app's strings file; the other three keys are literals.
        bundle.putString(CommonUtils.getResourceString(R.string.Selection), selection);
        bundle.putString(CommonUtils.getResourceString(R.string.login_status), loginStatus);
        bundle.putString("site", siteName);
        bundle.putString("experimentId", experimentId);
        bundle.putString("sfEngine", sfEngine);
        LiverpoolAnalytics.publish(CLICK_MENU_EVENT, bundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Reports the message entry under profile_accept_changes_card.
     */
    public void trackCardChangesAccepted(String messageEntry) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putMessageEntry(messageEntry);
        sendEvent(PROFILE_ACCEPT_CHANGES_CARD_EVENT, trackingBundle);
    }

    /**
     * Same shape as trackSetCardAsDefault with the SetACardAsDefaultNew action.
     */
    public void trackSetCardAsDefaultNew(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetACardAsDefaultNew)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * putValueMessage receives message then value, the reverse of this method's parameter order;
     * reported under download_cardsresponse.
     */
    public void trackBannerDownload(String messageEntry, String value){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putValueMessage(messageEntry,value);
        sendEvent(DOWNLOAD_CARDSRESPONSE_EVENT,trackingBundle);
    }

    /**
     * The action slot is fixed to the Click constant, so callers supply only banner name, position
     * and section.
     */
    public void trackServicesBannerClick(String bannerName, String position, String section) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putServiceBanner(bannerName, CLICK_ACTION, position, section);
        sendEvent(CLICK_BANNER_SERVICIOS_EVENT, trackingBundle);
    }

    /**
     * Reports the message entry under profile_accept_new_address.
     */
    public void trackNewAddressAccepted(String messageEntry) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putMessageEntry(messageEntry);
        sendEvent(PROFILE_ACCEPT_NEW_ADDRESS_EVENT, trackingBundle);
    }

    /**
     * Same shape as trackSetCardAsDefault, but sent under the Addresses tag with the
     * SetAnAddressAsDefault action.
     */
    public void trackSetAddressAsDefault(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetAnAddressAsDefault)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Addresses.toString(), preferenceTracking);
    }

    /**
     * Reports value, message entry and month under download_cardstatement.
     */
    public void trackStatementDownload(String value,String messageEntry,String monthCardInf){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putValueMonthCard(value,messageEntry,monthCardInf);
        sendEvent(DOWNLOAD_CARDSTATEMENT_EVENT,trackingBundle);
    }

    /**
     * Element type is fixed to Button and action to Click; the one-argument trackButtonClick calls
     * this with empty screen name and section.
     */
    public void trackButtonClick(String screenName, String label, String section) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putButtonClick(BUTTON_TYPE, screenName, label, section, CLICK_ACTION);
        sendEvent(CLICK_BUTTON_EVENT, trackingBundle);
    }

    /**
     * Reports profile_addnewcard with an empty bundle; trackAddNewCardClick forwards here.
     */
    public void trackAddNewCardProfile() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(PROFILE_ADDNEWCARD_EVENT, trackingBundle);
    }

    /**
     * Addresses tag with the SetDefaultAddress action; trackDefaultAddress forwards here.
     */
    public void trackSetDefaultAddress(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetDefaultAddress)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Addresses.toString(), preferenceTracking);
    }

    /**
     * The Wishlist tag text is both the first bundle field and the event name; the other values
     * pass through in order.
     */
    public void trackWishlistView(String screenStatus,String monthList,String itemMonth,String totalProducts){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWishlistDates(AnalyticsTag.Wishlist.toString(),screenStatus,monthList,itemMonth,totalProducts);
        sendEvent(AnalyticsTag.Wishlist.toString(),trackingBundle);
    }

    /**
     * Reports carousel name, product id and position under carousel_follow_blp_click.
     */
    public void trackBlpCarouselFollow(String carouselName, String productId, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putBlpCarouselFollow(carouselName, productId, position);
        sendEvent(CAROUSEL_FOLLOW_BLP_CLICK_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle profile_new_shipping_address event; trackAddNewAddress forwards here.
     */
    public void trackNewShippingAddress() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(PROFILE_NEW_SHIPPING_ADDRESS_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the SetDefaultCard action.
     */
    public void trackSetDefaultCard(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetDefaultCard)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Five card screen fields go to putScreenStatus in order and are reported under
     * agregar_tarjeta.
     */
    public void trackCardAddNew(String status,String cardActive,String message,String valueLength,String addNewCard){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putScreenStatus(status,cardActive,message,valueLength,addNewCard);
        sendEvent(AGREGAR_TARJETA_EVENT,trackingBundle);
    }

    /**
     * Cards tag with the AddCard action; the checkout page parameter plays the same optional phase
     * role as elsewhere.
     */
    public void trackAddCard(String userId, CheckoutPage cartPhases) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.AddCard)
                .setUserId(userId);
        if (cartPhases != null) {
            preferenceTracking.setPhase(cartPhases.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Reports the CLP carousel follow fields under carousel_follow_clp_click.
     */
    public void trackClpCarouselFollow(String carouselName, String productName, String productId, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putClpCarouselFollow(carouselName, productName, productId, position);
        sendEvent(CAROUSEL_FOLLOW_CLP_CLICK_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle profile_delete_shipping_address event.
     */
    public void trackDeleteShippingAddress() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(PROFILE_DELETE_SHIPPING_ADDRESS_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the SetDefaultCash action.
     */
    public void trackSetDefaultCash(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetDefaultCash)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Reports carousel, product and position under pdp_carousel_click.
     */
    public void trackPdpCarouselClick(String carouselName, String productName, String productId, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPdpCarouselClick(carouselName, productName, productId, position);
        sendEvent(PDP_CAROUSEL_CLICK_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle profile_edit_shipping_address event.
     */
    public void trackEditShippingAddress() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(PROFILE_EDIT_SHIPPING_ADDRESS_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the SetDefaultPaypal action.
     */
    public void trackSetDefaultPaypal(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetDefaultPaypal)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Card type, status and message go under agregar_tarjeta; trackCardAddDebit forwards here, so
     * debit additions share the credit card event name.
     */
    public void trackAddCardData(String cardType, String status, String message) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCardData(cardType, status, message);
        sendEvent(AGREGAR_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Reports category name and position under click_cat_blp.
     */
    public void trackBlpCategoryClick(String categoryName, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putBlpCategory(categoryName, position);
        sendEvent(CLICK_CAT_BLP_EVENT, trackingBundle);
    }

    /**
     * Reports the chosen option and status under profile_menu_cards_option.
     */
    public void trackCardsMenuOption(String option, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCardsOption(option, status);
        sendEvent(PROFILE_MENU_CARDS_OPTION_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the SetDefaultSpei action.
     */
    public void trackSetDefaultSpei(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SetDefaultSpei)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Cards tag with the AddCardAddress action.
     */
    public void trackAddCardAddress(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.AddCardAddress)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Empty-bundle click_grid_changue_btn event.
     */
    public void trackGridChangeClick() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CLICK_GRID_CHANGUE_BTN_EVENT, trackingBundle);
    }

    /**
     * Reports the message entry under profile_save_shipping_address.
     */
    public void trackSaveShippingAddress(String messageEntry) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putMessageEntry(messageEntry);
        sendEvent(PROFILE_SAVE_SHIPPING_ADDRESS_EVENT, trackingBundle);
    }

    /**
     * The action is built by PreferenceTracking.buildAction from SetDefaultStore and the store
     * name, so each store yields its own action text; sent under the Addresses tag.
     */
    public void trackSetDefaultStore(String userId, CheckoutPage checkoutSteps, String storeName) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(
                PreferenceTracking.buildAction(ClickAction.SetDefaultStore, storeName)).setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Addresses.toString(), preferenceTracking);
    }

    /**
     * Cards tag with the AddCardByNewAddress action.
     */
    public void trackAddCardByNewAddress(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.AddCardByNewAddress)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * One bundle is sent twice, first under the "c&c" spelling and then under the "cc" spelling,
     * so both reports receive the same country.
     */
    public void trackCountryOption(String country) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCountryOption(country);
        sendEvent(CHECKOUT_CC_COUNTRY_OPTION_ALT_EVENT, trackingBundle);
        sendEvent(CHECKOUT_CC_COUNTRY_OPTION_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle profile_shipping_address event; trackAddressView forwards here.
     */
    public void trackShippingAddressView() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(PROFILE_SHIPPING_ADDRESS_EVENT, trackingBundle);
    }

    /**
     * Page is the OPC checkout page and action CouponsAlert, both fixed, under the shared cupones
     * event.
     */
    public void trackCouponsAlert() {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(CheckoutPage.OPC.toString(), ClickAction.CouponsAlert.toString());
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Built from an ErrorMessage instead of a ClickAction and sent under the Error tag;
     * trackMissingCardAddressError forwards here.
     */
    public void trackMissingCardAddressData(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ErrorMessage.MissingCardAddressData)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Error.toString(), preferenceTracking);
    }

    /**
     * Reports the filter name under click_filter_btn.
     */
    public void trackFilterButtonClick(String filterName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putFilterButton(filterName);
        sendEvent(CLICK_FILTER_BTN_EVENT, trackingBundle);
    }

    /**
     * Builds a ProductTracking under the MyBag tag from a bag line, cleaning each text field
     * first; a null item sends nothing. Store id and name come from the StoreSelection singleton
     * at call time, not from the item.
     */
    public void trackMyBagProduct(ProductsShipmentModel productItem, String userId, String selectStore, String seller) {
        if (productItem == null) {
            return;
        }
        AnalyticsTag analyticsTag = AnalyticsTag.MyBag;
        ProductTracking productInfo = new ProductTracking(analyticsTag, ClickAction.Content);
        // Each cleanup removes a known label: "SKU:1047" becomes "1047", "Talla:M" becomes "M". A
        // null source becomes "" for the six cleaned fields, while delivery estimate, quantity and
        // badge pass through raw; gift becomes "Y" or "N".
        productInfo.setName(productItem.getTitle())
                .setProductId(productItem.getProductId() != null ? productItem.getProductId().replace("sku:","").replace("SKU:","") : "")
                .setSku(productItem.getSku() != null ? productItem.getSku().replace("sku:","").replace("SKU:","") : "")
                .setSize(productItem.getSize() != null ? productItem.getSize().replace("talla:","").replace("Talla:","") : "")
                .setColor(productItem.getColor() != null ? productItem.getColor().replace("color:","").replace("Color:","") : "")
                .setMaterial(productItem.getMaterials() != null ? productItem.getMaterials().replace("Materiales:","") : "")
                .setTexture(productItem.getTexture() != null ? productItem.getTexture().replace("Textura:","") : "")
                .setUserId(userId)
                .setDeliveryEstimation(productItem.getEstimatedDeliveryDate())
                .setQuantity(productItem.getQuantity())
                .setGift(productItem.isGift() ? "Y" : "N")
                .setSelectStore(selectStore)
                .setSeller(seller)
                .setSpecificSku(productItem.getGiftRegistryEventNumber())
                .setStoreId(StoreSelection.getInstance().storeId)
                .setStoreName(StoreSelection.getInstance().storeName)
                .setWishlistName("")
                .setTalla(productItem.getBadge());
        // Strips "$" and "," so "$1,299.00" is sent as "1299.00"; with no first price the price is
        // never set.
        if (productItem.getFirstPrice() != null) {
            productInfo.setPrice(productItem.getFirstPrice().replace("$","").replace(",",""));
        }
        // Runs after setTalla(badge) in the chain, so for header image items the remote config
        // text replaces the badge.
        if (productItem.isHeaderImage()) {
            productInfo.setTalla(AppSession.getInstance().getRemoteConfig().getString(R.string.latestParts));
        }
        // The tag chosen above is both the payload tag and the event name.
        sendEvent(analyticsTag.toString(), productInfo);
    }

    /**
     * Unlike trackSiteSearch, takes filters and sort order and reads no preference; both report
     * under site_search.
     */
    public void trackSiteSearchResults(String searchTerm, String searchType, String resultsCount, String category,
            String origin, String position, String filters, String sortOrder) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSiteSearch(searchTerm, searchType, resultsCount, category, origin, position, filters, sortOrder);
        sendEvent(SITE_SEARCH_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle add_new_card_airtime event.
     */
    public void trackAirTimeView(){
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(ADD_NEW_CARD_AIRTIME_EVENT,trackingBundle);
    }

    /**
     * Reports the button name under gift_envelope_button_click.
     */
    public void trackGiftEnvelopeButton(String buttonName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putGiftEnvelopeButton(buttonName);
        sendEvent(GIFT_ENVELOPE_BUTTON_CLICK_EVENT, trackingBundle);
    }

    /**
     * Same cleanup as trackMyBagProduct without store selection, store id and name, wishlist name
     * or badge. The payload keeps the MyBag tag while the event name is the IdontWantToGiveAway
     * tag; a null item sends nothing.
     */
    public void trackDontWantToGiveAway(ProductsShipmentModel productItem, String userId, String selectStore, String seller) {
        if (productItem == null) {
            return;
        }
        ProductTracking productInfo = new ProductTracking();
        productInfo.setAnalyticsTag(AnalyticsTag.MyBag).setName(productItem.getTitle())
                .setProductId(productItem.getProductId() != null ? productItem.getProductId().replace("sku:","").replace("SKU:","") : "")
                .setSku(productItem.getSku() != null ? productItem.getSku().replace("sku:","").replace("SKU:","") : "")
                .setSize(productItem.getSize() != null ? productItem.getSize().replace("talla:","").replace("Talla:","") : "")
                .setColor(productItem.getColor() != null ? productItem.getColor().replace("color:","").replace("Color:","") : "")
                .setMaterial(productItem.getMaterials() != null ? productItem.getMaterials().replace("Materiales:","") : "")
                .setTexture(productItem.getTexture() != null ? productItem.getTexture().replace("Textura:","") : "")
                .setUserId(userId)
                .setDeliveryEstimation(productItem.getEstimatedDeliveryDate())
                .setQuantity(productItem.getQuantity())
                .setGift(productItem.isGift() ? "Y" : "N")
                .setSeller(seller)
                .setSpecificSku(productItem.getGiftRegistryEventNumber());
        if (productItem.getFirstPrice() != null) {
            productInfo.setPrice(productItem.getFirstPrice().replace("$","").replace(",",""));
        }
        if (productItem.isHeaderImage()) {
            productInfo.setTalla(AppSession.getInstance().getRemoteConfig().getString(R.string.latestParts));
        }
        sendEvent(AnalyticsTag.IdontWantToGiveAway.toString(), productInfo);
    }

    /**
     * Reports sort type, category and result count under ordenPLP.
     */
    public void trackSortOrder(String sortType, String category, String resultsCount) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSortOrder(sortType, category, resultsCount);
        sendEvent(ORDEN_PLP_EVENT, trackingBundle);
    }

    /**
     * Reports the interaction type and phone under add_new_phone.
     */
    public void trackAddNewPhone(String interactionType,String phone){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putInteraction(interactionType,phone);
        sendEvent(ADD_NEW_PHONE_EVENT,trackingBundle);
    }

    /**
     * Ten values go positionally to putWishlistItem and out under the Wishlist tag name; all are
     * Strings, so argument order is the only thing tying each to its field.
     */
    public void trackWishlistItem(String cards,String id,String productId,String finalPrice,String price,String phases,String trackingShop,String trackingPage,String sku,String firstPrice){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWishlistItem(cards,id,productId,finalPrice,price,phases,trackingShop,trackingPage,sku,firstPrice);
        sendEvent(AnalyticsTag.Wishlist.toString(),trackingBundle);
    }

    /**
     * Same cleanup as trackMyBagProduct for a gift registry purchase: uUID becomes the user id and
     * terminal the seller. It is sent under the BuyForGiftRegistry tag with MyBag as payload tag,
     * and a null item sends nothing.
     */
    public void trackBuyForGiftRegistry(ProductsShipmentModel productItem, String uUID, String phase, String terminal) {
        if (productItem == null) {
            return;
        }

        ProductTracking productInfo = new ProductTracking();
        productInfo.setAnalyticsTag(AnalyticsTag.MyBag).setName(productItem.getTitle())
                .setProductId(productItem.getProductId() != null ? productItem.getProductId().replace("sku:","").replace("SKU:","") : "")
                .setSku(productItem.getSku() != null ? productItem.getSku().replace("sku:","").replace("SKU:","") : "")
                .setSize(productItem.getSize() != null ? productItem.getSize().replace("talla:","").replace("Talla:","") : "")
                .setColor(productItem.getColor() != null ? productItem.getColor().replace("color:","").replace("Color:","") : "")
                .setMaterial(productItem.getMaterials() != null ? productItem.getMaterials().replace("Materiales:","") : "")
                .setTexture(productItem.getTexture() != null ? productItem.getTexture().replace("Textura:","") : "")
                .setUserId(uUID)
                .setDeliveryEstimation(productItem.getEstimatedDeliveryDate())
                .setQuantity(productItem.getQuantity())
                .setGift(productItem.isGift() ? "Y" : "N")
                .setSeller(terminal)
                .setSpecificSku(productItem.getGiftRegistryEventNumber());

        // Strips "$" and ","; the first assignment is immediately replaced by the cleaned value,
        // e.g. "$2,500" becomes "2500".
        if (productItem.getFirstPrice() != null) {
            String finalPriceValue = productItem.getFirstPrice();
            finalPriceValue = productItem.getFirstPrice().replace("$","").replace(",","");
            productInfo.setPrice(finalPriceValue);
        }
        if(productItem.isHeaderImage()){
            productInfo.setTalla(AppSession.getInstance().getRemoteConfig().getString(R.string.latestParts));
        }

        sendEvent(AnalyticsTag.BuyForGiftRegistry.toString(),productInfo);
    }

    /**
     * putLowerTab takes the screen first and the tab second, the reverse of this method's
     * parameters, with action fixed to Click.
     */
    public void trackLowerTabClick(String tabName, String screenName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putLowerTab(screenName, tabName, CLICK_ACTION);
        sendEvent(CLICK_LOWER_TAB_EVENT, trackingBundle);
    }

    /**
     * found is unboxed, so a null Boolean throws NullPointerException before anything is sent;
     * true or false goes out as the text "true" or "false".
     */
    public void trackScanCodeResult(String code, String productId, Boolean found) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putScanCodeResult(code, productId, found.booleanValue() ? "true" : "false");
        sendEvent(OBTAIN_TYPEAHEAD_SCANCODEBAR_EVENT, trackingBundle);
    }

    /**
     * Nine PDP tab fields passed in order to putTabsPdp and reported under Tabs_PDP.
     */
    public void trackPdpTabs(String tabName, String productName, String productId, String sku, String price,
            String brand, String category, String seller, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putTabsPdp(tabName, productName, productId, sku, price, brand, category, seller, userId);
        sendEvent(TABS_PDP_EVENT, trackingBundle);
    }

    /**
     * Addresses tag with the AddOtherAddress action.
     */
    public void trackAddOtherAddress(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.AddOtherAddress)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Addresses.toString(), preferenceTracking);
    }

    /**
     * Firebase counterpart of trackClickMenu under the same ClickMenu name. The login flag is true
     * when userId is non-empty, and userId must not be null because equalsIgnoreCase is called on
     * it.
     */
    public void trackMenuClick(String selection, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        String siteName = site != null && site != "" ? site.replace("Site", "") : site;
        // The site value has had every "Site" removed as in trackClickMenu; experimentId and
        // sfEngine default to "" when never stored.
        trackingBundle.putClickMenu(selection, !userId.equalsIgnoreCase(""), userId, siteName, experimentId, sfEngine);
        sendEvent(CLICK_MENU_EVENT, trackingBundle);
    }

    /**
     * Event name is the literal Onepage_con_datos, with an empty bundle.
     */
    public void trackOnePageWithData() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent("Onepage_con_datos", trackingBundle);
    }

    /**
     * Reports the recommender action and product fields under Recomendador.
     */
    public void trackRecommender(String action, String productName, String productId, String size,
            String category, String brand, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putRecommender(action, productName, productId, size, category, brand, userId);
        sendEvent(RECOMENDADOR_EVENT, trackingBundle);
    }

    /**
     * Adds site, experiment and engine tags to an add_to_cart bundle whose value is price times
     * quantity.
     */
    public void trackAddToCart(Double price, int quantity, Parcelable[] items) {
        TrackingBundle trackingBundle = new TrackingBundle();
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        String siteName = site != null && site != "" ? site.replace("Site", "") : site;
        // A null price gives 0.0; otherwise e.g. 199.5 and 2 give 399.0. A zero or negative
        // quantity is multiplied as given.
        trackingBundle.putAddToCart(CURRENCY_MXN, price != null ? price.doubleValue() * quantity : 0.0, items,
                siteName, experimentId, sfEngine);
        sendEvent(ADD_TO_CART_EVENT, trackingBundle);
    }

    /**
     * Reports product name and position under click_product_plp.
     */
    public void trackPlpProductClick(String productName, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPlpProduct(productName, position);
        sendEvent(CLICK_PRODUCT_PLP_EVENT, trackingBundle);
    }

    /**
     * Event name is the literal Onepage_sin_datos, with an empty bundle.
     */
    public void trackOnePageWithoutData() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent("Onepage_sin_datos", trackingBundle);
    }

    /**
     * Eleven checkout strings plus the site, with "Site" removed, experiment and engine tags go to
     * putCheckout and out under checkout. trackCheckoutEvent, trackCheckoutItemDetail,
     * trackCheckoutItem and trackCartProductView all forward here.
     */
    public void trackCheckout(String step, String option, String productNames, String productIds, String prices,
            String quantities, String categories, String brands, String variants, String userId, String loginStatus) {
        TrackingBundle trackingBundle = new TrackingBundle();
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        trackingBundle.putCheckout(step, option, productNames, productIds, prices, quantities, categories, brands,
                variants, userId, loginStatus,
                site != null && site != "" ? site.replace("Site", "") : site, experimentId, sfEngine);
        sendEvent(CHECKOUT_EVENT, trackingBundle);
    }

    /**
     * The only sender whose event name is supplied by the caller; the four other values go to
     * putCustomEvent.
     */
    public void trackCustomEvent(String eventName, String category, String action, String label, String value) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCustomEvent(category, action, label, value);
        sendEvent(eventName, trackingBundle);
    }

    /**
     * Reports category, action, label, product id and user id under RandR; four forwarders below
     * route here.
     */
    public void trackRatingsAndReviews(String category, String action, String label, String productId, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putRatingsAndReviews(category, action, label, productId, userId);
        sendEvent(RANDR_EVENT, trackingBundle);
    }

    /**
     * Literal event name Entrega with an empty bundle; the text matches ENTREGA_EVENT.
     */
    public void trackDeliveryStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent("Entrega", trackingBundle);
    }

    /**
     * Builds a PurchaseTracking with a null action from an order collection item under the
     * OrdersTracking tag. A missing seller becomes "", and a null item sends nothing.
     */
    public void trackOrderTrackingItem(CollectionItem item, String reference, String deliveryEstimation, String position,
            String track, String store, String orderNumber, String revenue, String userId) {
        if (item == null) {
            return;
        }
        PurchaseTracking productInfo = new PurchaseTracking(null).setName(item.getDisplayName())
                .setSeller(item.getSeller() != null ? item.getSeller().getName() : "").setSku(item.getProductId())
                .setSpecificSku(item.getSkuId()).setPosition(position).setSize(item.getSize()).setColor(item.getColor())
                .setDeliveryEstimation(deliveryEstimation).setReference(reference).setOrderNumber(orderNumber)
                .setStore(store).setTrack(track).setQuantity(String.valueOf(item.getQuantity())).setRevenue(revenue)
                .setUserId(userId);
        sendEvent(AnalyticsTag.OrdersTracking.toString(), productInfo);
    }

    /**
     * Page and action are both caller supplied; trackCouponsEvent and trackCouponsOption do
     * exactly the same.
     */
    public void trackCoupons(String page, String action) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(page, action);
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Builds both bundles before sending either, then reports pdp_share_click and share in that
     * order with the same two values, put in opposite order.
     */
    public void trackProductShare(String productName, String shareMethod) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPdpShare(productName, shareMethod);
        TrackingBundle shareBundle = new TrackingBundle();
        shareBundle.putShare(shareMethod, productName);
        sendEvent(PDP_SHARE_CLICK_EVENT, trackingBundle);
        sendEvent(SHARE_EVENT, shareBundle);
    }

    /**
     * Literal event name Forma_de_pago with underscores, unlike FORMA_DE_PAGO_EVENT.
     */
    public void trackPaymentMethodStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent("Forma_de_pago", trackingBundle);
    }

    /**
     * After the Firebase click event, the same search term is logged to the Facebook App Events
     * logger as fb_mobile_search.
     */
    public void trackTypeaheadProductClick(String searchTerm, String productName, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putTypeaheadProduct(searchTerm, productName, position);
        sendEvent(CLICK_TYPEAHEAD_PRODUCT_EVENT, trackingBundle);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", SEARCH_VALUE);
        bundle.putString("fb_search_string", searchTerm);
        // fb_success is always 1, whatever the search produced.
        bundle.putInt("fb_success", 1);
        AppEventsLogger logger = AppEventsLogger.newLogger(AppSession.getInstance().getAppContext());
        logger.logEvent("fb_mobile_search", bundle);
        // flush asks the logger to upload its queued events now instead of on its own schedule.
        logger.flush();
    }

    /**
     * Same pagar_mi_tarjeta event as trackPayCard, with a message added.
     */
    public void trackPayCardDetails(String cardType, String amount, String paymentType, String status, String message) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPayCardDetails(cardType, amount, paymentType, status, message);
        sendEvent(PAGAR_MI_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Card type, amount, payment type and status under pagar_mi_tarjeta; four senders share this
     * name with different bundle shapes.
     */
    public void trackPayCard(String cardType, String amount, String paymentType, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPayCard(cardType, amount, paymentType, status);
        sendEvent(PAGAR_MI_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Literal event name Seleccionar_promo with an empty bundle.
     */
    public void trackSelectPromotionStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent("Seleccionar_promo", trackingBundle);
    }

    /**
     * Firebase suggestion click followed by the same Facebook search event as
     * trackTypeaheadProductClick; trackSuggestionClick with five arguments forwards here.
     */
    public void trackTypeaheadSuggestClick(String searchTerm, String suggestion, String position, String category,
            String resultsCount) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putTypeaheadSuggest(searchTerm, suggestion, position, category, resultsCount);
        sendEvent(CLICK_TYPEAHEAD_SUGGEST_EVENT, trackingBundle);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", SEARCH_VALUE);
        bundle.putString("fb_search_string", searchTerm);
        bundle.putInt("fb_success", 1);
        AppEventsLogger logger = AppEventsLogger.newLogger(AppSession.getInstance().getAppContext());
        logger.logEvent("fb_mobile_search", bundle);
        logger.flush();
    }

    /**
     * Reports product name and new quantity under bag_item_quantity.
     */
    public void trackBagItemQuantity(String productName, String quantity) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putBagItemQuantity(productName, quantity);
        sendEvent(BAG_ITEM_QUANTITY_EVENT, trackingBundle);
    }

    /**
     * Like trackOrderTrackingItem but with the Content action, sent under the Orders tag; a
     * missing seller is stored as null here, not "".
     */
    public void trackOrderItem(CollectionItem item, String reference, String deliveryEstimation, String position,
            String track, String store, String orderNumber, String revenue, String userId) {
        if (item == null) {
            return;
        }
        PurchaseTracking productInfo = new PurchaseTracking(ClickAction.Content.toString()).setName(item.getDisplayName())
                .setSku(item.getProductId()).setSpecificSku(item.getSkuId()).setPosition(position).setSize(item.getSize())
                .setColor(item.getColor()).setDeliveryEstimation(deliveryEstimation).setReference(reference)
                .setOrderNumber(orderNumber).setStore(store).setTrack(track)
                .setQuantity(String.valueOf(item.getQuantity())).setRevenue(revenue).setUserId(userId);
        if (item.getSeller() != null) {
            productInfo.setSeller(item.getSeller().getName());
        } else {
            productInfo.setSeller(null);
        }
        sendEvent(AnalyticsTag.Orders.toString(), productInfo);
    }

    /**
     * The Wishlist tag text serves as both the first field and the event name.
     */
    public void trackWishlistOption(String screenStatus, String option, String itemCount, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        AnalyticsTag analyticsTag = AnalyticsTag.Wishlist;
        trackingBundle.putWishlistOption(analyticsTag.toString(), screenStatus, option, itemCount, userId);
        sendEvent(analyticsTag.toString(), trackingBundle);
    }

    /**
     * Firebase saved-word click followed by the Facebook search event; trackHistoryClick forwards
     * here.
     */
    public void trackTypeaheadSavedWordClick(String searchTerm, String savedWord, String position, String category,
            String resultsCount) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putTypeaheadSavedWord(searchTerm, savedWord, position, category, resultsCount);
        sendEvent(CLICK_TYPEAHEAD_WORDSAVED_EVENT, trackingBundle);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", SEARCH_VALUE);
        bundle.putString("fb_search_string", searchTerm);
        bundle.putInt("fb_success", 1);
        AppEventsLogger logger = AppEventsLogger.newLogger(AppSession.getInstance().getAppContext());
        logger.logEvent("fb_mobile_search", bundle);
        logger.flush();
    }

    /**
     * Coupon, MXN, the item array and the value go to putCouponItems and out as begin_checkout.
     */
    public void trackBeginCheckout(String couponCode,Parcelable[] wishlistItems ,Double valueCurrency){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponItems(couponCode,CURRENCY_MXN,wishlistItems,valueCurrency);
        sendEvent(BEGIN_CHECKOUT_EVENT,trackingBundle);
    }

    /**
     * Fixed OPC page and CouponsAvailable action under cupones.
     */
    public void trackOpcCouponsAvailable() {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(CheckoutPage.OPC.toString(), ClickAction.CouponsAvailable.toString());
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Reports the order number under order_tracking_by_number.
     */
    public void trackOrderTrackingByNumber(String orderNumber) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putOrderNumber(orderNumber);
        sendEvent(ORDER_TRACKING_BY_NUMBER_EVENT, trackingBundle);
    }

    /**
     * Reports action, product id and size under RecomendarTallas.
     */
    public void trackSizeRecommendation(String action, String productId, String size) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSizeRecommendation(action, productId, size);
        sendEvent(RECOMENDAR_TALLAS_EVENT, trackingBundle);
    }

    /**
     * Builds a PurchaseTracking from a bill line, taking product id as sku and gift registry event
     * number as store; a null item sends nothing.
     */
    public void trackOrderBillItem(Commerceitems item,String reference,String position,String track,String orderNumber,String revenue, String talla, String terminal, String paymentMethod, String userName, String userId) {
        if (item == null) {
            return;
        }
        PurchaseTracking productInfo = new PurchaseTracking(null);
        productInfo.setName(item.getDisplayname())
                .setSku(item.getProductid())
                .setPosition(position)
                .setSize(item.getClothingsize())
                .setColor(item.getClothingcolor())
                .setSpecificSku(item.getSkuid())
                .setDeliveryEstimation(item.getEstimateddeliverydate())
                .setReference(reference)
                .setOrderNumber(orderNumber)
                .setTrack(track)
                .setTalla(talla)
                .setTerminal(terminal)
                .setPaymentMethod(paymentMethod)
                .setUserName(userName)
                .setQuantity(String.valueOf(item.getQuantity()))
                .setRevenue(revenue)
                .setSeller(item.getSellername())
                .setStore(item.getGiftregistryeventnumber())
                .setUserId(userId);
        sendEvent(AnalyticsTag.OrderBill.toString(),productInfo);
    }

    /**
     * Fixed MyAccount page and CouponsAvailable action under cupones.
     */
    public void trackMyAccountCouponsAvailable() {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(CheckoutPage.MyAccount.toString(), ClickAction.CouponsAvailable.toString());
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Fixed OPC page and OtherCoupons action under cupones.
     */
    public void trackOtherCoupons() {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(CheckoutPage.OPC.toString(), ClickAction.OtherCoupons.toString());
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle view_typeahead_scancodebar event.
     */
    public void trackScanCodeView() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(VIEW_TYPEAHEAD_SCANCODEBAR_EVENT, trackingBundle);
    }

    /**
     * Wishlist items are sent under the AddToCart tag name; the fourth putWishlistItems slot is
     * always "".
     */
    public void trackAddToCartList(Parcelable[] wishlist,String customerLogin,String customerName,String customerPassword,String userId){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWishlistItems(wishlist,customerLogin,customerName,"",userId);
        sendEvent(AnalyticsTag.AddToCart.toString(),trackingBundle);

    }

    /**
     * Fixed MyAccount page and CouponsUnavailable action under cupones.
     */
    public void trackMyAccountCouponsUnavailable() {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(CheckoutPage.MyAccount.toString(), ClickAction.CouponsUnavailable.toString());
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Reports page name and action under execute_page_event.
     */
    public void trackPageEvent(String pageName, String action) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPageEvent(pageName, action);
        sendEvent(EXECUTE_PAGE_EVENT, trackingBundle);
    }

    /**
     * The link and an untyped data object go to putUniversalLink and out under
     * from_universal_link; trackDeepLink forwards here.
     */
    public void trackUniversalLink(String link, Object data) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putUniversalLink(link, data);
        sendEvent(FROM_UNIVERSAL_LINK_KEY, trackingBundle);
    }

    /**
     * Shares putWishlistItems and the AddToCart tag with trackAddToCartList, but fills all five
     * slots from its own arguments.
     */
    public void trackAddToCartAlt(Parcelable[] wishlist,String userId,String userStatus,String ccAdd,String filterTiles){
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWishlistItems(wishlist,userId,userStatus,ccAdd,filterTiles);
        sendEvent(AnalyticsTag.AddToCart.toString(),trackingBundle);

    }

    /**
     * The fullest of the pagar_mi_tarjeta bundles, adding a reference.
     */
    public void trackPaymentSummary(String cardType, String amount, String paymentType, String status, String message,
            String reference) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPaymentSummary(cardType, amount, paymentType, status, message, reference);
        sendEvent(PAGAR_MI_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Reports the delivery type under checkout_shipping_step3.
     */
    public void trackShippingStep(String deliveryType) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putShippingStep(deliveryType);
        sendEvent(CHECKOUT_SHIPPING_STEP3_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the UseDefaultName action; trackSetDefaultName forwards here.
     */
    public void trackUseDefaultName(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.UseDefaultName)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Addresses tag with the DeleteAddress action.
     */
    public void trackDeleteAddress(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.DeleteAddress)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Addresses.toString(), preferenceTracking);
    }

    /**
     * Same bundle and event as trackPayCardOption: card type and option under pagar_mi_tarjeta.
     */
    public void trackPayCardSelection(String cardType, String option) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCardSelection(cardType, option);
        sendEvent(PAGAR_MI_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Page and action under cupones, identical to trackCoupons.
     */
    public void trackCouponsEvent(String page, String action) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(page, action);
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the DeleteCard action.
     */
    public void trackDeleteCard(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.DeleteCard)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Identical in effect to trackPayCardSelection.
     */
    public void trackPayCardOption(String cardType, String option) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCardSelection(cardType, option);
        sendEvent(PAGAR_MI_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Postal code, status, message and screen under Validacion_CP; four forwarders route here.
     */
    public void trackPostalCodeValidation(String postalCode, String status, String message, String screenName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPostalCodeValidation(postalCode, status, message, screenName);
        sendEvent(VALIDACION_CP_EVENT, trackingBundle);
    }

    /**
     * Goes to the Google Analytics Tracker, not Firebase, and only when AnalyticsSettings has a
     * configuration; otherwise the call does nothing. The screen name is set on the tracker before
     * the hit is built, so the hit carries it.
     */
    public void trackScreenView(String screenName) {
        if (AnalyticsSettings.getInstance().getConfiguration() != null) {
            getTracker().setScreenName(screenName);
            getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Same cleanup as trackDontWantToGiveAway, sent under the BuyNow tag with MyBag as payload
     * tag; a null item sends nothing.
     */
    public void trackBuyNow(ProductsShipmentModel productItem, String userId, String seller) {
        if (productItem == null) {
            return;
        }
        ProductTracking productInfo = new ProductTracking();
        productInfo.setAnalyticsTag(AnalyticsTag.MyBag).setName(productItem.getTitle())
                .setProductId(productItem.getProductId() != null ? productItem.getProductId().replace("sku:","").replace("SKU:","") : "")
                .setSku(productItem.getSku() != null ? productItem.getSku().replace("sku:","").replace("SKU:","") : "")
                .setSize(productItem.getSize() != null ? productItem.getSize().replace("talla:","").replace("Talla:","") : "")
                .setColor(productItem.getColor() != null ? productItem.getColor().replace("color:","").replace("Color:","") : "")
                .setMaterial(productItem.getMaterials() != null ? productItem.getMaterials().replace("Materiales:","") : "")
                .setTexture(productItem.getTexture() != null ? productItem.getTexture().replace("Textura:","") : "")
                .setUserId(userId)
                .setDeliveryEstimation(productItem.getEstimatedDeliveryDate())
                .setQuantity(productItem.getQuantity())
                .setGift(productItem.isGift() ? "Y" : "N")
                .setSeller(seller)
                .setSpecificSku(productItem.getGiftRegistryEventNumber());
        if (productItem.getFirstPrice() != null) {
            productInfo.setPrice(productItem.getFirstPrice().replace("$","").replace(",",""));
        }
        if (productItem.isHeaderImage()) {
            productInfo.setTalla(AppSession.getInstance().getRemoteConfig().getString(R.string.latestParts));
        }
        sendEvent(AnalyticsTag.BuyNow.toString(), productInfo);
    }

    /**
     * Addresses tag with the DeleteStore action.
     */
    public void trackDeleteStore(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.DeleteStore)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Addresses.toString(), preferenceTracking);
    }

    /**
     * Five PDP pay-now fields under pdp_pay_now.
     */
    public void trackPdpPayNow(String productName, String productId, String sku, String price, String quantity) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPdpPayNow(productName, productId, sku, price, quantity);
        sendEvent(PDP_PAY_NOW_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle checkout_billing_step2 event.
     */
    public void trackBillingStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_BILLING_STEP2_EVENT, trackingBundle);
    }

    /**
     * Card type and option under agregar_tarjeta.
     */
    public void trackAddCardSelection(String cardType, String option) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCardSelection(cardType, option);
        sendEvent(AGREGAR_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Five menu fields under menu_select.
     */
    public void trackMenuSelect(String menuName, String level, String option, String category, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putMenuSelect(menuName, level, option, category, position);
        sendEvent(MENU_SELECT_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle pay_now_airtime event.
     */
    public void trackAirTimePayNow() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(PAY_NOW_AIRTIME_EVENT, trackingBundle);
    }

    /**
     * One empty bundle sent twice, under checkout_shipping_c&c and view_checkout_shipping_cc.
     */
    public void trackShippingClickAndCollect() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_SHIPPING_CC_EVENT, trackingBundle);
        sendEvent(VIEW_CHECKOUT_SHIPPING_CC_EVENT, trackingBundle);
    }

    /**
     * Five carousel fields under Carruseles, the same text as CARRUSELES_ALT_EVENT used by
     * trackCarouselInfo.
     */
    public void trackCarousels(String carouselName, String productName, String productId, String position,
            String screenName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCarousels(carouselName, productName, productId, position, screenName);
        sendEvent(CARRUSELES_EVENT, trackingBundle);
    }

    /**
     * Like trackOrderBillItem but with the caller's action, sent under the OrderDetail tag;
     * setSize gets the clothing size twice, which leaves the same value. A null item sends
     * nothing.
     */
    public void trackOrderDetailItem(String action, String reference, Commerceitems item, String position, String track,
            String orderNumber, String revenue, String talla, String terminal, String paymentMethod, String userName,
            String userId) {
        if (item == null) {
            return;
        }
        PurchaseTracking productInfo = new PurchaseTracking(action).setName(item.getDisplayname())
                .setSku(item.getProductid()).setPosition(position).setSize(item.getClothingsize())
                .setSpecificSku(item.getSkuid()).setDeliveryEstimation(item.getEstimateddeliverydate())
                .setReference(reference).setOrderNumber(orderNumber).setColor(item.getClothingcolor())
                .setSize(item.getClothingsize()).setTrack(track).setTalla(talla).setTerminal(terminal)
                .setPaymentMethod(paymentMethod).setUserName(userName)
                .setQuantity(String.valueOf(item.getQuantity())).setRevenue(revenue)
                .setStore(item.getGiftregistryeventnumber()).setSeller(item.getSellername()).setUserId(userId);
        sendEvent(AnalyticsTag.OrderDetail.toString(), productInfo);
    }

    /**
     * Two bundles, the post_score one first and then pdp_rating_click; the rating value goes only
     * into the first.
     */
    public void trackProductRating(String productName, String rating, String productId, String screenName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPostScore(productName, rating, productId);
        TrackingBundle ratingBundle = new TrackingBundle();
        ratingBundle.putPdpRating(screenName, productName);
        sendEvent(POST_SCORE_EVENT, trackingBundle);
        sendEvent(PDP_RATING_CLICK_EVENT, ratingBundle);
    }

    /**
     * Empty-bundle checkout_c&c_country event.
     */
    public void trackClickAndCollectCountry() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_CC_COUNTRY_EVENT, trackingBundle);
    }

    /**
     * Joins every key as " ||KEY : value|| " with the key upper-cased; a non-String value reads
     * back as null from getString. A null bundle or any failure is caught, returning whatever was
     * built so far, "" for a null bundle.
     */
    public String bundleToString(Bundle bundle) {
        String result = "";
        try {
            for (String key : bundle.keySet()) {
                result = result + " ||" + key.toUpperCase() + " : " + bundle.getString(key) + "|| ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * item must not be null, since its name and id are read directly; the action is fixed to Click
     * under carousel_product.
     */
    public void trackRecommendedCarouselClick(RecommendedItem item, String carouselName, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCarouselProduct(carouselName, item.getDisplayName(), item.getProductId(), position, CLICK_ACTION);
        sendEvent(CAROUSEL_PRODUCT_EVENT, trackingBundle);
    }

    /**
     * Passes a null store name; trackDeliveryEstimateWithStore is the same call with a store name
     * filled in.
     */
    public void trackDeliveryEstimate(String productName, String productId, String sku, String postalCode,
            String deliveryDate, String deliveryType, String store, String seller, String userId, int quantity,
            double price, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putDeliveryEstimate(productName, productId, sku, postalCode, deliveryDate, deliveryType, store,
                seller, userId, quantity, price, status, null);
        sendEvent(ESTIMATED_DELIVERY_EVENT, trackingBundle);
    }

    /**
     * action must not be null, since its toString is called; the product fields go into a
     * ProductClickTracking sent under the ProductClick tag.
     */
    public void trackProductClick(ClickAction action, String name, String productId, String position, String list,
            String price, String brand, String category, String variant, String quantity, String userId) {
        ProductClickTracking productClick = new ProductClickTracking().setAction(action.toString()).setName(name)
                .setProductId(productId).setPosition(position).setList(list).setPrice(price).setBrand(brand)
                .setCategory(category).setVariant(variant).setQuantity(quantity).setUserId(userId);
        sendEvent(AnalyticsTag.ProductClick.toString(), productClick);
    }

    /**
     * Empty-bundle view_filter event.
     */
    public void trackFilterView() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(VIEW_FILTER_EVENT, trackingBundle);
    }

    /**
     * Synchronized so concurrent callers serialize the lookup; each call asks AnalyticsTrackers
     * again for the APP_PROD target rather than caching the tracker.
     */
    public synchronized Tracker getTracker() {
        return AnalyticsTrackers.getInstance().get(trackerEnvironment);
    }

    /**
     * Same cart summary as trackCartPayButton with total, coupon and user id left null, under
     * cart_continue_buying.
     */
    public void trackContinueBuying(String productNames, String productIds, String prices, String quantities) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCartSummary(productNames, productIds, prices, quantities, null, null, null);
        sendEvent(CART_CONTINUE_BUYING_EVENT, trackingBundle);
    }

    /**
     * Differs from trackDeliveryEstimate only by passing storeName into the last slot.
     */
    public void trackDeliveryEstimateWithStore(String productName, String productId, String sku, String postalCode,
            String deliveryDate, String deliveryType, String store, String seller, String userId, int quantity,
            double price, String status, String storeName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putDeliveryEstimate(productName, productId, sku, postalCode, deliveryDate, deliveryType, store,
                seller, userId, quantity, price, status, storeName);
        sendEvent(ESTIMATED_DELIVERY_EVENT, trackingBundle);
    }

    /**
     * Thirteen product fields under product_selected.
     */
    public void trackProductSelected(String productName, String productId, String sku, String price, String listPrice,
            String brand, String category, String variant, String size, String color, String seller, String position,
            String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putProductSelected(productName, productId, sku, price, listPrice, brand, category, variant, size,
                color, seller, position, userId);
        sendEvent(PRODUCT_SELECTED_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle gift_envelope event; trackGiftWrapping forwards here.
     */
    public void trackGiftEnvelope() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(GIFT_ENVELOPE_EVENT, trackingBundle);
    }

    /**
     * Full cart summary including total, coupon and user id under cart_pay_button.
     */
    public void trackCartPayButton(String productNames, String productIds, String prices, String quantities,
            String total, String coupon, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCartSummary(productNames, productIds, prices, quantities, total, coupon, userId);
        sendEvent(CART_PAY_BUTTON_EVENT, trackingBundle);
    }

    /**
     * Transaction id and value with MXN and the shared site, experiment and engine tags, under
     * purchase.
     */
    public void trackPurchase(String transactionId, Double value) {
        TrackingBundle trackingBundle = new TrackingBundle();
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        String siteName = site != null && site != "" ? site.replace("Site", "") : site;
        trackingBundle.putPurchase(CURRENCY_MXN, transactionId, value, siteName, experimentId, sfEngine);
        sendEvent(PURCHASE_EVENT, trackingBundle);
    }

    /**
     * Reads the three preference files first, then builds the bundle with every "Site" removed
     * from the site value; the 6-argument overload passes a null login status.
     */
    public void trackPromotionClick(String promotionId, String promotionName, String creative, String position,
            String screenName, String userId, String loginStatus) {
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        String siteName = site != null && site != "" ? site.replace("Site", "") : site;
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPromotionClick(promotionId, promotionName, creative, position, screenName, userId,
                loginStatus, siteName, experimentId, sfEngine);
        sendEvent(PROMOTION_CLICK_EVENT, trackingBundle);
    }

    /**
     * Value, MXN and the item array under view_item; trackProductView forwards here.
     */
    public void trackViewItem(Double value, Parcelable[] items) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putViewItem(value, CURRENCY_MXN, items);
        sendEvent(VIEW_ITEM_EVENT, trackingBundle);
    }

    /**
     * Product name, id, price and quantity under cart_product_delete; trackCartDelete forwards
     * here.
     */
    public void trackCartProductDelete(String productName, String productId, String price, String quantity) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCartProductDelete(productName, productId, price, quantity);
        sendEvent(CART_PRODUCT_DELETE_EVENT, trackingBundle);
    }

    /**
     * Adds affiliation, coupon and payment type to the purchase fields and sends under purchase
     * with no currency argument.
     */
    public void trackPurchaseTransaction(String transactionId, String affiliation, Double value, String coupon,
            String paymentType) {
        TrackingBundle trackingBundle = new TrackingBundle();
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        trackingBundle.putPurchaseWithTransaction(transactionId, affiliation, value, coupon, paymentType,
                site != null && site != "" ? site.replace("Site", "") : site, experimentId, sfEngine);
        sendEvent(PURCHASE_EVENT, trackingBundle);
    }

    /**
     * Each list is trimmed by removeLastChar first, so "a,b," is sent as "a,b"; null lists stay
     * null.
     */
    public void trackCampaignImpression(String names, String ids, String creatives, String positions) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCampaignImpression(removeLastChar(names), removeLastChar(ids), removeLastChar(creatives),
                removeLastChar(positions));
        sendEvent(IMPRESION_CAMPAIGN_EVENT, trackingBundle);
    }

    /**
     * Items, list name and category under view_item_list.
     */
    public void trackViewItemList(Parcelable[] items, String listName, String category) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putItemList(items, listName, category);
        sendEvent(VIEW_ITEM_LIST_EVENT, trackingBundle);
    }

    /**
     * Setting a Firebase user property to null clears it, so email and name are removed from later
     * events.
     */
    public void clearUserProperties() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(AppSession.getInstance().getRemoteConfig());
        firebaseAnalytics.setUserProperty("email", null);
        firebaseAnalytics.setUserProperty("name", null);
    }

    /**
     * Reports the promotion code under cart_promotion_code_click.
     */
    public void trackPromotionCodeClick(String promotionCode) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPromotionCode(promotionCode);
        sendEvent(CART_PROMOTION_CODE_CLICK_EVENT, trackingBundle);
    }

    /**
     * Addresses tag with the EditAddress action.
     */
    public void trackEditAddress(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.EditAddress)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Addresses.toString(), preferenceTracking);
    }

    /**
     * Purchase with items, tax and shipping in MXN under the "purchase" name;
     * trackEcommercePurchase and the 7-argument trackPurchase both reach here.
     */
    public void trackPurchaseItems(String transactionId, String affiliation, Parcelable[] items, Double value,
            Double tax, String coupon, Double shipping) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPurchaseItems(transactionId, affiliation, CURRENCY_MXN, items, value, tax, coupon, shipping);
        sendEvent(PURCHASE_ALT_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle view_menu_my_orders event.
     */
    public void trackMyOrdersMenu() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(VIEW_MENU_MY_ORDERS_EVENT, trackingBundle);
    }

    /**
     * Crash reports end up keyed by userId when both are given, because its setUserId runs after
     * the userName one. Empty values are skipped, and email and name user properties are cleared
     * on every call.
     */
    public void setUserData(String userName, String userId, String email) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(AppSession.getInstance().getRemoteConfig());
        if (!TextUtils.isEmpty(userName)) {
            crashlytics.setUserId(userName);
            firebaseAnalytics.setUserProperty("userName", userName);
        }
        if (!TextUtils.isEmpty(userId)) {
            crashlytics.setUserId(userId);
            firebaseAnalytics.setUserId(userId);
        }
        firebaseAnalytics.setUserProperty("email", null);
        firebaseAnalytics.setUserProperty("name", null);
    }

    /**
     * Empty-bundle checkout_billing_addnewcard event.
     */
    public void trackBillingAddNewCard() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_BILLING_ADDNEWCARD_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the EditCard action.
     */
    public void trackEditCard(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.EditCard)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * An empty or null seller is replaced by a fixed default seller name. The site comes from the
     * argument as given, without the "Site" removal, and only experiment and engine are read from
     * preferences.
     */
    public void trackPurchaseCro(String orderId, String revenue, String tax, String shipping, String coupon,
            String paymentMethod, String deliveryType, String itemCount, String productIds, String productNames,
            String prices, String quantities, String categories, String brands, String variants, String skus,
            String seller, String storeId, String userId, String loginStatus, String sessionId, String site) {
        String sellerName = TextUtils.isEmpty(seller) ? "Northgate" : seller;
        TrackingBundle trackingBundle = new TrackingBundle();
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        trackingBundle.putPurchaseCro(orderId, revenue, tax, shipping, coupon, paymentMethod, deliveryType, itemCount,
                productIds, productNames, prices, quantities, categories, brands, variants, skus, sellerName, storeId,
                userId, loginStatus, sessionId, site, experimentPreferences.getString("experimentId", ""),
                enginePreferences.getString("sfEngine", ""));
        sendEvent(PURCHASE_CRO_EVENT, trackingBundle);
    }

    /**
     * Sent under the view_promotion name; three forwarders route here.
     */
    public void trackViewPromotion(String promotionId, String promotionName, Parcelable[] items, String creative,
            String position, String screenName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPromotion(promotionId, promotionName, items, creative, position, screenName);
        sendEvent(VIEW_PROMOTION_ALT_EVENT, trackingBundle);
    }

    /**
     * Eight account state fields under credit_account_state.
     */
    public void trackAccountState(String cardType, String month, String balance, String minimumPayment,
            String dueDate, String status, String message, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putAccountState(cardType, month, balance, minimumPayment, dueDate, status, message, userId);
        sendEvent(CREDIT_ACCOUNT_STATE_EVENT, trackingBundle);
    }

    /**
     * Reports checkout_billing_cie_continue with an empty bundle.
     */
    public void trackCieContinue(String option, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_BILLING_CIE_CONTINUE_EVENT, trackingBundle);
    }

    /**
     * Card type and card count under wallet_activar_compras, the same name
     * trackWalletCardActivation uses for unknown card codes.
     */
    public void trackWalletActivation(String cardType, int cardCount) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWalletActivation(cardType, cardCount);
        sendEvent("wallet_activar_compras", trackingBundle);
    }

    /**
     * Seven purchase product fields under purchase_product_analytic.
     */
    public void trackPurchaseProductAnalytic(String orderId, String productName, String productId, String sku,
            String price, String quantity, String category) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPurchaseProduct(orderId, productName, productId, sku, price, quantity, category);
        sendEvent(PURCHASE_PRODUCT_ANALYTIC_EVENT, trackingBundle);
    }

    /**
     * The card type with NEW_CARD_DATA_KEY and a count of 1 under agregar_tarjeta.
     */
    public void trackNewCardData(String cardType) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putNewCardData(cardType, NEW_CARD_DATA_KEY, 1);
        sendEvent(AGREGAR_TARJETA_EVENT, trackingBundle);
    }

    /**
     * Reports card type, status, message, screen and user under credit_add_card_credit.
     */
    public void trackCreditCardAdd(String cardType, String status, String message, String screenName, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCreditCardAdd(cardType, status, message, screenName, userId);
        sendEvent(CREDIT_ADD_CARD_CREDIT_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle checkout_billing_editcard_click event; trackEditCardClick forwards here.
     */
    public void trackBillingEditCardClick() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_BILLING_EDITCARD_CLICK_EVENT, trackingBundle);
    }

    /**
     * Screen, code and message under the Error event; four forwarders and the one-argument
     * overload route here.
     */
    public void trackError(String screenName, String errorCode, String message) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putError(screenName, errorCode, message);
        sendEvent(ERROR_LABEL, trackingBundle);
    }

    /**
     * Notification fields under notification_read; trackNotificationOpened forwards here.
     */
    public void trackNotificationRead(String notificationId, String title, String message, String type,
            String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putNotification(notificationId, title, message, type, userId);
        sendEvent(NOTIFICATION_READ_EVENT, trackingBundle);
    }

    /**
     * Card type and status under the literal wallet_comprar_en_tienda.
     */
    public void trackWalletStorePurchase(String cardType, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWalletStorePurchase(cardType, status);
        sendEvent("wallet_comprar_en_tienda", trackingBundle);
    }

    /**
     * Reports card type, status, message, screen and user under credit_add_card_debit;
     * logDebitCardAdd forwards here.
     */
    public void trackDebitCardAdd(String cardType, String status, String message, String screenName, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putDebitCardAdd(cardType, status, message, screenName, userId);
        sendEvent(CREDIT_ADD_CARD_DEBIT_EVENT, trackingBundle);
    }

    /**
     * Puts the message as status and reports checkout_billing_editcard_save.
     */
    public void trackBillingEditCardSave(String message) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putStatusMessage(message);
        sendEvent(CHECKOUT_BILLING_EDITCARD_SAVE_EVENT, trackingBundle);
    }

    /**
     * The phase is always the OnePage checkout page, not a caller argument, and the event goes
     * under the Error tag.
     */
    public void trackMissingCardData(String userId) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ErrorMessage.MissingCardData)
                .setUserId(userId);
        preferenceTracking.setPhase(CheckoutPage.OnePage.toString());
        sendEvent(AnalyticsTag.Error.toString(), preferenceTracking);
    }

    /**
     * The only sender through sendFirebaseEvent, so it uses the given context and its failures end
     * in the crash reporter rather than the caller.
     */
    public void trackNotificationReceived(Context context, String notificationId, String title, String message,
            String type, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putNotification(notificationId, title, message, type, userId);
        getInstance().sendFirebaseEvent(context, NOTIFICATION_RECEIVED_EVENT, trackingBundle);
    }

    /**
     * A null source sends nothing; an empty source is still sent.
     */
    public void trackWalletOpen(String source) {
        if (source == null) {
            return;
        }
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWalletOpen(source);
        sendEvent("wallet_open", trackingBundle);
    }

    /**
     * Four carousel fields under Carruseles; trackRecommendedCarousel forwards here.
     */
    public void trackCarouselInfo(String carouselName, String productName, String productId, String position) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCarouselInfo(carouselName, productName, productId, position);
        sendEvent(CARRUSELES_ALT_EVENT, trackingBundle);
    }

    /**
     * Reports the payment method under checkout_billing_pay_click.
     */
    public void trackBillingPayClick(String paymentMethod) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putBillingPayClick(paymentMethod);
        sendEvent(CHECKOUT_BILLING_PAY_CLICK_EVENT, trackingBundle);
    }

    /**
     * The Wishlist tag text is both the first field and the event name; only the screen status is
     * added.
     */
    public void trackWishlistProductView(String screenStatus) {
        TrackingBundle trackingBundle = new TrackingBundle();
        AnalyticsTag analyticsTag = AnalyticsTag.Wishlist;
        trackingBundle.putWishlistView(analyticsTag.toString(), screenStatus);
        sendEvent(analyticsTag.toString(), trackingBundle);
    }

    /**
     * Refund in MXN with items, tax and shipping under refund.
     */
    public void trackRefund(String transactionId, String affiliation, Parcelable[] items, Double value, Double tax,
            String coupon, Double shipping) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putRefund(transactionId, affiliation, CURRENCY_MXN, items, value, tax, coupon, shipping);
        sendEvent(REFUND_EVENT, trackingBundle);
    }

    /**
     * cardType must not be null: a switch on a null String throws NullPointerException before the
     * event is sent. Matching is exact and case-sensitive, so "lpc" falls to the default event.
     */
    public void trackWalletCardActivation(String status, String cardType) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWalletCardType(status, cardType);
        String eventName;
        // Card type codes are grouped into their wallet event
        switch (cardType) {
            // The first seven codes pick the wallet_activar_compras event with the first suffix,
            // the next three the event with the second suffix, and any other code the plain name
            // that trackWalletActivation also sends.
            case "DIL-LIV":
            case "DIL-LIV-GRIS":
            case "DIL-FABRIC":
            case "DIL-LIVERT":
            case "liverpool":
            case "DIL-FF":
            case "Dilisa":
                eventName = "wallet_activar_compras_dilisa";
                break;
            case "LPC-NEGRA":
            case "LPC-ROSA":
            case "LPC":
                eventName = "wallet_activar_compras_lpc";
                break;
            default:
                eventName = "wallet_activar_compras";
                break;
        }
        sendEvent(eventName, trackingBundle);
    }

    /**
     * Card type and month under credit_last_movements_event_click.
     */
    public void trackLastMovementsClick(String cardType, String month) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putMovementsClick(cardType, month);
        sendEvent(CREDIT_LAST_MOVEMENTS_EVENT_CLICK_EVENT, trackingBundle);
    }

    /**
     * Reports checkout_billing_paypal_continue with an empty bundle.
     */
    public void trackPaypalContinue(String option, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_BILLING_PAYPAL_CONTINUE_EVENT, trackingBundle);
    }

    /**
     * Same fields as trackCheckoutPurchaseProduct with an empty last slot, but sent under the
     * UnPurchased tag name.
     */
    public void trackUnpurchasedProduct(String orderId, String productName, String productId, String sku,
            String price, String quantity, String brand, String category, String variant, String seller,
            String deliveryType, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPurchaseProductDetail(orderId, productName, productId, sku, price, quantity, brand, category,
                variant, seller, deliveryType, userId, "");
        sendEvent(AnalyticsTag.UnPurchased.toString(), trackingBundle);
    }

    /**
     * price is unboxed, so a null Double throws; 250.0 and 3 give a value of 750.0. The single
     * item is a plain Bundle with name and category, placed in a one-element array.
     */
    public void trackRemoveFromCart(String category, String productName, Double price, int quantity) {
        TrackingBundle trackingBundle = new TrackingBundle();
        Parcelable[] items = new Parcelable[1];
        Bundle bundle = new Bundle();
        bundle.putString("item_name", productName);
        bundle.putString("item_category", category);
        items[0] = bundle;
        trackingBundle.putRemoveFromCart(items, price * quantity, CURRENCY_MXN);
        sendEvent(REMOVE_FROM_CART_EVENT, trackingBundle);
    }

    /**
     * Option, list name and item count under wishlist_consult_option; trackWishlistConsult
     * forwards here.
     */
    public void trackWishlistConsultOption(String option, String listName, String itemCount) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putWishlistConsultOption(option, listName, itemCount);
        sendEvent(WISHLIST_CONSULT_OPTION_EVENT, trackingBundle);
    }

    /**
     * productName must not be null; names over 100 characters are cut to their first 100, so a
     * 130-character name loses its last 30. The login flag is "true" only with a stored session
     * id, and the action is fixed to "Click".
     */
    public void trackDeliveryEstimateClick(String productId, String productName, String sku, String postalCode,
            String deliveryDate, String deliveryType, String store, String userId) {
        String shortName = productName.length() > 100 ? productName.substring(0, 100) : productName;
        TrackingBundle trackingBundle = new TrackingBundle();
        SessionManager sessionManager = SessionManager.getInstance();
        String sessionId = !TextUtils.isEmpty(sessionManager.getValue(SessionManager.Key.SessionId))
                ? SessionManager.getInstance().getValue(SessionManager.Key.SessionId) : "";
        trackingBundle.putDeliveryEstimateClick(productId, shortName, sku, postalCode, deliveryDate, deliveryType, store,
                userId, !TextUtils.isEmpty(sessionId) ? "true" : "false", sessionId, "Click");
        sendEvent(ESTIMATED_DELIVERY_EVENT, trackingBundle);
    }

    /**
     * Reports the tab name under checkout_billing_tab.
     */
    public void trackBillingTab(String tabName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putBillingTab(tabName);
        sendEvent(CHECKOUT_BILLING_TAB_EVENT, trackingBundle);
    }

    /**
     * Filter name, value, category and count under filtroPLP; trackSearchFilter forwards here.
     */
    public void trackPlpFilter(String filterName, String filterValue, String category, String resultsCount) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPlpFilter(filterName, filterValue, category, resultsCount);
        sendEvent(FILTRO_PLP_EVENT, trackingBundle);
    }

    /**
     * Page and action under cupones, same as trackCoupons.
     */
    public void trackCouponsOption(String page, String action) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(page, action);
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Reports the written code under write_typeahead_scancodebar.
     */
    public void trackScanCodeWrite(String code) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putScanCodeWrite(code);
        sendEvent(WRITE_TYPEAHEAD_SCANCODEBAR_EVENT, trackingBundle);
    }

    /**
     * Same bundle as trackDeliveryEstimateClick, but with the caller's action and without cutting
     * the product name.
     */
    public void trackDeliveryEstimateAction(String productId, String productName, String sku, String postalCode,
            String deliveryDate, String deliveryType, String store, String userId, String action) {
        TrackingBundle trackingBundle = new TrackingBundle();
        SessionManager sessionManager = SessionManager.getInstance();
        String sessionId = !TextUtils.isEmpty(sessionManager.getValue(SessionManager.Key.SessionId))
                ? SessionManager.getInstance().getValue(SessionManager.Key.SessionId) : "";
        trackingBundle.putDeliveryEstimateClick(productId, productName, sku, postalCode, deliveryDate, deliveryType,
                store, userId, !TextUtils.isEmpty(sessionId) ? "true" : "false", sessionId, action);
        sendEvent(ESTIMATED_DELIVERY_EVENT, trackingBundle);
    }

    /**
     * One bundle sent first under checkout_cc_store_option and then under
     * checkout_c&c_store_option.
     */
    public void trackStoreOption(String storeName, String state) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putStoreOption(storeName, state);
        sendEvent(CHECKOUT_CC_STORE_OPTION_EVENT, trackingBundle);
        sendEvent(CHECKOUT_CC_STORE_OPTION_ALT_EVENT, trackingBundle);
    }

    /**
     * Five sort fields under filter_sort_type; trackSortTypeValue uses the same name with only the
     * sort type.
     */
    public void trackSortType(String sortType, String category, String resultsCount, String screenName,
            String searchTerm) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSortType(sortType, category, resultsCount, screenName, searchTerm);
        sendEvent(FILTER_SORT_TYPE_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle return_billing_step2 event.
     */
    public void trackReturnBillingStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(RETURN_BILLING_STEP2_EVENT, trackingBundle);
    }

    /**
     * Wraps a caller-built Bundle with putBundle and sends it under the caller's name; logEvent
     * with a Bundle forwards here.
     */
    public void trackBundleEvent(Bundle bundle, String eventName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putBundle(bundle);
        sendEvent(eventName, trackingBundle);
    }

    /**
     * Empty bundle sent under two names, checkout_cart_step0 first and then cart_step0.
     */
    public void trackCartStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_CART_STEP0_EVENT, trackingBundle);
        sendEvent(CART_STEP0_EVENT, trackingBundle);
    }

    /**
     * Only the sort type under filter_sort_type; trackSortLabel forwards here.
     */
    public void trackSortTypeValue(String sortType) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSortTypeValue(sortType);
        sendEvent(FILTER_SORT_TYPE_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle return_shipping_step1 event.
     */
    public void trackReturnShippingStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(RETURN_SHIPPING_STEP1_EVENT, trackingBundle);
    }

    /**
     * Card count, status, message and user under credit_get_credit_cards; trackGetCards forwards
     * here.
     */
    public void trackCreditCards(String cardCount, String status, String message, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCreditCards(cardCount, status, message, userId);
        sendEvent(CREDIT_GET_CREDIT_CARDS_EVENT, trackingBundle);
    }

    /**
     * Reports the promotion name under checkout_promotion_delete_click.
     */
    public void trackPromotionDelete(String promotionName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPromotionDelete(promotionName);
        sendEvent(CHECKOUT_PROMOTION_DELETE_CLICK_EVENT, trackingBundle);
    }

    /**
     * A PurchaseTracking with null action carrying only user id and order number, under the
     * FindingOrder tag.
     */
    public void trackFindingOrder(String orderNumber, String userId) {
        PurchaseTracking productInfo = new PurchaseTracking(null).setUserId(userId).setOrderNumber(orderNumber);
        sendEvent(AnalyticsTag.FindingOrder.toString(), productInfo);
    }

    /**
     * Reports the saved phone under save_new_phone.
     */
    public void trackSaveNewPhone(String phone) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSavedPhone(phone);
        sendEvent(SAVE_NEW_PHONE_EVENT, trackingBundle);
    }

    /**
     * Card count, status, message and user under credit_get_debit_cards.
     */
    public void trackDebitCards(String cardCount, String status, String message, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putDebitCards(cardCount, status, message, userId);
        sendEvent(CREDIT_GET_DEBIT_CARDS_EVENT, trackingBundle);
    }

    /**
     * Promotion name, quantity and product under checkout_promotion_quantity.
     */
    public void trackPromotionQuantity(String promotionName, String quantity, String productName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPromotionQuantity(promotionName, quantity, productName);
        sendEvent(CHECKOUT_PROMOTION_QUANTITY_EVENT, trackingBundle);
    }

    /**
     * The Boolean goes to putGiftEnvelopeMessage as is, under gift_envelope_message.
     */
    public void trackGiftEnvelopeMessage(Boolean hasMessage) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putGiftEnvelopeMessage(hasMessage);
        sendEvent(GIFT_ENVELOPE_MESSAGE_EVENT, trackingBundle);
    }

    /**
     * Cards tag with the ScanCard action.
     */
    public void trackScanCard(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.ScanCard)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * Puts the message and reports "Log Home", a name containing a space.
     */
    public void trackHomeLog(String message) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putHomeLog(message);
        sendEvent(LOG_HOME_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle checkout_promotion_step3 event.
     */
    public void trackPromotionStep() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_PROMOTION_STEP3_EVENT, trackingBundle);
    }

    /**
     * Reports the chosen color under gift_envelope_select_color.
     */
    public void trackGiftEnvelopeColor(String color) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putGiftEnvelopeColor(color);
        sendEvent(GIFT_ENVELOPE_SELECT_COLOR_EVENT, trackingBundle);
    }

    /**
     * Built from the InvalidCard error message and sent under the Error tag; the phase is optional
     * as in the other PreferenceTracking senders.
     */
    public void trackInvalidCard(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ErrorMessage.InvalidCard)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Error.toString(), preferenceTracking);
    }

    /**
     * Card type, status, message, screen and user under credit_home_login.
     */
    public void trackCreditHomeLogin(String cardType, String status, String message, String screenName,
            String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCreditLogin(cardType, status, message, screenName, userId);
        sendEvent(CREDIT_HOME_LOGIN_EVENT, trackingBundle);
    }

    /**
     * Puts the message as status and reports checkout_purchase_fail.
     */
    public void trackPurchaseFail(String message) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putStatusMessage(message);
        sendEvent(CHECKOUT_PURCHASE_FAIL_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle go_delete_phone event.
     */
    public void trackDeletePhone() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(GO_DELETE_PHONE_EVENT, trackingBundle);
    }

    /**
     * Firebase search event followed by the Facebook fb_mobile_search event with success fixed at
     * 1 and an immediate flush; trackSearchEvent forwards here.
     */
    public void trackSearch(String searchTerm) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSearchTerm(searchTerm);
        sendEvent(SEARCH_EVENT, trackingBundle);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", SEARCH_VALUE);
        bundle.putString("fb_search_string", searchTerm);
        bundle.putInt("fb_success", 1);
        AppEventsLogger logger = AppEventsLogger.newLogger(AppSession.getInstance().getAppContext());
        logger.logEvent("fb_mobile_search", bundle);
        logger.flush();
    }

    /**
     * Wraps the caller's Bundle under the literal movimientos; trackMovementsView forwards here.
     */
    public void trackMovements(Bundle bundle) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putBundle(bundle);
        sendEvent("movimientos", trackingBundle);
    }

    /**
     * Same fields as trackUnpurchasedProduct under checkout_purchase_product.
     */
    public void trackCheckoutPurchaseProduct(String orderId, String productName, String productId, String sku,
            String price, String quantity, String brand, String category, String variant, String seller,
            String deliveryType, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPurchaseProductDetail(orderId, productName, productId, sku, price, quantity, brand, category,
                variant, seller, deliveryType, userId, "");
        sendEvent(CHECKOUT_PURCHASE_PRODUCT_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle go_edit_phone event.
     */
    public void trackEditPhone() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(GO_EDIT_PHONE_EVENT, trackingBundle);
    }

    /**
     * Fixed OPC page and SeeCoupons action under cupones.
     */
    public void trackSeeCoupons() {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCouponsInfo(CheckoutPage.OPC.toString(), ClickAction.SeeCoupons.toString());
        sendEvent(COUPONS_EVENT, trackingBundle);
    }

    /**
     * Seven payment fields under credit_pay_card; trackPayment forwards here.
     */
    public void trackCreditPayment(String cardType, String amount, String paymentType, String status,
            String message, String screenName, String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCreditPayment(cardType, amount, paymentType, status, message, screenName, userId);
        sendEvent(CREDIT_PAY_CARD_EVENT, trackingBundle);
    }

    /**
     * Address type and status under checkout_shipping_addnew_accept; trackShippingEditAccept sends
     * the same shape under the edit name.
     */
    public void trackShippingAddNewAccept(String addressType, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putShippingAddress(addressType, status);
        sendEvent(CHECKOUT_SHIPPING_ADDNEW_ACCEPT_EVENT, trackingBundle);
    }

    /**
     * Firebase side of LeftMenu. Login status is "true" only with a stored session id, and that
     * session id is also put in the bundle. Parameter order is selection, option, preference,
     * unlike trackLeftMenuOption.
     */
    public void trackLeftMenu(String selection, String option, String preference) {
        TrackingBundle trackingBundle = new TrackingBundle();
        SessionManager sessionManager = SessionManager.getInstance();
        String sessionId;
        if (!TextUtils.isEmpty(sessionManager.getValue(SessionManager.Key.SessionId))) {
            sessionId = SessionManager.getInstance().getValue(SessionManager.Key.SessionId);
        } else {
            sessionId = "";
        }
        String loginStatus = !TextUtils.isEmpty(sessionId) ? "true" : "false";
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        trackingBundle.putLeftMenu(selection, loginStatus, sessionId, option, preference,
                site != null && site != "" ? site.replace("Site", "") : site, experimentId, sfEngine);
        sendEvent(LEFT_MENU_EVENT, trackingBundle);
    }

    /**
     * Sent under the Cards tag with the SeeMoreAddresses action.
     */
    public void trackSeeMoreAddresses(String userId, CheckoutPage checkoutSteps) {
        PreferenceTracking preferenceTracking = new PreferenceTracking(ClickAction.SeeMoreAddresses)
                .setUserId(userId);
        if (checkoutSteps != null) {
            preferenceTracking.setPhase(checkoutSteps.toString());
        }
        sendEvent(AnalyticsTag.Cards.toString(), preferenceTracking);
    }

    /**
     * The login flag and the session id come from SessionManager, the site tags from preferences;
     * sent under product_click, the name the trackProductClick overloads also use.
     * trackSearchEventWithSession forwards here.
     */
    public void trackProductClickEvent(String productName, String productId, String sku, String price,
            String listPrice, String brand, String category, String variant, String position, String listName,
            String seller, String origin, String userId, String searchTerm) {
        SessionManager sessionManager = SessionManager.getInstance();
        String sessionId;
        if (!TextUtils.isEmpty(sessionManager.getValue(SessionManager.Key.SessionId))) {
            sessionId = SessionManager.getInstance().getValue(SessionManager.Key.SessionId);
        } else {
            sessionId = "";
        }
        TrackingBundle trackingBundle = new TrackingBundle();
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        String siteName = site != null && site != "" ? site.replace("Site", "") : site;
        trackingBundle.putProductClick(productName, productId, sku, price, listPrice, brand, category, variant, position,
                listName, seller, !TextUtils.isEmpty(sessionId) ? "true" : "false", sessionId, origin, userId,
                searchTerm, siteName, experimentId, sfEngine);
        sendEvent(PRODUCT_CLICK_ALT_EVENT, trackingBundle);
    }

    /**
     * Empty-bundle checkout_shipping_addnew_click event; trackAddNewAddressClick forwards here.
     */
    public void trackShippingAddNewClick() {
        TrackingBundle trackingBundle = new TrackingBundle();
        sendEvent(CHECKOUT_SHIPPING_ADDNEW_CLICK_EVENT, trackingBundle);
    }

    /**
     * Publishes LeftMenu through the imported helper. Its parameters are ordered selection,
     * preference, option, unlike trackLeftMenu, and option must not be null because
     * equalsIgnoreCase is called on it. The resolved session id is passed to
     * CommonUtils.updateSessionId before the bundle is built.
     */
    public void trackLeftMenuOption(String selection, String preference, String option) {
        SessionManager sessionManager = SessionManager.getInstance();
        String sessionId;
        if (!TextUtils.isEmpty(sessionManager.getValue(SessionManager.Key.SessionId))) {
            sessionId = SessionManager.getInstance().getValue(SessionManager.Key.SessionId);
        } else {
            sessionId = "";
        }
        SessionManager profileSession = SessionManager.getInstance();
        String profileId = !TextUtils.isEmpty(profileSession.getValue(SessionManager.Key.ProfileId))
                ? SessionManager.getInstance().getValue(SessionManager.Key.ProfileId) : "";
        String loginStatus = TextUtils.isEmpty(sessionId) ? "false" : "true";
        CommonUtils.updateSessionId(sessionId);
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        // Removes every "Site" from the stored value before it is put under "site".
        if (site != null && site != "") {
            site = site.replace("Site", "");
        }
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getResourceString(R.string.Selection), selection);
        // The Option value is chosen from three string resources: SEE_ALL gives clpvertodo,
        // "goToNextStep" gives menulateral, and any other option, including "Filtro", gives
        // filter.
        if (option.equalsIgnoreCase(CatalogActions.SEE_ALL)) {
            bundle.putString(CommonUtils.getResourceString(R.string.Option),
                    CommonUtils.getResourceString(R.string.clpvertodo));
        } else if (option.equalsIgnoreCase("goToNextStep")) {
            bundle.putString(CommonUtils.getResourceString(R.string.Option),
                    CommonUtils.getResourceString(R.string.menulateral));
        } else {
            bundle.putString(CommonUtils.getResourceString(R.string.Option),
                    CommonUtils.getResourceString(R.string.filter));
        }
        bundle.putString(CommonUtils.getResourceString(R.string.Preference), preference);
        bundle.putString(CommonUtils.getResourceString(R.string.Action), "LeftMenu");
        bundle.putString(CommonUtils.getResourceString(R.string.login_status), loginStatus);
        bundle.putString("site", site);
        bundle.putString("experimentId", experimentId);
        bundle.putString("sfEngine", sfEngine);
        // The profile id is added only for options other than SEE_ALL, "Filtro" and
        // "goToNextStep"; so "Filtro" gets the filter label but no user id.
        if (!option.equalsIgnoreCase(CatalogActions.SEE_ALL) && !option.equalsIgnoreCase("Filtro")
                && !option.equalsIgnoreCase("goToNextStep")) {
            bundle.putString(CommonUtils.getResourceString(R.string.user_id_nc), profileId);
        }
        LiverpoolAnalytics.publish(LEFT_MENU_EVENT, bundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Wraps a caller's Bundle through putParameters, not putBundle as trackBundleEvent does, and
     * sends it under the caller's name.
     */
    public void trackBundleParameters(String eventName, Bundle bundle) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putParameters(bundle);
        sendEvent(eventName, trackingBundle);
    }

    /**
     * Nineteen product fields plus the session and site tags under product_detail. A null
     * description stays null, and trackProductDetailEvent with 19 arguments forwards here.
     */
    public void trackProductDetail(String productName, String productId, String sku, String price, String listPrice,
            String brand, String category, String variant, String size, String color, String seller, String stock,
            String rating, String origin, String position, String description, String listName, String userId,
            String deliveryType) {
        String shortDescription = description;
        // Descriptions are cut to their first 100 characters
        if (description != null && description.length() > 100) {
            // For a 130-character description, extraLength is 30 and the substring ends at 130 -
            // 30 = 100, so the first 100 characters are kept.
            int extraLength = description.length() - 100;
            shortDescription = description.substring(0, description.length() - extraLength);
        }
        TrackingBundle trackingBundle = new TrackingBundle();
        SessionManager sessionManager = SessionManager.getInstance();
        String sessionId;
        if (!TextUtils.isEmpty(sessionManager.getValue(SessionManager.Key.SessionId))) {
            sessionId = SessionManager.getInstance().getValue(SessionManager.Key.SessionId);
        } else {
            sessionId = "";
        }
        SharedPreferences sitePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentPreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences enginePreferences = AppSession.getInstance().getAppContext()
                .getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitePreferences.getString("DCC", "");
        String experimentId = experimentPreferences.getString("experimentId", "");
        String sfEngine = enginePreferences.getString("sfEngine", "");
        String siteName = site != null && site != "" ? site.replace("Site", "") : site;
        trackingBundle.putProductDetail(productName, productId, sku, price, listPrice, brand, category, variant, size,
                color, seller, stock, rating, !TextUtils.isEmpty(sessionId) ? "true" : "false", origin, position,
                sessionId, shortDescription, listName, userId, deliveryType, siteName, experimentId, sfEngine);
        sendEvent(PRODUCT_DETAIL_EVENT, trackingBundle);
    }

    /**
     * Delivery type, the default-address Boolean and status under
     * checkout_shipping_continue_click.
     */
    public void trackShippingContinue(String deliveryType, Boolean isDefaultAddress, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putShippingContinue(deliveryType, isDefaultAddress, status);
        sendEvent(CHECKOUT_SHIPPING_CONTINUE_CLICK_EVENT, trackingBundle);
    }

    /**
     * The third field is always TRANSACCION_VALUE; the rest come from the caller under
     * monedero_digital.
     */
    public void trackDigitalWallet(String cardType, String action, String amount, String status, String message,
            String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putDigitalWallet(cardType, action, TRANSACCION_VALUE, amount, status, message, userId);
        sendEvent(MONEDERO_DIGITAL_EVENT, trackingBundle);
    }

    /**
     * Same putPromotion bundle as trackViewPromotion, sent as select_promotion; the no-argument
     * trackSelectPromotion uses logAction under the same name with no values.
     */
    public void trackSelectPromotion(String promotionId, String promotionName, Parcelable[] items, String creative,
            String position, String screenName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putPromotion(promotionId, promotionName, items, creative, position, screenName);
        sendEvent(SELECT_PROMOTION_EVENT, trackingBundle);
    }

    /**
     * Card type, status, message, screen and user under credit_request_credit_card.
     */
    public void trackCreditCardRequest(String cardType, String status, String message, String screenName,
            String userId) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putCreditRequest(cardType, status, message, screenName, userId);
        sendEvent(CREDIT_REQUEST_CREDIT_CARD_EVENT, trackingBundle);
    }

    /**
     * Same bundle shape as trackShippingAddNewAccept, under checkout_shipping_edit_accept.
     */
    public void trackShippingEditAccept(String addressType, String status) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putShippingAddress(addressType, status);
        sendEvent(CHECKOUT_SHIPPING_EDIT_ACCEPT_EVENT, trackingBundle);
    }

    /**
     * The "sku:" and "SKU:" labels are removed from product id and sku, nulls becoming "". The
     * wishlist id is set only when hasWishlist is true, and the event goes under the Wishlist tag
     * name.
     */
    public void trackWishlistProduct(String productId, String sku, String brand, String category, String price,
            String availability, String userId, boolean hasWishlist, String wishlistId) {
        ProductTracking productInfo = new ProductTracking();
        productInfo.setCategory(category)
                .setProductId(productId != null ? productId.replace("sku:", "").replace("SKU:", "") : "")
                .setSku(sku != null ? sku.replace("sku:", "").replace("SKU:", "") : "").setBrand(brand).setPrice(price)
                .setAvailability(availability).setUserId(userId);
        if (hasWishlist) {
            productInfo.setWishlistId(wishlistId);
        }
        sendEvent(AnalyticsTag.Wishlist.toString(), productInfo);
    }

    /**
     * Reports the seller name under Seller_Info.
     */
    public void trackSellerInfo(String sellerName) {
        TrackingBundle trackingBundle = new TrackingBundle();
        trackingBundle.putSellerInfo(sellerName);
        sendEvent(SELLER_INFO_EVENT, trackingBundle);
    }



    /**
     * Sends an app action to Firebase Analytics with its values as value_1, value_2... Null
     * values are left out. Failures are logged and swallowed, as for every event here.
     */
    private void logAction(String action, Object... values) {
        // Keys follow argument position and null values are skipped without renumbering, so ("a",
        // null, 3) yields value_1 "a" and value_3 "3". Non-strings go through String.valueOf, so
        // true becomes "true" and an enum its toString.
        Bundle bundle = new Bundle();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                bundle.putString("value_" + (i + 1), String.valueOf(values[i]));
            }
        }
        try {
            // Uses the app context from AppSession; a failure is written to the Android log and
            // the caller goes on, unlike the private two-argument sendEvent.
            FirebaseAnalytics.getInstance(AppSession.getInstance().getAppContext()).logEvent(action, bundle);
        } catch (Exception e) {
            android.util.Log.w("AnalyticsManager", "event " + action + " not sent", e);
        }
    }

    // The actions below are reported under the names their callers use.
    public void trackDeepLink(String link, Object data) {
        // Routes to trackUniversalLink, so deep links and universal links share the
        // from_universal_link event.
        trackUniversalLink(link, data);
    }

    /**
     * The boolean becomes "true" or "false" as value_3.
     */
    public void trackScanner(String value1, String value2, boolean value3) {
        logAction("scanner", value1, value2, value3);
    }

    /**
     * The int becomes its decimal text, e.g. 2 gives value_2 "2".
     */
    public void trackEnrollmentStep(String value1, int value2) {
        logAction("enrollment_step", value1, value2);
    }

    /**
     * Routes to trackHomeLog, so the message goes under "Log Home".
     */
    public void trackHomeEvent(String message) {
        trackHomeLog(message);
    }

    /**
     * No values, so Firebase receives an empty bundle named coupons_opened.
     */
    public void trackCouponsOpened() {
        logAction("coupons_opened");
    }

    /**
     * Routes to trackWishlistProduct with every argument unchanged.
     */
    public void trackMoveToWishlist(String productId, String sku, String brand, String category, String price, String availability, String userId, boolean hasWishlist, String wishlistId) {
        trackWishlistProduct(productId, sku, brand, category, price, availability, userId, hasWishlist, wishlistId);
    }

    /**
     * The message becomes value_1 of error_message; a null message leaves the bundle empty.
     */
    public void trackErrorMessage(String value1) {
        logAction("error_message", value1);
    }

    /**
     * Two values as value_1 and value_2 of coupon_removal.
     */
    public void trackCouponRemoval(String value1, String value2) {
        logAction("coupon_removal", value1, value2);
    }

    /**
     * Routes to trackCartProductDelete, so the Firebase event is cart_product_delete.
     */
    public void trackCartDelete(String productName, String productId, String price, String quantity) {
        trackCartProductDelete(productName, productId, price, quantity);
    }

    /**
     * Routes to trackError, under the Error event.
     */
    public void trackErrorEvent(String screenName, String errorCode, String message) {
        trackError(screenName, errorCode, message);
    }

    /**
     * The input text becomes value_1 of promotion_input.
     */
    public void trackPromotionInput(String value1) {
        logAction("promotion_input", value1);
    }

    /**
     * Same forward as trackMoveToWishlist to trackWishlistProduct.
     */
    public void trackWishlistMove(String productId, String sku, String brand, String category, String price, String availability, String userId, boolean hasWishlist, String wishlistId) {
        trackWishlistProduct(productId, sku, brand, category, price, availability, userId, hasWishlist, wishlistId);
    }

    /**
     * Routes to the 2-argument trackPurchase, so the event carries MXN and the site tags.
     */
    public void trackPurchaseWithValue(String transactionId, Double value) {
        trackPurchase(transactionId, value);
    }

    /**
     * Routes to trackLowerTabClick with its arguments in the same order.
     */
    public void trackLowerTab(String tabName, String screenName) {
        trackLowerTabClick(tabName, screenName);
    }

    /**
     * Routes to trackNotificationRead, so opened notifications use the notification_read name.
     */
    public void trackNotificationOpened(String notificationId, String title, String message, String type, String userId) {
        trackNotificationRead(notificationId, title, message, type, userId);
    }

    /**
     * Routes to trackSearch, which also logs the Facebook search event.
     */
    public void trackSearchEvent(String searchTerm) {
        trackSearch(searchTerm);
    }

    /**
     * Two values under bag_view.
     */
    public void trackBagView(String value1, String value2) {
        logAction("bag_view", value1, value2);
    }

    /**
     * Routes to the typeahead suggest sender, which also logs the Facebook search event; the
     * 3-argument trackSuggestionClick logs suggestion_click instead.
     */
    public void trackSuggestionClick(String searchTerm, String suggestion, String position, String category, String resultsCount) {
        trackTypeaheadSuggestClick(searchTerm, suggestion, position, category, resultsCount);
    }

    /**
     * Routes to trackTypeaheadSavedWordClick, with the Facebook search event.
     */
    public void trackHistoryClick(String searchTerm, String savedWord, String position, String category, String resultsCount) {
        trackTypeaheadSavedWordClick(searchTerm, savedWord, position, category, resultsCount);
    }

    /**
     * Empty bundle under scanner_click.
     */
    public void trackScannerClick() {
        logAction("scanner_click");
    }

    /**
     * Routes to trackPlpFilter, so search filters are reported as filtroPLP.
     */
    public void trackSearchFilter(String filterName, String filterValue, String category, String resultsCount) {
        trackPlpFilter(filterName, filterValue, category, resultsCount);
    }

    /**
     * Eight values become value_1 to value_8 of suggestion_search, skipping nulls.
     */
    public void trackSuggestionSearch(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8) {
        logAction("suggestion_search", value1, value2, value3, value4, value5, value6, value7, value8);
    }

    /**
     * Empty bundle under listing_view.
     */
    public void trackListingView() {
        logAction("listing_view");
    }

    /**
     * Arrays.toString renders each element; a null array becomes the text "null", which is then
     * stored rather than skipped.
     */
    public void trackProductImpressions(Parcelable[] value1, String value2, String value3) {
        logAction("product_impressions", java.util.Arrays.toString(value1), value2, value3);
    }

    /**
     * Two-value sort_option; the 3-argument overload shares the name with one more value.
     */
    public void trackSortOption(String value1, String value2) {
        logAction("sort_option", value1, value2);
    }

    /**
     * Routes to trackSortTypeValue, under filter_sort_type.
     */
    public void trackSortLabel(String sortType) {
        trackSortTypeValue(sortType);
    }

    /**
     * Two values under listing_page.
     */
    public void trackListingPage(String value1, String value2) {
        logAction("listing_page", value1, value2);
    }

    /**
     * One value under filters_opened.
     */
    public void trackFiltersOpened(String value1) {
        logAction("filters_opened", value1);
    }

    /**
     * Five values under filter_applied.
     */
    public void trackFilterApplied(String value1, String value2, String value3, String value4, String value5) {
        logAction("filter_applied", value1, value2, value3, value4, value5);
    }

    /**
     * Routes to trackViewItem, under view_item in MXN.
     */
    public void trackProductView(Double value, Parcelable[] items) {
        trackViewItem(value, items);
    }

    /**
     * Nine values under product_event.
     */
    public void trackProductEvent(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9) {
        logAction("product_event", value1, value2, value3, value4, value5, value6, value7, value8, value9);
    }

    /**
     * Routes to trackProductClickEvent with all fourteen arguments in the same order.
     */
    public void trackSearchEventWithSession(String productName, String productId, String sku, String price, String listPrice, String brand, String category, String variant, String position, String listName, String seller, String origin, String userId, String searchTerm) {
        trackProductClickEvent(productName, productId, sku, price, listPrice, brand, category, variant, position, listName, seller, origin, userId, searchTerm);
    }

    /**
     * Nine values under the generic "event" name, which five trackEvent overloads share; only the
     * count of value_N keys tells them apart.
     */
    public void trackEvent(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9) {
        logAction("event", value1, value2, value3, value4, value5, value6, value7, value8, value9);
    }

    /**
     * Five values under add_to_bag.
     */
    public void trackAddToBag(String value1, String value2, String value3, String value4, String value5) {
        logAction("add_to_bag", value1, value2, value3, value4, value5);
    }

    /**
     * Sixteen values under product_detail_event, numbered value_1 to value_16.
     */
    public void trackProductDetailEvent(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16) {
        logAction("product_detail_event", value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16);
    }

    /**
     * Four values under recommendation_click; the 3-argument overload shares the name.
     */
    public void trackRecommendationClick(String value1, String value2, String value3, String value4) {
        logAction("recommendation_click", value1, value2, value3, value4);
    }

    /**
     * Five values under carousel_impression.
     */
    public void trackCarouselImpression(String value1, String value2, String value3, String value4, String value5) {
        logAction("carousel_impression", value1, value2, value3, value4, value5);
    }

    /**
     * Routes to trackProductShare, which sends pdp_share_click and then share.
     */
    public void trackShare(String productName, String shareMethod) {
        trackProductShare(productName, shareMethod);
    }

    /**
     * Routes to trackScreenView, which does nothing while AnalyticsSettings has no configuration.
     */
    public void setScreenName(String screenName) {
        trackScreenView(screenName);
    }

    /**
     * Routes to trackProductRating, which sends post_score and then pdp_rating_click.
     */
    public void trackRating(String productName, String rating, String productId, String screenName) {
        trackProductRating(productName, rating, productId, screenName);
    }

    /**
     * One value under state_selected.
     */
    public void trackStateSelected(String value1) {
        logAction("state_selected", value1);
    }

    /**
     * Empty bundle under click_collect_view.
     */
    public void trackClickCollectView() {
        logAction("click_collect_view");
    }

    /**
     * Empty bundle under states_view.
     */
    public void trackStatesView() {
        logAction("states_view");
    }

    /**
     * The Boolean becomes "true" or "false", and a null one is skipped.
     */
    public void trackAddressSelected(String value1, Boolean value2, String value3) {
        logAction("address_selected", value1, value2, value3);
    }

    /**
     * Routes to trackNewShippingAddress, under profile_new_shipping_address.
     */
    public void trackAddNewAddress() {
        trackNewShippingAddress();
    }

    /**
     * Empty bundle under delivery_click.
     */
    public void trackDeliveryClick() {
        logAction("delivery_click");
    }

    /**
     * Empty bundle under payment_click.
     */
    public void trackPaymentClick() {
        logAction("payment_click");
    }

    /**
     * Empty bundle under checkout_view.
     */
    public void trackCheckoutView() {
        logAction("checkout_view");
    }

    /**
     * Three values under quantity_update.
     */
    public void trackQuantityUpdate(String value1, String value2, String value3) {
        logAction("quantity_update", value1, value2, value3);
    }

    /**
     * One value under product_removed.
     */
    public void trackProductRemoved(String value1) {
        logAction("product_removed", value1);
    }

    /**
     * Routes to trackError under the Error event.
     */
    public void trackCheckoutError(String screenName, String errorCode, String message) {
        trackError(screenName, errorCode, message);
    }

    /**
     * One value under delivery_dates.
     */
    public void trackDeliveryDates(String value1) {
        logAction("delivery_dates", value1);
    }

    /**
     * Routes to the 12-argument trackDeliveryEstimate with a null store name; the 11-string
     * overload logs checkout_product instead.
     */
    public void trackCheckoutProduct(String productName, String productId, String sku, String postalCode, String deliveryDate, String deliveryType, String store, String seller, String userId, int quantity, double price, String status) {
        trackDeliveryEstimate(productName, productId, sku, postalCode, deliveryDate, deliveryType, store, seller, userId, quantity, price, status);
    }

    /**
     * One value under payment_validation_error.
     */
    public void trackPaymentValidationError(String value1) {
        logAction("payment_validation_error", value1);
    }

    /**
     * Two values under use_coupon_click.
     */
    public void trackUseCouponClick(String value1, String value2) {
        logAction("use_coupon_click", value1, value2);
    }

    /**
     * Two values under apply_coupon_click.
     */
    public void trackApplyCouponClick(String value1, String value2) {
        logAction("apply_coupon_click", value1, value2);
    }

    /**
     * Empty bundle under coupons_tab_selected.
     */
    public void trackCouponsTabSelected() {
        logAction("coupons_tab_selected");
    }

    /**
     * Routes to trackBundleEvent with the arguments swapped into its order, bundle then name.
     */
    public void logEvent(Bundle bundle, String eventName) {
        trackBundleEvent(bundle, eventName);
    }

    /**
     * Two values under click_event.
     */
    public void trackClickEvent(String value1, String value2) {
        logAction("click_event", value1, value2);
    }

    /**
     * Four values under card_statement.
     */
    public void trackCardStatement(String value1, String value2, String value3, String value4) {
        logAction("card_statement", value1, value2, value3, value4);
    }

    /**
     * Two-value form of the shared "event" name.
     */
    public void trackEvent(String value1, String value2) {
        logAction("event", value1, value2);
    }

    /**
     * Routes to trackAddCardData, so debit card additions go under agregar_tarjeta.
     */
    public void trackCardAddDebit(String cardType, String status, String message) {
        trackAddCardData(cardType, status, message);
    }

    /**
     * Routes to trackCreditPayment, under credit_pay_card.
     */
    public void trackPayment(String cardType, String amount, String paymentType, String status, String message, String screenName, String userId) {
        trackCreditPayment(cardType, amount, paymentType, status, message, screenName, userId);
    }

    /**
     * Six values under failed_payment.
     */
    public void trackFailedPayment(String value1, String value2, String value3, String value4, String value5, String value6) {
        logAction("failed_payment", value1, value2, value3, value4, value5, value6);
    }

    /**
     * Four values under confirm_payment.
     */
    public void trackConfirmPayment(String value1, String value2, String value3, String value4) {
        logAction("confirm_payment", value1, value2, value3, value4);
    }

    /**
     * Six values under payment_error.
     */
    public void trackPaymentError(String value1, String value2, String value3, String value4, String value5, String value6) {
        logAction("payment_error", value1, value2, value3, value4, value5, value6);
    }

    /**
     * Five values under checkout_step; the 3-argument overload shares the name.
     */
    public void trackCheckoutStep(String value1, String value2, String value3, String value4, String value5) {
        logAction("checkout_step", value1, value2, value3, value4, value5);
    }

    /**
     * Routes to trackWalletActivation, under wallet_activar_compras.
     */
    public void trackWalletStep(String cardType, int cardCount) {
        trackWalletActivation(cardType, cardCount);
    }

    /**
     * The model becomes whatever its toString returns, and the Double its decimal text.
     */
    public void trackGiftProductNotice(ProductsShipmentModel value1, String value2, Double value3, String value4) {
        logAction("gift_product_notice", value1, value2, value3, value4);
    }

    /**
     * Routes to the 19-argument trackProductDetail, so the description is cut at 100 characters.
     */
    public void trackProductDetailEvent(String productName, String productId, String sku, String price, String listPrice, String brand, String category, String variant, String size, String color, String seller, String stock, String rating, String origin, String position, String description, String listName, String userId, String deliveryType) {
        trackProductDetail(productName, productId, sku, price, listPrice, brand, category, variant, size, color, seller, stock, rating, origin, position, description, listName, userId, deliveryType);
    }

    /**
     * Two values under screen_step.
     */
    public void logScreenStep(String value1, String value2) {
        logAction("screen_step", value1, value2);
    }

    /**
     * Routes to trackPostalCodeValidation, under Validacion_CP.
     */
    public void trackPostalCodeAssignment(String postalCode, String status, String message, String screenName) {
        trackPostalCodeValidation(postalCode, status, message, screenName);
    }

    /**
     * Routes to trackMissingCardAddressData under the Error tag.
     */
    public void trackMissingCardAddressError(String userId, CheckoutPage checkoutSteps) {
        trackMissingCardAddressData(userId, checkoutSteps);
    }

    /**
     * Five values under notification_click.
     */
    public void trackNotificationClick(String value1, String value2, String value3, String value4, String value5) {
        logAction("notification_click", value1, value2, value3, value4, value5);
    }

    /**
     * Empty bundle under orders_screen.
     */
    public void trackOrdersScreen() {
        logAction("orders_screen");
    }

    /**
     * One value under order_selected.
     */
    public void trackOrderSelected(String value1) {
        logAction("order_selected", value1);
    }

    /**
     * Two values under order_detail.
     */
    public void trackOrderDetail(String value1, String value2) {
        logAction("order_detail", value1, value2);
    }

    /**
     * Two values under screen.
     */
    public void trackScreen(String value1, String value2) {
        logAction("screen", value1, value2);
    }

    /**
     * Four values under cards_loaded.
     */
    public void trackCardsLoaded(String value1, String value2, String value3, String value4) {
        logAction("cards_loaded", value1, value2, value3, value4);
    }

    /**
     * Two values under save_address.
     */
    public void trackSaveAddress(String value1, String value2) {
        logAction("save_address", value1, value2);
    }

    /**
     * Logged as an event named store_profile_value; nothing is stored apart from that event.
     */
    public void storeProfileValue(String value1, String value2) {
        logAction("store_profile_value", value1, value2);
    }

    /**
     * Routes to trackMovements, under movimientos.
     */
    public void trackMovementsView(Bundle bundle) {
        trackMovements(bundle);
    }

    /**
     * Routes to trackCreditCards, under credit_get_credit_cards.
     */
    public void trackGetCards(String cardCount, String status, String message, String userId) {
        trackCreditCards(cardCount, status, message, userId);
    }

    /**
     * Five values under card_registration.
     */
    public void trackCardRegistration(String value1, String value2, String value3, String value4, String value5) {
        logAction("card_registration", value1, value2, value3, value4, value5);
    }

    /**
     * One value under wallet_add.
     */
    public void trackWalletAdd(String value1) {
        logAction("wallet_add", value1);
    }

    /**
     * Five values under login_result.
     */
    public void trackLoginResult(String value1, String value2, String value3, String value4, String value5) {
        logAction("login_result", value1, value2, value3, value4, value5);
    }

    /**
     * Routes to trackDebitCardAdd, under credit_add_card_debit.
     */
    public void logDebitCardAdd(String cardType, String status, String message, String screenName, String userId) {
        trackDebitCardAdd(cardType, status, message, screenName, userId);
    }

    /**
     * One value under checkout_card_edited.
     */
    public void trackCheckoutCardEdited(String value1) {
        logAction("checkout_card_edited", value1);
    }

    /**
     * One value under card_edited.
     */
    public void trackCardEdited(String value1) {
        logAction("card_edited", value1);
    }

    /**
     * Empty bundle under add_card_start; trackAddCardStarted logs add_card_started.
     */
    public void trackAddCardStart() {
        logAction("add_card_start");
    }

    /**
     * Two values under card_open.
     */
    public void trackCardOpen(String value1, String value2) {
        logAction("card_open", value1, value2);
    }

    /**
     * The checkout page becomes its toString, and a null page is skipped.
     */
    public void trackScanFailed(String value1, CheckoutPage value2) {
        logAction("scan_failed", value1, value2);
    }

    /**
     * Routes to trackSetCardAsDefault, under the Cards tag.
     */
    public void trackSetAsDefault(String userId, CheckoutPage checkoutSteps) {
        trackSetCardAsDefault(userId, checkoutSteps);
    }

    /**
     * Routes to trackUseDefaultName, under the Cards tag.
     */
    public void trackSetDefaultName(String userId, CheckoutPage checkoutSteps) {
        trackUseDefaultName(userId, checkoutSteps);
    }

    /**
     * Three values under card_added.
     */
    public void trackCardAdded(String value1, String value2, String value3) {
        logAction("card_added", value1, value2, value3);
    }

    /**
     * Four values under address_event; the 1-argument overload reaches here with three nulls.
     */
    public void trackAddressEvent(String value1, String value2, String value3, String value4) {
        logAction("address_event", value1, value2, value3, value4);
    }

    /**
     * Three-value form of checkout_step.
     */
    public void trackCheckoutStep(String value1, String value2, String value3) {
        logAction("checkout_step", value1, value2, value3);
    }

    /**
     * Routes to trackSetDefaultAddress, under the Addresses tag.
     */
    public void trackDefaultAddress(String userId, CheckoutPage checkoutSteps) {
        trackSetDefaultAddress(userId, checkoutSteps);
    }

    /**
     * Routes to trackShippingAddressView, under profile_shipping_address.
     */
    public void trackAddressView() {
        trackShippingAddressView();
    }

    /**
     * Routes to trackPostalCodeValidation.
     */
    public void trackPostalCodeEvent(String postalCode, String status, String message, String screenName) {
        trackPostalCodeValidation(postalCode, status, message, screenName);
    }

    /**
     * Empty bundle under phone_deleted.
     */
    public void trackPhoneDeleted() {
        logAction("phone_deleted");
    }

    /**
     * Empty bundle under checkout_complete.
     */
    public void trackCheckoutComplete() {
        logAction("checkout_complete");
    }

    /**
     * Four values under keep_shopping_click.
     */
    public void trackKeepShoppingClick(String value1, String value2, String value3, String value4) {
        logAction("keep_shopping_click", value1, value2, value3, value4);
    }

    /**
     * Three values under my_purchases.
     */
    public void trackMyPurchases(String value1, String value2, String value3) {
        logAction("my_purchases", value1, value2, value3);
    }

    /**
     * Routes to trackGiftEnvelope, under gift_envelope.
     */
    public void trackGiftWrapping() {
        trackGiftEnvelope();
    }

    /**
     * Routes to trackError under the Error event.
     */
    public void trackCouponError(String screenName, String errorCode, String message) {
        trackError(screenName, errorCode, message);
    }

    /**
     * Routes to the 12-argument trackDeliveryEstimate.
     */
    public void trackEstimatedDelivery(String productName, String productId, String sku, String postalCode, String deliveryDate, String deliveryType, String store, String seller, String userId, int quantity, double price, String status) {
        trackDeliveryEstimate(productName, productId, sku, postalCode, deliveryDate, deliveryType, store, seller, userId, quantity, price, status);
    }

    /**
     * The model becomes whatever its toString returns.
     */
    public void trackGiftTableSearch(ProductsShipmentModel value1, String value2, String value3, String value4) {
        logAction("gift_table_search", value1, value2, value3, value4);
    }

    /**
     * The model becomes whatever its toString returns.
     */
    public void trackGiftRemoval(ProductsShipmentModel value1, String value2, String value3, String value4) {
        logAction("gift_removal", value1, value2, value3, value4);
    }

    /**
     * The model becomes whatever its toString returns.
     */
    public void trackExpressCheckout(ProductsShipmentModel value1, String value2, String value3) {
        logAction("express_checkout", value1, value2, value3);
    }

    /**
     * Empty bundle under gift_wrapping_open.
     */
    public void trackGiftWrappingOpen() {
        logAction("gift_wrapping_open");
    }

    /**
     * Routes to trackMyBagProduct, so a null item sends nothing.
     */
    public void trackBagProduct(ProductsShipmentModel productItem, String userId, String selectStore, String seller) {
        trackMyBagProduct(productItem, userId, selectStore, seller);
    }

    /**
     * Two values under bag_size.
     */
    public void trackBagSize(String value1, String value2) {
        logAction("bag_size", value1, value2);
    }

    /**
     * Empty bundle under bag_screen.
     */
    public void trackBagScreen() {
        logAction("bag_screen");
    }

    /**
     * Four values under banner_impressions.
     */
    public void logBannerImpressions(String value1, String value2, String value3, String value4) {
        logAction("banner_impressions", value1, value2, value3, value4);
    }

    /**
     * Routes to trackViewPromotion, under view_promotion.
     */
    public void logViewPromotion(String promotionId, String promotionName, Parcelable[] items, String creative, String position, String screenName) {
        trackViewPromotion(promotionId, promotionName, items, creative, position, screenName);
    }

    /**
     * Routes to trackCarouselInfo, under Carruseles.
     */
    public void trackRecommendedCarousel(String carouselName, String productName, String productId, String position) {
        trackCarouselInfo(carouselName, productName, productId, position);
    }

    /**
     * The item array goes through String.valueOf as a whole, not element by element as in
     * trackProductImpressions.
     */
    public void trackProductPdpView(Parcelable[] value1, String value2, String value3) {
        logAction("product_pdp_view", value1, value2, value3);
    }

    /**
     * Routes to trackViewPromotion, like logViewPromotion.
     */
    public void trackPromotionImpression(String promotionId, String promotionName, Parcelable[] items, String creative, String position, String screenName) {
        trackViewPromotion(promotionId, promotionName, items, creative, position, screenName);
    }

    /**
     * Routes to the 7-argument trackPromotionClick.
     */
    public void trackPromotionSelect(String promotionId, String promotionName, String creative, String position, String screenName, String userId, String loginStatus) {
        trackPromotionClick(promotionId, promotionName, creative, position, screenName, userId, loginStatus);
    }

    /**
     * Two values under navigation_event.
     */
    public void trackNavigationEvent(String value1, String value2) {
        logAction("navigation_event", value1, value2);
    }

    /**
     * Three-value form of recommendation_click.
     */
    public void trackRecommendationClick(String value1, String value2, String value3) {
        logAction("recommendation_click", value1, value2, value3);
    }

    /**
     * Routes to trackLeftMenu in the same argument order.
     */
    public void trackLeftMenuEvent(String selection, String option, String preference) {
        trackLeftMenu(selection, option, preference);
    }

    /**
     * Routes to trackLeftMenu as well, so menu views and left-menu events are indistinguishable.
     */
    public void trackMenuView(String selection, String option, String preference) {
        trackLeftMenu(selection, option, preference);
    }

    /**
     * Six values under selection_event.
     */
    public void trackSelectionEvent(String value1, String value2, String value3, String value4, String value5, String value6) {
        logAction("selection_event", value1, value2, value3, value4, value5, value6);
    }

    /**
     * Seven values under selection_detail.
     */
    public void trackSelectionDetail(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        logAction("selection_detail", value1, value2, value3, value4, value5, value6, value7);
    }

    /**
     * Routes to trackSiteSearchResults, under site_search.
     */
    public void trackSearchResults(String searchTerm, String searchType, String resultsCount, String category, String origin, String position, String filters, String sortOrder) {
        trackSiteSearchResults(searchTerm, searchType, resultsCount, category, origin, position, filters, sortOrder);
    }

    /**
     * Routes to trackServicesBannerClick, under click_banner_servicios.
     */
    public void trackBannerClick(String bannerName, String position, String section) {
        trackServicesBannerClick(bannerName, position, section);
    }

    /**
     * Five values under carousel_click.
     */
    public void trackCarouselClick(String value1, String value2, String value3, String value4, String value5) {
        logAction("carousel_click", value1, value2, value3, value4, value5);
    }

    /**
     * The primitive doubles are boxed, so 0.0 still appears as "0.0", while a null Double is
     * skipped.
     */
    public void trackCancelEvent(String value1, String value2, Parcelable[] value3, double value4, double value5, String value6, Double value7) {
        logAction("cancel_event", value1, value2, value3, value4, value5, value6, value7);
    }

    /**
     * Routes to trackSetCardAsDefault, like trackSetAsDefault.
     */
    public void trackSetAsDefaultCard(String userId, CheckoutPage checkoutSteps) {
        trackSetCardAsDefault(userId, checkoutSteps);
    }

    /**
     * Routes to trackPostalCodeValidation.
     */
    public void trackGeneratedPostalCode(String postalCode, String status, String message, String screenName) {
        trackPostalCodeValidation(postalCode, status, message, screenName);
    }

    /**
     * Only logs reset_tracker; the Google Analytics tracker itself is left as it is.
     */
    public void resetTracker() {
        logAction("reset_tracker");
    }

    /**
     * Routes to trackPurchaseCro, so an empty seller gets the default seller name.
     */
    public void trackPurchaseItem(String orderId, String revenue, String tax, String shipping, String coupon, String paymentMethod, String deliveryType, String itemCount, String productIds, String productNames, String prices, String quantities, String categories, String brands, String variants, String skus, String seller, String storeId, String userId, String loginStatus, String sessionId, String site) {
        trackPurchaseCro(orderId, revenue, tax, shipping, coupon, paymentMethod, deliveryType, itemCount, productIds, productNames, prices, quantities, categories, brands, variants, skus, seller, storeId, userId, loginStatus, sessionId, site);
    }

    /**
     * Six values under dw_payment.
     */
    public void trackDwPayment(String value1, String value2, String value3, String value4, String value5, String value6) {
        logAction("dw_payment", value1, value2, value3, value4, value5, value6);
    }

    /**
     * Routes to trackPurchaseItems, under purchase.
     */
    public void trackEcommercePurchase(String transactionId, String affiliation, Parcelable[] items, Double value, Double tax, String coupon, Double shipping) {
        trackPurchaseItems(transactionId, affiliation, items, value, tax, coupon, shipping);
    }

    /**
     * Routes to trackDeliveryEstimateWithStore.
     */
    public void trackStoreProduct(String productName, String productId, String sku, String postalCode, String deliveryDate, String deliveryType, String store, String seller, String userId, int quantity, double price, String status, String storeName) {
        trackDeliveryEstimateWithStore(productName, productId, sku, postalCode, deliveryDate, deliveryType, store, seller, userId, quantity, price, status, storeName);
    }

    /**
     * Thirteen values under order.
     */
    public void trackOrder(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13) {
        logAction("order", value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13);
    }

    /**
     * Only logs init_tracking; no tracker is created here.
     */
    public void initTracking() {
        logAction("init_tracking");
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackRemoveCard(String value1, CheckoutPage value2) {
        logAction("remove_card", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackCardPaymentSelected(String value1, CheckoutPage value2) {
        logAction("card_payment_selected", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackCashPaymentSelected(String value1, CheckoutPage value2) {
        logAction("cash_payment_selected", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackPayPalPaymentSelected(String value1, CheckoutPage value2) {
        logAction("pay_pal_payment_selected", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackTransferPaymentSelected(String value1, CheckoutPage value2) {
        logAction("transfer_payment_selected", value1, value2);
    }

    /**
     * Empty bundle under add_card_started.
     */
    public void trackAddCardStarted() {
        logAction("add_card_started");
    }

    /**
     * Empty bundle under payment_methods_screen.
     */
    public void trackPaymentMethodsScreen() {
        logAction("payment_methods_screen");
    }

    /**
     * Routes to trackBillingEditCardClick.
     */
    public void trackEditCardClick() {
        trackBillingEditCardClick();
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackCardFormView(String value1, CheckoutPage value2) {
        logAction("card_form_view", value1, value2);
    }

    /**
     * One value under card_selection.
     */
    public void trackCardSelection(String value1) {
        logAction("card_selection", value1);
    }

    /**
     * Three values under pay_pal_unavailable.
     */
    public void trackPayPalUnavailable(String value1, String value2, String value3) {
        logAction("pay_pal_unavailable", value1, value2, value3);
    }

    /**
     * Two values under payment_method.
     */
    public void trackPaymentMethod(String value1, String value2) {
        logAction("payment_method", value1, value2);
    }

    /**
     * Two values under cash_payment.
     */
    public void trackCashPayment(String value1, String value2) {
        logAction("cash_payment", value1, value2);
    }

    /**
     * Empty bundle under custom_checkout_start.
     */
    public void trackCustomCheckoutStart() {
        logAction("custom_checkout_start");
    }

    /**
     * Routes to trackAddNewCardProfile, under profile_addnewcard.
     */
    public void trackAddNewCardClick() {
        trackAddNewCardProfile();
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackDeliveryView(String value1, CheckoutPage value2) {
        logAction("delivery_view", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackStoresReloaded(String value1, CheckoutPage value2) {
        logAction("stores_reloaded", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackAddressesReloaded(String value1, CheckoutPage value2) {
        logAction("addresses_reloaded", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackAddressesReloadedAfterEdit(String value1, CheckoutPage value2) {
        logAction("addresses_reloaded_after_edit", value1, value2);
    }

    /**
     * Routes to trackShippingAddNewClick.
     */
    public void trackAddNewAddressClick() {
        trackShippingAddNewClick();
    }

    /**
     * Empty bundle under cancel_address_selection.
     */
    public void trackCancelAddressSelection() {
        logAction("cancel_address_selection");
    }

    /**
     * Empty bundle under coupon_notification_link_click.
     */
    public void trackCouponNotificationLinkClick() {
        logAction("coupon_notification_link_click");
    }

    /**
     * Empty bundle under coupon_notification_shown.
     */
    public void trackCouponNotificationShown() {
        logAction("coupon_notification_shown");
    }

    /**
     * Empty bundle under coupon_list_shown.
     */
    public void trackCouponListShown() {
        logAction("coupon_list_shown");
    }

    /**
     * Empty bundle under empty_coupons_shown.
     */
    public void trackEmptyCouponsShown() {
        logAction("empty_coupons_shown");
    }

    /**
     * Empty bundle under add_address.
     */
    public void trackAddAddress() {
        logAction("add_address");
    }

    /**
     * Same address_deleted event as logAddressDeleted, so the two calls cannot be told apart.
     */
    public void trackAddressDeleted() {
        logAction("address_deleted");
    }

    /**
     * Empty bundle under delivery_addresses_screen.
     */
    public void trackDeliveryAddressesScreen() {
        logAction("delivery_addresses_screen");
    }

    /**
     * The checkout page becomes its toString.
     */
    public void trackAddressRemove(String value1, CheckoutPage value2) {
        logAction("address_remove", value1, value2);
    }

    /**
     * The checkout page becomes its toString.
     */
    public void logAddressChosen(String value1, CheckoutPage value2) {
        logAction("address_chosen", value1, value2);
    }

    /**
     * The checkout page becomes value_2 and the store text value_3.
     */
    public void logStoreSelected(String value1, CheckoutPage value2, String value3) {
        logAction("store_selected", value1, value2, value3);
    }

    /**
     * Empty bundle under checkout_step_view.
     */
    public void logCheckoutStepView() {
        logAction("checkout_step_view");
    }

    /**
     * Same address_deleted event as trackAddressDeleted.
     */
    public void logAddressDeleted() {
        logAction("address_deleted");
    }

    /**
     * Three values under filter_click_event.
     */
    public void trackFilterClickEvent(String value1, String value2, String value3) {
        logAction("filter_click_event", value1, value2, value3);
    }

    /**
     * Three values under filter_event.
     */
    public void trackFilterEvent(String value1, String value2, String value3) {
        logAction("filter_event", value1, value2, value3);
    }

    /**
     * Logs the flag as "true" or "false"; nothing is kept in this object.
     */
    public void setMessageEntered(boolean value1) {
        logAction("set_message_entered", value1);
    }

    /**
     * Logs the ribbon choice; nothing is kept in this object.
     */
    public void setRibbonSelected(String value1) {
        logAction("set_ribbon_selected", value1);
    }

    /**
     * Empty bundle under plp_filters_screen.
     */
    public void trackPlpFiltersScreen() {
        logAction("plp_filters_screen");
    }

    /**
     * Two values under page_view.
     */
    public void trackPageView(String value1, String value2) {
        logAction("page_view", value1, value2);
    }

    /**
     * One-value form of the shared "event" name.
     */
    public void trackEvent(String value1) {
        logAction("event", value1);
    }


    /** A search as the search engine counts it: term, results, filter, position, product and flag. */
    public void trackSearchSfEngine(String searchTerm, String resultsCount, String filter, String position,
                                    String productId, String flag) {
        // Picked over the 13-argument trackSearchSfEngine by arity; this one uses logAction under
        // search_sf_engine rather than checkout_purchase_detail.
        logAction("search_sf_engine", searchTerm, resultsCount, filter, position, productId, flag);
    }
    /**
     * Three values under suggestion_impression.
     */
    public void trackSuggestionImpression(String value1, String value2, String value3) {
        logAction("suggestion_impression", value1, value2, value3);
    }

    /**
     * Fourteen values under product_select.
     */
    public void trackProductSelect(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14) {
        logAction("product_select", value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14);
    }

    /**
     * The array goes through String.valueOf as a whole.
     */
    public void trackProductListClick(Parcelable[] value1, String value2, String value3) {
        logAction("product_list_click", value1, value2, value3);
    }

    /**
     * Routes to trackRatingsAndReviews, under RandR.
     */
    public void trackPdpEvent(String category, String action, String label, String productId, String userId) {
        trackRatingsAndReviews(category, action, label, productId, userId);
    }

    /**
     * The array goes through String.valueOf as a whole.
     */
    public void trackListSelection(Parcelable[] value1, String value2, String value3) {
        logAction("list_selection", value1, value2, value3);
    }

    /**
     * Routes to trackRatingsAndReviews.
     */
    public void trackReviewsEvent(String category, String action, String label, String productId, String userId) {
        trackRatingsAndReviews(category, action, label, productId, userId);
    }

    /**
     * Routes to trackRatingsAndReviews.
     */
    public void trackRatingAndReviewEvent(String category, String action, String label, String productId, String userId) {
        trackRatingsAndReviews(category, action, label, productId, userId);
    }

    /**
     * Routes to trackRatingsAndReviews; despite the send prefix it goes through the same Firebase
     * path.
     */
    public void sendProductEvent(String category, String action, String label, String productId, String userId) {
        trackRatingsAndReviews(category, action, label, productId, userId);
    }

    /**
     * Routes to trackCheckout with all eleven arguments.
     */
    public void trackCheckoutEvent(String step, String option, String productNames, String productIds, String prices, String quantities, String categories, String brands, String variants, String userId, String loginStatus) {
        trackCheckout(step, option, productNames, productIds, prices, quantities, categories, brands, variants, userId, loginStatus);
    }

    /**
     * Two values under store_selection.
     */
    public void trackStoreSelection(String value1, String value2) {
        logAction("store_selection", value1, value2);
    }

    /**
     * Routes to trackCheckout.
     */
    public void trackCheckoutItemDetail(String step, String option, String productNames, String productIds, String prices, String quantities, String categories, String brands, String variants, String userId, String loginStatus) {
        trackCheckout(step, option, productNames, productIds, prices, quantities, categories, brands, variants, userId, loginStatus);
    }

    /**
     * Routes to trackScreenView.
     */
    public void trackScreenEvent(String screenName) {
        trackScreenView(screenName);
    }

    /**
     * Routes to trackWishlistConsultOption.
     */
    public void trackWishlistConsult(String option, String listName, String itemCount) {
        trackWishlistConsultOption(option, listName, itemCount);
    }

    /**
     * Two values under address_result.
     */
    public void trackAddressResult(String value1, String value2) {
        logAction("address_result", value1, value2);
    }

    /**
     * Two values under edit_address_result.
     */
    public void trackEditAddressResult(String value1, String value2) {
        logAction("edit_address_result", value1, value2);
    }

    /**
     * One value under edit_address_event.
     */
    public void trackEditAddressEvent(String value1) {
        logAction("edit_address_event", value1);
    }

    /**
     * Three values under more_link_click.
     */
    public void trackMoreLinkClick(String value1, String value2, String value3) {
        logAction("more_link_click", value1, value2, value3);
    }

    /**
     * Routes to trackRecommendedCarouselClick, so item must not be null.
     */
    public void trackRecommendedItemClick(RecommendedItem item, String carouselName, String position) {
        trackRecommendedCarouselClick(item, carouselName, position);
    }

    /**
     * Routes to trackCheckout.
     */
    public void trackCheckoutItem(String step, String option, String productNames, String productIds, String prices, String quantities, String categories, String brands, String variants, String userId, String loginStatus) {
        trackCheckout(step, option, productNames, productIds, prices, quantities, categories, brands, variants, userId, loginStatus);
    }

    /**
     * Seven values under product_sold.
     */
    public void trackProductSold(String value1, String value2, String value3, String value4, String value5, String value6, String value7) {
        logAction("product_sold", value1, value2, value3, value4, value5, value6, value7);
    }

    /**
     * Twelve values under failed_order_item.
     */
    public void trackFailedOrderItem(String value1, String value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12) {
        logAction("failed_order_item", value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12);
    }

    /**
     * Routes to trackCheckout, so viewing cart products reports under checkout.
     */
    public void trackCartProductView(String step, String option, String productNames, String productIds, String prices, String quantities, String categories, String brands, String variants, String userId, String loginStatus) {
        trackCheckout(step, option, productNames, productIds, prices, quantities, categories, brands, variants, userId, loginStatus);
    }

    /**
     * One value under payment_option.
     */
    public void trackPaymentOption(String value1) {
        logAction("payment_option", value1);
    }

    /**
     * Five values under category_selection.
     */
    public void trackCategorySelection(String value1, String value2, String value3, String value4, String value5) {
        logAction("category_selection", value1, value2, value3, value4, value5);
    }

    /**
     * Three values under service_click.
     */
    public void trackServiceClick(String value1, String value2, String value3) {
        logAction("service_click", value1, value2, value3);
    }


    // Overloads with the arities other screens call; each is reported under its own event name.
    public void trackEvent(String category, String sku, Object action, String label, Object value) {
        // action and value are Objects stored through String.valueOf, so 5 becomes "5"; the name
        // is the same "event" every trackEvent overload uses.
        logAction("event", category, sku, action, label, value);
    }

    /**
     * Seven-value form of the shared "event" name.
     */
    public void trackEvent(String name, String category, String action, String label, String v5, String v6, String v7) {
        logAction("event", name, category, action, label, v5, v6, v7);
    }

    /**
     * Shares the select_promotion name with trackSelectPromotion, whose event carries the full
     * promotion bundle; this one sends no values.
     */
    public void trackSelectPromotion() {
        logAction("select_promotion");
    }

    /**
     * Three-value form of sort_option.
     */
    public void trackSortOption(String sortType, String category, String resultsCount) {
        logAction("sort_option", sortType, category, resultsCount);
    }

    /**
     * Two values under product_click, the name trackProductClickEvent also sends.
     */
    public void trackProductClick(String productId, String details) {
        logAction("product_click", productId, details);
    }

    /**
     * Five values under product_click.
     */
    public void trackProductClick(String v1, String v2, String v3, String v4, String v5) {
        logAction("product_click", v1, v2, v3, v4, v5);
    }

    /**
     * Fourteen values under product_click, picked over trackProductClickEvent only by its name and
     * arity.
     */
    public void trackProductClick(String v1, String v2, String v3, String v4, String v5, String v6, String v7,
            String v8, String v9, String v10, String v11, String v12, String v13, String v14) {
        logAction("product_click", v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14);
    }

    /**
     * Routes to the 3-argument trackButtonClick with empty screen name and section.
     */
    public void trackButtonClick(String label) {
        trackButtonClick("", label, "");
    }

    /**
     * The primitive doubles are boxed into the Double parameters of trackEcommercePurchase; the
     * 2-argument trackPurchase sends a differently shaped purchase bundle.
     */
    public void trackPurchase(String transactionId, String affiliation, Parcelable[] items, double value, double tax,
            String coupon, double shipping) {
        trackEcommercePurchase(transactionId, affiliation, items, value, tax, coupon, shipping);
    }

    /**
     * Thirteen values under product_detail, the name the 19-argument trackProductDetail also
     * sends.
     */
    public void trackProductDetail(String v1, String v2, String v3, String v4, String v5, String v6, String v7,
            String v8, String v9, String v10, String v11, String v12, String v13) {
        logAction("product_detail", v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13);
    }

    /**
     * Nine strings under delivery_estimate; the 12-argument overloads send Fecha_estimada_entrega
     * instead.
     */
    public void trackDeliveryEstimate(String v1, String v2, String v3, String v4, String v5, String v6, String v7,
            String v8, String v9) {
        logAction("delivery_estimate", v1, v2, v3, v4, v5, v6, v7, v8, v9);
    }

    /**
     * Empty bundle under edit_address, unlike trackEditAddress with user and page, which uses the
     * Addresses tag.
     */
    public void trackEditAddress() {
        logAction("edit_address");
    }

    /**
     * Empty bundle under delete_address, unlike the 2-argument trackDeleteAddress.
     */
    public void trackDeleteAddress() {
        logAction("delete_address");
    }

    /**
     * Routes to trackError with empty screen and code.
     */
    public void trackError(String message) {
        trackError("", "", message);
    }

    /**
     * The item is stored as whatever its toString returns; picked over the 9-argument
     * CollectionItem trackOrderItem by arity.
     */
    public void trackOrderItem(String v1, String v2, Object item, String v4, String v5, String v6, String v7,
            String v8, String v9, String v10, String v11, String v12) {
        logAction("order_item", v1, v2, item, v4, v5, v6, v7, v8, v9, v10, v11, v12);
    }

    /**
     * Three values under suggestion_click, with no Facebook search event, unlike the 5-argument
     * overload.
     */
    public void trackSuggestionClick(String label, String productId, String action) {
        logAction("suggestion_click", label, productId, action);
    }

    /**
     * The three nulls are skipped by logAction, so only value_1 is sent under address_event.
     */
    public void trackAddressEvent(String action) {
        trackAddressEvent(action, null, null, null);
    }

    /** An event by name with its description. */
    public void logEvent(String eventName, String description) {
        // A null or empty name falls back to "event"; a null description leaves the bundle empty.
        logAction(eventName == null || eventName.isEmpty() ? "event" : eventName, description);
    }

    /**
     * Same name fallback as the 2-argument logEvent, with four values.
     */
    public void logEvent(String name, String v2, String v3, String v4, String v5) {
        logAction(name == null || name.isEmpty() ? "event" : name, v2, v3, v4, v5);
    }

    /**
     * Routes to the 7-argument trackPromotionClick with a null login status.
     */
    public void trackPromotionClick(String promotionId, String promotionName, String creative, String position,
            String screenName, String userId) {
        trackPromotionClick(promotionId, promotionName, creative, position, screenName, userId, null);
    }

    /** A diagnostic message (not an analytics event): it goes to the crash reporter's log. */
    public void sendEvent(String message) {
        // String.valueOf turns a null message into "null" rather than failing; this one-argument
        // overload is separate from the private two-argument sendEvent that carries analytics
        // events.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(String.valueOf(message));
    }

    /**
     * Eleven values under checkout_product; the 12-argument trackCheckoutProduct sends a delivery
     * estimate instead.
     */
    public void trackCheckoutProduct(String v1, String v2, String v3, String v4, String v5, String v6, String v7,
            String v8, String v9, String v10, String v11) {
        logAction("checkout_product", v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11);
    }

    /** Remembers the user's enrolled card type as a user property (the card type of later events). */
    public void saveCardType(String profileId, String cardType) {
        // Setting the user property can fail on its own; that failure is only logged, and the
        // card_type event is still sent after it.
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppSession.getInstance().getAppContext());
            analytics.setUserProperty("card_type", cardType);
        } catch (Exception e) {
            android.util.Log.w("AnalyticsManager", "card type not saved", e);
        }
        logAction("card_type", profileId, cardType);
    }

    /**
     * Two values under enrollment_click.
     */
    public void trackEnrollmentClick(String profileId, String cardType) {
        logAction("enrollment_click", profileId, cardType);
    }

    /**
     * Two values under wallet_purchase.
     */
    public void trackWalletPurchase(String profileId, String cardType) {
        logAction("wallet_purchase", profileId, cardType);
    }

    /**
     * Seven values under checkout_pay_click, numbered value_1 to value_7 in parameter order.
     */
    public void trackCheckoutPayClick(String orderId, String coupon, String totalItems, String products, String transactionId,
            String source, String deliveryEstimates) {
        logAction("checkout_pay_click", orderId, coupon, totalItems, products, transactionId, source, deliveryEstimates);
    }
}
