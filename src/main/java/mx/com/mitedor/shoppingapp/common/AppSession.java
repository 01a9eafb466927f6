/*
 * Holds app-wide state in one lazily created singleton and saves selected pieces to
 * SharedPreferences as Gson JSON. In-memory fields last only as long as the process: user and
 * login flags, search criteria, the current screen, and a mutable map shared by multi-screen
 * flows. Notification params, cached home responses, custom sizes, gift-registry events, coupon
 * and card flags, the push token and the abandoned-cart deadline survive restarts, each in its own
 * preference file. Most persistence helpers go through getAppContext(), so setAppContext must run
 * before them; some read through ShoppingAppApplication.getInstance() instead. Several getters and
 * setters are aliases over the same field or the same map.
 */
package mx.com.mitedor.shoppingapp.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.params.browse.SearchParams;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductEDD;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.cart.ProductInfo2;
import util.config.FirebaseManager;
import util.giftfilter.GiftFilterState;
import util.sizes.ClothingSizeEntry;

public class AppSession {

    // -----------------------------------------------------------
    // Enumerators
    // -----------------------------------------------------------

    /** Old name of the environment lookup: {@code Environment.fromValue(label)} is {@link Environment2#fromLabel}. */
    public static final class Environment {
        private Environment() {
        }

        public static Environment2 fromValue(String value) {
            return Environment2.fromLabel(value);
        }
    }

    /**
     * Each constant carries a label that fromLabel compares against.
     */
    public enum Environment2 {
        Debug("DEBUG"),
        Development("DEV"),
        Quality(""),
        Production(""),
        SIT("");

        private final String label;

        Environment2(final String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }

        /**
         * Compares the identifier ignoring case, so "dev" gives Development. A null identifier
         * throws IllegalArgumentException, and an identifier that no branch matches returns null
         * rather than a default, so callers must handle null.
         */
        public static Environment2 fromLabel(final String identifier) {
            if (identifier == null) {
                throw new IllegalArgumentException("Identifier can not be null.");
            } else if (identifier.equalsIgnoreCase("DEBUG")) {
                return Debug;
            } else if (identifier.equalsIgnoreCase("DEV")) {
                return Development;
            } else if (identifier.equalsIgnoreCase("")) {
                return Quality;
            } else if (identifier.equalsIgnoreCase("")) {
                return Production;
            } else if (identifier.equalsIgnoreCase("")) {
                return SIT;
            }

            return null;
        }
    }

    // -----------------------------------------------------------
    // Attributes
    // -----------------------------------------------------------
    private static AppSession instance;
    private Context appContext;
    /**
     * Despite its name, this field holds the current activity. Every activity getter in the alias
     * block below reads it, and setCurrentActivity writes it just as setRemoteConfig does.
     */
    private BaseActivity2 remoteConfig;
    /**
     * Holds the current fragment. getCurrentFragment, setCurrentFragment and getTrackingLabel use
     * this same field.
     */
    private BaseFragment2 analyticsTracker;

    // Session
    private Environment2 environment;
    private String userId;
    private String userFirstName;
    private String customerId;
    private String customerName;
    private String userEmail;
    private String phoneNumber;
    private String zipCode;
    private boolean sessionActive = false;
    private boolean userLoggedIn = false;
    private boolean pushEnabled = false;
    private String storeId;
    private boolean tutorialShown;
    private boolean dataLoaded;
    private boolean pricesLoaded;
    private boolean emailVerified;
    private boolean cartLoaded = false;
    private boolean cartAbandoned;
    private String lastQuery;
    private boolean pendingRefresh;
    private String selectedStore;
    private String selectedCity;
    private String selectedAddress;
    /**
     * These push extras live only in memory; getNotificationBundle and setNotificationBundle read
     * and write the same field.
     */
    private Bundle notificationExtras;
    private String deepLink;

    // Search
    private String keyword;
    private String categoryId;
    private String subCategoryId;
    private String brand;
    private String sortOption;
    private String filterOption;
    private String color;
    private ArrayList<ProductInfo2> storeList;
    private String cardNumber;
    private ArrayList<ProductEDD> productEdds;
    private long timestamp;
    private SearchParams searchParams;
    private ArrayList<CustomProductObj> customProducts;
    /**
     * The one mutable map shared by multi-screen flows; getSessionParams and all its aliases
     * return this object, so every caller shares one key namespace, including the "paramsFilters"
     * key used for gift filters.
     */
    private final Map<String, Object> sessionParams = new HashMap<>();

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    /**
     * Private constructor.
     */
    private AppSession() {
        environment = Environment2.fromLabel("");
    }

    /**
     * Singleton pattern.
     *
     * @return - Unique instance.
     */
    public static AppSession getInstance() {
        // Creates the single instance on first use. The second null check inside the lock stops
        // two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppSession.class) {
                if (instance == null) {
                    instance = new AppSession();
                }
            }
        }
        return instance;
    }

    /**
     * All notification data shares the "notification" preference file, under the keys
     * "notificationParams" and "notification". apply() writes asynchronously.
     */
    private void removeFromPreferences(String key) {
        SharedPreferences preferences = this.getAppContext().getSharedPreferences("notification", Context.MODE_PRIVATE);
        preferences.edit().remove(key).apply();
    }

    /**
     * Stores the map as JSON under "notificationParams". A null map removes the key instead, after
     * which getNotificationIntent returns null.
     */
    public void saveNotificationParams(HashMap<String, String> params) {
        if (params != null) {
            SharedPreferences preferences = this.getAppContext().getSharedPreferences("notification", Context.MODE_PRIVATE);
            preferences.edit().putString("notificationParams", new Gson().toJson(params)).apply();
        } else {
            this.removeFromPreferences("notificationParams");
        }
    }

    /**
     * Overwrites any stored notification. A null notification is written as the JSON text null,
     * which getNotification reads back as null.
     */
    public void saveNotification(Notification notification) {
        SharedPreferences preferences = this.getAppContext().getSharedPreferences("notification", Context.MODE_PRIVATE);
        preferences.edit().putString("notification", new Gson().toJson(notification)).apply();
    }

    public void clearNotification() {
        this.removeFromPreferences("notification");
    }

    /**
     * Rebuilds an Intent that carries only the stored params as String extras, with no action or
     * component. It returns null when nothing is stored, because Gson.fromJson yields null for a
     * null string.
     */
    public Intent getNotificationIntent() {
        SharedPreferences preferences = this.getAppContext().getSharedPreferences("notification", Context.MODE_PRIVATE);
        String paramsString = preferences.getString("notificationParams", null);
        // A raw HashMap is enough here because setNotificationIntent stores every value as a
        // string, so values come back as String.
        HashMap<String, String> params = new Gson().fromJson(paramsString, HashMap.class);

        if (params != null) {
            Bundle extras = new Bundle();
            for (String key : params.keySet()) {
                extras.putString(key, params.get(key));
            }
            Intent intent = new Intent();
            intent.putExtras(extras);
            return intent;
        }

        return null;
    }

    /**
     * Returns null when no notification is stored.
     */
    public Notification getNotification() {
        SharedPreferences preferences = this.getAppContext().getSharedPreferences("notification", Context.MODE_PRIVATE);
        String channelJson = preferences.getString("notification", null);

        return new Gson().fromJson(channelJson, Notification.class);
    }

    /**
     * Returns without saving while no app context is set, so a token that arrives before
     * setAppContext is dropped; getFirebaseToken reads this same file and key.
     */
    public static void saveFirebaseToken(String token) {
        Context context = getInstance().getAppContext();

        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("firebase_token_saved", Context.MODE_PRIVATE);

        if (sharedPreferences == null) {
            return;
        }

        sharedPreferences.edit().putString("firebase_token", token).apply();
    }

    /**
     * A null response is ignored, which leaves the previously cached home response in place.
     */
    public static void saveEndecaResponse(EndecaHomeDto dto) {

        if (dto == null) {
            return;
        }

        // Cached responses are Gson JSON text in the "home_services" file, and each save replaces
        // the earlier value under its key.
        SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("home_services", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("home_endeca_response", gson.toJson(dto));
        editor.apply();
    }

    /**
     * Uses the same rule as saveEndecaResponse but a separate key, so the two cached responses are
     * independent.
     */
    public static void saveRecentlyProductsResponse(EndecaHomeDto dto) {

        if (dto == null) {
            return;
        }

        SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("home_services", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("home_recently_products_response", gson.toJson(dto));
        editor.apply();
    }

    /**
     * Returns null when nothing is cached, when the JSON cannot be parsed or when the app context
     * is missing, because the block catches every exception.
     */
    public static EndecaHomeDto getRecentlyProductsResponse() {

        EndecaHomeDto recentlyProductsResponse = null;
        try {
            SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("home_services", Context.MODE_PRIVATE);
            String recentlyJsonRequest = sharedPreferences.getString("home_recently_products_response", null);

            // TextUtils.isEmpty covers both a missing key, which reads as null, and an empty
            // stored string.
            if (!TextUtils.isEmpty(recentlyJsonRequest)) {
                recentlyProductsResponse = new Gson().fromJson(recentlyJsonRequest, EndecaHomeDto.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return recentlyProductsResponse;
    }

    /**
     * Returns null on the same conditions as getRecentlyProductsResponse.
     */
    public static EndecaHomeDto getEndecaHomeResponse() {

        EndecaHomeDto endecaHomeDto = null;

        try {
            SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("home_services", Context.MODE_PRIVATE);
            String jsonRequest = sharedPreferences.getString("home_endeca_response", null);
            if (!TextUtils.isEmpty(jsonRequest)) {
                endecaHomeDto = new Gson().fromJson(jsonRequest, EndecaHomeDto.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endecaHomeDto;
    }

    /**
     * The flag sits in the same "home_services" file as the cached responses.
     */
    public static void setHomeServicesExecuted(boolean executed) {
        SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("home_services", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("home_services_executed", executed);
        editor.apply();
    }


    /**
     * Reads false when the flag was never set or when reading fails, including when no context is
     * set.
     */
    public static boolean isHomeServicesExecuted() {
        boolean executed = false;
        try {
            SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("home_services", Context.MODE_PRIVATE);
            executed = sharedPreferences.getBoolean("home_services_executed", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return executed;
    }

    /**
     * Stores the date string exactly as given; no format is checked.
     */
    public static void setLastNotificationRead(String date) {
        SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("last_notification_read", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("last_notification_read", date);
        editor.apply();
    }

    /**
     * Reads through the application instance rather than getAppContext and returns "" when the
     * value is unset or on any error.
     */
    public static String getLastNotificationRead() {
        String date = "";
        try {
            SharedPreferences sharedPreferences = ShoppingAppApplication.getInstance().getSharedPreferences("last_notification_read", Context.MODE_PRIVATE);
            date = sharedPreferences.getString("last_notification_read", "");
        } catch (Exception e) {
            // falls back to an empty date
        }
        return date;
    }

    /**
     * Keeps one boolean per notification id in the "notificationcenter" file.
     */
    public static void setNotificationEnabled(String notificationId, boolean enabled) {
        SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("notificationcenter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(notificationId, enabled);
        editor.apply();
    }

    /**
     * Unknown ids, and read errors such as a non-boolean value under the id, count as enabled.
     */
    public static boolean isNotificationEnabled(String notificationId) {
        try {
            SharedPreferences sharedPreferences = ShoppingAppApplication.getInstance().getSharedPreferences("notificationcenter", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(notificationId, true);
        } catch (Exception e) {
            // notifications are enabled by default
        }
        return true;
    }

    /**
     * This class only ever writes true to this flag, so once marked it stays set until the
     * preference file is cleared.
     */
    public static void markPocketMenos5Applied() {
        SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("coupon_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("pocket_menos5_applied", true);
        editor.apply();
    }

    /**
     * Reads false until markPocketMenos5Applied has run. It needs the app context set.
     */
    public static boolean isPocketMenos5Applied() {
        SharedPreferences sharedPreferences = getInstance().getAppContext().getSharedPreferences("coupon_settings", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("pocket_menos5_applied", false);
    }

    /**
     * Reads the stored list and drops the first entry whose key matches the new entry's key,
     * ignoring case. It then appends the new entry and writes the whole list back. Example: stored
     * [PANTS=32, shirt=M] plus a new pants=34 gives [shirt=M, pants=34].
     */
    public static void saveCustomSize(ClothingSizeEntry clothingSizeEntry) {
        ArrayList<ClothingSizeEntry> listCustomSizes = new ArrayList<>();
        SharedPreferences storedCustomSize = ShoppingAppApplication.getInstance().getSharedPreferences("customSizes", Context.MODE_PRIVATE);
        // If the stored JSON cannot be parsed, the list starts empty, and the save below then
        // overwrites the unreadable data.
        try {
            String customSizesJson = storedCustomSize.getString("listCustomSizes", "");
            if (!TextUtils.isEmpty(customSizesJson)) {
                listCustomSizes = new Gson().fromJson(customSizesJson, new com.google.gson.reflect.TypeToken<ArrayList<ClothingSizeEntry>>() {
                }.getType());
            }
        } catch (Exception e) {
            // starts from an empty list
        }

        // An entry with the same key replaces the stored one
        if (listCustomSizes.size() > 0) {
            boolean foundSize = false;
            int delPos = 0;
            int i = 0;
            for (ClothingSizeEntry entry : listCustomSizes) {
                // An entry with an empty key, stored or new, never matches, so entries with empty
                // keys are appended each time and can repeat.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(clothingSizeEntry.getKey())) {
                    if (clothingSizeEntry.getKey().equalsIgnoreCase(entry.getKey())) {
                        delPos = i;
                        foundSize = true;
                        break;
                    }
                }
                i += 1;
            }
            if (foundSize) {
                // Removes by position. The loop breaks on the first match, so at most one old
                // entry is replaced.
                listCustomSizes.remove(delPos);
            }
        }

        // The new entry is always appended last, whether or not an old one was removed.
        listCustomSizes.add(clothingSizeEntry);
        SharedPreferences.Editor editor = storedCustomSize.edit();
        editor.putString("listCustomSizes", new Gson().toJson(listCustomSizes));
        editor.apply();
    }

    /** Keeps the fit assistant's size for the entry's product (see saveCustomSize). */
    public static void saveSizeRecommendation(ClothingSizeEntry clothingSizeEntry) {
        // Size recommendations share the custom-size list and its replace-by-key rule.
        saveCustomSize(clothingSizeEntry);
    }

    /**
     * Writes an empty JSON array rather than removing the key, so getCustomSizes then returns an
     * empty list.
     */
    public static void clearCustomSizes() {
        ArrayList<ClothingSizeEntry> customSizes = new ArrayList<>();
        SharedPreferences storedCustomSize = ShoppingAppApplication.getInstance().getSharedPreferences("customSizes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storedCustomSize.edit();
        editor.putString("listCustomSizes", new Gson().toJson(customSizes));
        editor.apply();
    }

    /**
     * Returns an empty list when nothing is stored or the JSON cannot be read.
     */
    public static ArrayList<ClothingSizeEntry> getCustomSizes() {

        ArrayList<ClothingSizeEntry> listCustomSizes = new ArrayList<>();
        try {
            SharedPreferences storedCustomSize = ShoppingAppApplication.getInstance().getSharedPreferences("customSizes", Context.MODE_PRIVATE);
            String customSizesJson = storedCustomSize.getString("listCustomSizes", "");
            if (!TextUtils.isEmpty(customSizesJson)) {
                listCustomSizes = new Gson().fromJson(customSizesJson, new com.google.gson.reflect.TypeToken<ArrayList<ClothingSizeEntry>>() {
                }.getType());
            }
        } catch (Exception e) {
            // falls back to an empty list
        }

        return listCustomSizes;
    }

    /**
     * Overwrites the cached events. A null dto is stored as the JSON text null and is read back as
     * null.
     */
    public static void saveUserEvents(GetUserEventsDto getUserEventsDto) {
        SharedPreferences userEventsPreferences = getInstance().getAppContext().getSharedPreferences("gift_registry_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userEventsPreferences.edit();
        editor.putString("eventsGiftRegistry", new Gson().toJson(getUserEventsDto));
        editor.apply();
    }

    /**
     * Returns null when nothing is stored, when the JSON is unreadable or when the context is
     * missing.
     */
    public static GetUserEventsDto getUserEvents() {

        GetUserEventsDto getUserEventsDto = null;
        try {
            SharedPreferences giftRegistryPreferences = getInstance().getAppContext().getSharedPreferences("gift_registry_preferences", Context.MODE_PRIVATE);
            String eventsListJson = giftRegistryPreferences.getString("eventsGiftRegistry", "");
            if (!TextUtils.isEmpty(eventsListJson)) {
                getUserEventsDto = new Gson().fromJson(eventsListJson, GetUserEventsDto.class);
            }
        } catch (Exception e) {
            // falls back to null
        }
        return getUserEventsDto;
    }

    /**
     * Shares the gift-registry file with saveUserEvents, under its own key.
     */
    public static void saveCurrentEvent(EventInfoDto eventInfoDto) {
        SharedPreferences userEventsPreferences = getInstance().getAppContext().getSharedPreferences("gift_registry_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userEventsPreferences.edit();
        editor.putString("paramIdCurrentEvent", new Gson().toJson(eventInfoDto));
        editor.apply();
    }

    /**
     * Reads through the application instance, whereas saveCurrentEvent needs getAppContext.
     */
    public static EventInfoDto getCurrentEvent() {

        EventInfoDto eventInfoDto = null;
        try {
            SharedPreferences giftRegistryPreferences = ShoppingAppApplication.getInstance().getSharedPreferences("gift_registry_preferences", Context.MODE_PRIVATE);
            String eventInfoDtoJson = giftRegistryPreferences.getString("paramIdCurrentEvent", "");
            if (!TextUtils.isEmpty(eventInfoDtoJson)) {
                eventInfoDto = new Gson().fromJson(eventInfoDtoJson, EventInfoDto.class);
            }
        } catch (Exception e) {
            // falls back to null
        }

        return eventInfoDto;
    }

    /**
     * Clears the whole gift-registry file, which removes both the events list and the current
     * event.
     */
    public static void clearGiftRegistry() {
        try {
            SharedPreferences giftRegistryPreferences = getInstance().getAppContext().getSharedPreferences("gift_registry_preferences", Context.MODE_PRIVATE);
            giftRegistryPreferences.edit().clear().apply();
        } catch (Exception e) {
            // nothing to clear
        }
    }

    public static void setVinculatedToCard(boolean value) {
        SharedPreferences vinculate = getInstance().getAppContext().getSharedPreferences("vinculate_to_card", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = vinculate.edit();
        editor.putBoolean("vinculate_to_card", value);
        editor.apply();
    }

    /**
     * The boxed result starts as false and is only replaced by a primitive read, so this method
     * always returns a non-null value; it is false when unset or on a read error.
     */
    public static Boolean isVinculatedToCard() {
        Boolean vinculated = false;
        try {
            SharedPreferences vinculate = ShoppingAppApplication.getInstance().getSharedPreferences("vinculate_to_card", Context.MODE_PRIVATE);
            vinculated = vinculate.getBoolean("vinculate_to_card", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vinculated;
    }

    /**
     * Returns null when the application instance is unavailable or no token has been stored.
     */
    public static String getFirebaseToken() {
        Context context = ShoppingAppApplication.getInstance();
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("firebase_token_saved", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("firebase_token", null);
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns "" instead of the stored number while no user is logged in. The stored value is kept
     * and comes back once setUserLoggedIn(true) is called.
     */
    public String getCardNumber() {
        if (this.getInstance().isUserLoggedIn()) {
            return cardNumber;
        } else {
            return "";
        }
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Bundle getNotificationExtras() {
        return notificationExtras;
    }

    public void setStoreList(ArrayList<ProductInfo2> storeList) {
        this.storeList = storeList;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public ArrayList<ProductEDD> getProductEdds() {
        return productEdds;
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        this.userLoggedIn = userLoggedIn;
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFilterOption() {
        return filterOption;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public String getBrand() {
        return brand;
    }

    public void setPricesLoaded(boolean pricesLoaded) {
        this.pricesLoaded = pricesLoaded;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setNotificationExtras(Bundle notificationExtras) {
        this.notificationExtras = notificationExtras;
    }

    public String getSortOption() {
        return sortOption;
    }

    public String getColor() {
        return color;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * Reads the filter from the shared session map and returns null when the key is absent. A
     * value of another type under that key throws ClassCastException.
     */
    public GiftFilterState getFilterParams() {
        if (getSessionParams().containsKey("paramsFilters"))
            return (GiftFilterState) getSessionParams().get("paramsFilters");
        return null;
    }

    public void setFilterParams(GiftFilterState paramsFilters) {
        this.getSessionParams().put("paramsFilters", paramsFilters);
    }

    /**
     * Unlike getUserFirstName, this returns "" while no user is logged in.
     */
    public String getUserName() {
        if (isUserLoggedIn())
            return userFirstName;
        else return "";
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setProductEdds(ArrayList<ProductEDD> productEdds) {
        this.productEdds = productEdds;
    }

    /**
     * Returns "" while no user is logged in, although the email stays stored.
     */
    public String getUserEmail() {
        if (isUserLoggedIn()) {
            return userEmail;
        } else {
            return "";
        }
    }

    public void setSelectedStore(String selectedStore) {
        this.selectedStore = selectedStore;
    }

    /**
     * Returns the customer id only for a logged-in user, else ""; getCustomerId returns it in
     * either case.
     */
    public String getLoggedCustomerId() {
        return this.getInstance().isUserLoggedIn() ? this.getInstance().getCustomerId() : "";
    }

    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public boolean isCartAbandoned() {
        return cartAbandoned;
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setTutorialShown(boolean tutorialShown) {
        this.tutorialShown = tutorialShown;
    }

    /**
     * The stored deadline is in epoch milliseconds. With no deadline stored it defaults to 0, so
     * the result is false; otherwise the result stays true until the current time passes the
     * deadline.
     */
    public boolean isCartAbandonedValid() {
        SharedPreferences prefs = getInstance().getAppContext().getSharedPreferences("cart_abandoned", Context.MODE_PRIVATE);
        long maxTime = prefs.getLong("cart_abandoned_maxtime", 0);
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis() > maxTime ? false : true;
    }

    /**
     * Runs the same test as isCartAbandonedValid, but an expired or missing deadline also clears
     * the whole "cart_abandoned" file.
     */
    public boolean checkCartAbandoned() {
        SharedPreferences prefs = getInstance().getAppContext().getSharedPreferences("cart_abandoned", Context.MODE_PRIVATE);
        long maxTime = prefs.getLong("cart_abandoned_maxtime", 0);
        Calendar calendar = Calendar.getInstance();
        if (calendar.getTimeInMillis() > maxTime) {
            this.clearCartAbandoned();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the deadline to the current time plus the remotely configured duration.
     */
    public void refreshCartAbandonedTime() {
        SharedPreferences prefs = getInstance().getAppContext().getSharedPreferences("cart_abandoned", Context.MODE_PRIVATE);
        String timeConfiguration = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.AbandonedCartTime);
        // the configured time is given in seconds
        long timeAbandonedMills = Long.valueOf(timeConfiguration) * 1000;
        // Example: a configured "900" becomes 900000 ms, so the deadline falls 15 minutes from
        // now. A value that is not a whole number makes Long.valueOf throw NumberFormatException
        // before this line.
        long maxTime = Calendar.getInstance().getTimeInMillis() + timeAbandonedMills;
        prefs.edit().putLong("cart_abandoned_maxtime", maxTime).apply();
    }

    public void clearCartAbandoned() {
        SharedPreferences prefs = getInstance().getAppContext().getSharedPreferences("cart_abandoned", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    /**
     * Clears only the stored list and leaves the customProducts field unchanged, although
     * getCustomProducts then returns null because it reads preferences.
     */
    public void clearCustomProducts() {
        SharedPreferences prefs = getInstance().getAppContext().getSharedPreferences("customProducts", Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns false whenever no user is logged in, whatever sessionActive holds.
     */
    public boolean isSessionActive() {
        if (isUserLoggedIn()) {
            return sessionActive;
        } else {
            return false;
        }
    }

    public void setFilterOption(String filterOption) {
        this.filterOption = filterOption;
    }

    public boolean isUserLoggedIn() {
        return userLoggedIn;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Context getAppContext() {
        return appContext;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public BaseActivity2 getRemoteConfig() {
        return remoteConfig;
    }

    public boolean isPricesLoaded() {
        return pricesLoaded;
    }

    public void setSortOption(String sortOption) {
        this.sortOption = sortOption;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public BaseFragment2 getAnalyticsTracker() {
        return analyticsTracker;
    }

    public boolean isTutorialShown() {
        return tutorialShown;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Reads preferences on every call and refreshes the customProducts field from them. It returns
     * null, without touching the field, when nothing is stored or parsing fails.
     */
    public ArrayList<CustomProductObj> getCustomProducts() {
        try {
            SharedPreferences storedCustomProducts = ShoppingAppApplication.getInstance().getSharedPreferences("customProducts", Context.MODE_PRIVATE);
            String customProductsJson = storedCustomProducts.getString("listCustomProducts", "");
            if (!TextUtils.isEmpty(customProductsJson)) {
                customProducts = new Gson().fromJson(customProductsJson, new com.google.gson.reflect.TypeToken<ArrayList<CustomProductObj>>() {
                }.getType());
                return customProducts;
            }
        } catch (Exception e) {
            // falls back to null
        }
        return null;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCartAbandoned(boolean cartAbandoned) {
        this.cartAbandoned = cartAbandoned;
    }

    public String getSelectedAddress() {
        return selectedAddress;
    }

    /**
     * Most methods that go through getAppContext() fail until this is set, and PicassoManager
     * builds from this context, so it must be set first.
     */
    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public void setRemoteConfig(BaseActivity2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public Environment2 getEnvironment() {
        return environment;
    }

    public void setAnalyticsTracker(BaseFragment2 analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Updates the field and saves the list as JSON in "customProducts". A null list is stored as
     * the text null, which getCustomProducts reads back as null.
     */
    public void setCustomProducts(ArrayList<CustomProductObj> customProducts) {
        this.customProducts = customProducts;
        SharedPreferences storedCustomProducts = getInstance().getAppContext().getSharedPreferences("customProducts", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCart = storedCustomProducts.edit();
        editorCart.putString("listCustomProducts", new Gson().toJson(customProducts));
        editorCart.apply();
    }

    public void setLastQuery(String lastQuery) {
        this.lastQuery = lastQuery;
    }

    /**
     * Returns the live mutable map, not a copy.
     */
    public Map<String, Object> getSessionParams() {
        return sessionParams;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setEnvironment(Environment2 environment) {
        this.environment = environment;
    }



    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setCartLoaded(boolean cartLoaded) {
        this.cartLoaded = cartLoaded;
    }

    public ArrayList<ProductInfo2> getStoreList() {
        return storeList;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    // -----------------------------------------------------------
    // The current screen, under the names the callers use
    // -----------------------------------------------------------
    private boolean notificationOpened;
    private boolean logoutPending;
    private boolean userDataLoaded;
    private boolean cartHeaderLoaded;
    private Boolean giftRegistryAccountConfirmation = false;
    private String checkoutOrigin;
    private String userLastName;
    private final String sessionId = java.util.UUID.randomUUID().toString();
    private static String notificationDescription;

    /**
     * This getter and the ones after it through getAlertHandler are aliases that return the
     * current activity held in remoteConfig.
     */
    public BaseActivity2 getCurrentActivity() {
        return remoteConfig;
    }

    public void setCurrentActivity(BaseActivity2 activity) {
        this.remoteConfig = activity;
    }

    public BaseActivity2 getActivity() {
        return remoteConfig;
    }

    public BaseActivity2 getActivityProvider() {
        return remoteConfig;
    }

    public BaseActivity2 getMainActivity() {
        return remoteConfig;
    }

    public BaseActivity2 getSession() {
        return remoteConfig;
    }

    public BaseActivity2 getAlertManager() {
        return remoteConfig;
    }

    public BaseActivity2 getDialogHelper() {
        return remoteConfig;
    }

    public BaseActivity2 getAlertHandler() {
        return remoteConfig;
    }

    /** The screen's context when one is open, else the application's. */
    public Context getCurrentContext() {
        // BaseActivity2 serves directly as a Context here. With no screen set, this falls back to
        // appContext, which is also null before setAppContext.
        return remoteConfig != null ? remoteConfig : appContext;
    }

    /**
     * Uses the same fallback as getCurrentContext.
     */
    public Context getTrackingContext() {
        return getCurrentContext();
    }

    /**
     * Returns the application context even while a screen is set.
     */
    public Context getContext() {
        return appContext;
    }

    /**
     * Reads and writes the same field as getAnalyticsTracker and setAnalyticsTracker.
     */
    public BaseFragment2 getCurrentFragment() {
        return analyticsTracker;
    }

    public void setCurrentFragment(BaseFragment2 fragment) {
        this.analyticsTracker = fragment;
    }

    /** The name analytics gives the screen on top: its fragment's class name. */
    public String getTrackingLabel() {
        // Example: a fragment of class CartFragment gives "CartFragment". The result is "" when no
        // fragment is set.
        return analyticsTracker != null ? analyticsTracker.getClass().getSimpleName() : "";
    }

    /**
     * Alias of isUserLoggedIn.
     */
    public boolean isLoggedIn() {
        return userLoggedIn;
    }

    /** Values shared by the screens of one flow (checkout, gift registry...). */
    public Map<String, Object> getSessionData() {
        return sessionParams;
    }

    /**
     * getSessionValues, getFlags and getCheckoutParams return the same map as getSessionParams, so
     * a key written through one is visible through all of them.
     */
    public Map<String, Object> getSessionValues() {
        return sessionParams;
    }

    public Map<String, Object> getFlags() {
        return sessionParams;
    }

    public Map<String, Object> getCheckoutParams() {
        return sessionParams;
    }

    /**
     * The random UUID is fixed when the singleton is built, so it stays the same for the life of
     * that instance.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Turns every extra into its String.valueOf text and saves the result through
     * saveNotificationParams. A null intent, or one without extras, removes the stored params.
     * Example: an int extra id=42 comes back from getNotificationIntent as the string "42".
     */
    public void setNotificationIntent(Intent intent) {
        HashMap<String, String> params = null;
        if (intent != null && intent.getExtras() != null) {
            params = new HashMap<>();
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                params.put(key, value == null ? null : String.valueOf(value));
            }
        }
        saveNotificationParams(params);
    }

    /**
     * Unlike setNotificationIntent, this alias pair is memory-only.
     */
    public Bundle getNotificationBundle() {
        return notificationExtras;
    }

    public void setNotificationBundle(Bundle bundle) {
        this.notificationExtras = bundle;
    }

    public boolean isNotificationOpened() {
        return notificationOpened;
    }

    public void setNotificationOpened(boolean notificationOpened) {
        this.notificationOpened = notificationOpened;
    }

    /** The text of the push message that opened the app. */
    public static void setNotificationDescription(String description) {
        notificationDescription = description;
    }

    /**
     * The static field is shared without an instance and is lost when the process ends.
     */
    public static String getOpenedNotificationMessage() {
        return notificationDescription;
    }

    /**
     * Reads preferences on each call, through getCurrentEvent.
     */
    public static EventInfoDto getGiftRegistryEvent() {
        return getCurrentEvent();
    }

    /**
     * Alias over getFilterParams and setFilterParams, so the value lives in the shared session
     * map.
     */
    public GiftFilterState getGiftFilter() {
        return getFilterParams();
    }

    public void setGiftFilter(GiftFilterState filter) {
        setFilterParams(filter);
    }

    public boolean isLogoutPending() {
        return logoutPending;
    }

    public void setLogoutPending(boolean logoutPending) {
        this.logoutPending = logoutPending;
    }

    public boolean isUserDataLoaded() {
        return userDataLoaded;
    }

    public void setUserDataLoaded(boolean userDataLoaded) {
        this.userDataLoaded = userDataLoaded;
    }

    public boolean isCartHeaderLoaded() {
        return cartHeaderLoaded;
    }

    public void setCartHeaderLoaded(boolean cartHeaderLoaded) {
        this.cartHeaderLoaded = cartHeaderLoaded;
    }

    /**
     * The boxed flag starts as false, but the setter accepts null, and a caller unboxing a null
     * result gets a NullPointerException.
     */
    public Boolean getGiftRegistryAccountConfirmation() {
        return giftRegistryAccountConfirmation;
    }

    public void setGiftRegistryAccountConfirmation(Boolean confirmation) {
        this.giftRegistryAccountConfirmation = confirmation;
    }

    public String getCheckoutOrigin() {
        return checkoutOrigin;
    }

    public void setCheckoutOrigin(String checkoutOrigin) {
        this.checkoutOrigin = checkoutOrigin;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }
}
