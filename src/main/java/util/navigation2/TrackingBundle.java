/*
 * Collects analytics event parameters into one Android Bundle owned by each instance. The
 * constructor creates an empty bundle, each put method writes its arguments under fixed string
 * keys, and getBundle returns that same bundle object to the caller who sends the event. Most
 * methods skip a null argument, and many also skip an empty one through TextUtils.isEmpty, so only
 * supplied values appear. Several key fields hold the same string, so writes made through
 * different methods or fields land on one entry and the last write wins. A later group of methods
 * passes ordered key and value arrays to putEntries, and a few methods only forward to another put
 * method.
 */
package util.navigation2;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Each instance owns one Bundle and every method changes it in place and returns nothing, so calls
 * on one instance add up, and a later call that writes an existing key replaces that entry and
 * possibly its type.
 */
public class TrackingBundle {

    /**
     * The key fields are static but not final, so reassigning one changes the key that every
     * method and every instance uses from then on; each method reads the field at call time rather
     * than capturing it.
     */
    public static String catKey = "cat";
    public static String languageKey = "language";
    /**
     * Private keys are written only through this class's own methods, while public ones can also
     * be read by other classes to look up entries in a bundle returned by getBundle.
     */
    private static String colorKey = "color";
    private static String phaseKey = "phase";
    public static String categoryKey = "category";
    public static String purchaseTypeKey = "purchase_type";
    private static String tallaKey = "talla";
    /**
     * quantityKey, cartQuantityKey and itemQuantityKey all hold "quantity", so putSearchLookup,
     * putPurchaseDetails and putCarouselItem write one shared entry; putCartAction writes it as an
     * int while the others write a String.
     */
    private static String quantityKey = "quantity";
    public static String resultKey = "result";
    public static String assistedKey = "assisted";
    private static String materialKey = "material";
    private static String siteKey = "site";
    /**
     * valueKey and numericValueKey both hold "value": string writers such as putValue and double
     * writers such as putOrderTotals share one entry, so whichever call runs later decides both
     * the stored value and its type.
     */
    public static String valueKey = "value";
    public static String monthKey = "month";
    private static String textureKey = "texture";
    private static String sfEngineKey = "sfEngine";
    public static String messageKey = "message";
    public static String toKey = "to";
    private static String acceptTycKey = "aceptar_tyc";
    private static String experimentIdKey = "experimentId";
    public static String skuKey = "sku";
    public static String cantKey = "cant";
    private static String cardExpiryDateKey = "fecha_exp_tarjeta";
    private static String wishlistNameKey = "wishlist_name";
    public static String specificSkuKey = "sku_especifico";
    /**
     * typeKey and itemTypeKey both hold "type", so putNotificationDetails and putInteraction fill
     * the same entry.
     */
    public static String typeKey = "type";
    private static String cardCvvKey = "cvv_tarjeta";
    private static String wishlistDateKey = "wishlist_date";
    /**
     * suggestedSkuKey and suggestionSkuKey hold the same string, so putSuggestionDetails,
     * putListItemDetails and putCarouselItem all fill one entry.
     */
    public static String suggestedSkuKey = "sku_sugerencia";
    public static String goToKey = "goTo";
    private static String smsCodeKey = "codigo_sms";
    private static String wishlistQuantityKey = "wishlist_quantity";
    public static String selectionKey = "selection";
    public static String notificationIdKey = "idNotification";
    private static String resendSmsCodeKey = "reenviar_codigo_sms";
    private static String ownerKey = "propietario";
    public static String pageTypeKey = "pageType";
    /**
     * titleKey and titleLabelKey hold the same string "title"; putNotificationDetails writes
     * through the first and most product and view methods through the second.
     */
    public static String titleKey = "title";
    private static String finalizeKey = "finalizar";
    public static String idKey = "id";
    public static String descKey = "desc";
    private static String screenNameKey = "screenName";
    public static String titleLabelKey = "title";
    private static String profileIdKey = "profileId";
    /**
     * stepKey and stepIndexKey both hold "step": putScreenStep writes a caller-given text,
     * putUserStep writes String.valueOf of an int, and either replaces the other.
     */
    private static String stepKey = "step";
    public static String viewKey = "view";
    private static String datetimeKey = "datetime";
    private static String last4DigitsKey = "last4digits";
    public static String optionKey = "option";
    private static String errorCodeKey = "errorCode";
    private static String stateKey = "state";
    public static String positionKey = "position";
    private static String errorDescriptionKey = "errorDescription";
    public static String revenueKey = "revenue";
    public static String codeBarKey = "code_bar";
    private static String cardIdKey = "cardId";
    /**
     * couponKey and couponCodeKey share "coupon", so putPromotionDetails and putOrderTotals
     * overwrite each other's coupon.
     */
    public static String couponKey = "coupon";
    public static String obtainKey = "obtain";
    private static String statementIdKey = "statementId";
    public static String couponAmountKey = "couponAmount";
    public static String wordKey = "word";
    private static String statementNameKey = "statementName";
    /**
     * affiliationKey and affiliationNameKey share "affiliation"; putPromotionDetails writes
     * through the first, putOrderTotals and putOrderSummary through the second.
     */
    public static String affiliationKey = "affiliation";
    public static String pageKey = "page";
    private static String currentKey = "current";
    public static String deliveryKey = "entrega";
    public static String cartQuantityKey = "quantity";
    private static String amountKey = "amount";
    public static String promotionsKey = "promociones";
    public static String quantityBagKey = "quantity_bag";
    private static String debitDigitsKey = "digits_debit";
    public static String genericSkuKey = "generic_sku";
    public static String quantitySaveKey = "quantity_save";
    private static String creditDigitsKey = "digits_credit";
    public static String metric2Key = "metric2";
    public static String cartAbandonedKey = "cart_abandoned";
    private static String cardTypeKey = "card_type";
    public static String monederoKey = "monedero";
    public static String priceKey = "price";
    private static String creditLoginTypeKey = "credit_login_type";
    public static String cargoMonederoKey = "cargoMonedero";
    public static String priceDiscountKey = "price_discount";
    private static String eventCategoryKey = "eventCategory";
    public static String abonoMonederoKey = "abonoMonedero";
    /**
     * currencyCodeKey and currencyKey both hold "currency", so putProductDetails, putCartAbandoned
     * and the order methods all fill the same entry.
     */
    public static String currencyCodeKey = "currency";
    private static String eventActionKey = "eventAction";
    public static String saldoMonederoKey = "saldoMonedero";
    public static String searchTermKey = "search_term";
    public static String contentKey = "content";
    private static String eventLabelKey = "eventLabel";
    private static String actionKey = "action";
    public static String itemIdKey = "item_id";
    /** Keys of a product's bundle in item lists (CommonUtils builds them for ecommerce events). */
    public static final String SKU_ID = "sku";
    public static final String PRODUCT_ID = "item_id";
    public static final String PRODUCT_NAME = "item_name";
    public static final String BRAND = "brand";
    public static final String CATEGORY = "item_category";
    public static final String PRICE = "price";
    public static String totalPriceKey = "total_price";
    /**
     * eventKey and eventNameKey both hold "event", so putEvent, putEventDetails,
     * putEventWithDimensions and putEcommerceEvent fill one entry.
     */
    public static String eventKey = "event";
    private static String preferenceKey = "preference";
    public static String itemNameKey = "item_name";
    public static String subTotalPriceKey = "sub_total_price";
    private static String ecommerceKey = "ecommerce";
    private static String deliveryEstimationKey = "delivery_estimation";
    public static String itemCategoryKey = "item_category";
    public static String eventInteractionKey = "event_interaction";
    private static String eventNameKey = "event";
    private static String deliveryDestinationKey = "delivery_destination";
    public static String currencyKey = "currency";
    public static String itemTypeKey = "type";
    /**
     * eventGroupKey, eventVerbKey and eventTagKey hold the same strings as eventCategoryKey,
     * eventActionKey and eventLabelKey, so putEventDetails and putEventWithDimensions fill the
     * same three entries as putEvent and putEventFields.
     */
    private static String eventGroupKey = "eventCategory";
    private static String giftKey = "gift";
    public static String taxKey = "tax";
    public static String shippingMethodKey = "shipping_metod";
    private static String eventVerbKey = "eventAction";
    /**
     * phaseStepKey and phaseKey both hold "phase"; putSearchLookup writes through the first name
     * and many wishlist and cart methods through the second, into one entry.
     */
    private static String phaseStepKey = "phase";
    public static String shippingKey = "shipping";
    public static String billingTypeKey = "billing_type";
    private static String eventTagKey = "eventLabel";
    /**
     * userIdKey ("userID") and userIdentifierKey ("userId") differ only in letter case; Bundle
     * keys are case-sensitive, so putCartAction and putPhaseError fill a different entry from
     * putUserId and putUserStep.
     */
    private static String userIdKey = "userID";
    public static String transactionIdKey = "transaction_id";
    public static String billingCodeKey = "code_billing";
    private static String dimension27Key = "dimension27";
    private static String suggestionSkuKey = "sku_sugerencia";
    public static String numericValueKey = "value";
    public static String offerTypeKey = "offer_type";
    private static String dimension28Key = "dimension28";
    private static String carouselNameKey = "carousel_name";
    public static String scoreKey = "score";
    public static String promoPriceKey = "promo_price";
    private static String dimension36Key = "dimension36";
    private static String itemQuantityKey = "quantity";
    public static String levelKey = "level";
    public static String shippingPriceKey = "shipping_price";
    private static String dimension40Key = "dimension40";
    private static String productRatingKey = "product_rating";
    public static String characterKey = "character";
    public static String successKey = "success";
    private static String dimension44Key = "dimension44";
    private static String listOriginKey = "list_origin";
    public static String contentTypeKey = "content_type";
    public static String errorKey = "error";
    private static String dimension45Key = "dimension45";
    private static String filterUsedKey = "filtroUsado";
    public static String itemsKey = "items";
    public static String idTransactionKey = "id_transaction";
    private static String dimension46Key = "dimension46";
    private static String filterValueKey = "valorFiltro";
    public static String itemListIdKey = "item_list_id";
    public static String originalPriceKey = "original_price";
    private static String dimension69Key = "dimension69";
    private static String sortUsedKey = "sortUsado";
    public static String itemListNameKey = "item_list_name";
    public static String salePriceKey = "sale_price";
    private static String searchResultKey = "search_result";
    private static String dimension65Key = "dimension65";
    public static String creativeNameKey = "creative_name";
    /**
     * searchQueryKey and searchTermLookupKey repeat searchTermKey's "search_term", so
     * putSearchTerm, putSearchDetails, putSearchLookup and putSearchOrigin all fill one entry.
     */
    public static String searchQueryKey = "search_term";
    private static String searchSuggestionKey = "search_suggestion";
    private static String landCatSearchKey = "land_cat_search";
    public static String creativeSlotKey = "creative_slot";
    public static String statusKey = "status";
    private static String suggestPositionKey = "suggest_position";
    private static String legendKey = "legend";
    public static String locationIdKey = "location_id";
    public static String eddsKey = "edds";
    private static String redirectKey = "redirect";
    private static String searchTermLookupKey = "search_term";
    public static String promotionIdKey = "promotion_id";
    public static String variantColorKey = "variant_color";
    private static String loginStatusKey = "loginStatus";
    /**
     * Each Lookup key here repeats the string of its plain counterpart (search_result,
     * search_suggestion, suggest_position, redirect, carousel_name), so putSearchDetails and
     * putSearchOrigin write to the same entries.
     */
    private static String searchResultLookupKey = "search_result";
    public static String promotionNameKey = "promotion_name";
    public static String variantSizeKey = "variant_size";
    private static String userIdentifierKey = "userId";
    private static String searchSuggestionLookupKey = "search_suggestion";
    public static String affiliationNameKey = "affiliation";
    public static String platformKey = "plataform";
    /**
     * stepIndexKey repeats stepKey's "step"; putUserStep and putUserStepIndex write it on every
     * call.
     */
    private static String stepIndexKey = "step";
    private static String suggestPositionLookupKey = "suggest_position";
    public static String couponCodeKey = "coupon";
    public static String editionKey = "edition";
    private static String stepNameKey = "stepName";
    private static String redirectLookupKey = "redirect";
    public static String nameKey = "name";
    public static String formatKey = "format";
    private static String listKey = "list";
    private static String searchTypeKey = "search_type";
    public static String packKey = "pack";
    public static String licenseKey = "license";
    private static String sellerKey = "seller";
    private static String searchOriginKey = "search_origen";
    public static String breadcrumbKey = "breadcrumb";
    public static String validityKey = "validity";
    public static String brandKey = "brand";
    private static String carouselLookupKey = "carousel_name";
    /**
     * Protected so subclasses can write to it directly. It holds a bundle from construction onward
     * and is replaced only by setBundle or putBundle; if either stores null, every later put
     * throws NullPointerException.
     */
    protected Bundle bundle;

    /**
     * The only constructor: every instance begins with its own empty Bundle, so two instances
     * share entries only if setBundle gives them the same bundle object.
     */
    public TrackingBundle() {
        this.bundle = new Bundle();
    }

    // Maps a step number to the name reported for that step.
    private static String keyForStep(int step) {
        switch (step) {
            case 1:
                return acceptTycKey;
            case 2:
                return cardExpiryDateKey;
            case 3:
                return cardCvvKey;
            case 4:
                return smsCodeKey;
            case 5:
                return resendSmsCodeKey;
            case 6:
                return finalizeKey;
            // Steps outside 1 to 6, such as 0 or 7, return null, which putUserStepIndex checks
            // before it writes stepName.
            default:
                return null;
        }
    }

    /**
     * bool has three states: true and false write AnalyticsConstants.trueValue or falseValue under
     * "value", while null leaves any earlier "value" entry as it was.
     */
    public void putAuthResult(String id, Boolean bool, String message) {
        if (bool != null) {
            if (bool.booleanValue()) {
                this.bundle.putString(valueKey, AnalyticsConstants.trueValue);
            } else {
                this.bundle.putString(valueKey, AnalyticsConstants.falseValue);
            }
        }
        if (id != null) {
            this.bundle.putString(idKey, id);
        }
        if (message != null) {
            this.bundle.putString(messageKey, message);
        }
    }

    /**
     * Each non-null argument writes one entry; for example codeBar "750" with sku null writes only
     * "code_bar", so a sku left by an earlier call survives.
     */
    public void putBarcodeSku(String codeBar, String sku, String obtain) {
        if (codeBar != null) {
            this.bundle.putString(codeBarKey, codeBar);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (obtain != null) {
            this.bundle.putString(obtainKey, obtain);
        }
    }

    /**
     * error and success are written independently; passing both is allowed and fills both entries.
     */
    public void putErrorResult(String error, String success) {
        if (error != null) {
            this.bundle.putString(errorKey, error);
        }
        if (success != null) {
            this.bundle.putString(successKey, success);
        }
    }

    /**
     * Writes the four standard event fields; null fields are left out, and putCustomEvent forwards
     * here unchanged. putEventFields fills the same three category, action and label entries but
     * also skips empty strings.
     */
    public void putEvent(String event, String eventCategory, String eventAction, String eventLabel) {
        if (event != null) {
            this.bundle.putString(eventKey, event);
        }
        if (eventCategory != null) {
            this.bundle.putString(eventCategoryKey, eventCategory);
        }
        if (eventAction != null) {
            this.bundle.putString(eventActionKey, eventAction);
        }
        if (eventLabel != null) {
            this.bundle.putString(eventLabelKey, eventLabel);
        }
    }

    /**
     * Thirteen String parameters, each written only when non-null; price goes under
     * "sub_total_price" and price2 under "total_price", while quantity goes under the shared
     * "quantity" key.
     */
    public void putPurchaseDetails(String id, String shipping_metod, String billing_type, String code_billing, String quantity, String price, String price_discount, String shipping_price, String promo_price, String price2, String success, String assisted, String edds) {
        if (id != null) {
            // The id is stored under both "id" and "id_transaction", so a later
            // putTransactionStatus or putOfferDetails can replace the second copy without touching
            // the first.
            this.bundle.putString(idKey, id);
            this.bundle.putString(idTransactionKey, id);
        }
        if (shipping_metod != null) {
            this.bundle.putString(shippingMethodKey, shipping_metod);
        }
        if (billing_type != null) {
            this.bundle.putString(billingTypeKey, billing_type);
        }
        if (code_billing != null) {
            this.bundle.putString(billingCodeKey, code_billing);
        }
        if (quantity != null) {
            this.bundle.putString(cartQuantityKey, quantity);
        }
        if (price != null) {
            this.bundle.putString(subTotalPriceKey, price);
        }
        if (price_discount != null) {
            this.bundle.putString(priceDiscountKey, price_discount);
        }
        if (shipping_price != null) {
            this.bundle.putString(shippingPriceKey, shipping_price);
        }
        if (promo_price != null) {
            this.bundle.putString(promoPriceKey, promo_price);
        }
        if (price2 != null) {
            this.bundle.putString(totalPriceKey, price2);
        }
        if (success != null) {
            this.bundle.putString(successKey, success);
        }
        if (assisted != null) {
            // assisted is copied to both "assisted" and "cart_abandoned"; a later putCartAbandoned
            // or putOfferDetails call can overwrite the second copy.
            this.bundle.putString(assistedKey, assisted);
            this.bundle.putString(cartAbandonedKey, assisted);
        }
        if (edds != null) {
            this.bundle.putString(eddsKey, edds);
        }
    }

    /**
     * Same effect as putCurrentValue, putValueOnly, putValueCopy, putValueEntry and
     * putDefaultValue: a non-null value replaces the "value" entry, including a double stored
     * there earlier by an order method.
     */
    public void putValue(String value) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
    }

    /** An interaction with its type and value only. */
    public void putInteraction(String type, String value) {
        putInteraction(type, null, value, null);
    }

    /**
     * event_interaction and nameOrigin share the key "event_interaction", and nameOrigin is
     * written second, so it is kept when both are non-null. Example: ("tap", "menu", null, "home")
     * stores type "tap" and event_interaction "home".
     */
    public void putInteraction(String type, String event_interaction, String value, String nameOrigin) {
        if (type != null) {
            this.bundle.putString(itemTypeKey, type);
        }
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
        if (event_interaction != null) {
            this.bundle.putString(eventInteractionKey, event_interaction);
        }
        if (nameOrigin != null) {
            this.bundle.putString(eventInteractionKey, nameOrigin);
        }
    }

    /**
     * Writes only "edds"; putPurchaseDetails and putTransactionStatus fill the same entry.
     */
    public void putEdds(String edds) {
        if (edds != null) {
            this.bundle.putString(eddsKey, edds);
        }
    }

    /**
     * title goes under "title" through titleLabelKey and nameOrigin under "event_interaction"; a
     * null argument leaves any earlier entry for its key in place.
     */
    public void putViewEvent(String type, String title, String value, String view, String nameOrigin) {
        if (type != null) {
            this.bundle.putString(itemTypeKey, type);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
        if (view != null) {
            this.bundle.putString(viewKey, view);
        }
        if (nameOrigin != null) {
            this.bundle.putString(eventInteractionKey, nameOrigin);
        }
    }

    /**
     * The first four parameters fill the same entries as putProfileInfo and putProfileBasics;
     * last4digits goes under "digits_debit", whereas putProfileCode fills "digits_credit".
     */
    public void putCardDetails(String profileId, String datetime, String errorCode, String errorDescription, String cardId, String amount, String last4digits) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
        if (cardId != null) {
            this.bundle.putString(cardIdKey, cardId);
        }
        if (amount != null) {
            this.bundle.putString(amountKey, amount);
        }
        if (last4digits != null) {
            this.bundle.putString(debitDigitsKey, last4digits);
        }
    }

    /**
     * Writes the same four keys as putProductPosition; the order of writes differs, but as the
     * keys are distinct the resulting bundle is the same.
     */
    public void putProductView(String title, String sku, String view, String position) {
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (view != null) {
            this.bundle.putString(viewKey, view);
        }
        if (position != null) {
            this.bundle.putString(positionKey, position);
        }
    }

    /**
     * category goes under "cat" rather than "category", and quantity under the shared "quantity"
     * key.
     */
    public void putProductDetails(String sku, String title, String category, String quantity, String price) {
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (category != null) {
            this.bundle.putString(catKey, category);
        }
        if (quantity != null) {
            this.bundle.putString(cartQuantityKey, quantity);
        }
        if (price != null) {
            this.bundle.putString(priceKey, price);
        }
        // Runs on every call, even when all arguments are null, so AnalyticsConstants.currencyCode
        // replaces any currency set before.
        this.bundle.putString(currencyCodeKey, AnalyticsConstants.currencyCode);
    }

    public void putProductPosition(String title, String sku, String view, String position) {
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (view != null) {
            this.bundle.putString(viewKey, view);
        }
        if (position != null) {
            this.bundle.putString(positionKey, position);
        }
    }

    /**
     * value is stored as a double under "value"; currency is skipped when null or empty, and the
     * array is stored only with at least one element, so an empty array leaves "items" unset.
     * putViewItem forwards here.
     */
    public void putPriceAndItems(Double value, String currency, Parcelable[] itemsWishlist) {
        if (value != null) {
            this.bundle.putDouble(numericValueKey, value);
        }
        if (!TextUtils.isEmpty(currency)) {
            this.bundle.putString(currencyKey, currency);
        }
        if (itemsWishlist != null && itemsWishlist.length > 0) {
            this.bundle.putParcelableArray(itemsKey, itemsWishlist);
        }
    }

    /**
     * name and title fill separate entries ("name" and "title"); nameOrigin fills
     * "event_interaction".
     */
    public void putNamedProductView(String title, String name, String sku, String view, String nameOrigin) {
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (name != null) {
            this.bundle.putString(nameKey, name);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (view != null) {
            this.bundle.putString(viewKey, view);
        }
        if (nameOrigin != null) {
            this.bundle.putString(eventInteractionKey, nameOrigin);
        }
    }

    /**
     * Score, level and character are stored as given, as text, each only when non-null.
     */
    public void putScore(String score, String level, String character) {
        if (score != null) {
            this.bundle.putString(scoreKey, score);
        }
        if (level != null) {
            this.bundle.putString(levelKey, level);
        }
        if (character != null) {
            this.bundle.putString(characterKey, character);
        }
    }

    /**
     * Same effect as putValue: replaces "value" only when the argument is non-null.
     */
    public void putCurrentValue(String value) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
    }

    /**
     * The key each argument fills is set by its branch, not by its name: name goes to "list", list
     * to "seller", title to "position", quantity to "brand", price to "sku", setMessage to
     * "original_price", currency to "price" and sku to "name". Callers must pass values in this
     * order.
     */
    public void putListItemDetails(String id, String event_interaction, String name, String list, String category, String title, String quantity, String price, String setMessage, String currency, String sku, String model, String view, String nameOrigin, String setSizeChart, String screenNameOrigin, String phaseOrigin, String messageOrigin, String originType) {
        if (name != null) {
            this.bundle.putString(listKey, name);
        }
        if (list != null) {
            this.bundle.putString(sellerKey, list);
        }
        if (category != null) {
            this.bundle.putString(categoryKey, category);
        }
        if (title != null) {
            this.bundle.putString(positionKey, title);
        }
        if (quantity != null) {
            this.bundle.putString(brandKey, quantity);
        }
        if (price != null) {
            this.bundle.putString(skuKey, price);
        }
        if (setMessage != null) {
            this.bundle.putString(originalPriceKey, setMessage);
        }
        if (currency != null) {
            this.bundle.putString(priceKey, currency);
        }
        if (sku != null) {
            this.bundle.putString(nameKey, sku);
        }
        if (model != null) {
            this.bundle.putString(loginStatusKey, model);
        }
        // id alone is also checked for emptiness, so an empty id leaves "sku_sugerencia" unset,
        // while the other arguments are written even when empty.
        if (id != null && !id.isEmpty()) {
            this.bundle.putString(suggestionSkuKey, id);
        }
        // event_interaction fills "carousel_name", nameOrigin "search_suggestion", setSizeChart
        // "land_cat_search" and model, above, "loginStatus".
        if (event_interaction != null) {
            this.bundle.putString(carouselNameKey, event_interaction);
        }
        if (nameOrigin != null) {
            this.bundle.putString(searchSuggestionKey, nameOrigin);
        }
        if (setSizeChart != null) {
            this.bundle.putString(landCatSearchKey, setSizeChart);
        }
        if (screenNameOrigin != null) {
            // screenNameOrigin goes under "phase", phaseOrigin under "site", messageOrigin under
            // "experimentId" and originType under "sfEngine".
            this.bundle.putString(phaseStepKey, screenNameOrigin);
        }
        if (phaseOrigin != null) {
            this.bundle.putString(siteKey, phaseOrigin);
        }
        if (messageOrigin != null) {
            this.bundle.putString(experimentIdKey, messageOrigin);
        }
        if (originType != null) {
            this.bundle.putString(sfEngineKey, originType);
        }
    }

    /**
     * last4digits is stored under "card_type", the same entry that putUserCardType,
     * putErrorWithCardType and putValueMonthCard fill with their type argument.
     */
    public void putCardType(String profileId, String last4digits) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (last4digits != null) {
            this.bundle.putString(cardTypeKey, last4digits);
        }
    }

    /**
     * The first 21 arguments are skipped when null or empty through TextUtils.isEmpty, the last
     * three only when null, so an empty screenNameOrigin still writes an empty "site". Each branch
     * sets the key, whatever the parameter's name.
     */
    public void putCatalogItemDetails(String id, String event_interaction, String list, String name, String category, String setMessage, String quantity, String price, String sku, String currency, String setSizeChart, String position, String refPosition, String nameOrigin, String model, String price_discount, String setMessage2, String view, String refPosition2, String nameOrigin2, String setColor, String screenNameOrigin, String phaseOrigin, String messageOrigin) {
        if (!TextUtils.isEmpty(id)) {
            this.bundle.putString(listKey, id);
        }
        if (!TextUtils.isEmpty(event_interaction)) {
            this.bundle.putString(sellerKey, event_interaction);
        }
        if (!TextUtils.isEmpty(list)) {
            this.bundle.putString(categoryKey, list);
        }
        if (!TextUtils.isEmpty(name)) {
            this.bundle.putString(skuKey, name);
        }
        if (!TextUtils.isEmpty(category)) {
            this.bundle.putString(brandKey, category);
        }
        // setMessage fills "sku_especifico", then quantity, price, sku and currency fill "color",
        // "talla", "material" and "texture".
        if (!TextUtils.isEmpty(setMessage)) {
            this.bundle.putString(specificSkuKey, setMessage);
        }
        if (!TextUtils.isEmpty(quantity)) {
            this.bundle.putString(colorKey, quantity);
        }
        if (!TextUtils.isEmpty(price)) {
            this.bundle.putString(tallaKey, price);
        }
        if (!TextUtils.isEmpty(sku)) {
            this.bundle.putString(materialKey, sku);
        }
        if (!TextUtils.isEmpty(currency)) {
            this.bundle.putString(textureKey, currency);
        }
        if (!TextUtils.isEmpty(setSizeChart)) {
            this.bundle.putString(giftKey, setSizeChart);
        }
        // position goes under "price" and refPosition under "original_price"; nameOrigin then
        // fills "loginStatus" and model "name".
        if (!TextUtils.isEmpty(position)) {
            this.bundle.putString(priceKey, position);
        }
        if (!TextUtils.isEmpty(refPosition)) {
            this.bundle.putString(originalPriceKey, refPosition);
        }
        if (!TextUtils.isEmpty(nameOrigin)) {
            this.bundle.putString(loginStatusKey, nameOrigin);
        }
        if (!TextUtils.isEmpty(model)) {
            this.bundle.putString(nameKey, model);
        }
        // price_discount fills "pack", view fills "breadcrumb", refPosition2 and nameOrigin2 fill
        // the two search entries and setColor fills "legend".
        if (!TextUtils.isEmpty(price_discount)) {
            this.bundle.putString(packKey, price_discount);
        }
        if (!TextUtils.isEmpty(view)) {
            this.bundle.putString(breadcrumbKey, view);
        }
        if (!TextUtils.isEmpty(refPosition2)) {
            this.bundle.putString(searchSuggestionKey, refPosition2);
        }
        if (!TextUtils.isEmpty(nameOrigin2)) {
            this.bundle.putString(landCatSearchKey, nameOrigin2);
        }
        if (!TextUtils.isEmpty(setColor)) {
            this.bundle.putString(legendKey, setColor);
        }
        if (screenNameOrigin != null) {
            this.bundle.putString(siteKey, screenNameOrigin);
        }
        if (phaseOrigin != null) {
            this.bundle.putString(experimentIdKey, phaseOrigin);
        }
        if (messageOrigin != null) {
            this.bundle.putString(sfEngineKey, messageOrigin);
        }
    }

    /**
     * Same keys as the four-argument putInteraction without nameOrigin, so here event_interaction
     * is the final value of its entry.
     */
    public void putTypedValue(String type, String value, String event_interaction) {
        if (type != null) {
            this.bundle.putString(itemTypeKey, type);
        }
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
        if (event_interaction != null) {
            this.bundle.putString(eventInteractionKey, event_interaction);
        }
    }

    /**
     * Thirteen optional product attributes, each under its own key and written only when non-null;
     * type shares "type" with putNotificationDetails and price shares "price" with many product
     * methods.
     */
    public void putProductVariant(String title, String sku, String price, String type, String color, String size, String platform, String edition, String purchasType, String format, String license, String validity, String language) {
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (price != null) {
            this.bundle.putString(priceKey, price);
        }
        if (type != null) {
            this.bundle.putString(itemTypeKey, type);
        }
        if (color != null) {
            this.bundle.putString(variantColorKey, color);
        }
        if (size != null) {
            this.bundle.putString(variantSizeKey, size);
        }
        if (platform != null) {
            this.bundle.putString(platformKey, platform);
        }
        if (edition != null) {
            this.bundle.putString(editionKey, edition);
        }
        if (purchasType != null) {
            this.bundle.putString(purchaseTypeKey, purchasType);
        }
        if (format != null) {
            this.bundle.putString(formatKey, format);
        }
        if (license != null) {
            this.bundle.putString(licenseKey, license);
        }
        if (validity != null) {
            this.bundle.putString(validityKey, validity);
        }
        if (language != null) {
            this.bundle.putString(languageKey, language);
        }
    }

    /**
     * callbackAnalytics is skipped when null or empty and the last three arguments only when null;
     * the flag state is written on every call, "true" for true and "false" for false.
     */
    public void putBooleanFlag(String callbackAnalytics, Boolean message, String screenName, String messageOrigin, String id, String flagOrigin) {
        if (!TextUtils.isEmpty(callbackAnalytics)) {
            this.bundle.putString(AnalyticsConstants.flagNameKey, callbackAnalytics);
        }
        // message is unboxed here, so a null message throws NullPointerException after flagName
        // may already be stored and before site, experimentId and sfEngine are written.
        this.bundle.putString(AnalyticsConstants.flagStateKey, message ? "true" : "false");
        if (messageOrigin != null) {
            this.bundle.putString(siteKey, messageOrigin);
        }
        if (id != null) {
            this.bundle.putString(experimentIdKey, id);
        }
        if (flagOrigin != null) {
            this.bundle.putString(sfEngineKey, flagOrigin);
        }
    }

    /**
     * phase goes under the shared "phase" entry that putWishlistItem, putCarouselItem and others
     * also fill.
     */
    public void putPhasePreference(String phase, String preference) {
        if (phase != null) {
            this.bundle.putString(phaseStepKey, phase);
        }
        if (preference != null) {
            this.bundle.putString(preferenceKey, preference);
        }
    }

    /**
     * Writes under "userId", not the "userID" entry that putCartAction and putPhaseError use.
     */
    public void putUserId(String user) {
        if (user != null) {
            this.bundle.putString(userIdentifierKey, user);
        }
    }

    /**
     * Strings are skipped when null or empty, the array when null or empty, and doubles only when
     * null. total goes under "value" as a double, replacing any string value there. The body
     * matches putOrderSummary key for key; putRefund forwards here.
     */
    public void putOrderTotals(String name, String coupon, String currency, Parcelable[] items, Double shipping, Double tax, String transactionId, Double total) {
        if (!TextUtils.isEmpty(name)) {
            this.bundle.putString(affiliationNameKey, name);
        }
        if (!TextUtils.isEmpty(coupon)) {
            this.bundle.putString(couponCodeKey, coupon);
        }
        if (!TextUtils.isEmpty(currency)) {
            this.bundle.putString(currencyKey, currency);
        }
        if (items != null && items.length > 0) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (shipping != null) {
            this.bundle.putDouble(shippingKey, shipping);
        }
        if (tax != null) {
            this.bundle.putDouble(taxKey, tax);
        }
        if (!TextUtils.isEmpty(transactionId)) {
            this.bundle.putString(transactionIdKey, transactionId);
        }
        if (total != null) {
            this.bundle.putDouble(numericValueKey, total);
        }
    }

    /**
     * nameOrigin is stored as the sku and callbackAnalytics as the value; each is skipped only
     * when null.
     */
    public void putSkuValue(String nameOrigin, String callbackAnalytics) {
        if (nameOrigin != null) {
            this.bundle.putString(skuKey, nameOrigin);
        }
        if (callbackAnalytics != null) {
            this.bundle.putString(valueKey, callbackAnalytics);
        }
    }

    /**
     * Twenty-four arguments, each routed to the key in its branch: setEds goes to "revenue",
     * deliveryManager to "coupon", errorDescription to "couponAmount", estimatedDays to "entrega"
     * and category to "promociones". All but the last two are skipped when null or empty.
     */
    public void putPromotionDetails(String name, String setPrice, String setEds, String deliveryManager, String errorDescription, String nameOrigin, String estimatedDays, String category, String last4digits, String countryCode, String name2, String message, String sku, String setNeedAccountInfo, String dimension40, String dimension44, String dimension46, String dimension28, String dimension69, String dimension45, String dimension65, String price_discount, String nameOrigin2, String screenNameOrigin) {
        if (!TextUtils.isEmpty(name)) {
            this.bundle.putString(idKey, name);
        }
        if (!TextUtils.isEmpty(setPrice)) {
            this.bundle.putString(dimension69Key, setPrice);
        }
        if (!TextUtils.isEmpty(setEds)) {
            this.bundle.putString(revenueKey, setEds);
        }
        if (!TextUtils.isEmpty(deliveryManager)) {
            this.bundle.putString(couponKey, deliveryManager);
        }
        if (!TextUtils.isEmpty(errorDescription)) {
            this.bundle.putString(couponAmountKey, errorDescription);
        }
        if (!TextUtils.isEmpty(nameOrigin)) {
            this.bundle.putString(affiliationKey, nameOrigin);
        }
        if (!TextUtils.isEmpty(estimatedDays)) {
            this.bundle.putString(deliveryKey, estimatedDays);
        }
        if (!TextUtils.isEmpty(category)) {
            this.bundle.putString(promotionsKey, category);
        }
        if (!TextUtils.isEmpty(last4digits)) {
            this.bundle.putString(genericSkuKey, last4digits);
        }
        // last4digits fills "generic_sku", countryCode "dimension40", name2 "name", message
        // "category", sku "breadcrumb" and setNeedAccountInfo "brand".
        if (!TextUtils.isEmpty(countryCode)) {
            this.bundle.putString(dimension40Key, countryCode);
        }
        if (!TextUtils.isEmpty(name2)) {
            this.bundle.putString(nameKey, name2);
        }
        if (!TextUtils.isEmpty(message)) {
            this.bundle.putString(categoryKey, message);
        }
        if (!TextUtils.isEmpty(sku)) {
            this.bundle.putString(breadcrumbKey, sku);
        }
        if (!TextUtils.isEmpty(setNeedAccountInfo)) {
            this.bundle.putString(brandKey, setNeedAccountInfo);
        }
        // The dimension parameters fill differently numbered keys: dimension40 to "dimension27",
        // dimension44 to "dimension28", dimension46 to "dimension36", dimension28 to
        // "dimension44", dimension69 to "dimension45", dimension45 to "price" and dimension65 to
        // "metric2".
        if (!TextUtils.isEmpty(dimension40)) {
            this.bundle.putString(dimension27Key, dimension40);
        }
        if (!TextUtils.isEmpty(dimension44)) {
            this.bundle.putString(dimension28Key, dimension44);
        }
        if (!TextUtils.isEmpty(dimension46)) {
            this.bundle.putString(dimension36Key, dimension46);
        }
        if (!TextUtils.isEmpty(dimension28)) {
            this.bundle.putString(dimension44Key, dimension28);
        }
        if (!TextUtils.isEmpty(dimension69)) {
            this.bundle.putString(dimension45Key, dimension69);
        }
        if (!TextUtils.isEmpty(dimension45)) {
            this.bundle.putString(priceKey, dimension45);
        }
        if (!TextUtils.isEmpty(dimension65)) {
            this.bundle.putString(metric2Key, dimension65);
        }
        // price_discount fills the shared "quantity" key; nameOrigin2 and screenNameOrigin below
        // are checked only for null, so empty strings are written.
        if (!TextUtils.isEmpty(price_discount)) {
            this.bundle.putString(cartQuantityKey, price_discount);
        }
        if (nameOrigin2 != null) {
            this.bundle.putString(experimentIdKey, nameOrigin2);
        }
        if (screenNameOrigin != null) {
            this.bundle.putString(sfEngineKey, screenNameOrigin);
        }
    }

    /**
     * A non-null nameOrigin is written twice, under "sku" and "id", so both entries end up equal.
     */
    public void putSkuAndId(String nameOrigin, String callbackAnalytics) {
        if (nameOrigin != null) {
            this.bundle.putString(skuKey, nameOrigin);
            this.bundle.putString(idKey, nameOrigin);
        }
        if (callbackAnalytics != null) {
            this.bundle.putString(valueKey, callbackAnalytics);
        }
    }

    /**
     * All ten arguments are skipped when null or empty. setWishColor fills "sku_especifico", size
     * "phase", model "selection", eds "wishlist_date" and nameOrigin "wishlist_quantity".
     */
    public void putWishlistItem(String sku, String setWishColor, String size, String model, String setWishList, String eds, String nameOrigin, String setPrice, String setBrandName, String setSellerName) {
        if (!TextUtils.isEmpty(sku)) {
            this.bundle.putString(skuKey, sku);
        }
        if (!TextUtils.isEmpty(setWishColor)) {
            this.bundle.putString(specificSkuKey, setWishColor);
        }
        if (!TextUtils.isEmpty(size)) {
            this.bundle.putString(phaseStepKey, size);
        }
        if (!TextUtils.isEmpty(model)) {
            this.bundle.putString(selectionKey, model);
        }
        if (!TextUtils.isEmpty(setWishList)) {
            this.bundle.putString(wishlistNameKey, setWishList);
        }
        if (!TextUtils.isEmpty(eds)) {
            this.bundle.putString(wishlistDateKey, eds);
        }
        if (!TextUtils.isEmpty(nameOrigin)) {
            this.bundle.putString(wishlistQuantityKey, nameOrigin);
        }
        if (!TextUtils.isEmpty(setPrice)) {
            this.bundle.putString(priceKey, setPrice);
        }
        if (!TextUtils.isEmpty(setBrandName)) {
            this.bundle.putString(brandKey, setBrandName);
        }
        if (!TextUtils.isEmpty(setSellerName)) {
            this.bundle.putString(sellerKey, setSellerName);
        }
    }

    /**
     * text is stored under "item_id" and type under "content_type"; text is written first even
     * though type comes first in the parameters, which does not matter as the keys differ.
     */
    public void putItemContent(String type, String text) {
        if (text != null) {
            this.bundle.putString(itemIdKey, text);
        }
        if (type != null) {
            this.bundle.putString(contentTypeKey, type);
        }
    }

    /**
     * Arguments fill keys by position: code to "name", coupon to "sku", setType to "category",
     * setTransactionId to "price", name to "currency", category to "quantity" and price to
     * "cart_abandoned".
     */
    public void putCartAbandoned(String code, String coupon, String setType, String setTransactionId, String name, String category, String price) {
        if (code != null) {
            this.bundle.putString(nameKey, code);
        }
        if (coupon != null) {
            this.bundle.putString(skuKey, coupon);
        }
        if (setType != null) {
            this.bundle.putString(categoryKey, setType);
        }
        if (setTransactionId != null) {
            this.bundle.putString(priceKey, setTransactionId);
        }
        if (name != null) {
            this.bundle.putString(currencyCodeKey, name);
        }
        if (category != null) {
            this.bundle.putString(cartQuantityKey, category);
        }
        if (price != null) {
            this.bundle.putString(cartAbandonedKey, price);
        }
    }

    /**
     * word, sku and event_interaction are written independently, each only when non-null.
     */
    public void putSearchWord(String word, String sku, String eventInteraction) {
        if (word != null) {
            this.bundle.putString(wordKey, word);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (eventInteraction != null) {
            this.bundle.putString(eventInteractionKey, eventInteraction);
        }
    }

    /**
     * Copies every key of pushBundle into this bundle as a String, replacing entries of the same
     * key. Bundle.getString returns null for a value that is not a String, so such entries arrive
     * as null. A null pushBundle is ignored; putParameters forwards here.
     */
    public void putAll(Bundle pushBundle) {
        if (pushBundle != null) {
            for (String key : pushBundle.keySet()) {
                this.bundle.putString(key, pushBundle.getString(key));
            }
        }
    }

    /**
     * Search result fields: word, value, result, view and position, each under its own key and
     * each only when non-null.
     */
    public void putWordValueResult(String word, String value, String result, String view, String position) {
        if (word != null) {
            this.bundle.putString(wordKey, word);
        }
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
        if (result != null) {
            this.bundle.putString(resultKey, result);
        }
        if (view != null) {
            this.bundle.putString(viewKey, view);
        }
        if (position != null) {
            this.bundle.putString(positionKey, position);
        }
    }

    /**
     * putPurchaseItems forwards here; keys and checks match putOrderTotals, so both methods
     * produce the same bundle from the same arguments.
     */
    public void putOrderSummary(String name, String coupon, String currency, Parcelable[] items, Double shipping, Double tax, String transactionId, Double total) {
        if (!TextUtils.isEmpty(name)) {
            this.bundle.putString(affiliationNameKey, name);
        }
        if (!TextUtils.isEmpty(coupon)) {
            this.bundle.putString(couponCodeKey, coupon);
        }
        if (!TextUtils.isEmpty(currency)) {
            this.bundle.putString(currencyKey, currency);
        }
        if (items != null && items.length > 0) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (shipping != null) {
            this.bundle.putDouble(shippingKey, shipping);
        }
        if (tax != null) {
            this.bundle.putDouble(taxKey, tax);
        }
        if (!TextUtils.isEmpty(transactionId)) {
            this.bundle.putString(transactionIdKey, transactionId);
        }
        if (total != null) {
            this.bundle.putDouble(numericValueKey, total);
        }
    }

    /**
     * cat goes under "cat", the key putProductDetails and putCatalogOptions also use, while
     * putCategory writes "category".
     */
    public void putSearchResultCategory(String word, String result, String cat, String view, String position) {
        if (word != null) {
            this.bundle.putString(wordKey, word);
        }
        if (result != null) {
            this.bundle.putString(resultKey, result);
        }
        if (cat != null) {
            this.bundle.putString(catKey, cat);
        }
        if (view != null) {
            this.bundle.putString(viewKey, view);
        }
        if (position != null) {
            this.bundle.putString(positionKey, position);
        }
    }

    /**
     * putRemoveFromCart forwards here. Unlike putOrderTotals, currency is checked only for null,
     * so an empty string is written.
     */
    public void putItemsTotal(Parcelable[] items, Double total, String currency) {
        if (items != null && items.length > 0) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (total != null) {
            this.bundle.putDouble(numericValueKey, total);
        }
        if (currency != null) {
            this.bundle.putString(currencyKey, currency);
        }
    }

    /**
     * Same keys and checks as putUserCard: user under "userId" and type under "card_type".
     */
    public void putUserCardType(String user, String type) {
        if (user != null) {
            this.bundle.putString(userIdentifierKey, user);
        }
        if (type != null) {
            this.bundle.putString(cardTypeKey, type);
        }
    }

    /**
     * The first four parameters match putProfileInfo; type then fills the shared "card_type"
     * entry.
     */
    public void putErrorWithCardType(String profileId, String datetime, String errorCode, String errorDescription, String type) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
        if (type != null) {
            this.bundle.putString(cardTypeKey, type);
        }
    }

    /**
     * Six independent optional fields; last4digits fills "last4digits" and status fills "status",
     * the entry putScreenStatus fills from estado.
     */
    public void putScreenState(String screenName, String step, String state, String status, String last4digits, String value) {
        if (screenName != null) {
            this.bundle.putString(screenNameKey, screenName);
        }
        if (step != null) {
            this.bundle.putString(stepKey, step);
        }
        if (state != null) {
            this.bundle.putString(stateKey, state);
        }
        if (status != null) {
            this.bundle.putString(statusKey, status);
        }
        if (last4digits != null) {
            this.bundle.putString(last4DigitsKey, last4digits);
        }
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
    }

    /**
     * Same effect as putMessageText and putMessageEntry.
     */
    public void putMessage(String message) {
        if (message != null) {
            this.bundle.putString(messageKey, message);
        }
    }

    /**
     * nameOrigin fills "event_interaction"; the other four arguments fill keys that match their
     * names.
     */
    public void putOptionPosition(String position, String option, String title, String view, String nameOrigin) {
        if (position != null) {
            this.bundle.putString(positionKey, position);
        }
        if (option != null) {
            this.bundle.putString(optionKey, option);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (view != null) {
            this.bundle.putString(viewKey, view);
        }
        if (nameOrigin != null) {
            this.bundle.putString(eventInteractionKey, nameOrigin);
        }
    }

    /**
     * Writes "search_term", the same entry putSearchDetails, putSearchLookup and putSearchOrigin
     * fill.
     */
    public void putSearchTerm(String searchTerm) {
        if (searchTerm != null) {
            this.bundle.putString(searchTermKey, searchTerm);
        }
    }

    /**
     * Strings are skipped when null; the primitive quantity and setPrice cannot be null and are
     * skipped unless positive. quantity is stored as an int under "quantity", replacing any String
     * there. message goes under "preference" and userId under "userID".
     */
    public void putCartAction(String action, String message, String eds, String deliveryManager, String nameOrigin, String setWishColor, String name, String message2, String setPhase, int quantity, double setPrice, String userId, String id) {
        // eds2 holds the text actually stored, which may be shortened below while eds is used for
        // the null and empty check.
        String eds2 = eds;
        if (action != null) {
            this.bundle.putString(actionKey, action);
        }
        if (message != null) {
            this.bundle.putString(preferenceKey, message);
        }
        if (eds != null && !eds.isEmpty()) {
            // The delivery estimation is cut to at most 100 characters.
            if (eds2.length() >= 100) {
                // Example: a 150-character estimate keeps characters 0 to 99; one of exactly 100
                // characters also passes through substring and comes out unchanged.
                eds2 = eds2.substring(0, 100);
            }
            this.bundle.putString(deliveryEstimationKey, eds2);
        }
        if (deliveryManager != null) {
            this.bundle.putString(deliveryDestinationKey, deliveryManager);
        }
        if (nameOrigin != null) {
            this.bundle.putString(skuKey, nameOrigin);
        }
        if (setWishColor != null) {
            // Removes every occurrence of "sku:" and then of "SKU:", matching case exactly:
            // "sku:123" becomes "123", but "Sku:123" is stored as is.
            this.bundle.putString(specificSkuKey, setWishColor.replace("sku:", "").replace("SKU:", ""));
        }
        if (name != null) {
            this.bundle.putString(nameKey, name);
        }
        if (message2 != null) {
            this.bundle.putString(giftKey, message2);
        }
        if (setPhase != null) {
            this.bundle.putString(phaseStepKey, setPhase);
        }
        // A quantity of 0 or less leaves "quantity" unset; 2, for example, writes the int 2.
        if (quantity > 0) {
            this.bundle.putInt(cartQuantityKey, quantity);
        }
        // A price of 0.0 or less is skipped, so a free item carries no "price" entry.
        if (setPrice > 0.0d) {
            this.bundle.putDouble(priceKey, setPrice);
        }
        if (userId != null) {
            this.bundle.putString(userIdKey, userId);
        }
        if (id != null) {
            this.bundle.putString(idKey, id);
        }
    }

    /**
     * Same keys and checks as putItemListSummary: items only when non-empty, list id and name only
     * when non-empty.
     */
    public void putItemListInfo(Parcelable[] itemList, String listId, String list) {
        if (itemList != null && itemList.length > 0) {
            this.bundle.putParcelableArray(itemsKey, itemList);
        }
        if (!TextUtils.isEmpty(listId)) {
            this.bundle.putString(itemListIdKey, listId);
        }
        if (!TextUtils.isEmpty(list)) {
            this.bundle.putString(itemListNameKey, list);
        }
    }

    /**
     * Writes value, currency, transaction_id, tax and shipping on every call. total is unboxed
     * first, so a null total throws NullPointerException before anything is written, while null id
     * or transactionId are stored as null entries. id fills "currency". putPurchase forwards here.
     */
    public void putTransactionValues(String id, String transactionId,Double total, String setColor, String sfEngine, String experimentId) {
        this.bundle.putDouble(numericValueKey, total);
        this.bundle.putString(currencyKey, id);
        this.bundle.putString(transactionIdKey, transactionId);
        // tax and shipping are always set to 0.0, replacing any amounts that putOrderTotals
        // stored.
        this.bundle.putDouble(taxKey, 0.0d);
        this.bundle.putDouble(shippingKey, 0.0d);
        // The last three are optional: setColor fills "site", sfEngine fills "experimentId" and
        // experimentId fills "sfEngine".
        if (setColor != null) {
            this.bundle.putString(siteKey, setColor);
        }
        if (sfEngine != null) {
            this.bundle.putString(experimentIdKey, sfEngine);
        }
        if (experimentId != null) {
            this.bundle.putString(sfEngineKey, experimentId);
        }
    }

    /**
     * Writes only "selection"; the wishlist methods fill the same entry.
     */
    public void putSelection(String selection) {
        if (selection != null) {
            this.bundle.putString(selectionKey, selection);
        }
    }

    /**
     * Like putTransactionValues but also writes "event" and "ecommerce"; these, currency and
     * transactionId are written even when null. total is unboxed after event, ecommerce, tax and
     * shipping are stored, so a null total leaves those four written before the exception.
     * putPurchaseWithTransaction forwards here.
     */
    public void putEcommerceEvent(String currency, String transactionId, Double total, String event, String ecommerce, String setColor, String sfEngine, String experimentId) {
        this.bundle.putString(eventKey, event);
        this.bundle.putString(ecommerceKey, ecommerce);
        this.bundle.putDouble(taxKey, 0.0d);
        this.bundle.putDouble(shippingKey, 0.0d);
        this.bundle.putDouble(numericValueKey, total);
        this.bundle.putString(currencyKey, currency);
        this.bundle.putString(transactionIdKey, transactionId);
        if (setColor != null) {
            this.bundle.putString(siteKey, setColor);
        }
        if (sfEngine != null) {
            this.bundle.putString(experimentIdKey, sfEngine);
        }
        if (experimentId != null) {
            this.bundle.putString(sfEngineKey, experimentId);
        }
    }

    /**
     * All five are skipped when null or empty; owner goes under "propietario" and quantity under
     * "wishlist_quantity".
     */
    public void putWishlistPhase(String phase, String selection, String wishlist, String owner, String quantity) {
        if (!TextUtils.isEmpty(phase)) {
            this.bundle.putString(phaseStepKey, phase);
        }
        if (!TextUtils.isEmpty(selection)) {
            this.bundle.putString(selectionKey, selection);
        }
        if (!TextUtils.isEmpty(wishlist)) {
            this.bundle.putString(wishlistNameKey, wishlist);
        }
        if (!TextUtils.isEmpty(owner)) {
            this.bundle.putString(ownerKey, owner);
        }
        if (!TextUtils.isEmpty(quantity)) {
            this.bundle.putString(wishlistQuantityKey, quantity);
        }
    }

    /**
     * user goes under "userID" (userIdKey), not the "userId" entry that putUserId fills.
     */
    public void putPhaseError(String phase, String error, String user) {
        if (phase != null) {
            this.bundle.putString(phaseStepKey, phase);
        }
        if (error != null) {
            this.bundle.putString(errorKey, error);
        }
        if (user != null) {
            this.bundle.putString(userIdKey, user);
        }
    }

    /**
     * searchType goes under "sfEngine" here, whereas putSearchOrigin writes it under
     * "search_type".
     */
    public void putSearchDetails(String term, String result, String suggestion, String position, String sku, String redirect, String searchType) {
        if (term != null) {
            this.bundle.putString(searchQueryKey, term);
        }
        if (result != null) {
            this.bundle.putString(searchResultKey, result);
        }
        if (suggestion != null) {
            this.bundle.putString(searchSuggestionKey, suggestion);
        }
        if (position != null) {
            this.bundle.putString(suggestPositionKey, position);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (redirect != null) {
            this.bundle.putString(redirectKey, redirect);
        }
        if (searchType != null) {
            this.bundle.putString(sfEngineKey, searchType);
        }
    }

    /**
     * isEmpty is called on each argument directly, so all four must be non-null; a null one throws
     * NullPointerException after the earlier branches have written. Empty strings are skipped.
     */
    public void putFilterParams(String listOrigin, String breadcrumb, String filterUsed, String filterValue) {
        if (!listOrigin.isEmpty()) {
            this.bundle.putString(listOriginKey, listOrigin);
        }
        if (!breadcrumb.isEmpty()) {
            this.bundle.putString(breadcrumbKey, breadcrumb);
        }
        if (!filterUsed.isEmpty()) {
            this.bundle.putString(filterUsedKey, filterUsed);
        }
        if (!filterValue.isEmpty()) {
            this.bundle.putString(filterValueKey, filterValue);
        }
    }

    /**
     * Both are skipped when null or empty; phase fills the shared "phase" entry.
     */
    public void putPhaseSelection(String phase, String selection) {
        if (!TextUtils.isEmpty(phase)) {
            this.bundle.putString(phaseStepKey, phase);
        }
        if (!TextUtils.isEmpty(selection)) {
            this.bundle.putString(selectionKey, selection);
        }
    }

    /**
     * Nine optional product fields, checked only for null, so empty strings are stored.
     */
    public void putSuggestionDetails(String suggestedSku, String selection, String name, String sku, String specificSku, String category, String seller, String brand, String price) {
        if (suggestedSku != null) {
            this.bundle.putString(suggestedSkuKey, suggestedSku);
        }
        if (selection != null) {
            this.bundle.putString(selectionKey, selection);
        }
        if (name != null) {
            this.bundle.putString(nameKey, name);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (specificSku != null) {
            this.bundle.putString(specificSkuKey, specificSku);
        }
        if (category != null) {
            this.bundle.putString(categoryKey, category);
        }
        if (seller != null) {
            this.bundle.putString(sellerKey, seller);
        }
        if (brand != null) {
            this.bundle.putString(brandKey, brand);
        }
        if (price != null) {
            this.bundle.putString(priceKey, price);
        }
    }

    /**
     * phase goes under "phase" and quantity under "quantity", the shared entries that
     * putWishlistItem and putCartAction also fill.
     */
    public void putSearchLookup(String searchTerm, String carousel, String phase, String quantity, String sku) {
        if (searchTerm != null) {
            this.bundle.putString(searchTermLookupKey, searchTerm);
        }
        if (carousel != null) {
            this.bundle.putString(carouselLookupKey, carousel);
        }
        if (phase != null) {
            this.bundle.putString(phaseKey, phase);
        }
        if (quantity != null) {
            this.bundle.putString(quantityKey, quantity);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
    }

    /**
     * The four event fields fill the same entries as putEvent. promotionName fills "dimension44"
     * and promotionId "dimension45", the reverse of putEventWithDimensions. eventType goes under
     * "sku", setPrice under "quantity" and productRef under "title".
     */
    public void putEventDetails(String event, String eventCategory, String eventAction, String eventLabel, String productName, String eventType, String productRef, String setPrice, String promotionName, String promotionId, String quantity, String currency, String setSizeChart, String refPosition) {
        if (event != null) {
            this.bundle.putString(eventNameKey, event);
        }
        if (eventCategory != null) {
            this.bundle.putString(eventGroupKey, eventCategory);
        }
        if (eventAction != null) {
            this.bundle.putString(eventVerbKey, eventAction);
        }
        if (eventLabel != null) {
            this.bundle.putString(eventTagKey, eventLabel);
        }
        if (!TextUtils.isEmpty(promotionName)) {
            this.bundle.putString(dimension44Key, promotionName);
        }
        if (!TextUtils.isEmpty(promotionId)) {
            this.bundle.putString(dimension45Key, promotionId);
        }
        if (eventType != null) {
            this.bundle.putString(skuKey, eventType);
        }
        if (setPrice != null) {
            this.bundle.putString(cartQuantityKey, setPrice);
        }
        if (productRef != null) {
            this.bundle.putString(titleLabelKey, productRef);
        }
        // quantity fills "dimension27" and is skipped when empty; currency, setSizeChart and
        // refPosition fill "site", "experimentId" and "sfEngine" when non-null.
        if (!TextUtils.isEmpty(quantity)) {
            this.bundle.putString(dimension27Key, quantity);
        }
        if (currency != null) {
            this.bundle.putString(siteKey, currency);
        }
        if (setSizeChart != null) {
            this.bundle.putString(experimentIdKey, setSizeChart);
        }
        if (refPosition != null) {
            this.bundle.putString(sfEngineKey, refPosition);
        }
    }

    /**
     * Extends the four profile fields of putProfileInfo with card, statement and current entries,
     * each only when non-null.
     */
    public void putStatementDetails(String profileId, String datetime, String errorCode, String errorDescription, String cardId, String statementId, String statementName, String current) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
        if (cardId != null) {
            this.bundle.putString(cardIdKey, cardId);
        }
        if (statementId != null) {
            this.bundle.putString(statementIdKey, statementId);
        }
        if (statementName != null) {
            this.bundle.putString(statementNameKey, statementName);
        }
        if (current != null) {
            this.bundle.putString(currentKey, current);
        }
    }

    /**
     * title and category are each written only when non-null.
     */
    public void putTitleCategory(String title, String category) {
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (category != null) {
            this.bundle.putString(categoryKey, category);
        }
    }

    /**
     * The event fields are skipped only when null, while promotionId, promotionName and genericSku
     * are also skipped when empty and fill "dimension44", "dimension45" and "dimension46".
     */
    public void putEventWithDimensions(String event, String eventCategory, String eventAction, String eventLabel, String promotionId, String promotionName, String genericSku) {
        if (event != null) {
            this.bundle.putString(eventNameKey, event);
        }
        if (eventCategory != null) {
            this.bundle.putString(eventGroupKey, eventCategory);
        }
        if (eventAction != null) {
            this.bundle.putString(eventVerbKey, eventAction);
        }
        if (eventLabel != null) {
            this.bundle.putString(eventTagKey, eventLabel);
        }
        if (!TextUtils.isEmpty(promotionId)) {
            this.bundle.putString(dimension44Key, promotionId);
        }
        if (!TextUtils.isEmpty(promotionName)) {
            this.bundle.putString(dimension45Key, promotionName);
        }
        if (!TextUtils.isEmpty(genericSku)) {
            this.bundle.putString(dimension46Key, genericSku);
        }
    }

    /**
     * callbackAnalytics is stored as "value" and message as "message", each when non-null.
     */
    public void putValueMessage(String callbackAnalytics, String message) {
        if (callbackAnalytics != null) {
            this.bundle.putString(valueKey, callbackAnalytics);
        }
        if (message != null) {
            this.bundle.putString(messageKey, message);
        }
    }

    /**
     * id, title and sku are written independently; putSkuAndId instead copies one argument to both
     * "sku" and "id".
     */
    public void putIdTitleSku(String id, String title, String sku) {
        if (id != null) {
            this.bundle.putString(idKey, id);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
    }

    /**
     * suggestedSku fills "sku_sugerencia" and quantity the shared "quantity" entry; suggestedSku
     * is written first, though the order does not change the result.
     */
    public void putCarouselItem(String carousel, String suggestedSku, String quantity, String phase) {
        if (suggestedSku != null) {
            this.bundle.putString(suggestionSkuKey, suggestedSku);
        }
        if (carousel != null) {
            this.bundle.putString(carouselNameKey, carousel);
        }
        if (quantity != null) {
            this.bundle.putString(itemQuantityKey, quantity);
        }
        if (phase != null) {
            this.bundle.putString(phaseStepKey, phase);
        }
    }

    /**
     * type fills the shared "card_type" entry; month fills "month".
     */
    public void putValueMonthCard(String callbackAnalytics, String month, String type) {
        if (callbackAnalytics != null) {
            this.bundle.putString(valueKey, callbackAnalytics);
        }
        if (month != null) {
            this.bundle.putString(monthKey, month);
        }
        if (type != null) {
            this.bundle.putString(cardTypeKey, type);
        }
    }

    /**
     * Writes sku and title, each only when non-null.
     */
    public void putSkuTitle(String sku, String title) {
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
    }

    /**
     * Fills "item_id", "item_name" and "item_category", the same names PRODUCT_ID, PRODUCT_NAME
     * and CATEGORY give inside item bundles.
     */
    public void putItemInfo(String itemId, String itemName, String itemCategory) {
        if (itemId != null) {
            this.bundle.putString(itemIdKey, itemId);
        }
        if (itemName != null) {
            this.bundle.putString(itemNameKey, itemName);
        }
        if (itemCategory != null) {
            this.bundle.putString(itemCategoryKey, itemCategory);
        }
    }

    /**
     * Same screen and step entries as putScreenState, without the other fields.
     */
    public void putScreenStep(String screen, String step) {
        if (screen != null) {
            this.bundle.putString(screenNameKey, screen);
        }
        if (step != null) {
            this.bundle.putString(stepKey, step);
        }
    }

    /**
     * rating goes under "product_rating" and userId under "option".
     */
    public void putProductRating(String screen, String sku, String action, String rating, String userId) {
        if (screen != null) {
            this.bundle.putString(screenNameKey, screen);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (action != null) {
            this.bundle.putString(actionKey, action);
        }
        if (rating != null) {
            this.bundle.putString(productRatingKey, rating);
        }
        if (userId != null) {
            this.bundle.putString(optionKey, userId);
        }
    }

    /**
     * target is matched case-sensitively and is always stored under "to". For BLP, CLP and PLP, value
     * must be a String or null, and it goes under cat. For PDP, GROUPID and TRACKORDER, value must
     * be a String or null, and it goes under sku. For Cart, value must be a non-null Integer,
     * because putInt unboxes it; any other type throws ClassCastException. Any other target, "cart"
     * or "pdp" included, writes only "to" and ignores value.
     */
    public void putTargetValue(String target, Object value) {
        // A null target writes nothing, not even "to".
        if (target != null) {
            this.bundle.putString(toKey, target);
            switch (target) {
                case "BLP":
                case "CLP":
                case "PLP":
                    this.bundle.putString(catKey, (String) value);
                    break;
                case "PDP":
                case "GROUPID":
                case "TRACKORDER":
                    this.bundle.putString(skuKey, (String) value);
                    break;
                case "Cart":
                    this.bundle.putInt(cantKey, (Integer) value);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same entries as putScreenState except "value"; estado fills "status".
     */
    public void putScreenStatus(String screen, String step, String last4digits, String state, String estado) {
        if (screen != null) {
            this.bundle.putString(screenNameKey, screen);
        }
        if (step != null) {
            this.bundle.putString(stepKey, step);
        }
        if (last4digits != null) {
            this.bundle.putString(last4DigitsKey, last4digits);
        }
        if (state != null) {
            this.bundle.putString(stateKey, state);
        }
        if (estado != null) {
            this.bundle.putString(statusKey, estado);
        }
    }

    /**
     * Writes "category", the same entry putCategoryPage, putTitleCategory and putSkuOption fill.
     */
    public void putCategory(String category) {
        if (category != null) {
            this.bundle.putString(categoryKey, category);
        }
    }

    /**
     * putPromotion forwards here; strings are skipped when null or empty, and items when null or
     * empty.
     */
    public void putCreativeDetails(String name, String slot, Parcelable[] items, String locationId, String promotionId, String promotionName) {
        if (!TextUtils.isEmpty(name)) {
            this.bundle.putString(creativeNameKey, name);
        }
        if (!TextUtils.isEmpty(slot)) {
            this.bundle.putString(creativeSlotKey, slot);
        }
        if (items != null && items.length > 0) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (!TextUtils.isEmpty(locationId)) {
            this.bundle.putString(locationIdKey, locationId);
        }
        if (!TextUtils.isEmpty(promotionId)) {
            this.bundle.putString(promotionIdKey, promotionId);
        }
        if (!TextUtils.isEmpty(promotionName)) {
            this.bundle.putString(promotionNameKey, promotionName);
        }
    }

    /**
     * status goes under "last4digits", not "status".
     */
    public void putScreenMetrics(String screen, String step, String status) {
        if (screen != null) {
            this.bundle.putString(screenNameKey, screen);
        }
        if (step != null) {
            this.bundle.putString(stepKey, step);
        }
        if (status != null) {
            this.bundle.putString(last4DigitsKey, status);
        }
    }

    /**
     * category and page are each written only when non-null.
     */
    public void putCategoryPage(String category, String page) {
        if (category != null) {
            this.bundle.putString(categoryKey, category);
        }
        if (page != null) {
            this.bundle.putString(pageKey, page);
        }
    }

    /**
     * putItemList forwards here; keys and checks match putItemListInfo.
     */
    public void putItemListSummary(Parcelable[] items, String itemListId, String itemListName) {
        if (items != null && items.length > 0) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (!TextUtils.isEmpty(itemListId)) {
            this.bundle.putString(itemListIdKey, itemListId);
        }
        if (!TextUtils.isEmpty(itemListName)) {
            this.bundle.putString(itemListNameKey, itemListName);
        }
    }

    /**
     * setPhase fills "last4digits" and logOutRequest fills "value".
     */
    public void putScreenMetricsValue(String screen, String step, String setPhase, String logOutRequest) {
        if (screen != null) {
            this.bundle.putString(screenNameKey, screen);
        }
        if (step != null) {
            this.bundle.putString(stepKey, step);
        }
        if (setPhase != null) {
            this.bundle.putString(last4DigitsKey, setPhase);
        }
        if (logOutRequest != null) {
            this.bundle.putString(valueKey, logOutRequest);
        }
    }

    /**
     * Eight optional search fields, checked only for null; searchType goes under "search_type" and
     * origin under "search_origen".
     */
    public void putSearchOrigin(String searchTerm, String result, String suggestion, String suggestPosition, String sku, String redirect, String searchType, String origin) {
        if (searchTerm != null) {
            this.bundle.putString(searchTermLookupKey, searchTerm);
        }
        if (result != null) {
            this.bundle.putString(searchResultLookupKey, result);
        }
        if (suggestion != null) {
            this.bundle.putString(searchSuggestionLookupKey, suggestion);
        }
        if (suggestPosition != null) {
            this.bundle.putString(suggestPositionLookupKey, suggestPosition);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (redirect != null) {
            this.bundle.putString(redirectLookupKey, redirect);
        }
        if (searchType != null) {
            this.bundle.putString(searchTypeKey, searchType);
        }
        if (origin != null) {
            this.bundle.putString(searchOriginKey, origin);
        }
    }

    /**
     * Like putWishlistPhase, but date fills "wishlist_date" instead of an owner entry; all five
     * are skipped when null or empty.
     */
    public void putWishlistDates(String phase, String selection, String wishlist, String date, String quantity) {
        if (!TextUtils.isEmpty(phase)) {
            this.bundle.putString(phaseStepKey, phase);
        }
        if (!TextUtils.isEmpty(selection)) {
            this.bundle.putString(selectionKey, selection);
        }
        if (!TextUtils.isEmpty(wishlist)) {
            this.bundle.putString(wishlistNameKey, wishlist);
        }
        if (!TextUtils.isEmpty(date)) {
            this.bundle.putString(wishlistDateKey, date);
        }
        if (!TextUtils.isEmpty(quantity)) {
            this.bundle.putString(wishlistQuantityKey, quantity);
        }
    }

    /**
     * Same profile entries as putProfileInfo, plus creditDigits under "digits_credit".
     */
    public void putProfileCode(String profileId, String datetime, String errorCode, String errorDescription, String creditDigits) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
        if (creditDigits != null) {
            this.bundle.putString(creditDigitsKey, creditDigits);
        }
    }

    /**
     * Arguments fill keys by position: name to "preference", errorDescription to "sku", id to
     * "sku_especifico", errorCode to "phase", brand to "name", eventAction to "loginStatus" and
     * setPrice to "action". Unlike putCartAction, eds is not shortened here.
     */
    public void putCheckoutDetails(String name, String eds, String deliveryManager, String errorDescription, String id, String errorCode, String price, String brand, String eventAction,String seller, String setPrice) {
        if (name != null) {
            this.bundle.putString(preferenceKey, name);
        }
        if (eds != null) {
            this.bundle.putString(deliveryEstimationKey, eds);
        }
        if (deliveryManager != null) {
            this.bundle.putString(deliveryDestinationKey, deliveryManager);
        }
        if (errorDescription != null) {
            this.bundle.putString(skuKey, errorDescription);
        }
        if (id != null) {
            this.bundle.putString(specificSkuKey, id);
        }
        if (errorCode != null) {
            this.bundle.putString(phaseStepKey, errorCode);
        }
        if (price != null) {
            this.bundle.putString(priceKey, price);
        }
        if (brand != null) {
            this.bundle.putString(nameKey, brand);
        }
        if (eventAction != null) {
            this.bundle.putString(loginStatusKey, eventAction);
        }
        if (setPrice != null) {
            this.bundle.putString(actionKey, setPrice);
        }
    }

    /**
     * def fills "type", messageOrigin "message" and callbackAnalytics "result".
     */
    public void putTypeMessageResult(String def, String messageOrigin, String callbackAnalytics) {
        if (def != null) {
            this.bundle.putString(itemTypeKey, def);
        }
        if (messageOrigin != null) {
            this.bundle.putString(messageKey, messageOrigin);
        }
        if (callbackAnalytics != null) {
            this.bundle.putString(resultKey, callbackAnalytics);
        }
    }

    /**
     * Same keys as the first four and the last of putCardDetails: last4digits goes under
     * "digits_debit".
     */
    public void putProfileDetails(String profileId, String datetime, String errorCode, String errorDescription, String last4digits) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
        if (last4digits != null) {
            this.bundle.putString(debitDigitsKey, last4digits);
        }
    }

    /**
     * category goes under "cat", and title under the shared "title" entry.
     */
    public void putCatalogOptions(String category, String position, String option, String title, String result) {
        if (category != null) {
            this.bundle.putString(catKey, category);
        }
        if (position != null) {
            this.bundle.putString(positionKey, position);
        }
        if (option != null) {
            this.bundle.putString(optionKey, option);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (result != null) {
            this.bundle.putString(resultKey, result);
        }
    }

    /**
     * step is always written as text, so 4 becomes "4"; stepName comes from the argument, whereas
     * putUserStepIndex derives it from the step number.
     */
    public void putUserStep(String user, String stepName, int step) {
        if (user != null) {
            this.bundle.putString(userIdentifierKey, user);
        }
        if (stepName != null) {
            this.bundle.putString(stepNameKey, stepName);
        }
        this.bundle.putString(stepIndexKey, String.valueOf(step));
    }

    /**
     * callBackType fills "type", the entry shared with notification and interaction methods.
     */
    public void putValueType(String value, String callBackType) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
        if (callBackType != null) {
            this.bundle.putString(itemTypeKey, callBackType);
        }
    }

    /**
     * Writes only "title", when non-null.
     */
    public void putTitle(String title) {
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
    }

    /**
     * Same keys and checks as putUserCardType.
     */
    public void putUserCard(String user, String type) {
        if (user != null) {
            this.bundle.putString(userIdentifierKey, user);
        }
        if (type != null) {
            this.bundle.putString(cardTypeKey, type);
        }
    }

    /**
     * putAddToCart forwards here. items is checked only for null, so an empty array is stored
     * under "items", unlike putOrderTotals and putItemsTotal; total is stored as a double under
     * "value".
     */
    public void putCurrencyItems(String currency, Double total, Parcelable[] items, String setColor, String id, String experimentId) {
        if (currency != null) {
            this.bundle.putString(currencyKey, currency);
        }
        if (total != null) {
            this.bundle.putDouble(numericValueKey, total);
        }
        if (items != null) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (setColor != null) {
            this.bundle.putString(siteKey, setColor);
        }
        if (id != null) {
            this.bundle.putString(experimentIdKey, id);
        }
        if (experimentId != null) {
            this.bundle.putString(sfEngineKey, experimentId);
        }
    }

    /**
     * Writes only "event_interaction", the entry that putInteraction and the view methods also
     * fill.
     */
    public void putEventInteraction(String eventInteraction) {
        if (eventInteraction != null) {
            this.bundle.putString(eventInteractionKey, eventInteraction);
        }
    }

    /**
     * Example: step 3 writes stepName from cardCvvKey and step "3"; step 9 writes only step "9",
     * since keyForStep returns null outside 1 to 6. keyForStep is called twice but returns the
     * same value for the same step.
     */
    public void putUserStepIndex(String user, int step) {
        if (user != null) {
            this.bundle.putString(userIdentifierKey, user);
        }
        if (keyForStep(step) != null) {
            this.bundle.putString(stepNameKey, keyForStep(step));
        }
        this.bundle.putString(stepIndexKey, String.valueOf(step));
    }

    /**
     * screenName2 fills "last4digits" and last4digits fills "value".
     */
    public void putScreenStateDetail(String screenName, String step, String state, String screenName2, String last4digits) {
        if (screenName != null) {
            this.bundle.putString(screenNameKey, screenName);
        }
        if (step != null) {
            this.bundle.putString(stepKey, step);
        }
        if (state != null) {
            this.bundle.putString(stateKey, state);
        }
        if (screenName2 != null) {
            this.bundle.putString(last4DigitsKey, screenName2);
        }
        if (last4digits != null) {
            this.bundle.putString(valueKey, last4digits);
        }
    }

    /**
     * Same keys and checks as putProfileBasics; these four profile entries are also the first four
     * of putCardDetails and its relatives.
     */
    public void putProfileInfo(String profileId, String datetime, String errorCode, String errorDescription) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
    }

    /**
     * Same effect as putMessage.
     */
    public void putMessageText(String message) {
        if (message != null) {
            this.bundle.putString(messageKey, message);
        }
    }

    /**
     * quantity fills "quantity_bag" and quantity2 "quantity_save"; putBagItemQuantity forwards
     * here.
     */
    public void putBagQuantities(String quantity, String quantity2) {
        if (quantity != null) {
            this.bundle.putString(quantityBagKey, quantity);
        }
        if (quantity2 != null) {
            this.bundle.putString(quantitySaveKey, quantity2);
        }
    }

    public void putProfileBasics(String profileId, String datetime, String errorCode, String errorDescription) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
    }

    /**
     * Each detail is skipped when null or empty; putAddressPreference fills the same four
     * AnalyticsConstants entries.
     */
    public void putAddressFields(String set1, String set2, String set3, String set4) {
        if (!TextUtils.isEmpty(set1)) {
            this.bundle.putString(AnalyticsConstants.firstDetailKey, set1);
        }
        if (!TextUtils.isEmpty(set2)) {
            this.bundle.putString(AnalyticsConstants.secondDetailKey, set2);
        }
        if (!TextUtils.isEmpty(set3)) {
            this.bundle.putString(AnalyticsConstants.thirdDetailKey, set3);
        }
        if (!TextUtils.isEmpty(set4)) {
            this.bundle.putString(AnalyticsConstants.fourthDetailKey, set4);
        }
    }

    /**
     * Strings are skipped when null or empty, items when null or empty, and total only when null.
     */
    public void putCouponItems(String coupon, String currency, Parcelable[] items, Double total) {
        if (!TextUtils.isEmpty(coupon)) {
            this.bundle.putString(couponCodeKey, coupon);
        }
        if (!TextUtils.isEmpty(currency)) {
            this.bundle.putString(currencyKey, currency);
        }
        if (items != null && items.length > 0) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (total != null) {
            this.bundle.putDouble(numericValueKey, total);
        }
    }

    /**
     * Same effect as putValue.
     */
    public void putDefaultValue(String callbackAnalytics) {
        if (callbackAnalytics != null) {
            this.bundle.putString(valueKey, callbackAnalytics);
        }
    }

    /**
     * The first seven are skipped when null or empty, the last three only when null. step fills
     * "pageType", firstName "category", lastName "site", setWishList "experimentId" and
     * refCategory "sfEngine".
     */
    public void putAddressPreference(String nameOrigin, String messageOrigin, String setEds, String phase, String preference, String step, String firstName, String lastName, String setWishList, String refCategory) {
        if (!TextUtils.isEmpty(nameOrigin)) {
            this.bundle.putString(AnalyticsConstants.firstDetailKey, nameOrigin);
        }
        if (!TextUtils.isEmpty(messageOrigin)) {
            this.bundle.putString(AnalyticsConstants.secondDetailKey, messageOrigin);
        }
        if (!TextUtils.isEmpty(setEds)) {
            this.bundle.putString(AnalyticsConstants.thirdDetailKey, setEds);
        }
        if (!TextUtils.isEmpty(phase)) {
            this.bundle.putString(AnalyticsConstants.fourthDetailKey, phase);
        }
        if (!TextUtils.isEmpty(preference)) {
            this.bundle.putString(preferenceKey, preference);
        }
        if (!TextUtils.isEmpty(step)) {
            this.bundle.putString(pageTypeKey, step);
        }
        if (!TextUtils.isEmpty(firstName)) {
            this.bundle.putString(categoryKey, firstName);
        }
        if (lastName != null) {
            this.bundle.putString(siteKey, lastName);
        }
        if (setWishList != null) {
            this.bundle.putString(experimentIdKey, setWishList);
        }
        if (refCategory != null) {
            this.bundle.putString(sfEngineKey, refCategory);
        }
    }

    /**
     * track fills "wishlist_name", actionLabel "value", title "phase" and position "selection";
     * items are stored only when non-empty.
     */
    public void putWishlistItems(Parcelable[] items, String track, String actionLabel, String title, String position) {
        if (items != null && items.length > 0) {
            this.bundle.putParcelableArray(itemsKey, items);
        }
        if (!TextUtils.isEmpty(track)) {
            this.bundle.putString(wishlistNameKey, track);
        }
        if (!TextUtils.isEmpty(actionLabel)) {
            this.bundle.putString(valueKey, actionLabel);
        }
        if (!TextUtils.isEmpty(title)) {
            this.bundle.putString(phaseStepKey, title);
        }
        if (!TextUtils.isEmpty(position)) {
            this.bundle.putString(selectionKey, position);
        }
    }

    /**
     * Always writes "content": only Boolean.TRUE gives "true", while false and null both give
     * "false".
     */
    public void putContentFlag(Boolean flag) {
        if (flag == null) {
            this.bundle.putString(contentKey, "false");
        } else if (flag) {
            this.bundle.putString(contentKey, "true");
        } else {
            this.bundle.putString(contentKey, "false");
        }
    }

    /**
     * Like putFilterParams, isEmpty is called directly, so all three arguments must be non-null;
     * empty strings are skipped.
     */
    public void putFilterSort(String listOrigin, String breadcrumb, String sortUsed) {
        if (!listOrigin.isEmpty()) {
            this.bundle.putString(listOriginKey, listOrigin);
        }
        if (!breadcrumb.isEmpty()) {
            this.bundle.putString(breadcrumbKey, breadcrumb);
        }
        if (!sortUsed.isEmpty()) {
            this.bundle.putString(sortUsedKey, sortUsed);
        }
    }

    /**
     * items is a String here and goes under "sku"; title goes under "id_transaction", amount under
     * "quantity" and currency under the shared "currency" entry.
     */
    public void putTransactionStatus(String value, String currency, String amount, String items, String title, String status, String edds) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
        if (currency != null) {
            this.bundle.putString(currencyCodeKey, currency);
        }
        if (amount != null) {
            this.bundle.putString(cartQuantityKey, amount);
        }
        if (items != null) {
            this.bundle.putString(skuKey, items);
        }
        if (title != null) {
            this.bundle.putString(idTransactionKey, title);
        }
        if (status != null) {
            this.bundle.putString(statusKey, status);
        }
        if (edds != null) {
            this.bundle.putString(eddsKey, edds);
        }
    }

    /**
     * Same effect as putValue.
     */
    public void putValueOnly(String value) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
    }

    /**
     * Returns the live bundle, not a copy, so puts made after this call still change what the
     * caller holds.
     */
    public Bundle getBundle() {
        return this.bundle;
    }

    /**
     * sku is checked only for null; the three dimension values are also skipped when empty.
     */
    public void putSkuDimensions(String sku, String dimension44, String dimension45, String dimension46) {
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (!TextUtils.isEmpty(dimension44)) {
            this.bundle.putString(dimension44Key, dimension44);
        }
        if (!TextUtils.isEmpty(dimension45)) {
            this.bundle.putString(dimension45Key, dimension45);
        }
        if (!TextUtils.isEmpty(dimension46)) {
            this.bundle.putString(dimension46Key, dimension46);
        }
    }

    /**
     * preference and preferenceState are written on every call, so a null stores a null entry and
     * replaces an earlier value. callbackAnalytics, nameOrigin and callbackAnalyticsOrigin are
     * skipped when null or empty, the last three only when null.
     */
    public void putPreferenceFlags(String callbackAnalytics, String preferenceState, String callbackAnalyticsOrigin, String nameOrigin, String preference, String screenNameOrigin, String messageOrigin, String id) {
        if (!TextUtils.isEmpty(callbackAnalytics)) {
            this.bundle.putString(AnalyticsConstants.flagNameKey, callbackAnalytics);
        }
        if (!TextUtils.isEmpty(nameOrigin)) {
            this.bundle.putString(AnalyticsConstants.flagSourceKey, nameOrigin);
        }
        this.bundle.putString(preferenceKey, preference);
        this.bundle.putString(AnalyticsConstants.flagStateKey, preferenceState);
        if (!TextUtils.isEmpty(callbackAnalyticsOrigin)) {
            this.bundle.putString(AnalyticsConstants.flagDetailKey, callbackAnalyticsOrigin);
        }
        if (screenNameOrigin != null) {
            this.bundle.putString(siteKey, screenNameOrigin);
        }
        if (messageOrigin != null) {
            this.bundle.putString(experimentIdKey, messageOrigin);
        }
        if (id != null) {
            this.bundle.putString(sfEngineKey, id);
        }
    }

    /**
     * Like putEvent without "event", but empty strings are skipped too; setPromotionName fills
     * "dimension65".
     */
    public void putEventFields(String eventCategory, String eventAction, String eventLabel, String setPromotionName) {
        if (!TextUtils.isEmpty(eventCategory)) {
            this.bundle.putString(eventCategoryKey, eventCategory);
        }
        if (!TextUtils.isEmpty(eventAction)) {
            this.bundle.putString(eventActionKey, eventAction);
        }
        if (!TextUtils.isEmpty(eventLabel)) {
            this.bundle.putString(eventLabelKey, eventLabel);
        }
        if (!TextUtils.isEmpty(setPromotionName)) {
            this.bundle.putString(dimension65Key, setPromotionName);
        }
    }

    /**
     * Same effect as putValue.
     */
    public void putValueCopy(String value) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
    }

    /**
     * Writes only "name", the entry many product methods fill from differently named arguments.
     */
    public void putName(String name) {
        if (name != null) {
            this.bundle.putString(nameKey, name);
        }
    }

    /**
     * Writes only "position"; putEntries-based methods that pass a position fill the same entry.
     */
    public void putPosition(String position) {
        if (position != null) {
            this.bundle.putString(positionKey, position);
        }
    }

    /**
     * Same profile entries as putProfileInfo, plus creditLoginType under "credit_login_type".
     */
    public void putCreditLogin(String profileId, String datetime, String errorCode, String errorDescription, String creditLoginType) {
        if (profileId != null) {
            this.bundle.putString(profileIdKey, profileId);
        }
        if (datetime != null) {
            this.bundle.putString(datetimeKey, datetime);
        }
        if (errorCode != null) {
            this.bundle.putString(errorCodeKey, errorCode);
        }
        if (errorDescription != null) {
            this.bundle.putString(errorDescriptionKey, errorDescription);
        }
        if (creditLoginType != null) {
            this.bundle.putString(creditLoginTypeKey, creditLoginType);
        }
    }

    /**
     * Same effect as putValue.
     */
    public void putValueEntry(String value) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
    }

    /**
     * The parameters named itemsKey and listOriginKey hide the fields of the same name inside this
     * method, so those branches read the arguments, not the key strings. originalPrice fills "id",
     * setPrice "dimension69", setWishlistName "phase" and setWishList "monedero".
     */
    public void putMonederoFields(String originalPrice, String setPrice, String setWishlistName, String setWishList, String itemsKey, String listOriginKey, String setNeedAccountInfo) {
        if (!TextUtils.isEmpty(originalPrice)) {
            this.bundle.putString(idKey, originalPrice);
        }
        if (!TextUtils.isEmpty(setPrice)) {
            this.bundle.putString(dimension69Key, setPrice);
        }
        if (!TextUtils.isEmpty(setWishlistName)) {
            this.bundle.putString(phaseStepKey, setWishlistName);
        }
        if (!TextUtils.isEmpty(setWishList)) {
            this.bundle.putString(monederoKey, setWishList);
        }
        if (!TextUtils.isEmpty(itemsKey)) {
            // itemsKey fills "cargoMonedero", listOriginKey "abonoMonedero" and setNeedAccountInfo
            // "saldoMonedero", each skipped when null or empty.
            this.bundle.putString(cargoMonederoKey, itemsKey);
        }
        if (!TextUtils.isEmpty(listOriginKey)) {
            this.bundle.putString(abonoMonederoKey, listOriginKey);
        }
        if (!TextUtils.isEmpty(setNeedAccountInfo)) {
            this.bundle.putString(saldoMonederoKey, setNeedAccountInfo);
        }
    }

    /**
     * Same result as putIdAndValue; only the order of the two writes differs, and the keys are
     * distinct.
     */
    public void putIdValue(String id, String value) {
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
        if (id != null) {
            this.bundle.putString(idKey, id);
        }
    }

    /**
     * Replaces the bundle every later put writes to; entries of the old bundle are not carried
     * over, and a null argument makes later puts throw NullPointerException. putBundle forwards
     * here.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Writes only "sku", when non-null.
     */
    public void putSku(String sku) {
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
    }

    /**
     * Same effect as putMessage.
     */
    public void putMessageEntry(String message) {
        if (message != null) {
            this.bundle.putString(messageKey, message);
        }
    }

    /**
     * sku, option and category are each written only when non-null.
     */
    public void putSkuOption(String sku, String option, String category) {
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (option != null) {
            this.bundle.putString(optionKey, option);
        }
        if (category != null) {
            this.bundle.putString(categoryKey, category);
        }
    }

    /**
     * Same result as putIdValue.
     */
    public void putIdAndValue(String id, String value) {
        if (id != null) {
            this.bundle.putString(idKey, id);
        }
        if (value != null) {
            this.bundle.putString(valueKey, value);
        }
    }

    /**
     * Thirteen fields: the first ten are skipped only when null, the three dimension values also
     * when empty.
     */
    public void putOfferDetails(String idTransaction, String sku, String title, String quantity, String offerType, String originalPrice, String salePrice, String message, String success, String cartAbandoned, String dimension44, String dimension45, String dimension46) {
        if (idTransaction != null) {
            this.bundle.putString(idTransactionKey, idTransaction);
        }
        if (sku != null) {
            this.bundle.putString(skuKey, sku);
        }
        if (title != null) {
            this.bundle.putString(titleLabelKey, title);
        }
        if (quantity != null) {
            this.bundle.putString(cartQuantityKey, quantity);
        }
        if (offerType != null) {
            this.bundle.putString(offerTypeKey, offerType);
        }
        if (originalPrice != null) {
            this.bundle.putString(originalPriceKey, originalPrice);
        }
        if (salePrice != null) {
            this.bundle.putString(salePriceKey, salePrice);
        }
        if (message != null) {
            this.bundle.putString(messageKey, message);
        }
        if (success != null) {
            this.bundle.putString(successKey, success);
        }
        if (cartAbandoned != null) {
            this.bundle.putString(cartAbandonedKey, cartAbandoned);
        }
        if (!TextUtils.isEmpty(dimension44)) {
            this.bundle.putString(dimension44Key, dimension44);
        }
        if (!TextUtils.isEmpty(dimension45)) {
            this.bundle.putString(dimension45Key, dimension45);
        }
        if (!TextUtils.isEmpty(dimension46)) {
            this.bundle.putString(dimension46Key, dimension46);
        }
    }

    /**
     * type fills "type", the entry itemTypeKey also names; title fills "title" and notificationId
     * "idNotification".
     */
    public void putNotificationDetails(String notificationId, String title, String type,String goTo, String desc) {
        if (type != null) {
            this.bundle.putString(typeKey, type);
        }
        if (goTo != null) {
            this.bundle.putString(goToKey, goTo);
        }
        if (notificationId != null) {
            this.bundle.putString(notificationIdKey, notificationId);
        }
        if (title != null) {
            this.bundle.putString(titleKey, title);
        }
        if (desc != null) {
            this.bundle.putString(descKey, desc);
        }
    }

    /**
     * Writes each value under the key at the same position. Null values are skipped; texts,
     * flags, numbers, bundles and item arrays keep their type, anything else is written as text.
     */
    private void putEntries(String[] keys, Object... values) {
        // The loop stops at the shorter array, so a key without a value, or a value without a key,
        // is dropped; for example three keys with two values write only the first two.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            Object value = values[i];
            if (value == null) {
                continue;
            }
            // Boxed int, double and boolean arguments from the callers below land in these
            // branches and keep their Bundle type; for example putWalletActivation's cardCount 2
            // is stored with putInt.
            if (value instanceof Boolean) {
                this.bundle.putBoolean(keys[i], (Boolean) value);
            } else if (value instanceof Integer) {
                this.bundle.putInt(keys[i], (Integer) value);
            } else if (value instanceof Double) {
                this.bundle.putDouble(keys[i], (Double) value);
            } else if (value instanceof Parcelable[]) {
                this.bundle.putParcelableArray(keys[i], (Parcelable[]) value);
            } else if (value instanceof Bundle) {
                this.bundle.putBundle(keys[i], (Bundle) value);
            } else {
                // Any other object, a single Parcelable included, is stored as
                // String.valueOf(value), its toString text; a String stays as it is.
                this.bundle.putString(keys[i], String.valueOf(value));
            }
        }
    }

    // The entries below are written under the names AnalyticsManager uses.
    public void putSearchEngine(String searchTerm, String searchType, String resultsCount, String category, String origin, String position, String value7) {
        // Only null values are skipped, so empty strings are written: ("tv", null, "", ...) stores
        // searchTerm "tv", skips searchType and stores an empty resultsCount. Keys such as
        // "category", "position" and "sku" match the fields of the same string, so these methods
        // replace entries other methods wrote.
        putEntries(new String[]{"searchTerm", "searchType", "resultsCount", "category", "origin", "position", "value7"}, searchTerm, searchType, resultsCount, category, origin, position, value7);
    }

    /**
     * position fills the same "position" entry as putPosition and putProductView.
     */
    public void putServiceBanner(String bannerName, String clickAction, String position, String section) {
        putEntries(new String[]{"bannerName", "clickAction", "position", "section"}, bannerName, clickAction, position, section);
    }

    /**
     * screenName shares "screenName" with putScreenStep and the other screen methods.
     */
    public void putButtonClick(String buttonType, String screenName, String label, String section, String clickAction) {
        putEntries(new String[]{"buttonType", "screenName", "label", "section", "clickAction"}, buttonType, screenName, label, section, clickAction);
    }

    /**
     * The carousel methods that follow write overlapping keys; putClpCarouselFollow,
     * putPdpCarouselClick and putCarouselInfo write the same four keys in the same order.
     */
    public void putBlpCarouselFollow(String carouselName, String productId, String position) {
        putEntries(new String[]{"carouselName", "productId", "position"}, carouselName, productId, position);
    }

    public void putClpCarouselFollow(String carouselName, String productName, String productId, String position) {
        putEntries(new String[]{"carouselName", "productName", "productId", "position"}, carouselName, productName, productId, position);
    }

    public void putPdpCarouselClick(String carouselName, String productName, String productId, String position) {
        putEntries(new String[]{"carouselName", "productName", "productId", "position"}, carouselName, productName, productId, position);
    }

    /**
     * status and message share entries with putScreenState and putMessage respectively.
     */
    public void putCardData(String cardType, String status, String message) {
        putEntries(new String[]{"cardType", "status", "message"}, cardType, status, message);
    }

    public void putBlpCategory(String categoryName, String position) {
        putEntries(new String[]{"categoryName", "position"}, categoryName, position);
    }

    /**
     * option fills the same "option" entry as putOptionPosition and putProductRating.
     */
    public void putCardsOption(String option, String status) {
        putEntries(new String[]{"option", "status"}, option, status);
    }

    public void putCountryOption(String country) {
        putEntries(new String[]{"country"}, country);
    }

    /**
     * putCouponsInfo, putShare and putPdpRating all write "value1" and "value2" in that order.
     */
    public void putCouponsInfo(String value1, String value2) {
        putEntries(new String[]{"value1", "value2"}, value1, value2);
    }

    public void putFilterButton(String filterName) {
        putEntries(new String[]{"filterName"}, filterName);
    }

    /**
     * Same first six keys as putSearchEngine, with "filters" and "sortOrder" in place of "value7".
     */
    public void putSiteSearch(String searchTerm, String searchType, String resultsCount, String category, String origin, String position, String filters, String sortOrder) {
        putEntries(new String[]{"searchTerm", "searchType", "resultsCount", "category", "origin", "position", "filters", "sortOrder"}, searchTerm, searchType, resultsCount, category, origin, position, filters, sortOrder);
    }

    public void putGiftEnvelopeButton(String buttonName) {
        putEntries(new String[]{"buttonName"}, buttonName);
    }

    /**
     * resultsCount and category here match the entries putSearchEngine writes.
     */
    public void putSortOrder(String sortType, String category, String resultsCount) {
        putEntries(new String[]{"sortType", "category", "resultsCount"}, sortType, category, resultsCount);
    }

    public void putLowerTab(String screenName, String tabName, String clickAction) {
        putEntries(new String[]{"screenName", "tabName", "clickAction"}, screenName, tabName, clickAction);
    }

    /**
     * found is stored as text; putScanCodeWrite writes the same "code" entry alone.
     */
    public void putScanCodeResult(String code, String productId, String found) {
        putEntries(new String[]{"code", "productId", "found"}, code, productId, found);
    }

    /**
     * price is stored as a String, replacing a double that putCartAction may have stored under
     * "price".
     */
    public void putTabsPdp(String tabName, String productName, String productId, String sku, String price, String brand, String category, String seller, String userId) {
        putEntries(new String[]{"tabName", "productName", "productId", "sku", "price", "brand", "category", "seller", "userId"}, tabName, productName, productId, sku, price, brand, category, seller, userId);
    }

    /**
     * loggedIn is a primitive boolean, so it is always written, as a Boolean, never skipped.
     */
    public void putClickMenu(String selection, boolean loggedIn, String userId, String siteName, String experimentId, String sfEngine) {
        putEntries(new String[]{"selection", "loggedIn", "userId", "siteName", "experimentId", "sfEngine"}, selection, loggedIn, userId, siteName, experimentId, sfEngine);
    }

    public void putRecommender(String action, String productName, String productId, String size, String category, String brand, String userId) {
        putEntries(new String[]{"action", "productName", "productId", "size", "category", "brand", "userId"}, action, productName, productId, size, category, brand, userId);
    }

    /**
     * Forwards to putCurrencyItems with the same arguments in the same order.
     */
    public void putAddToCart(String currency, Double total, Parcelable[] items, String setColor, String id, String experimentId) {
        putCurrencyItems(currency, total, items, setColor, id, experimentId);
    }

    public void putPlpProduct(String productName, String position) {
        putEntries(new String[]{"productName", "position"}, productName, position);
    }

    /**
     * Fourteen keys matched one to one with fourteen values; "userId" is the same entry as
     * putUserId's.
     */
    public void putCheckout(String step, String option, String productNames, String productIds, String prices, String quantities, String categories, String brands, String variants, String userId, String loginStatus, String site, String experimentId, String sfEngine) {
        putEntries(new String[]{"step", "option", "productNames", "productIds", "prices", "quantities", "categories", "brands", "variants", "userId", "loginStatus", "site", "experimentId", "sfEngine"}, step, option, productNames, productIds, prices, quantities, categories, brands, variants, userId, loginStatus, site, experimentId, sfEngine);
    }

    /**
     * Forwards to putEvent unchanged.
     */
    public void putCustomEvent(String event, String eventCategory, String eventAction, String eventLabel) {
        putEvent(event, eventCategory, eventAction, eventLabel);
    }

    /**
     * "category" and "action" here are the same entries that putCategory and putCartAction fill.
     */
    public void putRatingsAndReviews(String category, String action, String label, String productId, String userId) {
        putEntries(new String[]{"category", "action", "label", "productId", "userId"}, category, action, label, productId, userId);
    }

    public void putPdpShare(String productName, String shareMethod) {
        putEntries(new String[]{"productName", "shareMethod"}, productName, shareMethod);
    }

    public void putShare(String value1, String value2) {
        putEntries(new String[]{"value1", "value2"}, value1, value2);
    }

    /**
     * The typeahead methods all start with "searchTerm" and include "position".
     */
    public void putTypeaheadProduct(String searchTerm, String productName, String position) {
        putEntries(new String[]{"searchTerm", "productName", "position"}, searchTerm, productName, position);
    }

    /**
     * putPayCard writes the same keys without "message", and putPaymentSummary adds "reference".
     */
    public void putPayCardDetails(String cardType, String amount, String paymentType, String status, String message) {
        putEntries(new String[]{"cardType", "amount", "paymentType", "status", "message"}, cardType, amount, paymentType, status, message);
    }

    public void putPayCard(String cardType, String amount, String paymentType, String status) {
        putEntries(new String[]{"cardType", "amount", "paymentType", "status"}, cardType, amount, paymentType, status);
    }

    public void putTypeaheadSuggest(String searchTerm, String suggestion, String position, String category, String resultsCount) {
        putEntries(new String[]{"searchTerm", "suggestion", "position", "category", "resultsCount"}, searchTerm, suggestion, position, category, resultsCount);
    }

    /**
     * Forwards to putBagQuantities.
     */
    public void putBagItemQuantity(String quantity, String quantity2) {
        putBagQuantities(quantity, quantity2);
    }

    /**
     * putWishlistView writes the first two of these keys alone.
     */
    public void putWishlistOption(String analyticsTag, String screenStatus, String option, String itemCount, String userId) {
        putEntries(new String[]{"analyticsTag", "screenStatus", "option", "itemCount", "userId"}, analyticsTag, screenStatus, option, itemCount, userId);
    }

    public void putTypeaheadSavedWord(String searchTerm, String savedWord, String position, String category, String resultsCount) {
        putEntries(new String[]{"searchTerm", "savedWord", "position", "category", "resultsCount"}, searchTerm, savedWord, position, category, resultsCount);
    }

    public void putOrderNumber(String orderNumber) {
        putEntries(new String[]{"orderNumber"}, orderNumber);
    }

    /**
     * Writes "value1" to "value3"; unlike putNewCardData, every value here is a String.
     */
    public void putSizeRecommendation(String value1, String value2, String value3) {
        putEntries(new String[]{"value1", "value2", "value3"}, value1, value2, value3);
    }

    public void putPageEvent(String pageName, String action) {
        putEntries(new String[]{"pageName", "action"}, pageName, action);
    }

    /**
     * data can be any object: Boolean, Integer, Double, Bundle and Parcelable[] keep their type,
     * and anything else is stored as its toString text.
     */
    public void putUniversalLink(String link, Object data) {
        putEntries(new String[]{"link", "data"}, link, data);
    }

    /**
     * Six keys matched one to one with six values, skipped only when null.
     */
    public void putPaymentSummary(String cardType, String amount, String paymentType, String status, String message, String reference) {
        putEntries(new String[]{"cardType", "amount", "paymentType", "status", "message", "reference"}, cardType, amount, paymentType, status, message, reference);
    }

    public void putShippingStep(String deliveryType) {
        putEntries(new String[]{"deliveryType"}, deliveryType);
    }

    public void putCardSelection(String cardType, String option) {
        putEntries(new String[]{"cardType", "option"}, cardType, option);
    }

    /**
     * postalCode, status, message and screenName, each written unless null.
     */
    public void putPostalCodeValidation(String postalCode, String status, String message, String screenName) {
        putEntries(new String[]{"postalCode", "status", "message", "screenName"}, postalCode, status, message, screenName);
    }

    /**
     * quantity is a String here, replacing an int that putCartAction may have stored under
     * "quantity".
     */
    public void putPdpPayNow(String productName, String productId, String sku, String price, String quantity) {
        putEntries(new String[]{"productName", "productId", "sku", "price", "quantity"}, productName, productId, sku, price, quantity);
    }

    public void putMenuSelect(String menuName, String level, String option, String category, String position) {
        putEntries(new String[]{"menuName", "level", "option", "category", "position"}, menuName, level, option, category, position);
    }

    /**
     * Like putClpCarouselFollow with "screenName" added.
     */
    public void putCarousels(String carouselName, String productName, String productId, String position, String screenName) {
        putEntries(new String[]{"carouselName", "productName", "productId", "position", "screenName"}, carouselName, productName, productId, position, screenName);
    }

    public void putPostScore(String productName, String rating, String productId) {
        putEntries(new String[]{"productName", "rating", "productId"}, productName, rating, productId);
    }

    public void putPdpRating(String value1, String value2) {
        putEntries(new String[]{"value1", "value2"}, value1, value2);
    }

    /**
     * displayName and clickAction are keys no other method in this class writes apart from the
     * banner and tab methods for clickAction.
     */
    public void putCarouselProduct(String carouselName, String displayName, String productId, String position, String clickAction) {
        putEntries(new String[]{"carouselName", "displayName", "productId", "position", "clickAction"}, carouselName, displayName, productId, position, clickAction);
    }

    /**
     * quantity and price are primitives, so they are always written, as int and double, even when
     * 0; putCartAction instead skips values not above zero.
     */
    public void putDeliveryEstimate(String productName, String productId, String sku, String postalCode, String deliveryDate, String deliveryType, String store, String seller, String userId, int quantity, double price, String status, String detail) {
        putEntries(new String[]{"productName", "productId", "sku", "postalCode", "deliveryDate", "deliveryType", "store", "seller", "userId", "quantity", "price", "status", "detail"}, productName, productId, sku, postalCode, deliveryDate, deliveryType, store, seller, userId, quantity, price, status, detail);
    }

    /**
     * total is a String here, under the key "total", distinct from "value" and "total_price".
     */
    public void putCartSummary(String productNames, String productIds, String prices, String quantities, String total, String coupon, String userId) {
        putEntries(new String[]{"productNames", "productIds", "prices", "quantities", "total", "coupon", "userId"}, productNames, productIds, prices, quantities, total, coupon, userId);
    }

    /**
     * Thirteen keys matched one to one with thirteen values; "size" and "color" match the entries
     * other methods fill under those strings.
     */
    public void putProductSelected(String productName, String productId, String sku, String price, String listPrice, String brand, String category, String variant, String size, String color, String seller, String position, String userId) {
        putEntries(new String[]{"productName", "productId", "sku", "price", "listPrice", "brand", "category", "variant", "size", "color", "seller", "position", "userId"}, productName, productId, sku, price, listPrice, brand, category, variant, size, color, seller, position, userId);
    }

    /**
     * Forwards to putTransactionValues, so the same rules hold: a null total throws and tax and
     * shipping become 0.0.
     */
    public void putPurchase(String id, String transactionId, Double total, String setColor, String sfEngine, String experimentId) {
        putTransactionValues(id, transactionId, total, setColor, sfEngine, experimentId);
    }

    /**
     * Ten keys matched one to one with ten values; "sfEngine" and "experimentId" match the entries
     * the field-based methods fill.
     */
    public void putPromotionClick(String promotionId, String promotionName, String creative, String position, String screenName, String userId, String loginStatus, String siteName, String experimentId, String sfEngine) {
        putEntries(new String[]{"promotionId", "promotionName", "creative", "position", "screenName", "userId", "loginStatus", "siteName", "experimentId", "sfEngine"}, promotionId, promotionName, creative, position, screenName, userId, loginStatus, siteName, experimentId, sfEngine);
    }

    /**
     * Forwards to putPriceAndItems.
     */
    public void putViewItem(Double value, String currency, Parcelable[] itemsWishlist) {
        putPriceAndItems(value, currency, itemsWishlist);
    }

    public void putCartProductDelete(String productName, String productId, String price, String quantity) {
        putEntries(new String[]{"productName", "productId", "price", "quantity"}, productName, productId, price, quantity);
    }

    /**
     * Forwards to putEcommerceEvent with the same argument order.
     */
    public void putPurchaseWithTransaction(String currency, String transactionId, Double total, String event, String ecommerce, String setColor, String sfEngine, String experimentId) {
        putEcommerceEvent(currency, transactionId, total, event, ecommerce, setColor, sfEngine, experimentId);
    }

    /**
     * Each argument is one text, stored as given; no splitting or joining happens here.
     */
    public void putCampaignImpression(String names, String ids, String creatives, String positions) {
        putEntries(new String[]{"names", "ids", "creatives", "positions"}, names, ids, creatives, positions);
    }

    /**
     * Forwards to putItemListSummary.
     */
    public void putItemList(Parcelable[] items, String itemListId, String itemListName) {
        putItemListSummary(items, itemListId, itemListName);
    }

    public void putPromotionCode(String promotionCode) {
        putEntries(new String[]{"promotionCode"}, promotionCode);
    }

    /**
     * Forwards to putOrderSummary.
     */
    public void putPurchaseItems(String name, String coupon, String currency, Parcelable[] items, Double shipping, Double tax, String transactionId, Double total) {
        putOrderSummary(name, coupon, currency, items, shipping, tax, transactionId, total);
    }

    /**
     * Twenty-four keys matched one to one with twenty-four values; "tax" and "shipping" are stored
     * as Strings here, replacing doubles an order method may have written.
     */
    public void putPurchaseCro(String orderId, String revenue, String tax, String shipping, String coupon, String paymentMethod, String deliveryType, String itemCount, String productIds, String productNames, String prices, String quantities, String categories, String brands, String variants, String skus, String sellerName, String storeId, String userId, String loginStatus, String sessionId, String site, String value23, String value24) {
        putEntries(new String[]{"orderId", "revenue", "tax", "shipping", "coupon", "paymentMethod", "deliveryType", "itemCount", "productIds", "productNames", "prices", "quantities", "categories", "brands", "variants", "skus", "sellerName", "storeId", "userId", "loginStatus", "sessionId", "site", "value23", "value24"}, orderId, revenue, tax, shipping, coupon, paymentMethod, deliveryType, itemCount, productIds, productNames, prices, quantities, categories, brands, variants, skus, sellerName, storeId, userId, loginStatus, sessionId, site, value23, value24);
    }

    /**
     * Forwards to putCreativeDetails.
     */
    public void putPromotion(String name, String slot, Parcelable[] items, String locationId, String promotionId, String promotionName) {
        putCreativeDetails(name, slot, items, locationId, promotionId, promotionName);
    }

    /**
     * Eight keys matched one to one with eight values, each skipped only when null.
     */
    public void putAccountState(String cardType, String month, String balance, String minimumPayment, String dueDate, String status, String message, String userId) {
        putEntries(new String[]{"cardType", "month", "balance", "minimumPayment", "dueDate", "status", "message", "userId"}, cardType, month, balance, minimumPayment, dueDate, status, message, userId);
    }

    /**
     * cardCount is a primitive int, so it is always stored with putInt, even when 0.
     */
    public void putWalletActivation(String cardType, int cardCount) {
        putEntries(new String[]{"cardType", "cardCount"}, cardType, cardCount);
    }

    public void putPurchaseProduct(String orderId, String productName, String productId, String sku, String price, String quantity, String category) {
        putEntries(new String[]{"orderId", "productName", "productId", "sku", "price", "quantity", "category"}, orderId, productName, productId, sku, price, quantity, category);
    }

    /**
     * value3 is a primitive int, stored with putInt on every call.
     */
    public void putNewCardData(String value1, String value2, int value3) {
        putEntries(new String[]{"value1", "value2", "value3"}, value1, value2, value3);
    }

    public void putCreditCardAdd(String cardType, String status, String message, String screenName, String userId) {
        putEntries(new String[]{"cardType", "status", "message", "screenName", "userId"}, cardType, status, message, screenName, userId);
    }

    /**
     * errorCode fills the same "errorCode" entry as the profile methods.
     */
    public void putError(String screenName, String errorCode, String message) {
        putEntries(new String[]{"screenName", "errorCode", "message"}, screenName, errorCode, message);
    }

    /**
     * title, message and type share entries with putNotificationDetails, but notificationId goes
     * under "notificationId", not "idNotification".
     */
    public void putNotification(String notificationId, String title, String message, String type, String userId) {
        putEntries(new String[]{"notificationId", "title", "message", "type", "userId"}, notificationId, title, message, type, userId);
    }

    public void putWalletStorePurchase(String cardType, String status) {
        putEntries(new String[]{"cardType", "status"}, cardType, status);
    }

    /**
     * Same keys as putCreditCardAdd and putCreditRequest.
     */
    public void putDebitCardAdd(String cardType, String status, String message, String screenName, String userId) {
        putEntries(new String[]{"cardType", "status", "message", "screenName", "userId"}, cardType, status, message, screenName, userId);
    }

    public void putStatusMessage(String message) {
        putEntries(new String[]{"message"}, message);
    }

    public void putWalletOpen(String source) {
        putEntries(new String[]{"source"}, source);
    }

    /**
     * Same keys as putClpCarouselFollow.
     */
    public void putCarouselInfo(String carouselName, String productName, String productId, String position) {
        putEntries(new String[]{"carouselName", "productName", "productId", "position"}, carouselName, productName, productId, position);
    }

    public void putBillingPayClick(String paymentMethod) {
        putEntries(new String[]{"paymentMethod"}, paymentMethod);
    }

    public void putWishlistView(String analyticsTag, String screenStatus) {
        putEntries(new String[]{"analyticsTag", "screenStatus"}, analyticsTag, screenStatus);
    }

    /**
     * Forwards to putOrderTotals.
     */
    public void putRefund(String name, String coupon, String currency, Parcelable[] items, Double shipping, Double tax, String transactionId, Double total) {
        putOrderTotals(name, coupon, currency, items, shipping, tax, transactionId, total);
    }

    public void putWalletCardType(String status, String cardType) {
        putEntries(new String[]{"status", "cardType"}, status, cardType);
    }

    public void putMovementsClick(String cardType, String month) {
        putEntries(new String[]{"cardType", "month"}, cardType, month);
    }

    public void putPurchaseProductDetail(String orderId, String productName, String productId, String sku, String price, String quantity, String brand, String category, String variant, String seller, String deliveryType, String userId, String value13) {
        putEntries(new String[]{"orderId", "productName", "productId", "sku", "price", "quantity", "brand", "category", "variant", "seller", "deliveryType", "userId", "value13"}, orderId, productName, productId, sku, price, quantity, brand, category, variant, seller, deliveryType, userId, value13);
    }

    /**
     * Forwards to putItemsTotal.
     */
    public void putRemoveFromCart(Parcelable[] items, Double total, String currency) {
        putItemsTotal(items, total, currency);
    }

    public void putWishlistConsultOption(String option, String listName, String itemCount) {
        putEntries(new String[]{"option", "listName", "itemCount"}, option, listName, itemCount);
    }

    /**
     * Eleven keys matched one to one with eleven values.
     */
    public void putDeliveryEstimateClick(String productId, String shortName, String sku, String postalCode, String deliveryDate, String deliveryType, String store, String userId, String value9, String sessionId, String value11) {
        putEntries(new String[]{"productId", "shortName", "sku", "postalCode", "deliveryDate", "deliveryType", "store", "userId", "value9", "sessionId", "value11"}, productId, shortName, sku, postalCode, deliveryDate, deliveryType, store, userId, value9, sessionId, value11);
    }

    public void putBillingTab(String tabName) {
        putEntries(new String[]{"tabName"}, tabName);
    }

    public void putPlpFilter(String filterName, String filterValue, String category, String resultsCount) {
        putEntries(new String[]{"filterName", "filterValue", "category", "resultsCount"}, filterName, filterValue, category, resultsCount);
    }

    public void putScanCodeWrite(String code) {
        putEntries(new String[]{"code"}, code);
    }

    /**
     * state fills the same "state" entry as putScreenState.
     */
    public void putStoreOption(String storeName, String state) {
        putEntries(new String[]{"storeName", "state"}, storeName, state);
    }

    public void putSortType(String sortType, String category, String resultsCount, String screenName, String searchTerm) {
        putEntries(new String[]{"sortType", "category", "resultsCount", "screenName", "searchTerm"}, sortType, category, resultsCount, screenName, searchTerm);
    }

    /**
     * Forwards to setBundle, so the bundle is replaced, not merged.
     */
    public void putBundle(Bundle bundle) {
        setBundle(bundle);
    }

    public void putSortTypeValue(String sortType) {
        putEntries(new String[]{"sortType"}, sortType);
    }

    /**
     * cardCount is a String here, unlike the int of putWalletActivation, but both use the key
     * "cardCount".
     */
    public void putCreditCards(String cardCount, String status, String message, String userId) {
        putEntries(new String[]{"cardCount", "status", "message", "userId"}, cardCount, status, message, userId);
    }

    public void putPromotionDelete(String promotionName) {
        putEntries(new String[]{"promotionName"}, promotionName);
    }

    public void putSavedPhone(String phone) {
        putEntries(new String[]{"phone"}, phone);
    }

    public void putDebitCards(String cardCount, String status, String message, String userId) {
        putEntries(new String[]{"cardCount", "status", "message", "userId"}, cardCount, status, message, userId);
    }

    public void putPromotionQuantity(String promotionName, String quantity, String productName) {
        putEntries(new String[]{"promotionName", "quantity", "productName"}, promotionName, quantity, productName);
    }

    /**
     * hasMessage is a Boolean object, so null is skipped and true or false is stored with
     * putBoolean.
     */
    public void putGiftEnvelopeMessage(Boolean hasMessage) {
        putEntries(new String[]{"hasMessage"}, hasMessage);
    }

    public void putHomeLog(String message) {
        putEntries(new String[]{"message"}, message);
    }

    public void putGiftEnvelopeColor(String color) {
        putEntries(new String[]{"color"}, color);
    }

    /**
     * Seven keys matched one to one with seven values, each skipped only when null.
     */
    public void putCreditPayment(String cardType, String amount, String paymentType, String status, String message, String screenName, String userId) {
        putEntries(new String[]{"cardType", "amount", "paymentType", "status", "message", "screenName", "userId"}, cardType, amount, paymentType, status, message, screenName, userId);
    }

    public void putShippingAddress(String addressType, String status) {
        putEntries(new String[]{"addressType", "status"}, addressType, status);
    }

    /**
     * preference fills the same "preference" entry as putPhasePreference and putCartAction.
     */
    public void putLeftMenu(String selection, String loginStatus, String sessionId, String option, String preference, String site, String experimentId, String sfEngine) {
        putEntries(new String[]{"selection", "loginStatus", "sessionId", "option", "preference", "site", "experimentId", "sfEngine"}, selection, loginStatus, sessionId, option, preference, site, experimentId, sfEngine);
    }

    /**
     * Nineteen keys matched one to one with nineteen values.
     */
    public void putProductClick(String productName, String productId, String sku, String price, String listPrice, String brand, String category, String variant, String position, String listName, String seller, String value12, String sessionId, String origin, String userId, String searchTerm, String siteName, String experimentId, String sfEngine) {
        putEntries(new String[]{"productName", "productId", "sku", "price", "listPrice", "brand", "category", "variant", "position", "listName", "seller", "value12", "sessionId", "origin", "userId", "searchTerm", "siteName", "experimentId", "sfEngine"}, productName, productId, sku, price, listPrice, brand, category, variant, position, listName, seller, value12, sessionId, origin, userId, searchTerm, siteName, experimentId, sfEngine);
    }

    /**
     * Forwards to putAll, so every value is copied as a String.
     */
    public void putParameters(Bundle pushBundle) {
        putAll(pushBundle);
    }

    /**
     * Twenty-four keys matched one to one with twenty-four values; "color" is the same entry
     * putCatalogItemDetails fills.
     */
    public void putProductDetail(String productName, String productId, String sku, String price, String listPrice, String brand, String category, String variant, String size, String color, String seller, String stock, String rating, String value14, String origin, String position, String sessionId, String shortDescription, String listName, String userId, String deliveryType, String siteName, String experimentId, String sfEngine) {
        putEntries(new String[]{"productName", "productId", "sku", "price", "listPrice", "brand", "category", "variant", "size", "color", "seller", "stock", "rating", "value14", "origin", "position", "sessionId", "shortDescription", "listName", "userId", "deliveryType", "siteName", "experimentId", "sfEngine"}, productName, productId, sku, price, listPrice, brand, category, variant, size, color, seller, stock, rating, value14, origin, position, sessionId, shortDescription, listName, userId, deliveryType, siteName, experimentId, sfEngine);
    }

    /**
     * isDefaultAddress is a Boolean object: null is skipped, otherwise it is stored with
     * putBoolean.
     */
    public void putShippingContinue(String deliveryType, Boolean isDefaultAddress, String status) {
        putEntries(new String[]{"deliveryType", "isDefaultAddress", "status"}, deliveryType, isDefaultAddress, status);
    }

    /**
     * Seven keys matched one to one with seven values, each skipped only when null.
     */
    public void putDigitalWallet(String cardType, String action, String transaccionValue, String amount, String status, String message, String userId) {
        putEntries(new String[]{"cardType", "action", "transaccionValue", "amount", "status", "message", "userId"}, cardType, action, transaccionValue, amount, status, message, userId);
    }

    public void putCreditRequest(String cardType, String status, String message, String screenName, String userId) {
        putEntries(new String[]{"cardType", "status", "message", "screenName", "userId"}, cardType, status, message, screenName, userId);
    }

    /**
     * Writes only "sellerName", when non-null.
     */
    public void putSellerInfo(String sellerName) {
        putEntries(new String[]{"sellerName"}, sellerName);
    }

}
